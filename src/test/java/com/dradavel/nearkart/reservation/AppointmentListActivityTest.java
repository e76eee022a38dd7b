/*
 * Robolectric tests that open My appointments through Home's menu, as openFromHome does, and read
 * the rows of its RecyclerView through ListRows. Each row's buttons and the row itself start other
 * screens; the test checks the recorded intents for the right screen and extras. Which bookings
 * are listed depends on the user signed in through TestServer, and a user with none sees the empty
 * message instead of the list. openFromHome and row are public static, so other tests can reach
 * the screen the same way.
 */
package com.dradavel.nearkart.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.AppointmentDetailsActivity;
import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * My appointments, from Home's menu: the bookings I made, a row's chat with the branch or
 * the host, and a row opening its details.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentListActivityTest {

    /**
     * The Robolectric application, passed to sign-in and to openFromHome.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The appointments screen as Home's menu opens it.
     */
    public static AppointmentListActivity openFromHome(Context context) {
        // Waits for network once after Home is built and again after the list screen is built, so
        // the rows hold server data.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_appointments);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AppointmentListActivity.class.getName(), started.getComponent().getClassName());
        AppointmentListActivity activity = Robolectric.buildActivity(AppointmentListActivity.class, started).setup().get();
        Await.network();
        return activity;
    }

    /**
     * The row whose texts contain the text, scrolled into view.
     */
    public static View row(RecyclerView list, String text) {
        List<List<String>> rows = ListRows.texts(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return ListRows.row(list, i);
            }
        }
        throw new AssertionError("No row shows " + text + ": " + rows);
    }

    @Test
    public void listsMyBookingsAndChatsAndOpensOne() throws Exception {
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        AppointmentListActivity activity = openFromHome(context);
        RecyclerView list = activity.findViewById(R.id.lv_schedule_list);

        List<List<String>> rows = ListRows.texts(list);
        // The rows are printed as the failure message so a mismatch shows what was listed.
        assertTrue(rows.toString(), rows.contains(List.of("Approved", "01-Mar 07:00 PM", "Udupi Grand, Indiranagar", "Chat with business")));
        assertTrue(rows.toString(), rows.contains(List.of("Pending", "02-Mar 11:00 AM", "Green Leaf Spa, Whitefield", "Chat with business",
                "Chat with host")));

        // The business chat of the 01-Mar row goes to branch 1001 with receiverType 2.
        row(list, "01-Mar 07:00 PM").findViewById(R.id.btn_chat_business).performClick();
        Intent business = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), business.getComponent().getClassName());
        assertEquals("1001", business.getStringExtra("branchCode"));
        assertEquals(2, business.getIntExtra("receiverType", -1));

        // Only the pending row has a host chat, which sends receiverType 1 and the host id 411.
        row(list, "02-Mar 11:00 AM").findViewById(R.id.btn_chat_host).performClick();
        Intent host = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, host.getIntExtra("receiverType", -1));
        assertEquals("411", host.getStringExtra("receiverId"));

        // A tap on the row itself opens its details, with the schedule id passed as the string
        // "7401".
        row(list, "01-Mar 07:00 PM").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("7401", details.getStringExtra("tableScheduleId"));
        assertEquals("1001", details.getStringExtra("branchCode"));
    }

    @Test
    public void aUserWithoutBookingsSeesTheEmptyMessage() throws Exception {
        // The branch manager has neither booked nor hosted anything.
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        AppointmentListActivity activity = openFromHome(context);

        // With no bookings, the empty message shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_schedule_list).getVisibility());
    }
}
