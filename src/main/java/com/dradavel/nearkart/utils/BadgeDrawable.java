/*
 * Draws a filled circle with centred text, sized to the drawable's bounds. setCount changes the
 * text and asks for a redraw. setAlpha and setColorFilter apply to both paints, so the circle and
 * the text change together.
 */
package com.dradavel.nearkart.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dradavel.nearkart.R;

/**
 * A round red badge with white text (a count such as a cart size), centred in its bounds. Nothing
 * is drawn for an empty text or "0".
 */
public class BadgeDrawable extends Drawable {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String count = "";

    public BadgeDrawable(Context context) {
        badgePaint.setColor(ContextCompat.getColor(context, R.color.red_600));
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        // 11 scaled pixels. scaledDensity follows the user's font-size setting, so 11 × 2.0 gives
        // 22 pixels.
        textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(String count) {
        this.count = count == null ? "" : count;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (count.isEmpty() || count.equals("0")) {
            return;
        }
        Rect bounds = getBounds();
        // Half the shorter side keeps the circle inside bounds that are not square: 40 by 30
        // pixels gives a radius of 15.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, badgePaint);
        textPaint.getTextBounds(count, 0, count.length(), textBounds);
        // drawText's y is the baseline. Adding half the measured text height moves the glyphs down
        // so they sit about the centre; a height of 10 puts the baseline 5 pixels below centre.
        canvas.drawText(count, bounds.exactCenterX(), bounds.exactCenterY() + textBounds.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        badgePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
