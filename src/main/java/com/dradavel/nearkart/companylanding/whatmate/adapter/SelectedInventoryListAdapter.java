/*
 * Shows selected sales inventory items in a RecyclerView, one row for each entry of the list given
 * to the constructor, which is kept as is and not copied. onCreateViewHolder inflates the row
 * layout, and the ViewHolder fills its view fields through ButterKnife. onBindViewHolder then sets
 * the title and quantity, a line total shown with the master currency's symbol, and an image that
 * Picasso loads from the item's image string.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.dto.CurrencyDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.SalesInventoryDto;

import java.util.ArrayList;

public class SelectedInventoryListAdapter extends RecyclerView.Adapter<SelectedInventoryListAdapter.ViewHolder> {

    private ArrayList<SalesInventoryDto> dataList;
    Context context;
    private CurrencyDto masterCurrencyDto;
    private int isOnlyView;
    /**
     * Scratch value for the row being bound; each bind with a nonzero rate overwrites it, and
     * nothing else in this class reads it.
     */
    float total;


    public SelectedInventoryListAdapter(Context context, ArrayList<SalesInventoryDto> dataList, CurrencyDto masterCurrencyDto, int isOnlyView) {
        this.context = context;
        this.dataList = dataList;
        this.masterCurrencyDto = masterCurrencyDto;
        this.isOnlyView = isOnlyView;
    }

    @Override
    public SelectedInventoryListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.selected_inventory_list_item_tmpl, parent, false);
        return new SelectedInventoryListAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(SelectedInventoryListAdapter.ViewHolder holder, int position) {


        SalesInventoryDto pDto = dataList.get(position);
        Log.e("Position" + position, "" + pDto.getQuantity());

        holder.tvTitle.setText(pDto.getItemName());
        // Only the exact strings "0.00" and "0.0" (in any case) hide the price, using INVISIBLE so
        // the row keeps its space. Any other rate is parsed as a float, so a rate that is not a
        // number throws NumberFormatException here.
        if (!pDto.getItemRate().equalsIgnoreCase("0.00") && !pDto.getItemRate().equalsIgnoreCase("0.0")) {
            holder.tvPrice.setVisibility(View.VISIBLE);
            // Example: quantity 3 and rate "12.50" give 37.5, which is shown as the currency
            // symbol, a space, then 37.5.
            total = pDto.getQuantity() * Float.parseFloat(pDto.getItemRate());
            holder.tvPrice.setText(masterCurrencyDto.getCurrencySymbol() + " " + total);
        } else {
            holder.tvPrice.setVisibility(View.INVISIBLE);
        }
        holder.tvQuantity.setText("" + pDto.getQuantity());

        // A null or blank image string skips loading. The else branch cancels any pending Picasso
        // request on the reused ImageView, so an earlier row's image cannot arrive after the
        // placeholder is set.
        if (pDto.getItemImage() != null && pDto.getItemImage().trim().length() > 0) {

            Picasso.with(context).load(Uri.parse(pDto.getItemImage()))
                    .placeholder(R.drawable.no)
                    .error(R.drawable.no)
                    .into(holder.ivImage);
        } else {
            Picasso.with(context).cancelRequest(holder.ivImage);
            holder.ivImage.setImageResource(R.drawable.no);
        }

    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lnMain;
        TextView tvTitle;
        ImageView ivImage;
        TextView tvPrice;
        TextView tvQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
