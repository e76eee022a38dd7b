/*
 * Binds the twenty views of a promotion list row to the matching fields of a PlayerViewHolder, and
 * clears them again. bind finds each view by resource id in the source, casts it to the field's
 * type and assigns it; unbind nulls the same fields in the same order. The holder's constructor
 * triggers bind through ButterKnife.bind(this, itemView), so every field is set before onBind
 * first reads it.
 */
package com.dradavel.nearkart.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The type parameter lets this binder serve PlayerViewHolder or any subclass, because it only
 * assigns fields declared on PlayerViewHolder.
 */
public class PlayerViewHolder$$ViewBinder<T extends PlayerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the source has no view
    // with this id, and castView fails the same way when the view is not of the field's type (a
    // LinearLayout here), so a layout lacking any of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.iv_company_logo, "field 'ivCompanyLogo'");
    target.ivCompanyLogo = finder.castView(view, R.id.iv_company_logo, "field 'ivCompanyLogo'");
    view = finder.findRequiredView(source, R.id.tv_company_title, "field 'tvCompanyTitle'");
    target.tvCompanyTitle = finder.castView(view, R.id.tv_company_title, "field 'tvCompanyTitle'");
    view = finder.findRequiredView(source, R.id.tv_branch_title, "field 'tvBranchTitle'");
    target.tvBranchTitle = finder.castView(view, R.id.tv_branch_title, "field 'tvBranchTitle'");
    view = finder.findRequiredView(source, R.id.ln_loyalty_amount, "field 'lnLoyaltyAmount'");
    target.lnLoyaltyAmount = finder.castView(view, R.id.ln_loyalty_amount, "field 'lnLoyaltyAmount'");
    view = finder.findRequiredView(source, R.id.tv_loyalty_balance, "field 'tvLoyaltyBalance'");
    target.tvLoyaltyBalance = finder.castView(view, R.id.tv_loyalty_balance, "field 'tvLoyaltyBalance'");
    // flMedia is the frame whose height onBind later sets from the adapter's image height.
    view = finder.findRequiredView(source, R.id.fl_media, "field 'flMedia'");
    target.flMedia = finder.castView(view, R.id.fl_media, "field 'flMedia'");
    view = finder.findRequiredView(source, R.id.iv_thumb_image, "field 'ivThumbImage'");
    target.ivThumbImage = finder.castView(view, R.id.iv_thumb_image, "field 'ivThumbImage'");
    // The field progressBar is bound to R.id.progressBar.
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.iv_volume, "field 'ivVolume'");
    target.ivVolume = finder.castView(view, R.id.iv_volume, "field 'ivVolume'");
    // The like group is bound as three separate views: the clickable container, its icon and its
    // count, which onBind updates independently.
    view = finder.findRequiredView(source, R.id.ln_like, "field 'lnLike'");
    target.lnLike = finder.castView(view, R.id.ln_like, "field 'lnLike'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.ln_distance, "field 'lnDistance'");
    target.lnDistance = finder.castView(view, R.id.ln_distance, "field 'lnDistance'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.ln_rating, "field 'lnRating'");
    target.lnRating = finder.castView(view, R.id.ln_rating, "field 'lnRating'");
    view = finder.findRequiredView(source, R.id.iv_rating, "field 'ivRating'");
    target.ivRating = finder.castView(view, R.id.iv_rating, "field 'ivRating'");
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'tvRating'");
    target.tvRating = finder.castView(view, R.id.tv_rating, "field 'tvRating'");
    view = finder.findRequiredView(source, R.id.tv_post_date, "field 'tvPostDate'");
    target.tvPostDate = finder.castView(view, R.id.tv_post_date, "field 'tvPostDate'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
  }

  @Override
  public void unbind(T target) {
    target.lnMain = null;
    target.ivCompanyLogo = null;
    target.tvCompanyTitle = null;
    target.tvBranchTitle = null;
    target.lnLoyaltyAmount = null;
    target.tvLoyaltyBalance = null;
    target.flMedia = null;
    target.ivThumbImage = null;
    target.progressBar = null;
    target.ivVolume = null;
    target.lnLike = null;
    target.ivLike = null;
    target.tvLike = null;
    target.lnDistance = null;
    target.tvDistance = null;
    target.lnRating = null;
    target.ivRating = null;
    target.tvRating = null;
    target.tvPostDate = null;
    target.tvDescription = null;
  }
}
