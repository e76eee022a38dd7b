/*
 * Wires each row view of the extra-item list to its holder's fields and clears them again. bind
 * looks up thirteen views by resource id in the row layout and casts each one to the field's
 * declared type. unbind sets those same thirteen fields back to null, so the holder should not be
 * used for its views after it runs.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.views.RoundCornersImageView;

/**
 * ButterKnife.bind on an ExtraItemListAdapter.ViewHolder finds this class through its name, so the
 * name must keep matching the holder's nested class name.
 */
public class ExtraItemListAdapter$ViewHolder$$ViewBinder<T extends ExtraItemListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup is required. findRequiredView fails when the id is absent from the inflated
        // layout, and castView fails when the view found is not of the field's type. The quoted
        // field text is what those errors report, so any id added here must exist in the row
        // layout.
        target.ivItemImage = (RoundCornersImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_item_image, "field 'ivItemImage'"), R.id.iv_item_image, "field 'ivItemImage'");
        target.tvItemTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'"), R.id.tv_item_title, "field 'tvItemTitle'");
        target.tvCalories = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_calories, "field 'tvCalories'"), R.id.tv_calories, "field 'tvCalories'");
        target.lnCalories = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_calories, "field 'lnCalories'"), R.id.ln_calories, "field 'lnCalories'");
        target.tvPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.btnSelect = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'"), R.id.btn_select, "field 'btnSelect'");
        target.btnSelected = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_selected, "field 'btnSelected'"), R.id.btn_selected, "field 'btnSelected'");
        target.btnAdd = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'"), R.id.btn_add, "field 'btnAdd'");
        target.lnDecrease = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_decrease, "field 'lnDecrease'"), R.id.ln_decrease, "field 'lnDecrease'");
        target.etCount = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_count, "field 'etCount'"), R.id.et_count, "field 'etCount'");
        target.lnIncrease = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_increase, "field 'lnIncrease'"), R.id.ln_increase, "field 'lnIncrease'");
        target.lnAdd = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_add, "field 'lnAdd'"), R.id.ln_add, "field 'lnAdd'");
        target.tvUom = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_uom, "field 'tvUom'"), R.id.tv_uom, "field 'tvUom'");
    }

    /**
     * Clears exactly the fields that bind filled, so a new view field needs a line in both
     * methods.
     */
    @Override
    public void unbind(T target) {
        target.ivItemImage = null;
        target.tvItemTitle = null;
        target.tvCalories = null;
        target.lnCalories = null;
        target.tvPrice = null;
        target.btnSelect = null;
        target.btnSelected = null;
        target.btnAdd = null;
        target.lnDecrease = null;
        target.etCount = null;
        target.lnIncrease = null;
        target.lnAdd = null;
        target.tvUom = null;
    }
}
