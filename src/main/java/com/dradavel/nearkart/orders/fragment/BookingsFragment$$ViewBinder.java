/*
 * ButterKnife view binder for BookingsFragment. bind looks up each view the fragment uses by its
 * layout id and writes it into the matching package-private field, and unbind clears those same
 * fields again. The two methods must name the same set of fields, so a view added to one needs
 * adding to the other.
 */
package com.dradavel.nearkart.orders.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class BookingsFragment$$ViewBinder<T extends BookingsFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// rootView is declared as a plain View, so it is assigned without a castView step.
		view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
		target.rootView = view;
		view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
		view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
		target.ivPrevious = finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
		view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
		target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
		view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
		target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
		view = finder.findRequiredView(source, R.id.btn_table_view, "field 'btnTableView'");
		target.btnTableView = finder.castView(view, R.id.btn_table_view, "field 'btnTableView'");
		view = finder.findRequiredView(source, R.id.btn_list_view, "field 'btnListView'");
		target.btnListView = finder.castView(view, R.id.btn_list_view, "field 'btnListView'");
		view = finder.findRequiredView(source, R.id.ln_list, "field 'lnList'");
		target.lnList = finder.castView(view, R.id.ln_list, "field 'lnList'");
		view = finder.findRequiredView(source, R.id.ln_table, "field 'lnTable'");
		target.lnTable = finder.castView(view, R.id.ln_table, "field 'lnTable'");
		view = finder.findRequiredView(source, R.id.tv_no_order, "field 'tvNoOrder'");
		target.tvNoOrder = finder.castView(view, R.id.tv_no_order, "field 'tvNoOrder'");
		view = finder.findRequiredView(source, R.id.ln_table_view, "field 'lvTableView'");
		target.lvTableView = finder.castView(view, R.id.ln_table_view, "field 'lvTableView'");
		view = finder.findRequiredView(source, R.id.tv_no_reservation, "field 'tvNoReservation'");
		target.tvNoReservation = finder.castView(view, R.id.tv_no_reservation, "field 'tvNoReservation'");
		view = finder.findRequiredView(source, R.id.tv_filter_tables, "field 'tvFilterTables'");
		target.tvFilterTables = finder.castView(view, R.id.tv_filter_tables, "field 'tvFilterTables'");
		view = finder.findRequiredView(source, R.id.lv_list_view, "field 'lvListView'");
		target.lvListView = finder.castView(view, R.id.lv_list_view, "field 'lvListView'");
	}

	/**
	 * Nulls every field bound above so the fragment no longer refers to those views. After this,
	 * showProgressBar and dismissProgressBar see a null progressBar and do nothing.
	 */
	@Override public void unbind(T target) {
		target.rootView = null;
		target.progressBar = null;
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
