/*
 * Connects the six view fields of the wallet transaction history screen to views in its layout,
 * and drops those references again on unbind.
 */
package com.dradavel.nearkart.setting.mywallet;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class WalletTransactionHistory$$ViewBinder<T extends WalletTransactionHistory> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.tv_no_transactions, "field 'tvNoTransaction'");
    target.tvNoTransaction = finder.castView(view, R.id.tv_no_transactions, "field 'tvNoTransaction'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_status_group, "field 'lnStatusGroup'");
    target.lnStatusGroup = finder.castView(view, R.id.ln_status_group, "field 'lnStatusGroup'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.tvNoTransaction = null;
    target.lvList = null;
    target.hsvMain = null;
    target.lnStatusGroup = null;
  }
}
