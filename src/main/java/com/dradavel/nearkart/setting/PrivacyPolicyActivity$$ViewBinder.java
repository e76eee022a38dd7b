/*
 * Wires PrivacyPolicyActivity's toolbar, root view and WebView fields from its layout by resource
 * id when ButterKnife.bind runs, and clears them on unbind; the fields must stay non-private for
 * these direct assignments to compile.
 */
package com.dradavel.nearkart.setting;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class PrivacyPolicyActivity$$ViewBinder<T extends PrivacyPolicyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error the finder raises when the id is missing
    // from the layout.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = (View) finder.findRequiredView(source, R.id.wb_view, "field 'wbView'");
    target.wbView = (WebView) finder.castView(view, R.id.wb_view, "field 'wbView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.wbView = null;
  }
}
