/*
 * Connects the five view fields of a bookmark row holder to the views in the row's layout, and
 * clears them again. bind looks each view up by its resource id and casts it to the field's
 * declared type. unbind nulls the same fields.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BookmarkListAdapter$ViewHolder$$ViewBinder<T extends BookmarkListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls makes a required lookup by id and then casts the result to the field's
    // type. The quoted text names the field, so any failure can say which one it was.
    view = finder.findRequiredView(source, R.id.iv_company_logo, "field 'ivCompanyLogo'");
    target.ivCompanyLogo = finder.castView(view, R.id.iv_company_logo, "field 'ivCompanyLogo'");
    view = finder.findRequiredView(source, R.id.tv_company_title, "field 'tvCompanyTitle'");
    target.tvCompanyTitle = finder.castView(view, R.id.tv_company_title, "field 'tvCompanyTitle'");
    view = finder.findRequiredView(source, R.id.tv_branch_title, "field 'tvBranchTitle'");
    target.tvBranchTitle = finder.castView(view, R.id.tv_branch_title, "field 'tvBranchTitle'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
  }

  @Override public void unbind(T target) {
    // Clears the same five fields that bind set, so the holder no longer references the row's
    // views.
    target.ivCompanyLogo = null;
    target.tvCompanyTitle = null;
    target.tvBranchTitle = null;
    target.ivDelete = null;
    target.lnMain = null;
  }
}
