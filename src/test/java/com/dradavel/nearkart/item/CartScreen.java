package com.dradavel.nearkart.item;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.robolectric.Robolectric;

import java.io.Serializable;
import java.time.Duration;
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
        item.setSubItemSelectList(new ArrayList<SubItemSelectDto>());
        return item;
    }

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
        Map<String, ItemDto> cart = new LinkedHashMap<>();
        for (ItemDto line : lines) {
            cart.put(line.getProductKey(), line);
        }
        CommonClass.saveCartMap(context, cart);
        new PreferenceHelper(context).saveValueToSharedPrefs("branchCode", branchCode);
        return new Intent(context, CartActivity.class)
                .putExtra("branchCode", branchCode)
                .putExtra("cartMap", (Serializable) CommonClass.getCartMap(context))
                .putExtra("tableScheduleId", 0)
                .putExtra("serviceMasterId", 0)
                .putExtra("deliveryTypeDto", deliveryType);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Await.network();
        return activity;
    }

    /**
     * The intent a search result's food service opens the branch's menu with (dine in, takeaway,
     * delivery).
     */
    static Intent menu(Context context, String branchCode) {
        ArrayList<DeliveryTypeDto> types = new ArrayList<>();
        types.add(deliveryType(1, "Dine in"));
        types.add(deliveryType(2, "Takeaway"));
        types.add(deliveryType(3, "Delivery"));
        types.get(0).setDefaultType(1);
        return new Intent(context, ItemListActivity.class).putExtra("branchCode", branchCode).putExtra("deliveryType", types)
                .putExtra("serviceMasterId", 0).putExtra("isMenuReservationFlag", 0).putExtra("serviceType", 1);
    }

    /**
     * Lets the screen's short delays pass and its requests come back.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.network();
    }

    /**
     * The shown text view that reads exactly that (surrounding spaces aside).
     */
    static TextView shown(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("Nothing on screen reads \"" + text + "\"", view);
        return view;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row (nearest parent with that id) holding the shown text.
     */
    static View row(Activity activity, String text, int rowId) {
        View view = shown(activity, text);
        while (view.getId() != rowId) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Taps the view as a finger would: the nearest view (it or a parent) that handles clicks.
     */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }
}
