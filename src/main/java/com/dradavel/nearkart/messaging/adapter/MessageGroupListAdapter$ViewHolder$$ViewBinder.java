/*
 * Binds seven views of a group-list row into MessageGroupListAdapter.ViewHolder: the container, a
 * round picture, a title, a status, a count, a time and a last-message text. Each lookup in `bind`
 * requires the view to exist with the expected type. `unbind` sets every one of those seven fields
 * back to null.
 */
package com.dradavel.nearkart.messaging.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.views.CircleImageView;

public class MessageGroupListAdapter$ViewHolder$$ViewBinder<T extends MessageGroupListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public MessageGroupListAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lnMain = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'"), R.id.ln_main, "field 'lnMain'");
        // The picture field is cast to CircleImageView, so the row's iv_item_picture view must be
        // that type or `castView` rejects it.
        target.ivItemPicture = (CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_item_picture, "field 'ivItemPicture'"), R.id.iv_item_picture, "field 'ivItemPicture'");
        target.tvItemTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'"), R.id.tv_item_title, "field 'tvItemTitle'");
        target.tvStatus = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
        target.tvCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        target.tvDateTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'"), R.id.tv_date_time, "field 'tvDateTime'");
        target.tvLastMsg = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_last_msg, "field 'tvLastMsg'"), R.id.tv_last_msg, "field 'tvLastMsg'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in `bind` is cleared here, so the holder stops referencing the row's
        // views.
        target.lnMain = null;
        target.ivItemPicture = null;
        target.tvItemTitle = null;
        target.tvStatus = null;
        target.tvCount = null;
        target.tvDateTime = null;
        target.tvLastMsg = null;
    }
}
