/*
 * Binds a BookPeopleListAdapter row holder. bind finds the required count text view and the row
 * container by resource id and casts them into tvNoPerson and lnMain. unbind sets both fields back
 * to null.
 */
package com.dradavel.nearkart.reservation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BookPeopleListAdapter$ViewHolder$$ViewBinder<T extends BookPeopleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvNoPerson'");
    target.tvNoPerson = (TextView) finder.castView(view, R.id.tv_person, "field 'tvNoPerson'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override
  public void unbind(T target) {
    target.tvNoPerson = null;
    target.lnMain = null;
  }
}
