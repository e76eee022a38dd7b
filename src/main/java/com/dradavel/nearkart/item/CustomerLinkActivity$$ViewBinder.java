/*
 * Binds the customer-link screen's views into the activity's fields and clears them again. bind
 * looks up each id in source through the finder, which fails with the quoted field name if a
 * required view is missing. castView converts each view to its field's type. unbind sets the same
 * twelve fields back to null so the activity no longer holds the views.
 */
package com.dradavel.nearkart.item;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * T is bounded by CustomerLinkActivity because the fields it writes are package-visible members of
 * that activity.
 */
public class CustomerLinkActivity$$ViewBinder<T extends CustomerLinkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // rootView is assigned as a plain View with no cast, unlike every other field here.
    target.rootView = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.lnMobileMain = finder.castView(finder.findRequiredView(source, R.id.ln_mobile_main, "field 'lnMobileMain'"), R.id.ln_mobile_main, "field 'lnMobileMain'");
    target.lnMobile = finder.castView(finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'"), R.id.ln_mobile, "field 'lnMobile'");
    target.tvCountryCode = finder.castView(finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'"), R.id.tv_country_code, "field 'tvCountryCode'");
    target.etMobileNo = finder.castView(finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'"), R.id.et_mobile_no, "field 'etMobileNo'");
    target.btnFind = finder.castView(finder.findRequiredView(source, R.id.btn_find, "field 'btnFind'"), R.id.btn_find, "field 'btnFind'");
    target.cvCustomer = finder.castView(finder.findRequiredView(source, R.id.cv_customer, "field 'cvCustomer'"), R.id.cv_customer, "field 'cvCustomer'");
    target.ivPicture = finder.castView(finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'"), R.id.iv_picture, "field 'ivPicture'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.btnChange = finder.castView(finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'"), R.id.btn_change, "field 'btnChange'");
    target.btnProceed = finder.castView(finder.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed'"), R.id.btn_proceed, "field 'btnProceed'");
  }

  /**
   * unbind must cover every field that bind assigned; a field added to bind but not here keeps its
   * view referenced.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
    target.lnMobileMain = null;
    target.lnMobile = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.btnFind = null;
    target.cvCustomer = null;
    target.ivPicture = null;
    target.tvName = null;
    target.btnChange = null;
    target.btnProceed = null;
  }
}
