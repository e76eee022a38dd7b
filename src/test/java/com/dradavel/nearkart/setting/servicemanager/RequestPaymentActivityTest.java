/*
 * Exercises the payment request screen in both of its modes. In the manager mode, reached from the
 * branch home's Payments tile, it checks the mobile number, looks up a customer, fills and sends a
 * request, then signs in as that customer and follows the notification into her wallet to pay it.
 * In the customer mode, reached from a branch card in search results, the number lookup and
 * customer card stay hidden, and submitting hands a direct-pay intent to the wallet. Both paths
 * check the request the test server stored under the order number the wallet receives.
 */
package com.dradavel.nearkart.setting.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.notification.NotificationListActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.search.SearchListActivity;
import com.dradavel.nearkart.setting.mywallet.MyWalletActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.SearchResults;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A manager asks a customer, found by mobile number, for a payment, which reaches the
 * customer's notifications to be paid from the wallet; a customer pays a branch directly,
 * from its card in the search results, through the wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestPaymentActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setText fires any TextWatcher on the field, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the error the screen's validation set on the field, or null when it set none.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    /**
     * Waits for the network calls the click started, so toasts, visibility changes and started
     * intents from the reply are in place before any assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Await.network();
    }

    /**
     * Searches the test server's stored paymentRequests for the given orderNo and fails with that
     * number rather than returning null.
     */
    private static JsonObject paymentRequest(String orderNo) {
        for (JsonElement element : TestServer.start().store().list("paymentRequests")) {
            if (element.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("No payment request " + orderNo);
    }

    @Test
    public void managerAsksACustomerWhoPaysFromTheNotification() throws Exception {
        Intent intent = ManagerScreens.tap(ManagerScreens.kiransBranch(context, 0), "Payments", "Request payment");
        RequestPaymentActivity request = ManagerScreens.open(RequestPaymentActivity.class, intent);
        assertEquals("Request Payment", request.getSupportActionBar().getTitle().toString());
        // The country code shows +1 before any entry, even though the manager signed in with +91,
        // which is why the customer number below is a +1 number.
        assertEquals("+1", ((TextView) request.findViewById(R.id.tv_country_code)).getText().toString());
        // The bill, purpose and amount form stays hidden until a customer has been found.
        assertEquals(View.GONE, request.findViewById(R.id.ln_details).getVisibility());

        // The number is checked before any look-up.
        tap(request, R.id.btn_find);
        assertEquals("Required", error(request, R.id.et_mobile_no));
        // A number beginning with 0, such as 0202555, is refused with the start_zero message
        // before any look-up.
        type(request, R.id.et_mobile_no, "0202555");
        tap(request, R.id.btn_find);
        assertEquals(request.getString(R.string.start_zero), error(request, R.id.et_mobile_no));
        // A well-formed number with no account gives a toast and leaves the customer card hidden.
        type(request, R.id.et_mobile_no, "2025550999");
        tap(request, R.id.btn_find);
        assertEquals("No customer is registered with this mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, request.findViewById(R.id.cv_customer).getVisibility());

        // Finding Sara hides the number entry, shows her name and opens the details form.
        type(request, R.id.et_mobile_no, "2025550903");
        tap(request, R.id.btn_find);
        assertEquals(View.GONE, request.findViewById(R.id.ln_mobile_main).getVisibility());
        assertEquals("Sara Thomas", ((TextView) request.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, request.findViewById(R.id.ln_details).getVisibility());
        type(request, R.id.et_bill_no, "INV-88");
        type(request, R.id.et_purpose, "Balance for the photo shoot");
        // A request with a bill number and a purpose but no amount is not sent; the amount field
        // reports Required.
        tap(request, R.id.btn_submit);
        assertEquals("Required", error(request, R.id.et_amount));
        type(request, R.id.et_amount, "1250");
        tap(request, R.id.btn_submit);
        assertEquals("Payment request sent to Sara Thomas", ShadowToast.getTextOfLatestToast());
        // Once a request is sent, the manager's screen finishes, in contrast to the customer path
        // below.
        assertTrue(request.isFinishing());

        // Sara's notifications show the request; it opens her wallet to pay it.
        TestServer.signIn(context, "+1", "2025550903", "sara2024");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        NotificationListActivity notifications = ManagerScreens.open(NotificationListActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = notifications.findViewById(R.id.lv_list);
        // Exactly one notification, the request just sent.
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> row = new ArrayList<>(ListRows.texts(list).get(0));
        // The second text is the send time, which changes from run to run, so it is dropped before
        // comparing.
        row.remove(1); // when it was sent
        // The notification shows the amount as 1250.0, while the wallet formats it with two
        // decimals, as INR 1250.00.
        assertEquals(Arrays.asList("Payment Request(Udupi Grand)", "Ref No: INV-88", "INR 1250.0", "Pending", "Balance for the photo shoot"), row);
        ListRows.row(list, 0).performClick();
        MyWalletActivity wallet = ManagerScreens.open(MyWalletActivity.class, shadowOf(notifications).getNextStartedActivity());
        assertEquals("Amount to pay: INR 1250.00", ((TextView) wallet.findViewById(R.id.tv_pay_amount)).getText().toString());
        // The wallet receives the request's order number as orderId. The stored request names 201,
        // the manager's user id, as requestedBy.
        String orderNo = wallet.getIntent().getStringExtra("orderId");
        assertEquals("201", paymentRequest(orderNo).get("requestedBy").getAsString());
        tap(wallet, R.id.btn_pay);
        assertEquals(PaymentSuccessActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerPaysABranchDirectly() throws Exception {
        TestServer.signIn(context, "+1", "2025550903", "sara2024");
        // Sara browses the Street Food category, id 2, as a customer.
        SearchListActivity results = SearchResults.openCategory(context, SearchResults.category("2", "Street Food"));
        RecyclerView cards = results.findViewById(R.id.lv_list);
        // Keeps the card whose branch title is Malleshwaram, found by scanning every row of the
        // results.
        View malleshwaram = null;
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            if (SearchResults.text(ListRows.row(cards, i), R.id.tv_branch_title).equals("Malleshwaram")) {
                malleshwaram = ListRows.row(cards, i);
            }
        }
        // A branch that takes direct payments shows Pay your bill on its service line. Tapping
        // that line opens the request screen in customer mode.
        assertEquals("Pay your bill", SearchResults.text(malleshwaram, R.id.tv_service_text));
        malleshwaram.findViewById(R.id.ln_service).performClick();
        RequestPaymentActivity payment = ManagerScreens.open(RequestPaymentActivity.class, shadowOf(results).getNextStartedActivity());

        assertEquals("Make Payment", payment.getSupportActionBar().getTitle().toString());
        // In customer mode there is no one to look up, so the number entry and customer card stay
        // hidden and the form is shown at once.
        assertEquals(View.GONE, payment.findViewById(R.id.ln_mobile_main).getVisibility());
        assertEquals(View.GONE, payment.findViewById(R.id.cv_customer).getVisibility());
        type(payment, R.id.et_bill_no, "T12");
        type(payment, R.id.et_purpose, "Chaat platter");
        // An amount of 0 is not accepted: nothing is started.
        type(payment, R.id.et_amount, "0");
        tap(payment, R.id.btn_submit);
        assertNull(shadowOf(payment).getNextStartedActivity());
        type(payment, R.id.et_amount, "240.50");
        tap(payment, R.id.btn_submit);

        // A valid amount starts the wallet with the branch code, isDirectPay 1 and 240.50 parsed
        // to the double 240.5. The server has already stored a request for it under that orderId,
        // with userId 903, the customer's own id.
        Intent intent = shadowOf(payment).getNextStartedActivity();
        assertEquals("2002", intent.getStringExtra("branchCode"));
        assertEquals(1, intent.getIntExtra("isDirectPay", 0));
        assertEquals(240.5, intent.getDoubleExtra("finalAmount", 0), 0.001);
        assertEquals("903", paymentRequest(intent.getStringExtra("orderId")).get("userId").getAsString());
        // This screen stays open while the wallet runs.
        assertFalse(payment.isFinishing());
        MyWalletActivity wallet = ManagerScreens.open(MyWalletActivity.class, intent);
        assertEquals("Amount to pay: INR 240.50", ((TextView) wallet.findViewById(R.id.tv_pay_amount)).getText().toString());
        tap(wallet, R.id.btn_pay);
        assertEquals("Paid from your wallet", shadowOf(wallet).getNextStartedActivity().getStringExtra("message"));
    }
}
