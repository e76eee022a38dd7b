/*
 * Tests the bookmarks screen opened from home's bookmarks menu item. For a user with bookmarks, it
 * lists them, filters the grid by search text and opens CompanyLandingActivity with the tapped
 * branch's code and name. For a user with none, it shows the empty message in place of the grid.
 */
package com.dradavel.nearkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dradavel.nearkart.companylanding.CompanyLandingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My bookmarked places, from home's menu: search them and open one.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeBookmarksActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds home without extras, waits for it to load, clicks the bookmarks menu item and builds
     * the bookmarks screen from the intent home queued. The caller must sign in first, because the
     * signed-in user decides what the list holds.
     */
    private HomeBookmarksActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_bookmarks);
        HomeBookmarksActivity activity = Robolectric.buildActivity(HomeBookmarksActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Await.network();
        return activity;
    }

    @Test
    public void searchesTheBookmarksAndOpensTheOneTapped() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        HomeBookmarksActivity activity = openFromHome();
        assertTrue(Screen.texts(activity).containsAll(java.util.List.of("Udupi Grand", "Chaat Street")));

        // The search matches the branch's second name (its area).
        ((androidx.appcompat.widget.SearchView) activity.findViewById(R.id.sv_search)).setQuery("jaya", false);
        // The filter is not applied at once, so the grid is awaited until only the one match
        // remains.
        Await.until("the filtered grid", () -> ((GridView) activity.findViewById(R.id.gd_bookmarks)).getChildCount() == 1);
        GridView grid = activity.findViewById(R.id.gd_bookmarks);
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyLandingActivity.class.getName(), intent.getComponent().getClassName());
        // Both the code and the name travel as string extras to the landing page.
        assertEquals("2001", intent.getStringExtra("branchCode"));
        assertEquals("Chaat Street", intent.getStringExtra("branchName"));
    }

    @Test
    public void aUserWithoutBookmarksSeesTheEmptyMessage() throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        HomeBookmarksActivity activity = openFromHome();

        // Both visibilities are asserted, so the empty message and the grid are never shown
        // together.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_item).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.gd_bookmarks).getVisibility());
    }
}
