package com.dradavel.nearkart.customwidget.slider.animations;

import android.view.View;

/**
 * The slider's page animation: the slide that comes into view fades in.
 */
public class DescriptionAnimation {

    private static final long DURATION_MS = 400;

    public void onNextItemAppear(View slideView) {
        slideView.setAlpha(0f);
        slideView.animate().alpha(1f).setDuration(DURATION_MS).start();
    }
}
