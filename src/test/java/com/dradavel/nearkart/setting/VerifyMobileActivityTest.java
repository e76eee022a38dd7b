/*
 * Robolectric test of changing the mobile number in the profile editor. Updating to a new number
 * opens VerifyMobileActivity, which sends a code, rejects a wrong one and finishes with the right
 * one. The editor then gets that code as a result and saves the profile. The test server is kept
 * so the sent code can be read, and each hand-off between the activities is driven by hand.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Sms;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A changed mobile number is verified with a one-time code before the profile is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyMobileActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newNumberIsSavedOnceItsCodeIsVerified() throws Exception {
        // The server handle is kept so the code sent to the new number can be read later.
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550164", "omar2024");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ln_edit_profile).performClick();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // Waits for the profile request so the loaded profile is in place before the new number is
        // typed.
        Await.network();
        ((EditText) edit.findViewById(R.id.et_mobile_no)).setText("2025550165");
        // The number differs from the signed-in one, so update opens the verification screen
        // instead of saving straight away.
        edit.findViewById(R.id.btn_update).performClick();

        Intent verifyRequest = shadowOf(edit).getNextStartedActivity();
        assertEquals(VerifyMobileActivity.class.getName(), verifyRequest.getComponent().getClassName());
        VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, verifyRequest).setup().get();
        // Building the verification screen sends the code, so its toast and the code field are
        // checked after the request completes.
        Await.network();
        assertEquals("OTP sent to your mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, verify.findViewById(R.id.ln_otp).getVisibility());
        assertEquals("+1 2025550165", ((TextView) verify.findViewById(R.id.tv_mobile_no)).getText().toString());

        String code = Sms.otp(server, "+1", "2025550165");
        EditText otp = verify.findViewById(R.id.et_otp);
        // Picks a code that is surely wrong: a real code of 0000 gets 1111, and any other code
        // gets 0000. Setting the text alone triggers the check, with no button.
        otp.setText(code.equals("0000") ? "1111" : "0000");
        Await.network();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());

        otp.setText(code);
        Await.network();
        // The right code finishes the screen and returns the code under "otp".
        assertTrue(verify.isFinishing());
        assertEquals(code, shadowOf(verify).getResultIntent().getStringExtra("otp"));
        // The two activities are driven separately, so the result is passed back to the editor by
        // hand; the editor then saves and waits on the update request.
        shadowOf(edit).receiveResult(verifyRequest, Activity.RESULT_OK, shadowOf(verify).getResultIntent());
        Await.network();

        assertEquals("Profile updated successfully", ShadowToast.getTextOfLatestToast());
        // The stored mobile number becomes the new number only after verification, and the editor
        // closes.
        assertEquals("2025550165", new PreferenceHelper(context).getValueFromSharedPrefs("mobileNo"));
        assertTrue(edit.isFinishing());
    }
}
