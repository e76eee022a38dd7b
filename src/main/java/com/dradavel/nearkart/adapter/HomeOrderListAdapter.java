/*
 * Lists a customer's orders in a RecyclerView, one row per OrderDto, showing branch logo, order
 * number and date, item details, status, amount, loyalty points and beneficiary details.
 * onCreateViewHolder inflates a row and its ViewHolder binds the views through ButterKnife;
 * onBindViewHolder then fills the row from dataList and attaches click handlers. Each handler
 * reads the order at the row's bound position and passes it to one of six OrderListener callbacks:
 * details, receipt, menu, rating, repeat order or beneficiary.
 */
package com.dradavel.nearkart.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.dto.OrderDto;
import com.dradavel.nearkart.setting.listener.OrderListener;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

public class HomeOrderListAdapter extends RecyclerView.Adapter<HomeOrderListAdapter.ViewHolder> {

    Context context;
    private ArrayList<OrderDto> dataList;
    private OrderListener orderListener;

    public HomeOrderListAdapter(Context context, ArrayList<OrderDto> dataList, OrderListener orderListener) {

        // The size is read before any field is set, so a null list throws here when the adapter is
        // built.
        android.util.Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.orderListener = orderListener;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_order_list_item_tmpl, parent, false);

        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Any exception during binding is printed and swallowed. The row then keeps whatever was
        // set before the failure.
        try {

            OrderDto dto = dataList.get(position);
            holder.tvCompanyTitle.setText("" + dto.getBranchName());
            // The order line is the order number, a space, then the order date and time formatted
            // with the shared pattern; a null date throws into the outer catch.
            holder.tvOrder.setText(dto.getOrderNo() + " " + NearKartConstant.appDateTimeFormat_no_yyyy.format(
                    dto.getOrderDateTime().getTime()));

            if (dto.getBranchLogo() != null && dto.getBranchLogo().trim().length() > 0) {

                String url = NearKartConstant.SERVER_STORAGE_PATH + dto.getBranchLogo();
                Log.e("url", "" + url);
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no)
                        .error(R.drawable.no).into(holder.ivLogo);

            } else {
                // Cancels any earlier Picasso load into this recycled view before the placeholder
                // is set, so a late request for a previous order cannot replace it.
                Picasso.with(context).cancelRequest(holder.ivLogo);
                holder.ivLogo.setImageResource(R.drawable.no);
            }

