/*
 * Lets a user either request a payment from a looked-up customer or make a direct payment,
 * choosing the mode from the isInternal intent extra. With isInternal 1, the user enters a country
 * code and mobile number, and getCustomerDetails posts an encrypted search. The handler hands the
 * reply to parseCustomerDetailsResponse, which fills customerDto and reveals the customer card and
 * form. With isInternal 0, the form is shown at once. saveDetails posts bill number, purpose and
 * amount, and parseResponse either closes the screen or opens MyWalletActivity. Every network
 * reply returns through one Handler keyed by message codes.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.content.Context;
import android.content.Intent;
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
import com.dradavel.nearkart.setting.mywallet.MyWalletActivity;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class RequestPaymentActivity extends SubModuleActivity {

    private String TAG = RequestPaymentActivity.class.getSimpleName();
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
    LinearLayout lnDetails;
    EditText etBillNo;
    EditText etPurpose;
    EditText etAmount;
    Button btnSave;
    /**
     * Request code that matches the CountrySelectActivity result back up in onActivityResult.
     */
    private static final int INTENT_SELECT_COUNTRY_CODE=1001;
    private String branchCode;
    /**
     * Mode flag read from the intent: 1 means a request aimed at a searched customer, and 0 means
     * a direct payment. It stays 0 when the extra is absent.
     */
    private int isInternal;
    /**
     * Set only by a successful customer search and cleared by the change button; validateSubmit
     * refuses to submit in request mode while it is null.
     */
    private CustomerDto customerDto;
    /**
     * Sent with both the search call and the save call; it stays 0 unless the intent carries
     * serviceMasterId.
     */
    private int serviceMasterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_payment);
        // Binding must come before the steps below, because getIntentValues may call
        // populateUiElement and every later step reads the bound views.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        getIntentValues();
        designButton();
        handleUiElement();
        // Runs last, so the code field is prefilled from CommonClass.getCountryCode in both modes;
        // in request mode, populateUiElement calls it again after a search.
        setUpCountryCode();
    }
    /**function for initialise the toolbar
     * */
    private void initToolbar(String title) {
        try{
            // The title passes through Html.fromHtml, so markup in the string resource is rendered
            // rather than shown literally.
            mToolbar.setTitle(Html.fromHtml(title));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // When languageId is Arabic, the toolbar gets the RTL back drawable and is laid out
            // right to left; every other language gets the LTR pair.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId==NearKartConstant.LANGUAGE_TYPE_ARABIC? R.drawable.ic_action_back_rtl:R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId!=NearKartConstant.LANGUAGE_TYPE_ARABIC? View.LAYOUT_DIRECTION_LTR: View.LAYOUT_DIRECTION_RTL);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for get all the intent values*/
    private void getIntentValues() {
        try{
            Intent intent = getIntent();
            branchCode =intent.getStringExtra("branchCode");
            // The default is the field's own current value, which is 0 on first creation, so a
            // missing extra selects direct-payment mode.
            isInternal =intent.getIntExtra("isInternal",isInternal);
            boolean isMakePayment=intent.getBooleanExtra("isMakePayment",false);
            // Only the title differs here: a true isMakePayment shows make_payment, and a missing
            // or false extra shows request_payment.
            if(isMakePayment) {
                initToolbar(getResources().getString(R.string.make_payment));
            }else {
                initToolbar(getResources().getString(R.string.request_payment));
            }
            // In direct-payment mode there is no customer to find, so the form is shown
            // immediately and the search row is hidden.
            if(isInternal==0) {
                populateUiElement();
            }
            if(intent.hasExtra("serviceMasterId")){
                serviceMasterId =intent.getIntExtra("serviceMasterId",0);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for set design
     * */
    private void designButton() {
        try{
            // The find and change buttons get gradient variants 0 and 1 from CommonClass.
            btnFind.setBackground(CommonClass.setButtonGradientColor(0));
            btnChange.setBackground(CommonClass.setButtonGradientColor(1));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for handle ui elements
     * */
    private void handleUiElement() {
        try{
            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchCountrySelectDialog();
                }
            });
            btnFind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getCustomerDetails();
                }
            });
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns the screen to its search state: the search row is shown, and the
                    // card, form and submit button are hidden. customerDto is cleared, so a submit
                    // is refused until another search succeeds.
                    lnMobileMain.setVisibility(View.VISIBLE);
                    cvCustomer.setVisibility(View.GONE);
                    lnDetails.setVisibility(View.GONE);
                    btnSave.setVisibility(View.GONE);
                    customerDto=null;
                }
            });
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveDetails();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for get customer details*/
    private void getCustomerDetails() {
        try{
            hideKeyboard();
            // Nothing is sent and no progress bar appears unless every search field passes
            // validate.
            if(validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("branchCode", branchCode);
                        object.put("serviceMasterId", serviceMasterId);
                        object.put("mobileIsd", tvCountryCode.getText().toString());
                        object.put("mobileNumber", etMobileNo.getText().toString().trim());
                        // The payload is encrypted through CommonClass before sending. The
                        // progress bar shown next is dismissed by the handler under either reply
                        // code.
                        JSONObject jsonObject=CommonClass.getEncryptedObject(context,object);
                        showProgressBar();
                        String url = NearKartUrlManager.getAPIUrl() + "nk/searchCustomerDetails?lngId=" + languageId + "&token=" + token;
                        // The handler switches on 129 and 130 for this call: 129 parses the reply,
                        // and 130 goes to handleInvalidToken.
                        NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 129, 130, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function to get customer details from webservice response*/
    private void parseCustomerDetailsResponse(JSONObject response) {
        Log.e(TAG,response.toString());
        if (response != null) {
            try {
                boolean status = response.getBoolean("status");
                // Only a true status with non-null data is decrypted; a false status is dropped
                // without any message to the user.
                if (status && response.has("data") && !response.isNull("data")) {
                    JSONObject res=CommonClass.decryptDecompress(context,response);
                    Log.e(TAG,res.toString());
                    if (res.has("details") && !res.isNull("details") ) {
                        JSONObject object = res.getJSONObject("details");
                        customerDto =new CustomerDto();
                        customerDto.setCustomerId(object.getString("customerId"));
                        // A missing or null name or picture becomes an empty string, so tvName
                        // never receives null and populateUiElement's picture check sees an empty
                        // value.
                        if(object.has("customerName") && !object.isNull("customerName")){
                            customerDto.setCustomerName(object.getString("customerName"));
                        } else {
                            customerDto.setCustomerName("");
                        }
                        if(object.has("profilePicture") && !object.isNull("profilePicture")) {
                            customerDto.setProfilePicture(object.getString("profilePicture"));
                        }else {
                            customerDto.setProfilePicture("");
                        }
                        populateUiElement();
                    } else {//get customer details failed
                        // The toast shows the message from the outer, undecrypted response, not
                        // from the decrypted payload.
                        CommonClass.showToastMessage(context, rootView, response.getString("message"),Toast.LENGTH_SHORT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**function for handle incoming messages*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the code given to NetworkHandler.serviceCall. 129 and 133 are parsed as
            // replies, while 130 and 134 are treated as failures. Every case dismisses the
            // progress bar first, and any other code is ignored.
            switch (msg.arg1) {
                case 129:
                    dismissProgressBar();
                    parseCustomerDetailsResponse((JSONObject) msg.obj);
                    break;
                case 130:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 133:
                    dismissProgressBar();
                    parseResponse((JSONObject) msg.obj);
                    break;
                case 134:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };
    /**function for handle invalid token*/
    private void handleInvalidToken(Message msg) {
        try{
            int responseCode=msg.arg2;
            Log.i("responseCode",""+responseCode);
            // Only a 401 in arg2 ends the session and closes this screen; any other failure code
            // leaves the user on the form.
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for validation*/
    private boolean validate() {
        boolean valid = true;
        try {
            // The else-if chain stops at the first failing field, so only one error is shown per
            // attempt.
            if (tvCountryCode.getText().toString().isEmpty()) {
                tvCountryCode.setError(getResources().getString(R.string.required));
                valid = false;
            } else if (etMobileNo.getText().toString().isEmpty()) {
                etMobileNo.setError(getResources().getString(R.string.required));
                valid = false;
            } else if (etMobileNo.getText().toString().trim().length() < 5) {
                etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
                valid = false;
            } else if(etMobileNo.getText().toString().startsWith("0")){
                etMobileNo.setError(getResources().getString(R.string.start_zero));
                valid = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return valid;

    }
    /**function for set country code*/
    private void setUpCountryCode() {
        try {
            String locationCountryCode =CommonClass.getCountryCode(context);
            Log.e("locationCountryCode",""+locationCountryCode);
            // A null or blank code leaves the current text alone, so a code picked earlier is not
            // wiped.
            if (locationCountryCode != null && locationCountryCode.trim().length() > 0) {
                tvCountryCode.setText(locationCountryCode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for launch country select dialog
     * */
    private void launchCountrySelectDialog() {
        try{
            Intent intent =new Intent(context, CountrySelectActivity.class);
            // Passes the current code so the picker can start from the user's present choice.
            intent.putExtra("countryCode",tvCountryCode.getText().toString());
            startActivityForResult(intent,INTENT_SELECT_COUNTRY_CODE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for get result*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode",""+resultCode);
        // Only a successful result from the country picker is applied; cancelling keeps the old
        // code.
        if (requestCode == INTENT_SELECT_COUNTRY_CODE && resultCode == RESULT_OK) {
            try{
                CountryDto countryDto = (CountryDto) data.getSerializableExtra("countryDto");
                String countryCode=countryDto.getCountryCode();
                tvCountryCode.setText(countryCode);
                // Clears the required error that validate may have placed on the code field.
                tvCountryCode.setError(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**function for populate ui elements*/
    private void populateUiElement() {
        try{
            // In both modes the search row is hidden and the form and submit button are shown; the
            // customer card appears only in request mode.
            lnMobileMain.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
            lnDetails.setVisibility(View.VISIBLE);
            if(isInternal==1) {
                cvCustomer.setVisibility(View.VISIBLE);
                // After a successful search, the code is reset and the number cleared, so pressing
                // change starts a fresh search with an empty number.
                setUpCountryCode();
                etMobileNo.setText("");
                tvName.setText(customerDto.getCustomerName());
                // The picture is loaded only when its name is non-empty. Picasso shows the
                // profile_picture drawable while loading and on failure. When the name is empty,
                // ivPicture keeps its layout visibility.
                if(customerDto.getProfilePicture()!=null && customerDto.getProfilePicture().trim().length()>0) {
                    ivPicture.setVisibility(View.VISIBLE);
                    String url="https://storage.googleapis.com/nearkart/"+customerDto.getProfilePicture();
                    Log.e("url",""+url);
                    Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.profile_picture).error(R.drawable.profile_picture).into(ivPicture);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for save details*/
    private void saveDetails() {
        try{
            hideKeyboard();
            if(validateSubmit()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    JSONObject object = new JSONObject();
                    object.put("branchCode", branchCode);
                    object.put("serviceMasterId", serviceMasterId);
                    object.put("referenceNumber", etBillNo.getText().toString().trim());
                    object.put("purposeOfPayment", etPurpose.getText().toString().trim());
                    // The amount is sent as the trimmed text the user typed, not as a parsed
                    // number.
                    object.put("amount", etAmount.getText().toString().trim());
                    object.put("isInternal", isInternal);
                    // customerId is added only in request mode, where validateSubmit has already
                    // required customerDto to be non-null.
                    if(isInternal==1) {
                        object.put("customerId", customerDto.getCustomerId());
                    }
                    JSONObject jsonObject=CommonClass.getEncryptedObject(context,object);
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/requestDirectPayment?lngId=" + languageId + "&token=" + token;
                    // The handler switches on 133 and 134 for this call: 133 goes to
                    // parseResponse, and 134 goes to handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 133, 134, jsonObject);
                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for get response*/
    private void parseResponse(JSONObject response) {
        Log.e(TAG,response.toString());
        if (response != null) {
            try {
                boolean status = response.getBoolean("status");
                if (status) {
                    // In request mode, a success shows the server's message and closes the screen.
                    // In payment mode, the data is decrypted and the order is handed to the wallet
                    // screen. A false status gives no feedback.
                    if(isInternal==1) {
                        //payment request
                        Toast.makeText(context,response.getString("message"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {//payment
                        if(response.has("data") && !response.isNull("data")) {
                            JSONObject object = CommonClass.decryptDecompress(context, response);
                            Log.e("response",""+object.toString());
                            if (object.has("details") && !object.isNull("details")) {
                                JSONObject jsonObject = object.getJSONObject("details");
                                // getString and getDouble throw when orderNo or amount is missing;
                                // the catch below absorbs that, and no wallet screen opens.
                                launchPaymentActivity(jsonObject.getString("orderNo"), jsonObject.getDouble("amount"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**function for launch payment activity*/
    private void launchPaymentActivity(String orderId, double finalAmount) {
        try{
            Intent intent =new Intent(context,MyWalletActivity.class);
            intent.putExtra("branchCode",branchCode);
            // isDirectPay 1 with the order number under the key orderId and the amount as a
            // double. This activity does not finish, so it stays under the wallet screen.
            intent.putExtra("isDirectPay",1);
            intent.putExtra("finalAmount",finalAmount);
            intent.putExtra("orderId",orderId);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**function for validation for save*/
    private boolean validateSubmit() {
        boolean valid = true;
        try {
            // In request mode, a missing customer is reported by toast. The amount check after
            // this block runs in every mode, so an empty amount always gets the required error.
            // Bill number and purpose are not checked and may be sent empty.
            if (isInternal==1) {
                if(customerDto==null){
                    CommonClass.showToastMessage(context,rootView,getResources().getString(R.string.add_customer),Toast.LENGTH_SHORT);
                    valid = false;
                } else if (etAmount.getText().toString().isEmpty()) {
                    etAmount.setError(getResources().getString(R.string.required));
                    valid = false;
                }
            }
            if(etAmount.getText().toString().isEmpty()) {
                etAmount.setError(getResources().getString(R.string.required));
                valid = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return valid;
    }
}
