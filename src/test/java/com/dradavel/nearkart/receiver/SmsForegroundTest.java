/*
 * A Robolectric test that opens ForgotPasswordActivity from the login screen and delivers the same
 * SMS twice. appIn rewrites the ActivityManager's process list between the two deliveries, first
 * marking the app as cached and then as foreground. The main looper is idled after each delivery
 * so that any posted work finishes before the OTP field is checked.
 */
package com.dradavel.nearkart.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signin.ForgotPasswordActivity;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.testing.Sms;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * SmsReceiver hands the code of an incoming SMS to the open code field only while the app
 * is in the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsForegroundTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Replaces the shadow ActivityManager's running processes with one entry for this package,
     * with pid 1 and the given importance.
     */
    private void appIn(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null);
        process.importance = importance;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
    }

    @Test
    public void anSmsReachingTheAppInTheBackgroundIsNotRead() {
        TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // Forgot password is started for a result, so its intent is taken from that record.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        EditText otp = forgot.findViewById(R.id.et_otp);

        // Only the code is kept, not the later digits of the text.
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Sms.deliver(forgot, "Your NearKart code is 4821, valid for 10 minutes");
        // Runs everything posted to the main looper before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", otp.getText().toString());

        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Sms.deliver(forgot, "Your NearKart code is 4821, valid for 10 minutes");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the 4821 code lands in the field; the 10 of "10 minutes" is left out.
        assertEquals("4821", otp.getText().toString());
    }
}
