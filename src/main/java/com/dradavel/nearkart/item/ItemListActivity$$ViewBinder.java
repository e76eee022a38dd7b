/*
 * Attaches thirty-three views from an ItemListActivity layout to the activity's fields and clears
 * the same fields again. bind walks the ids in a fixed order, looking each one up through the
 * finder and casting it to the field's declared type. unbind later sets every one of those fields
 * to null. Because every lookup is required, a missing id or a view of the wrong class throws at
 * that step. Fields bound before that step stay set and those after it stay null.
 */
package com.dradavel.nearkart.item;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.adapter.ExpandableHeightGridView;

public class ItemListActivity$$ViewBinder<T extends com.dradavel.nearkart.item.ItemListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder resolves each id against source; the quoted text only names the field in the error
   * raised when a lookup or cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The toolbar is bound first, so a layout without it fails before any other field is set.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // rootView is assigned without castView, so any view class under that id is accepted.
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.cv_smart_panel_title, "field 'cvSmartPanelTitle'");
    target.cvSmartPanelTitle = (CardView) finder.castView(view, R.id.cv_smart_panel_title, "field 'cvSmartPanelTitle'");
    // The plus and minus icons are bound as ImageView, so the layout must give those ids an
    // ImageView or a subclass of it.
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'ivPlus'");
    target.ivPlus = (ImageView) finder.castView(view, R.id.iv_plus, "field 'ivPlus'");
    view = finder.findRequiredView(source, R.id.iv_minus, "field 'ivMinus'");
    target.ivMinus = (ImageView) finder.castView(view, R.id.iv_minus, "field 'ivMinus'");
    view = finder.findRequiredView(source, R.id.cv_smart_panel, "field 'cvSmartPanel'");
    target.cvSmartPanel = (CardView) finder.castView(view, R.id.cv_smart_panel, "field 'cvSmartPanel'");
    // gdSmartPanel must be the project's ExpandableHeightGridView, not a plain GridView like
    // gdFilter, or the cast step fails.
    view = finder.findRequiredView(source, R.id.gd_smart_panel, "field 'gdSmartPanel'");
    target.gdSmartPanel = (ExpandableHeightGridView) finder.castView(view, R.id.gd_smart_panel, "field 'gdSmartPanel'");
    // SearchView here is the AndroidX appcompat class, so a layout that uses the platform
    // android.widget.SearchView would fail the cast.
    view = finder.findRequiredView(source, R.id.sv_search, "field 'svSearch'");
    target.svSearch = (SearchView) finder.castView(view, R.id.sv_search, "field 'svSearch'");
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'ivFilter'");
    target.ivFilter = (ImageView) finder.castView(view, R.id.iv_filter, "field 'ivFilter'");
    view = finder.findRequiredView(source, R.id.gd_filter, "field 'gdFilter'");
    target.gdFilter = (GridView) finder.castView(view, R.id.gd_filter, "field 'gdFilter'");
    view = finder.findRequiredView(source, R.id.ln_filter, "field 'lnFilter'");
    target.lnFilter = (LinearLayout) finder.castView(view, R.id.ln_filter, "field 'lnFilter'");
    // The three buttons are cast to android.widget.Button, which also accepts subclasses such as
    // AppCompatButton.
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = (Button) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset'");
    target.btnReset = (Button) finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    // Both lists are bound as plain RecyclerView, so any RecyclerView subclass in the layout is
    // accepted.
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = (RecyclerView) finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.lv_item_list, "field 'lvItemList'");
    target.lvItemList = (RecyclerView) finder.castView(view, R.id.lv_item_list, "field 'lvItemList'");
    // The footer containers from here on are cast to LinearLayout, which also matches subclasses
    // of it.
    view = finder.findRequiredView(source, R.id.ln_footer, "field 'lnFooter'");
    target.lnFooter = (LinearLayout) finder.castView(view, R.id.ln_footer, "field 'lnFooter'");
    view = finder.findRequiredView(source, R.id.ln_recent_item, "field 'lnRecentItem'");
    target.lnRecentItem = (LinearLayout) finder.castView(view, R.id.ln_recent_item, "field 'lnRecentItem'");
    view = finder.findRequiredView(source, R.id.tv_item_count, "field 'tvItemCount'");
    target.tvItemCount = (TextView) finder.castView(view, R.id.tv_item_count, "field 'tvItemCount'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.ln_footer_cart, "field 'lnFooterCart'");
    target.lnFooterCart = (LinearLayout) finder.castView(view, R.id.ln_footer_cart, "field 'lnFooterCart'");
    // ivNext sits between the two footer layouts in lookup order, so a missing next icon leaves
    // lnFooterNext and every later field null.
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = (ImageView) finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.ln_footer_next, "field 'lnFooterNext'");
    target.lnFooterNext = (LinearLayout) finder.castView(view, R.id.ln_footer_next, "field 'lnFooterNext'");
    view = finder.findRequiredView(source, R.id.tv_selection_text, "field 'tvSelectionText'");
    target.tvSelectionText = (TextView) finder.castView(view, R.id.tv_selection_text, "field 'tvSelectionText'");
    // The open-item container and its two TextViews are required lookups, like every other id
    // here.
    view = finder.findRequiredView(source, R.id.ln_open_item, "field 'lnOpenItem'");
    target.lnOpenItem = (LinearLayout) finder.castView(view, R.id.ln_open_item, "field 'lnOpenItem'");
    view = finder.findRequiredView(source, R.id.tv_open_item_count, "field 'tvOpenItemCount'");
    target.tvOpenItemCount = (TextView) finder.castView(view, R.id.tv_open_item_count, "field 'tvOpenItemCount'");
    view = finder.findRequiredView(source, R.id.tv_open_price, "field 'tvOpenPrice'");
    target.tvOpenPrice = (TextView) finder.castView(view, R.id.tv_open_price, "field 'tvOpenPrice'");
    // lnCalorieInfo and tvCalorieMsg are looked up one after the other, so the message view is
    // bound only once its container has been found and cast.
    view = finder.findRequiredView(source, R.id.ln_calorie_info, "field 'lnCalorieInfo'");
    target.lnCalorieInfo = (LinearLayout) finder.castView(view, R.id.ln_calorie_info, "field 'lnCalorieInfo'");
    view = finder.findRequiredView(source, R.id.tv_calorie_msg, "field 'tvCalorieMsg'");
    target.tvCalorieMsg = (TextView) finder.castView(view, R.id.tv_calorie_msg, "field 'tvCalorieMsg'");
    view = finder.findRequiredView(source, R.id.hsv_main, "field 'hsvMain'");
    target.hsvMain = (HorizontalScrollView) finder.castView(view, R.id.hsv_main, "field 'hsvMain'");
    // lnDeliveryGroup and lnAltDeliveryGroup are separate required ids, and both are cast to
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.ln_delivery_group, "field 'lnDeliveryGroup'");
    target.lnDeliveryGroup = (LinearLayout) finder.castView(view, R.id.ln_delivery_group, "field 'lnDeliveryGroup'");
    view = finder.findRequiredView(source, R.id.ln_alt_delivery_group, "field 'lnAltDeliveryGroup'");
    target.lnAltDeliveryGroup = (LinearLayout) finder.castView(view, R.id.ln_alt_delivery_group, "field 'lnAltDeliveryGroup'");
  }

  /**
   * Clears the fields in the same order bind set them, releasing the views while the activity
   * object may still be referenced.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.tvMessage = null;
    target.cvSmartPanelTitle = null;
    target.ivPlus = null;
    target.ivMinus = null;
    target.cvSmartPanel = null;
    target.gdSmartPanel = null;
    target.svSearch = null;
    target.ivFilter = null;
    target.gdFilter = null;
    target.lnFilter = null;
    target.btnCancel = null;
    target.btnApply = null;
    target.btnReset = null;
    target.lvList = null;
    target.lvItemList = null;
    target.lnFooter = null;
    target.lnRecentItem = null;
    target.tvItemCount = null;
    target.tvPrice = null;
    target.lnFooterCart = null;
    target.ivNext = null;
    target.lnFooterNext = null;
    target.tvSelectionText = null;
    target.lnOpenItem = null;
    target.tvOpenItemCount = null;
    target.tvOpenPrice = null;
    target.lnCalorieInfo = null;
    target.tvCalorieMsg = null;
    target.hsvMain = null;
    target.lnDeliveryGroup = null;
    target.lnAltDeliveryGroup = null;
  }
}
