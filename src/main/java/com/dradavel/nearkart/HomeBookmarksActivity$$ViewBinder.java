/*
 * Binds the six views of the bookmarks screen into fields of HomeBookmarksActivity and clears them
 * again. HomeBookmarksActivity reaches this binder through ButterKnife.bind(this), right after
 * setContentView. Each lookup fails with an error naming the field if the layout lacks the id or
 * holds a different view type.
 */
package com.dradavel.nearkart;

import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomSearchView;

public class HomeBookmarksActivity$$ViewBinder<T extends HomeBookmarksActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mToolbar = (Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.progressBar = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.svSearch = (CustomSearchView)finder.castView((View)finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'"), R.id.sv_search, "field 'svSearch'");
        target.gdBookmarks = (GridView)finder.castView((View)finder.findRequiredView(source, R.id.gd_bookmarks, "field 'gdBookmarks'"), R.id.gd_bookmarks, "field 'gdBookmarks'");
        target.tvNoItem = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'"), R.id.tv_no_item, "field 'tvNoItem'");
        // Here the root is typed as CustomLinearLayout, and its id is rootView rather than
        // root_view as on the home screen.
        target.rootView = (CustomLinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.rootView, "field 'rootView'"), R.id.rootView, "field 'rootView'");
    }

    @Override
    public void unbind(T target) {
        // unbind must mirror bind field for field; a field left out here would keep its view
        // reachable.
        target.mToolbar = null;
        target.progressBar = null;
        target.svSearch = null;
        target.gdBookmarks = null;
        target.tvNoItem = null;
        target.rootView = null;
    }
}
