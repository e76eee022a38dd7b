package com.dradavel.nearkart.testing;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoding service for tests (Robolectric's own Geocoder answers nothing to a new
 * instance): a shadow of android.location.Geocoder that knows the places a test adds. A name
 * search finds the places whose address contains the text; a point finds the place within about
 * 100 m. Use with {@code @Config(shadows = GeocoderPlaces.class)}.
 */
@Implements(Geocoder.class)
public class GeocoderPlaces {

    private static final List<Address> places = new ArrayList<>();

    public static Address add(String addressLine, String city, String state, String country, String postalCode, double latitude, double longitude) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, addressLine);
        address.setLocality(city);
        address.setAdminArea(state);
        address.setCountryName(country);
        address.setPostalCode(postalCode);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        places.add(address);
        return address;
    }

    @Resetter
    public static void reset() {
        places.clear();
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (found.size() < maxResults && place.getAddressLine(0).toLowerCase(Locale.ENGLISH).contains(locationName.trim().toLowerCase(Locale.ENGLISH))) {
                found.add(place);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : places) {
            if (found.size() < maxResults && Math.abs(place.getLatitude() - latitude) < 0.001 && Math.abs(place.getLongitude() - longitude) < 0.001) {
                found.add(place);
            }
        }
        return found;
    }
}
