/*
 * Shows the tables of one branch and service for a chosen day, in one of two views: a table view
 * with every slot of each table, or a list of only the slots that are awaiting approval or booked.
 * Staff can change slot and order statuses from either view. onCreate binds the views, reads the
 * intent, sets the date header and starts getBookingList. Each server request posts its reply to
 * handler under a success or failure code, and the matching parse method rewrites the shared
 * bookingList and bookingReservationList and redraws. Table actions store the slot and its parent
 * and child positions first, and list actions store listPosition, because the reply handlers find
 * the slot again through these fields. Broadcasts, the date controls and returns from the order or
 * filter screens all trigger a full reload.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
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
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.orders.TableFilterActivity;
import com.dradavel.nearkart.orders.adapter.BookingListAdapter;
import com.dradavel.nearkart.orders.adapter.BookingListViewAdapter;
import com.dradavel.nearkart.orders.dto.BookingDto;
import com.dradavel.nearkart.orders.dto.BookingReservationDto;
import com.dradavel.nearkart.orders.dto.BookingTimingsDto;
import com.dradavel.nearkart.orders.listener.BookingListListener;
import com.dradavel.nearkart.orders.listener.BookingListViewListener;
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

public class ServiceBookingActivity extends SubModuleActivity implements DatePickerDialog.OnDateSetListener, BookingListListener, BookingListViewListener {

    /**
     * Request code for the item list and cart screens; a RESULT_OK return reloads the bookings.
     */
    private static final int INTENT_TAKE_ORDER = 1001;
    /**
     * Request code for the table filter screen, whose RESULT_OK return also reloads the bookings.
     */
    private static final int INTENT_FILTER = 1002;
    /**
     * Passed as the request tag to every NetworkHandler call and also used as the log tag.
     */
    private String TAG = ServiceBookingActivity.class.getSimpleName();

    /**
     * The day whose bookings are shown. It starts at the current moment, is moved by the arrows
     * and the date picker, and is formatted into every booking-list request.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * The view fields below stay package-private so the generated binder can assign them; they are
     * null until ButterKnife.bind runs in onCreate.
     */
    Toolbar mToolbar;

    View rootView;

    ImageView ivPrevious;

    TextView tvDate;

    ImageView ivNext;

    Button btnTableView;

    Button btnListView;

    LinearLayout lnList;

    LinearLayout lnTable;

    TextView tvNoOrder;

    RecyclerView lvTableView;

    TextView tvNoReservation;

    TextView tvFilterTables;

    RecyclerView lvListView;

    /**
     * True while the table view is shown; parseBookingResponse uses it to redraw only the visible
     * view.
     */
    private boolean tableFlag = false;
    /**
     * One entry per table, each holding all of that table's time slots for the selected day.
     */
    private ArrayList<BookingDto> bookingList;
    /**
     * Flat list of the slots whose status is pending or approved, with the table number copied
     * onto each; it feeds the list view.
     */
    private ArrayList<BookingReservationDto> bookingReservationList;
    /**
     * The activity itself, used as the Context for dialogs, adapters, toasts and receiver
     * registration.
     */
    private Context context = this;
    private String branchCode;
    private int serviceMasterId;
    /**
     * Delivery type from the last booking reply that carried one, forwarded to the item list when
     * an order is taken; it stays null until such a reply arrives.
     */
    private DeliveryTypeDto deliveryTypeDto;
    private String pageTitle;

    private BookingListAdapter bookingListAdapter;
    /**
     * The table and slot picked in the table view, with the table's index in bookingList and the
     * slot's index in that table's list. The table-view reply parsers update the slot at these
     * indexes, so they must be set before a request is sent.
     */
    private BookingTimingsDto selectedBookingTimingsDto;
    private BookingDto selectedBookingDto;
    private int parentPosition;
    private int childPosition;
    /**
     * Kept as a field so the dialog's buttons can dismiss it; their listeners are built before the
     * dialog itself exists.
     */
    private AlertDialog bookSlotDialog;
    private BookingListViewAdapter bookingListViewAdapter;
    /**
     * Index of the row acted on in the list view; parseListStatusChangeResponse updates or removes
     * the row at this index.
     */
    private int listPosition;

    /**
     * The order of calls matters. Views must be bound before populateDate writes tvDate. The empty
     * lists must exist before setSubLayout draws the table view, which shows the no-order text
     * until data arrives. The request goes out only after the layout is ready for its reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_booking);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        getIntentValues();
        initToolbar();
        populateDate(false);
        initializeUiElements();
        handleUIElement();
        setSubLayout(NearKartConstant.TABLE_VIEW);
        getBookingList();
        // Both broadcasts trigger a reload; they stay registered until onDestroy.
        context.registerReceiver(bookingRegister, new IntentFilter("newBooking"));
        context.registerReceiver(orderRegister, new IntentFilter("newOrder"));
    }


    /**
     * Receives the replies of every request on this screen, keyed by the codes each call passes to
     * NetworkHandler.serviceCall. The pairs are 49/50 for the booking list, 53/54 for table-view
     * status changes, 51/52 for order status, 79/80 for reversing, and 77/78 for list-view status
     * changes. The first code of each pair parses the reply; the second goes to
     * handleInvalidToken.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Each case dismisses the progress bar first so the window accepts touches again.
            // Every case ends in break, and a code not listed is ignored.
            switch (message.arg1) {
                case 49: {
                    dismissProgressBar();
                    JSONObject response = (JSONObject) message.obj;
                    parseBookingResponse(response);
                }
                break;
                case 50: {
                    dismissProgressBar();
                    handleInvalidToken(message);
                }
                break;
                case 53: {
                    dismissProgressBar();
                    JSONObject response = (JSONObject) message.obj;
                    parseTableStatusChangeResponse(response);
                }
                break;
                case 54: {
                    dismissProgressBar();
                    handleInvalidToken(message);
                }
                break;
                case 51: {
                    dismissProgressBar();
                    JSONObject response = (JSONObject) message.obj;
                    parseOrderStatusUpdateResponse(response);
                }
                break;
                case 52: {
                    dismissProgressBar();
                    handleInvalidToken(message);
                }
                break;
                case 79: {
                    dismissProgressBar();
                    JSONObject response = (JSONObject) message.obj;
                    parseReverseStatusResponse(response);
                }
                break;
                case 80: {
                    dismissProgressBar();
                    handleInvalidToken(message);
                }
                break;
                case 77: {
                    dismissProgressBar();
                    JSONObject response = (JSONObject) message.obj;
                    parseListStatusChangeResponse(response);
                }
                break;
                case 78: {
                    dismissProgressBar();
                    handleInvalidToken(message);
                }
                break;
            }
        }
    };

    /**
     * Reads the HTTP status from arg2. Only a 401 ends the session and closes the screen; any
     * other failure leaves the screen as it was.
     */
    private void handleInvalidToken(Message message) {
        try {
            int responseCode = message.arg2;
            Log.i("responseCode", responseCode + "");
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * branchCode is null and serviceMasterId is 0 when the starting intent omits them. pageTitle
     * stays null without its extra, which makes initToolbar fall back to the bookings string.
     */
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            serviceMasterId = intent.getIntExtra("serviceMasterId", 0);
            if (intent.hasExtra("pageTitle")) {
                pageTitle = intent.getStringExtra("pageTitle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            // Html.fromHtml lets the bookings string carry markup, while a title from the intent
            // is used as plain text.
            mToolbar.setTitle(pageTitle == null ? Html.fromHtml(getResources().getString(R.string.bookings)) : pageTitle);
            setSupportActionBar(mToolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
            // Arabic switches both the back icon and the toolbar direction to right-to-left; every
            // other language gets left-to-right.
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
     * Starts both lists empty, so that showing either view before the first reply finds an empty
     * list and shows its no-data text instead of failing on null.
     */
    private void initializeUiElements() {
        try {
            bookingList = new ArrayList<>();
            bookingReservationList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * reloadBookings reloads bookings for the new date. onCreate passes false because it calls
     * getBookingList itself once the views are ready.
     */
    private void populateDate(boolean reloadBookings) {
        try {
            // The header uses the app display format, while requests format the same date with
            // serverDateFormat.
            String dateText = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDate.setText(dateText);
            if (reloadBookings) {
                getBookingList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches between the table and list layouts; a flag matching neither constant changes
     * nothing. The chosen button gets the gradient and white bold text, and the other loses its
     * background and bold. The visible view is then rebuilt from the current lists without a new
     * request.
     */
    private void setSubLayout(int flag) {
        try {
            if (flag == NearKartConstant.TABLE_VIEW) {
                tableFlag = true;
                btnTableView.setBackground(CommonClass.setButtonGradientColor(1));
                btnTableView.setTextColor(getResources().getColor(R.color.white));
                btnTableView.setTypeface(btnTableView.getTypeface(), Typeface.BOLD);
                btnListView.setBackground(null);
                btnListView.setTextColor(getResources().getColor(R.color.negative_button_color));
                // Typeface.create with NORMAL yields a non-bold typeface; passing NORMAL alone to
                // setTypeface would leave a bold typeface bold.
                btnListView.setTypeface(Typeface.create(btnListView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                lnTable.setVisibility(View.VISIBLE);
                lnList.setVisibility(View.GONE);
                populateTableView();
            } else if (flag == NearKartConstant.LIST_VIEW) {
                tableFlag = false;
                btnListView.setBackground(CommonClass.setButtonGradientColor(1));
                btnListView.setTextColor(getResources().getColor(R.color.white));
                btnListView.setTypeface(btnListView.getTypeface(), Typeface.BOLD);
                btnTableView.setBackground(null);
                btnTableView.setTextColor(getResources().getColor(R.color.negative_button_color));
                btnTableView.setTypeface(Typeface.create(btnTableView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                lnTable.setVisibility(View.GONE);
                lnList.setVisibility(View.VISIBLE);
                populateListView();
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
                    // Calendar.add carries across months and years, so 1 March minus one day
                    // becomes the last day of February. The reload then fetches that day.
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

            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picked date comes back through onDateSet, since this activity is the
                    // picker's listener.
                    showDatePickerDialog(selectedDate);
                }
            });

            btnTableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubLayout(NearKartConstant.TABLE_VIEW);
                }
            });

            btnListView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubLayout(NearKartConstant.LIST_VIEW);
                }
            });

            tvFilterTables.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchTableFilterActivity();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter screen receives only the branch code. Its RESULT_OK return triggers a reload in
     * onActivityResult.
     */
    private void launchTableFilterActivity() {
        try {
            Intent intent = new Intent(context, TableFilterActivity.class);
            intent.putExtra("branchCode", branchCode);
            startActivityForResult(intent, INTENT_FILTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker on the currently selected day. onDateSet passes the picked values straight
     * into Calendar.set, so the picker's month numbering is used as Calendar's.
     */
    private void showDatePickerDialog(Calendar selectedDate) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 1);
            DatePickerDialog dpd = DatePickerDialog.newInstance(ServiceBookingActivity.this, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            dpd.setAccentColor(getResources().getColor(R.color.primary));
            dpd.show(getFragmentManager(), "DatePickerDialog");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * progressBar is set by initialiseProgressBar in onCreate; when it is null, neither the
     * spinner nor the touch block is applied. FLAG_NOT_TOUCHABLE stops this window from receiving
     * touches while a request runs, which keeps the selected slot and positions from changing
     * before the reply arrives.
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

    /**
     * Undoes showProgressBar in the reverse order: touches are restored before the spinner is
     * hidden.
     */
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
     * set changes only year, month and day, so the time of day held in selectedDate is kept.
     * populateDate(true) then refreshes the header and reloads.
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
     * Fetches all tables and slots for selectedDate. Without a connection, only a toast is shown:
     * no request goes out and the current lists stay on screen.
     */
    private void getBookingList() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                // branchCode and serviceMasterId come straight from the intent, so a missing extra
                // is sent as null or 0.
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("serviceMasterId", serviceMasterId);
                jsonObject.put("date", NearKartConstant.serverDateFormat.format(selectedDate.getTime()));
                Log.e("requestObject", jsonObject.toString());
                // The body is encrypted before sending. The progress bar appears only after that
                // succeeds, so a failure here leaves the screen usable.
                JSONObject object = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/bookingDetails?lngId=" + languageId + "&token=" + token;
                // The session token and language travel in the query string. The reply arrives in
                // handler as code 49 on success or 50 on failure.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 49, 50, object);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both lists from scratch on a successful reply; a false status leaves them
     * untouched. Each entry of bookingDetails becomes one BookingDto, and each of its details
     * becomes a slot. For example, a table whose slots are open, pending and approved yields one
     * BookingDto with three slots and two entries in bookingReservationList.
     */
    private void parseBookingResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                bookingList = new ArrayList<>();
                bookingReservationList = new ArrayList<>();
                // Both lists are already emptied at this point; only when data is present are they
                // refilled and the views redrawn. The data payload is decrypted before use.
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataObject = CommonClass.decryptDecompress(context, response);
                    Log.e(TAG, "Response:" + dataObject.toString());

                    // A missing code becomes 0 and a missing name an empty string. Without a
                    // deliveryType object, the previous deliveryTypeDto is kept.
                    if (dataObject.has("deliveryType") && !dataObject.isNull("deliveryType")) {
                        JSONObject deliveryTypeObject = dataObject.getJSONObject("deliveryType");
                        Log.e(TAG, "Response12:" + deliveryTypeObject.toString());
                        deliveryTypeDto = new DeliveryTypeDto();
                        if (deliveryTypeObject.has("deliveryTypeCode") && !deliveryTypeObject.isNull("deliveryTypeCode")) {
                            deliveryTypeDto.setDeliveryTypeCode(deliveryTypeObject.getInt("deliveryTypeCode"));
                        } else {
                            deliveryTypeDto.setDeliveryTypeCode(0);
                        }
                        if (deliveryTypeObject.has("deliveryTypeName") && !deliveryTypeObject.isNull("deliveryTypeName")) {
                            deliveryTypeDto.setDeliveryTypeName(deliveryTypeObject.getString("deliveryTypeName"));
                        } else {
                            deliveryTypeDto.setDeliveryTypeName("");
                        }
                    }

                    if (dataObject.has("bookingDetails") && !dataObject.isNull("bookingDetails")) {
                        JSONArray bookingDetailsArray = dataObject.getJSONArray("bookingDetails");
                        for (int i = 0; i < bookingDetailsArray.length(); i++) {
                            JSONObject object = bookingDetailsArray.getJSONObject(i);
                            BookingDto bookingDto = new BookingDto();
                            // tableNo is read without a check, so an entry lacking it throws. The
                            // outer catch then ends parsing with the lists only partly filled and
                            // the views not redrawn.
                            bookingDto.setTableNo(object.getString("tableNo"));
                            ArrayList<BookingTimingsDto> bookingTimingsList = new ArrayList<>();
                            ArrayList<BookingTimingsDto> bookingTimingsListTmp = new ArrayList<>();
                            if (object.has("details") && !object.isNull("details")) {
                                JSONArray timingsArray = object.getJSONArray("details");
                                for (int j = 0; j < timingsArray.length(); j++) {
                                    JSONObject bookingTimings = timingsArray.getJSONObject(j);
                                    BookingTimingsDto bookingTimingsDto = new BookingTimingsDto();
                                    // Missing fields get defaults: an empty schedule id and user
                                    // name, an amount and order number of 0, and status
                                    // TABLE_STATUS_OPEN. A slot without a status therefore never
                                    // reaches the reservation list. Start and end times are set
                                    // only when present.
                                    if (bookingTimings.has("tableScheduleId") && !bookingTimings.isNull("tableScheduleId")) {
                                        bookingTimingsDto.setTableScheduleId(bookingTimings.getString("tableScheduleId"));
                                    } else {
                                        bookingTimingsDto.setTableScheduleId("");
                                    }
                                    if (bookingTimings.has("amount") && !bookingTimings.isNull("amount")) {
                                        bookingTimingsDto.setAmount(bookingTimings.getString("amount"));
                                    } else {
                                        bookingTimingsDto.setAmount("0");
                                    }
                                    if (bookingTimings.has("orderNo") && !bookingTimings.isNull("orderNo")) {
                                        bookingTimingsDto.setOrderNo(bookingTimings.getString("orderNo"));
                                    } else {
                                        bookingTimingsDto.setOrderNo("0");
                                    }
                                    if (bookingTimings.has("userName") && !bookingTimings.isNull("userName")) {
                                        bookingTimingsDto.setUserName(bookingTimings.getString("userName"));
                                    } else {
                                        bookingTimingsDto.setUserName("");
                                    }
                                    if (bookingTimings.has("status") && !bookingTimings.isNull("status")) {
                                        bookingTimingsDto.setStatus(bookingTimings.getInt("status"));
                                    } else {
                                        bookingTimingsDto.setStatus(NearKartConstant.TABLE_STATUS_OPEN);
                                    }
                                    if (bookingTimings.has("endTime") && !bookingTimings.isNull("endTime")) {
                                        bookingTimingsDto.setEndTime(CommonClass.getCalendarObject(bookingTimings.getString("endTime")));
                                    }
                                    if (bookingTimings.has("startTime") && !bookingTimings.isNull("startTime")) {
                                        bookingTimingsDto.setStartTime(CommonClass.getCalendarObject(bookingTimings.getString("startTime")));
                                    }

                                    // Pending and approved slots are copied, with their table's
                                    // number, into the reservation list. Every slot, whatever its
                                    // status, also stays in its table's own list.
                                    int status = bookingTimingsDto.getStatus();
                                    if (status == NearKartConstant.TABLE_STATUS_PENDING || status == NearKartConstant.TABLE_STATUS_APPROVED) {
                                        BookingReservationDto bookingReservationDto = new BookingReservationDto();
                                        bookingReservationDto.setTableScheduleId(bookingTimingsDto.getTableScheduleId());
                                        bookingReservationDto.setTableNo(bookingDto.getTableNo());
                                        bookingReservationDto.setAmount(bookingTimingsDto.getAmount());
                                        bookingReservationDto.setUserName(bookingTimingsDto.getUserName());
                                        bookingReservationDto.setStatus(bookingTimingsDto.getStatus());
                                        bookingReservationDto.setOrderNo(bookingTimingsDto.getOrderNo());
                                        bookingReservationDto.setStartTime(bookingTimingsDto.getStartTime());
                                        bookingReservationDto.setEndTime(bookingTimingsDto.getEndTime());
                                        bookingReservationList.add(bookingReservationDto);
                                    }
                                    bookingTimingsList.add(bookingTimingsDto);
                                }
                            }
                            bookingDto.setBookingTimingsList(bookingTimingsList);
                            bookingList.add(bookingDto);
                        }
                    }

                    // Only the view currently shown is redrawn; the other is rebuilt from the new
                    // lists when its button is pressed.
                    if (tableFlag) {
                        populateTableView();
                    } else {
                        populateListView();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh adapter over bookingList on every call, with this activity as the listener
     * so slot taps reach handleTableStatus. A null or empty list hides the recycler and shows the
     * no-order text.
     */
    private void populateTableView() {
        try {
            if (bookingList != null && !bookingList.isEmpty()) {
                Log.e("bookingListsize", "" + bookingList.size());
                lvTableView.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);
                bookingListAdapter = new BookingListAdapter(context, bookingList, languageId, this);
                lvTableView.setAdapter(bookingListAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                lvTableView.setLayoutManager(linearLayoutManager);
            } else {
                lvTableView.setVisibility(View.GONE);
                tvNoOrder.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the reservation list: either a new adapter with this activity as
     * BookingListViewListener, or the no-reservation text when the list is empty.
     */
    private void populateListView() {
        try {
            Log.e("bookingReservationList", "" + bookingReservationList.size());
            if (bookingReservationList != null && bookingReservationList.size() != 0) {
                lvListView.setVisibility(View.VISIBLE);
                tvNoReservation.setVisibility(View.GONE);
                bookingListViewAdapter = new BookingListViewAdapter(context, bookingReservationList, this, branchCode);
                lvListView.setAdapter(bookingListViewAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                lvListView.setLayoutManager(linearLayoutManager);
            } else {
                lvListView.setVisibility(View.GONE);
                tvNoReservation.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a status change for a row of the list view, identifying the slot by table number and
     * its start and end times in the server date-time format. The row's start and end times must
     * both be set, since they are formatted before the request is built. The reply comes back as
     * 77 or 78 and is applied to the row at listPosition. Without a connection, only a toast
     * appears.
     */
    @Override
    public void changeStatus(BookingReservationDto bookingReservationDto, int status, int listPos) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                listPosition = listPos;
                String startTime = NearKartConstant.serverDateTimeFormat.format(bookingReservationDto.getStartTime().getTime());
                String endTime = NearKartConstant.serverDateTimeFormat.format(bookingReservationDto.getEndTime().getTime());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("serviceMasterId", serviceMasterId);
                jsonObject.put("tableNo", bookingReservationDto.getTableNo());
                jsonObject.put("startTime", startTime);
                jsonObject.put("endTime", endTime);
                jsonObject.put("tableStatus", status);
                jsonObject.put("employeeType", 1);

                showProgressBar();
                JSONObject object = CommonClass.getEncryptedObject(context, jsonObject);
                String url = NearKartUrlManager.getAPIUrl() + "nk/updateBookingStatus?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 77, 78, object);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the status from tableUpdateDetails to the row at listPosition. If the status is
     * still pending or approved, the row stays and is redrawn; any other status removes it, since
     * the list holds only those two. For example, rejecting the row at index 2 returns an open
     * status, so that row is removed and the rows after it move up one place.
     */
    private void parseListStatusChangeResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                Log.e(TAG, response.getString("message"));
                // The server message is shown on every successful reply, even when no data
                // follows.
                CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataObject = CommonClass.decryptDecompress(context, response);
                    Log.e(TAG, dataObject.toString());

                    if (dataObject.has("tableUpdateDetails") && !dataObject.isNull("tableUpdateDetails")) {
                        JSONObject tableUpdateObject = dataObject.getJSONObject("tableUpdateDetails");
                        // listPosition must still point at the row acted on; takeActions and the
                        // approve, reject and cancel helpers set it before the request goes out.
                        BookingReservationDto bookingReservationDto = bookingReservationList.get(listPosition);
                        int status = tableUpdateObject.getInt("status");
                        bookingReservationDto.setStatus(status);
                        if (bookingReservationDto.getStatus() == NearKartConstant.TABLE_STATUS_PENDING || bookingReservationDto.getStatus() == NearKartConstant.TABLE_STATUS_APPROVED) {
                            bookingReservationList.set(listPosition, bookingReservationDto);
                            bookingListViewAdapter.notifyItemChanged(listPosition, bookingReservationDto);
                            // In both branches, the same slot in the table view is updated by its
                            // schedule id so the two views agree.
                            changeForBookingTableList(bookingReservationDto.getTableScheduleId(), status);
                        } else {
                            bookingReservationList.remove(bookingReservationDto);
                            bookingListViewAdapter.notifyItemRemoved(listPosition);
                            changeForBookingTableList(bookingReservationDto.getTableScheduleId(), status);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches every table's slots for the schedule id, compared without regard to case, and sets
     * the status of the first match. A slot with no match leaves bookingList unchanged and nothing
     * is redrawn.
     */
    private void changeForBookingTableList(String tableScheduleId, int status) {
        try {
            for (int i = 0; i < bookingList.size(); i++) {
                BookingDto bookingDto = bookingList.get(i);
                ArrayList<BookingTimingsDto> bookingTimingsList = bookingDto.getBookingTimingsList();
                for (int j = 0; j < bookingTimingsList.size(); j++) {
                    BookingTimingsDto bookingTimingsDto = bookingTimingsList.get(j);
                    if (bookingTimingsDto.getTableScheduleId().equalsIgnoreCase(tableScheduleId)) {
                        bookingTimingsDto.setStatus(status);
                        bookingTimingsList.set(j, bookingTimingsDto);
                        bookingDto.setBookingTimingsList(bookingTimingsList);
                        bookingList.set(i, bookingDto);
                        // The whole table adapter is redrawn because only the schedule id is known
                        // here, not the table's index. The return stops the search at the first
                        // match.
                        bookingListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listener callback for a slot tapped in the table view. list is the table's index in
     * bookingList and subList the slot's index within that table; the reply parsers use both to
     * find the slot again, so they are stored before the action sheet opens.
     */
    @Override
    public void handleTableStatus(BookingDto bookingDto, BookingTimingsDto timingsDto, int list, int subList) {
        try {
            selectedBookingDto = bookingDto;
            selectedBookingTimingsDto = timingsDto;
            parentPosition = list;
            childPosition = subList;
            openAlertDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a bottom sheet of actions for the selected slot. Book Slot and Approve send the
     * approved status through changeTableStatus, Reject and Release send open, Checkout sends
     * closed, and Cancel Order sends cancelled. Order and Order More open the item list, Change
     * opens the cart, and Reverse calls reverseTableStatus. Every action dismisses the sheet after
     * starting its work.
     */
    private void openAlertDialog() {
        try {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.bookin_action_tmpl, null);
            bottomSheetDialog.setContentView(view);
            TextView tvRelease = view.findViewById(R.id.tv_release);
            TextView tvOrder = view.findViewById(R.id.tv_order);
            TextView tvCheckout = view.findViewById(R.id.tv_checkout);
            TextView tvPrintReceipt = view.findViewById(R.id.tv_print_receipt);
            TextView tvReverse = view.findViewById(R.id.tv_reverse);
            TextView tvCancelOrder = view.findViewById(R.id.tv_cancel_order);
            TextView tvApprove = view.findViewById(R.id.tv_approve);
            TextView tvReject = view.findViewById(R.id.tv_reject);
            TextView tvCloseMenu = view.findViewById(R.id.tv_close_menu);
            TextView tvBookSlot = view.findViewById(R.id.tv_book_slot);
            TextView tvOrderMore = view.findViewById(R.id.tv_order_more);
            TextView tvChange = view.findViewById(R.id.tv_change);

            View viewOrder = view.findViewById(R.id.view_order);
            View viewRelease = view.findViewById(R.id.view_release);
            View viewCheckout = view.findViewById(R.id.view_checkout);
            View viewPrintReceipt = view.findViewById(R.id.view_print_receipt);
            View viewReverse = view.findViewById(R.id.view_reverse);
            View viewApprove = view.findViewById(R.id.view_approve);
            View viewReject = view.findViewById(R.id.view_reject);
            View viewCancelOrder = view.findViewById(R.id.view_cancel_order);
            View viewBookSlot = view.findViewById(R.id.view_book_slot);
            View viewOrderMore = view.findViewById(R.id.view_order_more);
            View viewChange = view.findViewById(R.id.view_change);

            // The actions shown depend on the slot status: 0 available, 1 approval pending, 2
            // booked, 3 occupied, 4 billed, 5 cancelled. Print receipt is hidden for every status. Any
            // action not made visible here keeps the visibility set in the layout.
            int status = selectedBookingTimingsDto.getStatus();
            if (status == NearKartConstant.TABLE_STATUS_OPEN) { //Available
                tvOrder.setVisibility(View.VISIBLE);
                viewOrder.setVisibility(View.VISIBLE);
                tvBookSlot.setVisibility(View.VISIBLE);
                viewBookSlot.setVisibility(View.VISIBLE);
            } else if (status == NearKartConstant.TABLE_STATUS_PENDING) {//Approval Pending
                tvApprove.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.VISIBLE);
                viewApprove.setVisibility(View.VISIBLE);
                viewReject.setVisibility(View.VISIBLE);
            } else if (status == NearKartConstant.TABLE_STATUS_APPROVED) {//Booked
                tvOrder.setVisibility(View.VISIBLE);
                viewOrder.setVisibility(View.VISIBLE);
                tvRelease.setVisibility(View.VISIBLE);
                viewRelease.setVisibility(View.VISIBLE);
            } else if (status == NearKartConstant.TABLE_STATUS_ON_GOING) {//Occupied
                tvOrderMore.setVisibility(View.VISIBLE);
                tvChange.setVisibility(View.VISIBLE);
                tvCheckout.setVisibility(View.VISIBLE);
                tvPrintReceipt.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                viewOrderMore.setVisibility(View.VISIBLE);
                viewChange.setVisibility(View.VISIBLE);
                viewCheckout.setVisibility(View.VISIBLE);
                viewPrintReceipt.setVisibility(View.GONE);
                viewCancelOrder.setVisibility(View.VISIBLE);
            } else if (status == NearKartConstant.TABLE_STATUS_CLOSED) {//Billed
                tvPrintReceipt.setVisibility(View.GONE);
                viewPrintReceipt.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                viewCancelOrder.setVisibility(View.VISIBLE);
            } else if (status == NearKartConstant.TABLE_STATUS_CANCELLED) {//Cancelled
                tvReverse.setVisibility(View.VISIBLE);
                viewReverse.setVisibility(View.VISIBLE);
            }

            // Listeners are attached to every action, visible or not; a hidden action cannot be
            // tapped, so only the actions for the current status take effect.
            tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_CANCELLED);
                    bottomSheetDialog.dismiss();
                }
            });

            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeOrder();
                    bottomSheetDialog.dismiss();
                }
            });

            // Book Slot marks the slot approved straight away, sending whatever customer name the
            // slot already holds.
            tvBookSlot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_APPROVED);
                    bottomSheetDialog.dismiss();
                }
            });

            tvApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_APPROVED);
                    bottomSheetDialog.dismiss();
                }
            });

            tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_OPEN);
                    bottomSheetDialog.dismiss();
                }
            });

            tvRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_OPEN);
                    bottomSheetDialog.dismiss();
                }
            });

            tvCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_CLOSED);
                    bottomSheetDialog.dismiss();
                }
            });

            // Print Receipt only closes the sheet.
            tvPrintReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });


            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            tvReverse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reverseTableStatus();
                    bottomSheetDialog.dismiss();
                }
            });

            tvOrderMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeOrder();
                    bottomSheetDialog.dismiss();
                }
            });
            tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchItemCartActivity();
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new status for the selected slot's order, identified by its order number. The reply
     * arrives as 51 or 52, and parseOrderStatusUpdateResponse applies it to the slot at
     * parentPosition and childPosition.
     */
    private void changeOrderStatus(int status) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("serviceMasterId", serviceMasterId);
                jsonObject.put("orderStatus", status);
                jsonObject.put("orderNo", selectedBookingTimingsDto.getOrderNo());
                JSONObject object = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/updateOrderStatus?token=" + token + "&lngId=" + languageId;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 51, 52, object);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message even when status is false; only a successful reply with data and an
     * orderStatus object changes the slot. The new status is orderStatus.orderStatus. The table
     * row is redrawn with the changed BookingDto as payload, and the reservation list is rebuilt
     * from the updated tables.
     */
    private void parseOrderStatusUpdateResponse(JSONObject response) {
        Log.e("inside ", "" + response.toString());
        try {
            CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
            if (response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataObject = CommonClass.decryptDecompress(context, response);
                    Log.e(TAG, dataObject.toString());
                    if (dataObject.has("orderStatus") && !dataObject.isNull("orderStatus")) {
                        JSONObject orderStatusObj = dataObject.getJSONObject("orderStatus");
                        BookingDto bookingDto = bookingList.get(parentPosition);
                        BookingTimingsDto bookingTimingsDto = bookingDto.getBookingTimingsList().get(childPosition);
                        bookingTimingsDto.setStatus(orderStatusObj.getInt("orderStatus"));
                        bookingDto.getBookingTimingsList().set(childPosition, bookingTimingsDto);
                        bookingList.set(parentPosition, bookingDto);
                        bookingListAdapter.notifyItemChanged(parentPosition, bookingDto);
                        changeBookingReservationList();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a customer name for the selected slot and shows the slot's start time in the app
     * date-time format. The dialog is created and stored in bookSlotDialog before it is shown, so
     * it exists by the time either button can be tapped.
     */
    private void openBookSlotDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.book_slot_dialog, null);


            TextView bookingDateTime = view.findViewById(R.id.tv_booking_date_time);
            EditText etCustomerName = view.findViewById(R.id.et_customer_name);
            Button btnBook = view.findViewById(R.id.btn_book);
            Button btnCancel = view.findViewById(R.id.btn_cancel);
            btnBook.setBackground(CommonClass.setButtonGradientColor(0));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
            bookingDateTime.setText(NearKartConstant.appDateTimeFormat.format(selectedBookingTimingsDto.getStartTime().getTime()));

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookSlotDialog.dismiss();
                }
            });
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The text is trimmed first, so a whitespace-only name counts as empty and
                        // marks the field as required while the dialog stays open. A valid name is
                        // stored on the slot before changeTableStatus reads it for customerName.
                        if (etCustomerName.getText().toString().trim().length() > 0) {
                            selectedBookingTimingsDto.setUserName(etCustomerName.getText().toString().trim());
                            changeTableStatus(NearKartConstant.TABLE_STATUS_APPROVED);
                            bookSlotDialog.dismiss();
                        } else {
                            etCustomerName.setError(getResources().getString(R.string.required));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialogBuilder.setView(view);
            bookSlotDialog = alertDialogBuilder.create();
            // A transparent window background means the window adds no background of its own
            // around the inflated layout.
            Objects.requireNonNull(bookSlotDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            bookSlotDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the requested status for the selected slot. The slot is identified by table number,
     * start and end time in the server date-time format, and schedule id; its customer name goes
     * along.
     */
    private void changeTableStatus(int tableStatus) {
        // Without a connection, only a toast appears and the slot keeps its status.
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                String startTime = NearKartConstant.serverDateTimeFormat.format(selectedBookingTimingsDto.getStartTime().getTime());
                String endTime = NearKartConstant.serverDateTimeFormat.format(selectedBookingTimingsDto.getEndTime().getTime());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", branchCode);
                jsonObject.put("serviceMasterId", serviceMasterId);
                jsonObject.put("tableNo", selectedBookingDto.getTableNo());
                jsonObject.put("startTime", startTime);
                jsonObject.put("endTime", endTime);
                jsonObject.put("tableStatus", tableStatus);
                jsonObject.put("tableScheduleId", selectedBookingTimingsDto.getTableScheduleId());
                jsonObject.put("customerName", selectedBookingTimingsDto.getUserName());
                jsonObject.put("employeeType", 1);
                JSONObject object = CommonClass.getEncryptedObject(context, jsonObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/updateBookingStatus?lngId=" + languageId + "&token=" + token;
                // The reply arrives as 53 or 54 and updates the slot at parentPosition and
                // childPosition.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 53, 54, object);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, the message is shown and the status from tableUpdateDetails is written to the
     * stored slot. A false status changes nothing and shows no message.
     */
    private void parseTableStatusChangeResponse(JSONObject response) {
        try {
            if (response != null && response.getBoolean("status")) {
                Log.e(TAG, response.getString("message"));
                CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataObject = CommonClass.decryptDecompress(context, response);
                    Log.e(TAG, dataObject.toString());

                    if (dataObject.has("tableUpdateDetails") && !dataObject.isNull("tableUpdateDetails")) {
                        JSONObject tableUpdateObject = dataObject.getJSONObject("tableUpdateDetails");
                        BookingDto bookingDto = bookingList.get(parentPosition);
                        BookingTimingsDto bookingTimingsDto = bookingDto.getBookingTimingsList().get(childPosition);
                        bookingTimingsDto.setStatus(tableUpdateObject.getInt("status"));
                        bookingDto.getBookingTimingsList().set(childPosition, bookingTimingsDto);
                        bookingList.set(parentPosition, bookingDto);
                        // notifyItemChanged with a payload redraws only that table's row. The
                        // reservation list is then rebuilt so it includes or drops the slot
                        // according to its new status.
                        bookingListAdapter.notifyItemChanged(parentPosition, bookingDto);
                        changeBookingReservationList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the reservation list from bookingList with the same pending-or-approved filter that
     * parseBookingResponse uses. For example, a slot moving from open to approved gains a row, and
     * one moving from approved to occupied loses its row. The list view keeps its current adapter;
     * populateListView hands the rebuilt list to a new adapter when the list view is next shown or
     * the bookings reload.
     */
    private void changeBookingReservationList() {
        try {
            bookingReservationList = new ArrayList<>();
            if (bookingList != null && bookingList.size() != 0) {
                for (int i = 0; i < bookingList.size(); i++) {
                    BookingDto bookingDto = bookingList.get(i);
                    for (int j = 0; j < bookingDto.getBookingTimingsList().size(); j++) {
                        BookingTimingsDto bookingTimingsDto = bookingDto.getBookingTimingsList().get(j);
                        int status = bookingTimingsDto.getStatus();
                        if (status == NearKartConstant.TABLE_STATUS_PENDING || status == NearKartConstant.TABLE_STATUS_APPROVED) {
                            BookingReservationDto bookingReservationDto = new BookingReservationDto();
                            bookingReservationDto.setTableScheduleId(bookingTimingsDto.getTableScheduleId());
                            bookingReservationDto.setTableNo(bookingDto.getTableNo());
                            bookingReservationDto.setAmount(bookingTimingsDto.getAmount());
                            bookingReservationDto.setUserName(bookingTimingsDto.getUserName());
                            bookingReservationDto.setStatus(bookingTimingsDto.getStatus());
                            bookingReservationDto.setOrderNo(bookingTimingsDto.getOrderNo());
                            bookingReservationDto.setStartTime(bookingTimingsDto.getStartTime());
                            bookingReservationDto.setEndTime(bookingTimingsDto.getEndTime());
                            bookingReservationList.add(bookingReservationDto);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to reverse the selected slot's transaction with a GET request. Branch, order
     * number, schedule id and service go in the query, and there is no body. The reply comes back
     * as 79 or 80.
     */
    private void reverseTableStatus() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/reverseTransaction?lngId=" + languageId
                        + "&token=" + token + "&branchCode=" + branchCode + "&orderNo=" + selectedBookingTimingsDto.getOrderNo()
                        + "&tableScheduleId=" + selectedBookingTimingsDto.getTableScheduleId() + "&serviceMasterId=" + serviceMasterId;

                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 79, 80, null);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As with the order-status reply, the message is shown whatever the status. On success, the
     * slot's status becomes reverseTransactionStatus.tableStatus, its table row is redrawn, and
     * the reservation list is rebuilt.
     */
    private void parseReverseStatusResponse(JSONObject response) {
        Log.e("inside ", "" + response.toString());
        try {
            CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
            if (response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject dataObject = CommonClass.decryptDecompress(context, response);
                    Log.e(TAG, dataObject.toString());
                    if (dataObject.has("reverseTransactionStatus") && !dataObject.isNull("reverseTransactionStatus")) {
                        JSONObject reverseStatusObj = dataObject.getJSONObject("reverseTransactionStatus");
                        BookingDto bookingDto = bookingList.get(parentPosition);
                        BookingTimingsDto bookingTimingsDto = bookingDto.getBookingTimingsList().get(childPosition);
                        bookingTimingsDto.setStatus(reverseStatusObj.getInt("tableStatus"));
                        bookingDto.getBookingTimingsList().set(childPosition, bookingTimingsDto);
                        bookingList.set(parentPosition, bookingDto);
                        bookingListAdapter.notifyItemChanged(parentPosition, bookingDto);
                        changeBookingReservationList();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the selected slot to the item list as a TransferOrderDto carrying the branch, order
     * number, status, start time and schedule id. The intent also carries the table number,
     * service id, last delivery type and internalFlag true. INTENT_TAKE_ORDER makes an OK return
     * reload the bookings.
     */
    private void takeOrder() {
        try {
            TransferOrderDto orderDto = new TransferOrderDto();
            orderDto.setBranchCode(branchCode);
            orderDto.setOrderId(selectedBookingTimingsDto.getOrderNo());
            orderDto.setStatus(selectedBookingTimingsDto.getStatus());
            orderDto.setDateTime(selectedBookingTimingsDto.getStartTime());
            orderDto.setTableScheduleId(selectedBookingTimingsDto.getTableScheduleId());
            Intent intent = new Intent(context, ItemListActivity.class);
            intent.putExtra("orderObject", orderDto);
            intent.putExtra("tableNo", selectedBookingDto.getTableNo());
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("deliveryTypeDto", deliveryTypeDto);
            intent.putExtra("internalFlag", true);
            startActivityForResult(intent, INTENT_TAKE_ORDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the cart for the selected slot's order with the same TransferOrderDto, but without the
     * table, service or delivery extras. Because it shares INTENT_TAKE_ORDER, an OK return reloads
     * here too.
     */
    private void launchItemCartActivity() {
        try {
            TransferOrderDto orderDto = new TransferOrderDto();
            orderDto.setBranchCode(branchCode);
            orderDto.setOrderId(selectedBookingTimingsDto.getOrderNo());
            orderDto.setStatus(selectedBookingTimingsDto.getStatus());
            orderDto.setDateTime(selectedBookingTimingsDto.getStartTime());
            orderDto.setTableScheduleId(selectedBookingTimingsDto.getTableScheduleId());
            Intent intent = new Intent(context, CartActivity.class);
            intent.putExtra("orderObject", orderDto);
            intent.putExtra("internalFlag", true);
            startActivityForResult(intent, INTENT_TAKE_ORDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters both receivers registered in onCreate. The catch keeps an unregister failure
     * from escaping onDestroy after the superclass has already run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bookingRegister != null)
                context.unregisterReceiver(bookingRegister);
            if (orderRegister != null)
                context.unregisterReceiver(orderRegister);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reloads the whole booking list when a new-order broadcast carries a data extra that parses
     * as JSON. The parsed payload is only logged, and an intent without data or with malformed
     * JSON changes nothing.
     */
    private BroadcastReceiver orderRegister = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("data")) {
                    String stringExtra = intent.getStringExtra("data");
                    JSONObject jsonObject = new JSONObject(stringExtra);
                    Log.e(TAG, jsonObject.toString());
                    getBookingList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same handling for the new-booking broadcast: any valid data extra triggers a full reload of
     * the selected day.
     */
    private BroadcastReceiver bookingRegister = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("data")) {
                    String stringExtra = intent.getStringExtra("data");
                    JSONObject jsonObject = new JSONObject(stringExtra);
                    Log.e(TAG, jsonObject.toString());
                    getBookingList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only RESULT_OK returns reload. A cancelled item, cart or filter screen leaves the current
     * lists as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == INTENT_TAKE_ORDER) {
                    getBookingList();
                }
                if (requestCode == INTENT_FILTER) {
                    getBookingList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listener callback from the list view: it records the row index for the reply handler, then
     * opens that row's action sheet.
     */
    @Override
    public void takeActions(int position, BookingReservationDto bookingReservationDto) {
        try {
            listPosition = position;
            openAlertDialogActionButton(position, bookingReservationDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows Cancel for an approved row, and Approve and Reject for any other status, which in this
     * list means pending. The listeners capture position and the row and pass both on to the
     * request.
     */
    private void openAlertDialogActionButton(int position, BookingReservationDto bookingReservationDto) {
        try {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.bookings_action_tmpl, null);
            bottomSheetDialog.setContentView(view);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvApprove = view.findViewById(R.id.tv_approve);
            TextView tvReject = view.findViewById(R.id.tv_reject);
            View viewCancel = view.findViewById(R.id.view_cancel);
            View viewApprove = view.findViewById(R.id.view_approve);
            View viewReject = view.findViewById(R.id.view_reject);
            TextView tvCloseMenu = view.findViewById(R.id.tv_close_menu);

            int status = bookingReservationDto.getStatus();
            if (status == NearKartConstant.TABLE_STATUS_APPROVED) { //Booked
                tvCancel.setVisibility(View.VISIBLE);
                viewCancel.setVisibility(View.VISIBLE);
                tvApprove.setVisibility(View.GONE);
                viewApprove.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                viewReject.setVisibility(View.GONE);
            } else {//Approval Pending
                tvCancel.setVisibility(View.GONE);
                viewCancel.setVisibility(View.GONE);
                tvApprove.setVisibility(View.VISIBLE);
                viewApprove.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.VISIBLE);
                viewReject.setVisibility(View.VISIBLE);
            }


            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            tvApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    approveBooking(position, bookingReservationDto);
                    bottomSheetDialog.dismiss();
                }
            });
            tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectBooking(position, bookingReservationDto);
                    bottomSheetDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelBooking(position, bookingReservationDto);
                    bottomSheetDialog.dismiss();
                }
            });

            bottomSheetDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the approved status; parseListStatusChangeResponse keeps the row and redraws it.
     */
    private void approveBooking(int listPos, BookingReservationDto bookingReservationDto) {
        try {
            listPosition = listPos;
            changeStatus(bookingReservationDto, NearKartConstant.TABLE_STATUS_APPROVED, listPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the open status, so the reply removes the row from the list view and updates the
     * matching slot in the table view.
     */
    private void rejectBooking(int listPos, BookingReservationDto bookingReservationDto) {
        try {
            listPosition = listPos;
            changeStatus(bookingReservationDto, NearKartConstant.TABLE_STATUS_OPEN, listPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also sends the open status. For example, cancelling an approved row at index 0 frees the
     * slot, removes that row and moves the rest up one place.
     */
    private void cancelBooking(int listPos, BookingReservationDto bookingReservationDto) {
        try {
            listPosition = listPos;
            changeStatus(bookingReservationDto, NearKartConstant.TABLE_STATUS_OPEN, listPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
