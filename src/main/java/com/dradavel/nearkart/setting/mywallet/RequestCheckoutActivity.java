/*
 * Confirmation screen with Submit and Cancel buttons. Cancel only finishes. Submit, when online,
 * shows progress and sends a GET that carries the language and session token through
 * NetworkHandler. The reply comes back on the handler: arg1 99 for a response, which
 * parseSubmitResponse reads, or 100 for a failure, where a 401 logs the session out.
 */
package com.dradavel.nearkart.setting.mywallet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

import java.util.Locale;

public class RequestCheckoutActivity extends SubModuleActivity{

    /**
     * Used both as the network call tag and as the log tag.
     */
    private String TAG = RequestCheckoutActivity.class.getSimpleName();
    private Context context = this;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.root_view)
    View rootView;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.btn_cancel)
    Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_checkout);
        // Must run after setContentView so the fields used by initToolbar and handleUiElements are
        // set.
        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        getIntentValues();
        handleUiElements();
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.request_checkout)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The inherited languageId chooses a mirrored arrow and right-to-left direction for
            // Arabic.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back)));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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

    private void getIntentValues() {
        getIntent();
    }

    private void handleUiElements() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without setting a result.
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCheckoutRequest();
            }
        });
    }

    private void submitCheckoutRequest() {
        try {
            // When offline, only a toast is shown and nothing is sent.
            if (NearkartUtils.isConnectedToInternet(context)) {
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/getUserWallet?lngId=" + languageId + "&token=" + token;
                // GET with no body. 99 and 100 come back as message.arg1, for a response and a
                // failure.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 99, 100, null);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Made on the main thread while the activity is built, so handleMessage runs there and can
     * show toasts.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case 99:
                    dismissProgressBar();
                    parseSubmitResponse((JSONObject) message.obj);
                    break;
                // There is no break here, so this case falls into default, which does nothing
                // more.
                case 100:
                    dismissProgressBar();
                    handleInvalidToken(message);
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message message) {
        try {
            // arg2 carries the HTTP response code. Only 401 logs out and closes; other failures
            // show nothing.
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

    /**
     * Plain data {walletBalance, currencyName}, as the wallet reads it: no checkout request is
     * sent, so a true status only shows that balance and closes the screen; a false one shows the
     * message.
     */
    private void parseSubmitResponse(JSONObject response) {
        try {
            // A missing "status" or "data" key throws, and the catch only prints it, so no toast
            // appears.
            if (response.getBoolean("status")) {
                JSONObject data = response.getJSONObject("data");
                // The balance always has two decimals in English digits, even for Arabic; for
                // example 12.5 becomes "12.50". A missing currencyName gives "", while a missing
                // walletBalance throws, so no toast is shown.
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.wallet_balance_is,
                        data.optString("currencyName"), String.format(Locale.ENGLISH, "%.2f", data.getDouble("walletBalance"))), Toast.LENGTH_SHORT);
                finish();
            } else {
                // If there is no "message", the toast is empty.
                CommonClass.showToastMessage(context, rootView, response.optString("message"), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
