/*
 * Shows one row per product-type filter, each with a switch, and reports every switch change to an
 * ItemFilterListener. getView reuses a recycled row when given one and keeps its views in a tag
 * holder. It then sets the title, attaches the change handler, and finally sets the switch from
 * the DTO's filter value. The list is the same one handed to ArrayAdapter, so getCount, getItem
 * and getItemAtPosition all read it.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.ItemFilterDto;
import com.dradavel.nearkart.item.listener.ItemFilterListener;

import java.util.ArrayList;

public class ItemFilterGridAdapter extends ArrayAdapter<ItemFilterDto> {

    private Context context;


    private ArrayList<ItemFilterDto> dataList;
    private ItemFilterListener itemFilterListener;

    public ItemFilterGridAdapter(Context context, int resourceId, ArrayList<ItemFilterDto> dataList, ItemFilterListener itemFilterListener) {
        super(context, resourceId, dataList);
        this.context = context;
        this.dataList = dataList;
        this.itemFilterListener = itemFilterListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * Goes through ArrayAdapter, which reads the list given to the constructor, so it returns the
     * same entry as getItemAtPosition for the same index.
     */
    @Override
    public ItemFilterDto getItem(int i) {
        Log.e("originalList", dataList.size()+"");
        return super.getItem(i);

    }

    public ItemFilterDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    /**
     * Uses the position as the id, so an item's id changes when the list order changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by every getView call and overwritten at the start of each one, so it refers only to
     * the row being built during the current call.
     */
    ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row is inflated with no parent and stores its holder as the view's tag. A recycled
        // row gets its holder back from that tag.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_filter_grid_item_tmpl_layout, null);

            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.sSwitch = (Switch) convertView.findViewById(R.id.s_switch);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        ItemFilterDto dto = dataList.get(position);
        holder.tvTitle.setText(dto.getProductTypeName());
        // The handler is attached before the checked state is restored. So when a recycled switch
        // changes state here, the listener receives that change for this row's filter.
        holder.sSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("set", isChecked + "");
                ItemFilterDto itemFilterDto = dataList.get(position);
                itemFilterListener.handleFilterItem(itemFilterDto, isChecked);
            }
        });
        Log.i("set val", dto.getFilterValue()+"");
        // Only a filter value of 1 turns the switch on; any other value turns it off.
        if (dto.getFilterValue() == 1) {
            holder.sSwitch.setChecked(true);
        } else {
            holder.sSwitch.setChecked(false);
        }


        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private Switch sSwitch;


    }
}
