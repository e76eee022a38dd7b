/*
 * Connects each view field of RequestPaymentActivity to its view in the inflated layout, and
 * releases those references again. bind looks up each view by resource id, casts it to the field's
 * declared type and assigns it to the target. unbind sets the same sixteen fields back to null.
 * bind has to run before the activity touches any of these fields, because until then they hold
 * null.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The type parameter lets one binder serve RequestPaymentActivity or any subclass of it, since it
 * only writes fields declared in that class.
 */
public class RequestPaymentActivity$$ViewBinder<T extends RequestPaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for every lookup; each found view is stored here first and then cast
    // into its field.
    View view;
    // Every lookup is required, so ButterKnife fails the bind with the quoted field description
    // when an id is missing from the layout, rather than leaving the field null. rootView is
    // declared as a plain View, so it is stored without a cast.
    view = (View) finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView checks the found view against the field's type, so a layout that puts another
    // widget class under this id fails here and names the field.
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.ln_mobile_main, "field 'lnMobileMain'");
    target.lnMobileMain = (LinearLayout) finder.castView(view, R.id.ln_mobile_main, "field 'lnMobileMain'");
    view = (View) finder.findRequiredView(source, R.id.ln_mobile, "field 'lnMobile'");
    target.lnMobile = (LinearLayout) finder.castView(view, R.id.ln_mobile, "field 'lnMobile'");
    view = (View) finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = (TextView) finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = (View) finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = (EditText) finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    view = (View) finder.findRequiredView(source, R.id.btn_find, "field 'btnFind'");
    target.btnFind = (Button) finder.castView(view, R.id.btn_find, "field 'btnFind'");
    view = (View) finder.findRequiredView(source, R.id.cv_customer, "field 'cvCustomer'");
    target.cvCustomer = (CardView) finder.castView(view, R.id.cv_customer, "field 'cvCustomer'");
    view = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = (ImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = (Button) finder.castView(view, R.id.btn_change, "field 'btnChange'");
    view = (View) finder.findRequiredView(source, R.id.ln_details, "field 'lnDetails'");
    target.lnDetails = (LinearLayout) finder.castView(view, R.id.ln_details, "field 'lnDetails'");
    view = (View) finder.findRequiredView(source, R.id.et_bill_no, "field 'etBillNo'");
    target.etBillNo = (EditText) finder.castView(view, R.id.et_bill_no, "field 'etBillNo'");
    view = (View) finder.findRequiredView(source, R.id.et_purpose, "field 'etPurpose'");
    target.etPurpose = (EditText) finder.castView(view, R.id.et_purpose, "field 'etPurpose'");
    view = (View) finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = (EditText) finder.castView(view, R.id.et_amount, "field 'etAmount'");
    // The id here is btn_submit, but the view lands in the field btnSave, so the activity reaches
    // the submit button through btnSave.
    view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'btnSave'");
    target.btnSave = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSave'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's hold on the view tree, so any access after unbind
    // sees null rather than stale views.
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
    target.lnDetails = null;
    target.etBillNo = null;
    target.etPurpose = null;
    target.etAmount = null;
    target.btnSave = null;
  }
}
