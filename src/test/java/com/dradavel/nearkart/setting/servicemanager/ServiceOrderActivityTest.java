/*
 * Exercises the manager's order list for one service. A helper opens the list from the branch home
 * and fixes the date; each test then taps a row's Actions label and picks from the sheet that
 * appears. The first test moves an order from open to checked out to closed, then checks the list
 * filters, a cancelled order's refund status, day navigation and the hand-off to the cart. The
 * other two tests mail a closed order's invoice through a dialog that checks the address, and
 * print its receipt after a simulated Bluetooth LE scan, inspecting the pages given to the shared
 * ApplicationManager.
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

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import android.widget.EditText;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.ApplicationManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * One service's orders on a day, moved on their life cycle from the actions sheet; the
 * invoice of a closed order e-mailed; its receipt printed on the
 * Bluetooth printer the LE scan finds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ServiceOrderActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Indiranagar's food orders on 14 October 2026, from the branch home's Orders tile.
     */
    private ServiceOrderActivity orders() throws Exception {
        // Taps through the branch home (argument 0) via the Orders tile and its Order food choice,
        // opens the activity that tap started, and picks a fixed day so the seeded orders are
        // listed.
        Intent intent = ManagerScreens.tap(ManagerScreens.kiransBranch(context, 0), "Orders", "Order food");
        ServiceOrderActivity orders = ManagerScreens.open(ServiceOrderActivity.class, intent);
        pickDate(orders, 2026, 10, 14);
        return orders;
    }

    /**
     * Finds the row by its "#"-prefixed order number and taps its Actions label, opening the sheet
     * that offers and choose then inspect.
     */
    private static void actions(ServiceOrderActivity orders, String orderNo) {
        tap(row(orders, R.id.lv_list, "#" + orderNo).findViewById(R.id.tv_action));
    }

    @Test
    public void ordersOfTheDayMoveOnFromTheActions() throws Exception {
        ServiceOrderActivity orders = orders();
        assertEquals("Order food", orders.getSupportActionBar().getTitle().toString());
        assertEquals("14-Oct-2026", text(orders, R.id.tv_date));
        // The first view lists the day's two unfinished orders; the closed and cancelled ones
        // appear only under All, which later counts 4.
        assertEquals("2 Orders...", text(orders, R.id.tv_order_count));
        // Row texts in order: number, time, status, customer, service type with table, and the
        // action label.
        assertEquals(Arrays.asList("#9101", "10:05 AM", "Open", "Sara Thomas", "Dine in  T3", "Actions"), rowTexts(orders, R.id.lv_list, "#9101"));
        assertEquals(Arrays.asList("#9102", "11:20 AM", "Checkout", "Walk-in 4", "Takeaway", "Actions"), rowTexts(orders, R.id.lv_list, "#9102"));

        // Open: checked out; then it can be closed, which takes it off the open orders.
        actions(orders, "9101");
        // An open order can be checked out or cancelled; close, print and invoice are held back
        // until later states.
        assertTrue(offers(R.id.tv_checkout) && offers(R.id.tv_cancel));
        assertFalse(offers(R.id.tv_close) || offers(R.id.tv_print) || offers(R.id.tv_send_invoice));
        choose(R.id.tv_checkout);
        assertEquals("Order 9101 is checked out", ShadowToast.getTextOfLatestToast());
        assertEquals("Checkout", rowTexts(orders, R.id.lv_list, "#9101").get(2));
        actions(orders, "9101");
        // After checkout the sheet offers close in place of checkout.
        assertTrue(offers(R.id.tv_close) && !offers(R.id.tv_checkout));
        choose(R.id.tv_close);
        assertEquals("Order 9101 is closed", ShadowToast.getTextOfLatestToast());
        // Closing takes the order off this view, so the count drops from 2 to 1 and one row
        // remains.
        assertEquals("1 Orders...", text(orders, R.id.tv_order_count));
        assertEquals(1, rows(orders, R.id.lv_list).size());

        // All of the day's orders; the cancelled one tells how its refund stands.
        tap(orders, R.id.btn_all);
        // All lists the remaining open order, the checked-out-then-closed 9101, the closed 9103
        // and the cancelled 9104.
        assertEquals("4 Orders...", text(orders, R.id.tv_order_count));
        assertEquals("Closed", rowTexts(orders, R.id.lv_list, "#9101").get(2));
        actions(orders, "9104");
        // A cancelled order offers no cancel; its status action opens a Refund dialog that states
        // the refund's state and reason.
        assertFalse(offers(R.id.tv_cancel));
        choose(R.id.tv_status);
        AlertDialog refund = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Refund", shadowOf(refund).getTitle().toString());
        assertEquals("Refund request pending: Order cancelled after payment", shadowOf(refund).getMessage().toString());

        // Another day: the next one has none.
        tap(orders, R.id.iv_next);
        // The next arrow moves the date on by one day; the Open filter then lists that day's two
        // orders, read from the first cell of the first two rows.
        assertEquals("15-Oct-2026", text(orders, R.id.tv_date));
        tap(orders, R.id.btn_open);
        assertEquals(List.of("#9111", "#9112"), List.of(rows(orders, R.id.lv_list).get(0).get(0), rows(orders, R.id.lv_list).get(1).get(0)));

        // A row opens the order in the cart, for the staff.
        tap(row(orders, R.id.lv_list, "#9111"));
        // Tapping a row starts CartActivity with the order as a serialized TransferOrderDto,
        // internalFlag true and serviceMasterId 11.
        Intent cart = shadowOf(orders).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("9111", ((TransferOrderDto) cart.getSerializableExtra("orderObject")).getOrderId());
        assertTrue(cart.getBooleanExtra("internalFlag", false));
        assertEquals(11, cart.getIntExtra("serviceMasterId", 0));
    }

    @Test
    public void invoiceOfAClosedOrderIsEmailed() throws Exception {
        ServiceOrderActivity orders = orders();
        tap(orders, R.id.btn_all);
        actions(orders, "9103");
        // A closed order, listed only under All, offers invoice, print and cancel.
        assertTrue(offers(R.id.tv_send_invoice) && offers(R.id.tv_print) && offers(R.id.tv_cancel));
        choose(R.id.tv_send_invoice);
        Dialog mail = shownDialog();
        EditText address = mail.findViewById(R.id.et_email);

        // An empty address sets a required error on the field and a malformed one sets an invalid
        // error, and the dialog stays up for both.
        tap(mail.findViewById(R.id.btn_send_mail));
        assertEquals("Please enter an email address", address.getError().toString());
        address.setText("sara.thomas@mail");
        tap(mail.findViewById(R.id.btn_send_mail));
        assertEquals("Invalid email address", address.getError().toString());
        address.setText("sara.thomas@example.com");
        tap(mail.findViewById(R.id.btn_send_mail));
        // A valid address closes the dialog, and the toast repeats the order number and the
        // address.
        assertFalse(mail.isShowing());
        assertEquals("The invoice of order 9103 has been sent to sara.thomas@example.com", ShadowToast.getTextOfLatestToast());
        // Scans the stored invoiceMails and keeps the last entry for order 9103 rather than the
        // first.
        JsonObject sent = null;
        for (JsonElement element : TestServer.start().store().list("invoiceMails")) {
            sent = element.getAsJsonObject().get("orderNo").getAsString().equals("9103") ? element.getAsJsonObject() : sent;
        }
        assertEquals("sara.thomas@example.com", sent.get("toEmailId").getAsString());
    }

    @Test
    public void receiptIsPrintedOnThePrinterTheScanFinds() throws Exception {
        // The default adapter is marked enabled before the screen opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ServiceOrderActivity orders = orders();
        tap(orders, R.id.btn_all);
        actions(orders, "9103");
        choose(R.id.tv_print);
        // Scanning: the screen waits, untouchable, for the printer.
        assertTrue(touchBlocked(orders));
        // Scan results go straight into the activity's onLeScan callback with a signal strength
        // and an empty scan record; a device with another name is passed over and the screen stays
        // blocked.
        orders.onLeScan(device("5C:F3:70:11:22:33", "Speaker"), -60, new byte[0]);
        assertTrue(touchBlocked(orders));
        // The printer-named device ends the wait: a connected toast, touch restored, and the
        // shared ApplicationManager holding the device name, state 1, print way 0 and the receipt
        // pages.
        orders.onLeScan(device("00:11:22:AA:BB:CC", "RG-P80A"), -52, new byte[0]);

        assertEquals("Printer connected", ShadowToast.getTextOfLatestToast());
        assertFalse(touchBlocked(orders));
        ApplicationManager application = ApplicationManager.getInstance();
        assertEquals("RG-P80A", application.getName());
        assertEquals(1, application.getState());
        assertEquals(0, application.getPrintway());
        // The job has two pages: the receipt text and a cut command.
        List<String> pages = application.getObject().getPages();
        assertEquals(2, pages.size());
        // The amounts follow from the items: 2 x 60.0 = 120.0 and 1 x 30.0 = 30.0 give a sub total
        // of 150.0; CGST and SGST are each 3.75, which is 2.5% of 150.0, so the grand total is
        // 150.0 + 7.5 = 157.5.
        assertEquals("Udupi Grand\n"
                + "Indiranagar\n"
                + "12 CMH Road, Indiranagar\n\n"
                + "Email:indiranagar@udupigrand.example\n"
                + "Web:www.udupigrand.example\n\n"
                + "-----TAX INVOICE-----\n\n"
                + "Date:14-10-2026 12:40 PM\n\n"
                + "Bill No:9103\t\t  Table No:T2\n\n"
                + "Particulars      Quantity  Rate        Amt\n"
                + "------------------------------------------------\n"
                + "Idli Vada        2         60.0        120.0\n"
                + "Filter Coffee    1         30.0        30.0\n"
                + "------------------------------------------------\n"
                + "                           Sub Total   150.0\n"
                + "                           CGST :      3.75\n"
                + "                           SGST :      3.75\n"
                + "------------------------------------------------\n"
                + "                           GrandTotal:  157.5\n\n"
                + "Thank you, visit again\n"
                + "GSTIN 29AAACU1234F1Z5\n", pages.get(0));
        assertEquals("[cut]\n", pages.get(1));

        // Connected, the next receipt prints without scanning again.
        actions(orders, "9103");
        // With the printer still connected, a second print skips the scan, touch stays enabled,
        // and another receipt and cut are appended, taking the page count from 2 to 4.
        choose(R.id.tv_print);
        assertFalse(touchBlocked(orders));
        assertEquals(4, application.getObject().getPages().size());
    }

    private static BluetoothDevice device(String address, String name) {
        // Shadow device with the given address and advertised name, in the form the scan callback
        // receives.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    private static boolean touchBlocked(ServiceOrderActivity orders) {
        // True when the window's flags include FLAG_NOT_TOUCHABLE, which the screen sets while it
        // waits for the printer.
        return (orders.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0;
    }
}
