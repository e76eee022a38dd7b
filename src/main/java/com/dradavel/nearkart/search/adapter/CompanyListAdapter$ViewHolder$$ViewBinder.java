/*
 * Fills every view field of CompanyListAdapter.ViewHolder from an inflated row, and clears those
 * fields again. bind looks up each id inside source with findRequiredView, which throws when the
 * id is not present, and then casts the result to the field's declared type with castView. The
 * quoted text names the field in the error message if either step fails. unbind sets the same
 * fields to null so that the holder stops referring to the row's views.
 */
package com.dradavel.nearkart.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * T may be the holder or a subclass of it. Every field written here is package-private in the
 * holder, which is why this binder must be in the same package.
 */
public class CompanyListAdapter$ViewHolder$$ViewBinder<T extends CompanyListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines fills one field: a required lookup by id, then a cast to the field's
    // declared type. Every field except vDeal follows this pattern.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.rl_pager, "field 'rlPager'");
    target.rlPager = finder.castView(view, R.id.rl_pager, "field 'rlPager'");
    // The view_flipper id is assigned to mViewFlipper, which is declared as SliderLayout, so the
    // layout element must be a SliderLayout or castView fails.
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.tv_open_time, "field 'tvOpenTime'");
    target.tvOpenTime = finder.castView(view, R.id.tv_open_time, "field 'tvOpenTime'");
    view = finder.findRequiredView(source, R.id.iv_offer, "field 'ivOffer'");
    target.ivOffer = finder.castView(view, R.id.iv_offer, "field 'ivOffer'");
    view = finder.findRequiredView(source, R.id.tv_company_title, "field 'tvCompanyTitle'");
    target.tvCompanyTitle = finder.castView(view, R.id.tv_company_title, "field 'tvCompanyTitle'");
    view = finder.findRequiredView(source, R.id.tv_branch_title, "field 'tvBranchTitle'");
    target.tvBranchTitle = finder.castView(view, R.id.tv_branch_title, "field 'tvBranchTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_list_location, "field 'tvListLocation'");
    target.tvListLocation = finder.castView(view, R.id.tv_item_list_location, "field 'tvListLocation'");
    view = finder.findRequiredView(source, R.id.v_deal, "field 'vDeal'");
    // vDeal is declared as a plain View, so the view that is found is assigned without a cast.
    target.vDeal = view;
    view = finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal'");
    target.tvDeal = finder.castView(view, R.id.tv_deal, "field 'tvDeal'");
    view = finder.findRequiredView(source, R.id.tv_loyalty_amount, "field 'tvLoyaltyAmount'");
    target.tvLoyaltyAmount = finder.castView(view, R.id.tv_loyalty_amount, "field 'tvLoyaltyAmount'");
    view = finder.findRequiredView(source, R.id.ln_loyalty_credit, "field 'lnLoyaltyCredit'");
    target.lnLoyaltyCredit = finder.castView(view, R.id.ln_loyalty_credit, "field 'lnLoyaltyCredit'");
    view = finder.findRequiredView(source, R.id.tv_deal_description, "field 'tvDealDescription'");
    target.tvDealDescription = finder.castView(view, R.id.tv_deal_description, "field 'tvDealDescription'");
    view = finder.findRequiredView(source, R.id.ln_service, "field 'lnService'");
    target.lnService = finder.castView(view, R.id.ln_service, "field 'lnService'");
    view = finder.findRequiredView(source, R.id.tv_service_text, "field 'tvServiceText'");
    target.tvServiceText = finder.castView(view, R.id.tv_service_text, "field 'tvServiceText'");
    view = finder.findRequiredView(source, R.id.iv_service_image, "field 'ivServiceImage'");
    target.ivServiceImage = finder.castView(view, R.id.iv_service_image, "field 'ivServiceImage'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.tv_rating, "field 'tvRating'");
    target.tvRating = finder.castView(view, R.id.tv_rating, "field 'tvRating'");
    view = finder.findRequiredView(source, R.id.iv_rating, "field 'ivRating'");
    target.ivRating = finder.castView(view, R.id.iv_rating, "field 'ivRating'");
    view = finder.findRequiredView(source, R.id.ln_loyalty_amount, "field 'lnLoyaltyAmount'");
    target.lnLoyaltyAmount = finder.castView(view, R.id.ln_loyalty_amount, "field 'lnLoyaltyAmount'");
    view = finder.findRequiredView(source, R.id.tv_loyalty_balance, "field 'tvLoyaltyBalance'");
    target.tvLoyaltyBalance = finder.castView(view, R.id.tv_loyalty_balance, "field 'tvLoyaltyBalance'");
    view = finder.findRequiredView(source, R.id.ln_distance, "field 'lnDistance'");
    // The distance row is bound last. onBindViewHolder later attaches the map click listener to
    // lnDistance.
    target.lnDistance = finder.castView(view, R.id.ln_distance, "field 'lnDistance'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
  }

  @Override
  public void unbind(T target) {
    target.lnMain = null;
    target.rlPager = null;
    target.mViewFlipper = null;
    target.tvOpenTime = null;
    target.ivOffer = null;
    target.tvCompanyTitle = null;
    target.tvBranchTitle = null;
    target.tvListLocation = null;
    target.vDeal = null;
    target.tvDeal = null;
    target.tvLoyaltyAmount = null;
    target.lnLoyaltyCredit = null;
    target.tvDealDescription = null;
    target.lnService = null;
    target.tvServiceText = null;
    target.ivServiceImage = null;
    target.lnFooter = null;
    target.tvRating = null;
    target.ivRating = null;
    target.lnLoyaltyAmount = null;
    target.tvLoyaltyBalance = null;
    target.lnDistance = null;
    target.tvDistance = null;
  }
}
