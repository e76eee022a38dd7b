/*
 * Binds the four views TransactionFragment uses, from its inflated layout onto the fragment's
 * package-visible fields, and clears them again on unbind. bind() must run before the fragment
 * touches any of these fields; each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time, with the quoted field name in the message, rather than leaving a null.
 */
package com.dradavel.nearkart.setting.mywallet.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class TransactionFragment$$ViewBinder<T extends com.dradavel.nearkart.setting.mywallet.fragment.TransactionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tv_no_transactions, "field 'tvNoTransaction'");
    target.tvNoTransaction = (TextView) finder.castView(view, R.id.tv_no_transactions, "field 'tvNoTransaction'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (RecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.progressBar = null;
    target.tvNoTransaction = null;
    target.lvList = null;
  }
}
