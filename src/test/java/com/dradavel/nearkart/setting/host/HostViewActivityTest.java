/*
 * Robolectric tests for the host profile viewer in its two modes. As the host, it is opened from
 * the Settings host row, shows name, availability, payment terms, a picture pager and a weekly
 * calendar, and has an Edit button. Edit opens HostActivity prefilled with the profile, and
 * passing HostActivity's result back makes the viewer reload. As another user, it is opened with
 * isHost false and a userId; the Edit button is hidden, and a toast reports a user with no
 * profile. The open and text helpers build the screen, wait once, and read a TextView.
 */
package com.dradavel.nearkart.setting.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A host profile, seen by its host (from Settings, editable) and by a customer who booked
 * with the host (from an appointment row).
 */
@RunWith(RobolectricTestRunner.class)
public class HostViewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hostSeesAndEditsOwnProfile() throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ln_host).performClick();
        HostViewActivity activity = Robolectric.buildActivity(HostViewActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        Await.network();

        assertEquals("Kiran Shetty", text(activity, R.id.tv_name));
        assertEquals("Available", text(activity, R.id.tv_availability));
        assertEquals("Pay at the end of each class", text(activity, R.id.tv_payment_terms));
        // A pager count of 2 means both stored pictures reached the adapter.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_pictures)).getAdapter().getCount());
        LinearLayout calendar = activity.findViewById(R.id.ln_calendar);
        assertEquals("Mon  09:00 AM - 12:30 PM", ((TextView) calendar.getChildAt(0)).getText().toString());
        // The calendar children come in weekday order, Monday before Wednesday.
        assertEquals("Wed  04:00 PM - 06:00 PM", ((TextView) calendar.getChildAt(1)).getText().toString());

        // Edit opens the set-up screen filled with the profile; saving it refreshes this one.
        activity.findViewById(R.id.btn_edit).performClick();
        // The edit intent is kept so the result can later be delivered against it.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        HostActivity host = Robolectric.buildActivity(HostActivity.class, edit).setup().get();
        // The set-up screen is prefilled from the profile: the switch is on and the Monday start
        // matches the viewer's "09:00 AM".
        assertTrue(((Switch) host.findViewById(R.id.s_switch)).isChecked());
        assertEquals("09:00 AM", ((TextView) ((LinearLayout) host.findViewById(R.id.ln_mon_day)).getChildAt(0)
                .findViewById(R.id.tv_start_time)).getText().toString());
        ((EditText) host.findViewById(R.id.et_services)).setText("Cooking classes for children");
        host.findViewById(R.id.btn_save).performClick();
        Await.network();
        assertEquals("Host details saved", ShadowToast.getTextOfLatestToast());

        // HostActivity's own result code is passed on, so the viewer reacts exactly as it would to
        // that screen closing; the second wait lets the reload finish.
        shadowOf(activity).receiveResult(edit, shadowOf(host).getResultCode(), null);
        Await.network();
        assertEquals("Cooking classes for children", text(activity, R.id.tv_services));
        // The unchanged Wednesday row shows that editing only services leaves the calendar intact
        // after the reload.
        assertEquals("Wed  04:00 PM - 06:00 PM", ((TextView) calendar.getChildAt(1)).getText().toString());
        // After the refresh, the viewer sets RESULT_OK itself, passing the change on to its
        // caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void customerSeesHostOfBookingWithoutEdit() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // User "201" is the host the customer booked with; isHost false selects the read-only
        // mode.
        HostViewActivity activity = open(false, "201");

        assertEquals("Kiran Shetty", text(activity, R.id.tv_name));
        assertEquals("Mon  09:00 AM - 12:30 PM", ((TextView) ((LinearLayout) activity.findViewById(R.id.ln_calendar)).getChildAt(0)).getText().toString());
        // In read-only mode the Edit button is GONE, not merely disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_edit).getVisibility());
    }

    @Test
    public void userWithoutProfileIsTold() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // User "102" has no profile, so only the toast is checked.
        open(false, "102");

        assertEquals("This host has no profile yet", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Puts isHost and userId on the intent, builds and sets up the viewer, and waits once before
     * returning it.
     */
    private HostViewActivity open(boolean isHost, String userId) {
        Intent intent = new Intent(context, HostViewActivity.class).putExtra("isHost", isHost).putExtra("userId", userId);
        HostViewActivity activity = Robolectric.buildActivity(HostViewActivity.class, intent).setup().get();
        Await.network();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
