/*
 * Fills the notification row holder's widget fields from an inflated row and clears them again.
 * The holder's constructor calls ButterKnife.bind, which reaches bind here. Each field is looked
 * up by its id in the row, cast to its declared type and stored. unbind sets every one of those
 * fields back to null.
 */
package com.dradavel.nearkart.notification.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.views.RoundCornersImageView;

/**
 * The type parameter lets this binder serve ViewHolder and any subclass, since it only writes
 * fields declared on ViewHolder.
 */
public class NotificationListAdapter$ViewHolder$$ViewBinder<T extends NotificationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent from the row layout, and castView fails when
        // the widget has another type; the quoted field name goes into that error, so a mismatch
        // between layout and holder points at the field.
        view = (View) finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
        target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
        view = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
        target.ivPicture = (RoundCornersImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'");
        target.tvDateTime = (TextView) finder.castView(view, R.id.tv_date_time, "field 'tvDateTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.ln_payment, "field 'lnPayment'");
        target.lnPayment = (LinearLayout) finder.castView(view, R.id.ln_payment, "field 'lnPayment'");
        view = (View) finder.findRequiredView(source, R.id.tv_reference_no, "field 'tvReferenceNo'");
        target.tvReferenceNo = (TextView) finder.castView(view, R.id.tv_reference_no, "field 'tvReferenceNo'");
        view = (View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
        target.tvAmount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = (View) finder.findRequiredView(source, R.id.tv_purpose, "field 'tvPurpose'");
        target.tvPurpose = (TextView) finder.castView(view, R.id.tv_purpose, "field 'tvPurpose'");
    }

    /**
     * Drops all ten view references, so the holder no longer points at the views it bound; any
     * field read after this is null.
     */
    @Override
    public void unbind(T target) {
        target.lnMain = null;
        target.ivPicture = null;
        target.tvTitle = null;
        target.tvDateTime = null;
        target.tvContent = null;
        target.lnPayment = null;
        target.tvReferenceNo = null;
        target.tvAmount = null;
        target.tvStatus = null;
        target.tvPurpose = null;
    }
}
