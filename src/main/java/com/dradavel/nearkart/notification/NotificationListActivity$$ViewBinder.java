/*
 * Fills the activity's four view fields by looking up each id in source, where findRequiredView
 * fails with the quoted field description if a view is missing, and casts wherever the field type
 * is narrower than View; unbind nulls the same four fields.
 */
package com.dradavel.nearkart.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class NotificationListActivity$$ViewBinder<T extends com.dradavel.nearkart.notification.NotificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // rootView is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ln_msg, "field 'lnMsg'");
    target.lnMsg = finder.castView(view, R.id.ln_msg, "field 'lnMsg'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.lvList = null;
    target.lnMsg = null;
  }
}
