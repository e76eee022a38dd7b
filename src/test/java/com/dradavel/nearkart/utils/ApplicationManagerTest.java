package com.dradavel.nearkart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dradavel.nearkart.MainActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The application class the host starts (it also holds the receipt printer's session for
 * the order screen): on the first start it takes the device's language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "th")
public class ApplicationManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aThaiDeviceStartsTheAppInThai() {
        assertSame(context, ApplicationManager.getInstance());
        assertEquals(NearKartConstant.LANGUAGE_TYPE_THAI, new PreferenceHelper(context).getIntFromSharedPrefs("languageId"));

        // The start asks for the Thai onboarding, which has no slides: straight to the permission.
        TestServer.start();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Await.network();
        assertEquals(View.GONE, main.findViewById(R.id.rl_flipper).getVisibility());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
