/*
 * Opens AddAddressActivity directly with a shadowed geocoder: first empty, to add an address, and
 * then with the saved address and its list position, to edit it. The current-place button fills
 * the form from the current coordinates kept in preferences. Saving needs an address type before
 * it reaches the server. Each save ends the activity with RESULT_OK and the address in the
 * "addressDto" extra, which the second run feeds back in.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.dto.AddressDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.GeocoderPlaces;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The old address form. Nothing in the app opens it (its fuller twin,
 * ReservationAddressActivity, is used instead), so it is started with the extras it reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderPlaces.class)
public class AddAddressActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AddAddressActivity form;

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void addressFromTheCurrentPlaceIsSavedThenEdited() throws Exception {
        TestServer.signIn(context, "+1", "2025550190", "lena2024");
        // GeocoderPlaces.add registers a place with its city, state, country, postcode and
        // coordinates; this one sits at the current coordinates saved below.
        GeocoderPlaces.add("Pike Place Market, Seattle, Washington 98101, United States", "Seattle", "Washington", "United States", "98101", 47.6097, -122.3422);
        // The text of this second entry is built from the values the form ends up holding: the
        // typed street, the filled second line, the city and state, and the postcode after a dash.
        GeocoderPlaces.add("85 Pike Street,Pike Place Market,Seattle,Washington-98101", "Seattle", "Washington", "United States", "98101", 47.6094, -122.3410);
        PreferenceHelper prefs = new PreferenceHelper(context);
        // Saved before the activity is built, so the current-place button has a position to look
        // up.
        prefs.saveValueToSharedPrefs("currentLatitude", "47.6097");
        prefs.saveValueToSharedPrefs("currentLongitude", "-122.3422");
        form = Robolectric.buildActivity(AddAddressActivity.class, new Intent(context, AddAddressActivity.class)).setup().get();

        form.findViewById(R.id.ln_location).performClick();
        // The first comma-separated part of the place lands in the second address line, which
        // leaves the first line for the street.
        assertEquals("Pike Place Market", text(R.id.et_address2));
        assertEquals("Seattle", text(R.id.et_city));
        assertEquals("98101", text(R.id.et_pin));
        assertEquals("United States", text(R.id.tv_country));
        type(R.id.et_address1, "85 Pike Street");
        type(R.id.et_name, "Lena Park");
        type(R.id.et_mobile_no, "2025550190");
        form.findViewById(R.id.btn_save).performClick();
        // With no type selected, the save stops at a toast and the form stays open.
        assertEquals(form.getString(R.string.address_type_validation), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((RadioButton) form.findViewById(R.id.rb_work)).setChecked(true);
        form.findViewById(R.id.btn_save).performClick();
        Await.network();
        assertEquals("Address saved", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        AddressDto saved = (AddressDto) shadowOf(form).getResultIntent().getSerializableExtra("addressDto");
        assertEquals("85 Pike Street", saved.getAddressLine1());
        // The work radio button is saved as type 2.
        assertEquals(2, saved.getType());

        // Passing the saved address and position 0 opens the form in edit mode, filled in and with
        // the work type checked.
        form = Robolectric.buildActivity(AddAddressActivity.class, new Intent(context, AddAddressActivity.class)
                .putExtra("addressDto", saved).putExtra("position", 0)).setup().get();
        assertEquals("85 Pike Street", text(R.id.et_address1));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_work)).isChecked());
        type(R.id.et_land_mark, "Opposite the fish market");
        form.findViewById(R.id.btn_save).performClick();
        Await.network();
        Intent result = shadowOf(form).getResultIntent();
        AddressDto edited = (AddressDto) result.getSerializableExtra("addressDto");
        // Editing keeps the address id the server gave, and the position comes back unchanged; -1
        // is the default, so a missing extra fails the check.
        assertEquals(saved.getAddressId(), edited.getAddressId());
        assertEquals("Opposite the fish market", edited.getLandMark());
        assertEquals(0, result.getIntExtra("position", -1));
    }
}
