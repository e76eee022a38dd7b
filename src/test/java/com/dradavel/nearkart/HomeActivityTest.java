/*
 * Exercises the home screen opened with a notificationType of 0. Signed in, home shows the
 * categories, the user's open orders and the nearby deals, and a deal's like toggles through the
 * server. As a guest, or once a stored token is cleared, home hides the order list and still shows
 * the deals. Rows are read through RecyclerView view holders, which exist only for laid-out
 * positions, and the tall screen qualifier gives room to lay them out.
 */
package com.dradavel.nearkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.companylanding.CompanyLandingActivity;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen as MainActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class HomeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens home with notificationType 0, the extra MainActivity's test expects on its home
     * intent, and waits for the network load before returning.
     */
    private HomeActivity open() {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("notificationType", 0);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Await.network();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * asks only for rows on screen. Callers fetch the row again after each update instead of
     * keeping an old view.
     */
    private static View deal(HomeActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.lv_list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsCategoriesOpenOrdersAndDealsAndLikesADeal() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        new PreferenceHelper(context).saveValueToSharedPrefs("latitude", "12.9716");
        new PreferenceHelper(context).saveValueToSharedPrefs("longitude", "77.5946");
        HomeActivity activity = open();

        List<String> texts = Screen.texts(activity);
        assertTrue(texts.containsAll(List.of("Restaurants", "Street Food", "Salons & Spa", "Groceries")));
        // Asha's open orders, newest first; her closed order 5003 is not on home.
        assertTrue(texts.contains("5001 16-Dec 08:45 AM"));
        // Order items are joined as "name x quantity", separated by a comma and a space.
        assertTrue(texts.contains("Masala Dosa x 2, Idli Vada x 1"));
        assertTrue(texts.contains("INR 240.00"));
        assertTrue(texts.contains("5002 15-Dec 06:20 PM"));
        // The check searches the whole text list, so the closed order's id appears in no view at
        // all.
        assertFalse(texts.toString().contains("5003"));
        // The deals, newest first, with the distance from here.
        View first = deal(activity, 0);
        assertEquals("Udupi Grand", ((TextView) first.findViewById(R.id.tv_company_title)).getText().toString());
        assertEquals("20% off every dosa before 10 am", ((TextView) first.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("5.1 km", ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());
        // The like count starts at 1, so each toggle below can be read as a move to 2 and back.
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_like)).getText().toString());

        first.findViewById(R.id.ln_like).performClick();
        Await.network();
        // The holder is looked up again because the adapter can rebind the row once the like
        // response arrives.
        first = deal(activity, 0);
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_like)).getText().toString());
        // getCreatedFromResId shows that the icon was switched to the filled drawable after the
        // like.
        assertEquals(R.drawable.deal_like_fill, shadowOf(((ImageView) first.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());

        // A second tap on the same row removes the like, taking the count from 2 back to 1.
        first.findViewById(R.id.ln_like).performClick();
        Await.network();
        assertEquals("1", ((TextView) deal(activity, 0).findViewById(R.id.tv_like)).getText().toString());

        first.findViewById(R.id.tv_description).performClick();
        // The description opens the deal's company landing page for branch 1001.
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyLandingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("1001", landing.getStringExtra("branchCode"));

        ((RecyclerView) activity.findViewById(R.id.lv_order_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first order row, order 5001, opens the cart with the order passed whole as a
        // Serializable extra.
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5001", ((TransferOrderDto) order.getSerializableExtra("orderObject")).getOrderId());

        // The menu reaches the screens nothing else opens.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Titles are collected in menu order, so the equality check also fixes their sequence.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals(List.of("Notifications", "Messages", "Appointments", "Bookmarks", "Categories", "Settings"), titles);
        // clickMenuItem calls the activity's menu handler as a real tap would, which queues the
        // started intent.
        shadowOf(activity).clickMenuItem(R.id.action_setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestSeesNoOrdersAndIsAskedToSignInToLike() {
        // Only the server is started, without signing in, so the user is a guest.
        TestServer.start();
        HomeActivity activity = open();

        assertEquals(View.GONE, activity.findViewById(R.id.lv_order_list).getVisibility());
        deal(activity, 0).findViewById(R.id.ln_like).performClick();
        Await.network();
        assertEquals("Please sign in to like a deal", ShadowToast.getTextOfLatestToast());
        // The count stays at 1, so the guest's tap changed nothing on the row.
        assertEquals("1", ((TextView) deal(activity, 0).findViewById(R.id.tv_like)).getText().toString());
    }

    @Test
    public void anExpiredSessionIsSignedOutAndHomeShownAsToAGuest() {
        TestServer.start();
        // A stored token is set before home opens, and the test expects it to be cleared during
        // open.
        new PreferenceHelper(context).saveValueToSharedPrefs("token", "expired-token");
        HomeActivity activity = open();

        // The session is dropped by clearing the stored token, while home stays open instead of
        // finishing.
        assertEquals("", new PreferenceHelper(context).getValueFromSharedPrefs("token"));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_order_list).getVisibility());
        // Deals still load for the signed-out user.
        assertTrue(Screen.texts(activity).contains("20% off every dosa before 10 am"));
    }
}
