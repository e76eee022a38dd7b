/*
 * Shows a list of support tickets fetched from a remote API, filtered as open, closed or all.
 * onCreate binds the views, sets up the toolbar, reads the ids passed in the launching intent and
 * defaults the filter to open. onResume then checks the matching radio button and sends a POST
 * through NetworkHandler. The result comes back to the handler: a success is parsed into
 * SupportTrackerDto objects and shown through an adapter, and a failure with code 401 ends the
 * session. statusFilter is shared by the radio listener, onResume and setTrackerStatus, so the
 * last chosen filter is reloaded each time the screen resumes.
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
import com.dradavel.nearkart.companylanding.whatmate.adapter.SupportTrackerAdapter;
import com.dradavel.nearkart.companylanding.whatmate.dto.AttachmentDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.SupportTrackerDto;
import com.dradavel.nearkart.companylanding.whatmate.listener.SupportTrackerListener;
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

public class SupportTrackerActivity extends SubModuleActivity implements SupportTrackerListener {
    private String heMasterId, whatmateId, nkUserId, groupId, formId;
    private String TAG = SupportTrackerActivity.class.getSimpleName();
    private Context context = this;
    RadioButton rbOpen;
    RadioButton rbClosed;
    RadioButton rbAll;
    SegmentedGroup rgStatus;
    CustomRecyclerView rvSupportTrackerList;
    TextView tvNoData;
    private int statusFilter;
    private ArrayList<SupportTrackerDto> supportTrackerDtoArrayList;
    SupportTrackerAdapter supportTrackerAdapter;
    private MenuItem menuNew;

    // 149: support tracker list loaded, 150: request failed
    Handler handler = new Handler() {
        // arg1 carries the success or failure code that getSupportTrackerList passes to
        // NetworkHandler.serviceCall; any other code is ignored. Built with no Looper, the handler
        // runs on the thread that created the activity, so the view updates below run on that
        // thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 149:
                    dismissProgressBar();
                    // Relies on NetworkHandler putting the parsed response body in msg.obj.
                    JSONObject responseObj = (JSONObject) msg.obj;
                    parseSupportTrackList(responseObj);
                    break;
                case 150:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * arg2 holds the response code of the failed call. Only 401 logs the user out and closes this
     * screen. Any other code leaves the screen open with the progress bar dismissed and the list
     * still hidden, as getSupportTrackerList hid it before the call.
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

    /**
     * ButterKnife.bind must run before handleUiElement, which uses rgStatus. No request is made
     * here: the first load happens in onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_tracker);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        getIntentValues();
        // 1 means the open tab, matching the mapping in handleUiElement.
        statusFilter = 1;
        handleUiElement();
    }

    /**
     * languageId is not declared in this class. When it equals the Arabic language type, the back
     * arrow uses the RTL drawable and the toolbar is laid out right to left; otherwise left to
     * right. Any exception, such as a missing toolbar view, is only printed.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.support_tracker)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context,
                    (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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
     * A missing extra leaves its field null. whatmateId and groupId go into the list request, and
     * all five values are passed on to SupportActivity.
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
            rgStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked button to the API status code: open 1, closed 2, all 0. An
                    // unknown id keeps the previous statusFilter but still reloads with it.
                    switch (checkedId) {
                        case R.id.rb_open:
                            statusFilter = 1;
                            break;
                        case R.id.rb_closed:
                            statusFilter = 2;
                            break;
                        case R.id.rb_all:
                            statusFilter = 0;
                            break;
                    }
                    setTrackerStatus(statusFilter);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads on every resume, for example after coming back from SupportActivity, using the last
     * selected filter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTrackerStatus(statusFilter);
    }

    /**
     * Keeps the radio buttons in step with status and then fetches. A value outside 0 to 2 checks
     * no button but is still sent to the API.
     */
    private void setTrackerStatus(int status) {
        try {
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
            getSupportTrackerList(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no connection: no request, no message, and the list stays as it
     * was. The body carries whatmateId, nkFlag 1 and status. The query carries token, groupId and
     * a fixed page of startPage 1 and limit 10, giving for example base +
     * v1.1/helloEZE/app/supportTracker?token=…&groupId=…&startPage=1&limit=10.
     */
    @SuppressWarnings("UnnecessaryBoxing")
    private void getSupportTrackerList(int status) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    // Hides old rows while the request is in flight; they are shown again only
                    // when parseSupportTrackList gets data.
                    rvSupportTrackerList.setVisibility(View.GONE);
                    showProgressBar();
                    JSONObject jsnObj = new JSONObject();
                    jsnObj.put("whatmateId", whatmateId);
                    jsnObj.put("nkFlag", 1);
                    jsnObj.put("status", status);
                    Log.e("Params", jsnObj.toString());


                    StringBuilder urlBuilder = new StringBuilder();
                    urlBuilder.append(WhatMateUrlManager.getAPIUrl());
                    urlBuilder.append("v1.1/helloEZE/app/supportTracker");
                    // token is not declared in this class.
                    urlBuilder.append("?token=" + token);
                    urlBuilder.append("&groupId=" + groupId);
                    urlBuilder.append("&startPage=" + 1);
                    urlBuilder.append("&limit=" + 10);

                    String url = urlBuilder.toString();
                    // Logs only the endpoint; the query string with the token is left out.
                    Log.e("Support URL", WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/supportTracker");

                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST,
                            149,
                            150,
                            jsnObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A response whose status is false shows the no-data message. Any JSON error, such as a
     * missing status key, is caught and printed, which leaves the list hidden and the progress bar
     * already dismissed.
     */
    @SuppressWarnings("ConstantConditions")
    private void parseSupportTrackList(JSONObject response) {
        try {
            Log.e("JSON", response.toString());
            if (response != null && response.getBoolean("status")) {
                // When status is true but data is absent or null, nothing on screen changes.
                if (response.has("data") && !response.isNull("data")) {
                    rvSupportTrackerList.setVisibility(View.VISIBLE);
                    JSONObject dataObj = response.getJSONObject("data");
                    // Each successful response builds a new list, replacing the previous one
                    // rather than appending to it.
                    supportTrackerDtoArrayList = new ArrayList<>();
                    // If data has no supportTrackerList, the recycler is made visible but
                    // populateList is not called, so it keeps whatever adapter it already had.
                    if (dataObj.has("supportTrackerList") && !dataObj.isNull("supportTrackerList")) {
                        JSONArray supportTrackerArray = dataObj.getJSONArray("supportTrackerList");
                        for (int i = 0; i < supportTrackerArray.length(); i++) {
                            SupportTrackerDto supportTrackerDto = new SupportTrackerDto();
                            JSONObject supporTrackertObject = supportTrackerArray.getJSONObject(i);
                            // Each absent or null number defaults to 0 and each absent text to an
                            // empty string, so the adapter never sees null for these fields.
                            if (supporTrackertObject.has("parentId") && !supporTrackertObject.isNull("parentId"))
                                supportTrackerDto.setParentId(supporTrackertObject.getInt("parentId"));
                            else
                                supportTrackerDto.setParentId(0);
                            if (supporTrackertObject.has("categoryId") && !supporTrackertObject.isNull("categoryId"))
                                supportTrackerDto.setCategoryId(supporTrackertObject.getInt("categoryId"));
                            else
                                supportTrackerDto.setCategoryId(0);
                            if (supporTrackertObject.has("categoryTitle") && !supporTrackertObject.isNull("categoryTitle"))
                                supportTrackerDto.setCategoryTitle(supporTrackertObject.getString("categoryTitle"));
                            else
                                supportTrackerDto.setCategoryTitle("");
                            if (supporTrackertObject.has("description") && !supporTrackertObject.isNull("description"))
                                supportTrackerDto.setDescription(supporTrackertObject.getString("description"));
                            else
                                supportTrackerDto.setDescription("");
                            if (supporTrackertObject.has("senderNotes") && !supporTrackertObject.isNull("senderNotes"))
                                supportTrackerDto.setSenderNotes(supporTrackertObject.getString("senderNotes"));
                            else
                                supportTrackerDto.setSenderNotes("");
                            if (supporTrackertObject.has("receiverNotes") && !supporTrackertObject.isNull("receiverNotes"))
                                supportTrackerDto.setReceiverNotes(supporTrackertObject.getString("receiverNotes"));
                            else
                                supportTrackerDto.setReceiverNotes("");
                            if (supporTrackertObject.has("infoToSender") && !supporTrackertObject.isNull("infoToSender"))
                                supportTrackerDto.setInfoToSender(supporTrackertObject.getString("infoToSender"));
                            else
                                supportTrackerDto.setInfoToSender("");
                            if (supporTrackertObject.has("priority") && !supporTrackertObject.isNull("priority"))
                                supportTrackerDto.setPriority(supporTrackertObject.getInt("priority"));
                            else
                                supportTrackerDto.setPriority(0);
                            // createdDate and updatedDate have no default and stay unset when the
                            // key is absent.
                            if (supporTrackertObject.has("createdDate") && !supporTrackertObject.isNull("createdDate"))
                                supportTrackerDto.setCreatedDate(CommonClass.getCalendarObject(supporTrackertObject.getString("createdDate")));
                            if (supporTrackertObject.has("status") && !supporTrackertObject.isNull("status"))
                                supportTrackerDto.setStatus(supporTrackertObject.getInt("status"));
                            else
                                supportTrackerDto.setStatus(0);
                            if (supporTrackertObject.has("updatedDate") && !supporTrackertObject.isNull("updatedDate"))
                                supportTrackerDto.setUpdatedDate(CommonClass.getCalendarObject(supporTrackertObject.getString("updatedDate")));
                            // Always set, even when empty, so an item without attachments has an
                            // empty list rather than null.
                            ArrayList<AttachmentDto> attachmentDtoArrayList = new ArrayList<>();
                            if (supporTrackertObject.has("attachmentList") && !supporTrackertObject.isNull("attachmentList")) {
                                JSONArray attachmentArray = supporTrackertObject.getJSONArray("attachmentList");
                                for (int j = 0; j < attachmentArray.length(); j++) {
                                    AttachmentDto attachmentDto = new AttachmentDto();
                                    JSONObject attachmentObject = attachmentArray.getJSONObject(j);
                                    if (attachmentObject.has("fileName") && !attachmentObject.isNull("fileName"))
                                        attachmentDto.setFileName(attachmentObject.getString("fileName"));
                                    else
                                        attachmentDto.setFileName("");
                                    // The server's CDNPath value is stored as the attachment's
                                    // file URL.
                                    if (attachmentObject.has("CDNPath") && !attachmentObject.isNull("CDNPath"))
                                        attachmentDto.setFileUrl(attachmentObject.getString("CDNPath"));
                                    else
                                        attachmentDto.setFileUrl("");
                                    attachmentDtoArrayList.add(attachmentDto);
                                }
                            }
                            supportTrackerDto.setAttachmentList(attachmentDtoArrayList);
                            supportTrackerDtoArrayList.add(supportTrackerDto);
                        }
                        // Called once after all items are parsed, including when the array is
                        // empty, which then shows the no-data message.
                        populateList();
                    }

                }
            } else {
                rvSupportTrackerList.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list hides the recycler and shows the no-data text. Otherwise a new adapter
     * and a vertical layout manager are set on each load, and the activity is passed as the
     * SupportTrackerListener for item callbacks.
     */
    private void populateList() {
        try {
            if (supportTrackerDtoArrayList != null && supportTrackerDtoArrayList.size() > 0) {
                rvSupportTrackerList.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                supportTrackerAdapter = new SupportTrackerAdapter(context, supportTrackerDtoArrayList, SupportTrackerActivity.this);
                rvSupportTrackerList.setAdapter(supportTrackerAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvSupportTrackerList.setLayoutManager(linearLayoutManager);
            } else {
                rvSupportTrackerList.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void open(SupportTrackerDto supportTrackerDto) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_history, menu);
        return true;
    }

    /**
     * Reuses the action_view item from the history menu, making it visible with the menu_new
     * string followed by "-->" as its title.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            menuNew = menu.findItem(R.id.action_view);
            menuNew.setVisible(true);
            menuNew.setTitle(getResources().getString(R.string.menu_new) + "-->");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only action_view is handled here; every other item goes to the superclass. Back
        // navigation is handled separately by the toolbar's navigation listener.
        if (id == R.id.action_view) {
            launchNextActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes on the same five ids this screen received. FLAG_ACTIVITY_REORDER_TO_FRONT brings an
     * existing SupportActivity in the task to the front instead of starting another instance.
     */
    private void launchNextActivity() {
        try {
            Intent intent = new Intent(context, SupportActivity.class);
            intent.putExtra("heMasterId", heMasterId);
            intent.putExtra("whatmateId", whatmateId);
            intent.putExtra("nkUserId", nkUserId);
            intent.putExtra("groupId", groupId);
            intent.putExtra("formId", formId);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
