/*
 * A grid list adapter for the menu tiles of one group, reusing row views through a holder kept in
 * each row's tag. For each tile it sets an optional background tint from the item's color code,
 * loads the item's image with Picasso from a fixed storage base address, and shows the item's
 * name. A tap on a tile reports the tile position together with the group index set at
 * construction to the ModuleListener. In this package that listener is MenuItemGroupListAdapter,
 * which relays the tap on.
 */
package com.dradavel.nearkart.setting.servicemanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.listener.ModuleListener;
import com.dradavel.nearkart.setting.servicemanager.dto.SMGroupMenuItemDto;
import com.dradavel.nearkart.utils.CommonClass;

import java.util.ArrayList;

public class SMGridMenuPageAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<SMGroupMenuItemDto> serviceTypesList;

    /**
     * Reassigned on every getView call; the holder for a given row is the one stored in that row's
     * tag.
     */
    ViewHolder holder = null;
    private int viewType;
    private ModuleListener moduleListener;
    /**
     * The group index, fixed when the adapter is created, that is sent with every tile tap.
     */
    private int itemGroupPosition;

    public SMGridMenuPageAdapter(Context context, ArrayList<SMGroupMenuItemDto> moduleItemDataList, int viewType, ModuleListener mListener, int itemGroupPosition){
        this.context = context;
        this.serviceTypesList = moduleItemDataList;
        this.viewType = viewType;
        this.moduleListener = mListener;
        this.itemGroupPosition = itemGroupPosition;
    }

    @Override
    public int getCount() {
        return serviceTypesList.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceTypesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View row, ViewGroup viewGroup) {

        // A new row is inflated and its holder stored as the tag; a recycled row gets back the
        // holder it was inflated with.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.company_landing_grid_item_tmpl, null);
            holder = new ViewHolder();

            holder.lnGridItem = row.findViewById(R.id.ln_grid_item);
            holder.ivGridImage = (ImageView) row.findViewById(R.id.iv_grid_image);
            holder.tvGridText = (TextView) row.findViewById(R.id.tv_grid_text);

            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Needs the context to be an Activity, or this cast throws before the tile is bound.
        Log.e("width", "" + (double) CommonClass.getScreenWidth((Activity) context));

        SMGroupMenuItemDto layoutDto = serviceTypesList.get(position);

        // A non-blank color code must be in a form Color.parseColor accepts, such as "#RRGGBB".
        // Otherwise the tile is left untinted.
        if (layoutDto.getServiceTypeColorCode() != null && layoutDto.getServiceTypeColorCode().trim().length() > 0) {
            try {
                holder.lnGridItem.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(layoutDto.getServiceTypeColorCode())));
            } catch (IllegalArgumentException e) {
                // Color.parseColor throws IllegalArgumentException for codes it cannot read.
                holder.lnGridItem.setBackgroundTintList(null);
            }
        } else {
            // The tint is cleared here and on a parse failure so that a recycled row never keeps
            // the previous tile's color.
            holder.lnGridItem.setBackgroundTintList(null);
        }

        if (layoutDto.getServiceTypeImage() != null && layoutDto.getServiceTypeImage().trim().length() > 0) {
            // The stored image name is appended as-is to the fixed base address.
            String url = "https://storage.googleapis.com/nearkart/" + layoutDto.getServiceTypeImage();
            Log.e("url", "" + url);
            // The placeholder image is shown while the image loads and stays if the load fails.
            Picasso.with(context)
                    .load(Uri.parse(url))
                    .placeholder(R.drawable.no)
                    .error(R.drawable.no)
                    .into(holder.ivGridImage);
        } else {
            // Cancels any pending load into this reused ImageView, so an older request cannot
            // replace the placeholder after it is set.
            Picasso.with(context).cancelRequest(holder.ivGridImage);
            holder.ivGridImage.setImageResource(R.drawable.no);
        }

        if (layoutDto.getServiceTypeName() != null && layoutDto.getServiceTypeName().trim().length() > 0) {
            holder.tvGridText.setText(layoutDto.getServiceTypeName());
        } else {
            // Blank names are cleared rather than skipped, so a recycled row does not keep the
            // previous tile's text.
            holder.tvGridText.setText("");
        }

        // Each bind attaches a new listener that holds this bind's position.
        holder.lnGridItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    moduleListener.selectItem(position, itemGroupPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return row;
    }

    private class ViewHolder {
        LinearLayout lnGridItem;
        private ImageView ivGridImage;
        private TextView tvGridText;
    }
}
