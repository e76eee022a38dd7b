/*
 * Checks the category list that home's more icon opens. The screen is built from the intent home
 * queued and shows the category names after the network wait. Its grid narrows as text is typed
 * into the search view, and the tapped category opens SearchListActivity, passed as a Serializable
 * extra.
 */
package com.dradavel.nearkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.dradavel.nearkart.dto.CategoryDto;
import com.dradavel.nearkart.search.SearchListActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * All categories, from home's "more": filter by name and open one.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void filtersTheCategoriesAndOpensTheOneTapped() {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        Await.network();
        home.findViewById(R.id.iv_more).performClick();
        CategoryListActivity activity = Robolectric.buildActivity(CategoryListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Await.network();
        assertEquals("Categories", activity.getSupportActionBar().getTitle().toString());
        assertTrue(Screen.texts(activity).containsAll(List.of("Restaurants", "Street Food", "Salons & Spa", "Groceries")));

        ((androidx.appcompat.widget.SearchView) activity.findViewById(R.id.sv_search)).setQuery("spa", false);
        // The filtering does not finish at once, so the grid is awaited until one child remains:
        // "spa" matches only "Salons & Spa".
        Await.until("the filtered grid", () -> ((GridView) activity.findViewById(R.id.gd_category)).getChildCount() == 1);
        GridView grid = activity.findViewById(R.id.gd_category);
        // Position 0 of the filtered grid is the single match; the id argument is not checked by
        // the screen here.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Salons & Spa", ((CategoryDto) intent.getSerializableExtra("categoryDto")).getCategoryName());
    }
}
