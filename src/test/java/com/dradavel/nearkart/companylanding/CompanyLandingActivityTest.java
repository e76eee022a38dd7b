/*
 * Exercises the branch landing page against the test server. The page is reached either by tapping
 * the first card in a category's search results or by building it directly with landingIntent.
 * Every test signs in the same user and stores a location first, so distances and bookmark state
 * come from that session. Most checks click a control and read the intent Robolectric recorded,
 * asserting its target class and extras. Further tests cover a signed-out reservation that goes
 * through login, a bookmark toggle that persists, a new intent reusing the activity, and a branch
 * the server does not know.
 */
package com.dradavel.nearkart.companylanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.dto.CompanyDetailsDto;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.search.SearchListActivity;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.SearchResults;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A branch's landing page, opened from its card on the search results or with the extras
 * its starters put (branchCode, branchName, REORDER_TO_FRONT): what it shows, and that its
 * buttons, tiles and menu start the screens behind them with the right extras.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyLandingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The sign-in and the stored coordinates are in place before any activity is built, so each
     * test starts from the same session and location.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        preferenceHelper.saveValueToSharedPrefs("latitude", "12.9716");
        preferenceHelper.saveValueToSharedPrefs("longitude", "77.6412");
    }

    /**
     * Builds an intent with the same branchCode and branchName extras and reorder-to-front flag
     * the page's starters use, so a test can open any branch without going through search.
     */
    private static Intent landingIntent(Context context, String branchCode, String branchName) {
        Intent intent = new Intent(context, CompanyLandingActivity.class);
        intent.putExtra("branchCode", branchCode);
        intent.putExtra("branchName", branchName);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Test
    public void pageShowsTheBranchAndItsButtonsStartTheirScreens() {
        SearchListActivity results = SearchResults.openCategory(context, SearchResults.category("1", "Restaurants"));
        // The first card of the category's results is the branch under test, and its inner ln_main
        // view is what receives the click.
        ListRows.row((RecyclerView) results.findViewById(R.id.lv_list), 0).findViewById(R.id.ln_main).performClick();
        CompanyLandingActivity activity = Robolectric.buildActivity(CompanyLandingActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        Await.network();

        List<String> texts = Screen.texts(activity);
        assertEquals("Udupi Grand, Indiranagar", activity.getSupportActionBar().getTitle().toString());
        // containsAll checks presence only, not order or count, and passing texts.toString() as
        // the message prints every text found when one is missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("Udupi Grand, Indiranagar", "Pure vegetarian since 1978", "Open now",
                "12 CMH Road, Indiranagar", "0.8 km", "Book a table", "Order food", "4.0 (2 reviews)",
                "Dosas were crisp but we waited twenty minutes.", "Free parking behind the restaurant")));

        activity.findViewById(R.id.btn_reviews).performClick();
        Intent reviews = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReviewsListActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("1001", reviews.getStringExtra("branchCode"));

        // The third tile is the branch's chat service.
        GridView tiles = activity.findViewById(R.id.gd_service);
        // Four tiles are expected. performItemClick needs a view, so the adapter's own view for
        // position 2 is built and passed along with the position and an id of 0.
        assertEquals(4, tiles.getAdapter().getCount());
        tiles.performItemClick(tiles.getAdapter().getView(2, null, tiles), 2, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("branchCode"));
        // getIntExtra falls back to 0 here, so reading 2 shows the extra was actually put.
        assertEquals(2, chat.getIntExtra("receiverType", 0));

        // CALL_PHONE is granted before the click, and the recorded intent must then be ACTION_CALL
        // with a tel: URI for the branch's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+918041234567", call.getDataString());

        activity.findViewById(R.id.ln_menu).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemListActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("1001", menu.getStringExtra("branchCode"));
        assertEquals(3, ((ArrayList<?>) menu.getSerializableExtra("deliveryType")).size());

        activity.findViewById(R.id.ln_reservation).performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewReservationActivity.class.getName(), booking.getComponent().getClassName());
        // The booking screen receives the whole CompanyDetailsDto under companyDetailsDto, so its
        // title and its day and slot limits are read back from that extra.
        CompanyDetailsDto companyDto = (CompanyDetailsDto) booking.getSerializableExtra("companyDetailsDto");
        assertEquals("Book a table", companyDto.getBookingPageMainTitle());
        assertEquals(7, companyDto.getMaxDayReservation());
        assertEquals(6, companyDto.getMaxSlotsReservation());

        shadowOf(activity).clickMenuItem(R.id.action_bookmarks);
        Intent bookmarks = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookmarkListActivity.class.getName(), bookmarks.getComponent().getClassName());
        // isLanding falls back to false, so true shows the menu marked the list as opened from a
        // landing page.
        assertTrue(bookmarks.getBooleanExtra("isLanding", false));
    }

    @Test
    public void signedOutReservationAsksForLoginFirst() throws Exception {
        // Overwriting the token that setUp saved makes the reservation click take the login path.
        new PreferenceHelper(context).saveValueToSharedPrefs("token", "");
        CompanyLandingActivity activity = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent(context, "1002", "Koramangala")).setup().get();
        Await.network();
        activity.findViewById(R.id.ln_reservation).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // The user is signed in again before RESULT_OK is delivered for the login intent, so the
        // session exists when the page goes on to booking. The screen started next is
        // ReservationActivity, with the dto under companyDto, not NewReservationActivity.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReservationActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("Reserve a table", ((CompanyDetailsDto) booking.getSerializableExtra("companyDto")).getReservationLabelText());
        Await.network();
    }

    @Test
    public void bookmarkTogglesForTheSignedInUser() {
        CompanyLandingActivity activity = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent(context, "1002", "Koramangala")).setup().get();
        Await.network();
        Button bookmark = activity.findViewById(R.id.btn_bookmark);
        // The starting state depends on what the server holds, so the test reads the label first
        // and expects the opposite after one click, whichever way it began.
        boolean wasBookmarked = bookmark.getText().toString().equals(activity.getString(R.string.bookmarked));

        bookmark.performClick();
        Await.network();
        assertEquals(activity.getString(wasBookmarked ? R.string.bookmark : R.string.bookmarked), bookmark.getText().toString());
        assertEquals(wasBookmarked ? "Removed from your bookmarks" : "Added to your bookmarks", ShadowToast.getTextOfLatestToast());

        // Opened again, the page shows the stored state.
        CompanyLandingActivity again = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent(context, "1002", "Koramangala")).setup().get();
        Await.network();
        // Comparing with the first button's final label works for either starting state.
        assertEquals(bookmark.getText().toString(), ((Button) again.findViewById(R.id.btn_bookmark)).getText().toString());
    }

    @Test
    public void reservationOpensTheBranchsBookingScreenAndANewBranchReloadsThePage() {
        // The controller is kept so that the same instance can receive a new intent, rather than a
        // second activity being built.
        ActivityController<CompanyLandingActivity> controller = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent(context, "1001", "Indiranagar")).setup();
        Await.network();

        // Started again for another branch, the same screen shows that branch.
        controller.newIntent(landingIntent(context, "3001", "Whitefield"));
        Await.network();
        CompanyLandingActivity activity = controller.get();
        assertEquals("Green Leaf Spa", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Branch 3001 shows no menu, and its reservation click below leads to the service booking
        // screen instead of the table one.
        assertEquals(View.GONE, activity.findViewById(R.id.ln_menu).getVisibility());

        activity.findViewById(R.id.ln_reservation).performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReservationServiceActivity.class.getName(), booking.getComponent().getClassName());
        CompanyDetailsDto companyDto = (CompanyDetailsDto) booking.getSerializableExtra("companyDto");
        assertEquals("3001", companyDto.getBranchCode());
        assertEquals("Choose a treatment", companyDto.getItemSelectionText());
        assertEquals(1, companyDto.getEnablePaymentPage());
    }

    @Test
    public void unknownBranchShowsTheServersMessage() {
        CompanyLandingActivity activity = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent(context, "9999", "Closed down")).setup().get();
        Await.network();
        assertEquals("This place has no page yet", ShadowToast.getTextOfLatestToast());
        // For branch 9999 the server's message is shown as a toast and the root view is hidden, so
        // no half-filled page shows.
        assertEquals(View.GONE, activity.findViewById(R.id.root_view).getVisibility());
    }
}
