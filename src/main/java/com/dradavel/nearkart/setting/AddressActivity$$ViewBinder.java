/*
 * Fills an AddressActivity's six view fields from its layout and later clears them. bind looks up
 * each id through the Finder, which requires the view to be present, and casts it where the
 * field's type needs that. unbind sets the same six fields back to null so the activity stops
 * holding those views.
 */
package com.dradavel.nearkart.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class AddressActivity$$ViewBinder<T extends com.dradavel.nearkart.setting.AddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a text naming the target field, which the Finder uses to report a missing
   * view or a failed cast. The order of the lookups does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (View) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = (View) view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.ln_msg, "field 'lnMessage'");
    target.lnMessage = finder.castView(view, R.id.ln_msg, "field 'lnMessage'");
  }

  /**
   * Clears exactly the fields that bind assigned, so they are null again until the next bind.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mToolbar = null;
    target.rlMain = null;
    target.lvList = null;
    target.btnAdd = null;
    target.lnMessage = null;
  }
}
