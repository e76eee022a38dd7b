/*
 * Robolectric tests that build PaymentSuccessActivity straight from the extras the payment screen
 * sends. The panel shown depends on those extras: a cash paymentType with no message shows the
 * direct-payment text and hides the children count, while a beneficiary count fills that panel.
 * Home is reached either by the home button, which sets fixed flags and finishes the screen, or by
 * itself, which the second test waits for with Await.until.
 */
package com.dradavel.nearkart.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The confirmation after paying: its panel by payment type, and the way home (buttons, or by
 * itself after 8 seconds).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSuccessActivityTest {

    /**
     * The Robolectric application, used to build intents and read the saved login flag.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cashPaymentConfirmedThenHome() {
        // As the payment screen opens it for a cash payment whose reply had no message.
        Intent intent = new Intent(context, PaymentSuccessActivity.class).putExtra("paymentType", 2).putExtra("orderId", "6101")
                .putExtra("beneficiaryCount", 0);
        PaymentSuccessActivity confirmation = Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.tv_direct).getVisibility());
        assertEquals("Your order is placed. Please pay at the counter.",
                ((TextView) confirmation.findViewById(R.id.tv_direct)).getText().toString());
        // With beneficiaryCount 0 the children panel is hidden.
        assertEquals(View.GONE, confirmation.findViewById(R.id.ln_children_count).getVisibility());

        confirmation.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(confirmation).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal clear-top plus new-task exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        // Going home leaves isLoginFlag set to true in preferences.
        assertTrue(new PreferenceHelper(context).getBoolFromSharedPrefs("isLoginFlag"));
        assertTrue(confirmation.isFinishing());
    }

    @Test
    public void leftAloneItGoesHome() {
        // Without a paymentType extra, a beneficiaryCount of 2 is shown as "2 Children".
        Intent intent = new Intent(context, PaymentSuccessActivity.class).putExtra("orderId", "6101").putExtra("beneficiaryCount", 2);
        PaymentSuccessActivity confirmation = Robolectric.buildActivity(PaymentSuccessActivity.class, intent).setup().get();
        assertEquals("2 Children", ((TextView) confirmation.findViewById(R.id.tv_children_count)).getText().toString().trim());
        // Nothing is clicked here: the screen starts Home by itself, and Await.until polls until a
        // start is recorded.
        Await.until("the way home", () -> shadowOf(confirmation).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());
    }
}
