/*
 * Connects BusinessManagerCompanyActivity's toolbar, root view and company list fields to views in
 * its inflated layout, and clears them again. bind must run after the layout is set, because
 * findRequiredView looks up each id in source. castView then turns each found view into the
 * field's type.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BusinessManagerCompanyActivity$$ViewBinder<T extends BusinessManagerCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = (View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (RecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Drops every view reference that bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.lvList = null;
  }
}