            holder.tvItemDetails.setText("" + dto.getItemDetails());
            holder.tvStatus.setText("" + dto.getStatus());
            // Amount starts as the raw net amount, or "" when it is null; the parse then rewrites
            // it to two decimals, so "12.5" shows as "12.50", while null or non-numeric text such
            // as "abc" throws, is caught, and the fallback stays.
            String amount = dto.getNetAmount() == null ? "" : dto.getNetAmount();
            try {
                amount = String.format("%.2f",
                        Double.parseDouble(dto.getNetAmount()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvAmount.setText(dto.getCurrencyTitle() + " " + amount);

            // Shown only when total points are non-blank; with total "120" and earned "10" the
            // text is the loyalty_credit string, " 120", then " (+10 " plus the points string and
            // ")".
            if (dto.getTotalLoyaltyPoints() != null && dto.getTotalLoyaltyPoints().trim().length() > 0) {
                holder.tvLoyalty.setVisibility(View.VISIBLE);
                String loyalty = context.getResources().getString(R.string.loyalty_credit) + " " + dto.getTotalLoyaltyPoints();
                if (dto.getEarnedLoyaltyPoints() != null && dto.getEarnedLoyaltyPoints().trim().length() > 0) {
                    loyalty = loyalty + " (+" + dto.getEarnedLoyaltyPoints() + " " + context.getResources().getString(R.string.points) + ")";

                }
                holder.tvLoyalty.setText(loyalty);
            } else {
                // INVISIBLE rather than GONE keeps the line's space in the row when there are no
                // points.
                holder.tvLoyalty.setVisibility(View.INVISIBLE);
            }

            if (dto.getBeneficiaryDetails() != null && dto.getBeneficiaryDetails().trim().length() > 0) {
                holder.tvBeneficiaryDetails.setText(dto.getBeneficiaryDetails());
                holder.tvBeneficiaryDetails.setVisibility(View.VISIBLE);
            } else {
                // The earlier text stays in the view, only hidden; it shows again after a later
                // bind sets new text.
                holder.tvBeneficiaryDetails.setVisibility(View.INVISIBLE);
            }

            Log.e("wwww", "orderNo : " + dto.getTotalLoyaltyPoints());
            Log.e("wwww", "time : " + dto.getEarnedLoyaltyPoints());
            // Receipt and rating actions appear only for orders whose status equals "Closed"
            // ignoring case, and rating also needs isFeedback 0. Both branches set both
            // visibilities because a recycled holder would otherwise keep the buttons of the order
            // it showed before.
            if (dto.getStatus().equalsIgnoreCase("Closed")) {

                holder.lnReceipt.setVisibility(View.VISIBLE);

                if (dto.getIsFeedback() == 0) {
                    holder.lnRateOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.lnRateOrder.setVisibility(View.GONE);
                }
            } else {
                holder.lnRateOrder.setVisibility(View.GONE);
                holder.lnReceipt.setVisibility(View.GONE);
            }


            // Status ids 1 to 4 each pick a color; any other id sets none, so a recycled row keeps
            // the status color of its previous order.
            if (dto.getStatusId() == 1) {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.negative_button_color));
            } else if (dto.getStatusId() == 2) {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.grey_700));
            } else if (dto.getStatusId() == 3) {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.md_light_green_500));
            } else if (dto.getStatusId() == 4) {
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_600));
            }

            // Listeners are replaced on every bind and capture the bind-time position; at click
            // time they read dataList at that index, so the order passed is whatever the list
            // holds there at that moment.
            holder.tvBeneficiaryDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OrderDto dto = dataList.get(position);
                    orderListener.openBeneficiary(dto);
                }
            });

            // A tap anywhere on the main layout opens that order's details.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position1", "" + position);

                    OrderDto dto = dataList.get(position);
                    orderListener.openOrderDetails(dto);
                }
            });

            holder.lnReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OrderDto dto = dataList.get(position);
                    orderListener.viewReceipt(dto);
                }
            });

            holder.lnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("position1", "" + position);
                    OrderDto dto = dataList.get(position);
                    orderListener.selectMenu(dto);
                }
            });

            holder.lnRateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("position1", "" + position);
                    OrderDto dto = dataList.get(position);
                    orderListener.rateOrder(dto);
                }
            });

            holder.lnReorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("position1", "" + position);
                    OrderDto dto = dataList.get(position);
                    orderListener.repeatOrder(dto);

                }
            });


        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Fields have package access so the binder class in this package can assign them;
     * ButterKnife.bind fills them all in the constructor, before onBindViewHolder first uses the
     * holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_company_logo)
        RoundCornersImageView ivLogo;
        @Bind(R.id.tv_company_title)
        TextView tvCompanyTitle;
        @Bind(R.id.tv_order)
        TextView tvOrder;
        @Bind(R.id.tv_item_details)
        TextView tvItemDetails;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_amount)
        TextView tvAmount;
        @Bind(R.id.tv_loyalty)
        TextView tvLoyalty;
        @Bind(R.id.tv_beneficiary_detail)
        TextView tvBeneficiaryDetails;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        @Bind(R.id.ln_menu)
        LinearLayout lnMenu;

        @Bind(R.id.ln_re_order)
        LinearLayout lnReorder;
        @Bind(R.id.ln_rate_order)
        LinearLayout lnRateOrder;
        @Bind(R.id.ln_receipt)
        LinearLayout lnReceipt;


        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }

    }
}
