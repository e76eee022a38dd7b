package com.dradavel.nearkart.customwidget.slider.tricks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager under the slider: a ViewPager whose page-change listener type is named here, so
 * slider users write ViewPagerEx.OnPageChangeListener.
 */
public class ViewPagerEx extends ViewPager {

    /**
     * Same callbacks as ViewPager's listener; positions are slide indexes.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
