/*
 * Pages through images named by a list of relative storage paths, each inflated into a page whose
 * image height is forced to a given value. instantiateItem builds and adds each page, loading the
 * image with Picasso when its path is non-blank. A tap reports both the page index and the
 * selectedPosition fixed at construction to the listener. destroyItem removes pages again, and
 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
 */
package com.dradavel.nearkart.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.listener.ViewPagerListener;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> urlList;
    private ViewPagerListener listener;
    /**
     * Fixed at construction and passed back unchanged with every tap, alongside the page index.
     */
    private int selectedPosition;
    private double imageHeight;
    private boolean isTransparent;

    public ViewPagerAdapter(Context context, ArrayList<String> urlList, int selectedPosition, ViewPagerListener listener, double imageHeight, boolean isTransparent) {
        this.context = context;
        this.urlList = urlList;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        this.imageHeight = imageHeight;
        this.isTransparent=isTransparent;
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their root view, because instantiateItem returns the same view it
        // adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.pager_item_layout, container, false);
        try {
            final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            imageView.requestLayout();
            // The height is truncated to an int number of pixels, for example 240.7 becomes 240.
            // The layout request above queues a pass that picks up the change.
            imageView.getLayoutParams().height = (int) imageHeight;
            // Unless transparency is requested, the image's foreground drawable is removed.
            if(!isTransparent)
            imageView.setForeground(null);
            String url = urlList.get(position);
            // A null or blank path loads nothing and leaves the image the layout already shows.
            if (url != null && url.trim().length() > 0) {
                url = "https://storage.googleapis.com/nearkart/" + url;
                Log.e("url", "" + url);
                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(imageView);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("ViewPager Position", "" + position);
                    Log.e("ViewPagerParentPosition", "" + selectedPosition);
                    listener.selectItem(position, selectedPosition);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
