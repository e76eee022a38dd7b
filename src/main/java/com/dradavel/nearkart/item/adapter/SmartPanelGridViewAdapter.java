/*
 * Binds ItemDto entries to the cells of a BaseAdapter-backed grid, showing each item's short name,
 * a quantity counter only while the item is selected, and background and title colors taken from
 * the DTO's color codes. Inflated cells are reused through a ViewHolder kept in the view's tag.
 * The holder also records the template's own background and title colors, so a reused cell can be
 * reset when a later item's color code does not parse.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.ItemDto;

import java.util.ArrayList;

/**
 * Grid adapter for smart panel items.
 */
public class SmartPanelGridViewAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call, so it refers to the cell currently being bound.
     */
    ViewHolder holder = null;
    private Context context;
    private ArrayList<ItemDto> dataList;

    public SmartPanelGridViewAdapter(Context context, ArrayList<ItemDto> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the row id.
        return i;
    }

    /**
     * Returns the DTO at a position and throws IndexOutOfBoundsException for a position outside
     * dataList.
     */
    public ItemDto getItemAtPosition(int position) {
        return dataList.get(position);
    }

    @Override
    public View getView(final int rowId, View convertView, ViewGroup viewGroup) {
        try {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.smart_panel_grid_item_tmpl_layout, null);

                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvCounter = (TextView) convertView.findViewById(R.id.tv_counter);
                holder.rlSmartPanel = (RelativeLayout) convertView.findViewById(R.id.rl_smart_panel);
                Drawable templateBackground = holder.rlSmartPanel.getBackground();
                // Captured right after inflation, before any item color is applied, so these are
                // the template's defaults; keeping the ConstantState lets each fallback build a
                // fresh drawable with newDrawable().
                holder.defaultBackground = templateBackground == null ? null : templateBackground.getConstantState();
                holder.defaultTitleColors = holder.tvTitle.getTextColors();

                convertView.setTag(holder);
            } else {
                // A reused cell still shows the previous item's colors, so the fallbacks below
                // must restore the template values rather than leave them in place.
                holder = (ViewHolder) convertView.getTag();
            }
            ItemDto panelDto = dataList.get(rowId);

            holder.tvTitle.setText(panelDto.getShortName());
            holder.tvCounter.setText("" + panelDto.getQuantity());
            Log.e("rowIII", "" +  panelDto.getShortName());
            Log.e("rowIIII", "" +  panelDto.isSelectedFlag());
            // The counter text is set either way, but it is shown only for selected items.
            if(panelDto.isSelectedFlag()){
                holder.tvCounter.setVisibility(View.VISIBLE);
            } else {
                holder.tvCounter.setVisibility(View.GONE);
            }
            // Colors are parsed last; a missing or malformed code (parseColor expects "#RRGGBB"
            // or "#AARRGGBB") makes the row fall back to the template's colors.
            try {
                holder.rlSmartPanel.setBackgroundColor(Color.parseColor(panelDto.getBackgroundColorCode()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                holder.rlSmartPanel.setBackgroundDrawable(
                        holder.defaultBackground == null ? null : holder.defaultBackground.newDrawable());
            }
            try {
                holder.tvTitle.setTextColor(Color.parseColor(panelDto.getFontColorCode()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                holder.tvTitle.setTextColor(holder.defaultTitleColors);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is returned even if binding stopped partway.
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private RelativeLayout rlSmartPanel;
        private TextView tvCounter;
        private Drawable.ConstantState defaultBackground;
        private ColorStateList defaultTitleColors;
    }
}
