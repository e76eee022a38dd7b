/*
 * Binds the icon, label and card fields of DeliveryTypeAdapter.ViewHolder from a grid item view by
 * resource id, and unbind sets all three to null. The ids iv_menu, tv_menu and cv_menu must be
 * present in the layout, or the required lookup fails and reports the field. The casts require an
 * ImageView, a TextView and a CardView respectively.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class DeliveryTypeAdapter$ViewHolder$$ViewBinder<T extends DeliveryTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_menu, "field 'ivMenu'");
    target.ivMenu = (ImageView) finder.castView(view, R.id.iv_menu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu'");
    target.tvMenu = (TextView) finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    view = finder.findRequiredView(source, R.id.cv_menu, "field 'cvMenu'");
    target.cvMenu = (CardView) finder.castView(view, R.id.cv_menu, "field 'cvMenu'");
  }

  @Override public void unbind(T target) {
    target.ivMenu = null;
    target.tvMenu = null;
    target.cvMenu = null;
  }
}
