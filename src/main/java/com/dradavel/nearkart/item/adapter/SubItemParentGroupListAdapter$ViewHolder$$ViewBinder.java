/*
 * Looks up the row views that SubItemParentGroupListAdapter.ViewHolder uses by resource id and
 * stores each one, cast to its widget type, in the matching holder field. bind must run before any
 * holder field is read. findRequiredView throws when an id is absent, and the quoted string names
 * the field in that error. unbind sets all six fields back to null, so the holder stops referring
 * to the views.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

public class SubItemParentGroupListAdapter$ViewHolder$$ViewBinder<T extends com.dradavel.nearkart.item.adapter.SubItemParentGroupListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One View variable is reused for each lookup. castView reports a wrong widget type with the
    // same field label that findRequiredView uses.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_group_title, "field 'tvGroupTitle'");
    target.tvGroupTitle = (TextView) finder.castView(view, R.id.tv_group_title, "field 'tvGroupTitle'");
    view = finder.findRequiredView(source, R.id.hsv_radio, "field 'hsvRadio'");
    target.hsvRadio = (HorizontalScrollView) finder.castView(view, R.id.hsv_radio, "field 'hsvRadio'");
    view = finder.findRequiredView(source, R.id.rg_list, "field 'rgList'");
    target.rgList = (RadioGroupPlus) finder.castView(view, R.id.rg_list, "field 'rgList'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = (HorizontalScrollView) finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_list, "field 'lnList'");
    target.lnList = (LinearLayout) finder.castView(view, R.id.ln_list, "field 'lnList'");
  }

  @Override
  public void unbind(T target) {
    // Only the holder's references are cleared here; the views themselves are left untouched.
    target.lnMain = null;
    target.tvGroupTitle = null;
    target.hsvRadio = null;
    target.rgList = null;
    target.hsvMain = null;
    target.lnList = null;
  }
}
