/*
 * Clips the inherited image drawing to a circular path, which is rebuilt on each size change and
 * applied only around the superclass draw.
 */
package com.dradavel.nearkart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture cut to the largest circle centred in the view.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Without the reset, addCircle would append a second circle to the old one after every
        // resize.
        circle.reset();
        // A 200x100 view gets a circle centred at (100, 50) with radius 50, so the left and right
        // strips are cut away.
        circle.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save and restore keep the clip from affecting anything drawn on the canvas after
        // this view.
        int saveCount = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
