/*
 * Finds the five views the sales item details screen needs by resource id, casts each to its
 * widget type and stores it in the matching field of the activity; unbind sets the same fields
 * back to null.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SalesItemDetailsActivity$$ViewBinder<T extends SalesItemDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for any id missing from the source, and castView fails when the view is
   * not of the cast type; the quoted field name only describes the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'viewPager'"), R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_notes, "field 'tvNotes'");
    target.tvNotes = (TextView) finder.castView(view, R.id.tv_notes, "field 'tvNotes'");
    view = finder.findRequiredView(source, R.id.ln_notes, "field 'lnNotes'");
    target.lnNotes = (LinearLayout) finder.castView(view, R.id.ln_notes, "field 'lnNotes'");
  }

  /**
   * Clearing the fields drops the activity's references to the old view tree once it is unbound.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvNotes = null;
    target.lnNotes = null;
  }
}
