/*
 * Binds the eight view fields of OrdersListAdapter.ViewHolder to the views with matching ids in an
 * order row, and clears them again. bind must run before the holder reads any field, and unbind
 * nulls every field that bind set.
 */
package com.dradavel.nearkart.orders.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class OrdersListAdapter$ViewHolder$$ViewBinder<T extends OrdersListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws, naming the quoted field, if the row lacks that id. The whole row
        // layout must therefore contain all eight ids.
        view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
        target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
        view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
        target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_delivery_type, "field 'tvDeliveryType'");
        target.tvDeliveryType = finder.castView(view, R.id.tv_delivery_type, "field 'tvDeliveryType'");
        view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
        target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
        // The id tv_action fills the field tvActions, and the quoted text names the field rather
        // than the id, so a rename on either side must update both.
        view = finder.findRequiredView(source, R.id.tv_action, "field 'tvActions'");
        target.tvActions = finder.castView(view, R.id.tv_action, "field 'tvActions'");
    }

    @Override
    public void unbind(T target) {
        target.lnMain = null;
        target.tvOrderNo = null;
        target.tvDate = null;
        target.tvStatus = null;
        target.tvName = null;
        target.tvDeliveryType = null;
        target.tvNote = null;
        target.tvActions = null;
    }
}
