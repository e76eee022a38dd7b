/*
 * Robolectric tests of the settings screen, always opened through the home screen's menu with the
 * test server started. They check which rows each session and role shows. Signing out must clear
 * the token and reset the cart while keeping the language settings. The rows that open other
 * screens must pass the right extras, and a service manager result must be handled. Accounts are
 * signed in before open() so settings builds in that account's state. A test may sign in again and
 * reopen settings to compare roles.
 */
package com.dradavel.nearkart.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.BookmarkListActivity;
import com.dradavel.nearkart.setting.charity.CharitySearchActivity;
import com.dradavel.nearkart.setting.host.HostViewActivity;
import com.dradavel.nearkart.setting.mywallet.MyWalletActivity;
import com.dradavel.nearkart.setting.servicemanager.BusinessManagerCompanyActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings rows by session and role (opened from the home screen's menu), signing out, and
 * the rows that open other areas.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private SettingActivity setting;

    /**
     * Builds settings from the intent sent by home's settings menu item, the same way a user
     * reaches it.
     */
    private void open() {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's startup requests finish before the menu item is clicked.
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_setting);
        setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private int visibility(int id) {
        return setting.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click starts no activity.
     */
    private Intent tap(int id) {
        setting.findViewById(id).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void signedOutOffersSignInAndLanguageOnly() {
        // Signed out, only the sign-in and language rows show; each of the eleven rows listed
        // below is hidden.
        open();
        assertEquals(View.VISIBLE, visibility(R.id.ln_sign_in));
        assertEquals(View.VISIBLE, visibility(R.id.ln_change_language));
        for (int id : new int[]{R.id.ln_details, R.id.ln_edit_profile, R.id.ln_change_password, R.id.ln_address, R.id.ln_order,
                R.id.ln_bookmarks, R.id.ln_my_wallet, R.id.ln_sign_out, R.id.ln_host, R.id.ln_charity, R.id.ln_service_manager}) {
            assertEquals(View.GONE, visibility(id));
        }
    }

    @Test
    public void signedInShowsTheUserAndTheRowsOfItsRoles() throws Exception {
        // This account shows its name, its number with the country code and a space before it, and
        // a loyalty amount of 120. It has none of the host, charity or service manager roles.
        TestServer.signIn(context, "+1", "2025550143", "asha2024");
        open();
        assertEquals(View.GONE, visibility(R.id.ln_sign_in));
        assertEquals("Asha Rao", text(R.id.tv_name));
        assertEquals("+1 2025550143", text(R.id.tv_mobile_no));
        assertEquals("120", text(R.id.tv_loyalty_amount));
        for (int id : new int[]{R.id.ln_edit_profile, R.id.ln_change_password, R.id.ln_change_language, R.id.ln_address,
                R.id.ln_order, R.id.ln_bookmarks, R.id.ln_my_wallet, R.id.ln_sign_out, R.id.ln_help_support, R.id.ln_about_us}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        assertEquals(View.GONE, visibility(R.id.ln_host));
        assertEquals(View.GONE, visibility(R.id.ln_charity));
        assertEquals(View.GONE, visibility(R.id.ln_service_manager));

        // Signing in a second account and reopening settings shows that the rows follow the role.
        // This account gets host and service manager but no loyalty credit or charity.
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        open();
        assertEquals(View.GONE, visibility(R.id.ln_loyalty_credit));
        assertEquals(View.VISIBLE, visibility(R.id.ln_host));
        assertEquals(View.VISIBLE, visibility(R.id.ln_service_manager));
        assertEquals(View.GONE, visibility(R.id.ln_charity));
    }

    @Test
    public void signOutKeepsOnlyTheLanguage() throws Exception {
        TestServer.signIn(context, "+1", "2025550178", "moss2024");
        PreferenceHelper prefs = new PreferenceHelper(context);
        // The language and a one-item cart are stored before sign-out, so the asserts below can
        // tell which values sign-out keeps and which it clears.
        prefs.saveIntValueToSharedPrefs("languageId", 2);
        prefs.saveValueToSharedPrefs("LANG", "th");
        prefs.saveValueToSharedPrefs("cartItem", "{\"P1_1\":{}}");
        open();
        setting.findViewById(R.id.ln_sign_out).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping sign out only asks first; the dialog's message is the sign_out_title string.
        assertEquals(setting.getString(R.string.sign_out_title), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the sign-out request that the positive button starts.
        Await.network();

        assertEquals("Signed out successfully", ShadowToast.getTextOfLatestToast());
        // After sign-out the token is emptied and the cart is reset to an empty JSON object. Both
        // language values keep what was stored above.
        assertEquals("", prefs.getValueFromSharedPrefs("token"));
        assertEquals(2, prefs.getIntFromSharedPrefs("languageId"));
        assertEquals("th", prefs.getValueFromSharedPrefs("LANG"));
        assertEquals("{}", prefs.getValueFromSharedPrefs("cartItem"));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void rowsOpenTheOtherAreas() throws Exception {
        TestServer.signIn(context, "+91", "9845012345", "kiran2024");
        open();
        // The host row opens the host view with isHost true and userId "0".
        Intent host = tap(R.id.ln_host);
        assertEquals(HostViewActivity.class.getName(), host.getComponent().getClassName());
        assertTrue(host.getBooleanExtra("isHost", false));
        assertEquals("0", host.getStringExtra("userId"));
        assertEquals(BookmarkListActivity.class.getName(), tap(R.id.ln_bookmarks).getComponent().getClassName());
        Intent wallet = tap(R.id.ln_my_wallet);
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet row passes addWallet as 1.
        assertEquals(1, wallet.getIntExtra("addWallet", 0));

        setting.findViewById(R.id.ln_service_manager).performClick();
        // The service manager screen is started for a result, so it is read from the for-result
        // list rather than with tap().
        ShadowActivity.IntentForResult manager = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(BusinessManagerCompanyActivity.class.getName(), manager.intent.getComponent().getClassName());
        // Returning RESULT_OK with an empty intent makes settings show no_associated_company and
        // hide the service manager row; idling the looper runs that handling first.
        shadowOf(setting).receiveResult(manager.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(setting.getString(R.string.no_associated_company), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.ln_service_manager));

        // Only this account has the charity role, so the charity row is checked after reopening
        // settings with it.
        TestServer.signIn(context, "+1", "2025550178", "moss2024");
        open();
        assertEquals(View.VISIBLE, visibility(R.id.ln_charity));
        assertEquals(CharitySearchActivity.class.getName(), tap(R.id.ln_charity).getComponent().getClassName());
    }
}
