/*
 * Connects the support tracker activity to the six views it uses. bind finds each view by resource
 * id in the source, casts it to the field's type and stores it on the target. The quoted field
 * name labels any error for a missing or wrongly typed view. unbind sets the same six fields back
 * to null.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.customwidget.SegmentedGroup;

public class SupportTrackerActivity$$ViewBinder<T extends com.dradavel.nearkart.companylanding.whatmate.SupportTrackerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("ConstantConditions")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so a layout without any of these ids fails at
    // bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'");
    target.rbOpen = (RadioButton) finder.castView(view, R.id.rb_open, "field 'rbOpen'");
    view = finder.findRequiredView(source, R.id.rb_closed, "field 'rbClosed'");
    target.rbClosed = (RadioButton) finder.castView(view, R.id.rb_closed, "field 'rbClosed'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = (RadioButton) finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = (SegmentedGroup) finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    view = finder.findRequiredView(source, R.id.rv_support_tracker_list, "field 'rvSupportTrackerList'");
    target.rvSupportTrackerList = (CustomRecyclerView) finder.castView(view, R.id.rv_support_tracker_list, "field 'rvSupportTrackerList'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = (TextView) finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the target's references to the views, so they are not held after
    // unbinding.
    target.rbOpen = null;
    target.rbClosed = null;
    target.rbAll = null;
    target.rgStatus = null;
    target.rvSupportTrackerList = null;
    target.tvNoData = null;
  }
}
