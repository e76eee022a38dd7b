/*
 * Extends ViewPagerEx with the two standard view constructors and an adapter setter that passes
 * the adapter straight to the parent, adding no behavior of its own.
 */
package com.dradavel.nearkart.customwidget.slider.tricks;

import android.content.Context;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPagerEx {


    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        super.setAdapter(adapter);
    }
}
