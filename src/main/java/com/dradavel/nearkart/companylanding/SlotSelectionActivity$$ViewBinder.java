/*
 * Wires the slot-selection screen's views into that activity's fields. bind looks up each view by
 * resource id in the source, casts it to the field's widget type and stores it on the target, and
 * unbind clears the same eleven fields. The activity reads these fields only after
 * ButterKnife.bind(this) has run bind, which is why onCreate binds before touching any view.
 */
package com.dradavel.nearkart.companylanding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class SlotSelectionActivity$$ViewBinder<T extends com.dradavel.nearkart.companylanding.SlotSelectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the layout, and its
    // error names the quoted field; castView also names that field when the view has a different
    // type.
    view = finder.findRequiredView(source, R.id.gd_slot, "field 'gdSlot'");
    target.gdSlot = (GridView) finder.castView(view, R.id.gd_slot, "field 'gdSlot'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.btn_next_layout, "field 'btnNextLayout'");
    target.btnNextLayout = (LinearLayout) finder.castView(view, R.id.btn_next_layout, "field 'btnNextLayout'");
    view = finder.findRequiredView(source, R.id.btn_previous, "field 'btnPrevious'");
    target.btnPrevious = (LinearLayout) finder.castView(view, R.id.btn_previous, "field 'btnPrevious'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious'");
    target.ivPrevious = (ImageView) finder.castView(view, R.id.iv_previous, "field 'ivPrevious'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = (ImageView) finder.castView(view, R.id.iv_next, "field 'ivNext'");
    // These three legend entries are cast to TextView, so the layout must hold TextViews under
    // these ids or castView fails.
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'ivSelected'");
    target.ivSelected = (TextView) finder.castView(view, R.id.iv_selected, "field 'ivSelected'");
    view = finder.findRequiredView(source, R.id.iv_available, "field 'ivAvailable'");
    target.ivAvailable = (TextView) finder.castView(view, R.id.iv_available, "field 'ivAvailable'");
    view = finder.findRequiredView(source, R.id.iv_booked, "field 'ivBooked'");
    target.ivBooked = (TextView) finder.castView(view, R.id.iv_booked, "field 'ivBooked'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the target no longer holds views after unbind.
    target.gdSlot = null;
    target.btnNext = null;
    target.btnNextLayout = null;
    target.btnPrevious = null;
    target.rootView = null;
    target.ivPrevious = null;
    target.tvDate = null;
    target.ivNext = null;
    target.ivSelected = null;
    target.ivAvailable = null;
    target.ivBooked = null;
  }
}
