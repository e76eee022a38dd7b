/*
 * Supplies a grid with three fixed attachment sources, Camera, Gallery and File, each drawn as a
 * label with an icon. The constructor builds the list once through populateList. getCount and
 * getView then read that list by position, and nothing adds to or removes from it afterwards.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.dto.ModuleDto;

import java.util.ArrayList;

public class FormAttachmentGridviewAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ModuleDto> itemList;

    public FormAttachmentGridviewAdapter(Context context) {
        this.mContext = context;
        populateList();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Reuses a recycled cell when the grid passes one in and inflates a fresh one only
        // otherwise, so the lookups below run on either kind of cell.
        View grid = view;
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            grid = layoutInflater.inflate(R.layout.grid_layout_item, null);
        }

        TextView tvMenu = (TextView) grid.findViewById(R.id.menu_text);
        ImageView ivMenu = (ImageView) grid.findViewById(R.id.menu_icon);

        tvMenu.setText(itemList.get(i).getModuleTitle());
        // The first ModuleDto argument is a drawable resource id, so getModuleId is passed
        // straight to setImageResource.
        ivMenu.setImageResource(itemList.get(i).getModuleId());

        return grid;
    }

    private void populateList() {
        try {
            // Entry order sets cell order: index 0 is Camera, 1 is Gallery and 2 is File.
            itemList = new ArrayList<>();
            ModuleDto moduleDto1 = new ModuleDto(R.drawable.circle_camera, "Camera");
            ModuleDto moduleDto2 = new ModuleDto(R.drawable.circle_gallery, "Gallery");
            ModuleDto moduleDto3 = new ModuleDto(R.drawable.circle_file, "File");


            itemList.add(moduleDto1);
            itemList.add(moduleDto2);
            itemList.add(moduleDto3);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
