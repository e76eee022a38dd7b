/*
 * Runs a three-step password reset. The mobile section requests an OTP for a country code and
 * number, the OTP section verifies the code (typed or filled in from an incoming SMS), and the
 * password section sends the new password along with the number and OTP. Each step posts JSON
 * through NetworkHandler with a pair of codes (1/2, 3/4, 11/12). The shared handler routes each
 * reply by msg.arg1 to a parse method, which toasts the server message and, when status is true,
 * switches the visible section or closes the screen. onCreate binds the views and reads languageId
 * before the toolbar and listeners use them.
 */
package com.dradavel.nearkart.setting.signin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.ModuleActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.listener.SmsListener;
import com.dradavel.nearkart.receiver.SmsReceiver;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class ForgotPasswordActivity extends ModuleActivity {

    private final static String TAG = ForgotPasswordActivity.class.getSimpleName();
    /**
     * Passed to startActivityForResult and matched again in onActivityResult.
     */
    private final static int INTENT_SELECT_COUNTRY_CODE = 1001;

    private Context context = ForgotPasswordActivity.this;
    private PreferenceHelper preferenceHelper;
    /**
     * initToolbar compares this with the Arabic constant, so initClassReference must run before
     * initToolbar.
     */
    private int languageId;
    private Toolbar mToolbar;

    /**
     * showProgressDialog replaces this with a new dialog each time, and dismissProgressDialog only
     * reaches the latest one.
     */
    private ProgressDialog progressDialog;

    /**
     * These view fields are package-private so the ViewBinder in this package can assign and clear
     * them.
     */
    View rootView;
    // mobile
    LinearLayout lnMobileMain;
    LinearLayout lnMobile;
    TextView tvCountryCode;
    EditText etMobileNo;

    Button btnNext;

    // otp

    LinearLayout lnOtp;
    TextView tvMobileNo;
    EditText etOtp;
    Button btnResendOtp;

    // password


    LinearLayout lnPassword;
    EditText etPassword;

    EditText etConfirmPassword;

    Button btnFinish;

    /**
     * Set by the first SMS the listener receives and never cleared in this class, so later
     * messages do not overwrite etOtp.
     */
    private boolean isMessageRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must come before initClassReference, because setUpCountryCode writes into tvCountryCode.
        ButterKnife.bind(this);
        initClassReference();
        initToolbar();
        designButton();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.forgot_password_title)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the RTL arrow and RTL layout direction. Any other languageId gets LTR.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back)));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR));

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation arrow behaves like the system back key.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designButton() {
        try {
            // All three buttons get the same background from setButtonGradientColor with the same
            // argument.
            btnResendOtp.setBackground(CommonClass.setButtonGradientColor(0));
            btnNext.setBackground(CommonClass.setButtonGradientColor(0));
            btnFinish.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            languageId = preferenceHelper.getIntFromSharedPrefs("languageId");
            setUpCountryCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setUpCountryCode() {
        try {
            String locationCountryCode = preferenceHelper.getValueFromSharedPrefs("locationIsd");
            Log.e("locationCountryCode", "" + locationCountryCode);
            // A null, empty or whitespace-only value leaves the country code text from the layout
            // in place.
            if (locationCountryCode != null && locationCountryCode.trim().length() > 0) {
                tvCountryCode.setText(locationCountryCode);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void handleUiElement() {
        try {
            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchCountrySelectDialog();


                }
            });
            etMobileNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Log.e("onEditorAction", "onEditorAction");

                    // Returning true marks the DONE action as handled, so it sends no request and
                    // skips the default response. Other actions return false and get default
                    // handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Log.e("onEditorAction", "done  -- onEditorAction");

                        return true;
                    }
                    return false;
                }
            });
            // Next and Resend both call sendOtpService, so a resend repeats the same validation
            // and request with whatever number is in the field.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendOtpService();

                }
            });

            btnResendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendOtpService();
                }
            });

            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    forgotPasswordService();
                }
            });

            etOtp.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                    // a complete 4-digit OTP triggers verification
                    if (etOtp.getText().toString().trim().length() == 4) {
                        // This runs on every text change, including setText from the SMS listener.
                        // For example, "1234" or " 1234 " starts verification, while "12345" or a
                        // longer SMS body does nothing.
                        verifyOtpService();
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // The whole message text goes into etOtp. Auto-verification happens only if that text
            // trims to four characters.
            SmsReceiver.bindListener(new SmsListener() {
                @Override
                public void messageReceived(String messageText) {
                    Log.e("masdoo received", "otp received");
                    if (!isMessageRead) {
                        isMessageRead = true;
                        etOtp.setText(messageText);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void sendOtpService() {
        // A failed validation shows an error on etMobileNo and sends nothing.
        if (sendOtpValidate()) {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The number is sent untrimmed here, while the reset request trims it.
                    jsonObject.put("mobileNumber", etMobileNo.getText().toString());
                    jsonObject.put("mobileIsd", tvCountryCode.getText().toString());
                    // The dialog cannot be cancelled. It stays up until the handler receives code
                    // 1 or 2.
                    showProgressDialog("Please Wait..");
                    String serviceUrl = NearKartUrlManager.getAPIUrl() + "nk/pwdResetOtp";
                    NetworkHandler.serviceCall(TAG, handler, serviceUrl, NearKartConstant.REST_CALL_POST, 1, 2, jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // When offline, only a toast is shown. No dialog opens and no request is made.
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        }

    }

    /**
     * The checks run in order and the first failure wins. "" fails as required, "1234" fails as
     * too short, "012345" fails on the leading zero, and " 12345" passes, because trim gives 5
     * characters and the raw text starts with a space.
     */
    private boolean sendOtpValidate() {

        if (etMobileNo.getText().toString().isEmpty()) {
            etMobileNo.setError(getResources().getString(R.string.required));
            return false;
        } else if (etMobileNo.getText().toString().trim().length() < 5) {
            etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
            return false;
        } else if (etMobileNo.getText().toString().startsWith("0")) {
            etMobileNo.setError(getResources().getString(R.string.start_zero));
            return false;
        }
        // Clears any error left by an earlier failed attempt.
        etMobileNo.setError(null);
        return true;
    }

    // send otp
    private void parseGenerateOtpResponse(JSONObject json) {

        Log.e("inside ", "" + json.toString());

        try {
            // The message is toasted whatever the status. If "message" or "status" is missing, the
            // exception skips the section switch and the user stays on the mobile step.
            CommonClass.showToastMessage(context, rootView, json.getString("message"), Toast.LENGTH_SHORT);
            if (json.getBoolean("status")) {
                // The label joins the trimmed code and number with one space, for example code
                // "+1" and number "5550100" become "+1 5550100".
                tvMobileNo.setText(tvCountryCode.getText().toString().trim() + " " + etMobileNo.getText().toString().trim());
                lnMobileMain.setVisibility(View.GONE);
                lnOtp.setVisibility(View.VISIBLE);
                lnPassword.setVisibility(View.GONE);
                // Restarts the resend delay on every successful request, including resends.
                handleResendTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResendTimer() {
        try {
            btnResendOtp.setVisibility(View.VISIBLE);
            btnResendOtp.setBackgroundTintList(getResources().getColorStateList(R.color.md_grey_400));
            btnResendOtp.setEnabled(false);
            btnResendOtp.setText("Resend OTP");
            // A Handler made without a Looper uses the current thread's Looper. This method runs
            // from the main-thread handler, so the delayed runnable also runs on the UI thread.
            Handler handler = new Handler();

            // re-enable resend after 15 seconds
            handler.postDelayed(new Runnable() {
                public void run() {
                    btnResendOtp.setBackgroundTintList(getResources().getColorStateList(R.color.primary));
                    btnResendOtp.setEnabled(true);
                }
            }, 15000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // verify otp
    private void verifyOtpService() {
        // No validation happens here. The only caller is the OTP watcher, which has already
        // checked the trimmed length.
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("mobileNumber", etMobileNo.getText().toString());
                    jsonObject.put("mobileIsd", tvCountryCode.getText().toString());
                    jsonObject.put("otp", etOtp.getText().toString().trim());
                    showProgressDialog("Please Wait..");
                    String serviceUrl = NearKartUrlManager.getAPIUrl() + "nk/verifyOtp";
                    // A wrong code is a reply (3) with status false; 4 is a failed request.
                    NetworkHandler.serviceCall(TAG, handler, serviceUrl, NearKartConstant.REST_CALL_POST, 3, 4, jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseVerifyOtpResponse(JSONObject json) {

        Log.e("inside ", "" + json.toString());

        try {
            CommonClass.showToastMessage(context, rootView, json.getString("message"), Toast.LENGTH_SHORT);
            // A false status keeps the OTP section open so the user can correct the code.
            if (json.getBoolean("status")) {
                lnMobileMain.setVisibility(View.GONE);
                lnOtp.setVisibility(View.GONE);
                lnPassword.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // forgot password
    private void forgotPasswordService() {
        try {
            // passwordFieldValidate puts an error on the first failing field and blocks the
            // request.
            if (passwordFieldValidate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Number and code are trimmed here, unlike in the two OTP requests.
                        jsonObject.put("mobileNumber", etMobileNo.getText().toString().trim());
                        jsonObject.put("mobileIsd", tvCountryCode.getText().toString().trim());
                        // The verified OTP is sent again with the new password, so the reset
                        // request carries the number, code and OTP together.
                        jsonObject.put("otp", etOtp.getText().toString().trim());
                        jsonObject.put("newPassword", etPassword.getText().toString().trim());
                        showProgressDialog("Please Wait..");
                        String serviceUrl = NearKartUrlManager.getAPIUrl() + "nk/resetPassword";
                        NetworkHandler.serviceCall(TAG, handler, serviceUrl, NearKartConstant.REST_CALL_POST, 11, 12, jsonObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean passwordFieldValidate() {

        if (etPassword.getText().toString().trim().length() == 0) {
            etPassword.setError(getResources().getString(R.string.required));
            return false;
        } else if (!(etPassword.getText().toString().trim().length() >= 4 && etPassword.getText().toString().trim().length() <= 24)) {

            etPassword.setError(getResources().getString(R.string.password_length_validation));
            return false;
        } else if (!CommonClass.validatePassword(etPassword.getText().toString().trim())) {
            etPassword.setError(getResources().getString(R.string.password_char_validation));
            return false;
        } else if (etConfirmPassword.getText().toString().trim().length() == 0) {
            etConfirmPassword.setError(getResources().getString(R.string.required));
            return false;
        } else if (!etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {

            etConfirmPassword.setError(getResources().getString(R.string.password_match_validation));
            return false;
        }
        return true;
    }

    private void parseForgotPasswordResponse(JSONObject json) {

        Log.e("inside ", "" + json.toString());

        try {
            CommonClass.showToastMessage(context, rootView, json.getString("message"), Toast.LENGTH_SHORT);
            // Success closes this screen. A false status leaves the password section open for
            // another try.
            if (json.getBoolean("status")) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void launchCountrySelectDialog() {
        try {
            Intent countrySelectIntent = new Intent(context, CountrySelectActivity.class);
            // Sends the current code so the picker can start from it.
            countrySelectIntent.putExtra("countryCode", tvCountryCode.getText().toString());
            startActivityForResult(countrySelectIntent, INTENT_SELECT_COUNTRY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", resultCode + "");
        switch (requestCode) {
            case INTENT_SELECT_COUNTRY_CODE:
                // A cancelled pick leaves the current country code unchanged.
                if (resultCode == RESULT_OK) {
                    try {
                        // The result must carry a CountryDto under "countryDto". A missing extra
                        // or null data throws, and the catch leaves the code as it was.
                        CountryDto countryDto = (CountryDto) data.getSerializableExtra("countryDto");
                        String selectedCountryCode = countryDto.getCountryCode();
                        tvCountryCode.setText(selectedCountryCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }


    /**
     * Built when the activity is constructed on the main thread, so replies are handled on the UI
     * thread. Codes 1, 3 and 11 carry a JSONObject in msg.obj. Codes 2, 4 and 12 only close the
     * dialog, with no message to the user. Any other arg1 value is ignored and leaves the dialog
     * showing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    dismissProgressDialog();
                    parseGenerateOtpResponse((JSONObject) msg.obj);
                    break;

                case 2:
                    dismissProgressDialog();

                    break;
                case 3:
                    dismissProgressDialog();
                    parseVerifyOtpResponse((JSONObject) msg.obj);
                    break;

                case 4:
                    dismissProgressDialog();
                    break;

                case 11:
                    dismissProgressDialog();
                    parseForgotPasswordResponse((JSONObject) msg.obj);
                    break;

                case 12:
                    dismissProgressDialog();
                    break;

            }
        }

    };


    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so only
     * dismissProgressDialog removes it.
     */
    public void showProgressDialog(String msg) {
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(msg);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            // The null check covers a dismiss that arrives before any dialog was shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
