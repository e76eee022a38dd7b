/*
 * Draws a grid of rating categories, each cell with a name, a numeric value and a coloured
 * progress bar. getView reuses cells through a holder stored in the view's tag. It sizes every
 * cell to half the screen width less a margin, then maps the rating onto a 0 to 100 bar whose
 * colour shows the band. The screen width is read through an Activity cast of the context.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.dto.RatingTypeDto;
import com.dradavel.nearkart.utils.CommonClass;

import java.util.ArrayList;

public class GridRatingViewAdapter extends BaseAdapter {
    ViewHolder holder = null;
    private ArrayList<RatingTypeDto> ratingTypeDtoArrayList;
    private int viewType;
    private Context context;

    public GridRatingViewAdapter(Context context, ArrayList<RatingTypeDto> ratingTypesList) {
        this.context = context;
        this.ratingTypeDtoArrayList = ratingTypesList;
        this.viewType = 2;
    }

    @Override
    public int getCount() {
        return ratingTypeDtoArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return ratingTypeDtoArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.company_landing_grid_rating_item_tmpl, null);
                holder = new ViewHolder();
                holder.lnMain = convertView.findViewById(R.id.ln_main);
                holder.tvRatingText = convertView.findViewById(R.id.tv_rating_text);
                holder.tvRatingValue = convertView.findViewById(R.id.tv_rating_value);
                holder.pbRatingValue = convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Two cells per row, sized from the screen width
            double screenWidth = CommonClass.getScreenWidth((Activity) context);
            Log.e("width", "" + screenWidth);
            // The 60 is taken off in the same units getScreenWidth returns, and the rest is
            // halved. A width of 1080 gives (1080 - 60) / 2 = 510 per cell, and the bar gets
            // (int)(510 * 0.90) = 459.
            int width = (int) (screenWidth - 60);
            width = width / 2;

            // The width is written into the existing layout params. The change is picked up by the
            // layout pass that was requested.
            holder.lnMain.requestLayout();
            holder.lnMain.getLayoutParams().width = width;

            holder.pbRatingValue.requestLayout();
            holder.pbRatingValue.getLayoutParams().width = (int) (width * 0.90);
            // Scaling Y by 2 doubles the bar's drawn thickness without changing its layout height.
            holder.pbRatingValue.setScaleY(2f);
            holder.pbRatingValue.setMax(100);

            RatingTypeDto dto = ratingTypeDtoArrayList.get(position);

            holder.tvRatingText.setText(dto.getRatingName());

            // The rating is multiplied by 10 onto the 0 to 100 bar, so a rating of 10 fills it.
            // The progress truncates but the colour bands use the rounded value. For 6.75,
            // progress is 67 while the value rounds to 68, which is green. Up to 33 is red and 34
            // to 67 is yellow.
            double progressVal = (dto.getRating() * 10);
            holder.pbRatingValue.setProgress((int) progressVal);
            if (Math.round(progressVal) <= 33) {
                holder.pbRatingValue.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.red_600)));
            } else if (Math.round(progressVal) <= 67) {
                holder.pbRatingValue.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.md_yellow_A700)));
            } else {
                holder.pbRatingValue.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_900)));
            }

            // Shows one decimal place in the default locale, so the separator may be a comma.
            holder.tvRatingValue.setText(String.format("%.1f", dto.getRating()));
        } catch (Exception e) {
            // An exception anywhere above is printed and the cell is still returned, possibly
            // partly bound.
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder {
        LinearLayout lnMain;
        private TextView tvRatingText;
        private TextView tvRatingValue;
        ProgressBar pbRatingValue;
    }
}
