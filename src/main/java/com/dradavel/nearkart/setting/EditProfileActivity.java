/*
 * Lets the user edit profile and billing details, change the profile picture and pick a city, then
 * saves everything in one encrypted POST. onCreate binds the views, starts a billing fetch and
 * fills the fields from shared preferences. Network replies come back on handler, keyed by the
 * success or error code given with each request, and go to the matching parse method. A picture
 * change runs through a storage permission check, a camera permission check, a chooser dialog, a
 * camera or gallery result, then compression and upload, and the uploaded path waits in CDNPath
 * for the next update. Editing the mobile number or its code clears mobileVerifiedFlag, so Update
 * first sends the user to verification. A successful save rewrites the preferences and finishes
 * with RESULT_OK.
 */
package com.dradavel.nearkart.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.search.LocationFinderActivity;
import com.dradavel.nearkart.setting.dto.AddressDto;
import com.dradavel.nearkart.setting.mywallet.dto.BillingAddressDto;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.adapter.AttachmentGridViewAdapter;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.views.CircleImageView;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * preferenceHelper, token, languageId and the progress bar and progress dialog helpers used below
 * are not declared here; they come through SubModuleActivity.
 */
public class EditProfileActivity extends SubModuleActivity {

    /**
     * Permission request codes, answered in onRequestPermissionsResult; the two only need to
     * differ from each other.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 101;
    private static final int REQUEST_CAMERA = 102;

    /**
     * These view fields are package-private and have no annotations so that
     * EditProfileActivity$$ViewBinder can assign them. They are null until ButterKnife.bind runs
     * in onCreate.
     */
    LinearLayout rootView;
    LinearLayout lnUserPicture;
    LinearLayout lnPicture;
    CircleImageView ivPicture;
    LinearLayout lnCamera;
    LinearLayout lnUserDetail;
    EditText etName;
    EditText etEmail;
    LinearLayout lnMobile;
    TextView tvCountryCode;
    EditText etMobileNo;
    EditText etJobTitle;
    EditText etOrganization;
    EditText etAbout;
    ImageView ivMap;
    Button btnUpdate;
    EditText etBillingName;
    EditText etBillingEmail;
    TextView tvBillingCountryCode;
    EditText etBillingMobileNo;
    TextView tvCity;
    EditText etBillingAddress;
    EditText etBillingCity;
    EditText etBillingCountry;
    EditText etBillingState;
    EditText etBillingPin;


    private String TAG = EditProfileActivity.class.getSimpleName();
    /**
     * The field initializer runs when the activity is constructed, so context is this activity
     * itself. It serves as the context for intents, toasts, Picasso and preference-related
     * helpers.
     */
    private Context context = this;
    /**
     * Storage path of the profile picture. It is read from the 'profilePicture' preference,
     * replaced by a_url after an upload and sent as profilePicture in the update body.
     * setProfileImage prefixes it with the storage base URL.
     */
    private String CDNPath;
    /**
     * Activity result code, switched on in onActivityResult together with INTENT_VERIFY_MOBILE_NO,
     * INTENT_LOCATION, CAPTURE_ATTACHMENT and SELECT_IMAGE, so all five values must stay distinct.
     */
    private static final int INTENT_SELECT_COUNTRY_CODE = 10001;
    private static final int INTENT_VERIFY_MOBILE_NO = 10002;
    /**
     * Starts true because the number shown first is the stored one. It turns false once the mobile
     * text or the profile country code differs from mobileNo and countryCode, and true again after
     * VerifyMobileActivity returns an OTP.
     */
    private boolean mobileVerifiedFlag = true;
    /**
     * countryCode and mobileNo hold the stored values read from preferences. They are the baseline
     * for the verification check, and typing in the form does not change them.
     */
    private String countryCode;
    private String mobileNo;
    /**
     * Sent as otp in the update body and null until verification succeeds. JSONObject.put with a
     * null value removes the key, so an unverified save carries no otp at all.
     */
    private String otp;
    /**
     * Empty until populateUiElement reads the preferences, then replaced by the map result and
     * handed back to LocationFinderActivity on the next open. The coordinates are not put in the
     * update body, so the preferences get new ones only from the server's reply.
     */
    private String latitude = "";
    private String longitude = "";
    private static final int INTENT_LOCATION = 2001;
    private Toolbar mToolbar;
    private static final int CAPTURE_ATTACHMENT = 1001;
    private static final int SELECT_IMAGE = 1002;
    /**
     * The camera/gallery chooser. It is kept as a field so that its item clicks and
     * onActivityResult can dismiss it.
     */
    private AlertDialog attachmentDialog;
    /**
     * Absolute path of the image to upload. getImageUri sets it before the camera starts, and the
     * gallery branch of onActivityResult sets it from the picked Uri.
     */
    private String filePath;
    /**
     * Chooses which field the next country pick fills: true means the billing code, false means
     * the profile code.
     */
    private boolean isBillingIsd;
    /**
     * Null until parseBillingDetails succeeds. While it is null, populateUiElement leaves the
     * billing name, email and mobile as copies of the profile values.
     */
    private BillingAddressDto billingAddressDto;

