/*
 * Lets the user look up a customer by country code and mobile number, then hands the found
 * customer back to the caller as the activity result. onCreate binds the views and reads the
 * extras. If a customer was passed in, the customer card is shown at once instead of the search
 * form. Find validates the input and posts an encrypted search through NetworkHandler, which
 * reports back to handler with code 129 or 130. A successful reply fills customerDto and swaps the
 * form for the card. Change clears customerDto and brings the form back, and Proceed returns
 * customerDto with RESULT_OK. customerDto is the state these steps share.
 */
package com.dradavel.nearkart.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.item.dto.CustomerDto;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class CustomerLinkActivity extends SubModuleActivity {

    private int isLinkToCustomer;
    /**
     * The customer currently on the card. It is set from the "customerDto" extra or a search
     * reply, cleared by Change, and returned by Proceed.
     */
    private CustomerDto customerDto;
    /**
     * Taken from the "branchCode" extra and sent unchanged in every search request.
     */
    private String branchCode;

    private String TAG = CustomerLinkActivity.class.getSimpleName();
    private Context context = this;
    View rootView;
    Toolbar mToolbar;
    LinearLayout lnMobileMain;
    LinearLayout lnMobile;
    TextView tvCountryCode;
    EditText etMobileNo;
    Button btnFind;
    CardView cvCustomer;
    ImageView ivPicture;
    TextView tvName;
    Button btnChange;
    Button btnProceed;

    /**
     * Request code that onActivityResult uses to recognise the reply from CountrySelectActivity.
     */
    private static final int INTENT_SELECT_COUNTRY_CODE = 1001;

    /**
     * Receives the result of the network call. arg1 holds whichever code was passed to
     * serviceCall: 129 means success, 130 means failure, and any other value is ignored. Both
     * handled cases dismiss the progress bar that getCustomerDetails showed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 129:
                    dismissProgressBar();
                    parseCustomerDetailsResponse((JSONObject) msg.obj);
                    break;
                case 130:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }

        }
    };

    /**
     * arg2 holds the HTTP response code. Only 401 ends the session through
     * CommonClass.logoutSession and closes this screen; other failures just leave the form as it
     * was.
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

    /**
     * ButterKnife.bind has to run before any step that touches a view. getIntentValues may already
     * call populateUiElement, which needs the bound views and the toolbar set up before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_link);
        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        getIntentValues();
        designButton();
        handleUiElement();
        setUpCountryCode();
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.link_to_customer)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the right-to-left back icon and layout direction; every other language
            // gets left-to-right.
            Drawable backButton = languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl) : ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            mToolbar.setNavigationIcon(backButton);
            int layoutDirection = languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            mToolbar.setLayoutDirection(layoutDirection);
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

    /**
     * isLinkToCustomer defaults to 0 when the extra is absent. A non-null customerDto extra means
     * a customer is already linked, so the card is shown without a search.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            isLinkToCustomer = intent.getIntExtra("isLinkToCustomer", 0);
            customerDto = (CustomerDto) intent.getSerializableExtra("customerDto");
            branchCode = intent.getStringExtra("branchCode");
            if (customerDto != null) {
                populateUiElement();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Find and Proceed get the same gradient style, while Change gets a different one.
     */
    private void designButton() {
        try {
            btnFind.setBackground(CommonClass.setButtonGradientColor(0));
            btnChange.setBackground(CommonClass.setButtonGradientColor(1));
            btnProceed.setBackground(CommonClass.setButtonGradientColor(0));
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
            btnFind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCustomerDetails();
                }
            });
            // Reverses populateUiElement's visibility switch. It also drops customerDto, so the
            // previously shown customer can no longer be returned.
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lnMobileMain.setVisibility(View.VISIBLE);
                    cvCustomer.setVisibility(View.GONE);
                    btnProceed.setVisibility(View.GONE);
                    customerDto = null;
                }
            });
            btnProceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleResponse();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts customerDto under "customerDto" with RESULT_OK for the caller. The toast is shown
     * before finish so it appears while the screen closes.
     */
    private void handleResponse() {
        try {
            Intent intent = new Intent();
            Toast.makeText(context, "Order linked successfully", Toast.LENGTH_SHORT).show();
            intent.putExtra("customerDto", customerDto);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent unless validate passes. When offline, only a toast is shown and no progress
     * bar appears. The request body holds branchCode, the country-code text as displayed and the
     * trimmed number, encrypted by CommonClass.getEncryptedObject. languageId and token travel in
     * the query string instead.
     */
    private void getCustomerDetails() {
        try {
            hideKeyboard();
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    try {
                        JSONObject requestObject = new JSONObject();
                        requestObject.put("branchCode", branchCode);
                        requestObject.put("mobileIsd", tvCountryCode.getText().toString());
                        requestObject.put("mobileNumber", etMobileNo.getText().toString().trim());
                        JSONObject encryptedObject = CommonClass.getEncryptedObject(context, requestObject);
                        // The progress bar is shown only after the request object is built, so a
                        // failure while building it leaves no bar to dismiss.
                        showProgressBar();
                        String url = NearKartUrlManager.getAPIUrl() + "nk/searchCustomerDetails?lngId=" + languageId + "&token=" + token;
                        // 129 and 130 are the success and failure codes that handler switches on.
                        NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 129, 130, encryptedObject);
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
     * The reply is used only when "status" is true and "data" is present and non-null. Otherwise
     * nothing visible happens. The decrypted payload must carry "details" or the outer "message"
     * is shown as a toast. customerId is required, because getString throws if it is absent and
     * the exception skips populateUiElement. A missing name or picture becomes "".
     */
    private void parseCustomerDetailsResponse(JSONObject resultJson) {
        Log.e(TAG, resultJson.toString());
        if (resultJson != null) {
            try {
                if (resultJson.getBoolean("status") && resultJson.has("data") && !resultJson.isNull("data")) {
                    JSONObject decryptedResponse = CommonClass.decryptDecompress(context, resultJson);
                    Log.e(TAG, decryptedResponse.toString());
                    if (decryptedResponse.has("details") && !decryptedResponse.isNull("details")) {
                        JSONObject detailsJson = decryptedResponse.getJSONObject("details");
                        customerDto = new CustomerDto();
                        customerDto.setCustomerId(detailsJson.getString("customerId"));
                        if (detailsJson.has("customerName") && !detailsJson.isNull("customerName")) {
                            customerDto.setCustomerName(detailsJson.getString("customerName"));
                        } else {
                            customerDto.setCustomerName("");
                        }
                        if (detailsJson.has("profilePicture") && !detailsJson.isNull("profilePicture")) {
                            customerDto.setProfilePicture(detailsJson.getString("profilePicture"));
                        } else {
                            customerDto.setProfilePicture("");
                        }
                        populateUiElement();
                    } else {
                        CommonClass.showToastMessage(context, rootView, resultJson.getString("message"), Toast.LENGTH_SHORT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks run in order and only the first failure sets an error on its field. For example,
     * "0123" fails the length check (4 < 5) before the leading-zero check. "01234" passes the
     * length check and then fails on its leading 0. An exception leaves valid true.
     */
    private boolean validate() {
        boolean valid = true;
        try {
            if (tvCountryCode.getText().toString().isEmpty()) {
                tvCountryCode.setError(getResources().getString(R.string.required));
                valid = false;
            } else if (etMobileNo.getText().toString().isEmpty()) {
                etMobileNo.setError(getResources().getString(R.string.required));
                valid = false;
            } else if (etMobileNo.getText().toString().trim().length() < 5) {
                etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
                valid = false;
            } else if (etMobileNo.getText().toString().startsWith("0")) {
                etMobileNo.setError(getResources().getString(R.string.start_zero));
                valid = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * Writes the value from CommonClass.getCountryCode into the country-code field. This
     * overwrites any code picked earlier, including when populateUiElement calls it.
     */
    private void setUpCountryCode() {
        try {
            String countryCode = CommonClass.getCountryCode(context);
            Log.e("locationCountryCode", "" + countryCode);
            if (countryCode != null && countryCode.trim().length() > 0) {
                tvCountryCode.setText(countryCode);
            } else {
                tvCountryCode.setText(countryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the code currently shown as "countryCode"; the reply arrives in onActivityResult under
     * INTENT_SELECT_COUNTRY_CODE.
     */
    private void launchCountrySelectDialog() {
        try {
            Intent intent = new Intent(context, CountrySelectActivity.class);
            intent.putExtra("countryCode", tvCountryCode.getText().toString());
            startActivityForResult(intent, INTENT_SELECT_COUNTRY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK from the picker changes anything, so cancelling keeps the current code. The
     * code from the "countryDto" extra replaces the field and clears any "required" error that
     * validate set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        if (requestCode == INTENT_SELECT_COUNTRY_CODE && resultCode == RESULT_OK) {
            try {
                CountryDto countryDto = (CountryDto) data.getSerializableExtra("countryDto");
                String countryCode = countryDto.getCountryCode();
                tvCountryCode.setText(countryCode);
                tvCountryCode.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps the search form for the customer card. It also resets the country code and empties the
     * number, so Change reopens a blank form. The picture is loaded only when profilePicture is
     * non-blank; otherwise ivPicture is left untouched.
     */
    private void populateUiElement() {
        try {
            lnMobileMain.setVisibility(View.GONE);
            cvCustomer.setVisibility(View.VISIBLE);
            btnProceed.setVisibility(View.VISIBLE);
            setUpCountryCode();
            etMobileNo.setText("");
            tvName.setText(customerDto.getCustomerName());
            if (customerDto.getProfilePicture() != null && customerDto.getProfilePicture().trim().length() > 0) {
                ivPicture.setVisibility(View.VISIBLE);
                // profilePicture holds only a relative name, appended here to a fixed storage base
                // URL.
                String url = "https://storage.googleapis.com/nearkart/" + customerDto.getProfilePicture();
                Log.e("url", "" + url);
                // Picasso shows the profile_picture drawable both while loading and if the load
                // fails.
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.profile_picture).
                        error(R.drawable.profile_picture).into(ivPicture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
