package com.dradavel.nearkart.companylanding;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * Assigns the three view fields of ReservationServiceActivity from their ids. Each id must exist
 * in activity_reservation_service, and unbind clears all three fields.
 */
public class ReservationServiceActivity$$ViewBinder<T extends ReservationServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.gd_slot, "field 'gdSlot'");
    target.gdSlot = finder.castView(view, R.id.gd_slot, "field 'gdSlot'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.gdSlot = null;
    target.btnNext = null;
  }
}
