/*
 * Shows one day's delivery order items for a branch and service. Staff can mark items ready,
 * delivered or cancelled, reverse them, or flag a product's stock, and new-order announcements can
 * be read aloud. onCreate reads the intent, wires the views, and triggers the first fetch through
 * setSubLayout. Later fetches come from the date arrows or picker, the Open/All buttons, an OK
 * result from the product filter, a "newOrder" broadcast, or a successful stock change. Each
 * server call posts a JSON body through NetworkHandler and returns on the shared handler, keyed by
 * its own pair of codes. Row actions store the target position and item in fields that the
 * response parsers read later, so starting a second action before the first reply arrives replaces
 * what that reply will update.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.item.ItemDetailsActivity;
import com.dradavel.nearkart.orders.ProductFilterActivity;
import com.dradavel.nearkart.orders.adapter.DeliveryOrdersListAdapter;
import com.dradavel.nearkart.orders.dto.DeliveryOrderDto;
import com.dradavel.nearkart.orders.listener.DeliveryOrdersListInterface;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the date picker's callback, and is passed to DeliveryOrdersListAdapter as the listener
 * for row actions.
 */
public class ServiceDeliveryActivity extends SubModuleActivity implements DatePickerDialog.OnDateSetListener, DeliveryOrdersListInterface {

    /**
     * True while the pending status change is a cancel. handleDeliveryOrderStatus then sends the
     * chosen quantity negated instead of the item's full quantity.
     */
    private boolean cancelItem;
    /**
     * Status code sent with the cancelItems request. It is 0 for a cancel, ORDER_READY or
     * ORDER_DELIVERED otherwise.
     */
    private int newOrderStatus;
    /**
     * Adapter position of the row targeted by the last action. The cancel and reverse parsers
     * update or remove the row at this index in orderList.
     */
    private int selectedPosition;
    private AlertDialog dialog;
    /**
     * Item targeted by the last action. It is read when the request body is built and again when a
     * reverse reply is applied.
     */
    private DeliveryOrderDto deliveryOrderDto;
    private DeliveryOrdersListAdapter deliveryOrdersListAdapter;
    /**
     * Replaced with a new list by every successful fetch. It stays null until the first one
     * arrives.
     */
    private ArrayList<DeliveryOrderDto> orderList;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Request code that marks ProductFilterActivity's result in onActivityResult.
     */
    private static final int INTENT_FILTER = 1001;
    private String TAG = ServiceDeliveryActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Either ORDERS_OPEN or ORDERS_ALL. It is sent as "status" in the fetch request, and decides
     * whether a delivered item is dropped from the list or redrawn in place.
     */
    private int orderFilter = NearKartConstant.ORDERS_OPEN;
    View rootView;
    Toolbar mToolbar;
    TextView tvDate;
    ImageView ivPrevious;
    ImageView ivNext;
    TextView tvOrderCount;
    Button btnOpen;
    Button btnAll;
    TextView tvFilterProducts;
    TextView tvNoOrder;
    /**
     * Day being viewed, changed in place by the arrows and the picker. It is formatted once for
     * the label and once for the server request.
     */
    private Calendar selectedDate = Calendar.getInstance();
    RecyclerView lvList;
    Switch sSwitch;
    TextView tvStatus;
    /**
     * Mirrors the switch and is set only by its listener. It gates both queuing spoken text and
     * speaking after a fetch.
     */
    private boolean textToSpeechFlag;
    private TextToSpeech textToSpeech;
    /**
     * FIFO queue of announcements. The head is the one being spoken and is removed only in onDone.
     * The list object itself is the lock for every access, because TTS callbacks and the receiver
     * touch it from different call paths.
     */
    private ArrayList<String> speechStringList;
    private String branchCode;
    private int serviceMasterId;
    private String pageTitle;

