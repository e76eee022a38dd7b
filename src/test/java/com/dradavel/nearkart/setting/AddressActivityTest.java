/*
 * Covers AddressActivity in two modes: opened from settings to manage the signed-in user's
 * addresses, and opened with "isSelect" to hand one address back. The helpers build the activity
 * and wait for its list, lay out the RecyclerView so rows can be read, and walk the menu and
 * confirm dialogs that remove a row. Edits go to ReservationAddressActivity, and its save is
 * checked against the addresses stored on the test server.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.ReservationAddressActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The saved addresses, managed from the settings screen or picked for a booking or an
 * order.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AddressActivity addresses;

    private void openFrom(Intent intent) {
        addresses = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
        // Waits after setup so the list has loaded before any row is read.
        Await.network();
    }

    private View row(int position) {
        RecyclerView list = addresses.findViewById(R.id.lv_list);
        // A RecyclerView binds rows only once it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and reading itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void remove(int position) {
        row(position).findViewById(R.id.tv_action).performClick();
        // Each step opens a new dialog, so getLatestDialog picks the row menu first and then the
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.network();
    }

    @Test
    public void managedFromSettings() throws Exception {
        TestServer.signIn(context, "+91", "9845067890", "ravi2024");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ln_address).performClick();
        openFrom(shadowOf(setting).getNextStartedActivity());

        assertEquals("Ravi Kumar", text(row(0), R.id.tv_name));
        // The phone line joins the dialling code and the number with a space, and the address line
        // joins its parts with commas.
        assertEquals("+91 9845067890", text(row(0), R.id.tv_phone));
        assertEquals("7 Sayyaji Rao Road, Mysuru, Karnataka, 570001", text(row(0), R.id.tv_address));
        row(1).findViewById(R.id.ln_main).performClick();
        // In manage mode, tapping a row leaves the screen open, unlike the pick mode below.
        assertFalse(addresses.isFinishing());

        row(1).findViewById(R.id.tv_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(addresses).getNextStartedActivity();
        assertEquals(ReservationAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("8152", ((AddressDtoNew) edit.getSerializableExtra("addressDto")).getAddressId());
        // The position is the index of the tapped row.
        assertEquals(1, edit.getIntExtra("position", -1));
        // Saved again without a new pick on the map, the address keeps its place.
        ReservationAddressActivity form = Robolectric.buildActivity(ReservationAddressActivity.class, edit).setup().get();
        form.findViewById(R.id.btn_save).performClick();
        Await.network();
        assertEquals("Address saved", ShadowToast.getTextOfLatestToast());
        // TestServer.start() gives the server whose store is read here; only the stored address
        // with id 8152 is checked.
        for (JsonElement stored : TestServer.start().store().list("addresses")) {
            if (stored.getAsJsonObject().get("addressId").getAsString().equals("8152")) {
                assertEquals("12.3502", stored.getAsJsonObject().get("lat").getAsString());
            }
        }
        addresses.findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(addresses).getNextStartedActivity();
        assertNull(add.getSerializableExtra("addressDto"));
        // A new address has no dto and position -1; the default 0 makes a missing extra fail the
        // check.
        assertEquals(-1, add.getIntExtra("position", 0));

        remove(0);
        assertEquals("Address removed", ShadowToast.getTextOfLatestToast());
        // After the first removal, the address that was second moves up to row 0.
        assertEquals("Kumar Works, 3 Hebbal Industrial Area, Gate 2, Mysuru, Karnataka, 570016", text(row(0), R.id.tv_address));
        // Removing it as well leaves the account with no addresses.
        remove(0);

        // Opened again with no address left, the screen says so.
        setting.findViewById(R.id.ln_address).performClick();
        openFrom(shadowOf(setting).getNextStartedActivity());
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.ln_msg).getVisibility());
        assertEquals(View.GONE, addresses.findViewById(R.id.lv_list).getVisibility());
    }

    @Test
    public void pickedForAnOrder() throws Exception {
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        // As the cart, booking and reservation screens open it.
        openFrom(new Intent(context, AddressActivity.class).putExtra("isSelect", true).putExtra("branchCode", "2101"));
        row(1).findViewById(R.id.ln_main).performClick();

        // In pick mode, a tap ends the screen at once with RESULT_OK and the chosen address.
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        AddressDtoNew picked = (AddressDtoNew) shadowOf(addresses).getResultIntent().getSerializableExtra("addressDto");
        assertEquals("8102", picked.getAddressId());
        assertEquals("Rao Designs, 5 Church Street", picked.getAddressLine1());
    }
}
