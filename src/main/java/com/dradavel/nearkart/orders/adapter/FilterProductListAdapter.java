/*
 * Shows FilterProductDto items as RecyclerView rows, one row per list entry, each with a title, an
 * optional logo that Picasso loads from remote storage, and a tick when the item's status is 1.
 * The adapter keeps the caller's list by reference and reads it on every bind and count, so rows
 * reflect that list's contents at bind time. Tapping a row hands the item and its position to
 * FilterProductListener.selectItem.
 */
package com.dradavel.nearkart.orders.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.listener.FilterProductListener;
import com.dradavel.nearkart.search.dto.FilterProductDto;

import java.util.ArrayList;

public class FilterProductListAdapter extends RecyclerView.Adapter<FilterProductListAdapter.ViewHolder> {

    Context context;
    private ArrayList<FilterProductDto> dataList;
    private FilterProductListener filterProductListener;

    /**
     * dataList must be non-null, because its size is logged before anything is stored.
     */
    public FilterProductListAdapter(Context context, ArrayList<FilterProductDto> dataList, FilterProductListener filterProductListener) {
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.filterProductListener = filterProductListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_orders_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            FilterProductDto filterProductDto = dataList.get(position);

            // The empty-string prefix turns a null display name into the text "null" instead of
            // passing null to setText.
            holder.tvItemTitle.setText("" + filterProductDto.getDisplayName());

            // A null or blank logo hides the image. Otherwise the logo path is appended to a fixed
            // storage base, so "a.png" becomes base + "a.png", and the profile picture drawable
            // shows while loading or on failure.
            if (filterProductDto.getProductLogo() != null && filterProductDto.getProductLogo().trim().length() > 0) {
                holder.ivItemPicture.setVisibility(View.VISIBLE);
                String url = "https://storage.googleapis.com/nearkart/" + filterProductDto.getProductLogo();
                Log.e("url", "" + url);
                Picasso.with(context)
                        .load(Uri.parse(url))
                        .placeholder(R.drawable.profile_picture)
                        .error(R.drawable.profile_picture)
                        .into(holder.ivItemPicture);

            } else {
                holder.ivItemPicture.setVisibility(View.GONE);
            }


            // Both branches set visibility explicitly because a recycled holder still carries the
            // previous row's tick state.
            if(filterProductDto.getStatus() == 1){
                holder.ivTick.setVisibility(View.VISIBLE);
            }else {
                holder.ivTick.setVisibility(View.GONE);
            }


            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("position1", "" + position);
                    FilterProductDto filterProductDto = dataList.get(position);
                    filterProductListener.selectItem(filterProductDto, position);
                }
            });


        } catch (Exception e) {
            // Any exception during binding is printed and dropped, leaving the row partly updated.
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
        @Bind(R.id.iv_item_picture)
        ImageView ivItemPicture;
        @Bind(R.id.tv_item_title)
        TextView tvItemTitle;

        @Bind(R.id.iv_tick)
        ImageView ivTick;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
