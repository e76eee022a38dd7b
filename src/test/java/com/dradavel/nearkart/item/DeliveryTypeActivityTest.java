package com.dradavel.nearkart.item;

import static com.dradavel.nearkart.item.CartScreen.deliveryType;
import static com.dradavel.nearkart.item.ItemListActivityTest.settle;
import static com.dradavel.nearkart.item.Views.shown;
import static com.dradavel.nearkart.item.Views.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.search.adapter.CompanyListAdapter;
import com.dradavel.nearkart.search.dto.CompanyDto;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A3-J18: a company with several delivery types asks for one before its menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DeliveryTypeActivityTest {

    @Test
    public void chosenDeliveryTypeOpensItsMenu() {
        TestServer.start();
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyDto company = new CompanyDto();
        company.setBranchCode("1001");
        company.setBranchName("Indiranagar");
        company.setCompanyName("Udupi Grand");
        company.setOperationMode(1);
        ArrayList<DeliveryTypeDto> types = new ArrayList<>();
        types.add(deliveryType(1, "Dine in"));
        types.add(deliveryType(2, "Takeaway"));
        company.setDeliveryTypesList(types);
        ArrayList<CompanyDto> cards = new ArrayList<>();
        cards.add(company);
        new CompanyListAdapter(results, cards, null, 200).selectItem(0, 0);
        Intent page = shadowOf(results).getNextStartedActivity();
        assertEquals(DeliveryTypeActivity.class.getName(), page.getComponent().getClassName());

        DeliveryTypeActivity deliveryTypes = CartScreen.open(DeliveryTypeActivity.class, page);
        assertEquals("Select Delivery Type", deliveryTypes.getSupportActionBar().getTitle().toString());
        shown(deliveryTypes, "Dine in");
        Views.tap(shown(deliveryTypes, "Takeaway"));
        Intent menuIntent = shadowOf(deliveryTypes).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), menuIntent.getComponent().getClassName());
        assertEquals("1001", menuIntent.getStringExtra("branchCode"));
        assertEquals(2, ((DeliveryTypeDto) menuIntent.getSerializableExtra("deliveryTypeDto")).getDeliveryTypeCode());

        // The menu is the takeaway one: the thali is served at the table only.
        ItemListActivity menu = CartScreen.open(ItemListActivity.class, menuIntent);
        settle();
        shown(menu, "Bisi Bele Bath");
        assertFalse(shows(menu, "South Indian Thali"));
    }
}
