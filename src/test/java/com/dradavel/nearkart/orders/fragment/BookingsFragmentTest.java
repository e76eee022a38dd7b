/*
 * Robolectric tests drive the order hub's Bookings tab through the shared Operations helpers and
 * check what staff see and what the hub starts. Each test builds its own hub with bookings, which
 * opens the hub for a branch, switches to Bookings and picks a day. In the table view, slot taps
 * one table's hour and offered reads the action sheet that opens. Results are checked through row
 * texts, the latest toast, intents the hub started and screens started from those intents. A
 * slot's status decides its sheet: an unapproved slot offers approve and reject, an approved one
 * order and release, a free one order and book, and a cancelled one only reverse.
 */
package com.dradavel.nearkart.orders.fragment;

import static com.dradavel.nearkart.orders.Operations.choose;
import static com.dradavel.nearkart.orders.Operations.offers;
import static com.dradavel.nearkart.orders.Operations.openHub;
import static com.dradavel.nearkart.orders.Operations.pickDate;
import static com.dradavel.nearkart.orders.Operations.row;
import static com.dradavel.nearkart.orders.Operations.rows;
import static com.dradavel.nearkart.orders.Operations.shownDialog;
import static com.dradavel.nearkart.orders.Operations.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dradavel.nearkart.AppointmentDetailsActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.orders.Operations;
import com.dradavel.nearkart.orders.OrderHomeActivity;
import com.dradavel.nearkart.orders.TableFilterActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One day's table slots on the hub's Bookings tab in the table and list views, their
 * status changes, a walk-in booking, the reverse of a cancelled slot, an order taken for a slot, a
 * booking's details and the tables each staff member chooses to see.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class BookingsFragmentTest {

    /**
     * The application context Robolectric sets up; every test passes it to openHub.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The hub is opened, switched to Bookings and only then given the day. The month is 1-based as
     * passed, so 2031, 6, 11 shows as 11-Jun-2031 in the walk-in dialog.
     */
    private OrderHomeActivity bookings(String branchCode, int year, int month, int day) throws Exception {
        OrderHomeActivity hub = openHub(context, branchCode);
        tap(hub, R.id.btn_bookings);
        pickDate(hub, year, month, day);
        return hub;
    }

    /**
     * Taps the table's slot that starts at that hour (the branch's slots run hourly from noon):
     * its sheet of actions opens.
     */
    private static void slot(OrderHomeActivity hub, String tableNo, int hour) {
        // The table's row is found by its number, and ln_main inside it holds one child per hourly
        // slot.
        ViewGroup slots = row(hub, R.id.ln_table_view, tableNo).findViewById(R.id.ln_main);
        // The child index is the hour minus 12, so hour 15 gives child 3, the 03:00 PM slot. An
        // hour before noon gives a negative index, and no slot has one.
        tap(slots.getChildAt(hour - 12));
    }

    /**
     * The actions the shown sheet offers, by their ids.
     */
    private static List<Integer> offered() {
        List<Integer> offered = new ArrayList<>();
        // The array fixes the order of the result, and the tests compare against lists in this
        // order. Ids outside it are never reported, such as tv_cancel on a list row's sheet, so
        // those tests call offers directly.
        for (int id : new int[]{R.id.tv_order, R.id.tv_book_slot, R.id.tv_approve, R.id.tv_reject, R.id.tv_release, R.id.tv_order_more,
                R.id.tv_change, R.id.tv_checkout, R.id.tv_cancel_order, R.id.tv_reverse, R.id.tv_print_receipt}) {
            if (offers(id)) {
                offered.add(id);
            }
        }
        return offered;
    }

    @Test
    public void aDaysSlotsByTableOrAsAListOfBookings() throws Exception {
        OrderHomeActivity hub = bookings("1001", 2031, 6, 10);
        List<List<String>> tables = rows(hub, R.id.ln_table_view);
        assertEquals(Arrays.asList("T1", "T2", "T3"), Arrays.asList(tables.get(0).get(0), tables.get(1).get(0), tables.get(2).get(0)));
        // After the table number, each slot gives two texts, its time range and its amount. The
        // first seven texts therefore cover T1's noon, 1 PM and 2 PM slots.
        assertEquals(Arrays.asList("T1", "12:00 - 01:00 PM", "0.00", "01:00 - 02:00 PM", "180.00", "02:00 - 03:00 PM", "0.00"), tables.get(0).subList(0, 7));
        // The 21 texts are the table number plus 10 slots of two texts each, that is hourly slots
        // from noon through the one starting at 9 PM.
        assertEquals(21, tables.get(1).size());
        // Each slot's status decides what the sheet offers.
        slot(hub, "T1", 12);
        assertEquals(Arrays.asList(R.id.tv_approve, R.id.tv_reject), offered());
        slot(hub, "T1", 13);
        // T1's 1 PM slot, the one with 180.00, is approved.
        assertEquals(Arrays.asList(R.id.tv_order, R.id.tv_release), offered());
        slot(hub, "T2", 19);
        // T2 at 7 PM already has an order.
        assertEquals(Arrays.asList(R.id.tv_order_more, R.id.tv_change, R.id.tv_checkout, R.id.tv_cancel_order), offered());
        slot(hub, "T2", 20);
        assertEquals(Arrays.asList(R.id.tv_cancel_order), offered());
        slot(hub, "T3", 14);
        // T3 at 2 PM is cancelled.
        assertEquals(Arrays.asList(R.id.tv_reverse), offered());
        slot(hub, "T3", 15);
        assertEquals(Arrays.asList(R.id.tv_order, R.id.tv_book_slot), offered());
        // A free slot's time and amount read dark on its white box.
        ViewGroup freeSlot = (ViewGroup) ((ViewGroup) row(hub, R.id.ln_table_view, "T3").findViewById(R.id.ln_main)).getChildAt(15 - 12);
        assertEquals(Color.BLACK, ((TextView) freeSlot.findViewById(R.id.tv_time_slot)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) freeSlot.findViewById(R.id.tv_status)).getCurrentTextColor());

        // The list view shows bookings only, not free slots. Each row reads name, table, start
        // time and an Actions label.
        tap(hub, R.id.btn_list_view);
        assertEquals(Arrays.asList(Arrays.asList("Ravi Kumar", "T1", "12:00 PM", "Actions"), Arrays.asList("Lena Dsouza", "T1", "01:00 PM", "Actions")),
                rows(hub, R.id.lv_list_view));
        // Lena Dsouza's approved booking offers cancel from the list, but neither approve nor
        // reject.
        tap(row(hub, R.id.lv_list_view, "Lena Dsouza").findViewById(R.id.tv_action));
        assertTrue(offers(R.id.tv_cancel));
        assertFalse(offers(R.id.tv_approve) || offers(R.id.tv_reject));
    }

    @Test
    public void slotsAreApprovedReleasedClosedAndCancelled() throws Exception {
        OrderHomeActivity hub = bookings("1001", 2031, 6, 11);
        slot(hub, "T1", 12);
        choose(R.id.tv_approve);
        assertEquals("Table T1 at 12:00 PM is approved", ShadowToast.getTextOfLatestToast());
        slot(hub, "T1", 12);
        // Once approved, the noon slot offers the same actions as T1's approved 1 PM slot did in
        // the first test.
        assertEquals(Arrays.asList(R.id.tv_order, R.id.tv_release), offered());

        slot(hub, "T1", 14);
        choose(R.id.tv_release);
        assertEquals("Table T1 at 02:00 PM is free again", ShadowToast.getTextOfLatestToast());
        slot(hub, "T1", 14);
        assertEquals(Arrays.asList(R.id.tv_order, R.id.tv_book_slot), offered());

        // An order has been taken for T2 at 7 PM: the slot is on going.
        slot(hub, "T2", 19);
        choose(R.id.tv_checkout);
        assertEquals("Table T2 at 07:00 PM is closed", ShadowToast.getTextOfLatestToast());
        slot(hub, "T2", 19);
        // A closed slot offers only cancelling its order, and once cancelled, only reverse.
        assertEquals(Arrays.asList(R.id.tv_cancel_order), offered());
        choose(R.id.tv_cancel_order);
        assertEquals("Table T2 at 07:00 PM is cancelled", ShadowToast.getTextOfLatestToast());
        slot(hub, "T2", 19);
        assertEquals(Arrays.asList(R.id.tv_reverse), offered());

        // The list view: a booking approved, another cancelled; the rows below it then act on their own
        // booking.
        tap(hub, R.id.btn_list_view);
        // The rows here are found by their start time text, not by the customer name.
        tap(row(hub, R.id.lv_list_view, "03:00 PM").findViewById(R.id.tv_action));
        choose(R.id.tv_approve);
        assertEquals("Table T3 at 03:00 PM is approved", ShadowToast.getTextOfLatestToast());
        // The count is taken after the approval and before the cancel, so the check below measures
        // the cancel alone.
        int listed = rows(hub, R.id.lv_list_view).size();
        assertEquals(Arrays.asList("Ravi Kumar", "T1", "12:00 PM", "Actions"), rows(hub, R.id.lv_list_view).get(0));
        tap(row(hub, R.id.lv_list_view, "12:00 PM").findViewById(R.id.tv_action));
        choose(R.id.tv_cancel);
        assertEquals("Table T1 at 12:00 PM is free again", ShadowToast.getTextOfLatestToast());
        // Cancelling from the list frees the slot and drops its row, so the list is one row
        // shorter.
        assertEquals(listed - 1, rows(hub, R.id.lv_list_view).size());
        tap(row(hub, R.id.lv_list_view, "05:00 PM").findViewById(R.id.tv_action));
        choose(R.id.tv_cancel);
        assertEquals("Table T3 at 05:00 PM is free again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeSlotIsBookedForAWalkIn() throws Exception {
        OrderHomeActivity hub = bookings("1001", 2031, 6, 11);
        slot(hub, "T3", 20);
        choose(R.id.tv_book_slot);
        Dialog book = shownDialog();
        // The dialog shows the picked day and the tapped hour, with 20 shown as 08:00 PM.
        assertEquals("11-Jun-2031 08:00 PM", ((TextView) book.findViewById(R.id.tv_booking_date_time)).getText().toString());
        tap(book.findViewById(R.id.btn_book));
        // An empty name sets the error Required and leaves the dialog open.
        assertEquals("Required", ((EditText) book.findViewById(R.id.et_customer_name)).getError().toString());
        assertTrue(book.isShowing());

        ((EditText) book.findViewById(R.id.et_customer_name)).setText("Priya");
        tap(book.findViewById(R.id.btn_book));
        assertFalse(book.isShowing());
        assertEquals("Table T3 at 08:00 PM is booked", ShadowToast.getTextOfLatestToast());
        slot(hub, "T3", 20);
        // The new booking offers the actions of an approved slot.
        assertEquals(Arrays.asList(R.id.tv_order, R.id.tv_release), offered());
        // Loaded again, the booking is under the name given.
        pickDate(hub, 2031, 6, 11);
        tap(hub, R.id.btn_list_view);
        // contains is used because the day's other bookings are listed as well.
        assertTrue(rows(hub, R.id.lv_list_view).contains(Arrays.asList("Priya", "T3", "08:00 PM", "Actions")));
    }

    @Test
    public void aCancelledSlotIsReversed() throws Exception {
        OrderHomeActivity hub = bookings("1001", 2031, 6, 11);
        slot(hub, "T3", 13);
        choose(R.id.tv_reverse);
        // Reversing turns T3's cancelled 1 PM slot back into an approved one.
        assertEquals("Table T3 at 01:00 PM is approved again", ShadowToast.getTextOfLatestToast());
        slot(hub, "T3", 13);
        assertEquals(Arrays.asList(R.id.tv_order, R.id.tv_release), offered());
    }

    @Test
    public void anOrderIsTakenForASlot() throws Exception {
        OrderHomeActivity hub = bookings("1001", 2031, 6, 10);
        slot(hub, "T3", 16);
        choose(R.id.tv_order);
        // getNextStartedActivity returns the hub's started intents one at a time in order, so each
        // later call reads the intent of the choice just made.
        Intent menu = shadowOf(hub).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("T3", menu.getStringExtra("tableNo"));
        assertTrue(menu.getBooleanExtra("internalFlag", false));
        TransferOrderDto slot = (TransferOrderDto) menu.getSerializableExtra("orderObject");
        // A free slot has no order or booking yet, so the order id is 0 and the schedule id is
        // empty. Its time carries the slot's hour, 16.
        assertEquals(Arrays.asList("1001", "0", ""), Arrays.asList(slot.getBranchCode(), slot.getOrderId(), slot.getTableScheduleId()));
        assertEquals(16, slot.getDateTime().get(java.util.Calendar.HOUR_OF_DAY));
        ItemListActivity items = Operations.start(ItemListActivity.class, menu);
        assertTrue(Screen.texts(items).contains("Masala Dosa"));

        // The order taken for T2 at 7 PM: more is ordered from the menu, or the order changed in the cart.
        slot(hub, "T2", 19);
        choose(R.id.tv_order_more);
        // Ordering more passes the slot's existing order, 6151, instead of 0.
        assertEquals("6151", ((TransferOrderDto) shadowOf(hub).getNextStartedActivity().getSerializableExtra("orderObject")).getOrderId());
        slot(hub, "T2", 19);
        choose(R.id.tv_change);
        // Changing the order starts the cart rather than the menu, with the same order.
        Intent cart = shadowOf(hub).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("6151", ((TransferOrderDto) cart.getSerializableExtra("orderObject")).getOrderId());
    }

    @Test
    public void aBookingOpensInItsDetails() throws Exception {
        OrderHomeActivity hub = bookings("1001", 2031, 6, 10);
        tap(hub, R.id.btn_list_view);
        // Tapping the row itself, not its Actions label, opens the booking's details.
        tap(row(hub, R.id.lv_list_view, "Lena Dsouza"));
        Intent details = shadowOf(hub).getNextStartedActivity();
        assertEquals(AppointmentDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The list mixes strings and a Boolean, and List.equals compares them element by element.
        assertEquals(Arrays.asList("7602", "1001", true), Arrays.asList(details.getStringExtra("tableScheduleId"),
                details.getStringExtra("branchCode"), details.getBooleanExtra("isFromInternal", false)));
        AppointmentDetailsActivity opened = Operations.start(AppointmentDetailsActivity.class, details);
        List<String> shown = Screen.texts(opened);
        // shown.toString() is the failure message, so a mismatch prints every text on screen.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("NK-7602", "Approved", "01:00 PM - 02:00 PM", "Masala Dosa x 2", "Lena Dsouza")));
    }

    @Test
    public void theStaffChooseTheTablesTheySee() throws Exception {
        OrderHomeActivity hub = bookings("1002", 2031, 6, 12);
        assertEquals(2, rows(hub, R.id.ln_table_view).size());
        tap(hub, R.id.tv_filter_tables);
        Intent filter = shadowOf(hub).getNextStartedActivity();
        assertEquals(TableFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("1002", filter.getStringExtra("branchCode"));

        TableFilterActivity tables = Operations.start(TableFilterActivity.class, filter);
        GridView grid = tables.findViewById(R.id.gd_list);
        CheckBox t1 = grid.getChildAt(0).findViewById(R.id.cb_table);
        CheckBox t2 = grid.getChildAt(1).findViewById(R.id.cb_table);
        // Both tables start checked, and tapping T2 unchecks it.
        assertEquals(Arrays.asList("T1", true, "T2", true), Arrays.asList(t1.getText().toString(), t1.isChecked(), t2.getText().toString(), t2.isChecked()));
        tap(t2);
        tap(tables, R.id.btn_save);
        assertEquals("You will see 1 table", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(tables).getResultCode());

        // Robolectric does not return the filter's result to the hub by itself, so the test feeds
        // it in. The rows are read only after Await.network returns.
        shadowOf(hub).receiveResult(filter, Activity.RESULT_OK, new Intent());
        Await.network();
        assertEquals(1, rows(hub, R.id.ln_table_view).size());
        assertEquals("T1", rows(hub, R.id.ln_table_view).get(0).get(0));
    }
}
