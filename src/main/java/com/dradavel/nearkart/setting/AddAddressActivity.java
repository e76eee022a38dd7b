/*
 * Lets the user create a new address or edit an existing one and saves it to the server. onCreate
 * inflates the layout, binds views, wires listeners and then reads the launching intent: an
 * "addressDto" extra switches to edit mode and prefills the form, otherwise default country
 * details are shown. Saving validates the form, geocodes the typed address, encrypts the JSON and
 * posts it. The reply comes back through the handler, is decrypted into a new AddressDto and is
 * returned to the caller with the original list position. The location row fills city, state, pin
 * and country from coordinates stored in preferences by the location service.
 */
package com.dradavel.nearkart.setting;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.setting.dto.AddressDto;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class AddAddressActivity extends SubModuleActivity{
    private String TAG = AddAddressActivity.class.getSimpleName();
    private Context context = AddAddressActivity.this;
    /**
     * Request code for the country picker; onActivityResult matches on it.
     */
    private static final int INTENT_SELECT_COUNTRY_CODE = 1001;

    /**
     * Holds the selected type constant. It starts at 0, which validate rejects, until the radio
     * group or an edited address sets it.
     */
    private int addressType;
    /**
     * The caller's list index, or -1 when the extra is absent; it is handed back unchanged with
     * the saved address.
     */
    private int position;

    /**
     * Non-null only in edit mode; saveAddress uses it to send the existing addressId.
     */
    private AddressDto addressDto;

    /**
     * Assigned on ButterKnife.bind and package-private so the binder class can write them.
     */
    View rootView;
    Toolbar mToolbar;
    LinearLayout lnLocation;
    EditText etAddress1;
    EditText etAddress2;
    TextView tvCountry;
    EditText etState;
    EditText etCity;
    EditText etPin;
    EditText etLandMark;
    EditText etName;
    TextView tvCountryCode;
    EditText etMobileNo;
    RadioGroup rgAddressType;
    RadioButton rbHome;
    RadioButton rbWork;
    Button btnSave;

    /**
     * Coordinate strings read from preferences in getGeoAddress.
     */
    String latitude,longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The layout must exist before binding, and binding must finish before
        // designButton and handleUiElement touch the fields. getIntentValue runs last so that its
        // prefilled values are not overwritten.
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        designButton();
        handleUiElement();
        getIntentValue();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            addressDto = (AddressDto) intent.getSerializableExtra("addressDto");
            // A value of -1 marks a new address with no row in the caller's list.
            position = intent.getIntExtra("position",-1);
            if(addressDto!=null) {
                initToolbar(getResources().getString(R.string.edit_address_title));
                populateUiElement();
            }
            else {
                setCountryDetails();
                initToolbar(getResources().getString(R.string.add_address_title));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCountryDetails() {
        try {
            // Fills the country name and dial code from CommonClass for a fresh form; edit mode
            // takes them from the DTO instead.
            CountryDto countryDto = CommonClass.getCountryDetailsFromCountryCode(context,"");
            tvCountry.setText(countryDto.getCountryName());
            tvCountryCode.setText(countryDto.getCountryCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar(String title) {
        try {
            // Html.fromHtml lets the title string resource carry markup.
            mToolbar.setTitle(Html.fromHtml(title));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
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
            btnSave.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {
            etAddress1.setText(addressDto.getAddressLine1());
            etAddress2.setText(addressDto.getAddressLine2());
            etCity.setText(addressDto.getCity());
            etPin.setText(addressDto.getPinCode());
            etState.setText(addressDto.getState());
            tvCountry.setText(addressDto.getCountry());
            etLandMark.setText(addressDto.getLandMark());
            etName.setText(addressDto.getName());
            tvCountryCode.setText(addressDto.getPhoneIsd());
            etMobileNo.setText(addressDto.getPhoneNo());
            addressType = addressDto.getType();
            // A type that matches neither constant leaves both buttons unchecked, although
            // addressType still keeps the loaded value.
            if(addressType==NearKartConstant.ADDRESS_TYPE_HOME)
                rbHome.setChecked(true);
            else if(addressType==NearKartConstant.ADDRESS_TYPE_WORK)
                rbWork.setChecked(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            // lnLocation, tvCountry and tvCountryCode act as buttons; both country views open the
            // same picker, which sets the name and the code together.
            lnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getGeoAddress();
                }
            });

            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchCountrySelectDialog();
                }
            });

            tvCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchCountrySelectDialog();
                }
            });

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveAddress();
                }
            });

            rgAddressType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // i is the id of the newly checked button; any other id leaves addressType
                    // unchanged.
                    switch (i){
                        case R.id.rb_home:
                            addressType = NearKartConstant.ADDRESS_TYPE_HOME;
                            break;
                        case R.id.rb_work:
                            addressType = NearKartConstant.ADDRESS_TYPE_WORK;
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void saveAddress() {
        try {
            // Validation runs first and stops at the first failing field; the internet check comes
            // after it, so an offline save shows its toast only once the form passes.
            if(validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("addressLine1", etAddress1.getText().toString());
                    jsonObject.put("addressLine2", etAddress2.getText().toString());
                    jsonObject.put("city", etCity.getText().toString());
                    jsonObject.put("state", etState.getText().toString());
                    jsonObject.put("country", tvCountry.getText().toString());
                    // Only the pin and the landmark are trimmed; the other fields are sent as
                    // typed.
                    jsonObject.put("pinCode", etPin.getText().toString().trim());
                    jsonObject.put("landmark", etLandMark.getText().toString().trim());
                    jsonObject.put("fullName", etName.getText().toString());
                    jsonObject.put("mobileNumber", etMobileNo.getText().toString());
                    jsonObject.put("mobileIsd", tvCountryCode.getText().toString());
                    jsonObject.put("type", addressType);
                    // An edited address sends its existing id, and a new address sends 0.
                    if(addressDto!=null)
                        jsonObject.put("addressId",addressDto.getAddressId());
                    else
                        jsonObject.put("addressId",0);

                    // Joins the fields into one geocoding query, e.g. "12 Main St,Block
                    // B,Pune,Maharashtra-411045"; the country and the landmark are left out.
                    String address = etAddress1.getText().toString()+","+etAddress2.getText().toString()+","+etCity.getText().toString()+","+etState.getText().toString()+"-"+etPin.getText().toString().trim();
                    LatLng latLng = CommonClass.getLocationFromAddress(context,address);

                    // lat and long come from geocoding the typed address, not from the device
                    // location.
                    jsonObject.put("lat",latLng.latitude);
                    jsonObject.put("long",latLng.longitude);
                    JSONObject postDataJsonObject = CommonClass.getEncryptedObject(context, jsonObject);
                    showProgressBar();
                    // token and languageId come from the base activity. 29 and 30 are the codes
                    // the handler receives back for the success and failure replies.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/saveManageAddress" + "?token=" + token + "&lngId=" + languageId;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 29, 30, postDataJsonObject);
                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives replies from NetworkHandler. arg1 carries the request code chosen in saveAddress:
     * 29 parses the saved address and 30 checks for an expired session. The progress bar is
     * dismissed in both branches.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int request = msg.arg1;
            switch (request) {
                case 29:
                    dismissProgressBar();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    parseSaveSuccessResponse(jsonObject);
                    break;
                case 30:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        try {
            // arg2 carries the response code; only 401 logs out and closes the screen, and other
            // failures just stop the progress bar.
            int responseCode = message.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseSaveSuccessResponse(JSONObject response) {
        Log.e("inside ",""+response.toString());
        try {
            hideKeyboard();
            // The server message is shown before status is checked, so failed saves also display
            // their text.
            CommonClass.showToastMessage(context,rootView,response.getString("message"),Toast.LENGTH_SHORT);
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    // The "data" field is decrypted by CommonClass into a JSON object whose
                    // "address" member holds the saved record.
                    JSONObject data = CommonClass.decryptDecompress(context, response);
                    AddressDto addressDto = new AddressDto();
                    JSONObject jsonObject = data.getJSONObject("address");

                    // addressId is read without a presence check. If it is missing, getString
                    // throws and the catch below swallows it, so no result is set.
                    addressDto.setAddressId(jsonObject.getString("addressId"));

                    // Each optional field falls back to "" (or 0 for type) when it is absent or
                    // JSON null, so these setters never receive null.
                    if (jsonObject.has("lat") && !jsonObject.isNull("lat"))
                        addressDto.setLatitude(jsonObject.getString("lat"));
                    else
                        addressDto.setLatitude("");

                    if (jsonObject.has("long") && !jsonObject.isNull("long"))
                        addressDto.setLongitude(jsonObject.getString("long"));
                    else
                        addressDto.setLongitude("");

                    if (jsonObject.has("addressLine1") && !jsonObject.isNull("addressLine1"))
                        addressDto.setAddressLine1(jsonObject.getString("addressLine1"));
                    else
                        addressDto.setAddressLine1("");

                    if (jsonObject.has("addressLine2") && !jsonObject.isNull("addressLine2"))
                        addressDto.setAddressLine2(jsonObject.getString("addressLine2"));
                    else
                        addressDto.setAddressLine2("");

                    if (jsonObject.has("city") && !jsonObject.isNull("city"))
                        addressDto.setCity(jsonObject.getString("city"));
                    else
                        addressDto.setCity("");

                    if (jsonObject.has("state") && !jsonObject.isNull("state"))
                        addressDto.setState(jsonObject.getString("state"));
                    else
                        addressDto.setState("");

                    if (jsonObject.has("country") && !jsonObject.isNull("country"))
                        addressDto.setCountry(jsonObject.getString("country"));
                    else
                        addressDto.setCountry("");

                    if (jsonObject.has("pinCode") && !jsonObject.isNull("pinCode"))
                        addressDto.setPinCode(jsonObject.getString("pinCode"));
                    else
                        addressDto.setPinCode("");

                    if (jsonObject.has("landmark") && !jsonObject.isNull("landmark"))
                        addressDto.setLandMark(jsonObject.getString("landmark"));
                    else
                        addressDto.setLandMark("");

                    if (jsonObject.has("type") && !jsonObject.isNull("type"))
                        addressDto.setType(jsonObject.getInt("type"));
                    else
                        addressDto.setType(0);

                    if (jsonObject.has("mobileIsd") && !jsonObject.isNull("mobileIsd"))
                        addressDto.setPhoneIsd(jsonObject.getString("mobileIsd"));
                    else
                        addressDto.setPhoneIsd("");

                    if (jsonObject.has("mobileNumber") && !jsonObject.isNull("mobileNumber"))
                        addressDto.setPhoneNo(jsonObject.getString("mobileNumber"));
                    else
                        addressDto.setPhoneNo("");

                    if (jsonObject.has("fullName") && !jsonObject.isNull("fullName"))
                        addressDto.setName(jsonObject.getString("fullName"));
                    else
                        addressDto.setName("");

                    handleResponse(addressDto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(AddressDto addressDto) {
        try {
            // The caller gets the saved DTO together with the same position it sent in.
            Intent intent = new Intent();
            intent.putExtra("addressDto", addressDto);
            intent.putExtra("position", position);
            setResult(RESULT_OK,intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        // Reports only the first failing field; every failing branch falls through to valid =
        // false.
        boolean valid = true;
        try {
            if (etAddress1.getText().toString().trim().length() == 0) {
                etAddress1.setError(getResources().getString(R.string.required));
            } else if (etAddress2.getText().toString().trim().length() == 0) {
                etAddress2.setError(getResources().getString(R.string.required));
            } else if (tvCountry.getText().toString().trim().length() == 0) {
                tvCountry.setError(getResources().getString(R.string.required));
            } else if (etState.getText().toString().trim().length() == 0) {
                etState.setError(getResources().getString(R.string.required));
            } else if (etCity.getText().toString().trim().length() == 0) {
                etCity.setError(getResources().getString(R.string.required));
            } else if (etPin.getText().toString().trim().length() == 0) {
                etPin.setError(getResources().getString(R.string.required));
            } else if (etName.getText().toString().trim().length() == 0) {
                etName.setError(getResources().getString(R.string.required));
            } else if (etMobileNo.getText().toString().isEmpty()) {
                etMobileNo.setError(getResources().getString(R.string.required));
            } else if (etMobileNo.getText().toString().trim().length() < 5) {
                etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
            } else if (etMobileNo.getText().toString().startsWith("0")) {
                etMobileNo.setError(getResources().getString(R.string.start_zero));
            } else if(addressType==0){
                Toast.makeText(context,getResources().getString(R.string.address_type_validation),Toast.LENGTH_SHORT).show();
            } else {
                return true;
            }
            // Every failed branch reaches this line, since only the final else returns early.
            valid = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    private void getGeoAddress() {
        try {
            // Reads the coordinates the location service saved under the "current" keys.
            latitude = preferenceHelper.getValueFromSharedPrefs("currentLatitude");
            longitude = preferenceHelper.getValueFromSharedPrefs("currentLongitude");

            AddressDto addressDto = CommonClass.getCurrentAddress(context, latitude, longitude);
            if (addressDto != null) {
                if(addressDto.getAddressLine2() != null && addressDto.getAddressLine2().trim().length()>0) {
                    String address2 = "";
                    // Splits the reverse-geocoded line on ", " and keeps the parts that contain
                    // none of city, state, country or pin. For example, "Baner Road, Pune,
                    // Maharashtra 411045, India" with city Pune, state Maharashtra, pin 411045 and
                    // country India leaves "Baner Road". If any of those four values is an empty
                    // string, every part contains it and all parts are dropped.
                    String[] addressArray = addressDto.getAddressLine2().split(", ");
                    for (String word : addressArray) {
                        Log.e("word", word);
                        if (!word.contains(addressDto.getCity()) && !word.contains(addressDto.getState()) && !word.contains(addressDto.getCountry()) && !word.contains(addressDto.getPinCode())) {
                            if (address2.trim().length() == 0)
                                address2 = word;
                            else
                                address2 = address2 + ", " + word;
                        }
                        // This runs inside the loop, so the field is rewritten after each part and
                        // ends up holding the full filtered text.
                        etAddress2.setText(address2);
                    }
                }
                etCity.setText(addressDto.getCity());
                etPin.setText(addressDto.getPinCode());
                etState.setText(addressDto.getState());
                tvCountry.setText(addressDto.getCountry());

                // The dial code comes from the geocoded country code, while tvCountry gets the
                // geocoded country name.
                CountryDto countryDto = CommonClass.getCountryDetailsFromCountryCode(context, addressDto.getCountryCode());
                tvCountryCode.setText(countryDto.getCountryCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchCountrySelectDialog() {
        try {
            Intent intent = new Intent(context, CountrySelectActivity.class);
            // The current dial code is passed to the picker under "countryCode".
            intent.putExtra("countryCode",tvCountryCode.getText().toString());
            startActivityForResult(intent, INTENT_SELECT_COUNTRY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode",""+resultCode);
        // Only RESULT_OK is handled; a cancelled picker leaves both country fields as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_SELECT_COUNTRY_CODE:
                    // The name and code are set together, so after a pick tvCountry and
                    // tvCountryCode match the same CountryDto.
                    CountryDto countryDto = (CountryDto) data.getSerializableExtra("countryDto");
                    tvCountry.setText(countryDto.getCountryName());
                    tvCountryCode.setText(countryDto.getCountryCode());
                    break;
            }
        }
    }
}
