/*
 * Attaches the profile sign-up layout's views to the fragment's package-private fields, and
 * detaches them again. bind looks up each id in the source view, casts the view to the field's
 * type and assigns it; unbind sets the same eight fields back to null.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.views.CircleImageView;

// This class is generated code!  Do not modify.
public class SignUpProfileFragment$$ViewBinder<T extends SignUpProfileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_user_picture, "field 'lnUserPicture'");
    target.lnUserPicture = (LinearLayout) finder.castView(view, R.id.ln_user_picture, "field 'lnUserPicture'");
    view = finder.findRequiredView(source, R.id.ln_picture, "field 'lnPicture'");
    target.lnPicture = (LinearLayout) finder.castView(view, R.id.ln_picture, "field 'lnPicture'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = (CircleImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.ln_camera, "field 'lnCamera'");
    target.lnCamera = (LinearLayout) finder.castView(view, R.id.ln_camera, "field 'lnCamera'");
    view = finder.findRequiredView(source, R.id.ln_user_detail, "field 'lnUserDetail'");
    target.lnUserDetail = (LinearLayout) finder.castView(view, R.id.ln_user_detail, "field 'lnUserDetail'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = (EditText) finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override
  public void unbind(T target) {
    target.lnUserPicture = null;
    target.lnPicture = null;
    target.ivPicture = null;
    target.lnCamera = null;
    target.lnUserDetail = null;
    target.etName = null;
    target.etEmail = null;
    target.btnNext = null;
  }
}
