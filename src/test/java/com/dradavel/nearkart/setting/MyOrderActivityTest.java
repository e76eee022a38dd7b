/*
 * Robolectric tests of the order history screen reached from settings. setUp signs in on the test
 * server, taps the orders row in settings, and builds MyOrderActivity from the intent settings
 * started. The helpers lay out the list so its rows exist, read text from a row, and click a view
 * in a row to capture the screen it opens. The first test checks row contents, search and the
 * screens each row action opens. The second checks how the menu and reorder actions fill the cart,
 * including the confirmation shown when the order's branch differs from the cart's.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.WebViewerActivity;
import com.dradavel.nearkart.companylanding.PostReviewActivity;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.setting.charity.CharitySearchActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The order history from the settings screen: search, open, receipt, rating,
 * beneficiaries, the menu and repeating an order.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    /**
     * The application context is shared by sign-in and by the cart and preference reads the tests
     * use to inspect stored state.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MyOrderActivity orders;

    @Before
    public void setUp() throws Exception {
        // Signing in before settings is built makes settings show the signed-in rows, including
        // the orders row clicked below.
        TestServer.signIn(context, "+91", "9845067890", "ravi2024");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ln_order).performClick();
        // The activity is built from the intent settings started, so it receives the same extras a
        // real tap would pass.
        orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // Waits for the order list request so the tests find the rows already bound.
        Await.network();
    }

    private RecyclerView list() {
        RecyclerView list = orders.findViewById(R.id.lv_list);
        // RecyclerView binds view holders only during a layout pass, so the list is measured and
        // laid out at a fixed 1080 by 4000 size first; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private View row(int position) {
        // A position that is not laid out has no holder, so this throws a NullPointerException
        // rather than returning null.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent tap(int position, int id) {
        row(position).findViewById(id).performClick();
        // Waits for any request the click starts before reading the next started activity, which
        // is null when the click opens nothing.
        Await.network();
        return shadowOf(orders).getNextStartedActivity();
    }

    @Test
    public void ordersAreListedSearchedAndOpened() {
        // Row 0 is open order 8802, which has no receipt; row 1 is closed order 8801, which shows
        // the receipt and rating actions.
        View open = row(0);
        assertTrue(text(open, R.id.tv_order).startsWith("8802 "));
        assertEquals("Open", text(open, R.id.tv_status));
        assertEquals(View.GONE, open.findViewById(R.id.ln_receipt).getVisibility());
        View closed = row(1);
        assertEquals("Udupi Grand", text(closed, R.id.tv_company_title));
        assertEquals("Masala Dosa x 2, Filter Coffee x 2", text(closed, R.id.tv_item_details));
        assertEquals("INR 240.00", text(closed, R.id.tv_amount));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.ln_receipt).getVisibility());
        assertEquals(View.VISIBLE, closed.findViewById(R.id.ln_rate_order).getVisibility());

        SearchView search = orders.findViewById(R.id.sv_search);
        // With submit false the list filters as the text changes; "coffee" leaves one row, order
        // 8801, whose items include Filter Coffee.
        search.setQuery("coffee", false);
        Await.until("the search result", () -> list().getAdapter().getItemCount() == 1);
        assertTrue(text(row(0), R.id.tv_order).startsWith("8801 "));
        // Clearing the query restores both rows at once, so the count is checked without waiting.
        search.setQuery("", false);
        assertEquals(2, list().getAdapter().getItemCount());

        // Each action on row 1 opens a different screen and passes order 8801's data, such as its
        // invoice URL, order number, beneficiary count and the whole order object.
        Intent receipt = tap(1, R.id.ln_receipt);
        assertEquals(WebViewerActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("https://storage.googleapis.com/nearkart/invoices/8801.pdf", receipt.getStringExtra("url"));
        Intent rate = tap(1, R.id.ln_rate_order);
        assertEquals(PostReviewActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("8801", rate.getStringExtra("orderNo"));
        Intent beneficiaries = tap(1, R.id.tv_beneficiary_detail);
        assertEquals(CharitySearchActivity.class.getName(), beneficiaries.getComponent().getClassName());
        assertEquals(2, beneficiaries.getIntExtra("beneficiaryCount", 0));
        Intent details = tap(1, R.id.ln_main);
        assertEquals(CartActivity.class.getName(), details.getComponent().getClassName());
        TransferOrderDto order = (TransferOrderDto) details.getSerializableExtra("orderObject");
        assertEquals("8801", order.getOrderId());
        assertEquals("1001", order.getBranchCode());
        assertEquals(11, details.getIntExtra("serviceMasterId", 0));
    }

    @Test
    public void menuAndRepeatOpenTheBranchMenu() {
        // The menu action opens the item list for branch 1001 with three delivery types and leaves
        // the cart empty.
        Intent menu = tap(1, R.id.ln_menu);
        assertEquals(ItemListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1001", menu.getStringExtra("branchCode"));
        assertEquals(3, ((ArrayList<DeliveryTypeDto>) menu.getSerializableExtra("deliveryType")).size());
        assertEquals(0, CommonClass.getCartMap(context).size());

        // Reordering the same branch's order fills the cart with its two items, Masala Dosa and
        // Filter Coffee, so the cart map has 2 entries.
        assertEquals(ItemListActivity.class.getName(), tap(1, R.id.ln_re_order).getComponent().getClassName());
        assertEquals(2, CommonClass.getCartMap(context).size());

        // Another branch's order asks before the cart is replaced.
        row(0).findViewById(R.id.ln_re_order).performClick();
        Await.network();
        // The cart now holds branch 1001 items and order 8802 is from branch 1002, so the click
        // shows a dialog instead of opening the menu.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the asserts read the started intent,
        // the cart and the stored branch.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1002", shadowOf(orders).getNextStartedActivity().getStringExtra("branchCode"));
        // The old order's two entries are replaced by the new order's single entry, and the saved
        // branch code moves to 1002.
        assertEquals(1, CommonClass.getCartMap(context).size());
        assertEquals("1002", new PreferenceHelper(context).getValueFromSharedPrefs("branchCode"));
    }
}
