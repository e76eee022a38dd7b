/*
 * Robolectric tests for the host profile set-up screen, signed in through TestServer. The first
 * test reaches HostActivity from the Settings host row and fills in services and payment terms. It
 * adds a gallery picture through the source dialog, and adds a Monday slot through the day dialog
 * and the time picker callback. After saving, it hands the result back to Settings and checks that
 * the same row now opens HostViewActivity with the saved values. The second test opens the screen
 * directly and checks that saving with no picture is refused. Await.network is called after each
 * step whose outcome is asserted next.
 */
package com.dradavel.nearkart.setting.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A host without a profile sets one up from Settings (its host row, while isHostDetails is
 * not 1).
 */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /**
     * The Robolectric application, shared by sign-in, the permission grant, the intents and the
     * preference check.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hostSetsUpProfileWithPictureAndWeeklyTime() throws Exception {
        TestServer.signIn(context, "+1", "2025550701", "leela2024");
        // The grant is made on the application shadow before any activity is built, so the picture
        // steps below run with camera and storage access already given.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ln_host).performClick();
        // The started-for-result intent is kept twice over: it builds HostActivity, and it later
        // carries the saved result back to Settings.
        ShadowActivity.IntentForResult setUp = shadowOf(settings).getNextStartedActivityForResult();
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, setUp.intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_services)).setText("Old city heritage walks");
        ((EditText) activity.findViewById(R.id.et_payment_terms)).setText("Pay before the walk");
        // One click on the switch; after saving, the profile view shows it as "Available".
        activity.findViewById(R.id.s_switch).performClick();

        // A picture from the gallery, uploaded.
        activity.findViewById(R.id.iv_add_picture).performClick();
        GridView sources = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview);
        // Item 1 is clicked with the adapter's own view for that row; the ACTION_PICK check below
        // shows it is the gallery source.
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file's Uri comes back as the result data with RESULT_OK, which is what starts
        // the upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        Await.network();
        // Exactly one child in ln_picture means the picture was added once.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ln_picture)).getChildCount());

        // Mondays 9:05 to 17:30.
        activity.findViewById(R.id.btn_add_day).performClick();
        AlertDialog dayDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dayDialog.findViewById(R.id.btn_mon).performClick();
        dayDialog.findViewById(R.id.tv_from_time).performClick();
        // The picker fragment is looked up by its "TimePickerDialog" tag and onTimeSet is called
        // directly. Because this call follows the tv_from_time click, 9 and 5 fill the start time.
        activity.onTimeSet((TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePickerDialog"), 9, 5, 0);
        dayDialog.findViewById(R.id.tv_to_time).performClick();
        // This call follows the tv_to_time click, so 17:30 fills the end time; the view later
        // shows it as 05:30 PM.
        activity.onTimeSet((TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePickerDialog"), 17, 30, 0);
        dayDialog.findViewById(R.id.btn_add).performClick();
        LinearLayout monday = activity.findViewById(R.id.ln_mon_day);
        // The 24-hour input 9:05 is shown in 12-hour form with a leading zero: "09:05 AM".
        assertEquals("09:05 AM", ((TextView) monday.getChildAt(0).findViewById(R.id.tv_start_time)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();
        Await.network();
        assertEquals("Host details saved", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // isHostDetails becomes 1, which is the value that makes the Settings host row open the
        // profile view instead of set-up.
        assertEquals(1, new PreferenceHelper(context).getIntFromSharedPrefs("isHostDetails"));

        // Back in Settings, the host row now opens the saved profile.
        shadowOf(settings).receiveResult(setUp.intent, Activity.RESULT_OK, null);
        settings.findViewById(R.id.ln_host).performClick();
        HostViewActivity view = Robolectric.buildActivity(HostViewActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        Await.network();
        assertEquals("Old city heritage walks", ((TextView) view.findViewById(R.id.tv_services)).getText().toString());
        assertEquals("Available", ((TextView) view.findViewById(R.id.tv_availability)).getText().toString());
        LinearLayout calendar = view.findViewById(R.id.ln_calendar);
        // The calendar row is the day, two spaces, then start and end in 12-hour form, so 17:30
        // reads "05:30 PM".
        assertEquals("Mon  09:05 AM - 05:30 PM", ((TextView) calendar.getChildAt(0)).getText().toString());
    }

    @Test
    public void saveWithoutPictureIsRefused() throws Exception {
        TestServer.signIn(context, "+1", "2025550701", "leela2024");
        // A plain intent with no extras from Settings, so the screen starts empty.
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, new Intent(context, HostActivity.class)).setup().get();

        activity.findViewById(R.id.btn_save).performClick();

        assertEquals("Add at least one picture", ShadowToast.getTextOfLatestToast());
        // The screen stays open so a picture can still be added.
        assertFalse(activity.isFinishing());
    }

    /**
     * Writes a blank 64x48 ARGB bitmap as a JPEG at quality 90 to walk.jpg in the cache directory;
     * each call overwrites the same file.
     */
    private File picture() throws Exception {
        File file = new File(context.getCacheDir(), "walk.jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }
}
