/*
 * Tests the password reset flow opened from the sign-in screen. The mobile number requests a
 * one-time code, the code read through the test server unlocks the new-password section, and
 * finishing the reset lets the same sign-in screen log in with the new password. setUp builds both
 * activities, starting the reset screen from the intent the login screen started for a result, so
 * each test drives a fresh pair. The second test checks that an unregistered number and a code
 * that differs from the sent one are both refused without moving on.
 */
package com.dradavel.nearkart.setting.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Sms;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Resetting a forgotten password with a one-time code.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    /**
     * Passed to Sms.otp to fetch the code sent for a number.
     */
    private StandInServer server;
    private LoginActivity login;
    private ForgotPasswordActivity forgot;

    @Before
    public void setUp() {
        server = TestServer.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
    }

    /**
     * Sets the text of an input on the reset screen, found by id.
     */
    private void type(int id, String text) {
        ((EditText) forgot.findViewById(id)).setText(text);
    }

    /**
     * Enters the number, presses next and waits on Await.network() before the caller checks toasts
     * or sections.
     */
    private void requestCode(String mobileNo) {
        type(R.id.et_mobile_no, mobileNo);
        forgot.findViewById(R.id.btn_next).performClick();
        Await.network();
    }

    @Test
    public void codeThenNewPasswordSignsIn() {
        requestCode("2025550121");
        assertEquals("OTP sent to your mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ln_otp).getVisibility());
        // The code section shows the number with its dialling code, the default +1 followed by the
        // digits entered.
        assertEquals("+1 2025550121", ((TextView) forgot.findViewById(R.id.tv_mobile_no)).getText().toString());

        // Typing the code is enough to start its check; no button is pressed before the wait.
        type(R.id.et_otp, Sms.otp(server, "+1", "2025550121"));
        Await.network();
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ln_password).getVisibility());

        type(R.id.et_password, "meera2025");
        type(R.id.et_confirm_password, "meera2025");
        // Both password fields match, and on success finish closes the reset screen.
        forgot.findViewById(R.id.btn_finish).performClick();
        Await.network();
        assertEquals("Password reset successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(forgot.isFinishing());

        ((EditText) login.findViewById(R.id.et_mobile_no)).setText("2025550121");
        ((EditText) login.findViewById(R.id.et_password)).setText("meera2025");
        // Signing in on the original login screen with the new password shows that the reset was
        // stored.
        login.findViewById(R.id.btn_sign_in).performClick();
        Await.network();
        assertEquals("Signed in successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownNumberAndWrongCodeAreRefused() {
        requestCode("2025550999");
        assertEquals("No account is registered with this mobile number", ShadowToast.getTextOfLatestToast());
        // An unknown number leaves the number section visible.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ln_mobile_main).getVisibility());

        requestCode("2025550143");
        String code = Sms.otp(server, "+1", "2025550143");
        // Picks a code that always differs from the one sent: if the real code is 0000 it types
        // 1111, otherwise 0000.
        type(R.id.et_otp, code.equals("0000") ? "1111" : "0000");
        Await.network();

        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // After a wrong code the code section stays and the password section stays hidden.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ln_otp).getVisibility());
        assertEquals(View.GONE, forgot.findViewById(R.id.ln_password).getVisibility());
    }
}