    // Dispatches network callbacks by the request codes passed to NetworkHandler
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 is the code given to NetworkHandler: 125 and 126 for the billing fetch, 17 and
            // 18 for the update, success first and error second. Codes 5 and 6 are treated as the
            // upload's success and error, with a Volley NetworkResponse as the success payload.
            // The handler is created during construction with the no-argument constructor, so it
            // runs on the main looper and may touch views. Each branch closes its progress UI
            // before parsing, so the spinner goes away even if parsing throws.
            switch (msg.arg1) {
                case 5:
                    dismissProgressDialog();
                    parseAttachmentUploadSuccess((NetworkResponse) msg.obj);
                    break;
                case 6:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case 17:
                    dismissProgressBar();
                    parseProfileUpdateResponse((JSONObject) msg.obj);
                    break;
                case 18:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 125:
                    dismissProgressBar();
                    parseBillingDetails((JSONObject) msg.obj);
                    break;
                case 126:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 status in arg2 logs the session out and closes the screen. Any other error code
     * is just logged, and the user stays on the form with the progress UI already closed.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Has to follow setContentView so the binder can find the inflated views; every init step
        // after it uses the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        designButton();
        // The billing reply arrives later through handler, so the populateUiElement call below
        // first fills the billing fields from the profile values. parseBillingDetails then calls
        // populateUiElement a second time, and that pass also resets the profile fields from the
        // preferences.
        getBillingAddressDetails();
        populateUiElement();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.edit_profile_title)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the right-to-left back icon and layout direction; every other language
            // gets the left-to-right ones.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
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


