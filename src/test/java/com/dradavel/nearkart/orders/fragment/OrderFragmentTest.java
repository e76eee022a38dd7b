/*
 * Robolectric tests drive the hub's Orders tab, the one it opens on with the title Orders. Each
 * test opens the hub for branch 1001 and picks a day in November 2026. The default list shows only
 * open orders, with statuses Open and Checkout, while All adds closed and cancelled ones. A row
 * reads order number, time, status, customer, delivery type, an optional note and Actions, with
 * the status at index 2. Each order's status decides its sheet: Open offers checkout and cancel,
 * Checkout offers close and cancel, Closed offers invoice and cancel, and a cancelled order with a
 * refund offers only its status.
 */
package com.dradavel.nearkart.orders.fragment;

import static com.dradavel.nearkart.orders.Operations.choose;
import static com.dradavel.nearkart.orders.Operations.offers;
import static com.dradavel.nearkart.orders.Operations.openHub;
import static com.dradavel.nearkart.orders.Operations.pickDate;
import static com.dradavel.nearkart.orders.Operations.row;
import static com.dradavel.nearkart.orders.Operations.rowTexts;
import static com.dradavel.nearkart.orders.Operations.rows;
import static com.dradavel.nearkart.orders.Operations.shownDialog;
import static com.dradavel.nearkart.orders.Operations.tap;
import static com.dradavel.nearkart.orders.Operations.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.orders.Operations;
import com.dradavel.nearkart.orders.OrderHomeActivity;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * One day's orders of the branch on the hub's Orders tab, their status changes, the
 * invoice of a closed order, the refund message of a cancelled one and an order's cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The hub's Orders tab on 21-Nov-2026, under All.
     */
    private OrderHomeActivity allOrdersOfTheDay() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        pickDate(hub, 2026, 11, 21);
        tap(hub, R.id.btn_all);
        return hub;
    }

    /**
     * Taps the Actions label of the row whose texts include the order number, written with its
     * leading #.
     */
    private static void actions(OrderHomeActivity hub, String orderNo) {
        tap(row(hub, R.id.lv_list, orderNo).findViewById(R.id.tv_action));
    }

    @Test
    public void aDaysOrdersOpenOrAll() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        assertEquals("Orders", hub.getSupportActionBar().getTitle().toString());
        pickDate(hub, 2026, 11, 20);
        // The date reads day, short month name and year.
        assertEquals("20-Nov-2026", text(hub, R.id.tv_date));
        assertEquals("2 Orders...", text(hub, R.id.tv_order_count));
        assertEquals(Arrays.asList(
                Arrays.asList("#6101", "09:15 AM", "Open", "Ravi Kumar", "Dine in  T1", "No onions", "Actions"),
                Arrays.asList("#6102", "10:30 AM", "Checkout", "Walk-in 12", "Takeaway", "Actions")), rows(hub, R.id.lv_list));

        tap(hub, R.id.btn_all);
        assertEquals("4 Orders...", text(hub, R.id.tv_order_count));
        // Under All the four rows keep the open orders first, and the closed #6103 is third.
        assertEquals(Arrays.asList("#6103", "12:45 PM", "Closed", "Lena Dsouza", "Takeaway", "Actions"), rows(hub, R.id.lv_list).get(2));
        // A cancelled order without a refund offers no actions.
        assertEquals(Arrays.asList("#6104", "01:10 PM", "Cancelled", "Tom Baker", "Dine in  T3"), rows(hub, R.id.lv_list).get(3));

        // The arrows step a day; a past day doesn't go further back.
        tap(hub, R.id.iv_next);
        assertEquals("21-Nov-2026", text(hub, R.id.tv_date));
        assertEquals("#6111", rows(hub, R.id.lv_list).get(0).get(0));
        tap(hub, R.id.iv_previous);
        assertEquals("21-Nov-2026", text(hub, R.id.tv_date));

        pickDate(hub, 2026, 11, 19);
        // A day without orders shows a zero count and the text No orders.
        assertEquals("0 Orders...", text(hub, R.id.tv_order_count));
        assertTrue(Screen.texts(hub).contains("No orders"));
    }

    @Test
    public void anOrderIsCheckedOutThenClosed() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        pickDate(hub, 2026, 11, 21);
        int open = rows(hub, R.id.lv_list).size();
        actions(hub, "#6111");
        assertTrue(offers(R.id.tv_checkout) && offers(R.id.tv_cancel));
        assertFalse(offers(R.id.tv_close) || offers(R.id.tv_send_invoice) || offers(R.id.tv_status));
        choose(R.id.tv_checkout);
        assertEquals("Order 6111 is checked out", ShadowToast.getTextOfLatestToast());
        // Checkout changes the row's status but keeps the order in the open list.
        assertEquals("Checkout", rowTexts(hub, R.id.lv_list, "#6111").get(2));

        actions(hub, "#6111");
        assertTrue(offers(R.id.tv_close) && offers(R.id.tv_cancel));
        assertFalse(offers(R.id.tv_checkout));
        choose(R.id.tv_close);
        assertEquals("Order 6111 is closed", ShadowToast.getTextOfLatestToast());
        // A closed order leaves the open ones.
        assertEquals((open - 1) + " Orders...", text(hub, R.id.tv_order_count));
        assertFalse(rows(hub, R.id.lv_list).toString().contains("#6111"));
        tap(hub, R.id.btn_all);
        assertEquals("Closed", rowTexts(hub, R.id.lv_list, "#6111").get(2));
    }

    @Test
    public void aMoveTheOrderNoLongerAllowsIsRefused() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        pickDate(hub, 2026, 11, 21);
        assertEquals("Open", rowTexts(hub, R.id.lv_list, "#6112").get(2));
        // Meanwhile the order is cancelled on another device.
        JSONObject cancel = new JSONObject().put("branchCode", "1001").put("orderNo", "6112").put("orderStatus", 4);
        // The hub's list is not refreshed after this change, so the row still reads Open when its
        // sheet is used below.
        assertTrue(Operations.elsewhere(context, Operations.token(context), "nk/updateOrderStatus", cancel).getBoolean("status"));

        actions(hub, "#6112");
        choose(R.id.tv_checkout);
        // The server refuses the move, and the toast names the order's real status.
        assertEquals("Order 6112 is cancelled and can't be moved to checkout", ShadowToast.getTextOfLatestToast());
        // After the refusal the row keeps its old status.
        assertEquals("Open", rowTexts(hub, R.id.lv_list, "#6112").get(2));
    }

    @Test
    public void theInvoiceOfAClosedOrderIsEmailed() throws Exception {
        OrderHomeActivity hub = allOrdersOfTheDay();
        actions(hub, "#6113");
        assertTrue(offers(R.id.tv_send_invoice) && offers(R.id.tv_cancel));
        choose(R.id.tv_send_invoice);
        Dialog mail = shownDialog();
        EditText email = mail.findViewById(R.id.et_email);
        tap(mail.findViewById(R.id.btn_send_mail));
        // An empty address and a malformed one get different errors, and the dialog stays open
        // after both.
        assertEquals("Please enter an email address", email.getError().toString());
        email.setText("tom.baker@mail");
        tap(mail.findViewById(R.id.btn_send_mail));
        assertEquals("Invalid email address", email.getError().toString());
        assertTrue(mail.isShowing());

        email.setText("tom.baker@example.com");
        tap(mail.findViewById(R.id.btn_send_mail));
        assertFalse(mail.isShowing());
        assertEquals("The invoice of order 6113 has been sent to tom.baker@example.com", ShadowToast.getTextOfLatestToast());
        // The mail counts as sent if any stored invoice mail names order 6113.
        boolean sent = false;
        for (JsonElement each : TestServer.start().store().list("invoiceMails")) {
            sent |= each.getAsJsonObject().get("orderNo").getAsString().equals("6113");
        }
        assertTrue(sent);
    }

    @Test
    public void theRefundMessageOfACancelledOrder() throws Exception {
        OrderHomeActivity hub = allOrdersOfTheDay();
        actions(hub, "#6114");
        assertTrue(offers(R.id.tv_status));
        assertFalse(offers(R.id.tv_cancel) || offers(R.id.tv_checkout) || offers(R.id.tv_close) || offers(R.id.tv_send_invoice));
        // shownDialog here returns the action sheet itself, whose status entry reads Refund
        // status.
        assertEquals("Refund status", ((android.widget.TextView) shownDialog().findViewById(R.id.tv_status)).getText().toString());
        choose(R.id.tv_status);
        AlertDialog refund = (AlertDialog) shownDialog();
        // The refund dialog shows the amount with its currency and two decimals, plus a title and
        // a single OK button.
        assertEquals("Refund of INR 150.00 processed", shadowOf(refund).getMessage().toString());
        assertEquals("Refund", shadowOf(refund).getTitle().toString());
        assertEquals("OK", refund.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void anOrderOpensInTheCart() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        pickDate(hub, 2026, 11, 20);
        // Tapping the row itself, not its Actions label, opens the order in the cart.
        tap(row(hub, R.id.lv_list, "#6101"));
        Intent cart = shadowOf(hub).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getBooleanExtra("internalFlag", false));
        TransferOrderDto order = (TransferOrderDto) cart.getSerializableExtra("orderObject");
        // The order id in the intent has no leading #.
        assertEquals(Arrays.asList("1001", "6101"), Arrays.asList(order.getBranchCode(), order.getOrderId()));
        CartActivity opened = Operations.start(CartActivity.class, cart);
        List<String> shown = Screen.texts(opened);
        // shown.toString() is the failure message, so a mismatch prints every text in the cart.
        assertTrue(shown.toString(), shown.contains("Masala Dosa"));
    }
}
