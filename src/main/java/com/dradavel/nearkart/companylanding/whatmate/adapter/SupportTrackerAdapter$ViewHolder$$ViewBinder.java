/*
 * Connects the seven views of a support-ticket row to the fields of
 * SupportTrackerAdapter.ViewHolder. ButterKnife.bind in the holder's constructor reaches bind, so
 * every field is set before onBindViewHolder uses it.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SupportTrackerAdapter$ViewHolder$$ViewBinder<T extends SupportTrackerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails, naming the quoted field, if the id is not in the row
    // layout. A layout change must keep all seven ids, or binding a row throws before any text is
    // set.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_reference, "field 'tvReference'");
    target.tvReference = finder.castView(view, R.id.tv_reference, "field 'tvReference'");
    view = finder.findRequiredView(source, R.id.tv_requirement, "field 'tvRequirement'");
    target.tvRequirement = finder.castView(view, R.id.tv_requirement, "field 'tvRequirement'");
    view = finder.findRequiredView(source, R.id.tv_stage, "field 'tvStage'");
    target.tvStage = finder.castView(view, R.id.tv_stage, "field 'tvStage'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_priority, "field 'tvPriority'");
    target.tvPriority = finder.castView(view, R.id.tv_priority, "field 'tvPriority'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  /**
   * Nulls the same seven fields that bind assigned, so the holder no longer holds the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvReference = null;
    target.tvRequirement = null;
    target.tvStage = null;
    target.tvDate = null;
    target.tvPriority = null;
    target.lnMain = null;
  }
}
