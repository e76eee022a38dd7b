/*
 * Drives home, the location service and saved preferences together on Robolectric. A simulated GPS
 * fix is fed to the LocationManager shadow, home is opened, and runStartedService plays out the
 * service that home started. The test then reads the saved coordinates through PreferenceHelper
 * and checks home's text for a distance. The location button repeats the cycle with a second fix,
 * so a service start must be pending each time runStartedService runs.
 */
package com.dradavel.nearkart.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Home asks LocationService for a fix; the fix is saved for the screens that read it and
 * home's deals show their distance from it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Runs the service the app started, as Android does, until it stops itself.
     */
    private void runStartedService() {
        // getNextStartedService takes the oldest start request the app made and returns null if
        // there is none, in which case the next line throws; the assert makes sure the request is
        // for the location service and not another one.
        Intent intent = shadowOf(context).getNextStartedService();
        assertEquals(LocationService.class.getName(), intent.getComponent().getClassName());
        // create and then startCommand, with flags 0 and start id 1, follow the order Android
        // uses, and the service is built with the very intent home sent.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1);
        // Waits until the service has stopped itself rather than for a fixed time.
        Await.until("the fix", () -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        Await.network();
    }

    @Test
    public void theFixIsSavedAndHomeShowsDistancesFromIt() {
        TestServer.start();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        shadowOf(locationManager).simulateLocation(fix);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        Await.network();
        // Before the service runs, home shows no distance from this fix.
        assertFalse(Screen.texts(home).contains("5.1 km"));

        runStartedService();
        PreferenceHelper preferenceHelper = new PreferenceHelper(context);
        // The fix is written under two pairs of keys, and both pairs are checked.
        assertEquals("12.9716", preferenceHelper.getValueFromSharedPrefs("latitude"));
        assertEquals("77.5946", preferenceHelper.getValueFromSharedPrefs("longitude"));
        assertEquals("12.9716", preferenceHelper.getValueFromSharedPrefs("currentLatitude"));
        assertEquals("77.5946", preferenceHelper.getValueFromSharedPrefs("currentLongitude"));
        assertTrue(Screen.texts(home).contains("5.1 km"));

        // The location button asks for a new fix: here, after a move to Jayanagar.
        fix.setLatitude(12.9250);
        fix.setLongitude(77.5938);
        shadowOf(locationManager).simulateLocation(fix);
        home.findViewById(R.id.iv_location).performClick();
        runStartedService();
        // The expected text drops the trailing zero because the double 12.9250 prints as 12.925.
        assertEquals("12.925", preferenceHelper.getValueFromSharedPrefs("latitude"));
        // The distance shown changes with the second fix without home being built again.
        assertTrue(Screen.texts(home).contains("7.8 km"));
    }
}
