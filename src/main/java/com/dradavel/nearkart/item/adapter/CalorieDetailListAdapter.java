/*
 * Lists calorie composition entries, one row per CalorieInfoDto, showing a name and a quantity
 * with its unit. The holder's views are filled by ButterKnife through the matching ViewBinder, and
 * onBindViewHolder only sets text.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.CalorieInfoDto;

import java.util.ArrayList;

public class CalorieDetailListAdapter extends RecyclerView.Adapter<CalorieDetailListAdapter.ViewHolder> {

    Context context;
    private ArrayList<CalorieInfoDto> dataList;

    /**
     * dataList must not be null, since its size is read here. The list is kept by reference, not
     * copied.
     */
    public CalorieDetailListAdapter(Context context, ArrayList<CalorieInfoDto> dataList) {
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public CalorieDetailListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calorie_info_list_item_tmpl, parent, false);
      return new CalorieDetailListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CalorieDetailListAdapter.ViewHolder holder, final int position) {
        try {
            Log.e("datalist", "" + dataList.size());
             CalorieInfoDto rowItem = dataList.get(position);
            holder.tvCompositionName.setText(rowItem.getCompositonName());
            // For example, quantity 12 and unit "g" give "12 g".
            holder.tvCompositionQuantity.setText(rowItem.getQuantity()+" "+rowItem.getUomType());
        } catch (
                Exception e) {
            // On failure the row keeps whatever text the recycled holder showed before.
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are package-private and not final so that the ViewBinder in this package
         * can assign them.
         */
        LinearLayout lnMain;
        TextView tvCompositionName;
        TextView tvCompositionQuantity;

        public ViewHolder(View v) {
            super(v);

            // Fills the fields above from v, and fails if a required view id is missing from the
            // layout.
            ButterKnife.bind(this, v);
        }
    }
}
