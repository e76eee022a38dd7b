package com.dradavel.nearkart.testing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradavel.nearkart.dto.CategoryDto;
import com.dradavel.nearkart.search.SearchListActivity;

import org.robolectric.Robolectric;

/**
 * The search results screen as tests reach it: opened for a category the way the category list
 * opens it.
 */
public final class SearchResults {

    private SearchResults() {
    }

    public static CategoryDto category(String id, String name) {
        CategoryDto categoryDto = new CategoryDto();
        categoryDto.setCategoryId(id);
        categoryDto.setCategoryName(name);
        return categoryDto;
    }

    /**
     * The results of the category, once its first page has arrived.
     */
    public static SearchListActivity openCategory(Context context, CategoryDto categoryDto) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("categoryDto", categoryDto);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        Await.network();
        return activity;
    }

    public static String subtitle(SearchListActivity activity) {
        return activity.getSupportActionBar().getSubtitle().toString();
    }

    /**
     * The text a card or row of the results shows in that view.
     */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
