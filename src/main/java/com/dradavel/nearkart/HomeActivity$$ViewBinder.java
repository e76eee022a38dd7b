/*
 * Looks up fourteen views of the home screen layout by id, stores each one in a field of the
 * HomeActivity passed in, and clears those fields again in unbind. ButterKnife calls bind with a
 * Finder that knows how to search the given source, whether that is the activity or a view, so one
 * binder serves both. bind must run after the layout is inflated, because every lookup is
 * required.
 */
package com.dradavel.nearkart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradavel.nearkart.customwidget.ExoPlayerRecyclerView;
import com.dradavel.nearkart.customwidget.slider.SliderLayout;

/**
 * The bound on T lets the binder assign HomeActivity's fields directly, so those fields cannot be
 * private.
 */
public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the id is absent from the source, and castView throws if the
        // found view is not the field's type. The quoted field name goes into either error
        // message.
        target.mToolbar = (Toolbar)finder.castView((View)finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        // rootView is declared as a plain View, so no cast step is needed.
        target.rootView = (View)finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.appBarLayout = (AppBarLayout)finder.castView((View)finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar, "field 'appBarLayout'");
        target.ctlMain = (CollapsingToolbarLayout)finder.castView((View)finder.findRequiredView(source, R.id.ctl_main, "field 'ctlMain'"), R.id.ctl_main, "field 'ctlMain'");
        target.mViewFlipper = (SliderLayout)finder.castView((View)finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'"), R.id.view_flipper, "field 'mViewFlipper'");
        target.ivLocation = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'"), R.id.iv_location, "field 'ivLocation'");
        target.lnSearch = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_search, "field 'lnSearch'"), R.id.ln_search, "field 'lnSearch'");
        target.lnCategory = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_category, "field 'lnCategory'"), R.id.ln_category, "field 'lnCategory'");
        target.gdCategory = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.gd_category, "field 'gdCategory'"), R.id.gd_category, "field 'gdCategory'");
        target.ivMore = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
        target.lvOrderList = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.lv_order_list, "field 'lvOrderList'"), R.id.lv_order_list, "field 'lvOrderList'");
        target.swipeContainer = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.srl_list, "field 'swipeContainer'"), R.id.srl_list, "field 'swipeContainer'");
        // The view with id lv_list must be an ExoPlayerRecyclerView or a subclass of it, or the
        // cast fails at bind time.
        target.lvList = (ExoPlayerRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
        target.ivScrollUp = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_scroll_up, "field 'ivScrollUp'"), R.id.iv_scroll_up, "field 'ivScrollUp'");
    }

    @Override
    public void unbind(T target) {
        // Each field that bind set is reset to null, so the activity stops referring to views of a
        // layout that is being torn down. Reading any of these fields after unbind gives a
        // NullPointerException.
        target.mToolbar = null;
        target.rootView = null;
        target.appBarLayout = null;
        target.ctlMain = null;
        target.mViewFlipper = null;
        target.ivLocation = null;
        target.lnSearch = null;
        target.lnCategory = null;
        target.gdCategory = null;
        target.ivMore = null;
        target.lvOrderList = null;
        target.swipeContainer = null;
        target.lvList = null;
        target.ivScrollUp = null;
    }
}
