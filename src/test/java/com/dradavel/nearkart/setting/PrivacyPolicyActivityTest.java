/*
 * Robolectric test showing that the terms row in settings opens PrivacyPolicyActivity titled
 * "Terms of Use". It also checks that the screen loads the terms PDF through the Google Docs
 * viewer in its WebView.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The terms of use and the privacy policy, opened from the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void termsOpenInTheDocumentViewer() throws Exception {
        // The account is signed in before settings is built, so the settings screen is in its
        // signed-in state when the terms row is tapped.
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_terms).performClick();
        // The intent settings started is used to build the document screen, so the screen gets the
        // extras that choose which document it shows.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        PrivacyPolicyActivity terms = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();

        assertEquals("Terms of Use", ((Toolbar) terms.findViewById(R.id.toolbar)).getTitle().toString());
        // The PDF address is percent-encoded as the viewer's url parameter, and embedded=true asks
        // for the embeddable view; the shadow WebView records the last URL it was asked to load.
        assertEquals("https://docs.google.com/gview?url=https%3A%2F%2Fstorage.googleapis.com%2Fnearkart%2Fnk_termsAndConditions_20191227.pdf&embedded=true",
                shadowOf((WebView) terms.findViewById(R.id.wb_view)).getLastLoadedUrl());
    }
}
