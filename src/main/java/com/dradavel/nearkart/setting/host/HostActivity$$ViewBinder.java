/*
 * Connects the view fields of HostActivity to views looked up by id in its layout, and releases
 * them again. ButterKnife calls bind with a Finder and a source, which is the activity itself when
 * ButterKnife.bind(this) is used, and each field is then filled in turn from findRequiredView.
 * unbind sets the same fields back to null. Both methods list the same 25 fields in the same
 * order, so a field added to one needs a matching line in the other.
 */
package com.dradavel.nearkart.setting.host;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The bound T lets this binder serve HostActivity or a subclass of it. Fields are assigned
 * directly from this class, so they must not be private in HostActivity.
 */
public class HostActivity$$ViewBinder<T extends com.dradavel.nearkart.setting.host.HostActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws, naming the field from its description
   * string, when the id is absent, so binding stops at the first missing view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup, and each value is consumed right after it is
    // found.
    View view;
    // rootView is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.s_switch, "field 'sSwitch'");
    // castView casts to the target field's declared type. A mismatch between the layout widget and
    // the field type fails here, reporting the same description.
    target.sSwitch = finder.castView(view, R.id.s_switch, "field 'sSwitch'");
    view = finder.findRequiredView(source, R.id.et_services, "field 'etServices'");
    target.etServices = finder.castView(view, R.id.et_services, "field 'etServices'");
    view = finder.findRequiredView(source, R.id.et_payment_terms, "field 'etPaymentTerms'");
    target.etPaymentTerms = finder.castView(view, R.id.et_payment_terms, "field 'etPaymentTerms'");
    view = finder.findRequiredView(source, R.id.ln_picture, "field 'lnPicture'");
    target.lnPicture = finder.castView(view, R.id.ln_picture, "field 'lnPicture'");
    view = finder.findRequiredView(source, R.id.tv_no_attachments, "field 'tvNoAttachments'");
    target.tvNoAttachments = finder.castView(view, R.id.tv_no_attachments, "field 'tvNoAttachments'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.iv_add_picture, "field 'ivAddPicture'");
    target.ivAddPicture = finder.castView(view, R.id.iv_add_picture, "field 'ivAddPicture'");
    view = finder.findRequiredView(source, R.id.btn_add_day, "field 'btnAddDay'");
    target.btnAddDay = finder.castView(view, R.id.btn_add_day, "field 'btnAddDay'");
    // The seven day pairs run Sunday to Saturday. lnX is the block shown or hidden for a day, and
    // lnXDay is the container its time rows are drawn into.
    view = finder.findRequiredView(source, R.id.ln_sun, "field 'lnSun'");
    target.lnSun = finder.castView(view, R.id.ln_sun, "field 'lnSun'");
    view = finder.findRequiredView(source, R.id.ln_sun_day, "field 'lnSunDay'");
    target.lnSunDay = finder.castView(view, R.id.ln_sun_day, "field 'lnSunDay'");
    view = finder.findRequiredView(source, R.id.ln_mon, "field 'lnMon'");
    target.lnMon = finder.castView(view, R.id.ln_mon, "field 'lnMon'");
    view = finder.findRequiredView(source, R.id.ln_mon_day, "field 'lnMonDay'");
    target.lnMonDay = finder.castView(view, R.id.ln_mon_day, "field 'lnMonDay'");
    view = finder.findRequiredView(source, R.id.ln_tue, "field 'lnTue'");
    target.lnTue = finder.castView(view, R.id.ln_tue, "field 'lnTue'");
    view = finder.findRequiredView(source, R.id.ln_tue_day, "field 'lnTueDay'");
    target.lnTueDay = finder.castView(view, R.id.ln_tue_day, "field 'lnTueDay'");
    view = finder.findRequiredView(source, R.id.ln_wed, "field 'lnWed'");
    target.lnWed = finder.castView(view, R.id.ln_wed, "field 'lnWed'");
    view = finder.findRequiredView(source, R.id.ln_wed_day, "field 'lnWedDay'");
    target.lnWedDay = finder.castView(view, R.id.ln_wed_day, "field 'lnWedDay'");
    view = finder.findRequiredView(source, R.id.ln_thu, "field 'lnThu'");
    target.lnThu = finder.castView(view, R.id.ln_thu, "field 'lnThu'");
    view = finder.findRequiredView(source, R.id.ln_thu_day, "field 'lnThuDay'");
    target.lnThuDay = finder.castView(view, R.id.ln_thu_day, "field 'lnThuDay'");
    view = finder.findRequiredView(source, R.id.ln_fri, "field 'lnFri'");
    target.lnFri = finder.castView(view, R.id.ln_fri, "field 'lnFri'");
    view = finder.findRequiredView(source, R.id.ln_fri_day, "field 'lnFriDay'");
    target.lnFriDay = finder.castView(view, R.id.ln_fri_day, "field 'lnFriDay'");
    view = finder.findRequiredView(source, R.id.ln_sat, "field 'lnSat'");
    target.lnSat = finder.castView(view, R.id.ln_sat, "field 'lnSat'");
    view = finder.findRequiredView(source, R.id.ln_sat_day, "field 'lnSatDay'");
    target.lnSatDay = finder.castView(view, R.id.ln_sat_day, "field 'lnSatDay'");
    view = finder.findRequiredView(source, R.id.tv_no_calendar, "field 'tvNoCalendar'");
    target.tvNoCalendar = finder.castView(view, R.id.tv_no_calendar, "field 'tvNoCalendar'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * Drops each view reference bound above. No listener or other state is reset here.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.sSwitch = null;
    target.etServices = null;
    target.etPaymentTerms = null;
    target.lnPicture = null;
    target.tvNoAttachments = null;
    target.hsvMain = null;
    target.ivAddPicture = null;
    target.btnAddDay = null;
    target.lnSun = null;
    target.lnSunDay = null;
    target.lnMon = null;
    target.lnMonDay = null;
    target.lnTue = null;
    target.lnTueDay = null;
    target.lnWed = null;
    target.lnWedDay = null;
    target.lnThu = null;
    target.lnThuDay = null;
    target.lnFri = null;
    target.lnFriDay = null;
    target.lnSat = null;
    target.lnSatDay = null;
    target.tvNoCalendar = null;
    target.btnSave = null;
  }
}
