/*
 * Attaches the payment screen's views to the fields of a PaymentModeActivity. bind looks up each
 * view id in the given source through the ButterKnife Finder and casts it to the field's type.
 * unbind sets the same ten fields back to null, so nothing left holds those views once the
 * activity lets go of the binder. The quoted field names are only used to describe a failed lookup
 * or cast.
 */
package com.dradavel.nearkart.payment;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class PaymentModeActivity$$ViewBinder<T extends PaymentModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is absent from the inflated layout, so a layout
    // without any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // rootView is kept as a plain View with no cast, because it is only used as the anchor for
    // toast messages.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rg_payment_type, "field 'rgPaymentType'");
    target.rgPaymentType = (RadioGroup) finder.castView(view, R.id.rg_payment_type, "field 'rgPaymentType'");
    view = finder.findRequiredView(source, R.id.ln_hotel_guest, "field 'lnHotelGuest'");
    target.lnHotelGuest = (LinearLayout) finder.castView(view, R.id.ln_hotel_guest, "field 'lnHotelGuest'");
    view = finder.findRequiredView(source, R.id.et_room_no, "field 'etRoomNo'");
    target.etRoomNo = (TextView) finder.castView(view, R.id.et_room_no, "field 'etRoomNo'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (TextView) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.signature_view, "field 'signatureView'");
    target.signatureView = (GestureOverlayView) finder.castView(view, R.id.signature_view, "field 'signatureView'");
    view = finder.findRequiredView(source, R.id.tv_sign_clear, "field 'tvSignClear'");
    target.tvSignClear = (TextView) finder.castView(view, R.id.tv_sign_clear, "field 'tvSignClear'");
    view = finder.findRequiredView(source, R.id.btn_proceed, "field 'btnProceedToPay'");
    target.btnProceedToPay = (Button) finder.castView(view, R.id.btn_proceed, "field 'btnProceedToPay'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same set bind filled, so adding a view means editing both
    // methods.
    target.mToolbar = null;
    target.rootView = null;
    target.scrollView = null;
    target.rgPaymentType = null;
    target.lnHotelGuest = null;
    target.etRoomNo = null;
    target.etName = null;
    target.signatureView = null;
    target.tvSignClear = null;
    target.btnProceedToPay = null;
  }
}
