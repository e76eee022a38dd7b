/*
 * Binds the views of MyOrderActivity through ButterKnife. bind looks up each layout ID in the
 * given source, casts the view to the field's type and assigns it to the target. unbind sets the
 * same six fields back to null. ButterKnife.bind(this) in the activity's onCreate triggers bind.
 */
package com.dradavel.nearkart.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    // rootView is declared as a plain View, so it is assigned with no cast.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
    target.svSearch = finder.castView(view, R.id.sv_search, "field 'svSearch'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.ln_msg, "field 'lnMsg'");
    target.lnMsg = finder.castView(view, R.id.ln_msg, "field 'lnMsg'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the activity's references to its views once it is unbound.
    target.mToolbar = null;
    target.progressBar = null;
    target.rootView = null;
    target.svSearch = null;
    target.lvList = null;
    target.lnMsg = null;
  }
}
