/*
 * Shows orders in a RecyclerView and narrows them by a text query through the Filterable
 * interface. onBindViewHolder turns one OrderDto into the row's texts, logo, visibility and status
 * color, and routes six tap targets to OrderListener callbacks. dataList holds what the rows show,
 * and filterList holds the list the filter searches. publishResults replaces dataList with the
 * matched list and refreshes every row, and each click handler reads its entry from the current
 * dataList.
 */
package com.dradavel.nearkart.setting.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.dto.OrderDto;
import com.dradavel.nearkart.setting.listener.OrderListener;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> implements Filterable {
    Context context;
    private ArrayList<OrderDto> dataList;
    private OrderListener orderListener;
    /**
     * Starts as the same list object as dataList and is never reassigned afterwards. Later filter
     * runs therefore keep searching the full list even after dataList has been replaced by a
     * result, and an empty query brings that full list back.
     */
    private List<OrderDto> filterList;

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * No copy is made. dataList and filterList both refer to the caller's list until a filter
     * result is published.
     */
    public OrderListAdapter(Context context, ArrayList<OrderDto> dataList, OrderListener orderListener) {
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.filterList = dataList;
        this.orderListener = orderListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.order_list_item_tmpl, viewGroup, false);

        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Any exception is printed and swallowed. Views the bind has not yet reached keep whatever
        // an earlier bind of this recycled row set.
        try {
            final OrderDto od = dataList.get(position);


            viewHolder.tvCompanyTitle.setText("" + od.getBranchName());
            // An order sent without its time (left unset by MyOrderActivity) shows the number alone.
            viewHolder.tvOrder.setText(od.getOrderNo() + " " + (od.getOrderDateTime() == null ? ""
                    : NearKartConstant.appDateTimeFormat_no_yyyy.format(od.getOrderDateTime().getTime())));

            // A logo is loaded only for a non-blank name, which is appended to the fixed storage
            // base URL. Otherwise the placeholder image is shown.
            if (od.getBranchLogo() != null && od.getBranchLogo().trim().length() > 0) {
                String url = "https://storage.googleapis.com/nearkart/" + od.getBranchLogo();

                Log.e("url", "" + url);
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(viewHolder.ivLogo);
            } else {
                // Cancelling any pending load first stops a recycled row from later receiving the
                // logo of the order it showed before.
                Picasso.with(context).cancelRequest(viewHolder.ivLogo);
                viewHolder.ivLogo.setImageResource(R.drawable.no);
            }

            viewHolder.tvItemDetails.setText("" + od.getItemDetails());
            viewHolder.tvStatus.setText("" + od.getStatus());
            // The net amount is a string, parsed to a double and shown with two decimals after the
            // currency title. For example, "125.5" becomes "125.50". A non-numeric value throws
            // here and ends the bind.
            viewHolder.tvAmount.setText(od.getCurrencyTitle() + " " + String.format("%.2f", Double.parseDouble(od.getNetAmount())));

            // The loyalty line appears only when a total is present. With total "40" and earned
            // "5", it reads the loyalty_credit text, then " 40 (+5 ", then the points text, then
            // ")". Without an earned value, the part in brackets is left out.
            if (od.getTotalLoyaltyPoints().trim().length() > 0) {
                viewHolder.tvLoyalty.setVisibility(View.VISIBLE);
                String loyaltyCredit = context.getResources().getString(R.string.loyalty_credit) + " " + od.getTotalLoyaltyPoints();

                if (od.getEarnedLoyaltyPoints().trim().length() > 0) {
                    loyaltyCredit = loyaltyCredit + " (+" + od.getEarnedLoyaltyPoints() + " " + context.getResources().getString(R.string.points) + ")";
                }
                viewHolder.tvLoyalty.setText(loyaltyCredit);

            } else {
                viewHolder.tvLoyalty.setVisibility(View.GONE);
            }

            if (od.getBeneficiaryDetails().trim().length() > 0) {
                viewHolder.tvBeneficiaryDetails.setText(od.getBeneficiaryDetails());
                viewHolder.tvBeneficiaryDetails.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvBeneficiaryDetails.setVisibility(View.GONE);
            }
            Log.e("wwww", "orderNo : " + od.getTotalLoyaltyPoints());
            Log.e("wwww", "time : " + od.getEarnedLoyaltyPoints());
            // The status is compared ignoring case. Receipt and rating appear only for "Closed",
            // and rating appears only while getIsFeedback returns 0.
            if (od.getStatus().equalsIgnoreCase("Closed")) {
                viewHolder.lnReceipt.setVisibility(View.VISIBLE);

                if (od.getIsFeedback() == 0)
                    viewHolder.lnRateOrder.setVisibility(View.VISIBLE);
                else viewHolder.lnRateOrder.setVisibility(View.GONE);


            } else {

                viewHolder.lnRateOrder.setVisibility(View.GONE);
                viewHolder.lnReceipt.setVisibility(View.GONE);
            }

            // Only status ids 1 to 4 set a color. Other ids get the layout's default color.
            if (od.getStatusId() == 1) {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.negative_button_color));

            } else if (od.getStatusId() == 2) {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.grey_700));
            } else if (od.getStatusId() == 3) {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.md_light_green_500));
            } else if (od.getStatusId() == 4) {
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_600));
            } else {
                // defaultStatusColors is captured in the holder's constructor. A recycled row that
                // earlier got a status color therefore returns to the layout's own color.
                viewHolder.tvStatus.setTextColor(viewHolder.defaultStatusColors);
            }


            // Each handler reads the entry at the bind-time position from dataList when tapped. It
            // therefore uses whichever list the filter last published.
            viewHolder.tvBeneficiaryDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OrderDto orderDto = dataList.get(position);
                    orderListener.openBeneficiary(orderDto);
                }
            });

            viewHolder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("position1", "" + position);
                    OrderDto orderDto = dataList.get(position);
                    orderListener.openOrderDetails(orderDto);
                }
            });

            viewHolder.lnReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    OrderDto orderDto = dataList.get(position);
                    orderListener.viewReceipt(orderDto);
                }
            });
            viewHolder.lnMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("position1", "" + position);
                    OrderDto orderDta = dataList.get(position);
                    orderListener.selectMenu(orderDta);
                }
            });
            viewHolder.lnRateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("position1", "" + position);
                    OrderDto orderDto = dataList.get(position);
                    orderListener.rateOrder(orderDto);
                }
            });
            viewHolder.lnReorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("position1", "" + position);
                    OrderDto orderDto = dataList.get(position);
                    orderListener.repeatOrder(orderDto);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * ButterKnife binds the views in the constructor. The adapter sets their content and click
     * handlers again on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lnMain;

        RoundCornersImageView ivLogo;
        TextView tvCompanyTitle;

        TextView tvOrder;

        TextView tvItemDetails;

        TextView tvStatus;

        TextView tvAmount;
        TextView tvLoyalty;
        TextView tvBeneficiaryDetails;
        LinearLayout lnMenu;

        LinearLayout lnReorder;

        LinearLayout lnRateOrder;
        LinearLayout lnReceipt;
        /**
         * Read from tvStatus right after binding, before any bind can recolor it. Used for status
         * ids that have no color of their own.
         */
        ColorStateList defaultStatusColors;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ButterKnife.bind(this, itemLayoutView);
            defaultStatusColors = tvStatus.getTextColors();

        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. publishResults then receives the result on the main
        // thread, where changing dataList and notifying the RecyclerView is in step with layout.
        return new Filter() {

            //Automatic on background thread
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults filterResults = new FilterResults();
                ArrayList<OrderDto> mDataList = new ArrayList();
                if (filterList == null) {
                    filterList = new ArrayList<>(dataList);
                }
                // A null or empty query returns filterList itself, which restores the full list.
                if (charSequence != null && charSequence.length() != 0) {
                    // The match is a case-insensitive substring test on the branch name or the
                    // item details only, lowercased with the default locale. For example, the
                    // query "PIZ" becomes "piz" and keeps an order whose item details contain
                    // "Pizza".
                    String charText = charSequence.toString().toLowerCase();
                    for (int i = 0; i < filterList.size(); i++) {


                        String branchName = filterList.get(i).getBranchName();
                        String itemDetails = filterList.get(i).getItemDetails();
                        String amount = filterList.get(i).getNetAmount();
                        String orderDateTime = filterList.get(i).getOrderDateTime() == null ? ""
                                : NearKartConstant.appDateTimeFormat.format(filterList.get(i).getOrderDateTime().getTime());
                        if (branchName.toLowerCase().contains(charText.toString()) || itemDetails.toLowerCase().contains(charText.toString())) {
                            mDataList.add(filterList.get(i));

                        }
                    }
                    filterResults.count = mDataList.size();
                    filterResults.values = mDataList;
                } else {
                    filterResults.count = filterList.size();
                    filterResults.values = filterList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, final FilterResults filterResults) {

                // A query with no matches shows an empty list.
                if (filterResults.values != null) {

                    // The cast holds in both branches. The value is either mDataList or
                    // filterList, and filterList is the ArrayList handed to the constructor or a
                    // new ArrayList.
                    dataList = (ArrayList<OrderDto>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }


}
