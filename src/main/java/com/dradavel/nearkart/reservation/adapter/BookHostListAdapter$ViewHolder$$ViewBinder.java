/*
 * Fills a BookHostListAdapter row holder from its layout. bind finds four required views by
 * resource id and casts each to its field's type, including the CustomLinearLayout and the
 * CardView. unbind sets all four fields back to null.
 */
package com.dradavel.nearkart.reservation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;

public class BookHostListAdapter$ViewHolder$$ViewBinder<T extends BookHostListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivImage'");
    target.ivImage = (ImageView) finder.castView(view, R.id.iv_picture, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'");
    // The cast must match the layout: if ln_main is not a CustomLinearLayout, castView fails for
    // the field lnMain.
    target.lnMain = (CustomLinearLayout) finder.castView(view, R.id.ln_main, "field 'lnMain'");
    view = finder.findRequiredView(source, R.id.cv_main, "field 'cvMain'");
    target.cvMain = (CardView) finder.castView(view, R.id.cv_main, "field 'cvMain'");
  }

  @Override
  public void unbind(T target) {
    target.ivImage = null;
    target.tvName = null;
    target.lnMain = null;
    target.cvMain = null;
  }
}
