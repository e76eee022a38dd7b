/*
 * Connects NewReservationActivity's view fields to the views of its inflated layout, and later
 * releases them. bind looks up each id through the supplied Finder and casts the view to the type
 * its field declares. unbind nulls the same fields. bind needs the layout to exist already; the
 * activity meets this by calling ButterKnife.bind right after setContentView.
 */
package com.dradavel.nearkart.companylanding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The class is generic over T, so it also binds subclasses of the activity. ButterKnife finds this
 * class by appending the $$ViewBinder suffix to the activity's class name.
 */
public class NewReservationActivity$$ViewBinder<T extends NewReservationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches; here that is the activity passed to
   * ButterKnife.bind. Every id is required. findRequiredView throws an exception naming the quoted
   * field if the layout lacks the id, and castView throws if the view's class does not fit the
   * field. Either way, binding stops at that field and later fields stay unset.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the cast result is stored on the
    // target.
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.lv_day_list, "field 'lvDayList'");
    target.lvDayList = finder.castView(view, R.id.lv_day_list, "field 'lvDayList'");
    view = finder.findRequiredView(source, R.id.lv_person_list, "field 'lvPersonList'");
    target.lvPersonList = finder.castView(view, R.id.lv_person_list, "field 'lvPersonList'");
    view = finder.findRequiredView(source, R.id.lv_time_list, "field 'lvTimeList'");
    target.lvTimeList = finder.castView(view, R.id.lv_time_list, "field 'lvTimeList'");
    view = finder.findRequiredView(source, R.id.cv_slot, "field 'cvSlot'");
    target.cvSlot = finder.castView(view, R.id.cv_slot, "field 'cvSlot'");
    view = finder.findRequiredView(source, R.id.ln_slot_layout, "field 'lnSlotLayout'");
    target.lnSlotLayout = finder.castView(view, R.id.ln_slot_layout, "field 'lnSlotLayout'");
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
    view = finder.findRequiredView(source, R.id.tv_day_title, "field 'tvDayTitle'");
    target.tvDayTitle = finder.castView(view, R.id.tv_day_title, "field 'tvDayTitle'");
    // The id tv_people_title fills the field tvPersonTitle, so the id and the field name differ
    // here. The quoted text names the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_people_title, "field 'tvPersonTitle'");
    target.tvPersonTitle = finder.castView(view, R.id.tv_people_title, "field 'tvPersonTitle'");
    view = finder.findRequiredView(source, R.id.tv_time_title, "field 'tvTimeTitle'");
    target.tvTimeTitle = finder.castView(view, R.id.tv_time_title, "field 'tvTimeTitle'");
    // iv_selected, iv_available and iv_booked are cast to the type their target fields declare,
    // which is TextView in the activity.
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'ivSelected'");
    target.ivSelected = finder.castView(view, R.id.iv_selected, "field 'ivSelected'");
    view = finder.findRequiredView(source, R.id.iv_available, "field 'ivAvailable'");
    target.ivAvailable = finder.castView(view, R.id.iv_available, "field 'ivAvailable'");
    view = finder.findRequiredView(source, R.id.iv_booked, "field 'ivBooked'");
    target.ivBooked = finder.castView(view, R.id.iv_booked, "field 'ivBooked'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
  }

  /**
   * Clears each field that bind set, so the target no longer references the old views. Any use of
   * these fields before another bind sees null.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.lnFooter = null;
    target.lvDayList = null;
    target.lvPersonList = null;
    target.lvTimeList = null;
    target.cvSlot = null;
    target.lnSlotLayout = null;
    target.lnDelivery = null;
    target.tvAddress = null;
    target.tvDetails = null;
    target.tvDeliveryTitle = null;
    target.lnDeliveryAddress = null;
    target.lnAddressDetails = null;
    target.btnChange = null;
    target.btnSelectAddress = null;
    target.tvDayTitle = null;
    target.tvPersonTitle = null;
    target.tvTimeTitle = null;
    target.ivSelected = null;
    target.ivAvailable = null;
    target.ivBooked = null;
    target.btnNext = null;
    target.tvNext = null;
    target.btnBack = null;
  }
}
