/*
 * Binds the toolbar and the list of the delivery-type screen into DeliveryTypeActivity's fields
 * and fails through the finder if either id is missing. unbind sets both fields back to null.
 */
package com.dradavel.nearkart.item;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class DeliveryTypeActivity$$ViewBinder<T extends DeliveryTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.lvList = finder.castView(finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.lvList = null;
  }
}
