/*
 * Fills the order screen's toolbar and three tab buttons from its layout by id, and clears them
 * again. OrderHomeActivity calls ButterKnife.bind after setContentView, which reaches bind here.
 * Each lookup fails when its id is missing or its widget has another type. unbind sets the four
 * fields back to null.
 */
package com.dradavel.nearkart.orders;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class OrderHomeActivity$$ViewBinder<T extends OrderHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = (View) finder.findRequiredView(source, R.id.btn_orders, "field 'btnOrders'");
        target.btnOrders = (Button) finder.castView(view, R.id.btn_orders, "field 'btnOrders'");
        view = (View) finder.findRequiredView(source, R.id.btn_bookings, "field 'btnBookings'");
        target.btnBookings = (Button) finder.castView(view, R.id.btn_bookings, "field 'btnBookings'");
        view = (View) finder.findRequiredView(source, R.id.btn_deliveries, "field 'btnDeliveries'");
        target.btnDeliveries = (Button) finder.castView(view, R.id.btn_deliveries, "field 'btnDeliveries'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.btnOrders = null;
        target.btnBookings = null;
        target.btnDeliveries = null;
    }
}
