/*
 * Copies five views from the inflated layout into the matching fields of a
 * SignUpConfirmMobileFragment and sets them back to null on unbind, so the fragment's listeners
 * and validation can use those fields only after bind has run.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SignUpConfirmMobileFragment$$ViewBinder<T extends SignUpConfirmMobileFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each id is first looked up with findRequiredView and then cast to the field's declared type;
   * the quoted field name only labels the error ButterKnife raises when an id is missing or the
   * cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
  }

  @Override public void unbind(T target) {
    target.lnMobile = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.btnNext = null;
    target.tvMsg = null;
  }
}
