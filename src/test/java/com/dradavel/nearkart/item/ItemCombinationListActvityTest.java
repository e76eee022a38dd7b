/*
 * Tests the combination list for a product that has more than one configuration in the cart. Two
 * Masala Dosa lines with different options are added through ItemDetailsActivity. The menu tile
 * then opens ItemCombinationListActvity for a result, and one combination is changed through its
 * details, with each result passed back by hand. The combinations screen has to finish with
 * RESULT_OK and a cartMap holding both lines, the changed one now at quantity 2. The menu then
 * counts 3 selected.
 */
package com.dradavel.nearkart.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;


/**
 * The combinations of a product already in the cart, opened from its tile; one is changed through
 * its details and the menu shows the new total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class ItemCombinationListActvityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void changedCombinationIsHandedBack() {
        // Starts the test server before any screen asks it for data; no account is signed in.
        TestServer.start();
        // Two dosas with different options become two separate cart lines for the same product.
        addDosa("Tomato chutney");
        addDosa("Cheese");
        ItemListActivity menu = ItemListActivityTest.open(ItemListActivityTest.fromSearch(context));
        Views.row(menu, "Masala Dosa", R.id.ln_main).findViewById(R.id.btn_select2).performClick();
        ShadowActivity.IntentForResult fromMenu = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(ItemCombinationListActvity.class.getName(), fromMenu.intent.getComponent().getClassName());
        ItemCombinationListActvity combinations = Robolectric.buildActivity(ItemCombinationListActvity.class, fromMenu.intent).setup().get();
        Await.network();
        Views.shown(combinations, "Select Combination");
        Views.shown(combinations, "Tomato chutney");
        Views.shown(combinations, "Coconut chutney, Cheese");

        // The row is found by its joined option text, and its change button opens the details of
        // that line for a result.
        View cheeseRow = row(combinations.findViewById(R.id.lv_list), "Coconut chutney, Cheese");
        cheeseRow.findViewById(R.id.btn_change).performClick();
        ShadowActivity.IntentForResult request = shadowOf(combinations).getNextStartedActivityForResult();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class, request.intent).setup().get();
        Await.network();
        assertTrue(Views.shows(details, "Cheese"));
        // One increase takes the line from 1 to 2.
        details.findViewById(R.id.ln_increase).performClick();
        assertEquals("2", ((EditText) details.findViewById(R.id.et_count)).getText().toString());
        Views.shown(details, "Proceed").performClick();
        shadowOf(combinations).receiveResult(request.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        assertTrue(combinations.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(combinations).getResultCode());
        // Both lines are handed back, and the changed one is found by the productKey the details
        // were opened with.
        Map<?, ?> handedBack = (Map<?, ?>) shadowOf(combinations).getResultIntent().getSerializableExtra("cartMap");
        assertEquals(2, handedBack.size());
        String changedKey = request.intent.getStringExtra("productKey");
        assertEquals("2", ((ItemDto) handedBack.get(changedKey)).getQuantity());
        shadowOf(menu).receiveResult(fromMenu.intent, Activity.RESULT_OK, shadowOf(combinations).getResultIntent());
        Await.network();
        // After the result, the menu counts 1 for the tomato chutney dosa plus 2 for the cheese
        // one, which gives 3.
        Views.shown(menu, "3 Selected");
    }

    /** A Masala Dosa added through its details with one more option picked. */
    private void addDosa(String option) {
        // The details are opened with the currently saved cart, so each call starts from what the
        // earlier calls saved.
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                ItemDetailsActivityTest.fromMenu(context, "P1002", "Masala Dosa", CommonClass.getCartMap(context))).setup().get();
        Await.network();
        // The steps are Add, then the extra option, then Proceed, and each network wait lets the
        // screen load before the next tap.
        Views.shown(details, "Add").performClick();
        Await.network();
        Views.shown(details, option).performClick();
        Await.network();
        Views.shown(details, "Proceed").performClick();
    }

    /**
     * Searches only the children the list currently holds as views, so a row that is not laid out
     * is not found; throws an AssertionError when no child contains the text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + text);
    }
}
