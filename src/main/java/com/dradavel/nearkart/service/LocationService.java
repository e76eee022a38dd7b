/*
 * Resolves the device position once per started intent and publishes it through shared preferences
 * and a broadcast. onHandleIntent builds a GPSTracker and a PreferenceHelper, then getLocation
 * asks the tracker for coordinates. A reading of exactly (0,0) is treated as no fix and retried
 * after 20 seconds from the best last-known provider location. Any fix that is found ends in
 * handleResponse, which stores the coordinates as strings and sends the "location_receiver" action
 * so listeners can reread them. When the tracker reports it cannot get a location, a dialog offers
 * the system location settings instead.
 */
package com.dradavel.nearkart.service;

import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.dradavel.nearkart.utils.PreferenceHelper;

import java.util.List;

public class LocationService extends IntentService {
    private String TAG = LocationService.class.getSimpleName();
    private PreferenceHelper preferenceHelper;
    /**
     * The service itself serves as the context for the tracker, the preferences, the
     * LocationManager and the dialog.
     */
    private Context context = LocationService.this;
    private GPSTracker gpsTracker;
    /**
     * These hold the last reading; 0 in both is the "no fix" sentinel that getLocation tests.
     */
    private double latitude=0, longitude=0;
    public LocationService() {
        super("LocationService");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("LocationService","inside inside");
        // Both helpers are rebuilt for each intent and must exist before getLocation runs, since
        // handleResponse writes through preferenceHelper.
        gpsTracker=new GPSTracker(context);
        preferenceHelper=new PreferenceHelper(context);
        getLocation();
    }

    private void getLocation() {
        try {
            if (gpsTracker.canGetLocation()) {
                latitude=gpsTracker.getLatitude();
                longitude=gpsTracker.getLongitude();
                // An exact (0,0) is read as "tracker has no fix yet" rather than as a real
                // position.
                if(latitude==0.0 && longitude==0.0)
                {
                    // Handler() binds to the looper of the thread running onHandleIntent; the
                    // Runnable retries through getCurrentLocation after 20000 ms (20 s).
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCurrentLocation();
                        }
                    },20000);
                }
                else {
                    handleResponse();
                }

            }else{
                showLocationPermissionDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void getCurrentLocation() {
        try {
            LocationManager locationManager = (LocationManager)  context.getSystemService(Context.LOCATION_SERVICE);
            Location locationCurrent = getLastKnownLocation(locationManager);
            if(locationCurrent!=null) {
                longitude = locationCurrent.getLongitude();
                latitude = locationCurrent.getLatitude();
                Log.e("latitude",""+latitude);
                Log.e("longitude",""+longitude);
                handleResponse();
            }
            else {
                // Resetting to 0 keeps the sentinel in place; nothing is stored or broadcast in
                // this branch.
                latitude=0;
                longitude=0;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void handleResponse() {
        try {
            Log.i("lat",""+latitude);
            Log.i("lon",""+longitude);
            // The plain keys and the "current" keys get the same values, and the address screen
            // reads currentLatitude/currentLongitude. Values are stored as strings, so 18.52
            // becomes "18.52".
            preferenceHelper.saveValueToSharedPrefs("latitude",""+latitude);
            preferenceHelper.saveValueToSharedPrefs("longitude",""+longitude);
            preferenceHelper.saveValueToSharedPrefs("currentLatitude",""+latitude);
            preferenceHelper.saveValueToSharedPrefs("currentLongitude",""+longitude);
            // The broadcast carries no extras, so receivers must read the coordinates from
            // preferences.
            Intent broadcastIntent = new Intent("location_receiver");
            sendBroadcast(broadcastIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only the most accurate one is returned
    private Location getLastKnownLocation(LocationManager locationManager) {
        // Providers with no cached fix are skipped. Null is returned when no enabled provider has
        // a fix, or when a SecurityException stops the scan before any fix was kept. For example,
        // gps at 12 m beats network at 40 m, because a smaller accuracy radius wins.
        Location bestLocation = null;
        try {
            List<String> providers = locationManager.getProviders(true);
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // The strict < keeps the earlier provider when two accuracies are equal.
                if (bestLocation == null
                        || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return bestLocation;
    }

    private void showLocationPermissionDialog() {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Location services are OFF");
            alertDialog.setMessage("Enable location service through settings.");
            alertDialog.setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a
                    // service context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            // Cancel only closes the dialog; the location stays unresolved.
            alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
