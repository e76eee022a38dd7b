package com.dradavel.nearkart.item;

import static com.dradavel.nearkart.item.CartScreen.deliveryType;
import static com.dradavel.nearkart.item.CartScreen.line;
import static com.dradavel.nearkart.item.CartScreen.text;
import static com.dradavel.nearkart.item.CartScreen.withChoice;
import static com.dradavel.nearkart.item.ItemListActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.ReservationAddressActivity;
import com.dradavel.nearkart.payment.PaymentModeActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.reservation.BookSlotActivity;
import com.dradavel.nearkart.reservation.BookSlotActivityTest;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.setting.AddressActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * A customer's cart, as the menu hands it over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CartActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cartFromTheMenuShowsItsTotals() throws Exception {
        // Two Idli Vada at 60 and one Filter Coffee at 30 are added from the menu, for an item
        // total of 150.
        TestServer.signIn(context, "+1", "2025550301", "priya2024");
        ItemListActivity menu = ItemListActivityTest.open(ItemListActivityTest.fromSearch(context));
        // settle after each tap lets pending work finish before the row is looked up again.
        Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.btn_add).performClick();
        settle();
        Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.ln_increase).performClick();
        settle();
        Views.row(menu, "Filter Coffee", R.id.ln_main).findViewById(R.id.btn_add).performClick();
        settle();
        Views.tap(Views.shown(menu, "View Cart"));

        // The cart is opened from the intent that View Cart started, so it holds exactly what the
        // menu handed over.
        CartActivity cart = CartScreen.open(CartActivity.class, shadowOf(menu).getNextStartedActivity());

        assertEquals("Udupi Grand", text(cart, R.id.tv_company_title));
        assertEquals("Indiranagar", text(cart, R.id.tv_branch_title));
        Views.shown(cart, "Idli Vada");
        Views.shown(cart, "Filter Coffee");
        assertEquals("INR 150.00", text(cart, R.id.tv_item_total));
        // 5% GST on 150 is 7.50, shown split evenly as 3.75 CGST and 3.75 SGST, so 150 + 7.50 =
        // 157.50 to pay.
        assertEquals("GST 5% (CGST:3.75, SGST:3.75)", text(cart, R.id.tv_tax_title));
        assertEquals("INR 7.50", text(cart, R.id.tv_tax_value));
        assertEquals("INR 157.50", text(cart, R.id.tv_pay_total));
        assertEquals("INR 150.00", text(cart, R.id.tv_loyalty_balance));
        assertEquals("Dine in", text(cart, R.id.tv_alt_delivery_title));
        assertEquals("Table No", text(cart, R.id.tv_table_no_title));
        // Dine in shows the table number field, and the submit button sits beside pay.
        assertTrue(cart.findViewById(R.id.btn_submit).isShown());
        assertEquals("Proceed to Pay", text(cart, R.id.btn_pay));
    }

    @Test
    public void editingLinesRecomputesTheTotalsAndKeepsTheCart() throws Exception {
        TestServer.signIn(context, "+1", "2025550302", "karan2024");
        // The dosa line carries a 5.00 chutney choice, so the item total is 60 + 90 + 5 = 155.
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(1, "Dine in"),
                line("P1001", "Idli Vada", "60.00", "1", "320"),
                withChoice(line("P1002", "Masala Dosa", "90.00", "1", "480"), "SG11", "S112", "Tomato chutney", "5.00")));
        assertEquals("INR 155.00", text(cart, R.id.tv_item_total));
        Views.shown(cart, "Tomato chutney");

        // One more Idli Vada: 2 × 60 + 90 + 5 = 215, and 215 plus 5% is 225.75.
        Views.row(cart, "Idli Vada", R.id.ln_main).findViewById(R.id.ln_increase).performClick();
        settle();
        assertEquals("2", text(Views.row(cart, "Idli Vada", R.id.ln_main), R.id.et_count));
        assertEquals("INR 215.00", text(cart, R.id.tv_item_total));
        assertEquals("INR 225.75", text(cart, R.id.tv_pay_total));

        // Below the minimum the line goes; above the maximum the tap is ignored.
        Views.row(cart, "Masala Dosa", R.id.ln_main).findViewById(R.id.ln_decrease).performClick();
        // Decreasing the dosa from 1 removes the line together with its choice, leaving 120, which
        // is 126.00 with tax.
        settle();
        assertFalse(Views.shows(cart, "Masala Dosa"));
        assertEquals("INR 120.00", text(cart, R.id.tv_item_total));
        assertEquals("INR 126.00", text(cart, R.id.tv_pay_total));
        // The stored cart keeps only the Idli Vada entry under its key, with its quantity raised
        // to 2 as a string.
        assertEquals(Collections.singleton("P1001_"), CommonClass.getCartMap(context).keySet());
        assertEquals("2", CommonClass.getCartMap(context).get("P1001_").getQuantity());

        // Tapping a line's name starts its details with the cart key and the branch.
        Views.tap(Views.shown(cart, "Idli Vada"));
        Intent details = shadowOf(cart).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("P1001_", details.getStringExtra("productKey"));
        assertEquals("1001", details.getStringExtra("branchCode"));
    }

    @Test
    public void loyaltyIsRedeemedWithinBalanceAndPayable() throws Exception {
        TestServer.signIn(context, "+1", "2025550303", "sara2024");
        // One Idli Vada is 60 plus 5%, so 63.00 to pay, against a loyalty balance of 40.00.
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(1, "Dine in"),
                line("P1001", "Idli Vada", "60.00", "1", "320")));
        assertEquals("INR 63.00", text(cart, R.id.tv_pay_total));
        assertEquals("INR 40.00", text(cart, R.id.tv_loyalty_balance));

        cart.findViewById(R.id.btn_redeem).performClick();
        EditText amount = cart.findViewById(R.id.et_redeem_amount);
        // The field opens at 40.00, the full balance, which is below the 63.00 payable.
        assertEquals("40.00", amount.getText().toString());
        // 50 exceeds the balance, so a toast appears and the field goes back to 40.00; an empty
        // field gives a toast of its own.
        amount.setText("50");
        cart.findViewById(R.id.btn_loyalty_apply).performClick();
        assertEquals("Amount should not exceed", ShadowToast.getTextOfLatestToast());
        assertEquals("40.00", amount.getText().toString());
        amount.setText("");
        cart.findViewById(R.id.btn_loyalty_apply).performClick();
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());

        // Redeeming 25 takes the payable from 63.00 to 38.00; cancel restores 63.00, so 25 is
        // applied again before paying.
        amount.setText("25");
        cart.findViewById(R.id.btn_loyalty_apply).performClick();
        assertEquals("INR 25.00", text(cart, R.id.tv_redeem_value));
        assertEquals("INR 38.00", text(cart, R.id.tv_pay_total));
        cart.findViewById(R.id.btn_cancel).performClick();
        assertEquals("INR 63.00", text(cart, R.id.tv_pay_total));
        cart.findViewById(R.id.btn_redeem).performClick();
        amount.setText("25");
        cart.findViewById(R.id.btn_loyalty_apply).performClick();

        // Paid at the counter: the server takes the redeemed loyalty from the balance and adds what
        // the amount paid earns (5% here).
        cart.findViewById(R.id.btn_pay).performClick();
        Await.network();
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentModeActivity.class.getName(), payment.getComponent().getClassName());
        // 38.00 is what remains after redemption, and the applied loyalty is flagged with 1.
        assertEquals(38.0, payment.getDoubleExtra("finalAmount", 0), 0.001);
        assertEquals(1, payment.getIntExtra("applyUserLoyalty", 0));
        PaymentModeActivity paymentMode = CartScreen.open(PaymentModeActivity.class, payment);
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        Await.network();
        Intent success = shadowOf(paymentMode).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        // 40 − 25 leaves 15, plus 5% of the 38 paid (1.90), which gives 16.90.
        assertEquals("16.90", new PreferenceHelper(context).getValueFromSharedPrefs("userLoyaltyAmount"));
    }

    @Test
    public void nothingLeftToPayIsCheckedOutFromTheCart() throws Exception {
        TestServer.signIn(context, "+1", "2025550307", "farah2024");
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(1, "Dine in"),
                line("P1006", "Filter Coffee", "30.00", "1", "110")));
        cart.findViewById(R.id.btn_redeem).performClick();
        // Filter Coffee at 30 plus 5% is 31.50; the field opens at that payable amount, and
        // applying it leaves 0.00.
        assertEquals("31.50", ((EditText) cart.findViewById(R.id.et_redeem_amount)).getText().toString());
        cart.findViewById(R.id.btn_loyalty_apply).performClick();
        assertEquals("INR 0.00", text(cart, R.id.tv_pay_total));
        // With nothing to pay, the button reads Checkout, and its tap starts the success screen
        // directly instead of the payment modes.
        assertEquals("Checkout", text(cart, R.id.btn_pay));

        cart.findViewById(R.id.btn_pay).performClick();
        Await.network();
        Intent success = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(2, success.getIntExtra("beneficiaryCount", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("is checked out"));
        assertEquals("68.50", new PreferenceHelper(context).getValueFromSharedPrefs("userLoyaltyAmount"));
    }

    @Test
    public void tableIsScannedAndRoomIsRequired() throws Exception {
        TestServer.signIn(context, "+1", "2025550305", "anil2024");
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(1, "Dine in"),
                line("P1006", "Filter Coffee", "30.00", "2", "110")));
        // A refused camera opens no scanner; an allowed one does, and its code fills the table.
        cart.findViewById(R.id.btn_scan).performClick();
        // Scan first requests the camera; any started activity is drained, so the null check after
        // the denial sees only what the denial itself starts.
        assertEquals(Manifest.permission.CAMERA, shadowOf(cart).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(cart).getNextStartedActivity();
        cart.onRequestPermissionsResult(102, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied camera starts nothing.
        assertNull(shadowOf(cart).getNextStartedActivity());
        // Once the camera is granted, scan starts ScannerViewActivity for result, and a code
        // returned under "code" fills the table number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cart.findViewById(R.id.btn_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(ScannerViewActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(cart).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("code", "T9"));
        assertEquals("T9", text(cart, R.id.et_table_no));

        // Room service shows the hotel-guest fields, with the name filled in from the signed-in
        // customer.
        CartActivity roomService = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(4, "Room service"),
                line("P1006", "Filter Coffee", "30.00", "2", "110")));
        assertEquals(View.VISIBLE, roomService.findViewById(R.id.ln_hotel_guest).getVisibility());
        assertEquals("Anil Joseph", text(roomService, R.id.et_name));
        // Submitting with no room number is refused with a toast; with 214 entered, the order goes
        // through.
        roomService.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter the room number", ShadowToast.getTextOfLatestToast());
        ((EditText) roomService.findViewById(R.id.et_room_no)).setText("214");
        roomService.findViewById(R.id.btn_submit).performClick();
        Await.network();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your order"));
        // After ordering, the room field is disabled but still shows 214.
        assertFalse(roomService.findViewById(R.id.et_room_no).isEnabled());
        assertEquals("214", text(roomService, R.id.et_room_no));
    }

    @Test
    public void homeDeliveryChargesByDistanceOfTheChosenAddress() throws Exception {
        TestServer.signIn(context, "+1", "2025550304", "vikram2024");
        // Two Rava Idli at 65 make 130; taking the 24.0 delivery charge from 177.40 leaves 153.40,
        // which is 130 plus 18%.
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1002", deliveryType(3, "Home delivery"),
                line("P2001", "Rava Idli", "65.00", "2", "250")));
        // The customer's stored address is used without a pick, and home delivery hides the submit
        // button.
        assertEquals("8 Jyoti Nivas Road, 5th Block, Bengaluru, Karnataka, 560095", text(cart, R.id.tv_delivery_address));
        assertEquals("INR 24.0", text(cart, R.id.tv_delivery_charges_value));
        assertEquals("INR 177.40", text(cart, R.id.tv_pay_total));
        assertFalse(cart.findViewById(R.id.btn_submit).isShown());

        // Change starts the address list in select mode; the returned address raises the charge to
        // 36.0, so 153.40 + 36 = 189.40.
        cart.findViewById(R.id.btn_change).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("isSelect", false));
        shadowOf(cart).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("addressDto",
                address("3104", "Rao Aviation, 3 Sarjapur Road", "Ejipura", "560047", "12.9622", "77.6245")));
        Await.network();
        assertEquals("INR 36.0", text(cart, R.id.tv_delivery_charges_value));
        assertEquals("INR 189.40", text(cart, R.id.tv_pay_total));

        // The delivery date and time are picked; the order keeps them, its charge is the server's own.
        cart.findViewById(R.id.tv_delivery_date).performClick();
        // Idling the main looper lets the date picker appear as a fragment before it is looked up,
        // and after onDateSet the time picker likewise.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cart.getFragmentManager().findFragmentByTag("DatePickerDialog"));
        // The month argument is zero-based, so 0 is January, and 19:30 is shown as 07:30 PM.
        cart.onDateSet(null, 2030, 0, 15);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cart.getFragmentManager().findFragmentByTag("TimePickerDialog"));
        cart.onTimeSet(null, 19, 30, 0);
        assertEquals("15-Jan-2030 07:30 PM", text(cart, R.id.tv_delivery_date));
        cart.findViewById(R.id.btn_pay).performClick();
        Await.network();
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals(189.4, payment.getDoubleExtra("finalAmount", 0), 0.001);
        // The last stored order is the one just placed: its number matches the orderId extra, its
        // delivery date starts at the picked minute, and its charge is 36.0.
        JsonObject order = TestServer.start().store().list("orders").get(TestServer.start().store().list("orders").size() - 1).getAsJsonObject();
        assertEquals(payment.getStringExtra("orderId"), order.get("orderNo").getAsString());
        assertTrue(order.get("deliveryDate").getAsString().startsWith("2030-01-15 19:30:"));
        assertEquals(36.0, order.get("deliveryCharge").getAsDouble(), 0.001);
    }

    @Test
    public void withoutAddressesOneIsCreated() throws Exception {
        TestServer.signIn(context, "+1", "2025550306", "meera2024");
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1002", deliveryType(3, "Home delivery"),
                line("P2001", "Rava Idli", "65.00", "1", "250")));
        // With no saved address only Create is offered, and pay is refused with a toast.
        assertTrue(cart.findViewById(R.id.btn_create).isShown());
        cart.findViewById(R.id.btn_pay).performClick();
        assertEquals("Please select a delivery address", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.btn_create).performClick();
        ShadowActivity.IntentForResult create = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(ReservationAddressActivity.class.getName(), create.intent.getComponent().getClassName());
        // The address form is started for result with the cart's branch.
        assertEquals("1002", create.intent.getStringExtra("branchCode"));
    }

    @Test
    public void orderPlacedWithoutPayingThenMoreIsOrdered() throws Exception {
        // Two Idli Vada at 60 plus 5% is 126.00, and submit places the order without paying.
        TestServer.signIn(context, "+1", "2025550306", "meera2024");
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(1, "Dine in"),
                line("P1001", "Idli Vada", "60.00", "2", "320")));
        ((EditText) cart.findViewById(R.id.et_table_no)).setText("T3");
        cart.findViewById(R.id.btn_submit).performClick();
        Await.network();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your order"));
        // Placing the order empties the stored cart, shows the order as batch 1 and disables the
        // table field.
        assertTrue(CommonClass.getCartMap(context).isEmpty());
        Views.shown(cart, "Batch 1 - 1 Items");
        assertEquals("INR 126.00", text(cart, R.id.tv_pay_total));
        assertFalse(cart.findViewById(R.id.btn_submit).isShown());
        assertFalse(cart.findViewById(R.id.et_table_no).isEnabled());

        cart.findViewById(R.id.btn_order_more).performClick();
        Intent more = shadowOf(cart).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1001", more.getStringExtra("branchCode"));

        // The next cart at the branch is added to the open order as its second batch.
        CartActivity again = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(1, "Dine in"),
                line("P1006", "Filter Coffee", "30.00", "1", "110")));
        // The item total of 150 is the 120 already ordered plus this cart's 30.
        assertEquals("INR 150.00", text(again, R.id.tv_item_total));
        again.findViewById(R.id.btn_submit).performClick();
        Await.network();
        // The second submit joins the open order at this branch as batch 2.
        assertEquals("Batch 2 has been added to your order", ShadowToast.getTextOfLatestToast());
        Views.shown(again, "Batch 2 - 1 Items");

        // Home lists the open order with both batches.
        HomeActivity home = CartScreen.open(HomeActivity.class, new Intent(context, HomeActivity.class).putExtra("notificationType", 0));
        // Home lists the lines of both batches with their quantities as one open order.
        Views.shown(home, "Idli Vada x 2, Filter Coffee x 1");
    }

    @Test
    public void guestSignsInFromTheCart() throws Exception {
        TestServer.start();
        CartActivity cart = CartScreen.open(CartActivity.class, CartScreen.fromMenu(context, "1001", deliveryType(1, "Dine in"),
                line("P1001", "Idli Vada", "60.00", "1", "320")));
        // With no one signed in, the cart offers login instead of pay.
        assertTrue(cart.findViewById(R.id.btn_login).isShown());
        assertFalse(cart.findViewById(R.id.btn_pay).isShown());

        cart.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(cart).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen is built from the cart's request intent, and its result code and intent
        // are forwarded by hand to the cart.
        LoginActivity signIn = CartScreen.open(LoginActivity.class, login.intent);
        ((EditText) signIn.findViewById(R.id.et_mobile_no)).setText("2025550302");
        ((EditText) signIn.findViewById(R.id.et_password)).setText("karan2024");
        signIn.findViewById(R.id.btn_sign_in).performClick();
        Await.network();
        assertTrue(signIn.isFinishing());
        shadowOf(cart).receiveResult(login.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        Await.network();

        // After sign-in the cart swaps login for pay and shows submit for dine in.
        assertFalse(cart.findViewById(R.id.btn_login).isShown());
        assertTrue(cart.findViewById(R.id.btn_pay).isShown());
        assertTrue(cart.findViewById(R.id.btn_submit).isShown());
    }

    @Test
    public void backFromTheCartOfABookedTreatmentCancelsIt() throws Exception {
        // The server is kept so that the booking's status can be read at the end.
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550305", "anil2024");
        // A treatment moved to the day after tomorrow: Next books it and opens the spa's menu.
        BookSlotActivity booking = BookSlotActivityTest.changeFromDetails(context, "10-Feb 10:00 AM");
        // Row 2 of the day list is the day after tomorrow, followed by its 10:00 AM slot.
        ListRows.row((RecyclerView) booking.findViewById(R.id.lv_day_list), 2).performClick();
        Await.network();
        BookSlotActivityTest.slot((RecyclerView) booking.findViewById(R.id.lv_time_list), "10:00 AM").performClick();
        Await.network();
        booking.findViewById(R.id.btn_next).performClick();
        Await.network();
        // Next starts the spa's menu; a 30-minute steam bath is added from it and its cart opened.
        ItemListActivity menu = ItemListActivityTest.open(shadowOf(booking).getNextStartedActivity());
        Views.row(menu, "Steam bath, 30 min", R.id.ln_main).findViewById(R.id.btn_add).performClick();
        settle();
        Views.tap(Views.shown(menu, "View Cart"));
        CartActivity cart = CartScreen.open(CartActivity.class, shadowOf(menu).getNextStartedActivity());
        // The treatment line has a fixed quantity of 1 and no add button; 18% GST on 600 is 108,
        // split 54 and 54, so 708 to pay.
        View line = Views.row(cart, "Steam bath, 30 min", R.id.ln_main);
        assertEquals("1", text(line, R.id.tv_quantity));
        assertEquals("INR 600.00", text(line, R.id.tv_price));
        assertFalse(line.findViewById(R.id.btn_add).isShown());
        assertEquals("INR 600.00", text(cart, R.id.tv_item_total));
        assertEquals("GST 18% (CGST:54.00, SGST:54.00)", text(cart, R.id.tv_tax_title));
        assertEquals("INR 708.00", text(cart, R.id.tv_pay_total));
        assertEquals("At the spa", text(cart, R.id.tv_alt_delivery_title));
        assertFalse(cart.findViewById(R.id.btn_submit).isShown());

        // Back asks whether to cancel the appointment; the negative button keeps the cart open.
        cart.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to cancel this appointment?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(cart.isFinishing());

        // Confirming cancels it: a toast appears, home is started, the cart is emptied and the
        // booking's status becomes cancelled.
        cart.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.network();
        assertEquals("Your appointment has been cancelled", ShadowToast.getTextOfLatestToast());
        // Polls until home has been started, since that follows the cancel request.
        Await.until("the home screen", () -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CommonClass.getCartMap(context).isEmpty());
        assertEquals(NearKartConstant.TABLE_STATUS_CANCELLED, BookSlotActivityTest.booking(server, "7101").get("tableStatus").getAsInt());
    }

    /**
     * Builds the address a picker would return: a fixed city, state and phone that match the
     * signed-in customer, with coordinates as decimal strings.
     */
    private static AddressDtoNew address(String id, String line1, String line2, String pinCode, String latitude, String longitude) {
        AddressDtoNew address = new AddressDtoNew();
        address.setAddressId(id);
        address.setAddressLine1(line1);
        address.setAddressLine2(line2);
        address.setCity("Bengaluru");
        address.setState("Karnataka");
        address.setPinCode(pinCode);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setPhoneIsd("+1");
        address.setPhoneNo("2025550304");
        return address;
    }
}
