/*
 * Wires the views of a cart screen's layout into fields of a CartActivity, then clears them again.
 * bind walks a fixed list of resource ids. It looks each view up in the given source through the
 * ButterKnife Finder, casts it to the declared type of the matching field and assigns it directly
 * on the target. unbind sets the same fields back to null in the same order. The only state is the
 * target's own fields, so bind must run after the layout holding these ids has been inflated.
 */
package com.dradavel.nearkart.item;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The type parameter lets the same binder fill any subclass of CartActivity. Because fields are
 * written directly as target.field, each bound field must be visible from this package, not
 * private.
 */
public class CartActivity$$ViewBinder<T extends com.dradavel.nearkart.item.CartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup below goes through findRequiredView, which throws an IllegalStateException naming
   * the field from its description string when the id is absent from source. One missing id
   * therefore stops binding partway: earlier fields stay set and later ones stay untouched.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // castView casts the found View to the type of mToolbar. If the layout declares a different
    // widget class under R.id.toolbar, the error names 'mToolbar' rather than being a bare
    // ClassCastException. The same find-then-cast pattern repeats on each line below except
    // rootView.
    target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    // rootView is assigned without castView, so the field takes the plain View returned by
    // findRequiredView. Declaring the field as a View subclass would need a castView wrapper here.
    target.rootView = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rlMain = finder.castView(finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
    target.tvNoItem = finder.castView(finder.findRequiredView(source, R.id.tv_no_item, "field 'tvNoItem'"), R.id.tv_no_item, "field 'tvNoItem'");
    target.lvItemList = finder.castView(finder.findRequiredView(source, R.id.lv_item_list, "field 'lvItemList'"), R.id.lv_item_list, "field 'lvItemList'");
    // The batch list container and the list inside it are bound separately, so code can show or
    // hide the container while still reaching the list.
    target.lnBatchItemList = finder.castView(finder.findRequiredView(source, R.id.ln_batch_item_list, "field 'lnBatchItemList'"), R.id.ln_batch_item_list, "field 'lnBatchItemList'");
    target.lvBatchItemList = finder.castView(finder.findRequiredView(source, R.id.lv_batch_item_list, "field 'lvBatchItemList'"), R.id.lv_batch_item_list, "field 'lvBatchItemList'");
    target.tvItemTotal = finder.castView(finder.findRequiredView(source, R.id.tv_item_total, "field 'tvItemTotal'"), R.id.tv_item_total, "field 'tvItemTotal'");
    // The discount views, from the outer container down to the text field and apply button, are
    // all required. A layout that drops any of them fails at bind rather than later, when the
    // activity touches the field.
    target.lnDiscount = finder.castView(finder.findRequiredView(source, R.id.ln_discount, "field 'lnDiscount'"), R.id.ln_discount, "field 'lnDiscount'");
    target.lnEditDiscount = finder.castView(finder.findRequiredView(source, R.id.ln_edit_discount, "field 'lnEditDiscount'"), R.id.ln_edit_discount, "field 'lnEditDiscount'");
    target.etDiscount = finder.castView(finder.findRequiredView(source, R.id.et_discount, "field 'etDiscount'"), R.id.et_discount, "field 'etDiscount'");
    target.btnApply = finder.castView(finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'"), R.id.btn_apply, "field 'btnApply'");
    target.tvAltDiscount = finder.castView(finder.findRequiredView(source, R.id.tv_alt_discount, "field 'tvAltDiscount'"), R.id.tv_alt_discount, "field 'tvAltDiscount'");
    target.lnTax = finder.castView(finder.findRequiredView(source, R.id.ln_tax, "field 'lnTax'"), R.id.ln_tax, "field 'lnTax'");
    target.tvTaxTitle = finder.castView(finder.findRequiredView(source, R.id.tv_tax_title, "field 'tvTaxTitle'"), R.id.tv_tax_title, "field 'tvTaxTitle'");
    target.tvTaxValue = finder.castView(finder.findRequiredView(source, R.id.tv_tax_value, "field 'tvTaxValue'"), R.id.tv_tax_value, "field 'tvTaxValue'");
    // The redeem block binds its containers (ln_redeem, ln_redeem_balance, ln_redeem_apply,
    // ln_redeem_value) alongside the widgets inside them, so each sub-area can be reached and
    // toggled on its own.
    target.lnRedeem = finder.castView(finder.findRequiredView(source, R.id.ln_redeem, "field 'lnRedeem'"), R.id.ln_redeem, "field 'lnRedeem'");
    target.lnRedeemBalance = finder.castView(finder.findRequiredView(source, R.id.ln_redeem_balance, "field 'lnRedeemBalance'"), R.id.ln_redeem_balance, "field 'lnRedeemBalance'");
    target.tvLoyaltyBalance = finder.castView(finder.findRequiredView(source, R.id.tv_loyalty_balance, "field 'tvLoyaltyBalance'"), R.id.tv_loyalty_balance, "field 'tvLoyaltyBalance'");
    target.btnRedeem = finder.castView(finder.findRequiredView(source, R.id.btn_redeem, "field 'btnRedeem'"), R.id.btn_redeem, "field 'btnRedeem'");
    target.btnCancel = finder.castView(finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'"), R.id.btn_cancel, "field 'btnCancel'");
    target.lnRedeemApply = finder.castView(finder.findRequiredView(source, R.id.ln_redeem_apply, "field 'lnRedeemApply'"), R.id.ln_redeem_apply, "field 'lnRedeemApply'");
    target.tvRedeemCurrency = finder.castView(finder.findRequiredView(source, R.id.tv_redeem_currency, "field 'tvRedeemCurrency'"), R.id.tv_redeem_currency, "field 'tvRedeemCurrency'");
    target.etRedeemAmount = finder.castView(finder.findRequiredView(source, R.id.et_redeem_amount, "field 'etRedeemAmount'"), R.id.et_redeem_amount, "field 'etRedeemAmount'");
    target.btnLoyaltyApply = finder.castView(finder.findRequiredView(source, R.id.btn_loyalty_apply, "field 'btnLoyaltyApply'"), R.id.btn_loyalty_apply, "field 'btnLoyaltyApply'");
    target.lnRedeemValue = finder.castView(finder.findRequiredView(source, R.id.ln_redeem_value, "field 'lnRedeemValue'"), R.id.ln_redeem_value, "field 'lnRedeemValue'");
    target.tvRedeemValue = finder.castView(finder.findRequiredView(source, R.id.tv_redeem_value, "field 'tvRedeemValue'"), R.id.tv_redeem_value, "field 'tvRedeemValue'");
    target.tvPayTotal = finder.castView(finder.findRequiredView(source, R.id.tv_pay_total, "field 'tvPayTotal'"), R.id.tv_pay_total, "field 'tvPayTotal'");
    target.ivCompanyLogo = finder.castView(finder.findRequiredView(source, R.id.iv_company_logo, "field 'ivCompanyLogo'"), R.id.iv_company_logo, "field 'ivCompanyLogo'");
    target.tvCompanyTitle = finder.castView(finder.findRequiredView(source, R.id.tv_company_title, "field 'tvCompanyTitle'"), R.id.tv_company_title, "field 'tvCompanyTitle'");
    target.tvBranchTitle = finder.castView(finder.findRequiredView(source, R.id.tv_branch_title, "field 'tvBranchTitle'"), R.id.tv_branch_title, "field 'tvBranchTitle'");
    // The delivery, table, address and hotel guest groups follow the same pattern: one container
    // view per group, then its children. Nothing here chooses which group shows; that is left to
    // the activity reading these fields.
    target.lnDelivery = finder.castView(finder.findRequiredView(source, R.id.ln_delivery, "field 'lnDelivery'"), R.id.ln_delivery, "field 'lnDelivery'");
    target.tvAltDeliveryTitle = finder.castView(finder.findRequiredView(source, R.id.tv_alt_delivery_title, "field 'tvAltDeliveryTitle'"), R.id.tv_alt_delivery_title, "field 'tvAltDeliveryTitle'");
    target.lnTable = finder.castView(finder.findRequiredView(source, R.id.ln_table, "field 'lnTable'"), R.id.ln_table, "field 'lnTable'");
    target.tvTableNoTitle = finder.castView(finder.findRequiredView(source, R.id.tv_table_no_title, "field 'tvTableNoTitle'"), R.id.tv_table_no_title, "field 'tvTableNoTitle'");
    target.etTableNo = finder.castView(finder.findRequiredView(source, R.id.et_table_no, "field 'etTableNo'"), R.id.et_table_no, "field 'etTableNo'");
    target.btnScan = finder.castView(finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan'"), R.id.btn_scan, "field 'btnScan'");
    target.lnDeliveryAddress = finder.castView(finder.findRequiredView(source, R.id.ln_delivery_address, "field 'lnDeliveryAddress'"), R.id.ln_delivery_address, "field 'lnDeliveryAddress'");
    target.btnCreate = finder.castView(finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate'"), R.id.btn_create, "field 'btnCreate'");
    target.btnSelect = finder.castView(finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'"), R.id.btn_select, "field 'btnSelect'");
    target.btnChange = finder.castView(finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'"), R.id.btn_change, "field 'btnChange'");
    target.tvDeliveryAddress = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_address, "field 'tvDeliveryAddress'"), R.id.tv_delivery_address, "field 'tvDeliveryAddress'");
    target.lnHotelGuest = finder.castView(finder.findRequiredView(source, R.id.ln_hotel_guest, "field 'lnHotelGuest'"), R.id.ln_hotel_guest, "field 'lnHotelGuest'");
    target.etRoomNo = finder.castView(finder.findRequiredView(source, R.id.et_room_no, "field 'etRoomNo'"), R.id.et_room_no, "field 'etRoomNo'");
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.btnLogin = finder.castView(finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'"), R.id.btn_login, "field 'btnLogin'");
    // The action buttons are bound here as fields only. This binder attaches no click listeners,
    // so any handling must be set up in the activity after bind returns.
    target.btnSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'"), R.id.btn_submit, "field 'btnSubmit'");
    target.btnOrderMore = finder.castView(finder.findRequiredView(source, R.id.btn_order_more, "field 'btnOrderMore'"), R.id.btn_order_more, "field 'btnOrderMore'");
    target.btnPay = finder.castView(finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'"), R.id.btn_pay, "field 'btnPay'");
    // Both ln_apply_coupon and ln_coupon_applied are bound at once, so both must exist in the
    // layout even when only one is meant to be visible.
    target.lnCoupon = finder.castView(finder.findRequiredView(source, R.id.ln_coupon, "field 'lnCoupon'"), R.id.ln_coupon, "field 'lnCoupon'");
    target.lnApplyCoupon = finder.castView(finder.findRequiredView(source, R.id.ln_apply_coupon, "field 'lnApplyCoupon'"), R.id.ln_apply_coupon, "field 'lnApplyCoupon'");
    target.lnCouponApplied = finder.castView(finder.findRequiredView(source, R.id.ln_coupon_applied, "field 'lnCouponApplied'"), R.id.ln_coupon_applied, "field 'lnCouponApplied'");
    target.tvCouponCode = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_code, "field 'tvCouponCode'"), R.id.tv_coupon_code, "field 'tvCouponCode'");
    target.btnRemoveCoupon = finder.castView(finder.findRequiredView(source, R.id.btn_remove_coupon, "field 'btnRemoveCoupon'"), R.id.btn_remove_coupon, "field 'btnRemoveCoupon'");
    target.tvCouponTotal = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_total, "field 'tvCouponTotal'"), R.id.tv_coupon_total, "field 'tvCouponTotal'");
    target.lnDeliveryCharges = finder.castView(finder.findRequiredView(source, R.id.ln_delivery_charges, "field 'lnDeliveryCharges'"), R.id.ln_delivery_charges, "field 'lnDeliveryCharges'");
    // The field name and the id differ here: tvDeliveryCharges is bound to
    // R.id.tv_delivery_charges_value, so renaming either side must keep this pairing. The
    // description string reports the field name, not the id.
    target.tvDeliveryCharges = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_charges_value, "field 'tvDeliveryCharges'"), R.id.tv_delivery_charges_value, "field 'tvDeliveryCharges'");
    target.lnCommunication = finder.castView(finder.findRequiredView(source, R.id.ln_communication, "field 'lnCommunication'"), R.id.ln_communication, "field 'lnCommunication'");
    target.ivCall = finder.castView(finder.findRequiredView(source, R.id.iv_call, "field 'ivCall'"), R.id.iv_call, "field 'ivCall'");
    target.ivLocation = finder.castView(finder.findRequiredView(source, R.id.iv_location, "field 'ivLocation'"), R.id.iv_location, "field 'ivLocation'");
    target.lnNotes = finder.castView(finder.findRequiredView(source, R.id.ln_notes, "field 'lnNotes'"), R.id.ln_notes, "field 'lnNotes'");
    target.etNotes = finder.castView(finder.findRequiredView(source, R.id.et_notes, "field 'etNotes'"), R.id.et_notes, "field 'etNotes'");
    // These are the last lookups. Since they run after all the others, a failure here means every
    // field above is already set on the target.
    target.lnDeliveryDate = finder.castView(finder.findRequiredView(source, R.id.ln_delivery_date, "field 'lnDeliveryDate'"), R.id.ln_delivery_date, "field 'lnDeliveryDate'");
    target.tvDeliveryDate = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_date, "field 'tvDeliveryDate'"), R.id.tv_delivery_date, "field 'tvDeliveryDate'");
  }

  /**
   * Drops the target's references to the views bound above by writing null into each field, in the
   * same order as bind. After this call, any access through these fields reads null, so it must
   * not run while handlers still use them.
   */
  @Override
  public void unbind(T target) {
    // No lookups happen in unbind, so it needs no source and cannot fail on a missing id. A field
    // added to bind must also be added to this list, or the target keeps holding that view.
    target.mToolbar = null;
    target.rootView = null;
    target.rlMain = null;
    target.tvNoItem = null;
    target.lvItemList = null;
    target.lnBatchItemList = null;
    target.lvBatchItemList = null;
    target.tvItemTotal = null;
    target.lnDiscount = null;
    target.lnEditDiscount = null;
    target.etDiscount = null;
    target.btnApply = null;
    target.tvAltDiscount = null;
    target.lnTax = null;
    target.tvTaxTitle = null;
    target.tvTaxValue = null;
    target.lnRedeem = null;
    target.lnRedeemBalance = null;
    target.tvLoyaltyBalance = null;
    target.btnRedeem = null;
    target.btnCancel = null;
    target.lnRedeemApply = null;
    target.tvRedeemCurrency = null;
    target.etRedeemAmount = null;
    target.btnLoyaltyApply = null;
    target.lnRedeemValue = null;
    target.tvRedeemValue = null;
    target.tvPayTotal = null;
    target.ivCompanyLogo = null;
    target.tvCompanyTitle = null;
    target.tvBranchTitle = null;
    target.lnDelivery = null;
    target.tvAltDeliveryTitle = null;
    target.lnTable = null;
    target.tvTableNoTitle = null;
    target.etTableNo = null;
    target.btnScan = null;
    target.lnDeliveryAddress = null;
    target.btnCreate = null;
    target.btnSelect = null;
    target.btnChange = null;
    target.tvDeliveryAddress = null;
    target.lnHotelGuest = null;
    target.etRoomNo = null;
    target.etName = null;
    target.btnLogin = null;
    target.btnSubmit = null;
    target.btnOrderMore = null;
    target.btnPay = null;
    target.lnCoupon = null;
    target.lnApplyCoupon = null;
    target.lnCouponApplied = null;
    target.tvCouponCode = null;
    target.btnRemoveCoupon = null;
    target.tvCouponTotal = null;
    target.lnDeliveryCharges = null;
    target.tvDeliveryCharges = null;
    target.lnCommunication = null;
    target.ivCall = null;
    target.ivLocation = null;
    target.lnNotes = null;
    target.etNotes = null;
    target.lnDeliveryDate = null;
    // This is the last of the cleared fields, matching the final assignment in bind.
    target.tvDeliveryDate = null;
  }
}
