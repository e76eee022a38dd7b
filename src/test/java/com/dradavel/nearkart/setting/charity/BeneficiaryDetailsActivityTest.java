/*
 * Robolectric tests of adding, editing and validating beneficiaries for a charity account opened
 * from settings. Each test reaches CharitySearchActivity through openCharity(), which signs in the
 * charity account and opens the charity row. The details screens are started for a result and
 * built from the intents the list starts. The tests hand each result back to the list by hand.
 * GeocoderPlaces replaces the geocoder, so a map pick resolves to a place registered in the test.
 * The last check reads the test server's stored beneficiaries to see what was actually saved.
 */
package com.dradavel.nearkart.setting.charity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.search.LocationFinderActivity;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.GeocoderPlaces;
import com.dradavel.nearkart.testing.TestServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A charity account adds a beneficiary and edits it, from Settings > Charity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderPlaces.class)
public class BeneficiaryDetailsActivityTest {

    /**
     * The application context is what sign-in uses inside openCharity().
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void charityAddsThenEditsBeneficiary() throws Exception {
        CharitySearchActivity charity = openCharity();

        charity.findViewById(R.id.btn_add).performClick();
        // The add button starts the details screen for a result; keeping the request lets the
        // result be returned to the same request below.
        ShadowActivity.IntentForResult add = shadowOf(charity).getNextStartedActivityForResult();
        BeneficiaryDetailsActivity details = Robolectric.buildActivity(BeneficiaryDetailsActivity.class, add.intent).setup().get();
        type(details, R.id.et_name, "Kavya Shetty");
        type(details, R.id.et_id, "HBL-1001");
        type(details, R.id.et_guardian_name, "Rekha Shetty");
        type(details, R.id.et_mobile_no, "9845077788");
        type(details, R.id.et_address2, "3 Station Road");
        type(details, R.id.et_city, "Hubballi");
        type(details, R.id.et_state, "Karnataka");
        details.findViewById(R.id.rb_female).performClick();
        // onDateSet is called directly with a zero-based month as DatePickerDialog passes it, so 2
        // means March and the date later reads 09-Mar-2015.
        details.onDateSet(null, 2015, 2, 9);
        details.findViewById(R.id.btn_save).performClick();
        Await.network();

        assertEquals("Beneficiary added", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // The list refreshes its rows only once it receives the details screen's result code and
        // data.
        shadowOf(charity).receiveResult(add.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        View row = row(charity, 0);
        assertEquals("Kavya Shetty", text(row, R.id.tv_name));
        // The address line joins address, city and state, each followed by a space, which leaves
        // the trailing space.
        assertEquals("3 Station Road Hubballi Karnataka ", text(row, R.id.tv_address));

        // The saved record opens for editing, then replaces its row.
        row.performClick();
        ShadowActivity.IntentForResult edit = shadowOf(charity).getNextStartedActivityForResult();
        details = Robolectric.buildActivity(BeneficiaryDetailsActivity.class, edit.intent).setup().get();
        // Opened from an existing row, the save button reads "Update" and the saved date and
        // gender are restored.
        assertEquals("Update", ((TextView) details.findViewById(R.id.btn_save)).getText().toString());
        assertEquals("09-Mar-2015", ((TextView) details.findViewById(R.id.tv_dob)).getText().toString());
        assertTrue(((android.widget.RadioButton) details.findViewById(R.id.rb_female)).isChecked());
        type(details, R.id.et_name, "Kavya R Shetty");
        details.findViewById(R.id.btn_save).performClick();
        Await.network();
        assertEquals("Beneficiary updated", ShadowToast.getTextOfLatestToast());
        // Handing back the edit result replaces row 0's name instead of adding a row.
        shadowOf(charity).receiveResult(edit.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("Kavya R Shetty", text(row(charity, 0), R.id.tv_name));
    }

    @Test
    public void savedGuardianCodeIsShownNamelessSaveIsRefusedAndMapPickFillsTheAddress() throws Exception {
        CharitySearchActivity charity = openCharity();
        ((EditText) charity.findViewById(R.id.et_search)).setText("Ravi");
        charity.findViewById(R.id.btn_search).performClick();
        Await.network();
        row(charity, 0).performClick();
        BeneficiaryDetailsActivity details = Robolectric.buildActivity(BeneficiaryDetailsActivity.class,
                shadowOf(charity).getNextStartedActivityForResult().intent).setup().get();

        // Ravi's guardian is on +91; the device's code does not replace it.
        assertEquals("+91", ((TextView) details.findViewById(R.id.tv_country_code)).getText().toString());

        // A fresh add screen with only a guardian name is refused with a toast and stays open.
        charity.findViewById(R.id.btn_add).performClick();
        details = Robolectric.buildActivity(BeneficiaryDetailsActivity.class,
                shadowOf(charity).getNextStartedActivityForResult().intent).setup().get();
        type(details, R.id.et_guardian_name, "Rekha Shetty");
        details.findViewById(R.id.btn_save).performClick();
        Await.network();
        assertEquals("Enter the beneficiary's name", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());

        // A place picked on the map fills the address label; a place without a landmark adds none.
        GeocoderPlaces.add("3 Station Road, Hubballi, Karnataka 580020, India", "Hubballi", "Karnataka", "India", "580020", 15.35, 75.14);
        details.findViewById(R.id.iv_map).performClick();
        Intent map = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(LocationFinderActivity.class.getName(), map.getComponent().getClassName());
        // The map screen returns latitude and longitude as strings.
        shadowOf(details).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("latitude", "15.35").putExtra("longitude", "75.14"));
        String label = ((TextView) details.findViewById(R.id.tv_address)).getText().toString();
        // The label is passed as the assert message, so a failure shows the text it got.
        assertTrue(label, label.startsWith("3 Station Road, Hubballi") && label.endsWith("Hubballi Karnataka India 580020") && !label.contains("null"));

        // Saved without a date picked, the beneficiary gets no date of birth.
        charity.findViewById(R.id.btn_add).performClick();
        details = Robolectric.buildActivity(BeneficiaryDetailsActivity.class,
                shadowOf(charity).getNextStartedActivityForResult().intent).setup().get();
        // Only a name is given, which is enough for the save to pass.
        type(details, R.id.et_name, "Anil Shetty");
        details.findViewById(R.id.btn_save).performClick();
        Await.network();
        assertEquals("Beneficiary added", ShadowToast.getTextOfLatestToast());
        JsonObject saved = null;
        // Keeps the last stored record named Anil Shetty; if none matched, saved stays null and
        // the dob read throws.
        for (JsonElement element : TestServer.start().store().list("beneficiaries")) {
            saved = element.getAsJsonObject().get("name").getAsString().equals("Anil Shetty") ? element.getAsJsonObject() : saved;
        }
        // With no date picked, the stored dob is an empty string.
        assertEquals("", saved.get("dob").getAsString());
    }

    /**
     * Signs in the charity account, confirms settings shows the charity row, opens it and waits
     * for the beneficiary list.
     */
    private CharitySearchActivity openCharity() throws Exception {
        TestServer.signIn(context, "+1", "2025550178", "moss2024");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ln_charity).getVisibility());
        settings.findViewById(R.id.ln_charity).performClick();
        CharitySearchActivity charity = Robolectric.buildActivity(CharitySearchActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        Await.network();
        return charity;
    }

    private static void type(BeneficiaryDetailsActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Lays the list out at a fixed size so its rows exist, then returns a child by index. The
     * index matches the adapter position only while the list is unscrolled.
     */
    private static View row(CharitySearchActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.lv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
