/*
 * Fills the six view fields of a beneficiary row holder from the row's layout, then clears them
 * again. bind finds each view by resource id under the source view, casts it to the field's type
 * and assigns it. unbind sets each of those fields back to null, so the holder stops referring to
 * the views. ButterKnife.bind in the holder's constructor locates this binder by its class name.
 */
package com.dradavel.nearkart.setting.charity.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.views.CircleImageView;

public class BeneficiaryListAdapter$ViewHolder$$ViewBinder<T extends BeneficiaryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from the layout, the finder throws with the
   * quoted field text in its message rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = (CircleImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_beneficiary_id, "field 'tvBeneficiaryId'");
    target.tvBeneficiaryId = (TextView) finder.castView(view, R.id.tv_beneficiary_id, "field 'tvBeneficiaryId'");
    view = finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tvMobileNo'");
    target.tvMobileNo = (TextView) finder.castView(view, R.id.tv_mobile_no, "field 'tvMobileNo'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
  }

  @Override public void unbind(T target) {
    target.lnMain = null;
    target.ivPicture = null;
    target.tvName = null;
    target.tvBeneficiaryId = null;
    target.tvMobileNo = null;
    target.tvAddress = null;
  }
}
