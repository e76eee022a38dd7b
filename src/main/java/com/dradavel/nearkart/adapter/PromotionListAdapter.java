/*
 * Shows a list of promotions in a RecyclerView, rendering each row with a PlayerViewHolder. The
 * adapter keeps the list, listener, image height and Glide manager it was given and passes all of
 * them, with the row's position, to the holder's onBind, so it holds no per-row state of its own.
 */
package com.dradavel.nearkart.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.PromotionDto;
import com.dradavel.nearkart.listener.HomeListener;

import java.util.ArrayList;

public class PromotionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<PromotionDto> dataList;
    private HomeListener homeListener;
    private double imageHeight;
    public RequestManager requestManager;
    Context context;

    public PromotionListAdapter(Context context, ArrayList<PromotionDto> dataList, HomeListener homeListener, double imageHeight, RequestManager requestManager) {
        // Reading the size means a null list fails here, at construction, rather than on the first
        // layout pass.
        Log.e("PromotionListAdapter",""+dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.homeListener = homeListener;
        this.imageHeight = imageHeight;
        this.requestManager = requestManager;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row inflates the same layout, which the RecyclerView attaches
        // to the parent later.
        return new PlayerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list_item_tmpl, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            PromotionDto promotionDto = dataList.get(position);
            ((PlayerViewHolder) holder).onBind(promotionDto, requestManager, imageHeight,context,homeListener,position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
