/*
 * Follows staff linking a walk-in order to a customer. The cart opens CustomerLinkActivity for a
 * result, and the mobile number is checked first on the screen, then against the test server. The
 * customer found is handed back to the cart by hand. Submitting the cart's new item then stores
 * that customer's id on the order, and opening the link screen again shows the linked customer.
 */
package com.dradavel.nearkart.item;

import static com.dradavel.nearkart.item.CartScreen.line;
import static com.dradavel.nearkart.item.CartScreen.text;
import static com.dradavel.nearkart.item.ItemListActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The staff link a walk-in order to a registered customer, found by mobile number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CustomerLinkActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void walkInOrderIsLinkedToTheCustomerFound() throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        // More for the order from the staff's menu: its cart travels with the intent.
        Map<String, ItemDto> more = new HashMap<>();
        // The key matches the product key that line() gives, P1006_.
        more.put("P1006_", line("P1006", "Filter Coffee", "30.00", "1", "110"));
        Intent intent = CartStaffTest.staffOrder(context, "1001", "6004").putExtra("cartMap", (Serializable) more);
        CartActivity cart = CartScreen.open(CartActivity.class, intent);
        // settle lets the cart finish its layout and toolbar menu before the link action is read.
        settle();
        Menu menu = ((Toolbar) cart.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_link).isVisible());

        shadowOf(cart).clickMenuItem(R.id.action_link);
        ShadowActivity.IntentForResult request = shadowOf(cart).getNextStartedActivityForResult();
        // The flag is 0 while the order has no customer, and 1 once it is linked.
        assertEquals(0, request.intent.getIntExtra("isLinkToCustomer", -1));
        CustomerLinkActivity link = CartScreen.open(CustomerLinkActivity.class, request.intent);
        assertEquals("+1", text(link, R.id.tv_country_code));
        EditText mobile = link.findViewById(R.id.et_mobile_no);
        // Four digits fail the local check, and no request is sent. A well-formed number that no
        // customer has gets the server's toast, and the third number finds a customer whose name
        // is shown.
        mobile.setText("1234");
        link.findViewById(R.id.btn_find).performClick();
        assertEquals("Enter at least 5 digits", mobile.getError().toString());
        mobile.setText("2025559999");
        link.findViewById(R.id.btn_find).performClick();
        Await.network();
        assertEquals("No customer is registered with this mobile number", ShadowToast.getTextOfLatestToast());

        mobile.setText("2025550701");
        link.findViewById(R.id.btn_find).performClick();
        Await.network();
        assertEquals("Leela Menon", text(link, R.id.tv_name));
        link.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Order linked successfully", ShadowToast.getTextOfLatestToast());
        // Robolectric does not deliver results between activities, so the link screen's result is
        // passed to the cart by hand.
        shadowOf(cart).receiveResult(request.intent, shadowOf(link).getResultCode(), shadowOf(link).getResultIntent());

        // Submitting sends the extra coffee as a second batch. The stored order then carries user
        // id 701, the linked customer's.
        cart.findViewById(R.id.btn_submit).performClick();
        Await.network();
        assertEquals("Batch 2 has been added to your order", ShadowToast.getTextOfLatestToast());
        assertEquals("701", CartStaffTest.order("6004").get("userId").getAsString());

        // Opened again, the order shows its customer.
        shadowOf(cart).clickMenuItem(R.id.action_link);
        Intent again = shadowOf(cart).getNextStartedActivityForResult().intent;
        assertEquals(1, again.getIntExtra("isLinkToCustomer", -1));
        assertEquals("Leela Menon", text(CartScreen.open(CustomerLinkActivity.class, again), R.id.tv_name));
    }
}
