/*
 * Connects the eight view fields of CustomerProfileViewActivity to views in its layout, and clears
 * them on unbind. Each field is looked up by resource id through the ButterKnife Finder. bind has
 * to run after setContentView, and every id must exist in the layout passed as obj.
 */
package com.dradavel.nearkart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CustomerProfileViewActivity$$ViewBinder<T extends CustomerProfileViewActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void unbind(T t) {
        // Nulling each field drops the activity's references to the view tree. Code that runs
        // after unbind would find null here.
        t.rootView = null;
        t.ivPicture = null;
        t.tvName = null;
        t.tvJobTitle = null;
        t.tvOrganization = null;
        t.tvCity = null;
        t.lnAbout = null;
        t.tvAbout = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // rootView is declared as plain View, so the found view is assigned without a castView
        // step.
        t.rootView = (View) finder.findRequiredView(obj, R.id.root_view, "field 'rootView'");
        // findRequiredView throws when the id is missing, and the quoted string names the field in
        // the message. castView then checks that the view fits the field's declared type.
        View view = (View) finder.findRequiredView(obj, R.id.iv_picture, "field 'ivPicture'");
        t.ivPicture = (ImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
        View view2 = (View) finder.findRequiredView(obj, R.id.tv_name, "field 'tvName'");
        t.tvName = (TextView) finder.castView(view2, R.id.tv_name, "field 'tvName'");
        View view3 = (View) finder.findRequiredView(obj, R.id.tv_job_title, "field 'tvJobTitle'");
        t.tvJobTitle = (TextView) finder.castView(view3, R.id.tv_job_title, "field 'tvJobTitle'");
        View view4 = (View) finder.findRequiredView(obj, R.id.tv_organization, "field 'tvOrganization'");
        t.tvOrganization = (TextView) finder.castView(view4, R.id.tv_organization, "field 'tvOrganization'");
        View view5 = (View) finder.findRequiredView(obj, R.id.tv_city, "field 'tvCity'");
        t.tvCity = (TextView) finder.castView(view5, R.id.tv_city, "field 'tvCity'");
        View view6 = (View) finder.findRequiredView(obj, R.id.ln_about, "field 'lnAbout'");
        t.lnAbout = (LinearLayout) finder.castView(view6, R.id.ln_about, "field 'lnAbout'");
        View view7 = (View) finder.findRequiredView(obj, R.id.tv_about, "field 'tvAbout'");
        t.tvAbout = (TextView) finder.castView(view7, R.id.tv_about, "field 'tvAbout'");
    }
}
