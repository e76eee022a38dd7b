package com.dradavel.nearkart.customwidget.slider.slidertypes;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.dradavel.nearkart.utils.NearKartConstant;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * One slide of a SliderLayout: an image (a full URL, or a name in the app's storage, which gets
 * NearKartConstant.SERVER_STORAGE_PATH in front), how it is scaled, and who hears a tap on it.
 * Subclasses build the slide's view.
 */
public abstract class BaseSliderView {

    /**
     * Fit stretches the image over the whole slide.
     */
    public enum ScaleType {
        Fit
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context context;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public void setOnSliderClickListener(OnSliderClickListener onSliderClickListener) {
        this.onSliderClickListener = onSliderClickListener;
    }

    /**
     * Builds a new view for this slide; the slider calls it each time the page is created.
     */
    public abstract View getView();

    /**
     * Makes a tap on slideView reach the click listener, and loads the image into target. A blank
     * image name leaves target empty.
     */
    protected void bindEventAndShow(View slideView, ImageView target) {
        slideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(BaseSliderView.this);
                }
            }
        });
        if (url == null || url.trim().isEmpty()) {
            return;
        }
        String fullUrl = url.startsWith("http://") || url.startsWith("https://")
                ? url : NearKartConstant.SERVER_STORAGE_PATH + url;
        RequestCreator request = Picasso.with(context).load(Uri.parse(fullUrl));
        if (scaleType == ScaleType.Fit) {
            target.setScaleType(ImageView.ScaleType.FIT_XY);
            request.fit();
        }
        request.into(target);
    }
}
