package com.dradavel.nearkart.customwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

/**
 * An AppCompat SearchView under the app's own name, so callers give it a
 * SearchView.OnQueryTextListener.
 */
public class CustomSearchView extends SearchView {

    public CustomSearchView(Context context) {
        super(context);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
