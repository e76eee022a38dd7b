/*
 * Walks a customer from the home screen through the category grid and search results to a company
 * card that leads to DeliveryTypeActivity. The customer picks store pickup, adds a grocery on the
 * menu and pays at the store. Each screen is built from the intent the previous one started, with
 * Await.network after each so the test server's replies arrive. The stored latitude and longitude
 * are saved before HomeActivity is built.
 */
package com.dradavel.nearkart.item;

import static com.dradavel.nearkart.item.Views.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.CategoryListActivity;
import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.payment.PaymentModeActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.search.SearchListActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.SearchResults;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The card of a company with several delivery types asks for one before its menu,
 * whose grocery is then ordered and paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DeliveryTypeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chosenDeliveryTypeOpensItsMenuWhereAGroceryIsOrderedAndPaid() throws Exception {
        TestServer.signIn(context, "+1", "2025550601", "ravi2024");
        // At FreshMart, Indiranagar: its card comes first among the groceries.
        new PreferenceHelper(context).saveValueToSharedPrefs("latitude", "12.9");
        new PreferenceHelper(context).saveValueToSharedPrefs("longitude", "77.55");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        home.findViewById(R.id.iv_more).performClick();
        // The iv_more tap starts the category list, which is built from that started intent.
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Await.network();
        GridView grid = categories.findViewById(R.id.gd_category);
        // Position 3 is passed both as the adapter index for the view and as the click position,
        // so the grid reports the tile its adapter built.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
        SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        Await.network();
        RecyclerView cards = results.findViewById(R.id.lv_list);
        // The first card is expected to be the Indiranagar branch; tapping it opens the delivery
        // type chooser rather than a menu.
        assertEquals("Indiranagar", SearchResults.text(ListRows.row(cards, 0), R.id.tv_branch_title));
        ListRows.row(cards, 0).findViewById(R.id.ln_main).performClick();
        Intent page = shadowOf(results).getNextStartedActivity();
        assertEquals(DeliveryTypeActivity.class.getName(), page.getComponent().getClassName());

        DeliveryTypeActivity deliveryTypes = CartScreen.open(DeliveryTypeActivity.class, page);
        assertEquals("Select Delivery Type", deliveryTypes.getSupportActionBar().getTitle().toString());
        shown(deliveryTypes, "Home delivery");
        // Choosing Store pickup starts the menu for branch 4001, with delivery type code 2 in the
        // deliveryTypeDto extra.
        Views.tap(shown(deliveryTypes, "Store pickup"));
        Intent menuIntent = shadowOf(deliveryTypes).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), menuIntent.getComponent().getClassName());
        assertEquals("4001", menuIntent.getStringExtra("branchCode"));
        assertEquals(2, ((DeliveryTypeDto) menuIntent.getSerializableExtra("deliveryTypeDto")).getDeliveryTypeCode());

        ItemListActivity menu = CartScreen.open(ItemListActivity.class, menuIntent);
        assertEquals("FreshMart", menu.getSupportActionBar().getTitle().toString());
        // After one bag is added, settle lets the footer show View Cart, and tapping it starts the
        // cart.
        Views.row(menu, "Basmati Rice 5 kg", R.id.ln_main).findViewById(R.id.btn_add).performClick();
        ItemListActivityTest.settle();
        Views.tap(shown(menu, "View Cart"));

        // The grocery is paid at the store: its line, the branch's tax, then a payment type.
        CartActivity cart = CartScreen.open(CartActivity.class, shadowOf(menu).getNextStartedActivity());
        View line = Views.row(cart, "Basmati Rice 5 kg", R.id.ln_main);
        assertEquals("1", CartScreen.text(line, R.id.et_count));
        assertEquals("INR 450.00", CartScreen.text(line, R.id.tv_price));
        // Five percent of 450 is 22.50, split 11.25 each between CGST and SGST; with the line's
        // price that makes 472.50 to pay.
        assertEquals("GST 5% (CGST:11.25, SGST:11.25)", CartScreen.text(cart, R.id.tv_tax_title));
        assertEquals("INR 22.50", CartScreen.text(cart, R.id.tv_tax_value));
        cart.findViewById(R.id.btn_pay).performClick();
        Await.network();
        PaymentModeActivity paymentMode = CartScreen.open(PaymentModeActivity.class, shadowOf(cart).getNextStartedActivity());
        shown(paymentMode, "NearKart wallet");
        // From the payment types offered, the test picks Pay at the store before proceeding.
        shown(paymentMode, "Pay at the store").performClick();
        paymentMode.findViewById(R.id.btn_proceed).performClick();
        Await.network();
        PaymentSuccessActivity confirmation = CartScreen.open(PaymentSuccessActivity.class, shadowOf(paymentMode).getNextStartedActivity());
        // Only the end of the message is checked, because the test does not fix how it begins.
        assertTrue(CartScreen.text(confirmation, R.id.tv_reservation_success).endsWith(" is checked out: Pay at the store, INR 472.50"));
    }
}
