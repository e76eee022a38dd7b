/*
 * Runs the final sign-up step. It collects a job title, organization and about text, plus a city
 * shown from stored or map-picked coordinates, and posts them together with the details already
 * held by the host SignUpActivity. onCreateView binds the views, styles the button, attaches
 * listeners and fills the city from the saved current location. Both the Finish button and the
 * keyboard Done action on the about field validate and send the request. The reply arrives through
 * handler, and on success the profile is stored in preferences and the activity finishes with
 * RESULT_OK.
 */
package com.dradavel.nearkart.setting.signup.fragment;

import android.app.Fragment;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.search.LocationFinderActivity;
import com.dradavel.nearkart.setting.dto.AddressDto;
import com.dradavel.nearkart.setting.signup.SignUpActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

/**
 * Must be hosted by SignUpActivity, because the code casts getActivity() to it for the progress
 * dialog, toasts, signUpDto and preferenceHelper.
 */
public class SignUpAboutFragment extends Fragment {

    private static final String TAG = SignUpPasswordFragment.class.getSimpleName();
    @Bind(R.id.root_view)
    View rootView;
    @Bind(R.id.et_job_title)
    EditText etJobTitle;
    @Bind(R.id.et_organization)
    EditText etOrganization;
    @Bind(R.id.et_about)
    EditText etAbout;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.iv_map)
    ImageView ivMap;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    /**
     * Start empty and are then set from the saved current location in populateUiElement, and later
     * from the map result. They feed the city lookup, the map launch and the request, and are sent
     * as strings.
     */
    private String latitude = "", longitude = "";
    /**
     * Request code for the map pick; onActivityResult acts only on results that carry it.
     */
    private static final int INTENT_LOCATION = 2001;

    /**
     * Receives NetworkHandler callbacks, with arg1 telling a reply apart from a failure. The
     * null-activity check drops callbacks that arrive after the fragment has left its activity,
     * since every branch casts getActivity().
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null) {
                return;
            }
            switch (msg.arg1) {
                case 7:
                    /*
                    Service Response
                     */
                    ((SignUpActivity) getActivity()).dismissProgressDialog();
                    // msg.obj is cast to the reply JSON and parsed only after the progress dialog
                    // is closed.
                    parseSignUpResponse((JSONObject) msg.obj);
                    break;
                case 8:
                    /*
                    ServerIssue
                     */
                    ((SignUpActivity) getActivity()).dismissProgressDialog();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local rootView is separate from the bound field; ButterKnife.bind sets the field to
        // the view with R.id.root_view inside it.
        View rootView = inflater.inflate(R.layout.fragment_signup_about, container, false);
        Log.e("4", "SignUpPasswordFragment");
        ButterKnife.bind(this, rootView);

        // The three calls below use bound fields, so they must run after ButterKnife.bind.
        designButton();
        handleUiElement();
        populateUiElement();
        return rootView;
    }

    private void populateUiElement() {
        try {
            PreferenceHelper preferenceHelper = new PreferenceHelper(getActivity());
            // Coordinates saved earlier under these keys seed both the city text and the
            // coordinates sent with sign-up, until the map picker replaces them.
            latitude = preferenceHelper.getValueFromSharedPrefs("currentLatitude");
            longitude = preferenceHelper.getValueFromSharedPrefs("currentLongitude");
            getCurrentAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designButton() {
        try {
            btnFinish.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchMapActivity();
                }
            });

            etAbout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Log.e("onEditorAction", "onEditorAction");
                    // Only the Done action sends the request, and returning true consumes it. Any
                    // other action returns false, so its default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Log.e("onEditorAction", "done  -- onEditorAction");
                        hideKeyboard();
                        signUpService();
                        return true;
                    }

                    return false;
                }
            });

            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    signUpService();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the current coordinates to the picker. Because startActivityForResult is called on
     * the fragment, the result comes back to this fragment's onActivityResult under
     * INTENT_LOCATION.
     */
    private void launchMapActivity() {
        try {
            Intent intent = new Intent(getActivity(), LocationFinderActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("fromOther", "fromOther");
            startActivityForResult(intent, INTENT_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signUpService() {
        try {
            // Nothing is sent when validation fails or there is no connection; in the offline case
            // a toast gives the reason.
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(getActivity())) {
                    try {
                        JSONObject signUpRequestJson = new JSONObject();

                        // Mobile number, ISD, OTP, email, display name, password and picture are
                        // read from the host activity's signUpDto, so that object must already
                        // hold them when this runs.
                        signUpRequestJson.put("mobileNumber", ((SignUpActivity) getActivity()).signUpDto.getMobileNumber());
                        signUpRequestJson.put("mobileIsd", ((SignUpActivity) getActivity()).signUpDto.getMobileIsd());
                        signUpRequestJson.put("otp", ((SignUpActivity) getActivity()).signUpDto.getOtp());
                        signUpRequestJson.put("emailId", ((SignUpActivity) getActivity()).signUpDto.getEmailId());
                        signUpRequestJson.put("displayName", ((SignUpActivity) getActivity()).signUpDto.getDisplayName());
                        signUpRequestJson.put("password", ((SignUpActivity) getActivity()).signUpDto.getPassword());
                        signUpRequestJson.put("profilePicture", ((SignUpActivity) getActivity()).signUpDto.getProfilePicture());
                        // gcmId and secretKey are read from shared preferences rather than from
                        // this screen.
                        signUpRequestJson.put("gcmId", ((SignUpActivity) getActivity()).preferenceHelper.getValueFromSharedPrefs("gcmId"));
                        signUpRequestJson.put("secretKey", ((SignUpActivity) getActivity()).preferenceHelper.getValueFromSharedPrefs("secretKey"));
                        // The typed fields are trimmed before sending; about is sent even when
                        // empty, because validate does not check it.
                        signUpRequestJson.put("jobTitle", etJobTitle.getText().toString().trim());
                        signUpRequestJson.put("organization", etOrganization.getText().toString().trim());
                        signUpRequestJson.put("city", tvCity.getText().toString().trim());
                        signUpRequestJson.put("about", etAbout.getText().toString().trim());
                        signUpRequestJson.put("latitude", latitude);
                        signUpRequestJson.put("longitude", longitude);

                        ((SignUpActivity) getActivity()).showProgressDialog("Please Wait..");
                        String url = NearKartUrlManager.getAPIUrl() + "nk/signUp";
                        // Sent as a POST with the JSON body. 7 and 8 are the arg1 values that
                        // handler treats as reply and failure.
                        NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 7, 8, signUpRequestJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((SignUpActivity) getActivity()).showToast(getActivity().getResources().getString(R.string.no_internet));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSignUpResponse(JSONObject response) {
        Log.e("inside ", "parseSignUpResponse");
        try {
            // getBoolean throws when status is missing or not a boolean. The catch below then
            // swallows the error, and the dialog is already closed.
            boolean status = response.getBoolean("status");
            if (status) {
                // The profile is saved and the screen closed only when status is true and
                // data.userDetails exists and is not null. Any other reply leaves the screen open;
                // a false status shows its message.
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataJsonObject = response.getJSONObject("data");
                    if (dataJsonObject.has("userDetails") && !dataJsonObject.isNull("userDetails")) {
                        JSONObject jsonObject = dataJsonObject.getJSONObject("userDetails");
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("token", jsonObject.getString("token"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("userId", jsonObject.getString("userId"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("displayName", jsonObject.getString("displayName"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("mobileIsd", jsonObject.getString("mobileIsd"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("mobileNo", jsonObject.getString("mobileNumber"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("email", jsonObject.getString("emailId"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("profilePicture", jsonObject.getString("profilePicture"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("jobTitle", jsonObject.getString("jobTitle"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("organization", jsonObject.getString("organization"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("city", jsonObject.getString("city"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("about", jsonObject.getString("about"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("userLatitude", jsonObject.getString("latitude"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveValueToSharedPrefs("userLongitude", jsonObject.getString("longitude"));
                        ((SignUpActivity) getActivity()).preferenceHelper.saveIntValueToSharedPrefs("isCharity", jsonObject.getInt("isCharity"));

                        // Reached only after every profile value above has been saved.
                        handleResponse();
                    }
                }
            } else {
                ((SignUpActivity) getActivity()).showToast(response.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        // The checks run in order and stop at the first empty field, so only one error shows per
        // attempt.
        if (etJobTitle.getText().toString().trim().length() == 0) {
            etJobTitle.setError(getActivity().getResources().getString(R.string.required));
            return false;
        } else if (etOrganization.getText().toString().trim().length() == 0) {
            etOrganization.setError(getActivity().getResources().getString(R.string.required));
            return false;
        } else if (tvCity.getText().toString().trim().length() == 0) {
            tvCity.setError(getActivity().getResources().getString(R.string.required));
            return false;
        } else {
            return true;
        }
    }

    private void hideKeyboard() {
        try {
            // A focused view is needed for its window token; with none, the keyboard is left as it
            // is.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse() {
        try {
                /*
                On Successful Sign Up response.
                 */
            Intent resultIntent = new Intent();
            // Returns RESULT_OK with an empty intent to whatever started SignUpActivity, then
            // closes it.
            getActivity().setResult(getActivity().RESULT_OK, resultIntent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", resultCode + "");
        // Cancelled picks and other request codes leave the coordinates and city text unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == INTENT_LOCATION) {
                // The picker's coordinates are read as string extras and replace the stored ones
                // used by the next request.
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");

                getCurrentAddress();
            }
        }

    }

    private void getCurrentAddress() {
        try {
            // Resolves the current latitude and longitude through CommonClass.getCurrentAddress. A
            // null result shows the select-location prompt instead of an address.
            AddressDto addressDto = CommonClass.getCurrentAddress(getActivity(), latitude, longitude);
            if (addressDto != null) {
                // For example, a city "Pune" and a country "India" display as "Pune, India".
                tvCity.setText(addressDto.getCity() + ", " + addressDto.getCountry());
            } else {
                tvCity.setText(getResources().getString(R.string.select_location));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
