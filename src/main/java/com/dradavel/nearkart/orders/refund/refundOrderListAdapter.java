/*
 * Lists refund requests in a RecyclerView, one row per entry of the list given to the constructor.
 * Rows are inflated from refund_list_item_tmpl, and each bind fills the reason, comments, a
 * reformatted date and the status, then makes the row open RefundRequestActivity for that order
 * and request. The adapter keeps the caller's list object, so its size and items are read afresh
 * at each count and bind.
 */
package com.dradavel.nearkart.orders.refund;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.refund.dto.RefundDto;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class refundOrderListAdapter extends RecyclerView.Adapter<refundOrderListAdapter.ViewHolder>{
    private ArrayList<RefundDto> dataList;
    Context context;
    /**
     * dataList.size() is called right away, so a null list fails here rather than at first layout.
     */
    public refundOrderListAdapter(Context context, ArrayList<RefundDto> dataList) {
        Log.e("ListSize", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // adds the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.refund_list_item_tmpl, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any failure while binding is only printed. The recycled row then keeps its earlier
        // status text and click listener.
        try {
            final RefundDto rowItem = dataList.get(position);
            holder.tvReason.setText(rowItem.getReasonName());
            holder.tvJustification.setText(rowItem.getRefundComments());
            // Converts the server date text to the app's display format. A date that is missing or
            // does not parse is shown as sent, and the status and click binding below still run.
            String timeStr = rowItem.getDateTime();
            try {
                timeStr = NearKartConstant.appDateTimeFormat.format(NearKartConstant.serverDateTimeFormat.parse(timeStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvDateTime.setText(timeStr);
            holder.tvStatus.setText(rowItem.getRefundStatus());
            // The listener holds this row's item, and a later bind of the same holder replaces it,
            // so a click opens the entry last bound to that row.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RefundRequestActivity.class);
                    intent.putExtra("orderNo", rowItem.getOrderNo());
                    // Sent as boolean true, not the item's int isInternal.
                    intent.putExtra("isInternal", true);
                    intent.putExtra("refundRequestId", rowItem.getRefundRequestId());
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //View Holder class which extends RecyclerView.ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnMain;
        TextView tvJustification;
        TextView tvDateTime;
        TextView tvReason;
        TextView tvStatus;
        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binder, which assigns these fields directly and so needs them
            // visible within the package.
            ButterKnife.bind(this, itemView);
        }
    }
}
