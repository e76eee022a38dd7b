/*
 * Looks up each required view of the message group screen by resource id and stores it in the
 * matching field of the activity, cast to that field's type. unbind clears the same fields so the
 * activity stops holding the views. bind must run before any of the fields are used. The quoted
 * field name passed with each lookup identifies which view is missing if a lookup fails.
 */
package com.dradavel.nearkart.messaging;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class MessageGroupActivity$$ViewBinder<T extends com.dradavel.nearkart.messaging.MessageGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // rootView is declared as a plain View, so no cast is applied.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.btn_open, "field 'btnOpen'");
    target.btnOpen = finder.castView(view, R.id.btn_open, "field 'btnOpen'");
    view = finder.findRequiredView(source, R.id.btn_closed, "field 'btnClosed'");
    target.btnClosed = finder.castView(view, R.id.btn_closed, "field 'btnClosed'");
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btnAll'");
    target.btnAll = finder.castView(view, R.id.btn_all, "field 'btnAll'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.btnOpen = null;
    target.btnClosed = null;
    target.btnAll = null;
    target.lvList = null;
  }
}
