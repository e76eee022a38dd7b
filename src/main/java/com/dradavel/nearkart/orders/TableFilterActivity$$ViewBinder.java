/*
 * Binds the four views of the table filter layout into TableFilterActivity's fields by id, casting
 * the grid and button to their field types, and unbind resets every field to null. The quoted
 * field names label ButterKnife's error when a required view is missing or has the wrong type.
 */
package com.dradavel.nearkart.orders;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class TableFilterActivity$$ViewBinder<T extends TableFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must provide root_view, toolbar, gd_list and btn_save; gd_list must be a GridView
   * for the cast to pass.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.gd_list, "field 'gdList'");
    target.gdList = finder.<GridView>castView(view, R.id.gd_list, "field 'gdList'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.<Button>castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * After this call the activity's view fields are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
    target.gdList = null;
    target.btnSave = null;
  }
}
