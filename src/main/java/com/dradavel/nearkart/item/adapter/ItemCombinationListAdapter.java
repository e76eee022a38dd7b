/*
 * Lists the products a user has configured, one row each, and reports a tap on a row's change
 * button to a SelectListener by position. Each bind shows the logo, the display name, a
 * comma-joined line of the chosen sub-items and extras, the quantity with its unit, and the
 * formatted price. The adapter keeps the caller's list by reference and never edits it.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

public class ItemCombinationListAdapter extends RecyclerView.Adapter<ItemCombinationListAdapter.ViewHolder> {

    Context context;
    /**
     * Read directly for both the row count and each row's contents, so the caller's edits appear
     * once the adapter is notified.
     */
    ArrayList<ItemDto> dataList;
    SelectListener selectListener;


    public ItemCombinationListAdapter(Context context, ArrayList<ItemDto> dataList, SelectListener selectListener) {

        this.context = context;
        this.dataList = dataList;
        this.selectListener = selectListener;


    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching the view, so RecyclerView places the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_combination_list_item_tmpl, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Each visible part is reset on every bind because holders are reused. An exception anywhere
     * stops the rest of the bind and is only printed.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final ItemDto dto = dataList.get(position);

            // Without a logo, the pending load for this reused image view is cancelled before the
            // placeholder is set, so a late result from an earlier item cannot overwrite it.
            if (dto.getProductLogo() != null && dto.getProductLogo().trim().length() > 0) {
                String url = "https://storage.googleapis.com/nearkart/" + dto.getProductLogo();
                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.no).error(R.drawable.no).into(holder.ivItemImage);
            } else {
                Picasso.with(context).cancelRequest(holder.ivItemImage);
                holder.ivItemImage.setImageResource(R.drawable.no);
            }
            holder.tvItemTitle.setText(dto.getDisplayName());

            // The line appears when either list has entries. Sub-item names come first, then extra
            // names, each followed by ", ". Trimming removes the final space, and then the last
            // comma is cut. For example, sub-item "Large" and extra "Cheese" build "Large, Cheese,
            // ", then "Large, Cheese,", and finally "Large, Cheese".
            if ( (dto.getSubItemSelectList() != null && !dto.getSubItemSelectList().isEmpty())
                    || (dto.getExtraItemList() != null && !dto.getExtraItemList().isEmpty()) ) {
                holder.tvSubItemTitles.setVisibility(View.VISIBLE);
                String subItemName = "";
                if (dto.getSubItemSelectList() != null && !dto.getSubItemSelectList().isEmpty()) {
                    for (SubItemSelectDto selectDto : dto.getSubItemSelectList()) {
                        subItemName = subItemName + selectDto.getSubProductName()+", ";
                    }
                }
                if (dto.getExtraItemList() != null && !dto.getExtraItemList().isEmpty()) {
                    for (ExtraItemDto selectDto : dto.getExtraItemList()) {
                        subItemName = subItemName + selectDto.getDisplayName()+", ";
                    }
                }
                subItemName = subItemName.trim();
                if (subItemName.endsWith(",")) {
                    subItemName = subItemName.substring(0, subItemName.length() - 1);
                }
                holder.tvSubItemTitles.setText(""+subItemName);

            } else {
                holder.tvSubItemTitles.setVisibility(View.GONE);
            }

            // Quantity and unit are joined with one space, so 2 and "kg" give "2 kg".
            holder.tvQuantity.setText(dto.getQuantity() +" "+dto.getUomName());
            // Only the position is reported; the listener looks up the item itself. The handler is
            // attached before the price is parsed, so a bad price still leaves the button working.
            holder.btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.selectItem(position);
                }
            });
            // If parsing throws, the catch below skips the price for this row, which stays empty.
            holder.tvPrice.setText("");
            // For example, "7" with the symbol "$" shows "$ 7.00". The decimal separator follows
            // the default locale.
            double price = Double.parseDouble(dto.getPrice());
            String itemPrice = dto.getCurrencySymbol() + " "+String.format("%.2f", price);
            holder.tvPrice.setText(itemPrice);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching row binder, so
     * their names and types must agree with it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundCornersImageView ivItemImage;

        CustomTextView tvItemTitle;

        CustomTextView tvSubItemTitles;

        CustomTextView tvPrice;

        CustomTextView tvQuantity;

        Button btnChange;

        CustomLinearLayout lnSelect;

        CardView cvType;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
