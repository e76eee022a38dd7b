/*
 * Fills the thirteen view fields of HomeOrderListAdapter.ViewHolder from an inflated order row and
 * clears them again. ButterKnife.bind, called in the holder's constructor, finds this binder for
 * the holder class by its name and calls bind with the row view as source. unbind sets every one
 * of those fields back to null so the holder stops referring to the row's views.
 */
package com.dradavel.nearkart.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.views.RoundCornersImageView;

public class HomeOrderListAdapter$ViewHolder$$ViewBinder<T extends HomeOrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; the ids used here have to stay in step with the
        // @Bind ids on the holder fields.
        View view;
        view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
        target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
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
        view = finder.findRequiredView(source, R.id.ln_menu, "field 'lnMenu'");
        target.lnMenu = finder.castView(view, R.id.ln_menu, "field 'lnMenu'");
        view = finder.findRequiredView(source, R.id.ln_re_order, "field 'lnReorder'");
        target.lnReorder = finder.castView(view, R.id.ln_re_order, "field 'lnReorder'");
        view = finder.findRequiredView(source, R.id.ln_rate_order, "field 'lnRateOrder'");
        target.lnRateOrder = finder.castView(view, R.id.ln_rate_order, "field 'lnRateOrder'");
        view = finder.findRequiredView(source, R.id.ln_receipt, "field 'lnReceipt'");
        target.lnReceipt = finder.castView(view, R.id.ln_receipt, "field 'lnReceipt'");
    }

    @Override
    public void unbind(T target) {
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
