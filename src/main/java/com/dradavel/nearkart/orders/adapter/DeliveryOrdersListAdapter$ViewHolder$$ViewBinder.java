/*
 * Wires the ten view fields of a DeliveryOrdersListAdapter row holder to the row's views with
 * matching ids, and nulls them on unbind. Each view is found with findRequiredView, which fails
 * and names the quoted field if that id is missing from the row. It is then cast with castView to
 * the field's declared widget type. The fields are set in the holder's declaration order, and a
 * failure on any id stops before the later fields are set.
 */
package com.dradavel.nearkart.orders.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class DeliveryOrdersListAdapter$ViewHolder$$ViewBinder<T extends com.dradavel.nearkart.orders.adapter.DeliveryOrdersListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (ImageView) finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemTitle = (TextView) finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = (TextView) finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.tv_delivery_type, "field 'tvDeliveryType'");
    target.tvDeliveryType = (TextView) finder.castView(view, R.id.tv_delivery_type, "field 'tvDeliveryType'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_instruction, "field 'tvInstruction'");
    target.tvInstruction = (TextView) finder.castView(view, R.id.tv_instruction, "field 'tvInstruction'");
    // The field is named tvActions but is bound from the id tv_action, so a layout change must
    // keep that id.
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tvActions'");
    target.tvActions = (TextView) finder.castView(view, R.id.tv_action, "field 'tvActions'");
    view = finder.findRequiredView(source, R.id.ln_header, "field 'lnHeader'");
    target.lnHeader = (LinearLayout) finder.castView(view, R.id.ln_header, "field 'lnHeader'");
  }

  @Override
  public void unbind(T target) {
    // Releases all ten references so the holder no longer points at the row's views.
    target.lnMain = null;
    target.ivLogo = null;
    target.tvItemTitle = null;
    target.tvQuantity = null;
    target.tvDeliveryType = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.tvInstruction = null;
    target.tvActions = null;
    target.lnHeader = null;
  }
}
