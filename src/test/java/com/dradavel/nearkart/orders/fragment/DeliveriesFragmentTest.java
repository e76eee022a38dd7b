/*
 * Robolectric tests drive the hub's Deliveries tab, where each ordered item is a row. Each row
 * reads item, quantity, delivery type with table, status, time, an optional instruction and
 * Actions. Most tests open the tab for a branch and day with deliveries, then use actions to open
 * an item's sheet by its name. Status changes are checked in the row texts and in the count label,
 * while out-of-stock marks and new orders go through the test server's store. Read-aloud is
 * checked with Robolectric's text-to-speech shadow, and the product filter through the intent the
 * hub starts and the result fed back to it.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.Operations;
import com.dradavel.nearkart.orders.OrderHomeActivity;
import com.dradavel.nearkart.orders.ProductFilterActivity;
import com.dradavel.nearkart.server.OperationsApi;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * One day's ordered items on the hub's Deliveries tab, made ready, delivered, cancelled
 * in part, reversed, marked out of stock, read aloud as orders come in, and limited to chosen products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DeliveriesFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * As in the bookings tests, the hub is opened, switched to Deliveries, and then given the day.
     */
    private OrderHomeActivity deliveries(String branchCode, int year, int month, int day) throws Exception {
        OrderHomeActivity hub = openHub(context, branchCode);
        tap(hub, R.id.btn_deliveries);
        pickDate(hub, year, month, day);
        return hub;
    }

    /**
     * Taps the Actions label of the row whose texts include the item name, which opens that item's
     * sheet.
     */
    private static void actions(OrderHomeActivity hub, String item) {
        tap(row(hub, R.id.lv_list, item).findViewById(R.id.tv_action));
    }

    @Test
    public void aDaysItemsToDeliverOrAll() throws Exception {
        OrderHomeActivity hub = deliveries("1001", 2026, 11, 22);
        // The count label counts listed item rows, not orders: the four rows here belong to a
        // dine-in order and a takeaway order.
        assertEquals("4 Orders...", text(hub, R.id.tv_order_count));
        // A row without an instruction has six texts, not seven. "Dine in  T3" has two spaces and
        // must match exactly. Fractional quantities keep their decimals, as 1.5 shows.
        assertEquals(Arrays.asList(
                Arrays.asList("Masala Dosa", "3", "Dine in  T3", "Pending", "06:00 PM", "Extra crisp", "Actions"),
                Arrays.asList("Filter Coffee", "2", "Dine in  T3", "Ready", "06:00 PM", "Actions"),
                Arrays.asList("Set Dosa", "2", "Takeaway", "Pending", "06:30 PM", "Pack separately", "Actions"),
                Arrays.asList("Buttermilk", "1.5", "Takeaway", "Pending", "06:30 PM", "Pack separately", "Actions")), rows(hub, R.id.lv_list));
        tap(hub, R.id.btn_all);
        // All adds the delivered items, here Idli Vada, raising the count from 4 to 5.
        assertEquals("5 Orders...", text(hub, R.id.tv_order_count));
        assertEquals(Arrays.asList("Idli Vada", "1", "Dine in  T3", "Delivered", "06:20 PM", "Actions"), rowTexts(hub, R.id.lv_list, "Idli Vada"));
    }

    @Test
    public void anItemIsMadeReadyThenDelivered() throws Exception {
        OrderHomeActivity hub = deliveries("1001", 2026, 11, 23);
        int toDeliver = rows(hub, R.id.lv_list).size();
        // A tap on a pending item's header makes it ready.
        tap(row(hub, R.id.lv_list, "Set Dosa").findViewById(R.id.ln_header));
        assertEquals("Set Dosa of order 6131 is ready", ShadowToast.getTextOfLatestToast());
        // Index 3 of a row's texts is its status.
        assertEquals("Ready", rowTexts(hub, R.id.lv_list, "Set Dosa").get(3));

        actions(hub, "Set Dosa");
        assertTrue(offers(R.id.tv_delivered) && offers(R.id.tv_cancel));
        // A ready item offers delivered and cancel, but not ready again.
        assertFalse(offers(R.id.tv_ready));
        choose(R.id.tv_delivered);
        assertEquals("Set Dosa of order 6131 is delivered", ShadowToast.getTextOfLatestToast());
        // A delivered item leaves the default list, so the count drops by one. The item is still
        // shown under All.
        assertEquals((toDeliver - 1) + " Orders...", text(hub, R.id.tv_order_count));
        assertFalse(rows(hub, R.id.lv_list).toString().contains("Set Dosa"));
        tap(hub, R.id.btn_all);
        assertEquals("Delivered", rowTexts(hub, R.id.lv_list, "Set Dosa").get(3));
    }

    @Test
    public void partOfAnItemIsCancelled() throws Exception {
        OrderHomeActivity hub = deliveries("1001", 2026, 11, 23);
        actions(hub, "Masala Dosa");
        choose(R.id.tv_cancel);
        Dialog cancel = shownDialog();
        assertEquals("Cancel 3 Masala Dosa", ((android.widget.TextView) cancel.findViewById(R.id.tv_item_title)).getText().toString());
        tap(cancel.findViewById(R.id.iv_previous));
        // Starting at 3, iv_previous lowers the quantity to cancel to 2, shown as 2.0.
        assertEquals("2.0", ((android.widget.TextView) cancel.findViewById(R.id.tv_quantity)).getText().toString());
        tap(cancel.findViewById(R.id.btn_cancel));
        assertEquals("2 Masala Dosa cancelled", ShadowToast.getTextOfLatestToast());
        // Cancelling 2 of 3 leaves 1 on the row.
        assertEquals("1", rowTexts(hub, R.id.lv_list, "Masala Dosa").get(1));
    }

    @Test
    public void aReadyItemIsReversed() throws Exception {
        OrderHomeActivity hub = deliveries("1001", 2026, 11, 23);
        assertEquals("Ready", rowTexts(hub, R.id.lv_list, "Filter Coffee").get(3));
        // A header tap on a ready item asks for confirmation instead of changing it, unlike the
        // tap that makes a pending item ready.
        tap(row(hub, R.id.lv_list, "Filter Coffee").findViewById(R.id.ln_header));
        AlertDialog confirm = (AlertDialog) shownDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Pending", rowTexts(hub, R.id.lv_list, "Filter Coffee").get(3));
        // Pending again, the item can be made ready once more.
        actions(hub, "Filter Coffee");
        assertTrue(offers(R.id.tv_ready));
    }

    @Test
    public void aProductIsOutOfStockForTodayThenAvailable() throws Exception {
        OrderHomeActivity hub = deliveries("1001", 2026, 11, 23);
        actions(hub, "Bisi Bele Bath");
        // The sheet offers only one of out of stock and mark as available, depending on the
        // product's current mark.
        assertFalse(offers(R.id.tv_mark_as_available));
        choose(R.id.tv_out_of_stock);
        assertEquals("Marked as out of stock for today", ShadowToast.getTextOfLatestToast());
        assertTrue(outOfStockToday("P1005"));

        actions(hub, "Bisi Bele Bath");
        assertFalse(offers(R.id.tv_out_of_stock));
        choose(R.id.tv_mark_as_available);
        assertEquals("Marked as available", ShadowToast.getTextOfLatestToast());
        assertFalse(outOfStockToday("P1005"));
    }

    /**
     * Scans the store's out-of-stock marks for this product dated with the system's current day,
     * in ISO form. The day picked on the hub plays no part. Any single match is enough.
     */
    private static boolean outOfStockToday(String productCode) {
        boolean marked = false;
        for (JsonElement mark : TestServer.start().store().list("outOfStockItems")) {
            marked |= mark.getAsJsonObject().get("productCode").getAsString().equals(productCode)
                    && mark.getAsJsonObject().get("date").getAsString().equals(java.time.LocalDate.now().toString());
        }
        return marked;
    }

    @Test
    public void newOrdersAreReadAloudWhileTheSwitchIsOn() throws Exception {
        // No day is picked here, so the list is the hub's default day.
        OrderHomeActivity hub = openHub(context, "1001");
        tap(hub, R.id.btn_deliveries);
        Switch readAloud = hub.findViewById(R.id.s_switch);
        assertEquals("Off", text(hub, R.id.tv_status));
        tap(readAloud);
        assertEquals("On", text(hub, R.id.tv_status));
        // Switching on also saves the isTextToSpeech preference.
        assertTrue(new PreferenceHelper(context).getBoolFromSharedPrefs("isTextToSpeech"));
        int today = rows(hub, R.id.lv_list).size();

        // A cart with one item, 2 of P1006, for table T4, shaped like a customer's order request.
        JSONObject coffee = new JSONObject().put("productCode", "P1006").put("quantity", "2").put("specialInstruction", "")
                .put("selectedSubItemList", new JSONArray()).put("extraItem", new JSONArray());
        JSONObject cart = new JSONObject().put("orderId", "").put("branchCode", "1001").put("deliveryTypeCode", 1).put("reserveTable", "T4")
                .put("isInternal", false).put("notes", "").put("tableScheduleId", 0).put("orderList", new JSONArray().put(coffee));
        // The order is placed as customer 601. The returned order number is then pushed to the
        // hub, as a new-order notification would be.
        String orderNo = Operations.customerOrders(context, "601", cart);
        Operations.push(context, 100, OperationsApi.orderPush(TestServer.start().store(), orderNo));

        assertEquals(today + 1, rows(hub, R.id.lv_list).size());
        // The pushed order is spoken once, in the form of order number, table, then quantity and
        // item name.
        assertEquals(Arrays.asList("Order " + orderNo + ", table T4: 2 Filter Coffee"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());

        // Switched off, the next order is listed but not read.
        tap(readAloud);
        assertEquals("Off", text(hub, R.id.tv_status));
        // A second order, the same cart placed as customer 602, is pushed while the switch is off.
        Operations.push(context, 100, OperationsApi.orderPush(TestServer.start().store(), Operations.customerOrders(context, "602", cart)));
        assertEquals(today + 2, rows(hub, R.id.lv_list).size());
        // The spoken list still holds only the first order.
        assertEquals(1, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().size());
    }

    @Test
    public void theStaffChooseTheProductsTheySee() throws Exception {
        OrderHomeActivity hub = deliveries("1002", 2026, 11, 25);
        // Branch 1002 on 25 Nov 2026 lists two products before any filter is applied.
        assertEquals(Arrays.asList("Rava Idli", "Ghee Roast Dosa"), Arrays.asList(rows(hub, R.id.lv_list).get(0).get(0), rows(hub, R.id.lv_list).get(1).get(0)));
        tap(hub, R.id.tv_filter_products);
        Intent filter = shadowOf(hub).getNextStartedActivity();
        assertEquals(ProductFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("1002", filter.getStringExtra("branchCode"));

        ProductFilterActivity products = Operations.start(ProductFilterActivity.class, filter);
        assertEquals(Arrays.asList(Arrays.asList("Rava Idli"), Arrays.asList("Ghee Roast Dosa")), rows(products, R.id.lv_list));
        // Tapping a product's row removes it from the chosen products.
        tap(row(products, R.id.lv_list, "Ghee Roast Dosa"));
        tap(products, R.id.btn_save);
        assertEquals("You will see 1 product", ShadowToast.getTextOfLatestToast());
        // Saving reports how many products remain, returns RESULT_OK and finishes the filter
        // screen.
        assertTrue(products.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(products).getResultCode());

        // The result is fed to the hub by hand. The count is read only after Await.network
        // returns.
        shadowOf(hub).receiveResult(filter, Activity.RESULT_OK, new Intent());
        Await.network();
        assertEquals("1 Orders...", text(hub, R.id.tv_order_count));
        assertEquals("Rava Idli", rows(hub, R.id.lv_list).get(0).get(0));
    }
}
