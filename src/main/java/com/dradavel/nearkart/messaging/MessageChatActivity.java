/*
 * Shows one chat conversation and keeps it in step with the server. At start it requests the
 * history of an existing group, or, when the intent's groupId is "0", prepares a new conversation
 * with sender and receiver from the intent. Each request goes through NetworkHandler.serviceCall
 * with a success and an error code; replies reach the main-thread Handler, which hides the
 * progress bar and routes them to a parse method or to handleInvalidToken. Messages live in
 * messageChatList behind the adapter that populateListView creates, after which sending and the
 * "newMessage" broadcast append to it. The open/closed switch sets status, which is sent with
 * every message.
 */
package com.dradavel.nearkart.messaging;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.messaging.adapter.MessageChatListAdapter;
import com.dradavel.nearkart.messaging.dto.MessageChatDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * languageId, token, the progress bar methods and hideKeyboard used here are not declared in this
 * class and are inherited from SubModuleActivity.
 */
public class MessageChatActivity extends SubModuleActivity {
    /**
     * These view fields are package-private so MessageChatActivity$$ViewBinder can fill them when
     * onCreate calls ButterKnife.bind; they are null before that.
     */
    Toolbar mToolbar;
    View rootView;
    LinearLayout lnConversation;
    TextView tvStatus;
    Switch sSwitch;
    RecyclerView lvList;
    EditText etMessage;
    ImageView btnSend;
    /**
     * Serves as the log tag and is also passed to every serviceCall.
     */
    private String TAG = MessageChatActivity.class.getSimpleName();
    /**
     * The activity as its own Context, used for toasts, network checks, the encryption helpers and
     * receiver registration.
     */
    private Context context = this;
    /**
     * groupId "0" means the conversation has no server group yet. receiverId keeps "0" unless the
     * intent supplies one for a new conversation; the two schedule ids are set only by a loaded
     * history, where a missing value becomes "0".
     */
    private String groupId, hostScheduleId, tableScheduleId, receiverId = "0", branchCode;
    /**
     * senderType and receiverType are read from the intent only for a new conversation and
     * otherwise stay 0. status is 1 for open and 0 for closed, follows the switch and is sent with
     * each message.
     */
    private int senderType, receiverType, status;
    /**
     * Null until a history response or the first successful send builds it; the adapter holds this
     * same list, so entries added here appear after a notify call.
     */
    private ArrayList<MessageChatDto> messageChatList;
    private MessageChatListAdapter messageChatListAdapter;
    /**
     * False while the screen itself sets the switch, so only the user's changes are sent to the
     * server.
     */
    private boolean manualStatusFlag;
    // 65/66: message list, 69/70: send message, 75/76: change group status (success/error)
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            // arg1 is the code that was passed to serviceCall for this reply; codes not listed are
            // ignored. Each case hides the progress bar first because every request shows it
            // before calling serviceCall, and the error cases pass the message on so arg2 can be
            // checked.
            switch (inputMessage.arg1) {
                case 65:
                    dismissProgressBar();
                    parseMessageListResponse((JSONObject) inputMessage.obj);
                    break;
                case 66:
                    dismissProgressBar();
                    handleInvalidToken(inputMessage);
                    break;
                case 69:
                    dismissProgressBar();
                    parseSendMessageResponse((JSONObject) inputMessage.obj);
                    break;
                case 70:
                    dismissProgressBar();
                    handleInvalidToken(inputMessage);
                    break;
                case 75:
                    dismissProgressBar();
                    parseChangeGroupStatusResponse((JSONObject) inputMessage.obj);
                    break;
                case 76:
                    dismissProgressBar();
                    handleInvalidToken(inputMessage);
                    break;
            }
        }
    };
    /**
     * Registered in onCreate for the "newMessage" action as not exported, so other apps cannot
     * deliver to it, and unregistered in onDestroy. onReceive runs on the main thread, so it can
     * change the list and adapter directly.
     */
    private BroadcastReceiver messageChatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Clears every notification this app has posted, not only those for the open
                // conversation.
                NotificationManager notifManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notifManager.cancelAll();
                //Check if intent contains data
                if (intent.hasExtra("data")) {
                    String data = intent.getStringExtra("data");
                    // The extra must hold a JSON object as text; anything else throws here and the
                    // catch drops the message.
                    JSONObject responseObject = new JSONObject(data);
                    Log.e(TAG, responseObject.toString());
                    // Appending needs messageChatList and its adapter, which exist only after
                    // populateListView; before that the message is dropped.
                    MessageChatDto messageChatDto = CommonClass.getChatDto(responseObject);
                    if (messageChatList != null && messageChatListAdapter != null) {
                        messageChatList.add(messageChatDto);
                        // The new entry is always last: with 5 messages shown it lands at index 5,
                        // size becomes 6, and index 5 is both the inserted row and the scroll
                        // target.
                        messageChatListAdapter.notifyItemInserted(messageChatList.size() - 1);
                        lvList.scrollToPosition(messageChatList.size() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles invalid or expired user token
     *
     * @param message Hold server response code
     */
    private void handleInvalidToken(Message message) {
        try {
            // Only a 401 ends the session and closes the screen; any other error code returns with
            // the progress bar hidden and nothing shown to the user.
            int responseCode = message.arg2;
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
     * Order matters here: the layout must be set before ButterKnife.bind can find the views, bind
     * must run before any method touches a view field, and handleUiElement installs the switch
     * listener before getIntentValue may check the switch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat);
        ButterKnife.bind(MessageChatActivity.this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        designButton();
        handleUiElement();
        getIntentValue();
        // Registered last, so no broadcast is handled before the screen is set up; messages that
        // arrive before the list exists are still dropped by the receiver.
        ContextCompat.registerReceiver(context, messageChatReceiver, new IntentFilter("newMessage"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Sets the send button background gradient
     */
    private void designButton() {
        try {
            btnSend.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get intent value from calling activity
     */
    private void getIntentValue() {
        try {
            // groupId is read without a null check; if the extra is missing, equals throws, the
            // catch swallows it, and neither the history request nor the new-conversation setup
            // happens.
            Intent changeIntent = getIntent();
            branchCode = changeIntent.getStringExtra("branchCode");
            groupId = changeIntent.getStringExtra("groupId");
            // "0" marks a conversation not yet created on the server: the conversation area stays
            // hidden until the first send succeeds and status starts at 1. If the switch was
            // unchecked, checking it fires the listener, which updates the label and, since
            // manualStatusFlag starts false, skips the server post and sets the flag to true.
            if (groupId.equals("0")) {
                lnConversation.setVisibility(View.GONE);
                status = 1;
                sSwitch.setChecked(true);
                senderType = changeIntent.getIntExtra("senderType", 0);
                receiverType = changeIntent.getIntExtra("receiverType", 0);
                receiverId = changeIntent.getStringExtra("receiverId");
            } else {
                // An existing group loads its history; senderType, receiverType and receiverId
                // keep their defaults.
                lnConversation.setVisibility(View.VISIBLE);
                getChatList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialise Toolbar and navigation click listener
     */
    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.message_chat)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For Arabic the back icon and the toolbar's layout direction switch to right-to-left;
            // every other language uses left-to-right.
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

    /**
     * get chat message list of a group
     */
    private void getChatList() {
        try {
            // The body holds groupId, a status of 0 and branchCode, is wrapped by
            // CommonClass.getEncryptedObject and posted to nk/getSendMessage with language and
            // token in the query; the reply arrives as code 65 or 66. The list is hidden while
            // waiting and shown again by populateListView. Without a connection only a toast
            // appears.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    lvList.setVisibility(View.GONE);

                    JSONObject object = new JSONObject();
                    object.put("groupId", groupId);
                    object.put("status", 0);
                    object.put("branchCode", branchCode);

                    JSONObject sendObject = CommonClass.getEncryptedObject(context, object);

                    showProgressBar();
                    String chatUrl = NearKartUrlManager.getAPIUrl() + "nk/getSendMessage?lngId=" + languageId + "&token=" + token;
                    NetworkHandler.serviceCall(TAG, handler, chatUrl, NearKartConstant.REST_CALL_POST, 65, 66, sendObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parse message list response
     *
     * @param responseObject Hold server response
     */
    private void parseMessageListResponse(JSONObject responseObject) {
        // A reply is used only when status is true and data is present and not null; the payload
        // is decrypted and decompressed by CommonClass before chatDetails is read. Any parse error
        // ends processing in the catch, leaving whatever was already set.
        Log.e(TAG, responseObject.toString());
        if (responseObject != null) {
            try {
                boolean status = responseObject.getBoolean("status");
                if (status) {
                    if (responseObject.has("data") && !responseObject.isNull("data")) {
                        //decompress data from server response
                        JSONObject deCompressedData = CommonClass.decryptDecompress(context, responseObject);
                        Log.e(TAG, deCompressedData.toString());

                        // Each load builds a new list, so a repeated load replaces the shown
                        // messages rather than adding to them.
                        messageChatList = new ArrayList<>();
                        if (deCompressedData.has("chatDetails") && !deCompressedData.isNull("chatDetails")) {
                            JSONObject dataObject = deCompressedData.getJSONObject("chatDetails");
                            if (dataObject.has("tableScheduleId") && !dataObject.isNull("tableScheduleId")) {
                                tableScheduleId = dataObject.getString("tableScheduleId");
                            } else {
                                tableScheduleId = "0";
                            }
                            if (dataObject.has("hostScheduleId") && !dataObject.isNull("hostScheduleId")) {
                                hostScheduleId = dataObject.getString("hostScheduleId");
                            } else {
                                hostScheduleId = "0";
                            }
                            // Without a status field the previous value is kept, which is 0 on a
                            // freshly opened screen.
                            if (dataObject.has("status") && !dataObject.isNull("status")) {
                                this.status = dataObject.getInt("status");
                            }
                            // Setting the switch goes through its listener, which posts no
                            // changeStatus while manualStatusFlag is false. The listener does not
                            // run when the switch keeps its state, so the label is set here too.
                            manualStatusFlag = false;
                            if (this.status == 1) {
                                sSwitch.setChecked(true);
                            } else {
                                sSwitch.setChecked(false);
                            }
                            manualStatusFlag = true;
                            handleSwitch(this.status == 1);

                            if (dataObject.has("details") && !dataObject.isNull("details")) {
                                JSONArray jsonArray = dataObject.getJSONArray("details");
                                // Each details entry becomes one DTO in server order: missing or
                                // null text fields become "", while readStatus and the two time
                                // fields are simply not set when absent.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject detailsObject = jsonArray.getJSONObject(i);

                                    MessageChatDto messageChatDto = new MessageChatDto();
                                    if (detailsObject.has("message") && !detailsObject.isNull("message")) {
                                        messageChatDto.setMessage(detailsObject.getString("message"));
                                    } else {
                                        messageChatDto.setMessage("");
                                    }
                                    if (detailsObject.has("senderId") && !detailsObject.isNull("senderId")) {
                                        messageChatDto.setSenderId(detailsObject.getString("senderId"));
                                    } else {
                                        messageChatDto.setSenderId("");
                                    }
                                    if (detailsObject.has("receiverId") && !detailsObject.isNull("receiverId")) {
                                        messageChatDto.setReceiverId(detailsObject.getString("receiverId"));
                                    } else {
                                        messageChatDto.setReceiverId("");
                                    }
                                    if (detailsObject.has("adminName") && !detailsObject.isNull("adminName")) {
                                        messageChatDto.setAdminName(detailsObject.getString("adminName"));
                                    } else {
                                        messageChatDto.setAdminName("");
                                    }
                                    if (detailsObject.has("senderName") && !detailsObject.isNull("senderName")) {
                                        messageChatDto.setSenderName(detailsObject.getString("senderName"));
                                    } else {
                                        messageChatDto.setSenderName("");
                                    }
                                    if (detailsObject.has("receiverName") && !detailsObject.isNull("receiverName")) {
                                        messageChatDto.setReceiverName(detailsObject.getString("receiverName"));
                                    } else {
                                        messageChatDto.setReceiverName("");
                                    }
                                    if (detailsObject.has("readStatus") && !detailsObject.isNull("readStatus")) {
                                        messageChatDto.setReadStatus(detailsObject.getInt("readStatus"));
                                    }
                                    if (detailsObject.has("sentDateTime") && !detailsObject.isNull("sentDateTime")) {
                                        // sentDateTime is parsed to a Calendar and stored as the
                                        // read datetime; that time is formatted back with
                                        // serverDateTimeFormat and converted from UTC into
                                        // appDateTimeFormat to give msgDateTime.
                                        messageChatDto.setReadDatetime(CommonClass.getCalendarObject(detailsObject.getString("sentDateTime")));
                                        messageChatDto.setMsgDateTime(CommonClass.getDateTimeFromUtc(NearKartConstant.serverDateTimeFormat.format(messageChatDto.getReadDatetime().getTime()), NearKartConstant.appDateTimeFormat));
                                    }
                                    messageChatList.add(messageChatDto);
                                }
                            }
                            // Runs whenever chatDetails exists, even without a details array, so
                            // an empty history still gets a visible list and an adapter that later
                            // messages can use.
                            populateListView();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * populates list view using Dto and adapter class
     */
    private void populateListView() {
        // Each call creates a new adapter over the current messageChatList, so the receiver and
        // the send path always notify the adapter that is shown. stackFromEnd fills the list from
        // the bottom, so the view opens at the newest message.
        lvList.setVisibility(View.VISIBLE);
        if (messageChatList != null) {
            Log.e(TAG, messageChatList.size() + "");
            messageChatListAdapter = new MessageChatListAdapter(context, messageChatList);
            lvList.setAdapter(messageChatListAdapter);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(RecyclerView.VERTICAL);
            llm.setStackFromEnd(true);
            lvList.setLayoutManager(llm);
        }
    }

    /**
     * Handles UI elements and button click listener event
     */
    private void handleUiElement() {
        try {
            // The listener runs for user taps and for setChecked calls alike. It always updates
            // the label and status, but posts to changeStatus only when manualStatusFlag is true
            // and a server group exists; when the flag is false it skips the post once and sets
            // the flag back to true.
            sSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    handleSwitch(isChecked);
                    // Updated even for changes made by code, so the next sent message carries the
                    // switch's current state.
                    status = isChecked ? 1 : 0;
                    if (manualStatusFlag) {
                        // With no group yet, the change stays local and reaches the server with
                        // the first message.
                        if (groupId != null && !groupId.equals("0")) {
                            changeGroupStatus(isChecked);
                        }
                    } else {
                        manualStatusFlag = true;
                    }
                }
            });
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before sending, whether or not the text passes
                    // validation.
                    hideKeyboard();
                    sendMessageService();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handles group status eg open or close
     *
     * @param isChecked Hold value of switch button
     */
    private void changeGroupStatus(boolean isChecked) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // Status and groupId travel in the query of a GET with no body; a checked
                    // switch on group 12 gives a URL ending in &status=1&groupId=12. The reply
                    // arrives as code 75 or 76.
                    String chatUrl = NearKartUrlManager.getAPIUrl() + "nk/changeStatus?lngId=" + languageId + "&token=" + token + "&status=" + (isChecked ? 1 : 0) + "&groupId=" + groupId;
                    NetworkHandler.serviceCall(TAG, handler, chatUrl, NearKartConstant.REST_CALL_GET, 75, 76, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * parses group change status response
     *
     * @param responseObject Hold server response
     */
    private void parseChangeGroupStatusResponse(JSONObject responseObject) {
        Log.e(TAG, responseObject.toString());
        if (responseObject != null) {
            try {
                boolean status = responseObject.getBoolean("status");
                // A successful reply shows the server's own message text; a false status shows
                // nothing.
                if (status) {
                    CommonClass.showToastMessage(context, rootView, responseObject.getString("message"), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * send message to the group
     */
    private void sendMessageService() {
        try {
            // Text is trimmed before checking and before sending: "  hi " is sent as "hi", and
            // input of only spaces trims to length 0 and shows the validation message without a
            // request.
            if (etMessage.getText().toString().trim().length() > 0) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    JSONObject object = new JSONObject();
                    object.put("groupId", groupId);
                    object.put("branchCode", branchCode);
                    object.put("message", etMessage.getText().toString().trim());
                    object.put("tableScheduleId", tableScheduleId);
                    object.put("hostScheduleId", hostScheduleId);
                    object.put("senderType", senderType);
                    object.put("receiverType", receiverType);
                    object.put("receiverId", receiverId);
                    // The payload carries the schedule ids set by the history load, the sender and
                    // receiver fields, and the switch state; it is encrypted like the history
                    // request and posted to nk/sendMessage, replying as code 69 or 70.
                    object.put("status", status);

                    JSONObject sendObject = CommonClass.getEncryptedObject(context, object);

                    showProgressBar();
                    String chatUrl = NearKartUrlManager.getAPIUrl() + "nk/sendMessage?lngId=" + languageId + "&token=" + token;
                    NetworkHandler.serviceCall(TAG, handler, chatUrl, NearKartConstant.REST_CALL_POST, 69, 70, sendObject);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.message_validation), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * parses send message response
     *
     * @param responseObject Hold server response
     */
    private void parseSendMessageResponse(JSONObject responseObject) {
        Log.e(TAG, responseObject.toString());
        if (responseObject != null) {
            try {
                // The input box is cleared only after a successful reply with data, so a failed
                // send keeps the typed text.
                boolean status = responseObject.getBoolean("status");
                if (status) {
                    Log.e(TAG, "Message Sent Success");
                    if (responseObject.has("data") && !responseObject.isNull("data")) {
                        etMessage.setText("");
                        JSONObject deCompressedData = CommonClass.decryptDecompress(context, responseObject);
                        Log.e(TAG, deCompressedData.toString());

                        if (deCompressedData.has("groupId") && !deCompressedData.isNull("groupId")) {
                            // For a new conversation this replaces "0" with the server's group id,
                            // after which switch changes are posted to changeStatus.
                            groupId = deCompressedData.getString("groupId");
                        }
                        if (deCompressedData.has("chatDetails") && !deCompressedData.isNull("chatDetails")) {
                            JSONObject detailsObject = deCompressedData.getJSONObject("chatDetails");
                            MessageChatDto messageChatDto = new MessageChatDto();
                            // chatDetails here is the single sent message, read with the same
                            // defaults as the history entries.
                            if (detailsObject.has("message") && !detailsObject.isNull("message")) {
                                messageChatDto.setMessage(detailsObject.getString("message"));
                            } else {
                                messageChatDto.setMessage("");
                            }
                            if (detailsObject.has("senderId") && !detailsObject.isNull("senderId")) {
                                messageChatDto.setSenderId(detailsObject.getString("senderId"));
                            } else {
                                messageChatDto.setSenderId("");
                            }
                            if (detailsObject.has("receiverId") && !detailsObject.isNull("receiverId")) {
                                messageChatDto.setReceiverId(detailsObject.getString("receiverId"));
                            } else {
                                messageChatDto.setReceiverId("");
                            }
                            if (detailsObject.has("adminName") && !detailsObject.isNull("adminName")) {
                                messageChatDto.setAdminName(detailsObject.getString("adminName"));
                            } else {
                                messageChatDto.setAdminName("");
                            }
                            if (detailsObject.has("senderName") && !detailsObject.isNull("senderName")) {
                                messageChatDto.setSenderName(detailsObject.getString("senderName"));
                            } else {
                                messageChatDto.setSenderName("");
                            }
                            if (detailsObject.has("receiverName") && !detailsObject.isNull("receiverName")) {
                                messageChatDto.setReceiverName(detailsObject.getString("receiverName"));
                            } else {
                                messageChatDto.setReceiverName("");
                            }
                            if (detailsObject.has("readStatus") && !detailsObject.isNull("readStatus")) {
                                messageChatDto.setReadStatus(detailsObject.getInt("readStatus"));
                            }
                            if (detailsObject.has("sentDateTime") && !detailsObject.isNull("sentDateTime")) {
                                messageChatDto.setReadDatetime(CommonClass.getCalendarObject(detailsObject.getString("sentDateTime")));
                                messageChatDto.setMsgDateTime(CommonClass.getDateTimeFromUtc(NearKartConstant.serverDateTimeFormat.format(messageChatDto.getReadDatetime().getTime()), NearKartConstant.appDateTimeFormat));
                            }
                            // The list or adapter is missing when no history was shown. The first
                            // sent message then builds the list and adapter, which also lets the
                            // broadcast receiver append later messages.
                            if (messageChatList != null && messageChatListAdapter != null) {
                                messageChatList.add(messageChatDto);
                                // Unlike the receiver's notifyItemInserted, this rebinds every
                                // row; with 4 messages shown the new one is at index 4, which is
                                // also the scroll target.
                                messageChatListAdapter.notifyDataSetChanged();
                                lvList.scrollToPosition(messageChatList.size() - 1);
                            } else {
                                messageChatList = new ArrayList<>();
                                messageChatList.add(messageChatDto);
                                populateListView();
                            }
                        }

                        // Shown after every successful send with data, which is what first reveals
                        // the conversation area for a new conversation.
                        lnConversation.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles switch status eg open or close
     *
     * @param isChecked Hold value of switch button
     */
    private void handleSwitch(boolean isChecked) {
        try {
            // Only the label's text and colour change here; status and the server are left alone.
            // The text is the open or closed string wrapped in parentheses.
            if (isChecked) {
                tvStatus.setText("(" + getResources().getString(R.string.open) + ")");
                tvStatus.setTextColor(getResources().getColor(R.color.primary));
            } else {
                tvStatus.setText("(" + getResources().getString(R.string.closed) + ")");
                tvStatus.setTextColor(getResources().getColor(R.color.red_700));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * un register broadcast receiver when destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The receiver field is set at construction and never cleared, so this check always
            // passes; unregisterReceiver throws if the receiver is not registered, and the catch
            // absorbs that.
            if (messageChatReceiver != null) {
                unregisterReceiver(messageChatReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
