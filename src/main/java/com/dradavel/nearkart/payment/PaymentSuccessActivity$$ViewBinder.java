/*
 * Generated ButterKnife binder for the payment success screen: it fills the activity's ten view
 * fields and clears them on unbind. The activity calls ButterKnife.bind(this) after
 * setContentView, so the source here is the activity and every id must exist in the content view
 * already set. Each pair of lines finds the view, failing with an error that names the field when
 * the id is absent, then casts it to the field's declared type.
 */
package com.dradavel.nearkart.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class PaymentSuccessActivity$$ViewBinder<T extends PaymentSuccessActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only labels the field in error messages; it does not affect which view is
    // found.
    view = (View) finder.findRequiredView(source, R.id.tv_coming_soon, "field 'tvComingSoon'");
    target.tvComingSoon = finder.castView(view, R.id.tv_coming_soon, "field 'tvComingSoon'");
    view = (View) finder.findRequiredView(source, R.id.tv_direct, "field 'tvDirect'");
    target.tvDirect = finder.castView(view, R.id.tv_direct, "field 'tvDirect'");
    view = (View) finder.findRequiredView(source, R.id.ln_hotel_guest, "field 'lnHotelGuest'");
    target.lnHotelGuest = finder.castView(view, R.id.ln_hotel_guest, "field 'lnHotelGuest'");
    view = (View) finder.findRequiredView(source, R.id.tv_room_no, "field 'tvRoomNo'");
    target.tvRoomNo = finder.castView(view, R.id.tv_room_no, "field 'tvRoomNo'");
    view = (View) finder.findRequiredView(source, R.id.btn_home, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.btn_home, "field 'btnHome'");
    view = (View) finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = (View) finder.findRequiredView(source, R.id.ln_children_count, "field 'lnChildrenCount'");
    target.lnChildrenCount = finder.castView(view, R.id.ln_children_count, "field 'lnChildrenCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_children_count, "field 'tvChildrenCount'");
    target.tvChildrenCount = finder.castView(view, R.id.tv_children_count, "field 'tvChildrenCount'");
    // tvReservationSuccess and ivSuccess are the views the activity shows when a message extra is
    // present.
    view = (View) finder.findRequiredView(source, R.id.tv_reservation_success, "field 'tvReservationSuccess'");
    target.tvReservationSuccess = finder.castView(view, R.id.tv_reservation_success, "field 'tvReservationSuccess'");
    view = (View) finder.findRequiredView(source, R.id.iv_success, "field 'ivSuccess'");
    target.ivSuccess = finder.castView(view, R.id.iv_success, "field 'ivSuccess'");
  }

  /**
   * Drops the references to the screen's views; code that reads these fields afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.tvComingSoon = null;
    target.tvDirect = null;
    target.lnHotelGuest = null;
    target.tvRoomNo = null;
    target.btnHome = null;
    target.btnBack = null;
    target.lnChildrenCount = null;
    target.tvChildrenCount = null;
    target.tvReservationSuccess = null;
    target.ivSuccess = null;
  }
}
