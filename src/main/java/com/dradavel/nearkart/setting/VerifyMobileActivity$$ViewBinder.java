/*
 * Fills VerifyMobileActivity's OTP row, mobile number text, OTP input and resend button fields
 * from the layout by id when ButterKnife.bind runs, and nulls them on unbind so the activity stops
 * holding those views.
 */
package com.dradavel.nearkart.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class VerifyMobileActivity$$ViewBinder<T extends VerifyMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id makes the finder fail with the quoted field name, and
    // castView reports a wrong view type under the same name.
    view = (View) finder.findRequiredView(source, R.id.ln_otp, "field 'lnOtp'");
    target.lnOtp = (LinearLayout) finder.castView(view, R.id.ln_otp, "field 'lnOtp'");
    view = (View) finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tvMobileNo'");
    target.tvMobileNo = (TextView) finder.castView(view, R.id.tv_mobile_no, "field 'tvMobileNo'");
    view = (View) finder.findRequiredView(source, R.id.et_otp, "field 'etOtp'");
    target.etOtp = (EditText) finder.castView(view, R.id.et_otp, "field 'etOtp'");
    view = (View) finder.findRequiredView(source, R.id.btn_resend_otp, "field 'btnResendOtp'");
    target.btnResendOtp = (Button) finder.castView(view, R.id.btn_resend_otp, "field 'btnResendOtp'");
  }

  @Override public void unbind(T target) {
    target.lnOtp = null;
    target.tvMobileNo = null;
    target.etOtp = null;
    target.btnResendOtp = null;
  }
}
