/*
 * Binds six views of a sales-tracker screen to the package-visible fields of a
 * SalesTrackerActivity and clears them again. bind looks up each view by its resource id and casts
 * it to the field's type. unbind sets the same fields back to null, so the target must not use
 * them after unbinding.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.customwidget.SegmentedGroup;

public class SalesTrackerActivity$$ViewBinder<T extends SalesTrackerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted field description when an id is missing from the
   * layout, so all six ids must exist before bind runs.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'");
    target.rbOpen = finder.castView(view, R.id.rb_open, "field 'rbOpen'");
    view = finder.findRequiredView(source, R.id.rb_closed, "field 'rbClosed'");
    target.rbClosed = finder.castView(view, R.id.rb_closed, "field 'rbClosed'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.rg_status, "field 'rgStatus'");
    target.rgStatus = finder.castView(view, R.id.rg_status, "field 'rgStatus'");
    view = finder.findRequiredView(source, R.id.rv_sales_tracker_list, "field 'rvSalesTrackerList'");
    target.rvSalesTrackerList = finder.castView(view, R.id.rv_sales_tracker_list, "field 'rvSalesTrackerList'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  /**
   * Clears only the fields that bind set; the views themselves are left as they are.
   */
  @Override
  public void unbind(T target) {
    target.rbOpen = null;
    target.rbClosed = null;
    target.rbAll = null;
    target.rgStatus = null;
    target.rvSalesTrackerList = null;
    target.tvNoData = null;
  }
}
