/*
 * Starts the location picker with the "fromOther" extra and starting coordinates, then checks each
 * way of choosing a place and what the picker hands back. GeocoderPlaces replaces the platform
 * geocoder with the places added in setUp, so name searches and lookups from coordinates can only
 * find those places. Coordinates go in and come back as String extras. In this mode the saved
 * search location in preferences stays as it was, and invalid input keeps the screen open with an
 * error.
 */
package com.dradavel.nearkart.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.GeocoderPlaces;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The shared location picker as the address, profile and beneficiary screens start it
 * (with "fromOther"): a searched place, the current location fix or typed coordinates come back
 * as the String extras "latitude" and "longitude".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderPlaces.class)
public class LocationFinderActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each place is registered with its address line, city, state, country, postal code,
        // latitude and longitude. The same entries serve both name searches and lookups from
        // coordinates.
        GeocoderPlaces.add("100 Feet Road, Indiranagar, Bengaluru", "Bengaluru", "Karnataka", "India", "560038", 12.9719, 77.6412);
        GeocoderPlaces.add("Brigade Road, Bengaluru", "Bengaluru", "Karnataka", "India", "560001", 12.9716, 77.6070);
    }

    /**
     * Empty strings mean there is no starting point, and the address label then shows the
     * select_location prompt.
     */
    private LocationFinderActivity startFromAnotherScreen(String latitude, String longitude) {
        Intent intent = new Intent(context, LocationFinderActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        // Marks the start as coming from another screen. The search screen starts the picker
        // without this extra.
        intent.putExtra("fromOther", "fromOther");
        return Robolectric.buildActivity(LocationFinderActivity.class, intent).setup().get();
    }

    @Test
    public void searchedPlaceIsReturnedWithoutChangingTheSearchLocation() {
        // The saved latitude is set to 12.9 so the last check can show it was left unchanged.
        new PreferenceHelper(context).saveValueToSharedPrefs("latitude", "12.9");
        LocationFinderActivity activity = startFromAnotherScreen("", "");
        assertEquals(activity.getString(R.string.select_location), text(activity, R.id.tv_address));

        ((EditText) activity.findViewById(R.id.et_search)).setText("indiranagar");
        // A match fills both the address label and the latitude field from the found place.
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals("100 Feet Road, Indiranagar, Bengaluru", text(activity, R.id.tv_address));
        assertEquals("12.9719", text(activity, R.id.et_latitude));

        // Done finishes with RESULT_OK and returns the coordinates of the chosen place.
        activity.findViewById(R.id.btn_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("12.9719", result.getStringExtra("latitude"));
        assertEquals("77.6412", result.getStringExtra("longitude"));
        // The preference still reads 12.9, so returning a place in this mode does not move the
        // search location.
        assertEquals("12.9", new PreferenceHelper(context).getValueFromSharedPrefs("latitude"));
    }

    @Test
    public void startingPointAndCurrentLocationShowTheirAddresses() {
        // The starting coordinates are looked up when the screen opens; 77.607 is the same number
        // as the 77.6070 registered for that place.
        LocationFinderActivity activity = startFromAnotherScreen("12.9716", "77.607");
        assertEquals("Brigade Road, Bengaluru", text(activity, R.id.tv_address));

        // The permission, an enabled GPS provider and a last known fix must all be in place before
        // the button is clicked, because the click reads the fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9719);
        fix.setLongitude(77.6412);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The address is checked straight after the click, with no idling or network wait.
        activity.findViewById(R.id.btn_current_location).performClick();

        assertEquals("100 Feet Road, Indiranagar, Bengaluru", text(activity, R.id.tv_address));
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals("12.9719", shadowOf(activity).getResultIntent().getStringExtra("latitude"));
    }

    @Test
    public void unknownPlaceAndOutOfRangeCoordinatesAreRefused() {
        LocationFinderActivity activity = startFromAnotherScreen("", "");
        ((EditText) activity.findViewById(R.id.et_search)).setText("Atlantis");
        // This place was never registered, so the search finds nothing and shows
        // location_not_found.
        activity.findViewById(R.id.btn_search).performClick();
        assertEquals(activity.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_latitude)).setText("95");
        ((EditText) activity.findViewById(R.id.et_longitude)).setText("77.6");
        activity.findViewById(R.id.btn_done).performClick();
        // With bad input, Done neither finishes the screen nor returns a result.
        assertFalse(activity.isFinishing());
        assertNotNull(((EditText) activity.findViewById(R.id.et_latitude)).getError());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
