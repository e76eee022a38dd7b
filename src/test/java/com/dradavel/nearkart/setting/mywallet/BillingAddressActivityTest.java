/*
 * Robolectric tests for the billing address form. The first test opens the form from the wallet's
 * billing row and fills every field through fill. It picks a dialling code by feeding a CountryDto
 * back as the country screen's result. After saving, it hands the form's result code and intent
 * back to the wallet and checks the summary line there. The second test leaves only the email
 * blank and checks that the field is marked and the form stays open.
 */
package com.dradavel.nearkart.setting.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The billing address, saved from the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingAddressActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void billingAddressIsSavedAndShownInWallet() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // The addWallet extra of 1 is how these tests open the wallet as a balance view rather
        // than a payment.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(context, MyWalletActivity.class).putExtra("addWallet", 1)).setup().get();
        Await.network();
        wallet.findViewById(R.id.tv_billing_address).performClick();
        // Kept so the form's result can be returned to the wallet against the same request.
        ShadowActivity.IntentForResult billing = shadowOf(wallet).getNextStartedActivityForResult();
        BillingAddressActivity activity = Robolectric.buildActivity(BillingAddressActivity.class, billing.intent).setup().get();

        fill(activity);
        // The dialling code is picked on the country screen.
        activity.findViewById(R.id.tv_billing_country_code).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The country screen is identified by class name only; the test never builds it.
        assertEquals(CountrySelectActivity.class.getName(), pick.getComponent().getClassName());
        // Only the country code is set on the DTO, and it is the only part of it the form shows.
        CountryDto india = new CountryDto();
        india.setCountryCode("+91");
        // The DTO travels under the "countryDto" extra, and "+91" then appears in
        // tv_billing_country_code.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("countryDto", india));
        assertEquals("+91", ((TextView) activity.findViewById(R.id.tv_billing_country_code)).getText().toString());

        activity.findViewById(R.id.btn_save).performClick();
        Await.network();

        assertTrue(activity.isFinishing());
        // Both the result code and the result intent are passed on, since the wallet's summary is
        // built from the returned data.
        shadowOf(wallet).receiveResult(billing.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The summary joins name, et_address2 and city with ", ": "Asha Rao", "12 MG Road" and
        // "Bengaluru" give this line. Email, mobile, state, country and PIN are left out of it.
        assertEquals("Asha Rao, 12 MG Road, Bengaluru", ((TextView) wallet.findViewById(R.id.tv_billing_details)).getText().toString());
    }

    @Test
    public void blankEmailIsMarkedRequired() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // Built with no intent, since validation does not depend on the caller.
        BillingAddressActivity activity = Robolectric.buildActivity(BillingAddressActivity.class).setup().get();
        fill(activity);
        EditText email = activity.findViewById(R.id.et_billing_email);
        // Clearing the email after fill leaves it as the only invalid field, so the error can come
        // only from it.
        email.setText("");

        activity.findViewById(R.id.btn_save).performClick();

        // The error is set on the EditText itself, and no save happens.
        assertEquals("Required", email.getError().toString());
        assertFalse(activity.isFinishing());
    }

    /**
     * Fills all eight text fields with valid values; et_address2 is the only address line filled.
     */
    private static void fill(BillingAddressActivity activity) {
        ((EditText) activity.findViewById(R.id.et_billing_name)).setText("Asha Rao");
        ((EditText) activity.findViewById(R.id.et_billing_email)).setText("asha.rao@mail.example");
        ((EditText) activity.findViewById(R.id.et_billing_mobile)).setText("9845012399");
        ((EditText) activity.findViewById(R.id.et_address2)).setText("12 MG Road");
        ((EditText) activity.findViewById(R.id.et_city)).setText("Bengaluru");
        ((EditText) activity.findViewById(R.id.et_state)).setText("Karnataka");
        ((EditText) activity.findViewById(R.id.et_country)).setText("India");
        ((EditText) activity.findViewById(R.id.et_pin)).setText("560001");
    }
}
