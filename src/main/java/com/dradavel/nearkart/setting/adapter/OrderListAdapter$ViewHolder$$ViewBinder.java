/*
 * Finds each of the order row's thirteen views by id in the source view, casts it to the type of
 * its field, and assigns it to the view holder. unbind nulls the same thirteen fields. Every
 * lookup is required, so a row layout missing any of these ids stops the bind with an error that
 * names the quoted field. The holder's constructor reads tvStatus right after binding, so that
 * field must already be set when bind returns.
 */
package com.dradavel.nearkart.setting.adapter;

import android.view.View;

import com.dradavel.nearkart.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    // The field name differs from the id here. The quoted string only labels the field in the
    // error raised if the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_company_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_company_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_company_title, "field 'tvCompanyTitle'");
    target.tvCompanyTitle = finder.castView(view, R.id.tv_company_title, "field 'tvCompanyTitle'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.tv_item_details, "field 'tvItemDetails'");
    target.tvItemDetails = finder.castView(view, R.id.tv_item_details, "field 'tvItemDetails'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_loyalty, "field 'tvLoyalty'");
    target.tvLoyalty = finder.castView(view, R.id.tv_loyalty, "field 'tvLoyalty'");
    view = finder.findRequiredView(source, R.id.tv_beneficiary_detail, "field 'tvBeneficiaryDetails'");
    target.tvBeneficiaryDetails = finder.castView(view, R.id.tv_beneficiary_detail, "field 'tvBeneficiaryDetails'");
    // The last four views are the row's tappable action areas. Each one gets its own click handler
    // when the adapter binds the row.
    view = finder.findRequiredView(source, R.id.ln_menu, "field 'lnMenu'");
    target.lnMenu = finder.castView(view, R.id.ln_menu, "field 'lnMenu'");
    view = finder.findRequiredView(source, R.id.ln_re_order, "field 'lnReorder'");
    target.lnReorder = finder.castView(view, R.id.ln_re_order, "field 'lnReorder'");
    view = finder.findRequiredView(source, R.id.ln_rate_order, "field 'lnRateOrder'");
    target.lnRateOrder = finder.castView(view, R.id.ln_rate_order, "field 'lnRateOrder'");
    view = finder.findRequiredView(source, R.id.ln_receipt, "field 'lnReceipt'");
    target.lnReceipt = finder.castView(view, R.id.ln_receipt, "field 'lnReceipt'");
  }

  /**
   * Clears all thirteen fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.lnMain = null;
    target.ivLogo = null;
    target.tvCompanyTitle = null;
    target.tvOrder = null;
    target.tvItemDetails = null;
    target.tvStatus = null;
    target.tvAmount = null;
    target.tvLoyalty = null;
    target.tvBeneficiaryDetails = null;
    target.lnMenu = null;
    target.lnReorder = null;
    target.lnRateOrder = null;
    target.lnReceipt = null;
  }
}
