/*
 * Attaches the activity's toolbar, root view, list and scroll container to its fields after its
 * layout is set, and clears those fields again on unbind.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BusinessManagerHomeNewActivity$$ViewBinder<T extends BusinessManagerHomeNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if an id is not in the layout, so
    // all four ids must exist; castView then checks the view's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (RecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.nestedscroll, "field 'nestedscroll'");
    target.nestedscroll = (NestedScrollView) finder.castView(view, R.id.nestedscroll, "field 'nestedscroll'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity holding its views after unbind.
    target.mToolbar = null;
    target.rootView = null;
    target.lvList = null;
    target.nestedscroll = null;
  }
}
