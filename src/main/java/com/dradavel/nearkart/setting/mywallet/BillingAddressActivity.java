/*
 * Screen where the user enters a billing address and saves it to the server; the saved address is
 * then returned to the calling screen. onCreate binds the views, sets up the toolbar and progress
 * bar, and wires the save button and the country-code label. Saving validates the form, builds a
 * billingDetails JSON object, encrypts it and posts it through NetworkHandler. The reply comes
 * back on the handler with arg1 127 for a response or 128 for a failure. A good response is
 * decrypted into a BillingAddressDto and handed back with setResult. A 401 failure logs the
 * session out instead.
 */
package com.dradavel.nearkart.setting.mywallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.setting.mywallet.dto.BillingAddressDto;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class BillingAddressActivity extends SubModuleActivity{

    /**
     * Used both as the network call tag and as the log tag.
     */
    private String TAG = BillingAddressActivity.class.getSimpleName();
    private Context context = this;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.rootView)
    View rootView;

    @Bind(R.id.et_billing_name)
    EditText etBillingName;

    @Bind(R.id.et_billing_email)
    EditText etBillingEmail;

    @Bind(R.id.tv_billing_country_code)
    TextView tvBillingMobIsd;

    @Bind(R.id.et_billing_mobile)
    EditText etBillingMobileNo;

    @Bind(R.id.et_address2)
    EditText etBillingAddress;

    @Bind(R.id.et_city)
    EditText etBillingCity;

    @Bind(R.id.et_country)
    EditText etBillingCountry;

    @Bind(R.id.et_state)
    EditText etBillingState;

    @Bind(R.id.et_pin)
    EditText etBillingPin;

    @Bind(R.id.btn_save)
    Button btnSave;

    /**
     * Request code that onActivityResult uses to pick out the country picker's result.
     */
    private static final int INTENT_SELECT_COUNTRY_CODE = 10001;
    /**
     * Written only by parseSaveBillingAddress and then passed on to handleResponse.
     */
    private BillingAddressDto billingAddressDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing_address);
        // Must run after setContentView so the views exist, and before initToolbar and
        // handleUiElement, which use the bound fields.
        ButterKnife.bind(this);
        initToolbar();
        // Sets up the progress bar that showProgressBar and dismissProgressBar toggle around the
        // save request.
        initialiseProgressBar(R.id.progressBar);
        handleUiElement();
    }

    private void initToolbar() {
        // Any failure here is only printed, which can leave the toolbar half set up.
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.billingAddress)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The inherited languageId chooses a mirrored back arrow for Arabic; every other
            // language gets the normal one.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back)));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar arrow acts like the system back key, so no result is set.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBillingAddress();
            }
        });
        // The ISD label is tapped to open a picker instead of being typed into.
        tvBillingMobIsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCountrySelectDialog();
            }
        });
    }

    private void launchCountrySelectDialog() {
        try {
            Intent intent = new Intent(context, CountrySelectActivity.class);
            // Sends the label's current text under "countryCode" to the picker.
            intent.putExtra("countryCode", tvBillingMobIsd.getText().toString());
            // The chosen country comes back in onActivityResult under INTENT_SELECT_COUNTRY_CODE.
            startActivityForResult(intent, INTENT_SELECT_COUNTRY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveBillingAddress() {
        try {
            // When offline, only a toast is shown and no request is built.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    // validate stops at the first blank field, so nothing is sent until every
                    // required field is filled.
                    if (validate()) {
                        JSONObject data = new JSONObject();
                        // The fields go in a nested object, and data wraps it under
                        // "billingDetails".
                        JSONObject object = new JSONObject();
                        // Values are trimmed before sending; for example "  Dubai " in the city
                        // field is sent as "Dubai".
                        object.put("billing_name", etBillingName.getText().toString().trim());
                        object.put("billing_address", etBillingAddress.getText().toString().trim());
                        object.put("billing_city", etBillingCity.getText().toString().trim());
                        object.put("billing_state", etBillingState.getText().toString().trim());
                        object.put("billing_zip", etBillingPin.getText().toString().trim());
                        object.put("billing_country", etBillingCountry.getText().toString().trim());
                        // The ISD code is sent exactly as the label shows it, as picked in
                        // onActivityResult.
                        object.put("billing_tel_isd", tvBillingMobIsd.getText().toString().trim());
                        object.put("billing_tel", etBillingMobileNo.getText().toString().trim());
                        object.put("billing_email", etBillingEmail.getText().toString().trim());

                        data.put("billingDetails", object);

                        // data is replaced by its encrypted form, so only that form is posted.
                        data = CommonClass.getEncryptedObject(context, data);

                        // Both handler cases dismiss this progress bar again.
                        showProgressBar();

                        // The language and session token go in the query string; the address goes
                        // in the posted body.
                        String url = NearKartUrlManager.getAPIUrl() + "nk/saveUserBillingAddress?lngId=" + languageId + "&token=" + token;
                        // 127 and 128 come back as message.arg1, for a response and a failure
                        // respectively.
                        NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 127, 128, data);
                    }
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


    /**
     * A Handler made without a Looper uses the thread that creates it; this field is set while the
     * activity is built on the main thread, so handleMessage can update views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            // arg1 holds the code given to serviceCall; any other code is ignored.
            switch (message.arg1) {
                case 127:
                    dismissProgressBar();
                    // For the success code, obj carries the parsed JSON reply.
                    parseSaveBillingAddress((JSONObject) message.obj);
                    break;
                case 128:
                    dismissProgressBar();
                    handleInvalidToken(message);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        try {
            // On failure, arg2 carries the HTTP response code.
            int responseCode = message.arg2;
            Log.i("responseCode", "" + responseCode);
            // Only 401 ends the session and closes the screen. Any other failure just hides the
            // progress bar and shows no message.
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSaveBillingAddress(JSONObject response) {
        try {
            Log.e(TAG, response.toString());
            if (response != null) {
                // getBoolean throws if "status" is missing; the catch below then only prints it,
                // and the screen stays open.
                Boolean status = response.getBoolean("status");
                // Only a true status with a non-null "data" is decrypted. Any other reply leaves
                // the screen open with no message.
                if (status && response.has("data") && !response.isNull("data")) {
                    // decryptDecompress takes the whole response, not only its "data" value.
                    JSONObject data = CommonClass.decryptDecompress(context, response);
                    Log.e("response", data + "");
                    // The saved address is expected at userDetails.billingDetails in the decrypted
                    // object.
                    if (data.has("userDetails") && !data.isNull("userDetails")) {
                        JSONObject userDetails = data.getJSONObject("userDetails");
                        if (userDetails.has("billingDetails") && !userDetails.isNull("billingDetails")) {
                            JSONObject billingDetails = userDetails.getJSONObject("billingDetails");
                            // A fresh dto is built for each reply, so a previous save's values do
                            // not carry over into it.
                            billingAddressDto = new BillingAddressDto();
                            // Each field that is missing or JSON null becomes an empty string, so
                            // the dto holds no null strings for these fields. For example,
                            // {"billing_zip": null} gives a zip code of "".
                            if (billingDetails.has("billing_name") && !billingDetails.isNull("billing_name")) {
                                billingAddressDto.setBillingName(billingDetails.getString("billing_name"));
                            } else {
                                billingAddressDto.setBillingName("");
                            }
                            if (billingDetails.has("billing_address") && !billingDetails.isNull("billing_address")) {
                                billingAddressDto.setBillingAddress(billingDetails.getString("billing_address"));
                            } else {
                                billingAddressDto.setBillingAddress("");
                            }
                            if (billingDetails.has("billing_city") && !billingDetails.isNull("billing_city")) {
                                billingAddressDto.setBillingCity(billingDetails.getString("billing_city"));
                            } else {
                                billingAddressDto.setBillingCity("");
                            }
                            if (billingDetails.has("billing_state") && !billingDetails.isNull("billing_state")) {
                                billingAddressDto.setBillingState(billingDetails.getString("billing_state"));
                            } else {
                                billingAddressDto.setBillingState("");
                            }
                            if (billingDetails.has("billing_zip") && !billingDetails.isNull("billing_zip")) {
                                billingAddressDto.setBillingZipCode(billingDetails.getString("billing_zip"));
                            } else {
                                billingAddressDto.setBillingZipCode("");
                            }
                            if (billingDetails.has("billing_country") && !billingDetails.isNull("billing_country")) {
                                billingAddressDto.setBillingCountry(billingDetails.getString("billing_country"));
                            } else {
                                billingAddressDto.setBillingCountry("");
                            }
                            // The reply keys billing_tel and billing_tel_isd map to the mobile
                            // number and its ISD code.
                            if (billingDetails.has("billing_tel") && !billingDetails.isNull("billing_tel")) {
                                billingAddressDto.setBillingMobile(billingDetails.getString("billing_tel"));
                            } else {
                                billingAddressDto.setBillingMobile("");
                            }
                            if (billingDetails.has("billing_tel_isd") && !billingDetails.isNull("billing_tel_isd")) {
                                billingAddressDto.setBillingMobileIsd(billingDetails.getString("billing_tel_isd"));
                            } else {
                                billingAddressDto.setBillingMobileIsd("");
                            }
                            if (billingDetails.has("billing_email") && !billingDetails.isNull("billing_email")) {
                                billingAddressDto.setBillingEmail(billingDetails.getString("billing_email"));
                            } else {
                                billingAddressDto.setBillingEmail("");
                            }
                        }
                        // The caller is answered only when status is true and userDetails is
                        // present.
                        handleResponse(billingAddressDto);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(BillingAddressDto billingAddressDto) {
        try {
            Intent intent = new Intent();
            // The caller reads the saved address from the "billingDto" extra.
            intent.putExtra("billingDto", billingAddressDto);
            // The result must be set before finish so the calling screen receives RESULT_OK with
            // the extra.
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields in a fixed order: name, email, mobile, address, country, state, city, pin.
     * The first blank one gets a "required" error and stops the check, so only one error shows at
     * a time. trim makes whitespace-only count as blank. For example, name "Ana" with email "   "
     * flags the email and returns false. The ISD label is not checked.
     */
    private boolean validate() {
        try {
            if (etBillingName.getText().toString().trim().length() == 0) {
                etBillingName.setError(getResources().getString(R.string.required));
                return false;
            }
            if (etBillingEmail.getText().toString().trim().length() == 0) {
                etBillingEmail.setError(getResources().getString(R.string.required));
                return false;
            }
            if (etBillingMobileNo.getText().toString().trim().length() == 0) {
                etBillingMobileNo.setError(getResources().getString(R.string.required));
                return false;
            }
            if (etBillingAddress.getText().toString().trim().length() == 0) {
                etBillingAddress.setError(getResources().getString(R.string.required));
                return false;
            }
            if (etBillingCountry.getText().toString().trim().length() == 0) {
                etBillingCountry.setError(getResources().getString(R.string.required));
                return false;
            }
            if (etBillingState.getText().toString().trim().length() == 0) {
                etBillingState.setError(getResources().getString(R.string.required));
                return false;
            }
            if (etBillingCity.getText().toString().trim().length() == 0) {
                etBillingCity.setError(getResources().getString(R.string.required));
                return false;
            }
            if (etBillingPin.getText().toString().trim().length() == 0) {
                etBillingPin.setError(getResources().getString(R.string.required));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled picker leaves the label
        // as it was.
        if (resultCode == RESULT_OK && requestCode == INTENT_SELECT_COUNTRY_CODE) {
            // The picked country's code replaces the label text, and saveBillingAddress later
            // sends it as billing_tel_isd.
            CountryDto countryDto = (CountryDto) data.getSerializableExtra("countryDto");
            String isd = countryDto.getCountryCode();
            tvBillingMobIsd.setText(isd);
        }
    }
}
