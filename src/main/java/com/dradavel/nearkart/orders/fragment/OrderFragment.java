/*
 * Shows a branch's orders for one chosen day, filtered to open or all orders, and lets staff
 * change an order's status, email an invoice or view refund details. Each server call builds a
 * JSON body and encrypts it through CommonClass. It then shows a touch-blocking progress bar and
 * hands the request to NetworkHandler with a pair of message codes, and the shared handler routes
 * each reply by code to a parser. selectedDate, orderFilter, branchCode, token and languageId feed
 * every list request, and orderList backs the adapter. selectedPosition must point at the tapped
 * row before a status change, because the status reply is applied to that row.
 */
package com.dradavel.nearkart.orders.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.orders.adapter.OrdersListAdapter;
import com.dradavel.nearkart.orders.dto.ApproverOrderDto;
import com.dradavel.nearkart.orders.listener.OrdersListener;
import com.dradavel.nearkart.orders.refund.RefundOrdersListActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the date picker's callback through onDateSet and as the list adapter's listener
 * through selectItem and takeActions, so taps in the list come back into this fragment.
 */
public class OrderFragment extends Fragment implements DatePickerDialog.OnDateSetListener, OrdersListener {
    /**
     * Request code used when the refund history screen is started from the refund dialog.
     */
    public static final int INTENT_REFUND_STATUS = 1001;
    private static final String TAG = OrderFragment.class.getSimpleName();
    /**
     * The view fields below are filled by the generated binder during onCreateView and are null
     * before then.
     */
    View rootView;
    ProgressBar progressBar;
    ImageView ivPrevious;
    TextView tvDate;
    ImageView ivNext;
    TextView tvOrderCount;
    Button btnOpen;
    Button btnAll;
    TextView tvNoOrder;
    RecyclerView lvList;
    private String token;
    private String branchCode;
    /**
     * Replaced by a new list on each successful list reply; parseOrderStatusResponse edits or
     * removes entries in place by selectedPosition.
     */
    ArrayList<ApproverOrderDto> orderList;
    /**
     * Starts at the open-orders filter and is sent as the request's status value; the two filter
     * buttons switch it.
     */
    private int orderFilter = NearKartConstant.ORDERS_OPEN;
    private int languageId;
    /**
     * Starts at the current moment, so it carries a time of day as well as a date; the arrow
     * buttons and the picker change only the day part.
     */
    private Calendar selectedDate = Calendar.getInstance();
    private OrdersListAdapter ordersListAdapter;
    /**
     * Index of the row whose action menu or status change is in progress; set before each status
     * request and read when the reply arrives.
     */
    private int selectedPosition;
    /**
     * The no-argument constructor binds this handler to the Looper of the thread that builds the
     * fragment. Replies are dispatched by arg1 using the codes passed to serviceCall: 45 and 46
     * for the list call, 51 and 52 for the status call, 91 and 92 for the invoice call. Success
     * codes carry the reply JSON in obj, and failure codes go to handleInvalidToken.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case 45:
                    dismissProgressBar();
                    parseOrderResponse((JSONObject) message.obj);
                    break;
                case 46:
                    dismissProgressBar();
                    handleInvalidToken(message);
                    break;
                case 51:
                    dismissProgressBar();
                    parseOrderStatusResponse((JSONObject) message.obj);
                    break;
                case 52:
                    dismissProgressBar();
                    handleInvalidToken(message);
                    break;
                case 91:
                    parseSendInVoiceResponse((JSONObject) message.obj);
                    dismissProgressBar();
                    // falls through
                case 92:
                    dismissProgressBar();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    /**
     * Reads the HTTP status from arg2; only a 401 ends the session through
     * CommonClass.logoutSession and closes the host activity, while other failures just leave the
     * progress bar hidden by the handler.
     */
    private void handleInvalidToken(Message message) {
        try {
            int responseCode = message.arg2;
            Log.i("responseCode", responseCode + "");
            if (responseCode == 401) {
                CommonClass.logoutSession(getActivity());
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the current send-invoice dialog so its buttons, SendInvoice and the invoice reply can
     * dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * Order matters: binding comes first so the view fields exist, and populateDate(false) only
     * shows the date without a request. Arguments are read before setSubLayout because
     * setSubLayout fires the first list request using branchCode, token and languageId. The
     * receiver registered here is removed in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        populateDate(false);
        getIntentValues();
        handleUIElement();
        setSubLayout();
        getActivity().registerReceiver(orderRegister,
                new IntentFilter("newOrder"));
        return view;
    }

    /**
     * Formats selectedDate for display; with isRefresh true it also reloads the list, which every
     * date change does, while the first call passes false because setSubLayout loads right after.
     */
    private void populateDate(boolean isRefresh) {
        try {
            String date = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDate.setText(date);
            if (isRefresh) {
                getOrdersList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads branch code, token and language id from the fragment arguments; if no arguments were
     * set, the NullPointerException is caught and the fields keep null and 0.
     */
    private void getIntentValues() {
        try {
            Bundle bundle = getArguments();
            branchCode = bundle.getString("branchCode");
            token = bundle.getString("token");
            languageId = bundle.getInt("languageId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUIElement() {
        try {
            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps back only while selectedDate is later than now, so the arrow cannot go
                    // before the current day. For example, with now at 11:00 today and
                    // selectedDate at 09:00 tomorrow, after is true and the date becomes 09:00
                    // today; a second tap finds 09:00 today not after 11:00 and does nothing.
                    if (selectedDate.after(Calendar.getInstance())) {
                        selectedDate.add(Calendar.DAY_OF_MONTH, -1);
                        populateDate(true);
                    }
                }
            });

            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button puts no limit on how far forward the date goes.
                    selectedDate.add(Calendar.DAY_OF_MONTH, 1);
                    populateDate(true);
                }
            });

            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog(selectedDate);
                }
            });

            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both filter buttons only change orderFilter and call setSubLayout, which
                    // restyles the buttons and reloads the list.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends branch code, filter and selectedDate in the server's date format, with language and
     * token in the query string; the reply comes back to the handler as code 45 or 46. When
     * offline nothing is sent and no message is shown, so the current list stays.
     */
    private void getOrdersList() {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("status", orderFilter);
                jsonObject.put("date", NearKartConstant.serverDateFormat.format(selectedDate.getTime()));
                Log.e("requestObject", jsonObject.toString());
                JSONObject requestObject = CommonClass.getEncryptedObject(getActivity(), jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/orderViewAtBranch?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 45, 46, requestObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a reply with status true replaces orderList; a false status leaves the old list and
     * screen as they were. The data field is turned into a plain object by
     * CommonClass.decryptDecompress, and each entry of ordersList becomes an ApproverOrderDto. A
     * reply without data gives an empty list, which populateListView shows as the no-order text.
     */
    private void parseOrderResponse(JSONObject jsonObject) {
        Log.e(TAG, jsonObject.toString());
        if (jsonObject != null) {
            try {
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    orderList = new ArrayList<>();
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        JSONObject object = CommonClass.decryptDecompress(getActivity(),jsonObject);
                        Log.e("Response", object.toString());
                        if (object.has("refundOrdersCount") && !object.isNull("refundOrdersCount")) {
                            refundOrderCount = object.getInt("refundOrdersCount");
                        }
                        if (object.has("ordersList") && !object.isNull("ordersList")) {
                            JSONArray ordersList = object.getJSONArray("ordersList");
                            for (int k = 0; k < ordersList.length(); k++) {
                                ApproverOrderDto approverOrderDto = new ApproverOrderDto();
                                JSONObject orderDetails = ordersList.getJSONObject(k);
                                // orderNo, status and deliveryTypeCode are read without a presence
                                // check, so an entry missing one throws, and the catch then skips
                                // populateListView and the screen is not refreshed.
                                approverOrderDto.setOrderNo(orderDetails.getString("orderNo"));
                                if (orderDetails.has("orderDatetime") && !orderDetails.isNull("orderDatetime")) {
                                    // orderTime is derived from the parsed calendar with
                                    // appFormatTime; when orderDatetime is absent, both stay
                                    // unset.
                                    approverOrderDto.setOrderDateTime(CommonClass.getCalendarObject(orderDetails.getString("orderDatetime")));
                                    approverOrderDto.setOrderTime(NearKartConstant.appFormatTime.format(approverOrderDto.getOrderDateTime().getTime()));
                                }
                                // Each optional text field that is absent or JSON null is stored
                                // as an empty string, so the adapter gets no null for these;
                                // branchCurrencyId falls back to 0.
                                if (orderDetails.has("notes") && !orderDetails.isNull("notes")) {
                                    approverOrderDto.setNotes(orderDetails.getString("notes"));
                                } else {
                                    approverOrderDto.setNotes("");
                                }
                                if (orderDetails.has("tuserId") && !orderDetails.isNull("tuserId")) {
                                    approverOrderDto.setUserId(orderDetails.getString("tuserId"));
                                } else {
                                    approverOrderDto.setUserId("");
                                }
                                if (orderDetails.has("name") && !orderDetails.isNull("name")) {
                                    approverOrderDto.setName(orderDetails.getString("name"));
                                } else {
                                    approverOrderDto.setName("");
                                }
                                approverOrderDto.setStatus(orderDetails.getInt("status"));
                                approverOrderDto.setDeliveryTypeCode(orderDetails.getInt("deliveryTypeCode"));
                                if (orderDetails.has("deliveryType") && !orderDetails.isNull("deliveryType")) {
                                    approverOrderDto.setDeliveryType(orderDetails.getString("deliveryType"));
                                } else {
                                    approverOrderDto.setDeliveryType("");
                                }
                                if (orderDetails.has("tableNo") && !orderDetails.isNull("tableNo")) {
                                    approverOrderDto.setTableNo(orderDetails.getString("tableNo"));
                                } else {
                                    approverOrderDto.setTableNo("");
                                }
                                if (orderDetails.has("statusTitle") && !orderDetails.isNull("statusTitle")) {
                                    approverOrderDto.setStatusTitle(orderDetails.getString("statusTitle"));
                                } else {
                                    approverOrderDto.setStatusTitle("");
                                }
                                if (orderDetails.has("branchCurrencyId") && !orderDetails.isNull("branchCurrencyId")) {
                                    approverOrderDto.setBranchCurrencyId(orderDetails.getInt("branchCurrencyId"));
                                } else {
                                    approverOrderDto.setBranchCurrencyId(0);
                                }
                                if (orderDetails.has("branchCurrencyTitle") && !orderDetails.isNull("branchCurrencyTitle")) {
                                    approverOrderDto.setBranchCurrencyTitle(orderDetails.getString("branchCurrencyTitle"));
                                } else {
                                    approverOrderDto.setBranchCurrencyTitle("");
                                }
                                // When refundHistoryCount, isRefund or refundMessage is absent or
                                // null, the value falls back to 0 or "".
                                if (orderDetails.has("refundHistoryCount") && !orderDetails.isNull("refundHistoryCount")) {
                                    approverOrderDto.setRefundHistoryCount(orderDetails.getInt("refundHistoryCount"));
                                } else {
                                    approverOrderDto.setRefundHistoryCount(0);
                                }
                                if (orderDetails.has("isRefund") && !orderDetails.isNull("isRefund")) {
                                    approverOrderDto.setIsRefund(orderDetails.getInt("isRefund"));
                                } else {
                                    approverOrderDto.setIsRefund(0);
                                }
                                if (orderDetails.has("refundMessage") && !orderDetails.isNull("refundMessage")) {
                                    // The server's refundMessage is stored as the refund status,
                                    // which openRefundDialogBox shows as its message.
                                    approverOrderDto.setRefundStatus(orderDetails.getString("refundMessage"));
                                } else {
                                    approverOrderDto.setRefundStatus("");
                                }
                                orderList.add(approverOrderDto);
                            }
                        }
                    }
                    // Runs for every successful reply, including one without data, so an empty day
                    // still updates the count and shows the no-order text.
                    populateListView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the count as the list size, a space, the localized orders string and an ellipsis; for
     * 3 orders that is "3 " + the string + "...". A non-empty list gets a new adapter with this
     * fragment as listener and a new vertical LinearLayoutManager, while an empty one hides the
     * list and shows the no-order text.
     */
    private void populateListView() {
        try {
            tvOrderCount.setText(orderList.size() + " " + getActivity().getResources().getString(R.string.orders) + "...");
            if (orderList != null && !orderList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);
                ordersListAdapter = new OrdersListAdapter(getActivity(), orderList,this);
                lvList.setAdapter(ordersListAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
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
     * Opens the picker at the currently selected day; the chosen date comes back through onDateSet
     * because this fragment is passed as the listener.
     */
    private void showDatePickerDialog(Calendar calendar) {
        try {

            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.MONTH, 1);
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                    this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, so it goes straight into set, and the hour
     * and minute of selectedDate are kept. The list then reloads for the new day.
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
     * The active filter button gets the gradient from setButtonGradientColor(1) with white bold
     * text, and the other gets no background, the negative-button color and normal weight. The
     * method ends by requesting the list, so calling it is how a filter change takes effect.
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
     * Besides showing the spinner, sets FLAG_NOT_TOUCHABLE on the activity window so no taps reach
     * the screen until dismissProgressBar clears it. Each request calls this just before
     * serviceCall, and the handler calls dismissProgressBar on every reply code.
     */
    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the touch-blocking flag before hiding the spinner; the null check skips both when the
     * view was never bound.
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
     * type is the status the order should move to and is sent as orderStatus with the order
     * number. The reply returns as code 51 or 52 and is applied to the row at selectedPosition.
     * Offline, a toast is shown and nothing is sent.
     */
    private void changeStatusService(ApproverOrderDto approverOrderDto, int type) {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("orderStatus", type);
                jsonObject.put("orderNo", approverOrderDto.getOrderNo());
                JSONObject requestObject = CommonClass.getEncryptedObject(getActivity(), jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/updateOrderStatus?token=" + token + "&lngId=" + languageId;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 51, 52, requestObject);
            } else {
                CommonClass.showToastMessage(getActivity(), rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's message is shown as a toast before status is checked, so failures are reported
     * too; a reply without message throws and skips the rest. On success the decrypted orderStatus
     * object supplies the new status code and title for the row at selectedPosition.
     */
    private void parseOrderStatusResponse(JSONObject jsonObject) {
        Log.e("inside ", "" + jsonObject.toString());
        try {
            CommonClass.showToastMessage(getActivity(), rootView, jsonObject.getString("message"), Toast.LENGTH_SHORT);
            if (jsonObject != null) {
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        JSONObject result = CommonClass.decryptDecompress(getActivity(),jsonObject);
                        Log.e("Response", "" + result.toString());
                        if (result.has("orderStatus") && !result.isNull("orderStatus")) {
                            JSONObject orderStatus = result.getJSONObject("orderStatus");
                            ApproverOrderDto  approverOrderDto = orderList.get(selectedPosition);
                            approverOrderDto.setStatus(orderStatus.getInt("orderStatus"));
                            approverOrderDto.setStatusTitle(orderStatus.getString("orderStatusTitle"));
                            // Under the open filter, a row that became cancelled or closed is
                            // removed and the count rewritten; for example, with 5 open orders,
                            // closing row 2 leaves 4 and the text shows 4. Under the all filter,
                            // and for any other new status, the row stays and is redrawn with the
                            // updated dto as payload.
                            if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CANCELLED || approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CLOSED) {
                                Log.e("orderFilter", "" + orderFilter);
                                if (orderFilter == NearKartConstant.ORDERS_OPEN) {
                                    orderList.remove(selectedPosition);
                                    ordersListAdapter.notifyItemRemoved(selectedPosition);
                                    ordersListAdapter.notifyDataSetChanged();
                                    tvOrderCount.setText(orderList.size() + " " + getActivity().getResources().getString(R.string.orders) + "...");
                                } else {
                                    ordersListAdapter.notifyItemChanged(selectedPosition, approverOrderDto);
                                }
                            } else {
                                ordersListAdapter.notifyItemChanged(selectedPosition, approverOrderDto);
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
     * Opens CartActivity for the tapped order with a TransferOrderDto holding branch code, order
     * number and current status, and passes internalFlag as true; position is not read here.
     */
    @Override
    public void selectItem(int position, ApproverOrderDto approverOrderDto) {
        try {
            TransferOrderDto transferOrderDto = new TransferOrderDto();
            transferOrderDto.setBranchCode(branchCode);
            transferOrderDto.setOrderId(approverOrderDto.getOrderNo());
            transferOrderDto.setStatus(approverOrderDto.getStatus());
            Intent intent = new Intent(getActivity(), CartActivity.class);
            intent.putExtra("orderObject", transferOrderDto);
            intent.putExtra("internalFlag", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printOrder(int position, ApproverOrderDto approverOrderDto) {

    }

    /**
     * Reached from the action menu's send-invoice item; it only opens the email dialog, and the
     * request is sent from that dialog.
     */
    public void printInVoice(ApproverOrderDto approverOrderDto) {
        try {
            openSendInvoiceDialog(approverOrderDto);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a non-cancelable dialog, so only its two buttons close it, and stores it in the
     * alertDialog field for later dismissal. The window background is set transparent so the
     * inflated layout's own shape shows.
     */
    private void openSendInvoiceDialog(ApproverOrderDto approverOrderDto) {
        try {

            AlertDialog.Builder alertDialogBox = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.send_invoice_dialog, null);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btnSendMail = (Button) view.findViewById(R.id.btn_send_mail);
            final EditText etMail = (EditText) view.findViewById(R.id.et_email);

            btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
            btnSendMail.setBackground(CommonClass.setButtonGradientColor(0));

            alertDialogBox.setCancelable(false);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            btnSendMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends only when the field is non-empty and passes
                    // CommonClass.emailValidation; otherwise the field shows an enter-email or
                    // invalid-email error and the dialog stays open. A valid address is stored on
                    // the dto so SendInvoice can read it.
                    if (!etMail.getText().toString().equalsIgnoreCase(null) && etMail.getText().toString().length() > 0) {

                        if (CommonClass.emailValidation(etMail.getText().toString())) {
                            approverOrderDto.setEmail(etMail.getText().toString());
                            Log.e("email", approverOrderDto.getEmail());

                            SendInvoice(approverOrderDto);

                        } else {
                            etMail.setError(getResources().getString(R.string.invalid_email));
                        }
                    } else {
                        etMail.setError(getResources().getString(R.string.enter_email));
                    }
                }
            });

            alertDialogBox.setView(view);
            alertDialog = alertDialogBox.create();
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends branch code, order number and the entered address, and the reply returns as code 91 or
     * 92. The dialog is dismissed only when the request is about to go out, so offline it stays
     * open behind the no-internet toast.
     */
    private void SendInvoice(ApproverOrderDto approverOrderDto) {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("orderNo", approverOrderDto.getOrderNo());
                jsonObject.put("toEmailId", approverOrderDto.getEmail());
                JSONObject requestObject = CommonClass.getEncryptedObject(getActivity(), jsonObject);
                alertDialog.dismiss();
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/emailInvoice?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 91, 92, requestObject);
            } else {
                CommonClass.showToastMessage(getActivity(), rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the invoice dialog and shows the server's message as a toast; a reply without
     * message throws before the toast.
     */
    private void parseSendInVoiceResponse(JSONObject jsonObject) {
        Log.e("inside ", "" + jsonObject.toString());
        try {
            alertDialog.dismiss();
            Log.e("success", "");
            CommonClass.showToastMessage(getActivity(), rootView, jsonObject.getString("message"), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the newOrder receiver registered in onCreateView so broadcasts stop reaching this
     * fragment after it is destroyed.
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
    }

    /**
     * Called by the adapter for a row's action button; it records the row first so that a status
     * reply from the menu is applied to it.
     */
    @Override
    public void takeActions(int position, ApproverOrderDto approverOrderDto) {
        try {
            selectedPosition = position;
            openAlertDialog(position, approverOrderDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a bottom sheet whose items depend on the order's status: open allows cancel and
     * checkout, checkout allows cancel and close, and closed allows cancel and send invoice.
     * Cancelled shows only the refund-status item, and only when isRefund is 1. For a status
     * outside these four, the visibility set in the layout is kept. Each item has a companion View
     * whose visibility is set the same way.
     */
    private void openAlertDialog(int position, final ApproverOrderDto approverOrderDto) {
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
            View view = View.inflate(getActivity(), R.layout.order_action_tmpl, null);
            bottomSheetDialog.setContentView(view);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvSendInvoice = view.findViewById(R.id.tv_send_invoice);
            TextView tvCheckout = view.findViewById(R.id.tv_checkout);
            TextView tvClose = view.findViewById(R.id.tv_close);
            TextView tvPrint = view.findViewById(R.id.tv_print);
            TextView tvStatus = view.findViewById(R.id.tv_status);
            View viewCancel = view.findViewById(R.id.view_cancel);
            View viewSendInvoice = view.findViewById(R.id.view_send_invoice);
            View viewCheckout = view.findViewById(R.id.view_checkout);
            View viewClose = view.findViewById(R.id.view_close);
            View viewPrint = view.findViewById(R.id.view_print);
            View viewStatus = view.findViewById(R.id.view_status);
            TextView tvCloseMenu = view.findViewById(R.id.tv_close_menu);
            if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_OPEN) {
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
            } else if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CHECKOUT) {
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
            } else if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CLOSED) {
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
                tvPrint.setVisibility(View.GONE);
                viewPrint.setVisibility(View.GONE);
            } else if (approverOrderDto.getStatus() == NearKartConstant.ORDER_STATUS_CANCELLED) {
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
                if (approverOrderDto.getIsRefund() == 1) {
                    tvStatus.setVisibility(View.VISIBLE);
                    viewStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                    viewStatus.setVisibility(View.GONE);
                }
            }

            // Every item except refund status dismisses the sheet after starting its action; the
            // close item calls approveOrder, which moves the order to the closed status.
            final BottomSheetDialog finalBottomSheetDialog = bottomSheetDialog;
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    approveOrder(position, approverOrderDto);
                    finalBottomSheetDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(position, approverOrderDto);
                    finalBottomSheetDialog.dismiss();
                }
            });
            tvCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkoutOrder(position, approverOrderDto);
                    finalBottomSheetDialog.dismiss();
                }
            });
            tvPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvSendInvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    printInVoice(approverOrderDto);
                    finalBottomSheetDialog.dismiss();
                }
            });
            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalBottomSheetDialog.dismiss();
                }
            });
            // Leaves the sheet open behind the refund dialog.
            tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRefundDialogBox(approverOrderDto);
                }
            });
            bottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the closed status; it sets selectedPosition itself so the reply lands on this row
     * even without a prior takeActions.
     */
    public void approveOrder(int position, ApproverOrderDto approverOrderDto) {
        try {
            selectedPosition = position;
            changeStatusService(approverOrderDto, NearKartConstant.ORDER_STATUS_CLOSED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the cancelled status for the row at position, recording it for the reply.
     */
    public void cancelOrder(int position, ApproverOrderDto approverOrderDto) {
        try {
            selectedPosition = position;
            changeStatusService(approverOrderDto, NearKartConstant.ORDER_STATUS_CANCELLED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the checkout status for the row at position, recording it for the reply.
     */
    public void checkoutOrder(int position, ApproverOrderDto approverOrderDto) {
        try {
            selectedPosition = position;
            changeStatusService(approverOrderDto, NearKartConstant.ORDER_STATUS_CHECKOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the list for the current date and filter when a newOrder broadcast carries a data
     * extra. The extra must parse as JSON, since a parse failure throws before the reload;
     * broadcasts without data are ignored.
     */
    private BroadcastReceiver orderRegister = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("data")) {
                    String orderNo = intent.getStringExtra("data");
                    JSONObject object = new JSONObject(orderNo);
                    Log.e(TAG, object.toString());
                    getOrdersList();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Filled from refundOrdersCount in each successful list reply that carries it.
     */
    private int refundOrderCount;

    /**
     * Shows the order's refund message with an OK button and a button that starts
     * RefundOrdersListActivity for this order number, for a result under INTENT_REFUND_STATUS. The
     * local alertDialog shadows the field, so OK closes this dialog and not the invoice dialog.
     */
    private void openRefundDialogBox(final ApproverOrderDto approverOrderDto) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getResources().getString(R.string.refund));
        alertDialog.setMessage(approverOrderDto.getRefundStatus());
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        // The order's refund requests, each opening for review.
        alertDialog.setButton2(getResources().getString(R.string.refund_history), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(new Intent(getActivity(), RefundOrdersListActivity.class).putExtra("orderNo", approverOrderDto.getOrderNo()), INTENT_REFUND_STATUS);
            }
        });
        alertDialog.show();
    }
}
