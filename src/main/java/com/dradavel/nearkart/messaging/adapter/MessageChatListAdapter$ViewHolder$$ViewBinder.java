/*
 * Binds the four views of one chat row into a MessageChatListAdapter.ViewHolder and clears them
 * again, so `bind` must fill the holder's fields before the adapter reads them, and `unbind` drops
 * every reference it set.
 */
package com.dradavel.nearkart.messaging.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;

public class MessageChatListAdapter$ViewHolder$$ViewBinder<T extends MessageChatListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public MessageChatListAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // `findRequiredView` fails when the id is absent from the row, and `castView` checks the
        // view's type, so after `bind` each field is non-null and correctly typed. The quoted
        // string names the field in that failure.
        target.lnMain = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ln_main, "field 'lnMain'"), R.id.ln_main, "field 'lnMain'");
        target.tvName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvMessage = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
        target.tvDateTime = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'"), R.id.tv_date_time, "field 'tvDateTime'");
    }

    @Override
    public void unbind(T target) {
        // `unbind` nulls exactly the four fields that `bind` assigns, so the holder no longer
        // keeps the row's views reachable.
        target.lnMain = null;
        target.tvName = null;
        target.tvMessage = null;
        target.tvDateTime = null;
    }
}
