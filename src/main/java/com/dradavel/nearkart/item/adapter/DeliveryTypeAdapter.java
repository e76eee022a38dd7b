/*
 * Shows delivery types as square cards in a two-column grid and reports a tapped card to a
 * SelectListener as its adapter position. On each bind the card is sized from the screen width:
 * each column gets (width − 32) / 2, the card is 15% smaller than that on both sides, and the
 * image takes about two-thirds of the card's width as its height. The label is the type's delivery
 * type name.
 */
package com.dradavel.nearkart.item.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.utils.CommonClass;

import java.util.ArrayList;

public class DeliveryTypeAdapter extends RecyclerView.Adapter<DeliveryTypeAdapter.ViewHolder> {
    private Context context;
    ArrayList<DeliveryTypeDto> dataList;
    private SelectListener selectListener;

    public DeliveryTypeAdapter(Context context, ArrayList<DeliveryTypeDto> dataList, SelectListener selectListener) {
        this.context = context;
        this.dataList = dataList;
        this.selectListener = selectListener;
    }


    @Override
    public DeliveryTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_type_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            int grid_col = 2;

            // Example: a 1080-pixel screen gives itemWidth (1080 − 32) / 2 = 524 and rWidth
            // (int)(524 × 0.15) = 78. The card is then 446 × 446 and the image is (int)(446 ×
            // 0.66) = 294 high. The context must be an Activity for this cast; otherwise the cast
            // throws, the catch below swallows it and the row is left unsized and unlabelled.
            int itemWidth = (int) (CommonClass.getScreenWidth((Activity) context) - 32.0) / grid_col;
            int rWidth = (int) (itemWidth * 0.15);
            Log.e("rWidth", "" + rWidth);
            int layoutWidth = itemWidth - rWidth;
            int layoutHeight = itemWidth - rWidth;

            // requestLayout schedules a layout pass, and the width and height set right after it
            // are picked up by that pass.
            holder.cvMenu.requestLayout();
            holder.cvMenu.getLayoutParams().width = layoutWidth;
            holder.cvMenu.getLayoutParams().height = layoutHeight;
            holder.ivMenu.requestLayout();
            holder.ivMenu.getLayoutParams().height = (int) (layoutWidth * 0.66);
            final DeliveryTypeDto dto = dataList.get(position);

            holder.tvMenu.setText(dto.getDeliveryTypeName());
            holder.cvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound.
                    launchItemlistActivity(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchItemlistActivity(int position) {
        try {
            // Any exception from the listener, including a null selectListener, is discarded
            // without logging.
            selectListener.selectItem(position);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMenu;
        TextView tvMenu;
        CardView cvMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
