/*
 * Connects the person row holder's text field and container layout to their views by resource id,
 * and unbind clears both.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class PersonSelectionAdapter$ViewHolder$$ViewBinder<T extends PersonSelectionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, and the quoted field name goes with each one for any failure
    // message.
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override public void unbind(T target) {
    // Nulls the two fields that bind assigned.
    target.tvPerson = null;
    target.lnMain = null;
  }
}
