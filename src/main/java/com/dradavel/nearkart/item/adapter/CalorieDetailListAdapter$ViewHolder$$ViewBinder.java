/*
 * Looks up the three row views of a CalorieDetailListAdapter holder by id, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class CalorieDetailListAdapter$ViewHolder$$ViewBinder<T extends CalorieDetailListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name appears
    // in that error. castView casts to the field's type.
    view = finder.findRequiredView(source, R.id.tv_composition_name, "field 'tvCompositionName'");
    target.tvCompositionName = finder.castView(view, R.id.tv_composition_name, "field 'tvCompositionName'");
    view = finder.findRequiredView(source, R.id.tv_composition_quantity, "field 'tvCompositionQuantity'");
    target.tvCompositionQuantity = finder.castView(view, R.id.tv_composition_quantity, "field 'tvCompositionQuantity'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.tvCompositionName = null;
    target.tvCompositionQuantity = null;
    target.lnMain = null;
  }
}
