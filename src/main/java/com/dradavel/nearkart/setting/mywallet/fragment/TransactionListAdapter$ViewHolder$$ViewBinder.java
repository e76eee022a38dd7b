/*
 * Binds the seven views of one transaction row from its inflated item layout onto a
 * TransactionListAdapter.ViewHolder; the holder's constructor calls this through ButterKnife.bind.
 * Each lookup is required and type-checked, so a row layout without one of these ids, or with a
 * view of another type, fails when the holder is created, naming the field, instead of leaving a
 * null for onBindViewHolder to hit. unbind drops all seven references.
 */
package com.dradavel.nearkart.setting.mywallet.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class TransactionListAdapter$ViewHolder$$ViewBinder<T extends com.dradavel.nearkart.setting.mywallet.fragment.TransactionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    // The cast target comes from the field type; for example, R.id.tv_status must be a TextView in
    // the row layout.
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.iv_company_logo, "field 'ivCompanyLogo'");
    target.ivCompanyLogo = (ImageView) finder.castView(view, R.id.iv_company_logo, "field 'ivCompanyLogo'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = (TextView) finder.castView(view, R.id.tv_order_amount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvSubTitle'");
    target.tvSubTitle = (TextView) finder.castView(view, R.id.tv_subtitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'");
    target.tvDateTime = (TextView) finder.castView(view, R.id.tv_date_time, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.lnMain = null;
    target.ivCompanyLogo = null;
    target.tvOrderAmount = null;
    target.tvSubTitle = null;
    target.tvStatus = null;
    target.tvDateTime = null;
    target.tvTitle = null;
  }
}
