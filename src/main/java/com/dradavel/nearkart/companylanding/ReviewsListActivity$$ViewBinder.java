/*
 * Binds the review list screen's views to its fields and later clears them. bind looks up each
 * view by resource id in the given source, casts it to the field's type and assigns it. unbind
 * nulls the same five fields.
 */
package com.dradavel.nearkart.companylanding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;

public class ReviewsListActivity$$ViewBinder<T extends ReviewsListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is missing from the layout, and castView fails on a
        // type mismatch; the quoted field name appears in either error.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.lvReviewList = (CustomRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_review_list, "field 'lvReviewList'"), R.id.lv_review_list, "field 'lvReviewList'");
        target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.rlMain = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
        target.rootView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'"), R.id.root_view, "field 'rootView'");
    }

    /**
     * Nulling the fields drops the activity's references to views from the destroyed layout.
     */
    @Override public void unbind(T target) {
        target.mToolbar = null;
        target.lvReviewList = null;
        target.progressBar = null;
        target.rlMain = null;
        target.rootView = null;
    }
}
