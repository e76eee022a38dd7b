/*
 * Runs the table booking screen of Indiranagar's Book a table service on one day. It acts on slots
 * through each slot's actions sheet and checks the toast each action gives and which actions the
 * sheet then offers. The first test takes slots through approval, walk-in booking, a cart change,
 * checkout and reversal. It then switches to the list of bookings and cancels a walk-in there. The
 * second test orders for a booked slot and checks that the item list receives the table, the
 * schedule id and the dine-in delivery type. The 2400dp-tall window gives the lists room to lay
 * out their rows.
 */
package com.dradavel.nearkart.setting.servicemanager;

import static com.dradavel.nearkart.orders.Operations.choose;
import static com.dradavel.nearkart.orders.Operations.offers;
import static com.dradavel.nearkart.orders.Operations.pickDate;
import static com.dradavel.nearkart.orders.Operations.row;
import static com.dradavel.nearkart.orders.Operations.rows;
import static com.dradavel.nearkart.orders.Operations.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.testing.ListRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * A table service's slots on a day, by table or as a list of bookings: approved, booked,
 * checked out, released, reversed; an order taken for a slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ServiceBookingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Indiranagar's tables on 2 July 2031, from the branch home's Bookings tile.
     */
    private ServiceBookingActivity bookings() throws Exception {
        // The tile's intent carries service id 12 and branch 1001 into the booking screen.
        Intent intent = ManagerScreens.tap(ManagerScreens.kiransBranch(context, 0), "Bookings", "Book a table");
        ServiceBookingActivity bookings = ManagerScreens.open(ServiceBookingActivity.class, intent);
        pickDate(bookings, 2031, 7, 2);
        return bookings;
    }

    /**
     * Taps the slot of that table starting at that time ("07:00"); its actions sheet opens.
     */
    private static void slot(ServiceBookingActivity bookings, String table, String start) {
        // Slot labels read "start - end", so the match is on the start followed by " - ". For
        // example, "07:00" matches "07:00 - 08:00 PM" but not "06:00 - 07:00 PM". Fails if the
        // table has no slot with that start.
        ViewGroup slots = row(bookings, R.id.ln_table_view, table).findViewById(R.id.ln_main);
        for (int i = 0; i < slots.getChildCount(); i++) {
            View slot = slots.getChildAt(i);
            if (((TextView) slot.findViewById(R.id.tv_time_slot)).getText().toString().startsWith(start + " - ")) {
                tap(slot);
                return;
            }
        }
        throw new AssertionError("No slot at " + start + " for " + table);
    }

    @Test
    public void slotsAreRunFromTheTablesAndTheList() throws Exception {
        ServiceBookingActivity bookings = bookings();
        assertEquals("Book a table", bookings.getSupportActionBar().getTitle().toString());
        // The first text of each table row is the table's name.
        List<List<String>> tables = rows(bookings, R.id.ln_table_view);
        assertEquals(List.of("T1", "T2", "T3"), List.of(tables.get(0).get(0), tables.get(1).get(0), tables.get(2).get(0)));
        // Texts 15 and 16 of T3's row are its 07:00 PM slot label and that slot's amount.
        assertEquals(Arrays.asList("07:00 - 08:00 PM", "189.00"), tables.get(2).subList(15, 17));

        // A pending booking is approved.
        slot(bookings, "T1", "12:00");
        // A pending booking offers approve and reject, but no order until it is approved.
        assertTrue(offers(R.id.tv_approve) && offers(R.id.tv_reject));
        assertFalse(offers(R.id.tv_order));
        choose(R.id.tv_approve);
        assertEquals("Table T1 at 12:00 PM is approved", ShadowToast.getTextOfLatestToast());
        slot(bookings, "T1", "12:00");
        // After approval, the same slot offers taking an order and releasing the table.
        assertTrue(offers(R.id.tv_order) && offers(R.id.tv_release));
        // Closing the sheet dismisses it, so the next slot tap opens a fresh one.
        choose(R.id.tv_close_menu);

        // A free slot is booked for a walk-in.
        slot(bookings, "T2", "03:00");
        // A free slot offers booking it directly or ordering for it.
        assertTrue(offers(R.id.tv_book_slot) && offers(R.id.tv_order));
        choose(R.id.tv_book_slot);
        assertEquals("Table T2 at 03:00 PM is booked", ShadowToast.getTextOfLatestToast());

        // The table with an order on going is checked out; its order can be changed in the cart.
        slot(bookings, "T3", "07:00");
        // A slot with an order in progress offers more ordering, changing the order, checkout and
        // cancelling the order.
        assertTrue(offers(R.id.tv_order_more) && offers(R.id.tv_change) && offers(R.id.tv_checkout) && offers(R.id.tv_cancel_order));
        choose(R.id.tv_change);
        // Change opens the cart for a result, carrying the slot's order 9121 as a
        // TransferOrderDto.
        ShadowActivity.IntentForResult cart = shadowOf(bookings).getNextStartedActivityForResult();
        assertEquals(CartActivity.class.getName(), cart.intent.getComponent().getClassName());
        assertEquals("9121", ((TransferOrderDto) cart.intent.getSerializableExtra("orderObject")).getOrderId());
        slot(bookings, "T3", "07:00");
        choose(R.id.tv_checkout);
        assertEquals("Table T3 at 07:00 PM is closed", ShadowToast.getTextOfLatestToast());
        // After checkout, cancelling the order is still offered but checkout is not.
        slot(bookings, "T3", "07:00");
        assertTrue(offers(R.id.tv_cancel_order) && !offers(R.id.tv_checkout));
        choose(R.id.tv_close_menu);

        // A cancelled slot is reversed to what it was.
        slot(bookings, "T1", "08:00");
        // A cancelled slot offers reverse, which puts it back to its earlier state (closed, for
        // this slot).
        assertTrue(offers(R.id.tv_reverse));
        choose(R.id.tv_reverse);
        assertEquals("Table T1 at 08:00 PM is closed again", ShadowToast.getTextOfLatestToast());

        // The list shows the approved and booked ones; one is cancelled and leaves it.
        tap(bookings, R.id.btn_list_view);
        // Only approved and booked slots are listed. The walk-in booking has no customer name, so
        // its row has three texts where the others have four.
        assertEquals(Arrays.asList(
                Arrays.asList("Sara Thomas", "T1", "12:00 PM", "Actions"),
                Arrays.asList("Sara Thomas", "T2", "01:00 PM", "Actions"),
                Arrays.asList("T2", "03:00 PM", "Actions")), rows(bookings, R.id.lv_list_view));
        // Row 2 is the walk-in T2 booking at 03:00 PM.
        tap(ListRows.row((RecyclerView) bookings.findViewById(R.id.lv_list_view), 2).findViewById(R.id.tv_action));
        // A booked slot can be cancelled, but not approved.
        assertTrue(offers(R.id.tv_cancel) && !offers(R.id.tv_approve));
        choose(R.id.tv_cancel);
        assertEquals("Table T2 at 03:00 PM is free again", ShadowToast.getTextOfLatestToast());
        // The cancelled booking leaves the list, so three rows become two.
        assertEquals(2, rows(bookings, R.id.lv_list_view).size());
    }

    @Test
    public void anOrderIsTakenForABookedSlot() throws Exception {
        ServiceBookingActivity bookings = bookings();
        // T2 at 01:00 is Sara's booked slot. Its order action starts the item list for a result.
        slot(bookings, "T2", "01:00");
        choose(R.id.tv_order);

        ShadowActivity.IntentForResult started = shadowOf(bookings).getNextStartedActivityForResult();
        Intent menu = started.intent;
        assertEquals(ItemListActivity.class.getName(), menu.getComponent().getClassName());
        TransferOrderDto order = (TransferOrderDto) menu.getSerializableExtra("orderObject");
        // tableScheduleId 9502 ties the new order to that slot; the branch code and service id
        // come from the screen.
        assertEquals("9502", order.getTableScheduleId());
        assertEquals("1001", order.getBranchCode());
        assertEquals("T2", menu.getStringExtra("tableNo"));
        assertEquals(12, menu.getIntExtra("serviceMasterId", 0));
        // A single delivery type travels as deliveryTypeDto, set to Dine in, instead of the list
        // the branch home's menu tile passes.
        assertEquals("Dine in", ((DeliveryTypeDto) menu.getSerializableExtra("deliveryTypeDto")).getDeliveryTypeName());
        assertTrue(menu.getBooleanExtra("internalFlag", false));

        ItemListActivity items = ManagerScreens.open(ItemListActivity.class, menu);
        assertEquals("Udupi Grand", items.getSupportActionBar().getTitle().toString());
    }
}
