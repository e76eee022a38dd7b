/*
 * Connects the day row holder's two text fields and its container layout to their views by
 * resource id, and unbind clears them again.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class DaySelectionListAdapter$ViewHolder$$ViewBinder<T extends DaySelectionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field name goes with it for any failure message.
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override public void unbind(T target) {
    // Nulls exactly the three fields that bind assigned.
    target.tvDay = null;
    target.tvDate = null;
    target.lnMain = null;
  }
}
