/*
 * Builds the attachment-choice grid. The constructor fills a fixed list of icon and title pairs:
 * Camera and Gallery always, and File unless source is 1. getView then inflates or reuses a cell
 * and shows the icon and title for its position.
 */
package com.dradavel.nearkart.setting.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.dto.AttachmentItemDto;

import java.util.ArrayList;

public class AttachmentGridViewAdapter extends BaseAdapter {

    /**
     * Filled once by populateList during construction and not changed afterwards, so getCount
     * stays at 2 or 3 for the adapter's life.
     */
    private ArrayList<AttachmentItemDto> itemList;

    private Context context;
    /**
     * Shared by all getView calls, but each call reassigns it before use, so it carries no state
     * from one cell to the next.
     */
    ViewHolder holder = null;

    /* Variable to tell the adapter for which case it is working. Eg 1 - for
    Only Camera and Gallery option
    * any other value - for Camera Gallery and File option.
    * */
    private int source;

    public AttachmentGridViewAdapter(Context context, int source) {
        this.context = context;
        this.source = source;
        populateList();
    }

    /**
     * The order of adds fixes the grid positions: 0 is Camera, 1 is Gallery and 2 is File. With
     * source 1 the list has two items; with source 0, for example, it has three.
     */
    private void populateList() {
        try {
            itemList = new ArrayList<>();

            AttachmentItemDto camera = new AttachmentItemDto(R.drawable.circle_camera, "Camera");
            AttachmentItemDto gallery = new AttachmentItemDto(R.drawable.circle_gallery, "Gallery");
            AttachmentItemDto file = new AttachmentItemDto(R.drawable.circle_file, "File");

            itemList.add(camera);
            itemList.add(gallery);
            if (source != 1)
                itemList.add(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView already carries its ViewHolder as its tag, so the findViewById
        // lookups run only for freshly inflated cells.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.attachment_grid_layout_item, null);
            holder = new ViewHolder();
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The grid asks only for positions from 0 to getCount() - 1, so position indexes itemList
        // directly.
        AttachmentItemDto dto = itemList.get(position);
        holder.tvText.setText(dto.getAttachmentTitle());
        holder.ivIcon.setImageResource(dto.getAttachmentIcon());

        return convertView;
    }

    private class ViewHolder {
        private ImageView ivIcon;
        private TextView tvMore, tvText;
    }

}
