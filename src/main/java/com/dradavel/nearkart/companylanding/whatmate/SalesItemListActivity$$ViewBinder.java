/*
 * Finds the seven views the sales item list screen uses by resource id, casts each to its widget
 * type and assigns it to the activity's matching field; unbind sets those fields back to null.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SalesItemListActivity$$ViewBinder<T extends SalesItemListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup requires the view to exist in the source and to be of the cast type; the quoted
   * field name is used only to describe a failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_no_list, "field 'tvNoList'");
    target.tvNoList = (TextView) finder.castView(view, R.id.tv_no_list, "field 'tvNoList'");
    view = finder.findRequiredView(source, R.id.lv_item, "field 'lvItem'");
    target.lvItem = (ListView) finder.castView(view, R.id.lv_item, "field 'lvItem'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
    target.tvSelected = (TextView) finder.castView(view, R.id.tv_selected, "field 'tvSelected'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = (TextView) finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.ln_submit, "field 'lnSubmit'");
    target.lnSubmit = (LinearLayout) finder.castView(view, R.id.ln_submit, "field 'lnSubmit'");
    // The activity_select_member id must be present in the list layout, since this lookup is
    // required like the others.
    view = finder.findRequiredView(source, R.id.activity_select_member, "field 'activitySelectMember'");
    target.activitySelectMember = (LinearLayout) finder.castView(view, R.id.activity_select_member, "field 'activitySelectMember'");
  }

  /**
   * Clearing the fields releases the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvNoList = null;
    target.lvItem = null;
    target.lnMain = null;
    target.tvSelected = null;
    target.tvTotal = null;
    target.lnSubmit = null;
    target.activitySelectMember = null;
  }
}
