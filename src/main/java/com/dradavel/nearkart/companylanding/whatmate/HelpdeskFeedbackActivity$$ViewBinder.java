/*
 * Binds the feedback activity's views. bind looks up each of ten resource ids in source through
 * the ButterKnife Finder, casts each view to its widget type and stores it in the matching
 * package-visible field of the target. unbind sets the same ten fields back to null.
 * ButterKnife.bind in HelpdeskFeedbackActivity.onCreate reaches this class, so bind runs before
 * any of those fields are used. The quoted field descriptions appear only in the error raised when
 * a required id is missing or has the wrong type.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.gesture.GestureOverlayView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class HelpdeskFeedbackActivity$$ViewBinder<T extends HelpdeskFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line finds a view that must exist and then casts it, so a missing id or a mismatched
    // widget type fails here, inside onCreate, rather than later at first use.
    target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    // rootView is declared as a plain View, so it needs no castView step.
    target.rootView = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.scView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sc_view, "field 'scView'"), R.id.sc_view, "field 'scView'");
    target.rbRating = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.rb_rating, "field 'rbRating'"), R.id.rb_rating, "field 'rbRating'");
    target.etFeedback = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_feedback, "field 'etFeedback'"), R.id.et_feedback, "field 'etFeedback'");
    target.tvClear = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'"), R.id.tv_clear, "field 'tvClear'");
    target.tvHeader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_header, "field 'tvHeader'"), R.id.tv_header, "field 'tvHeader'");
    target.signatureView = (GestureOverlayView) finder.castView((View) finder.findRequiredView(source, R.id.signature_view, "field 'signatureView'"), R.id.signature_view, "field 'signatureView'");
    target.ivSignature = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_signature, "field 'ivSignature'"), R.id.iv_signature, "field 'ivSignature'");
    target.btnSubmit = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views after unbinding.
    target.mToolbar = null;
    target.rootView = null;
    target.scView = null;
    target.rbRating = null;
    target.etFeedback = null;
    target.tvClear = null;
    target.tvHeader = null;
    target.signatureView = null;
    target.ivSignature = null;
    target.btnSubmit = null;
  }
}
