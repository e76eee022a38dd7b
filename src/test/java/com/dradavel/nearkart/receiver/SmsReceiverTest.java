package com.dradavel.nearkart.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.setting.signin.ForgotPasswordActivity;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Sms;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The code in an incoming SMS fills the OTP field and is verified; later messages are not
 * read.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    @Test
    public void codeFromTheSmsIsVerified() {
        // The server is kept so that Sms.otp can read the code it issued.
        StandInServer server = TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.et_mobile_no)).setText("2025550178");
        // Next asks the server for a code for +1 2025550178, and the wait lets it be issued.
        forgot.findViewById(R.id.btn_next).performClick();
        Await.network();

        String code = Sms.otp(server, "+1", "2025550178");
        Sms.deliver(forgot, "Your NearKart code is " + code);
        shadowOf(Looper.getMainLooper()).idle();
        EditText otp = forgot.findViewById(R.id.et_otp);
        assertEquals(code, otp.getText().toString());
        // Filling the field starts verification. After the reply, the password panel is shown.
        Await.network();
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.ln_password).getVisibility());

        // A second SMS with another code leaves the verified code in the field.
        Sms.deliver(forgot, "Your NearKart code is 9999");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, otp.getText().toString());
    }
}
