/*
 * Binds the view fields of ServiceOrderActivity to views in its layout and releases them again.
 * bind looks up each view by resource id through the Finder and casts it to the type of its field.
 * unbind sets the same ten fields back to null, so the activity stops holding references to the
 * layout.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class ServiceOrderActivity$$ViewBinder<T extends com.dradavel.nearkart.setting.servicemanager.ServiceOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, with the quoted field text in the message, so
   * every id listed here must exist in the bound layout. rootView is assigned without a cast
   * because its field is a plain View.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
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
    view = finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'");
    target.tvNoOrder = finder.castView(view, R.id.tv_no_order, "field 'tvNoOrder'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Clears exactly the fields that bind assigned. A field added to bind needs a matching null
   * assignment here, or the activity keeps a reference to that view after unbinding.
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
    target.tvNoOrder = null;
    target.lvList = null;
  }
}
