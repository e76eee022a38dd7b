/*
 * Connects the views of the company details layout to the package-private fields of
 * CompanyDetailsActivity. bind looks up each view by resource id in the source and assigns it,
 * casting to the field's declared type, and unbind sets every one of those fields back to null.
 * ButterKnife.bind in the activity's onCreate drives bind, so it must come after setContentView.
 * The description strings name the target field, so a missing or wrongly typed view is reported by
 * that field's name.
 */
package com.dradavel.nearkart.search;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The generic bound lets each cast below infer the exact field type of the activity from the
 * assignment target.
 */
public class CompanyDetailsActivity$$ViewBinder<T extends CompanyDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is stored into its field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView fails with the given description if the id is absent from the source, so
    // every listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // castView casts to the type the assignment needs, here Toolbar; a view of another type fails
    // with the same field description.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // rootView, vChat, vTalk, vLocation and vPayment are plain View fields, so they are assigned
    // directly without castView.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.wb_view, "field 'wbView'");
    target.wbView = finder.castView(view, R.id.wb_view, "field 'wbView'");
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
    view = finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'");
    target.ivCall = finder.castView(view, R.id.iv_call, "field 'ivCall'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'");
    target.ivLocation = finder.castView(view, R.id.iv_location, "field 'ivLocation'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.v_chat, "field 'vChat'");
    target.vChat = view;
    view = finder.findRequiredView(source, R.id.tv_chat, "field 'tvChat'");
    target.tvChat = finder.castView(view, R.id.tv_chat, "field 'tvChat'");
    view = finder.findRequiredView(source, R.id.ln_chat, "field 'lnChat'");
    target.lnChat = finder.castView(view, R.id.ln_chat, "field 'lnChat'");
    view = finder.findRequiredView(source, R.id.v_talk, "field 'vTalk'");
    target.vTalk = view;
    view = finder.findRequiredView(source, R.id.iv_talk, "field 'ivTalk'");
    target.ivTalk = finder.castView(view, R.id.iv_talk, "field 'ivTalk'");
    view = finder.findRequiredView(source, R.id.tv_talk, "field 'tvTalk'");
    target.tvTalk = finder.castView(view, R.id.tv_talk, "field 'tvTalk'");
    view = finder.findRequiredView(source, R.id.ln_talk, "field 'lnTalk'");
    target.lnTalk = finder.castView(view, R.id.ln_talk, "field 'lnTalk'");
    view = finder.findRequiredView(source, R.id.v_location, "field 'vLocation'");
    target.vLocation = view;
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.ln_location, "field 'lnLocation'");
    target.lnLocation = finder.castView(view, R.id.ln_location, "field 'lnLocation'");
    view = finder.findRequiredView(source, R.id.v_payment, "field 'vPayment'");
    target.vPayment = view;
    view = finder.findRequiredView(source, R.id.iv_payment, "field 'ivPayment'");
    target.ivPayment = finder.castView(view, R.id.iv_payment, "field 'ivPayment'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'tvPayment'");
    target.tvPayment = finder.castView(view, R.id.tv_payment, "field 'tvPayment'");
    view = finder.findRequiredView(source, R.id.ln_payment, "field 'lnPayment'");
    target.lnPayment = finder.castView(view, R.id.ln_payment, "field 'lnPayment'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity no longer holds references to the
   * view hierarchy.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.wbView = null;
    target.ivChat = null;
    target.ivCall = null;
    target.ivLocation = null;
    target.tvDistance = null;
    target.vChat = null;
    target.tvChat = null;
    target.lnChat = null;
    target.vTalk = null;
    target.ivTalk = null;
    target.tvTalk = null;
    target.lnTalk = null;
    target.vLocation = null;
    target.tvLocation = null;
    target.lnLocation = null;
    target.vPayment = null;
    target.ivPayment = null;
    target.tvPayment = null;
    target.lnPayment = null;
  }
}
