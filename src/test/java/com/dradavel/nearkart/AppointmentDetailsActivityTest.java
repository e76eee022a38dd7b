/*
 * Drives the appointment details screen through Robolectric. The open helper signs in, opens the
 * appointment list from home and taps a row found by its date-and-time text. It then builds the
 * details activity from the intent that tap queued. The first test checks the shown booking, then
 * clicks each action and reads the next started activity intent right after each click, because a
 * later read returns the oldest intent still queued. The second test cancels a booking through its
 * confirmation dialog, checks the toast, the screen, the return home and the stored schedule
 * status, and reopens the booking to see the change button hidden.
 */
package com.dradavel.nearkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.dto.AppointmentDetailDto;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.reservation.AppointmentListActivity;
import com.dradavel.nearkart.reservation.AppointmentListActivityTest;
import com.dradavel.nearkart.reservation.BookSlotActivity;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An appointment's details, opened from my appointments: what it shows, calling, chatting
 * with and navigating to the branch, changing it and cancelling it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class AppointmentDetailsActivityTest {

    /**
     * The Robolectric application; it is used for sign-in, preferences and the package manager
     * that the maps check consults.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Signs in as the same user on every call and stores a latitude and longitude in preferences
     * before any screen opens. It returns the details activity only after Await.network(), so the
     * assertions read server data. rowText must match the text of a list row, for example "01-Mar
     * 07:00 PM", and the row must exist.
     */
    private AppointmentDetailsActivity open(String rowText) throws Exception {
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        new PreferenceHelper(context).saveValueToSharedPrefs("latitude", "12.9716");
        new PreferenceHelper(context).saveValueToSharedPrefs("longitude", "77.6412");
        AppointmentListActivity appointments = AppointmentListActivityTest.openFromHome(context);
        AppointmentListActivityTest.row((RecyclerView) appointments.findViewById(R.id.lv_schedule_list), rowText).performClick();
        // Built from the intent that the row's tap queued on the list activity, so the details
        // screen gets the same extras the list passed.
        AppointmentDetailsActivity details = Robolectric.buildActivity(AppointmentDetailsActivity.class,
                shadowOf(appointments).getNextStartedActivity()).setup().get();
        Await.network();
        return details;
    }

    @Test
    public void showsTheBookingAndCallsChatsNavigatesAndChanges() throws Exception {
        AppointmentDetailsActivity details = open("01-Mar 07:00 PM");

        List<String> texts = Screen.texts(details);
        // Passing the whole text list as the message shows everything on screen when one expected
        // string is missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("Udupi Grand, Indiranagar", "NK-7401", "Approved", "01-Mar-2030",
                "07:00 PM - 08:00 PM", "Kiran Shetty", "+91 8041234567", "+91 9845012345", "A table by the window, please",
                "Contact address", "22 Double Road, Indiranagar 2nd Stage, Bengaluru, Karnataka, India", "0.8 km")));

        // CALL_PHONE is granted before the tap, and the test then expects a direct ACTION_CALL.
        // The number is the branch phone with its space removed: "+91 8041234567" becomes
        // "tel:+918041234567".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.findViewById(R.id.ln_talk).performClick();
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+918041234567", call.getDataString());

        details.findViewById(R.id.ln_chat).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // Both extras are read as strings, so an int extra of the same name would read as null
        // here.
        assertEquals("1001", chat.getStringExtra("branchCode"));
        assertEquals("0", chat.getStringExtra("groupId"));

        // With the maps app installed, the location row opens the branch in it.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:12.9784,77.6408 (12 CMH Road, Indiranagar)"))
                .setPackage("com.google.android.apps.maps");
        // The ResolveInfo is registered for this package-scoped intent so the package manager
        // reports the maps app as installed. The URI and package are the ones the location row is
        // expected to build.
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "MapsActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(map, maps);
        details.findViewById(R.id.ln_location).performClick();
        // Only the data URI is compared, so the started intent's action and package are not
        // asserted.
        assertEquals(map.getData(), shadowOf(details).getNextStartedActivity().getData());

        details.findViewById(R.id.btn_change).performClick();
        Intent change = shadowOf(details).getNextStartedActivity();
        assertEquals(BookSlotActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("1001", change.getStringExtra("branchCode"));
        // A count of 1 matches the single entry read from getBookSlotTimeList below; 0 is the
        // default if the extra is missing.
        assertEquals(1, change.getIntExtra("timeSlotCount", 0));
        // The whole appointment travels as one Serializable extra, and these checks confirm that
        // it kept the schedule id, the guest count and the first slot id.
        AppointmentDetailDto appointment = (AppointmentDetailDto) change.getSerializableExtra("appointmentDetailDto");
        assertEquals(7401, appointment.getTableScheduleId());
        assertEquals("3", appointment.getNoOfGuest());
        assertEquals("203003011900", appointment.getBookSlotTimeList().get(0).getSlotId());
    }

    @Test
    public void cancellingTheBookingFreesItAndGoesHome() throws Exception {
        // The server handle is kept so the stored tableSchedules can be read after the cancel.
        StandInServer server = TestServer.start();
        AppointmentDetailsActivity details = open("05-Mar 01:00 PM");
        assertTrue(Screen.texts(details).containsAll(List.of("Pending", "Pre-ordered items", "Masala Dosa x 2")));

        details.findViewById(R.id.btn_cancel).performClick();
        // Returns the dialog that the cancel tap showed; its positive button is the confirmation.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to cancel this appointment?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.network();
        assertEquals("Your appointment has been cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.texts(details).contains("Cancelled"));
        // The move home is awaited rather than read at once, because it can be queued after the
        // network wait has returned.
        Await.until("the way home", () -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The assertion runs only for the entry whose tableScheduleId is 7404; all other schedules
        // are skipped.
        for (JsonElement schedule : server.store().list("tableSchedules")) {
            if (schedule.getAsJsonObject().get("tableScheduleId").getAsString().equals("7404")) {
                assertEquals(NearKartConstant.TABLE_STATUS_CANCELLED, schedule.getAsJsonObject().get("tableStatus").getAsInt());
            }
        }

        // Opened again, a cancelled booking can no longer be changed.
        AppointmentDetailsActivity again = open("05-Mar 01:00 PM");
        // open builds a fresh list and details activity, so "Cancelled" here comes from the stored
        // status and not from the first screen.
        assertTrue(Screen.texts(again).contains("Cancelled"));
        // The change button is hidden entirely, not just disabled, for a cancelled booking.
        assertEquals(View.GONE, again.findViewById(R.id.btn_change).getVisibility());
    }
}
