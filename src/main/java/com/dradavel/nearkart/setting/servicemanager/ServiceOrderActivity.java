/*
 * Lists a branch's service orders for one chosen day, changes an order's status, emails its
 * invoice and prints it on a Bluetooth printer. Each request goes out through
 * NetworkHandler.serviceCall with a pair of result codes, and the reply comes back to the shared
 * Handler, which dispatches on msg.arg1. The day arrows, the date picker, the filter buttons and
 * the newOrder broadcast all change the shared date, the filter or the list, and then reload
 * through getOrdersList. Printing runs startScan, then onLeScan, connect and printBill, and keeps
 * the printer handle in state and in ApplicationManager.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.orders.adapter.OrdersListAdapter;
import com.dradavel.nearkart.orders.dto.ApproverOrderDto;
import com.dradavel.nearkart.orders.dto.InvoiceDto;
import com.dradavel.nearkart.orders.dto.ItemListDto;
import com.dradavel.nearkart.orders.dto.TaxListDto;
import com.dradavel.nearkart.orders.listener.OrdersListener;
import com.dradavel.nearkart.utils.ApplicationManager;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements onDateSet for the date picker, selectItem and takeActions for the list adapter
 * through OrdersListener, and onLeScan for the Bluetooth LE scan that startScan starts.
 */
