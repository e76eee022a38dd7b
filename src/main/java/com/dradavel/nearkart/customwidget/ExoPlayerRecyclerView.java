package com.dradavel.nearkart.customwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The home feed's list, bound by the home screen. Its rows (PlayerViewHolder) show their media
 * themselves, so this is a RecyclerView under its own name.
 */
public class ExoPlayerRecyclerView extends RecyclerView {

    public ExoPlayerRecyclerView(Context context) {
        super(context);
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
