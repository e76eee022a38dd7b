/*
 * Drives CartActivity as the branch staff see an existing order. Each test signs a staff account
 * in to the test server, opens an order through staffOrder, and checks totals, dialogs, started
 * intents and toasts. The first test applies a discount and follows it through PaymentModeActivity
 * to the stored order. The second cancels part of a line and opens an item's details, and the
 * third calls and navigates to the delivery address, then switches to an address without a phone.
 * order reads an order back from the test server's store, and staffOrder is also used by other
 * tests in the package.
 */
package com.dradavel.nearkart.item;

import static com.dradavel.nearkart.item.CartScreen.text;
import static com.dradavel.nearkart.item.ItemListActivityTest.settle;
import static com.dradavel.nearkart.item.Views.row;
import static com.dradavel.nearkart.item.Views.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.payment.PaymentModeActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The branch's staff on an open order, as the order list opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CartStaffTest {

    /**
     * The Robolectric application, used for sign-in, for building intents and as the package
     * manager's owner.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The intent the staff's order list opens an order with.
     */
    static Intent staffOrder(Context context, String branchCode, String orderNo) {
        // Only the branch, the order number and status 1 are set, and the internalFlag extra is
        // set to true alongside the order.
        TransferOrderDto order = new TransferOrderDto();
        order.setBranchCode(branchCode);
        order.setOrderId(orderNo);
        order.setStatus(1);
        return new Intent(context, CartActivity.class).putExtra("orderObject", order).putExtra("internalFlag", true);
    }

    @Test
    public void discountIsTakenOffBeforeTaxAndPaid() throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        CartActivity cart = CartScreen.open(CartActivity.class, staffOrder(context, "1001", "6003"));
        // Before any discount the pay total is the item total plus 5% GST: 360 × 1.05 = 378.
        assertEquals("INR 360.00", text(cart, R.id.tv_item_total));
        assertEquals("INR 378.00", text(cart, R.id.tv_pay_total));
        assertTrue(cart.findViewById(R.id.ln_edit_discount).isShown());

        // An empty field and a lone "." are both refused with the same Required error.
        cart.findViewById(R.id.btn_apply).performClick();
        assertEquals("Required", ((EditText) cart.findViewById(R.id.et_discount)).getError().toString());
        ((EditText) cart.findViewById(R.id.et_discount)).setText(".");
        cart.findViewById(R.id.btn_apply).performClick();
        assertEquals("Required", ((EditText) cart.findViewById(R.id.et_discount)).getError().toString());
        ((EditText) cart.findViewById(R.id.et_discount)).setText("60");
        cart.findViewById(R.id.btn_apply).performClick();
        // Taking 60 off leaves 300. Five percent of 300 is 15, split as 7.50 CGST and 7.50 SGST,
        // and 300 + 15 = 315.
        assertEquals("GST 5% (CGST:7.50, SGST:7.50)", text(cart, R.id.tv_tax_title));
        assertEquals("INR 315.00", text(cart, R.id.tv_pay_total));

        cart.findViewById(R.id.btn_pay).performClick();
        // Paying hands the discount and an internal flag to the payment screen. After checkout,
        // the stored order keeps a discount of 60.
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals(60.0, payment.getDoubleExtra("discountPrice", 0), 0.001);
        assertTrue(payment.getBooleanExtra("isInternal", false));
        PaymentModeActivity paymentMode = CartScreen.open(PaymentModeActivity.class, payment);
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        Await.network();
        Intent success = shadowOf(paymentMode).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("Order 6003 is checked out: Pay at the counter, INR 315.00", success.getStringExtra("message"));
        assertEquals(60.0, order("6003").get("discount").getAsDouble(), 0.001);
    }

    @Test
    public void partOfAnOrderedLineIsCancelledAndItsDetailsOpen() throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        CartActivity cart = CartScreen.open(CartActivity.class, staffOrder(context, "1001", "6001"));
        // The order's batches, a line's note and a line's chosen options each appear as separate
        // texts.
        shown(cart, "Batch 1 - 2 Items");
        shown(cart, "Batch 2 - 1 Items");
        shown(cart, "* Serve with the meals");
        shown(cart, "Tomato chutney, Ghee roast");
        assertEquals("INR 320.00", text(row(cart, "Batch 1 - 2 Items", R.id.ln_main), R.id.tv_total_price));
        assertEquals("INR 440.00", text(cart, R.id.tv_item_total));

        // The cancel button sits beside the row's ln_main, so the search starts from its parent.
        View dosa = (View) row(cart, "Masala Dosa", R.id.ln_main).getParent();
        dosa.findViewById(R.id.btn_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title shows the ordered quantity, 2.0. Stepping up to 2.0 and back down to 1.0 means
        // one of the two dosas is cancelled, as the toast confirms.
        assertEquals("Cancel 2.0 Masala Dosa", text(dialog.getWindow().getDecorView(), R.id.tv_item_title));
        dialog.findViewById(R.id.iv_next).performClick();
        assertEquals("2.0", text(dialog.getWindow().getDecorView(), R.id.tv_quantity));
        dialog.findViewById(R.id.iv_previous).performClick();
        assertEquals("1.0", text(dialog.getWindow().getDecorView(), R.id.tv_quantity));
        dialog.findViewById(R.id.btn_cancel).performClick();
        Await.network();

        // Cancelling one dosa takes 115 off. The item total of 440 becomes 325, and Batch 1 goes
        // from 320 to 205, with the cancellation counted as a third row of the batch. 325 plus 5%
        // is 341.25.
        assertEquals("1 Masala Dosa cancelled", ShadowToast.getTextOfLatestToast());
        // The cancellation is listed under the line it takes from.
        assertEquals("INR 205.00", text(row(cart, "Batch 1 - 3 Items", R.id.ln_main), R.id.tv_total_price));
        assertEquals("INR 325.00", text(cart, R.id.tv_item_total));
        assertEquals("INR 341.25", text(cart, R.id.tv_pay_total));
        // The Masala Dosa row found first now shows 115, the price of one dosa.
        assertEquals("INR 115.00", text((View) row(cart, "Masala Dosa", R.id.ln_main).getParent(), R.id.tv_total_price));

        // An ordered item opens read-only in the product details.
        Views.tap(shown(cart, "Idli Vada"));
        // The details intent carries the order-line id, the product code and delivery type code 1.
        Intent details = shadowOf(cart).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("6001-3", details.getStringExtra("itemId"));
        assertEquals("P1001", details.getStringExtra("productCode"));
        assertEquals(1, details.getIntExtra("deliveryTypeCode", 0));
        ItemDetailsActivity item = CartScreen.open(ItemDetailsActivity.class, details);
        shown(item, "Idli Vada");
        // Opened from the order, the details show the ordered quantity of 2.
        assertEquals("2", text(item, R.id.tv_quantity));
    }

    @Test
    public void deliveryAddressIsCalledAndNavigated() throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        CartActivity cart = CartScreen.open(CartActivity.class, staffOrder(context, "1002", "6002"));
        // Order 6002 at branch 1002 has a delivery address, so the address, the contact row and
        // the customer's notes are shown.
        assertEquals("41 6th Block, Near Koramangala Club, Bengaluru, Karnataka, 560095", text(cart, R.id.tv_delivery_address));
        assertTrue(cart.findViewById(R.id.ln_communication).isShown());
        assertEquals("Ring the bell twice", text(cart, R.id.et_notes));

        cart.findViewById(R.id.iv_call).performClick();
        // Without the permission, the tap only requests CALL_PHONE. Any intent started at that
        // point is drained, so the next started activity read is the call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(cart).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(cart).getNextStartedActivity();
        // Robolectric shows no permission dialog, so the permission is granted on the shadow
        // application and the result is delivered by hand. The activity then starts ACTION_CALL
        // with the contact's tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        cart.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(cart).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:+12025550178"), call.getData());

        // The maps intent is registered with the shadow package manager so that an intent for that
        // package resolves. The location tap is then expected to start one with the same URI and
        // package.
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:12.9532,77.6245 (Near Koramangala Club)"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo mapsApp = new ResolveInfo();
        mapsApp.activityInfo = new android.content.pm.ActivityInfo();
        mapsApp.activityInfo.packageName = "com.google.android.apps.maps";
        mapsApp.activityInfo.name = "MapsActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(maps, mapsApp);
        cart.findViewById(R.id.iv_location).performClick();
        Intent navigate = shadowOf(cart).getNextStartedActivity();
        assertEquals(maps.getData(), navigate.getData());
        assertEquals("com.google.android.apps.maps", navigate.getPackage());

        // An address without a mobile number can't be called.
        AddressDtoNew office = new AddressDtoNew();
        office.setAddressId("3102");
        office.setAddressLine1("City School, 2 Inner Ring Road");
        office.setAddressLine2("Staff room");
        office.setLatitude("12.9622");
        office.setLongitude("77.6245");
        office.setPhoneNo("");
        // Changing the address starts an activity for result. The test answers it with an office
        // address whose phone number is empty, and settle lets the cart apply it before the call
        // tap.
        cart.findViewById(R.id.btn_change).performClick();
        shadowOf(cart).receiveResult(shadowOf(cart).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("addressDto", office));
        settle();
        cart.findViewById(R.id.iv_call).performClick();
        assertEquals("Mobile Number does not exist.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scans the orders stored on the test server for a matching orderNo, and fails the test with
     * an AssertionError when none matches.
     */
    static JsonObject order(String orderNo) {
        for (JsonElement element : TestServer.start().store().list("orders")) {
            if (element.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("No order " + orderNo);
    }
}
