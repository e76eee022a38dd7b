/*
 * Binds the delivery screen's layout views onto the activity's package-visible fields and releases
 * them again. bind looks up each view by its resource id through the Finder, casts it to the
 * field's type and assigns it. unbind sets the same thirteen fields back to null. bind has to run
 * before the activity reads any of these fields, and after unbind every one of them is null.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class ServiceDeliveryActivity$$ViewBinder<T extends ServiceDeliveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as scratch for every lookup. Each id goes through findRequiredView, so each
    // of these views must exist in the layout. The quoted text names the target field so a failed
    // lookup or cast can report which field it was.
    View view;
    // rootView is the only field declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = (ImageView) finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = (ImageView) finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = (TextView) finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen'");
    target.btnOpen = (Button) finder.castView(view, R.id.btn_open, "field 'btnOpen'");
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btnAll'");
    target.btnAll = (Button) finder.castView(view, R.id.btn_all, "field 'btnAll'");
    view = finder.findRequiredView(source, R.id.tv_filter_products, "field 'tvFilterProducts'");
    target.tvFilterProducts = (TextView) finder.castView(view, R.id.tv_filter_products, "field 'tvFilterProducts'");
    view = finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'");
    target.tvNoOrder = (TextView) finder.castView(view, R.id.tv_no_order, "field 'tvNoOrder'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (RecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    // The switch and its status label are bound here like the rest. The activity's check-change
    // listener later writes On/Off text and a colour into tvStatus.
    view = finder.findRequiredView(source, R.id.s_switch, "field 'sSwitch'");
    target.sSwitch = (Switch) finder.castView(view, R.id.s_switch, "field 'sSwitch'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * Clears the fields in the same order bind set them, so the activity keeps no reference to the
   * views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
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
