/*
 * Connects each view field of SupportActivity to its view in the inflated layout, and clears those
 * fields again. bind looks up each id through the Butter Knife Finder, casts the view to the
 * field's declared type and stores it directly in the activity's package-visible field. unbind
 * sets the same 22 fields back to null. The activity calls ButterKnife.bind(this) after
 * setContentView, which runs bind, so the layout must already contain every id listed here.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomHorizontalScrollView;
import com.dradavel.nearkart.customwidget.SegmentedGroup;

/**
 * The type bound T lets this binder serve SupportActivity or any subclass of it, because it only
 * touches fields declared on SupportActivity.
 */
public class SupportActivity$$ViewBinder<T extends com.dradavel.nearkart.companylanding.whatmate.SupportActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls is a required lookup. If an id is missing from source, findRequiredView
   * fails with the quoted field description in its message rather than leaving the field null.
   * castView fails the same way if the view is not of the field's type. With the one-argument
   * bind, source is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed with each id only appears in the failure message. It names the field so a
    // missing or wrongly typed view can be traced to its declaration.
    view = finder.findRequiredView(source, R.id.ln_category_group, "field 'lnCategoryGroup'");
    target.lnCategoryGroup = finder.castView(view, R.id.ln_category_group, "field 'lnCategoryGroup'");
    view = finder.findRequiredView(source, R.id.hsv_category_main, "field 'hsvCategoryMain'");
    target.hsvCategoryMain = finder.castView(view, R.id.hsv_category_main, "field 'hsvCategoryMain'");
    view = finder.findRequiredView(source, R.id.ln_category_main, "field 'lnCategoryMain'");
    target.lnCategoryMain = finder.castView(view, R.id.ln_category_main, "field 'lnCategoryMain'");
    view = finder.findRequiredView(source, R.id.et_incident, "field 'etIncident'");
    target.etIncident = finder.castView(view, R.id.et_incident, "field 'etIncident'");
    view = finder.findRequiredView(source, R.id.ln_incident, "field 'lnIncident'");
    target.lnIncident = finder.castView(view, R.id.ln_incident, "field 'lnIncident'");
    view = finder.findRequiredView(source, R.id.tv_alt_incident, "field 'tvAltIncident'");
    target.tvAltIncident = finder.castView(view, R.id.tv_alt_incident, "field 'tvAltIncident'");
    view = finder.findRequiredView(source, R.id.rb_low, "field 'rbLow'");
    target.rbLow = finder.castView(view, R.id.rb_low, "field 'rbLow'");
    view = finder.findRequiredView(source, R.id.rb_normal, "field 'rbNormal'");
    target.rbNormal = finder.castView(view, R.id.rb_normal, "field 'rbNormal'");
    view = finder.findRequiredView(source, R.id.rb_high, "field 'rbHigh'");
    target.rbHigh = finder.castView(view, R.id.rb_high, "field 'rbHigh'");
    view = finder.findRequiredView(source, R.id.rg_priority, "field 'rgPriority'");
    target.rgPriority = finder.castView(view, R.id.rg_priority, "field 'rgPriority'");
    view = finder.findRequiredView(source, R.id.tv_alt_priority, "field 'tvAltPriority'");
    target.tvAltPriority = finder.castView(view, R.id.tv_alt_priority, "field 'tvAltPriority'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    target.tvAttachmentTitle = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.tv_sender_title, "field 'tvSenderTitle'");
    target.tvSenderTitle = finder.castView(view, R.id.tv_sender_title, "field 'tvSenderTitle'");
    view = finder.findRequiredView(source, R.id.et_sender_note, "field 'etSenderNote'");
    target.etSenderNote = finder.castView(view, R.id.et_sender_note, "field 'etSenderNote'");
    view = finder.findRequiredView(source, R.id.ln_sender_note, "field 'lnSenderNote'");
    target.lnSenderNote = finder.castView(view, R.id.ln_sender_note, "field 'lnSenderNote'");
    view = finder.findRequiredView(source, R.id.tv_alt_sender_note, "field 'tvAltSenderNote'");
    target.tvAltSenderNote = finder.castView(view, R.id.tv_alt_sender_note, "field 'tvAltSenderNote'");
    view = finder.findRequiredView(source, R.id.ln_sender, "field 'lnSender'");
    target.lnSender = finder.castView(view, R.id.ln_sender, "field 'lnSender'");
    view = finder.findRequiredView(source, R.id.sc_main, "field 'scMain'");
    target.scMain = finder.castView(view, R.id.sc_main, "field 'scMain'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
  }

  /**
   * Clears the same 22 references that bind set, so the views are not kept reachable after unbind.
   * Any field added to bind needs a matching line here, or it keeps its view.
   */
  @Override public void unbind(T target) {
    target.lnCategoryGroup = null;
    target.hsvCategoryMain = null;
    target.lnCategoryMain = null;
    target.etIncident = null;
    target.lnIncident = null;
    target.tvAltIncident = null;
    target.rbLow = null;
    target.rbNormal = null;
    target.rbHigh = null;
    target.rgPriority = null;
    target.tvAltPriority = null;
    target.tvAttachmentTitle = null;
    target.lnMain = null;
    target.lnAdd = null;
    target.hsvMain = null;
    target.tvSenderTitle = null;
    target.etSenderNote = null;
    target.lnSenderNote = null;
    target.tvAltSenderNote = null;
    target.lnSender = null;
    target.scMain = null;
    target.btnSubmit = null;
  }
}
