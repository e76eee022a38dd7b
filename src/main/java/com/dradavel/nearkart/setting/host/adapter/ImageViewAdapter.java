/*
 * Shows a list of images as full-screen pages in a ViewPager, one page per string in the list,
 * each loaded over the network with Picasso. instantiateItem inflates a page, builds the image
 * address from the entry, makes the close button finish the hosting activity, and adds the page to
 * the container. The page view is also the key object the pager gets back, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.dradavel.nearkart.setting.host.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;

import java.util.ArrayList;

public class ImageViewAdapter extends PagerAdapter {

    private Activity context;
    private LayoutInflater inflater;
    private ArrayList<String> imageList;

    public ImageViewAdapter(Activity context, ArrayList<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //Inflate the layout
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the container by hand below, once its
        // views are set up.
        View view = inflater.inflate(R.layout.layout_fullscreen_image, container, false);


        //initialize gallery views
        ImageView image_view = view.findViewById(R.id.iv_image);
        TextView btn_close = view.findViewById(R.id.btn_close);


        String image = imageList.get(position);
        // Entries are paths under a fixed storage base address; for example an entry "shop/1.jpg"
        // is loaded from that base followed by "shop/1.jpg".
        image = "https://storage.googleapis.com/nearkart/" + image;
        // A black placeholder shows while loading and stays black if the load fails.
        Picasso.with(context).load(Uri.parse(image)).
                placeholder(R.color.black)
                .error(R.color.black)
                .into(image_view);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity, not just this page.
                context.finish();
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

}
