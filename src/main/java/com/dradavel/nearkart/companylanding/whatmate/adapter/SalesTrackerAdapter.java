/*
 * Lists sales leads in a RecyclerView, one card per SalesTrackerDto. onCreateViewHolder inflates
 * the card, and the ViewHolder binds its views through ButterKnife. onBindViewHolder then builds
 * the title, stage and date, reference, item summary and net amount from the row's data. A tap on
 * the card goes to SalesTrackerListener.openSalesLead with that row. The list is the caller's own
 * and is read by position on every bind.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.dto.SalesTrackerDto;
import com.dradavel.nearkart.companylanding.whatmate.listener.SalesTrackerListener;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class SalesTrackerAdapter extends RecyclerView.Adapter<SalesTrackerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SalesTrackerDto> dataList;

    private SalesTrackerListener salesTrackerListener;

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public SalesTrackerAdapter(Context context, ArrayList<SalesTrackerDto> dataList, SalesTrackerListener salesTrackerListener) {
        Log.e("ContactAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.salesTrackerListener = salesTrackerListener;
    }


    /**
     * ButterKnife.bind fills these fields by id in the constructor, so each listed id must exist
     * in sales_tracker_list_item_tmpl.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_requirement)
        TextView tvRequirement;
        @Bind(R.id.tv_stage)
        TextView tvStage;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_priority)
        TextView tvPriority;
        @Bind(R.id.ln_main)
        LinearLayout lnMain;
        @Bind(R.id.tv_category)
        TextView tvCategory;
        @Bind(R.id.tv_reference)
        TextView tvReference;
        @Bind(R.id.tv_net_amount)
        TextView tvNetAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout parameters but passes false, so the RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_tracker_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    ViewHolder holder = null;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding is caught and printed. The row is then cleared and its click
        // target removed.
        try {
            Log.e("datalist", "" + dataList.size());
            final SalesTrackerDto rowItem = dataList.get(position);

            // The title is "Company(Client)" when both are non-blank, otherwise the category,
            // otherwise the item_list string.
            if (rowItem.getClientName() != null && rowItem.getClientName().trim().length() > 0 && rowItem.getCompany() != null && rowItem.getCompany().trim().length() > 0) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(rowItem.getCompany() + "(" + rowItem.getClientName() + ")");
            } else if (rowItem.getCategory() != null && rowItem.getCategory().trim().length() > 0) {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(rowItem.getCategory());
            } else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(context.getResources().getString(R.string.item_list));
            }

            if (rowItem.getRequirement() != null && rowItem.getRequirement().trim().length() > 0) {
                holder.tvRequirement.setVisibility(View.VISIBLE);
                holder.tvRequirement.setText("" + rowItem.getRequirement());
            } else
                holder.tvRequirement.setVisibility(View.GONE);

            // Status "0" marks a closed lead: the closed label shows, with "On " and the update
            // time. Any other status hides the stage and shows the creation time. A null status
            // throws here and lands in the catch below.
            if (rowItem.getStatus().equalsIgnoreCase("0")) {
                holder.tvStage.setVisibility(View.VISIBLE);
                holder.tvStage.setText(context.getResources().getString(R.string.closed));
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText("On " + NearKartConstant.appDateTimeFormat.format(rowItem.getUpdatedDateTime().getTime()));
            } else {
                holder.tvStage.setVisibility(View.GONE);
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText(NearKartConstant.appDateTimeFormat.format(rowItem.getCreatedDateTime().getTime()));
            }


            // The reference is the parent id after "Ref.:", for example "Ref.:42", and the line is
            // never hidden.
            holder.tvReference.setText("Ref.:" + rowItem.getParentId());
            String category = "";

            if (rowItem.getItemList() != null && !rowItem.getItemList().isEmpty()) {

                // Each item becomes "name(qty- n, Price - symbol amount)" when its amount is
                // non-empty and not "0.00", else "name(qty- n)", each prefixed with ", ". For
                // example, A with qty 2 and amount 10.00 in $, then B with qty 1 and amount 0.00,
                // gives ", A(qty- 2, Price - $ 10.00), B(qty- 1)" before the trim below.
                for (int i = 0; i < rowItem.getItemList().size(); i++) {
                    if (rowItem.getItemList().get(i).getItemAmount() != null && !rowItem.getItemList().get(i).getItemAmount().isEmpty() && !rowItem.getItemList().get(i).getItemAmount().equalsIgnoreCase("0.00"))
                        category = category + ", " + rowItem.getItemList().get(i).getItemName() + "(qty- " + rowItem.getItemList().get(i).getQuantity() + ", Price - " + rowItem.getItemList().get(i).getCurrencySymbol() + " " + rowItem.getItemList().get(i).getItemAmount() + ")";
                    else
                        category = category + ", " + rowItem.getItemList().get(i).getItemName() + "(qty- " + rowItem.getItemList().get(i).getQuantity() + ")";
                }

                // drop the leading ", "
                category = category.substring(2);

            } else if (rowItem.getCategory() != null && !rowItem.getCategory().isEmpty()) {
                // Used only when the row has no items. With neither items nor a category, the text
                // stays empty and the line is hidden.
                category = "Category :- " + rowItem.getCategory();
                Log.e("category", "" + rowItem.getCategory());
            }


            if (category.isEmpty() || category.equalsIgnoreCase(""))
                holder.tvCategory.setVisibility(View.GONE);
            else {
                holder.tvCategory.setVisibility(View.VISIBLE);
                holder.tvCategory.setText(category);
            }


            // The net amount shows with its currency symbol when both are present, and alone when
            // only the symbol is missing. It is hidden when null, empty or exactly "0".
            if (rowItem.getNetAmtCurrencySymbol() != null && !rowItem.getNetAmtCurrencySymbol().isEmpty() && rowItem.getNetAmount() != null && !rowItem.getNetAmount().isEmpty() && !rowItem.getNetAmount().equalsIgnoreCase("0")) {
                holder.tvNetAmount.setVisibility(View.VISIBLE);
                holder.tvNetAmount.setText(rowItem.getNetAmtCurrencySymbol() + " " + rowItem.getNetAmount());
            } else if (rowItem.getNetAmount() != null && !rowItem.getNetAmount().isEmpty() && !rowItem.getNetAmount().equalsIgnoreCase("0")) {
                holder.tvNetAmount.setVisibility(View.VISIBLE);
                holder.tvNetAmount.setText(rowItem.getNetAmount());
            } else {
                holder.tvNetAmount.setVisibility(View.GONE);
            }


            // The listener receives the rowItem captured for this bind, so rebinding the holder
            // replaces both the listener and the row it opens.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    salesTrackerListener.openSalesLead(rowItem);
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
            // Clearing every field keeps a recycled holder from showing the previous row's text
            // after a failed bind.
            holder.tvTitle.setText("");
            holder.tvRequirement.setVisibility(View.GONE);
            holder.tvStage.setVisibility(View.GONE);
            holder.tvDate.setText("");
            holder.tvReference.setText("");
            holder.tvCategory.setVisibility(View.GONE);
            holder.tvNetAmount.setVisibility(View.GONE);
            holder.lnMain.setOnClickListener(null);
        }

    }

}
