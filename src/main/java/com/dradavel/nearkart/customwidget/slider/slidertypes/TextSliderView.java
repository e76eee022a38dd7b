package com.dradavel.nearkart.customwidget.slider.slidertypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A slide that shows its image over the whole page.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(context);
        bindEventAndShow(image, image);
        return image;
    }
}
