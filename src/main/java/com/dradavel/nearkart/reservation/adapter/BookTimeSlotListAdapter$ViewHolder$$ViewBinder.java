/*
 * Binds a BookTimeSlotListAdapter row holder. bind finds the required time text view and the row
 * container by resource id and casts them into tvTimeSlot and lnMain. unbind clears both fields so
 * the holder drops its view references.
 */
package com.dradavel.nearkart.reservation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BookTimeSlotListAdapter$ViewHolder$$ViewBinder<T extends BookTimeSlotListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time_slot, "field 'tvTimeSlot'");
    target.tvTimeSlot = (TextView) finder.castView(view, R.id.tv_time_slot, "field 'tvTimeSlot'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    target.tvTimeSlot = null;
    target.lnMain = null;
  }
}
