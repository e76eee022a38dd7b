/*
 * Drives the settings screen's About us entry through Robolectric. The click on the settings row
 * only records an intent, the web viewer is then built from that intent, and the test checks the
 * viewer's toolbar title and the URL its WebView last loaded.
 */
package com.dradavel.nearkart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * About us and Help & support, opened from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewerActivityTest {

    @Test
    public void aboutUsShowsTheStoredDocument() {
        TestServer.start();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ln_about_us).performClick();
        // getNextStartedActivity only returns the recorded intent, and the viewer is built from it
        // by hand, so the viewer reads exactly the extras the settings screen put.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        WebViewerActivity viewer = Robolectric.buildActivity(WebViewerActivity.class, intent).setup().get();

        assertEquals("About Us", ((Toolbar) viewer.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("https://docs.google.com/gview?url=https%3A%2F%2Fstorage.googleapis.com%2Fnearkart%2Fnk_aboutUs_2019.pdf&embedded=true",
                shadowOf((WebView) viewer.findViewById(R.id.wb_view)).getLastLoadedUrl());
    }
}
