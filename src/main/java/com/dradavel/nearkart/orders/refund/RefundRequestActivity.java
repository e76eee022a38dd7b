/*
 * Lets a user request or update a refund for one order. On creation it reads the order, branch and
 * currency from the launching intent and fetches reasons, refund statuses and any earlier request
 * for that order; the handler routes the reply to parseRefundReasonsList, which fills the reason
 * list, builds one button per status and prefills the form. Reason taps come back through
 * selectReason and status taps through handleButtonClick, and both set fields (reasonId,
 * refundStatusId, refundReason) that submitRefundRequest reads once validate passes. A successful
 * submit reply closes the screen, and a 401 on either call logs out.
 */
package com.dradavel.nearkart.orders.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.orders.refund.dto.RefundDto;
import com.dradavel.nearkart.orders.refund.listener.RefundListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundRequestActivity extends SubModuleActivity implements RefundListener {

    /**
     * Set at construction, so it is the activity itself; used as the context for views, toasts and
     * network checks.
     */
    Context context = RefundRequestActivity.this;
    /**
     * Passed to NetworkHandler as the request tag and used as the log tag.
     */
    private String TAG = RefundRequestActivity.class.getSimpleName();

    Toolbar mToolbar;

    LinearLayout rootView;

    RecyclerView lvReasonsList;

    LinearLayout lnAmount;

    EditText etAmount;

    TextView tvStatusTitle;

    LinearLayout lnStatus;

    Button btnSubmit;

    Button btnCancel;

    LinearLayout lnComments;

    TextView etComments;

    TextView tvJustificationTitle;

    TextView etDescription;

    /**
     * Both lists are replaced each time a successful reasons reply is parsed and stay null until
     * then, which is why validate and selectReason can throw before data arrives and rely on their
     * catch blocks.
     */
    private ArrayList<RefundDto> refundReasonList;
    private ArrayList<RefundDto> refundStatusList;
    RefundReasonListAdapter refundReasonListAdapter;
    private String orderNo, branchCode;
    /**
     * Defaults to true when the intent omits it; decides whether the comments and status sections
     * are shown and is sent with the submit.
     */
    private boolean isInternal;
    /**
     * reasonId and refundStatusId start at 0, which validate treats as no reason chosen; they
     * change only through selectReason and handleButtonClick.
     */
    private int branchCurrencyId, reasonId, refundStatusId;
    /**
     * Holds the text of the last clicked status button only when it is "Processed", otherwise
     * empty; submitRefundRequest uses it to decide whether to send the amount.
     */
    private String branchCurrencyTitle, refundReason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_request);
        // Order matters: views must be bound before initToolbar and getIntentValues touch them,
        // the progress bar must exist before getIntentValues starts the request that shows it, and
        // the intent must be read before the reasons URL uses orderNo.
        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        getIntentValues();
        handleUiElements();
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.refund_request)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the mirrored back arrow and a right-to-left toolbar; every other
            // language id gets the left-to-right pair.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The navigation icon behaves like the system back button.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            orderNo = intent.getStringExtra("orderNo");
            branchCurrencyId = intent.getIntExtra("branchCurrencyId", 0);
            branchCurrencyTitle = intent.getStringExtra("branchCurrencyTitle");
            isInternal = intent.getBooleanExtra("isInternal", true);
            // 0 when absent; it is sent as refundRequestId in the reasons request.
            int refundRequestId = intent.getIntExtra("refundRequestId", 0);
            // External requesters see neither the internal comments box nor the status buttons,
            // yet their submit still sends that box's text and the current refundStatusId.
            if (isInternal) {
                lnComments.setVisibility(View.VISIBLE);
                lnStatus.setVisibility(View.VISIBLE);
            } else {
                lnComments.setVisibility(View.GONE);
                lnStatus.setVisibility(View.GONE);
            }
            getReasonsList(refundRequestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getReasonsList(int refundId) {
        try {
            // When offline nothing is requested and no message is shown, so the form stays empty.
            if (NearkartUtils.isConnectedToInternet(context)) {
                String url = null;
                try {
                    // Example: with languageId 1, orderNo A12 and refundId 0 the query ends in
                    // ?lngId=1&token=...&orderNo=A12&refundRequestId=0.
                    url = NearKartUrlManager.getAPIUrl() + "/nk/refundRequestListOfOrder?lngId=" + languageId + "&token=" + token + "&orderNo=" + orderNo + "&refundRequestId=" + refundId;
                    showProgressBar();
                    // 105 and 106 are the message codes for this call; the handler sends 105
                    // replies to parseRefundReasonsList and 106 to the 401 check.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 105, 106, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity on the main thread, so it runs there and the parse methods can
     * touch views directly.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // arg1 carries the code NetworkHandler was given: 105 and 106 belong to the reasons
            // fetch, 107 and 108 to the submit; any other code is ignored and the progress bar
            // stays up.
            switch (msg.arg1) {
                case 106:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

                case 105:
                    dismissProgressBar();
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    parseRefundReasonsList(jsonObj);
                    break;

                case 107:
                    dismissProgressBar();
                    jsonObj = (JSONObject) msg.obj;
                    parseRefundResponse(jsonObj);
                    break;

                case 108:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // arg2 carries the HTTP response code; only 401 ends the session and closes the
            // screen, any other code leaves the screen open with no message.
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
     * Nothing is shown unless status is true and data is present; the status list and
     * earlier-request details are read only when reasonList is present too, so a reply without it
     * fills nothing.
     */
    private void parseRefundReasonsList(JSONObject jsonObj) {
        try {
            if (jsonObj != null) {
                boolean status = jsonObj.getBoolean("status");
                if (status) {
                    refundReasonList = new ArrayList<>();
                    refundStatusList = new ArrayList<>();
                    if (jsonObj.has("data") && !jsonObj.isNull("data")) {
                        // The payload arrives encrypted and compressed inside the reply; this
                        // yields the object holding reasonList, refundStatusList and
                        // refundHistory.
                        JSONObject data = CommonClass.decryptDecompress(context, jsonObj);
                        Log.e(TAG, data.toString());
                        if (data.has("reasonList") && !data.isNull("reasonList")) {
                            JSONArray reasonsArray = data.getJSONArray("reasonList");
                            for (int i = 0; i < reasonsArray.length(); i++) {
                                JSONObject reasonObj = reasonsArray.getJSONObject(i);
                                RefundDto refundDto = new RefundDto();
                                // Missing or null fields fall back to 0 or an empty string, so the
                                // DTO values set here are never null.
                                if (reasonObj.has("reasonId") && !reasonObj.isNull("reasonId")) {
                                    refundDto.setReasonId(reasonObj.getInt("reasonId"));
                                } else {
                                    refundDto.setReasonId(0);
                                }
                                if (reasonObj.has("reasonName") && !reasonObj.isNull("reasonName")) {
                                    refundDto.setReasonName(reasonObj.getString("reasonName"));
                                } else {
                                    refundDto.setReasonName("");
                                }
                                if (reasonObj.has("type") && !reasonObj.isNull("type")) {
                                    refundDto.setType(reasonObj.getInt("type"));
                                } else {
                                    refundDto.setType(0);
                                }
                                refundReasonList.add(refundDto);
                            }
                            if (data.has("refundStatusList") && !data.isNull("refundStatusList")) {
                                JSONArray statusArray = data.getJSONArray("refundStatusList");
                                for (int i = 0; i < statusArray.length(); i++) {
                                    JSONObject statusObj = statusArray.getJSONObject(i);
                                    RefundDto refundDto = new RefundDto();
                                    if (statusObj.has("refundStatus") && !statusObj.isNull("refundStatus")) {
                                        refundDto.setRefundStatus(statusObj.getString("refundStatus"));
                                    } else {
                                        refundDto.setRefundStatus("");
                                    }
                                    if (statusObj.has("refundStatusId") && !statusObj.isNull("refundStatusId")) {
                                        refundDto.setRefundStatusId(statusObj.getInt("refundStatusId"));
                                    } else {
                                        refundDto.setRefundStatusId(0);
                                    }
                                    refundStatusList.add(refundDto);
                                }
                            }
                            // Created even when refundHistory is absent, so the populate calls get
                            // a non-null object; with no history its fields keep whatever defaults
                            // RefundDto gives them.
                            RefundDto refundDto = new RefundDto();
                            if (data.has("refundHistory") && !data.isNull("refundHistory")) {
                                JSONObject historyObj = data.getJSONObject("refundHistory");
                                if (historyObj.has("orderNo") && !historyObj.isNull("orderNo")) {
                                    refundDto.setOrderNo(historyObj.getString("orderNo"));
                                } else {
                                    refundDto.setOrderNo("");
                                }
                                if (historyObj.has("reasonId") && !historyObj.isNull("reasonId")) {
                                    refundDto.setReasonId(historyObj.getInt("reasonId"));
                                } else {
                                    refundDto.setReasonId(0);
                                }
                                if (historyObj.has("reasonName") && !historyObj.isNull("reasonName")) {
                                    refundDto.setReasonName(historyObj.getString("reasonName"));
                                } else {
                                    refundDto.setReasonName("");
                                }
                                if (historyObj.has("refundComments") && !historyObj.isNull("refundComments")) {
                                    refundDto.setRefundComments(historyObj.getString("refundComments"));
                                } else {
                                    refundDto.setRefundComments("");
                                }

                                if (historyObj.has("refundStatusId") && !historyObj.isNull("refundStatusId")) {
                                    refundDto.setRefundStatusId(historyObj.getInt("refundStatusId"));
                                } else {
                                    refundDto.setRefundStatusId(0);
                                }

                                if (historyObj.has("refundStatus") && !historyObj.isNull("refundStatus")) {
                                    refundDto.setRefundStatus(historyObj.getString("refundStatus"));
                                } else {
                                    refundDto.setRefundStatus("");
                                }

                                if (historyObj.has("isInternal") && !historyObj.isNull("isInternal")) {
                                    refundDto.setIsInternal(historyObj.getInt("isInternal"));
                                } else {
                                    refundDto.setIsInternal(0);
                                }

                                if (historyObj.has("internalComments") && !historyObj.isNull("internalComments")) {
                                    refundDto.setInternalComments(historyObj.getString("internalComments"));
                                } else {
                                    refundDto.setInternalComments("");
                                }

                                if (historyObj.has("refundAmount") && !historyObj.isNull("refundAmount")) {
                                    refundDto.setRefundAmount(historyObj.getDouble("refundAmount"));
                                } else {
                                    refundDto.setRefundAmount(0.0);
                                }

                                if (historyObj.has("branchCurrencyId") && !historyObj.isNull("branchCurrencyId")) {
                                    refundDto.setBranchCurrencyId(historyObj.getInt("branchCurrencyId"));
                                } else {
                                    refundDto.setBranchCurrencyId(0);
                                }

                                if (historyObj.has("branchCurrencyTitle") && !historyObj.isNull("branchCurrencyTitle")) {
                                    refundDto.setBranchCurrencyTitle(historyObj.getString("branchCurrencyTitle"));
                                } else {
                                    refundDto.setBranchCurrencyTitle("");
                                }
                            }
                            // populateListView must run first because it creates the adapter that
                            // selectReason, reached from populateUiElements, notifies.
                            populateListView();
                            populateStatusList(refundDto);
                            populateUiElements(refundDto);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one button per status to lnStatus in reply order, each with weight 1 and 8px side
     * margins.
     */
    private void populateStatusList(RefundDto refundDto) {
        try {
            for (int i = 0; i < refundStatusList.size(); i++) {
                Button button = new Button(new ContextThemeWrapper(context, R.style.ButtonHorizontal), null, R.style.ButtonHorizontal);
                button.setBackgroundColor(context.getResources().getColor(R.color.white));
                button.setText(refundStatusList.get(i).getRefundStatus());
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(8, 0, 8, 0);
                param.weight = 1;
                button.setTextColor(context.getResources().getColor(R.color.black));
                // The status id doubles as the view id, which is how handleButtonClick recovers
                // refundStatusId from the tapped button; for example a status with refundStatusId
                // 3 becomes a button with id 3.
                button.setId(refundStatusList.get(i).getRefundStatusId());
                if (refundDto != null) {
                    // The button matching the earlier request's status is highlighted, and if that
                    // status is "Processed" the amount row is shown and filled, e.g. a
                    // refundAmount of 25.0 shows as "25.0". This prefill leaves refundStatusId and
                    // refundReason unchanged.
                    if (button.getId() == refundDto.getRefundStatusId()) {
                        if (refundDto.getRefundStatus().equalsIgnoreCase("Processed")) {
                            lnAmount.setVisibility(View.VISIBLE);
                            etAmount.setText(String.valueOf(refundDto.getRefundAmount()));
                        }
                        button.setBackgroundColor(context.getResources().getColor(R.color.primary));
                    }
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured button is the one this listener is attached to, so the
                        // click handler receives exactly the tapped button.
                        handleButtonClick(button);
                    }
                });
                lnStatus.addView(button, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Status text, not id, decides whether the amount is asked for, and the comparison ignores
     * case.
     */
    private void handleButtonClick(Button button) {
        try {
            int childCount = lnStatus.getChildCount();
            if (button.getText().toString().equalsIgnoreCase("Processed")) {
                lnAmount.setVisibility(View.VISIBLE);
                etAmount.setVisibility(View.VISIBLE);
                refundReason = button.getText().toString();
            } else {
                lnAmount.setVisibility(View.GONE);
                etAmount.setVisibility(View.GONE);
                refundReason = "";
            }
            // The only place refundStatusId is set; submit sends whatever the last click left
            // here, or 0 if no button was clicked.
            refundStatusId = button.getId();
            Log.e("refundStatusId", "" + refundStatusId);
            // Buttons whose text differs from the clicked one turn white and the clicked one turns
            // primary; for example clicking "Processed" in a row of "A" and "Processed" whitens
            // "A" and highlights "Processed".
            for (int i = 0; i < childCount; i++) {
                View v = lnStatus.getChildAt(i);
                if (v instanceof Button && !((Button) v).getText().equals(button.getText().toString())) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    button.setBackgroundColor(context.getResources().getColor(R.color.primary));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores an earlier request: the reason with the same id is selected, and non-empty customer
     * and internal comments are written back to their fields. With an empty reasonName no reason
     * is selected even if reasonId is set.
     */
    private void populateUiElements(RefundDto refundDto) {
        try {
            if (refundDto != null) {
                if (refundDto.getReasonName() != null && refundDto.getReasonName().length() > 0) {
                    for (int i = 0; i < refundReasonList.size(); i++) {
                        if (refundReasonList.get(i).getReasonId() == refundDto.getReasonId()) {
                            selectReason(i, refundDto);
                        }
                    }
                }
                if (refundDto.getRefundComments() != null && refundDto.getRefundComments().length() > 0) {
                    etDescription.setText(refundDto.getRefundComments());
                }
                if (refundDto.getInternalComments() != null && refundDto.getInternalComments().length() > 0) {
                    etComments.setText(refundDto.getInternalComments());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            if (refundReasonList != null && !refundReasonList.isEmpty()) {
                // The activity is passed as the RefundListener, so taps in the list call
                // selectReason; with an empty or missing list no adapter is created and later
                // selectReason calls end in its catch block.
                refundReasonListAdapter = new RefundReasonListAdapter(context, refundReasonList, this);
                lvReasonsList.setAdapter(refundReasonListAdapter);
                lvReasonsList.setNestedScrollingEnabled(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvReasonsList.setLayoutManager(linearLayoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElements() {
        try {
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submitRefundRequest();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel closes the screen without sending anything.
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitRefundRequest() {
        try {
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    JSONObject object = new JSONObject();
                    // Currency id and title are sent twice, under currencyId/currencyName and
                    // branchCurrencyId/branchCurrencyTitle, and isInternal goes out as a boolean.
                    object.put("branchCode", branchCode);
                    object.put("orderNo", orderNo);
                    object.put("reasonId", reasonId);
                    object.put("refundComments", etDescription.getText().toString());
                    object.put("refundStatusId", refundStatusId);
                    object.put("isInternal", isInternal);
                    object.put("internalComments", etComments.getText().toString());
                    object.put("currencyId", branchCurrencyId);
                    object.put("currencyName", branchCurrencyTitle);
                    object.put("branchCurrencyId", branchCurrencyId);
                    object.put("branchCurrencyTitle", branchCurrencyTitle);
                    // The amount is included, as the raw text of etAmount, only after the
                    // "Processed" status was clicked in this session; otherwise the key is
                    // omitted.
                    if (refundReason.equalsIgnoreCase("Processed")) {
                        object.put("refundAmount", etAmount.getText().toString());
                    }
                    Log.e("requestObject", object.toString());
                    // The plain object is only logged; the encrypted wrapper is what gets posted.
                    JSONObject jsonObject = CommonClass.getEncryptedObject(context, object);
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/submitRefundRequest?lngId=" + languageId + "&token=" + token;
                    // 107 and 108 route the reply to parseRefundResponse and the 401 check.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 107, 108, jsonObject);
                } else {
                    // Unlike the initial fetch, an offline submit tells the user.
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The last reason in the list is the one that demands a description; any other choice only
     * needs a nonzero reasonId. For example, with reason ids 1, 2, 5: choosing 5 with an empty
     * description fails, 0 shows "Please select reason", and 2 passes. If the list is null or
     * empty the lookup throws, the exception is caught and false is returned.
     */
    private boolean validate() {
        try {
            int id = refundReasonList.get(refundReasonList.size() - 1).getReasonId();
            if (id == reasonId) {
                if (etDescription.getText().toString().isEmpty() && etDescription.getText().toString().length() == 0) {
                    etDescription.setError(getResources().getString(R.string.required));
                    return false;
                }
            } else {
                if (reasonId == 0) {
                    CommonClass.showToastMessage(context, rootView, "Please select reason", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void parseRefundResponse(JSONObject jsonObj) {
        try {
            if (jsonObj != null) {
                boolean status = jsonObj.getBoolean("status");
                // The screen closes only on a true status with data present; any other reply
                // leaves the form open with no message, and the decrypted data is only logged.
                if (status) {
                    if (jsonObj.has("data") && !jsonObj.isNull("data")) {
                        JSONObject data = CommonClass.decryptDecompress(context, jsonObj);
                        Log.e(TAG, data.toString());
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectReason(int position, RefundDto refundDto) {
        try {
            for (int i = 0; i < refundReasonList.size(); i++) {
                refundReasonList.get(i).setReasonSelected(false);
            }
            refundReasonList.get(position).setReasonSelected(true);
            refundReasonListAdapter.notifyDataSetChanged();
            reasonId = refundDto.getReasonId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
