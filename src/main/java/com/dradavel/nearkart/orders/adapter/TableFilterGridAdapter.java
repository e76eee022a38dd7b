/*
 * Backs a grid of table checkboxes. Each cell shows a FilterTableDto's table number, is checked
 * when its status is 1, and reports check changes with the item to FilterTableListener. Cells are
 * recycled through a ViewHolder kept in the view's tag, and count and lookups read straight from
 * the list passed in.
 */
package com.dradavel.nearkart.orders.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.dto.FilterTableDto;
import com.dradavel.nearkart.orders.listener.FilterTableListener;

import java.util.ArrayList;

public class TableFilterGridAdapter extends ArrayAdapter<FilterTableDto> {

    private Context context;
    private ArrayList<FilterTableDto> dataList;
    private FilterTableListener filterTableListener;
    /**
     * Reassigned on every getView call and meaningful only within that call.
     */
    TableFilterGridAdapter.ViewHolder holder = null;

    public TableFilterGridAdapter(Context context, int resource, ArrayList<FilterTableDto> dataList, FilterTableListener filterTableListener) {
        super(context, resource, dataList);
        this.context = context;
        this.dataList = dataList;
        this.filterTableListener = filterTableListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public FilterTableDto getItem(int position) {
        Log.e("originalList", "" + dataList.size());
        return super.getItem(position);
    }

    /**
     * Reads dataList directly with no logging, and throws for a position outside the list.
     */
    public FilterTableDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A null convertView means no recycled cell, so a new one is inflated and its CheckBox
        // cached in a ViewHolder stored as the tag. A recycled cell reuses that tag instead of
        // searching again.
        if (convertView == null) {

            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(R.layout.item_filter_table_grid_item_tmpl_layout, null);

            holder = new ViewHolder();

            holder.cbTable = convertView.findViewById(R.id.cb_table);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();


        }
        final FilterTableDto filterTableDto = dataList.get(position);

        holder.cbTable.setText(filterTableDto.getTableNo());


        // The new listener replaces the one left from the cell's previous position, so callbacks
        // report the item now at this position.
        holder.cbTable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("set", "" + isChecked);
                FilterTableDto filterTableDto = dataList.get(position);
                filterTableListener.selectItem(filterTableDto, isChecked);
            }
        });

        Log.i("set val", "" + filterTableDto.getStatus());

        // Status 1 checks the box and any other value unchecks it, so a recycled cell does not
        // keep the previous item's check state.
        if (filterTableDto.getStatus() == 1) {
            holder.cbTable.setChecked(true);
        } else {
            holder.cbTable.setChecked(false);
        }

        return convertView;
    }


    private class ViewHolder

    {
        private CheckBox cbTable;

    }
}
