/*
 * Shows the user's wallet balance and, depending on the extras, either a pay panel for one order
 * or a wallet panel with recent transactions and links to the history, billing address and
 * checkout request screens. onCreate reads the extras into fields, picks the mode from them, wires
 * the clicks and requests nk/getUserWallet. The Handler sends the balance reply to
 * parseWalletBalance and the payment reply to parsePaymentResponse. Paying posts a checkout built
 * from the same fields to nk/payCheckout, and a successful reply saves the user's currency and
 * loyalty amount in preferences, opens PaymentSuccessActivity and closes this screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.setting.mywallet.dto.BillingAddressDto;
import com.dradavel.nearkart.setting.mywallet.fragment.TransactionFragment;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The user's wallet. Opened from Settings ("addWallet" 1) it shows the balance, the latest
 * transactions and the way to the history, the billing address and a checkout request. Opened with
 * an order ("orderId", "finalAmount", "branchCode", and from the payment screen "isInternal",
 * "loyalty" and "discount") it pays that order from the balance.
 */
public class MyWalletActivity extends SubModuleActivity {

    /**
     * onActivityResult only reads a billing address from results tagged with this code.
     */
    private static final int INTENT_BILLING_ADDRESS = 1001;
    private String TAG = MyWalletActivity.class.getSimpleName();
    private Context context = this;

    View rootView;
    TextView tvBalance;
    LinearLayout lnPay;
    TextView tvPayAmount;
    Button btnPay;
    LinearLayout lnWallet;
    TextView tvTransactionHistory;
    TextView tvBillingAddress;
    TextView tvBillingDetails;
    TextView tvRequestCheckout;

    private String branchCode;
    private String orderId;
    private boolean isInternal;
    /**
     * Taken from the "loyalty" extra, 0 when absent, and sent unchanged as applyUserLoyalty.
     */
    private int loyalty;
    private double discount;
    /**
     * 0 when the extra is missing; it is both shown in the pay text and sent as the checkout
     * amount.
     */
    private double finalAmount;
    /**
     * Decides which of the two panels is visible and whether the transactions fragment is loaded.
     */
    private boolean isPayMode;

    /**
     * 99/100: the balance, 55/56: paying the order.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Both failure codes share the 401 handling; any other arg1 is ignored.
            switch (msg.arg1) {
                case 99:
                    dismissProgressBar();
                    parseWalletBalance((JSONObject) msg.obj);
                    break;
                case 55:
                    dismissProgressBar();
                    parsePaymentResponse((JSONObject) msg.obj);
                    break;
                case 100:
                case 56:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 ends the session and closes the screen.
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
        setContentView(R.layout.activity_my_wallet);
        bindViews();
        initToolbar();
        // initialiseProgressBar must precede getWalletBalance, which shows the bar; bindViews must
        // precede getIntentValue and handleUiElement, which set visibility and listeners on the
        // bound views.
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        handleUiElement();
        getWalletBalance();
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        tvBalance = findViewById(R.id.tv_balance);
        lnPay = findViewById(R.id.ln_pay);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        btnPay = findViewById(R.id.btn_pay);
        lnWallet = findViewById(R.id.ln_wallet);
        tvTransactionHistory = findViewById(R.id.tv_transaction_history);
        tvBillingAddress = findViewById(R.id.tv_billing_address);
        tvBillingDetails = findViewById(R.id.tv_billing_details);
        tvRequestCheckout = findViewById(R.id.tv_request_checkout);
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.my_wallet)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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

    /**
     * "isInternal" comes as a boolean from the payment screen and as an int from a payment
     * notification; both are read.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            orderId = intent.getStringExtra("orderId");
            branchCode = intent.getStringExtra("branchCode");
            // A finalAmount extra put as anything other than a double reads as the default 0,
            // since Bundle returns the default on a type mismatch.
            finalAmount = intent.getDoubleExtra("finalAmount", 0);
            discount = intent.getDoubleExtra("discount", 0);
            loyalty = intent.getIntExtra("loyalty", 0);
            // With no extras at all, internal is null and isInternal ends up false.
            Object internal = intent.getExtras() == null ? null : intent.getExtras().get("isInternal");
            // Boolean true gives true, and Integer 1 gives true; Integer 0 or 2, a String "1" or a
            // missing extra give false.
            isInternal = internal instanceof Boolean ? (Boolean) internal : internal instanceof Integer && (Integer) internal == 1;
            // addWallet 1 forces wallet mode whatever orderId is; without it, orderId "A12" gives
            // pay mode, while a null or empty orderId gives wallet mode.
            isPayMode = intent.getIntExtra("addWallet", 0) != 1 && orderId != null && orderId.length() > 0;

            lnPay.setVisibility(isPayMode ? View.VISIBLE : View.GONE);
            lnWallet.setVisibility(isPayMode ? View.GONE : View.VISIBLE);
            if (!isPayMode) {
                showTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The latest transactions of every type, which reload when a new order arrives.
     */
    private void showTransactions() {
        TransactionFragment fragment = new TransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("token", token);
        bundle.putInt("languageId", languageId);
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in fl_transactions instead of stacking another.
        getFragmentManager().beginTransaction().replace(R.id.fl_transactions, fragment).commit();
    }

