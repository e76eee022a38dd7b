/*
 * Walks the table reservation flow for branch 1002. ReservationActivity sets tomorrow and two
 * guests, SlotSelectionActivity shows the hourly slots, and Next passes through the saved-address
 * picker before the request is sent. Between choosing a slot and sending, the test writes approved
 * bookings for both tables straight into the server store, so the 1 PM request must be refused
 * with a message. The user then picks 2 PM, which succeeds and leads home. The stored booking is
 * then checked for branch, guest count and address.
 */
package com.dradavel.nearkart.companylanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.setting.AddressActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.NearKartConstant;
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
import java.util.Calendar;

/**
 * Reserving at branch 1002 from its landing page: the day and the guests, then a time from
 * the slot grid, then the contact address; a time taken meanwhile is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class SlotSelectionActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The slot grid as ReservationActivity opens it from branch 1002's landing page, for tomorrow
     * and two guests.
     */
    static SlotSelectionActivity openForTomorrowAndTwo(Context context) {
        Intent landingIntent = new Intent(context, CompanyLandingActivity.class).putExtra("branchCode", "1002").putExtra("branchName", "Koramangala");
        CompanyLandingActivity landing = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent).setup().get();
        Await.network();
        landing.findViewById(R.id.ln_reservation).performClick();
        ReservationActivity reservation = Robolectric.buildActivity(ReservationActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
        assertEquals("Reserve a table", reservation.getSupportActionBar().getTitle().toString());
        assertEquals("Guests", ((TextView) reservation.findViewById(R.id.tv_seat_title)).getText().toString());
        // iv_next moves the date one day forward, which gives the tomorrow the test later compares
        // with tv_date.
        reservation.findViewById(R.id.iv_next).performClick();
        // One tap on ln_increase brings the guest count to the asserted 2.
        reservation.findViewById(R.id.ln_increase).performClick();
        assertEquals("2", ((EditText) reservation.findViewById(R.id.et_count)).getText().toString());
        reservation.findViewById(R.id.btn_next).performClick();
        Intent started = shadowOf(reservation).getNextStartedActivity();
        assertEquals(SlotSelectionActivity.class.getName(), started.getComponent().getClassName());
        SlotSelectionActivity activity = Robolectric.buildActivity(SlotSelectionActivity.class, started).setup().get();
        Await.network();
        return activity;
    }

    static View slot(GridView grid, String shown) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_time_slot)).getText().toString().trim().equals(shown)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("No slot at " + shown);
    }

    private static void take(StandInServer server, String tableNo, String startTime) {
        JsonObject booking = new JsonObject();
        // Builds the schedule id from the table's digits, so T1 gives 7419 and T2 gives 7429.
        // userId 102 keeps these bookings apart from the signed-in user's booking, which is looked
        // up later.
        booking.addProperty("tableScheduleId", "74" + tableNo.substring(1) + "9");
        booking.addProperty("userId", "102");
        booking.addProperty("branchCode", "1002");
        booking.addProperty("tableNo", tableNo);
        booking.addProperty("startTime", startTime);
        // An approved status makes the slot count as taken when the screen's request reaches the
        // server.
        booking.addProperty("tableStatus", NearKartConstant.TABLE_STATUS_APPROVED);
        server.store().list("tableSchedules").add(booking);
    }

    /**
     * Next leads to the saved addresses, and the chosen one comes back to this screen.
     */
    private static void chooseAddress(SlotSelectionActivity activity, String addressId) {
        activity.findViewById(R.id.btn_next).performClick();
        // The address screen must be opened for a result with isSelect set. The test answers with
        // an AddressDtoNew that carries only the id, then waits for the reservation request that
        // follows.
        Intent addresses = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddressActivity.class.getName(), addresses.getComponent().getClassName());
        assertTrue(addresses.getBooleanExtra("isSelect", false));
        AddressDtoNew address = new AddressDtoNew();
        address.setAddressId(addressId);
        shadowOf(activity).receiveResult(addresses, Activity.RESULT_OK, new Intent().putExtra("addressDto", address));
        Await.network();
    }

    @Test
    public void reservesTheChosenTimeWithTheContactAddressUnlessItWasTaken() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        SlotSelectionActivity activity = openForTomorrowAndTwo(context);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertEquals(NearKartConstant.appDateFormat.format(tomorrow.getTime()), ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        GridView grid = activity.findViewById(R.id.gd_slot);
        // Every hour from eleven to ten at night.
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("11:00 AM", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_time_slot)).getText().toString().trim());

        // LocalDate.toString gives yyyy-MM-dd, the date part of the startTime strings used by
        // take() and by the booking lookup.
        String day = LocalDate.now().plusDays(1).toString();
        slot(grid, "01:00 PM").performClick();
        assertEquals("Next", ((Button) activity.findViewById(R.id.btn_next)).getText().toString());
        // Meanwhile others take both tables at one.
        take(server, "T1", day + " 13:00:00");
        take(server, "T2", day + " 13:00:00");
        chooseAddress(activity, "4102");
        // With T1 and T2 both taken at 13:00 the request is refused, and the grid stays usable for
        // another choice.
        assertEquals("This time is no longer available. Please choose another", ShadowToast.getTextOfLatestToast());

        slot(grid, "02:00 PM").performClick();
        chooseAddress(activity, "4102");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Your table at Udupi Grand is requested for"));
        // Home follows a few seconds after the message (the screens started before are passed over).
        Await.until("the way home", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
        });

        JsonObject booking = null;
        for (JsonElement element : server.store().list("tableSchedules")) {
            JsonObject schedule = element.getAsJsonObject();
            // Matching userId 401 and the 14:00 start leaves out the bookings take() added under
            // 102 at 13:00.
            if (schedule.get("userId").getAsString().equals("401") && schedule.get("startTime").getAsString().equals(day + " 14:00:00")) {
                booking = schedule;
            }
        }
        assertEquals("1002", booking.get("branchCode").getAsString());
        // 2 is the guest count set in openForTomorrowAndTwo. 4102 is the address returned by
        // chooseAddress.
        assertEquals("2", booking.get("noOfGuest").getAsString());
        assertEquals("4102", booking.get("addressId").getAsString());
    }
}
