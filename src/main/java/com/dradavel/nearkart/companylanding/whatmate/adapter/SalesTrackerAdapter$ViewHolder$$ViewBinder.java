/*
 * Connects the fields of SalesTrackerAdapter.ViewHolder to views in a row layout. bind looks up
 * each view by id and assigns it to the matching field. unbind clears those same nine fields
 * again. ButterKnife.bind in the holder's constructor is what runs bind.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SalesTrackerAdapter$ViewHolder$$ViewBinder<T extends SalesTrackerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required. findRequiredView reports an error naming the field in its description
   * string when the id is absent from source, and castView checks the view against the field's
   * type before assignment.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Source is the holder's item view, so each id is looked up inside a single row.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_requirement, "field 'tvRequirement'");
    target.tvRequirement = (TextView) finder.castView(view, R.id.tv_requirement, "field 'tvRequirement'");
    view = finder.findRequiredView(source, R.id.tv_stage, "field 'tvStage'");
    target.tvStage = (TextView) finder.castView(view, R.id.tv_stage, "field 'tvStage'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_priority, "field 'tvPriority'");
    target.tvPriority = (TextView) finder.castView(view, R.id.tv_priority, "field 'tvPriority'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = (TextView) finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_reference, "field 'tvReference'");
    target.tvReference = (TextView) finder.castView(view, R.id.tv_reference, "field 'tvReference'");
    view = finder.findRequiredView(source, R.id.tv_net_amount, "field 'tvNetAmount'");
    target.tvNetAmount = (TextView) finder.castView(view, R.id.tv_net_amount, "field 'tvNetAmount'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvRequirement = null;
    target.tvStage = null;
    target.tvDate = null;
    target.tvPriority = null;
    target.lnMain = null;
    target.tvCategory = null;
    target.tvReference = null;
    target.tvNetAmount = null;
  }
}
