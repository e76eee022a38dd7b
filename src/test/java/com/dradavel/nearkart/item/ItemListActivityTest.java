/*
 * Exercises the branch menu screen under Robolectric against TestServer. Each test opens
 * ItemListActivity with an intent shaped like one from one of its callers: search results, a
 * table's order, a booked slot or the staff home. The tests tap rows found by their visible text
 * through Views. They then check what is shown, the cart and branch saved through CommonClass and
 * PreferenceHelper, the intents the screen starts, and the records in the server store. open() and
 * settle() are the shared waits: open waits for the first replies after setup, and settle also
 * runs delayed main-looper tasks before waiting on the network. ItemDetailsActivityTest reuses
 * fromSearch and open to reach a product's details.
 */
package com.dradavel.nearkart.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.widget.SearchView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A branch's menu, as its starters open it: browsing, adding and removing products, the
 * staff's stock marks, a table appointment cancelled on back, and the smart panel the code keeps hidden.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ItemListActivityTest {

    /**
     * The same application context backs the activities' cart and preferences, so the tests read
     * what the screens wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    static DeliveryTypeDto type(int code, String name, int isDefault) {
        // The helper builds an enabled delivery type whose sequence number equals its code. The
        // type built with isDefault 1 is the one the cart intent later carries: code 1.
        DeliveryTypeDto dto = new DeliveryTypeDto();
        dto.setDeliveryTypeCode(code);
        dto.setDeliveryTypeName(name);
        dto.setDefaultType(isDefault);
        dto.setSeqNo(code);
        dto.setIsEnable(1);
        return dto;
    }

    /**
     * The intent SearchListActivity.launchCompanyItemListActivity opens a branch's food service with,
     * carrying the delivery types nk/getServiceBasedDeliveryTypes gave for it.
     */
    static Intent fromSearch(Context context, String branchCode, int serviceMasterId, DeliveryTypeDto... deliveryTypes) {
        // The varargs are copied into an ArrayList and stored as one serializable extra. Other
        // tests read it back with getSerializableExtra("deliveryType") to reuse the same types.
        return new Intent(context, ItemListActivity.class).putExtra("branchCode", branchCode)
                .putExtra("deliveryType", new ArrayList<>(Arrays.asList(deliveryTypes))).putExtra("serviceMasterId", serviceMasterId)
                .putExtra("isMenuReservationFlag", 0).putExtra("serviceType", 1).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    /** Udupi Grand, Indiranagar: its food service (11) and delivery types. */
    static Intent fromSearch(Context context) {
        // Branch 1001 with service 11 and three delivery types, of which Dine in (code 1) is the
        // default.
        return fromSearch(context, "1001", 11, type(1, "Dine in", 1), type(2, "Takeaway", 0), type(3, "Home delivery", 0));
    }

    static ItemListActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume. The network wait then lets
        // the menu load before any row is looked up.
        ItemListActivity menu = Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
        Await.network();
        return menu;
    }

    /** Lets the screen's short delays (taps handed on after 1 ms, option choices after 500 ms) pass. */
    static void settle() {
        // Idling the main looper for one second runs every task posted within that time, which
        // covers both delays. The network wait then catches requests those tasks sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.network();
    }

    @Test
    public void menuByGroupsDeliveryTypeSearchAndFilter() {
        TestServer.start();
        ItemListActivity menu = open(fromSearch(context));

        // The title and subtitle come from the branch data the server returned.
        assertEquals("Udupi Grand", menu.getSupportActionBar().getTitle().toString());
        assertEquals("Indiranagar", menu.getSupportActionBar().getSubtitle().toString());
        Views.shown(menu, "Breakfast is served until 11:30");
        for (String text : new String[]{"Dine in", "Takeaway", "Home delivery", "Breakfast", "Idli Vada", "INR 60.00", "320 cal",
                "Meals", "South Indian Thali", "Beverages", "Filter Coffee"}) {
            Views.shown(menu, text);
        }
        // The calorie tip is on screen after 2 seconds and gone 6 seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Views.shown(menu, "An adult needs about 2000 kcal a day");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(Views.shows(menu, "An adult needs about 2000 kcal a day"));

        // tap climbs to the nearest parent with a click listener, so it works even when the label
        // itself has none.
        Views.tap(Views.shown(menu, "Takeaway"));
        Await.network();
        // After switching to Takeaway the list is reloaded: the thali is gone and Bisi Bele Bath
        // appears.
        assertFalse("the thali is served at the table only", Views.shows(menu, "South Indian Thali"));
        Views.shown(menu, "Bisi Bele Bath");

        SearchView search = menu.findViewById(R.id.sv_search);
        search.setQuery("dosa", false);
        // The query is set without submitting. The list updates afterwards, so the test polls
        // until Idli Vada leaves the screen.
        Await.until("the search result", () -> !Views.shows(menu, "Idli Vada"));
        Views.shown(menu, "Masala Dosa");
        Views.shown(menu, "Set Dosa");
        search.setQuery("pizza", false);
        Await.until("no product listed for a search that matches none", () -> !Views.shows(menu, "Masala Dosa"));
        // Clearing the query brings the full menu back, which is checked without a wait.
        search.setQuery("", false);
        Views.shown(menu, "Idli Vada");

        menu.findViewById(R.id.iv_filter).performClick();
        Await.network();
        // The filter rows carry no id, so row() stops at the first ancestor whose id is
        // View.NO_ID.
        Views.row(menu, "Spicy", View.NO_ID).findViewById(R.id.s_switch).performClick();
        Views.shown(menu, "Apply").performClick();
        Await.network();
        Views.shown(menu, "Bisi Bele Bath");
        Views.shown(menu, "Masala Dosa");
        // With Spicy applied, Idli Vada and the whole Beverages group drop out.
        assertFalse(Views.shows(menu, "Idli Vada"));
        assertFalse(Views.shows(menu, "Beverages"));

        // A product of two chosen types is listed once.
        menu.findViewById(R.id.iv_filter).performClick();
        Await.network();
        Views.row(menu, "Chef's special", View.NO_ID).findViewById(R.id.s_switch).performClick();
        Views.shown(menu, "Apply").performClick();
        Await.network();
        // frequency counts every shown text, so a product listed under both chosen types would
        // count 2.
        assertEquals(1, Collections.frequency(Views.texts(menu), "Masala Dosa"));
        Views.shown(menu, "Bisi Bele Bath");
    }

    @Test
    public void addAndRemoveFromTheListThenHandOverToTheCart() {
        TestServer.start();
        ItemListActivity menu = open(fromSearch(context));

        // On a plain product the add button adds one unit at once: 1 item at INR 60.00.
        Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.btn_add).performClick();
        settle();
        Views.shown(menu, "1 Items");
        Views.shown(menu, "INR 60.00");
        // Increasing to 2 gives 2 × 60.00 = 120.00.
        Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.ln_increase).performClick();
        settle();
        assertEquals("2", ((TextView) Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.et_count)).getText().toString());
        Views.shown(menu, "INR 120.00");

        // On Set Dosa this button opens an option list with Vegetable sagu pre-checked. Choosing
        // Coconut chutney saves it under the key P1003_. The new total 190.00 minus 120.00 puts
        // Set Dosa at 70.00.
        Views.row(menu, "Set Dosa", R.id.ln_main).findViewById(R.id.btn_add5).performClick();
        settle();
        assertTrue(((CompoundButton) Views.shown(menu, "Vegetable sagu (INR 0.00)")).isChecked());
        Views.shown(menu, "Coconut chutney (INR 0.00)").performClick();
        settle();
        assertEquals("Coconut chutney", CommonClass.getCartMap(context).get("P1003_").getSubItemSelectList().get(0).getSubProductName());
        Views.shown(menu, "2 Items");
        Views.shown(menu, "INR 190.00");

        // Each decrease is followed by settle, and the row is looked up again before the next tap.
        // Two decreases take the idli from 2 to 0, which brings its add button back and leaves Set
        // Dosa alone at 70.00.
        View idli = Views.row(menu, "Idli Vada", R.id.ln_main);
        idli.findViewById(R.id.ln_decrease).performClick();
        settle();
        Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.ln_decrease).performClick();
        settle();
        assertTrue(Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.btn_add).isShown());
        Views.shown(menu, "1 Items");
        Views.shown(menu, "INR 70.00");
        assertEquals(Collections.singleton("P1003_"), CommonClass.getCartMap(context).keySet());

        // View Cart starts CartActivity with the branch, the cart map and the chosen delivery type
        // (Dine in, code 1).
        Views.tap(Views.shown(menu, "View Cart"));
        Intent cart = shadowOf(menu).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("1001", cart.getStringExtra("branchCode"));
        assertEquals(Collections.singleton("P1003_"), ((Map<?, ?>) cart.getSerializableExtra("cartMap")).keySet());
        assertEquals(1, ((DeliveryTypeDto) cart.getSerializableExtra("deliveryTypeDto")).getDeliveryTypeCode());

        // Another branch's product: the saved cart is replaced once the user agrees.
        ItemListActivity otherBranch = open(fromSearch(context, "1002", 21, type(2, "Takeaway", 1)));
        Views.row(otherBranch, "Rava Idli", R.id.ln_main).findViewById(R.id.btn_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Collections.singleton("P2001_"), CommonClass.getCartMap(context).keySet());
        assertEquals("1002", new PreferenceHelper(context).getValueFromSharedPrefs("branchCode"));
    }

    @Test
    public void decimalQuantitiesSurviveReopeningTheMenu() {
        TestServer.start();
        ItemListActivity menu = open(fromSearch(context));
        // Adding Buttermilk and increasing it gives INR 80.00. A fresh menu on the same branch
        // then reads the saved cart back.
        Views.row(menu, "Buttermilk", R.id.ln_main).findViewById(R.id.btn_add).performClick();
        settle();
        Views.row(menu, "Buttermilk", R.id.ln_main).findViewById(R.id.ln_increase).performClick();
        settle();
        Views.shown(menu, "INR 80.00");

        ItemListActivity again = open(fromSearch(context));
        // Finding Idli Vada first confirms the reopened menu has loaded before the Buttermilk row
        // is read.
        Views.shown(again, "Idli Vada");
        assertEquals("1", ((TextView) Views.row(again, "Buttermilk", R.id.ln_main).findViewById(R.id.et_count)).getText().toString());
        Views.shown(again, "1 Items");
    }

    @Test
    public void staffMarksProductsOutOfStockForToday() throws Exception {
        // The server handle is kept so that its store can be read at the end.
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        TransferOrderDto order = new TransferOrderDto();
        order.setBranchCode("1001");
        order.setOrderId("5101");
        // As ServiceBookingActivity.takeOrder opens the menu to add to a table's order.
        Intent intent = new Intent(context, ItemListActivity.class).putExtra("orderObject", order).putExtra("tableNo", "T4")
                .putExtra("serviceMasterId", 11).putExtra("deliveryTypeDto", type(1, "Dine in", 1)).putExtra("internalFlag", true);
        // Opened with orderObject, tableNo and internalFlag, the menu shows the order's 2 open
        // items at INR 280.00.
        ItemListActivity menu = open(intent);
        Views.shown(menu, "2 Open Items");
        Views.shown(menu, "INR 280.00");

        // For a product in stock, the action sheet offers out-of-stock but not mark-as-available.
        Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.tv_action).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertFalse(sheet.findViewById(R.id.tv_mark_as_available).isShown());
        sheet.findViewById(R.id.tv_out_of_stock).performClick();
        Await.network();
        View idli = Views.row(menu, "Idli Vada", R.id.ln_main);
        // A marked row shows the out-of-stock label and loses its add button.
        assertTrue(idli.findViewById(R.id.tv_out_of_stock).isShown());
        assertFalse(idli.findViewById(R.id.btn_add).isShown());

        // While searching, the row's own product is the one marked.
        ((SearchView) menu.findViewById(R.id.sv_search)).setQuery("coffee", false);
        Await.until("the search result", () -> !Views.shows(menu, "Idli Vada"));
        Views.row(menu, "Filter Coffee", R.id.ln_main).findViewById(R.id.tv_action).performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertFalse(sheet.findViewById(R.id.tv_mark_as_available).isShown());
        sheet.findViewById(R.id.tv_out_of_stock).performClick();
        Await.network();
        assertTrue(Views.row(menu, "Filter Coffee", R.id.ln_main).findViewById(R.id.tv_out_of_stock).isShown());
        List<String> marked = new ArrayList<>();
        // The store lists the marks in the order they were made: Idli Vada's P1001, then Filter
        // Coffee's P1006.
        for (JsonElement mark : server.store().list("outOfStockItems")) {
            marked.add(mark.getAsJsonObject().get("productCode").getAsString());
        }
        assertEquals(List.of("P1001", "P1006"), marked);

        // A customer's menu opened afterwards shows the same mark, which is read from the server.
        ItemListActivity customerView = open(fromSearch(context));
        assertTrue(Views.row(customerView, "Idli Vada", R.id.ln_main).findViewById(R.id.tv_out_of_stock).isShown());

        // Both back in stock.
        for (String product : new String[]{"Idli Vada", "Filter Coffee"}) {
            ((SearchView) menu.findViewById(R.id.sv_search)).setQuery(product, false);
            // Neither search matches Masala Dosa, so its absence shows that the filtered list has
            // arrived.
            Await.until("the search result", () -> !Views.shows(menu, "Masala Dosa"));
            Views.row(menu, product, R.id.ln_main).findViewById(R.id.tv_action).performClick();
            // For a marked product, the sheet offers mark-as-available instead.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_mark_as_available).performClick();
            Await.network();
            assertTrue(Views.row(menu, product, R.id.ln_main).findViewById(R.id.btn_add).isShown());
        }
        // Clearing both marks leaves the server's out-of-stock list empty.
        assertEquals(0, server.store().list("outOfStockItems").size());
    }

    @Test
    public void backCancelsTheTableAppointmentOnceConfirmed() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // As BookSlotActivity.launchItemListActivity opens the menu for a booked table.
        Intent intent = new Intent(context, ItemListActivity.class).putExtra("branchCode", "1001").putExtra("tableScheduleId", 7001)
                .putExtra("serviceMasterId", 11).putExtra("deliveryType", fromSearch(context).getSerializableExtra("deliveryType"))
                .putExtra("reservationFlag", true);
        // tableScheduleId 7001 and reservationFlag make a back press ask before leaving.
        ItemListActivity menu = open(intent);
        Views.row(menu, "Idli Vada", R.id.ln_main).findViewById(R.id.btn_add).performClick();
        settle();

        // Declining the dialog keeps the menu open.
        menu.onBackPressed();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to cancel this appointment?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming cancels the booking on the server. A toast is shown, Home is started with
        // CLEAR_TOP, and the menu finishes later from another thread, hence the polling.
        Await.network();
        assertEquals("Your appointment has been cancelled", ShadowToast.getTextOfLatestToast());
        Await.until("the way home", () -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent home = shadowOf(menu).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The menu's timer thread starts Home, then finishes the menu.
        Await.until("the menu closing", menu::isFinishing);
        // Cancelling also empties the cart that held the Idli Vada.
        assertTrue(CommonClass.getCartMap(context).isEmpty());
        JsonObject booking = null;
        // The loop keeps the last schedule with id 7001. That record must carry the cancelled
        // status constant.
        for (JsonElement schedule : server.store().list("tableSchedules")) {
            if (schedule.getAsJsonObject().get("tableScheduleId").getAsString().equals("7001")) {
                booking = schedule.getAsJsonObject();
            }
        }
        assertEquals(NearKartConstant.TABLE_STATUS_CANCELLED, booking.get("tableStatus").getAsInt());
    }

    @Test
    public void smartPanelStaysHiddenForCustomersAndStaff() {
        TestServer.start();
        ItemListActivity customer = open(fromSearch(context));
        // As BusinessManagerHomeNewActivity opens a service's menu for the staff.
        ItemListActivity staff = open(new Intent(context, ItemListActivity.class).putExtra("branchCode", "1001")
                .putExtra("internalFlag", true).putExtra("deliveryType", fromSearch(context).getSerializableExtra("deliveryType"))
                .putExtra("serviceMasterId", 11).putExtra("isMenuReservationFlag", 0));

        // The same checks run on the customer's menu and on the staff's menu. In both, the smart
        // panel and its title stay hidden once the menu has loaded.
        for (ItemListActivity menu : new ItemListActivity[]{customer, staff}) {
            Views.shown(menu, "Idli Vada");
            assertFalse(menu.findViewById(R.id.cv_smart_panel_title).isShown());
            assertFalse(menu.findViewById(R.id.cv_smart_panel).isShown());
        }
    }
}