    /**
     * Order matters here. getIntentValues must run before initToolbar, which uses pageTitle, and
     * before any fetch, which uses branchCode. It also creates speechStringList before the
     * receiver that fills it is registered. populateDate(false) only writes the label;
     * setSubLayout makes the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_delivery);
        ButterKnife.bind(this);
        getIntentValues();
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        populateDate(false);
        handleUIElement();
        populateUiElement();
        setSubLayout();
        // Listens for the local "newOrder" action only. RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching it, and onDestroy unregisters it.
        ContextCompat.registerReceiver(context, orderRegister, new IntentFilter("newOrder"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * A missing serviceMasterId becomes 0. A missing pageTitle stays null, which makes initToolbar
     * fall back to the deliveries string.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            serviceMasterId = intent.getIntExtra("serviceMasterId", 0);
            if (intent.hasExtra("pageTitle"))
                pageTitle = intent.getStringExtra("pageTitle");
            speechStringList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When languageId is Arabic, the back arrow uses the RTL drawable and the toolbar lays out
     * right to left. Every other language gets LTR. Navigation taps go through onBackPressed.
     */
    private void initToolbar() {
        try {
            mToolbar.setTitle(pageTitle == null ? Html.fromHtml(getResources().getString(R.string.deliveries)) : pageTitle);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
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
     * Runs after handleUIElement so the saved state passes through the change listener, which sets
     * the label and textToSpeechFlag. setChecked only fires that listener when the checked state
     * actually changes.
     */
    private void populateUiElement() {
        try {
            // Same preference key that the switch listener writes, so the choice survives between
            // visits.
            boolean listeningStatus = preferenceHelper.getBoolFromSharedPrefs("isTextToSpeech");
            sSwitch.setChecked(listeningStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isLoad false only the label is updated, as onCreate needs. The arrows and the picker
     * pass true to refetch for the new day.
     */
    private void populateDate(boolean isLoad) {
        try {
            String date = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDate.setText(date);
            if (isLoad)
                getOrdersList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUIElement() {
        try {
            // The engine is built on the application context, and its language is set to UK
            // English only when initialisation did not report ERROR.
            textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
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
                    // Calendar.add carries across month and year boundaries, so stepping back from
                    // the 1st lands on the last day of the previous month.
                    selectedDate.add(Calendar.DATE, -1);
                    populateDate(true);
                }
            });

            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDate.add(Calendar.DATE, 1);
                    populateDate(true);
                }
            });

            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog(selectedDate);
                }
            });

            // Changing the filter restyles both buttons and refetches, because setSubLayout always
            // ends with getOrdersList.
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

