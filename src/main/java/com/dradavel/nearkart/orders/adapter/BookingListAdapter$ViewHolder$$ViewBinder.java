/*
 * Wires a BookingListAdapter row holder's three view fields to the views with matching ids in the
 * row, and clears them on unbind. Each id is resolved with findRequiredView, which fails and names
 * the quoted field if the view is absent. The found view is then cast to the field's widget type
 * with castView.
 */
package com.dradavel.nearkart.orders.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BookingListAdapter$ViewHolder$$ViewBinder<T extends com.dradavel.nearkart.orders.adapter.BookingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_table, "field 'tvTable'");
    target.tvTable = (TextView) finder.castView(view, R.id.tv_table, "field 'tvTable'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = (HorizontalScrollView) finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.tvTable = null;
    target.hsvMain = null;
    target.lnMain = null;
  }
}
