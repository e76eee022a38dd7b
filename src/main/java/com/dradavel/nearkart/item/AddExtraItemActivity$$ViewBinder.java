/*
 * Binds six views of an AddExtraItemActivity by resource id and clears them again. bind finds each
 * required view in the source and casts it to its widget type through the finder. It then stores
 * the view in the matching non-private field of the target. The quoted field description is what
 * the finder reports if a view is absent or of the wrong type. unbind sets the same six fields
 * back to null.
 */
package com.dradavel.nearkart.item;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.customwidget.CustomSearchView;

public class AddExtraItemActivity$$ViewBinder<T extends AddExtraItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * rootView is stored as a plain View, so it skips castView. The other five go through castView
   * so that a type mismatch is reported against the named field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
    target.svSearch = (CustomSearchView) finder.castView(view, R.id.sv_search, "field 'svSearch'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (CustomRecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed'");
    target.btnProceed = (Button) finder.castView(view, R.id.btn_proceed, "field 'btnProceed'");
  }

  /**
   * Dropping the references lets the views be released with the activity's layout; bind must run
   * again before any of these fields is read.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
    target.svSearch = null;
    target.lvList = null;
    target.tvInfo = null;
    target.btnProceed = null;
  }
}
