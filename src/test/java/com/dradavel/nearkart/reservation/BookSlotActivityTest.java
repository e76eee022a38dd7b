/*
 * Drives the booking screen the way a signed-in user reaches it from a booking's details, changes
 * the day, party size, times or host, and checks both the screen that opens next and the record
 * the server's store holds afterwards. changeFromDetails walks the appointment list, the details
 * and the Change button in order, and waits for the network after each screen that loads data, so
 * each test starts on a filled booking screen. slot and booking are lookups that fail the test
 * with an AssertionError instead of returning null. Each test starts its own server and signs in
 * before moving through the screens.
 */
package com.dradavel.nearkart.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.AppointmentDetailsActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * Changing a booking from its details: the day, the party, consecutive times and the host,
 * then booking at once or going on to the items of the service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class BookSlotActivityTest {

    /**
     * The Robolectric application, used to sign in and to open the screens that lead to the
     * booking.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The booking screen as the Change button of the signed-in user's booking details opens it.
     */
    public static BookSlotActivity changeFromDetails(Context context, String rowText) throws Exception {
        AppointmentListActivity appointments = AppointmentListActivityTest.openFromHome(context);
        // Robolectric records a started activity without running it, so each next screen is built
        // by hand from the intent its predecessor started.
        AppointmentListActivityTest.row((RecyclerView) appointments.findViewById(R.id.lv_schedule_list), rowText).performClick();
        AppointmentDetailsActivity details = Robolectric.buildActivity(AppointmentDetailsActivity.class,
                shadowOf(appointments).getNextStartedActivity()).setup().get();
        // The details screen loads the booking over the network, and the Change button acts on
        // that loaded booking.
        Await.network();
        details.findViewById(R.id.btn_change).performClick();
        BookSlotActivity activity = Robolectric.buildActivity(BookSlotActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Waiting here means the day, people and time lists are filled before a test reads them.
        Await.network();
        return activity;
    }

    /**
     * Trims the label so comparisons ignore spaces around the row's text.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    /**
     * Binds each adapter position in turn through ListRows.row and returns the first row whose
     * time label equals shown exactly, for example "08:00 PM". It throws if nothing matches, so a
     * missing slot fails at the lookup and not at a later null.
     */
    public static View slot(RecyclerView slots, String shown) {
        for (int i = 0; i < slots.getAdapter().getItemCount(); i++) {
            View row = ListRows.row(slots, i);
            if (text(row, R.id.tv_time_slot).equals(shown)) {
                return row;
            }
        }
        throw new AssertionError("No slot at " + shown);
    }

    /**
     * Matches on the string form of tableScheduleId in the store's "tableSchedules" list. The
     * assertions therefore check what the server saved, not what the screen shows.
     */
    public static JsonObject booking(StandInServer server, String tableScheduleId) {
        for (JsonElement element : server.store().list("tableSchedules")) {
            if (element.getAsJsonObject().get("tableScheduleId").getAsString().equals(tableScheduleId)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("No booking " + tableScheduleId);
    }

    @Test
    public void movesATableBookingToAnotherDayAndPartyAndBooksItAtOnce() throws Exception {
        // A fresh server for each test, so a booking moved by one test can't affect the other.
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        // The row text picks the table booking out of the signed-in user's list.
        BookSlotActivity activity = changeFromDetails(context, "07-Mar 08:00 PM");
        assertEquals("Book a table", activity.getSupportActionBar().getTitle().toString());
        RecyclerView people = activity.findViewById(R.id.lv_people_list);
        // One to six guests: the branch's largest party, not its number of bookable days.
        assertEquals(6, people.getAdapter().getItemCount());
        // The day list offers seven days.
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.lv_day_list)).getAdapter().getItemCount());
        // A table booking hides the host card, and the Submit label shows it is booked on this
        // screen without going on to items.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_host).getVisibility());
        assertEquals("Submit", text(activity.findViewById(R.id.btn_next), R.id.tv_next));

        // Position 1 is the second day. The stored start below is today plus one day, so the list
        // begins at today.
        ListRows.row((RecyclerView) activity.findViewById(R.id.lv_day_list), 1).performClick();
        Await.network();
        // Position 4 is the fifth row of a list that starts at one guest, which is a party of
        // five; that matches the stored noOfGuest of "5".
        ListRows.row(people, 4).performClick();
        Await.network();
        slot((RecyclerView) activity.findViewById(R.id.lv_time_list), "08:00 PM").performClick();
        Await.network();
        // Submit saves the change and starts the success screen directly.
        activity.findViewById(R.id.btn_next).performClick();
        Await.network();

        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(success.getStringExtra("message"), success.getStringExtra("message").startsWith("Your booking is moved to"));
        JsonObject moved = booking(server, "7406");
        // 08:00 PM on the chosen day is stored in 24-hour form as 20:00:00.
        assertEquals(LocalDate.now().plusDays(1) + " 20:00:00", moved.get("startTime").getAsString());
        assertEquals("5", moved.get("noOfGuest").getAsString());
        // The table number comes from the server's reply for the new party size, not from anything
        // chosen on screen.
        assertEquals("T3", moved.get("tableNo").getAsString());
    }

    @Test
    public void movesATreatmentToTwoLaterSlotsWithAnotherHostThenOpensTheItems() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        // This row is the user's treatment booking, which uses the same screen in a different
        // mode.
        BookSlotActivity activity = changeFromDetails(context, "06-Mar 04:00 PM");
        assertEquals("Book a treatment", activity.getSupportActionBar().getTitle().toString());
        // A treatment hides the party size, and the Next label shows that it goes on to the
        // service's items.
        assertEquals(View.GONE, activity.findViewById(R.id.cv_people).getVisibility());
        assertEquals("Next", text(activity.findViewById(R.id.btn_next), R.id.tv_next));
        RecyclerView slots = activity.findViewById(R.id.lv_time_list);

        ListRows.row((RecyclerView) activity.findViewById(R.id.lv_day_list), 1).performClick();
        Await.network();
        // The treatment takes two half-hour slots, so the last one can't start it.
        slot(slots, "05:30 PM").performClick();
        assertEquals("Selected time slots are not available", ShadowToast.getTextOfLatestToast());

        // 04:00 PM starts two consecutive half-hour slots, 04:00 and 04:30, so the stored end is
        // one hour later, at 17:00:00.
        slot(slots, "04:00 PM").performClick();
        Await.network();
        // The host list is loaded after a time is picked, which is why the network wait comes
        // first.
        RecyclerView hosts = activity.findViewById(R.id.lv_host_list);
        assertEquals(List.of(List.of("Divya Shenoy"), List.of("Sameer Khan")), ListRows.texts(hosts));
        // The click goes to ln_main inside the row. Position 1 is the second host, whose id the
        // record is expected to hold as "412".
        ListRows.row(hosts, 1).findViewById(R.id.ln_main).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        Await.network();

        Intent items = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), items.getComponent().getClassName());
        // The intent carries the booking id as an int, while the store keeps it as the string
        // "7405".
        assertEquals(7405, items.getIntExtra("tableScheduleId", 0));
        assertEquals(41, items.getIntExtra("serviceMasterId", 0));
        // reservationFlag tells the items screen that it was opened as part of a booking.
        assertTrue(items.getBooleanExtra("reservationFlag", false));
        JsonObject moved = booking(server, "7405");
        assertEquals(LocalDate.now().plusDays(1) + " 16:00:00", moved.get("startTime").getAsString());
        assertEquals(LocalDate.now().plusDays(1) + " 17:00:00", moved.get("endTime").getAsString());
        assertEquals("412", moved.get("hostId").getAsString());

        // The items screen is built from the intent the booking screen started, so it sees the
        // same service and booking ids.
        ItemListActivity menu = Robolectric.buildActivity(ItemListActivity.class, items).setup().get();
        Await.network();
        // The service's own menu, for its delivery type.
        assertTrue(Screen.texts(menu).containsAll(List.of("Treatments", "Abhyanga massage, 60 min", "INR 1800.00",
                "Steam bath, 30 min", "Head massage, 30 min")));
    }
}
