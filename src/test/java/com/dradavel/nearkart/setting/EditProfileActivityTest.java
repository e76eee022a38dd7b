/*
 * Drives EditProfileActivity from the settings screen against the test server. open signs in,
 * starts settings, taps edit profile and keeps the start request so the result can later be handed
 * back to settings. The main test uploads a gallery picture, changes fields and the billing
 * dialling code, and saves. It then checks preferences, the file the server stored and the name on
 * settings, and reopens the form to see that the code was kept. The second test shows that a blank
 * name is stopped on the form.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Editing the profile, its picture and the billing details from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SettingActivity setting;
    /**
     * Kept so receiveResult can match the result of the edit screen to the request from settings.
     */
    private Intent editRequest;
    private EditProfileActivity edit;

    private void open(String mobileNumber, String password) throws Exception {
        TestServer.signIn(context, "+1", mobileNumber, password);
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ln_edit_profile).performClick();
        editRequest = shadowOf(setting).getNextStartedActivity();
        edit = Robolectric.buildActivity(EditProfileActivity.class, editRequest).setup().get();
        // Waits so the form's fields hold the loaded profile before they are read.
        Await.network();
    }

    private EditText field(int id) {
        return edit.findViewById(id);
    }

    @Test
    public void changedDetailsAreSavedAndShownInSettings() throws Exception {
        StandInServer server = TestServer.start();
        open("2025550190", "lena2024");
        assertEquals("Lena Park", field(R.id.et_name).getText().toString());
        assertEquals("Park Data LLC", field(R.id.et_billing_name).getText().toString());
        assertEquals("400 Pine Street", field(R.id.et_address2).getText().toString());

        // A picture from the gallery is uploaded first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        edit.findViewById(R.id.ln_picture).performClick();
        GridView sources = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // Position 1 in the options grid is the gallery, as the ACTION_PICK check below shows.
        sources.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = new File(context.getCacheDir(), "lena.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 64 by 64 JPEG is written to the cache, so the chosen file can be decoded and
            // uploaded.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file URI comes back as the data of the picker's result, as a gallery would return
        // it.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Await.network();

        field(R.id.et_name).setText("Lena Park-Kim");
        field(R.id.et_job_title).setText("Lead Analyst");
        // A new billing dialling code needs no verification of the profile's number.
        edit.findViewById(R.id.tv_billing_country_code).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        CountryDto britain = CommonClass.getCountryDetailsFromCountryCode(edit, "GB");
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("countryDto", britain));
        edit.findViewById(R.id.btn_update).performClick();
        // Update starts no other activity, so no check of the number is asked for.
        assertNull(shadowOf(edit).getNextStartedActivity());
        Await.network();

        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        PreferenceHelper prefs = new PreferenceHelper(context);
        assertEquals("Lead Analyst", prefs.getValueFromSharedPrefs("jobTitle"));
        // The saved profilePicture value names a file that the server actually holds.
        assertNotNull(server.store().file(prefs.getValueFromSharedPrefs("profilePicture")));
        // The result code and intent of the edit screen are handed to settings by hand, and that
        // is what updates the name shown there.
        shadowOf(setting).receiveResult(editRequest, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Lena Park-Kim", ((TextView) setting.findViewById(R.id.tv_name)).getText().toString());

        open("2025550190", "lena2024");
        // Reopening shows the British code +44, so the billing code was saved.
        assertEquals("+44", ((TextView) edit.findViewById(R.id.tv_billing_country_code)).getText().toString());
    }

    @Test
    public void emptyNameIsNotSent() throws Exception {
        open("2025550143", "asha2024");
        // A single space counts as an empty name.
        field(R.id.et_name).setText(" ");
        edit.findViewById(R.id.btn_update).performClick();

        assertEquals(edit.getString(R.string.required), field(R.id.et_name).getError().toString());
        // No Await.network is needed because the check fails on the form before anything is sent.
        assertFalse(edit.isFinishing());
    }
}
