/*
 * Looks up each widget of a SalesActivity by its resource id in the given source and stores it in
 * the matching field of the target, and unbind clears those same fields. bind has to run before
 * the activity touches any of these fields, because they start out null. SalesActivity triggers it
 * from onCreate right after setContentView, so the ids resolve against the activity_sales layout.
 * bind sets twenty-seven fields and unbind clears the same twenty-seven, so a field added to one
 * method must also be added to the other.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The binder writes the target's fields directly, so those fields in SalesActivity must stay
 * visible to this package and cannot be made private.
 */
public class SalesActivity$$ViewBinder<T extends SalesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks the id up in source and fails,
   * naming the quoted field, if the layout lacks it. castView then converts the view to the
   * field's declared type and fails with the same description on a type mismatch. A failure ends
   * the method, so later fields in the sequence stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // into castView.
    View view;
    view = finder.findRequiredView(source, R.id.ln_category_group, "field 'lnCategoryGroup'");
    target.lnCategoryGroup = finder.castView(view, R.id.ln_category_group, "field 'lnCategoryGroup'");
    view = finder.findRequiredView(source, R.id.hsv_category_main, "field 'hsvCategoryMain'");
    target.hsvCategoryMain = finder.castView(view, R.id.hsv_category_main, "field 'hsvCategoryMain'");
    view = finder.findRequiredView(source, R.id.tv_alt_category, "field 'tvAltCategory'");
    target.tvAltCategory = finder.castView(view, R.id.tv_alt_category, "field 'tvAltCategory'");
    view = finder.findRequiredView(source, R.id.ln_category_main, "field 'lnCategoryMain'");
    target.lnCategoryMain = finder.castView(view, R.id.ln_category_main, "field 'lnCategoryMain'");
    view = finder.findRequiredView(source, R.id.et_requirement, "field 'etRequirement'");
    target.etRequirement = finder.castView(view, R.id.et_requirement, "field 'etRequirement'");
    view = finder.findRequiredView(source, R.id.ln_requirement, "field 'lnRequirement'");
    target.lnRequirement = finder.castView(view, R.id.ln_requirement, "field 'lnRequirement'");
    view = finder.findRequiredView(source, R.id.tv_alt_requirement, "field 'tvAltRequirement'");
    target.tvAltRequirement = finder.castView(view, R.id.tv_alt_requirement, "field 'tvAltRequirement'");
    view = finder.findRequiredView(source, R.id.ln_sales1, "field 'lnSales1'");
    target.lnSales1 = finder.castView(view, R.id.ln_sales1, "field 'lnSales1'");
    view = finder.findRequiredView(source, R.id.tv_select_title, "field 'tvSelectTitle'");
    target.tvSelectTitle = finder.castView(view, R.id.tv_select_title, "field 'tvSelectTitle'");
    view = finder.findRequiredView(source, R.id.btn_select_product, "field 'btnSelectProduct'");
    target.btnSelectProduct = finder.castView(view, R.id.btn_select_product, "field 'btnSelectProduct'");
    view = finder.findRequiredView(source, R.id.ln_item, "field 'lnItem'");
    target.lnItem = finder.castView(view, R.id.ln_item, "field 'lnItem'");
    view = finder.findRequiredView(source, R.id.lv_item_list, "field 'lvItemList'");
    target.lvItemList = finder.castView(view, R.id.lv_item_list, "field 'lvItemList'");
    view = finder.findRequiredView(source, R.id.tv_sub_total, "field 'tvSubTotal'");
    target.tvSubTotal = finder.castView(view, R.id.tv_sub_total, "field 'tvSubTotal'");
    view = finder.findRequiredView(source, R.id.ln_total, "field 'lnTotal'");
    target.lnTotal = finder.castView(view, R.id.ln_total, "field 'lnTotal'");
    view = finder.findRequiredView(source, R.id.ln_sales2, "field 'lnSales2'");
    target.lnSales2 = finder.castView(view, R.id.ln_sales2, "field 'lnSales2'");
    view = finder.findRequiredView(source, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    target.tvAttachmentTitle = finder.castView(view, R.id.tv_attachment_title, "field 'tvAttachmentTitle'");
    // lnMain is the row that SalesActivity refills with attachment tiles, and hsvMain is the
    // scroller that row is placed in.
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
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
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
  }

  /**
   * Drops every view reference that bind set, so the target no longer holds the view hierarchy.
   * Any later use of these fields in SalesActivity will throw NullPointerException, so this must
   * only run once the activity is done with its views.
   */
  @Override public void unbind(T target) {
    target.lnCategoryGroup = null;
    target.hsvCategoryMain = null;
    target.tvAltCategory = null;
    target.lnCategoryMain = null;
    target.etRequirement = null;
    target.lnRequirement = null;
    target.tvAltRequirement = null;
    target.lnSales1 = null;
    target.tvSelectTitle = null;
    target.btnSelectProduct = null;
    target.lnItem = null;
    target.lvItemList = null;
    target.tvSubTotal = null;
    target.lnTotal = null;
    target.lnSales2 = null;
    target.tvAttachmentTitle = null;
    target.lnMain = null;
    target.hsvMain = null;
    target.lnAdd = null;
    target.tvSenderTitle = null;
    target.etSenderNote = null;
    target.lnSenderNote = null;
    target.tvAltSenderNote = null;
    target.lnSender = null;
    target.scMain = null;
    target.btnSubmit = null;
    target.rlMain = null;
  }
}
