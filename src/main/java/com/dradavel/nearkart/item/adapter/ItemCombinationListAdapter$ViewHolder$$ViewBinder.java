/*
 * Connects the views of one combination-list row to its holder's fields. bind finds eight views by
 * id in the row layout and casts each one to its field type. It fails when an id is missing or the
 * view's type differs. unbind nulls the same eight fields.
 */
package com.dradavel.nearkart.item.adapter;

import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.views.RoundCornersImageView;

/**
 * ButterKnife.bind on an ItemCombinationListAdapter.ViewHolder finds this class by its name.
 */
public class ItemCombinationListAdapter$ViewHolder$$ViewBinder<T extends ItemCombinationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The field-name text passed with each id is what an error reports when that view cannot
        // be found or cast.
        target.ivItemImage = (RoundCornersImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_item_image, "field 'ivItemImage'"), R.id.iv_item_image, "field 'ivItemImage'");
        target.tvItemTitle = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'"), R.id.tv_item_title, "field 'tvItemTitle'");
        target.tvSubItemTitles = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sub_item_titles, "field 'tvSubItemTitles'"), R.id.tv_sub_item_titles, "field 'tvSubItemTitles'");
        target.tvPrice = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
        target.tvQuantity = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_quantity, "field 'tvQuantity'"), R.id.tv_quantity, "field 'tvQuantity'");
        target.btnChange = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'"), R.id.btn_change, "field 'btnChange'");
        target.lnSelect = (CustomLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ln_select, "field 'lnSelect'"), R.id.ln_select, "field 'lnSelect'");
        target.cvType = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.cv_type, "field 'cvType'"), R.id.cv_type, "field 'cvType'");
    }

    /**
     * Keep this list in step with bind whenever a view field is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.ivItemImage = null;
        target.tvItemTitle = null;
        target.tvSubItemTitles = null;
        target.tvPrice = null;
        target.tvQuantity = null;
        target.btnChange = null;
        target.lnSelect = null;
        target.cvType = null;
    }
}
