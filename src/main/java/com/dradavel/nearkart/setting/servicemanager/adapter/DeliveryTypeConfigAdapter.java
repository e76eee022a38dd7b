/*
 * Shows each delivery type as a row with its name and an on/off switch, built from a list that the
 * caller owns and may still change. The switch starts checked when the item's enable flag is 1. A
 * user toggle is passed to the SmConfigListener as the row position and 1 or 0. The adapter never
 * writes the new state back into the list itself; the listener has to do that and refresh the list
 * if it should stick. Each holder's views are found through the ButterKnife binder for the nested
 * ViewHolder class.
 */
package com.dradavel.nearkart.setting.servicemanager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.setting.servicemanager.SmConfigListener;

import java.util.ArrayList;

public class DeliveryTypeConfigAdapter extends RecyclerView.Adapter<DeliveryTypeConfigAdapter.ViewHolder> {

    /**
     * Stored by the constructor but not read anywhere in this adapter.
     */
    Context context;
    private SmConfigListener smConfigListener;

    private ArrayList<DeliveryTypeDto> dataList;

    public DeliveryTypeConfigAdapter(Context context, ArrayList<DeliveryTypeDto> dataList,

                                     SmConfigListener smConfigListener) {
        // dataList must be non-null, since its size is read here before anything else is done with
        // it.
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.smConfigListener = smConfigListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public DeliveryTypeConfigAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_config_list_item_tmpl, parent, false);
        return new DeliveryTypeConfigAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, which can leave the row with the
        // values of the item it showed before.
        try {
            final DeliveryTypeDto data = dataList.get(position);

            holder.tvTitle.setText("" + data.getDeliveryTypeName());

            // The listener is removed before setChecked so that setting the state of a recycled
            // row does not fire the previous item's listener and report a change the user never
            // made.
            holder.sSwitch.setOnCheckedChangeListener(null);
            // Only the value 1 counts as enabled; 0 or any other value shows the switch off.
            if (data.getIsEnable() == 1) {
                holder.sSwitch.setChecked(true);
            } else {
                holder.sSwitch.setChecked(false);
            }

            holder.sSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.i("set", "" + isChecked);
                    if (isChecked) {
                        // For example, turning on the switch in row 2 calls selectItem(2, 1), and
                        // turning it off calls selectItem(2, 0).
                        smConfigListener.selectItem(position, 1);

                    } else {
                        smConfigListener.selectItem(position, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        Switch sSwitch;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // ButterKnife finds the binder for this holder class and fills in tvTitle and sSwitch.
            ButterKnife.bind(this, itemView);
        }
    }
}
