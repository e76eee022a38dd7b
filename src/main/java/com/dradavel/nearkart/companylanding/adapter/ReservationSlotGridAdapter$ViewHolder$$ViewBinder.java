/*
 * Binds the slot row's time text view and main layout into a ReservationSlotGridAdapter.ViewHolder
 * by resource id, and clears both on unbind.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class ReservationSlotGridAdapter$ViewHolder$$ViewBinder<T extends ReservationSlotGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.tv_time_slot, "field 'tvSlotTime'");
    target.tvSlotTime = finder.castView(view, R.id.tv_time_slot, "field 'tvSlotTime'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    target.tvSlotTime = null;
    target.lnMain = null;
  }
}
