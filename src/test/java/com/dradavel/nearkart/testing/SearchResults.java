package com.dradavel.nearkart.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.dto.CategoryDto;
import com.dradavel.nearkart.search.SearchListActivity;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The search results screen as tests reach it: opened for a category the way the category list
 * opens it, and the cards or rows of its list.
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
     * The view of the list's row at that position, scrolled into sight.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
