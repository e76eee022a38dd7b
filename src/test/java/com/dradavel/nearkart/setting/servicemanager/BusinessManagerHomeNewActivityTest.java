/*
 * Checks the newer branch home, opened through ManagerScreens for the manager's first or second
 * branch. It reads the groups of tiles as shown and compares them with the expected titles and
 * tile names. Each tile is tapped, and the test checks that the screen it starts gets the extras
 * tying it to the tile's service: branch code, serviceMasterId and page title. The settings menu
 * item and the folding of a group are checked as well. The second test follows the second branch's
 * menu tile into the item list, where the staff's own product action must be visible.
 */
package com.dradavel.nearkart.setting.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.testing.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A managed branch's home, its service tiles grouped as the server gives them, each opening
 * its screen for the tile's service, and the configuration from the menu; a menu tile opens
 * the branch's menu for the staff to take an order.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessManagerHomeNewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tilesOpenTheScreensOfTheirServices() throws Exception {
        // Row 0 of the managed branches is Indiranagar, branch code 1001, which every intent below
        // carries.
        BusinessManagerHomeNewActivity home = ManagerScreens.kiransBranch(context, 0);

        assertEquals("Indiranagar", home.getSupportActionBar().getTitle().toString());
        // Map equality ignores insertion order, so this compares the group titles and each group's
        // tile list, but not the order of the groups. Tiles within a group are compared in order,
        // because lists compare element by element.
        Map<String, List<String>> tiles = new LinkedHashMap<>();
        tiles.put("Take an order", List.of("Order food"));
        tiles.put("Orders", List.of("Order food"));
        tiles.put("Bookings", List.of("Book a table"));
        tiles.put("Kitchen", List.of("Order food"));
        tiles.put("Payments", List.of("Request payment"));
        assertEquals(tiles, ManagerScreens.tiles(home));

        Intent orders = ManagerScreens.tap(home, "Orders", "Order food");
        assertEquals(ServiceOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("1001", orders.getStringExtra("branchCode"));
        // serviceMasterId ties the started screen to the tapped tile's service: Order food is 11
        // under both Orders and Kitchen, and Book a table is 12.
        assertEquals(11, orders.getIntExtra("serviceMasterId", 0));
        assertEquals("Order food", orders.getStringExtra("pageTitle"));
        Intent bookings = ManagerScreens.tap(home, "Bookings", "Book a table");
        assertEquals(ServiceBookingActivity.class.getName(), bookings.getComponent().getClassName());
        assertEquals(12, bookings.getIntExtra("serviceMasterId", 0));
        Intent kitchen = ManagerScreens.tap(home, "Kitchen", "Order food");
        assertEquals(ServiceDeliveryActivity.class.getName(), kitchen.getComponent().getClassName());
        assertEquals(11, kitchen.getIntExtra("serviceMasterId", 0));
        Intent payment = ManagerScreens.tap(home, "Payments", "Request payment");
        assertEquals(RequestPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(1, payment.getIntExtra("isInternal", 0));
        assertEquals("1001", payment.getStringExtra("branchCode"));

        // clickMenuItem sends the options item to the activity's selection handler without a menu
        // being drawn, and the started intent is then read from the shadow.
        shadowOf(home).clickMenuItem(R.id.action_setting);
        Intent setting = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceManagerSetting.class.getName(), setting.getComponent().getClassName());
        assertEquals("1001", setting.getStringExtra("branchCode"));

        // A group folds away and opens again.
        View group = home.findViewById(R.id.ln_group);
        group.performClick();
        assertEquals(View.GONE, home.findViewById(R.id.gv_list).getVisibility());
        group.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.gv_list).getVisibility());
    }

    @Test
    public void menuTileOpensTheMenuForTheStaff() throws Exception {
        // Row 1 is the second managed branch, code 1002, whose Take an order group has two tiles.
        BusinessManagerHomeNewActivity home = ManagerScreens.kiransBranch(context, 1);
        assertEquals(List.of("Order online", "Reserve and pre-order"), ManagerScreens.tiles(home).get("Take an order"));

        Intent intent = ManagerScreens.tap(home, "Take an order", "Order online");
        assertEquals(ItemListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("branchCode"));
        assertTrue(intent.getBooleanExtra("internalFlag", false));
        // The service id comes from the tapped tile (21 for Order online), not from the branch.
        assertEquals(21, intent.getIntExtra("serviceMasterId", 0));
        List<String> deliveryTypes = new ArrayList<>();
        // The deliveryType extra is a serialized ArrayList of DeliveryTypeDto. Taking the names
        // out lets the comparison check both which types are passed and their order.
        for (Object type : (ArrayList<?>) intent.getSerializableExtra("deliveryType")) {
            deliveryTypes.add(((DeliveryTypeDto) type).getDeliveryTypeName());
        }
        assertEquals(Arrays.asList("Takeaway", "Home delivery"), deliveryTypes);

        // open asserts the intent's target, builds the activity and waits for its network replies,
        // so the title and products have loaded.
        ItemListActivity menu = ManagerScreens.open(ItemListActivity.class, intent);
        assertEquals("Udupi Grand", menu.getSupportActionBar().getTitle().toString());
        assertTrue(Screen.texts(menu).contains("Ghee Roast Dosa"));
        // The staff's own action on a product (stock) is offered.
        TextView action = menu.findViewById(R.id.tv_action);
        // isShown is true only when the view and every ancestor are visible and attached, so a
        // hidden parent would also fail this.
        assertTrue(action.isShown());
    }
}
