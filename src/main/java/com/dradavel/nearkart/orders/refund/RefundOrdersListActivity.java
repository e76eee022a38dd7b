/*
 * Loads and shows the refund requests of one order. onCreate binds the views, sets up the toolbar
 * and reads the order number from the launching intent; when the device is online it issues a GET
 * whose reply arrives on the handler. A success reply is parsed into RefundDto rows and handed to
 * a vertical RecyclerView. A failure reply hides the progress bar and logs the session out on HTTP
 * 401. Each step catches and prints its own exceptions, so a failure leaves the screen empty
 * instead of crashing.
 */
package com.dradavel.nearkart.orders.refund;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.orders.refund.dto.RefundDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundOrdersListActivity extends SubModuleActivity {

    Context context = this;
    /**
     * Passed to NetworkHandler as the request tag and also used as the log tag.
     */
    private String TAG = RefundOrdersListActivity.class.getSimpleName();

    Toolbar mToolbar;
    RecyclerView lvList;

    private String orderNo;
    private refundOrderListAdapter refundOrderAdapter;
    private ArrayList<RefundDto> refundOrdersList;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity. The
     * request codes 105 and 106 given to serviceCall come back in arg1, so the switch routes the
     * reply by them, and any other arg1 is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message m) {
            switch (m.arg1) {

                // Success: m.obj carries the JSON reply, and the progress bar is hidden before
                // parsing starts.
                case 105:
                    dismissProgressBar();
                    parseRefundOrdersList((JSONObject) m.obj);
                    break;
                // Failure: arg2 carries the HTTP status code that handleInvalidToken examines.
                case 106:
                    dismissProgressBar();
                    handleInvalidToken(m);
                    break;
            }
        }
    };

    // To Check if Request is INVALID_TOKEN
    private void handleInvalidToken(Message m) {
        try {
            int responseCode = m.arg2;
            Log.i("responseCode", "" + responseCode);
            // Only 401 ends the session and closes this screen. Any other code leaves the list
            // empty, with no retry.
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. ButterKnife.bind fills mToolbar and lvList before initToolbar uses them,
     * the progress bar must be set up before getOrderHistory shows it, and orderNo must be read
     * before it goes into the URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_orders_list);

        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        getIntentValues();
        getOrderHistory();
    }

    private void initToolbar() {
        try {
            // Html.fromHtml renders any markup in the string resource into the title.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.refund_history)));
            setSupportActionBar(mToolbar);
            // getSupportActionBar returns the toolbar installed by the previous line.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For Arabic the mirrored back icon and right-to-left direction are used; every other
            // language gets the left-to-right versions.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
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

    // To get Intent Values
    private void getIntentValues() {
        try {
            // Without this extra, orderNo stays null, and the string concatenation in
            // getOrderHistory puts the text null in the URL.
            orderNo = getIntent().getStringExtra("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Get Order History
    private void getOrderHistory() {
        try {
            // When offline, nothing is sent and no progress bar appears, so the list simply stays
            // empty.
            if (NearkartUtils.isConnectedToInternet(context)) {
                showProgressBar();
                try {
                    // Builds the GET URL with the language id, session token and order number as
                    // query parameters. For orderNo A12, the query ends in &orderNo=A12.
                    String url = NearKartUrlManager.getAPIUrl() + "/nk/refundRequestListOfOrder?lngId=" + languageId + "&token=" + token
                            + "&orderNo=" + orderNo;
                    // 105 and 106 are the success and failure codes that the handler switches on.
                    NetworkHandler.serviceCall(TAG, handler, url,
                            NearKartConstant.REST_CALL_GET, 105, 106, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, such as a text value where getInt expects a number, aborts the whole parse
     * and nothing is displayed.
     */
    private void parseRefundOrdersList(JSONObject response) {
        try {
            if (response != null) {
                // A false status ends here without touching the list or the view.
                if (response.getBoolean("status")) {
                    // A fresh list replaces any earlier one, so repeated replies do not pile up
                    // rows.
                    refundOrdersList = new ArrayList<>();
                    if (response.has("data") && !response.isNull("data")) {
                        // decryptDecompress receives the whole reply and returns the object
                        // expected to hold refundHistory.
                        JSONObject responseObject = CommonClass.decryptDecompress(context, response);
                        Log.e(TAG, responseObject.toString());
                        if (responseObject.has("refundHistory") && !responseObject.isNull("refundHistory")) {
                            JSONArray dataArr = responseObject.getJSONArray("refundHistory");
                            // Each element becomes one RefundDto. A key that is missing or JSON
                            // null falls back to 0, 0.0 or an empty string, so
                            // {"refundRequestId":7,"reasonName":null} yields id 7, reason name ""
                            // and defaults elsewhere. getInt also accepts numeric strings such as
                            // "7".
                            for (int i = 0; i < dataArr.length(); i++) {
                                RefundDto refundDto = new RefundDto();
                                JSONObject data_obj = dataArr.getJSONObject(i);

                                if (data_obj.has("refundRequestId") && !data_obj.isNull("refundRequestId")) {
                                    refundDto.setRefundRequestId(data_obj.getInt("refundRequestId"));
                                } else {
                                    refundDto.setRefundRequestId(0);
                                }
                                if (data_obj.has("orderNo") && !data_obj.isNull("orderNo")) {
                                    refundDto.setOrderNo(data_obj.getString("orderNo"));
                                } else {
                                    refundDto.setOrderNo("");
                                }
                                if (data_obj.has("reasonId") && !data_obj.isNull("reasonId")) {
                                    refundDto.setReasonId(data_obj.getInt("reasonId"));
                                } else {
                                    refundDto.setReasonId(0);
                                }
                                if (data_obj.has("reasonName") && !data_obj.isNull("reasonName")) {
                                    refundDto.setReasonName(data_obj.getString("reasonName"));
                                } else {
                                    refundDto.setReasonName("");
                                }
                                if (data_obj.has("refundComments") && !data_obj.isNull("refundComments")) {
                                    refundDto.setRefundComments(data_obj.getString("refundComments"));
                                } else {
                                    refundDto.setRefundComments("");
                                }
                                if (data_obj.has("refundStatusId") && !data_obj.isNull("refundStatusId")) {
                                    refundDto.setRefundStatusId(data_obj.getInt("refundStatusId"));
                                } else {
                                    refundDto.setRefundStatusId(0);
                                }
                                if (data_obj.has("refundStatus") && !data_obj.isNull("refundStatus")) {
                                    refundDto.setRefundStatus(data_obj.getString("refundStatus"));
                                } else {
                                    refundDto.setRefundStatus("");
                                }
                                if (data_obj.has("isInternal") && !data_obj.isNull("isInternal")) {
                                    refundDto.setIsInternal(data_obj.getInt("isInternal"));
                                } else {
                                    refundDto.setIsInternal(0);
                                }
                                if (data_obj.has("internalComments") && !data_obj.isNull("internalComments")) {
                                    refundDto.setInternalComments(data_obj.getString("internalComments"));
                                } else {
                                    refundDto.setInternalComments("");
                                }
                                if (data_obj.has("refundAmount") && !data_obj.isNull("refundAmount")) {
                                    refundDto.setRefundAmount(data_obj.getDouble("refundAmount"));
                                } else {
                                    refundDto.setRefundAmount(0);
                                }
                                if (data_obj.has("branchCurrencyId") && !data_obj.isNull("branchCurrencyId")) {
                                    refundDto.setBranchCurrencyId(data_obj.getInt("branchCurrencyId"));
                                } else {
                                    refundDto.setBranchCurrencyId(0);
                                }
                                if (data_obj.has("branchCurrencyTitle") && !data_obj.isNull("branchCurrencyTitle")) {
                                    refundDto.setBranchCurrencyTitle(data_obj.getString("branchCurrencyTitle"));
                                } else {
                                    refundDto.setBranchCurrencyTitle("");
                                }
                                // The server's createdDate is stored as the dto's dateTime.
                                if (data_obj.has("createdDate") && !data_obj.isNull("createdDate")) {
                                    refundDto.setDateTime(data_obj.getString("createdDate"));
                                } else {
                                    refundDto.setDateTime("");
                                }

                                refundOrdersList.add(refundDto);
                            }

                            // This runs even when refundHistory is an empty array, which shows an
                            // empty list. Without refundHistory the view is never populated.
                            populateListView();
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Populate List View
    private void populateListView() {
        try {
            // Each call builds a new adapter over the current list, replacing the previous
            // adapter.
            refundOrderAdapter = new refundOrderListAdapter(context, refundOrdersList);
            lvList.setAdapter(refundOrderAdapter);

            // A vertical LinearLayoutManager gives one refund per row. RecyclerView lays out
            // nothing until a layout manager is set.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvList.setLayoutManager(layoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
