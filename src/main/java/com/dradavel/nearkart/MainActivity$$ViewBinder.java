/*
 * Connects the five view fields of a MainActivity to the views in its layout. bind looks up each
 * id through the ButterKnife finder, which fails when a required view is missing, and then casts
 * the view to the field's type. unbind clears the same five fields so the activity stops holding
 * those views.
 */
package com.dradavel.nearkart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dradavel.nearkart.customwidget.slider.SliderLayout;

public class MainActivity$$ViewBinder<T extends com.dradavel.nearkart.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only labels the field in the failure message when the id is absent or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    target.ivSplash = (ImageView) finder.castView(view, R.id.iv_splash, "field 'ivSplash'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = (SliderLayout) finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'btnSkip'");
    target.btnSkip = (Button) finder.castView(view, R.id.btn_skip, "field 'btnSkip'");
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'");
    target.btnDone = (Button) finder.castView(view, R.id.btn_done, "field 'btnDone'");
    view = finder.findRequiredView(source, R.id.rl_flipper, "field 'rlFlipper'");
    target.rlFlipper = (RelativeLayout) finder.castView(view, R.id.rl_flipper, "field 'rlFlipper'");
  }

  /**
   * Clears exactly the fields that bind set, so any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.ivSplash = null;
    target.mViewFlipper = null;
    target.btnSkip = null;
    target.btnDone = null;
    target.rlFlipper = null;
  }
}
