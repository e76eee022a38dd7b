/*
 * Shows a list of RefundDto entries as tappable reason rows. Each row displays the reason name and
 * is painted in the primary colour when its entry reports itself selected, white otherwise. A tap
 * forwards the row's position and entry to the RefundListener. The adapter never changes selection
 * itself, so the highlight moves only when the entries change and the rows are bound again.
 */
package com.dradavel.nearkart.orders.refund;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.refund.dto.RefundDto;
import com.dradavel.nearkart.orders.refund.listener.RefundListener;

import java.util.ArrayList;

public class RefundReasonListAdapter extends RecyclerView.Adapter<RefundReasonListAdapter.ViewHolder> {

    Context context;
    private ArrayList<RefundDto> dataList;
    private RefundListener refundListener;
    private int lastSelectedPosition;

    public RefundReasonListAdapter(Context context, ArrayList<RefundDto> dataList, RefundListener refundListener) {
        // Reads dataList at once, so a null list throws here. The list is kept by reference, so
        // later changes by the caller show up on the next rebind.
        Log.e("ListSize", dataList.size() + "");
        this.context = context;
        this.dataList = dataList;
        this.refundListener = refundListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvReason;
        LinearLayout lnMain;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reason_list_item_tmpl, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            final RefundDto rowItem = dataList.get(position);
            holder.tvReason.setText(rowItem.getReasonName());

            // Both branches set a colour because rows are recycled; without the white case, a
            // reused row could keep an old highlight.
            if (dataList.get(position).isReasonSelected()) {
                holder.lnMain.setBackgroundColor(context.getResources().getColor(R.color.primary));
            } else {
                holder.lnMain.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    refundListener.selectReason(position, rowItem);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
