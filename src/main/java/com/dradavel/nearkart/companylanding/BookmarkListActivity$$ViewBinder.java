/*
 * Binds BookmarkListActivity's list, empty-state text and root layout fields to views found by id
 * in the source, and clears those fields again on unbind.
 */
package com.dradavel.nearkart.companylanding;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BookmarkListActivity$$ViewBinder<T extends com.dradavel.nearkart.companylanding.BookmarkListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when an id is absent from the layout, and castView then
    // casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.rv_bookmark_list, "field 'rvBookmarkList'");
    target.rvBookmarkList = finder.castView(view, R.id.rv_bookmark_list, "field 'rvBookmarkList'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    target.rvBookmarkList = null;
    target.tvNoData = null;
    target.rootView = null;
  }
}
