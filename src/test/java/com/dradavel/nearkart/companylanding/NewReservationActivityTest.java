/*
 * Walks the table reservation screen from branch 1001's landing page through the day, party-size
 * and time lists to Submit. It checks both the screen and the bookings the test server keeps in
 * its tableSchedules list. Helpers find a slot row by its shown time and look up a stored booking
 * by user id and start time. The second test puts conflicting schedules into the store directly,
 * once before the screen opens and once between picking a time and submitting. This covers a time
 * with no table, a time lost meanwhile, and the largest party choice, which asks the guest to
 * call.
 */
package com.dradavel.nearkart.companylanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * Reserving a table from the branch's landing page: a later day, the party size, a time,
 * then Submit; the server books a table that seats the party.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class NewReservationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The reservation screen as branch 1001's landing page opens it.
     */
    static NewReservationActivity openFromLanding(Context context) {
        Intent landingIntent = new Intent(context, CompanyLandingActivity.class).putExtra("branchCode", "1001").putExtra("branchName", "Indiranagar");
        CompanyLandingActivity landing = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent).setup().get();
        Await.network();
        // The reservation screen is reached through the landing page's click, so its intent
        // carries whatever the landing page puts rather than extras a test would have to guess.
        landing.findViewById(R.id.ln_reservation).performClick();
        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(NewReservationActivity.class.getName(), started.getComponent().getClassName());
        NewReservationActivity activity = Robolectric.buildActivity(NewReservationActivity.class, started).setup().get();
        Await.network();
        return activity;
    }

    private static String time(RecyclerView slots, int position) {
        return ((TextView) ListRows.row(slots, position).findViewById(R.id.tv_time_slot)).getText().toString().trim();
    }

    /**
     * Finds a row by its shown time so tests do not depend on where that time falls in the list,
     * and fails the test outright when no row shows it.
     */
    private static int slotAt(RecyclerView slots, String shown) {
        for (int i = 0; i < slots.getAdapter().getItemCount(); i++) {
            if (time(slots, i).equals(shown)) {
                return i;
            }
        }
        throw new AssertionError("No slot at " + shown);
    }

    /**
     * Scans every stored schedule and returns the first whose userId and startTime both match,
     * with startTime compared as the full date-and-time text. A null result means no booking was
     * made.
     */
    private static JsonObject bookingOf(StandInServer server, String userId, String startTime) {
        for (JsonElement element : server.store().list("tableSchedules")) {
            JsonObject schedule = element.getAsJsonObject();
            if (schedule.get("userId").getAsString().equals(userId) && schedule.get("startTime").getAsString().equals(startTime)) {
                return schedule;
            }
        }
        return null;
    }

    @Test
    public void booksATableForTheChosenDayPartyAndTime() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        NewReservationActivity activity = openFromLanding(context);
        assertEquals("Book a table", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Day", ((TextView) activity.findViewById(R.id.tv_day_title)).getText().toString());
        RecyclerView days = activity.findViewById(R.id.lv_day_list);
        RecyclerView people = activity.findViewById(R.id.lv_person_list);
        RecyclerView slots = activity.findViewById(R.id.lv_time_list);
        // Today and the next seven days; one to six guests, then "6+".
        assertEquals(8, days.getAdapter().getItemCount());
        // A day row's first text is its label, so only position 0 is expected to read Today. Row 6
        // of the party list is the seventh choice, the 6+ one.
        assertEquals(List.of("Today"), ListRows.texts(days).get(0).subList(0, 1));
        assertEquals(List.of("6+"), ListRows.texts(people).get(6));

        // Day row 1 is tomorrow and party row 1 is two guests. Each pick is followed by a wait so
        // any request it starts finishes before the slots are read.
        ListRows.row(days, 1).performClick();
        Await.network();
        ListRows.row(people, 1).performClick();
        Await.network();
        assertEquals("12:00 PM", time(slots, 0));
        ListRows.row(slots, slotAt(slots, "07:00 PM")).performClick();
        assertEquals("Submit", ((TextView) activity.findViewById(R.id.tv_next)).getText().toString());

        activity.findViewById(R.id.btn_next).performClick();
        Await.network();
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(success.getStringExtra("message"), success.getStringExtra("message").startsWith("Your table at Udupi Grand is requested for"));
        // Tomorrow at seven, at the smallest table for two.
        JsonObject booking = bookingOf(server, "401", LocalDate.now().plusDays(1) + " 19:00:00");
        assertEquals("2", booking.get("noOfGuest").getAsString());
        assertEquals("T1", booking.get("tableNo").getAsString());
        assertEquals("Pending", booking.get("tableStatusTitle").getAsString());
    }

    @Test
    public void aTimeWithNoTableForThePartyCannotBePickedAndALargerPartyIsToldToCall() throws Exception {
        StandInServer server = TestServer.start();
        // Someone holds the six-seat table the day after tomorrow at eight.
        JsonObject taken = new JsonObject();
        String day = LocalDate.now().plusDays(2).toString();
        taken.addProperty("tableScheduleId", "7490");
        taken.addProperty("userId", "102");
        taken.addProperty("branchCode", "1001");
        taken.addProperty("tableNo", "T3");
        taken.addProperty("startTime", day + " 20:00:00");
        taken.addProperty("tableStatus", 2);
        // Adding straight to the store's list makes the server treat this table as already held
        // before the user signs in and the screen opens.
        server.store().list("tableSchedules").add(taken);
        TestServer.signIn(context, "+1", "2025550402", "arjun2024");
        NewReservationActivity activity = openFromLanding(context);
        RecyclerView slots = activity.findViewById(R.id.lv_time_list);

        ListRows.row((RecyclerView) activity.findViewById(R.id.lv_day_list), 2).performClick();
        Await.network();
        // Party row 5 is six guests, so only the six-seat table fits, and it is taken at eight.
        ListRows.row((RecyclerView) activity.findViewById(R.id.lv_person_list), 5).performClick();
        Await.network();
        ListRows.row(slots, slotAt(slots, "08:00 PM")).performClick();
        activity.findViewById(R.id.btn_next).performClick();
        Await.network();
        // Submitting at the blocked time starts no screen and stores no booking for this user.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(bookingOf(server, "402", day + " 20:00:00"));

        // The table free at seven is taken by someone else before the booking is sent.
        ListRows.row(slots, slotAt(slots, "07:00 PM")).performClick();
        // deepCopy leaves the record already in the store unchanged, while the copy gets its own
        // id and the seven o'clock time.
        JsonObject takenMeanwhile = taken.deepCopy();
        takenMeanwhile.addProperty("tableScheduleId", "7491");
        takenMeanwhile.addProperty("startTime", day + " 19:00:00");
        server.store().list("tableSchedules").add(takenMeanwhile);
        activity.findViewById(R.id.btn_next).performClick();
        Await.network();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Here the time was free when it was picked, so the refusal only comes once Submit is
        // sent, and it is shown as a toast.
        assertEquals("This time is no longer available. Please choose another", ShadowToast.getTextOfLatestToast());

        ListRows.row((RecyclerView) activity.findViewById(R.id.lv_person_list), 6).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("For a larger party, please call us.",
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After CALL_PHONE is granted, the dialog's talk button starts the call from the activity,
        // so the intent is recorded on the activity's shadow.
        dialog.findViewById(R.id.btn_talk).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+918041234567", call.getDataString());
    }
}
