/*
 * Feeds a grid of service types on the company landing screen through a BaseAdapter. getView
 * inflates a cell only when no recycled view is offered, and keeps the cell's views in a holder
 * stored as the view's tag. Each cell then gets an optional background tint from the type's colour
 * code, an image loaded with Picasso from the storage base plus the image name, and the type's
 * name. Every visual property is reset explicitly when its value is missing, so a recycled cell
 * shows nothing from its previous item.
 */
package com.dradavel.nearkart.companylanding.adapter;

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
import com.dradavel.nearkart.companylanding.dto.ServiceTypesDto;

import java.util.ArrayList;

public class GridLandingPageAdapter extends BaseAdapter {
    /**
     * This is a field rather than a local, and each getView call overwrites it. It only refers to
     * the cell currently being bound.
     */
    ViewHolder holder = null;
    private ArrayList<ServiceTypesDto> serviceTypesList;
    private int viewType;
    private Context context;

    public GridLandingPageAdapter(Context context, ArrayList<ServiceTypesDto> serviceTypesList, int viewType) {
        this.context = context;
        this.serviceTypesList = serviceTypesList;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return serviceTypesList.size();
    }

    @Override
    public Object getItem(int i) {
        return serviceTypesList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new view is inflated and searched. A recycled view already carries its holder in
        // its tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the layout_ attributes on the item layout's root are not applied
            // at inflation.
            convertView = layoutInflater.inflate(R.layout.company_landing_grid_item_tmpl, null);
            holder = new ViewHolder();
            holder.lnGridItem = convertView.findViewById(R.id.ln_grid_item);
            holder.ivGridImage = convertView.findViewById(R.id.iv_grid_image);
            holder.tvGridText = convertView.findViewById(R.id.tv_grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServiceTypesDto dto = serviceTypesList.get(position);
        // Color.parseColor throws on an unrecognised colour string; such a code leaves the image untinted.
        // The tint goes on the image's background, so it shows behind the loaded picture.
        if (dto.getServiceTypeColorCode() != null && dto.getServiceTypeColorCode().trim().length() > 0) {
            try {
                holder.ivGridImage.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dto.getServiceTypeColorCode())));
            } catch (IllegalArgumentException e) {
                holder.ivGridImage.setBackgroundTintList(null);
            }
        } else {
            // Clearing the tint matters for recycled cells, which would otherwise keep the
            // previous item's colour.
            holder.ivGridImage.setBackgroundTintList(null);
        }

        if (dto.getServiceTypeImage() != null && dto.getServiceTypeImage().trim().length() > 0) {
            String url = "https://storage.googleapis.com/nearkart/" + dto.getServiceTypeImage();
            // The full URL is logged at error level on every bind.
            Log.e("url", "" + url);
            Picasso.with(context)
                    .load(Uri.parse(url))
                    .placeholder(R.drawable.no)
                    .error(R.drawable.no)
                    .into(holder.ivGridImage);
        } else {
            // Cancels any load still pending from this cell's previous item before the placeholder
            // is set, so a late result cannot overwrite it.
            Picasso.with(context).cancelRequest(holder.ivGridImage);
            holder.ivGridImage.setImageResource(R.drawable.no);
        }

        if (dto.getServiceTypeName() != null && dto.getServiceTypeName().trim().length() > 0) {
            holder.tvGridText.setText(dto.getServiceTypeName());
        } else {
            // Empty text is set explicitly so a recycled cell does not keep the previous name.
            holder.tvGridText.setText("");
        }

        return convertView;
    }

    /**
     * Plain holder kept in each cell's tag. It only saves repeated findViewById calls.
     */
    private class ViewHolder {
        LinearLayout lnGridItem;
        private ImageView ivGridImage;
        private TextView tvGridText;
    }
}
