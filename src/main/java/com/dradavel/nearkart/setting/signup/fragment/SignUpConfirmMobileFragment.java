/*
 * Confirms the mobile number on the second sign-up screen: the user retypes it, and it must equal
 * the number already held in the activity's signUpDto. The screen reuses the mobile layout, fills
 * the country code from the stored location ISD and the message from resources, and lets the code
 * be changed through a country picker. Next runs validate, then posts the number, ISD and isSignUp
 * flag to nk/sendOtp. The reply comes back through handler, and a true status stores the number
 * and ISD in signUpDto and switches the activity to the profile fragment.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.SignUpActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class SignUpConfirmMobileFragment extends Fragment {
    /**
     * Request code that ties onActivityResult to the country picker started in
     * launchCountrySelectDialog.
     */
    private static final int INTENT_SELECT_COUNTRY_CODE = 1001;
    private static final String TAG = SignUpConfirmMobileFragment.class.getSimpleName();
    LinearLayout lnMobile;
    TextView tvCountryCode;
    EditText etMobileNo;
    Button btnNext;
    TextView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_signup_mobile, container, false);
        Log.e("1", "ConfirmMobileFragment");
        // Binding must come before the three setup calls, since each reads fields that stay null
        // until the ViewBinder fills them.
        ButterKnife.bind(this, v);
        designButton();
        initClassReference();
        handleUiElement();
        return v;
    }

    private void designButton() {
        try {
            btnNext.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            // The cast assumes the host is SignUpActivity; any other host throws
            // ClassCastException, which the catch swallows, leaving the layout's own country code
            // and message text.
            String countryCode = ((SignUpActivity) getActivity()).preferenceHelper.getValueFromSharedPrefs("locationIsd");
            Log.e("locationCountryCode", "" + countryCode);
            // A null or blank preference value keeps whatever text the layout gives the country
            // code view.
            if (countryCode != null && countryCode.trim().length() > 0) {
                tvCountryCode.setText(countryCode);
            }
            tvMsg.setText(getResources().getString(R.string.confirm_phone_title));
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

                    // Only the Done action hides the keyboard and consumes the event; any other
                    // action returns false so the editor handles it as usual.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Log.e("onEditorAction", "done  -- onEditorAction");
                        hideKeyboard();
                        return true;
                    }
                    return false;
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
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
        // Nothing is sent and no progress dialog shows unless validate passes and a connection is
        // reported; without a connection only a toast appears.
        if (validate()) {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                try {

                    JSONObject jsonObject = new JSONObject();
                    // The trimmed value that validate() compared is sent.
                    jsonObject.put("mobileNumber", etMobileNo.getText().toString().trim());
                    jsonObject.put("mobileIsd", tvCountryCode.getText().toString());
                    jsonObject.put("isSignUp", 1);
                    ((SignUpActivity) getActivity()).showProgressDialog("Please Wait..");
                    String url = NearKartUrlManager.getAPIUrl() + "nk/sendOtp";
                    // The reply is handled in handler, not here, and the dialog shown just above
                    // stays up until a message with arg1 1 or 2 arrives.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 1, 2, jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ((SignUpActivity) getActivity()).showToast("Please Check Your Internet Connection");

            }
        }

    }

    private void parseGenerateOtpResponse(JSONObject jsonObject) {
        Log.e("inside ", "" + jsonObject.toString());
        try {
            // getBoolean throws JSONException when status is missing or not boolean, and the catch
            // then drops the reply with the dialog already dismissed.
            boolean status = jsonObject.getBoolean("status");
            // Only a true status writes the retyped number and ISD back to signUpDto and moves on;
            // a false status leaves the user on this screen with no message.
            if (status) {
                ((SignUpActivity) getActivity()).signUpDto.setMobileNumber(etMobileNo.getText().toString().trim());
                ((SignUpActivity) getActivity()).signUpDto.setMobileIsd(tvCountryCode.getText().toString());
                Log.e("inside ", "inside");
                launchNextActivity();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchCountrySelectDialog() {
        try {
            Intent i = new Intent(getActivity(), CountrySelectActivity.class);
            i.putExtra("countryCode", tvCountryCode.getText().toString());
            startActivityForResult(i, INTENT_SELECT_COUNTRY_CODE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        // A cancelled picker or another request code leaves the code unchanged; on RESULT_OK the
        // countryDto extra is read as a CountryDto and its getCountryCode value replaces the shown
        // code.
        if (requestCode == INTENT_SELECT_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            CountryDto objCountryDto;
            objCountryDto = (CountryDto) data.getSerializableExtra("countryDto");
            String countryCode = objCountryDto.getCountryCode();

            tvCountryCode.setText(countryCode);

        }
    }

    /**
     * Case 1 passes the JSONObject in msg.obj to parseGenerateOtpResponse, and case 2 shows
     * msg.obj as toast text; both dismiss the dialog first, and other arg1 values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A message arriving after the fragment has detached has no activity to cast to, so it
            // is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.arg1) {
                case 1:
                    ((SignUpActivity) getActivity()).dismissProgressDialog();
                    parseGenerateOtpResponse((JSONObject) msg.obj);

                    break;
                case 2:
                    ((SignUpActivity) getActivity()).dismissProgressDialog();
                    ((SignUpActivity) getActivity()).showToast("" + msg.obj);

                    break;
            }
        }
    };

    /**
     * Checks run in order, and the first failure sets its error on the field. Example with
     * signUpDto holding 9876543210: empty text gives required; " 1234" trims to 4 characters and
     * gives the minimum-length warning; "0987654" gives start_zero; "9876543211" gives the
     * mismatch error; "9876543210 " passes because the comparison trims.
     */
    private boolean validate() {
        if (etMobileNo.getText().toString().isEmpty()) {
            etMobileNo.setError(getResources().getString(R.string.required));
            return false;
        } else if (etMobileNo.getText().toString().trim().length() < 5) {
            etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
            return false;
        } else if (etMobileNo.getText().toString().startsWith("0")) {

            etMobileNo.setError(getResources().getString(R.string.start_zero));
            return false;
        } else if (!etMobileNo.getText().toString().trim().equalsIgnoreCase(((SignUpActivity) getActivity()).signUpDto.getMobileNumber())) {
            etMobileNo.setError(getResources().getString(R.string.mobile_no_does_not_match));

            return false;
        } else {
            etMobileNo.setError(null);
            return true;
        }

    }

    private void launchNextActivity() {
        try {
            ((SignUpActivity) getActivity()).changeFragment(NearKartConstant.SIGN_UP_PROFILE_FRAGMENT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus; with no focused view nothing
     * happens.
     */
    private void hideKeyboard() {
        try {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
