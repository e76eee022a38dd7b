/*
 * Wires a reason row's text and container views. bind finds each required id in source, casts it
 * and assigns it to the holder. unbind nulls both fields. A missing id makes findRequiredView
 * fail, with the quoted field description in its message.
 */
package com.dradavel.nearkart.orders.refund;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class RefundReasonListAdapter$ViewHolder$$ViewBinder<T extends RefundReasonListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override public void unbind(T target) {
    target.tvReason = null;
    target.lnMain = null;
  }
}
