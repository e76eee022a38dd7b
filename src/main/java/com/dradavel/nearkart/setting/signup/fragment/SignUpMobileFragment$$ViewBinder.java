/*
 * Copies four views from the inflated layout into the matching fields of a SignUpMobileFragment
 * and sets them back to null on unbind, so the fragment can use them only between those calls.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SignUpMobileFragment$$ViewBinder<T extends SignUpMobileFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView before the cast, so a missing id or wrong view type fails
   * with the quoted field name in ButterKnife's error.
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
  }

  @Override public void unbind(T target) {
    target.lnMobile = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.btnNext = null;
  }
}
