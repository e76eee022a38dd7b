/*
 * Signs in as a host and opens her appointment list, whose rows name the customers who booked. A
 * row's chat button starts MessageChatActivity addressed to that customer. The row's picture
 * starts CustomerProfileViewActivity, which is built here and checked for the public profile
 * texts. A second booking's profile shows that the about section is hidden when the customer has
 * no about text.
 */
package com.dradavel.nearkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.reservation.AppointmentListActivity;
import com.dradavel.nearkart.reservation.AppointmentListActivityTest;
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
 * A host's appointments list the people who booked with her; their picture opens their
 * public profile, and the row's chat writes to them.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerProfileViewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Taps the picture inside the given row and asserts that the list started the profile screen.
     * It builds that screen from the same intent and waits for its network load. Each call
     * consumes one queued intent from the list activity.
     */
    private CustomerProfileViewActivity openProfile(AppointmentListActivity appointments, View row) {
        row.findViewById(R.id.iv_profile_picture).performClick();
        Intent started = shadowOf(appointments).getNextStartedActivity();
        assertEquals(CustomerProfileViewActivity.class.getName(), started.getComponent().getClassName());
        CustomerProfileViewActivity profile = Robolectric.buildActivity(CustomerProfileViewActivity.class, started).setup().get();
        Await.network();
        return profile;
    }

    @Test
    public void aHostOpensTheProfileOfWhoBookedWithHer() throws Exception {
        TestServer.signIn(context, "+1", "2025550411", "divya2024");
        AppointmentListActivity appointments = AppointmentListActivityTest.openFromHome(context);
        RecyclerView list = appointments.findViewById(R.id.lv_schedule_list);

        // Rows are looked up by their date-and-time text, so the test depends on the server's
        // bookings for this host.
        View nehasBooking = AppointmentListActivityTest.row(list, "02-Mar 11:00 AM");
        nehasBooking.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(appointments).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // A missing receiverType extra would read as the default -1, so this check also proves the
        // extra is set.
        assertEquals(0, chat.getIntExtra("receiverType", -1));
        assertEquals("401", chat.getStringExtra("receiverId"));

        CustomerProfileViewActivity profile = openProfile(appointments, nehasBooking);
        // The title comes from the support action bar, so the profile screen must set one.
        assertEquals("Profile", profile.getSupportActionBar().getTitle().toString());
        assertTrue(Screen.texts(profile).containsAll(List.of("Neha Kapoor", "Product designer", "Kapoor Studio", "Bengaluru, India",
                "Books a table every Friday.")));

        // Without an "about" text the section is left out.
        CustomerProfileViewActivity daniel = openProfile(appointments, AppointmentListActivityTest.row(list, "03-Mar 03:00 PM"));
        assertTrue(Screen.texts(daniel).containsAll(List.of("Daniel Moss", "Teacher", "City School")));
        // GONE means the about block takes no space, not merely that its text is empty.
        assertEquals(View.GONE, daniel.findViewById(R.id.ln_about).getVisibility());
    }
}
