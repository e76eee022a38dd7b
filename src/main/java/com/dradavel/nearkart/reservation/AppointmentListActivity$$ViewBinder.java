/*
 * Generated binder that fills the five view fields of AppointmentListActivity from the inflated
 * layout when ButterKnife.bind runs, and clears them again in unbind. Each view is looked up as
 * required and then cast to the field's declared type. bind must run after the activity's layout
 * is set, or the lookups cannot find the ids.
 */
package com.dradavel.nearkart.reservation;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class AppointmentListActivity$$ViewBinder<T extends AppointmentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what ButterKnife puts in the error it raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.lv_schedule_list, "field 'lvScheduleList'");
    target.lvScheduleList = finder.castView(view, R.id.lv_schedule_list, "field 'lvScheduleList'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the views once it is unbound.
    target.rootView = null;
    target.mToolbar = null;
    target.progressBar = null;
    target.lvScheduleList = null;
    target.tvNoData = null;
  }
}
