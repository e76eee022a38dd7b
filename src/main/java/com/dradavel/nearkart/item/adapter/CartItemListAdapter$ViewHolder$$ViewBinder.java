/*
 * Connects the sixteen view fields of a cart row holder to the views of the inflated row layout,
 * and releases them later. bind finds each view by its resource id in the given source through the
 * ButterKnife finder, then casts it to the field's declared type. unbind clears the same fields so
 * the holder no longer keeps references to the views.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * ButterKnife.bind(this, itemView) in the holder's constructor resolves to this binder, so the
 * field names used here must match those declared in CartItemListAdapter.ViewHolder.
 */
public class CartItemListAdapter$ViewHolder$$ViewBinder<T extends CartItemListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails when the id is absent from source, and castView
   * fails when the view is not of the field's type. The quoted field name is used only in those
   * error messages. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.iv_item_image, "field 'ivItemImage'");
    target.ivItemImage = finder.castView(view, R.id.iv_item_image, "field 'ivItemImage'");
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.iv_info, "field 'ivInfo'");
    target.ivInfo = finder.castView(view, R.id.iv_info, "field 'ivInfo'");
    view = finder.findRequiredView(source, R.id.tv_calories, "field 'tvCalories'");
    target.tvCalories = finder.castView(view, R.id.tv_calories, "field 'tvCalories'");
    view = finder.findRequiredView(source, R.id.tv_item_description, "field 'tvItemDescription'");
    target.tvItemDescription = finder.castView(view, R.id.tv_item_description, "field 'tvItemDescription'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.ln_decrease, "field 'lnDecrease'");
    target.lnDecrease = finder.castView(view, R.id.ln_decrease, "field 'lnDecrease'");
    view = finder.findRequiredView(source, R.id.et_count, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.et_count, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.ln_increase, "field 'lnIncrease'");
    target.lnIncrease = finder.castView(view, R.id.ln_increase, "field 'lnIncrease'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.btn_selected, "field 'btnSelected'");
    target.btnSelected = finder.castView(view, R.id.btn_selected, "field 'btnSelected'");
  }

  /**
   * Nulls every field that bind sets, in the same order, so any field added to bind also needs
   * clearing here.
   */
  @Override public void unbind(T target) {
    target.lnMain = null;
    target.ivItemImage = null;
    target.tvItemTitle = null;
    target.ivInfo = null;
    target.tvCalories = null;
    target.tvItemDescription = null;
    target.tvPrice = null;
    target.tvQuantity = null;
    target.btnAdd = null;
    target.lnAdd = null;
    target.lnDecrease = null;
    target.etCount = null;
    target.lnIncrease = null;
    target.tvTotalPrice = null;
    target.btnSelect = null;
    target.btnSelected = null;
  }
}
