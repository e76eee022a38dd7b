/*
 * ButterKnife binder for CategoryCompanyListActivity: bind looks up each view by resource id in
 * the source and writes it straight into the activity's fields, and unbind clears those same
 * fields. Because the fields are assigned directly, they cannot be private in the activity. The
 * quoted field text passed with each id is used only to word the error when a lookup or cast
 * fails.
 */
package com.dradavel.nearkart.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class CategoryCompanyListActivity$$ViewBinder<T extends CategoryCompanyListActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not a Toolbar, so a layout change surfaces here at bind time rather than as a
        // later null.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        // rootView is kept as a plain View, so it needs no cast, only the required lookup.
        target.rootView = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.ivBanner = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_banner, "field 'ivBanner'"), R.id.iv_banner, "field 'ivBanner'");
        target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvDescription = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'"), R.id.tv_description, "field 'tvDescription'");
        target.lvList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_list, "field 'lvList'"), R.id.lv_list, "field 'lvList'");
    }

    @Override
    public void unbind(T target)
    {
        // Nulling every field drops the activity's references to the views, so calling bind again
        // is the only way to use them afterwards.
        target.mToolbar = null;
        target.rootView = null;
        target.ivBanner = null;
        target.rlTitle = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.lvList = null;
    }
}
