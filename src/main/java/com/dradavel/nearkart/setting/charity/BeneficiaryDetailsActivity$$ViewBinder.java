/*
 * Attaches the views of the beneficiary details layout to the matching fields of a
 * BeneficiaryDetailsActivity, and clears them again. bind looks up each id in source and stores
 * the view in the field named in its description string; unbind sets the same fields back to null.
 * The activity calls ButterKnife.bind(this) right after setContentView, so every id listed here
 * must exist in that layout by then.
 */
package com.dradavel.nearkart.setting.charity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * Works for the activity or any subclass through the type parameter. It writes the activity's
 * fields directly, so those fields must not be private and this class must stay in the activity's
 * package.
 */
public class BeneficiaryDetailsActivity$$ViewBinder<T extends BeneficiaryDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws with the quoted field description if
   * the id is missing from source. A layout change that drops one of these ids therefore fails at
   * bind time, not later with a null field. castView then casts to the field's declared type and
   * reports the same description on a mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootView is declared as a plain View, so it is stored without a castView step.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    // Every pair below follows the same pattern: find by id, cast, assign. The description string
    // is used only in error messages, but it should still name the field it fills so that a
    // failure points to the right one.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.ln_user_picture, "field 'lnUserPicture'");
    target.lnUserPicture = finder.castView(view, R.id.ln_user_picture, "field 'lnUserPicture'");
    view = finder.findRequiredView(source, R.id.ln_profile_picture, "field 'lnProfilePicture'");
    target.lnProfilePicture = finder.castView(view, R.id.ln_profile_picture, "field 'lnProfilePicture'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.ln_camera, "field 'lnCamera'");
    target.lnCamera = finder.castView(view, R.id.ln_camera, "field 'lnCamera'");
    view = finder.findRequiredView(source, R.id.ln_user_details, "field 'lnUserDetails'");
    target.lnUserDetails = finder.castView(view, R.id.ln_user_details, "field 'lnUserDetails'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_id, "field 'etId'");
    target.etId = finder.castView(view, R.id.et_id, "field 'etId'");
    view = finder.findRequiredView(source, R.id.et_guardian_name, "field 'etGuardianName'");
    target.etGuardianName = finder.castView(view, R.id.et_guardian_name, "field 'etGuardianName'");
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    view = finder.findRequiredView(source, R.id.tv_dob, "field 'tvDob'");
    target.tvDob = finder.castView(view, R.id.tv_dob, "field 'tvDob'");
    // The radio group and its three buttons are bound separately; the activity listens on the
    // group's checked id and also checks individual buttons directly.
    view = finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'");
    target.rgGender = finder.castView(view, R.id.rg_gender, "field 'rgGender'");
    view = finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'");
    target.rbMale = finder.castView(view, R.id.rb_male, "field 'rbMale'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.rb_trans, "field 'rbTrans'");
    target.rbTrans = finder.castView(view, R.id.rb_trans, "field 'rbTrans'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.iv_map, "field 'ivMap'");
    target.ivMap = finder.castView(view, R.id.iv_map, "field 'ivMap'");
    view = finder.findRequiredView(source, R.id.et_address2, "field 'etAddress2'");
    target.etAddress2 = finder.castView(view, R.id.et_address2, "field 'etAddress2'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.et_state, "field 'etState'");
    target.etState = finder.castView(view, R.id.et_state, "field 'etState'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.et_pin, "field 'etPin'");
    target.etPin = finder.castView(view, R.id.et_pin, "field 'etPin'");
    view = finder.findRequiredView(source, R.id.ln_address, "field 'lnAddress'");
    target.lnAddress = finder.castView(view, R.id.ln_address, "field 'lnAddress'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = finder.castView(view, R.id.et_description, "field 'etDescription'");
    view = finder.findRequiredView(source, R.id.ln_picture, "field 'lnPicture'");
    target.lnPicture = finder.castView(view, R.id.ln_picture, "field 'lnPicture'");
    view = finder.findRequiredView(source, R.id.tv_no_attachments, "field 'tvNoAttachments'");
    target.tvNoAttachments = finder.castView(view, R.id.tv_no_attachments, "field 'tvNoAttachments'");
    // hsvMain is the scroller that the activity clears and refills with lnPicture whenever the
    // attachment strip is rebuilt.
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture'");
    target.ivAddPicture = finder.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'");
    view = finder.findRequiredView(source, R.id.iv_calendar, "field 'ivCalendar'");
    target.ivCalendar = finder.castView(view, R.id.iv_calendar, "field 'ivCalendar'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity keeps no view references
   * after unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
    target.lnUserPicture = null;
    target.lnProfilePicture = null;
    target.ivPicture = null;
    target.lnCamera = null;
    target.lnUserDetails = null;
    target.etName = null;
    target.etId = null;
    target.etGuardianName = null;
    target.lnMobile = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.tvDob = null;
    target.rgGender = null;
    target.rbMale = null;
    target.rbFemale = null;
    target.rbTrans = null;
    target.tvAddress = null;
    target.ivMap = null;
    target.etAddress2 = null;
    target.tvCountry = null;
    target.etState = null;
    target.etCity = null;
    target.etPin = null;
    target.lnAddress = null;
    target.etDescription = null;
    target.lnPicture = null;
    target.tvNoAttachments = null;
    target.hsvMain = null;
    target.ivAddPicture = null;
    target.ivCalendar = null;
    target.btnSave = null;
  }
}
