/*
 * Lets the user pick a free time slot on one day at a branch and then moves the booking forward.
 * onCreate reads the branch, the guest count and, when a booking is being changed, its date from
 * the intent. Every date change goes through populateDate, which sends a GET for that day's slots;
 * the Handler routes the reply to parseSlotListResponse, and populateList fills the grid. Tapping
 * a free slot comes back through selectSlot, which records the pick and relabels the next button.
 * launchNextActivity then opens the item list or an address screen, or posts the reservation,
 * according to the branch's page flags. The reservation reply leads to payment, closing the screen
 * or returning home.
 */
package com.dradavel.nearkart.companylanding;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.adapter.ReservationSlotGridAdapter;
import com.dradavel.nearkart.companylanding.dto.CompanyDetailsDto;
import com.dradavel.nearkart.companylanding.dto.ReservationDaySlotDto;
import com.dradavel.nearkart.companylanding.listener.ReservationListener;
import com.dradavel.nearkart.dto.AppointmentDetailDto;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.payment.PaymentModeActivity;
import com.dradavel.nearkart.setting.AddressActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotSelectionActivity extends SubModuleActivity implements DatePickerDialog.OnDateSetListener, ReservationListener {
    GridView gdSlot;
    Button btnNext;
    LinearLayout btnNextLayout;
    LinearLayout btnPrevious;
    LinearLayout rootView;
    ImageView ivPrevious;
    TextView tvDate;
    ImageView ivNext;
    TextView ivSelected;
    TextView ivAvailable;
    TextView ivBooked;
    private Context context = this;
    private static final int INTENT_ADDRESS = 1001;
    /**
     * Starts at the moment the activity is created, so the first day shown is today. The arrows
     * and the picker change it in place, and a change of booking replaces it from the intent.
     */
    private Calendar selectedDate = Calendar.getInstance();
    private CompanyDetailsDto companyDto;
    private AddressDtoNew selectedAddressDto;
    /**
     * Null until a free slot is tapped, and reset to null each time a day's slots load.
     * launchNextActivity does nothing while it is null.
     */
    private ReservationDaySlotDto selectedReservationDaySlotDto;
    private ArrayList<ReservationDaySlotDto> reservationDaySlotArray;
    private ReservationSlotGridAdapter reservationSlotGridAdapter;
    AppointmentDetailDto appointmentDetailDto;
    /**
     * Guest count as text from the intent. It is parsed to an int for the slot request and sent as
     * text with the reservation, in both cases only when the branch enables seats.
     */
    private String count;
    private String TAG = SlotSelectionActivity.class.getSimpleName();
    private boolean isChangeActivity;
    /**
     * Saved-address count reported with the slot list. It is zero when absent, which sends the
     * delivery step to the add-address screen instead of the address picker.
     */
    private int deliveryAddressCount;
    /**
     * Set by checkForButton. It is true when the branch has no item, delivery or payment page, so
     * the next button submits straight away.
     */
    private boolean isFinish;
    private MenuItem menuNew;
    /**
     * Created along with the activity on the UI thread, so replies are handled there. Ids 43/44
     * are the two ids passed with the slot request and 35/36 those of the reservation request. 43
     * and 35 parse message.obj as JSON, while 44 and 36 only check arg2 for a 401. Each branch
     * dismisses the progress bar first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int reqId = message.arg1;
            switch (reqId) {
                case 43:
                    dismissProgressBar();
                    parseSlotListResponse((JSONObject) message.obj);
                    break;
                case 44:
                    dismissProgressBar();
                    handleInvalidToken(message);
                    break;
                case 36:
                    dismissProgressBar();
                    handleInvalidToken(message);
                    break;
                case 35:
                    dismissProgressBar();
                    parseReserveResponse((JSONObject) message.obj);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 acts: the session is logged out and the screen is closed. Any other code
     * is only logged.
     */
    private void handleInvalidToken(Message message) {
        try {
            int rspCode = message.arg2;
            Log.i("responseCode", "" + rspCode);
            if (rspCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run before any helper touches a view. getIntentValue has to run
        // before getSlotList, which needs companyDto and count. The progress bar is set up before
        // the first request shows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_selection);
        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        handleUiElement();
        populateDate();
        designImageView();
        getSlotList();
    }

    private void designImageView() {
        try {
            // Colours the legend swatches. The booked swatch keeps its own background drawable,
            // tinted grey with SRC_ATOP.
            ivSelected.setBackground(CommonClass.setButtonGradientForSlot(0));
            ivAvailable.setBackground(CommonClass.setButtonGradientForSlot(5));
            ivBooked.getBackground().setColorFilter(context.getResources().getColor(R.color.md_grey_400), PorterDuff.Mode.SRC_ATOP);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchNextActivity();
                }
            });
            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps back one day only while the shown date is later than this moment. The
                    // starting value was taken when the activity was created, so it is earlier
                    // than now and the arrow stops there. Example: tomorrow at that same time is
                    // after now, so one tap gives today and a second tap does nothing.
                    if (selectedDate.after(Calendar.getInstance())) {
                        selectedDate.add(Calendar.DAY_OF_MONTH, -1);
                        populateDate();
                        getSlotList();
                    }
                }
            });
            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves forward a day with no limit here, unlike the picker's one-month range.
                    // populateDate shows the new day and reloads its slots.
                    selectedDate.add(Calendar.DAY_OF_MONTH, 1);
                    populateDate();
                }
            });
            tvDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show returns at once. The picked day is applied later in onDateSet, which
                    // reloads the slots itself.
                    showDatePickerDialog(selectedDate);
                    getSlotList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.book_slot)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable drawable;
            // language 3 is laid out right-to-left
            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl);
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            }
            toolbar.setNavigationIcon(drawable);

            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) {
                toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // companyDto supplies the branch code and the enable flags that every later step
            // reads.
            companyDto = (CompanyDetailsDto) intent.getSerializableExtra("companyDto");
            if (intent.hasExtra("bookingDetailDto")) {
                appointmentDetailDto = (AppointmentDetailDto) intent.getSerializableExtra("bookingDetailDto");
            }
            // count is null when the caller sent none. It is only parsed when seats are enabled.
            count = intent.getStringExtra("count");
            isChangeActivity = intent.getBooleanExtra("isChangeActivity", false);
            // The date shown is the one chosen on ReservationActivity, which starts a change at the
            // appointment's day.
            if (isChangeActivity) {
                selectedDate = (Calendar) intent.getSerializableExtra("selectedDate");
                Log.e("selected_date", "" + selectedDate);
                populateDate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void getSlotList() {
        try {
            // When offline, nothing is requested and no message is shown, so the grid keeps its
            // previous contents.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    String branchCode = companyDto.getBranchCode();
                    String serviceUrl = "";
                    int noOfGuest = 0;
                    // The request carries the shown day in the server's date format and the guest
                    // count, which stays 0 when seats are off.
                    String requestDate = NearKartConstant.serverDateFormat.format(selectedDate.getTime());
                    if (companyDto.getEnableSeat() == 1) {
                        // Parsing happens before showProgressBar. A null or non-numeric count
                        // therefore throws into the catch with no spinner left showing and no
                        // request sent.
                        noOfGuest = Integer.parseInt(count);
                    }
                    showProgressBar();
                    serviceUrl = NearKartUrlManager.getAPIUrl() + "nk/slotGenerationNew" + "?lngId=" + languageId + "&token=" + token + "&branchCode=" + branchCode + "&date=" + requestDate + "&nofOfSeats=" + noOfGuest;
                    NetworkHandler.serviceCall(TAG, handler, serviceUrl, NearKartConstant.REST_CALL_GET, 43, 44, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseSlotListResponse(JSONObject jsonObject) {
        Log.e(TAG, jsonObject.toString());
        if (jsonObject != null) {
            try {
                boolean status = jsonObject.getBoolean("status");
                // A false status or a missing data object leaves the grid and the current pick
                // unchanged.
                if (status) {
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.has("deliveryAddressCount") && !data.isNull("deliveryAddressCount"))
                            deliveryAddressCount = data.getInt("deliveryAddressCount");
                        else deliveryAddressCount = 0;

                        JSONArray array;
                        ReservationDaySlotDto reservationDaySlotDto;
                        // A new list is made for each reply, so an absent or null slotList empties
                        // the grid for that day.
                        reservationDaySlotArray = new ArrayList<>();
                        if (data.has("slotList") && !data.isNull("slotList")) {
                            array = data.getJSONArray("slotList");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                reservationDaySlotDto = new ReservationDaySlotDto();
                                // Each entry needs slotId, slotTime and status. A missing key
                                // throws, the catch skips populateList, and the grid keeps the
                                // previous day's slots.
                                reservationDaySlotDto.setSlotId(object.getString("slotId"));
                                // slotTime text becomes a Calendar here. submitOrderService later
                                // formats it back into the server's date-time format.
                                reservationDaySlotDto.setSlotTime(CommonClass.getCalendarObject(object.getString("slotTime")));
                                reservationDaySlotDto.setStatus(object.getInt("status"));
                                reservationDaySlotArray.add(reservationDaySlotDto);
                            }
                        }
                        populateList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The grid shows each slot in the reservation grid's cell (time, coloured by status and by the
     * pick); the slots are of a newly loaded day, so no slot of it is picked yet.
     */
    private void populateList() {
        selectedReservationDaySlotDto = null;
        // The slot adapter exposes RecyclerView-style methods, and the BaseAdapter below bridges
        // them to the GridView. this is passed as the ReservationListener, which is how taps reach
        // selectSlot.
        reservationSlotGridAdapter = new ReservationSlotGridAdapter(context, reservationDaySlotArray, null, this);
        gdSlot.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return reservationSlotGridAdapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return reservationSlotGridAdapter.getItemAtPosition(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A reused cell carries its holder in its tag. A new cell gets a holder from
                // onCreateViewHolder with view type 0, and the tag is set so the next reuse finds
                // it.
                ReservationSlotGridAdapter.ViewHolder holder = convertView == null
                        ? reservationSlotGridAdapter.onCreateViewHolder(parent, 0)
                        : (ReservationSlotGridAdapter.ViewHolder) convertView.getTag();
                holder.itemView.setTag(holder);
                reservationSlotGridAdapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        });
    }

    /**
     * As on the other reservation screen, only a free slot (status 0) can be picked.
     */
    @Override
    public void selectSlot(int position, ReservationDaySlotDto slotDto) {
        if (slotDto.getStatus() == 0) {
            selectedReservationDaySlotDto = slotDto;
            // The adapter receives the pick, and notifyDataSetChanged redraws every cell against
            // it.
            reservationSlotGridAdapter.setDto(slotDto);
            ((BaseAdapter) gdSlot.getAdapter()).notifyDataSetChanged();
            checkForButton();
        }
    }

    /**
     * The day and the guests were chosen on ReservationActivity; this screen's grid only reports
     * slot taps.
     */
    @Override
    public void selectDate(String day) {
    }

    @Override
    public void selectPerson(int noOfPerson) {
    }

    @Override
    public void callServiceContact() {
    }

    private void submitOrderService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // tableScheduleId is sent only when a bookingDetailDto came with the intent.
                    jsonObject.put("branchCode", companyDto.getBranchCode());
                    if (appointmentDetailDto != null)
                        jsonObject.put("tableScheduleId", appointmentDetailDto.getTableScheduleId());
                    // Needs a picked slot. launchNextActivity returns early without one, and
                    // onActivityResult only follows an address screen that was opened after a
                    // pick.
                    jsonObject.put("startTime", NearKartConstant.serverDateTimeFormat.format(selectedReservationDaySlotDto.getSlotTime().getTime()));
                    // addressId is present only after an address screen has returned one.
                    if (selectedAddressDto != null)
                        jsonObject.put("addressId", selectedAddressDto.getAddressId());
                    // With seats on, a null count throws here into the catch and nothing is sent.
                    // An empty count leaves noOfGuest out of the body.
                    if (companyDto.getEnableSeat() == 1 && count.length() > 0) {
                        jsonObject.put("noOfGuest", count);
                    }
                    Log.e("request object", "" + jsonObject);
                    // The body is logged in plain form and then encrypted by CommonClass before
                    // the POST. 35 and 36 are the reply ids the Handler handles.
                    jsonObject = CommonClass.getEncryptedObject(context, jsonObject);
                    showProgressBar();
                    String serviceUrl = NearKartUrlManager.getAPIUrl() + "nk/reserveOrPlaceOrder" + "?token=" + token + "&lngId=" + languageId;
                    NetworkHandler.serviceCall(TAG, handler, serviceUrl, NearKartConstant.REST_CALL_POST, 35, 36, jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseReserveResponse(JSONObject jsonObject) {
        Log.e("inside ", "" + jsonObject.toString());
        try {
            hideKeyboard();
            // The server's message is shown before status is read. A refusal therefore reaches the
            // user only through this toast, and nothing else changes.
            CommonClass.showToastMessage(context, rootView, jsonObject.getString("message"), Toast.LENGTH_SHORT);
            if (jsonObject != null) {
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        // The reply is decrypted by CommonClass. With an orderNo, handleResponse
                        // chooses between payment and closing; without one, the app returns home.
                        JSONObject data = CommonClass.decryptDecompress(context, jsonObject);
                        if (data.has("orderNo") && !data.isNull("orderNo")) {
                            String orderNo = data.getString("orderNo");
                            String amount = data.getString("amount");
                            handleResponse(orderNo, amount);
                        } else {
                            launchHomeActivity();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchHomeActivity() {
        try {
            // Waits 3000 ms on the Timer's own thread, then cancels the timer so it runs once. It
            // closes this screen and opens HomeActivity with CLEAR_TOP, which removes screens
            // above an existing HomeActivity.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    finish();
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    SlotSelectionActivity.this.finish();
                }
            }, 3000);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForButton() {
        try {
            // Example: item 0, delivery 0 and payment 0 give a Submit button and isFinish true.
            // Any flag at 1 gives a Next button and leaves the choice to launchNextActivity.
            // menuNew must already be set by onPrepareOptionsMenu for this styling to complete.
            if (companyDto.getEnableItemSelectionPage() == 0 && companyDto.getEnableDeliveryPage() == 0 && companyDto.getEnablePaymentPage() == 0) {
                isFinish = true;
                btnNext.setText(getResources().getString(R.string.submit));
                menuNew.setTitle(getResources().getString(R.string.submit) + "-->");
                btnNext.setCompoundDrawables(getResources().getDrawable(R.drawable.ic_submit), null, null, null);
                btnNext.setPadding(50, 0, 0, 0);
                btnNext.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.amber_900), PorterDuff.Mode.SRC_ATOP);
            } else {
                isFinish = false;
                btnNext.setText(getResources().getString(R.string.next_title));
                menuNew.setTitle(getResources().getString(R.string.next_title) + "-->");
                btnNext.setPadding(50, 0, 0, 0);
                btnNext.setCompoundDrawables(null, null, getResources().getDrawable(R.drawable.ic_right_hand), null);
                btnNext.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.amber_900), PorterDuff.Mode.SRC_ATOP);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(String orderNo, String amount) {
        try {
            // With payment on, the order goes to PaymentModeActivity and this screen stays open;
            // otherwise the screen just closes.
            if (companyDto.getEnablePaymentPage() == 1) {
                launchPaymentActivity(orderNo, amount);
            } else {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchPaymentActivity(String orderNo, String finalAmount) {
        try {
            Intent intent = new Intent(context, PaymentModeActivity.class);
            intent.putExtra("orderId", orderNo);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            intent.putExtra("isInternal", false);
            // The amount arrives as text and is passed on as a double. Text that can't be parsed
            // ends in the catch, and no payment screen opens.
            intent.putExtra("finalAmount", Double.parseDouble(finalAmount));
            intent.putExtra("applyUserLoyalty", 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchNextActivity() {
        try {
            // Both the button and the hidden menu item route here, and neither does anything until
            // a slot is picked.
            if (selectedReservationDaySlotDto == null) {
                return;
            }
            // Flags are checked in a fixed order: item page, then delivery, then payment. Example:
            // item 0, delivery 1 and payment 1 with two saved addresses opens AddressActivity, and
            // the returned address reaches submitOrderService through onActivityResult. With
            // delivery 0 and payment 1, the order is submitted at once.
            if (isFinish) {
                submitOrderService();
            } else if (companyDto.getEnableItemSelectionPage() == 1) {
                launchItemListActivity();
            } else if (companyDto.getEnableDeliveryPage() == 1) {
                if (deliveryAddressCount > 0)
                    launchAddressActivity();
                else launchAddAddressActivity();
            } else if (companyDto.getEnablePaymentPage() == 1) {
                submitOrderService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchAddressActivity() {
        try {
            Intent intent = new Intent(context, AddressActivity.class);
            intent.putExtra("isSelect", true);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            // Both address screens use INTENT_ADDRESS, so onActivityResult handles their results
            // the same way.
            startActivityForResult(intent, INTENT_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchAddAddressActivity() {
        try {
            Intent intent = new Intent(context, ReservationAddressActivity.class);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            startActivityForResult(intent, INTENT_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchItemListActivity() {
        try {
            Intent intent = new Intent(context, ItemListActivity.class);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            intent.putExtra("isPaymentHidden", 0);
            // The slot's Calendar is passed as a Serializable extra. noOfGuest goes as unparsed
            // text, and only when seats are on.
            intent.putExtra("bookingTime", selectedReservationDaySlotDto.getSlotTime());
            if (companyDto.getEnableSeat() == 1) {
                intent.putExtra("noOfGuest", count);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateDate() {
        try {
            // Every date change passes through here, so showing a day always also reloads its
            // slots.
            String dateText = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDate.setText(dateText);
            getSlotList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDatePickerDialog(Calendar calendar) {
        try {
            Calendar maxDate = Calendar.getInstance();
            // The picker allows dates from today through one calendar month from today, and it
            // opens on the day currently shown.
            maxDate.add(Calendar.MONTH, 1);
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            datePickerDialog.setMinDate(Calendar.getInstance());
            datePickerDialog.setMaxDate(maxDate);
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // monthOfYear is 0-based, like Calendar's MONTH. set keeps the time of day already in
            // selectedDate, and the back arrow's comparison with now relies on that time.
            selectedDate.set(year, monthOfYear, dayOfMonth);
            populateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_history, menu);
        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is hidden here and kept in menuNew for checkForButton to retitle. Selecting it
        // acts like the next button.
        menuNew = menu.findItem(R.id.action_view);
        menuNew.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_view) {
            launchNextActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        // Only an OK result from the address step continues. A cancelled address screen keeps the
        // pick, and nothing is sent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_ADDRESS:
                    // The address is stored before submitting so that submitOrderService adds its
                    // addressId.
                    selectedAddressDto = (AddressDtoNew) data.getSerializableExtra("addressDto");
                    submitOrderService();
                    break;
            }
        }
    }
}
