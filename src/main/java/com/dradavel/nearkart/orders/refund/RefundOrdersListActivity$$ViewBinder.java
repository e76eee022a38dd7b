/*
 * Wires the activity's toolbar and list views. bind looks each id up in source through the finder,
 * casts the view and stores it on the target. unbind clears both fields so the target no longer
 * holds the views.
 */
package com.dradavel.nearkart.orders.refund;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class RefundOrdersListActivity$$ViewBinder<T extends RefundOrdersListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description in its message when the id is
    // absent, so binding stops before any cast.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.lvList = null;
  }
}
