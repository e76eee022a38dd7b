/*
 * Supplies ViewPager pages that each show one image from a list of relative paths, at a height set
 * by the caller. instantiateItem inflates a page, sets the image height, and uses Picasso to load
 * the path placed after a fixed storage prefix. Taps go to ViewPagerListener.selectItem with the
 * page position and the selectedPosition given to the constructor. The page view itself is the key
 * object, so isViewFromObject compares by identity and destroyItem removes that view.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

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
    private double imageHeight;
    private int selectedPosition;
    private boolean isTransparent;

    public ViewPagerAdapter(Context context, ArrayList<String> urlList, int selectedPosition, ViewPagerListener listener, double imageHeight, boolean isTransparent) {
        this.context = context;
        this.urlList = urlList;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        this.imageHeight = imageHeight;
        this.isTransparent = isTransparent;
    }

    @Override
    public int getCount() {
        return urlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pager_item_layout, container, false);
        // A failure while setting up the image or the click handler is printed and the page is
        // still added, so a bad entry gives a page without its image instead of a crash.
        try {
            // Locate the ImageView in the page layout
            ImageView imgflag = (ImageView) itemView.findViewById(R.id.iv_image);
            imgflag.requestLayout();
            // The double height is cut to an int, so 240.7 becomes 240.
            imgflag.getLayoutParams().height = (int) imageHeight;

            // When isTransparent is false the foreground drawable from the layout is removed, and
            // when it is true that foreground is kept.
            if (!isTransparent) {
                imgflag.setForeground(null);
            }

            // Capture position and set to the ImageView
            String curUrl = urlList.get(position);
            // A null or blank path leaves the ImageView as inflated. Any other path is added after
            // a fixed storage prefix, so urlList must hold paths relative to that prefix, not full
            // URLs.
            if (curUrl != null && curUrl.trim().length() > 0) {
                curUrl = "https://storage.googleapis.com/example-bucket/" + curUrl;
                Picasso.with(context).load(Uri.parse(curUrl))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(imgflag);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Log.e("ViewPager Position", "" + position);
                    Log.e("ViewPagerParentPosition", "" + selectedPosition);
                    // Passes the tapped page's position and the selectedPosition fixed at
                    // construction, both unchanged.
                    listener.selectItem(position, selectedPosition);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Add the page to the ViewPager
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page from the ViewPager
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Returning POSITION_NONE for every page makes ViewPager drop and rebuild all pages on
     * notifyDataSetChanged, so changes to urlList's contents show with fresh images.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
