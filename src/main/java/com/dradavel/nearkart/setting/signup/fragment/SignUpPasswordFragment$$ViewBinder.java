/*
 * Finds the password screen's root view, password layout, two password fields and Next button by
 * id and assigns them to the fragment. rootView is stored as a plain View with no cast because the
 * field is declared as View. Any id not found fails the bind.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SignUpPasswordFragment$$ViewBinder<T extends SignUpPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.ln_password, "field 'lnPassword'");
    target.lnPassword = finder.castView(view, R.id.ln_password, "field 'lnPassword'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  /**
   * Clears all five fields set by bind so the fragment no longer references the views.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.lnPassword = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.btnNext = null;
  }
}
