/*
 * Looks up each view the order screen needs in an inflated layout and stores it in the matching
 * OrderFragment field, then clears those fields again on unbind.
 */
package com.dradavel.nearkart.orders.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, whose description string names the field when the
   * id is missing, and castView then converts it to the field's type; rootView stays a plain View,
   * so it skips the cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (View) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = (ImageView) finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = (ImageView) finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = (TextView) finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen'");
    target.btnOpen = (Button) finder.castView(view, R.id.btn_open, "field 'btnOpen'");
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btnAll'");
    target.btnAll = (Button) finder.castView(view, R.id.btn_all, "field 'btnAll'");
    view = finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'");
    target.tvNoOrder = (TextView) finder.castView(view, R.id.tv_no_order, "field 'tvNoOrder'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (RecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  /**
   * Sets every field bound above back to null so the fragment keeps no view references after its
   * layout is released; a field added to bind also needs clearing here.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.progressBar = null;
    target.ivPrevious = null;
    target.tvDate = null;
    target.ivNext = null;
    target.tvOrderCount = null;
    target.btnOpen = null;
    target.btnAll = null;
    target.tvNoOrder = null;
    target.lvList = null;
  }
}
