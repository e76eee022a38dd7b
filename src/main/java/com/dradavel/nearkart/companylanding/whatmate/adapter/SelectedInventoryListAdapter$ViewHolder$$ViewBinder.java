/*
 * Connects the five views of a selected-inventory row to the fields of
 * SelectedInventoryListAdapter.ViewHolder. ButterKnife.bind in that holder's constructor reaches
 * bind, so the fields are set before onBindViewHolder reads them, and unbind clears them again.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SelectedInventoryListAdapter$ViewHolder$$ViewBinder<T extends SelectedInventoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is not in the
    // row layout, so every id here must exist there; castView then casts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
  }

  @Override
  public void unbind(T target) {
    target.lnMain = null;
    target.tvTitle = null;
    target.ivImage = null;
    target.tvPrice = null;
    target.tvQuantity = null;
  }
}
