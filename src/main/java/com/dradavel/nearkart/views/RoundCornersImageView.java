/*
 * Clips an image view's drawing to a rounded rectangle with fixed 20 px corners. The clip path is
 * rebuilt from the current width and height on every draw, so it follows any resize. The onLayout
 * and setFrame overrides only delegate to the superclass.
 */
package com.dradavel.nearkart.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundCornersImageView extends androidx.appcompat.widget.AppCompatImageView {
    public RoundCornersImageView(Context context) {
        super(context);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundCornersImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        return super.setFrame(l, t, r, b);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // Both radii are raw pixels, not dp, so the rounding looks smaller on denser screens.
        clipPath.addRoundRect(rect, 20, 20, Path.Direction.CW);
        // Clipping before super.onDraw rounds the image content. The view background is drawn
        // before onDraw, so it is not clipped.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

}
