/*
 * Connects the change-password screen's eight widgets to the activity's package-visible fields,
 * and detaches them again. bind finds each view by resource id in the given source, casts it to
 * the field's declared widget type and stores it on the target. unbind sets the same fields back
 * to null. Binding has to happen before the activity touches any of these fields, since until then
 * they are null.
 */
package com.dradavel.nearkart.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * Writes the target's fields directly, so those fields in ChangePasswordActivity must stay
 * non-private and in this package for this class to compile.
 */
public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required; the quoted text names the field in the error the finder raises when
    // the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.ln_old_password, "field 'lnOldPassword'");
    target.lnOldPassword = (LinearLayout) finder.castView(view, R.id.ln_old_password, "field 'lnOldPassword'");
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = (EditText) finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.ln_new_password, "field 'lnNewPassword'");
    target.lnNewPassword = (LinearLayout) finder.castView(view, R.id.ln_new_password, "field 'lnNewPassword'");
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = (EditText) finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.ln_confirm_password, "field 'lnConfirmPassword'");
    target.lnConfirmPassword = (LinearLayout) finder.castView(view, R.id.ln_confirm_password, "field 'lnConfirmPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = (EditText) finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.ln_progressbar, "field 'lnProgressBar'");
    target.lnProgressBar = (LinearLayout) finder.castView(view, R.id.ln_progressbar, "field 'lnProgressBar'");
  }

  /**
   * Clears every reference that bind set, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.lnOldPassword = null;
    target.etOldPassword = null;
    target.lnNewPassword = null;
    target.etNewPassword = null;
    target.lnConfirmPassword = null;
    target.etConfirmPassword = null;
    target.btnSubmit = null;
    target.lnProgressBar = null;
  }
}
