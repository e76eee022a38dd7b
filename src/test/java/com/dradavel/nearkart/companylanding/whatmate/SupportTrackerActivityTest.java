package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's support tickets with a business, by state.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTrackerActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void ownTicketsAreListedOpenClosedAndAll() throws Exception {
        TestServer.signIn(application, "+1", "2025550143", "asha2024");
        Activity tracker = Robolectric.buildActivity(SupportTrackerActivity.class,
                WhatmateScreens.startIntent(SupportTrackerActivity.class, "3101", "2001")).setup().get();
        Await.network();
        RecyclerView list = tracker.findViewById(R.id.rv_support_tracker_list);

        // One open ticket, whose row ends with its priority text.
        assertEquals(Arrays.asList("Delivery", "02-Mar-2025 06:40 PM", "Ref. 9001", "Order 7790 arrived cold", "Normal"),
                WhatmateScreens.texts(list));

        tracker.findViewById(R.id.rb_closed).performClick();
        Await.network();
        // Two closed tickets, each with the "Closed" label followed by its priority.
        assertEquals(Arrays.asList(
                "Billing", "On 20-Feb-2025 11:15 AM", "Ref. 9002", "Charged twice for order 7781", "Closed", "High",
                "Delivery", "On 12-Jan-2025 09:30 AM", "Ref. 9005", "Driver could not find the gate", "Closed", "Low"),
                WhatmateScreens.texts(list));

        tracker.findViewById(R.id.rb_all).performClick();
        Await.network();
        // Not another customer's ticket (9003) nor one with another business (9004).
        List<String> references = new ArrayList<>();
        for (List<String> row : WhatmateScreens.rows(list)) {
            references.add(row.get(2));
        }
        // Only three references remain, in the order the rows were loaded.
        assertEquals(Arrays.asList("Ref. 9001", "Ref. 9002", "Ref. 9005"), references);
    }

    @Test
    public void signedOutUserIsSentAwayByTheRefusedList() {
        TestServer.start();
        // With the token saved as empty, the list request made when the screen opens is expected
        // to be refused.
        new PreferenceHelper(application).saveValueToSharedPrefs("token", "");
        Activity tracker = Robolectric.buildActivity(SupportTrackerActivity.class,
                WhatmateScreens.startIntent(SupportTrackerActivity.class, "3101", "2001")).setup().get();
        Await.network();

        // The refusal finishes the tracker instead of showing an empty list.
        assertTrue(tracker.isFinishing());
        assertEquals(View.GONE, tracker.findViewById(R.id.rv_support_tracker_list).getVisibility());
    }
}
