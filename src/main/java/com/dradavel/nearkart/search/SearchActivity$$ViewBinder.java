/*
 * Fills the view fields of a SearchActivity from its inflated layout and later clears them. bind
 * looks up each id in the given source through the ButterKnife finder, casts the view to the
 * field's declared type and stores it directly into the target, so those fields cannot be private.
 * unbind sets to null every field that bind assigned. bind must therefore run after the layout is
 * set and before any of these fields is read.
 */
package com.dradavel.nearkart.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.SegmentedGroup;

/**
 * ButterKnife.bind on a SearchActivity finds this class by the "$$ViewBinder" suffix on the
 * activity's class name, so the two names must stay paired.
 */
public class SearchActivity$$ViewBinder<T extends com.dradavel.nearkart.search.SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not in source. castView throws when the view
        // found has a different type. In both errors the "field '...'" text names the field at
        // fault. All twenty lookups here are required, so a layout that lacks any of these ids
        // fails the whole bind rather than leaving one field null.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.svSearch = (SearchView) finder.castView((View) finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'"), R.id.sv_search, "field 'svSearch'");
        target.ivLocation = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'"), R.id.iv_location, "field 'ivLocation'");
        target.ivReset = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_reset, "field 'ivReset'"), R.id.iv_reset, "field 'ivReset'");
        target.ivExpand = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_expand, "field 'ivExpand'"), R.id.iv_expand, "field 'ivExpand'");
        target.lnSearchOptions = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_search_options_content, "field 'lnSearchOptions'"), R.id.ln_search_options_content, "field 'lnSearchOptions'");
        target.rgSearch = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_search, "field 'rgSearch'"), R.id.rg_search, "field 'rgSearch'");
        target.rbCompany = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_company, "field 'rbCompany'"), R.id.rb_company, "field 'rbCompany'");
        target.rbProducts = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_products, "field 'rbProducts'"), R.id.rb_products, "field 'rbProducts'");
        target.rgShow = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_show, "field 'rgShow'"), R.id.rg_show, "field 'rgShow'");
        target.rbOpen = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_open, "field 'rbOpen'"), R.id.rb_open, "field 'rbOpen'");
        target.rbFull = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_full, "field 'rbFull'"), R.id.rb_full, "field 'rbFull'");
        target.rbClosed = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_closed, "field 'rbClosed'"), R.id.rb_closed, "field 'rbClosed'");
        target.rbAny = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_any, "field 'rbAny'"), R.id.rb_any, "field 'rbAny'");
        target.sDelivers = (Switch) finder.castView((View) finder.findRequiredView(source, R.id.s_delivers, "field 'sDelivers'"), R.id.s_delivers, "field 'sDelivers'");
        target.lnResults = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_results, "field 'lnResults'"), R.id.ln_results, "field 'lnResults'");
        // rg_results is cast to the custom SegmentedGroup rather than a plain RadioGroup, so the
        // layout must declare that widget class for this id, or castView fails.
        target.rgResults = (SegmentedGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_results, "field 'rgResults'"), R.id.rg_results, "field 'rgResults'");
        target.rbNearest = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_nearest, "field 'rbNearest'"), R.id.rb_nearest, "field 'rbNearest'");
        target.rbLow = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_low, "field 'rbLow'"), R.id.rb_low, "field 'rbLow'");
        target.rbHigh = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_high, "field 'rbHigh'"), R.id.rb_high, "field 'rbHigh'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the views after unbinding. Any
        // code that reads these fields afterwards gets null.
        target.mToolbar = null;
        target.svSearch = null;
        target.ivLocation = null;
        target.ivReset = null;
        target.ivExpand = null;
        target.lnSearchOptions = null;
        target.rgSearch = null;
        target.rbCompany = null;
        target.rbProducts = null;
        target.rgShow = null;
        target.rbOpen = null;
        target.rbFull = null;
        target.rbClosed = null;
        target.rbAny = null;
        target.sDelivers = null;
        target.lnResults = null;
        target.rgResults = null;
        target.rbNearest = null;
        target.rbLow = null;
        target.rbHigh = null;
    }
}