            // These callbacks fire only for utterances spoken with an utterance id, which
            // checkForSpeechString always supplies. They arrive on a TTS thread rather than the UI
            // thread, hence the lock around the queue.
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                    Log.e("MainActivity", "TTS onStart");
                }

                @Override
                public void onDone(String s) {
                    Log.e("MainActivity", "TTS finished");
                    synchronized (speechStringList) {
                        speechStringList.remove(0);
                    }
                    checkForSpeechString();
                }

                @Override
                public void onError(String s) {
                    Log.e("MainActivity", "TTS onError");
                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {
                    super.onStop(utteranceId, interrupted);
                    Log.e("MainActivity", "TTS onStop");
                }
            });

            // Persists every change and sets the flag. Turning it off stops new strings from being
            // queued and stops speaking after fetches, but does not clear entries already queued.
            sSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tvStatus.setText(context.getResources().getString(R.string.On));
                        tvStatus.setTextColor(getResources().getColor(R.color.md_green_400));
                        textToSpeechFlag = true;
                    } else {
                        tvStatus.setText(context.getResources().getString(R.string.off));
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
     * The result returns to onActivityResult under INTENT_FILTER.
     */
    private void launchProductFilterActivity() {
        try {
            Intent intent = new Intent(context, ProductFilterActivity.class);
            intent.putExtra("branchCode", branchCode);
            startActivityForResult(intent, INTENT_FILTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only intents carrying a "data" extra are handled. Its JSON must parse, or the catch skips
     * the refresh. A non-blank speechString is queued only while speaking is on. The list is
     * refetched either way, and the queued text is spoken after that fetch succeeds, in
     * parseOrderResponse.
     */
    private BroadcastReceiver orderRegister = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("data")) {
                    String stringData = intent.getStringExtra("data");
                    JSONObject pushData = new JSONObject(stringData);
                    Log.e(TAG, pushData.toString());

                    if (textToSpeechFlag) {
                        if (pushData.has("speechString") && (!pushData.isNull("speechString")) && pushData.getString("speechString").trim().length() > 0) {
                            synchronized (speechStringList) {
                                speechStringList.add(pushData.getString("speechString"));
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
     * Does nothing while offline, with no message. The body carries the branch, service, current
     * filter and selectedDate in server format. It is passed through
     * CommonClass.getEncryptedObject before the progress bar blocks the screen. The reply comes
     * back as 47 or 48.
     */
    private void getOrdersList() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject requestObject = new JSONObject();
                requestObject.put("branchCode", branchCode);
                requestObject.put("serviceMasterId", serviceMasterId);
                requestObject.put("status", orderFilter);
                requestObject.put("date", NearKartConstant.serverDateFormat.format(selectedDate.getTime()));
                Log.e("requestObject", requestObject.toString());
                requestObject = CommonClass.getEncryptedObject(context, requestObject);
                showProgressBar();
                String noteUrl = NearKartUrlManager.getAPIUrl() + "nk/deliveryOrderDetails?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, noteUrl, NearKartConstant.REST_CALL_POST, 47, 48, requestObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Response codes as passed to NetworkHandler.serviceCall
    Handler handler = new Handler() {
        // Each arg1 code belongs to one request: 47/48 for the order list, 63/64 for status
        // changes, 119/120 for reversal, and 121/122 for stock. Every known code first dismisses
        // the progress bar, which re-enables touch. Unknown codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 47:
                    dismissProgressBar();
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
     * Only a responseCode of 401 acts: it logs the session out and closes this screen. Any other
     * failure just leaves the current list as it is.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            switch (responseCode) {
                case 401:
                    CommonClass.logoutSession(context);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when "status" is true, and then always starts a fresh list. If "data" is absent or
     * null, the list stays empty and the no-orders text is shown. orderNo, status and
     * deliveryTypeCode are required: if one is missing the getter throws, and the catch skips
     * populateListView. Optional text fields default to "", and dropStatus and outOfStock default
     * to 0.
     */
    private void parseOrderResponse(JSONObject result) {
        Log.e(TAG, result.toString());
        if (result != null) {
            try {
                if (result.getBoolean("status")) {
                    orderList = new ArrayList<>();

                    if (result.has("data") && !result.isNull("data")) {
                        JSONObject jsonObject = CommonClass.decryptDecompress(context, result);
                        Log.e("Response", jsonObject.toString());
                        if (jsonObject.has("deliveryOrderList") && (!jsonObject.isNull("deliveryOrderList"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("deliveryOrderList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                DeliveryOrderDto deliveryOrderDto = new DeliveryOrderDto();
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                deliveryOrderDto.setOrderNo(jsonObject1.getString("orderNo"));
                                // When orderDatetime is missing, neither the calendar nor the
                                // display time is set on that item.
                                if (jsonObject1.has("orderDatetime") && !jsonObject1.isNull("orderDatetime")) {
                                    deliveryOrderDto.setOrderDatetime(CommonClass.getCalendarObject(jsonObject1.getString("orderDatetime")));
                                    deliveryOrderDto.setOrderTime(NearKartConstant.appFormatTime.format(deliveryOrderDto.getOrderDatetime().getTime()));
                                }
                                if (jsonObject1.has("tableNo") && !jsonObject1.isNull("tableNo"))
                                    deliveryOrderDto.setTableNo(jsonObject1.getString("tableNo"));
                                else
                                    deliveryOrderDto.setTableNo("");

                                if (jsonObject1.has("orderItemId") && !jsonObject1.isNull("orderItemId"))
                                    deliveryOrderDto.setOrderItemId(jsonObject1.getString("orderItemId"));
                                else
                                    deliveryOrderDto.setOrderItemId("");

                                if (jsonObject1.has("batchNo") && !jsonObject1.isNull("batchNo"))
                                    deliveryOrderDto.setBatchNo(jsonObject1.getString("batchNo"));
                                else
                                    deliveryOrderDto.setBatchNo("");

                                if (jsonObject1.has("productCode") && !jsonObject1.isNull("productCode"))
                                    deliveryOrderDto.setProductCode(jsonObject1.getString("productCode"));
                                else
                                    deliveryOrderDto.setProductCode("");

                                if (jsonObject1.has("quantity") && !jsonObject1.isNull("quantity"))
                                    deliveryOrderDto.setQuantity(jsonObject1.getString("quantity"));
                                else
                                    deliveryOrderDto.setQuantity("");

                                if (jsonObject1.has("minQty") && !jsonObject1.isNull("minQty"))
                                    deliveryOrderDto.setMinQty(jsonObject1.getString("minQty"));
                                else
                                    deliveryOrderDto.setMinQty("");

                                if (jsonObject1.has("maxQty") && !jsonObject1.isNull("maxQty"))
                                    deliveryOrderDto.setMaxQty(jsonObject1.getString("maxQty"));
                                else
                                    deliveryOrderDto.setMaxQty("");

                                if (jsonObject1.has("multiplier") && !jsonObject1.isNull("multiplier"))
                                    deliveryOrderDto.setMultiplier(jsonObject1.getString("multiplier"));
                                else
                                    deliveryOrderDto.setMultiplier("");

                                if (jsonObject1.has("displayName") && !jsonObject1.isNull("displayName"))
                                    deliveryOrderDto.setDisplayName(jsonObject1.getString("displayName"));
                                else
                                    deliveryOrderDto.setDisplayName("");

                                deliveryOrderDto.setStatus(jsonObject1.getInt("status"));

                                if (jsonObject1.has("productLogo") && !jsonObject1.isNull("productLogo"))
                                    deliveryOrderDto.setProductLogo(jsonObject1.getString("productLogo"));
                                else
                                    deliveryOrderDto.setProductLogo("");

                                if (jsonObject1.has("statusTitle") && !jsonObject1.isNull("statusTitle"))
                                    deliveryOrderDto.setStatusTitle(jsonObject1.getString("statusTitle"));
                                else
                                    deliveryOrderDto.setStatusTitle("");

                                if (jsonObject1.has("specialInstruction") && !jsonObject1.isNull("specialInstruction"))
                                    deliveryOrderDto.setSpecialInstruction(jsonObject1.getString("specialInstruction"));
                                else
                                    deliveryOrderDto.setSpecialInstruction("");

                                deliveryOrderDto.setDeliveryTypeCode(jsonObject1.getInt("deliveryTypeCode"));
                                if (jsonObject1.has("deliveryType") && !jsonObject1.isNull("deliveryType"))
                                    deliveryOrderDto.setDeliveryType(jsonObject1.getString("deliveryType"));
                                else
                                    deliveryOrderDto.setDeliveryType("");

                                if (jsonObject1.has("dropStatus") && !jsonObject1.isNull("dropStatus"))
                                    deliveryOrderDto.setDropStatus(jsonObject1.getInt("dropStatus"));
                                else
                                    deliveryOrderDto.setDropStatus(0);

                                if (jsonObject1.has("outOfStock") && !jsonObject1.isNull("outOfStock"))
                                    deliveryOrderDto.setOutOfStock(jsonObject1.getInt("outOfStock"));
                                else
                                    deliveryOrderDto.setOutOfStock(0);

                                orderList.add(deliveryOrderDto);
                            }
                        }

                    }
                    // Speech is only attempted after the list is drawn, so the announcement
                    // follows the refreshed rows.
                    populateListView();
                    if (textToSpeechFlag)
                        checkForSpeechString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the head under the lock but does not remove it; onDone does that. QUEUE_FLUSH drops
     * whatever is playing, so a call made while the head is being spoken starts it over. Every
     * utterance uses the same id, which is enough because only one is spoken at a time.
     */
    private void checkForSpeechString() {
        try {
            String speeachString = null;
            if (speechStringList != null) {
                synchronized (speechStringList) {
                    if (!speechStringList.isEmpty()) {
                        speeachString = speechStringList.get(0);
                    }
                }
            }
            if (speeachString != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
                textToSpeech.speak(speeachString, TextToSpeech.QUEUE_FLUSH, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the count first, for example "3 orders...". Each call builds a new adapter and a new
     * vertical LinearLayoutManager over orderList. An empty list hides the RecyclerView and shows
     * the no-orders text instead.
     */
    private void populateListView() {
        try {
            tvOrderCount.setText(orderList.size() + " " + context.getResources().getString(R.string.orders) + "...");
            if (orderList != null && !orderList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);
                deliveryOrdersListAdapter = new DeliveryOrdersListAdapter(context, orderList, ServiceDeliveryActivity.this);
                lvList.setAdapter(deliveryOrdersListAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                lvList.setLayoutManager(layoutManager);
            } else {
                lvList.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker opens on the currently viewed day. The chosen date returns through onDateSet. The
     * platform fragment manager is passed, as this picker's show method takes it.
     */
    private void showDatePickerDialog(Calendar dateCalendar) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);

            DatePickerDialog dpd = DatePickerDialog.newInstance(ServiceDeliveryActivity.this, dateCalendar.get(Calendar.YEAR),
                    dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
            dpd.setAccentColor(getResources().getColor(R.color.primary));
            dpd.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The active filter button gets the gradient background and bold white text, and the other is
     * cleared to the negative colour in normal weight. A filter value other than these two skips
     * the styling. Every path ends in a refetch.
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
     * FLAG_NOT_TOUCHABLE blocks all touches on the window while a request is in flight.
     * dismissProgressBar clears it. Both do nothing when progressBar is null.
     */
    @Override
    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressBar() {
        try {
            if (progressBar != null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it is passed straight to set. Choosing a
     * date refetches.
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
     * Stores the target for the later reply. A cancel first asks for a quantity in a dialog. Any
     * other change is sent at once, where the 0 argument is ignored because a non-cancel request
     * carries the item's own quantity.
     */
    @Override
    public void changeDeliveryStatus(int position, DeliveryOrderDto orderDto, boolean cancel, int newStatus) {
        try {
            this.selectedPosition = position;
            this.deliveryOrderDto = orderDto;
            this.cancelItem = cancel;
            this.newOrderStatus = newStatus;

            if (cancelItem)
                openCancelItemDialog();
            else
                handleDeliveryOrderStatus(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local ivPrevious and ivNext shadow the activity's date arrows and belong to the dialog
     * layout. The quantity starts at the item's full quantity. Each tap steps by the multiplier:
     * down while the value is above minQty, up while below the full quantity. Text that is not a
     * number makes the tap do nothing.
     */
    private void openCancelItemDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final View dialogView = View.inflate(context, R.layout.cancel_item_dialog, null);
            TextView tvItemTitle = dialogView.findViewById(R.id.tv_item_title);
            ImageView ivPrevious = dialogView.findViewById(R.id.iv_previous);
            TextView tvQuantity = dialogView.findViewById(R.id.tv_quantity);
            ImageView ivNext = dialogView.findViewById(R.id.iv_next);
            Button btnBack = dialogView.findViewById(R.id.btn_back);
            Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
            btnBack.setBackground(CommonClass.setButtonGradientColor(1));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(3));
            tvItemTitle.setText(getResources().getString(R.string.cancel).concat(" " + deliveryOrderDto.getQuantity() + " " + deliveryOrderDto.getDisplayName()));
            tvQuantity.setText(deliveryOrderDto.getQuantity());

            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Example: quantity "3", minQty "1", multiplier "1". Taps show "2.0", then
                        // "1.0", then stop because 1.0 is not above 1. String.valueOf(float)
                        // always adds the ".0".
                        String quantity = tvQuantity.getText().toString();
                        float min = Float.parseFloat(deliveryOrderDto.getMinQty());
                        if (Float.parseFloat(quantity) > min) {
                            quantity = String.valueOf(Float.parseFloat(quantity) - Float.parseFloat(deliveryOrderDto.getMultiplier()));
                            tvQuantity.setText(quantity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String quantity = tvQuantity.getText().toString();
                        float max = Float.parseFloat(deliveryOrderDto.getQuantity());
                        if (Float.parseFloat(quantity) < max) {
                            quantity = String.valueOf(Float.parseFloat(quantity) + Float.parseFloat(deliveryOrderDto.getMultiplier()));
                            tvQuantity.setText(quantity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the dialog field, which the listeners read at click time, after create
                    // has assigned it.
                    dialog.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The displayed text is parsed once more and sent. The dialog closes only
                        // if the parse and the send do not throw.
                        float quantity = Float.parseFloat(tvQuantity.getText().toString());
                        handleDeliveryOrderStatus(quantity);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            builder.setView(dialogView);
            dialog = builder.create();
            // Making the window background transparent leaves only the inflated layout's own
            // drawing visible.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and ready/delivered changes both go to nk/cancelItems and are told apart by
     * "status". A cancel of 2 sends quantity -2.0, while a status change sends the item's full
     * quantity string. The reply returns as 63 or 64.
     */
    private void handleDeliveryOrderStatus(float quantity) {
        try {
            JSONObject requestObject = new JSONObject();
            requestObject.put("branchCode", branchCode);
            requestObject.put("serviceMasterId", serviceMasterId);
            requestObject.put("orderNo", deliveryOrderDto.getOrderNo());
            requestObject.put("batchNo", deliveryOrderDto.getBatchNo());
            requestObject.put("productCode", deliveryOrderDto.getProductCode());
            requestObject.put("itemId", deliveryOrderDto.getOrderItemId());
            requestObject.put("status", newOrderStatus);

            if (cancelItem)
                requestObject.put("quantity", -quantity);
            else
                requestObject.put("quantity", deliveryOrderDto.getQuantity());
            showProgressBar();
            requestObject = CommonClass.getEncryptedObject(context, requestObject);
            String url = NearKartUrlManager.getAPIUrl() + "nk/cancelItems?lngId=" + languageId + "&token=" + token;
            NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 63, 64, requestObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The server's message is toasted whether the call succeeded or not, and a missing "message"
     * key stops parsing. On success the row at selectedPosition takes the returned status, status
     * title and quantity. It is then either removed with the count updated, or redrawn in place.
     */
    private void parseDeliveryItemCancelResponse(JSONObject result) {
        if (result != null) {
            try {
                Log.e(TAG, result.getString("message"));
                CommonClass.showToastMessage(context, rootView, result.getString("message"), Toast.LENGTH_SHORT);
                if (result.getBoolean("status")) {
                    if (result.has("data") && !result.isNull("data")) {
                        JSONObject o = CommonClass.decryptDecompress(context, result);
                        Log.e(TAG, o.toString());
                        if (o.has("orderItem") && (!o.isNull("orderItem"))) {
                            JSONObject itemObject = o.getJSONObject("orderItem");
                            DeliveryOrderDto orderDto = orderList.get(selectedPosition);
                            orderDto.setStatus(itemObject.getInt("status"));
                            orderDto.setStatusTitle(itemObject.getString("itemStatus"));
                            orderDto.setQuantity(itemObject.getString("quantity"));
                            // A delivered item leaves the Open view but stays visible in the All
                            // view.
                            if (orderDto.getStatus() == NearKartConstant.ORDER_DELIVERED) {
                                if (orderFilter == NearKartConstant.ORDERS_OPEN) {
                                    orderList.remove(selectedPosition);
                                    deliveryOrdersListAdapter.notifyItemRemoved(selectedPosition);
                                    deliveryOrdersListAdapter.notifyDataSetChanged();
                                    tvOrderCount.setText(orderList.size() + " " + context.getResources().getString(R.string.orders) + "...");
                                } else
                                    deliveryOrdersListAdapter.notifyItemChanged(selectedPosition, orderDto);
                            } else {
                                // This is a string comparison, so only a returned quantity of
                                // exactly "0" removes the row. Any other text, such as "2", keeps
                                // the row and redraws it.
                                if (orderDto.getQuantity().equals("0")) {
                                    orderList.remove(selectedPosition);
                                    deliveryOrdersListAdapter.notifyItemRemoved(selectedPosition);
                                    deliveryOrdersListAdapter.notifyDataSetChanged();
                                    tvOrderCount.setText(orderList.size() + " " + context.getResources().getString(R.string.orders) + "...");
                                } else {
                                    deliveryOrdersListAdapter.notifyItemChanged(selectedPosition, orderDto);
                                }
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
     * The receiver and the TTS engine are released in separate try blocks, so a failure in one
     * still lets the other be released. shutdown frees the engine after stop silences it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (orderRegister != null)
                context.unregisterReceiver(orderRegister);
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
     * Only an OK result from the filter screen matters. The returned data is not read; the list is
     * simply fetched again with the same request fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == INTENT_FILTER) {
            if (resultCode == RESULT_OK) {
                try {
                    getOrdersList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A row tap records its position and opens the action sheet for that item.
     */
    @Override
    public void takeActions(int position, DeliveryOrderDto orderDto) {
        try {
            this.selectedPosition = position;
            openAlertDialog(position, orderDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order details is always offered. Mark-available is shown when outOfStock is 1, and
     * out-of-stock otherwise. Pending items offer cancel, ready and delivered; ready items offer
     * cancel and delivered; delivered items offer cancel only. Any other status leaves those
     * entries as the layout defines them.
     */
    private void openAlertDialog(int position, DeliveryOrderDto orderDto) {
        try {
            bottomSheetDialog = new BottomSheetDialog(context);
            View bottomDialog = View.inflate(context, R.layout.deliveries_action_tmpl, null);
            bottomSheetDialog.setContentView(bottomDialog);

            TextView tvCancel = bottomDialog.findViewById(R.id.tv_cancel);
            TextView tvReady = bottomDialog.findViewById(R.id.tv_ready);
            TextView tvOrderDetails = bottomDialog.findViewById(R.id.tv_order_details);
            TextView tvDelivered = bottomDialog.findViewById(R.id.tv_delivered);
            TextView tvMarkAsAvailable = bottomDialog.findViewById(R.id.tv_mark_as_available);
            TextView tvOutOfStock = bottomDialog.findViewById(R.id.tv_out_of_stock);
            View viewMarkAsAvailable = bottomDialog.findViewById(R.id.view_mark_available);
            View viewOutOfStock = bottomDialog.findViewById(R.id.view_ofs);
            View viewCancel = bottomDialog.findViewById(R.id.view_cancel);
            View viewReady = bottomDialog.findViewById(R.id.view_ready);
            View viewDelivered = bottomDialog.findViewById(R.id.view_delivered);
            View viewOrder = bottomDialog.findViewById(R.id.view_order_details);
            TextView tvCloseMenu = bottomDialog.findViewById(R.id.tv_close_menu);
            tvOrderDetails.setVisibility(View.VISIBLE);
            viewOrder.setVisibility(View.VISIBLE);

            if (orderDto.getOutOfStock() == 1) {
                tvMarkAsAvailable.setVisibility(View.VISIBLE);
                viewMarkAsAvailable.setVisibility(View.VISIBLE);
                tvOutOfStock.setVisibility(View.GONE);
                viewOutOfStock.setVisibility(View.GONE);
            } else {
                tvOutOfStock.setVisibility(View.VISIBLE);
                viewOutOfStock.setVisibility(View.VISIBLE);
                tvMarkAsAvailable.setVisibility(View.GONE);
                viewMarkAsAvailable.setVisibility(View.GONE);
            }
            deliveryOrderDto = orderDto;
            switch (deliveryOrderDto.getStatus()) {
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
            tvOrderDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectOrder(orderDto);
                    bottomSheetDialog.dismiss();
                }
            });

            tvMarkAsAvailable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two stock entries do not close the sheet themselves; markProductStock
                    // closes it only when it is about to send.
                    markProductStock(0, orderDto);
                }
            });

            tvOutOfStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markProductStock(1, orderDto);
                }
            });

            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(position, orderDto);
                    bottomSheetDialog.dismiss();
                }
            });
            tvReady.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderReady(position, orderDto);
                    bottomSheetDialog.dismiss();
                }

            });
            tvDelivered.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDelivered(position, orderDto);
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Going through changeDeliveryStatus with cancel set and status 0 opens the quantity dialog
     * before anything is sent.
     */
    public void cancelOrder(int position, DeliveryOrderDto orderDto) {
        try {
            this.selectedPosition = position;
            changeDeliveryStatus(position, orderDto, true, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent straight away, carrying the item's full quantity with status ORDER_READY.
     */
    public void orderReady(int position, DeliveryOrderDto orderDto) {
        try {
            this.selectedPosition = position;
            changeDeliveryStatus(position, orderDto, false, NearKartConstant.ORDER_READY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void orderDelivered(int position, DeliveryOrderDto orderDto) {
        try {
            this.selectedPosition = position;
            this.deliveryOrderDto = orderDto;
            changeDeliveryStatus(position, orderDto, false, NearKartConstant.ORDER_DELIVERED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens item details for this row's product and item id as an internal view, with an empty
     * productKey and cart map. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing details screen
     * forward instead of stacking another one.
     */
    @Override
    public void selectOrder(DeliveryOrderDto orderDto) {
        try {
            Intent intent = new Intent(context, ItemDetailsActivity.class);
            intent.putExtra("productCode", orderDto.getProductCode());
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("deliveryTypeCode", orderDto.getDeliveryTypeCode());
            intent.putExtra("itemName", orderDto.getDisplayName());
            intent.putExtra("isInternal", true);
            intent.putExtra("productKey", "");
            intent.putExtra("cartMap", new HashMap<String, HashSet<Integer>>());
            intent.putExtra("itemId", orderDto.getOrderItemId());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the adapter. It stores the target row before sending, because
     * parseReverseItemResponse updates that same object and position.
     */
    @Override
    public void reverseOrder(DeliveryOrderDto deliveryOrderDto, int position) {
        this.deliveryOrderDto = deliveryOrderDto;
        this.selectedPosition = position;
        reverseOrderStatus();
    }

    /**
     * Identifies the item by order, batch, product and item id. Nothing happens while offline. The
     * reply returns as 119 or 120.
     */
    private void reverseOrderStatus() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject requestObject = new JSONObject();
                requestObject.put("branchCode", branchCode);
                requestObject.put("serviceMasterId", serviceMasterId);
                requestObject.put("orderNo", deliveryOrderDto.getOrderNo());
                requestObject.put("batchNo", deliveryOrderDto.getBatchNo());
                requestObject.put("productCode", deliveryOrderDto.getProductCode());
                requestObject.put("itemId", deliveryOrderDto.getOrderItemId());
                Log.e("requestObject", requestObject.toString());
                requestObject = CommonClass.getEncryptedObject(context, requestObject);
                showProgressBar();
                String noteUrl = NearKartUrlManager.getAPIUrl() + "nk/reverseItemOfOrder?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, noteUrl, NearKartConstant.REST_CALL_POST, 119, 120, requestObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other parsers, this reads "data" directly as a JSON object. Only the fields
     * present in itemDetails overwrite the stored item, except orderItemId, which becomes "" when
     * missing. The row at selectedPosition is then redrawn.
     */
    private void parseReverseItemResponse(JSONObject result) {
        try {
            if (result != null) {
                if (result.getBoolean("status")) {
                    if (result.has("data") && !result.isNull("data")) {
                        JSONObject dataObject = result.getJSONObject("data");
                        Log.e(TAG, result.toString());
                        if (dataObject.has("itemDetails") && !dataObject.isNull("itemDetails")){
                            JSONObject itemDetails = dataObject.getJSONObject("itemDetails");
                            if (itemDetails.has("statusTitle") && !itemDetails.isNull("statusTitle")) 
                                deliveryOrderDto.setStatusTitle(itemDetails.getString("statusTitle"));
                            if (itemDetails.has("status") && !itemDetails.isNull("status")) 
                                deliveryOrderDto.setStatus(itemDetails.getInt("status"));
                            if (itemDetails.has("productCode") && !itemDetails.isNull("productCode")) 
                                deliveryOrderDto.setProductCode(itemDetails.getString("productCode"));
                            if (itemDetails.has("productCode") && !itemDetails.isNull("productCode")) 
                                deliveryOrderDto.setProductCode(itemDetails.getString("productCode"));
                            if (itemDetails.has("orderItemId") && !itemDetails.isNull("orderItemId")) 
                                deliveryOrderDto.setOrderItemId(itemDetails.getString("orderItemId"));
                            else
                                deliveryOrderDto.setOrderItemId("");
                            if (itemDetails.has("batchNo") && !itemDetails.isNull("batchNo")) 
                                deliveryOrderDto.setBatchNo(itemDetails.getString("batchNo"));
                            if (itemDetails.has("orderNo") && !itemDetails.isNull("orderNo")) 
                                deliveryOrderDto.setOrderNo(itemDetails.getString("orderNo"));
                            deliveryOrdersListAdapter.notifyItemChanged(selectedPosition, deliveryOrderDto);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller passes 1 to mark the product out of stock and 0 to mark it available. The request
     * is dated today, not selectedDate. The sheet closes only when online and the body is built,
     * and the reply returns as 121 or 122.
     */
    private void markProductStock(int status, DeliveryOrderDto orderDto) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    String today = NearKartConstant.serverDateFormat.format(Calendar.getInstance().getTime());

                    JSONObject requestObject = new JSONObject();
                    requestObject.put("branchCode", branchCode);
                    requestObject.put("serviceMasterId", serviceMasterId);
                    requestObject.put("outOfStock", status);
                    requestObject.put("productCode", orderDto.getProductCode());
                    requestObject.put("date", today);

                    requestObject = CommonClass.getEncryptedObject(context, requestObject);
                    showProgressBar();
                    bottomSheetDialog.dismiss();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/saveOutOfStockItems?lngId=" + languageId + "&token=" + token;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 121, 122, requestObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts the server's message either way. On success the full list is fetched again, so each
     * row's outOfStock value, and with it the action sheet's stock entry, reflects the change.
     */
    private void parseStockResponse(JSONObject result) {
        if (result != null) {
            try {
                CommonClass.showToastMessage(context, rootView, result.getString("message"), Toast.LENGTH_SHORT);
                if (result.getBoolean("status")) {
                    JSONObject dataObject = CommonClass.decryptDecompress(context, result);
                    Log.e("message", dataObject.toString());
                    getOrdersList();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
