/*
 * Tests sign-in from the settings screen. setUp opens settings, taps its sign-in button and builds
 * the login activity from the intent that tap started for a result. A successful sign-in stores
 * the user's name, id, token and secret key in shared preferences and returns RESULT_OK; once that
 * result is handed back, settings finishes. Failed attempts, namely a blank password, a wrong
 * password and a user record without a job title, leave no token and keep the login screen open.
 */
package com.dradavel.nearkart.setting.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in with the mobile number and password, from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private SettingActivity setting;
    /**
     * Kept so the login result can be delivered back to settings together with the original
     * request intent.
     */
    private ShadowActivity.IntentForResult loginRequest;
    private LoginActivity login;

    @Before
    public void setUp() {
        TestServer.start();
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_sign_in).performClick();
        loginRequest = shadowOf(setting).getNextStartedActivityForResult();
        login = Robolectric.buildActivity(LoginActivity.class, loginRequest.intent).setup().get();
    }

    /**
     * Fills both fields, taps sign in and waits for the server's reply.
     */
    private void signIn(String mobileNo, String password) {
        ((EditText) login.findViewById(R.id.et_mobile_no)).setText(mobileNo);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_sign_in).performClick();
        Await.network();
    }

    @Test
    public void signInSavesTheUserAndCloses() {
        // The dialling code label starts at +1 before any country is picked.
        assertEquals("+1", ((TextView) login.findViewById(R.id.tv_country_code)).getText().toString());

        signIn("2025550143", "asha2024");

        assertEquals("Signed in successfully", ShadowToast.getTextOfLatestToast());
        PreferenceHelper prefs = new PreferenceHelper(login);
        assertEquals("Asha Rao", prefs.getValueFromSharedPrefs("displayName"));
        assertEquals("101", prefs.getValueFromSharedPrefs("userId"));
        // The token only has to be non-empty; the secret key is checked only for its length of 32
        // characters.
        assertFalse(prefs.getValueFromSharedPrefs("token").isEmpty());
        assertEquals(32, prefs.getValueFromSharedPrefs("secretKey").length());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result is delivered to settings by hand, and settings finishes once it receives
        // RESULT_OK.
        shadowOf(setting).receiveResult(loginRequest.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void missingPasswordAndWrongPasswordKeepTheScreen() {
        // A password of a single space is treated as missing and sets the required error on the
        // password field.
        signIn("2025550143", " ");
        assertEquals(login.getString(R.string.required), ((EditText) login.findViewById(R.id.et_password)).getError().toString());

        signIn("2025550143", "wrong-password");

        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        // An empty token value shows that the failed attempt stored nothing.
        assertEquals("", new PreferenceHelper(login).getValueFromSharedPrefs("token"));
        assertFalse(login.isFinishing());

        // A profile without a job title is not signed in halfway.
        JsonObject asha = null;
        // Finds the stored user record with this mobile number; if several match, the last one
        // wins.
        for (JsonElement user : TestServer.start().store().list("users")) {
            if (user.getAsJsonObject().get("mobileNumber").getAsString().equals("2025550143")) {
                asha = user.getAsJsonObject();
            }
        }
        // Removes jobTitle from the record for one sign-in with the right password; finally puts
        // the same element back even if signIn throws.
        JsonElement jobTitle = asha.remove("jobTitle");
        try {
            signIn("2025550143", "asha2024");
        } finally {
            asha.add("jobTitle", jobTitle);
        }
        // Even with the correct password, the record without a job title leaves no token and keeps
        // the screen open.
        assertEquals("", new PreferenceHelper(login).getValueFromSharedPrefs("token"));
        assertFalse(login.isFinishing());
    }
}
