/*
 * Runs the payment-mode step of checkout: it reads the order from the launching Intent, fetches
 * the branch's payment types and shows them as radio buttons, then posts an encrypted checkout
 * request. Each network call goes through NetworkHandler with a pair of codes, and replies return
 * as Messages on the shared handler, which dispatches on msg.arg1. The guest payment type takes a
 * longer path: storage permission, then the drawn signature is saved as a PNG and uploaded, and
 * checkout runs only once the upload returns a URL. When a table schedule is attached to the
 * order, leaving the screen asks whether to cancel it.
 */
package com.dradavel.nearkart.payment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.payment.dto.PaymentTypeDto;
import com.dradavel.nearkart.setting.mywallet.MyWalletActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentModeActivity extends SubModuleActivity {
    private String TAG = PaymentModeActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Only signatureUrl starts as an empty string; the other five are null until getIntentValue or
     * a response sets them, so non-guest checkouts send an empty signCdnPath.
     */
    private String orderId,branchCode,roomNo,message,name,signatureUrl = "";
    /**
     * A paymentType of 0 means nothing is chosen yet, which validate refuses; a tableScheduleId of
     * 0 means no schedule, which lets back simply finish.
     */
    private int paymentType,tableScheduleId,applyUserLoyalty;

    /**
     * This request code is matched in onRequestPermissionsResult to recognise the answer to the
     * write-storage request.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 101;

    /**
     * These view fields are not private because the ViewBinder assigns them directly in bind and
     * nulls them in unbind.
     */
    Toolbar mToolbar;
    View rootView;
    ScrollView scrollView;
    RadioGroup rgPaymentType;
    LinearLayout lnHotelGuest;
    TextView etRoomNo;
    TextView etName;
    GestureOverlayView signatureView;
    TextView tvSignClear;
    Button btnProceedToPay;

    /**
     * The list is rebuilt on every successful payment-type response and then turned into buttons
     * by populateRadioGroup.
     */
    private ArrayList<PaymentTypeDto> paymentTypeList;
    private boolean isInternal;
    /**
     * Both values are only forwarded, into the checkout body and the wallet Intent; this class
     * never calculates them.
     */
    private double discountPrice,totalPriceToPay;

    /**
     * The no-argument Handler runs on the Looper of the thread that created the activity. arg1 is
     * the code handed to NetworkHandler: 89 and 90 for payment types, 55 and 56 for checkout, 137
     * and 138 for cancelling the schedule. The second code of each pair hides the progress bar and
     * goes to handleInvalidToken.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 5:
                    // Case 5 carries a raw volley NetworkResponse rather than a JSONObject. It
                    // keeps the progress bar up so that parseAttachmentUploadSuccess can decide
                    // whether checkout continues.
                    parseAttachmentUploadSuccess((NetworkResponse) msg.obj);
                    break;
                case 89:
                    /*parse operation success msg*/
                    dismissProgressBar();
                    parsePaymentListResponse((JSONObject) msg.obj);
                    break;
                case 90:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 55:
                    /*parse operation success msg*/
                    dismissProgressBar();
                    parseCheckoutResponse((JSONObject) msg.obj);
                    break;
                case 56:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 137:
                    /*parse operation success msg*/
                    dismissProgressBar();
                    parseCancelAppointmentResponse((JSONObject) msg.obj);
                    Log.e("Response",msg.obj.toString());
                    break;
                case 138:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                // Case 6 is handled the same way as the second code of each pair.
                case 6:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };
    /**
     * The HTTP status is read from msg.arg2. Only 401 ends the session through
     * CommonClass.logoutSession and closes this screen; any other code is just logged and the user
     * stays.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", responseCode + "");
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
        setContentView(R.layout.activity_payment_mode);
        // Binding has to come first, because every init step below works on the bound view fields.
        ButterKnife.bind(this);

        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        designButton();
        // This call must come before getPaymentTypeList, since that request URL is built from the
        // branchCode, orderId and isInternal read here.
        getIntentValue();
        initializeGestureView();
        handleUiElement();
        // The fetch is asynchronous, so the radio buttons appear only when handler case 89
        // delivers the response.
        getPaymentTypeList();
    }

    private void initToolbar() {
        try {
            // Html.fromHtml lets the title resource contain markup.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.payment_mode)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For Arabic, the inherited languageId selects the mirrored back icon and
            // right-to-left layout; every other language gets the left-to-right pair.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context,languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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

    @Override
    public void onBackPressed() {
        // A non-zero tableScheduleId means a table booking is tied to this order, so back asks to
        // cancel it instead of closing. super.onBackPressed is called in neither branch.
        try {
            if (tableScheduleId == 0) {
                finish();
            } else {
                openCancelDialogBox();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designButton() {
        try {
            btnProceedToPay.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // Missing extras become null for strings, 0 for numbers and false for isInternal.
            orderId = intent.getStringExtra("orderId");
            tableScheduleId = intent.getIntExtra("tableScheduleId",0);
            branchCode = intent.getStringExtra("branchCode");
            discountPrice = intent.getDoubleExtra("discountPrice",0);
            isInternal = intent.getBooleanExtra("isInternal",false);
            roomNo = intent.getStringExtra("roomNo");
            totalPriceToPay = intent.getDoubleExtra("finalAmount",0);
            name = intent.getStringExtra("name");
            applyUserLoyalty = intent.getIntExtra("applyUserLoyalty",0);
            // This is called here rather than from onCreate because it needs the roomNo and name
            // that were just read.
            populateUiElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {
            etRoomNo.setText(""+roomNo);
            etName.setText(""+name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeGestureView() {
        try {
            // The drawing cache turned on here is what uploadSignatureService later copies into a
            // Bitmap through getDrawingCache.
            signatureView.setDrawingCacheEnabled(true);
            signatureView.setAlwaysDrawnWithCacheEnabled(true);
            signatureView.setHapticFeedbackEnabled(false);
            signatureView.cancelLongPress();
            signatureView.cancelClearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPaymentTypeList() {
        try {
            // With no connection nothing is requested and no message is shown, so the radio group
            // stays empty.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // For example, languageId 1, branchCode B1, orderId 42 and isInternal false
                    // give
                    // nk/paymentTypes?lngId=1&branchCode=B1&orderNo=42&token=…&isInternal=false
                    // after the API base URL.
                    String url = NearKartUrlManager.getAPIUrl()
                            + "nk/paymentTypes"
                            + "?lngId=" + languageId
                            + "&branchCode=" + branchCode
                            + "&orderNo=" + orderId
                            + "&token=" + token
                            + "&isInternal=" + isInternal;
                    // Code 89 returns the reply to parsePaymentListResponse and 90 to
                    // handleInvalidToken; the body is null because this is a GET.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 89,
                            90, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parsePaymentListResponse(JSONObject response) {
        Log.e(TAG, response.toString());
        if (response != null) {
            try {
                if (response.getBoolean("status")) {
                    if (response.has("data") && !response.isNull("data")) {

                        // Payment types are read from the object that
                        // CommonClass.decryptDecompress returns, not from the raw response, and
                        // only when status is true and data is present.
                        JSONObject jsonObjectResponse = CommonClass.decryptDecompress(context, response);
                        paymentTypeList = new ArrayList<>();
                        if (jsonObjectResponse.has("paymentTypes") && !jsonObjectResponse.isNull("paymentTypes")) {
                            JSONArray jsonArray = jsonObjectResponse.getJSONArray("paymentTypes");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PaymentTypeDto paymentTypeDto = new PaymentTypeDto();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // paymentTypeCode is required: getInt throws when it is missing,
                                // which drops the whole list into the catch before
                                // populateRadioGroup runs. A missing title becomes an empty
                                // string, and a missing defaultType is left unset.
                                paymentTypeDto.setPaymentTypeCode(jsonObject.getInt("paymentTypeCode"));
                                if (jsonObject.has("paymentTypeTitle") && !jsonObject.isNull("paymentTypeTitle")) {
                                    paymentTypeDto.setPaymentTypeTitle(jsonObject.getString("paymentTypeTitle"));
                                } else {
                                    paymentTypeDto.setPaymentTypeTitle("");
                                }
                                if (jsonObject.has("defaultType") && !jsonObject.isNull("defaultType")) {
                                    paymentTypeDto.setDefaultType(jsonObject.getInt("defaultType"));
                                }

                                paymentTypeList.add(paymentTypeDto);
                            }
                        }
                        // This also runs when paymentTypes is absent; the list is then empty and
                        // no button is added.
                        populateRadioGroup();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void populateRadioGroup() {
        try {
            for (PaymentTypeDto paymentTypeDto : paymentTypeList) {
                RadioButton rdbtn = new RadioButton(this);
                // The payment type code doubles as the view id, so the click listener recovers the
                // code from v.getId(). A code of 0 would be refused by validate as no selection.
                rdbtn.setId(paymentTypeDto.getPaymentTypeCode());
                rdbtn.setText(paymentTypeDto.getPaymentTypeTitle());
                rdbtn.setTextColor(getResources().getColor(R.color.primary));
                rdbtn.setTextSize(24);
                rdbtn.setTypeface(rdbtn.getTypeface(), Typeface.BOLD);

                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 20, 0, 0);
                rdbtn.setLayoutParams(params);

                // defaultType 1 pre-selects the button and sets paymentType, so the guest panel
                // matches without a click. If several entries are marked default, paymentType ends
                // at the last of them.
                if (paymentTypeDto.getDefaultType() == 1) {
                    rdbtn.setChecked(true);
                    paymentType = paymentTypeDto.getPaymentTypeCode();
                    setUpUiElement();
                }else{
                    rdbtn.setChecked(false);
                }

                // setButtonTintList exists only from Lollipop onward, so older devices keep the
                // theme's radio tint.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    rdbtn.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary)));
                }

                rdbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RadioGroup) v.getParent()).check(v.getId());
                        paymentType = v.getId();
                        setUpUiElement();
                    }
                });

                rgPaymentType.addView(rdbtn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpUiElement() {
        try {
            // payment type 1 charges a hotel guest room
            if (paymentType == NearKartConstant.PAYMENT_TYPE_GUEST) {
                // The room number and name panel is shown only for the guest type; this runs on
                // the default selection and on every click.
                lnHotelGuest.setVisibility(View.VISIBLE);
            } else {
                lnHotelGuest.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            // Returning false leaves generic motion events to the ScrollView's own handling.
            scrollView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
                @Override
                public boolean onGenericMotion(View v, MotionEvent event) {
                    event.getAction();
                    return false;
                }
            });
            // DOWN and MOVE return false, so the overlay still receives them and draws the stroke.
            // ACTION_UP gives interception back to the ScrollView, so the page scrolls again once
            // the finger lifts.
            signatureView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e("Touch", "Touch");
                    switch (event.getAction()) {
                        // stop the scroll view from scrolling while signing
                        case MotionEvent.ACTION_DOWN:
                            scrollView.requestDisallowInterceptTouchEvent(true);
                            return false;

                        case MotionEvent.ACTION_MOVE:
                            scrollView.requestDisallowInterceptTouchEvent(true);
                            return false;

                        case MotionEvent.ACTION_UP:
                            scrollView.requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                    return true;
                }
            });
            tvSignClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any fade already in progress is stopped first; clear(true) then removes the
                    // strokes with an animation.
                    signatureView.cancelClearAnimation();
                    signatureView.clear(true);
                }
            });
            signatureView.addOnGestureListener(new GestureOverlayView.OnGestureListener() {
                @Override
                public void onGestureStarted(GestureOverlayView view, MotionEvent event) {
                    Log.e("event", "event");
                    // The ScrollView is disabled only when the gesture starts with an ACTION_MOVE
                    // event; gestures starting with any other action leave it enabled.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        scrollView.setEnabled(false);
                        Log.e("GestureStarted", "GestureStarted");
                    }
                }

                @Override
                public void onGesture(GestureOverlayView view, MotionEvent event) {
                }

                @Override
                public void onGestureEnded(GestureOverlayView view, MotionEvent event) {
                }

                @Override
                public void onGestureCancelled(GestureOverlayView view, MotionEvent event) {
                }
            });
            btnProceedToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // Guest payments must first get storage permission and upload a signature, and
                   // checkout is reached later from parseAttachmentUploadSuccess. Every other type
                   // goes straight to checkProceedToPay.
                   if(paymentType == NearKartConstant.PAYMENT_TYPE_GUEST){
                       getWriteStoragePermission();
                   }else{
                       checkProceedToPay();
                   }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadSignatureService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                // A missing or zero-length gesture stops here with a toast, before any file is
                // written or the progress bar is shown.
                if (signatureView.getGesture() == null || signatureView.getGesture().getLength() <= 0) {
                    Log.e("no gesture", "no gesture");
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.signature_validation), Toast.LENGTH_SHORT);
                    return;
                }
                // The overlay's drawing cache, enabled in initializeGestureView, is copied into a
                // new Bitmap.
                Bitmap signBitmap = Bitmap.createBitmap(signatureView.getDrawingCache());
                Log.e("signatureView save ", "signatureView save");
                FileOutputStream fos = null;
                // The file name is always the same under CommonClass.getStoragePath, so each
                // attempt overwrites the last one. createNewFile just returns false when the file
                // already exists, and FileOutputStream truncates it.
                File file = new File(CommonClass.getStoragePath() + File.separator + "signature" + ".png");
                file.createNewFile();
                fos = new FileOutputStream(file);
                try {
                    // PNG is lossless, so the quality value 100 has no effect.
                    signBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } finally {
                    // Closing in finally releases the stream even if compress throws; that
                    // exception then reaches the outer catch and no upload starts.
                    fos.close();
                }
                Log.e("ffffffffffff", file.length() + "");

                // This progress bar stays visible through the upload and, on success, through
                // checkout; proceedToPayService does not show it again for the guest type.
                showProgressBar();

                String url = NearKartUrlManager.getAPIUrl() + "service_attachment";

                // The upload's reply is handled by handler case 5.
                NetworkHandler.uploadAttachment(TAG, handler, file, url);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checkout continues only when status is true and data holds a non-null a_url. signatureUrl is
     * then stored and checkProceedToPay runs, returning early so the spinner stays up. Any other
     * outcome, including unparsable JSON, falls through to dismissProgressBar and the user can tap
     * again.
     */
    private void parseAttachmentUploadSuccess(NetworkResponse result) {
        // new String(byte[]) decodes the body with the platform's default charset.
        String response = new String(result.data);
        Log.e("obj", response);

        try {
            JSONObject jobjRes = new JSONObject(response);
            Log.e(TAG, "response upload" + jobjRes.toString());
            if (jobjRes.getBoolean("status")) {
                try {
                    JSONObject jsonObjectResponse = jobjRes.getJSONObject("data");
                    if (jsonObjectResponse.has("a_url") && !jsonObjectResponse.isNull("a_url")) {
                        signatureUrl = jsonObjectResponse.getString("a_url");
                        checkProceedToPay();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissProgressBar();
    }

    private void checkProceedToPay() {
        try {
            // payment type 3 is paid from the wallet
            if (paymentType == 3){
                // No checkout request is sent from this screen for the wallet type; the order is
                // handed to MyWalletActivity instead.
                launchWalletActivity();
            }else{
                proceedToPayService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void proceedToPayService() {
        try {
            // validate only checks that a type is chosen and shows its own toast when none is; the
            // else branch covers only the offline case.
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {

                    JSONObject obj = new JSONObject();
                    // The body sends isInternal as 1 or 0 rather than as a boolean.
                    int isInternalStatus = isInternal ? 1 : 0;

                    obj.put("orderNo", orderId);
                    obj.put("branchCode", branchCode);
                    obj.put("discount", discountPrice);
                    obj.put("isInternal", isInternalStatus);
                    obj.put("paymentType", paymentType);
                    // This is an empty string unless a guest signature upload has succeeded.
                    obj.put("signCdnPath", signatureUrl);
                    obj.put("amount", totalPriceToPay);
                    obj.put("applyUserLoyalty", applyUserLoyalty);
                    // The coordinates are the strings last saved in shared preferences, not a
                    // fresh location fix.
                    obj.put("latitude",preferenceHelper.getValueFromSharedPrefs("currentLatitude"));
                    obj.put("longitude",preferenceHelper.getValueFromSharedPrefs("currentLongitude"));

                    Log.e("currentLat", preferenceHelper.getValueFromSharedPrefs("currentLatitude"));
                    Log.e("currentLng", preferenceHelper.getValueFromSharedPrefs("currentLongitude"));
                    Log.e("request object", obj + "");

                    // Only the encrypted wrapper is sent; obj itself is just logged.
                    JSONObject jsonObject = CommonClass.getEncryptedObject(context, obj);
                    // For the guest type, the spinner shown before the signature upload is still
                    // visible.
                    if(paymentType != NearKartConstant.PAYMENT_TYPE_GUEST) {
                        showProgressBar();
                    }

                    String url = NearKartUrlManager.getAPIUrl() + "nk/payCheckout" +
                            "?token=" + token + "&lngId=" + languageId;
                    // Code 55 returns the reply to parseCheckoutResponse and 56 to
                    // handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 55,
                            56, jsonObject);
                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCheckoutResponse(JSONObject response) {
        Log.e("inside ", response.toString() + "");
        try {
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject jsonObjectResponse = CommonClass.decryptDecompress(context, response);
                    Log.e("response", " " + jsonObjectResponse);
                    // message comes from the outer response, while beneficiaryCount, userCurrency
                    // and userLoyaltyAmount come from the decrypted data. If any of these is
                    // missing, the catch is reached and the success screen never opens; otherwise
                    // currency and loyalty are saved to shared preferences before it starts.
                    message = response.getString("message");
                    int beneficiaryCount = jsonObjectResponse.getInt("beneficiaryCount");
                    preferenceHelper.saveValueToSharedPrefs("userCurrency",jsonObjectResponse.getString("userCurrency"));
                    preferenceHelper.saveValueToSharedPrefs("userLoyaltyAmount",jsonObjectResponse.getString("userLoyaltyAmount"));

                    LaunchPaymentSuccessActivity(beneficiaryCount);
                }
            } else {
                // A false status shows the server's message as a toast, and the user stays on this
                // screen to retry.
                CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchWalletActivity() {
        try {
            // The extra keys differ from those getIntentValue reads: loyalty and discount instead
            // of applyUserLoyalty and discountPrice. This activity is not finished, so back
            // returns here.
            Intent intent = new Intent(context,MyWalletActivity.class);
            intent.putExtra("branchCode",branchCode);
            intent.putExtra("isInternal",isInternal);
            intent.putExtra("loyalty",applyUserLoyalty);
            intent.putExtra("discount",discountPrice);
            intent.putExtra("finalAmount",totalPriceToPay);
            intent.putExtra("orderId",orderId);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LaunchPaymentSuccessActivity(int beneficiaryCount) {
        try {
            // The message saved in parseCheckoutResponse is passed on, and this screen stays in
            // the back stack.
            Intent intent = new Intent(context,PaymentSuccessActivity.class);
            intent.putExtra("paymentType",paymentType);
            intent.putExtra("roomNo",roomNo);
            intent.putExtra("orderId",orderId);
            intent.putExtra("message",message);
            intent.putExtra("beneficiaryCount",beneficiaryCount);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validate() {
        try {
            // 0 is the starting value of paymentType and lasts until a default entry or a click
            // sets it.
            if (paymentType == 0) {
                CommonClass.showToastMessage(context, rootView, getString(R.string.select_payment_type_validation), Toast.LENGTH_SHORT);
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void getWriteStoragePermission() {

        // Before Marshmallow the permission is granted at install, so the directory is created and
        // the upload starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // When the permission is not yet granted the request is asynchronous, and the flow
            // resumes in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.
                    WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.
                        WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                Log.e("insidelower", "permission");
                CommonClass.createDirectoryInStorage();
                uploadSignatureService();
            }
        } else {
            Log.e("insidelower", "permission");
            CommonClass.createDirectoryInStorage();
            uploadSignatureService();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request code continues. A denial, or an empty result from a
        // cancelled dialog, leaves the user on the screen with nothing sent.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            try {
                Log.e("inside", "permission");
                CommonClass.createDirectoryInStorage();
                uploadSignatureService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openCancelDialogBox() {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(getResources().getString(R.string.cancel_confirmation));
            alertDialog.setMessage(getResources().getString(R.string.cancel_appointment));
            // "No" only dismisses the dialog. "Yes" sends the cancellation, and the dialog closes
            // as buttons of an AlertDialog do by default.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }

            });
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    cancelAppointment();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void cancelAppointment() {
        try {
            // When offline the cancellation does nothing and the user stays on this screen.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("tableScheduleId", tableScheduleId);
                    // The body pairs tableScheduleId with NearKartConstant.SCHEDULE_CANCEL and is
                    // encrypted the same way as the checkout body.
                    jsonObject.put("status", NearKartConstant.SCHEDULE_CANCEL);

                    Log.e("Post", jsonObject.toString());

                    String url = NearKartUrlManager.getAPIUrl() + "nk/updateUserorHostSchedule" +
                            "?lngId=" + languageId + "&token=" + token;
                    JSONObject obj = CommonClass.getEncryptedObject(context, jsonObject);
                    // Code 137 returns the reply to parseCancelAppointmentResponse and 138 to
                    // handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 137,
                            138, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseCancelAppointmentResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject jsonObjectResponse = CommonClass.decryptDecompress(context, response);
                    Log.e("Data", jsonObjectResponse.toString());

                    // Success also requires updatedSchedule in the decrypted data; without it the
                    // progress bar has been hidden and nothing else changes.
                    if (jsonObjectResponse.has("updatedSchedule") && !jsonObjectResponse.isNull("updatedSchedule")) {
                        CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);

                        // The toast is shown first, and 500 ms later the task runs once.
                        // Cancelling its own Timer ends the timer thread after that single run.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                // Saving an empty map clears the cart. HomeActivity then starts
                                // with CLEAR_TOP and NEW_TASK, which removes the screens above an
                                // existing HomeActivity in the task, and this screen finishes.
                                CommonClass.saveCartMap(context,new HashMap<>());
                                Intent intent = new Intent(context, HomeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        }, 500);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
