/*
 * Shows a filterable list of sales-tracker entries fetched from a remote service, and opens
 * SalesActivity from the toolbar menu. onCreate binds views, reads ids from the launching intent
 * and picks the open filter. Each onResume then re-applies the current filter, which checks the
 * matching radio button and posts a request. The reply comes back to handler under one of the two
 * codes given to NetworkHandler.serviceCall, and is either parsed into SalesTrackerDto rows for
 * populateListView or checked for a 401 logout. The radio listener, setTrackerStatus and onResume
 * share statusFilter, so the last chosen filter is still active after returning from
 * SalesActivity.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.whatmate.adapter.SalesTrackerAdapter;
import com.dradavel.nearkart.companylanding.whatmate.dto.SalesTrackerDto;
import com.dradavel.nearkart.companylanding.whatmate.listener.SalesTrackerListener;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.customwidget.SegmentedGroup;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.dradavel.nearkart.volley.WhatMateUrlManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesTrackerActivity extends SubModuleActivity implements SalesTrackerListener {

    private String TAG = SalesTrackerActivity.class.getSimpleName();
    /**
     * Set in the constructor to the activity itself and passed wherever a Context is needed.
     */
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rebuilt from scratch on every parsed reply, so a new fetch replaces the shown entries rather
     * than appending to them.
     */
    private ArrayList<SalesTrackerDto> salesTrackerList;
    private SalesTrackerAdapter salesTrackerAdapter;
    private boolean serviceFlag;
    /**
     * Holds the action_view item that onPrepareOptionsMenu finds and retitles.
     */
    private MenuItem menuNew;

    // Views are bound by SalesTrackerActivity$$ViewBinder
    RadioButton rbOpen;
    RadioButton rbClosed;
    RadioButton rbAll;
    SegmentedGroup rgStatus;
    CustomRecyclerView rvSalesTrackerList;
    TextView tvNoData;


    private int statusFilter; // 0-all, 1-open, 2-closed
    /**
     * heMasterId, nkUserId and formId are only forwarded to SalesActivity; whatmateId also goes
     * into each request body and groupId into each request URL.
     */
    private String heMasterId;
    private String whatmateId;
    private String nkUserId;
    private String groupId;
    /**
     * Set from the reply's data.count, not from the number of rows parsed.
     */
    public int totalCount;
    private String formId;
    private int isSalesMember;

    /**
     * Runs before onCreate and only stores the reference; the activity is not yet attached, so it
     * cannot serve as a working Context here.
     */
    public SalesTrackerActivity() {
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_tracker);
        // Must follow setContentView, because the generated binder looks the views up in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        // Sets up the progress bar before onResume, which shows it for the first request.
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        getIntentValues();
        // Chosen before the first onResume, which applies it, so the screen starts on open
        // entries.
        statusFilter = 1;
        handleUiElement();
    }

    /**
     * Sets the title from a string resource parsed as HTML, and mirrors the back icon and layout
     * direction for the Arabic language id. Any failure, such as a missing toolbar, is only
     * printed.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.sales_tracker)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // Language id 3 uses a right-to-left layout
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            // The back arrow behaves like the system back button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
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
     * A missing extra leaves its field null. JSONObject.put with a null value drops the key, so a
     * missing whatmateId is left out of the body, while a missing groupId appears as the text null
     * in the URL.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            whatmateId = intent.getStringExtra("whatmateId");
            nkUserId = intent.getStringExtra("nkUserId");
            groupId = intent.getStringExtra("groupId");
            formId = intent.getStringExtra("formId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {

            // Fires only when the checked button changes, so tapping the filter that is already
            // selected does not reload. It maps rb_all to 0, rb_open to 1 and rb_closed to 2, then
            // refetches; any other id is ignored.
            rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb_all:
                            Log.e("Hndle all", "all");
                            statusFilter = 0; // all
                            setTrackerStatus(statusFilter);
                            break;

                        case R.id.rb_closed:
                            Log.e("Hndle closed", "closed");
                            statusFilter = 2; // closed
                            setTrackerStatus(statusFilter);
                            break;

                        case R.id.rb_open:
                            Log.e("Hndle Open", "open");
                            statusFilter = 1; // open
                            setTrackerStatus(statusFilter);
                            break;
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the button that matches status so the UI agrees with statusFilter, then fetches. A
     * status outside 0 to 2 checks no button but is still sent. For example, status 2 checks
     * rbClosed and posts a body with status 2.
     */
    private void setTrackerStatus(int status) {
        try {
            Log.e("Status", status + "");
            switch (status) {
                case 0:
                    rbAll.setChecked(true);
                    break;
                case 1:
                    rbOpen.setChecked(true);
                    break;
                case 2:
                    rbClosed.setChecked(true);
                    break;
            }
            getSalesTrackerList(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Priority", statusFilter + " t");
        // Refetches on every return to the screen, for example after SalesActivity, using the
        // filter that was last selected.
        setTrackerStatus(statusFilter);
    }

    /**
     * Created without a Looper argument, so it runs messages on the looper of the thread that
     * builds the activity, which lets it update views. Code 151 carries the JSON reply in obj and
     * 152 carries a response code in arg2; both dismiss the progress bar shown before the request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 151:
                    dismissProgressBar();
                    parseSalesTrackList((JSONObject) msg.obj);
                    break;
                case 152:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);

            // Only 401 logs the session out and closes the screen. Any other code, for example
            // 500, just leaves the list hidden with the progress bar dismissed.
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSalesTrackerList(int status) {
        try {
            // Without a connection no request is made: the list keeps its previous visibility and
            // nothing is shown to the user.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    // Hidden until populateListView decides between the list and tvNoData, so
                    // stale rows are not shown while loading.
                    rvSalesTrackerList.setVisibility(View.GONE);
                    JSONObject obj = new JSONObject();
                    obj.put("whatmateId", whatmateId);
                    obj.put("nkFlag", 1);
                    obj.put("status", status);
                    Log.e("Params", obj.toString());

                    showProgressBar();

                    // The token goes in the query string, and each request asks for the first page
                    // with a limit of 10.
                    String url = WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/tracker?token=" + token
                            + "&groupId=" + groupId + "&startPage=1&limit=10";
                    // The logged URL leaves out the token parameter.
                    Log.e("URL", WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/tracker?groupId=" + groupId
                            + "&startPage=1&limit=10");
                    // 151 and 152 come back as msg.arg1 and select the branch in handler.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 151, 152, obj);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing goes on only when status is true and data is non-null. Otherwise populateListView is
     * never reached, so the list stays hidden from the request and tvNoData keeps its earlier
     * visibility.
     */
    private void parseSalesTrackList(JSONObject response) {
        salesTrackerList = new ArrayList<>();
        try {
            if (null != response) {

                // A missing status key throws JSONException, which the outer catch prints.
                if (response.getBoolean("status") && !response.isNull("data")) {
                    serviceFlag = false;
                    JSONObject jsonObj = response.getJSONObject("data");
                    Log.i("response", "" + jsonObj.toString());
                    totalCount = jsonObj.getInt("count");
                    JSONArray salesTrackerArray = jsonObj.getJSONArray("transactionData");

                    for (int i = 0; i < salesTrackerArray.length(); i++) {
                        JSONObject itemObj = salesTrackerArray.getJSONObject(i);

                        SalesTrackerDto salesTrackerDto = new SalesTrackerDto();

                        // transId and parentId are read without checks. An entry missing either
                        // one throws, the catch below swallows the error, and no entries are shown
                        // for this reply.
                        salesTrackerDto.setTransId(itemObj.getInt("transId"));
                        salesTrackerDto.setParentId(itemObj.getString("parentId"));

                        // Optional text fields fall back to empty strings, so these DTO fields are
                        // never null after parsing.
                        if (itemObj.has("clientName") && !itemObj.isNull("clientName")) {
                            salesTrackerDto.setClientName(itemObj.getString("clientName"));
                        } else {
                            salesTrackerDto.setClientName("");
                        }

                        if (itemObj.has("company") && !itemObj.isNull("company")) {
                            salesTrackerDto.setCompany(itemObj.getString("company"));
                        } else {
                            salesTrackerDto.setCompany("");
                        }

                        if (itemObj.has("requirement") && !itemObj.isNull("requirement")) {
                            salesTrackerDto.setRequirement(itemObj.getString("requirement"));
                        } else {
                            salesTrackerDto.setRequirement("");
                        }

                        if (itemObj.has("amount") && !itemObj.isNull("amount")) {
                            // getString also accepts numbers and converts them to text, so an
                            // amount of 1500 is stored as "1500".
                            salesTrackerDto.setNetAmount(itemObj.getString("amount"));
                        } else {
                            salesTrackerDto.setNetAmount("");
                        }

                        if (itemObj.has("categoryTitle") && !itemObj.isNull("categoryTitle")) {
                            salesTrackerDto.setCategory(itemObj.getString("categoryTitle"));
                        } else {
                            salesTrackerDto.setCategory("");
                        }

                        if (itemObj.has("currencySymbol") && !itemObj.isNull("currencySymbol")) {
                            salesTrackerDto.setNetAmtCurrencySymbol(itemObj.getString("currencySymbol"));
                        } else {
                            salesTrackerDto.setNetAmtCurrencySymbol("");
                        }

                        // Dates have no fallback: an absent or null date leaves the DTO's date
                        // unset.
                        if (itemObj.has("createdDate") && !itemObj.isNull("createdDate")) {
                            salesTrackerDto.setCreatedDateTime(CommonClass.getCalendarObject(itemObj.getString("createdDate")));
                        }

                        if (itemObj.has("updatedDate") && !itemObj.isNull("updatedDate")) {
                            salesTrackerDto.setUpdatedDateTime(CommonClass.getCalendarObject(itemObj.getString("updatedDate")));
                        }

                        if (itemObj.has("status") && !itemObj.isNull("status")) {
                            salesTrackerDto.setStatus(itemObj.getString("status"));
                        } else {
                            // A missing or null status is stored as the string 1.
                            salesTrackerDto.setStatus("1");
                        }

                        // Line items reuse SalesTrackerDto with only the item fields filled in. An
                        // absent itemList leaves the list unset, while an empty array sets an
                        // empty list.
                        if (itemObj.has("itemList") && !itemObj.isNull("itemList")) {
                            JSONArray lineItemArray = itemObj.getJSONArray("itemList");
                            ArrayList<SalesTrackerDto> itemArray = new ArrayList<>();

                            for (int k = 0; k < lineItemArray.length(); k++) {
                                JSONObject lineItemObj = lineItemArray.getJSONObject(k);
                                SalesTrackerDto itemDto = new SalesTrackerDto();

                                if (lineItemObj.has("itemName") && !lineItemObj.isNull("itemName")) {
                                    itemDto.setItemName(lineItemObj.getString("itemName"));
                                } else {
                                    itemDto.setItemName("");
                                }

                                if (lineItemObj.has("quantity") && !lineItemObj.isNull("quantity")) {
                                    itemDto.setQuantity(lineItemObj.getString("quantity"));
                                } else {
                                    itemDto.setQuantity("");
                                }

                                if (lineItemObj.has("itemRate") && !lineItemObj.isNull("itemRate")) {
                                    // itemRate is stored as the item amount.
                                    itemDto.setItemAmount(lineItemObj.getString("itemRate"));
                                } else {
                                    itemDto.setItemAmount("");
                                }

                                if (lineItemObj.has("currencySymbol") && !lineItemObj.isNull("currencySymbol")) {
                                    itemDto.setCurrencySymbol(lineItemObj.getString("currencySymbol"));
                                } else {
                                    itemDto.setCurrencySymbol("");
                                }

                                itemArray.add(itemDto);
                            }

                            salesTrackerDto.setItemList(itemArray);
                        }

                        salesTrackerList.add(salesTrackerDto);
                    }

                    // Runs once after all rows are parsed, even for an empty array, in which case
                    // tvNoData is shown.
                    populateListView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new adapter and a new vertical layout manager over the fresh list, and
     * passes this activity as the SalesTrackerListener. A null or empty list shows tvNoData
     * instead.
     */
    private void populateListView() {
        try {
            if (null != salesTrackerList && !salesTrackerList.isEmpty()) {
                rvSalesTrackerList.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                salesTrackerAdapter = new SalesTrackerAdapter(context, salesTrackerList, this);
                rvSalesTrackerList.setAdapter(salesTrackerAdapter);
                rvSalesTrackerList.setNestedScrollingEnabled(false);
                linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvSalesTrackerList.setLayoutManager(linearLayoutManager);
            } else {
                tvNoData.setVisibility(View.VISIBLE);
                rvSalesTrackerList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openSalesLead(SalesTrackerDto dto) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view_history, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // findItem returns null if the inflated menu has no action_view. The resulting
            // exception is caught, and the super result is still returned.
            menuNew = menu.findItem(R.id.action_view);
            menuNew.setVisible(true);
            // The title is the menu_new string followed by "-->".
            menuNew.setTitle(getResources().getString(R.string.menu_new) + "-->");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's back arrow has its own click listener, so only action_view is handled
            // here.
            case R.id.action_view:
                launchNextActivity();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    private void launchNextActivity() {
        try {
            // Forwards the same five intent extras this screen received.
            Intent intent = new Intent(context, SalesActivity.class);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("whatmateId", whatmateId);
            intent.putExtra("nkUserId", nkUserId);
            intent.putExtra("groupId", groupId);
            intent.putExtra("formId", formId);
            // Brings an existing SalesActivity in this task to the front instead of starting
            // another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
