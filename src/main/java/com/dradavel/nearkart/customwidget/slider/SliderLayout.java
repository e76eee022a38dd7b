/*
 * SlideAdapter turns the slide list into pager pages and tags each page view with its index, which
 * lets the page listener find the shown view for the description animation. Each change to the
 * slide list notifies the adapter and then rebuilds the indicator dots, one per slide; the dots
 * are recoloured on every page change. Auto-cycling is one Runnable reposted on the main-thread
 * Handler, and the flags autoCycle and cycling decide whether recoverCycle may post it again.
 */
package com.dradavel.nearkart.customwidget.slider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradavel.nearkart.customwidget.slider.animations.DescriptionAnimation;
import com.dradavel.nearkart.customwidget.slider.slidertypes.BaseSliderView;
import com.dradavel.nearkart.customwidget.slider.tricks.InfiniteViewPager;
import com.dradavel.nearkart.customwidget.slider.tricks.ViewPagerEx;

import java.util.ArrayList;

/**
 * An image carousel: a pager of slides (BaseSliderView) that moves to the next slide every
 * duration while auto-cycling is on, wrapping from the last slide to the first. Page positions
 * are slide indexes.
 *
 * Cycling: startAutoCycle turns it on (first step after one duration), stopAutoCycle turns it
 * off, pauseAutoCycle holds it without turning it off and recoverCycle resumes a held cycle. A
 * touch on the slider holds the cycle until the finger lifts; detaching from the window holds it
 * until the slider is attached again.
 */
public class SliderLayout extends RelativeLayout {

    public enum Transformer {
        /**
         * The leaving and the coming page fold like an accordion at their outer edges.
         */
        Accordion
    }

    public enum PresetIndicators {
        Center_Bottom
    }

    /**
     * Four seconds between steps unless setDuration changes it.
     */
    private static final long DEFAULT_DURATION_MS = 4000;
    private static final float DOT_SIZE_DP = 8f;
    private static final float DOT_MARGIN_DP = 4f;

