/*
 * Binds the rating label and the RatingBar of a rating row into ReviewMasterAdapter.ViewHolder by
 * resource id, and clears both on unbind.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class ReviewMasterAdapter$ViewHolder$$ViewBinder<T extends ReviewMasterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rating_text, "field 'tvRatingText'");
    target.tvRatingText = finder.castView(view, R.id.tv_rating_text, "field 'tvRatingText'");
    view = finder.findRequiredView(source, R.id.rb_rating, "field 'rbRating'");
    target.rbRating = finder.castView(view, R.id.rb_rating, "field 'rbRating'");
  }

  @Override
  public void unbind(T target) {
    target.tvRatingText = null;
    target.rbRating = null;
  }
}
