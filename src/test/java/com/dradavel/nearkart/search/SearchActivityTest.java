/*
 * Reaches the search screen from home's search bar and checks what it passes on. A query with
 * filters opens the results, the location icon opens the picker, and a search started from the
 * results with isParent returns its query as a result instead. setUp starts a server and saves a
 * search location before each test, since the order of results and their distances depend on it.
 * Each next screen is built from the intent the previous one started, and the results are only
 * checked after the network wait.
 */
package com.dradavel.nearkart.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.GeocoderPlaces;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.SearchResults;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The search screen: a query with its filters opens the results, the search location is
 * picked on the location picker, and from the results it returns a new query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderPlaces.class)
public class SearchActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so a test can read the search location back after the picker returns.
     */
    private PreferenceHelper preferenceHelper;

    @Before
    public void setUp() {
        TestServer.start();
        preferenceHelper = new PreferenceHelper(context);
        preferenceHelper.saveValueToSharedPrefs("latitude", "12.938");
        preferenceHelper.saveValueToSharedPrefs("longitude", "77.606");
    }

    /**
     * The search screen as home's search bar opens it.
     */
    private SearchActivity startSearch() {
        // Home loads its data first; the search bar is clicked only after that.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        Await.network();
        home.findViewById(R.id.ln_search).performClick();
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Builds the results from an intent and waits for the reply, so the list and subtitle are
     * filled before they are checked.
     */
    private static SearchListActivity openResults(Intent intent) {
        SearchListActivity results = Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
        Await.network();
        return results;
    }

    @Test
    public void productSearchWithFiltersListsDeliveringShopsByPriceHighToLow() {
        SearchActivity search = startSearch();
        // The expand icon shows the options panel that holds the product, price-order and delivery
        // controls.
        search.findViewById(R.id.iv_expand).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ln_search_options_content).getVisibility());
        // Asks for products, sorted high to low, from shops that deliver.
        search.findViewById(R.id.rb_products).performClick();
        search.findViewById(R.id.rb_high).performClick();
        search.findViewById(R.id.s_delivers).performClick();
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("basmati", true);

        // Submitting the query starts the results and finishes the search screen, so going back
        // does not return to it.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(search.isFinishing());
        SearchListActivity results = openResults(intent);
        assertEquals("basmati", results.getSupportActionBar().getTitle().toString());
        // Two results. The same query without the delivery filter lists three rows in
        // SearchListActivityTest.
        assertEquals("Showing 2 of 2", SearchResults.subtitle(results));
        RecyclerView list = results.findViewById(R.id.lv_list);
        View first = ListRows.row(list, 0);
        assertEquals("Basmati Rice 5 kg", SearchResults.text(first, R.id.tv_product_name));
        assertEquals("INR 480.00", SearchResults.text(first, R.id.tv_price));
        // INR 480.00 comes before INR 450.00, which is the high-to-low order.
        assertEquals("INR 450.00", SearchResults.text(ListRows.row(list, 1), R.id.tv_price));
    }

    @Test
    public void pickedLocationBecomesTheSearchLocation() {
        // Registered here because this is the only test in the class that uses the picker.
        GeocoderPlaces.add("Brigade Road, Bengaluru", "Bengaluru", "Karnataka", "India", "560001", 12.9716, 77.6070);
        SearchActivity search = startSearch();
        search.findViewById(R.id.iv_location).performClick();
        Intent pick = shadowOf(search).getNextStartedActivity();
        assertEquals(LocationFinderActivity.class.getName(), pick.getComponent().getClassName());
        // The picker starts at the saved latitude and without "fromOther", which is the search
        // screen's way of starting it.
        assertEquals("12.938", pick.getStringExtra("latitude"));
        assertFalse(pick.hasExtra("fromOther"));

        LocationFinderActivity picker = Robolectric.buildActivity(LocationFinderActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.et_search)).setText("brigade road");
        picker.findViewById(R.id.btn_search).performClick();
        picker.findViewById(R.id.btn_done).performClick();
        // The picker's own result intent is delivered to the search screen as if the picker had
        // returned.
        shadowOf(search).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The picked place's latitude is now the saved search location.
        assertEquals("12.9716", preferenceHelper.getValueFromSharedPrefs("latitude"));

        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("udupi", true);
        // The new query is measured from the picked place, not from the location saved in setUp.
        SearchListActivity results = openResults(shadowOf(search).getNextStartedActivity());
        // Udupi Grand, Indiranagar is 3.7 km from Brigade Road.
        View first = ListRows.row((RecyclerView) results.findViewById(R.id.lv_list), 0);
        assertEquals("Indiranagar", SearchResults.text(first, R.id.tv_branch_title));
        // The distance is measured from the picked place.
        assertEquals("3.7 km", SearchResults.text(first, R.id.tv_distance));
    }

    @Test
    public void searchFromTheResultsReturnsANewQuery() {
        SearchListActivity results = SearchResults.openCategory(context, SearchResults.category("1", "Restaurants"));
        // The results' search menu item starts the search screen with isParent set to true.
        shadowOf(results).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isParent", false));

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((SearchView) search.findViewById(R.id.sv_search)).setQuery("koramangala", true);
        // With isParent the search screen finishes with a result instead of opening a new results
        // screen.
        assertTrue(search.isFinishing());
        // The result goes back to the same results screen, which reloads over the network.
        shadowOf(results).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Await.network();

        // The new query searches within the category the list was opened for.
        assertEquals("koramangala", results.getSupportActionBar().getTitle().toString());
        // Only one branch in that category matches the new query.
        assertEquals("Showing 1 of 1", SearchResults.subtitle(results));
        View first = ListRows.row((RecyclerView) results.findViewById(R.id.lv_list), 0);
        assertEquals("Udupi Grand", SearchResults.text(first, R.id.tv_company_title));
        assertEquals("Koramangala", SearchResults.text(first, R.id.tv_branch_title));
    }
}
