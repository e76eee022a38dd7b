/*
 * Drives the branch configuration screen under Robolectric. Each test opens the screen from the
 * manager home's settings menu item, changes its switches, message spinner and delivery-type rows,
 * saves, and then reads back what the screen and a customer search show. Helpers turn on-screen
 * state into plain strings and lists, so each assertion compares a whole state at once. The first
 * test puts the saved configuration back at the end. The second restores a stored management
 * record in a finally block, so the stored data ends as it began.
 */
package com.dradavel.nearkart.setting.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.search.SearchListActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.SearchResults;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A branch's configuration, from its home's menu: open or closed, the message shown with it,
 * its delivery types; saved, it is what the screen shows next time and what customers get.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerSettingTest {

    /**
     * Application context from Robolectric, used to build manager screens, sign a customer in and
     * open search results.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Koramangala's configuration, opened from its home's menu.
     */
    private ServiceManagerSetting open() throws Exception {
        // Builds a new manager home on each call (with the argument 1), clicks its settings item
        // and opens the activity that click started, so calling it again after a save shows what
        // the save stored.
        BusinessManagerHomeNewActivity home = ManagerScreens.kiransBranch(context, 1);
        shadowOf(home).clickMenuItem(R.id.action_setting);
        return ManagerScreens.open(ServiceManagerSetting.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Typed lookup, so callers can read isChecked or call performClick on a switch by its id.
     */
    private static Switch toggle(ServiceManagerSetting setting, int id) {
        return setting.findViewById(id);
    }

    /**
     * The delivery types with their switches ("Takeaway on").
     */
    private static List<String> deliveryTypes(ServiceManagerSetting setting) {
        // Walks every adapter position and joins each row's title with its switch state, so a
        // checked Takeaway row gives "Takeaway on" and the whole list compares against one
        // Arrays.asList.
        RecyclerView list = setting.findViewById(R.id.lv_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = ListRows.row(list, i);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + (((Switch) row.findViewById(R.id.s_status)).isChecked() ? " on" : " off"));
        }
        return rows;
    }

    /**
     * Label of the message spinner's current selection.
     */
    private static String message(ServiceManagerSetting setting) {
        return ((Spinner) setting.findViewById(R.id.sp_message)).getSelectedItem().toString();
    }

    /**
     * Collects each result row's branch title in adapter order, so assertions check both which
     * branches appear and their order.
     */
    private static List<String> branchesInResults(SearchListActivity results) {
        RecyclerView list = results.findViewById(R.id.lv_list);
        List<String> branches = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            branches.add(SearchResults.text(ListRows.row(list, i), R.id.tv_branch_title));
        }
        return branches;
    }

    @Test
    public void savedConfigurationIsShownAgainAndReachesCustomers() throws Exception {
        ServiceManagerSetting setting = open();
        assertEquals("Configuration", setting.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.sc_main).getVisibility());
        // Starting state the test relies on: the open switch is on, the message switch is off with
        // its section hidden, and home delivery is the only delivery type switched off.
        assertTrue(toggle(setting, R.id.s_status).isChecked());
        assertFalse(toggle(setting, R.id.s_status_visible).isChecked());
        assertEquals(View.GONE, setting.findViewById(R.id.ln_message).getVisibility());
        assertEquals(Arrays.asList("Takeaway on", "Home delivery off", "Dine in on"), deliveryTypes(setting));

        // Closed for a private event, with the message; home delivery on.
        toggle(setting, R.id.s_status_visible).performClick();
        // Turning the message switch on while the branch is open selects the open-state message by
        // default.
        assertEquals("Open for orders", message(setting));
        toggle(setting, R.id.s_status).performClick();
        Spinner messages = setting.findViewById(R.id.sp_message);
        // Switching the branch closed swaps the spinner to two closed messages with the first one
        // selected; index 1 is the second, which the reopened screen later shows as the saved
        // message.
        assertEquals(2, messages.getCount());
        assertEquals("Closed for today, see you tomorrow", message(setting));
        messages.setSelection(1);
        ((Switch) ListRows.row(setting.findViewById(R.id.lv_list), 1).findViewById(R.id.s_status)).performClick();
        // Row 1 is home delivery, as the starting list shows, so flipping its switch turned it on
        // before the save.
        setting.findViewById(R.id.btn_save).performClick();
        Await.network();
        // The toast and the finish are checked only after Await.network(), because the save's
        // answer comes from the server.
        assertEquals("Configuration saved", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.isFinishing());

        // A new screen shows what was saved: closed, message shown, the chosen message, and home
        // delivery on.
        ServiceManagerSetting again = open();
        assertFalse(toggle(again, R.id.s_status).isChecked());
        assertTrue(toggle(again, R.id.s_status_visible).isChecked());
        assertEquals("Closed for a private event", message(again));
        assertEquals(Arrays.asList("Takeaway on", "Home delivery on", "Dine in on"), deliveryTypes(again));
        // Customers looking for open restaurants no longer find the branch.
        TestServer.signIn(context, "+1", "2025550903", "sara2024");
        // A customer signs in and opens the restaurant category; the closed branch is missing and
        // only the other branch is listed.
        assertEquals(List.of("Indiranagar"), branchesInResults(SearchResults.openCategory(context, SearchResults.category("1", "Restaurants"))));

        // Back as it was.
        again = open();
        // Flipping the same three switches again reverses each change, while the message selection
        // stays as saved.
        toggle(again, R.id.s_status).performClick();
        toggle(again, R.id.s_status_visible).performClick();
        ((Switch) ListRows.row(again.findViewById(R.id.lv_list), 1).findViewById(R.id.s_status)).performClick();
        again.findViewById(R.id.btn_save).performClick();
        Await.network();
        // Both branches are listed again, so the reopened branch is back in the search results.
        assertEquals(Arrays.asList("Takeaway on", "Home delivery off", "Dine in on"), deliveryTypes(open()));
        assertEquals(List.of("Indiranagar", "Koramangala"), branchesInResults(SearchResults.openCategory(context, SearchResults.category("1", "Restaurants"))));
    }

    @Test
    public void saveIsRefusedOnceTheBranchIsNoLongerManaged() throws Exception {
        ServiceManagerSetting setting = open();
        // Looks up the management record for branch code 1002 and its managerIds array, which the
        // test edits in place.
        JsonArray managers = management("1002").getAsJsonArray("managerIds");
        // Meanwhile the branch is handed to another manager.
        managers.remove(new JsonPrimitive("201"));
        // The finally block puts "201" back even when an assertion fails, so the record is as
        // before for anything that uses it later.
        try {
            setting.findViewById(R.id.btn_save).performClick();
            Await.network();
            // The server refuses the save; the refusal shows as a toast and the screen stays open.
            assertEquals("You do not manage this branch", ShadowToast.getTextOfLatestToast());
            assertFalse(setting.isFinishing());
        } finally {
            managers.add("201");
        }
    }

    private static JsonObject management(String branchCode) {
        // Linear search over the stored branchManagement list: returns the first record whose
        // branchCode matches, and fails the test with an AssertionError when none does.
        for (JsonElement element : TestServer.start().store().list("branchManagement")) {
            if (element.getAsJsonObject().get("branchCode").getAsString().equals(branchCode)) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("No management for " + branchCode);
    }
}
