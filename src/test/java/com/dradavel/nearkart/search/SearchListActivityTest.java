/*
 * Covers the results screen: category browsing with paging, what each kind of card tap starts, a
 * card's service tile, product search rows, the cart menu item, and the empty and expired-token
 * replies. setUp starts a fresh server and saves a search location, so distances and the
 * nearest-first order are fixed. Helpers build a product-search intent, register a maps app that
 * map links can resolve to, and read the cart item once the toolbar menu exists. Most taps are
 * checked through the intent Robolectric records rather than by running the next screen.
 */
package com.dradavel.nearkart.search;

import static com.dradavel.nearkart.testing.SearchResults.category;
import static com.dradavel.nearkart.testing.SearchResults.openCategory;
import static com.dradavel.nearkart.testing.ListRows.row;
import static com.dradavel.nearkart.testing.SearchResults.subtitle;
import static com.dradavel.nearkart.testing.SearchResults.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.CategoryListActivity;
import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.CompanyLandingActivity;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.reservation.BookSlotActivity;
import com.dradavel.nearkart.search.dto.CompanyDto;
import com.dradavel.nearkart.setting.signin.LoginActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The search results: category browsing with paging, the card taps, a card's
 * service tile, product rows, the cart, and the empty and expired-session
 * replies.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestServer.start();
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        preferenceHelper.saveValueToSharedPrefs("latitude", "12.938");
        preferenceHelper.saveValueToSharedPrefs("longitude", "77.606");
    }

    @Test
    public void categoryResultsPageInWhenTheLastCardIsReached() {
        // Goes from home to the full category grid and then to one category, as a user would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        Await.network();
        home.findViewById(R.id.iv_more).performClick();
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Await.network();
        GridView grid = categories.findViewById(R.id.gd_category);
        // Clicks the fourth tile, position 3, by handing performItemClick a view the adapter has
        // just created for that position.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class, shadowOf(categories).getNextStartedActivity()).setup().get();
        Await.network();
        assertEquals("Groceries", activity.getSupportActionBar().getTitle().toString());
        // The first page holds 20 of the category's 22 branches.
        assertEquals("Showing 20 of 22", subtitle(activity));
        RecyclerView list = activity.findViewById(R.id.lv_list);
        assertEquals("Basavanagudi", text(row(list, 0), R.id.tv_branch_title));

        // The last card of the page coming fully into view asks for the next page.
        list.scrollToPosition(19);
        // Idling the main looper lets the posted scroll and layout callbacks run, so the scroll
        // listener can ask for the next page before the network wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        Await.network();
        assertEquals("Showing 22 of 22", subtitle(activity));
        // The last two branches are added to the first twenty, which makes 22.
        assertEquals(22, list.getAdapter().getItemCount());
    }

    /**
     * Builds the results intent for a product query with the flag values these tests use. The
     * product-row and no-results tests both start from it.
     */
    static Intent productSearch(Context context, String query) {
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("query", query);
        intent.putExtra("searchFlag", 1);
        intent.putExtra("showFlag", 3);
        intent.putExtra("deliveryFlag", 0);
        intent.putExtra("resultFlag", 0);
        return intent;
    }

    /**
     * The Google Maps app, which the map links are restricted to.
     */
    static void installMapsApp(Context context) {
        // Registers an activity in the maps package with an ACTION_VIEW filter for http, so the
        // map intent can resolve to it.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(maps, filter);
    }

    @Test
    public void cardsOpenTheLandingPageTheMenuOrTheCompanyDetails() {
        SearchListActivity activity = openCategory(context, category("1", "Restaurants"));
        RecyclerView list = activity.findViewById(R.id.lv_list);
        // Position 0 is the branch nearest to the saved location.
        View koramangala = row(list, 0);
        assertEquals("Koramangala", text(koramangala, R.id.tv_branch_title));
        koramangala.findViewById(R.id.ln_main).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1002", menu.getStringExtra("branchCode"));
        // Its one enabled delivery type goes straight to the menu.
        ArrayList<DeliveryTypeDto> koramangalaTypes = (ArrayList<DeliveryTypeDto>) menu.getSerializableExtra("deliveryType");
        // Exactly one delivery type, and it is Takeaway.
        assertEquals(1, koramangalaTypes.size());
        assertEquals("Takeaway", koramangalaTypes.get(0).getDeliveryTypeName());

        // The second card opens the landing page, passing its branch code and name.
        row(list, 1).findViewById(R.id.ln_main).performClick();
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyLandingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("1001", landing.getStringExtra("branchCode"));
        assertEquals("Indiranagar", landing.getStringExtra("branchName"));

        // Cards in this category open the company details, passing the CompanyDto and the distance
        // label already shown on the card.
        SearchListActivity streetFood = openCategory(context, category("2", "Street Food"));
        row((RecyclerView) streetFood.findViewById(R.id.lv_list), 0).findViewById(R.id.ln_main).performClick();
        Intent details = shadowOf(streetFood).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Chaat Street", ((CompanyDto) details.getSerializableExtra("companyDto")).getCompanyName());
        assertEquals("2.0 km", details.getStringExtra("distance"));
    }

    @Test
    public void serviceTileOpensTheMenuOrAsksForLoginFirst() throws Exception {
        SearchListActivity activity = openCategory(context, category("1", "Restaurants"));
        View indiranagar = row((RecyclerView) activity.findViewById(R.id.lv_list), 1);
        // The tile's label comes from the card's service.
        assertEquals("Order food", text(indiranagar, R.id.tv_service_text));
        indiranagar.findViewById(R.id.ln_service).performClick();
        // The tile loads the service's delivery types over the network before starting the menu.
        Await.network();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(11, menu.getIntExtra("serviceMasterId", 0));
        ArrayList<DeliveryTypeDto> deliveryTypes = (ArrayList<DeliveryTypeDto>) menu.getSerializableExtra("deliveryType");
        assertEquals("Dine in", deliveryTypes.get(0).getDeliveryTypeName());
        // All three types are passed on, with Dine in first.
        assertEquals(3, deliveryTypes.size());

        // Booking needs a signed-in user: the login screen comes first, then the booking.
        SearchListActivity spa = openCategory(context, category("3", "Salons & Spa"));
        // No user is signed in at this point, so the booking tile goes to login.
        row((RecyclerView) spa.findViewById(R.id.lv_list), 0).findViewById(R.id.ln_service).performClick();
        Intent login = shadowOf(spa).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // After sign-in, RESULT_OK for the login intent makes the screen continue to booking with
        // the branch and the service.
        shadowOf(spa).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent booking = shadowOf(spa).getNextStartedActivity();
        assertEquals(BookSlotActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("3001", booking.getStringExtra("branchCode"));
        // 41 is the same service id the booking screen later passes to the items screen in
        // BookSlotActivityTest.
        assertEquals(41, booking.getIntExtra("serviceMasterId", 0));
    }

    @Test
    public void productRowOpensItsMenuAndItsLocation() {
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class, productSearch(context, "basmati")).setup().get();
        Await.network();
        // Three rows without the delivery filter.
        assertEquals("Showing 3 of 3", subtitle(activity));
        View nearest = row((RecyclerView) activity.findViewById(R.id.lv_list), 0);
        // A product row's branch label joins the company and branch names with a comma.
        assertEquals("FreshMart, HSR Layout", text(nearest, R.id.tv_branch_name));
        nearest.findViewById(R.id.ln_main).performClick();
        Await.network();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("4005", menu.getStringExtra("branchCode"));
        assertEquals("G4001", menu.getStringExtra("productCode"));
        // The menu gets the product code and its service id, as well as the branch code.
        assertEquals(405, menu.getIntExtra("serviceMasterId", 0));
        assertEquals(2, ((ArrayList<?>) menu.getSerializableExtra("deliveryType")).size());

        // The maps app is installed just before the location tap, so the map intent has something
        // to resolve to.
        installMapsApp(context);
        nearest.findViewById(R.id.ln_location).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", map.getPackage());
        // The map link carries the branch's coordinates and its address line.
        assertEquals("http://maps.google.com/maps?q=loc:12.964,77.558 (5 Main Road, HSR Layout)", map.getData().toString());
    }

    private static MenuItem cartItem(SearchListActivity activity) {
        // Idles the main looper so the toolbar menu is built before the cart item is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart);
    }

    @Test
    public void cartShowsOnlyWithItemsAndOpensTheCart() {
        SearchListActivity empty = openCategory(context, category("1", "Restaurants"));
        // With no saved cart, the cart item is hidden.
        assertTrue(!cartItem(empty).isVisible());

        Map<String, ItemDto> cart = new HashMap<>();
        cart.put("P1002_", new ItemDto());
        // The cart and the serviceMasterId are saved before the screen is built, so it finds them
        // when it opens.
        CommonClass.saveCartMap(context, cart);
        new PreferenceHelper(context).saveIntValueToSharedPrefs("serviceMasterId", 11);
        SearchListActivity activity = openCategory(context, category("1", "Restaurants"));
        assertTrue(cartItem(activity).isVisible());
        shadowOf(activity).clickMenuItem(R.id.action_cart);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        // The cart intent carries the serviceMasterId saved in preferences, 11.
        assertEquals(11, intent.getIntExtra("serviceMasterId", 0));
    }

    @Test
    public void noResultsShowTheMessageAndAnExpiredSessionSignsOut() {
        SearchListActivity activity = Robolectric.buildActivity(SearchListActivity.class, productSearch(context, "saffron")).setup().get();
        Await.network();
        // An empty reply shows the message panel and hides the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ln_msg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_list).getVisibility());

        // The server rejects this token. The screen then finishes and the saved token is cleared
        // to an empty string.
        new PreferenceHelper(context).saveValueToSharedPrefs("token", "expired-token");
        SearchListActivity expired = openCategory(context, category("1", "Restaurants"));
        assertTrue(expired.isFinishing());
        assertEquals("", new PreferenceHelper(context).getValueFromSharedPrefs("token"));
    }
}
