/*
 * Connects each view field of LoginActivity to its layout view: bind looks up each id in source
 * through the Finder, casts the view to the field's type and stores it on target, and unbind nulls
 * the same fields. findRequiredView throws when an id is missing, and the quoted description names
 * the field in that error. bind therefore needs the layout already in source, and after unbind
 * each of these fields is null until bind runs again.
 */
package com.dradavel.nearkart.setting.signin;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootView is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.rl_login_main_layout, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    view = finder.findRequiredView(source, R.id.ln_password, "field 'lnPassword'");
    target.lnPassword = finder.castView(view, R.id.ln_password, "field 'lnPassword'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword'");
    target.tvForgotPassword = finder.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'");
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp'");
    target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'");
    view = finder.findRequiredView(source, R.id.tv_terms, "field 'tvTerms'");
    target.tvTerms = finder.castView(view, R.id.tv_terms, "field 'tvTerms'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  /**
   * Clears the same eleven fields that bind sets, so the two methods must be kept in step when a
   * bound field is added or removed.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.lnMobile = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.lnPassword = null;
    target.etPassword = null;
    target.tvForgotPassword = null;
    target.btnSignIn = null;
    target.btnSignUp = null;
    target.tvTerms = null;
    target.progressBar = null;
  }
}
