/*
 * Drives the kitchen screen of Indiranagar's food service, reached from the branch home's Kitchen
 * tile. The first test picks a day with three open items and takes them through ready, delivered,
 * back to pending and a partial cancel. It then opens an item's details for staff and switches to
 * all items, delivered ones included. The second test turns on read-aloud and places a customer
 * order, then delivers its push to the kitchen. It checks the new row and the spoken text, then
 * marks the dish out of stock and back, which the test server's store reflects.
 */
package com.dradavel.nearkart.setting.servicemanager;

import static com.dradavel.nearkart.orders.Operations.choose;
import static com.dradavel.nearkart.orders.Operations.offers;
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

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.ItemDetailsActivity;
import com.dradavel.nearkart.orders.Operations;
import com.dradavel.nearkart.server.OperationsApi;
import com.dradavel.nearkart.testing.TestServer;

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
import java.util.List;

/**
 * The kitchen's items of one service: made ready, delivered, reversed, cancelled in part,
 * opened, marked out of stock; new orders read aloud while the switch is on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ServiceDeliveryActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Indiranagar's kitchen for its food service, from the branch home's tile.
     */
    private ServiceDeliveryActivity kitchen() throws Exception {
        // The Kitchen tile passes service id 11 and the page title Order food.
        Intent intent = ManagerScreens.tap(ManagerScreens.kiransBranch(context, 0), "Kitchen", "Order food");
        return ManagerScreens.open(ServiceDeliveryActivity.class, intent);
    }

    /**
     * Opens the actions sheet of the row for that item.
     */
    private static void actions(ServiceDeliveryActivity kitchen, String item) {
        tap(row(kitchen, R.id.lv_list, item).findViewById(R.id.tv_action));
    }

    @Test
    public void itemsOfTheDayAreMadeReadyDeliveredReversedAndCancelled() throws Exception {
        ServiceDeliveryActivity kitchen = kitchen();
        assertEquals("Order food", kitchen.getSupportActionBar().getTitle().toString());
        pickDate(kitchen, 2026, 10, 15);
        // The count label follows the open items shown, dropping from 3 to 2 once one is
        // delivered.
        assertEquals("3 Orders...", text(kitchen, R.id.tv_order_count));
        // Each row holds the item, quantity, delivery type with table, status, time, an
        // instruction when there is one, and Actions. Buttermilk's 1.5 shows that quantities can
        // be fractional.
        assertEquals(Arrays.asList(
                Arrays.asList("Masala Dosa", "3", "Dine in  T1", "Pending", "07:00 PM", "Less oil", "Actions"),
                Arrays.asList("Filter Coffee", "2", "Dine in  T1", "Ready", "07:00 PM", "Actions"),
                Arrays.asList("Buttermilk", "1.5", "Takeaway", "Pending", "07:30 PM", "Actions")), rows(kitchen, R.id.lv_list));

        // A pending item's header makes it ready; then it is delivered and leaves the list.
        tap(row(kitchen, R.id.lv_list, "Masala Dosa").findViewById(R.id.ln_header));
        assertEquals("Masala Dosa of order 9111 is ready", ShadowToast.getTextOfLatestToast());
        assertEquals("Ready", rowTexts(kitchen, R.id.lv_list, "Masala Dosa").get(3));
        actions(kitchen, "Masala Dosa");
        // A ready item offers delivered, cancel and out of stock, but not ready again.
        assertTrue(offers(R.id.tv_delivered) && offers(R.id.tv_cancel) && offers(R.id.tv_out_of_stock));
        assertFalse(offers(R.id.tv_ready));
        choose(R.id.tv_delivered);
        assertEquals("Masala Dosa of order 9111 is delivered", ShadowToast.getTextOfLatestToast());
        assertEquals("2 Orders...", text(kitchen, R.id.tv_order_count));

        // A ready item's header asks, then puts it back to pending.
        tap(row(kitchen, R.id.lv_list, "Filter Coffee").findViewById(R.id.ln_header));
        // For a ready item, the header tap first asks for confirmation; the positive button sets
        // it back to pending.
        tap(((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Pending", rowTexts(kitchen, R.id.lv_list, "Filter Coffee").get(3));

        // Part of an item is cancelled, in the product's steps.
        actions(kitchen, "Buttermilk");
        // The cancel dialog opens at the full 1.5. One step down gives 1.0, and cancelling that
        // much leaves 1.5 - 1.0 = 0.5 on the row, while the toast shows the cancelled amount as 1.
        choose(R.id.tv_cancel);
        Dialog cancel = shownDialog();
        assertEquals("Cancel 1.5 Buttermilk", ((TextView) cancel.findViewById(R.id.tv_item_title)).getText().toString());
        tap(cancel.findViewById(R.id.iv_previous));
        assertEquals("1.0", ((TextView) cancel.findViewById(R.id.tv_quantity)).getText().toString());
        tap(cancel.findViewById(R.id.btn_cancel));
        assertEquals("1 Buttermilk cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("0.5", rowTexts(kitchen, R.id.lv_list, "Buttermilk").get(1));

        // Its details, for the staff.
        actions(kitchen, "Buttermilk");
        choose(R.id.tv_order_details);
        // Details open the product's page for staff, with its code, the order's delivery type code
        // and isInternal true.
        Intent details = shadowOf(kitchen).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("P1007", details.getStringExtra("productCode"));
        assertEquals(2, details.getIntExtra("deliveryTypeCode", 0));
        assertTrue(details.getBooleanExtra("isInternal", false));

        // The all view includes delivered items: the Masala Dosa delivered above and Idli Vada,
        // which was not among the open items, both show Delivered.
        tap(kitchen, R.id.btn_all);
        assertEquals(Arrays.asList("Delivered", "Delivered"), Arrays.asList(rowTexts(kitchen, R.id.lv_list, "Masala Dosa").get(3),
                rowTexts(kitchen, R.id.lv_list, "Idli Vada").get(3)));
    }

    @Test
    public void newOrdersAreReadAloudAndTheirProductMarkedOutOfStock() throws Exception {
        ServiceDeliveryActivity kitchen = kitchen();
        assertEquals("Off", text(kitchen, R.id.tv_status));
        // The switch turns read-aloud on, and the status label follows it.
        tap(kitchen, R.id.s_switch);
        assertEquals("On", text(kitchen, R.id.tv_status));
        // The row count before the new order, so the test can check that exactly one row arrives.
        int today = rows(kitchen, R.id.lv_list).size();

        // A customer orders from the food service at the table; the push reaches the kitchen.
        JSONObject bath = new JSONObject().put("productCode", "P1005").put("quantity", "2").put("specialInstruction", "")
                .put("selectedSubItemList", new JSONArray()).put("extraItem", new JSONArray());
        JSONObject cart = new JSONObject().put("orderId", "").put("branchCode", "1001").put("deliveryTypeCode", 1).put("reserveTable", "T2")
                .put("isInternal", false).put("notes", "").put("tableScheduleId", 0).put("serviceMasterId", 11)
                .put("orderList", new JSONArray().put(bath));
        // customerOrders places the cart as user 903 and returns its order number. push then hands
        // the server's push for that order to the kitchen.
        String orderNo = Operations.customerOrders(context, "903", cart);
        Operations.push(context, 100, OperationsApi.orderPush(TestServer.start().store(), orderNo));

        assertEquals(today + 1, rows(kitchen, R.id.lv_list).size());
        // With the switch on, the kitchen speaks the order number, table, quantity and product
        // name once.
        assertEquals(List.of("Order " + orderNo + ", table T2: 2 Bisi Bele Bath"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());

        // The dish runs out for today, then is back.
        actions(kitchen, "Bisi Bele Bath");
        // While the product is in stock only out of stock is offered, and after marking it only
        // mark as available is offered.
        assertFalse(offers(R.id.tv_mark_as_available));
        choose(R.id.tv_out_of_stock);
        assertEquals("Marked as out of stock for today", ShadowToast.getTextOfLatestToast());
        actions(kitchen, "Bisi Bele Bath");
        assertFalse(offers(R.id.tv_out_of_stock));
        choose(R.id.tv_mark_as_available);
        assertEquals("Marked as available", ShadowToast.getTextOfLatestToast());
        // Marking the product available again removes its out-of-stock entry from the test
        // server's store.
        assertEquals(0, TestServer.start().store().list("outOfStockItems").size());
    }
}
