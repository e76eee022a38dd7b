/*
 * Connects a BookDayListAdapter row holder to its layout. bind looks up each required view by
 * resource id in the source and casts it into the matching holder field. unbind clears those same
 * three fields, so the holder stops referring to the views.
 */
package com.dradavel.nearkart.reservation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BookDayListAdapter$ViewHolder$$ViewBinder<T extends BookDayListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed along so that a missing view can be reported against the
    // field it was meant for.
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDayTitle'");
    target.tvDayTitle = (TextView) finder.castView(view, R.id.tv_day, "field 'tvDayTitle'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    target.tvDayTitle = null;
    target.tvDate = null;
    target.lnMain = null;
  }
}
