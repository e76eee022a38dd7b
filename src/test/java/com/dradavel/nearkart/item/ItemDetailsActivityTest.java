/*
 * Drives the product details screen under Robolectric against the server that TestServer.start()
 * brings up. One test reaches the screen the way the menu does: it taps a product's select button
 * and builds the details activity from the captured start-for-result intent. It then customises
 * the product and hands the result back to the menu by hand. The other two tests build the screen
 * directly from fromMenu, once for a product the menu no longer has and once for a rejected
 * sign-in token. After every step that reaches the server, Await.network() runs before the screen,
 * the saved cart or the preferences are checked.
 */
package com.dradavel.nearkart.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product's details opened from the menu, customised and handed back as a new cart entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ItemDetailsActivityTest {

    /**
     * One application context builds the intents and also reads the cart and preferences the
     * screens save, so the assertions see the same storage the activities write to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The intent the menu (ItemListActivity.launchItemDetailsActivity) starts the details with. */
    static Intent fromMenu(Context context, String productCode, String itemName, Map<String, ItemDto> cartMap) {
        // Branch 1001, service 11 and delivery type 1 match the menu that
        // ItemListActivityTest.fromSearch opens. The cart map is copied into a HashMap so that it
        // can travel as a serializable extra.
        return new Intent(context, ItemDetailsActivity.class).putExtra("productCode", productCode).putExtra("branchCode", "1001")
                .putExtra("serviceMasterId", 11).putExtra("deliveryTypeCode", 1).putExtra("itemName", itemName)
                .putExtra("isInternal", false).putExtra("cartMap", new HashMap<>(cartMap));
    }

    @Test
    public void customisedProductGoesToTheCart() {
        TestServer.start();
        ItemListActivity menu = ItemListActivityTest.open(ItemListActivityTest.fromSearch(context));
        Views.row(menu, "Masala Dosa", R.id.ln_main).findViewById(R.id.btn_select2).performClick();
        // The select button starts the details screen for a result. Building the activity from
        // request.intent replays exactly the extras the menu sent.
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, request.intent).setup().get();
        Await.network();
        Views.shown(details, "Rice crepe with potato masala");
        Views.shown(details, "INR 90.00");
        Views.shown(details, "480 cal");
        // The product's options are not on screen until Add is tapped.
        assertFalse("options show once the product is added", Views.shows(details, "Tomato chutney"));

        Views.shown(details, "Add").performClick();
        Await.network();
        // Coconut chutney comes checked. After Tomato chutney is tapped and the wait, it is
        // asserted unchecked.
        assertTrue(((CompoundButton) Views.shown(details, "Coconut chutney")).isChecked());
        Views.shown(details, "Tomato chutney").performClick();
        Views.shown(details, "Cheese").performClick();
        // The increase control takes the count from 1 to 2, which is checked before the field is
        // overwritten with 3.
        details.findViewById(R.id.ln_increase).performClick();
        ((EditText) details.findViewById(R.id.et_special_instructions)).setText("No onion");
        Await.network();
        assertFalse(((CompoundButton) Views.shown(details, "Coconut chutney")).isChecked());
        assertEquals("2", ((EditText) details.findViewById(R.id.et_count)).getText().toString());
        // A quantity typed in the field is the one ordered.
        ((EditText) details.findViewById(R.id.et_count)).setText("3");
        Views.shown(details, "Proceed").performClick();

        // Proceed finishes the screen with RESULT_OK. The menu only sees that result when it is
        // delivered through receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        Await.network();
        // INR 375.00 over three units is 125.00 each, more than the listed 90.00, so the cart
        // total is not simply the quantity times the listed price.
        Views.shown(menu, "3 Selected");
        Views.shown(menu, "1 Items");
        Views.shown(menu, "INR 375.00");
        Map<String, ItemDto> saved = CommonClass.getCartMap(context);
        assertEquals(1, saved.size());
        String key = saved.keySet().iterator().next();
        // Cart keys begin with the product code and an underscore. The rest of the key is not
        // checked.
        assertTrue(key, key.startsWith("P1002_"));
        ItemDto entry = saved.get(key);
        assertEquals("3", entry.getQuantity());
        assertEquals("No onion", entry.getSpecialInstruction());
        List<String> options = new ArrayList<>();
        for (SubItemSelectDto option : entry.getSubItemSelectList()) {
            options.add(option.getSubProductName());
        }
        assertEquals(List.of("Tomato chutney", "Cheese"), options);
        // Adding to the cart also stores the branch the cart belongs to.
        assertEquals("1001", new PreferenceHelper(context).getValueFromSharedPrefs("branchCode"));
    }

    @Test
    public void productNoLongerOnTheMenuIsSaid() {
        TestServer.start();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                fromMenu(context, "P1099", "Rava Idli", new HashMap<>())).setup().get();
        Await.network();

        // P1099 is not on the server's menu, so the screen reports this by toast and shows no
        // Proceed button.
        assertEquals("This product is no longer on the menu", ShadowToast.getTextOfLatestToast());
        assertFalse(Views.shows(details, "Proceed"));
    }

    @Test
    public void expiredSessionSignsOutAndCloses() {
        TestServer.start();
        // When the server rejects the token, the screen finishes and resets the stored token to an
        // empty string.
        new PreferenceHelper(context).saveValueToSharedPrefs("token", "expired-token");
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                fromMenu(context, "P1002", "Masala Dosa", new HashMap<>())).setup().get();
        Await.network();

        assertTrue(details.isFinishing());
        assertEquals("", new PreferenceHelper(context).getValueFromSharedPrefs("token"));
    }
}
