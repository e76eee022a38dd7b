package com.dradavel.nearkart.setting.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.search.LocationFinderActivity;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Sms;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The sign-up wizard, from the sign-in screen's Sign Up button to a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Kept so that the first test can pass the sign-up result back to it and see it finish.
     */
    private LoginActivity login;
    /**
     * Kept so that a test can recreate the activity as a device turn does; signUp must be
     * reassigned afterwards, because the old instance is destroyed.
     */
    private ActivityController<SignUpActivity> signUpController;
    private SignUpActivity signUp;
    /**
     * Holds the intent that started sign-up; receiveResult later uses it to match the result to
     * this request.
     */
    private ShadowActivity.IntentForResult signUpRequest;

    /**
     * Builds the sign-in screen, clicks Sign Up and starts SignUpActivity from the intent captured
     * by getNextStartedActivityForResult, so the wizard gets exactly the extras the real launch
     * passes.
     */
    private void openTerms() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_sign_up).performClick();
        signUpRequest = shadowOf(login).getNextStartedActivityForResult();
        signUpController = Robolectric.buildActivity(SignUpActivity.class, signUpRequest.intent).setup();
        signUp = signUpController.get();
        // The terms are a page of an outside viewer: its load finishing shows Agree / Decline.
        WebView terms = signUp.findViewById(R.id.wb_view);
        // Robolectric never loads the page, so the finished-load callback is called here; without
        // it the footer stays hidden and Agree can't be clicked.
        shadowOf(terms).getWebViewClient().onPageFinished(terms, terms.getUrl());
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.ln_footer).getVisibility());
    }

    private void openSignUp() {
        openTerms();
        click(R.id.btn_agree);
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, so the next assertion
     * sees the new step.
     */
    private void click(int id) {
        signUp.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling the looper; anything the change posts runs at the next click or
     * Await.
     */
    private void type(int id, String text) {
        ((EditText) signUp.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) signUp.findViewById(id)).getText().toString();
    }

    @Test
    public void newUserIsSignedInAfterTheLastStep() {
        StandInServer server = TestServer.start();
        openSignUp();
        // The prefix comes from the phone's network country; with none set it is +1, and the
        // Thailand test below gets +66 the same way.
        assertEquals("+1", text(R.id.tv_country_code));
        type(R.id.et_mobile_no, "2025550143");
        // The first number already belongs to a user on the server, so Next is refused with a
        // toast and the step stays on the number.
        click(R.id.btn_next);
        Await.network();
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        type(R.id.et_mobile_no, "2025550133");
        click(R.id.btn_next);
        Await.network();

        assertEquals("+1 2025550133", text(R.id.tv_mobile_no));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.btn_resend_otp).getVisibility());
        click(R.id.btn_resend_otp);
        Await.network();
        // After a resend, the button stays disabled until its timer runs out.
        assertFalse(signUp.findViewById(R.id.btn_resend_otp).isEnabled());
        // Sms.otp reads the code the server stored for this number; typing the whole code submits
        // it with no click, and the next lines are already on the details step.
        type(R.id.et_otp, Sms.otp(server, "+1", "2025550133"));
        Await.network();
        // The resend button's timer ends after the code step has gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        type(R.id.et_name, "Nina Brooks");
        type(R.id.et_email, "nina.brooks@example.com");
        click(R.id.btn_next);
        // Turning the device keeps the step and what was given before it.
        signUp = signUpController.recreate().get();
        type(R.id.et_password, "nina2024");
        type(R.id.et_confirm_password, "nina2024");
        click(R.id.btn_next);

        type(R.id.et_job_title, "Designer");
        type(R.id.et_organization, "Brooks Studio");
        click(R.id.iv_map);
        // The map is a separate activity started for a result; Robolectric doesn't return its
        // result by itself, so the result intent is fed to sign-up by hand.
        ShadowActivity.IntentForResult mapRequest = shadowOf(signUp).getNextStartedActivityForResult();
        LocationFinderActivity map = Robolectric.buildActivity(LocationFinderActivity.class, mapRequest.intent).setup().get();
        ((EditText) map.findViewById(R.id.et_latitude)).setText("45.5152");
        ((EditText) map.findViewById(R.id.et_longitude)).setText("-122.6784");
        map.findViewById(R.id.btn_done).performClick();
        shadowOf(signUp).receiveResult(mapRequest.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // Robolectric's geocoder knows no places, so the city label keeps its prompt.
        assertEquals(signUp.getString(R.string.select_location), text(R.id.tv_city));
        // The number registered meanwhile on another phone: the refusal shows and the step stays.
        JsonObject other = new JsonObject();
        other.addProperty("mobileIsd", "+1");
        other.addProperty("mobileNumber", "2025550133");
        // A user with the same prefix and number is added to the server's store, so the final
        // submit collides with it.
        server.store().list("users").add(other);
        click(R.id.btn_finish);
        Await.network();
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(signUp.isFinishing());
        // Removing the duplicate lets the second Finish go through.
        server.store().list("users").remove(other);
        click(R.id.btn_finish);
        Await.network();

        // The saved preferences show the signed-in user: the name typed earlier, the latitude
        // chosen on the map, and a non-empty id issued by the server.
        PreferenceHelper prefs = new PreferenceHelper(signUp);
        assertEquals("Nina Brooks", prefs.getValueFromSharedPrefs("displayName"));
        assertEquals("45.5152", prefs.getValueFromSharedPrefs("userLatitude"));
        assertTrue(prefs.getValueFromSharedPrefs("userId").length() > 0);
        assertTrue(signUp.isFinishing());
        // Sign-up's result code and intent are passed to the sign-in screen as Android would pass
        // them; the sign-in screen then finishes with RESULT_OK itself.
        shadowOf(login).receiveResult(signUpRequest.intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void withoutSmsTheNumberMustBeTypedAgain() {
        TestServer.start();
        // A phone in Thailand, where the code can't be sent by SMS.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkCountryIso("th");
        openSignUp();
        // The Thai network country gives the +66 prefix.
        assertEquals("+66", text(R.id.tv_country_code));
        type(R.id.et_mobile_no, "812345678");
        click(R.id.btn_next);
        Await.network();

        // When the code can't be sent by SMS, the screen asks for the number to be typed again
        // instead of a code.
        assertEquals(signUp.getString(R.string.confirm_phone_title), text(R.id.tv_msg));
        type(R.id.et_mobile_no, "812345679");
        click(R.id.btn_next);
        // A mismatching second entry only sets an error on the field; no request is made, which is
        // why no Await follows.
        assertEquals(signUp.getString(R.string.mobile_no_does_not_match), ((EditText) signUp.findViewById(R.id.et_mobile_no)).getError().toString());
        type(R.id.et_mobile_no, "812345678");
        click(R.id.btn_next);
        Await.network();
        // A matching entry goes on to the name and email step.
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.et_name).getVisibility());
    }

    @Test
    public void declinedTermsEndTheSignUpAfterAsking() {
        TestServer.start();
        openTerms();
        click(R.id.btn_decline);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(signUp.getString(R.string.cancel_sign_up), shadowOf(ask).getMessage().toString());
        // Confirming the dialog ends sign-up with RESULT_CANCELED and goes no further.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(signUp.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signUp).getResultCode());
    }
}
