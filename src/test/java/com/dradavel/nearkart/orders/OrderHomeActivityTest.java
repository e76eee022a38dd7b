/*
 * Drives the branch operations hub through the Operations helpers, signed in as the branch's
 * staff. One test switches tabs and checks the title, the fragment in the container and each tab's
 * filter control. Another places a customer order from a separate session and shows that the
 * Orders list changes only once a type-100 push arrives. It then books a slot through the API and
 * pushes type 101, and that slot's sheet offers release instead of booking. The last test picks
 * dates that have orders and slots of each status, and checks that no action sheet offers
 * printing.
 */
package com.dradavel.nearkart.orders;

import static com.dradavel.nearkart.orders.Operations.offers;
import static com.dradavel.nearkart.orders.Operations.openHub;
import static com.dradavel.nearkart.orders.Operations.pickDate;
import static com.dradavel.nearkart.orders.Operations.row;
import static com.dradavel.nearkart.orders.Operations.rowTexts;
import static com.dradavel.nearkart.orders.Operations.rows;
import static com.dradavel.nearkart.orders.Operations.tap;
import static com.dradavel.nearkart.orders.Operations.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.fragment.BookingsFragment;
import com.dradavel.nearkart.orders.fragment.DeliveriesFragment;
import com.dradavel.nearkart.orders.fragment.OrderFragment;
import com.dradavel.nearkart.server.OperationsApi;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The branch's staff open its operations from the title of the branch's menu and switch
 * between the Orders, Bookings and Deliveries tabs. The lists reload when a push tells of a
 * new order or booking. Nothing in these screens prints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderHomeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the action bar title, which names the current tab.
     */
    private static String title(OrderHomeActivity hub) {
        return hub.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void theStaffSwitchBetweenOrdersBookingsAndDeliveries() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        assertEquals("Orders", title(hub));
        // ln_main hosts the current tab's fragment, looked up through the platform fragment
        // manager.
        assertTrue(hub.getFragmentManager().findFragmentById(R.id.ln_main) instanceof OrderFragment);

        tap(hub, R.id.btn_bookings);
        assertEquals("Bookings", title(hub));
        assertTrue(hub.getFragmentManager().findFragmentById(R.id.ln_main) instanceof BookingsFragment);
        assertTrue(hub.findViewById(R.id.tv_filter_tables).isShown());

        tap(hub, R.id.btn_deliveries);
        assertEquals("Deliveries", title(hub));
        assertTrue(hub.getFragmentManager().findFragmentById(R.id.ln_main) instanceof DeliveriesFragment);
        assertTrue(hub.findViewById(R.id.tv_filter_products).isShown());

        tap(hub, R.id.btn_orders);
        assertEquals("Orders", title(hub));
        // After going round all three tabs, the container holds a single child, so each switch
        // replaces the tab instead of stacking it.
        assertEquals(1, ((ViewGroup) hub.findViewById(R.id.ln_main)).getChildCount());
        assertTrue(hub.findViewById(R.id.btn_open).isShown());
    }

    @Test
    public void theListsReloadWhenANewOrderOrBookingIsPushed() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        // The number of rows in the Orders list before the new order is placed.
        int today = rows(hub, R.id.lv_list).size();
        // The cart holds one dine-in item for table T5 with no sub-items or extras.
        JSONObject dosa = new JSONObject().put("productCode", "P1002").put("quantity", "1").put("specialInstruction", "")
                .put("selectedSubItemList", new JSONArray()).put("extraItem", new JSONArray());
        JSONObject cart = new JSONObject().put("orderId", "").put("branchCode", "1001").put("deliveryTypeCode", 1).put("reserveTable", "T5")
                .put("isInternal", false).put("notes", "").put("tableScheduleId", 0).put("orderList", new JSONArray().put(dosa));
        String orderNo = Operations.customerOrders(context, "602", cart);
        // An order placed on another device does not reach the list by itself.
        assertEquals(today, rows(hub, R.id.lv_list).size());
        Operations.push(context, 100, OperationsApi.orderPush(TestServer.start().store(), orderNo));
        // The count text follows the rows: with 3 rows before, it reads "4 Orders...".
        assertEquals((today + 1) + " Orders...", text(hub, R.id.tv_order_count));
        List<String> added = rowTexts(hub, R.id.lv_list, "#" + orderNo);
        // Texts 3 to 5 of the new row are its status, the customer's name and the order type with
        // its table.
        assertEquals(Arrays.asList("Open", "Lena Dsouza", "Dine in  T5"), added.subList(2, 5));

        // A slot booked on another device shows once its push arrives.
        tap(hub, R.id.btn_bookings);
        // Months count from 1 here, so 6 is June, and the picker is given 5.
        pickDate(hub, 2031, 6, 13);
        JSONObject booking = new JSONObject().put("branchCode", "1001").put("tableNo", "T1").put("startTime", "2031-06-13 12:00:00")
                .put("endTime", "2031-06-13 13:00:00").put("tableStatus", 2).put("tableScheduleId", "").put("employeeType", 1);
        // The booking is sent outside the screens, with the staff's own token, so the screen can
        // learn of it only through the push.
        JSONObject booked = Operations.elsewhere(context, Operations.token(context), "nk/updateBookingStatus", booking);
        String tableScheduleId = null;
        // The loop keeps the last schedule starting at that time. Its id is what bookingPush
        // needs.
        for (JsonElement schedule : TestServer.start().store().list("tableSchedules")) {
            JsonObject each = schedule.getAsJsonObject();
            tableScheduleId = each.get("startTime").getAsString().equals("2031-06-13 12:00:00") ? each.get("tableScheduleId").getAsString() : tableScheduleId;
        }
        assertTrue(booked.getBoolean("status"));
        Operations.push(context, 101, OperationsApi.bookingPush(TestServer.start().store(), tableScheduleId));
        // Taps the first slot in T1's row. The sheet it opens must offer release but not booking.
        tap(((ViewGroup) row(hub, R.id.ln_table_view, "T1").findViewById(R.id.ln_main)).getChildAt(0));
        assertTrue(offers(R.id.tv_release));
        assertFalse(offers(R.id.tv_book_slot));
    }

    @Test
    public void noOrderAndNoSlotOffersPrinting() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        // On this day, the All filter lists orders of every status.
        pickDate(hub, 2026, 11, 20);
        tap(hub, R.id.btn_all);
        // An order of each status that has actions: open, checkout, closed.
        for (String orderNo : new String[]{"#6101", "#6102", "#6103"}) {
            // Each row's action control opens that order's sheet. The order number labels any
            // failed assertion.
            tap(row(hub, R.id.lv_list, orderNo).findViewById(R.id.tv_action));
            assertFalse(orderNo, offers(R.id.tv_print));
        }

        tap(hub, R.id.btn_bookings);
        pickDate(hub, 2031, 6, 10);
        // Table T2's 07:00 PM slot is on going (an order taken), its 08:00 PM one closed.
        ViewGroup slots = row(hub, R.id.ln_table_view, "T2").findViewById(R.id.ln_main);
        // Children 7 and 8 of T2's slot strip are the 07:00 PM and 08:00 PM slots. Each offers
        // cancelling its order but no receipt printing.
        for (int slot : new int[]{7, 8}) {
            tap(slots.getChildAt(slot));
            assertTrue(offers(R.id.tv_cancel_order));
            assertFalse(offers(R.id.tv_print_receipt));
        }
    }
}