public class ServiceOrderActivity extends SubModuleActivity implements
        DatePickerDialog.OnDateSetListener, OrdersListener, BluetoothAdapter.LeScanCallback {

    /**
     * Used as the log tag, and passed as the request tag to every NetworkHandler.serviceCall.
     */
    private String TAG = ServiceOrderActivity.class.getSimpleName();

    /**
     * Aliases the activity itself, for dialogs, resources, toasts and the receiver registration.
     */
    private Context context = this;

    /**
     * These view fields are package-private so the binder in this package can assign them. They
     * stay null until ButterKnife.bind runs in onCreate, so nothing may touch them before that
     * call.
     */
    View rootView;

    Toolbar mToolbar;

    ImageView ivPrevious;

    TextView tvDate;

    ImageView ivNext;

    TextView tvOrderCount;

    Button btnOpen;

    Button btnAll;

    TextView tvNoOrder;

    RecyclerView lvList;

    /**
     * branchCode and serviceMasterId come from the launching intent and go into every request
     * body. serviceMasterId is 0 when the extra is missing.
     */
    private String branchCode;
    /**
     * Stays null unless the intent carries a pageTitle extra. initToolbar uses it as the title
     * when it is set.
     */
    private String pageTitle;
    private int serviceMasterId;
    // 1 = open orders, 0 = all orders
    private int orderFilter = NearKartConstant.ORDERS_OPEN;
    /**
     * Starts as the current date and time. Only its date part is shown and sent, and the arrows
     * and the picker change this same object in place.
     */
    private Calendar selectedDate = Calendar.getInstance();

    /**
     * Rebuilt on each successful list load. It is the adapter that parseOrderStatusResponse
     * notifies about changed or removed rows.
     */
    private OrdersListAdapter ordersListAdapter;

    /**
     * Replaced on each successful list response. selectedPosition indexes into this list, so
     * replacing it changes which order an index points to.
     */
    ArrayList<ApproverOrderDto> orderList;

    /**
     * Taken from the list response when present. Otherwise it keeps the value from the previous
     * load.
     */
    private int refundOrderCount;

    /**
     * Set by DownloadFileFromURL to the absolute path of the file it saves.
     */
    private String filePath;

    /**
     * invoiceDto is overwritten for each order while a response is parsed. printInvoiceDto holds
     * the invoice chosen in printOrder, and printBill reads from it.
     */
    private InvoiceDto invoiceDto,printInvoiceDto;
    /**
     * Holds the send-invoice dialog so that its Cancel button, SendInvoice and
     * parseSendInVoiceResponse can all dismiss the same instance.
     */
    private AlertDialog alertDialog;
    /**
     * The address DownloadFileFromURL fetches. printOrder sets it to an empty string.
     */
    private String billUrl;
    private Bitmap bitmap;
    private File downloadFile;

    /**
     * Progress Dialog
     */
    private ProgressDialog pDialog;
    /**
     * Dialog id that onCreateDialog answers and that DownloadFileFromURL shows and dismisses.
     */
    public static final int progress_bar_type = 0;
    /**
     * Set from the matching scanned device and passed to CON_ConnectDevices. printBill also stores
     * the name in ApplicationManager.
     */
    private String printerName, printerMacAddress;
    /**
     * Ties the permission request in getWritePermission to the check in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 125;

    /* Selected Width
      Selected Threshold*/
    private int width = 384;
    /**
     * Passed to DRAW_SetPhotoThreshold before each PDF page bitmap is printed in onPostExecute.
     */
    private int threshold = 128;
    /**
     * Holds the value returned by CON_ConnectDevices and is 0 until connect assigns it. startScan
     * scans only while it is 0, and otherwise prints straight away on the existing handle.
     */
    private int state;
    /**
     * True while an LE scan started by startScan is running, so only the first match connects.
     */
    private boolean scanning;
    /**
     * Index into orderList of the row whose action sheet was opened. parseOrderStatusResponse
     * reads it to find which row the status reply belongs to.
     */
    private int selectedPosition;

    /**
     * Created with the no-argument constructor while the activity is constructed, so handleMessage
     * runs on that thread's looper, where the views can be changed. Every case hides the progress
     * bar before parsing, pairing it with the showProgressBar call made before the request.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The cases come in pairs that match the two codes passed to serviceCall: 45 and 46
            // for the order list, 51 and 52 for a status change, 91 and 92 for the invoice email.
            // The first code of each pair carries a JSONObject to parse.
            switch (msg.arg1){
                case 45:
                    dismissProgressBar();
                    parseOrderResponse((JSONObject) msg.obj);
                    break;
                // The second code of a pair only checks whether the server answered 401.
                case 46:
                case 52:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 51:
                    dismissProgressBar();
                    parseOrderStatusResponse((JSONObject) msg.obj);
                    break;
                case 91:
                    dismissProgressBar();
                    parseSendInVoiceResponse((JSONObject) msg.obj);
                    // falls through to the token check
                case 92:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * msg.arg2 carries the HTTP response code. A 401 ends the session through
     * CommonClass.logoutSession and closes this screen. Any other code is only logged.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_order);
        ButterKnife.bind(this);
        // Sets the inherited progressBar that showProgressBar and dismissProgressBar use. It runs
        // after bind so that the id can be found in the inflated layout.
        initialiseProgressBar(R.id.progressBar);
        // Must run before initToolbar, which reads pageTitle, and before setSubLayout, whose first
        // request needs branchCode and serviceMasterId.
        getIntentValues();
        initToolbar();
        // Passes false so only the date label is filled in here. setSubLayout below sends the
        // first request, so the list is loaded once rather than twice.
        populateDate(false);
        handleUIElement();
        setSubLayout();
        // Registered for the "newOrder" action for the life of the activity. onDestroy unregisters
        // it.
        registerReceiver(orderRegister, new IntentFilter("newOrder"));
    }

    /**
     * Reads the three extras. If the launching intent has no extras, branchCode stays null and
     * serviceMasterId is 0.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            serviceMasterId = intent.getIntExtra("serviceMasterId", 0);
            if(intent.hasExtra("pageTitle")) {
                pageTitle = intent.getStringExtra("pageTitle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            // Uses the orders string, passed through Html.fromHtml, when no pageTitle extra was
            // given.
            mToolbar.setTitle(pageTitle == null
                    ? Html.fromHtml(getResources().getString(R.string.orders)) : pageTitle);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId is not declared in this class. The Arabic language id selects the
            // right-to-left back icon and direction, and every other id selects left-to-right.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            // The toolbar's navigation icon behaves like the system back button.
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
     * Shows selectedDate formatted with appDateFormat. With true it also reloads the list for that
     * date under the current filter.
     */
    private void populateDate(boolean isPopulateData) {
        try {
            String selectedDateStr = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDate.setText(selectedDateStr);
            if(isPopulateData) {
                getOrdersList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUIElement() {
        try {
            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calendar.add moves across month and year boundaries. For example, stepping
                    // back from 1 March gives the last day of February, and forward from 31
                    // December gives 1 January of the next year.
                    selectedDate.add(Calendar.DATE, -1);
                    populateDate(true);
                }
            });

            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedDate.add(Calendar.DATE, 1);
                    populateDate(true);
                }
            });

            // Opens the picker positioned on the date currently shown.
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePickerDialog(selectedDate);
                }
            });

            // Each filter button stores its filter value and lets setSubLayout restyle both
            // buttons and reload the list.
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderFilter = NearKartConstant.ORDERS_OPEN;
                    setSubLayout();
                }
            });

            btnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderFilter = NearKartConstant.ORDERS_ALL;
                    setSubLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts branchCode, the filter as "status", serviceMasterId and the date, encrypted by
     * CommonClass.getEncryptedObject, with the language id and token in the query. Without a
     * connection it does nothing at all: no request, no progress bar and no message.
     */
    private void getOrdersList() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("status", orderFilter);
                jsonObject.put("serviceMasterId", serviceMasterId);
                // The server receives serverDateFormat, which can differ from the appDateFormat
                // shown in tvDate.
                jsonObject.put("date", NearKartConstant.serverDateFormat.format(selectedDate.getTime()));
                Log.e("requestObject",jsonObject.toString());
                JSONObject object = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl()
                        + "nk/orderViewAtBranch"
                        + "?lngId=" + languageId
                        + "&token=" + token;
                NetworkHandler.serviceCall(
                        TAG,
                        handler,
                        url,
                        NearKartConstant.REST_CALL_POST,
                        45,
                        46,
                        object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the list reply into ApproverOrderDto objects, each with an InvoiceDto holding its
     * items and taxes, and then redraws the list. If status is false, nothing is changed and the
     * previous list stays on screen.
     */
    private void parseOrderResponse(JSONObject response) {
        Log.e(TAG,response.toString());
        try {
            if(response != null) {
                boolean status = response.getBoolean("status");
                if(status) {
                    // The new list is created before the data check, so a successful reply without
                    // data still clears the screen and shows the no-orders text.
                    orderList = new ArrayList<>();
                    if (response.has("data") && !response.isNull("data")) {
                        // The order fields are read from the payload returned by
                        // decryptDecompress, not from the outer response.
                        JSONObject data = CommonClass.decryptDecompress(context, response);
                        Log.e("Response", data.toString());
                        if(data.has("refundOrdersCount") && !data.isNull("refundOrdersCount")){
                            refundOrderCount=data.getInt("refundOrdersCount");
                        }
                        if (data.has("ordersList") && !data.isNull("ordersList")) {
                            JSONArray orderListArr = data.getJSONArray("ordersList");
                            for (int i = 0; i < orderListArr.length(); i++) {
                                ApproverOrderDto orderDto = new ApproverOrderDto();
                                JSONObject orderObj = orderListArr.getJSONObject(i);
                                // orderNo, status and deliveryTypeCode are read without a presence
                                // check. If any of them is missing, a JSONException ends the whole
                                // parse in the outer catch before populateListView runs.
                                orderDto.setOrderNo(orderObj.getString("orderNo"));

                                if(orderObj.has("orderDatetime") && !orderObj.isNull("orderDatetime")) {
                                    // Parsed into a Calendar by CommonClass.getCalendarObject. The
                                    // time of day is then formatted with appFormatTime for
                                    // display. When the key is absent, neither value is set.
                                    orderDto.setOrderDateTime(CommonClass.getCalendarObject(orderObj.getString("orderDatetime")));
                                    orderDto.setOrderTime(NearKartConstant.appFormatTime.format(orderDto.getOrderDateTime().getTime()));
                                }

                                // Each optional text field falls back to an empty string, and each
                                // optional number falls back to 0, so the adapter never receives
                                // null for these keys.
                                if(orderObj.has("notes") && !orderObj.isNull("notes")) {
                                    orderDto.setNotes(orderObj.getString("notes"));
                                } else {
                                    orderDto.setNotes("");
                                }


                                if(orderObj.has("tuserId") && !orderObj.isNull("tuserId")) {
                                    orderDto.setUserId(orderObj.getString("tuserId"));
                                } else {
                                    orderDto.setUserId("");
                                }

                                if(orderObj.has("name") && !orderObj.isNull("name")) {
                                    orderDto.setName(orderObj.getString("name"));
                                } else {
                                    orderDto.setName("");
                                }

                                orderDto.setStatus(orderObj.getInt("status"));
                                orderDto.setDeliveryTypeCode(orderObj.getInt("deliveryTypeCode"));

                                if(orderObj.has("deliveryType") && !orderObj.isNull("deliveryType")) {
                                    orderDto.setDeliveryType(orderObj.getString("deliveryType"));
                                } else {
                                    orderDto.setDeliveryType("");
                                }

                                if(orderObj.has("tableNo") && !orderObj.isNull("tableNo")) {
                                    orderDto.setTableNo(orderObj.getString("tableNo"));
                                } else {
                                    orderDto.setTableNo("");
                                }

                                if(orderObj.has("statusTitle") && !orderObj.isNull("statusTitle")) {
                                    orderDto.setStatusTitle(orderObj.getString("statusTitle"));
                                } else {
                                    orderDto.setStatusTitle("");
                                }

                                if(orderObj.has("branchCurrencyId") && !orderObj.isNull("branchCurrencyId")) {
                                    int branchCurrencyId = orderObj.getInt("branchCurrencyId");
                                    orderDto.setBranchCurrencyId(branchCurrencyId);
                                } else {
                                    orderDto.setBranchCurrencyId(0);
                                }

                                if(orderObj.has("branchCurrencyTitle") && !orderObj.isNull("branchCurrencyTitle")) {
                                    orderDto.setBranchCurrencyTitle(orderObj.getString("branchCurrencyTitle"));
                                } else {
                                    orderDto.setBranchCurrencyTitle("");
                                }

                                if(orderObj.has("refundHistoryCount") && !orderObj.isNull("refundHistoryCount")) {
                                    orderDto.setRefundHistoryCount(orderObj.getInt("refundHistoryCount"));
                                } else {
                                    orderDto.setRefundHistoryCount(0);
                                }

                                if(orderObj.has("isRefund") && !orderObj.isNull("isRefund")) {
                                    orderDto.setIsRefund(orderObj.getInt("isRefund"));
                                } else {
                                    orderDto.setIsRefund(0);
                                }
                                // The server's refundMessage is stored as the refund status.
                                // openRefundDialogBox later shows it as the dialog message.
                                if(orderObj.has("refundMessage") && !orderObj.isNull("refundMessage")) {
                                    orderDto.setRefundStatus(orderObj.getString("refundMessage"));
                                } else {
                                    orderDto.setRefundStatus("");
                                }

                                // A new InvoiceDto is made for every order, but setInvoiceDto is
                                // called only when the "invoice" key is present. printOrder
                                // therefore checks getInvoiceDto() for null before printing.
                                invoiceDto=new InvoiceDto();
/********************Start Invoice Parsing*************************************************/
                                if(orderObj.has("invoice") && !orderObj.isNull("invoice")){

                                    JSONObject invoiceObj = orderObj.getJSONObject("invoice");

                                    if(invoiceObj.has("branchName") && !invoiceObj.isNull("branchName")) {
                                        invoiceDto.setBranchName(invoiceObj.getString("branchName"));
                                    } else {
                                        invoiceDto.setBranchName("");
                                    }

                                    if(invoiceObj.has("companyName") && !invoiceObj.isNull("companyName")) {
                                        invoiceDto.setCompanyName(invoiceObj.getString("companyName"));
                                    } else {
                                        invoiceDto.setCompanyName("");
                                    }

                                    if(invoiceObj.has("addressLine1") && !invoiceObj.isNull("addressLine1")) {
                                        invoiceDto.setAddressLine1(invoiceObj.getString("addressLine1"));
                                    } else {
                                        invoiceDto.setAddressLine1("");
                                    }

                                    if(invoiceObj.has("branchLogo") && !invoiceObj.isNull("branchLogo")) {
                                        invoiceDto.setBranchLogo(invoiceObj.getString("branchLogo"));
                                    } else {
                                        invoiceDto.setBranchLogo("");
                                    }

                                    if(invoiceObj.has("billNumber") && !invoiceObj.isNull("billNumber")) {
                                        invoiceDto.setBillNumber(invoiceObj.getString("billNumber"));
                                    } else {
                                        invoiceDto.setBillNumber("");
                                    }

                                    if(invoiceObj.has("billDate") && !invoiceObj.isNull("billDate")) {
                                        invoiceDto.setBillDate(invoiceObj.getString("billDate"));
                                    } else {
                                        invoiceDto.setBillDate("");
                                    }

                                    if(invoiceObj.has("billTime") && !invoiceObj.isNull("billTime")) {
                                        invoiceDto.setBillTime(invoiceObj.getString("billTime"));
                                    } else {
                                        invoiceDto.setBillTime("");
                                    }

                                    if(invoiceObj.has("emailId") && !invoiceObj.isNull("emailId")) {
                                        invoiceDto.setEmailId(invoiceObj.getString("emailId"));
                                    } else {
                                        invoiceDto.setEmailId("");
                                    }

                                    if(invoiceObj.has("website") && !invoiceObj.isNull("website")) {
                                        invoiceDto.setWebsite(invoiceObj.getString("website"));
                                    } else {
                                        invoiceDto.setWebsite("");
                                    }

                                    if(invoiceObj.has("tableNo") && !invoiceObj.isNull("tableNo")) {
                                        invoiceDto.setTableNo(invoiceObj.getString("tableNo"));
                                    } else {
                                        invoiceDto.setTableNo("");
                                    }

                                    if(invoiceObj.has("btmLine1") && !invoiceObj.isNull("btmLine1")) {
                                        invoiceDto.setBtmLine1(invoiceObj.getString("btmLine1"));
                                    } else {
                                        invoiceDto.setBtmLine1("");
                                    }

                                    if(invoiceObj.has("btmLine2") && !invoiceObj.isNull("btmLine2")) {
                                        invoiceDto.setBtmLine2(invoiceObj.getString("btmLine2"));
                                    } else {
                                        invoiceDto.setBtmLine2("");
                                    }

                                    // Money values are read as doubles and default to 0.0.
                                    // printBill prints them with String concatenation, so a value
                                    // such as 12.5 prints as "12.5".
                                    if(invoiceObj.has("totalTax") && !invoiceObj.isNull("totalTax")) {
                                        invoiceDto.setTotalTax(invoiceObj.getDouble("totalTax"));
                                    } else {
                                        invoiceDto.setTotalTax(0.0);
                                    }

                                    if(invoiceObj.has("subTotal") && !invoiceObj.isNull("subTotal")) {
                                        invoiceDto.setSubTotal(invoiceObj.getDouble("subTotal"));
                                    } else {
                                        invoiceDto.setSubTotal(0.0);
                                    }

                                    if(invoiceObj.has("deliveryCharges") && !invoiceObj.isNull("deliveryCharges")) {
                                        invoiceDto.setDeliveryCharges(invoiceObj.getDouble("deliveryCharges"));
                                    } else {
                                        invoiceDto.setDeliveryCharges(0.0);
                                    }

                                    if(invoiceObj.has("totalAmount") && !invoiceObj.isNull("totalAmount")) {
                                        invoiceDto.setTotalAmount(invoiceObj.getDouble("totalAmount"));
                                    } else {
                                        invoiceDto.setTotalAmount(0.0);
                                    }

                                    // The item list is always set on the invoice, and is empty
                                    // when "itemList" is missing. printBill can then loop over it
                                    // without a null check.
                                    ArrayList<ItemListDto> itemList = new ArrayList<>();
                                    if(invoiceObj.has("itemList") && !invoiceObj.isNull("itemList")) {
                                        JSONArray itemListArr = invoiceObj.getJSONArray("itemList");
                                        for (int j = 0; j < itemListArr.length(); j++) {
                                            ItemListDto itemListDto = new ItemListDto();
                                            JSONObject itemListObj = itemListArr.getJSONObject(j);

                                            if(itemListObj.has("itemName") && !itemListObj.isNull("itemName")) {
                                                itemListDto.setItemName(itemListObj.getString("itemName"));
                                            } else {
                                                itemListDto.setItemName("");
                                            }

                                            if(itemListObj.has("quantity") && !itemListObj.isNull("quantity")) {
                                                itemListDto.setQuantity(itemListObj.getInt("quantity"));
                                            } else {
                                                itemListDto.setQuantity(0);
                                            }

                                            if(itemListObj.has("shortName") && !itemListObj.isNull("shortName")) {
                                                itemListDto.setShortName(itemListObj.getString("shortName"));
                                            } else {
                                                itemListDto.setShortName("");
                                            }

                                            if(itemListObj.has("rate") && !itemListObj.isNull("rate")) {
                                                itemListDto.setRate(itemListObj.getDouble("rate"));
                                            } else {
                                                itemListDto.setRate(0.0);
                                            }

                                            if(itemListObj.has("price") && !itemListObj.isNull("price")) {
                                                itemListDto.setPrice(itemListObj.getDouble("price"));
                                            } else {
                                                itemListDto.setPrice(0.0);
                                            }

                                            itemList.add(itemListDto);
                                        }
                                    }
                                    invoiceDto.setItemList(itemList);

                                    // Built the same way as the item list: it is empty when
                                    // "taxList" is absent, and each entry defaults to an empty
                                    // code and a 0.0 amount.
                                    ArrayList<TaxListDto> taxList = new ArrayList<>();
                                    if(invoiceObj.has("taxList") && !invoiceObj.isNull("taxList")) {
                                        JSONArray taxListArr = invoiceObj.getJSONArray("taxList");
                                        for (int j = 0; j < taxListArr.length(); j++) {
                                            TaxListDto taxListDto = new TaxListDto();
                                            JSONObject taxListObj = taxListArr.getJSONObject(j);

                                            if(taxListObj.has("taxCode") && !taxListObj.isNull("taxCode")) {
                                                taxListDto.setTaxCode(taxListObj.getString("taxCode"));
                                            } else {
                                                taxListDto.setTaxCode("");
                                            }

                                            if(taxListObj.has("amount") && !taxListObj.isNull("amount")) {
                                                taxListDto.setAmount(taxListObj.getDouble("amount"));
                                            } else {
                                                taxListDto.setAmount(0.0);
                                            }

                                            taxList.add(taxListDto);
                                        }
                                    }
                                    invoiceDto.setTaxList(taxList);
                                    orderDto.setInvoiceDto(invoiceDto);

                                }


/********************End Invoice Parsing*************************************************/
                                orderList.add(orderDto);
                            }
                        }
                    }
                    // Runs only for a successful reply, after every order has been added.
                    populateListView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // The count text is the list size, a space, the orders string and "...". For example,
            // three orders give "3 " followed by that string and the dots.
            tvOrderCount.setText(orderList.size() + " " + context.getResources().getString(R.string.orders) + "...");
            if(orderList == null || orderList.isEmpty()) {
                lvList.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
            } else {
                lvList.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);
                // The adapter receives this activity as its OrdersListener, so taps on its rows
                // come back to selectItem and takeActions.
                ordersListAdapter=new OrdersListAdapter(context,orderList,this);
                lvList.setAdapter(ordersListAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(linearLayoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker on selectedDate. onDateSet passes the picker's month straight back to
     * Calendar.set, so both sides use Calendar's zero-based month.
     */
    private void showDatePickerDialog(Calendar selectedDate) {
        try {
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.add(Calendar.MONTH, +1);

            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this,
                    selectedDate.get(Calendar.YEAR),
                    selectedDate.get(Calendar.MONTH),
                    selectedDate.get(Calendar.DAY_OF_MONTH)
            );

            dpd.setAccentColor(getResources().getColor(R.color.primary));
            // Shown through the platform fragment manager under the tag "DatePickerDialog".
            dpd.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the chosen filter button the gradient, white bold text, and gives the other button no
     * background and normal text. It always ends by reloading, so a filter click or the call from
     * onCreate fetches the list.
     */
    private void setSubLayout() {
        try {
            if (orderFilter == NearKartConstant.ORDERS_OPEN) {
                btnOpen.setBackground(CommonClass.setButtonGradientColor(1));
                btnOpen.setTextColor(getResources().getColor(R.color.white));
                btnOpen.setTypeface(btnOpen.getTypeface(), Typeface.BOLD);

                btnAll.setBackground(null);
                btnAll.setTextColor(getResources().getColor(R.color.negative_button_color));
                // Typeface.create with NORMAL removes the bold style that may be left over from an
                // earlier selection.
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
     * Besides showing the bar, it sets FLAG_NOT_TOUCHABLE so that taps are ignored while a request
     * runs. dismissProgressBar clears the flag again, and the two must stay paired or the screen
     * remains untouchable. Nothing happens when progressBar is null.
     */
    @Override
    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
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
     * Replaces only the year, month and day of selectedDate, keeping its time of day, then shows
     * and reloads that day.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            selectedDate.set(year,monthOfYear,dayOfMonth);
            populateDate(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the order number and the target status code, encrypted, to updateOrderStatus. The
     * reply comes back as code 51 or 52. Without a connection it shows the no-internet message
     * instead.
     */
    private void changeStatusService(ApproverOrderDto orderDto, int status) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("serviceMasterId", serviceMasterId);
                jsonObject.put("orderStatus", status);
                jsonObject.put("orderNo", orderDto.getOrderNo());
                JSONObject object = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl()
                        + "nk/updateOrderStatus"
                        + "?token=" + token
                        + "&lngId=" + languageId;
                NetworkHandler.serviceCall(
                        TAG,
                        handler,
                        url,
                        NearKartConstant.REST_CALL_POST,
                        51,
                        52,
                        object);
            }else {
                CommonClass.showToastMessage(context,rootView,getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message first, whatever its status. On success it updates the row at
     * selectedPosition with the status returned by the server.
     */
    private void parseOrderStatusResponse(JSONObject response) {
        Log.e( "inside " ,""+response.toString());
        try {
            CommonClass.showToastMessage(context,rootView,response.getString("message"),Toast.LENGTH_SHORT);
            if(response != null) {
                boolean status = response.getBoolean("status");
                if(status) {
                    if (response.has("data") && !response.isNull("data")) {
                        JSONObject data = CommonClass.decryptDecompress(context, response);
                        Log.e("Response", "" + data.toString());
                        if (data.has("orderStatus") && !data.isNull("orderStatus")) {
                            JSONObject orderStatusObj = data.getJSONObject("orderStatus");
                            // The reply is applied by index, so orderList must still hold the same
                            // order at selectedPosition when the reply arrives.
                            ApproverOrderDto orderDto = orderList.get(selectedPosition);
                            orderDto.setStatus(orderStatusObj.getInt("orderStatus"));
                            orderDto.setStatusTitle(orderStatusObj.getString("orderStatusTitle"));
                            // Under the open filter, a cancelled or closed order leaves the list.
                            // For example, closing row 2 of 5 removes it and the count text drops
                            // to 4. Under the all filter, the row is only redrawn.
                            if(orderDto.getStatus() == NearKartConstant.ORDER_STATUS_CANCELLED || orderDto.getStatus() == NearKartConstant.ORDER_STATUS_CLOSED) {
                                Log.e("orderFilter",""+orderFilter);
                                if(orderFilter == NearKartConstant.ORDERS_OPEN) {
                                    orderList.remove(selectedPosition);
                                    // notifyItemRemoved is followed by a full
                                    // notifyDataSetChanged, so every row is rebound against the
                                    // shortened list.
                                    ordersListAdapter.notifyItemRemoved(selectedPosition);
                                    ordersListAdapter.notifyDataSetChanged();
                                    tvOrderCount.setText(orderList.size() + " " + context.getResources().getString(R.string.orders) + "...");
                                } else {
                                    // The changed dto is passed as the payload, so only that row
                                    // is rebound.
                                    ordersListAdapter.notifyItemChanged(selectedPosition, orderDto);
                                }
                            } else {
                                ordersListAdapter.notifyItemChanged(selectedPosition, orderDto);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens CartActivity for the tapped order. The order travels as a TransferOrderDto carrying
     * branchCode, the order number as order id, and the status, with serviceMasterId and
     * internalFlag set to true.
     */
    @Override
    public void selectItem(int pos, ApproverOrderDto orderDto) {
        try {
            TransferOrderDto transferOrderDto = new TransferOrderDto();
            transferOrderDto.setBranchCode(branchCode);
            transferOrderDto.setOrderId(orderDto.getOrderNo());
            transferOrderDto.setStatus(orderDto.getStatus());
            Intent intent = new Intent(context, CartActivity.class);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("orderObject", transferOrderDto);
            intent.putExtra("internalFlag", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the invoice email flow. The send button in the dialog performs the actual request.
     */
    public void printInVoice(ApproverOrderDto approverOrderDto) {
        try{
            openSendInvoiceDialog(approverOrderDto);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the email dialog from send_invoice_dialog. setCancelable(false) means it closes only
     * through Cancel, SendInvoice or the later invoice reply.
     */
    private void openSendInvoiceDialog(ApproverOrderDto approverOrderDto){
       try {
           AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
           View view = View.inflate(context,R.layout.send_invoice_dialog,null);
           Button btnCancel=view.findViewById(R.id.btn_cancel);
           Button btnSendMail=view.findViewById(R.id.btn_send_mail);
           EditText etMail=view.findViewById(R.id.et_email);
           // Cancel gets gradient variant 1 and Send gets variant 0 from
           // CommonClass.setButtonGradientColor.
           btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
           btnSendMail.setBackground(CommonClass.setButtonGradientColor(0));

           alertDialogBuilder.setCancelable(false);

           btnCancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   alertDialog.dismiss();
               }
           });

           btnSendMail.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // Empty text shows the enter_email error. Text that fails
                  // CommonClass.emailValidation shows invalid_email. Only a valid address is
                  // stored on the order and sent.
                  if(!etMail.getText().toString().equalsIgnoreCase(null) && etMail.getText().toString().length()>0){
                      if (CommonClass.emailValidation(etMail.getText().toString()))
                      {
                          approverOrderDto.setEmail(etMail.getText().toString());
                          Log.e("email",approverOrderDto.getEmail());
                          SendInvoice(approverOrderDto);
                      } else
                      {
                          etMail.setError(getResources().getString(R.string.invalid_email));
                      }                }else {
                      etMail.setError(getResources().getString(R.string.enter_email));
                  }

               }
           });
           alertDialogBuilder.setView(view);
           // Kept in the field so that the button listeners above and the later send and reply
           // steps dismiss this same dialog.
           alertDialog = alertDialogBuilder.create(); // create alert dialog
           // Replaces the default window background with a transparent one. requireNonNull throws
           // if the dialog has no window, and the catch below ends the method before show.
           Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
           alertDialog.show();

       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Posts the order number and the address to emailInvoice, and closes the email dialog before
     * the request starts. The reply arrives as code 91 or 92. Without a connection it shows a
     * message and leaves the dialog open.
     */
    private void SendInvoice(ApproverOrderDto approverOrderDto) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
               JSONObject jsonObject=new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("serviceMasterId", serviceMasterId);
                jsonObject.put("orderNo",approverOrderDto.getOrderNo());
                jsonObject.put("toEmailId",approverOrderDto.getEmail());
                JSONObject object = CommonClass.getEncryptedObject(context, jsonObject);
                alertDialog.dismiss();
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl()
                        + "nk/emailInvoice"
                        + "?lngId=" + languageId
                        + "&token=" + token;
                NetworkHandler.serviceCall(
                        TAG,
                        handler,
                        url,
                        NearKartConstant.REST_CALL_POST,
                        91,
                        92,
                        object);
            }else {
                CommonClass.showToastMessage(context,rootView,getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Calls dismiss on the email dialog again, which has no effect on a dialog that is already
     * dismissed, and shows the server's message. The handler then goes on into the token check.
     */
    private void parseSendInVoiceResponse(JSONObject response) {
        Log.e( "SendInVoiceResponse " ,""+response.toString());
        try {
            alertDialog.dismiss();
            Log.e("success","");
            CommonClass.showToastMessage(context,rootView,response.getString("message"),Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the "newOrder" broadcast. When a "data" extra is present, it parses the extra as
     * JSON, only to log it, and reloads the list for the current date and filter. An extra that
     * does not parse is caught before the reload.
     */
    private BroadcastReceiver orderRegister = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            try {
                if(intent.hasExtra("data")) {
                    String stringData = intent.getStringExtra("data");
                    JSONObject orderDataObj = new JSONObject(stringData);
                    Log.e(TAG,orderDataObj.toString());
                    getOrdersList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Unregisters the receiver registered in onCreate and stops any LE scan, so no callback
     * reaches the activity after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(orderRegister!=null){
                context.unregisterReceiver(orderRegister);
            }
            stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the row before showing its action sheet, so that a later status reply can find it.
     */
    @Override
    public void takeActions(int pos, ApproverOrderDto orderDto) {
        try {
            selectedPosition=pos;
            openAlertDialog(pos,orderDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a bottom sheet whose actions depend on the order status. Open offers cancel and
     * checkout. Checkout offers cancel and close. Closed offers cancel, send invoice and print.
     * Cancelled offers only the refund status, and only when isRefund is 1.
     */
    private void openAlertDialog(final int position, final ApproverOrderDto order) {

        try {
            final BottomSheetDialog dialog = new BottomSheetDialog(context);
            View v= View.inflate(context,R.layout.order_action_tmpl,null);
            dialog.setContentView(v);
            TextView tvCancel=v.findViewById(R.id.tv_cancel);
            TextView tvSendInvoice=v.findViewById(R.id.tv_send_invoice);
            TextView tvCheckout=v.findViewById(R.id.tv_checkout);
            TextView tvClose=v.findViewById(R.id.tv_close);
            TextView tvPrint=v.findViewById(R.id.tv_print);
            TextView tvStatus=v.findViewById(R.id.tv_status);
            View viewCancel=v.findViewById(R.id.view_cancel);
            View viewSendInvoice=v.findViewById(R.id.view_send_invoice);
            View viewCheckout=v.findViewById(R.id.view_checkout);
            View viewClose=v.findViewById(R.id.view_close);
            View viewPrint=v.findViewById(R.id.view_print);
            View viewStatus=v.findViewById(R.id.view_status);
            TextView tvCloseMenu = v.findViewById(R.id.tv_close_menu);
          // Any status outside these four leaves every row as the layout declares it.
          if(order.getStatus() == NearKartConstant.ORDER_STATUS_OPEN) {
              tvCancel.setVisibility(View.VISIBLE);
              viewCancel.setVisibility(View.VISIBLE);
              tvCheckout.setVisibility(View.VISIBLE);
              viewCheckout.setVisibility(View.VISIBLE);
              tvClose.setVisibility(View.GONE);
              viewClose.setVisibility(View.GONE);
              tvPrint.setVisibility(View.GONE);
              viewPrint.setVisibility(View.GONE);
              tvSendInvoice.setVisibility(View.GONE);
              viewSendInvoice.setVisibility(View.GONE);
              tvStatus.setVisibility(View.GONE);
              viewStatus.setVisibility(View.GONE);

          }
          else if(order.getStatus() == NearKartConstant.ORDER_STATUS_CHECKOUT){
              // A checked-out order can be closed or cancelled, but not checked out again.
              tvCancel.setVisibility(View.VISIBLE);
              viewCancel.setVisibility(View.VISIBLE);
              tvCheckout.setVisibility(View.GONE);
              viewCheckout.setVisibility(View.GONE);
              tvClose.setVisibility(View.VISIBLE);
              viewClose.setVisibility(View.VISIBLE);
              tvPrint.setVisibility(View.GONE);
              viewPrint.setVisibility(View.GONE);
              tvSendInvoice.setVisibility(View.GONE);
              viewSendInvoice.setVisibility(View.GONE);
              tvStatus.setVisibility(View.GONE);
              viewStatus.setVisibility(View.GONE);
          }
          else if(order.getStatus() == NearKartConstant.ORDER_STATUS_CLOSED){
              // Only a closed order can have its invoice emailed or printed.
              tvCancel.setVisibility(View.VISIBLE);
              viewCancel.setVisibility(View.VISIBLE);
              tvCheckout.setVisibility(View.GONE);
              viewCheckout.setVisibility(View.GONE);
              tvClose.setVisibility(View.GONE);
              viewClose.setVisibility(View.GONE);
              tvSendInvoice.setVisibility(View.VISIBLE);
              viewSendInvoice.setVisibility(View.VISIBLE);
              tvStatus.setVisibility(View.GONE);
              viewStatus.setVisibility(View.GONE);
              tvPrint.setVisibility(View.VISIBLE);
              viewPrint.setVisibility(View.VISIBLE);
          }
          else if(order.getStatus()==NearKartConstant.ORDER_STATUS_CANCELLED){
              // A cancelled order offers no status change. Its refund row appears only when
              // isRefund is exactly 1.
              tvClose.setVisibility(View.GONE);
              viewClose.setVisibility(View.GONE);
              tvCheckout.setVisibility(View.GONE);
              viewCheckout.setVisibility(View.GONE);
              tvSendInvoice.setVisibility(View.GONE);
              viewSendInvoice.setVisibility(View.GONE);
              tvPrint.setVisibility(View.GONE);
              viewPrint.setVisibility(View.GONE);
              tvCancel.setVisibility(View.GONE);
              viewCancel.setVisibility(View.GONE);
              if(order.getIsRefund()==1){
                  tvStatus.setVisibility(View.VISIBLE);
                  viewStatus.setVisibility(View.VISIBLE);
              }else {
                  tvStatus.setVisibility(View.GONE);
                  viewStatus.setVisibility(View.GONE);
              }

          }

            // "Close" in the sheet calls approveOrder, which requests the closed status.
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    approveOrder(position,order);
                    dialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder(position,order);
                    dialog.dismiss();
                }
            });
            tvCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkoutOrder(position,order);
                    dialog.dismiss();
                }
            });
            // The sheet is dismissed before printing starts, and printing then shows its own
            // progress bar.
            tvPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                    printOrder(position,order);
                }
            });
            tvSendInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    printInVoice(order);
                    dialog.dismiss();
                }
            });

            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            // This row opens the refund dialog on top of the sheet and leaves the sheet open.
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRefundDialogBox(order);
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * approveOrder, cancelOrder and checkoutOrder all set selectedPosition again before the
     * request, so they also work when called without going through takeActions.
     */
    public void approveOrder(int pos, ApproverOrderDto orderDto) {
        try{
            selectedPosition=pos;
            changeStatusService(orderDto,NearKartConstant.ORDER_STATUS_CLOSED);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cancelOrder(int pos, ApproverOrderDto orderDto) {
        try{
            selectedPosition=pos;
            changeStatusService(orderDto,NearKartConstant.ORDER_STATUS_CANCELLED);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void checkoutOrder(int pos, ApproverOrderDto orderDto) {
        try{
            selectedPosition=pos;
            changeStatusService(orderDto,NearKartConstant.ORDER_STATUS_CHECKOUT);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The local alertDialog hides the field of the same name, so this refund dialog never replaces
     * the stored email dialog. OK only closes it.
     */
    private void openRefundDialogBox(ApproverOrderDto orderDto) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(getResources().getString(R.string.refund));
        alertDialog.setMessage(orderDto.getRefundStatus());
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Does nothing when the order has no invoice. Otherwise it keeps that invoice for printBill
     * and starts the Bluetooth steps.
     */
    public void printOrder(int position, ApproverOrderDto order) {
        try{
            if(order.getInvoiceDto()!=null){
                billUrl = "";
                printInvoiceDto=order.getInvoiceDto();
                tokenPrint();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes sure Bluetooth is on before scanning. getDefaultAdapter returns null on a device
     * without Bluetooth, and the resulting exception lands in the catch.
     */
    private void tokenPrint() {
        try {
            Log.e("Inside" , "inside");
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // enable is only attempted while the adapter is off. If enable returns false, the wait
            // is skipped, and startScan finds the adapter still off and does nothing.
            if (!bluetoothAdapter.isEnabled() && bluetoothAdapter.enable()) {
                while (!bluetoothAdapter.isEnabled()) {
                    CommonClass.showToastMessage(context,rootView,"Please enable the bluetooth",Toast.LENGTH_SHORT);
                }
            }
            startScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans only while no printer handle is held (state 0). Otherwise it prints on the existing
     * connection. The progress bar is shown only with Bluetooth on, and is cleared by onLeScan, by
     * printBill or by a failed connect.
     */
    private void startScan() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null&&bluetoothAdapter.isEnabled()) {
                showProgressBar();
                if (state==0) {
                    scanning = true;
                    bluetoothAdapter.startLeScan(this);
                } else {
                    printBill();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves its work to the UI thread, because it changes views and reads the scanning flag that
     * startScan and stopScan set there.
     */
    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(device == null) return;
                final String address = device.getAddress();
                String name = device.getName();
                // A missing name, or one equal to the address, becomes "BT", so such a device
                // never matches the name checked below.
                if(name == null || name.equals(address))
                    name = "BT";
                // Only a device whose name is exactly "RG-P80A" is used. The scanning check lets
                // only the first match connect, because stopScan clears the flag right away.
                if(name.equals("RG-P80A") && scanning){
                    Log.e("Addressss",""+address);
                    dismissProgressBar();
                    stopScan();
                    printerName=name;
                    printerMacAddress=address;
                    connect();
                }
            }
        });
    }

    /**
     * Clears the flag before stopping, so callbacks that are already queued are ignored. The scan
     * is stopped only while the adapter exists and is on.
     */
    private void stopScan() {
        scanning = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null&&bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.stopLeScan(this);
        }
    }

    /**
     * Opens the printer connection for the name and address found by the scan, and keeps the
     * returned handle in state. A positive handle prints at once. Anything else hides the progress
     * bar and shows the connect-failure message.
     */
    public void connect () {
        try{
            showProgressBar();
            Log.e("Name",printerName);
            Log.e("Address",printerMacAddress);
            // setObject is called before getObject, so getObject returns the object that this
            // connection is made on.
            ApplicationManager.getInstance().setObject();
            state = ApplicationManager.getInstance().getObject().CON_ConnectDevices(printerName, printerMacAddress, 200);
            if (state>0) {
               printBill();
            } else {
                dismissProgressBar();
                Toast.makeText(context, R.string.mes_confail, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Prints printInvoiceDto as a receipt. The receipt holds the company, branch and address
     * header, email and web lines, the tax invoice title, date, bill and table numbers, an item
     * table laid out with tab stops, subtotal, taxes and grand total, and two bottom lines. A
     * second page only cuts the paper.
     */
    private  void printBill(){
       try {
           // Later calls read the handle back through ApplicationManager.getState, so it must be
           // stored before the first CON_PageStart.
           ApplicationManager.getInstance().setState(this.state);
           ApplicationManager.getInstance().setName(this.printerName);
           ApplicationManager.getInstance().setPrintway(0);

           Toast.makeText(context, R.string.mes_consuccess, Toast.LENGTH_SHORT).show();
           ApplicationManager.getInstance().getObject().CON_PageStart(ApplicationManager.getInstance()
                   .getState(),false,0,0);

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 1, 0, 0, printInvoiceDto.getCompanyName()+"\n", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 1, 0, 0, printInvoiceDto.getBranchName()+"\n", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 1, 0, 0, printInvoiceDto.getAddressLine1()+"\n\n", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0, getResources().getString(R.string.hint_email_id) +":"+printInvoiceDto.getEmailId()+"\n", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0, getResources().getString(R.string.web) +":"+printInvoiceDto.getWebsite()+"\n\n", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 1, 0, 0,"-----" , "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 1, 0, 0,getResources().getString(R.string.tax_invoice), "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 1, 0, 0,"-----\n\n", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 0);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0,getResources().getString(R.string.date) +":"+printInvoiceDto.getBillDate()+" "+printInvoiceDto.getBillTime()+"\n\n", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 0);
           // Ends with tabs instead of a newline, so the table number is printed on the same line.
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0,getResources().getString(R.string.bill_no) +":"+printInvoiceDto.getBillNumber()+"\t\t", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 2);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0,"  "+getResources().getString(R.string.table_no) +":"+printInvoiceDto.getTableNo()+"\n\n", "gb2312");

           // Each column stop is the previous stop plus the header's width. For example, headers
           // of 11, 3 and 4 characters give stops at 17, 22 (5 + 17) and 34 (6 × 2 + 22).
           int itemNameWidth=(getResources().getString(R.string.particulars).length()+6)*1;
           int qtyWidth=(getResources().getString(R.string.quantity).length()+2)*1+itemNameWidth;
           // The byte cast turns positions above 127 into negative bytes.
           int rateWidth=(getResources().getString(R.string.rate).length()+2)*2+qtyWidth;
           // tab stops for the item table columns
           byte[] tabStops = {(byte) itemNameWidth, (byte) qtyWidth, (byte) rateWidth};

           // The same raw list is reused for every row and cleared before each. Each row is sent
           // once, with all of its cells, through ASCII_PrintTabString.
           ArrayList list = new ArrayList();
           list.add(getResources().getString(R.string.particulars));
           list.add(getResources().getString(R.string.quantity));
           list.add(getResources().getString(R.string.rate));
           list.add(getResources().getString(R.string.amt)+"\n");

           ApplicationManager.getInstance().getObject().ASCII_PrintTabString(ApplicationManager.getInstance().getState(), tabStops, list,"gb2312");

           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0,getResources().getString(R.string.text_line), "gb2312");

           ArrayList<ItemListDto> itemList=printInvoiceDto.getItemList();

           // Adds one table row per item: name, quantity, rate and price, with a newline after the
           // last cell.
           for(int i=0;i<itemList.size();i++){
               list.clear();
               ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                       .getState(), 0);
               list.add(itemList.get(i).getItemName());
               ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                       .getState(), 0);
               list.add(String.valueOf(itemList.get(i).getQuantity()));
               ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                       .getState(), 0);
               list.add(String.valueOf(itemList.get(i).getRate()));
               ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                       .getState(), 2);
               list.add(String.valueOf(itemList.get(i).getPrice())+"\n");

               ApplicationManager.getInstance().getObject().ASCII_PrintTabString(ApplicationManager.getInstance().getState(),
                       tabStops, list,"gb2312");

           }

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0,getResources().getString(R.string.text_line), "gb2312");

           // The two empty cells move the label into the third column and the amount into the
           // fourth, under the rate and amount headers.
           list.clear();
           list.add("");
           list.add("");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 0);
           list.add(getResources().getString(R.string.sub_total)+" ");
           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 2);
           list.add(printInvoiceDto.getSubTotal()+"\n");
           ApplicationManager.getInstance().getObject().ASCII_PrintTabString(ApplicationManager.getInstance().getState(),
                   tabStops, list,"gb2312");


           // Prints one row per tax entry, aligned like the subtotal row, with the tax code in the
           // third column and its amount in the fourth.
           ArrayList<TaxListDto> taxList=printInvoiceDto.getTaxList();
           for(int j=0;j<taxList.size();j++){
               list.clear();
               list.add("");
               list.add("");

               ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                       .getState(), 0);
               list.add(taxList.get(j).getTaxCode()+" : ");

               ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                       .getState(), 2);
               list.add(taxList.get(j).getAmount()+"\n");

               ApplicationManager.getInstance().getObject().ASCII_PrintTabString(ApplicationManager.getInstance().getState(),
                       tabStops, list,"gb2312");
           }

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0,getResources().getString(R.string.text_line), "gb2312");

           list.clear();
           list.add("");
           list.add("");

           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 0);
           // The "GrandTotal: " label is a fixed literal, unlike the other labels, which come from
           // string resources.
           list.add("GrandTotal: ");
           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 2);
           list.add(printInvoiceDto.getTotalAmount()+"\n\n");
           ApplicationManager.getInstance().getObject().ASCII_PrintTabString(ApplicationManager.getInstance().getState(),
                   tabStops, list,"gb2312");


           ApplicationManager.getInstance().getObject().ASCII_CtrlAlignType(ApplicationManager.getInstance()
                   .getState(), 1);
           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0,printInvoiceDto.getBtmLine1()+"\n", "gb2312");

           ApplicationManager.getInstance().getObject().ASCII_PrintString(ApplicationManager.getInstance()
                   .getState(), 0, 0, 0, 0, 0,printInvoiceDto.getBtmLine2()+"\n", "gb2312");


           // The receipt page is closed with the printway stored above. A separate short page then
           // carries only the paper cut.
           ApplicationManager.getInstance().getObject().ASCII_CtrlReset(ApplicationManager.getInstance().getState());
                   ApplicationManager.getInstance().getObject().CON_PageEnd
                   (ApplicationManager.getInstance().getState(), ApplicationManager.getInstance().getPrintway());
            ApplicationManager.getInstance().getObject().CON_PageStart(ApplicationManager.getInstance().getState(),false,0,10);
            ApplicationManager.getInstance().getObject().ASCII_CtrlCutPaper(ApplicationManager.getInstance().getState(),0,0);
            ApplicationManager.getInstance().getObject().CON_PageEnd
                    (ApplicationManager.getInstance().getState(), ApplicationManager.getInstance().getPrintway());
            // The progress bar is hidden on success here, and in the catch when any printer call
            // throws.
            dismissProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressBar();
        }
    }

    /**
     * On Android M and later, it asks for write permission when that permission is missing, and
     * the download then starts from onRequestPermissionsResult. In every other case it downloads
     * billUrl straight away.
     */
    private void getWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions
                        (this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                new DownloadFileFromURL().execute(billUrl);
            }
        } else {
            new DownloadFileFromURL().execute(billUrl);
        }
    }

    /**
     * Starts the download for billUrl whenever this request code comes back.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            Log.e("inside", "permission");
            new DownloadFileFromURL().execute(billUrl);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Showing Dialog
     * */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only progress_bar_type creates a dialog: a horizontal ProgressDialog from 0 to 100 that
        // the user can cancel. Any other id gets null.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Printing bill. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    private void downloadBill() {
    }


    /**
     * Background Async Task to download file
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // Shows the progress dialog through showDialog, so onCreateDialog creates pDialog
            // before any progress update uses it.
            super.onPreExecute();
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // Only the first argument is used, and it must be a full URL.
                URL url = new URL(f_url[0]);
                Log.e("url", "" + url);
                URLConnection connection = url.openConnection();
                // This connection is opened only to read the content length, which is -1 when the
                // server does not send one. The data itself is read through a second stream from
                // url.openStream.
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();
                Log.e("lenghtOfFile", "" + lenghtOfFile);

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // File.getName keeps the text after the last slash. For example, "x/bills/a1.pdf"
                // gives "a1.pdf".
                String fileName = new File(f_url[0]).getName();
                Log.i("file name", "" + fileName);

                // Output stream
                String filePathVar = CommonClass.getStoragePath();
                // downloadFile and filePath are written on the background thread and read by
                // onPostExecute after the download ends.
                downloadFile = new File(filePathVar, fileName);
                filePath = downloadFile.getAbsolutePath();

                OutputStream output = new FileOutputStream(downloadFile);

                byte data[] = new byte[1024];

                long total = 0;

                // The percentage is the bytes read so far times 100, divided by the total length.
                // For example, 512 bytes of 2048 publish "25".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure is only logged, and the method returns null either way.
                // onPostExecute therefore runs even when the file is incomplete or missing.
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         */
        @Override
        protected void onPostExecute(String file_url) {
            // Turns the downloaded PDF into one bitmap per page and prints each as a picture on
            // its own page at its own size. It uses the printer handle held in ApplicationManager,
            // so a connection must already exist.
            ArrayList<Bitmap> pages = CommonClass.pdfToBitmap(context, downloadFile);

            for(int i = 0; i < pages.size(); i++) {
                Log.e("Width" , "" + pages.get(i).getWidth());
                Log.e("Height" , "" + pages.get(i).getHeight());
                ApplicationManager.getInstance().getObject()
                        .CON_PageStart(ApplicationManager.getInstance().getState(),true, pages.get(i).getWidth(), pages.get(i).getHeight());
                ApplicationManager.getInstance().getObject()
                        .DRAW_SetPhotoThreshold(ApplicationManager.getInstance().getState(), threshold);
                ApplicationManager.getInstance().getObject().DRAW_PrintPicture
                        (ApplicationManager.getInstance().getState(),pages.get(i), 10, 10,  pages.get(i).getWidth(), pages.get(i).getHeight());
                ApplicationManager.getInstance().getObject()
                        .CON_PageEnd(ApplicationManager.getInstance().getState(), 0);
            }

            // After the pages, a separate short page carries only the paper cut, as in printBill.
            ApplicationManager.getInstance().getObject()
                    .LASCII_CtrlAlignType(ApplicationManager.getInstance().getState(), 1);
            ApplicationManager.getInstance().getObject()
                    .CON_PageStart(ApplicationManager.getInstance().getState(),false,0,10);
            ApplicationManager.getInstance().getObject()
                    .ASCII_CtrlCutPaper(ApplicationManager.getInstance().getState(),0,0);
            ApplicationManager.getInstance().getObject()
                    .CON_PageEnd(ApplicationManager.getInstance().getState(), ApplicationManager.getInstance().getPrintway());
           // dismiss the dialog after the file was downloaded
            if(pDialog != null && pDialog.isShowing()) {
                // The dialog is dismissed only while it is still showing, since the user can
                // cancel it first.
                dismissDialog(progress_bar_type);
            }
        }

    }
}
