/*
 * Finds each of the address row's five views by id in the source view, casts it to the type of its
 * field, and assigns it to the view holder. unbind sets the same fields back to null. Every lookup
 * is required, so if the layout lacks one of these ids the bind fails, and the error names the
 * quoted field.
 */
package com.dradavel.nearkart.setting.adapter;

import android.view.View;

import com.dradavel.nearkart.R;

public class AddressListAdapter$ViewHolder$$ViewBinder<T extends AddressListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The pairs follow the order the fields are declared in. Each finds the view first, then casts
    // it to the field's declared type.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tvActions'");
    target.tvActions = finder.castView(view, R.id.tv_action, "field 'tvActions'");
  }

  @Override public void unbind(T target) {
    target.lnMain = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvActions = null;
  }
}
