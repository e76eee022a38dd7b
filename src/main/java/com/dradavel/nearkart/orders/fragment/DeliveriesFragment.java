/*
 * Shows one day's delivery order items for a branch. It lets the user mark items ready, delivered,
 * cancelled or reversed, toggle a product's stock flag, and hear texts that arrive with new-order
 * broadcasts. Each server call builds a JSON body, encrypts it, shows a touch-blocking spinner and
 * posts through NetworkHandler with a success and an error code. The shared handler switches on
 * those codes, hides the spinner and routes the reply to the matching parse method. The orders
 * response rebuilds the whole list, while item actions patch the row at selectedPosition in place.
 * Row callbacks store the chosen item, position and target status in fields that dialogs and
 * response parsers read later, so those fields describe only the most recent action.
 */
package com.dradavel.nearkart.orders.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.ProductFilterActivity;
import com.dradavel.nearkart.orders.adapter.DeliveryOrdersListAdapter;
import com.dradavel.nearkart.orders.dto.DeliveryOrderDto;
import com.dradavel.nearkart.orders.listener.DeliveryOrdersListInterface;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveriesFragment extends Fragment implements DatePickerDialog.OnDateSetListener, DeliveryOrdersListInterface {

    private static final String TAG = DeliveriesFragment.class.getSimpleName();

    /**
     * Selects which set of orders the list request asks for and is sent as the request's status.
     * It starts at open, and the Open and All buttons switch it, each switch refetching through
     * setSubLayout.
     */
    private int orderFilter = NearKartConstant.ORDERS_OPEN;
    private String token, branchCode;

    private PreferenceHelper preferenceHelper;
    private boolean textToSpeechFlag;

    /**
     * The day whose orders are shown. It is created once with the current time of day, and
     * afterwards only its date fields change, which the previous-day check relies on.
     */
    private Calendar selectedDate = Calendar.getInstance();

    private TextToSpeech textToSpeech;
    /**
     * selectedPosition, deliveryOrderDto, cancelItem and newOrderStatus hold the row and action
     * chosen last. The dialogs and the cancel, reverse and stock response parsers read them once a
     * reply arrives, so a later tap replaces what an earlier pending reply will update.
     */
    private int languageId, newOrderStatus;
    private int selectedPosition;
    private DeliveryOrderDto deliveryOrderDto;
    private boolean cancelItem;
    /**
     * Kept as a field so the dialog's own buttons, wired before the dialog is created, can dismiss
     * it.
     */
    private AlertDialog dialog;

    private ArrayList<DeliveryOrderDto> orderList;
    private DeliveryOrdersListAdapter deliveryOrdersListAdapter;

    /**
     * FIFO of announcement texts waiting to be spoken. The head stays in the list while it is
     * spoken and is removed only in onDone. The receiver adds to the list and the speech callback
     * removes from it, so both lock the list.
     */
    private ArrayList<String> speechStringList;

    /**
     * Request code that ties startActivityForResult for the product filter to the check in
     * onActivityResult.
     */
    private static final int INTENT_FILTER = 1001;

    /**
     * Kept as a field so markProductStock can dismiss the action sheet that launched it.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Bind(R.id.root_view)
    View rootView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.iv_previous)
    ImageView ivPrevious;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_next)
    ImageView ivNext;

    @Bind(R.id.tv_order_count)
    TextView tvOrderCount;

    @Bind(R.id.btn_open)
    Button btnOpen;
    @Bind(R.id.btn_all)
    Button btnAll;

    @Bind(R.id.tv_filter_products)
    TextView tvFilterProducts;

    @Bind(R.id.tv_no_order)
    TextView tvNoOrder;

    @Bind(R.id.lv_list)
    RecyclerView lvList;

    @Bind(R.id.s_switch)
    Switch sSwitch;

    @Bind(R.id.tv_status)
    TextView tvStatus;

    public DeliveriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_deliveries, container, false);
        // Binding must come before the steps below, since each of them touches the bound views.
        ButterKnife.bind(this, view);

        // Only writes the date label and sends no request, because branchCode and token are not
        // read until getIntentValues runs.
        populateDate(false);
        // Must run before handleUIElement and populateUiElement, which use the preferenceHelper
        // created here. It must also run before setSubLayout, whose request needs branchCode,
        // token and languageId.
        getIntentValues();
        handleUIElement();
        // Listeners are attached before the switch is restored, so restoring a saved true fires
        // the switch listener, which sets textToSpeechFlag and the status label. A saved false
        // leaves the switch unchanged, so the listener does not run and the flag keeps its default
        // of false.
        populateUiElement();
        // Highlights the current filter and issues the first list request.
        setSubLayout();
        // Listens for the app's own "newOrder" broadcasts; RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering them. onDestroy undoes this registration.
        ContextCompat.registerReceiver(getActivity(), orderRegister, new IntentFilter("newOrder"), ContextCompat.RECEIVER_NOT_EXPORTED);
        return view;
    }

    private void populateUiElement() {
        try {
            boolean flag = preferenceHelper.getBoolFromSharedPrefs("isTextToSpeech");
            sSwitch.setChecked(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats selectedDate with the app display format into the date label. When makeRequest is
     * true it also reloads the orders for that date. Date navigation passes true; the first call
     * in onCreateView passes false because the first load comes from setSubLayout.
     */
    private void populateDate(boolean makeRequest) {
        try {
            String str = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDate.setText(str);
            if (makeRequest) {
                getOrdersList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads branchCode, token and languageId from the fragment arguments. If there is no arguments
     * bundle, the exception is caught before speechStringList and preferenceHelper are set, so
     * those stay null as well.
     */
    private void getIntentValues() {
        try {
            Bundle bundle = getArguments();
            branchCode = bundle.getString("branchCode");
            token = bundle.getString("token");
            languageId = bundle.getInt("languageId");
            speechStringList = new ArrayList<>();

            preferenceHelper = new PreferenceHelper(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUIElement() {
        try {
            // The engine starts asynchronously. onInit sets the language to UK English only when
            // the status is not ERROR.
            textToSpeech = new TextToSpeech(getActivity().getApplicationContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        Log.e("MainActivity", "TTS INT");
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            });

            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back is allowed only while the selected day is later than now.
                    // selectedDate keeps the time of day from when it was created. For example,
                    // today is not after now and stays put, while tomorrow is after now and steps
                    // back to today, so this arrow cannot reach days before today.
                    if (selectedDate.after(Calendar.getInstance())) {
                        selectedDate.add(Calendar.DATE, -1);
                        populateDate(true);
                    }
                }
            });
            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving forward has no upper bound here and reloads the list for the new day.
                    selectedDate.add(Calendar.DATE, 1);
                    populateDate(true);
                }
            });
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the picker on the current selection; a chosen date comes back through
                    // onDateSet.
                    showDatePickerDialog(selectedDate);
                }
            });
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching the filter refetches at once through setSubLayout, even when the
                    // same button is tapped again.
                    orderFilter = NearKartConstant.ORDERS_OPEN;
                    setSubLayout();
                }
            });

            btnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderFilter = NearKartConstant.ORDERS_ALL;
                    setSubLayout();
                }
            });
            tvFilterProducts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchProductFilterActivity();
                }
            });
            // Speech runs as a chain. checkForSpeechString speaks the list head, then onDone
            // removes that head and calls checkForSpeechString for the next one, until the list is
            // empty. onStop and onError only log, so an interrupted or failed utterance stays at
            // the head.
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    Log.e("MainActivity", "TTS onStart");
                }

                @Override
                public void onDone(String utteranceId) {
                    Log.e("MainActivity", "TTS finished");
                    // onDone may run off the main thread, so removal locks the same list the
                    // receiver adds to.
                    synchronized (speechStringList) {
                        speechStringList.remove(0);
                    }
                    checkForSpeechString();
                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {
                    super.onStop(utteranceId, interrupted);
                    Log.e("MainActivity", "TTS onStop");
                }

                @Override
                public void onError(String utterance) {
                    Log.e("MainActivity", "TTS onError");
                }
            });

            // The checked state alone sets textToSpeechFlag and is saved under isTextToSpeech,
            // which populateUiElement reads back the next time the view is created. The flag gates
            // both queuing in the receiver and speaking after a list load.
            sSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tvStatus.setText(getActivity().getResources().getString(R.string.On));
                        tvStatus.setTextColor(getResources().getColor(R.color.md_green_400));
                        textToSpeechFlag = true;
                    } else {
                        tvStatus.setText(getActivity().getResources().getString(R.string.off));
                        tvStatus.setTextColor(getResources().getColor(R.color.red_700));
                        textToSpeechFlag = false;
                    }
                    preferenceHelper.saveBooleanValueToSharedPrefs("isTextToSpeech", textToSpeechFlag);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the fragment, and messages are handled there. Each request passes a success and
     * error code pair: 47/48 order list, 63/64 status change, 119/120 reverse, 121/122 stock.
     * Every case hides the spinner first, since showProgressBar blocked touches on the window.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // arg1 carries the success or error code passed to NetworkHandler.serviceCall
            switch (msg.arg1) {

                case 47:
                    dismissProgressBar();
                    // Success cases cast msg.obj to the JSON reply; error cases read msg.arg2 in
                    // handleInvalidToken instead.
                    parseOrderResponse((JSONObject) msg.obj);
                    break;
                case 48:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 63:
                    dismissProgressBar();
                    parseDeliveryItemCancelResponse((JSONObject) msg.obj);
                    break;
                case 64:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 119:
                    dismissProgressBar();
                    parseReverseItemResponse((JSONObject) msg.obj);
                    break;
                case 120:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 121:
                    dismissProgressBar();
                    parseStockResponse((JSONObject) msg.obj);
                    break;
                case 122:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only a response code of 401 in arg2 ends the session and closes the host activity. Any other
     * error code is only logged, leaving the screen as it was.
     */
    private void handleInvalidToken(Message error) {
        try {
            int responseCode = error.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) {
                CommonClass.logoutSession(getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses each "newOrder" broadcast that carries a data extra as JSON. If speech is on and the
     * payload has a non-blank speechString, the text is queued. The list is reloaded in every such
     * case, and the queued text is spoken only after that reload succeeds, from
     * parseOrderResponse. A broadcast without data is ignored, and malformed JSON is caught before
     * anything is queued or reloaded.
     */
    private BroadcastReceiver orderRegister = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("data")) {
                    String data = intent.getStringExtra("data");
                    JSONObject jsonObject = new JSONObject(data);
                    Log.e(TAG, jsonObject.toString());
                    if (textToSpeechFlag) {
                        if (jsonObject.has("speechString") && !jsonObject.isNull("speechString") && jsonObject.getString("speechString").trim().length() > 0) {
                            synchronized (speechStringList) {
                                speechStringList.add(jsonObject.getString("speechString"));
                            }
                        }
                    }
                    getOrdersList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the product filter screen for this branch; a RESULT_OK return triggers a reload in
     * onActivityResult.
     */
    private void launchProductFilterActivity() {
        try {

            Intent intent = new Intent(getActivity(), ProductFilterActivity.class);
            intent.putExtra("branchCode", branchCode);
            startActivityForResult(intent, INTENT_FILTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the order items for branchCode, orderFilter and selectedDate in the server date
     * format. Without a connection nothing happens: no request, no spinner and no message. The
     * body is replaced by the output of CommonClass.getEncryptedObject, while token and languageId
     * travel in the query string. The reply arrives on the handler as code 47 or 48.
     */
    private void getOrdersList() {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("status", orderFilter);
                String strDate = NearKartConstant.serverDateFormat.format(selectedDate.getTime());
                jsonObject.put("date", strDate);
                Log.e("requestObject", jsonObject.toString());
                jsonObject = CommonClass.getEncryptedObject(getActivity(), jsonObject);
                // Shown only after the body is built, so a JSON or encryption exception leaves
                // touch input enabled.
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/deliveryOrderDetails?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 47, 48, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds orderList from a successful reply and redraws the list. A false status leaves the
     * old list and screen untouched. A true status with no data yields an empty list, which
     * populateListView shows as the no-order message.
     */
    private void parseOrderResponse(JSONObject jsonO) {
        Log.e(TAG, jsonO.toString());
        if (jsonO != null) {
            try {
                if (jsonO.getBoolean("status")) {
                    orderList = new ArrayList<>();
                    if (jsonO.has("data") && !jsonO.isNull("data")) {
                        // The item list is read from the result of CommonClass.decryptDecompress,
                        // not from the raw reply.
                        jsonO = CommonClass.decryptDecompress(getActivity(), jsonO);
                        Log.e("Response", jsonO.toString());
                        if (jsonO.has("deliveryOrderList") && !jsonO.isNull("deliveryOrderList")) {
                            JSONArray jsonArray = jsonO.getJSONArray("deliveryOrderList");
                            DeliveryOrderDto deliveryOrderDto;
                            JSONObject jsonObject;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                deliveryOrderDto = new DeliveryOrderDto();
                                jsonObject = jsonArray.getJSONObject(i);
                                // orderNo, status and deliveryTypeCode are read without checks. If
                                // one is missing, the JSONException aborts the whole parse and the
                                // screen is not refreshed for that reply. Other string fields fall
                                // back to the empty string, and dropStatus and outOfStock fall
                                // back to 0.
                                deliveryOrderDto.setOrderNo(jsonObject.getString("orderNo"));
                                // Without orderDatetime the item keeps no date and no display
                                // time.
                                if (jsonObject.has("orderDatetime") && !jsonObject.isNull("orderDatetime")) {
                                    deliveryOrderDto.setOrderDatetime(CommonClass.getCalendarObject(jsonObject.getString("orderDatetime")));
                                    deliveryOrderDto.setOrderTime(NearKartConstant.appFormatTime.format(deliveryOrderDto.getOrderDatetime().getTime()));
                                }
                                if (jsonObject.has("tableNo") && !jsonObject.isNull("tableNo")) {
                                    deliveryOrderDto.setTableNo(jsonObject.getString("tableNo"));
                                } else {
                                    deliveryOrderDto.setTableNo("");
                                }
                                if (jsonObject.has("orderItemId") && !jsonObject.isNull("orderItemId")) {
                                    deliveryOrderDto.setOrderItemId(jsonObject.getString("orderItemId"));
                                } else {
                                    deliveryOrderDto.setOrderItemId("");
                                }
                                if (jsonObject.has("batchNo") && !jsonObject.isNull("batchNo")) {
                                    deliveryOrderDto.setBatchNo(jsonObject.getString("batchNo"));
                                } else {
                                    deliveryOrderDto.setBatchNo("");
                                }
                                if (jsonObject.has("productCode") && !jsonObject.isNull("productCode")) {
                                    deliveryOrderDto.setProductCode(jsonObject.getString("productCode"));
                                } else {
                                    deliveryOrderDto.setProductCode("");
                                }
                                if (jsonObject.has("quantity") && !jsonObject.isNull("quantity")) {
                                    deliveryOrderDto.setQuantity(jsonObject.getString("quantity"));
                                } else {
                                    deliveryOrderDto.setQuantity("");
                                }
                                if (jsonObject.has("minQty") && !jsonObject.isNull("minQty")) {
                                    deliveryOrderDto.setMinQty(jsonObject.getString("minQty"));
                                } else {
                                    deliveryOrderDto.setMinQty("");
                                }

                                if (jsonObject.has("maxQty") && !jsonObject.isNull("maxQty")) {
                                    deliveryOrderDto.setMaxQty(jsonObject.getString("maxQty"));
                                } else {
                                    deliveryOrderDto.setMaxQty("");
                                }

                                if (jsonObject.has("multiplier") && !jsonObject.isNull("multiplier")) {
                                    deliveryOrderDto.setMultiplier(jsonObject.getString("multiplier"));
                                } else {
                                    deliveryOrderDto.setMultiplier("");
                                }

                                if (jsonObject.has("displayName") && !jsonObject.isNull("displayName")) {
                                    deliveryOrderDto.setDisplayName(jsonObject.getString("displayName"));
                                } else {
                                    deliveryOrderDto.setDisplayName("");
                                }

                                deliveryOrderDto.setStatus(jsonObject.getInt("status"));

                                if (jsonObject.has("productLogo") && !jsonObject.isNull("productLogo")) {
                                    deliveryOrderDto.setProductLogo(jsonObject.getString("productLogo"));
                                } else {
                                    deliveryOrderDto.setProductLogo("");
                                }

                                if (jsonObject.has("statusTitle") && !jsonObject.isNull("statusTitle")) {
                                    deliveryOrderDto.setStatusTitle(jsonObject.getString("statusTitle"));
                                } else {
                                    deliveryOrderDto.setStatusTitle("");
                                }

                                if (jsonObject.has("specialInstruction") && !jsonObject.isNull("specialInstruction")) {
                                    deliveryOrderDto.setSpecialInstruction(jsonObject.getString("specialInstruction"));
                                } else {
                                    deliveryOrderDto.setSpecialInstruction("");
                                }

                                deliveryOrderDto.setDeliveryTypeCode(jsonObject.getInt("deliveryTypeCode"));

                                if (jsonObject.has("deliveryType") && !jsonObject.isNull("deliveryType")) {
                                    deliveryOrderDto.setDeliveryType(jsonObject.getString("deliveryType"));
                                } else {
                                    deliveryOrderDto.setDeliveryType("");
                                }

                                if (jsonObject.has("dropStatus") && !jsonObject.isNull("dropStatus")) {
                                    deliveryOrderDto.setDropStatus(jsonObject.getInt("dropStatus"));
                                } else {
                                    deliveryOrderDto.setDropStatus(0);
                                }

                                if (jsonObject.has("outOfStock") && !jsonObject.isNull("outOfStock")) {
                                    deliveryOrderDto.setOutOfStock(jsonObject.getInt("outOfStock"));
                                } else {
                                    deliveryOrderDto.setOutOfStock(0);
                                }
                                orderList.add(deliveryOrderDto);
                            }
                        }
                    }
                    // Queued announcements are spoken only after a successful load, so a text
                    // queued by the receiver is read out once its orders are on screen.
                    populateListView();
                    if (textToSpeechFlag) {
                        checkForSpeechString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Speaks the head of speechStringList without removing it; onDone removes it later.
     * QUEUE_FLUSH drops whatever the engine is saying, so a call during an announcement restarts
     * the current head. Every utterance uses the same id, and the progress listener does not tell
     * them apart.
     */
    private void checkForSpeechString() {
        try {
            String text = null;
            if (speechStringList != null) {
                synchronized (speechStringList) {
                    if (!speechStringList.isEmpty()) {
                        text = speechStringList.get(0);
                    }
                }
            }
            if (text != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the count as the size, a space, the orders string and three dots; for 3 items that is
     * "3 ", the string, then "...". A non-empty list gets a fresh adapter and vertical layout
     * manager on every call. An empty list hides the list view and shows the no-order message.
     */
    private void populateListView() {
        try {
            tvOrderCount.setText(orderList.size() + " " + getActivity().getResources().getString(R.string.orders) + "...");
            if (orderList != null && !orderList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);

                deliveryOrdersListAdapter = new DeliveryOrdersListAdapter(getActivity(), orderList, this);
                lvList.setAdapter(deliveryOrdersListAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(linearLayoutManager);
            } else {
                lvList.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker preset to the given calendar's year, month and day. The month is zero-based
     * as Calendar stores it, which matches what onDateSet writes back.
     */
    private void showDatePickerDialog(Calendar calendar) {
        try {
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.MONTH, 1);
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the button for orderFilter a gradient and bold white text and resets the other button
     * to plain. It then always reloads the list, even when the filter matches neither button.
     */
    private void setSubLayout() {
        try {
            if (orderFilter == NearKartConstant.ORDERS_OPEN) {
                btnOpen.setBackground(CommonClass.setButtonGradientColor(1));
                btnOpen.setTextColor(getResources().getColor(R.color.white));
                btnOpen.setTypeface(btnOpen.getTypeface(), Typeface.BOLD);

                btnAll.setBackground(null);
                btnAll.setTextColor(getResources().getColor(R.color.negative_button_color));
                btnAll.setTypeface(Typeface.create(btnAll.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            } else if (orderFilter == NearKartConstant.ORDERS_ALL) {
                btnAll.setBackground(CommonClass.setButtonGradientColor(1));
                btnAll.setTextColor(getResources().getColor(R.color.white));
                btnAll.setTypeface(btnOpen.getTypeface(), Typeface.BOLD);

                btnOpen.setBackground(null);
                btnOpen.setTextColor(getResources().getColor(R.color.negative_button_color));
                btnOpen.setTypeface(Typeface.create(btnAll.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }
            getOrdersList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner and sets FLAG_NOT_TOUCHABLE on the activity window, so no touch reaches
     * the screen until dismissProgressBar clears it. Every request that calls this needs a handler
     * case that calls dismissProgressBar, or the window stays blocked.
     */
    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the touch block before hiding the spinner. When progressBar is null it does neither.
     */
    public void dismissProgressBar() {
        try {
            if (progressBar != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the time of day already in selectedDate, replaces only the year, month and day, then
     * reloads for the chosen day.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            selectedDate.set(year, monthOfYear, dayOfMonth);
            populateDate(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for status changes from the list adapter and the action sheet. The arguments are
     * copied into fields first because the cancel dialog and the response parser read them later.
     * A cancel goes through the quantity dialog. Any other change is sent at once with the item's
     * full quantity, and the 0 passed here is ignored because cancelItem is false.
     */
    @Override
    public void changeDeliveryStatus(int position, DeliveryOrderDto deliveryOrderDto, boolean cancelItem, int newStatus) {
        try {
            selectedPosition = position;
            this.deliveryOrderDto = deliveryOrderDto;
            this.cancelItem = cancelItem;
            this.newOrderStatus = newStatus;
            if (cancelItem) {
                openCancelItemDialog();
            } else {
                handleDeliveryOrderStatus(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog for choosing how much of the item to cancel, starting from the ordered
     * quantity. The minus arrow steps down by the multiplier while the value is above minQty. The
     * plus arrow steps up while the value is below the ordered quantity.
     */
    private void openCancelItemDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.cancel_item_dialog, null);

            TextView tvItemTitle = (TextView) view.findViewById(R.id.tv_item_title);

            ImageView ivPreviousQuantity = (ImageView) view.findViewById(R.id.iv_previous);
            TextView tvQuantity = (TextView) view.findViewById(R.id.tv_quantity);
            ImageView ivNextQuantity = (ImageView) view.findViewById(R.id.iv_next);

            Button btnBack = (Button) view.findViewById(R.id.btn_back);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            btnBack.setBackground(CommonClass.setButtonGradientColor(1));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(3));

            tvItemTitle.setText(getResources().getString(R.string.cancel).concat(" " + deliveryOrderDto.getQuantity() + " " + deliveryOrderDto.getDisplayName()));

            tvQuantity.setText(deliveryOrderDto.getQuantity());

            ivPreviousQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String selectedQuantity = tvQuantity.getText().toString();

                        // Example with quantity 5, minQty 1 and multiplier 1: 5 becomes "4.0",
                        // because String.valueOf prints a float with a decimal part, and later
                        // taps go down to "1.0", where the check stops. An empty or non-numeric
                        // minQty, quantity or multiplier throws NumberFormatException, which is
                        // caught, so the tap does nothing.
                        float minQuantity = Float.parseFloat(deliveryOrderDto.getMinQty());
                        if (Float.parseFloat(selectedQuantity) > minQuantity) {
                            selectedQuantity = String.valueOf(Float.parseFloat(selectedQuantity) - Float.parseFloat(deliveryOrderDto.getMultiplier()));
                            tvQuantity.setText(selectedQuantity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ivNextQuantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String selectedQuantity = tvQuantity.getText().toString();

                        // The ordered quantity is the cap, so the plus arrow can only undo minus
                        // steps. With quantity 5 and multiplier 1, "3.0" goes to "4.0", then
                        // "5.0", where the check stops.
                        float maxQuantity = Float.parseFloat(deliveryOrderDto.getQuantity());
                        if (Float.parseFloat(selectedQuantity) < maxQuantity) {
                            selectedQuantity = String.valueOf(Float.parseFloat(selectedQuantity) + Float.parseFloat(deliveryOrderDto.getMultiplier()));
                            tvQuantity.setText(selectedQuantity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Sends the shown quantity as a float, which handleDeliveryOrderStatus
                        // negates because cancelItem is true. The dialog stays open only if the
                        // text cannot be parsed as a number.
                        handleDeliveryOrderStatus(Float.parseFloat(tvQuantity.getText().toString()));
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setView(view);
            dialog = builder.create();
            // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
            // background shows.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a status change for the item in deliveryOrderDto to cancelItems, with status
     * newOrderStatus, under codes 63 and 64. A cancel sends the chosen amount negated, so 2.0
     * becomes -2.0. Any other change sends the item's quantity text unchanged.
     */
    private void handleDeliveryOrderStatus(float selectedQuantity) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("branchCode", branchCode);
            jsonObject.put("orderNo", deliveryOrderDto.getOrderNo());
            jsonObject.put("batchNo", deliveryOrderDto.getBatchNo());
            jsonObject.put("productCode", deliveryOrderDto.getProductCode());
            jsonObject.put("status", newOrderStatus);
            if (cancelItem) {
                jsonObject.put("quantity", -selectedQuantity);
            } else {
                jsonObject.put("quantity", deliveryOrderDto.getQuantity());
            }
            showProgressBar();
            jsonObject = CommonClass.getEncryptedObject(getActivity(), jsonObject);
            String url = NearKartUrlManager.getAPIUrl() + "nk/cancelItems?lngId=" + languageId + "&token=" + token;
            NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 63, 64, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message as a toast whatever the status. On success it decrypts the reply
     * and copies status, status title and quantity from orderItem into the row at
     * selectedPosition.
     */
    private void parseDeliveryItemCancelResponse(JSONObject jsonO) {
        if (jsonO != null) {
            try {
                Log.e(TAG, jsonO.getString("message"));
                CommonClass.showToastMessage(getActivity(), rootView, jsonO.getString("message"), Toast.LENGTH_SHORT);
                if (jsonO.getBoolean("status") && jsonO.has("data") && !jsonO.isNull("data")) {
                    jsonO = CommonClass.decryptDecompress(getActivity(), jsonO);
                    Log.e(TAG, jsonO.toString());
                    if (jsonO.has("orderItem") && !jsonO.isNull("orderItem")) {
                        JSONObject jsonObject = jsonO.getJSONObject("orderItem");
                        DeliveryOrderDto deliveryOrderDto = orderList.get(selectedPosition);
                        deliveryOrderDto.setStatus(jsonObject.getInt("status"));
                        deliveryOrderDto.setStatusTitle(jsonObject.getString("itemStatus"));
                        deliveryOrderDto.setQuantity(jsonObject.getString("quantity"));

                        // Delivered items leave the open view but stay in the all view with their
                        // new status. For other statuses, a row is dropped only when its quantity
                        // is exactly the text "0", as after cancelling the full amount; a partial
                        // quantity just refreshes the row.
                        if (deliveryOrderDto.getStatus() == NearKartConstant.ORDER_DELIVERED) {
                            if (orderFilter == NearKartConstant.ORDERS_OPEN) {
                                // The row is removed from orderList, the adapter is told about the
                                // removal and the full change, and the count label is rewritten
                                // with the new size.
                                orderList.remove(selectedPosition);
                                deliveryOrdersListAdapter.notifyItemRemoved(selectedPosition);
                                deliveryOrdersListAdapter.notifyDataSetChanged();
                                tvOrderCount.setText(orderList.size() + " " + getActivity().getResources().getString(R.string.orders) + "...");
                            } else {
                                deliveryOrdersListAdapter.notifyItemChanged(selectedPosition, deliveryOrderDto);
                            }
                        } else {
                            if (deliveryOrderDto.getQuantity().equals("0")) {
                                orderList.remove(selectedPosition);
                                deliveryOrdersListAdapter.notifyItemRemoved(selectedPosition);
                                deliveryOrdersListAdapter.notifyDataSetChanged();
                                tvOrderCount.setText(orderList.size() + " " + getActivity().getResources().getString(R.string.orders) + "...");
                            } else {
                                deliveryOrdersListAdapter.notifyItemChanged(selectedPosition, deliveryOrderDto);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreateView, then stops and releases the speech
     * engine. Each step has its own try, so a failure in one does not skip the other.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (orderRegister != null) {
                getActivity().unregisterReceiver(orderRegister);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (textToSpeech != null) {
                textToSpeech.stop();
                textToSpeech.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a RESULT_OK return from the product filter screen reloads the list; cancelling it
     * leaves the list as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_FILTER && resultCode == Activity.RESULT_OK) {
            try {
                getOrdersList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void selectOrder(DeliveryOrderDto deliveryOrderDto) {

    }

    /**
     * Called from the list to open the action sheet for a row. The position is stored now so the
     * stock response can refresh the same row.
     */
    @Override
    public void takeActions(int position, DeliveryOrderDto deliveryOrderDto) {
        try {
            selectedPosition = position;
            openAlertDialog(position, deliveryOrderDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the bottom action sheet for one item. The stock option offers mark-as-available when
     * outOfStock is 1 and out-of-stock otherwise. Pending items offer cancel, ready and delivered;
     * ready items drop ready; delivered items keep only cancel. Any other status leaves the
     * layout's default visibility.
     */
    private void openAlertDialog(int position, DeliveryOrderDto deliveryOrderDto) {
        try {
            bottomSheetDialog = new BottomSheetDialog(getActivity());
            View view = View.inflate(getActivity(), R.layout.deliveries_action_tmpl, null);

            bottomSheetDialog.setContentView(view);

            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvReady = (TextView) view.findViewById(R.id.tv_ready);
            TextView tvDelivered = (TextView) view.findViewById(R.id.tv_delivered);
            TextView tvMarkAsAvailable = (TextView) view.findViewById(R.id.tv_mark_as_available);
            TextView tvOutOfStock = (TextView) view.findViewById(R.id.tv_out_of_stock);

            View viewMarkAvailable = view.findViewById(R.id.view_mark_available);
            View viewOfs = view.findViewById(R.id.view_ofs);
            View viewCancel = view.findViewById(R.id.view_cancel);
            View viewReady = view.findViewById(R.id.view_ready);
            View viewDelivered = view.findViewById(R.id.view_delivered);

            TextView tvCloseMenu = (TextView) view.findViewById(R.id.tv_close_menu);

            if (deliveryOrderDto.getOutOfStock() == 1) {
                tvMarkAsAvailable.setVisibility(View.VISIBLE);
                viewMarkAvailable.setVisibility(View.VISIBLE);
                tvOutOfStock.setVisibility(View.GONE);
                viewOfs.setVisibility(View.GONE);
            } else {
                tvOutOfStock.setVisibility(View.VISIBLE);
                viewOfs.setVisibility(View.VISIBLE);
                tvMarkAsAvailable.setVisibility(View.GONE);
                viewMarkAvailable.setVisibility(View.GONE);
            }

            // Stored for parseStockResponse, which updates this item's outOfStock once the stock
            // call returns.
            this.deliveryOrderDto = deliveryOrderDto;
            int states = deliveryOrderDto.getStatus();
            switch (states) {
                case NearKartConstant.ORDER_PENDING:
                    tvCancel.setVisibility(View.VISIBLE);
                    viewCancel.setVisibility(View.VISIBLE);
                    tvReady.setVisibility(View.VISIBLE);
                    viewReady.setVisibility(View.VISIBLE);
                    tvDelivered.setVisibility(View.VISIBLE);
                    viewDelivered.setVisibility(View.VISIBLE);
                    break;
                case NearKartConstant.ORDER_READY:
                    tvCancel.setVisibility(View.VISIBLE);
                    viewCancel.setVisibility(View.VISIBLE);
                    tvDelivered.setVisibility(View.VISIBLE);
                    viewDelivered.setVisibility(View.VISIBLE);
                    tvReady.setVisibility(View.GONE);
                    viewReady.setVisibility(View.GONE);
                    break;

                case NearKartConstant.ORDER_DELIVERED:
                    tvCancel.setVisibility(View.VISIBLE);
                    viewCancel.setVisibility(View.VISIBLE);
                    tvDelivered.setVisibility(View.GONE);
                    viewDelivered.setVisibility(View.GONE);
                    tvReady.setVisibility(View.GONE);
                    viewReady.setVisibility(View.GONE);
                    break;
            }
            tvMarkAsAvailable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markProductStock(0, deliveryOrderDto);
                }
            });
            tvOutOfStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markProductStock(1, deliveryOrderDto);
                }
            });
            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });

            // Status actions close the sheet themselves. The stock actions leave closing to
            // markProductStock, which dismisses the sheet only when a request is about to be sent.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(position, deliveryOrderDto);
                    bottomSheetDialog.dismiss();
                }
            });

            tvReady.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderReady(position, deliveryOrderDto);
                    bottomSheetDialog.dismiss();
                }
            });

            tvDelivered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDelivered(position, deliveryOrderDto);
                    bottomSheetDialog.dismiss();
                }
            });

            bottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a cancel with a new status of 0; the quantity is chosen in the dialog opened by
     * changeDeliveryStatus.
     */
    public void cancelOrder(int position, DeliveryOrderDto deliveryOrderDto) {
        try {
            selectedPosition = position;
            changeDeliveryStatus(position, deliveryOrderDto, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the item ready at once, sending its full quantity.
     */
    public void orderReady(int position, DeliveryOrderDto deliveryOrderDto) {
        try {
            selectedPosition = position;
            changeDeliveryStatus(position, deliveryOrderDto, false, NearKartConstant.ORDER_READY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the item delivered at once. The response then removes the row in the open view or
     * refreshes it in the all view.
     */
    public void orderDelivered(int position, DeliveryOrderDto deliveryOrderDto) {
        try {
            selectedPosition = position;
            this.deliveryOrderDto = deliveryOrderDto;
            changeDeliveryStatus(position, deliveryOrderDto, false, NearKartConstant.ORDER_DELIVERED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the item and position before sending, because parseReverseItemResponse patches this
     * item and refreshes this row.
     */
    @Override
    public void reverseOrder(DeliveryOrderDto deliveryOrderDto, int position) {
        this.deliveryOrderDto = deliveryOrderDto;
        selectedPosition = position;
        reverseOrderStatus();
    }

    /**
     * Sends the item's order number, batch and product code to reverseItemOfOrder under codes 119
     * and 120. Without a connection nothing is sent.
     */
    private void reverseOrderStatus() {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("orderNo", deliveryOrderDto.getOrderNo());
                jsonObject.put("batchNo", deliveryOrderDto.getBatchNo());
                jsonObject.put("productCode", deliveryOrderDto.getProductCode());
                Log.e("requestObject", jsonObject.toString());
                jsonObject = CommonClass.getEncryptedObject(getActivity(), jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/reverseItemOfOrder?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 119, 120, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads itemDetails straight from data, without the decryptDecompress step the other parsers
     * use. Each field that is present and non-null is copied onto the stored item before its row
     * is refreshed. A false status or missing data changes nothing.
     */
    private void parseReverseItemResponse(JSONObject jsonO) {
        try {
            if (jsonO != null && jsonO.getBoolean("status") && jsonO.has("data") && !jsonO.isNull("data")) {
                JSONObject itemObj = jsonO.getJSONObject("data");
                Log.e(TAG, jsonO.toString());
                if (itemObj.has("itemDetails") && !itemObj.isNull("itemDetails")) {
                    JSONObject itemDetail = itemObj.getJSONObject("itemDetails");
                    if (itemDetail.has("statusTitle") && !itemDetail.isNull("statusTitle")) {
                        deliveryOrderDto.setStatusTitle(itemDetail.getString("statusTitle"));
                    }
                    if (itemDetail.has("status") && !itemDetail.isNull("status")) {
                        deliveryOrderDto.setStatus(itemDetail.getInt("status"));
                    }
                    if (itemDetail.has("productCode") && !itemDetail.isNull("productCode")) {
                        deliveryOrderDto.setProductCode(itemDetail.getString("productCode"));
                    }
                    if (itemDetail.has("batchNo") && !itemDetail.isNull("batchNo")) {
                        deliveryOrderDto.setBatchNo(itemDetail.getString("batchNo"));
                    }
                    if (itemDetail.has("orderNo") && !itemDetail.isNull("orderNo")) {
                        deliveryOrderDto.setOrderNo(itemDetail.getString("orderNo"));
                    }
                    deliveryOrdersListAdapter.notifyItemChanged(selectedPosition, deliveryOrderDto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the product's stock flag, 1 for out of stock and 0 for available, for today's date
     * rather than selectedDate, under codes 121 and 122. The action sheet is closed just before
     * sending. Offline, nothing is sent and the sheet stays open.
     */
    private void markProductStock(int outOfStock, DeliveryOrderDto orderDto) {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                try {
                    String strDate = NearKartConstant.serverDateFormat.format(Calendar.getInstance().getTime());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("branchCode", branchCode);
                    jsonObject.put("outOfStock", outOfStock);
                    jsonObject.put("productCode", orderDto.getProductCode());
                    jsonObject.put("date", strDate);
                    jsonObject = CommonClass.getEncryptedObject(getActivity(), jsonObject);
                    showProgressBar();
                    bottomSheetDialog.dismiss();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/saveOutOfStockItems?lngId=" + languageId + "&token=" + token;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 121, 122, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message whatever the status. On success, the decrypted reply's outOfStock
     * value is stored on the item saved by openAlertDialog, and the row at the position saved by
     * takeActions is refreshed.
     */
    private void parseStockResponse(JSONObject jsonO) {
        if (jsonO != null) {
            try {
                CommonClass.showToastMessage(getActivity(), rootView, jsonO.getString("message"), Toast.LENGTH_SHORT);
                if (jsonO.getBoolean("status")) {
                    jsonO = CommonClass.decryptDecompress(getActivity(), jsonO);
                    Log.e("message", jsonO.toString());
                    deliveryOrderDto.setOutOfStock(jsonO.getInt("outOfStock"));
                    deliveryOrdersListAdapter.notifyItemChanged(selectedPosition, deliveryOrderDto);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
