package com.dradavel.nearkart.item;

import static com.dradavel.nearkart.item.Views.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.CategoryListActivity;
import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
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
 * A3-J18: the card of a company with several delivery types asks for one before its menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DeliveryTypeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chosenDeliveryTypeOpensItsMenu() {
        TestServer.start();
        // At FreshMart, Indiranagar: its card comes first among the groceries.
        new PreferenceHelper(context).saveValueToSharedPrefs("latitude", "12.9");
        new PreferenceHelper(context).saveValueToSharedPrefs("longitude", "77.55");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        home.findViewById(R.id.iv_more).performClick();
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Await.network();
        GridView grid = categories.findViewById(R.id.gd_category);
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
        SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        Await.network();
        RecyclerView cards = results.findViewById(R.id.lv_list);
        assertEquals("Indiranagar", SearchResults.text(ListRows.row(cards, 0), R.id.tv_branch_title));
        ListRows.row(cards, 0).findViewById(R.id.ln_main).performClick();
        Intent page = shadowOf(results).getNextStartedActivity();
        assertEquals(DeliveryTypeActivity.class.getName(), page.getComponent().getClassName());

        DeliveryTypeActivity deliveryTypes = CartScreen.open(DeliveryTypeActivity.class, page);
        assertEquals("Select Delivery Type", deliveryTypes.getSupportActionBar().getTitle().toString());
        shown(deliveryTypes, "Store pickup");
        Views.tap(shown(deliveryTypes, "Home delivery"));
        Intent menuIntent = shadowOf(deliveryTypes).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), menuIntent.getComponent().getClassName());
        assertEquals("4001", menuIntent.getStringExtra("branchCode"));
        assertEquals(3, ((DeliveryTypeDto) menuIntent.getSerializableExtra("deliveryTypeDto")).getDeliveryTypeCode());

        ItemListActivity menu = CartScreen.open(ItemListActivity.class, menuIntent);
        assertEquals("FreshMart", menu.getSupportActionBar().getTitle().toString());
        shown(menu, "Basmati Rice 5 kg");
    }
}
