/*
 * Opens a product's details from the menu, adds the product, and from there opens the extra-item
 * picker for result. It then searches, pages and picks an extra, and checks that the extra reaches
 * the cart entry. The picker's result is passed back to the details screen by hand with
 * receiveResult. row finds a list row by a text it shows.
 */
package com.dradavel.nearkart.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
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

import java.util.HashMap;
import java.util.List;

/**
 * Extra items searched, paged and picked from a product's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AddExtraItemActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pickedExtrasJoinTheProductInTheCart() {
        TestServer.start();
        ItemDetailsActivity details = Robolectric.buildActivity(ItemDetailsActivity.class,
                ItemDetailsActivityTest.fromMenu(context, "P1002", "Masala Dosa", new HashMap<>())).setup().get();
        Await.network();
        // Add on the details screen is tapped first; the add-extra entry is tapped only after it.
        Views.shown(details, "Add").performClick();
        details.findViewById(R.id.ln_add_extra).performClick();
        // The picker is started for result; the request's intent is used both to build the picker
        // and to route its result back to details.
        ShadowActivity.IntentForResult request = shadowOf(details).getNextStartedActivityForResult();
        AddExtraItemActivity extras = Robolectric.buildActivity(AddExtraItemActivity.class, request.intent).setup().get();
        RecyclerView list = extras.findViewById(R.id.lv_list);
        // The list stays hidden until a query is submitted.
        assertFalse("nothing is listed before a search", list.isShown());

        SearchView search = extras.findViewById(R.id.sv_search);
        search.setQuery("extra", true);
        Await.network();
        // The first page of 27 matches holds 25 rows; scrolling to position 24, the last row
        // loaded, pulls in the remaining 2, and the subtitle reads 27 of 27.
        assertEquals("Showing 25 of 27", extras.getSupportActionBar().getSubtitle().toString());
        list.scrollToPosition(24);
        Await.network();
        assertEquals("Showing 27 of 27", extras.getSupportActionBar().getSubtitle().toString());

        search.setQuery("chutney", true);
        Await.network();
        assertEquals("Showing 3 of 3", extras.getSupportActionBar().getSubtitle().toString());
        // The row is looked up again after each tap, because the list may rebind its views and an
        // old reference could point at another item.
        View row = row(list, "Extra mint chutney");
        row.findViewById(R.id.btn_add).performClick();
        Await.network();
        row(list, "Extra mint chutney").findViewById(R.id.ln_increase).performClick();
        Await.network();
        assertEquals("2", ((TextView) row(list, "Extra mint chutney").findViewById(R.id.et_count)).getText().toString());
        Views.shown(extras, "Proceed").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(extras).getResultCode());
        // Forwards the picker's result code and intent to details under the same request; details
        // then lists the extra with its 2 portions.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(extras).getResultIntent());
        Views.shown(details, "Extra mint chutney");
        Views.shown(details, "2 portion");
        Views.shown(details, "Proceed").performClick();
        // The cart is expected to hold this one entry; its extra list carries the picked product
        // code and the quantity as a string.
        ItemDto entry = CommonClass.getCartMap(context).values().iterator().next();
        List<ExtraItemDto> picked = entry.getExtraItemList();
        assertEquals(1, picked.size());
        assertEquals("M104", picked.get(0).getProductCode());
        assertEquals("2", picked.get(0).getQuantity());
    }

    /**
     * Only the children currently laid out are searched, so a row scrolled out of view is not
     * found and the call fails with an AssertionError; the tall screen qualifier on the class
     * keeps more rows laid out.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.find(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + title);
    }
}
