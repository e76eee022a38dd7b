/*
 * Pages full-screen through a list of attachments, one image per page. instantiateItem inflates
 * each page, fetches its image with Picasso, adds the view to the container and returns that view
 * as the page key. destroyItem removes that same view. The list is the caller's own, read by
 * getCount and by position.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.dto.AttachmentDto;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity context;
    private ArrayList<AttachmentDto> imageList;
    private LayoutInflater inflater;

    public FullScreenImageAdapter(Activity context, ArrayList<AttachmentDto> attachmentList) {
        this.context = context;
        this.imageList = attachmentList;
    }

    @Override
    public int getCount() {
        return this.imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                false);

        ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.iv_image);

        // Appends the attachment's file URL to a fixed storage base URL to form the address
        // Picasso loads.
        String logoURL="https://storage.googleapis.com/nearkart/"+imageList.get(position).getFileUrl();
        Picasso.with(context).load(Uri.parse(logoURL))
                .placeholder(R.color.colorPrimary)
                .error(R.color.colorPrimary)
                .into(imgDisplay);

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts the key to RelativeLayout, so the root view of layout_fullscreen_image must be
        // one.
        container.removeView((RelativeLayout) object);
    }
}
