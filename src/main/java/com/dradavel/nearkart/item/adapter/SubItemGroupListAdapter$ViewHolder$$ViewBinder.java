/*
 * Looks up the five required child views of a group row by resource id and stores them in the
 * matching ViewHolder fields, and unbind sets those fields back to null. findRequiredView fails
 * with the quoted field name in its message when a view is missing, so a layout without one of
 * these ids breaks at bind time. castView checks each view against the declared field type before
 * assignment.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

public class SubItemGroupListAdapter$ViewHolder$$ViewBinder<T extends SubItemGroupListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.<LinearLayout>castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_group_title, "field 'tvGroupTitle'");
    target.tvGroupTitle = finder.<TextView>castView(view, R.id.tv_group_title, "field 'tvGroupTitle'");
    view = finder.findRequiredView(source, R.id.rg_list, "field 'rgList'");
    target.rgList = finder.<RadioGroupPlus>castView(view, R.id.rg_list, "field 'rgList'");
    view = finder.findRequiredView(source, R.id.ln_list, "field 'lnList'");
    target.lnList = finder.<LinearLayout>castView(view, R.id.ln_list, "field 'lnList'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.tvClear = finder.<TextView>castView(view, R.id.tv_clear, "field 'tvClear'");
  }

  /**
   * Clears every field bound above, so the holder stops referring to the row's views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.lnMain = null;
    target.tvGroupTitle = null;
    target.rgList = null;
    target.lnList = null;
    target.tvClear = null;
  }
}
