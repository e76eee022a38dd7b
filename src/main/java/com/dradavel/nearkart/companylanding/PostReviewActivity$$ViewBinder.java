/*
 * Binds the seven view fields of a PostReviewActivity to views looked up by resource id, and sets
 * them back to null on unbind. Calling ButterKnife.bind on the activity runs bind, so these fields
 * are null before that call and again after unbind.
 */
package com.dradavel.nearkart.companylanding;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class PostReviewActivity$$ViewBinder<T extends PostReviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if a resource id is not found in the source, the finder fails with
   * the quoted field name rather than leaving the field null. castView then converts the view to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    target.rlMain = finder.castView(finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
    target.rootView = finder.castView(finder.findRequiredView(source, R.id.root_view, "field 'rootView'"), R.id.root_view, "field 'rootView'");
    target.lvReviewList = finder.castView(finder.findRequiredView(source, R.id.lv_review_list, "field 'lvReviewList'"), R.id.lv_review_list, "field 'lvReviewList'");
    target.etNotes = finder.castView(finder.findRequiredView(source, R.id.et_notes, "field 'etNotes'"), R.id.et_notes, "field 'etNotes'");
    target.btnSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.progressBar = null;
    target.rlMain = null;
    target.rootView = null;
    target.lvReviewList = null;
    target.etNotes = null;
    target.btnSubmit = null;
  }
}
