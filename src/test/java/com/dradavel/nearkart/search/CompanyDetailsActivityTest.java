/*
 * Opens a listing's details the way a user does, by tapping the first card of a category's
 * results, then checks the title, the branch subtitle, the distance and the document loaded in the
 * web view. With no user signed in, the chat button first starts login. After signing in,
 * delivering RESULT_OK for that login intent makes the screen go on to chat, carrying the branch's
 * code.
 */
package com.dradavel.nearkart.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.SearchResults;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A listing's details, opened from its card on the results: the listing document, the
 * distance, and chat after signing in.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listingShowsItsDocumentAndChatWaitsForLogin() throws Exception {
        TestServer.start();
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        // This saved location is the origin of the "2.0 km" distance checked below.
        preferenceHelper.saveValueToSharedPrefs("latitude", "12.938");
        preferenceHelper.saveValueToSharedPrefs("longitude", "77.606");
        SearchListActivity results = SearchResults.openCategory(context, SearchResults.category("2", "Street Food"));
        // The tap goes to ln_main inside the row, the same target the results screen listens on.
        ListRows.row((RecyclerView) results.findViewById(R.id.lv_list), 0).findViewById(R.id.ln_main).performClick();

        // Built from the intent the results screen started, so it gets that card's CompanyDto and
        // distance extras.
        CompanyDetailsActivity activity = Robolectric.buildActivity(CompanyDetailsActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        assertEquals("Chaat Street", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Jayanagar", activity.getSupportActionBar().getSubtitle().toString());
        assertEquals("2.0 km", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        // The listing's PDF is opened through a document viewer address with embedded=true, not
        // loaded directly.
        assertEquals("https://docs.google.com/gview?url=https://storage.googleapis.com/nearkart/menus/chaat_street.pdf&embedded=true",
                shadowOf((WebView) activity.findViewById(R.id.wb_view)).getLastLoadedUrl());

        // No user is signed in yet, so chat starts login first.
        activity.findViewById(R.id.ln_chat).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The sign-in has to happen before the result is delivered, so the screen sees a signed-in
        // user when it continues.
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // receiveResult runs the activity's result handling for the login intent, just as a real
        // return from login would.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2001", chat.getStringExtra("branchCode"));
    }
}
