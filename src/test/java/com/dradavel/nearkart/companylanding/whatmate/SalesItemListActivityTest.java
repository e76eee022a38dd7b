/*
 * Picks catalogue items for an enquiry to group 3102 and checks the picks, the totals and the
 * final lead. SalesActivity shows the item form, refuses an empty submit with a toast, and starts
 * SalesItemListActivity for a result. The test builds the list from that intent and selects items
 * and quantities row by row. It then closes the list and passes the list's result back through
 * receiveResult. The enquiry screen must show the count and subtotal, and the salesLeads record
 * must carry the amount and the item lines in order.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Items and quantities picked for an enquiry to a business that sells from a catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesItemListActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper so pending list layout runs, then maps an adapter position to a child
     * view by subtracting the first visible position; for example, position 1 with position 0
     * first visible gives child 1. A row that is not laid out gives null.
     */
    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Reads the current text of a TextView found by id on the given screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedItemsAndQuantitiesComeBackToTheEnquiry() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(application, "+1", "2025550178", "moss2024");
        Activity sales = Robolectric.buildActivity(SalesActivity.class,
                WhatmateScreens.startIntent(SalesActivity.class, "3102", "2000")).setup().get();
        Await.network();
        assertEquals(View.GONE, sales.findViewById(R.id.ln_sales1).getVisibility());
        assertEquals(View.VISIBLE, sales.findViewById(R.id.ln_sales2).getVisibility());
        sales.findViewById(R.id.btn_submit).performClick();
        // Read straight after the click with no network wait, so the refusal comes from the click
        // itself.
        assertEquals("Please add at least one item.", ShadowToast.getTextOfLatestToast());

        sales.findViewById(R.id.btn_select_product).performClick();
        // Started for a result; the same intent is handed back to receiveResult later so the
        // result matches the request.
        Intent pick = shadowOf(sales).getNextStartedActivityForResult().intent;
        Activity items = Robolectric.buildActivity(SalesItemListActivity.class, pick).setup().get();
        Await.network();
        ListView list = items.findViewById(R.id.lv_item);
        // The discontinued item (none left) is not offered.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Arrays.asList("A4 paper ream", "500 sheets, 80 gsm", "$ 4.50", "Delivered within two days", "Select"),
                WhatmateScreens.texts(row(list, 0)));

        // Select adds one of the first item and two increases bring it to 3; at the shown $ 4.50
        // each that is the $ 13.50 total, with one item selected.
        row(list, 0).findViewById(R.id.tv_select).performClick();
        row(list, 0).findViewById(R.id.ln_increase).performClick();
        row(list, 0).findViewById(R.id.ln_increase).performClick();
        assertEquals("1 Selected", text(items, R.id.tv_selected));
        assertEquals("$ 13.50", text(items, R.id.tv_total));
        // A one-only item toggles: a second tap takes it out again.
        row(list, 1).findViewById(R.id.tv_select).performClick();
        // Adding the second item takes the total to $ 37.50, so that item adds $ 24.00 (37.50
        // minus 13.50).
        assertEquals("Selected", ((TextView) row(list, 1).findViewById(R.id.tv_select)).getText().toString());
        assertEquals("$ 37.50", text(items, R.id.tv_total));
        // The second tap removes the item, so the count drops back to 1; the third tap adds it
        // again, giving 2.
        row(list, 1).findViewById(R.id.tv_select).performClick();
        assertEquals("1 Selected", text(items, R.id.tv_selected));
        row(list, 1).findViewById(R.id.tv_select).performClick();
        assertEquals("2 Selected", text(items, R.id.tv_selected));

        // The view action finishes the list with its result, and the test forwards that result to
        // the enquiry screen by hand.
        shadowOf(items).clickMenuItem(R.id.action_view);
        assertTrue(items.isFinishing());
        shadowOf(sales).receiveResult(pick, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
        assertEquals("2 Items Selected", text(sales, R.id.tv_select_title));
        assertEquals("$ 37.50", text(sales, R.id.tv_sub_total));
        assertTrue(sales.findViewById(R.id.lv_item_list).isShown());
        assertTrue(sales.findViewById(R.id.tv_sub_total).isShown());
        sales.findViewById(R.id.btn_submit).performClick();
        Await.network();

        JsonObject lead = WhatmateScreens.newest(server, "salesLeads");
        assertEquals("Your enquiry Ref. " + lead.get("parentId").getAsInt() + " has been sent", ShadowToast.getTextOfLatestToast());
        // The amount is sent as the string "37.50", the same sum shown as the subtotal.
        assertEquals("37.50", lead.get("amount").getAsString());
        JsonArray lines = lead.getAsJsonArray("itemList");
        assertEquals("A4 paper ream", lines.get(0).getAsJsonObject().get("itemName").getAsString());
        // Quantity 3 matches the select plus the two increases on the first row.
        assertEquals("3", lines.get(0).getAsJsonObject().get("quantity").getAsString());
        assertEquals("Desk lamp", lines.get(1).getAsJsonObject().get("itemName").getAsString());
    }
}
