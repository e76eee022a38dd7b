/*
 * Shows a searchable, name-sorted list of countries and hands the tapped one back to the caller.
 * onCreate finds the views, sets up the toolbar, builds the list and its adapter, and only then
 * attaches the search watcher and tap listener. That order matters because both listeners use the
 * adapter that populateList creates. Typing narrows the list through the adapter's filter, and a
 * tap ends the screen with the picked CountryDto.
 */
package com.dradavel.nearkart.setting.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dradavel.nearkart.ModuleActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.adapter.CountryAdapter;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Country picker. Lists every country with its dialling code, filtered by the search text, and
 * opens at the first country with the "countryCode" extra. A tap returns RESULT_OK with the
 * chosen country in the "countryDto" extra.
 */
public class CountrySelectActivity extends ModuleActivity {

    private Toolbar mToolbar;
    private EditText etSearch;
    private ListView lvCountry;
    /**
     * Null until populateList runs; both listeners in handleUiElement depend on it.
     */
    private CountryAdapter countryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_select);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        etSearch = (EditText) findViewById(R.id.et_search);
        lvCountry = (ListView) findViewById(R.id.lv_country);
        initToolbar();
        populateList(getIntent().getStringExtra("countryCode"));
        handleUiElement();
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.select_country_title)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId is inherited. Only the Arabic language gets the right-to-left back arrow
            // and toolbar direction; every other value gets left-to-right.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateList(String countryCode) {
        // The stored language code sets the sort order here and is also passed to the adapter.
        final String language = preferenceHelper.getValueFromSharedPrefs(NearKartConstant.KEY_LANGUAGE);
        ArrayList<CountryDto> countryList = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            // Returns null for an ISO code with no dialling code in the table, so such countries
            // are left out of the list.
            CountryDto countryDto = CommonClass.getCountryDetailsFromCountryCode(this, iso);
            if (countryDto != null) {
                countryList.add(countryDto);
            }
        }
        Collections.sort(countryList, new Comparator<CountryDto>() {
            @Override
            public int compare(CountryDto first, CountryDto second) {
                // Orders by the country's name in the stored language, ignoring case; each name is
                // looked up again on every comparison.
                return CommonClass.getLocalizedCountryName(first.getCountryIsd(), language)
                        .compareToIgnoreCase(CommonClass.getLocalizedCountryName(second.getCountryIsd(), language));
            }
        });
        countryAdapter = new CountryAdapter(this, R.layout.country_list_tmpl_item, countryList, language);
        lvCountry.setAdapter(countryAdapter);
        // Scrolls to the first row whose dialling code equals the extra, for example "+91". When
        // several countries share a code, the first one in sorted order wins. A null or unmatched
        // extra leaves the list at the top.
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getCountryCode().equals(countryCode)) {
                lvCountry.setSelection(i);
                break;
            }
        }
    }

    private void handleUiElement() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed before filtering, so leading or trailing spaces never change
                // which countries match.
                countryAdapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // CountryDto is Serializable, which lets it go into the result Intent as an extra.
                intent.putExtra("countryDto", countryAdapter.getItemAtPosition(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
