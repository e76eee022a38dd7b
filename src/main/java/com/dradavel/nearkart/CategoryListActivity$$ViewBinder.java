/*
 * Connects the six view fields of CategoryListActivity to the views in its inflated layout, and
 * disconnects them again. bind looks up each view by resource id through the ButterKnife Finder
 * and casts it to the field's type. unbind sets every field back to null so the activity no longer
 * holds the views. bind has to run after the layout is set, which is what
 * CategoryListActivity.onCreate does right after setContentView.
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

public class CategoryListActivity$$ViewBinder<T extends CategoryListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void unbind(T t) {
        // After this, any access to these fields goes through null until bind runs again.
        t.mToolbar = null;
        t.progressBar = null;
        t.svSearch = null;
        t.gdCategory = null;
        t.tvNoItem = null;
        t.rootView = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // findRequiredView throws when the id is absent from obj, and the quoted string names the
        // field in that error.
        View view = (View) finder.findRequiredView(obj, R.id.toolbar, "field 'mToolbar'");
        t.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        View view2 = (View) finder.findRequiredView(obj, R.id.progressBar, "field 'progressBar'");
        t.progressBar = (ProgressBar) finder.castView(view2, R.id.progressBar, "field 'progressBar'");
        View view3 = (View) finder.findRequiredView(obj, R.id.sv_search, "field 'svSearch'");
        t.svSearch = (CustomSearchView) finder.castView(view3, R.id.sv_search, "field 'svSearch'");
        View view4 = (View) finder.findRequiredView(obj, R.id.gd_category, "field 'gdCategory'");
        t.gdCategory = (GridView) finder.castView(view4, R.id.gd_category, "field 'gdCategory'");
        View view5 = (View) finder.findRequiredView(obj, R.id.tv_no_item, "field 'tvNoItem'");
        t.tvNoItem = (TextView) finder.castView(view5, R.id.tv_no_item, "field 'tvNoItem'");
        View view6 = (View) finder.findRequiredView(obj, R.id.rootView, "field 'rootView'");
        t.rootView = (CustomLinearLayout) finder.castView(view6, R.id.rootView, "field 'rootView'");
    }
}
