/*
 * Walks from home through the settings menu to LanguageSettingActivity, which is opened for a
 * result, and picks Arabic. The choice is saved in preferences, and home, settings and the
 * language screen all finish. MainActivity is then started in a new task. A fresh home and
 * settings screen built afterwards show the right-to-left toolbar.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.MainActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing another language restarts the app in it; Arabic turns the screens right-to-left.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingActivityTest {

    @Test
    public void newLanguageIsSavedAndTheAppRestarts() {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_setting);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.ln_change_language).performClick();
        // Settings opens the language screen with startActivityForResult, so the intent is read
        // from that list.
        Intent intent = shadowOf(setting).getNextStartedActivityForResult().intent;
        LanguageSettingActivity language = Robolectric.buildActivity(LanguageSettingActivity.class, intent).setup().get();
        // English is the choice shown at first.
        assertTrue(((RadioButton) language.findViewById(R.id.rb_english)).isChecked());

        shadowOf(language).clickMenuItem(R.id.action_done);
        // Pressing done with the language unchanged leaves the screen open.
        assertFalse(language.isFinishing());

        ((RadioButton) language.findViewById(R.id.rb_arabic)).setChecked(true);
        shadowOf(language).clickMenuItem(R.id.action_done);

        PreferenceHelper prefs = new PreferenceHelper(language);
        // Arabic is stored both as language id 3 and as the code "ar".
        assertEquals(3, prefs.getIntFromSharedPrefs("languageId"));
        assertEquals("ar", prefs.getValueFromSharedPrefs("LANG"));
        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Other flags may be set too, so only the new-task bit is tested.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // In Arabic a screen opened from Home lays its toolbar out right-to-left.
        HomeActivity arabicHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        shadowOf(arabicHome).clickMenuItem(R.id.action_setting);
        SettingActivity arabicSetting = Robolectric.buildActivity(SettingActivity.class, shadowOf(arabicHome).getNextStartedActivity()).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabicSetting.findViewById(R.id.toolbar).getLayoutDirection());
    }
}
