/*
 * Connects three views in a CaloriesInformationActivity layout to the activity's fields and clears
 * them again. bind looks up each view by its id, casts it to the field's type and stores it on the
 * target; unbind sets the same three fields back to null.
 */
package com.dradavel.nearkart.item;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;

public class CaloriesInformationActivity$$ViewBinder<T extends com.dradavel.nearkart.item.CaloriesInformationActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field if the id is missing, and
    // castView fails the same way if the view is not of the expected type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_total_calories, "field 'tvTotalCalories'");
    target.tvTotalCalories = finder.<TextView>castView(view, R.id.tv_total_calories, "field 'tvTotalCalories'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.<CustomRecyclerView>castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity no longer holds on to views from its layout.
    target.mToolbar = null;
    target.tvTotalCalories = null;
    target.lvList = null;
  }
}
