/*
 * Wires each view field of a schedule row holder to its widget in the row layout, and clears those
 * fields again. bind looks up each view by resource id through the finder, which fails when the
 * view is absent, and then casts it to the field's declared type. The quoted string names the
 * field in any failure message. unbind sets the same seventeen fields to null. bind must run
 * before any code reads the fields, and the two lists must be kept in step whenever the row layout
 * or the holder's fields change.
 */
package com.dradavel.nearkart.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.views.RoundCornersImageView;

/**
 * Generic over T so the same binder also serves subclasses of the holder; it assigns the holder's
 * fields directly, which works because they are package-private and this class sits in the same
 * package.
 */
public class ScheduleListAdapter$ViewHolder$$ViewBinder<T extends ScheduleListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch View reference is reused for every lookup; each pair of calls finds the view and
    // then casts it, so a widget of the wrong type in the layout fails during binding rather than
    // at first use.
    View view;
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    target.lnMain = (LinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'ivNavigation'");
    target.ivNavigation = (ImageView) finder.castView(view, R.id.iv_navigation, "field 'ivNavigation'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.ln_host_status, "field 'lnHostStatus'");
    target.lnHostStatus = (LinearLayout) finder.castView(view, R.id.ln_host_status, "field 'lnHostStatus'");
    view = finder.findRequiredView(source, R.id.tv_host_status, "field 'tvHostStatus'");
    target.tvHostStatus = (TextView) finder.castView(view, R.id.tv_host_status, "field 'tvHostStatus'");
    view = finder.findRequiredView(source, R.id.tv_venue, "field 'tvVenue'");
    target.tvVenue = (TextView) finder.castView(view, R.id.tv_venue, "field 'tvVenue'");
    view = finder.findRequiredView(source, R.id.tv_date_and_status, "field 'tvDateandStatus'");
    target.tvDateandStatus = (TextView) finder.castView(view, R.id.tv_date_and_status, "field 'tvDateandStatus'");
    view = finder.findRequiredView(source, R.id.ln_table_status, "field 'lnTableStatus'");
    target.lnTableStatus = (LinearLayout) finder.castView(view, R.id.ln_table_status, "field 'lnTableStatus'");
    view = finder.findRequiredView(source, R.id.tv_table_status, "field 'tvTableStatus'");
    target.tvTableStatus = (TextView) finder.castView(view, R.id.tv_table_status, "field 'tvTableStatus'");
    view = finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat'");
    target.btnChat = (Button) finder.castView(view, R.id.btn_chat, "field 'btnChat'");
    view = finder.findRequiredView(source, R.id.btn_chat_business, "field 'btnChatBusiness'");
    target.btnChatBusiness = (Button) finder.castView(view, R.id.btn_chat_business, "field 'btnChatBusiness'");
    view = finder.findRequiredView(source, R.id.btn_chat_host, "field 'btnChatHost'");
    target.btnChatHost = (Button) finder.castView(view, R.id.btn_chat_host, "field 'btnChatHost'");
    view = finder.findRequiredView(source, R.id.btn_approve, "field 'btnApprove'");
    target.btnApprove = (Button) finder.castView(view, R.id.btn_approve, "field 'btnApprove'");
    view = finder.findRequiredView(source, R.id.btn_reject, "field 'btnReject'");
    target.btnReject = (Button) finder.castView(view, R.id.btn_reject, "field 'btnReject'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // The venue image field has the custom rounded-corner type, so the layout must declare that
    // class for this id or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_venue_image, "field 'ivVenueImage'");
    target.ivVenueImage = (RoundCornersImageView) finder.castView(view, R.id.iv_venue_image, "field 'ivVenueImage'");
    view = finder.findRequiredView(source, R.id.iv_profile_picture, "field 'ivProfilePicture'");
    target.ivProfilePicture = (ImageView) finder.castView(view, R.id.iv_profile_picture, "field 'ivProfilePicture'");
  }

  @Override
  public void unbind(T target) {
    // After this, any read of these fields on the holder yields null, so the holder no longer
    // refers to the row's views.
    target.lnMain = null;
    target.ivNavigation = null;
    target.tvDescription = null;
    target.lnHostStatus = null;
    target.tvHostStatus = null;
    target.tvVenue = null;
    target.tvDateandStatus = null;
    target.lnTableStatus = null;
    target.tvTableStatus = null;
    target.btnChat = null;
    target.btnChatBusiness = null;
    target.btnChatHost = null;
    target.btnApprove = null;
    target.btnReject = null;
    target.btnCancel = null;
    target.ivVenueImage = null;
    target.ivProfilePicture = null;
  }
}
