/*
 * Robolectric tests for the wallet screen, whose mode follows its intent extras. With addWallet
 * set, or when opened from Settings, it shows the balance, hides the pay section, and links to the
 * transaction history and the checkout request. With an amount and order extras it hides the
 * wallet section and offers to pay. A payment finishes the screen and starts
 * PaymentSuccessActivity, and from there CharitySearchActivity for the order's children. Expected
 * balances are read from the TestServer store's "wallets" list rather than written as literals, so
 * they follow the seeded data. open copies any intent onto the wallet class and waits once.
 */
package com.dradavel.nearkart.setting.mywallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.notification.NotificationListActivity;
import com.dradavel.nearkart.notification.dto.NotificationDto;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.setting.charity.CharitySearchActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * The wallet from Settings (balance, the ways on), and paying an order from it, as the
 * payment screen (payment type 3) and a payment-request notification open it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void walletFromSettingsShowsBalanceAndOpensHistoryAndCheckout() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ln_my_wallet).performClick();
        MyWalletActivity activity = open(shadowOf(settings).getNextStartedActivity());

        // Formatting with Locale.ENGLISH keeps a dot as the decimal mark; a stored 1234.5 becomes
        // "INR 1234.50".
        assertEquals("INR " + String.format(Locale.ENGLISH, "%.2f", balance("101")), text(activity, R.id.tv_balance));
        // In balance mode the pay section is GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ln_pay).getVisibility());

        activity.findViewById(R.id.tv_transaction_history).performClick();
        // The history and checkout links are checked only by the class of the started activity.
        assertEquals(WalletTransactionHistory.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_request_checkout).performClick();
        assertEquals(RequestCheckoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentScreenOrderIsPaidFromWallet() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // Read before paying so the final balance can be checked as this value minus 250.
        double before = balance("101");
        // As PaymentModeActivity puts them for payment type 3: isInternal is a boolean there.
        MyWalletActivity activity = open(new Intent()
                .putExtra("branchCode", "B01")
                .putExtra("isInternal", false)
                .putExtra("loyalty", 0)
                .putExtra("discount", 0.0)
                .putExtra("finalAmount", 250.0)
                .putExtra("orderId", "NK1003"));
        // A finalAmount of 250.0 is shown with two decimals: "INR 250.00".
        assertEquals("Amount to pay: INR 250.00", text(activity, R.id.tv_pay_amount));
        // In pay mode the balance section is hidden instead.
        assertEquals(View.GONE, activity.findViewById(R.id.ln_wallet).getVisibility());

        activity.findViewById(R.id.btn_pay).performClick();
        Await.network();

        // The confirmation, with the order's children to pick for.
        assertTrue(activity.isFinishing());
        // Paying both finishes the wallet and starts the success screen.
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        PaymentSuccessActivity confirmation = Robolectric.buildActivity(PaymentSuccessActivity.class, success).setup().get();
        assertEquals("Paid from your wallet", text(confirmation, R.id.tv_reservation_success));
        // The count text starts with two spaces; 3 is the child count that order NK1003 has on the
        // server.
        assertEquals("  3 Children", text(confirmation, R.id.tv_children_count));
        confirmation.findViewById(R.id.tv_children_count).performClick();
        CharitySearchActivity children = Robolectric.buildActivity(CharitySearchActivity.class,
                shadowOf(confirmation).getNextStartedActivity()).setup().get();
        Await.network();
        // No beneficiaries are picked yet, so the count starts at 0 of the order's 3.
        assertEquals("Order NK1003: 0 of 3 beneficiaries picked", text(children, R.id.tv_order_info));

        // A fresh wallet in balance mode shows the new balance; a start of 1000.00 would now read
        // "INR 750.00".
        MyWalletActivity wallet = open(new Intent().putExtra("addWallet", 1));
        assertEquals("INR " + String.format(Locale.ENGLISH, "%.2f", before - 250), text(wallet, R.id.tv_balance));
    }

    @Test
    public void paymentRequestNotificationOpensWalletToPay() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        NotificationListActivity notifications = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        NotificationDto request = new NotificationDto();
        // Type 1 makes the notification list open the wallet to pay; selectItem(0, request) acts
        // as a tap on the first row carrying this DTO.
        request.setNotificationType(1);
        request.setBranchCode("B01");
        request.setAmount(120);
        request.setOrderNo("NK2001");
        notifications.selectItem(0, request);
        Intent intent = shadowOf(notifications).getNextStartedActivity();
        MyWalletActivity activity = open(intent);

        assertEquals("Amount to pay: INR 120.00", text(activity, R.id.tv_pay_amount));
        activity.findViewById(R.id.btn_pay).performClick();
        Await.network();
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The confirmation text travels in the "message" extra.
        assertEquals("Paid from your wallet", success.getStringExtra("message"));
    }

    @Test
    public void paymentBeyondBalanceIsRefused() throws Exception {
        // A different account, which this test expects to hold less than 250.
        TestServer.signIn(context, "+1", "2025550178", "moss2024");
        MyWalletActivity activity = open(new Intent()
                .putExtra("branchCode", "B01")
                .putExtra("isDirectPay", 1)
                .putExtra("finalAmount", 250.0)
                .putExtra("orderId", "NK3001"));

        activity.findViewById(R.id.btn_pay).performClick();
        Await.network();

        // Only a toast is shown, and the screen stays open for another attempt.
        assertEquals("Insufficient wallet balance", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Copies the given intent's extras and action onto a new intent aimed at MyWalletActivity, so
     * an intent started by another screen can be reused, then builds the screen and waits once.
     */
    private MyWalletActivity open(Intent extras) {
        Intent intent = new Intent(extras).setClass(context, MyWalletActivity.class);
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        Await.network();
        return activity;
    }

    /**
     * Scans the store's "wallets" list for the matching userId and returns its balance; if no
     * entry matches, it fails with an AssertionError instead of returning a default.
     */
    private static double balance(String userId) {
        for (JsonElement wallet : TestServer.start().store().list("wallets")) {
            if (wallet.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return wallet.getAsJsonObject().get("balance").getAsDouble();
            }
        }
        throw new AssertionError("No wallet for " + userId);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
