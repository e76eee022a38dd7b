/*
 * Shows the user's notifications as a paged list and opens a follow-up screen when one is tapped.
 * onCreate binds the views and sends the first request; each request asks NetworkHandler for the
 * next page and reports back through the handler, whose success path parses the rows into
 * notificationList and rebuilds the adapter. Scrolling to the end fetches another page, but only
 * while no request is in flight and fewer rows are held than the server's count. A tap on type 1
 * opens the wallet and on type 3 the helpdesk feedback screen, whose successful return clears the
 * list and reloads it from the first page.
 */
package com.dradavel.nearkart.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.whatmate.HelpdeskFeedbackActivity;
import com.dradavel.nearkart.notification.adapter.NotificationListAdapter;
import com.dradavel.nearkart.notification.dto.NotificationDto;
import com.dradavel.nearkart.notification.listener.NotificationListener;
import com.dradavel.nearkart.setting.mywallet.MyWalletActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationListActivity extends SubModuleActivity implements NotificationListener {


    /**
     * These four view fields are assigned directly by NotificationListActivity$$ViewBinder when
     * ButterKnife.bind runs, so they must stay non-private.
     */
    Toolbar mToolbar;
    View rootView;

    RecyclerView lvList;

    LinearLayout lnMsg;

    private Context context = this;
    /**
     * Row count the server reported in the last response, and paging stops once notificationList
     * holds this many; it starts at 0, so scrolling fetches nothing before the first response
     * arrives.
     */
    public int totalCount;
    private String TAG = NotificationListActivity.class.getSimpleName();

    /**
     * startPage and limit go straight into the request's start and limit query parameters.
     * scrollSelectedPosition holds the last tapped row, or the first row of the next page, so a
     * rebuilt list opens at that row.
     */
    private int startPage,scrollSelectedPosition;
    private int limit = 10;
    /**
     * True while a list request is in flight, which keeps onScrolled from sending duplicates as it
     * keeps firing at the bottom; it is cleared on failure or when a response carries data.
     */
    private boolean serviceFlag;
    /**
     * Every row received so far, in page order; the adapter is built over this same list, and its
     * size decides which page to request next.
     */
    private ArrayList<NotificationDto> notificationList;
    private NotificationListAdapter notificationListAdapter;
    /**
     * Request code for the feedback screen, matched in onActivityResult to decide that the list
     * must be reloaded.
     */
    private static final int INTENT_FEEDBACK = 1001;

    /**
     * ButterKnife.bind must precede initToolbar, which uses mToolbar, and initializeElements must
     * precede getNotificationList, which reads notificationList.size() to pick the first page (0).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        ButterKnife.bind(this);
        initToolbar("");
        initialiseProgressBar(R.id.progressBar);
        initializeElements();
        getNotificationList();
    }

    /**
     * The only caller passes an empty string, so the subtitle is empty; any failure is only
     * printed and can leave the toolbar partly set up.
     */
    private void initToolbar(String outletBranchName) {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.notifications)));
            mToolbar.setSubtitle(Html.fromHtml(outletBranchName));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // language 3 is laid out right-to-left
            if(languageId==NearKartConstant.LANGUAGE_TYPE_ARABIC){
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl));
            }else {
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            }
            mToolbar.setLayoutDirection(languageId==NearKartConstant.LANGUAGE_TYPE_ARABIC?View.LAYOUT_DIRECTION_RTL:View.LAYOUT_DIRECTION_LTR);
            // The toolbar's back arrow behaves like the system back key.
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

    private void initializeElements() {
        try {
            notificationList = new ArrayList<>();
            // The next page is asked for once the list can scroll no further down, and the list
            // then opens at its first new row.
            lvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Example: with totalCount 23 and 20 rows held, reaching the bottom fetches
                    // page 2; at 23 rows the size check stops any further requests.
                    if (!recyclerView.canScrollVertically(1) && !serviceFlag && notificationList.size() < totalCount) {
                        scrollSelectedPosition = notificationList.size();
                        getNotificationList();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the outcome of NetworkHandler.serviceCall; the arg1 codes are the two passed there,
     * and on success obj carries the JSONObject response.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // 101: response received, 102: request failed
            switch (msg.arg1) {
                case 101:
                    dismissProgressBar();
                    JSONObject notificationResponse = (JSONObject) msg.obj;
                    parseNotificationList(notificationResponse);
                    break;
                case 102:
                    dismissProgressBar();
                    // Clearing the flag lets a later scroll retry the same page, since startPage
                    // is worked out again from the unchanged list size.
                    serviceFlag = false;
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * A 401 in arg2 ends the session through CommonClass.logoutSession and closes this screen;
     * other failure codes are only logged.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", responseCode + "");
            if (responseCode == 401) {
                CommonClass.logoutSession(this);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getNotificationList() {
        try {
            // Offline, no request is sent and serviceFlag is left as it was, so a later scroll can
            // try again.
            if (NearkartUtils.isConnectedToInternet(context)) {
                // One request at a time, for the page after the rows listed.
                serviceFlag = true;
                // Pages are numbered by how many full pages are held: 20 rows with limit 10 gives
                // start 2, and after a reload that emptied the list it gives 0.
                startPage = notificationList.size() / limit;
                showProgressBar();
                String getNotificationsListUrl = NearKartUrlManager.getAPIUrl() + "nk/homePageUserNotificationList" + "?lngId=" + languageId + "&token=" + token + "&start=" + startPage + "&limit=" + limit;
                NetworkHandler.serviceCall(TAG, handler, getNotificationsListUrl, NearKartConstant.REST_CALL_GET, 101, 102, null);
            } else
                CommonClass.showToastMessage(this, rootView, this.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void parseNotificationList(JSONObject response) {
        Log.e(TAG, response.toString());
        try {
            // A false status hides the list and shows lnMsg; a missing status key throws into the
            // catch and changes nothing.
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    serviceFlag =  false;
                    // CommonClass.decryptDecompress turns the response into the object read below;
                    // if that object lacks count, getInt throws and the whole page is dropped.
                    JSONObject jsonRoot = CommonClass.decryptDecompress(context, response);
                    Log.e("response", " " + jsonRoot);

                    // count replaces totalCount on every page, so the paging limit follows the
                    // server's latest figure.
                    totalCount =  jsonRoot.getInt("count");

                    if(jsonRoot.has("notificationList") && !jsonRoot.isNull("notificationList")){
                        JSONArray jsonArray =  jsonRoot.getJSONArray("notificationList");
                        // Each element becomes one NotificationDto appended after the rows already
                        // held; absent or null fields fall back to 0, an empty string or 0.00.
                        for(int i=0;i<jsonArray.length();i++){

                            NotificationDto notificationDto = new NotificationDto();

                            JSONObject jsonResponse =  jsonArray.getJSONObject(i);
                            if(jsonResponse.has("notifyId") && !jsonResponse.isNull("notifyId")){
                                notificationDto.setNotificationId(jsonResponse.getInt("notifyId"));
                            } else
                                notificationDto.setNotificationId(0);

                            if(jsonResponse.has("title") && !jsonResponse.isNull("title")){
                                notificationDto.setTitle(jsonResponse.getString("title"));
                            } else
                                notificationDto.setTitle("");

                            if(jsonResponse.has("image") && !jsonResponse.isNull("image")){
                                notificationDto.setNotificationPicture(jsonResponse.getString("image"));
                            } else
                                notificationDto.setNotificationPicture("");

                            if(jsonResponse.has("description") && !jsonResponse.isNull("description")){
                                notificationDto.setDescription(jsonResponse.getString("description"));
                            } else
                                notificationDto.setDescription("");

                            // time, statusId, notificationType, rating and feedbackStatus have no
                            // fallback, so when absent they keep whatever a new NotificationDto
                            // starts with.
                            if(jsonResponse.has("time") && !jsonResponse.isNull("time")){
                                notificationDto.setDateAndTime(CommonClass.getCalendarObject(jsonResponse.getString("time")));
                            }

                            if(jsonResponse.has("isRead") && !jsonResponse.isNull("isRead")){
                                notificationDto.setIsRead(jsonResponse.getInt("isRead"));
                            } else
                                notificationDto.setIsRead(0);

                            if(jsonResponse.has("orderNo") && !jsonResponse.isNull("orderNo")){
                                notificationDto.setOrderNo(jsonResponse.getString("orderNo"));
                            } else
                                notificationDto.setOrderNo("");

                            if(jsonResponse.has("branchCode") && !jsonResponse.isNull("branchCode")){
                                notificationDto.setBranchCode(jsonResponse.getString("branchCode"));
                            } else
                                notificationDto.setBranchCode("");

                            if(jsonResponse.has("amount") && !jsonResponse.isNull("amount")){
                                notificationDto.setAmount(jsonResponse.getDouble("amount"));
                            } else
                                notificationDto.setAmount(0.00);

                            if(jsonResponse.has("currencyTitle") && !jsonResponse.isNull("currencyTitle")){
                                notificationDto.setCurrencyTitle(jsonResponse.getString("currencyTitle"));
                            } else
                                notificationDto.setCurrencyTitle("");

                            if(jsonResponse.has("referenceNumber") && !jsonResponse.isNull("referenceNumber")){
                                notificationDto.setReferenceNo(jsonResponse.getString("referenceNumber"));
                            } else
                                notificationDto.setReferenceNo("");

                            if(jsonResponse.has("purposeOfPayment") && !jsonResponse.isNull("purposeOfPayment")){
                                notificationDto.setPurposeOfPayment(jsonResponse.getString("purposeOfPayment"));
                            } else
                                notificationDto.setPurposeOfPayment("");

                            if(jsonResponse.has("statusId") && !jsonResponse.isNull("statusId")){
                                notificationDto.setStatusId(jsonResponse.getInt("statusId"));
                            }

                            if(jsonResponse.has("statusTitle") && !jsonResponse.isNull("statusTitle")){
                                notificationDto.setStatusTitle(jsonResponse.getString("statusTitle"));
                            } else
                                notificationDto.setStatusTitle("");

                            // notificationType later picks the action in selectItem: 1 opens the
                            // wallet and 3 the feedback screen.
                            if(jsonResponse.has("notificationType") && !jsonResponse.isNull("notificationType")){
                                notificationDto.setNotificationType(jsonResponse.getInt("notificationType"));
                            }

                            if(jsonResponse.has("feedback") && !jsonResponse.isNull("feedback")){
                                notificationDto.setFeedback(jsonResponse.getString("feedback"));
                            } else
                                notificationDto.setFeedback("");

                            if(jsonResponse.has("rating") && !jsonResponse.isNull("rating")){
                                notificationDto.setRating(jsonResponse.getInt("rating"));
                            }

                            if(jsonResponse.has("feedbackSign") && !jsonResponse.isNull("feedbackSign")){
                                notificationDto.setFeedbackSign(jsonResponse.getString("feedbackSign"));
                            } else
                                notificationDto.setFeedbackSign("");

                            if(jsonResponse.has("parentId") && !jsonResponse.isNull("parentId")){
                                notificationDto.setParentId(jsonResponse.getString("parentId"));
                            } else
                                notificationDto.setParentId("");

                            if(jsonResponse.has("groupId") && !jsonResponse.isNull("groupId")){
                                notificationDto.setGroupId(jsonResponse.getString("groupId"));
                            } else
                                notificationDto.setGroupId("");

                            if(jsonResponse.has("whatmateId") && !jsonResponse.isNull("whatmateId")){
                                notificationDto.setWhatmateId(jsonResponse.getString("whatmateId"));
                            } else
                                notificationDto.setWhatmateId("");

                            if(jsonResponse.has("feedbackStatus") && !jsonResponse.isNull("feedbackStatus")){
                                notificationDto.setFeedbackStatus(jsonResponse.getInt("feedbackStatus"));
                            }

                            notificationList.add(notificationDto);
                        }
                    }
                    // Runs even when notificationList is absent, so an empty first page shows
                    // lnMsg and a later page just redraws the rows already held.
                    populateListView();
                }
            } else {
                lvList.setVisibility(View.GONE);
                lnMsg.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Builds a fresh adapter and layout manager on each call instead of notifying the old adapter,
     * then jumps to scrollSelectedPosition; with 10 rows held before a page of 10 arrives, the
     * list opens at row 10.
     */
    private void populateListView() {
        try {
            Log.e(TAG, notificationList.size() + "");
            if (notificationList != null && !notificationList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                lnMsg.setVisibility(View.GONE);
                // The activity is handed to the adapter as its NotificationListener.
                notificationListAdapter = new NotificationListAdapter(context, notificationList,this);
                lvList.setAdapter(notificationListAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(linearLayoutManager);
                ((LinearLayoutManager) lvList.getLayoutManager()).scrollToPosition(scrollSelectedPosition);
            } else {
                lvList.setVisibility(View.GONE);
                lnMsg.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the tapped position so that a reload after feedback reopens the list at that row;
     * types other than 1 and 3 do nothing beyond this.
     */
    @Override
    public void selectItem(int position, NotificationDto notificationDto) {

        try {
            scrollSelectedPosition = position;
            if (notificationDto.getNotificationType() == 1) {
                launchWalletActivity(notificationDto);
            } else if (notificationDto.getNotificationType() == 3) {
                launchHelpDeskFeedbackActivity(notificationDto);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Started for a result with INTENT_FEEDBACK so that onActivityResult can refresh the list; the
     * whole DTO goes along under the notificationDto key.
     */
    private void launchHelpDeskFeedbackActivity(NotificationDto notificationDto) {
        try {
            Intent intent = new Intent(context, HelpdeskFeedbackActivity.class);
            intent.putExtra("notificationDto",notificationDto);
            startActivityForResult(intent, INTENT_FEEDBACK);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK from the feedback screen triggers a reload; a cancelled return or any other
     * request code leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("resultCode",resultCode+"");
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == INTENT_FEEDBACK) {
                    // Emptying the list before notifying the adapter keeps it from drawing rows
                    // that are about to be replaced, and makes getNotificationList compute start 0
                    // so the first page is fetched again.
                    notificationList.clear();
                    if (notificationListAdapter != null)
                        notificationListAdapter.notifyDataSetChanged();
                    getNotificationList();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Started without a result, so returning from the wallet never reloads the list; isInternal is
     * always sent as 0 alongside the row's branch code, amount and order number.
     */
    private void launchWalletActivity(NotificationDto notificationDto) {
        try {
            Intent intent = new Intent(context, MyWalletActivity.class);
            intent.putExtra("branchCode", notificationDto.getBranchCode());
            intent.putExtra("isInternal", 0);
            intent.putExtra("finalAmount",notificationDto.getAmount());
            intent.putExtra("orderId",notificationDto.getOrderNo());
            context.startActivity(intent);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
