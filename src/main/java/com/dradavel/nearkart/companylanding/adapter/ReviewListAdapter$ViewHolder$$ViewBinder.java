/*
 * Binds eight views of a review card into a ReviewListAdapter.ViewHolder, looking each one up by
 * resource id. They are the card, the edit icon, the review date and text, the review block, the
 * response block, and the response date and text. Every lookup is required, so the row layout must
 * contain all eight ids. Unbind sets all eight fields back to null.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class ReviewListAdapter$ViewHolder$$ViewBinder<T extends ReviewListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a view by id, failing with the quoted field name if it is absent, then casts
    // it to the field's declared type.
    view = finder.findRequiredView(source, R.id.cv_main, "field 'cvMain'");
    target.cvMain = finder.castView(view, R.id.cv_main, "field 'cvMain'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view = finder.findRequiredView(source, R.id.tv_review_date_title, "field 'tvReviewDateTitle'");
    target.tvReviewDateTitle = finder.castView(view, R.id.tv_review_date_title, "field 'tvReviewDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_review_title, "field 'tvReviewTitle'");
    target.tvReviewTitle = finder.castView(view, R.id.tv_review_title, "field 'tvReviewTitle'");
    view = finder.findRequiredView(source, R.id.ln_review_layout, "field 'lnReviewLayout'");
    target.lnReviewLayout = finder.castView(view, R.id.ln_review_layout, "field 'lnReviewLayout'");
    view = finder.findRequiredView(source, R.id.ln_review_respond_layout, "field 'lnReviewRespondLayout'");
    target.lnReviewRespondLayout = finder.castView(view, R.id.ln_review_respond_layout, "field 'lnReviewRespondLayout'");
    view = finder.findRequiredView(source, R.id.tv_respond_date_title, "field 'tvRespondDateTitle'");
    target.tvRespondDateTitle = finder.castView(view, R.id.tv_respond_date_title, "field 'tvRespondDateTitle'");
    view = finder.findRequiredView(source, R.id.tv_respond_title, "field 'tvRespondTitle'");
    target.tvRespondTitle = finder.castView(view, R.id.tv_respond_title, "field 'tvRespondTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the holder's references to the row views.
    target.cvMain = null;
    target.ivEdit = null;
    target.tvReviewDateTitle = null;
    target.tvReviewTitle = null;
    target.lnReviewLayout = null;
    target.lnReviewRespondLayout = null;
    target.tvRespondDateTitle = null;
    target.tvRespondTitle = null;
  }
}
