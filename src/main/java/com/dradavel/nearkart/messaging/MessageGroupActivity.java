/*
 * Shows the user's message groups filtered as open, closed or all, and reloads them from the
 * server when the filter changes, the screen resumes or a newMessage broadcast arrives. Each
 * reload runs through setSubLayout or getMessageGroupList. setSubLayout restyles the three filter
 * buttons, and getMessageGroupList posts an encrypted request whose status is the current filter.
 * The handler routes the reply by code 65 to parseGroupListResponse and populateListView, or by
 * code 66 to the token check. groupViewType is the state these paths share; onCreate sets it to
 * the open filter and registers the broadcast receiver that onDestroy unregisters.
 */
package com.dradavel.nearkart.messaging;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.messaging.adapter.MessageGroupListAdapter;
import com.dradavel.nearkart.messaging.dto.MessageGroupDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageGroupActivity extends SubModuleActivity {

    private final static int INTENT_MESSAGE_CHAT = 1001;

    private String TAG = MessageGroupActivity.class.getSimpleName();

    /**
     * Kept so anonymous listeners, the handler and the receiver can pass the activity as a
     * Context.
     */
    private Context context = this;

    /**
     * The view fields below are filled by the ViewBinder when ButterKnife.bind runs in onCreate
     * and are null before that and after unbind.
     */
    Toolbar mToolbar;

    View rootView;

    Button btnOpen;

    Button btnClosed;

    Button btnAll;

    RecyclerView lvList;

    private MessageGroupListAdapter messageGroupListAdapter;

    private ArrayList<MessageGroupDto> groupList;

    /**
     * Current filter, one of the open, closed or all constants; setSubLayout reads it to pick the
     * highlighted button and getMessageGroupList sends it as the request's status value.
     */
    private int groupViewType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_group);

        // Must come after setContentView and before initToolbar and handleUiElement, which
        // dereference the bound fields.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);

        initToolbar();
        handleUiElement();

        // Set here, before the first onResume, so the first load asks for open groups.
        groupViewType = NearKartConstant.MESSAGE_GROUP_VIEW_OPEN;
        // Listens for the newMessage action for as long as the activity lives; onDestroy
        // unregisters it.
        MessageGroupActivity.this.registerReceiver(messageChatReceiver, new IntentFilter("newMessage"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back to this
        // screen refreshes the list with the last chosen filter.
        setSubLayout();
    }

    /**
     * Arabic selects the right-to-left back icon and layout direction, and every other language
     * uses left-to-right; the navigation icon only forwards to onBackPressed. An exception is
     * printed and swallowed, which can leave the toolbar partly set up.
     */
    private void initToolbar() {
        try {
            // The title resource is parsed as HTML, so markup in it is shown as styled text.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.message_group)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl :
                    R.drawable.ic_action_back));
            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) {
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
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

    /**
     * Each button stores its filter in groupViewType first and only then calls setSubLayout,
     * because setSubLayout and the request both read that field.
     */
    private void handleUiElement() {
        try {

            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    groupViewType = NearKartConstant.MESSAGE_GROUP_VIEW_OPEN;
                    setSubLayout();
                }
            });

            btnClosed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    groupViewType = NearKartConstant.MESSAGE_GROUP_VIEW_CLOSED;
                    setSubLayout();
                }
            });

            btnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    groupViewType = NearKartConstant.MESSAGE_GROUP_VIEW_ALL;
                    setSubLayout();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The selected button gets a gradient background with white bold text, and the other two get
     * no background with primary-coloured normal text; the list is then requested in every case.
     * If groupViewType matches none of the three constants, no button changes, but the request is
     * still sent.
     */
    private void setSubLayout() {
        try {

            if (groupViewType == NearKartConstant.MESSAGE_GROUP_VIEW_OPEN) {

                btnOpen.setBackground(CommonClass.setButtonGradientColor(0));
                btnOpen.setTextColor(getResources().getColor(R.color.white));
                btnOpen.setTypeface(btnOpen.getTypeface(), Typeface.BOLD);

                btnClosed.setBackground(null);
                btnClosed.setTextColor(getResources().getColor(R.color.primary));
                // Typeface.create with NORMAL drops the bold style left over from when this button
                // was last selected.
                btnClosed.setTypeface(Typeface.create(btnClosed.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

                btnAll.setBackground(null);
                btnAll.setTextColor(getResources().getColor(R.color.primary));
                btnAll.setTypeface(Typeface.create(btnAll.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

            } else if (groupViewType == NearKartConstant.MESSAGE_GROUP_VIEW_CLOSED) {

                btnClosed.setBackground(CommonClass.setButtonGradientColor(0));
                btnClosed.setTextColor(getResources().getColor(R.color.white));
                btnClosed.setTypeface(btnOpen.getTypeface(), Typeface.BOLD);

                btnOpen.setBackground(null);
                btnOpen.setTextColor(getResources().getColor(R.color.primary));
                btnOpen.setTypeface(Typeface.create(btnOpen.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

                btnAll.setBackground(null);
                btnAll.setTextColor(getResources().getColor(R.color.primary));
                btnAll.setTypeface(Typeface.create(btnAll.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);


            } else if (groupViewType == NearKartConstant.MESSAGE_GROUP_VIEW_ALL) {
                btnAll.setBackground(CommonClass.setButtonGradientColor(0));
                btnAll.setTextColor(getResources().getColor(R.color.white));
                btnAll.setTypeface(btnAll.getTypeface(), Typeface.BOLD);

                btnOpen.setBackground(null);
                btnOpen.setTextColor(getResources().getColor(R.color.primary));
                btnOpen.setTypeface(Typeface.create(btnOpen.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

                btnClosed.setBackground(null);
                btnClosed.setTextColor(getResources().getColor(R.color.primary));
                btnClosed.setTypeface(Typeface.create(btnClosed.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

            }
            getMessageGroupList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a connection only a toast is shown, and the current list stays as it is. Otherwise
     * the body carries groupId 0, branchCode 0 and the current filter as status, is encrypted, and
     * is posted with the progress bar shown. The reply comes back on handler tagged with one of
     * the two codes 65 and 66 passed here.
     */
    private void getMessageGroupList() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {

                // Hidden while loading, and shown again only when populateListView finds at least
                // one group.
                lvList.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupId", 0);
                jsonObject.put("status", groupViewType);
                jsonObject.put("branchCode", 0);

                JSONObject object = CommonClass.getEncryptedObject(context, jsonObject);

                showProgressBar();
                // Language id and token go in the query string, while the filter goes in the
                // encrypted body.
                String url = NearKartUrlManager.getAPIUrl() + "nk/getSendMessage?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST,
                        65, 66, object);

            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a reply whose status is true and whose data is present and non-null is decrypted. Any
     * other reply leaves groupList untouched and the list hidden, as the request left it. A fresh
     * groupList is built on each decrypted reply, so groups from an earlier filter never mix in.
     * Missing text fields become empty strings, while a missing date, status or unread count
     * leaves the DTO's own value.
     */
    private void parseGroupListResponse(JSONObject response) {
        Log.e(TAG, response.toString());
        try {
            if (response != null && response.getBoolean("status") && response.has("data") && !response.isNull("data")) {

                JSONObject jsonObject = CommonClass.decryptDecompress(context, response);
                Log.e(TAG, jsonObject.toString());

                groupList = new ArrayList<>();
                if (jsonObject.has("chatGroupList") && !jsonObject.isNull("chatGroupList")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("chatGroupList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MessageGroupDto messageGroupDto = new MessageGroupDto();
                        JSONObject object = jsonArray.getJSONObject(i);
                        // groupId is read without a presence check, so an item lacking it throws,
                        // and the catch below abandons the whole parse with the list still hidden.
                        messageGroupDto.setGroupId(object.getString("groupId"));

                        if (object.has("groupTitle") && !object.isNull("groupTitle")) {
                            messageGroupDto.setGroupTitle(object.getString("groupTitle"));
                        } else messageGroupDto.setGroupTitle("");

                        if (object.has("branchCode") && !object.isNull("branchCode")) {
                            messageGroupDto.setBranchCode(object.getString("branchCode"));
                        } else messageGroupDto.setBranchCode("");

                        if (object.has("latestActiveDate") && !object.isNull("latestActiveDate")) {
                            // The display string is derived from the parsed Calendar: it is
                            // formatted back into the server format, then converted from UTC into
                            // the app's date-time format.
                            messageGroupDto.setDateTime(CommonClass.getCalendarObject(object.getString("latestActiveDate")));
                            messageGroupDto.setDateTimeString(CommonClass.getDateTimeFromUtc(
                                    NearKartConstant.serverDateTimeFormat.format(messageGroupDto.getDateTime().getTime()),
                                    NearKartConstant.appDateTimeFormat));
                        }

                        if (object.has("statusTitle") && !object.isNull("statusTitle")) {
                            messageGroupDto.setStatusTitle(object.getString("statusTitle"));
                        } else messageGroupDto.setStatusTitle("");

                        if (object.has("status") && !object.isNull("status")) {
                            messageGroupDto.setStatus(object.getInt("status"));
                        }

                        if (object.has("unReadCount") && !object.isNull("unReadCount")) {
                            messageGroupDto.setUnReadCount(object.getInt("unReadCount"));
                        }

                        if (object.has("profilePicture") && !object.isNull("profilePicture")) {
                            messageGroupDto.setProfilePicture(object.getString("profilePicture"));
                        } else messageGroupDto.setProfilePicture("");

                        if (object.has("lastMessage") && !object.isNull("lastMessage")) {
                            messageGroupDto.setLastMessage(object.getString("lastMessage"));
                        } else messageGroupDto.setLastMessage("");

                        groupList.add(messageGroupDto);
                    }
                }
                // Reached even when chatGroupList is absent, so an empty result keeps the list
                // hidden.
                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every non-empty load creates a new adapter and a vertical LinearLayoutManager for the list.
     */
    private void populateListView() {
        if (groupList != null && !groupList.isEmpty()) {
            Log.e(TAG, "" + groupList.size());
            lvList.setVisibility(View.VISIBLE);
            messageGroupListAdapter = new MessageGroupListAdapter(context, groupList);
            lvList.setAdapter(messageGroupListAdapter);

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvList.setLayoutManager(mLayoutManager);
        } else lvList.setVisibility(View.GONE);
    }

    /**
     * arg1 holds the code that getMessageGroupList gave to serviceCall. Both branches dismiss the
     * progress bar first, so it is cleared whichever of the two codes arrives.
     */
    Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.arg1) {
                case 65:
                    dismissProgressBar();
                    parseGroupListResponse((JSONObject) msg.obj);
                    break;

                case 66:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * arg2 holds the response code. Only 401 ends the session and closes this screen; any other
     * code is only logged.
     */
    private void handleInvalidToken(Message message) {
        try {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, and the catch keeps that
        // from breaking teardown.
        try {
            if (messageChatReceiver != null) {
                unregisterReceiver(messageChatReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    Local notification receiver
    private BroadcastReceiver messageChatReceiver = new BroadcastReceiver() {
        // Cancels all of the app's notifications, then fetches the list again with the current
        // filter, so unread counts refresh without restyling the buttons.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                NotificationManager notificationManager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                getMessageGroupList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
