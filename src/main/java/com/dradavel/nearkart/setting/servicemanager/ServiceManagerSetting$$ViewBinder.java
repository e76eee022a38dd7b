/*
 * Copies views from an inflated layout into the fields of a ServiceManagerSetting activity and
 * clears them again. bind looks up each of ten views by resource id, casts it to the field's
 * widget type and stores it on the target. unbind sets the same ten fields to null. bind must run
 * before the activity touches any of these fields.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class ServiceManagerSetting$$ViewBinder<T extends ServiceManagerSetting> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        // rootView is a plain View field, so the found view is stored without a castView step.
        target.rootView = view;
        view = (View) finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
        target.scMain = (NestedScrollView) finder.castView(view, R.id.sc_main, "field 'scMain'");

        view = (View) finder.findRequiredView(source, R.id.s_status, "field 'sStatus'");
        target.sStatus = (Switch) finder.castView(view, R.id.s_status, "field 'sStatus'");

        view = (View) finder.findRequiredView(source, R.id.s_status_visible, "field 'sStatusVisible'");
        target.sStatusVisible = (Switch) finder.castView(view, R.id.s_status_visible, "field 'sStatusVisible'");

        view = (View) finder.findRequiredView(source, R.id.ln_message, "field 'lnMessage'");
        target.lnMessage = (LinearLayout) finder.castView(view, R.id.ln_message, "field 'lnMessage'");

        view = (View) finder.findRequiredView(source, R.id.sp_message, "field 'spMessage'");
        target.spMessage = (Spinner) finder.castView(view, R.id.sp_message, "field 'spMessage'");

        view = (View) finder.findRequiredView(source, R.id.cv_delivery_type, "field 'cvDeliveryType'");
        target.cvDeliveryType = (CardView) finder.castView(view, R.id.cv_delivery_type, "field 'cvDeliveryType'");

        view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
        target.lvList = (RecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");

        view = (View) finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
        target.btnSave = (Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");

    }

    @Override
    public void unbind(T target) {
        // Dropping every reference lets the views be collected once the activity is unbound; any
        // of these fields read after this is null.
        target.mToolbar = null;
        target.rootView = null;
        target.scMain = null;
        target.sStatus = null;
        target.sStatusVisible = null;
        target.lnMessage = null;
        target.spMessage = null;
        target.cvDeliveryType = null;
        target.lvList = null;
        target.btnSave = null;
    }
}
