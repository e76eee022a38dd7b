/*
 * Robolectric tests for the business manager's branch screen, opened from the Settings row through
 * ManagerScreens for three accounts. With several branches, the rows list company and branch
 * names, and a tap starts BusinessManagerHomeNewActivity with that branch's code, name,
 * direct-payment flag and delivery types while the list stays open. With one branch, the home
 * screen starts at once and the list finishes. With none, the list finishes with RESULT_OK, and
 * Settings then shows a toast and hides the manager row.
 */
package com.dradavel.nearkart.setting.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.ListRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The branches the signed-in business manager manages, from the Settings row: several are
 * listed to pick from, a single one opens at once, none takes the role away.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessManagerCompanyActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void severalBranchesArePickedFromTheList() throws Exception {
        BusinessManagerCompanyActivity branches = ManagerScreens.branches(ManagerScreens.settings(context, "+91", "9845012345", "kiran2024"));

        RecyclerView list = branches.findViewById(R.id.lv_list);
        // ListRows.texts gives each row's texts in order, here company name then branch name.
        assertEquals(Arrays.asList(
                Arrays.asList("Udupi Grand", "Indiranagar"),
                Arrays.asList("Udupi Grand", "Koramangala"),
                Arrays.asList("Chaat Street", "Jayanagar"),
                Arrays.asList("Green Leaf Spa", "Whitefield")), ListRows.texts(list));

        // Row 1 is Udupi Grand's Koramangala branch, code "1002".
        ListRows.row(list, 1).performClick();
        Intent home = shadowOf(branches).getNextStartedActivity();
        assertEquals(BusinessManagerHomeNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1002", home.getStringExtra("branchCode"));
        assertEquals("Koramangala", home.getStringExtra("branchName"));
        // The -1 default makes a missing extra fail instead of passing as 0.
        assertEquals(0, home.getIntExtra("enableDirectPayment", -1));
        List<String> deliveryTypes = new ArrayList<>();
        // The delivery types come as a serializable ArrayList of DeliveryTypeDto, and their names
        // are compared in order.
        for (Object type : (ArrayList<?>) home.getSerializableExtra("deliveryType")) {
            deliveryTypes.add(((DeliveryTypeDto) type).getDeliveryTypeName());
        }
        assertEquals(Arrays.asList("Takeaway", "Home delivery", "Dine in"), deliveryTypes);
        // After a pick the list stays open, unlike the single-branch case.
        assertEquals(false, branches.isFinishing());
    }

    @Test
    public void aSingleBranchOpensAtOnce() throws Exception {
        BusinessManagerCompanyActivity branches = ManagerScreens.branches(ManagerScreens.settings(context, "+91", "9845090901", "anil2024"));

        Intent home = shadowOf(branches).getNextStartedActivity();
        assertEquals("2002", home.getStringExtra("branchCode"));
        assertEquals("Malleshwaram", home.getStringExtra("branchName"));
        // The 0 default makes a missing extra fail against the expected 1.
        assertEquals(1, home.getIntExtra("enableDirectPayment", 0));
        assertTrue(branches.isFinishing());
    }

    @Test
    public void noBranchTakesTheRoleAway() throws Exception {
        SettingActivity settings = ManagerScreens.settings(context, "+91", "9845090902", "vikram2024");
        // The row is visible before the branch screen runs, so hiding it afterwards can only come
        // from the empty result.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ln_service_manager).getVisibility());
        BusinessManagerCompanyActivity branches = ManagerScreens.branches(settings);

        assertTrue(branches.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(branches).getResultCode());
        // The branch screen's own intent serves as the request, and its code and data are
        // delivered to Settings.
        shadowOf(settings).receiveResult(branches.getIntent(), shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
        // Idling the main looper runs work that Settings posted, so the toast and the hidden row
        // exist before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.no_associated_company), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.findViewById(R.id.ln_service_manager).getVisibility());
    }
}
