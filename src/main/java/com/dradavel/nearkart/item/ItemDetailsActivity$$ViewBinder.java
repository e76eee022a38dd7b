/*
 * Connects each view field of ItemDetailsActivity to its widget in the inflated layout, and later
 * clears those fields again. bind looks up every id through the Finder against the given source,
 * casts it to the field's declared type where needed and stores it on the target. unbind sets the
 * same fields back to null. Both methods cover the same fields in the same order, so a field added
 * to one must be added to the other.
 */
package com.dradavel.nearkart.item;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * Typed on the activity or a subclass of it. It writes straight into the activity's
 * package-private view fields, which only works because those fields are not private and this
 * class sits in the same package.
 */
public class ItemDetailsActivity$$ViewBinder<T extends com.dradavel.nearkart.item.ItemDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails with an exception naming the field when the
   * id is absent from source. castView fails the same way when the widget is not of the field's
   * type. A layout edit that drops or retypes one of these views therefore stops the activity at
   * bind time instead of leaving a null field. The quoted text passed with each id is only that
   * error description. Calls run top to bottom and stop at the first failure, which leaves all
   * later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rootView and scView are declared as plain View, so the found view is stored without
    // castView. The activity uses rootView as the anchor for its toast messages.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_description, "field 'tvItemDescription'");
    target.tvItemDescription = finder.castView(view, R.id.tv_item_description, "field 'tvItemDescription'");
    view = finder.findRequiredView(source, R.id.tv_calories, "field 'tvCalories'");
    target.tvCalories = finder.castView(view, R.id.tv_calories, "field 'tvCalories'");
    view = finder.findRequiredView(source, R.id.iv_nutrition_facts, "field 'ivNutritionFacts'");
    target.ivNutritionFacts = finder.castView(view, R.id.iv_nutrition_facts, "field 'ivNutritionFacts'");
    view = finder.findRequiredView(source, R.id.ln_price, "field 'lnPrice'");
    target.lnPrice = finder.castView(view, R.id.ln_price, "field 'lnPrice'");
    view = finder.findRequiredView(source, R.id.ln_original_price, "field 'lnOriginalPrice'");
    target.lnOriginalPrice = finder.castView(view, R.id.ln_original_price, "field 'lnOriginalPrice'");
    view = finder.findRequiredView(source, R.id.tv_offer, "field 'tvOffer'");
    target.tvOffer = finder.castView(view, R.id.tv_offer, "field 'tvOffer'");
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'");
    target.tvQuantity = finder.castView(view, R.id.tv_quantity, "field 'tvQuantity'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'");
    target.lnAdd = finder.castView(view, R.id.ln_add, "field 'lnAdd'");
    view = finder.findRequiredView(source, R.id.ln_decrease, "field 'lnDecrease'");
    target.lnDecrease = finder.castView(view, R.id.ln_decrease, "field 'lnDecrease'");
    view = finder.findRequiredView(source, R.id.et_count, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.et_count, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.ln_increase, "field 'lnIncrease'");
    target.lnIncrease = finder.castView(view, R.id.ln_increase, "field 'lnIncrease'");
    view = finder.findRequiredView(source, R.id.tv_uom, "field 'tvUom'");
    target.tvUom = finder.castView(view, R.id.tv_uom, "field 'tvUom'");
    view = finder.findRequiredView(source, R.id.ln_item_details, "field 'lnItemDetails'");
    target.lnItemDetails = finder.castView(view, R.id.ln_item_details, "field 'lnItemDetails'");
    view = finder.findRequiredView(source, R.id.tv_out_of_stock, "field 'tvOutOfStock'");
    target.tvOutOfStock = finder.castView(view, R.id.tv_out_of_stock, "field 'tvOutOfStock'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
    target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
    view = finder.findRequiredView(source, R.id.btn_selected, "field 'btnSelected'");
    target.btnSelected = finder.castView(view, R.id.btn_selected, "field 'btnSelected'");
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.tv_item_info, "field 'tvItemInfo'");
    target.tvItemInfo = finder.castView(view, R.id.tv_item_info, "field 'tvItemInfo'");
    view = finder.findRequiredView(source, R.id.ln_item_icon, "field 'lnItemIcon'");
    target.lnItemIcon = finder.castView(view, R.id.ln_item_icon, "field 'lnItemIcon'");
    view = finder.findRequiredView(source, R.id.iv_tile_icon1, "field 'ivTileIcon1'");
    target.ivTileIcon1 = finder.castView(view, R.id.iv_tile_icon1, "field 'ivTileIcon1'");
    view = finder.findRequiredView(source, R.id.iv_tile_icon2, "field 'ivTileIcon2'");
    target.ivTileIcon2 = finder.castView(view, R.id.iv_tile_icon2, "field 'ivTileIcon2'");
    view = finder.findRequiredView(source, R.id.iv_tile_icon3, "field 'ivTileIcon3'");
    target.ivTileIcon3 = finder.castView(view, R.id.iv_tile_icon3, "field 'ivTileIcon3'");
    view = finder.findRequiredView(source, R.id.iv_tile_icon4, "field 'ivTileIcon4'");
    target.ivTileIcon4 = finder.castView(view, R.id.iv_tile_icon4, "field 'ivTileIcon4'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.cv_special_instruction, "field 'cvSpecialInstruction'");
    target.cvSpecialInstruction = finder.castView(view, R.id.cv_special_instruction, "field 'cvSpecialInstruction'");
    // The id is plural while the field is tvSpecialInstruction. The description string follows the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.tv_special_instructions, "field 'tvSpecialInstruction'");
    target.tvSpecialInstruction = finder.castView(view, R.id.tv_special_instructions, "field 'tvSpecialInstruction'");
    // Bound to a field declared as TextView even though the id names an edit box. castView only
    // checks that the widget is a TextView, which any EditText is.
    view = finder.findRequiredView(source, R.id.et_special_instructions, "field 'etSpecialInstruction'");
    target.etSpecialInstruction = finder.castView(view, R.id.et_special_instructions, "field 'etSpecialInstruction'");
    view = finder.findRequiredView(source, R.id.cv_add_extra, "field 'cvAddExtra'");
    target.cvAddExtra = finder.castView(view, R.id.cv_add_extra, "field 'cvAddExtra'");
    view = finder.findRequiredView(source, R.id.ln_add_extra, "field 'lnAddExtra'");
    target.lnAddExtra = finder.castView(view, R.id.ln_add_extra, "field 'lnAddExtra'");
    view = finder.findRequiredView(source, R.id.tv_add_extra, "field 'tvAddExtra'");
    target.tvAddExtra = finder.castView(view, R.id.tv_add_extra, "field 'tvAddExtra'");
    view = finder.findRequiredView(source, R.id.ln_img_add, "field 'lnImgAdd'");
    target.lnImgAdd = finder.castView(view, R.id.ln_img_add, "field 'lnImgAdd'");
    view = finder.findRequiredView(source, R.id.ln_extra_item_list, "field 'lnExtraItemList'");
    target.lnExtraItemList = finder.castView(view, R.id.ln_extra_item_list, "field 'lnExtraItemList'");
    view = finder.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed'");
    target.btnProceed = finder.castView(view, R.id.btn_proceed, "field 'btnProceed'");
    // scView is the scroll area that the activity makes visible once a product reply has been
    // parsed.
    view = finder.findRequiredView(source, R.id.sc_view, "field 'scView'");
    target.scView = view;
    view = finder.findRequiredView(source, R.id.ln_sc_main, "field 'lnScMain'");
    target.lnScMain = finder.castView(view, R.id.ln_sc_main, "field 'lnScMain'");
    view = finder.findRequiredView(source, R.id.ln_sub, "field 'lnSub'");
    target.lnSub = finder.castView(view, R.id.ln_sub, "field 'lnSub'");
  }

  /**
   * Drops each view reference the activity holds, so it no longer points at widgets after
   * unbinding. Every field is null afterwards, so activity code that touches one of them after
   * this call would throw.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
    target.mViewFlipper = null;
    target.tvItemTitle = null;
    target.tvItemDescription = null;
    target.tvCalories = null;
    target.ivNutritionFacts = null;
    target.lnPrice = null;
    target.lnOriginalPrice = null;
    target.tvOffer = null;
    target.tvOriginalPrice = null;
    target.tvPrice = null;
    target.tvQuantity = null;
    target.btnAdd = null;
    target.lnAdd = null;
    target.lnDecrease = null;
    target.etCount = null;
    target.lnIncrease = null;
    target.tvUom = null;
    target.lnItemDetails = null;
    target.tvOutOfStock = null;
    target.btnSelect = null;
    target.btnSelected = null;
    target.lnFooter = null;
    target.tvItemInfo = null;
    target.lnItemIcon = null;
    target.ivTileIcon1 = null;
    target.ivTileIcon2 = null;
    target.ivTileIcon3 = null;
    target.ivTileIcon4 = null;
    target.lvList = null;
    target.cvSpecialInstruction = null;
    target.tvSpecialInstruction = null;
    target.etSpecialInstruction = null;
    target.cvAddExtra = null;
    target.lnAddExtra = null;
    target.tvAddExtra = null;
    target.lnImgAdd = null;
    target.lnExtraItemList = null;
    target.btnProceed = null;
    target.scView = null;
    target.lnScMain = null;
    target.lnSub = null;
  }
}
