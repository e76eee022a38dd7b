/*
 * Looks up the OTP screen's three views by id in the given source and assigns them to the
 * fragment's fields, failing for any id not found; unbind clears the same fields.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SignUpOtpFragment$$ViewBinder<T extends SignUpOtpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tvMobileNo'");
    target.tvMobileNo = finder.castView(view, R.id.tv_mobile_no, "field 'tvMobileNo'");
    view = finder.findRequiredView(source, R.id.et_otp, "field 'etOtp'");
    target.etOtp = finder.castView(view, R.id.et_otp, "field 'etOtp'");
    view = finder.findRequiredView(source, R.id.btn_resend_otp, "field 'btnResendOtp'");
    target.btnResendOtp = finder.castView(view, R.id.btn_resend_otp, "field 'btnResendOtp'");
  }

  /**
   * Must null every field that bind sets, or the fragment keeps holding that view after the layout
   * is gone.
   */
  @Override
  public void unbind(T target) {
    target.tvMobileNo = null;
    target.etOtp = null;
    target.btnResendOtp = null;
  }
}
