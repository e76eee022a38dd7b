/*
 * Tests the launch of MainActivity from the package's launcher intent. After a successful version
 * check, it shows the first-run slides, records the first run, requests fine location and, once
 * that is granted, starts home and finishes. When the server's minimum version code is raised to
 * 2, a dialog offers only an update. When the version request fails, the splash stays and nothing
 * else is shown or started.
 */
package com.dradavel.nearkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start from its launcher: version check, first-run slides, location permission,
 * then home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Uses the launcher intent from the package manager, so MainActivity starts as the launcher
     * would start it, then waits for the version check.
     */
    private MainActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Await.network();
        return activity;
    }

    @Test
    public void firstRunShowsTheSlidesThenAsksForLocationThenOpensHome() {
        TestServer.start();
        MainActivity activity = launch();

        Button next = activity.findViewById(R.id.btn_done);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_flipper).getVisibility());
        assertEquals("Next", next.getText().toString());
        // Two clicks reach the last slide, whose label turns to Finish, and a third click ends the
        // slides.
        next.performClick();
        next.performClick();
        assertEquals("Finish", next.getText().toString());
        next.performClick();

        assertEquals(1, new PreferenceHelper(context).getIntFromSharedPrefs("firstTime"));
        // Ending the slides also sets firstTime to 1 and starts the cart as an empty JSON object.
        assertEquals("{}", new PreferenceHelper(context).getValueFromSharedPrefs("cartItem"));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity; the null that follows
        // shows home is not started before the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result callback is called directly with the request code the activity used, because
        // the test delivers the user's answer itself.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("notificationType", -1));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void belowTheMinimumVersionOnlyUpdateIsOffered() {
        // The stored appVersion object is edited in place, and finally sets it back to 1 so the
        // raised minimum does not outlast this test.
        JsonObject version = TestServer.start().store().object("appVersion");
        version.addProperty("minimumCode", 2);
        try {
            MainActivity activity = launch();

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("This version of NearKart is no longer supported. Please update to continue.",
                    shadowOf(dialog).getMessage().toString());
            // A hidden negative button and a dialog that cannot be cancelled leave update as the
            // only choice.
            assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the click posted, before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            // The second read is null, so the update link is the only activity started.
            assertEquals("market://details?id=com.dradavel.nearkart", shadowOf(activity).getNextStartedActivity().getDataString());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            version.addProperty("minimumCode", 1);
        }
    }

    @Test
    public void aFailedVersionCheckStaysOnTheSplash() {
        TestServer.start();
        // The API URL property is pointed at a local address the test expects the version request
        // to fail on; it is set after the server starts.
        System.setProperty("nearkart.api.url", "http://127.0.0.1:9/");
        MainActivity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_splash).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_flipper).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With no dialog and no started activity, the app neither asks for an update nor moves on.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
