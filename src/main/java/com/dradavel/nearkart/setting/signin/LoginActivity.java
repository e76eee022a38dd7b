/*
 * Signs a user in with a mobile number, country dialing code and password. onCreate binds the
 * views, loads preferences and the saved language, pre-fills the country code, stores a Firebase
 * token and a key derived from it, and wires the click listeners. Sign-in validates the fields and
 * posts them with the stored token and key. The reply arrives through handler, and on success the
 * profile is copied into shared preferences and the screen finishes with RESULT_OK. Country
 * picking and sign-up run as child activities, and their results come back through
 * onActivityResult.
 */
package com.dradavel.nearkart.setting.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dradavel.nearkart.ModuleActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.SignUpActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class LoginActivity extends ModuleActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Static reference to the running instance. onDestroy clears it only while it still points at
     * that same instance, so destroying an older login screen never wipes a newer one's reference.
     */
    public static Activity fa;

    @Bind(R.id.rl_login_main_layout)
    View rootView;

    @Bind(R.id.ln_mobile)
    LinearLayout lnMobile;

    @Bind(R.id.tv_country_code)
    TextView tvCountryCode;

    @Bind(R.id.et_mobile_no)
    EditText etMobileNo;

    @Bind(R.id.ln_password)
    LinearLayout lnPassword;

    @Bind(R.id.et_password)
    EditText etPassword;

    @Bind(R.id.tv_forgot_password)
    TextView tvForgotPassword;

    @Bind(R.id.btn_sign_in)
    Button btnSignIn;

    @Bind(R.id.btn_sign_up)
    Button btnSignUp;

    @Bind(R.id.tv_terms)
    TextView tvTerms;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private Context context = this;
    /**
     * Request codes for the child activities. onActivityResult acts on INTENT_SELECT_COUNTRY_CODE
     * and INTENT_SIGN_UP only, so the forgot-password result is not used.
     */
    private final static int INTENT_SELECT_COUNTRY_CODE = 1001;
    private final static int INTENT_FORGOT_PASSWORD = 1002;
    private final static int INTENT_SIGN_UP = 1003;
    private PreferenceHelper preferenceHelper;
    /**
     * Read once in initClassReference and compared with LANGUAGE_TYPE_ARABIC to choose the toolbar
     * direction; it stays 0 if that read fails.
     */
    private int languageId;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because the views are found in the inflated layout
        // and every later step uses bound fields.
        ButterKnife.bind(this);
        fa = this;

        // Must run first, because it creates preferenceHelper and reads languageId. If it ran
        // later, the toolbar would always be built left-to-right and checkFireBaseToken would fail
        // on a null helper, with the exception swallowed.
        initClassReference();
        initToolbar();
        designButton();
        checkFireBaseToken();
        handleUiElement();

    }

    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    private void initToolbar() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.action_sign_in)));
            setSupportActionBar(mToolbar);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the mirrored back icon and right-to-left layout; any other language id
            // gets the left-to-right versions.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toolbar arrow behaves exactly like the system back action.
                    onBackPressed();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designButton() {
        try {
            // The two buttons get separate backgrounds, built by
            // CommonClass.setButtonGradientColor with arguments 0 and 1.
            btnSignIn.setBackground(CommonClass.setButtonGradientColor(0));
            btnSignUp.setBackground(CommonClass.setButtonGradientColor(1));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does its work only while no gcmId is stored, so the token and key are fetched once and
     * reused on later launches. If the token is null or shorter than 32 characters
     * (getFireBaseToken returns "" on failure), substring throws and the catch swallows it.
     * Nothing is saved in that case, so the next onCreate tries again.
     */
    private void checkFireBaseToken() {
        try {
            String secretKey, token;
            String gcmId = preferenceHelper.getValueFromSharedPrefs("gcmId");
            if (gcmId == null || gcmId.trim().length() == 0) {
                token = getFireBaseToken();
                // the secret key is the first 32 characters of the Firebase token
                secretKey = token.substring(0, 32);
                preferenceHelper.saveValueToSharedPrefs("secretKey", secretKey);
                preferenceHelper.saveValueToSharedPrefs("gcmId", token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on Firebase Database disk persistence only when a FirebaseApp is initialized, then
     * reads the current instance-ID token. If anything throws, the "" default is returned instead.
     */
    private String getFireBaseToken() {
        String fc_Id = "";
        try {
            if (!FirebaseApp.getApps(this).isEmpty()) {
                FirebaseDatabase.getInstance().setPersistenceEnabled(true);
            }
            fc_Id = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fc_Id;
    }

    /**
     * Besides creating the helper and reading the language, it fills the country code, which needs
     * both the helper and the bound tvCountryCode. If the helper constructor throws,
     * preferenceHelper stays null.
     */
    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            languageId = preferenceHelper.getIntFromSharedPrefs("languageId");
            Log.e(TAG + "languageId", "" + languageId);
            setUpCountryCode();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpCountryCode() {
        try {
            String locationCountryCode = CommonClass.getCountryCode(context);
            Log.e("locationCountryCode", "" + locationCountryCode);
            // Only a non-blank code replaces the layout's text and the stored locationIsd; a null
            // or blank code leaves both untouched. validate then blocks sign-in while the field is
            // empty.
            if (locationCountryCode != null && locationCountryCode.trim().length() > 0) {
                preferenceHelper.saveValueToSharedPrefs("locationIsd", locationCountryCode);
                tvCountryCode.setText(locationCountryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the four tappable views. Sign-in is the only one that calls the server; the other
     * three open child activities.
     */
    private void handleUiElement() {
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchSignUpActivity();
            }
        });

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logInService();
            }
        });

        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCountrySelectDialog();
            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchForgotPasswordActivity();
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread. arg1
     * carries the codes logInService hands to serviceCall: 9 parses the reply and 10 does nothing
     * more. Both first dismiss the progress bar, which also makes the window touchable again.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case 9:
                    dismissProgressBar();
                    parseLoginResponse((JSONObject) message.obj);
                    break;
                case 10:
                    dismissProgressBar();
                    break;
            }
        }
    };

    /**
     * Hides the keyboard and validates first. A failed check or no connection sends nothing, and
     * only the no-connection case shows a message here. Only the password is trimmed; the mobile
     * number and ISD are sent as displayed. If checkFireBaseToken never stored gcmId or secretKey,
     * put with a null value leaves that key out of the body.
     */
    private void logInService() {
        try {
            hideKeyboard();
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobileNumber", etMobileNo.getText().toString());
                    jsonObject.put("mobileIsd", tvCountryCode.getText().toString());
                    jsonObject.put("password", etPassword.getText().toString().trim());
                    jsonObject.put("gcmId", preferenceHelper.getValueFromSharedPrefs("gcmId"));
                    jsonObject.put("secretKey", preferenceHelper.getValueFromSharedPrefs("secretKey"));

                    // Shown before the request so the window ignores touches until handler
                    // dismisses it in either outcome, which stops a second tap from sending a
                    // duplicate login.
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/login";
                    // The 9 and 10 here are the success and failure codes handler switches on, so
                    // they must change together.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 9, 10, jsonObject);
                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The message is toasted for every reply, successful or not. A missing "message" throws before
     * status is read, so nothing else happens. A false status, or an absent or null data or
     * userDetails, leaves the user on this screen with nothing stored.
     */
    private void parseLoginResponse(JSONObject jsonObject) {
        try {
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

            if (jsonObject.getBoolean("status")) {
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    if (data.has("userDetails") && !data.isNull("userDetails")) {
                        JSONObject userDetails = data.getJSONObject("userDetails");
                        // Every key read below is required. A missing one throws JSONException,
                        // which skips the remaining writes, the token, isLoginFlag and
                        // handleResponse, so no partial profile is signed in.
                        preferenceHelper.saveValueToSharedPrefs("displayName", userDetails.getString("displayName"));
                        preferenceHelper.saveValueToSharedPrefs("mobileIsd", userDetails.getString("mobileIsd"));
                        preferenceHelper.saveValueToSharedPrefs("mobileNo", userDetails.getString("mobileNumber"));
                        preferenceHelper.saveValueToSharedPrefs("email", userDetails.getString("emailId"));
                        preferenceHelper.saveValueToSharedPrefs("profilePicture", userDetails.getString("profilePicture"));
                        preferenceHelper.saveIntValueToSharedPrefs("isHost", userDetails.getInt("hostFlag"));
                        preferenceHelper.saveValueToSharedPrefs("userId", userDetails.getString("userId"));
                        preferenceHelper.saveValueToSharedPrefs("jobTitle", userDetails.getString("jobTitle"));
                        preferenceHelper.saveValueToSharedPrefs("organization", userDetails.getString("organization"));
                        preferenceHelper.saveValueToSharedPrefs("city", userDetails.getString("city"));
                        preferenceHelper.saveValueToSharedPrefs("about", userDetails.getString("about"));
                        preferenceHelper.saveValueToSharedPrefs("userLatitude", userDetails.getString("latitude"));
                        preferenceHelper.saveValueToSharedPrefs("userLongitude", userDetails.getString("longitude"));
                        preferenceHelper.saveIntValueToSharedPrefs("isCharity", userDetails.getInt("isCharity"));
                        preferenceHelper.saveIntValueToSharedPrefs("isHostDetails", userDetails.getInt("isHostDetails"));
                        preferenceHelper.saveIntValueToSharedPrefs("isServiceManager", userDetails.getInt("isServiceManager"));

                        preferenceHelper.saveValueToSharedPrefs("userCurrency", userDetails.getString("userCurrency"));
                        preferenceHelper.saveValueToSharedPrefs("userLoyaltyAmount", userDetails.getString("userLoyaltyAmount"));
                        preferenceHelper.saveValueToSharedPrefs("token", userDetails.getString("token"));
                        // The login flag is written only after every profile value and the token,
                        // and the screen finishes only after that.
                        preferenceHelper.saveBooleanValueToSharedPrefs("isLoginFlag", true);

                        handleResponse();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by a successful login and a successful sign-up. The caller receives RESULT_OK with an
     * empty intent.
     */
    private void handleResponse() {
        // finish activity with RESULT_OK
        try {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks run in order and stop at the first failure, so only one field shows an error at a
     * time. For example, mobile "1234" fails the length check (4 < 5), while "0123456" passes it
     * (7 ≥ 5) but fails the leading-zero check. The length check trims and the zero check does
     * not. The password only has to be non-blank.
     */
    private boolean validate() {
        boolean valid = true;
        try {
            if (tvCountryCode.getText().toString().isEmpty()) {
                valid = false;
                tvCountryCode.setError(getResources().getString(R.string.required));
            } else if (etMobileNo.getText().toString().isEmpty()) {
                valid = false;
                etMobileNo.setError(getResources().getString(R.string.required));
            } else if (etMobileNo.getText().toString().trim().length() < 5) {
                valid = false;
                etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
            } else if (etMobileNo.getText().toString().startsWith("0")) {
                valid = false;
                etMobileNo.setError(getResources().getString(R.string.start_zero));
            } else if (etPassword.getText().toString().trim().length() == 0) {
                valid = false;
                etPassword.setError(getResources().getString(R.string.required));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return valid;
    }

    private void launchSignUpActivity() {
        try {
            Intent intentSignUp = new Intent(LoginActivity.this, SignUpActivity.class);
            startActivityForResult(intentSignUp, INTENT_SIGN_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchForgotPasswordActivity() {
        try {
            Intent intentForgotPassword = new Intent(LoginActivity.this, ForgotPasswordActivity
                    .class);
            startActivityForResult(intentForgotPassword, INTENT_FORGOT_PASSWORD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the currently shown code under "countryCode"; the selection comes back to
     * onActivityResult under INTENT_SELECT_COUNTRY_CODE.
     */
    private void launchCountrySelectDialog() {
        try {
            Intent intentSelectCountry = new Intent(context, CountrySelectActivity.class);
            intentSelectCountry.putExtra("countryCode", tvCountryCode.getText().toString());
            startActivityForResult(intentSelectCountry, INTENT_SELECT_COUNTRY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("resultCode", "" + resultCode);
        try {
            // Expects a Serializable CountryDto under "countryDto". Its code replaces the shown
            // one, clears any error validate set on that field, and is saved as locationIsd, the
            // same key setUpCountryCode writes.
            if (requestCode == INTENT_SELECT_COUNTRY_CODE && resultCode == RESULT_OK) {
                CountryDto countryDto = (CountryDto) intent.getSerializableExtra("countryDto");
                String countryCode = countryDto.getCountryCode();
                tvCountryCode.setText(countryCode);
                tvCountryCode.setError(null);
                preferenceHelper.saveValueToSharedPrefs("locationIsd", countryCode);
            }
            // A completed sign-up also closes this screen, returning RESULT_OK to the caller as a
            // login would.
            if (requestCode == INTENT_SIGN_UP && resultCode == RESULT_OK) {
                handleResponse();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The touch block is set only when progressBar is bound. This matches the same null check in
     * dismissProgressBar, so the flag is never left set with no way to clear it.
     */
    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                //Disable touch
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressBar() {
        try {
            if (progressBar != null) {
                // Clears the block set by showProgressBar; handler calls this for both result
                // codes.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the focused view's window token; with nothing focused it does nothing. HIDE_NOT_ALWAYS
     * hides the keyboard unless it was shown forcibly.
     */
    public void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
