/*
 * Wires the views of one coupon row into a CouponListAdapter.ViewHolder and later releases them.
 * bind looks up six views by resource id in source through the ButterKnife finder and casts each
 * one to the type of its field. unbind sets the same six fields back to null so the holder no
 * longer refers to the row's views.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class CouponListAdapter$ViewHolder$$ViewBinder<T extends CouponListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if an id is absent from the row layout, binding fails with the
    // quoted field name. castView fails the same way when a view is not of the field's widget
    // type.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = (TextView) finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = (Button) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = (ImageView) finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
  }

  /**
   * Clears exactly the six fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.lnMain = null;
    target.tvTitle = null;
    target.tvCode = null;
    target.tvDescription = null;
    target.btnApply = null;
    target.ivEdit = null;
  }
}
