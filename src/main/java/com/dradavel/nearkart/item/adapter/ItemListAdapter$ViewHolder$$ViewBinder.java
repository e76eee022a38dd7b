/*
 * Fills every view field of ItemListAdapter.ViewHolder from a row view, and clears those fields
 * again. bind runs when the holder's constructor calls ButterKnife.bind, and it looks up each id
 * in the view passed as source. unbind, when called, sets the same fields back to null. The fields
 * have package access, so this class must stay in the holder's package to write them. Every lookup
 * is a required one, so the row layout must contain all listed ids, including ids for tile
 * variants a given row never shows; the adapter switches those variants on and off by visibility.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * The type parameter lets one binder serve ItemListAdapter.ViewHolder or any subclass of it.
 * ButterKnife finds this class by its name, which is the holder's binary name plus the
 * $$ViewBinder suffix, so renaming or moving either class breaks the lookup.
 */
public class ItemListAdapter$ViewHolder$$ViewBinder<T extends ItemListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how ids are resolved against source; for a holder bound from a View, source is
   * that row view. Lookups run from top to bottom, and the first missing or mistyped view throws,
   * so every field after it stays unset for that holder.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent from source and puts the quoted field
    // description in the message. castView then casts to the field's declared type, so a layout
    // change such as turning a TextView into a plain View fails here rather than later in
    // onBindViewHolder.
    target.lnMain = finder.castView((View) finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'"), R.id.ln_main, "field 'lnMain'");
    // lnType1, together with the divider bound last, is what the adapter shows for tile type 0 and
    // for any tile type it has no other branch for.
    target.lnType1 = finder.castView((View) finder.findRequiredView(source, R.id.ln_type1, "field 'lnType1'"), R.id.ln_type1, "field 'lnType1'");
    // The first item image, title, description, calories and price belong to that default tile.
    // The adapter loads the product logo or a placeholder into ivItemImage and writes the
    // two-decimal price into tvPrice.
    target.ivItemImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_image, "field 'ivItemImage'"), R.id.iv_item_image, "field 'ivItemImage'");
    target.tvItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'"), R.id.tv_item_title, "field 'tvItemTitle'");
    target.tvItemDescription = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_description, "field 'tvItemDescription'"), R.id.tv_item_description, "field 'tvItemDescription'");
    target.tvCalories = finder.castView((View) finder.findRequiredView(source, R.id.tv_calories, "field 'tvCalories'"), R.id.tv_calories, "field 'tvCalories'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    // btnAdd, lnAdd and the stepper parts lnDecrease, etCount and lnIncrease drive quantity for
    // the default tile. onBindViewHolder shows either btnAdd or lnAdd depending on the item's
    // selected flag, and etCount's input type follows the item's decimal support.
    target.btnAdd = finder.castView((View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'"), R.id.btn_add, "field 'btnAdd'");
    target.lnAdd = finder.castView((View) finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'"), R.id.ln_add, "field 'lnAdd'");
    target.lnDecrease = finder.castView((View) finder.findRequiredView(source, R.id.ln_decrease, "field 'lnDecrease'"), R.id.ln_decrease, "field 'lnDecrease'");
    target.etCount = finder.castView((View) finder.findRequiredView(source, R.id.et_count, "field 'etCount'"), R.id.et_count, "field 'etCount'");
    target.lnIncrease = finder.castView((View) finder.findRequiredView(source, R.id.ln_increase, "field 'lnIncrease'"), R.id.ln_increase, "field 'lnIncrease'");
    target.tvUom = finder.castView((View) finder.findRequiredView(source, R.id.tv_uom, "field 'tvUom'"), R.id.tv_uom, "field 'tvUom'");
    target.lnItemDetails = finder.castView((View) finder.findRequiredView(source, R.id.ln_item_details, "field 'lnItemDetails'"), R.id.ln_item_details, "field 'lnItemDetails'");
    target.tvOutOfStock = finder.castView((View) finder.findRequiredView(source, R.id.tv_out_of_stock, "field 'tvOutOfStock'"), R.id.tv_out_of_stock, "field 'tvOutOfStock'");
    // btnSelect and btnSelected take the place of the add controls when an item's minimum and
    // maximum quantity are equal, and the item's selected flag picks which of the two is visible.
    target.btnSelect = finder.castView((View) finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'"), R.id.btn_select, "field 'btnSelect'");
    target.btnSelected = finder.castView((View) finder.findRequiredView(source, R.id.btn_selected, "field 'btnSelected'"), R.id.btn_selected, "field 'btnSelected'");
    // The adapter makes tvAction and its numbered copies visible when isInternalEmployee is 1 and
    // selection is not hidden by the company. A click on any of them reports the row to the
    // listener's takeActions.
    target.tvAction = finder.castView((View) finder.findRequiredView(source, R.id.tv_action, "field 'tvAction'"), R.id.tv_action, "field 'tvAction'");
    // cvType is shown for tile types 1 and 3, together with lnType2 for type 1 or lnType4 for type
    // 3. The digits in these field names do not match tile type values; for instance cvType3 is
    // the card used for tile type 2.
    target.cvType = finder.castView((View) finder.findRequiredView(source, R.id.cv_type, "field 'cvType'"), R.id.cv_type, "field 'cvType'");
    target.lnType2 = finder.castView((View) finder.findRequiredView(source, R.id.ln_type2, "field 'lnType2'"), R.id.ln_type2, "field 'lnType2'");
    // The views ending in 2 carry the same title, description, calories and price text as the
    // default tile, plus an offer line. When the item's offer type is not 0, lnOriginalPrice2
    // shows the struck-through original price and tvOffer2 shows the off value.
    target.ivItemImage2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_image2, "field 'ivItemImage2'"), R.id.iv_item_image2, "field 'ivItemImage2'");
    target.tvItemTitle2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_title2, "field 'tvItemTitle2'"), R.id.tv_item_title2, "field 'tvItemTitle2'");
    target.tvItemDescription2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_description2, "field 'tvItemDescription2'"), R.id.tv_item_description2, "field 'tvItemDescription2'");
    target.tvCalories2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_calories2, "field 'tvCalories2'"), R.id.tv_calories2, "field 'tvCalories2'");
    target.lnPrice2 = finder.castView((View) finder.findRequiredView(source, R.id.ln_price2, "field 'lnPrice2'"), R.id.ln_price2, "field 'lnPrice2'");
    target.lnOriginalPrice2 = finder.castView((View) finder.findRequiredView(source, R.id.ln_original_price2, "field 'lnOriginalPrice2'"), R.id.ln_original_price2, "field 'lnOriginalPrice2'");
    target.tvOffer2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_offer2, "field 'tvOffer2'"), R.id.tv_offer2, "field 'tvOffer2'");
    target.tvOriginalPrice2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_original_price2, "field 'tvOriginalPrice2'"), R.id.tv_original_price2, "field 'tvOriginalPrice2'");
    target.tvPrice2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_price2, "field 'tvPrice2'"), R.id.tv_price2, "field 'tvPrice2'");
    target.tvOutOfStock2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_out_of_stock2, "field 'tvOutOfStock2'"), R.id.tv_out_of_stock2, "field 'tvOutOfStock2'");
    // btnSelect2, btnSelect3 with its wrapper lnSelect3, and btnSelect4 do not select the item:
    // their clicks open the item details. Their text is either the plain select label or the
    // quantity followed by the selected label.
    target.btnSelect2 = finder.castView((View) finder.findRequiredView(source, R.id.btn_select2, "field 'btnSelect2'"), R.id.btn_select2, "field 'btnSelect2'");
    target.tvAction2 = finder.castView((View) finder.findRequiredView(source, R.id.tv_action2, "field 'tvAction2'"), R.id.tv_action2, "field 'tvAction2'");
    // cvType3 has no description view of its own. Its width is set on every bind to half of the
    // adapter's imageHeight.
    target.cvType3 = finder.castView((View) finder.findRequiredView(source, R.id.cv_type3, "field 'cvType3'"), R.id.cv_type3, "field 'cvType3'");
    target.ivItemImage3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_image3, "field 'ivItemImage3'"), R.id.iv_item_image3, "field 'ivItemImage3'");
    target.tvItemTitle3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_title3, "field 'tvItemTitle3'"), R.id.tv_item_title3, "field 'tvItemTitle3'");
    target.tvCalories3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_calories3, "field 'tvCalories3'"), R.id.tv_calories3, "field 'tvCalories3'");
    target.lnPrice3 = finder.castView((View) finder.findRequiredView(source, R.id.ln_price3, "field 'lnPrice3'"), R.id.ln_price3, "field 'lnPrice3'");
    target.lnOriginalPrice3 = finder.castView((View) finder.findRequiredView(source, R.id.ln_original_price3, "field 'lnOriginalPrice3'"), R.id.ln_original_price3, "field 'lnOriginalPrice3'");
    target.tvOffer3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_offer3, "field 'tvOffer3'"), R.id.tv_offer3, "field 'tvOffer3'");
    target.tvOriginalPrice3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_original_price3, "field 'tvOriginalPrice3'"), R.id.tv_original_price3, "field 'tvOriginalPrice3'");
    target.tvPrice3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_price3, "field 'tvPrice3'"), R.id.tv_price3, "field 'tvPrice3'");
    target.tvOutOfStock3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_out_of_stock3, "field 'tvOutOfStock3'"), R.id.tv_out_of_stock3, "field 'tvOutOfStock3'");
    target.lnSelect3 = finder.castView((View) finder.findRequiredView(source, R.id.ln_select3, "field 'lnSelect3'"), R.id.ln_select3, "field 'lnSelect3'");
    target.btnSelect3 = finder.castView((View) finder.findRequiredView(source, R.id.btn_select3, "field 'btnSelect3'"), R.id.btn_select3, "field 'btnSelect3'");
    target.tvAction3 = finder.castView((View) finder.findRequiredView(source, R.id.tv_action3, "field 'tvAction3'"), R.id.tv_action3, "field 'tvAction3'");
    // There is no ivItemImage4; the pictures for the lnType4 group come from the banner slider
    // bound next.
    target.lnType4 = finder.castView((View) finder.findRequiredView(source, R.id.ln_type4, "field 'lnType4'"), R.id.ln_type4, "field 'lnType4'");
    // mViewFlipper is declared as SliderLayout, so the view with id view_flipper must be a
    // SliderLayout or a subclass of it. The adapter fills it with one slide per banner URL for
    // tile type 3 and empties it for every other row.
    target.mViewFlipper = finder.castView((View) finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'"), R.id.view_flipper, "field 'mViewFlipper'");
    target.tvItemTitle4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_title4, "field 'tvItemTitle4'"), R.id.tv_item_title4, "field 'tvItemTitle4'");
    target.tvItemDescription4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_description4, "field 'tvItemDescription4'"), R.id.tv_item_description4, "field 'tvItemDescription4'");
    target.tvCalories4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_calories4, "field 'tvCalories4'"), R.id.tv_calories4, "field 'tvCalories4'");
    target.lnPrice4 = finder.castView((View) finder.findRequiredView(source, R.id.ln_price4, "field 'lnPrice4'"), R.id.ln_price4, "field 'lnPrice4'");
    target.lnOriginalPrice4 = finder.castView((View) finder.findRequiredView(source, R.id.ln_original_price4, "field 'lnOriginalPrice4'"), R.id.ln_original_price4, "field 'lnOriginalPrice4'");
    target.tvOffer4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_offer4, "field 'tvOffer4'"), R.id.tv_offer4, "field 'tvOffer4'");
    target.tvOriginalPrice4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_original_price4, "field 'tvOriginalPrice4'"), R.id.tv_original_price4, "field 'tvOriginalPrice4'");
    target.tvPrice4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_price4, "field 'tvPrice4'"), R.id.tv_price4, "field 'tvPrice4'");
    target.tvOutOfStock4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_out_of_stock4, "field 'tvOutOfStock4'"), R.id.tv_out_of_stock4, "field 'tvOutOfStock4'");
    target.btnSelect4 = finder.castView((View) finder.findRequiredView(source, R.id.btn_select4, "field 'btnSelect4'"), R.id.btn_select4, "field 'btnSelect4'");
    target.tvAction4 = finder.castView((View) finder.findRequiredView(source, R.id.tv_action4, "field 'tvAction4'"), R.id.tv_action4, "field 'tvAction4'");
    // lnType5 is the sub-item tile. It repeats the add, stepper, select and selected controls of
    // the default tile under the suffix 5. The adapter sets both sets of controls in the same
    // bind, so whichever tile is visible shows the same state.
    target.lnType5 = finder.castView((View) finder.findRequiredView(source, R.id.ln_type5, "field 'lnType5'"), R.id.ln_type5, "field 'lnType5'");
    target.ivItemImage5 = finder.castView((View) finder.findRequiredView(source, R.id.iv_item_image5, "field 'ivItemImage5'"), R.id.iv_item_image5, "field 'ivItemImage5'");
    target.tvItemTitle5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_title5, "field 'tvItemTitle5'"), R.id.tv_item_title5, "field 'tvItemTitle5'");
    target.tvCalories5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_calories5, "field 'tvCalories5'"), R.id.tv_calories5, "field 'tvCalories5'");
    target.lnPrice5 = finder.castView((View) finder.findRequiredView(source, R.id.ln_price5, "field 'lnPrice5'"), R.id.ln_price5, "field 'lnPrice5'");
    target.lnOriginalPrice5 = finder.castView((View) finder.findRequiredView(source, R.id.ln_original_price5, "field 'lnOriginalPrice5'"), R.id.ln_original_price5, "field 'lnOriginalPrice5'");
    target.tvOffer5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_offer5, "field 'tvOffer5'"), R.id.tv_offer5, "field 'tvOffer5'");
    target.tvOriginalPrice5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_original_price5, "field 'tvOriginalPrice5'"), R.id.tv_original_price5, "field 'tvOriginalPrice5'");
    target.tvPrice5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_price5, "field 'tvPrice5'"), R.id.tv_price5, "field 'tvPrice5'");
    target.tvOutOfStock5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_out_of_stock5, "field 'tvOutOfStock5'"), R.id.tv_out_of_stock5, "field 'tvOutOfStock5'");
    target.tvAction5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_action5, "field 'tvAction5'"), R.id.tv_action5, "field 'tvAction5'");
    target.btnAdd5 = finder.castView((View) finder.findRequiredView(source, R.id.btn_add5, "field 'btnAdd5'"), R.id.btn_add5, "field 'btnAdd5'");
    target.lnAdd5 = finder.castView((View) finder.findRequiredView(source, R.id.ln_add5, "field 'lnAdd5'"), R.id.ln_add5, "field 'lnAdd5'");
    target.lnDecrease5 = finder.castView((View) finder.findRequiredView(source, R.id.ln_decrease5, "field 'lnDecrease5'"), R.id.ln_decrease5, "field 'lnDecrease5'");
    target.etCount5 = finder.castView((View) finder.findRequiredView(source, R.id.et_count5, "field 'etCount5'"), R.id.et_count5, "field 'etCount5'");
    target.lnIncrease5 = finder.castView((View) finder.findRequiredView(source, R.id.ln_increase5, "field 'lnIncrease5'"), R.id.ln_increase5, "field 'lnIncrease5'");
    target.btnSelect5 = finder.castView((View) finder.findRequiredView(source, R.id.btn_select5, "field 'btnSelect5'"), R.id.btn_select5, "field 'btnSelect5'");
    target.btnSelected5 = finder.castView((View) finder.findRequiredView(source, R.id.btn_selected5, "field 'btnSelected5'"), R.id.btn_selected5, "field 'btnSelected5'");
    target.tvUom5 = finder.castView((View) finder.findRequiredView(source, R.id.tv_uom5, "field 'tvUom5'"), R.id.tv_uom5, "field 'tvUom5'");
    // lvSubItemList is a RecyclerView nested inside the row. On each bind of a sub-item tile that
    // has groups, the adapter gives it a fresh vertical LinearLayoutManager and a new
    // SubItemParentGroupListAdapter.
    target.lvSubItemList = finder.castView((View) finder.findRequiredView(source, R.id.lv_sub_item_list, "field 'lvSubItemList'"), R.id.lv_sub_item_list, "field 'lvSubItemList'");
    // lnFooter, tvItemInfo, lnItemIcon and the five tile icons show product type text and up to
    // five icons. Type codes after the fifth get no icon, because only these five ImageView slots
    // exist.
    target.lnFooter = finder.castView((View) finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'"), R.id.ln_footer, "field 'lnFooter'");
    target.tvItemInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_item_info, "field 'tvItemInfo'"), R.id.tv_item_info, "field 'tvItemInfo'");
    target.lnItemIcon = finder.castView((View) finder.findRequiredView(source, R.id.ln_item_icon, "field 'lnItemIcon'"), R.id.ln_item_icon, "field 'lnItemIcon'");
    target.ivTileIcon1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_tile_icon1, "field 'ivTileIcon1'"), R.id.iv_tile_icon1, "field 'ivTileIcon1'");
    target.ivTileIcon2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_tile_icon2, "field 'ivTileIcon2'"), R.id.iv_tile_icon2, "field 'ivTileIcon2'");
    target.ivTileIcon3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_tile_icon3, "field 'ivTileIcon3'"), R.id.iv_tile_icon3, "field 'ivTileIcon3'");
    target.ivTileIcon4 = finder.castView((View) finder.findRequiredView(source, R.id.iv_tile_icon4, "field 'ivTileIcon4'"), R.id.iv_tile_icon4, "field 'ivTileIcon4'");
    target.ivTileIcon5 = finder.castView((View) finder.findRequiredView(source, R.id.iv_tile_icon5, "field 'ivTileIcon5'"), R.id.iv_tile_icon5, "field 'ivTileIcon5'");
    // The nutrition-facts icons appear when the company shows calories and the item's calorie text
    // is not "0". Tapping any calorie layout opens the calories information screen for that item.
    target.ivNutritionfacts = finder.castView((View) finder.findRequiredView(source, R.id.iv_nutrition_facts, "field 'ivNutritionfacts'"), R.id.iv_nutrition_facts, "field 'ivNutritionfacts'");
    target.ivNutritionfacts2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_nutrition_facts_2, "field 'ivNutritionfacts2'"), R.id.iv_nutrition_facts_2, "field 'ivNutritionfacts2'");
    target.ivNutritionfacts3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_nutrition_facts_3, "field 'ivNutritionfacts3'"), R.id.iv_nutrition_facts_3, "field 'ivNutritionfacts3'");
    target.ivNutritionfacts4 = finder.castView((View) finder.findRequiredView(source, R.id.iv_nutrition_facts_4, "field 'ivNutritionfacts4'"), R.id.iv_nutrition_facts_4, "field 'ivNutritionfacts4'");
    target.ivNutritionfacts5 = finder.castView((View) finder.findRequiredView(source, R.id.iv_nutrition_facts_5, "field 'ivNutritionfacts5'"), R.id.iv_nutrition_facts_5, "field 'ivNutritionfacts5'");
    // When calories are hidden or equal "0", the first two calorie layouts become GONE. Those with
    // suffixes 3 to 5 become INVISIBLE instead, so they keep their space in their tiles.
    target.lnCalorieLayout = finder.castView((View) finder.findRequiredView(source, R.id.ln_calorie_layout, "field 'lnCalorieLayout'"), R.id.ln_calorie_layout, "field 'lnCalorieLayout'");
    target.lnCalorieLayout2 = finder.castView((View) finder.findRequiredView(source, R.id.ln_calorie_layout_2, "field 'lnCalorieLayout2'"), R.id.ln_calorie_layout_2, "field 'lnCalorieLayout2'");
    target.lnCalorieLayout3 = finder.castView((View) finder.findRequiredView(source, R.id.ln_calorie_layout_3, "field 'lnCalorieLayout3'"), R.id.ln_calorie_layout_3, "field 'lnCalorieLayout3'");
    target.lnCalorieLayout4 = finder.castView((View) finder.findRequiredView(source, R.id.ln_calorie_layout_4, "field 'lnCalorieLayout4'"), R.id.ln_calorie_layout_4, "field 'lnCalorieLayout4'");
    target.lnCalorieLayout5 = finder.castView((View) finder.findRequiredView(source, R.id.ln_calorie_layout_5, "field 'lnCalorieLayout5'"), R.id.ln_calorie_layout_5, "field 'lnCalorieLayout5'");
    // The adapter sets click listeners on lnType1Header through lnType4Header, and each one opens
    // the item details for its row.
    target.lnType1Header = finder.castView((View) finder.findRequiredView(source, R.id.ln_type1_header, "field 'lnType1Header'"), R.id.ln_type1_header, "field 'lnType1Header'");
    target.lnType2Header = finder.castView((View) finder.findRequiredView(source, R.id.ln_type2_header, "field 'lnType2Header'"), R.id.ln_type2_header, "field 'lnType2Header'");
    target.lnType3Header = finder.castView((View) finder.findRequiredView(source, R.id.ln_type3_header, "field 'lnType3Header'"), R.id.ln_type3_header, "field 'lnType3Header'");
    target.lnType4Header = finder.castView((View) finder.findRequiredView(source, R.id.ln_type4_header, "field 'lnType4Header'"), R.id.ln_type4_header, "field 'lnType4Header'");
    target.lnType5Header = finder.castView((View) finder.findRequiredView(source, R.id.ln_type5_header, "field 'lnType5Header'"), R.id.ln_type5_header, "field 'lnType5Header'");
    // vDivider is assigned without castView because its field is declared as View, which is the
    // type findRequiredView already returns.
    target.vDivider = finder.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
  }

  /**
   * unbind clears the holder's fields, so they no longer point at the row's views. Any field added
   * to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    // Clearing follows the same order as bind. After unbind, onBindViewHolder would throw
    // NullPointerException on these fields, so data must not be bound into this holder again until
    // bind has run once more.
    target.lnMain = null;
    target.lnType1 = null;
    target.ivItemImage = null;
    target.tvItemTitle = null;
    target.tvItemDescription = null;
    target.tvCalories = null;
    target.tvPrice = null;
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
    target.tvAction = null;
    target.cvType = null;
    target.lnType2 = null;
    target.ivItemImage2 = null;
    target.tvItemTitle2 = null;
    target.tvItemDescription2 = null;
    target.tvCalories2 = null;
    target.lnPrice2 = null;
    target.lnOriginalPrice2 = null;
    target.tvOffer2 = null;
    target.tvOriginalPrice2 = null;
    target.tvPrice2 = null;
    target.tvOutOfStock2 = null;
    target.btnSelect2 = null;
    target.tvAction2 = null;
    target.cvType3 = null;
    target.ivItemImage3 = null;
    target.tvItemTitle3 = null;
    target.tvCalories3 = null;
    target.lnPrice3 = null;
    target.lnOriginalPrice3 = null;
    target.tvOffer3 = null;
    target.tvOriginalPrice3 = null;
    target.tvPrice3 = null;
    target.tvOutOfStock3 = null;
    target.lnSelect3 = null;
    target.btnSelect3 = null;
    target.tvAction3 = null;
    target.lnType4 = null;
    target.mViewFlipper = null;
    target.tvItemTitle4 = null;
    target.tvItemDescription4 = null;
    target.tvCalories4 = null;
    target.lnPrice4 = null;
    target.lnOriginalPrice4 = null;
    target.tvOffer4 = null;
    target.tvOriginalPrice4 = null;
    target.tvPrice4 = null;
    target.tvOutOfStock4 = null;
    target.btnSelect4 = null;
    target.tvAction4 = null;
    target.lnType5 = null;
    target.ivItemImage5 = null;
    target.tvItemTitle5 = null;
    target.tvCalories5 = null;
    target.lnPrice5 = null;
    target.lnOriginalPrice5 = null;
    target.tvOffer5 = null;
    target.tvOriginalPrice5 = null;
    target.tvPrice5 = null;
    target.tvOutOfStock5 = null;
    target.tvAction5 = null;
    target.btnAdd5 = null;
    target.lnAdd5 = null;
    target.lnDecrease5 = null;
    target.etCount5 = null;
    target.lnIncrease5 = null;
    target.btnSelect5 = null;
    target.btnSelected5 = null;
    target.tvUom5 = null;
    target.lvSubItemList = null;
    target.lnFooter = null;
    target.tvItemInfo = null;
    target.lnItemIcon = null;
    target.ivTileIcon1 = null;
    target.ivTileIcon2 = null;
    target.ivTileIcon3 = null;
    target.ivTileIcon4 = null;
    target.ivTileIcon5 = null;
    target.ivNutritionfacts = null;
    target.ivNutritionfacts2 = null;
    target.ivNutritionfacts3 = null;
    target.ivNutritionfacts4 = null;
    target.ivNutritionfacts5 = null;
    target.lnCalorieLayout = null;
    target.lnCalorieLayout2 = null;
    target.lnCalorieLayout3 = null;
    target.lnCalorieLayout4 = null;
    target.lnCalorieLayout5 = null;
    target.lnType1Header = null;
    target.lnType2Header = null;
    target.lnType3Header = null;
    target.lnType4Header = null;
    target.lnType5Header = null;
    target.vDivider = null;
  }
}
