/*
 * Restyles the group's radio buttons each time updateBackground runs, which happens once after
 * inflation and again on every setTintColor call. Each run builds new drawables and a new text
 * colour list from the current tint, orientation and child count. A child added after those calls
 * keeps its old look until the next run.
 */
package com.dradavel.nearkart.customwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup drawn as a segmented control: its radio buttons lose their circles and become
 * joined segments, outlined in the tint colour, the checked one filled with it (white text). The
 * first and last segments get the rounded outer corners. The tint starts as the theme's primary
 * colour; setTintColor changes it.
 */
public class SegmentedGroup extends RadioGroup {

    /**
     * Given in dp and converted to pixels through dp() on each restyle.
     */
    private static final float CORNER_RADIUS_DP = 5f;
    private static final float STROKE_WIDTH_DP = 1f;

    /**
     * Used for the outline, the checked fill and the unchecked text. Both constructors set it
     * before any child exists.
     */
    private int tintColor;

    public SegmentedGroup(Context context) {
        super(context);
        tintColor = themePrimaryColor(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        tintColor = themePrimaryColor(context);
    }

    /**
     * Applies at once to the children present now.
     */
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        updateBackground();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    /**
     * Falls back to dark grey when the theme does not resolve colorPrimary.
     */
    private static int themePrimaryColor(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true)) {
            return value.data;
        }
        return Color.DKGRAY;
    }

    private void updateBackground() {
        float radius = dp(CORNER_RADIUS_DP);
        // Rounded to whole pixels: at density 2.0 the 1 dp stroke is 2 px, and at 1.5 it is also
        // 2, because 1.5 rounds up.
        int stroke = Math.round(dp(STROKE_WIDTH_DP));
        boolean horizontal = getOrientation() == HORIZONTAL;
        int count = getChildCount();
        // Checked buttons get white text and all others get the tint. The empty state set comes
        // last because a ColorStateList uses its first matching entry.
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Color.WHITE, tintColor});
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Skipped children still count toward i and count, so if a non-button child is first
            // or last, the button beside it gets no rounded outer corners.
            if (!(child instanceof RadioButton)) {
                continue;
            }
            // Corner order: top-left, top-right, bottom-right, bottom-left (x and y each).
            float first = i == 0 ? radius : 0;
            // With three buttons in a row, index 0 is rounded on its left corners, index 2 on its
            // right corners and index 1 not at all; a single button is rounded on all four.
            float last = i == count - 1 ? radius : 0;
            float[] radii = horizontal
                    ? new float[]{first, first, last, last, last, last, first, first}
                    : new float[]{first, first, first, first, last, last, last, last};

            GradientDrawable checked = new GradientDrawable();
            checked.setCornerRadii(radii);
            checked.setColor(tintColor);
            // The stroke and the fill share the tint, so the checked segment is one solid block.
            checked.setStroke(stroke, tintColor);

            GradientDrawable unchecked = new GradientDrawable();
            unchecked.setCornerRadii(radii);
            // The transparent fill lets the group's own background show through unchecked
            // segments.
            unchecked.setColor(Color.TRANSPARENT);
            unchecked.setStroke(stroke, tintColor);

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, checked);
            // Added after the checked state because StateListDrawable picks the first match, and
            // the empty set matches every state.
            background.addState(new int[]{}, unchecked);

            RadioButton button = (RadioButton) child;
            // Removes the radio circle so that only the segment shows.
            button.setButtonDrawable(null);
            button.setBackground(background);
            button.setTextColor(textColors);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
