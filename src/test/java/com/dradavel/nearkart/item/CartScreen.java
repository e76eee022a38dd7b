/*
 * Builds the cart a customer carries from the menu to CartActivity, and opens and reads screens
 * for the tests. line and withChoice make ItemDto lines. fromMenu stores them through CommonClass
 * and PreferenceHelper and builds the launch intent from what was stored. open starts an activity
 * and waits for its network replies, and text reads a view's trimmed text. fromMenu writes shared
 * app storage, so it has to run before the cart it describes is opened.
 */
package com.dradavel.nearkart.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.robolectric.Robolectric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cart as the menu hands it over: its lines in the form ItemListActivity saves them, and the
 * intent its cart footer starts CartActivity with.
 */
final class CartScreen {

    private CartScreen() {
    }

    /**
     * A menu product added from the list (key "code_"), as the menu's reply describes it.
     */
    static ItemDto line(String productCode, String name, String price, String quantity, String calories) {
        // Quantity limits of 1 to 10, multiplier 1, currency INR and an enabled price (1) are the
        // same for every line; only code, name, price, quantity and calories vary. The key is the
        // code plus an underscore, e.g. P1001 gives P1001_, and fromMenu stores the line under
        // that key.
        ItemDto item = new ItemDto();
        item.setProductCode(productCode);
        item.setProductKey(productCode + "_");
        item.setDisplayName(name);
        item.setPrice(price);
        item.setCurrencySymbol("INR");
        item.setEnablePrice(1);
        item.setQuantity(quantity);
        item.setMinQty("1");
        item.setMaxQty("10");
        item.setMultiplier("1");
        item.setUomName("");
        item.setCalories(calories);
        item.setSelectedFlag(true);
        // A fresh mutable list, so withChoice can append options to it.
        item.setSubItemSelectList(new ArrayList<SubItemSelectDto>());
        return item;
    }

    /**
     * Appends one option to the line's own list and returns the same line, so it can wrap a call
     * to line(...); the option's calories are always 0.
     */
    static ItemDto withChoice(ItemDto item, String groupCode, String subCode, String name, String price) {
        SubItemSelectDto choice = new SubItemSelectDto();
        choice.setSubItemGroupCode(groupCode);
        choice.setSubItemCode(subCode);
        choice.setSubProductName(name);
        choice.setPrice(price);
        choice.setCalories("0");
        item.getSubItemSelectList().add(choice);
        return item;
    }

    /**
     * An enabled delivery type (flag 1) with the given code, e.g. 1 for Dine in as the coupon test
     * uses it.
     */
    static DeliveryTypeDto deliveryType(int code, String name) {
        DeliveryTypeDto type = new DeliveryTypeDto();
        type.setDeliveryTypeCode(code);
        type.setDeliveryTypeName(name);
        type.setIsEnable(1);
        return type;
    }

    /**
     * Saves the customer's cart for the branch and returns the intent of the menu's cart footer.
     */
    static Intent fromMenu(Context context, String branchCode, DeliveryTypeDto deliveryType, ItemDto... lines) {
        // LinkedHashMap keeps the lines in the order given; two lines with the same product key
        // leave only the later one.
        Map<String, ItemDto> cart = new LinkedHashMap<>();
        for (ItemDto line : lines) {
            cart.put(line.getProductKey(), line);
        }
        CommonClass.saveCartMap(context, cart);
        new PreferenceHelper(context).saveValueToSharedPrefs("branchCode", branchCode);
        // The cartMap extra is read back from CommonClass after saving, so the screen receives
        // what was stored rather than the map built above; the table and service ids are 0.
        return new Intent(context, CartActivity.class)
                .putExtra("branchCode", branchCode)
                .putExtra("cartMap", (Serializable) CommonClass.getCartMap(context))
                .putExtra("tableScheduleId", 0)
                .putExtra("serviceMasterId", 0)
                .putExtra("deliveryTypeDto", deliveryType);
    }

    /**
     * setup() drives the activity through its creation lifecycle; Await.network then lets its
     * first requests to the test server answer before the caller reads any views.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Await.network();
        return activity;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws if the id is absent or is not a TextView; surrounding spaces are dropped so
        // assertions compare bare text.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }
}
