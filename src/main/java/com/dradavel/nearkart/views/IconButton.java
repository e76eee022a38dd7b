/*
 * Draws a bitmap icon just left of a button's centred text, with the icon and text centred as one
 * group. init reads the padding, size and icon attributes from the IconButton styleable and turns
 * the icon drawable into a bitmap with drawableToBitmap. onDraw then shifts the canvas right by
 * half of icon size plus padding, draws the text, and places the icon to the left of it. The
 * single-argument constructor skips init, so that button has no icon, zero size and padding, and
 * no shift.
 */
package com.dradavel.nearkart.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dradavel.nearkart.R;

public class IconButton extends AppCompatButton {

    private Bitmap mIcon;
    private Paint mPaint;
    private Rect mSrcRect;
    private int mIconSize;
    private int mIconPadding;

    public IconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconButton(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {


        // Shifting by half the icon-plus-gap width centres the whole group. Example: size 24,
        // padding 8 gives 16, so the text moves 16 px right, and the icon ends 8 px left of the
        // text.
        int increment = (mIconSize + mIconPadding) / 2;

        // save/restore keeps the translation inside this draw call.
        canvas.save();
        canvas.translate(increment, 0);
        super.onDraw(canvas);
        if (mIcon != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // x is computed before the translation, so the shift moves the icon by the same 16 px
            // as the text.
            int x = (int) ((getWidth() / 2f) - (textWidth / 2f) - mIconSize - mIconPadding);
            int y = (getHeight() / 2) - (mIconSize / 2);
            Rect dstRect = new Rect(x, y, x + mIconSize, y + mIconSize);
            // mSrcRect covers the whole bitmap, so the icon is scaled into the mIconSize square
            // whatever its pixel size.
            canvas.drawBitmap(mIcon, mSrcRect, dstRect, mPaint);
        }
        canvas.restore();
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconButton);
        // getIndexCount lists only the attributes actually set, so unset ones keep 0 or null.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int attr = a.getIndex(i);
            // indices within R.styleable.IconButton: 0 = padding, 1 = size, 2 = icon
            switch (attr) {
                case 0: {
                    mIconPadding = a.getDimensionPixelSize(attr, 0);
                    break;
                }
                case 1: {
                    mIconSize = a.getDimensionPixelSize(attr, 0);
                    break;
                }
                case 2: {
                    mIcon = drawableToBitmap(a.getDrawable(attr));
                    break;
                }
            }
        }
        a.recycle();
        // mPaint and mSrcRect exist only with an icon, which matches the null check in onDraw.
        if (mIcon != null) {
            mPaint = new Paint();
            mSrcRect = new Rect(0, 0, mIcon.getWidth(), mIcon.getHeight());
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. Any other drawable is drawn into a new
     * ARGB_8888 bitmap at its intrinsic size, so that size must be positive and the drawable
     * non-null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        }
    }

}
