/*
 * Tests the country picker reached from the login screen's dialling-code label. Tapping the label
 * starts CountrySelectActivity for a result and passes the current code. Typing a name in the
 * search field filters the list, and tapping the single remaining row finishes the picker with a
 * CountryDto. Handing that result back to login updates both the label and the stored locationIsd
 * preference.
 */
package com.dradavel.nearkart.setting.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking a dialling code from the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CountrySelectActivityTest {

    @Test
    public void searchedCountryReturnsItsDiallingCode() {
        TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView countryCode = login.findViewById(R.id.tv_country_code);
        countryCode.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(CountrySelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The current code goes to the picker as the countryCode extra.
        assertEquals("+1", picker.intent.getStringExtra("countryCode"));

        CountrySelectActivity select = Robolectric.buildActivity(CountrySelectActivity.class, picker.intent).setup().get();
        ListView list = select.findViewById(R.id.lv_country);
        // Before any search the list holds more than 200 entries.
        assertTrue(list.getAdapter().getCount() > 200);
        ((EditText) select.findViewById(R.id.et_search)).setText("India");
        // The filtered count is polled until exactly one row is left rather than read right after
        // setText.
        Await.until("the filtered list", () -> list.getAdapter().getCount() == 1);
        // The row view is built straight from the adapter, so its labels can be read and the click
        // made without a layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("India", ((TextView) row.findViewById(R.id.tv_country)).getText().toString());
        assertEquals("+91", ((TextView) row.findViewById(R.id.tv_country_code)).getText().toString());
        list.performItemClick(row, 0, 0);

        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The returned dto's getCountryIsd holds the letter code IN, while the row and the login
        // label show +91.
        assertEquals("IN", ((CountryDto) result.getSerializableExtra("countryDto")).getCountryIsd());
        // Handing the result back to login by hand applies it: the label and the locationIsd
        // preference both become +91.
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertEquals("+91", countryCode.getText().toString());
        assertEquals("+91", new PreferenceHelper(login).getValueFromSharedPrefs("locationIsd"));
    }
}
