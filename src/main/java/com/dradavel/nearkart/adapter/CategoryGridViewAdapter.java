package com.dradavel.nearkart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.CategoryDto;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

/**
 * Grid of categories: each cell shows the category's logo and name on a gradient from its
 * primary to its secondary colour. allList keeps every category and shownList what the grid
 * shows; getItem returns from shownList, so after filtering a position means the shown cell.
 * The filter keeps the categories whose name contains the typed text, ignoring case.
 */
public class CategoryGridViewAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final ArrayList<CategoryDto> allList;
    private ArrayList<CategoryDto> shownList;

    public CategoryGridViewAdapter(Context context, ArrayList<CategoryDto> categoryList) {
        this.context = context;
        this.allList = categoryList;
        this.shownList = categoryList;
    }

    @Override
    public int getCount() {
        return shownList.size();
    }

    @Override
    public Object getItem(int position) {
        return shownList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_grid_cell, parent, false);
            holder = new ViewHolder();
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_category_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_category_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryDto dto = shownList.get(position);
        holder.tvName.setText(dto.getCategoryName());
        Picasso.with(context).cancelRequest(holder.ivLogo);
        holder.ivLogo.setImageDrawable(null);
        if (dto.getCatLogo() != null && dto.getCatLogo().trim().length() > 0) {
            Picasso.with(context).load(Uri.parse(NearKartConstant.SERVER_STORAGE_PATH + dto.getCatLogo()))
                    .into(holder.ivLogo);
        }
        convertView.setBackground(cellBackground(dto));
        return convertView;
    }

    /**
     * A top-to-bottom gradient of the two colours, or none when either is missing or is not a
     * colour Color.parseColor reads (such as "#RRGGBB").
     */
    private static GradientDrawable cellBackground(CategoryDto dto) {
        try {
            int[] colors = {Color.parseColor(dto.getPrimaryColor()), Color.parseColor(dto.getSecondaryColor())};
            return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<CategoryDto> matches = new ArrayList<>();
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                for (CategoryDto dto : allList) {
                    if (dto.getCategoryName() != null && dto.getCategoryName().toLowerCase().contains(text)) {
                        matches.add(dto);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shownList = (ArrayList<CategoryDto>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static class ViewHolder {
        private ImageView ivLogo;
        private TextView tvName;
    }
}
