/*
 * Wires the booking screen's layout views into the activity's package-private fields, and clears
 * them again. bind looks up each id through the ButterKnife Finder in the given source.
 * findRequiredView fails with the quoted field description when an id is missing, and castView
 * converts the found view to the field's declared type. unbind sets the same fourteen fields back
 * to null. bind must run before any code touches these fields, which is why the activity calls
 * ButterKnife.bind right after setContentView.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class ServiceBookingActivity$$ViewBinder<T extends ServiceBookingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * rootView keeps the plain View type, so it alone skips castView. lvTableView is looked up
     * under the ln_table_view id, while lnTable uses ln_table.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rootView = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.ivPrevious = finder.castView(finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'"), R.id.iv_previous, "field 'ivPrevious'");
        target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'"), R.id.tv_date, "field 'tvDate'");
        target.ivNext = finder.castView(finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'"), R.id.iv_next, "field 'ivNext'");
        target.btnTableView = finder.castView(finder.findRequiredView(source, R.id.btn_table_view, "field 'btnTableView'"), R.id.btn_table_view, "field 'btnTableView'");
        target.btnListView = finder.castView(finder.findRequiredView(source, R.id.btn_list_view, "field 'btnListView'"), R.id.btn_list_view, "field 'btnListView'");
        target.lnList = finder.castView(finder.findRequiredView(source, R.id.ln_list, "field 'lnList'"), R.id.ln_list, "field 'lnList'");
        target.lnTable = finder.castView(finder.findRequiredView(source, R.id.ln_table, "field 'lnTable'"), R.id.ln_table, "field 'lnTable'");
        target.tvNoOrder = finder.castView(finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'"), R.id.tv_no_order, "field 'tvNoOrder'");
        target.lvTableView = finder.castView(finder.findRequiredView(source, R.id.ln_table_view, "field 'lvTableView'"), R.id.ln_table_view, "field 'lvTableView'");
        target.tvNoReservation = finder.castView(finder.findRequiredView(source, R.id.tv_no_reservation, "field 'tvNoReservation'"), R.id.tv_no_reservation, "field 'tvNoReservation'");
        target.tvFilterTables = finder.castView(finder.findRequiredView(source, R.id.tv_filter_tables, "field 'tvFilterTables'"), R.id.tv_filter_tables, "field 'tvFilterTables'");
        target.lvListView = finder.castView(finder.findRequiredView(source, R.id.lv_list_view, "field 'lvListView'"), R.id.lv_list_view, "field 'lvListView'");
    }

    /**
     * Nulling every field drops the view references when the binding ends, so any later use of
     * these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.rootView = null;
        target.mToolbar = null;
        target.ivPrevious = null;
        target.tvDate = null;
        target.ivNext = null;
        target.btnTableView = null;
        target.btnListView = null;
        target.lnList = null;
        target.lnTable = null;
        target.tvNoOrder = null;
        target.lvTableView = null;
        target.tvNoReservation = null;
        target.tvFilterTables = null;
        target.lvListView = null;
    }
}