    private void handleUiElement() {
        // Listeners are set in both modes; those on the hidden panel get no taps because a GONE
        // view receives no touches.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payFromWallet();
            }
        });
        tvTransactionHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, WalletTransactionHistory.class));
            }
        });
        tvBillingAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(context, BillingAddressActivity.class), INTENT_BILLING_ADDRESS);
            }
        });
        tvRequestCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, RequestCheckoutActivity.class));
            }
        });
    }

    private void getWalletBalance() {
        try {
            // Offline, only a toast is shown, so neither the balance nor the pay amount text is
            // filled in.
            if (NearkartUtils.isConnectedToInternet(context)) {
                showProgressBar();
                // No order data goes into this request; the same balance call serves both modes.
                String url = NearKartUrlManager.getAPIUrl() + "nk/getUserWallet?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 99, 100, null);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain data {walletBalance, currencyName}.
     */
    private void parseWalletBalance(JSONObject response) {
        try {
            // A false status leaves both texts unset and shows no message.
            if (response.getBoolean("status")) {
                JSONObject data = response.getJSONObject("data");
                String currencyName = data.optString("currencyName");
                // Locale.ENGLISH keeps a dot and Western digits whatever the device language, e.g.
                // currencyName INR and walletBalance 12.5 show as "INR 12.50".
                tvBalance.setText(currencyName + " " + String.format(Locale.ENGLISH, "%.2f", data.getDouble("walletBalance")));
                // The pay amount is set only here, so it appears once the balance reply arrives
                // and uses that reply's currency; finalAmount 0 shows as "0.00".
                tvPayAmount.setText(getResources().getString(R.string.amount_to_pay, currencyName + " " + String.format(Locale.ENGLISH, "%.2f", finalAmount)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The checkout of the payment screen, with payment type 3 (wallet).
     */
    private void payFromWallet() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject obj = new JSONObject();
                obj.put("orderNo", orderId);
                obj.put("branchCode", branchCode);
                obj.put("discount", discount);
                // The boolean goes to the server as 1 or 0.
                obj.put("isInternal", isInternal ? 1 : 0);
                obj.put("paymentType", 3);
                obj.put("signCdnPath", "");
                obj.put("amount", finalAmount);
                obj.put("applyUserLoyalty", loyalty);
                obj.put("latitude", preferenceHelper.getValueFromSharedPrefs("currentLatitude"));
                obj.put("longitude", preferenceHelper.getValueFromSharedPrefs("currentLongitude"));
                // The progress bar is shown only after the body is built, so an exception while
                // building it leaves no bar running.
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/payCheckout?token=" + token + "&lngId=" + languageId;
                // 55 and 56 must match the Handler's cases for the reply to reach
                // parsePaymentResponse or the 401 check.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 55, 56, CommonClass.getEncryptedObject(context, obj));
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read as the payment screen reads its checkout: the message outside, then the decrypted
     * {beneficiaryCount, userCurrency, userLoyaltyAmount}. A false status shows the message.
     */
    private void parsePaymentResponse(JSONObject response) {
        try {
            // The message is read first because both branches use it; a missing message throws,
            // and the catch shows nothing.
            String message = response.getString("message");
            // A true status with missing or null data falls to the else branch and only shows the
            // message.
            if (response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                JSONObject data = CommonClass.decryptDecompress(context, response);
                // beneficiaryCount is read before any save, so its absence saves nothing; a
                // missing userLoyaltyAmount throws after userCurrency has already been saved, and
                // no success screen opens.
                int beneficiaryCount = data.getInt("beneficiaryCount");
                preferenceHelper.saveValueToSharedPrefs("userCurrency", data.getString("userCurrency"));
                preferenceHelper.saveValueToSharedPrefs("userLoyaltyAmount", data.getString("userLoyaltyAmount"));
                launchPaymentSuccessActivity(message, beneficiaryCount);
            } else {
                CommonClass.showToastMessage(context, rootView, message, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No payment type is passed: the success screen's type 3 text tells of payment coming soon.
     * The wallet closes, so the order can't be paid twice from it.
     */
    private void launchPaymentSuccessActivity(String message, int beneficiaryCount) {
        try {
            Intent intent = new Intent(context, PaymentSuccessActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("message", message);
            intent.putExtra("beneficiaryCount", beneficiaryCount);
            startActivity(intent);
            // finish runs right after the start, so going back from the success screen does not
            // return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved billing address is shown under its row, e.g. "Asha Rao, 12 MG Road, Bengaluru".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and a null Intent change nothing.
        if (requestCode == INTENT_BILLING_ADDRESS && resultCode == RESULT_OK && data != null) {
            BillingAddressDto billingAddressDto = (BillingAddressDto) data.getSerializableExtra("billingDto");
            if (billingAddressDto != null) {
                // A null part shows as the word "null", since string concatenation turns null into
                // that text.
                tvBillingDetails.setText(billingAddressDto.getBillingName() + ", " + billingAddressDto.getBillingAddress() + ", " + billingAddressDto.getBillingCity());
                tvBillingDetails.setVisibility(View.VISIBLE);
            }
        }
    }
}
