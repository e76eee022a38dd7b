/*
 * Connects the views of the add-address layout to the fields of AddAddressActivity and releases
 * them again. bind looks up each id in the given source through ButterKnife's Finder, casts the
 * view to the field's declared type and assigns it. unbind sets the same seventeen fields back to
 * null. The target fields are package-private, so this class in the same package can write them
 * directly. bind has to run after the layout is inflated, because every lookup is required.
 */
package com.dradavel.nearkart.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The bound T lets any subclass of AddAddressActivity be bound with the same set of fields.
 */
public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the target field, so a lookup or cast failure can report
   * which field could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootView is typed View, so it takes the found view without going through castView.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView converts the found View to the field's type, so a view with this id but another
    // class fails here at bind time rather than later when it is used.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.ln_location, "field 'lnLocation'");
    target.lnLocation = finder.castView(view, R.id.ln_location, "field 'lnLocation'");
    view = finder.findRequiredView(source, R.id.et_address1, "field 'etAddress1'");
    target.etAddress1 = finder.castView(view, R.id.et_address1, "field 'etAddress1'");
    view = finder.findRequiredView(source, R.id.et_address2, "field 'etAddress2'");
    target.etAddress2 = finder.castView(view, R.id.et_address2, "field 'etAddress2'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tv_country, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.et_state, "field 'etState'");
    target.etState = finder.castView(view, R.id.et_state, "field 'etState'");
    view = finder.findRequiredView(source, R.id.et_city, "field 'etCity'");
    target.etCity = finder.castView(view, R.id.et_city, "field 'etCity'");
    view = finder.findRequiredView(source, R.id.et_pin, "field 'etPin'");
    target.etPin = finder.castView(view, R.id.et_pin, "field 'etPin'");
    view = finder.findRequiredView(source, R.id.et_land_mark, "field 'etLandMark'");
    target.etLandMark = finder.castView(view, R.id.et_land_mark, "field 'etLandMark'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode'");
    target.tvCountryCode = finder.castView(view, R.id.tv_country_code, "field 'tvCountryCode'");
    view = finder.findRequiredView(source, R.id.et_mobile_no, "field 'etMobileNo'");
    target.etMobileNo = finder.castView(view, R.id.et_mobile_no, "field 'etMobileNo'");
    // The radio group and its two buttons are bound separately; the activity listens on the group
    // and checks the individual buttons when prefilling.
    view = finder.findRequiredView(source, R.id.rg_address_type, "field 'rgAddressType'");
    target.rgAddressType = finder.castView(view, R.id.rg_address_type, "field 'rgAddressType'");
    view = finder.findRequiredView(source, R.id.rb_home, "field 'rbHome'");
    target.rbHome = finder.castView(view, R.id.rb_home, "field 'rbHome'");
    view = finder.findRequiredView(source, R.id.rb_work, "field 'rbWork'");
    target.rbWork = finder.castView(view, R.id.rb_work, "field 'rbWork'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * Clearing every field drops the activity's references to the view hierarchy; the fields must
   * not be used after this call until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
    target.lnLocation = null;
    target.etAddress1 = null;
    target.etAddress2 = null;
    target.tvCountry = null;
    target.etState = null;
    target.etCity = null;
    target.etPin = null;
    target.etLandMark = null;
    target.etName = null;
    target.tvCountryCode = null;
    target.etMobileNo = null;
    target.rgAddressType = null;
    target.rbHome = null;
    target.rbWork = null;
    target.btnSave = null;
  }
}
