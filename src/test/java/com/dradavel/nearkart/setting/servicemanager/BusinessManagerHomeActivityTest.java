/*
 * Drives the older branch home under Robolectric. It signs in as a manager, walks Settings to the
 * managed branches list and taps a branch row, then starts the older home with the intent that row
 * produced. Each of its five cards is tapped and checked for the screen it starts and the extras
 * it carries. A second branch is checked to have its payment card hidden.
 */
package com.dradavel.nearkart.setting.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.testing.ListRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The old branch home, five fixed cards. Nothing in the app starts it (the branch list opens
 * its fuller twin, BusinessManagerHomeNewActivity), so it is started with the extras the branch list
 * gives the twin.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessManagerHomeActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private BusinessManagerHomeActivity home(BusinessManagerCompanyActivity branches, int row) {
        ListRows.row(branches.findViewById(R.id.lv_list), row).performClick();
        // setClass changes only the target of the intent the row started, so its extras (branch
        // code, title and the rest) reach the older home unchanged.
        Intent intent = shadowOf(branches).getNextStartedActivity().setClass(context, BusinessManagerHomeActivity.class);
        // setup() takes the activity through create, start and resume, so its cards are laid out
        // and clickable on return.
        return Robolectric.buildActivity(BusinessManagerHomeActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the start it returns from the shadow's record, so each tap's
     * intent is read once and in tap order.
     */
    private static Intent tap(BusinessManagerHomeActivity home, int card) {
        home.findViewById(card).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void cardsOpenTheBranchScreens() throws Exception {
        // The +91 9845012345 account is the manager whose branch list opens here; row 0 of it is
        // Indiranagar, with branch code 1001.
        BusinessManagerCompanyActivity branches = ManagerScreens.branches(ManagerScreens.settings(context, "+91", "9845012345", "kiran2024"));
        BusinessManagerHomeActivity home = home(branches, 0);

        assertEquals("Indiranagar", home.getSupportActionBar().getTitle().toString());
        Intent menu = tap(home, R.id.cv_menu);
        assertEquals(ItemListActivity.class.getName(), menu.getComponent().getClassName());
        // The menu card opens the item list for staff: internalFlag is true and the branch's three
        // delivery types travel as a serialized list.
        assertTrue(menu.getBooleanExtra("internalFlag", false));
        assertEquals(3, ((ArrayList<?>) menu.getSerializableExtra("deliveryType")).size());
        assertEquals(ServiceOrderActivity.class.getName(), tap(home, R.id.cv_orders).getComponent().getClassName());
        assertEquals(ServiceBookingActivity.class.getName(), tap(home, R.id.cv_bookings).getComponent().getClassName());
        assertEquals(ServiceDeliveryActivity.class.getName(), tap(home, R.id.cv_deliveries).getComponent().getClassName());
        Intent payment = tap(home, R.id.cv_payment);
        assertEquals(RequestPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("1001", payment.getStringExtra("branchCode"));
        // The payment card passes the branch code and isInternal set to 1, the manager's side of
        // the request screen.
        assertEquals(1, payment.getIntExtra("isInternal", 0));

        // Koramangala takes no direct payments: no payment card.
        assertEquals(View.GONE, home(branches, 1).findViewById(R.id.cv_payment).getVisibility());
    }
}
