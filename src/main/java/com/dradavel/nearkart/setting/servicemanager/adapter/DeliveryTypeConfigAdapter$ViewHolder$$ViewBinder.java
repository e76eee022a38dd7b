/*
 * Fills the two view fields of a delivery-type row holder from its row layout by view id when
 * ButterKnife binds the holder. On unbind it sets both fields back to null.
 */
package com.dradavel.nearkart.setting.servicemanager.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

// ButterKnife finds this binder by its class name
public class DeliveryTypeConfigAdapter$ViewHolder$$ViewBinder<T extends DeliveryTypeConfigAdapter.ViewHolder> implements
        ButterKnife.ViewBinder<T> {
    /**
     * Each field is set only after findRequiredView finds the view id, so a layout without one of
     * these ids fails at bind time rather than leaving the field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.sSwitch = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.s_status, "field 'sSwitch'"), R.id.s_status, "field 'sSwitch'");
    }

    /**
     * Drops the holder's references to the row views once the row is unbound.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.sSwitch = null;
    }
}
