/*
 * Connects MessageChatActivity's layout views to its fields and clears them again, as a
 * ButterKnife ViewBinder. Every view is required and looked up by id, so binding only works after
 * the activity's layout has been set.
 */
package com.dradavel.nearkart.messaging;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class MessageChatActivity$$ViewBinder<T extends MessageChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and the lookup fails if it is absent, with the quoted field name
   * used in the error; castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // rootView is a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.ln_conversation, "field 'lnConversation'");
    target.lnConversation = finder.castView(view, R.id.ln_conversation, "field 'lnConversation'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.s_switch, "field 'sSwitch'");
    target.sSwitch = finder.castView(view, R.id.s_switch, "field 'sSwitch'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lv_list, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
  }

  /**
   * Setting each field to null releases the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.rootView = null;
    target.lnConversation = null;
    target.tvStatus = null;
    target.sSwitch = null;
    target.lvList = null;
    target.etMessage = null;
    target.btnSend = null;
  }
}
