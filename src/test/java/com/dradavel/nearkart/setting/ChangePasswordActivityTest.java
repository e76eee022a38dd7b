/*
 * Opens ChangePasswordActivity from the settings screen and submits three attempts in turn against
 * the test server. A mismatched confirmation is caught on the form. A wrong old password comes
 * back as a toast and leaves the screen open, and only the correct one finishes the screen.
 * Signing in afterwards with the new password checks that the change reached the server.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the password from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private ChangePasswordActivity change;

    /**
     * Fills all three fields before each click, since every attempt replaces what the last one
     * typed, and then waits for any server reply.
     */
    private void submit(String oldPassword, String newPassword, String confirmPassword) {
        ((EditText) change.findViewById(R.id.et_old_password)).setText(oldPassword);
        ((EditText) change.findViewById(R.id.et_new_password)).setText(newPassword);
        ((EditText) change.findViewById(R.id.et_confirm_password)).setText(confirmPassword);
        change.findViewById(R.id.btn_submit).performClick();
        Await.network();
    }

    @Test
    public void wrongOldPasswordThenNewPasswordIsSet() throws Exception {
        TestServer.signIn(context, "+44", "7700900456", "tom2024");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ln_change_password).performClick();
        change = Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();

        submit("tom2024", "tom2025", "tom2026");
        // The mismatch is flagged as an error on the confirm field.
        assertEquals(change.getString(R.string.new_password_match_validation),
                ((EditText) change.findViewById(R.id.et_confirm_password)).getError().toString());

        submit("tom2023", "tom2025", "tom2025");
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        // A rejected old password leaves the form open for another try.
        assertFalse(change.isFinishing());

        submit("tom2024", "tom2025", "tom2025");
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        // From here on, tom2025 is the password used to sign in, in place of tom2024.
        TestServer.signIn(context, "+44", "7700900456", "tom2025");
    }
}
