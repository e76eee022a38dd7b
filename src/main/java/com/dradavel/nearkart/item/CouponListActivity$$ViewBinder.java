/*
 * Binds the five view fields of a CouponListActivity to views found by resource id in bind, and
 * sets the same five fields back to null in unbind. The two methods cover the same fields, so a
 * field added to one must also be added to the other.
 */
package com.dradavel.nearkart.item;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is not in the layout.
        // castView then narrows the found view to the field's declared type; rootView skips that
        // step because its field is a plain View.
        view = (View) finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = (View) view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.et_coupon, "field 'etCoupon'");
        target.etCoupon = (EditText) finder.castView(view, R.id.et_coupon, "field 'etCoupon'");
        view = (View) finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
        target.btnApply = (Button) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
        view = (View) finder.findRequiredView(source, R.id.lv_coupon_list, "field 'lvCouponList'");
        target.lvCouponList = (RecyclerView) finder.castView(view, R.id.lv_coupon_list, "field 'lvCouponList'");
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.mToolbar = null;
        target.etCoupon = null;
        target.btnApply = null;
        target.lvCouponList = null;
    }
}