    private void designButton() {
        try {
            btnUpdate.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {
            CDNPath = preferenceHelper.getValueFromSharedPrefs("profilePicture");
            // A missing or blank path skips loading, so the picture the layout declares stays in
            // place.
            if (CDNPath != null && CDNPath.trim().length() > 0) {
                setProfileImage();
            }
            String name = preferenceHelper.getValueFromSharedPrefs("displayName");
            // Name and email fill both the profile and the billing fields, so the billing block
            // starts as a copy of the profile until server billing details arrive.
            if (name != null && name.length() > 0) {
                etName.setText(name);
                etBillingName.setText(name);
            }
            String email = preferenceHelper.getValueFromSharedPrefs("email");
            if (email != null && email.length() > 0) {
                etEmail.setText(email);
                etBillingEmail.setText(email);
            }
            // The stored code and number are also kept in countryCode and mobileNo, where they
            // serve as the baseline for mobileVerifiedFlag.
            countryCode = preferenceHelper.getValueFromSharedPrefs("mobileIsd");
            tvCountryCode.setText(countryCode);
            tvBillingCountryCode.setText(countryCode);
            mobileNo = preferenceHelper.getValueFromSharedPrefs("mobileNo");
            // On the second pass the text watcher is already attached, so this setText re-runs the
            // verification check. Because the code and number were just restored to the stored
            // values, the check yields true.
            etMobileNo.setText(mobileNo);
            etBillingMobileNo.setText(mobileNo);
            latitude = preferenceHelper.getValueFromSharedPrefs("userLatitude");
            longitude = preferenceHelper.getValueFromSharedPrefs("userLongitude");
            etJobTitle.setText(preferenceHelper.getValueFromSharedPrefs("jobTitle"));
            etOrganization.setText(preferenceHelper.getValueFromSharedPrefs("organization"));
            tvCity.setText(preferenceHelper.getValueFromSharedPrefs("city"));
            if (preferenceHelper.getValueFromSharedPrefs("about") != null) {
                etAbout.setText(preferenceHelper.getValueFromSharedPrefs("about"));
            }
            // Server billing values override the profile copies. Keys that were absent were stored
            // as empty strings, so they blank the matching field instead of leaving the copy.
            if (billingAddressDto != null) {
                etBillingName.setText(billingAddressDto.getBillingName());
                etBillingEmail.setText(billingAddressDto.getBillingEmail());
                tvBillingCountryCode.setText(billingAddressDto.getBillingMobileIsd());
                etBillingMobileNo.setText(billingAddressDto.getBillingMobile());
                etBillingAddress.setText(billingAddressDto.getBillingAddress());
                etBillingCountry.setText(billingAddressDto.getBillingCountry());
                etBillingState.setText(billingAddressDto.getBillingState());
                etBillingCity.setText(billingAddressDto.getBillingCity());
                etBillingPin.setText(billingAddressDto.getBillingZipCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProfileImage() {
        try {
            // Picasso loads asynchronously and shows the profile_picture drawable both while
            // loading and when the load fails.
            String completePath = "https://storage.googleapis.com/nearkart/" + CDNPath;
            Log.e("url", "" + completePath);
            Picasso.with(context).load(Uri.parse(completePath)).placeholder(R.drawable.profile_picture).error(R.drawable.profile_picture).into(ivPicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchCountrySelectDialog();
                    // The picker's result arrives only after this click handler returns, so
                    // setting isBillingIsd after the launch still routes the picked code to the
                    // profile field.
                    isBillingIsd = false;
                }
            });
            etMobileNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Log.e("onEditorAction", "onEditorAction");
                    // Only the Done action is consumed, after hiding the keyboard; any other
                    // action returns false so the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Log.e("onEditorAction", "done  -- onEditorAction");
                        hideKeyboard();
                        return true;
                    }
                    return false;
                }
            });
            etMobileNo.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputed on every text change. Example: with stored code +91 and number
                    // 98765, typing 987650 makes the flag false, and deleting the last digit makes
                    // it true again. The number is compared exactly after trimming, while the code
                    // comparison ignores case.
                    mobileVerifiedFlag = etMobileNo.getText().toString().trim().equals(mobileNo) && tvCountryCode.getText().toString().trim().equalsIgnoreCase(countryCode);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            tvBillingCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchCountrySelectDialog();
                    isBillingIsd = true;
                }
            });
            // The picture area and the camera area start the same flow: storage permission, then
            // camera permission, then the chooser dialog.
            lnPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getWriteStoragePermission();
                }
            });
            lnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getWriteStoragePermission();
                }
            });
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An unverified number goes to verification first. The verification result
                    // calls updateProfileService, so the save happens once the OTP comes back and
                    // needs no second tap on Update.
                    if (!mobileVerifiedFlag) {
                        launchVerifyMobileActivity();
                    } else {
                        updateProfileService();
                    }
                }
            });
            ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchMapActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBillingAddressDetails() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                showProgressBar();
                // Codes 125 and 126 make the reply land in handler's billing success and error
                // cases.
                String url = NearKartUrlManager.getAPIUrl() + "/nk/getProfileDetails?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 125, 126, null);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseBillingDetails(JSONObject response) {
        try {
            Log.e(TAG, response.toString());
            // Only a true status with non-null data is decrypted. The billing block sits under
            // userDetails.billingDetails, and a reply without it leaves billingAddressDto null and
            // the form unchanged.
            if (response != null && response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                response = CommonClass.decryptDecompress(context, response);
                Log.e("response", "" + response);
                if (response.has("userDetails") && !response.isNull("userDetails")) {
                    response = response.getJSONObject("userDetails");
                    if (response.has("billingDetails") && !response.isNull("billingDetails")) {
                        response = response.getJSONObject("billingDetails");
                        // Each missing or null key becomes an empty string, so every getter that
                        // populateUiElement reads returns a string.
                        billingAddressDto = new BillingAddressDto();
                        if (response.has("billing_name") && !response.isNull("billing_name")) {
                            billingAddressDto.setBillingName(response.getString("billing_name"));
                        } else {
                            billingAddressDto.setBillingName("");
                        }
                        if (response.has("billing_address") && !response.isNull("billing_address")) {
                            billingAddressDto.setBillingAddress(response.getString("billing_address"));
                        } else {
                            billingAddressDto.setBillingAddress("");
                        }
                        if (response.has("billing_city") && !response.isNull("billing_city")) {
                            billingAddressDto.setBillingCity(response.getString("billing_city"));
                        } else {
                            billingAddressDto.setBillingCity("");
                        }
                        if (response.has("billing_state") && !response.isNull("billing_state")) {
                            billingAddressDto.setBillingState(response.getString("billing_state"));
                        } else {
                            billingAddressDto.setBillingState("");
                        }
                        if (response.has("billing_zip") && !response.isNull("billing_zip")) {
                            billingAddressDto.setBillingZipCode(response.getString("billing_zip"));
                        } else {
                            billingAddressDto.setBillingZipCode("");
                        }

                        if (response.has("billing_country") && !response.isNull("billing_country")) {
                            billingAddressDto.setBillingCountry(response.getString("billing_country"));
                        } else {
                            billingAddressDto.setBillingCountry("");
                        }
                        if (response.has("billing_tel") && !response.isNull("billing_tel")) {
                            billingAddressDto.setBillingMobile(response.getString("billing_tel"));
                        } else {
                            billingAddressDto.setBillingMobile("");
                        }
                        if (response.has("billing_tel_isd") && !response.isNull("billing_tel_isd")) {
                            billingAddressDto.setBillingMobileIsd(response.getString("billing_tel_isd"));
                        } else {
                            billingAddressDto.setBillingMobileIsd("");
                        }
                        if (response.has("billing_email") && !response.isNull("billing_email")) {
                            billingAddressDto.setBillingEmail(response.getString("billing_email"));
                        } else {
                            billingAddressDto.setBillingEmail("");
                        }
                        // Refills the whole form now that billingAddressDto is set; this also
                        // discards any edits already made to the profile fields.
                        populateUiElement();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchMapActivity() {
        try {
            Intent locationIntent = new Intent(context, LocationFinderActivity.class);
            // The map opens at the current coordinates, and its reply is read under
            // INTENT_LOCATION.
            locationIntent.putExtra("latitude", latitude);
            locationIntent.putExtra("longitude", longitude);
            locationIntent.putExtra("fromOther", "fromOther");
            startActivityForResult(locationIntent, INTENT_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWriteStoragePermission() {
        // Below Android M, permissions are granted at install, so the directory is created and the
        // camera check follows at once. On M and later a missing grant is requested, and
        // onRequestPermissionsResult carries the chain on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                Log.e("insidelower", "permission");
                CommonClass.createDirectoryInStorage();
                getCameraPermission();
            }
        } else {
            Log.e("insidelower", "permission");
            CommonClass.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    private void launchVerifyMobileActivity() {
        try {
            Intent intent = new Intent(context, VerifyMobileActivity.class);
            // Sends the code and number as currently shown in the form, not the stored ones, since
            // the new pair is what needs verifying.
            intent.putExtra("mobileIsd", tvCountryCode.getText().toString());
            intent.putExtra("mobileNo", etMobileNo.getText().toString());
            startActivityForResult(intent, INTENT_VERIFY_MOBILE_NO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchCountrySelectDialog() {
        try {
            Intent intent = new Intent(context, CountrySelectActivity.class);
            // The picker is preselected with the profile code, even when it is opened for the
            // billing code.
            intent.putExtra("countryCode", tvCountryCode.getText().toString());
            startActivityForResult(intent, INTENT_SELECT_COUNTRY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        // Any result closes the chooser if it is still showing, whatever the request code.
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        // Cancelled or failed results are ignored. A cancelled verification therefore leaves
        // mobileVerifiedFlag false, and the next Update opens verification again.
        if (resultCode == RESULT_OK) {


            switch (requestCode) {

                case CAPTURE_ATTACHMENT:
                    // The camera wrote to filePath, which getImageUri set before the launch. The
                    // image is compressed to a new path, and that compressed file is what gets
                    // uploaded.
                    if (filePath != null) {
                        Log.i("file", "" + new File(filePath).length());
                        String compressedPath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + compressedPath);
                        File file = new File(compressedPath);
                        Log.i("uploadImgFile", "" + file.length());
                        uploadAttachmentService(file);
                    }

                    break;

                case SELECT_IMAGE:
                    Uri dat = data.getData();
                    // The picked Uri is turned into a file path; a null path skips the upload and
                    // leaves the picture unchanged.
                    filePath = CommonClass.getAbsolutePath(this, dat);
                    if (filePath != null) {
                        Log.i("file", "" + new File(filePath).length());
                        String compressedPath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + compressedPath);
                        File file = new File(compressedPath);
                        Log.i("uploadImgFile", "" + file.length());
                        uploadAttachmentService(file);
                    }

                    break;
                case INTENT_LOCATION:
                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");
                    // The new coordinates are resolved to an address to fill tvCity.
                    getCurrentAddress();
                    break;
                case INTENT_VERIFY_MOBILE_NO:
                    otp = data.getStringExtra("otp");
                    // Sets the flag and saves at once, with the OTP in the body.
                    mobileVerifiedFlag = true;
                    updateProfileService();
                    break;
                case INTENT_SELECT_COUNTRY_CODE:
                    // The picker returns a CountryDto, and only its code is used; the billing or
                    // profile field is chosen by isBillingIsd.
                    CountryDto countryDto = (CountryDto) data.getSerializableExtra("countryDto");
                    String isd = countryDto.getCountryCode();
                    if (isBillingIsd) {
                        tvBillingCountryCode.setText(isd);
                    } else {
                        tvCountryCode.setText(isd);
                    }

                    // Re-evaluates verification against the profile code just picked; the billing
                    // code needs none.
                    if (!isBillingIsd) {
                        checkForMobileVerify(isd);
                    }
                    break;

            }
        }
    }

    private void getCurrentAddress() {
        try {
            // Example: an address with city Pune and country India shows "Pune, India". When no
            // address is resolved, the select_location text is shown instead.
            AddressDto addressDto = CommonClass.getCurrentAddress(context, latitude, longitude);

            if (addressDto != null) {
                tvCity.setText(addressDto.getCity() + ", " + addressDto.getCountry());
            } else {
                tvCity.setText(getResources().getString(R.string.select_location));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless validate passes. The body is encrypted with
     * CommonClass.getEncryptedObject before posting, and the progress bar appears only after the
     * body is built, so an error while building sends nothing and leaves the bar hidden.
     */
    private void updateProfileService() {
        try {
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    try {
                        // Profile values go at the top level. Billing values go in a nested
                        // billingDetails object under snake_case keys, the same keys
                        // parseBillingDetails reads. A null otp or CDNPath drops that key from the
                        // body.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("mobileNumber", etMobileNo.getText().toString());
                        jsonObject.put("mobileIsd", tvCountryCode.getText().toString());
                        jsonObject.put("emailId", etEmail.getText().toString());
                        jsonObject.put("displayName", etName.getText().toString().trim());
                        jsonObject.put("profilePicture", CDNPath);
                        jsonObject.put("otp", otp);
                        jsonObject.put("jobTitle", etJobTitle.getText().toString().trim());
                        jsonObject.put("organization", etOrganization.getText().toString().trim());
                        jsonObject.put("city", tvCity.getText().toString().trim());
                        jsonObject.put("about", etAbout.getText().toString().trim());
                        JSONObject subJsonObject = new JSONObject();
                        subJsonObject.put("billing_name", etBillingName.getText().toString().trim());
                        subJsonObject.put("billing_address", etBillingAddress.getText().toString().trim());
                        subJsonObject.put("billing_city", etBillingCity.getText().toString().trim());
                        subJsonObject.put("billing_state", etBillingState.getText().toString().trim());
                        subJsonObject.put("billing_zip", etBillingPin.getText().toString().trim());
                        subJsonObject.put("billing_country", etBillingCountry.getText().toString().trim());
                        subJsonObject.put("billing_tel_isd", tvBillingCountryCode.getText().toString().trim());
                        subJsonObject.put("billing_tel", etBillingMobileNo.getText().toString().trim());
                        subJsonObject.put("billing_email", etBillingEmail.getText().toString().trim());
                        jsonObject.put("billingDetails", subJsonObject);
                        jsonObject = CommonClass.getEncryptedObject(context, jsonObject);
                        showProgressBar();
                        String url = NearKartUrlManager.getAPIUrl() + "nk/updateProfile?token=" + token;
                        // Codes 17 and 18 route the reply to parseProfileUpdateResponse or to
                        // handleInvalidToken.
                        NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 17, 18, jsonObject);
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

    /**
     * The server message is shown as a toast whatever the status. On success, the decrypted
     * userDetails are copied into the preferences and the screen closes. A missing key throws
     * before handleResponse, so the keys saved so far stay written and the screen stays open.
     */
    private void parseProfileUpdateResponse(JSONObject response) {
        Log.e("inside ", "" + response.toString());
        try {
            hideKeyboard();
            Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
            if (response != null && response.getBoolean("status") && !response.isNull("data")) {
                response = CommonClass.decryptDecompress(context, response);
                Log.e("Response", "" + response.toString());
                if (response.has("userDetails") && !response.isNull("userDetails")) {
                    response = response.getJSONObject("userDetails");
                    preferenceHelper.saveValueToSharedPrefs("displayName", response.getString("displayName"));
                    preferenceHelper.saveValueToSharedPrefs("mobileIsd", response.getString("mobileIsd"));
                    preferenceHelper.saveValueToSharedPrefs("mobileNo", response.getString("mobileNumber"));
                    preferenceHelper.saveValueToSharedPrefs("email", response.getString("emailId"));
                    preferenceHelper.saveValueToSharedPrefs("profilePicture", response.getString("profilePicture"));
                    preferenceHelper.saveValueToSharedPrefs("jobTitle", response.getString("jobTitle"));
                    preferenceHelper.saveValueToSharedPrefs("organization", response.getString("organization"));
                    preferenceHelper.saveValueToSharedPrefs("city", response.getString("city"));
                    preferenceHelper.saveValueToSharedPrefs("about", response.getString("about"));
                    // These coordinates come from the server's reply, not from this screen's
                    // latitude and longitude.
                    preferenceHelper.saveValueToSharedPrefs("userLatitude", response.getString("latitude"));
                    preferenceHelper.saveValueToSharedPrefs("userLongitude", response.getString("longitude"));
                    handleResponse();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse() {
        try {
            // RESULT_OK with an empty intent tells the caller the profile was saved; no data is
            // passed back.
            setResult(RESULT_OK, new Intent());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, setting an error on that
     * field and returning false. The mobile number is rejected when empty, then when it has fewer
     * than 5 trimmed characters (1234 fails), then when it starts with 0 (01234 fails). Email
     * format is checked early only when the email is not blank, and a blank email is rejected
     * later. Billing name, email, mobile, address, country, state and city must all be non-blank;
     * the billing pin is not checked.
     */
    private boolean validate() {
        try {
            if (etName.getText().toString().trim().length() == 0) {
                etName.setError(getResources().getString(R.string.required));
                return false;
            } else if (etMobileNo.getText().toString().isEmpty()) {
                etMobileNo.setError(getResources().getString(R.string.required));
                return false;
            } else if (etMobileNo.getText().toString().trim().length() < 5) {
                etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
                return false;
            } else if (etMobileNo.getText().toString().startsWith("0")) {
                etMobileNo.setError(getResources().getString(R.string.start_zero));
                return false;
            } else if (etEmail.getText().toString().trim().length() > 0 && !CommonClass.emailValidation(etEmail.getText().toString().trim())) {
                etEmail.setError(getResources().getString(R.string.invalid_email));
                return false;
            } else if (etJobTitle.getText().toString().trim().length() == 0) {
                etJobTitle.setError(getResources().getString(R.string.required));
                return false;
            } else if (etOrganization.getText().toString().trim().length() == 0) {
                etOrganization.setError(getResources().getString(R.string.required));
                return false;
            } else if (tvCity.getText().toString().trim().length() == 0) {
                tvCity.setError(getResources().getString(R.string.required));
                return false;
            } else {
                if (etEmail.getText().toString().trim().length() == 0) {
                    etEmail.setError(getResources().getString(R.string.required));
                    return false;
                } else if (etBillingName.getText().toString().trim().length() == 0) {
                    etBillingName.setError(getResources().getString(R.string.required));
                    return false;
                } else {
                    if (etBillingEmail.getText().toString().trim().length() == 0) {
                        etBillingEmail.setError(getResources().getString(R.string.required));
                        return false;
                    } else if (etBillingMobileNo.getText().toString().trim().length() == 0) {
                        etBillingMobileNo.setError(getResources().getString(R.string.required));
                        return false;
                    } else if (etBillingAddress.getText().toString().trim().length() == 0) {
                        etBillingAddress.setError(getResources().getString(R.string.required));
                        return false;
                    } else if (etBillingCountry.getText().toString().trim().length() == 0) {
                        etBillingCountry.setError(getResources().getString(R.string.required));
                        return false;
                    } else if (etBillingState.getText().toString().trim().length() == 0) {
                        etBillingState.setError(getResources().getString(R.string.required));
                        return false;
                    } else if (etBillingCity.getText().toString().trim().length() == 0) {
                        etBillingCity.setError(getResources().getString(R.string.required));
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void uploadAttachmentService(File file) {
        try {
            // The progress dialog stays up until handler receives upload code 5 or 6.
            showProgressDialog("Uploading...");
            String url = NearKartUrlManager.getAPIUrl() + "service_attachment";
            NetworkHandler.uploadAttachment(TAG, handler, file, url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a true status with a non-null a_url replaces CDNPath and refreshes the picture. The
     * server profile keeps its old picture until Update sends the new path.
     */
    private void parseAttachmentUploadSuccess(NetworkResponse response) {
        String responseObj = new String(response.data);
        Log.e("obj", responseObj);
        try {
            JSONObject jsonObject = new JSONObject(responseObj);
            Log.e(TAG, "response upload" + jsonObject.toString());
            if (jsonObject.getBoolean("status")) {
                jsonObject = jsonObject.getJSONObject("data");
                if (jsonObject.has("a_url") && !jsonObject.isNull("a_url")) {
                    CDNPath = jsonObject.getString("a_url");
                    setProfileImage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForMobileVerify(String isd) {
        try {
            // Used only for the profile code. The number counts as verified only when the picked
            // code matches the stored one, ignoring case, and the trimmed mobile text matches the
            // stored number. If countryCode is null the call throws, and the flag keeps its last
            // value.
            mobileVerifiedFlag = countryCode.equalsIgnoreCase(isd) && mobileNo.equalsIgnoreCase(etMobileNo.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getCameraPermission() {
        // Same version split as the storage check. When the permission is already granted, or the
        // device is below M, the chooser opens directly; otherwise the answer arrives in
        // onRequestPermissionsResult under REQUEST_CAMERA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                openAttachmentDialog();
            }
        } else {
            openAttachmentDialog();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the storage answer, the camera check runs whether or not storage was granted, and
        // the directory is created only on a grant. After the camera answer, the chooser opens
        // regardless of the grant.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            Log.e("inside", "permission");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonClass.createDirectoryInStorage();
            }
            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA) {
            openAttachmentDialog();
        }

    }

    private void openAttachmentDialog() {

        try {
            View v = LayoutInflater.from(context).inflate(R.layout.attachment_dialog_layout, null);

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(v);

            GridView gridview = (GridView) v.findViewById(R.id.gridview);
            // Two columns for the two choices: position 0 opens the camera and position 1 the
            // gallery, and each choice closes the dialog.
            gridview.setNumColumns(2);
            AttachmentGridViewAdapter mAttachmentGridAdapter = new AttachmentGridViewAdapter(context, 1);
            mAttachmentGridAdapter.notifyDataSetChanged();
            gridview.setAdapter(mAttachmentGridAdapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long id) {
                    switch (itemPosition) {
                        case 0:
                            openCameraAction();
                            attachmentDialog.dismiss();
                            break;
                        case 1:
                            selectImageFromGallery();
                            attachmentDialog.dismiss();
                            break;
                    }
                }
            });

            attachmentDialog = builder.create();
            attachmentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCameraAction() {
        try {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getImageUri also sets filePath, which the CAPTURE_ATTACHMENT result reads. The
            // camera writes to this fixed file name, so each capture replaces the last one.
            i.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("nearkart_temp.jpg"));
            startActivityForResult(i, CAPTURE_ATTACHMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectImageFromGallery() {
        try {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/*");
            startActivityForResult(i, SELECT_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if building the file or Uri throws; filePath is assigned only after the Uri is
     * built, so a failure leaves the previous path in place.
     */
    private Uri getImageUri(String title) {
        Uri finalUri = null;
        File file = null;

        try {
            file = new File(CommonClass.getStoragePath(), title);
            finalUri = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalUri;
    }

}
