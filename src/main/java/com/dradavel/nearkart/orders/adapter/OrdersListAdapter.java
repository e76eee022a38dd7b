/*
 * Renders ApproverOrderDto orders as RecyclerView rows with order number, time, name, status
 * title, delivery type and notes. Each row's order-number badge, status text and border are
 * coloured by status. onBindViewHolder reads from the caller's list and sends two kinds of tap to
 * OrdersListener: a row tap to selectItem and an action-label tap to takeActions, each with the
 * position and the order found there. The action label is hidden for cancelled orders whose refund
 * flag is 0.
 */
package com.dradavel.nearkart.orders.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.dto.ApproverOrderDto;
import com.dradavel.nearkart.orders.listener.OrdersListener;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class OrdersListAdapter extends RecyclerView.Adapter<OrdersListAdapter.ViewHolder> {

    Context context;
    private ArrayList<ApproverOrderDto> dataList;
    private OrdersListener ordersListener;


    /**
     * dataList must be non-null, since its size is logged first. The list is stored by reference,
     * so the adapter reads whatever it holds at bind time.
     */
    public OrdersListAdapter(Context context, ArrayList<ApproverOrderDto> dataList, OrdersListener ordersListener) {
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.ordersListener = ordersListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            ApproverOrderDto approverOrderDto = dataList.get(position);


            holder.tvDate.setText("" + approverOrderDto.getOrderTime());
            holder.tvName.setText("" + approverOrderDto.getName());
            // The order number is prefixed with a hash, so order 42 shows as "#42".
            holder.tvOrderNo.setText("#" + approverOrderDto.getOrderNo());
            holder.tvStatus.setText("" + approverOrderDto.getStatusTitle());
            String deliveryType = approverOrderDto.getDeliveryType();
            // For table delivery the table number follows the delivery type after two spaces, so
            // type "Table" with table 5 gives "Table  5". Other codes show the type alone.
            if (approverOrderDto.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_TABLE) {
                deliveryType = deliveryType + "  " + approverOrderDto.getTableNo();
            }
            holder.tvDeliveryType.setText("" + deliveryType);

            // Null or whitespace-only notes set the note view to GONE, so it takes no space in the
            // row.
            if (approverOrderDto.getNotes() != null && approverOrderDto.getNotes().trim().length() > 0) {
                holder.tvNote.setVisibility(View.VISIBLE);
                holder.tvNote.setText("" + approverOrderDto.getNotes());
            } else {
                holder.tvNote.setVisibility(View.GONE);
            }

            // Actions are hidden only when the status is cancelled and getIsRefund is 0. A
            // cancelled order with any other refund value still shows them.
            if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CANCELLED && approverOrderDto.getIsRefund() == 0) {
                holder.tvActions.setVisibility(View.GONE);
                Log.e("status", "" + approverOrderDto.getStatusTitle());
                Log.e("refund", "" + approverOrderDto.getIsRefund());
            } else {
                holder.tvActions.setVisibility(View.VISIBLE);
            }

            // mutate gives this row's background its own drawable state, so the setStroke calls
            // below change only this row's border and not other rows sharing the same background
            // from the layout.
            holder.lnMain.getBackground().mutate();
            // Each of the four known statuses applies one colour to the badge filter, the status
            // text and a 2-pixel border. A status outside these four keeps whatever colours the
            // recycled row last had.
            if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_OPEN) {

                // SRC_ATOP paints the colour only over the badge drawable's existing opaque
                // pixels, keeping its shape.
                holder.tvOrderNo.getBackground().setColorFilter(context.getResources().getColor(R.color.negative_button_color), PorterDuff.Mode.SRC_ATOP);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.negative_button_color));

                // The cast requires the row background to be a GradientDrawable. Otherwise the
                // exception is caught below and the click listeners are not attached for this
                // bind.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.lnMain.getBackground();
                gradientDrawable.setStroke(2, context.getResources().getColor(R.color.negative_button_color));

            } else if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CHECKOUT) {

                holder.tvOrderNo.getBackground().setColorFilter(context.getResources().getColor(R.color.grey_700), PorterDuff.Mode.SRC_ATOP);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.grey_700));

                GradientDrawable gradientDrawable = (GradientDrawable) holder.lnMain.getBackground();
                gradientDrawable.setStroke(2, context.getResources().getColor(R.color.grey_700));

            } else if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CLOSED) {

                holder.tvOrderNo.getBackground().setColorFilter(context.getResources().getColor(R.color.md_light_green_500), PorterDuff.Mode.SRC_ATOP);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.md_light_green_500));

                GradientDrawable gradientDrawable = (GradientDrawable) holder.lnMain.getBackground();
                gradientDrawable.setStroke(2, context.getResources().getColor(R.color.md_light_green_500));

            } else if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CANCELLED) {

                holder.tvOrderNo.getBackground().setColorFilter(context.getResources().getColor(R.color.red_600), PorterDuff.Mode.SRC_ATOP);
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_600));

                GradientDrawable gradientDrawable = (GradientDrawable) holder.lnMain.getBackground();
                gradientDrawable.setStroke(2, context.getResources().getColor(R.color.red_600));

            }

            // Both listeners are replaced on every bind, and each fetches the order from dataList
            // at the position captured during that bind.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ApproverOrderDto approverOrderDto = dataList.get(position);
                    ordersListener.selectItem(position, approverOrderDto);
                }
            });

            holder.tvActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("actions ", "" + position);
                    ApproverOrderDto approverOrderDto = dataList.get(position);
                    ordersListener.takeActions(position, approverOrderDto);

                }
            });


        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failing row keeps parts of its previous
            // contents.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        @Bind(R.id.tv_order_no)
        TextView tvOrderNo;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_delivery_type)
        TextView tvDeliveryType;
        @Bind(R.id.tv_note)
        TextView tvNote;
        @Bind(R.id.tv_action)
        TextView tvActions;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
