/*
 * Binds the views of a DeliveriesFragment layout to the fragment's fields and clears them again.
 * bind looks up each id in the source through the ButterKnife Finder and casts it to the field's
 * declared type. unbind sets the same thirteen fields back to null, so the fragment stops holding
 * the inflated views.
 */
package com.dradavel.nearkart.orders.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dradavel.nearkart.R;

public class DeliveriesFragment$$ViewBinder<T extends com.dradavel.nearkart.orders.fragment.DeliveriesFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The quoted field description is what findRequiredView reports when
    // the id is absent from the layout, so a missing view fails here instead of leaving a null
    // field. rootView is the only field stored as a plain View, without castView.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen'");
    target.btnOpen = finder.castView(view, R.id.btn_open, "field 'btnOpen'");
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btnAll'");
    target.btnAll = finder.castView(view, R.id.btn_all, "field 'btnAll'");
    view = finder.findRequiredView(source, R.id.tv_filter_products, "field 'tvFilterProducts'");
    target.tvFilterProducts = finder.castView(view, R.id.tv_filter_products, "field 'tvFilterProducts'");
    view = finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'");
    target.tvNoOrder = finder.castView(view, R.id.tv_no_order, "field 'tvNoOrder'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.s_switch, "field 'sSwitch'");
    target.sSwitch = finder.castView(view, R.id.s_switch, "field 'sSwitch'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field assigned in bind. A field added to bind must also be nulled here, or the
    // target keeps a reference to the inflated views.
    target.rootView = null;
    target.progressBar = null;
    target.ivPrevious = null;
    target.tvDate = null;
    target.ivNext = null;
    target.tvOrderCount = null;
    target.btnOpen = null;
    target.btnAll = null;
    target.tvFilterProducts = null;
    target.tvNoOrder = null;
    target.lvList = null;
    target.sSwitch = null;
    target.tvStatus = null;
  }
}
