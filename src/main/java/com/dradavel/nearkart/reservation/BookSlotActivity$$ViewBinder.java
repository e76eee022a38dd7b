/*
 * Connects a BookSlotActivity to the views of its inflated layout in one pass. bind resolves each
 * of the 35 layout ids from source through the ButterKnife finder and stores the cast view in the
 * matching field of the target. Those fields must therefore stay package-visible in the activity,
 * because this class assigns them directly. unbind sets the same 35 fields back to null so the
 * activity stops holding view references. bind has to run before any activity code touches these
 * fields; the activity calls it right after setContentView.
 */
package com.dradavel.nearkart.reservation;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The bound on T lets one binder serve BookSlotActivity or a subclass of it, provided the assigned
 * fields stay reachable from this package.
 */
public class BookSlotActivity$$ViewBinder<T extends BookSlotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * With ButterKnife.bind(this) the source is the activity itself. The target is filled field by
   * field, so if a lookup fails part way, the fields before it are already set and the fields
   * after it are not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every id used here must exist in the
    // layout the activity inflated. The quoted field description only appears in that failure
    // message.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // castView takes its result type from the field being assigned. A layout element of a
    // different widget class therefore fails here with a cast error that names the field.
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The day, people and time sections each bind a card, a title and a RecyclerView. The activity
    // later fills each RecyclerView with an adapter and shows or hides the card.
    view = finder.findRequiredView(source, R.id.cv_day, "field 'cvDay'");
    target.cvDay = finder.castView(view, R.id.cv_day, "field 'cvDay'");
    view = finder.findRequiredView(source, R.id.tv_day_title, "field 'tvDayTitle'");
    target.tvDayTitle = finder.castView(view, R.id.tv_day_title, "field 'tvDayTitle'");
    view = finder.findRequiredView(source, R.id.lv_day_list, "field 'lvDayList'");
    target.lvDayList = finder.castView(view, R.id.lv_day_list, "field 'lvDayList'");
    view = finder.findRequiredView(source, R.id.cv_people, "field 'cvPeople'");
    target.cvPeople = finder.castView(view, R.id.cv_people, "field 'cvPeople'");
    view = finder.findRequiredView(source, R.id.tv_people_title, "field 'tvPersonTitle'");
    target.tvPersonTitle = finder.castView(view, R.id.tv_people_title, "field 'tvPersonTitle'");
    view = finder.findRequiredView(source, R.id.lv_people_list, "field 'lvPeopleList'");
    target.lvPeopleList = finder.castView(view, R.id.lv_people_list, "field 'lvPeopleList'");
    view = finder.findRequiredView(source, R.id.cv_time, "field 'cvTime'");
    target.cvTime = finder.castView(view, R.id.cv_time, "field 'cvTime'");
    view = finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
    target.tvTimeTitle = finder.castView(view, R.id.tv_time_title, "field 'tvTimeTitle'");
    view = finder.findRequiredView(source, R.id.lv_time_list, "field 'lvTimeList'");
    target.lvTimeList = finder.castView(view, R.id.lv_time_list, "field 'lvTimeList'");
    // The host title and list are bound before their containers. Order does not matter because
    // each lookup is independent of the others.
    view = finder.findRequiredView(source, R.id.tv_host_title, "field 'tvHostTitle'");
    target.tvHostTitle = finder.castView(view, R.id.tv_host_title, "field 'tvHostTitle'");
    view = finder.findRequiredView(source, R.id.lv_host_list, "field 'lvHostList'");
    target.lvHostList = finder.castView(view, R.id.lv_host_list, "field 'lvHostList'");
    view = finder.findRequiredView(source, R.id.ln_host_main, "field 'lnHostMain'");
    target.lnHostMain = finder.castView(view, R.id.ln_host_main, "field 'lnHostMain'");
    view = finder.findRequiredView(source, R.id.cv_host, "field 'cvHost'");
    target.cvHost = finder.castView(view, R.id.cv_host, "field 'cvHost'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
    view = finder.findRequiredView(source, R.id.et_notes, "field 'etNotes'");
    target.etNotes = finder.castView(view, R.id.et_notes, "field 'etNotes'");
    view = finder.findRequiredView(source, R.id.ln_notes, "field 'lnNotes'");
    target.lnNotes = finder.castView(view, R.id.ln_notes, "field 'lnNotes'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // In the delivery block, the activity switches between the address details group and the
    // select-address button.
    view = finder.findRequiredView(source, R.id.ln_delivery, "field 'lnDelivery'");
    target.lnDelivery = finder.castView(view, R.id.ln_delivery, "field 'lnDelivery'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'");
    target.tvDetails = finder.castView(view, R.id.tv_details, "field 'tvDetails'");
    view = finder.findRequiredView(source, R.id.tv_delivery_title, "field 'tvDeliveryTitle'");
    target.tvDeliveryTitle = finder.castView(view, R.id.tv_delivery_title, "field 'tvDeliveryTitle'");
    view = finder.findRequiredView(source, R.id.ln_delivery_address, "field 'lnDeliveryAddress'");
    target.lnDeliveryAddress = finder.castView(view, R.id.ln_delivery_address, "field 'lnDeliveryAddress'");
    view = finder.findRequiredView(source, R.id.ln_address_details, "field 'lnAddressDetails'");
    target.lnAddressDetails = finder.castView(view, R.id.ln_address_details, "field 'lnAddressDetails'");
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = finder.castView(view, R.id.btn_change, "field 'btnChange'");
    view = finder.findRequiredView(source, R.id.btn_select_address, "field 'btnSelectAddress'");
    target.btnSelectAddress = finder.castView(view, R.id.btn_select_address, "field 'btnSelectAddress'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    // The three legend labels only receive backgrounds from the activity's designButton; they are
    // bound like any other view.
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'ivSelected'");
    target.ivSelected = finder.castView(view, R.id.iv_selected, "field 'ivSelected'");
    view = finder.findRequiredView(source, R.id.iv_available, "field 'ivAvailable'");
    target.ivAvailable = finder.castView(view, R.id.iv_available, "field 'ivAvailable'");
    view = finder.findRequiredView(source, R.id.iv_booked, "field 'ivBooked'");
    target.ivBooked = finder.castView(view, R.id.iv_booked, "field 'ivBooked'");
    // btnBack and btnNext are LinearLayouts used as buttons. tvNext holds the label that the
    // activity swaps between the next and submit texts.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  /**
   * Releases all 35 references that bind set. After this call every one of these fields is null,
   * so no activity code may touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.rlMain = null;
    target.mToolbar = null;
    target.cvDay = null;
    target.tvDayTitle = null;
    target.lvDayList = null;
    target.cvPeople = null;
    target.tvPersonTitle = null;
    target.lvPeopleList = null;
    target.cvTime = null;
    target.tvTimeTitle = null;
    target.lvTimeList = null;
    target.tvHostTitle = null;
    target.lvHostList = null;
    target.lnHostMain = null;
    target.cvHost = null;
    target.tvNotes = null;
    target.etNotes = null;
    target.lnNotes = null;
    target.progressBar = null;
    target.lnDelivery = null;
    target.tvAddress = null;
    target.tvDetails = null;
    target.tvDeliveryTitle = null;
    target.lnDeliveryAddress = null;
    target.lnAddressDetails = null;
    target.btnChange = null;
    target.btnSelectAddress = null;
    target.lnFooter = null;
    target.ivSelected = null;
    target.ivAvailable = null;
    target.ivBooked = null;
    target.btnBack = null;
    target.btnNext = null;
    target.tvNext = null;
  }
}
