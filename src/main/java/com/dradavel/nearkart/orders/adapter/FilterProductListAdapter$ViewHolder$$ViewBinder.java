/*
 * Connects the four view fields of FilterProductListAdapter.ViewHolder to views in an inflated
 * row. bind looks each one up by id in source and casts it into the holder's field, and unbind
 * sets the same four fields back to null so the holder no longer holds the row's views.
 */
package com.dradavel.nearkart.orders.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class FilterProductListAdapter$ViewHolder$$ViewBinder<T extends FilterProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, quoting the field description, if source lacks the id. A layout
        // missing any of these ids therefore fails here rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
        target.lnMain = finder.castView(view, R.id.ln_main, "field 'lnMain'");
        view = finder.findRequiredView(source, R.id.iv_item_picture, "field 'ivItemPicture'");
        target.ivItemPicture = finder.castView(view, R.id.iv_item_picture, "field 'ivItemPicture'");
        view = finder.findRequiredView(source, R.id.tv_item_title, "field 'tvItemTitle'");
        target.tvItemTitle = finder.castView(view, R.id.tv_item_title, "field 'tvItemTitle'");
        view = finder.findRequiredView(source, R.id.iv_tick, "field 'ivTick'");
        target.ivTick = finder.castView(view, R.id.iv_tick, "field 'ivTick'");
    }

    @Override
    public void unbind(T target) {
        target.lnMain = null;
        target.ivItemPicture = null;
        target.tvItemTitle = null;
        target.ivTick = null;
    }
}