    private final InfiniteViewPager viewPager;
    private final LinearLayout indicator;
    private final SlideAdapter slideAdapter = new SlideAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each step, so one schedule() call keeps cycling until unschedule
     * removes it. Duration is read at each repost, so a new value applies from the next step.
     */
    private final Runnable cycleStep = new Runnable() {
        @Override
        public void run() {
            moveNextPosition();
            handler.postDelayed(this, duration);
        }
    };
    /**
     * Null means no animation on a page change.
     */
    private DescriptionAnimation customAnimation;
    private long duration = DEFAULT_DURATION_MS;
    // autoCycle: cycling is wanted; cycling: a step is scheduled now.
    private boolean autoCycle;
    private boolean cycling;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new InfiniteViewPager(context);
        viewPager.setAdapter(slideAdapter);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // Hidden until setPresetIndicator places and shows it; the dots are built either way.
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Also fires for moves made by moveNextPosition, so cycling updates the dots and runs the
        // animation too.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                if (customAnimation != null) {
                    // viewAt returns null when no live page carries that index; the animation is
                    // then skipped.
                    View slideView = slideAdapter.viewAt(position);
                    if (slideView != null) {
                        customAnimation.onNextItemAppear(slideView);
                    }
                }
            }
        });
    }

    public void addSlider(BaseSliderView slider) {
        slideAdapter.slides.add(slider);
        // Because getItemPosition returns POSITION_NONE, this re-creates every page, not only the
        // new one.
        slideAdapter.notifyDataSetChanged();
        // Runs after the adapter update so the dot count matches the new slide count.
        rebuildIndicator();
    }

    public void removeAllSliders() {
        slideAdapter.slides.clear();
        slideAdapter.notifyDataSetChanged();
        rebuildIndicator();
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Shows the next slide, or the first one after the last. Does nothing without slides.
     */
    public void moveNextPosition() {
        int count = slideAdapter.getCount();
        if (count == 0) {
            return;
        }
        // With 3 slides at position 2, (2 + 1) % 3 gives 0, so the pager scrolls back to the first
        // slide.
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Reposts only while a step is pending, which restarts the wait with the new duration; a
        // paused or stopped slider stays as it is.
        if (cycling) {
            schedule();
        }
    }

    public void startAutoCycle() {
        autoCycle = true;
        // schedule removes any pending step first, so calling this twice still leaves a single
        // cycle.
        schedule();
    }

    public void stopAutoCycle() {
        autoCycle = false;
        unschedule();
    }

    public void pauseAutoCycle() {
        // Leaves autoCycle set, which is what lets recoverCycle resume later.
        unschedule();
    }

    public void recoverCycle() {
        // The cycling check keeps a repeated call, such as on both intercept and dispatch, from
        // restarting the countdown.
        if (autoCycle && !cycling) {
            schedule();
        }
    }

    public void setPresetTransformer(Transformer transformer) {
        if (transformer == Transformer.Accordion) {
            viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    // Clamping keeps the scale between 0 and 1. For example, at -0.3 the leaving
                    // page pivots on its left edge at scale 0.7, and at 0.3 the coming page pivots
                    // on its right edge at scale 0.7.
                    float clamped = Math.max(-1f, Math.min(1f, position));
                    page.setPivotX(clamped < 0 ? 0 : page.getWidth());
                    page.setScaleX(clamped < 0 ? 1f + clamped : 1f - clamped);
                }
            });
        }
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        // These are RelativeLayout params, set when the constructor added the indicator, so the
        // rules below apply.
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        if (presetIndicator == PresetIndicators.Center_Bottom) {
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            // Lifts the dots one dot size (8 dp) above the bottom edge.
            params.bottomMargin = Math.round(dp(DOT_SIZE_DP));
        }
        indicator.setLayoutParams(params);
        indicator.setVisibility(VISIBLE);
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        customAnimation = animation;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The intercept sees the down event before the pager, so the cycle holds during both a
        // drag and a tap. Returning super's result leaves touch routing unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            pauseAutoCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            recoverCycle();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The lift is checked here as well, because once the pager owns a drag, later events may
        // skip onInterceptTouchEvent.
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            recoverCycle();
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a cycle that detaching held, but only if autoCycle is still set.
        recoverCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending step before detaching so the Handler stops moving an off-screen
        // slider; autoCycle stays set so reattaching resumes.
        pauseAutoCycle();
        super.onDetachedFromWindow();
    }

    private void schedule() {
        // Removing first keeps at most one step queued.
        handler.removeCallbacks(cycleStep);
        handler.postDelayed(cycleStep, duration);
        cycling = true;
    }

    private void unschedule() {
        handler.removeCallbacks(cycleStep);
        cycling = false;
    }

    private void rebuildIndicator() {
        indicator.removeAllViews();
        int size = Math.round(dp(DOT_SIZE_DP));
        int margin = Math.round(dp(DOT_MARGIN_DP));
        // One dot per slide, so there are none when the list is empty.
        for (int i = 0; i < slideAdapter.getCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            indicator.addView(dot, params);
        }
        // Highlights the dot of the page shown now.
        updateIndicator();
    }

    private void updateIndicator() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The current dot is white and the others are white at alpha 128 of 255, about half
            // transparent.
            dot.setColor(i == current ? Color.WHITE : Color.argb(128, 255, 255, 255));
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Pages are the slides' views, built when the pager needs them. After the slides change every
     * page is rebuilt.
     */
    private static class SlideAdapter extends PagerAdapter {

        private final ArrayList<BaseSliderView> slides = new ArrayList<>();
        private final ArrayList<View> pageViews = new ArrayList<>();

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is also its key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getView builds a fresh view, and the position tag is what viewAt matches on.
            View view = slides.get(position).getView();
            view.setTag(position);
            container.addView(view);
            // Tracks live pages so viewAt can find them; destroyItem removes them again.
            pageViews.add(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pageViews.remove(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager destroy and re-create every page after notifyDataSetChanged, so
            // removed slides never stay on screen.
            return POSITION_NONE;
        }

        View viewAt(int position) {
            for (View view : pageViews) {
                // equals compares by value against the Integer tag set in instantiateItem.
                if (Integer.valueOf(position).equals(view.getTag())) {
                    return view;
                }
            }
            return null;
        }
    }
}
