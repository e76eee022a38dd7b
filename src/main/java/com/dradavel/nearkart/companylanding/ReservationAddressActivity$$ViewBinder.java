/*
 * Binds the address screen's views into the activity for ButterKnife. bind looks up each required
 * view id in the source and stores it, cast to the field's declared type, in the matching field of
 * the target. unbind sets those same fields back to null. The assignments are direct, so the
 * target's fields must stay non-private and in this package. No field depends on another, so the
 * order of the lookups carries no meaning.
 */
package com.dradavel.nearkart.companylanding;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * Implementing ButterKnife.ViewBinder is what lets ButterKnife.bind(this), called in the
 * activity's onCreate, resolve to and run this class; the quoted field names only label error
 * messages.
 */
public class ReservationAddressActivity$$ViewBinder<T extends ReservationAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views, here the activity itself, and finder decides how to
   * search it. findRequiredView fails with the quoted description instead of returning null when
   * an id is missing, so a layout lacking any of these ids stops binding at that lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // initToolbar in the activity later looks up this same id again and overwrites the field with
    // the same view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView converts to the field's declared type, inferred from the assignment, so a layout
    // widget of another class fails here with the same description.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // rootView is declared as a plain View, so the found view is stored directly without a cast.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.cv_location, "field 'cvLocation'");
    target.cvLocation = finder.castView(view, R.id.cv_location, "field 'cvLocation'");
    view = finder.findRequiredView(source, R.id.tv_selected_loc, "field 'tvSelectedLocation'");
    target.tvSelectedLocation = finder.castView(view, R.id.tv_selected_loc, "field 'tvSelectedLocation'");
    view = finder.findRequiredView(source, R.id.iv_map, "field 'ivMap'");
    target.ivMap = finder.castView(view, R.id.iv_map, "field 'ivMap'");
    view = finder.findRequiredView(source, R.id.cv_attachment, "field 'cvAttachment'");
    target.cvAttachment = finder.castView(view, R.id.cv_attachment, "field 'cvAttachment'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    target.tvAttachmentTitle = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    view = finder.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture'");
    target.ivAddPicture = finder.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_picture, "field 'lnPicture'");
    target.lnPicture = finder.castView(view, R.id.ln_picture, "field 'lnPicture'");
    view = finder.findRequiredView(source, R.id.tv_no_attachments, "field 'tvNoAttachments'");
    target.tvNoAttachments = finder.castView(view, R.id.tv_no_attachments, "field 'tvNoAttachments'");
    view = finder.findRequiredView(source, R.id.cv_notes, "field 'cvNotes'");
    target.cvNotes = finder.castView(view, R.id.cv_notes, "field 'cvNotes'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
    view = finder.findRequiredView(source, R.id.et_notes, "field 'etNotes'");
    target.etNotes = finder.castView(view, R.id.et_notes, "field 'etNotes'");
    view = finder.findRequiredView(source, R.id.cv_contact_details, "field 'cvContactDetails'");
    target.cvContactDetails = finder.castView(view, R.id.cv_contact_details, "field 'cvContactDetails'");
    view = finder.findRequiredView(source, R.id.tv_contact_title, "field 'tvContactTitle'");
    target.tvContactTitle = finder.castView(view, R.id.tv_contact_title, "field 'tvContactTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    view = finder.findRequiredView(source, R.id.ln_phone, "field 'lnPhone'");
    target.lnPhone = finder.castView(view, R.id.ln_phone, "field 'lnPhone'");
    view = finder.findRequiredView(source, R.id.tv_phone_country_code, "field 'tvPhoneCountryCode'");
    target.tvPhoneCountryCode = finder.castView(view, R.id.tv_phone_country_code, "field 'tvPhoneCountryCode'");
    view = finder.findRequiredView(source, R.id.et_phone_no, "field 'etPhoneNo'");
    target.etPhoneNo = finder.castView(view, R.id.et_phone_no, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.et_address2, "field 'etAddress2'");
    target.etAddress2 = finder.castView(view, R.id.et_address2, "field 'etAddress2'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    // The cast target follows the declared field type, not the name prefix: tvCountry is declared
    // as an EditText and etAddress1 as a TextView, so the layout must use widgets that match those
    // types.
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.et_state, "field 'etState'");
    target.etState = finder.castView(view, R.id.et_state, "field 'etState'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.et_pin, "field 'etPin'");
    target.etPin = finder.castView(view, R.id.et_pin, "field 'etPin'");
    view = finder.findRequiredView(source, R.id.ln_address, "field 'lnAddress'");
    target.lnAddress = finder.castView(view, R.id.ln_address, "field 'lnAddress'");
    view = finder.findRequiredView(source, R.id.et_address1, "field 'etAddress1'");
    target.etAddress1 = finder.castView(view, R.id.et_address1, "field 'etAddress1'");
    view = finder.findRequiredView(source, R.id.cb_default, "field 'cbDefault'");
    target.cbDefault = finder.castView(view, R.id.cb_default, "field 'cbDefault'");
  }

  /**
   * Nulls every field that bind assigned, one for one, so the target keeps no references to the
   * views after unbinding; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.cvLocation = null;
    target.tvSelectedLocation = null;
    target.ivMap = null;
    target.cvAttachment = null;
    target.tvAttachmentTitle = null;
    target.ivAddPicture = null;
    target.hsvMain = null;
    target.lnPicture = null;
    target.tvNoAttachments = null;
    target.cvNotes = null;
    target.tvNotes = null;
    target.etNotes = null;
    target.cvContactDetails = null;
    target.tvContactTitle = null;
    target.etName = null;
    target.lnMobile = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.lnPhone = null;
    target.tvPhoneCountryCode = null;
    target.etPhoneNo = null;
    target.etEmail = null;
    target.btnSave = null;
    target.etAddress2 = null;
    target.tvCountry = null;
    target.etState = null;
    target.etCity = null;
    target.etPin = null;
    target.lnAddress = null;
    target.etAddress1 = null;
    target.cbDefault = null;
  }
}
