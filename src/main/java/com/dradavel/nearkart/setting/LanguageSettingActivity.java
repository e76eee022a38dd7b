/*
 * Lets the user pick the app language from five radio buttons and applies it when the Done menu
 * item is tapped. On start, the stored language id is read and the matching button is checked. The
 * group's listener turns the checked button into languageType, the pending choice. On Done, a
 * changed choice is saved to preferences and a static constant and the base context's locale is
 * switched. The settings and home screens are then finished and the app's launch activity is
 * started afresh.
 */
package com.dradavel.nearkart.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.utils.ApplicationManager;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.PreferenceHelper;

import java.util.Locale;

public class LanguageSettingActivity extends AppCompatActivity {

    private Context context = this;
    private static final String TAG = LanguageSettingActivity.class.getSimpleName();
    private Toolbar mToolbar;
    private PreferenceHelper preferenceHelper;

    // language ids: 1 English, 2 Thai, 3 Arabic, 4 Hindi, 5 Kannada
    private int languageId;
    /**
     * Pending choice from the radio group, set by the listener. It is compared against languageId
     * to decide whether Done changes anything.
     */
    private int languageType ;

    RadioGroup rgLanguage;
    RadioButton rbEnglish;
    RadioButton rbThai;
    RadioButton rbArabic;
    RadioButton rbHindi;
    RadioButton rbKannada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
        ButterKnife.bind(this);

        try {
            // Colors the status bar on Lollipop and newer; below Oreo the screen is locked to
            // portrait.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            }

            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initToolBar();

        initClassReference();

        // The listener must be registered before setUpUiElement checks the stored language's
        // button, because that check fires it and so sets languageType equal to languageId. In the
        // reverse order languageType would stay 0, and pressing Done with no change would apply
        // English through the default branch.
        handleUiElement();

        setUpUiElement();

        // Runs last because it reads languageId, which setUpUiElement loads.
        settingUiElement();
    }


    private void initToolBar() {
        try {

            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.language_title)));
            this.setSupportActionBar(mToolbar);

            getSupportActionBar().setDisplayShowHomeEnabled(true);

            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Setting Ui element based on language selection
     */
    private void settingUiElement() {
        try {
            if(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) {
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl));
                rgLanguage.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            else {
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
                rgLanguage.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            // View-start alignment keeps each label on the leading edge, which is the right side
            // when the group is right-to-left.
            rbEnglish.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            rbThai.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            rbArabic.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            rbHindi.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            rbKannada.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpUiElement() {

        try {
            // If the stored id is outside 1 to 5, setLanguageType checks English. languageType
            // then becomes 1 while languageId keeps the stored value, so Done counts as a change.
            languageId = preferenceHelper.getIntFromSharedPrefs("languageId");

            setLanguageType(languageId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {

        // Maps each button to its language id. It fires for the initial check in setUpUiElement as
        // well as for user taps.
        rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_thai:
                        languageType = 2;
                        break;

                    case R.id.rb_english:
                        languageType = 1;
                        break;

                    case R.id.rb_arabic:
                        languageType = 3;
                        break;

                    case R.id.rb_hindi:
                        languageType = 4;
                        break;

                    case R.id.rb_kannada:
                        languageType = 5;
                        break;
                }
            }
        });
    }

    /**
     * Persists the id and the matching locale code, switches the locale, then relaunches.
     * languageId is updated only after handleResponse, because handleResponse relaunches only
     * while languageId still differs from languageType; updating it first would skip the relaunch.
     */
    private void performLanguageSelection(int languageType) {

        Log.e("language type:", languageType + "");

        preferenceHelper.saveIntValueToSharedPrefs("languageId", languageType);
        NearKartConstant.LANGUAGE_ID = languageType;

        switch (languageType) {
            case 2:
                preferenceHelper.saveValueToSharedPrefs("LANG", "th");
                setLangRecreate("th");
                break;

            case 1:
                preferenceHelper.saveValueToSharedPrefs("LANG", "en");
                setLangRecreate("en");
                break;

            case 3:
                preferenceHelper.saveValueToSharedPrefs("LANG", "ar");
                setLangRecreate("ar");
                break;

            case 4:
                preferenceHelper.saveValueToSharedPrefs("LANG", "hi");
                setLangRecreate("hi");
                break;

            case 5:
                preferenceHelper.saveValueToSharedPrefs("LANG", "kn");
                setLangRecreate("kn");
                break;

            // An unknown id falls back to English for the locale, though the id itself has already
            // been saved as given.
            default:
                preferenceHelper.saveValueToSharedPrefs("LANG", "en");
                setLangRecreate("en");
                break;
        }

        handleResponse();

        this.languageId = languageType;

    }

    /**
     * Changes the locale of the base context's resources and the default Locale. It recreates
     * nothing, so visible screens keep their old text until launchHomeActivity starts the app
     * again.
     */
    public void setLangRecreate(String lang) {

        try {
            Configuration configuration = getBaseContext().getResources().getConfiguration();
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_done:

                // With no change, handleResponse finds languageId equal to languageType and does
                // nothing, so the screen stays open.
                if (languageId != languageType) {
                    performLanguageSelection(languageType);
                } else {
                    handleResponse();
                }

                break;


            default:

                // Any other item is left to the superclass.
                return super.onOptionsItemSelected(item);
        }

        return true;
    }


    /**
     * Acts only when the choice differs from languageId. It finishes the settings and home screens
     * through their static fa references when they are set, then starts the app's launch activity
     * so they are rebuilt under the new locale.
     */
    private void handleResponse() {

        try {

            if (languageId != languageType) {

                if (SettingActivity.fa != null) {
                    SettingActivity.fa.finish();
                }

                if (HomeActivity.fa != null) {
                    HomeActivity.fa.finish();
                }

                launchHomeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of the listener's mapping: id 2 checks Thai, 3 Arabic, 4 Hindi and 5 Kannada.
     * English is checked for 1 and for any id outside 1 to 5.
     */
    private void setLanguageType(int languageId) {

        switch (languageId) {
            case 2:
                rbThai.setChecked(true);
                break;

            case 1:
                rbEnglish.setChecked(true);
                break;

            case 3:
                rbArabic.setChecked(true);
                break;

            case 4:
                rbHindi.setChecked(true);
                break;

            case 5:
                rbKannada.setChecked(true);
                break;

            default:
                rbEnglish.setChecked(true);
                break;
        }

    }

    private void launchHomeActivity()
    {
        try {
            // Uses the package's own launch intent rather than naming an activity. CLEAR_TOP
            // removes activities above an existing instance of it, and NEW_TASK lets it start from
            // this context.
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationManager.mInstance.setUpPhoneLanguage();
            startActivity(intent);
            // This screen closes itself after starting the relaunch.
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
