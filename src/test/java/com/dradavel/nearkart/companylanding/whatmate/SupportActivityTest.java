/*
 * Raises a support ticket from the support tracker and checks the form, the server record and the
 * reloaded tracker list. The tracker controller is kept for the later pause and resume. A
 * description of only spaces must be refused with an error and no new supportTickets record. The
 * test then submits the third category, high priority, a description and a note. The newest record
 * gives the parentId used for both the toast and the tracker row, and its category, priority and
 * note fields are compared with the input.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A support ticket raised from the tracker's "New" action.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void ticketRaisedFromTheTrackerIsListedThere() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(application, "+1", "2025550178", "moss2024");
        ActivityController<SupportTrackerActivity> trackerScreen = Robolectric.buildActivity(SupportTrackerActivity.class,
                WhatmateScreens.startIntent(SupportTrackerActivity.class, "3101", "2001")).setup();
        Activity tracker = trackerScreen.get();
        Await.network();

        shadowOf(tracker).clickMenuItem(R.id.action_view);
        Activity support = Robolectric.buildActivity(SupportActivity.class, shadowOf(tracker).getNextStartedActivity()).setup().get();
        Await.network();
        ViewGroup categories = support.findViewById(R.id.ln_category_group);
        assertEquals(Arrays.asList("Billing", "Delivery", "App problem"), WhatmateScreens.texts(categories));
        // Before any choice the priority reads Low.
        assertEquals("Low", ((TextView) support.findViewById(R.id.tv_alt_priority)).getText().toString());

        // No description: nothing is sent.
        int tickets = server.store().list("supportTickets").size();
        EditText description = support.findViewById(R.id.et_incident);
        // Spaces only, so the check treats a whitespace-only description as empty, not just a
        // zero-length one.
        description.setText("   ");
        support.findViewById(R.id.btn_submit).performClick();
        Await.network();
        assertEquals("Required", description.getError().toString());
        assertEquals(tickets, server.store().list("supportTickets").size());

        // Child 2 is "App problem", the third category in the list checked above.
        categories.getChildAt(2).performClick();
        support.findViewById(R.id.rb_high).performClick();
        description.setText("The app signs me out every hour");
        ((EditText) support.findViewById(R.id.et_sender_note)).setText("Android 14");
        support.findViewById(R.id.btn_submit).performClick();
        Await.network();

        JsonObject ticket = WhatmateScreens.newest(server, "supportTickets");
        // "Ref. " followed by parentId is the form shared by the toast and the tracker row.
        String reference = "Ref. " + ticket.get("parentId").getAsInt();
        assertEquals("Your support request " + reference + " has been raised", ShadowToast.getTextOfLatestToast());
        assertTrue(support.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(support).getResultCode());
        // The third category and the High button are expected to arrive as categoryId 13 and
        // priority 2.
        assertEquals(13, ticket.get("categoryId").getAsInt());
        assertEquals(2, ticket.get("priority").getAsInt());
        assertEquals("Android 14", ticket.get("senderNotes").getAsString());

        // Back on the tracker, the list is loaded again.
        trackerScreen.pause().resume();
        Await.network();
        assertTrue(WhatmateScreens.rows(tracker.findViewById(R.id.rv_support_tracker_list)).get(0)
                .containsAll(Arrays.asList("App problem", reference, "The app signs me out every hour", "High")));
    }
}
