/*
 * Copies views out of the inflated layout into the view fields of AppointmentDetailsActivity and
 * clears them again. bind looks up each layout id through the ButterKnife Finder on the given
 * source. Where the field is more specific than View, it casts the result to the field's declared
 * type, then stores it on the target. unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind(this) in onCreate, so bind must run before any of these fields is read; every
 * lookup is a required one, so the layout must contain every id named here.
 */
package com.dradavel.nearkart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.views.RoundCornersImageView;

/**
 * The type parameter lets the same binder fill a subclass of AppointmentDetailsActivity, because
 * only fields declared on that activity are assigned.
 */
public class AppointmentDetailsActivity$$ViewBinder<T extends AppointmentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the target's fields from source, which is the activity itself in the onCreate call.
   * findRequiredView throws when an id is absent from the inflated layout, and the quoted field
   * description is what appears in that error. A renamed layout id therefore fails here at bind
   * time rather than later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines looks up a view and then
    // assigns it, so whole pairs can be reordered, but a pair cannot be split without the variable
    // being overwritten in between.
    View view;
    // castView converts the found View to the field's type, Toolbar here, and reports the id and
    // field name if the view in the layout has a different class.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // lnMain is made visible by the activity's handler when a details response, or its failure,
    // arrives.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    // scView is hidden while the details request runs and shown again in populateUiElement.
    view = finder.findRequiredView(source, R.id.sc_view, "field 'scView'");
    target.scView = finder.castView(view, R.id.sc_view, "field 'scView'");
    // Fields declared as plain View are assigned without castView, so any widget class may sit
    // behind these ids.
    view = finder.findRequiredView(source, R.id.v_reference_no, "field 'vReferenceNo'");
    target.vReferenceNo = view;
    view = finder.findRequiredView(source, R.id.v_status, "field 'vStatus'");
    target.vStatus = view;
    view = finder.findRequiredView(source, R.id.v_appointment_date, "field 'vAppointmentDate'");
    target.vAppointmentDate = view;
    view = finder.findRequiredView(source, R.id.v_appointment_time, "field 'vAppointmentTime'");
    target.vAppointmentTime = view;
    view = finder.findRequiredView(source, R.id.tv_contact_title, "field 'tvContactTitle'");
    target.tvContactTitle = finder.castView(view, R.id.tv_contact_title, "field 'tvContactTitle'");
    view = finder.findRequiredView(source, R.id.v_contact, "field 'vContact'");
    target.vContact = view;
    view = finder.findRequiredView(source, R.id.v_phone, "field 'vPhone'");
    target.vPhone = view;
    view = finder.findRequiredView(source, R.id.v_mobile, "field 'vMobile'");
    target.vMobile = view;
    view = finder.findRequiredView(source, R.id.v_service_contact, "field 'vServiceContact'");
    target.vServiceContact = view;
    view = finder.findRequiredView(source, R.id.v_service_phone, "field 'vServicePhone'");
    target.vServicePhone = view;
    view = finder.findRequiredView(source, R.id.v_service_mobile, "field 'vServiceMobile'");
    target.vServiceMobile = view;
    view = finder.findRequiredView(source, R.id.tv_company_title, "field 'tvCompanyTitle'");
    target.tvCompanyTitle = finder.castView(view, R.id.tv_company_title, "field 'tvCompanyTitle'");
    view = finder.findRequiredView(source, R.id.cv_location, "field 'cvLocation'");
    target.cvLocation = finder.castView(view, R.id.cv_location, "field 'cvLocation'");
    view = finder.findRequiredView(source, R.id.tv_address_title, "field 'tvAddressTitle'");
    target.tvAddressTitle = finder.castView(view, R.id.tv_address_title, "field 'tvAddressTitle'");
    // tvDeliveryAddress receives the comma-joined address that populateUiElement builds from the
    // booking's address parts.
    view = finder.findRequiredView(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    target.tvDeliveryAddress = finder.castView(view, R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    view = finder.findRequiredView(source, R.id.tv_reference_no, "field 'tvReferenceNo'");
    target.tvReferenceNo = finder.castView(view, R.id.tv_reference_no, "field 'tvReferenceNo'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_appointment_date, "field 'tvAppointmentDate'");
    target.tvAppointmentDate = finder.castView(view, R.id.tv_appointment_date, "field 'tvAppointmentDate'");
    view = finder.findRequiredView(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'");
    target.tvAppointmentTime = finder.castView(view, R.id.tv_appointment_time, "field 'tvAppointmentTime'");
    view = finder.findRequiredView(source, R.id.ln_appointment_time, "field 'lnAppointmentTime'");
    target.lnAppointmentTime = finder.castView(view, R.id.ln_appointment_time, "field 'lnAppointmentTime'");
    // ivHostImage receives the host photo that Picasso loads in populateUiElement when the host
    // has both a picture and a name.
    view = finder.findRequiredView(source, R.id.iv_host_image, "field 'ivHostImage'");
    target.ivHostImage = finder.castView(view, R.id.iv_host_image, "field 'ivHostImage'");
    view = finder.findRequiredView(source, R.id.tv_host_name, "field 'tvHostName'");
    target.tvHostName = finder.castView(view, R.id.tv_host_name, "field 'tvHostName'");
    view = finder.findRequiredView(source, R.id.ln_host_details, "field 'lnHostDetails'");
    target.lnHostDetails = finder.castView(view, R.id.ln_host_details, "field 'lnHostDetails'");
    view = finder.findRequiredView(source, R.id.v_host_details, "field 'vHostDetails'");
    target.vHostDetails = view;
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_list, "field 'tvItemList'");
    target.tvItemList = finder.castView(view, R.id.tv_item_list, "field 'tvItemList'");
    view = finder.findRequiredView(source, R.id.ln_item_list, "field 'lnItemList'");
    target.lnItemList = finder.castView(view, R.id.ln_item_list, "field 'lnItemList'");
    view = finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = finder.findRequiredView(source, R.id.tv_phone_no, "field 'tvPhoneNo'");
    target.tvPhoneNo = finder.castView(view, R.id.tv_phone_no, "field 'tvPhoneNo'");
    view = finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tvMobileNo'");
    target.tvMobileNo = finder.castView(view, R.id.tv_mobile_no, "field 'tvMobileNo'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
    view = finder.findRequiredView(source, R.id.tv_service_contact_name, "field 'tvServiceContactName'");
    target.tvServiceContactName = finder.castView(view, R.id.tv_service_contact_name, "field 'tvServiceContactName'");
    view = finder.findRequiredView(source, R.id.tv_service_phone_no, "field 'tvServicePhoneNo'");
    target.tvServicePhoneNo = finder.castView(view, R.id.tv_service_phone_no, "field 'tvServicePhoneNo'");
    view = finder.findRequiredView(source, R.id.tv_service_mobile_no, "field 'tvServiceMobileNo'");
    target.tvServiceMobileNo = finder.castView(view, R.id.tv_service_mobile_no, "field 'tvServiceMobileNo'");
    // Both buttons get gradient backgrounds in designButtons and click listeners in
    // handleUiElement, so they must resolve here before those run in onCreate.
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = finder.castView(view, R.id.btn_change, "field 'btnChange'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // The chat, talk and location rows are made visible in getIntentValues and given click
    // listeners in handleUiElement.
    view = finder.findRequiredView(source, R.id.v_chat, "field 'vChat'");
    target.vChat = view;
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
    view = finder.findRequiredView(source, R.id.ln_chat, "field 'lnChat'");
    target.lnChat = finder.castView(view, R.id.ln_chat, "field 'lnChat'");
    view = finder.findRequiredView(source, R.id.v_talk, "field 'vTalk'");
    target.vTalk = view;
    view = finder.findRequiredView(source, R.id.iv_talk, "field 'ivTalk'");
    target.ivTalk = finder.castView(view, R.id.iv_talk, "field 'ivTalk'");
    view = finder.findRequiredView(source, R.id.tv_talk, "field 'tvTalk'");
    target.tvTalk = finder.castView(view, R.id.tv_talk, "field 'tvTalk'");
    view = finder.findRequiredView(source, R.id.ln_talk, "field 'lnTalk'");
    target.lnTalk = finder.castView(view, R.id.ln_talk, "field 'lnTalk'");
    view = finder.findRequiredView(source, R.id.v_location, "field 'vLocation'");
    target.vLocation = view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ln_location, "field 'lnLocation'");
    target.lnLocation = finder.castView(view, R.id.ln_location, "field 'lnLocation'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    // The field is ivPhoneNo but its id is R.id.iv_phone_call, so searching the layout by the
    // field name will not find this view.
    view = finder.findRequiredView(source, R.id.iv_phone_call, "field 'ivPhoneNo'");
    target.ivPhoneNo = finder.castView(view, R.id.iv_phone_call, "field 'ivPhoneNo'");
    view = finder.findRequiredView(source, R.id.iv_mobile_no, "field 'ivMobileNo'");
    target.ivMobileNo = finder.castView(view, R.id.iv_mobile_no, "field 'ivMobileNo'");
    view = finder.findRequiredView(source, R.id.tv_notes_heading, "field 'tvNotesHeading'");
    target.tvNotesHeading = finder.castView(view, R.id.tv_notes_heading, "field 'tvNotesHeading'");
    view = finder.findRequiredView(source, R.id.ln_notes, "field 'lnNotes'");
    target.lnNotes = finder.castView(view, R.id.ln_notes, "field 'lnNotes'");
    // cvNotes is hidden by the activity when the booking has no notes text.
    view = finder.findRequiredView(source, R.id.cv_notes, "field 'cvNotes'");
    target.cvNotes = finder.castView(view, R.id.cv_notes, "field 'cvNotes'");
    view = finder.findRequiredView(source, R.id.iv_service_phone_no, "field 'ivServicePhoneNo'");
    target.ivServicePhoneNo = finder.castView(view, R.id.iv_service_phone_no, "field 'ivServicePhoneNo'");
    view = finder.findRequiredView(source, R.id.iv_service_mobile_no, "field 'ivServiceMobileNo'");
    target.ivServiceMobileNo = finder.castView(view, R.id.iv_service_mobile_no, "field 'ivServiceMobileNo'");
    // progressBar is bound here, and the same id is also passed to initialiseProgressBar in
    // onCreate.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // rootView is the view the activity passes to CommonClass.showToastMessage after a successful
    // cancel.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.cv_booking_info, "field 'cvBookingInfo'");
    target.cvBookingInfo = finder.castView(view, R.id.cv_booking_info, "field 'cvBookingInfo'");
    // Only one of the two contact cards is shown at a time; populateUiElement chooses between them
    // by isFromInternal.
    view = finder.findRequiredView(source, R.id.cv_contact_info, "field 'cvContactInfo'");
    target.cvContactInfo = finder.castView(view, R.id.cv_contact_info, "field 'cvContactInfo'");
    view = finder.findRequiredView(source, R.id.cv_service_contact_info, "field 'cvServiceContactInfo'");
    target.cvServiceContactInfo = finder.castView(view, R.id.cv_service_contact_info, "field 'cvServiceContactInfo'");
    // The contact rows below are shown or hidden one by one in populateUiElement, depending on
    // which contact fields came back empty.
    view = finder.findRequiredView(source, R.id.ln_contact, "field 'lnContact'");
    target.lnContact = finder.castView(view, R.id.ln_contact, "field 'lnContact'");
    view = finder.findRequiredView(source, R.id.ln_phone, "field 'lnPhone'");
    target.lnPhone = finder.castView(view, R.id.ln_phone, "field 'lnPhone'");
    view = finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = finder.findRequiredView(source, R.id.ln_service_contact, "field 'lnServiceContact'");
    target.lnServiceContact = finder.castView(view, R.id.ln_service_contact, "field 'lnServiceContact'");
    view = finder.findRequiredView(source, R.id.ln_service_phone, "field 'lnServicePhone'");
    target.lnServicePhone = finder.castView(view, R.id.ln_service_phone, "field 'lnServicePhone'");
    view = finder.findRequiredView(source, R.id.ln_service_mobile, "field 'lnServiceMobile'");
    target.lnServiceMobile = finder.castView(view, R.id.ln_service_mobile, "field 'lnServiceMobile'");
  }

  /**
   * Sets every field that bind assigned back to null, so the activity no longer holds the views
   * after the layout is released; reading any of them afterwards gives null, not the old view.
   */
  @Override
  public void unbind(T target) {
    // The order mirrors bind. A field added to bind needs a matching line here, or it keeps its
    // view after unbind.
    target.mToolbar = null;
    target.lnMain = null;
    target.scView = null;
    target.vReferenceNo = null;
    target.vStatus = null;
    target.vAppointmentDate = null;
    target.vAppointmentTime = null;
    target.tvContactTitle = null;
    target.vContact = null;
    target.vPhone = null;
    target.vMobile = null;
    target.vServiceContact = null;
    target.vServicePhone = null;
    target.vServiceMobile = null;
    target.tvCompanyTitle = null;
    target.cvLocation = null;
    target.tvAddressTitle = null;
    target.tvDeliveryAddress = null;
    target.tvReferenceNo = null;
    target.tvStatus = null;
    target.tvAppointmentDate = null;
    target.tvAppointmentTime = null;
    target.lnAppointmentTime = null;
    target.ivHostImage = null;
    target.tvHostName = null;
    target.lnHostDetails = null;
    target.vHostDetails = null;
    target.tvItemTitle = null;
    target.tvItemList = null;
    target.lnItemList = null;
    target.tvContactName = null;
    target.tvPhoneNo = null;
    target.tvMobileNo = null;
    target.tvNotes = null;
    target.tvServiceContactName = null;
    target.tvServicePhoneNo = null;
    target.tvServiceMobileNo = null;
    target.btnChange = null;
    target.btnCancel = null;
    target.vChat = null;
    target.tvChat = null;
    target.lnChat = null;
    target.vTalk = null;
    target.ivTalk = null;
    target.tvTalk = null;
    target.lnTalk = null;
    target.vLocation = null;
    target.tvLocation = null;
    target.lnLocation = null;
    target.lnFooter = null;
    target.ivPhoneNo = null;
    target.ivMobileNo = null;
    target.tvNotesHeading = null;
    target.lnNotes = null;
    target.cvNotes = null;
    target.ivServicePhoneNo = null;
    target.ivServiceMobileNo = null;
    target.progressBar = null;
    target.rootView = null;
    target.cvBookingInfo = null;
    target.cvContactInfo = null;
    target.cvServiceContactInfo = null;
    target.lnContact = null;
    target.lnPhone = null;
    target.lnMobile = null;
    target.lnServiceContact = null;
    target.lnServicePhone = null;
    target.lnServiceMobile = null;
  }
}
