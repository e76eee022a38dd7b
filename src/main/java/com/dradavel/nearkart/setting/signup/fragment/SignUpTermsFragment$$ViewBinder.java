/*
 * Attaches the terms sign-up layout's six views to the fragment's fields, and clears them again in
 * unbind.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

// This class is generated code!  Do not modify.
public class SignUpTermsFragment$$ViewBinder<T extends SignUpTermsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked cast")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.wb_view, "field 'wbView'");
    target.wbView = (WebView) finder.castView(view, R.id.wb_view, "field 'wbView'");
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'btnAgree'");
    target.btnAgree = (Button) finder.castView(view, R.id.btn_agree, "field 'btnAgree'");
    view = finder.findRequiredView(source, R.id.btn_decline, "field 'btnDecline'");
    target.btnDecline = (Button) finder.castView(view, R.id.btn_decline, "field 'btnDecline'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = (LinearLayout) finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.wbView = null;
    target.btnAgree = null;
    target.btnDecline = null;
    target.lnFooter = null;
    target.progressBar = null;
  }
}
