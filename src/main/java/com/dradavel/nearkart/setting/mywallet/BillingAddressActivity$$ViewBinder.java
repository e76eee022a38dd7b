/*
 * Connects BillingAddressActivity's @Bind fields to views in its layout when
 * ButterKnife.bind(this) runs, and clears them again on unbind. bind finds each id with
 * findRequiredView, which fails with the given field description if the layout lacks that view. It
 * then casts the view to the field's type with castView. rootView needs no cast because its field
 * is a plain View. unbind sets to null every field that bind assigns, so the activity stops
 * holding the view tree.
 */
package com.dradavel.nearkart.setting.mywallet;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BillingAddressActivity$$ViewBinder<T extends BillingAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, here the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.et_billing_name, "field 'etBillingName'");
    target.etBillingName = finder.castView(view, R.id.et_billing_name, "field 'etBillingName'");
    view = finder.findRequiredView(source, R.id.et_billing_email, "field 'etBillingEmail'");
    target.etBillingEmail = finder.castView(view, R.id.et_billing_email, "field 'etBillingEmail'");
    // The country-code field is a TextView, not an EditText, because the user picks its value
    // instead of typing it.
    view = finder.findRequiredView(source, R.id.tv_billing_country_code, "field 'tvBillingMobIsd'");
    target.tvBillingMobIsd = finder.castView(view, R.id.tv_billing_country_code, "field 'tvBillingMobIsd'");
    view = finder.findRequiredView(source, R.id.et_billing_mobile, "field 'etBillingMobileNo'");
    target.etBillingMobileNo = finder.castView(view, R.id.et_billing_mobile, "field 'etBillingMobileNo'");
    // The billing address field is bound to the et_address2 id. A layout change must keep that id,
    // or bind fails.
    view = finder.findRequiredView(source, R.id.et_address2, "field 'etBillingAddress'");
    target.etBillingAddress = finder.castView(view, R.id.et_address2, "field 'etBillingAddress'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'etBillingCity'");
    target.etBillingCity = finder.castView(view, R.id.et_city, "field 'etBillingCity'");
    view = finder.findRequiredView(source, R.id.et_country, "field 'etBillingCountry'");
    target.etBillingCountry = finder.castView(view, R.id.et_country, "field 'etBillingCountry'");
    view = finder.findRequiredView(source, R.id.et_state, "field 'etBillingState'");
    target.etBillingState = finder.castView(view, R.id.et_state, "field 'etBillingState'");
    view = finder.findRequiredView(source, R.id.et_pin, "field 'etBillingPin'");
    target.etBillingPin = finder.castView(view, R.id.et_pin, "field 'etBillingPin'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * The field list here must match bind's. A field added there but not cleared here stays pointing
   * at old views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.etBillingName = null;
    target.etBillingEmail = null;
    target.tvBillingMobIsd = null;
    target.etBillingMobileNo = null;
    target.etBillingAddress = null;
    target.etBillingCity = null;
    target.etBillingCountry = null;
    target.etBillingState = null;
    target.etBillingPin = null;
    target.btnSave = null;
  }
}
