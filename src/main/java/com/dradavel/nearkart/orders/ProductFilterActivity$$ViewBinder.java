/*
 * Binds four views from the activity's layout into ProductFilterActivity's fields by id, casting
 * each to the type the field expects, and unbind sets them all back to null. The quoted field name
 * is the label ButterKnife uses in its error if a required view is missing or has the wrong type.
 */
package com.dradavel.nearkart.orders;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class ProductFilterActivity$$ViewBinder<T extends ProductFilterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout must contain root_view, toolbar, lv_list and btn_save,
   * or binding fails before onCreate touches any of these fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.<RecyclerView>castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.<Button>castView(view, R.id.btn_save, "field 'btnSave'");
  }

  /**
   * Clearing the fields drops the activity's references to the view tree, so any later use of them
   * before binding again meets null.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
    target.lvList = null;
    target.btnSave = null;
  }
}
