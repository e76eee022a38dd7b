package com.dradavel.nearkart.orders;

import static com.dradavel.nearkart.orders.Operations.offers;
import static com.dradavel.nearkart.orders.Operations.openHub;
import static com.dradavel.nearkart.orders.Operations.pickDate;
import static com.dradavel.nearkart.orders.Operations.row;
import static com.dradavel.nearkart.orders.Operations.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.fragment.BookingsFragment;
import com.dradavel.nearkart.orders.fragment.DeliveriesFragment;
import com.dradavel.nearkart.orders.fragment.OrderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A6-J1: the branch's staff open its operations from the title of the branch's menu and switch
 * between the Orders, Bookings and Deliveries tabs. A6-J24: nothing in these screens prints.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderHomeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String title(OrderHomeActivity hub) {
        return hub.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void theStaffSwitchBetweenOrdersBookingsAndDeliveries() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        assertEquals("Orders", title(hub));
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
        assertEquals(1, ((ViewGroup) hub.findViewById(R.id.ln_main)).getChildCount());
        assertTrue(hub.findViewById(R.id.btn_open).isShown());
    }

    @Test
    public void noOrderAndNoSlotOffersPrinting() throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        pickDate(hub, 2026, 11, 20);
        tap(hub, R.id.btn_all);
        // An order of each status that has actions: open, checkout, closed.
        for (String orderNo : new String[]{"#6101", "#6102", "#6103"}) {
            tap(row(hub, R.id.lv_list, orderNo).findViewById(R.id.tv_action));
            assertFalse(orderNo, offers(R.id.tv_print));
        }

        tap(hub, R.id.btn_bookings);
        pickDate(hub, 2031, 6, 10);
        // Table T2's 07:00 PM slot is on going (an order taken), its 08:00 PM one closed.
        ViewGroup slots = row(hub, R.id.ln_table_view, "T2").findViewById(R.id.ln_main);
        for (int slot : new int[]{7, 8}) {
            tap(slots.getChildAt(slot));
            assertTrue(offers(R.id.tv_cancel_order));
            assertFalse(offers(R.id.tv_print_receipt));
        }
    }
}
