/*
 * Runs the OTP step of sign-up: it shows the ISD and mobile number held by the host
 * SignUpActivity, verifies the code once four characters are present, and lets the user request a
 * new code. A code arrives either by typing or from the SMS listener, which fills the field only
 * for the first message. The resend and verify requests both go through NetworkHandler with the
 * shared handler field, whose arg1 switch dismisses the progress dialog and routes each reply to
 * its parse method. A successful verify stores the OTP in the activity's sign-up data and switches
 * to the profile fragment.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.listener.SmsListener;
import com.dradavel.nearkart.receiver.SmsReceiver;
import com.dradavel.nearkart.setting.signup.SignUpActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class SignUpOtpFragment extends Fragment {
    private static final String TAG = SignUpOtpFragment.class.getSimpleName();
    private static final int REQUEST_SMS = 1001;

    @Bind(R.id.tv_mobile_no)
    TextView tvMobileNo;
    @Bind(R.id.et_otp)
    EditText etOtp;
    @Bind(R.id.btn_resend_otp)
    Button btnResendOtp;

    /**
     * Set by the first SMS received, so later messages cannot overwrite the field or start another
     * verification; nothing in this class sets it back to false.
     */
    private boolean isMessageRead;
    /**
     * Copied from signUpDto in setUpUiElement and used by sendOtpService, while verifyOtpService
     * reads signUpDto directly instead.
     */
    String mobileIsd;
    String mobileNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_signup_otp, container, false);
        Log.e("2", "SignUpOtpFragment"  );
        // Must run before the three calls below, which all use the bound views; otherwise each
        // would hit a null view and its catch would only print the trace.
        ButterKnife.bind(this, rootView);
        designButton();
        setUpUiElement();
        handleUiElement();
        return rootView;
    }

    private void designButton() {
        try {
            btnResendOtp.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpUiElement() {
        try {
            Log.e("inside1 ",""+((SignUpActivity)getActivity()).signUpDto.getMobileIsd());
            Log.e("inside2 ",""+((SignUpActivity)getActivity()).signUpDto.getMobileNumber());
            // A host that is not SignUpActivity throws here and the catch leaves both fields null.
            // Example: ISD "+44" and number "123" display as "+44 123".
            mobileIsd = ((SignUpActivity) getActivity()).signUpDto.getMobileIsd();
            mobileNumber = ((SignUpActivity) getActivity()).signUpDto.getMobileNumber();
            String mobileNoStr = mobileIsd + " " + mobileNumber;
            tvMobileNo.setText(mobileNoStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {

            // a complete 4-digit OTP triggers verification
            etOtp.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Length is measured after trimming, so " 1234" triggers verification while
                    // "12345" does not; every edit that leaves exactly four characters sends a new
                    // request.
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
                    Log.e("masdoo received",messageText);
                    if(!isMessageRead) {
                        isMessageRead = true;
                        // setText fires the watcher above, so a message that trims to four
                        // characters starts verification without any typing.
                        etOtp.setText(messageText);
                    }
                }
            });

            btnResendOtp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendOtpService();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendOtpService() {
        if (NearkartUtils.isConnectedToInternet(getActivity())) {
            try {
                JSONObject jObject = new JSONObject();
                jObject.put("mobileNumber", mobileNumber);
                jObject.put("mobileIsd", mobileIsd);
                // The literals 1 and 2 passed below are the arg1 values the handler matches for
                // this request.
                jObject.put("isSignUp", 1);

                ((SignUpActivity) getActivity()).showProgressDialog("Please Wait..");
                // The progress dialog shown just before stays up until the handler receives one of
                // this request's arg1 codes.
                String url = NearKartUrlManager.getAPIUrl() + "nk/sendOtp";

                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 1, 2, jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ((SignUpActivity) getActivity()).showToast("Please Check Your Internet Connection");
        }
    }

    private void parseGenerateOtpResponse(JSONObject result) {
        Log.e("inside ",""+result.toString());
        try {
            // Only a true status starts the resend timer; false leaves the button as it is, and a
            // reply with no boolean status throws a JSONException that the catch prints.
            if (result.getBoolean("status")) {
                Log.e("inside ","inside");
                handleResendTimer();
            } }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResendTimer() {
        try {
            btnResendOtp.setVisibility(View.VISIBLE);
            // The grey tint and the disabled state together keep the user from resending until the
            // delayed task below restores the button.
            btnResendOtp.setBackgroundTintList(getResources().getColorStateList(R.color.md_grey_400));
            btnResendOtp.setEnabled(false);

            btnResendOtp.setText("Resend OTP");

            // re-enable resending after 15 seconds; the button's own resources stay reachable
            // after the fragment has left.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Restores the primary tint and re-enables the button 15000 ms (15 s) after
                    // handleResendTimer ran.
                    btnResendOtp.setBackgroundTintList(btnResendOtp.getResources().getColorStateList(R.color.primary));
                    btnResendOtp.setEnabled(true);
                }
            }, 15000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyOtpService() {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                try {
                    JSONObject jObject = new JSONObject();
                    // The mobile values are read from signUpDto again rather than from the fields
                    // set in setUpUiElement.
                    jObject.put("mobileNumber", ((SignUpActivity) getActivity()).signUpDto.getMobileNumber());
                    jObject.put("mobileIsd", ((SignUpActivity) getActivity()).signUpDto.getMobileIsd());
                    jObject.put("otp", etOtp.getText().toString().trim());

                    ((SignUpActivity) getActivity()).showProgressDialog("Please Wait..");
                    String url = NearKartUrlManager.getAPIUrl() + "nk/verifyOtp";

                    // 3 and 4 are the arg1 values the handler routes to the verify-reply branch
                    // and the message-only branch.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 3, 4, jObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((SignUpActivity) getActivity()).showToast("Please Check Your Internet Connection");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseVerifyOtpResponse(JSONObject result) {
        Log.e("inside ",""+result.toString());
        try {
            ((SignUpActivity) getActivity()).showToast(result.getString("message"));

            // The server message is toasted before this check whatever the status; if the message
            // key is missing, the exception skips this check and nothing advances.
            if (result.getBoolean("status")) {
                hideKeyboard();
                ((SignUpActivity) getActivity()).signUpDto.setOtp(etOtp.getText().toString().trim());
                // The OTP is already in signUpDto by the time the profile fragment is requested.
                launchNextActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchNextActivity() {
        try {
            ((SignUpActivity) getActivity()).changeFragment(NearKartConstant.SIGN_UP_PROFILE_FRAGMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        try {
            // With no focused view there is no window token to pass, so nothing is hidden.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created along with the fragment and passed to both service calls, so one arg1 switch
     * receives both the send and the verify replies; msg.obj is cast to JSONObject in cases 1 and
     * 3.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 1 is the send-OTP reply and 3 is the verify reply. Cases 2 and 4 only dismiss
            // the dialog and toast msg.obj. Any other value is ignored and leaves the progress
            // dialog showing. A reply that arrives after the fragment has left its activity is
            // ignored.
            if (getActivity() == null) {
                return;
            }
            switch (msg.arg1) {
                case 1:
                    ((SignUpActivity) getActivity()).dismissProgressDialog();
                    parseGenerateOtpResponse((JSONObject) msg.obj);
                    break;

                case 3:
                    ((SignUpActivity) getActivity()).dismissProgressDialog();
                    parseVerifyOtpResponse((JSONObject) msg.obj);
                    break;

                case 2:
                case 4:
                    ((SignUpActivity) getActivity()).dismissProgressDialog();
                    ((SignUpActivity) getActivity()).showToast(msg.obj + "");
                    break;
            }
        }
    };
}
