/*
 * Checks that the sales tracker for group 3101 lists only the signed-in user's enquiries,
 * switching between open, closed and all. Each filter click starts a new load, so the test waits
 * on the network after each click before reading the list. The open and closed views are compared
 * text by text. The all view is reduced to the third text of each row, the reference.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in user's sales enquiries with a business, by state.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesTrackerActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void ownEnquiriesAreListedOpenClosedAndAll() throws Exception {
        TestServer.signIn(application, "+1", "2025550143", "asha2024");
        Activity tracker = Robolectric.buildActivity(SalesTrackerActivity.class,
                WhatmateScreens.startIntent(SalesTrackerActivity.class, "3101", "2000")).setup().get();
        Await.network();
        RecyclerView list = tracker.findViewById(R.id.rv_sales_tracker_list);

        // The open view holds one row; texts flattens every shown, non-empty TextView under the
        // RecyclerView, in order.
        assertEquals(Arrays.asList("Rao Designs(Asha Rao)", "03-Mar-2025 10:20 AM", "Ref.:8001", "Category :- Catering",
                "Lunch for 40 people on Friday"), WhatmateScreens.texts(list));

        // Switching to closed replaces the list, and the closed row adds a "Closed" label after
        // the requirement text.
        tracker.findViewById(R.id.rb_closed).performClick();
        Await.network();
        assertEquals(Arrays.asList("Rao Designs(Asha Rao)", "On 12-Feb-2025 05:45 PM", "Ref.:8002", "Category :- Bulk orders",
                "Two birthday cakes", "Closed"), WhatmateScreens.texts(list));

        tracker.findViewById(R.id.rb_all).performClick();
        Await.network();
        // Not another customer's enquiry (8004) nor one with another business (8003).
        List<String> references = new ArrayList<>();
        for (List<String> row : WhatmateScreens.rows(list)) {
            // Index 2 is the reference in these rows, after the name line and the date line.
            references.add(row.get(2));
        }
        assertEquals(Arrays.asList("Ref.:8001", "Ref.:8002"), references);
    }
}
