/*
 * Checks a mobile number by one-time password. On open it posts the number and ISD code to the
 * send-OTP endpoint, and the shared handler routes the reply to parseGenerateOtpResponse, which
 * reveals the OTP row and locks the resend button for 15 seconds. Once the OTP field holds exactly
 * four characters, typed or filled from an incoming SMS, the code is posted for verification. A
 * successful reply returns the OTP to the caller with RESULT_OK and finishes the activity; each
 * handler case dismisses the progress bar that both requests show.
 */
package com.dradavel.nearkart.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.listener.SmsListener;
import com.dradavel.nearkart.receiver.SmsReceiver;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class VerifyMobileActivity extends SubModuleActivity {

    //  Context declaration.
    private Context context = this;
    // Developer's Log tag
    private String TAG = VerifyMobileActivity.class.getSimpleName();

    LinearLayout lnOtp;
    TextView tvMobileNo;
    EditText etOtp;
    Button btnResendOtp;

    private String mobileIsd;
    private String mobileNo;
    private boolean isMessageRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        // designButton, populateUiElement and handleUiElement all use fields the binder fills, so
        // binding must come first.
        ButterKnife.bind(this);
        // initialising Toolbar
        initToolbar();
        // initialising Progress Bar
        initialiseProgressBar(R.id.progressBar);
        designButton();
        // The extras must be read before populateUiElement shows them and sendOtpService sends
        // them; concatenation shows a missing extra as the text "null".
        getIntentValue();
        // setting up the object
        settingUiElement();
        // assigning Data
        populateUiElement();
        // handling operation for Ui Elements
        handleUiElement();


        // The first OTP request goes out as soon as the screen opens; the resend button calls the
        // same method.
        sendOtpService();
    }

    /**
     * Method to init Toolbar
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.verify_mobile_title)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to design views
    private void designButton() {
        try {
            btnResendOtp.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to get intent value
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            mobileIsd = intent.getStringExtra("mobileIsd");
            mobileNo = intent.getStringExtra("mobileNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method to assign objects
    private void settingUiElement() {

    }

    // method to assign data to objects
    private void populateUiElement() {
        try {
            tvMobileNo.setText(mobileIsd + " " + mobileNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // method to handle Ui Element
    private void handleUiElement() {
        try {
            btnResendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendOtpService();
                }
            });

            etOtp.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Fires on each edit that leaves exactly four characters after trimming:
                    // typing the fourth digit of "1234" sends a request, a fifth digit does not,
                    // and deleting back to four sends it again.
                    if (etOtp.getText().toString().trim().length() == 4) {
                        verifyOtpService();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            SmsReceiver.bindListener(new SmsListener() {
                @Override
                public void messageReceived(String messageText) {
                    Log.e("masdoo received", "OTP message received");
                    // The flag is set on the first message and never cleared in this class, so
                    // later SMS, even after a resend, don't overwrite the field. setText fires the
                    // watcher above, so a four-character message starts verification by itself.
                    if (isMessageRead == false) {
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
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobileNumber", mobileNo);
                    jsonObject.put("mobileIsd", mobileIsd);
                    // The plain JSON payload is replaced by CommonClass.getEncryptedObject's
                    // result before it is sent.
                    jsonObject = CommonClass.getEncryptedObject(context, jsonObject);
                    showProgressBar();
                    // token is inherited and travels as a query parameter, not in the body.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/updateProfileSendOtp?token=" + token;

                    // Passing other numbers here would route the reply to the verify cases of
                    // handler.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 1, 2, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseGenerateOtpResponse(JSONObject response) {
        Log.e("inside ", "" + response.toString());
        try {
            // The toast shows for success and failure alike; a missing "message" or "status" key
            // throws JSONException, which is only printed and leaves the OTP row hidden.
            Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
            if (response.getBoolean("status")) {
                lnOtp.setVisibility(View.VISIBLE);
                handleResendTimer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResendTimer() {
        try {
            btnResendOtp.setVisibility(View.VISIBLE);
            // The button is greyed and disabled at once so it cannot request another OTP during
            // the wait.
            btnResendOtp.setBackgroundTintList(getResources().getColorStateList(R.color.md_grey_400));
            btnResendOtp.setEnabled(false);
            btnResendOtp.setText("Resend OTP");
            // Handler() binds to the main thread's looper here, so the runnable may touch the
            // button; 15000 ms gives a 15-second lockout, and each successful send posts another
            // runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnResendOtp.setBackgroundTintList(getResources().getColorStateList(R.color.primary));
                    btnResendOtp.setEnabled(true);
                }
            }, 15000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyOtpService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("mobileNumber", mobileNo);
                    jsonObject.put("mobileIsd", mobileIsd);
                    // The trimmed text is sent, matching the length check in the watcher.
                    jsonObject.put("otp", etOtp.getText().toString().trim());
                    jsonObject = CommonClass.getEncryptedObject(context, jsonObject);
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/updateProfileverifyOtp?token=" + token;

                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 3, 4, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseVerifyOtpResponse(JSONObject response) {
        Log.e("inside ", "" + response.toString());
        try {
            Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
            // Only a true status hides the keyboard and leaves; otherwise the user stays and can
            // edit the code or resend.
            if (response.getBoolean("status")) {
                hideKeyboard();
                handleResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse() {
        try {

            Intent replyIntent = new Intent();
            // The verified OTP is handed back to whichever activity started this one for a result,
            // and finish() then closes this screen.
            replyIntent.putExtra("otp", etOtp.getText().toString().trim());
            setResult(RESULT_OK, replyIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 1: send OTP response, 3: verify OTP response, 2 and 4: failures
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A code other than 1 to 4 matches no case and leaves the progress bar showing.
            switch (msg.arg1) {
                case 1:
                    dismissProgressBar();
                    // The cast needs msg.obj to hold a JSONObject on success; the failure cases
                    // ignore obj.
                    parseGenerateOtpResponse((JSONObject) msg.obj);
                    break;
                case 2:
                    dismissProgressBar();
                    break;
                case 3:
                    dismissProgressBar();
                    parseVerifyOtpResponse((JSONObject) msg.obj);
                    break;
                case 4:
                    dismissProgressBar();
                    break;
            }
        }
    };
}
