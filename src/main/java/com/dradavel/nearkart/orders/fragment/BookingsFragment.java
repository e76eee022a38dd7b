/*
 * Shows one day's table bookings for a branch in two forms: a table view of every table with its
 * time slots, and a list view holding only the slots whose status is pending or approved.
 * getBookingList posts the branch and the selected day, and the handler routes each reply by code
 * to a parse method. That method refills bookingList and bookingReservationList and redraws
 * whichever view isTableView names. Taps on slots or reservations open bottom sheets whose actions
 * send status, order or reverse requests; their replies patch the slot at the stored positions and
 * rebuild the reservation list. Broadcasts and OK returns from launched screens trigger a fresh
 * load.
 */
package com.dradavel.nearkart.orders.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dradavel.nearkart.item.ItemListActivity;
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
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the picker callback and the two listener interfaces whose methods (changeStatus,
 * handleTableStatus, takeActions) carry the user's taps back in. The date picker and both adapters
 * therefore call into this one instance and share its selection fields.
 */
public class BookingsFragment extends Fragment implements DatePickerDialog.OnDateSetListener,
        BookingListListener, BookingListViewListener {

    private static final String TAG = BookingsFragment.class.getSimpleName();
    /**
     * Fields without modifiers are written directly by BookingsFragment$$ViewBinder from the same
     * package and cleared again in its unbind.
     */
    View rootView;
    ProgressBar progressBar;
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
    private int languageId;
    private String branchCode, token;
    /**
     * Starts at the moment the fragment is built, including time of day. The day buttons and the
     * picker change only the date part, so that time of day carries through to the previous-day
     * check in handleUIElement.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Chooses which view parseBookingResponse redraws after a load; only setSubLayout changes it.
     */
    private boolean isTableView;
    /**
     * One BookingDto per table, each holding that table's time slots. It is replaced on every
     * successful load and patched in place by the status replies through parentPosition and
     * childPosition.
     */
    private ArrayList<BookingDto> bookingList;
    /**
     * Flat copy of the slots whose status is pending or approved, in table order and then slot
     * order, and it drives the list view. It is replaced by parseBookingResponse and
     * changeBookingReservationList, and edited in place by parseListStatusChangeResponse.
     */
    private ArrayList<BookingReservationDto> bookingReservationList;
    private BookingListAdapter bookingListAdapter;
    private BookingListViewAdapter bookingListViewAdapter;
    /**
     * Set together by handleTableStatus from a table-view tap and read by every table-view action.
     * parentPosition and childPosition index that same slot inside bookingList and its timings
     * list.
     */
    private BookingDto selectedBookingDto;
    private BookingTimingsDto selectedBookingTimingsDto;
    private int parentPosition, childPosition;
    /**
     * Request codes for startActivityForResult; onActivityResult reloads the day for either one
     * when the result is RESULT_OK.
     */
    private static final int INTENT_TAKE_ORDER = 1001, INTENT_FILTER = 1002;
    /**
     * Held in a field so the Book and Cancel listeners, which are created before the dialog
     * exists, can dismiss it.
     */
    private AlertDialog bookSlotDialog;
    /**
     * Index into bookingReservationList of the reservation being changed from the list view.
     * parseListStatusChangeResponse uses it to find the entry to update or remove, so it must
     * still point at that entry when the reply arrives.
     */
    private int listPosition;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the fragment, and handleMessage runs there. Each request passes two codes to
     * NetworkHandler.serviceCall, and msg.arg1 is matched against them here. The first code of
     * each pair goes to a parse method with msg.obj as the JSON reply; the second goes to
     * handleInvalidToken.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every handled branch dismisses the progress bar first, which also lifts the touch
            // block set by showProgressBar. A code not listed here leaves both in place.
            switch (msg.arg1) {

                // Reply to the day's booking load sent by getBookingList.
                case 49:
                    dismissProgressBar();
                    parseBookingResponse((JSONObject) msg.obj);
                    break;
                case 50:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

                // Reply to a table-view status change sent by changeTableStatus.
                case 53:
                    dismissProgressBar();
                    parseTableStatusChangeResponse((JSONObject) msg.obj);
                    break;
                case 54:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

                // Reply to an order status update sent by changeOrderStatus.
                case 51:
                    dismissProgressBar();
                    parseOrderStatusUpdateResponse((JSONObject) msg.obj);
                    break;
                case 52:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

                // Reply to a list-view status change sent by changeStatus, which the approve,
                // reject and cancel helpers call.
                case 77:
                    dismissProgressBar();
                    parseListStatusChangeResponse((JSONObject) msg.obj);
                    break;
                case 78:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;


                // Reply to a reverse request sent by reverseTableStatus.
                case 79:
                    dismissProgressBar();
                    parseReverseStatusResponse((JSONObject) msg.obj);
                    break;
                case 80:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }

        }
    };

    /**
     * Reads the response code from msg.arg2. Only 401 ends the session through
     * CommonClass.logoutSession and closes the host activity; any other code is only logged, and
     * the screen keeps its current data.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;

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
     * Fragments need a public no-argument constructor so the framework can recreate them; branch,
     * token and language come in through the arguments bundle instead.
     */
    public BookingsFragment() {
        // Required empty public constructor
    }

    /**
     * Order matters here. Views must be bound before populateDate writes tvDate. The lists must
     * exist before setSubLayout draws them. Arguments must be read before getBookingList builds
     * its request. setSubLayout(1) also sets isTableView, so the first reply redraws the table view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookings, container, false);
        ButterKnife.bind(this, view);
        populateDate(false);
        initializeUiElements();
        getIntentValues();
        handleUIElement();
        setSubLayout(NearKartConstant.TABLE_VIEW);
        getBookingList();
        // Both receivers are registered on the host activity and removed in onDestroy; a broadcast
        // that arrives before the first reply simply starts another load.
        getActivity().registerReceiver(bookingRegister, new IntentFilter("newBooking"));
        getActivity().registerReceiver(orderRegister, new IntentFilter("newOrder"));
        return view;
    }

    /**
     * Starts both lists empty, so the first setSubLayout call, which runs before any reply, finds
     * a list to test and shows the empty message.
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
     * Shows selectedDate in appDateFormat, and passing true also reloads that day. onCreateView
     * passes false because branchCode and token have not been read from the arguments yet at that
     * point.
     */
    private void populateDate(boolean refreshFlag) {
        try {
            String date = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDate.setText(date);
            if (refreshFlag) {
                getBookingList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads branchCode, token and languageId from the fragment arguments. With no arguments
     * getArguments returns null and the exception is caught, leaving branchCode and token null and
     * languageId 0; those values then go into every request.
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

    // layoutFlag: 1 = table view, 2 = list view
    private void setSubLayout(int layoutFlag) {
        try {
            // The chosen button gets the gradient background and white bold text, and the other
            // loses its background and gets normal-weight text in the negative button color. A
            // flag other than the two constants changes nothing.
            if (layoutFlag == NearKartConstant.TABLE_VIEW) {
                isTableView = true;
                btnTableView.setBackground(CommonClass.setButtonGradientColor(1));
                btnTableView.setTextColor(getResources().getColor(R.color.white));
                btnTableView.setTypeface(btnTableView.getTypeface(), Typeface.BOLD);

                btnListView.setBackground(null);
                btnListView.setTextColor(getResources().getColor(R.color.negative_button_color));
                btnListView.setTypeface(Typeface.create(btnListView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                lnTable.setVisibility(View.VISIBLE);
                lnList.setVisibility(View.GONE);
                // Redraws from the data already held, so switching views sends no request.
                populateTableView();
            } else if (layoutFlag == NearKartConstant.LIST_VIEW) {
                isTableView = false;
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

    /**
     * Wires the date navigation, the view switch and the filter control. The listeners read the
     * fragment's fields when clicked, so each click acts on the current selectedDate.
     */
    private void handleUIElement() {
        try {
            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Backward steps stop at today. selectedDate began as the moment the fragment
                    // was built, so on that day it is never after now. Example: after one Next it
                    // is tomorrow at the same time, which is after now, so Previous moves it back
                    // to today; a second Previous then does nothing.
                    if (selectedDate.after(Calendar.getInstance())) {
                        selectedDate.add(Calendar.DATE, -1);
                        populateDate(true);
                    }
                }
            });
            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forward steps have no limit, and each one shows and reloads the new day.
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
     * Opens the table filter screen for this branch, and its OK result reloads the day through
     * onActivityResult. The reload posts only the branch and the date, as getBookingList builds
     * it.
     */
    private void launchTableFilterActivity() {
        try {
            Intent intent = new Intent(getActivity(), TableFilterActivity.class);
            intent.putExtra("branchCode", branchCode);
            startActivityForResult(intent, INTENT_FILTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker on currentDate. The month goes in as Calendar.MONTH and comes back in
     * onDateSet in the same form, so neither side adjusts it.
     */
    private void showDatePickerDialog(Calendar currentDate) {
        try {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MONTH, 1);
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(BookingsFragment.this,
                    currentDate.get(Calendar.YEAR),
                    currentDate.get(Calendar.MONTH),
                    currentDate.get(Calendar.DAY_OF_MONTH)
            );
            datePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the spinner and sets FLAG_NOT_TOUCHABLE on the activity window, so taps are ignored
     * while a request runs; dismissProgressBar clears the flag. Both methods do nothing while
     * progressBar is null.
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
     * Lifts the touch block before hiding the spinner. Calling it with nothing shown just repeats
     * the clear and the hide.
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
     * Calendar.set keeps the hour and minute already in selectedDate, so only the day changes
     * before the new day is shown and loaded. No lower bound is given to the picker, so a day
     * before today can be chosen here even though the previous button cannot reach it.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        try {
            selectedDate.set(year, monthOfYear, dayOfMonth);
            populateDate(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts branchCode and the selected day, encrypted by CommonClass.getEncryptedObject, to
     * nk/bookingDetails with language and token in the query, and the reply comes back through
     * codes 49 and 50. Without a connection only a toast appears, and the lists keep their current
     * content.
     */
    private void getBookingList() {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {

                JSONObject sendObj = new JSONObject();
                sendObj.put("branchCode", branchCode);
                // The request uses serverDateFormat, while the screen shows the same day in
                // appDateFormat.
                sendObj.put("date", NearKartConstant.serverDateFormat.format(selectedDate.getTime()));
                Log.e("requestObject", sendObj.toString());
                JSONObject jsonObject = CommonClass.getEncryptedObject(getActivity(), sendObj);
                // Shown only after encryption succeeds, so an exception there leaves the screen
                // touchable and sends nothing.
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() +
                        "nk/bookingDetails?lngId=" + languageId +
                        "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST,
                        49, 50
                        , jsonObject);

            } else {
                CommonClass.showToastMessage(getActivity(), rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Acts only on a reply whose status is true. Both lists are replaced with new empty ones
     * before the data is read, so entries from an earlier day never mix with the new one.
     */
    private void parseBookingResponse(JSONObject response) {
        try {
            if (response != null) {
                boolean status = response.getBoolean("status");
                if (status) {
                    bookingList = new ArrayList<>();
                    bookingReservationList = new ArrayList<>();
                    if (response.has("data") && !response.isNull("data")) {
                        // The payload is obtained by passing the whole response, not only its data
                        // field, to CommonClass.decryptDecompress.
                        JSONObject dataObj = CommonClass.decryptDecompress(getActivity(), response);
                        Log.e(TAG, "Response:" + dataObj.toString());
                        if (dataObj.has("bookingDetails") && !dataObj.isNull("bookingDetails")) {
                            JSONArray bookingDetailsArray = dataObj.getJSONArray("bookingDetails");
                            // Each array entry is one table, and its details array holds that
                            // table's slots. Example: a table with three slots whose statuses are
                            // open, pending and approved yields one BookingDto with three
                            // BookingTimingsDto entries, plus two BookingReservationDto entries.
                            for (int i = 0; i < bookingDetailsArray.length(); i++) {
                                JSONObject bookingDetailsObj = bookingDetailsArray.getJSONObject(i);
                                BookingDto bookingDto = new BookingDto();
                                bookingDto.setTableNo(bookingDetailsObj.getString("tableNo"));
                                ArrayList<BookingTimingsDto> timingsDtos = new ArrayList<>();
                                timingsDtos = new ArrayList<>();
                                if (bookingDetailsObj.has("details") && !bookingDetailsObj.isNull("details")) {
                                    JSONArray idetailsArray = bookingDetailsObj.getJSONArray("details");
                                    for (int j = 0; j < idetailsArray.length(); j++) {
                                        JSONObject detailsobj = idetailsArray.getJSONObject(j);
                                        BookingTimingsDto bdto = new BookingTimingsDto();
                                        // Missing or null fields get fixed values: an empty
                                        // schedule id and user name, amount and order number "0",
                                        // and status TABLE_STATUS_OPEN. None of the four string
                                        // fields is therefore left null.
                                        if (detailsobj.has("tableScheduleId") && !detailsobj.isNull("tableScheduleId")) {
                                            bdto.setTableScheduleId(detailsobj.getString("tableScheduleId"));
                                        } else {
                                            bdto.setTableScheduleId("");
                                        }


                                        if (detailsobj.has("amount") && !detailsobj.isNull("amount")) {
                                            bdto.setAmount(detailsobj.getString("amount"));
                                        } else {
                                            bdto.setAmount("0");
                                        }

                                        if (detailsobj.has("orderNo") && !detailsobj.isNull("orderNo")) {
                                            bdto.setOrderNo(detailsobj.getString("orderNo"));
                                        } else {
                                            bdto.setOrderNo("0");
                                        }

                                        if (detailsobj.has("userName") && !detailsobj.isNull("userName")) {
                                            bdto.setUserName(detailsobj.getString("userName"));
                                        } else {
                                            bdto.setUserName("");
                                        }

                                        if (detailsobj.has("status") && !detailsobj.isNull("status")) {
                                            bdto.setStatus(detailsobj.getInt("status"));
                                        } else {
                                            bdto.setStatus(NearKartConstant.TABLE_STATUS_OPEN);
                                        }

                                        // Start and end times have no fallback; when a time is
                                        // absent, its setter is not called.
                                        if (detailsobj.has("endTime") && !detailsobj.isNull("endTime")) {
                                            Calendar calendar = CommonClass.getCalendarObject(detailsobj.getString("endTime"));
                                            bdto.setEndTime(calendar);
                                        }

                                        if (detailsobj.has("startTime") && !detailsobj.isNull("startTime")) {
                                            Calendar calendar = CommonClass.getCalendarObject(detailsobj.getString("startTime"));
                                            bdto.setStartTime(calendar);
                                        }
                                        // statuses 1 and 2 are the reservations shown in the list view
                                        if (bdto.getStatus() == NearKartConstant.TABLE_STATUS_PENDING ||
                                                bdto.getStatus() == NearKartConstant.TABLE_STATUS_APPROVED) {
                                            // The reservation copies the table number from the
                                            // parent table, so each list entry is complete without
                                            // its BookingDto.
                                            BookingReservationDto rdto = new BookingReservationDto();
                                            rdto.setTableScheduleId(bdto.getTableScheduleId());
                                            rdto.setTableNo(bookingDto.getTableNo());
                                            rdto.setAmount(bdto.getAmount());
                                            rdto.setUserName(bdto.getUserName());
                                            rdto.setStatus(bdto.getStatus());
                                            rdto.setOrderNo(bdto.getOrderNo());
                                            rdto.setStartTime(bdto.getStartTime());
                                            rdto.setEndTime(bdto.getEndTime());
                                            bookingReservationList.add(rdto);
                                        }
                                        // Every slot goes into the table view whatever its status;
                                        // only the copies made above are filtered.
                                        timingsDtos.add(bdto);
                                    }
                                }
                                bookingDto.setBookingTimingsList(timingsDtos);
                                bookingList.add(bookingDto);
                            }
                        }
                        // Only the view shown now is redrawn. The other view is rebuilt from the
                        // new lists when setSubLayout switches to it.
                        if (isTableView) {
                            populateTableView();
                        } else {
                            populateListView();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new BookingListAdapter over the current bookingList on every call, with this
     * fragment as its listener. An empty or null list hides the recycler and shows tvNoOrder
     * instead.
     */
    private void populateTableView() {
        try {
            if (bookingList != null && !bookingList.isEmpty()) {
                Log.e("bookingListsize", bookingList.size() + "");
                lvTableView.setVisibility(View.VISIBLE);
                tvNoOrder.setVisibility(View.GONE);
                bookingListAdapter = new BookingListAdapter(getActivity(), bookingList,
                        languageId, this);
                lvTableView.setAdapter(bookingListAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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
     * Creates a new BookingListViewAdapter over bookingReservationList with this fragment and
     * branchCode. When the list is empty, tvNoReservation replaces the recycler.
     */
    private void populateListView() {
        try {
            Log.e("bookingReservationList",
                    bookingReservationList.size() + "");
            if (bookingReservationList != null && bookingReservationList.size() != 0) {
                lvListView.setVisibility(View.VISIBLE);
                tvNoReservation.setVisibility(View.GONE);
                bookingListViewAdapter = new BookingListViewAdapter(getActivity(), bookingReservationList
                        , this, branchCode);
                lvListView.setAdapter(bookingListViewAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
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
     * Reloads the day when a "newOrder" broadcast carries a "data" extra. The extra is parsed as
     * JSON only to be logged, so an extra that is not valid JSON throws before the reload and
     * nothing happens.
     */
    private BroadcastReceiver orderRegister = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("data")) {
                    String jsonString = intent.getStringExtra("data");
                    JSONObject data = new JSONObject(jsonString);
                    Log.e(TAG, data.toString());

                    getBookingList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same handling for "newBooking" broadcasts: a "data" extra that parses as JSON triggers a
     * reload of the shown day.
     */
    private BroadcastReceiver bookingRegister = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.hasExtra("data")) {
                    String jsonString = intent.getStringExtra("data");
                    JSONObject data = new JSONObject(jsonString);
                    Log.e(TAG, data.toString());
                    getBookingList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * List-view status change. It stores listPosition for the reply and formats the reservation's
     * start and end with serverDateTimeFormat. It then posts the table number, the times, the new
     * status and employeeType 1 to nk/updateBookingStatus, with replies on 77 and 78. Unlike
     * changeTableStatus, it sends no schedule id or customer name.
     */
    @Override
    public void changeStatus(BookingReservationDto bookingReservationDto, int tableStatus, int listPosition) {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                this.listPosition = listPosition;
                Date date = bookingReservationDto.getStartTime().getTime();

                String startDateTime = NearKartConstant.serverDateTimeFormat.format(date);
                date = bookingReservationDto.getEndTime().getTime();

                String endDateTime = NearKartConstant.serverDateTimeFormat.format(date);
                JSONObject requestObject = new JSONObject();
                requestObject.put("branchCode", branchCode);
                requestObject.put("tableNo", bookingReservationDto.getTableNo());
                requestObject.put("startTime", startDateTime);
                requestObject.put("endTime", endDateTime);
                requestObject.put("tableStatus", tableStatus);
                requestObject.put("employeeType", 1);
                showProgressBar();
                JSONObject jsonObject = CommonClass.getEncryptedObject(getActivity(), requestObject);
                String url = NearKartUrlManager.getAPIUrl() + "nk/updateBookingStatus?lngId=" + languageId
                        + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST,
                        77, 78,
                        jsonObject);
            } else {
                CommonClass.showToastMessage(getActivity(), rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the status from tableUpdateDetails into the list entry at listPosition, then mirrors
     * it into bookingList by schedule id. Example: if the reply status is approved, the entry
     * still belongs in the list and is changed in place; if it is open, the entry is removed.
     */
    private void parseListStatusChangeResponse(JSONObject response) {
        try {

            if (response != null) {
                boolean status = response.getBoolean("status");
                if (status) {

                    Log.e(TAG, response.getString("message"));
                    // The server message is shown only when status is true; a reply with status
                    // false shows nothing and changes nothing.
                    CommonClass.showToastMessage(getActivity(), rootView, response.getString("message"), Toast.LENGTH_SHORT);

                    if (response.has("data") && !response.isNull("data")) {
                        JSONObject jsonObject = CommonClass.decryptDecompress(getActivity(), response);
                        Log.e(TAG, jsonObject.toString());
                        if (jsonObject.has("tableUpdateDetails") && !jsonObject.isNull("tableUpdateDetails")) {
                            JSONObject tableUpdateDetails = jsonObject.getJSONObject("tableUpdateDetails");
                            BookingReservationDto reservationDto = bookingReservationList.get(listPosition);
                            int oStatus = tableUpdateDetails.getInt("status");
                            reservationDto.setStatus(oStatus);
                            if(reservationDto.getStatus()==NearKartConstant.TABLE_STATUS_PENDING || reservationDto.getStatus()==NearKartConstant.TABLE_STATUS_APPROVED){
                                bookingReservationList.set(listPosition,reservationDto);
                                bookingListViewAdapter.notifyItemChanged(listPosition,reservationDto);
                                changeForBookingTableList(reservationDto.getTableScheduleId(),oStatus);
                            }else{
                                // The entry is removed by reference, and the adapter is told both
                                // the removed index and that the whole set changed.
                                bookingReservationList.remove(reservationDto);
                                bookingListViewAdapter.notifyItemRemoved(listPosition);
                                bookingListViewAdapter.notifyDataSetChanged();
                                changeForBookingTableList(reservationDto.getTableScheduleId(),oStatus);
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
     * Walks every table and slot until the first slot whose schedule id matches, ignoring case. It
     * sets that slot's status and refreshes the whole table adapter before returning. With no
     * match, nothing changes and the adapter is not notified.
     */
    private void changeForBookingTableList(String tableScheduleId,int status) {
        try {
            for (int i = 0; i < bookingList.size(); i++) {
                BookingDto bookingDto = bookingList.get(i);
                ArrayList<BookingTimingsDto> timingsDtos = bookingDto.getBookingTimingsList();
                for (int j = 0; j < timingsDtos.size(); j++) {
                    BookingTimingsDto bdto = timingsDtos.get(j);
                    if (bdto.getTableScheduleId().equalsIgnoreCase(tableScheduleId)) {
                        bdto.setStatus(status);
                        timingsDtos.set(j, bdto);
                        bookingDto.setBookingTimingsList(timingsDtos);
                        bookingList.set(i, bookingDto);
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
     * Table-view tap callback. i is the table's index in bookingList and j is the slot's index in
     * that table's timings; both are kept for the parse methods that patch the slot after a reply.
     */
    @Override
    public void handleTableStatus(BookingDto bookingDto, BookingTimingsDto timingsDto, int i, int j) {
        try {
            selectedBookingDto = bookingDto;
            selectedBookingTimingsDto = timingsDto;
            parentPosition = i;
            childPosition = j;
            openAlertDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the action sheet for the selected slot. Rows are only made visible or hidden below,
     * so any row that a status does not touch keeps the visibility given in the layout.
     */
    private void openAlertDialog() {
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
            View sheetView = View.inflate(getActivity(), R.layout.bookin_action_tmpl, null);
            bottomSheetDialog.setContentView(sheetView);

            TextView tvRelease = (TextView) sheetView.findViewById(R.id.tv_release);
            TextView tvOrder = (TextView) sheetView.findViewById(R.id.tv_order);
            TextView tvCheckout = (TextView) sheetView.findViewById(R.id.tv_checkout);
            TextView tvPrintReceipt = (TextView) sheetView.findViewById(R.id.tv_print_receipt);
            TextView tvReverse = (TextView) sheetView.findViewById(R.id.tv_reverse);
            TextView tvCancelOrder = (TextView) sheetView.findViewById(R.id.tv_cancel_order);
            TextView tvApprove = (TextView) sheetView.findViewById(R.id.tv_approve);
            TextView tvReject = (TextView) sheetView.findViewById(R.id.tv_reject);
            TextView tvCloseMenu = (TextView) sheetView.findViewById(R.id.tv_close_menu);
            TextView tvBookSlot = (TextView) sheetView.findViewById(R.id.tv_book_slot);
            TextView tvOrderMore = (TextView) sheetView.findViewById(R.id.tv_order_more);
            TextView tvChange = (TextView) sheetView.findViewById(R.id.tv_change);
            View viewOrder = sheetView.findViewById(R.id.view_order);
            View viewRelease = sheetView.findViewById(R.id.view_release);
            View viewCheckout = sheetView.findViewById(R.id.view_checkout);
            View viewPrintReceipt = sheetView.findViewById(R.id.view_print_receipt);
            View viewReverse = sheetView.findViewById(R.id.view_reverse);
            View viewApprove = sheetView.findViewById(R.id.view_approve);
            View viewReject = sheetView.findViewById(R.id.view_reject);
            View viewCancel = sheetView.findViewById(R.id.view_cancel_order);
            View viewBookSlot = sheetView.findViewById(R.id.view_book_slot);
            View viewOrderMore = sheetView.findViewById(R.id.view_order_more);
            View viewChange = sheetView.findViewById(R.id.view_change);


            // show only the actions that apply to the slot's current status
            int bStatus = selectedBookingTimingsDto.getStatus();
            if (bStatus == NearKartConstant.TABLE_STATUS_OPEN) {
                tvOrder.setVisibility(View.VISIBLE);
                viewOrder.setVisibility(View.VISIBLE);
                tvBookSlot.setVisibility(View.VISIBLE);
                viewBookSlot.setVisibility(View.VISIBLE);
            } else if (bStatus == NearKartConstant.TABLE_STATUS_PENDING) {
                tvApprove.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.VISIBLE);
                viewApprove.setVisibility(View.VISIBLE);
                viewReject.setVisibility(View.VISIBLE);
            } else if (bStatus == NearKartConstant.TABLE_STATUS_APPROVED) {
                tvOrder.setVisibility(View.VISIBLE);
                viewOrder.setVisibility(View.VISIBLE);
                tvRelease.setVisibility(View.VISIBLE);
                viewRelease.setVisibility(View.VISIBLE);

            } else if (bStatus == NearKartConstant.TABLE_STATUS_ON_GOING) {
                tvOrderMore.setVisibility(View.VISIBLE);
                tvChange.setVisibility(View.VISIBLE);
                tvCheckout.setVisibility(View.VISIBLE);
                tvPrintReceipt.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.VISIBLE);

                viewOrderMore.setVisibility(View.VISIBLE);
                viewChange.setVisibility(View.VISIBLE);
                viewCheckout.setVisibility(View.VISIBLE);
                viewPrintReceipt.setVisibility(View.GONE);
                viewCancel.setVisibility(View.VISIBLE);

            } else if (bStatus == NearKartConstant.TABLE_STATUS_CLOSED) {
                tvPrintReceipt.setVisibility(View.GONE);
                viewPrintReceipt.setVisibility(View.GONE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                viewCancel.setVisibility(View.VISIBLE);
            } else if (bStatus == NearKartConstant.TABLE_STATUS_CANCELLED) {
                tvReverse.setVisibility(View.VISIBLE);
                viewReverse.setVisibility(View.VISIBLE);
            }

            // Status actions all go through changeTableStatus: cancel order sends CANCELLED,
            // approve sends APPROVED, reject and release both send OPEN, and checkout sends
            // CLOSED. The sheet is dismissed once the request has been started.
            tvCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_CANCELLED);
                    bottomSheetDialog.dismiss();
                }
            });

            // Order and Order more both open ItemListActivity through takeOrder, while Change
            // opens CartActivity.
            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takeOrder();
                    bottomSheetDialog.dismiss();
                }
            });

            // Booking a free slot goes through openBookSlotDialog, which collects a customer name
            // before changeTableStatus runs.
            tvBookSlot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBookSlotDialog();
                    bottomSheetDialog.dismiss();
                }
            });

            tvApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_APPROVED);
                    bottomSheetDialog.dismiss();
                }
            });

            tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_OPEN);
                    bottomSheetDialog.dismiss();
                }

            });
            tvRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_OPEN);
                    bottomSheetDialog.dismiss();
                }

            });
            tvCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeTableStatus(NearKartConstant.TABLE_STATUS_CLOSED);
                    bottomSheetDialog.dismiss();
                }
            });
            // Print receipt only closes the sheet.
            tvPrintReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });
            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });

            // Reverse sends the reverse request for the selected slot's order number and schedule
            // id.
            tvReverse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reverseTableStatus();
                    bottomSheetDialog.dismiss();
                }
            });
            tvOrderMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    takeOrder();
                    bottomSheetDialog.dismiss();
                }
            });
            tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Posts the selected slot's order number and the new order status to nk/updateOrderStatus,
     * with replies on 51 and 52.
     */
    private void changeOrderStatus(int status) {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                JSONObject requestObject = new JSONObject();
                requestObject.put("branchCode", branchCode);
                requestObject.put("orderStatus", status);
                requestObject.put("orderNo", selectedBookingTimingsDto.getOrderNo());
                JSONObject jsonObject = CommonClass.getEncryptedObject(getActivity(), requestObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/updateOrderStatus?token=" + token
                        + "&lngId=" + languageId;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST,
                        51, 52,
                        jsonObject);
            } else {
                CommonClass.showToastMessage(getActivity(), rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server message is shown before status is checked, so it also appears for failed replies.
     * On success, orderStatus.orderStatus from the payload is written into the slot at
     * parentPosition and childPosition, and the table adapter is notified for that table.
     */
    private void parseOrderStatusUpdateResponse(JSONObject response) {
        Log.e("inside ", response.toString());
        try {
            CommonClass.showToastMessage(getActivity(), rootView, response.getString("message"), Toast.LENGTH_SHORT);
            boolean status = response.getBoolean("status");
            if (status) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject jsonObject = CommonClass.decryptDecompress(getActivity(), response);
                    Log.e(TAG, jsonObject.toString());
                    if (jsonObject.has("orderStatus") && !jsonObject.isNull("orderStatus")) {
                        JSONObject taskStatusObject = jsonObject.getJSONObject("orderStatus");
                        BookingDto bookingDto = bookingList.get(parentPosition);
                        BookingTimingsDto bdto = bookingDto.getBookingTimingsList().get(childPosition);
                        bdto.setStatus(taskStatusObject.getInt("orderStatus"));
                        bookingDto.getBookingTimingsList().set(childPosition, bdto);
                        bookingList.set(parentPosition, bookingDto);
                        bookingListAdapter.notifyItemChanged(parentPosition, bookingDto);
                        // The rebuilt reservation list is a new object, and the list view shows it
                        // the next time populateListView runs.
                        changeBookingReservationList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dialog for booking a slot from status 0. A non-blank customer name is required before status
     * 2 is sent with it; a blank one keeps the dialog open with an error.
     */
    private void openBookSlotDialog() {
        try {
            AlertDialog.Builder bookSlotDialogBuilder = new AlertDialog.Builder(getActivity());
            View view = View.inflate(getActivity(), R.layout.book_slot_dialog, null);
            TextView tvBookingDateTime = (TextView) view.findViewById(R.id.tv_booking_date_time);
            EditText etCustomerName = (EditText) view.findViewById(R.id.et_customer_name);
            Button btnBook = (Button) view.findViewById(R.id.btn_book);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
            btnBook.setBackground(CommonClass.setButtonGradientColor(0));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
            // Shows the slot's start in appDateTimeFormat so the user sees which slot is being
            // booked.
            tvBookingDateTime.setText(NearKartConstant.appDateTimeFormat.format(selectedBookingTimingsDto.getStartTime().getTime()));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bookSlotDialog.dismiss();
                }
            });
            btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (etCustomerName.getText().toString().trim().length() > 0) {
                            // The trimmed name is written into the selected slot before the
                            // request, because changeTableStatus sends it as customerName.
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
            bookSlotDialogBuilder.setView(view);
            // Assigned before show, so by the time either button can be clicked the field holds
            // this dialog.
            bookSlotDialog = bookSlotDialogBuilder.create();
            // The transparent window background leaves only the inflated layout's own background
            // visible. requireNonNull turns a missing window into an exception caught below, and
            // the dialog is then not shown.
            Objects.requireNonNull(bookSlotDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bookSlotDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Table-view status request. It includes the schedule id and the slot's customer name (the one
     * given when booking a free slot), and reply codes 53/54 route to
     * parseTableStatusChangeResponse, which updates the slot at parentPosition/childPosition.
     */
    private void changeTableStatus(int status) {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                // Start and end come from the selected slot and the table number from the selected
                // table, so handleTableStatus must have run first.
                Date date = selectedBookingTimingsDto.getStartTime().getTime();
                String startDateTime = NearKartConstant.serverDateTimeFormat.format(date);
                date = selectedBookingTimingsDto.getEndTime().getTime();

                String endDateTime = NearKartConstant.serverDateTimeFormat.format(date);
                JSONObject requestObject = new JSONObject();
                requestObject.put("branchCode", branchCode);
                requestObject.put("tableNo", selectedBookingDto.getTableNo());
                requestObject.put("startTime", startDateTime);
                requestObject.put("endTime", endDateTime);
                requestObject.put("tableStatus", status);
                requestObject.put("tableScheduleId", selectedBookingTimingsDto.getTableScheduleId());
                requestObject.put("customerName", selectedBookingTimingsDto.getUserName());
                requestObject.put("employeeType", 1);
                JSONObject jsonObject = CommonClass.getEncryptedObject(getActivity(), requestObject);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/updateBookingStatus?lngId=" + languageId
                        + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST,
                        53, 54,
                        jsonObject);
            } else {
                CommonClass.showToastMessage(getActivity(), rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a true status, shows the server message and writes tableUpdateDetails.status into the
     * slot at parentPosition and childPosition. It then notifies the table adapter for that table
     * and rebuilds the reservation list so the list view matches.
     */
    private void parseTableStatusChangeResponse(JSONObject response) {
        try {
            if (response != null) {
                boolean status = response.getBoolean("status");
                if (status) {
                    Log.e(TAG, response.getString("message"));
                    CommonClass.showToastMessage(getActivity(), rootView, response.getString("message"), Toast.LENGTH_SHORT);
                    if (response.has("data") && !response.isNull("data")) {
                        JSONObject jsonObject = CommonClass.decryptDecompress(getActivity(), response);
                        Log.e(TAG, jsonObject.toString());
                        if (jsonObject.has("tableUpdateDetails") && !jsonObject.isNull("tableUpdateDetails")) {
                            JSONObject tableUpdateDetailsObject = jsonObject.getJSONObject("tableUpdateDetails");
                            BookingDto bookingDto = bookingList.get(parentPosition);
                            BookingTimingsDto bdto = bookingDto.getBookingTimingsList().get(childPosition);
                            bdto.setStatus(tableUpdateDetailsObject.getInt("status"));
                            bookingDto.getBookingTimingsList().set(childPosition, bdto);
                            bookingList.set(parentPosition, bookingDto);
                            bookingListAdapter.notifyItemChanged(parentPosition, bookingDto);
                            changeBookingReservationList();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds bookingReservationList from bookingList with the same pending-or-approved filter
     * and field copy used in parseBookingResponse. After a status change it then holds exactly the
     * slots the table data now marks pending or approved. An empty or null bookingList leaves an
     * empty list.
     */
    private void changeBookingReservationList() {
        try {
            bookingReservationList = new ArrayList<>();
            if (bookingList != null && bookingList.size() != 0) {

                for (int i = 0; i < bookingList.size(); i++) {
                    BookingDto bookingDto = bookingList.get(i);
                    for (int j = 0; j < bookingDto.getBookingTimingsList().size(); j++) {
                        BookingTimingsDto bdto = bookingDto.getBookingTimingsList().get(j);
                        if (bdto.getStatus() == NearKartConstant.TABLE_STATUS_PENDING ||
                                bdto.getStatus() == NearKartConstant.TABLE_STATUS_APPROVED) {
                            BookingReservationDto rdto = new BookingReservationDto();
                            rdto.setTableScheduleId(bdto.getTableScheduleId());
                            rdto.setTableNo(bookingDto.getTableNo());
                            rdto.setAmount(bdto.getAmount());
                            rdto.setUserName(bdto.getUserName());
                            rdto.setStatus(bdto.getStatus());
                            rdto.setOrderNo(bdto.getOrderNo());
                            rdto.setStartTime(bdto.getStartTime());
                            rdto.setEndTime(bdto.getEndTime());
                            bookingReservationList.add(rdto);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to reverse the selected slot's transaction with a GET request and no body.
     * The query carries the branch, order number and schedule id, and replies arrive on 79 and 80.
     */
    private void reverseTableStatus() {
        try {
            if (NearkartUtils.isConnectedToInternet(getActivity())) {
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl()
                        + "nk/reverseTransaction?lngId=" + languageId
                        + "&token=" + token
                        + "&branchCode=" + branchCode
                        + "&orderNo=" + selectedBookingTimingsDto.getOrderNo()
                        + "&tableScheduleId=" + selectedBookingTimingsDto.getTableScheduleId();

                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET,
                        79, 80,
                        null);
            } else {
                CommonClass.showToastMessage(getActivity(), rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message before checking status, as the order status parser does. On success, the
     * slot at parentPosition and childPosition takes reverseTransactionStatus.tableStatus, and the
     * reservation list is rebuilt.
     */
    private void parseReverseStatusResponse(JSONObject response) {
        Log.e("inside ", response.toString());
        try {
            CommonClass.showToastMessage(getActivity(), rootView, response.getString("message"), Toast.LENGTH_SHORT);
            boolean status = response.getBoolean("status");
            if (status) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject jsonObject = CommonClass.decryptDecompress(getActivity(), response);
                    Log.e(TAG, jsonObject.toString());
                    if (jsonObject.has("reverseTransactionStatus") && !jsonObject.isNull("reverseTransactionStatus")) {
                        JSONObject taskStatusObject = jsonObject.getJSONObject("reverseTransactionStatus");
                        BookingDto bookingDto = bookingList.get(parentPosition);
                        BookingTimingsDto bdto = bookingDto.getBookingTimingsList().get(childPosition);
                        bdto.setStatus(taskStatusObject.getInt("tableStatus"));
                        bookingDto.getBookingTimingsList().set(childPosition, bdto);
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
     * Unregisters the two receivers that onCreateView registered. Both calls share one try block,
     * so if the first throws, the second is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bookingRegister != null) {
                getActivity().unregisterReceiver(bookingRegister);
            }
            if (orderRegister != null) {
                getActivity().unregisterReceiver(orderRegister);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK is acted on. Both request codes reload the day, which refreshes the slots
     * after the order, cart or filter screen closes.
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
     * Packs the selected slot's branch, order number, status, start time and schedule id into a
     * TransferOrderDto for ItemListActivity, along with the table number and internalFlag true.
     * INTENT_TAKE_ORDER makes an OK return reload the day.
     */
    private void takeOrder() {
        try {
            TransferOrderDto transferOrderDto = new TransferOrderDto();
            transferOrderDto.setBranchCode(branchCode);
            transferOrderDto.setOrderId(selectedBookingTimingsDto.getOrderNo());
            transferOrderDto.setStatus(selectedBookingTimingsDto.getStatus());
            transferOrderDto.setDateTime(selectedBookingTimingsDto.getStartTime());
            transferOrderDto.setTableScheduleId(selectedBookingTimingsDto.getTableScheduleId());
            Intent intent = new Intent(getActivity(), ItemListActivity.class);
            intent.putExtra("orderObject", transferOrderDto);
            intent.putExtra("tableNo", selectedBookingDto.getTableNo());
            intent.putExtra("internalFlag", true);
            startActivityForResult(intent, INTENT_TAKE_ORDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same TransferOrderDto as takeOrder but sends it to CartActivity without the table
     * number. It reuses INTENT_TAKE_ORDER, so an OK return also reloads.
     */
    private void launchItemCartActivity() {
        try {
            TransferOrderDto transferOrderDto = new TransferOrderDto();
            transferOrderDto.setBranchCode(branchCode);
            transferOrderDto.setOrderId(selectedBookingTimingsDto.getOrderNo());
            transferOrderDto.setStatus(selectedBookingTimingsDto.getStatus());
            transferOrderDto.setDateTime(selectedBookingTimingsDto.getStartTime());
            transferOrderDto.setTableScheduleId(selectedBookingTimingsDto.getTableScheduleId());
            Intent intent = new Intent(getActivity(), CartActivity.class);
            intent.putExtra("orderObject", transferOrderDto);
            intent.putExtra("internalFlag", true);
            startActivityForResult(intent, INTENT_TAKE_ORDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List-view tap callback. i is the reservation's index in bookingReservationList and is kept
     * in listPosition for the status reply.
     */
    @Override
    public void takeActions(int i, BookingReservationDto dto) {
        try {
            this.listPosition = i;
            openAlertDialogActionButton(i, dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An approved reservation offers only Cancel. Any other status, which in this list means
     * pending, offers Approve and Reject. The listeners use the captured position and DTO rather
     * than rereading the fields.
     */
    private void openAlertDialogActionButton(final int position, final BookingReservationDto bookingReservationDto) {
        try {
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
            View sheetView = View.inflate(getActivity(), R.layout.bookings_action_tmpl, null);
            bottomSheetDialog.setContentView(sheetView);
            TextView tvCancel = (TextView) sheetView.findViewById(R.id.tv_cancel);
            TextView tvApprove = (TextView) sheetView.findViewById(R.id.tv_approve);
            TextView tvReject = (TextView) sheetView.findViewById(R.id.tv_reject);
            View viewCancel = sheetView.findViewById(R.id.view_cancel);
            View viewApprove = sheetView.findViewById(R.id.view_approve);
            View viewReject = sheetView.findViewById(R.id.view_reject);
            TextView tvCloseMenu = (TextView) sheetView.findViewById(R.id.tv_close_menu);
            if (bookingReservationDto.getStatus() == NearKartConstant.TABLE_STATUS_APPROVED) {
                tvCancel.setVisibility(View.VISIBLE);
                viewCancel.setVisibility(View.VISIBLE);
                tvApprove.setVisibility(View.GONE);
                viewApprove.setVisibility(View.GONE);
                tvReject.setVisibility(View.GONE);
                viewReject.setVisibility(View.GONE);
            } else {
                tvApprove.setVisibility(View.VISIBLE);
                viewApprove.setVisibility(View.VISIBLE);
                tvReject.setVisibility(View.VISIBLE);
                viewReject.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                viewCancel.setVisibility(View.GONE);
            }
            tvCloseMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });
            tvApprove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    approveBooking(position, bookingReservationDto);
                    bottomSheetDialog.dismiss();
                }
            });
            tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rejectBooking(position, bookingReservationDto);
                    bottomSheetDialog.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Sends TABLE_STATUS_APPROVED for the reservation through changeStatus, with the reply handled
     * by parseListStatusChangeResponse.
     */
    private void approveBooking(int position, BookingReservationDto bookingReservationDto) {
        try {
            this.listPosition=position;
            changeStatus(bookingReservationDto, NearKartConstant.TABLE_STATUS_APPROVED,position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends TABLE_STATUS_OPEN through changeStatus, so a reply carrying open status removes the
     * entry from the list.
     */
    private void rejectBooking(int position, BookingReservationDto bookingReservationDto) {
        try {
            this.listPosition=position;
            changeStatus(bookingReservationDto, NearKartConstant.TABLE_STATUS_OPEN,position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelBooking(int position, BookingReservationDto bookingReservationDto) {
        try {
            this.listPosition=position;
            changeStatus(bookingReservationDto, NearKartConstant.TABLE_STATUS_OPEN,listPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
