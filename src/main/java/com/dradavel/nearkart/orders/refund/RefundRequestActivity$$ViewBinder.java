/*
 * Connects a RefundRequestActivity to its inflated layout: bind looks up each of thirteen views by
 * resource id in the given source and stores it, cast to the field's declared type, in the
 * activity's package-visible fields, and unbind clears the same thirteen fields. Bind must run
 * after the layout is set and before any of those fields is read, and unbind leaves the target
 * holding no view references.
 */
package com.dradavel.nearkart.orders.refund;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

/**
 * T is bounded by RefundRequestActivity so the fields can be assigned directly, which requires
 * them to stay non-private and reachable from this class in the same package.
 */
public class RefundRequestActivity$$ViewBinder<T extends com.dradavel.nearkart.orders.refund.RefundRequestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted string names the
    // field in that error, so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = (LinearLayout) finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lvReasonsList'");
    target.lvReasonsList = (RecyclerView) finder.castView(view, R.id.lv_list, "field 'lvReasonsList'");
    view = finder.findRequiredView(source, R.id.ln_amount, "field 'lnAmount'");
    target.lnAmount = (LinearLayout) finder.castView(view, R.id.ln_amount, "field 'lnAmount'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = (EditText) finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.tv_status_title, "field 'tvStatusTitle'");
    target.tvStatusTitle = (TextView) finder.castView(view, R.id.tv_status_title, "field 'tvStatusTitle'");
    view = finder.findRequiredView(source, R.id.ln_status, "field 'lnStatus'");
    target.lnStatus = (LinearLayout) finder.castView(view, R.id.ln_status, "field 'lnStatus'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.ln_comments, "field 'lnComments'");
    target.lnComments = (LinearLayout) finder.castView(view, R.id.ln_comments, "field 'lnComments'");
    view = finder.findRequiredView(source, R.id.et_comments, "field 'etComments'");
    // The cast only needs the view to be a TextView or a subclass of it, so an EditText in the
    // layout also satisfies it.
    target.etComments = (TextView) finder.castView(view, R.id.et_comments, "field 'etComments'");
    view = finder.findRequiredView(source, R.id.tv_justification_title, "field 'tvJustificationTitle'");
    target.tvJustificationTitle = (TextView) finder.castView(view, R.id.tv_justification_title, "field 'tvJustificationTitle'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = (TextView) finder.castView(view, R.id.et_description, "field 'etDescription'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound; listeners the activity set on these views
    // stay attached to the views themselves.
    target.mToolbar = null;
    target.rootView = null;
    target.lvReasonsList = null;
    target.lnAmount = null;
    target.etAmount = null;
    target.tvStatusTitle = null;
    target.lnStatus = null;
    target.btnSubmit = null;
    target.btnCancel = null;
    target.lnComments = null;
    target.etComments = null;
    target.tvJustificationTitle = null;
    target.etDescription = null;
  }
}
