/*
 * Connects each view field of an EditProfileActivity to its widget by id, and later clears those
 * fields. bind looks up every id in the given source with the Butter Knife finder, casts the view
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. EditProfileActivity calls ButterKnife.bind(this) right after setContentView, so bind runs
 * after the layout is inflated and before any code that reads these fields.
 */
package com.dradavel.nearkart.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.views.CircleImageView;

/**
 * T is bounded by EditProfileActivity so this binder can assign that activity's package-private
 * view fields directly. If a field there is made private, renamed or retyped, the matching
 * assignment below no longer fits.
 */
public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair below finds the view by id, then casts it to the field's type. A missing id fails
    // the lookup with a message naming the field, and a widget of another type fails the cast.
    // Either way the problem surfaces at bind time, not on first use, and the first bad entry in
    // this order is the one reported.
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.ln_user_picture, "field 'lnUserPicture'");
    target.lnUserPicture = finder.castView(view, R.id.ln_user_picture, "field 'lnUserPicture'");
    view = finder.findRequiredView(source, R.id.ln_picture, "field 'lnPicture'");
    target.lnPicture = finder.castView(view, R.id.ln_picture, "field 'lnPicture'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.ln_camera, "field 'lnCamera'");
    target.lnCamera = finder.castView(view, R.id.ln_camera, "field 'lnCamera'");
    view = finder.findRequiredView(source, R.id.ln_user_detail, "field 'lnUserDetail'");
    target.lnUserDetail = finder.castView(view, R.id.ln_user_detail, "field 'lnUserDetail'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    view = finder.findRequiredView(source, R.id.et_job_title, "field 'etJobTitle'");
    target.etJobTitle = finder.castView(view, R.id.et_job_title, "field 'etJobTitle'");
    view = finder.findRequiredView(source, R.id.et_organization, "field 'etOrganization'");
    target.etOrganization = finder.castView(view, R.id.et_organization, "field 'etOrganization'");
    view = finder.findRequiredView(source, R.id.et_about, "field 'etAbout'");
    target.etAbout = finder.castView(view, R.id.et_about, "field 'etAbout'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.et_billing_name, "field 'etBillingName'");
    target.etBillingName = finder.castView(view, R.id.et_billing_name, "field 'etBillingName'");
    view = finder.findRequiredView(source, R.id.et_billing_email, "field 'etBillingEmail'");
    target.etBillingEmail = finder.castView(view, R.id.et_billing_email, "field 'etBillingEmail'");
    view = finder.findRequiredView(source, R.id.tv_billing_country_code, "field 'tvBillingCountryCode'");
    target.tvBillingCountryCode = finder.castView(view, R.id.tv_billing_country_code, "field 'tvBillingCountryCode'");
    view = finder.findRequiredView(source, R.id.et_billing_mobile, "field 'etBillingMobileNo'");
    target.etBillingMobileNo = finder.castView(view, R.id.et_billing_mobile, "field 'etBillingMobileNo'");
    // The billing address, city, country, state and pin fields are bound to the plain ids
    // et_address2, et_city, et_country, et_state and et_pin. Those ids in the layout therefore
    // belong to the billing block, and a rename there must be matched in both the lookup and the
    // cast here.
    view = finder.findRequiredView(source, R.id.et_address2, "field 'etBillingAddress'");
    target.etBillingAddress = finder.castView(view, R.id.et_address2, "field 'etBillingAddress'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'etBillingCity'");
    target.etBillingCity = finder.castView(view, R.id.et_city, "field 'etBillingCity'");
    view = finder.findRequiredView(source, R.id.et_country, "field 'etBillingCountry'");
    target.etBillingCountry = finder.castView(view, R.id.et_country, "field 'etBillingCountry'");
    view = finder.findRequiredView(source, R.id.et_state, "field 'etBillingState'");
    target.etBillingState = finder.castView(view, R.id.et_state, "field 'etBillingState'");
    view = finder.findRequiredView(source, R.id.et_pin, "field 'etBillingPin'");
    target.etBillingPin = finder.castView(view, R.id.et_pin, "field 'etBillingPin'");
    view = finder.findRequiredView(source, R.id.iv_map, "field 'ivMap'");
    target.ivMap = finder.castView(view, R.id.iv_map, "field 'ivMap'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.lnUserPicture = null;
    target.lnPicture = null;
    target.ivPicture = null;
    target.lnCamera = null;
    target.lnUserDetail = null;
    target.etName = null;
    target.etEmail = null;
    target.lnMobile = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.etJobTitle = null;
    target.etOrganization = null;
    target.etAbout = null;
    target.tvCity = null;
    target.etBillingName = null;
    target.etBillingEmail = null;
    target.tvBillingCountryCode = null;
    target.etBillingMobileNo = null;
    target.etBillingAddress = null;
    target.etBillingCity = null;
    target.etBillingCountry = null;
    target.etBillingState = null;
    target.etBillingPin = null;
    target.ivMap = null;
    target.btnUpdate = null;
  }
}
