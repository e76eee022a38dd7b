/*
 * Opens the bookmark list the way a user reaches it, from the home screen's settings menu item
 * through the settings screen's bookmarks row, and checks the list against the bookmarks the test
 * server holds for the signed-in user. One test cancels and then confirms a removal, then opens
 * the row that moved up. The other signs in a user with no bookmarks and expects the empty
 * message.
 */
package com.dradavel.nearkart.companylanding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * My bookmarked branches from Settings: removing one (asked first) and opening another.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each hop builds the next activity from the intent the previous one recorded, and waits on
     * the network after each setup so lists are filled before the next click. The helper also
     * asserts that the bookmarks row really targets BookmarkListActivity before building it.
     */
    private BookmarkListActivity openFromSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_setting);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Await.network();
        settings.findViewById(R.id.ln_bookmarks).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(BookmarkListActivity.class.getName(), started.getComponent().getClassName());
        BookmarkListActivity activity = Robolectric.buildActivity(BookmarkListActivity.class, started).setup().get();
        Await.network();
        return activity;
    }

    @Test
    public void removesABookmarkAfterAskingAndOpensAnother() throws Exception {
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        BookmarkListActivity activity = openFromSettings();
        RecyclerView list = activity.findViewById(R.id.rv_bookmark_list);
        // Each row's texts come back as one inner list, so two bookmarks give two inner lists in
        // row order.
        assertEquals(List.of(List.of("Green Leaf Spa", "Green Leaf Spa"), List.of("Udupi Grand", "Udupi Grand")), ListRows.texts(list));

        ListRows.row(list, 0).findViewById(R.id.iv_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to remove this bookmark?", shadowOf(dialog).getMessage().toString());
        // Declining the dialog must leave both rows in place; only the positive button below
        // removes one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, list.getAdapter().getItemCount());

        ListRows.row(list, 0).findViewById(R.id.iv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The removal goes through the server, so the toast and the shorter list can only be
        // checked after the wait.
        Await.network();
        assertEquals("Removed from your bookmarks", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(List.of("Udupi Grand", "Udupi Grand")), ListRows.texts(list));

        // The row that moved up opens its own branch.
        ListRows.row(list, 0).performClick();
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyLandingActivity.class.getName(), landing.getComponent().getClassName());
        // Position 0 now holds what was position 1, so this extra shows the click reads the branch
        // of the row now shown, not the one that was removed.
        assertEquals("1001", landing.getStringExtra("branchCode"));
    }

    @Test
    public void aUserWithoutBookmarksSeesTheEmptyMessage() throws Exception {
        TestServer.signIn(context, "+1", "2025550402", "arjun2024");
        BookmarkListActivity activity = openFromSettings();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }
}
