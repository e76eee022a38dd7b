/*
 * Connects SignUpAboutFragment's annotated fields to views. bind looks up each id in the source,
 * casts the view to the field's type and assigns it. unbind sets every one of those fields back to
 * null.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SignUpAboutFragment$$ViewBinder<T extends SignUpAboutFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field in its message, when an id is missing. The bound
   * layout must therefore contain all seven ids: root_view, et_job_title, et_organization,
   * et_about, tv_city, iv_map and btn_finish.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.et_job_title, "field 'etJobTitle'");
    target.etJobTitle = finder.castView(view, R.id.et_job_title, "field 'etJobTitle'");
    view = finder.findRequiredView(source, R.id.et_organization, "field 'etOrganization'");
    target.etOrganization = finder.castView(view, R.id.et_organization, "field 'etOrganization'");
    view = finder.findRequiredView(source, R.id.et_about, "field 'etAbout'");
    target.etAbout = finder.castView(view, R.id.et_about, "field 'etAbout'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.iv_map, "field 'ivMap'");
    target.ivMap = finder.castView(view, R.id.iv_map, "field 'ivMap'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
  }

  /**
   * After unbind, the fragment sees null in each of these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.etJobTitle = null;
    target.etOrganization = null;
    target.etAbout = null;
    target.tvCity = null;
    target.ivMap = null;
    target.btnFinish = null;
  }
}
