/*
 * Screen listing the signed-in user's appointments. onCreate binds views, sets up the toolbar and
 * starts a GET for the schedule list. The shared handler routes each network reply by its arg1
 * code: the list reply is decrypted into ScheduleDto rows and shown in the recycler view, or the
 * no-data text is shown instead. Row actions arrive through ScheduleListInterface callbacks from
 * the adapter. They open a chat or the details screen, or POST an approve, reject or cancel status
 * whose reply patches that one row in place. A 401 on either request logs the session out and
 * closes the screen.
 */
package com.dradavel.nearkart.reservation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.AppointmentDetailsActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.adapter.ScheduleListAdapter;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.dto.ScheduleDto;
import com.dradavel.nearkart.listener.ScheduleListInterface;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentListActivity extends SubModuleActivity implements ScheduleListInterface{

    /**
     * The bound view fields are filled by the generated ViewBinder during ButterKnife.bind and
     * stay null before that call.
     */
    @Bind(R.id.root_view)
    LinearLayout rootView;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.lv_schedule_list)
    CustomRecyclerView lvScheduleList;

    @Bind(R.id.tv_no_data)
    CustomTextView tvNoData;

    /**
     * Passed to NetworkHandler with each request and used as the log tag.
     */
    private String TAG = AppointmentListActivity.class.getSimpleName();
    private Context context = this;

    /**
     * Null until the first list reply with status true and data present, then replaced as a whole
     * on each such reply. Row callbacks index into it, so positions must match the adapter built
     * from the same list.
     */
    private ArrayList<ScheduleDto> scheduleList;
    private ScheduleListAdapter scheduleListAdapter;
    /**
     * Row whose status update is in flight. parseScheduleStatusResponse writes the server reply
     * into this index. Each status request resets it to its own row before its reply is handled.
     */
    private int listPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list);
        // Must come after setContentView so the ids exist, and before initToolBar, which
        // dereferences mToolbar.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolBar(getResources().getString(R.string.user_details));
        getScheduleList();
    }

    private void initToolBar(String title) {
        try {

            mToolbar.setTitle(getResources().getString(R.string.appointments));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId comes from the parent activity. The Arabic id picks the mirrored back
            // icon and right-to-left layout; any other id gets the plain icon and left-to-right.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppointmentListActivity.this.onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getScheduleList() {
        try {
            // When offline the request is skipped with no message or progress bar, so the list
            // area keeps its layout defaults.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // For example, a token of abc and a language id of 1 give base +
                    // "nk/getUserScheduleList?token=abc&lngId=1".
                    String API_URL = NearKartUrlManager.getAPIUrl()  + "nk/getUserScheduleList" + "?token=" + token +"&lngId=" + languageId;
                    // 177 and 178 are the success and failure codes the handler switches on for
                    // this request.
                    NetworkHandler.serviceCall(TAG, handler, API_URL, NearKartConstant.REST_CALL_GET, 177, 178, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to parse schedule response.
     *
     * @param response - schedule response.
     */
    private void parseScheduleListSuccess(JSONObject response) {
        try {
            // Proceeds only when status is true and data is present and non-null. Otherwise
            // neither the list nor the empty view changes; the progress bar was already dismissed
            // by the handler.
            if (response != null && response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                // Rows are read from the decrypted, decompressed payload, not from the raw data
                // value.
                JSONObject dataObj = CommonClass.decryptDecompress(context,response);
                Log.e("Response", dataObj.toString());
                // A fresh list replaces any earlier rows, so a repeat fetch never appends
                // duplicates.
                scheduleList = new ArrayList<>();
                // When the key is absent the list stays empty, and populateScheduleList shows the
                // no-data text.
                if (dataObj.has("scheduleList") && !dataObj.isNull("scheduleList")) {
                    ScheduleDto scheduleDto;
                    JSONArray scheduleArray = dataObj.getJSONArray("scheduleList");
                    for (int i = 0; i < scheduleArray.length(); i++) {
                        scheduleDto = new ScheduleDto();
                        JSONObject scheduleObj = scheduleArray.getJSONObject(i);
                        // These three ids use getString without a has check. If any is missing,
                        // the exception aborts the whole parse in the catch below and no list is
                        // shown.
                        scheduleDto.setScheduleId(scheduleObj.getString("scheduleId"));
                        scheduleDto.setTableScheduleId(scheduleObj.getString("tableScheduleId"));
                        scheduleDto.setUserId(scheduleObj.getString("userId"));
                        // Optional text fields fall back to "", so the adapter and the intents
                        // built later always read a string rather than null.
                        if (scheduleObj.has("hostId") && !scheduleObj.isNull("hostId")) {
                            scheduleDto.setHostId(scheduleObj.getString("hostId"));
                        } else {
                            scheduleDto.setHostId("");
                        }
                        if (scheduleObj.has("branchCode") && !scheduleObj.isNull("branchCode")) {
                            scheduleDto.setBranchCode(scheduleObj.getString("branchCode"));
                        } else {
                            scheduleDto.setBranchCode("");
                        }
                        if (scheduleObj.has("userName") && !scheduleObj.isNull("userName")) {
                            scheduleDto.setUserName(scheduleObj.getString("userName"));
                        } else {
                            scheduleDto.setUserName("");
                        }
                        if (scheduleObj.has("hostName") && !scheduleObj.isNull("hostName")) {
                            scheduleDto.setHostName(scheduleObj.getString("hostName"));
                        } else {
                            scheduleDto.setHostName("");
                        }
                        if (scheduleObj.has("branchName") && !scheduleObj.isNull("branchName")) {
                            scheduleDto.setBranchName(scheduleObj.getString("branchName"));
                        } else {
                            scheduleDto.setBranchName("");
                        }
                        if (scheduleObj.has("profilePicture") && !scheduleObj.isNull("profilePicture")) {
                            scheduleDto.setProfilePicture(scheduleObj.getString("profilePicture"));
                        } else {
                            scheduleDto.setProfilePicture("");
                        }
                        // startTime, hostStatus and tableStatus get no fallback; when absent, the
                        // DTO keeps whatever it holds by default.
                        if (scheduleObj.has("startTime") && !scheduleObj.isNull("startTime")) {
                            scheduleDto.setStartTime(CommonClass.getCalendarObject(scheduleObj.getString("startTime")));
                        }
                        if (scheduleObj.has("longitude") && !scheduleObj.isNull("longitude")) {
                            scheduleDto.setLongitude(scheduleObj.getString("longitude"));
                        } else {
                            scheduleDto.setLongitude("");
                        }
                        if (scheduleObj.has("latitude") && !scheduleObj.isNull("latitude")) {
                            scheduleDto.setLatitude(scheduleObj.getString("latitude"));
                        } else {
                            scheduleDto.setLatitude("");
                        }
                        if (scheduleObj.has("addressLine1") && !scheduleObj.isNull("addressLine1")) {
                            // The server's addressLine1 is stored as the DTO's single address
                            // field.
                            scheduleDto.setAddress(scheduleObj.getString("addressLine1"));
                        } else {
                            scheduleDto.setAddress("");
                        }

                        if (scheduleObj.has("hostStatusTitle") && !scheduleObj.isNull("hostStatusTitle")) {
                            scheduleDto.setHostStatusTitle(scheduleObj.getString("hostStatusTitle"));
                        } else {
                            scheduleDto.setHostStatusTitle("");
                        }
                        if (scheduleObj.has("tableStatusTitle") && !scheduleObj.isNull("tableStatusTitle")) {
                            scheduleDto.setTableStatusTitle(scheduleObj.getString("tableStatusTitle"));
                        } else {
                            scheduleDto.setTableStatusTitle("");
                        }
                        if (scheduleObj.has("hostStatus") && !scheduleObj.isNull("hostStatus")) {
                            scheduleDto.setHostStatus(scheduleObj.getInt("hostStatus"));
                        }
                        if (scheduleObj.has("tableStatus") && !scheduleObj.isNull("tableStatus")) {
                            scheduleDto.setTableStatus(scheduleObj.getInt("tableStatus"));
                        }
                        if (scheduleObj.has("branchLogo") && !scheduleObj.isNull("branchLogo")) {
                            scheduleDto.setBranchLogo(scheduleObj.getString("branchLogo"));
                        } else {
                            scheduleDto.setBranchLogo("");
                        }
                        scheduleList.add(scheduleDto);
                    }
                }
                // Called even for an empty array, so the no-data text replaces a list left from an
                // earlier fetch.
                populateScheduleList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Method to display schedule list.
     */
    private void populateScheduleList() {
        try {
            if (scheduleList != null && !scheduleList.isEmpty()) {
                lvScheduleList.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                // A new adapter is built on each call. Passing this as the ScheduleListInterface
                // routes row taps back to the callbacks below with the row's position.
                scheduleListAdapter = new ScheduleListAdapter(context, scheduleList, this);
                lvScheduleList.setAdapter(scheduleListAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvScheduleList.setLayoutManager(layoutManager);
                // Turns off nested scrolling for the recycler view, so it does not take part in a
                // scrolling parent's nested scroll.
                lvScheduleList.setNestedScrollingEnabled(false);
            } else {
                lvScheduleList.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void chatHost(int position) {
        try {
            // An out-of-range position throws here and is caught, so no chat opens.
            ScheduleDto scheduleDto = scheduleList.get(position);
            // Opens with sender type 0, receiver type 1 and the row's host id as the receiver.
            launchMessageChatActivity(scheduleDto, 0, 1, scheduleDto.getHostId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void chatBusiness(int position) {
        try {
            ScheduleDto scheduleDto = scheduleList.get(position);
            // Receiver type 2 is paired with the fixed receiver id "0" instead of an id taken from
            // the row.
            launchMessageChatActivity(scheduleDto, 0, 2, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void chat(int position) {
        try {
            ScheduleDto scheduleDto = scheduleList.get(position);
            // Sender type 1 and receiver type 0 are the reverse of chatHost, with the row's user
            // id as the receiver.
            launchMessageChatActivity(scheduleDto, 1, 0, scheduleDto.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void approveSchedule(int position) {
        try {
            // Set before the request; the per-request handler in handleScheduleStatus sets it
            // again to the same row when the reply arrives.
            listPosition = position;
            handleScheduleStatus(position, NearKartConstant.SCHEDULE_APPROVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rejectSchedule(int position) {
        try {
            listPosition = position;
            handleScheduleStatus(position, NearKartConstant.SCHEDULE_REJECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelSchedule(int position) {
        try {
            listPosition = position;
            handleScheduleStatus(position, NearKartConstant.SCHEDULE_CANCEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openAppointmentDetails(int position,ScheduleDto scheduleDto) {
        try {
            Intent intent = new Intent(context, AppointmentDetailsActivity.class);
            // Only the table schedule id and branch code travel to the details screen; the
            // position is not passed.
            intent.putExtra("tableScheduleId", scheduleDto.getTableScheduleId());
            intent.putExtra("branchCode", scheduleDto.getBranchCode());
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchMessageChatActivity(ScheduleDto scheduleDto, int senderType, int receiverType, String receiverId) {
        try {
            Intent intent = new Intent(context, MessageChatActivity.class);
            intent.putExtra("branchCode", scheduleDto.getBranchCode());
            // Every chat opened from this list uses group id "0".
            intent.putExtra("groupId", "0");
            intent.putExtra("senderType", senderType);
            intent.putExtra("receiverType", receiverType);
            intent.putExtra("receiverId", receiverId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new status for one row. The row's schedule, user and host ids plus the status code
     * are encrypted into the request body, POSTed with reply codes 71 and 72, and the reply is
     * routed through a wrapper handler tied to this row.
     */
    private void handleScheduleStatus(int position, int status) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                ScheduleDto scheduleDto = scheduleList.get(position);

                // Prepare json object to send.
                JSONObject dataObj = new JSONObject();
                dataObj.put("scheduleId", scheduleDto.getScheduleId());
                dataObj.put("status", status);
                dataObj.put("userId", scheduleDto.getUserId());
                dataObj.put("hostId", scheduleDto.getHostId());

                // Prepare url to schedule
                String apiURL = NearKartUrlManager.getAPIUrl() + "nk/updateUserorHostSchedule";
                // For example, a language id of 1 and a token of abc give base +
                // "nk/updateUserorHostSchedule?lngId=1&token=abc".
                apiURL = apiURL + "?" + "lngId" + "=" + languageId + "&" + "token" + "=" + token;

                // Show progress bar before calling api
                showProgressBar();

                // Call the volley service request
                JSONObject requestBody = CommonClass.getEncryptedObject(context,dataObj);

                // Each request captures its own row. When several status requests overlap, each
                // reply restores listPosition to the row it was sent for just before the shared
                // handler parses it.
                final int rowPosition = position;
                Handler statusHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        listPosition = rowPosition;
                        // Delegating keeps codes 71 and 72 on the same switch, so dismissal,
                        // parsing and 401 handling stay in one place.
                        handler.handleMessage(msg);
                    }
                };
                NetworkHandler.serviceCall(TAG, statusHandler, apiURL, NearKartConstant.REST_CALL_POST, 71, 72, requestBody);
            } else {
                // Unlike the list fetch, an offline status change tells the user with a toast.
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * {@link Handler} instance to handle response from api.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 177:
                    dismissProgressBar();
                    parseScheduleListSuccess((JSONObject) msg.obj);
                    break;
                case 178:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 71:
                    dismissProgressBar();
                    parseScheduleStatusResponse((JSONObject) msg.obj);
                    break;
                case 72:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Method to logout the user if token is invalid.
     *
     * @param msg - Message object.
     */
    private void handleInvalidToken(Message msg) {
        try {
            // arg2 carries the response code. Only 401 ends the session and closes this screen;
            // other failure codes are logged and nothing else happens.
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

    private void parseScheduleStatusResponse(JSONObject response) {
        try {
            Log.e(TAG, response.toString());
            if (response.getBoolean("status")) {
                // The server message is shown whenever status is true, even when no data follows.
                CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataObj = CommonClass.decryptDecompress(context,response);
                    // Only the nested updatedSchedule object is read; it must hold all five keys
                    // below, or the row is left partly updated and the exception is caught.
                    dataObj = dataObj.getJSONObject("updatedSchedule");
                    ScheduleDto scheduleDto = scheduleList.get(listPosition);
                    scheduleDto.setScheduleId(dataObj.getString("scheduleId"));
                    // The reply's plain status value is stored as the host status.
                    scheduleDto.setHostStatus(dataObj.getInt("status"));
                    scheduleDto.setTableStatus(dataObj.getInt("tableStatus"));
                    scheduleDto.setTableStatusTitle(dataObj.getString("tableStatusTitle"));
                    scheduleDto.setHostStatusTitle(dataObj.getString("hostStatusTitle"));
                    // Passing the DTO as the payload refreshes only this row, leaving the other
                    // rows untouched.
                    scheduleListAdapter.notifyItemChanged(listPosition, scheduleDto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
