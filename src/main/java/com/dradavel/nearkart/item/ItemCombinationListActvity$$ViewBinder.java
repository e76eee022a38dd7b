/*
 * Copies three views from an ItemCombinationListActvity layout into that activity's fields and
 * clears them again. bind looks up each id through the finder, which fails when the view is
 * missing, and casts it to the field's type.
 */
package com.dradavel.nearkart.item;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;

public class ItemCombinationListActvity$$ViewBinder<T extends com.dradavel.nearkart.item.ItemCombinationListActvity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (CustomRecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after use lets the views be released while the activity object lives on.
    target.mToolbar = null;
    target.lvList = null;
    target.btnAdd = null;
  }
}
