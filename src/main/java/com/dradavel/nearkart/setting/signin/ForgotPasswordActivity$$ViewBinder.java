/*
 * Connects the forgot-password layout's views to fourteen package-private fields of
 * ForgotPasswordActivity. bind looks up each id in the source, casts the view to the field's type
 * and assigns it. unbind sets the same fields back to null. The activity calls ButterKnife.bind
 * before it touches any of these fields.
 */
package com.dradavel.nearkart.setting.signin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * T may be ForgotPasswordActivity or a subclass of it, so the same field assignments work for
 * both.
 */
public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * The quoted "field '…'" text names the target field in the error ButterKnife raises when a
	 * required view is missing or has the wrong type. The lookup order does not matter, because
	 * each assignment is independent.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// rootView is declared as a plain View, so the found view is assigned without a castView
		// step.
		view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
		target.rootView = (View) view;
		view = finder.findRequiredView(source, R.id.ln_mobile_main, "field 'lnMobileMain'");
		// castView checks that the view really is a LinearLayout. If the layout changes a widget's
		// type, binding fails here instead of at a later use.
		target.lnMobileMain = (LinearLayout) finder.castView(view, R.id.ln_mobile_main, "field 'lnMobileMain'");
		view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
		target.lnMobile = (LinearLayout) finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
		view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
		target.tvCountryCode = (TextView) finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
		view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
		target.etMobileNo = (EditText) finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
		// The three buttons are bound like the other views. Their click listeners are attached
		// afterwards by the activity.
		view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
		target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
		view = finder.findRequiredView(source, R.id.ln_otp, "field 'lnOtp'");
		target.lnOtp = (LinearLayout) finder.castView(view, R.id.ln_otp, "field 'lnOtp'");
		view = finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tvMobileNo'");
		target.tvMobileNo = (TextView) finder.castView(view, R.id.tv_mobile_no, "field 'tvMobileNo'");
		view = finder.findRequiredView(source, R.id.et_otp, "field 'etOtp'");
		target.etOtp = (EditText) finder.castView(view, R.id.et_otp, "field 'etOtp'");
		view = finder.findRequiredView(source, R.id.btn_resend_otp, "field 'btnResendOtp'");
		target.btnResendOtp = (Button) finder.castView(view, R.id.btn_resend_otp, "field 'btnResendOtp'");
		view = finder.findRequiredView(source, R.id.ln_password, "field 'lnPassword'");
		target.lnPassword = (LinearLayout) finder.castView(view, R.id.ln_password, "field 'lnPassword'");
		view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
		target.etPassword = (EditText) finder.castView(view, R.id.et_password, "field 'etPassword'");
		view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
		target.etConfirmPassword = (EditText) finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
		view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
		target.btnFinish = (Button) finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
	}

	@Override
	public void unbind(T target) {
		// After unbind, any access to these fields throws NullPointerException until bind runs
		// again.
		target.rootView = null;
		target.lnMobileMain = null;
		target.lnMobile = null;
		target.tvCountryCode = null;
		target.etMobileNo = null;
		target.btnNext = null;
		target.lnOtp = null;
		target.tvMobileNo = null;
		target.etOtp = null;
		target.btnResendOtp = null;
		target.lnPassword = null;
		target.etPassword = null;
		target.etConfirmPassword = null;
		target.btnFinish = null;
	}
}
