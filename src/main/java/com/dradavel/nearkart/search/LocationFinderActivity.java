/*
 * onCreate finds the views, then sets up the toolbar, loads the starting point and wires the
 * listeners. Every way of picking a point ends in setPoint, which fills both coordinate fields and
 * the address line. Those two fields are the only store of the picked point. Done re-reads and
 * re-validates them through getEnteredPoint, so an edit typed after a pick, without pressing the
 * keyboard action, is still what gets returned.
 */
package com.dradavel.nearkart.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.service.GPSTracker;
import com.dradavel.nearkart.setting.dto.AddressDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

/**
 * The shared location picker. A point is chosen by searching a place or address, by the device's
 * last location fix or by typing its coordinates; the address of the point is shown as it is
 * chosen. Done returns it as the String extras "latitude" and "longitude" (the incoming extras of
 * the same names are the starting point, "" when there is none). Callers that pass "fromOther" use
 * the result themselves; SearchActivity passes none and re-reads the preferences, so without it the
 * point also becomes the search location in prefs "latitude"/"longitude".
 */
public class LocationFinderActivity extends SubModuleActivity {

    /**
     * Request code for the permission prompt; onRequestPermissionsResult reacts only to this code.
     */
    private static final int INTENT_LOCATION_PERMISSION = 1001;
    private Context context = this;
    private View rootView;
    private EditText etSearch;
    private EditText etLatitude;
    private EditText etLongitude;
    private TextView tvAddress;
    /**
     * Set once from the incoming intent. It is true whenever a "fromOther" extra is present,
     * whatever its value.
     */
    private boolean isFromOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_finder);
        rootView = findViewById(R.id.root_view);
        etSearch = findViewById(R.id.et_search);
        etLatitude = findViewById(R.id.et_latitude);
        etLongitude = findViewById(R.id.et_longitude);
        tvAddress = findViewById(R.id.tv_address);
        initToolbar();
        // Runs only after all views are found, because getIntentValue calls setPoint, which writes
        // into etLatitude, etLongitude and tvAddress.
        getIntentValue();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.select_location)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For Arabic the back arrow and the toolbar's layout direction are mirrored to
            // right-to-left; any other languageId gets left-to-right.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            // Any failure here, such as a null action bar, is only logged, and the screen still
            // opens without a finished toolbar.
            e.printStackTrace();
        }
    }

    /**
     * A starting point that is not a pair of numbers ("" before the first pick) leaves the
     * fields empty.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            isFromOther = intent.hasExtra("fromOther");
            // Double.parseDouble throws on a null or non-numeric extra, and the catch below only
            // logs it. isFromOther has already been read by then, so it still takes effect.
            setPoint(new LatLng(Double.parseDouble(intent.getStringExtra("latitude")), Double.parseDouble(intent.getStringExtra("longitude"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLocation();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchLocation();
                return true;
            }
        });
        // A typed pair of coordinates shows its address once the keyboard action is pressed.
        TextView.OnEditorActionListener coordinateListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                LatLng latLng = getEnteredPoint();
                if (latLng != null) {
                    setPoint(latLng);
                }
                // Returning false leaves the action unconsumed, so the default keyboard handling
                // still runs. An invalid pair only sets the field error and keeps the old address.
                return false;
            }
        };
        etLatitude.setOnEditorActionListener(coordinateListener);
        etLongitude.setOnEditorActionListener(coordinateListener);
        findViewById(R.id.btn_current_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForLocationPermission();
            }
        });
        Button btnDone = findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResponse();
            }
        });
    }

    private void searchLocation() {
        hideKeyboard();
        String address = etSearch.getText().toString().trim();
        if (address.length() == 0) {
            etSearch.setError(getResources().getString(R.string.required));
            return;
        }
        // A null from the lookup means no match. The point and fields are then left unchanged and
        // only a toast is shown.
        LatLng latLng = CommonClass.getLocationFromAddress(context, address);
        if (latLng == null) {
            CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.location_not_found), Toast.LENGTH_SHORT);
        } else {
            setPoint(latLng);
        }
    }

    private void checkForLocationPermission() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // When not yet granted, the location is read later from onRequestPermissionsResult,
            // and only if the user grants it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, INTENT_LOCATION_PERMISSION);
        } else {
            getCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result array from a cancelled prompt, does nothing: no location is
        // read and no message is shown.
        if (requestCode == INTENT_LOCATION_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCurrentLocation();
        }
    }

    /**
     * GPSTracker reads 0, 0 while no provider has a fix.
     */
    private void getCurrentLocation() {
        GPSTracker gpsTracker = new GPSTracker(context);
        // Only both coordinates being exactly 0 counts as no fix. For example, latitude 0 with
        // longitude 12.5 is still accepted.
        if (!gpsTracker.canGetLocation() || (gpsTracker.getLatitude() == 0 && gpsTracker.getLongitude() == 0)) {
            CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.current_location_unavailable), Toast.LENGTH_SHORT);
        } else {
            setPoint(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()));
        }
    }

    private void setPoint(LatLng latLng) {
        // Concatenation uses Double.toString, so small values appear in E notation, e.g. 1.0E-5,
        // which Double.parseDouble reads back.
        etLatitude.setText("" + latLng.latitude);
        etLongitude.setText("" + latLng.longitude);
        // Clears any invalid-coordinates error left on the latitude field, since the fields now
        // hold a valid pair.
        etLatitude.setError(null);
        AddressDto addressDto = CommonClass.getCurrentAddress(context, "" + latLng.latitude, "" + latLng.longitude);
        tvAddress.setText(addressDto != null ? addressDto.getAddressLine2() : getResources().getString(R.string.address_not_found));
    }

    /**
     * The typed point, or null when the fields are not a latitude from -90 to 90 and a longitude
     * from -180 to 180.
     */
    private LatLng getEnteredPoint() {
        try {
            double latitude = Double.parseDouble(etLatitude.getText().toString().trim());
            double longitude = Double.parseDouble(etLongitude.getText().toString().trim());
            // Both limits are inclusive: 90 and -180 pass, and 90.0001 fails. NaN, which
            // Double.parseDouble accepts, fails both comparisons and is rejected.
            if (Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180) {
                return new LatLng(latitude, longitude);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Reached on a parse failure or an out-of-range pair. The error is always shown on the
        // latitude field, even when only the longitude is wrong.
        etLatitude.setError(getResources().getString(R.string.invalid_coordinates));
        return null;
    }

    private void handleResponse() {
        LatLng latLng = getEnteredPoint();
        if (latLng == null) {
            return;
        }
        // The result is rebuilt from the parsed doubles, not copied from the fields, so a typed "
        // 12.50 " is returned as "12.5".
        String latitude = "" + latLng.latitude;
        String longitude = "" + latLng.longitude;
        if (!isFromOther) {
            preferenceHelper.saveValueToSharedPrefs("latitude", latitude);
            preferenceHelper.saveValueToSharedPrefs("longitude", longitude);
        }
        Intent intent = new Intent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        setResult(RESULT_OK, intent);
        finish();
    }
}
