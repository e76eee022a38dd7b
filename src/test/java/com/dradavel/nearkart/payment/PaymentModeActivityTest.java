/*
 * Robolectric tests that carry a cart into PaymentModeActivity and on to the success screen, the
 * wallet or home. The cart comes either from MyOrderActivity's order details or from a two-item
 * dine-in cart saved for the menu. Each test signs in through TestServer first, and the signed-in
 * user decides the prefilled name and room. Every screen is opened through open, which starts it
 * from a recorded intent and waits for network replies, so views hold server data before any
 * assertion. The stored orders are then read back through order to check the status, payment type
 * or signature path the server saved.
 */
package com.dradavel.nearkart.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.setting.MyOrderActivity;
import com.dradavel.nearkart.setting.charity.CharitySearchActivity;
import com.dradavel.nearkart.setting.dto.OrderDto;
import com.dradavel.nearkart.setting.mywallet.MyWalletActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Paying an order from the cart: the payment types, a room charge signed for,
 * cash, the wallet; cancelling a booked table on back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class PaymentModeActivityTest {

    /**
     * The Robolectric application, used for sign-in, saved preferences and building intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void roomChargeIsSignedForThenChildrenArePicked() throws Exception {
        // This guest's order 6005 at branch 1001 carries room 12 and a total of INR 157.50.
        TestServer.signIn(context, "+1", "2025550308", "george2024");
        CartActivity cart = open(CartActivity.class, fromOrderHistory("1001", "6005"));
        assertEquals("12", text(cart, R.id.et_room_no));
        assertEquals("INR 157.50", text(cart, R.id.tv_pay_total));
        // Pay on an existing order starts payment at once, and its orderId extra names the order.
        cart.findViewById(R.id.btn_pay).performClick();
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals("6005", payment.getStringExtra("orderId"));

        PaymentModeActivity paymentMode = open(PaymentModeActivity.class, payment);
        // Exactly three payment types are offered, and the first is the room charge.
        assertEquals(3, ((RadioGroup) paymentMode.findViewById(R.id.rg_payment_type)).getChildCount());
        RadioButton room = (RadioButton) ((RadioGroup) paymentMode.findViewById(R.id.rg_payment_type)).getChildAt(0);
        assertEquals("Charge to my room", room.getText().toString());
        // Choosing the room charge shows the guest panel, prefilled with the cart's room 12 and
        // the signed-in name.
        room.performClick();
        assertTrue(paymentMode.findViewById(R.id.ln_hotel_guest).isShown());
        assertEquals("12", text(paymentMode, R.id.et_room_no));
        assertEquals("George Mathew", text(paymentMode, R.id.et_name));

        // Storage permission is granted in the shadow application before proceeding. Even so, the
        // first proceed with an empty pad is refused with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please sign before proceeding", ShadowToast.getTextOfLatestToast());

        // Once a stroke is on the pad, proceeding sends the payment. The stored order's
        // signCdnPath then ends in signature.png.
        sign(paymentMode.findViewById(R.id.signature_view));
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        Await.network();
        Intent success = shadowOf(paymentMode).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(order("6005").get("signCdnPath").getAsString().endsWith("signature.png"));

        PaymentSuccessActivity confirmation = open(PaymentSuccessActivity.class, success);
        // The confirmation joins the order number, the INR 157.50 total and room 12 into one
        // sentence.
        assertEquals("Order 6005 is checked out: INR 157.50 is charged to room 12", text(confirmation, R.id.tv_reservation_success));
        assertEquals("Room No : 12", text(confirmation, R.id.tv_room_no));
        assertEquals("2 Children", text(confirmation, R.id.tv_children_count));
        // Tapping the children count opens the charity search for order 6005, with 0 of its 2
        // beneficiaries picked.
        confirmation.findViewById(R.id.tv_children_count).performClick();
        CharitySearchActivity children = open(CharitySearchActivity.class, shadowOf(confirmation).getNextStartedActivity());
        assertEquals("Order 6005: 0 of 2 beneficiaries picked", text(children, R.id.tv_order_info));
    }

    @Test
    public void aPaymentTypeMustBeChosen() throws Exception {
        TestServer.signIn(context, "+1", "2025550178", "moss2024");
        CartActivity cart = open(CartActivity.class, fromOrderHistory("1002", "6002"));
        assertEquals("INR 307.20", text(cart, R.id.tv_pay_total));
        cart.findViewById(R.id.btn_pay).performClick();
        PaymentModeActivity paymentMode = open(PaymentModeActivity.class, shadowOf(cart).getNextStartedActivity());
        // Proceeding before choosing a type only shows a toast.
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Please select a payment type", ShadowToast.getTextOfLatestToast());

        radio(paymentMode, "Cash on delivery").performClick();
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        Await.network();
        Intent success = shadowOf(paymentMode).getNextStartedActivity();
        // Cash on delivery succeeds, and the stored status becomes 2. In
        // amountChangedMeanwhileIsRefused the status stays at 1 when the payment is refused.
        assertEquals("Order 6002 is checked out: Cash on delivery, INR 307.20", success.getStringExtra("message"));
        assertEquals(2, order("6002").get("status").getAsInt());
    }

    @Test
    public void amountChangedMeanwhileIsRefused() throws Exception {
        TestServer.signIn(context, "+1", "2025550311", "leo2024");
        // Unlike an order-history cart, a menu cart needs the network wait after Pay before its
        // payment intent is read. The orderId extra in that intent names the order the server now
        // holds.
        CartActivity cart = open(CartActivity.class, fromMenu("1001", 0));
        cart.findViewById(R.id.btn_pay).performClick();
        Await.network();
        Intent payment = shadowOf(cart).getNextStartedActivity();
        PaymentModeActivity paymentMode = open(PaymentModeActivity.class, payment);

        // Meanwhile the staff take one Idli Vada off the order.
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        TransferOrderDto order = new TransferOrderDto();
        order.setBranchCode("1001");
        order.setOrderId(payment.getStringExtra("orderId"));
        // Staff open the same order through a TransferOrderDto and the internalFlag extra.
        CartActivity staff = open(CartActivity.class, new Intent(context, CartActivity.class).putExtra("orderObject", order)
                .putExtra("internalFlag", true));
        staff.findViewById(R.id.btn_cancel).performClick();
        // Both clicks land in the dialog that the cancel button opened. The wait afterwards lets
        // the server apply the change before the customer proceeds.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_previous).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        Await.network();

        // The customer proceeds with the old total. The server refuses, no success screen starts,
        // and the stored status stays 1.
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        Await.network();
        assertEquals("The amount to pay has changed. Please check the order again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(paymentMode).getNextStartedActivity());
        assertEquals(1, order(order.getOrderId()).get("status").getAsInt());
    }

    @Test
    public void walletPaysTheOrder() throws Exception {
        TestServer.signIn(context, "+1", "2025550310", "rahul2024");
        CartActivity cart = open(CartActivity.class, fromMenu("1001", 7));
        cart.findViewById(R.id.btn_pay).performClick();
        Await.network();
        PaymentModeActivity paymentMode = open(PaymentModeActivity.class, shadowOf(cart).getNextStartedActivity());
        // Choosing the wallet hands payment to MyWalletActivity, with the amount as a double
        // extra; it is compared within 0.001.
        radio(paymentMode, "NearKart wallet").performClick();
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        Intent toWallet = shadowOf(paymentMode).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), toWallet.getComponent().getClassName());
        assertEquals(126.0, toWallet.getDoubleExtra("finalAmount", 0), 0.001);

        MyWalletActivity wallet = open(MyWalletActivity.class, toWallet);
        wallet.findViewById(R.id.btn_pay).performClick();
        Await.network();
        Intent success = shadowOf(wallet).getNextStartedActivity();
        assertEquals("Paid from your wallet", success.getStringExtra("message"));
        // The wallet's success intent carries 2 beneficiaries, and the stored paymentType is 3.
        assertEquals(2, success.getIntExtra("beneficiaryCount", 0));
        JsonObject order = order(toWallet.getStringExtra("orderId"));
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(3, order.get("paymentType").getAsInt());
    }

    @Test
    public void backWithATableBookingCancelsIt() throws Exception {
        TestServer.signIn(context, "+1", "2025550309", "nisha2024");
        // With a tableScheduleId the cart hides btn_submit and passes the id 7102 on to payment.
        CartActivity cart = open(CartActivity.class, fromMenu("1001", 0).putExtra("tableScheduleId", 7102));
        assertEquals(View.GONE, cart.findViewById(R.id.btn_submit).getVisibility());
        cart.findViewById(R.id.btn_pay).performClick();
        Await.network();
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals(7102, payment.getIntExtra("tableScheduleId", 0));
        PaymentModeActivity paymentMode = open(PaymentModeActivity.class, payment);

        // Back asks for confirmation. Confirming cancels the booking on the server, shows a toast,
        // and later starts Home, which Await.until polls for.
        paymentMode.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.network();
        assertEquals("Your appointment has been cancelled", ShadowToast.getTextOfLatestToast());
        Await.until("the home screen", () -> shadowOf(paymentMode).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(paymentMode).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The cart of a customer's order opened from the order history.
     */
    private Intent fromOrderHistory(String branchCode, String orderNo) {
        // Builds MyOrderActivity and opens the details of a bare OrderDto with status 1. The cart
        // intent it records is returned, so the cart gets the extras the order history gives it.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        OrderDto order = new OrderDto();
        order.setBranchCode(branchCode);
        order.setOrderNo(orderNo);
        order.setStatusId(1);
        orders.openOrderDetails(order);
        return shadowOf(orders).getNextStartedActivity();
    }

    /**
     * The menu's dine-in cart of two Idli Vada.
     */
    private Intent fromMenu(String branchCode, int serviceMasterId) {
        // One item, Idli Vada, with quantity 2 at 60.00. It is stored under the key P1001_ both in
        // the saved cart map and in the intent's cartMap extra.
        ItemDto idli = new ItemDto();
        idli.setProductCode("P1001");
        idli.setProductKey("P1001_");
        idli.setDisplayName("Idli Vada");
        idli.setPrice("60.00");
        idli.setCurrencySymbol("INR");
        idli.setQuantity("2");
        idli.setMinQty("1");
        idli.setMaxQty("10");
        idli.setMultiplier("1");
        idli.setCalories("320");
        Map<String, ItemDto> cart = new HashMap<>();
        cart.put("P1001_", idli);
        CommonClass.saveCartMap(context, cart);
        // The branch code goes into shared preferences as well as into the intent extra.
        new PreferenceHelper(context).saveValueToSharedPrefs("branchCode", branchCode);
        DeliveryTypeDto dineIn = new DeliveryTypeDto();
        dineIn.setDeliveryTypeCode(1);
        dineIn.setDeliveryTypeName("Dine in");
        // The cast to Serializable picks the putExtra overload that takes one, since Map itself is
        // not Serializable.
        return new Intent(context, CartActivity.class).putExtra("branchCode", branchCode).putExtra("cartMap", (Serializable) cart)
                .putExtra("serviceMasterId", serviceMasterId).putExtra("deliveryTypeDto", dineIn);
    }

    /**
     * A stroke drawn on the signature pad.
     */
    private static void sign(GestureOverlayView pad) {
        // Twenty points: x runs from 20 to 210 in steps of 10, y cycles through 40, 52, 64, 76,
        // 88, and timestamps rise by 16 ms up to 304 ms.
        ArrayList<GesturePoint> points = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            points.add(new GesturePoint(20 + i * 10, 40 + (i % 5) * 12, i * 16L));
        }
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(points));
        // Setting the gesture puts the stroke on the pad as if it had been drawn.
        pad.setGesture(gesture);
    }

    /**
     * Matches a payment type by its exact label. A missing label fails the test with an
     * AssertionError that names it.
     */
    private static RadioButton radio(Activity activity, String title) {
        RadioGroup group = activity.findViewById(R.id.rg_payment_type);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(title)) {
                return (RadioButton) group.getChildAt(i);
            }
        }
        throw new AssertionError("No payment type " + title);
    }

    /**
     * Scans the server store's orders for an exact orderNo and fails if there is none, so checks
     * read what the server saved rather than what the screen shows.
     */
    private static JsonObject order(String orderNo) {
        for (JsonElement element : TestServer.start().store().list("orders")) {
            if (element.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("No order " + orderNo);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start and resume. The wait then lets any
        // replies to requests started during setup arrive.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Await.network();
        return activity;
    }

    private static String text(Activity activity, int id) {
        // The text is trimmed, so comparisons ignore spaces around the displayed text.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
}
