package com.dradavel.nearkart.companylanding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * Assigns each view field of ReservationActivity from its layout id. findRequiredView fails when
 * an id is absent, so every id listed here must exist in activity_reservation.
 */
public class ReservationActivity$$ViewBinder<T extends ReservationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootView is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.ln_seat, "field 'lnSeat'");
    target.lnSeat = finder.castView(view, R.id.ln_seat, "field 'lnSeat'");
    view = finder.findRequiredView(source, R.id.tv_seat_title, "field 'tvSeatTitle'");
    target.tvSeatTitle = finder.castView(view, R.id.tv_seat_title, "field 'tvSeatTitle'");
    view = finder.findRequiredView(source, R.id.ln_increase, "field 'lnIncrease'");
    target.lnIncrease = finder.castView(view, R.id.ln_increase, "field 'lnIncrease'");
    view = finder.findRequiredView(source, R.id.ln_decrease, "field 'lnDecrease'");
    target.lnDecrease = finder.castView(view, R.id.ln_decrease, "field 'lnDecrease'");
    view = finder.findRequiredView(source, R.id.et_count, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.et_count, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view = finder.findRequiredView(source, R.id.gd_slot, "field 'gdSlot'");
    target.gdSlot = finder.castView(view, R.id.gd_slot, "field 'gdSlot'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious'");
    target.btnPrevious = finder.castView(view, R.id.btn_previous, "field 'btnPrevious'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.ivPrevious = null;
    target.tvDate = null;
    target.ivNext = null;
    target.lnSeat = null;
    target.tvSeatTitle = null;
    target.lnIncrease = null;
    target.lnDecrease = null;
    target.etCount = null;
    target.btnGo = null;
    target.gdSlot = null;
    target.btnNext = null;
    target.btnPrevious = null;
  }
}
