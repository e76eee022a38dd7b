/*
 * Generated ButterKnife binder that fills the five view fields of a refund list row holder and
 * clears them again. Each bind step finds a view by id in the source, which is the row view the
 * holder passes in, then casts it to the field's type. A missing id or a wrong view class fails
 * with an error naming the field.
 */
package com.dradavel.nearkart.orders.refund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class refundOrderListAdapter$ViewHolder$$ViewBinder<T extends refundOrderListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = (View) finder.findRequiredView(source, R.id.tv_justification, "field 'tvJustification'");
    target.tvJustification = finder.castView(view, R.id.tv_justification, "field 'tvJustification'");
    view = (View) finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_date_time, "field 'tvDateTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
  }

  /**
   * Nulls the same five fields so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lnMain = null;
    target.tvJustification = null;
    target.tvDateTime = null;
    target.tvReason = null;
    target.tvStatus = null;
  }
}
