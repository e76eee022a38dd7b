/*
 * Connects RequestCheckoutActivity's toolbar, root view and two buttons to their layout ids. bind
 * fails with the field description if any view is missing, and unbind sets the same four fields
 * back to null.
 */
package com.dradavel.nearkart.setting.mywallet;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class RequestCheckoutActivity$$ViewBinder<T extends RequestCheckoutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // This screen uses the root_view id, unlike the billing screen's rootView.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.btnSubmit = null;
    target.btnCancel = null;
  }
}
