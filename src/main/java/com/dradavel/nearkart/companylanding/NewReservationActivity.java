/*
 * Runs the screen where a user picks a day, a party size and a time slot at one branch, either for
 * a new booking or to change an appointment passed in the intent. onCreate reads the intent and
 * requests slots for the starting date, then builds the party-size and day strips. selectPerson
 * and selectDate change noOfPerson and date and request slots again, and selectSlot sets
 * selectedDate. Replies arrive on the handler and fill the slot strip and the address panel. Next
 * either opens the item list or posts the reservation, which leads to payment, a success page or
 * finishing.
 */
package com.dradavel.nearkart.companylanding;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.adapter.DaySelectionListAdapter;
import com.dradavel.nearkart.companylanding.adapter.PersonSelectionAdapter;
import com.dradavel.nearkart.companylanding.adapter.ReservationSlotGridAdapter;
import com.dradavel.nearkart.companylanding.dto.CompanyDetailsDto;
import com.dradavel.nearkart.companylanding.dto.ReservationDaySlotDto;
import com.dradavel.nearkart.companylanding.listener.ReservationListener;
import com.dradavel.nearkart.dto.AppointmentDetailDto;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.payment.PaymentModeActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.setting.AddressActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewReservationActivity extends SubModuleActivity implements ReservationListener {
    /**
     * Request code shared by both address screens, so onActivityResult treats a changed address
     * and a newly added one alike.
     */
    private static final int INTENT_ADDRESS = 1002;
    /**
     * Request code for the CALL_PHONE permission prompt; onRequestPermissionsResult matches it.
     */
    private static final int INTENT_CALL = 1001;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then. Each id
     * must exist in activity_new_reservation, or binding fails.
     */
    @Bind(R.id.root_view)
    LinearLayout rootView;
    @Bind(R.id.ln_footer)
    LinearLayout lnFooter;
    @Bind(R.id.lv_day_list)
    RecyclerView lvDayList;
    @Bind(R.id.lv_person_list)
    RecyclerView lvPersonList;
    @Bind(R.id.lv_time_list)
    RecyclerView lvTimeList;
    @Bind(R.id.cv_slot)
    CardView cvSlot;
    @Bind(R.id.ln_slot_layout)
    LinearLayout lnSlotLayout;
    @Bind(R.id.ln_delivery)
    LinearLayout lnDelivery;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_details)
    TextView tvDetails;
    @Bind(R.id.tv_delivery_title)
    TextView tvDeliveryTitle;
    @Bind(R.id.ln_delivery_address)
    LinearLayout lnDeliveryAddress;
    @Bind(R.id.ln_address_details)
    LinearLayout lnAddressDetails;
    @Bind(R.id.btn_change)
    Button btnChange;
    @Bind(R.id.btn_select_address)
    Button btnSelectAddress;
    @Bind(R.id.tv_day_title)
    TextView tvDayTitle;
    @Bind(R.id.tv_people_title)
    TextView tvPersonTitle;
    @Bind(R.id.tv_time_title)
    TextView tvTimeTitle;
    /**
     * Legend swatches for selected, available and booked slots; designImageView colours them.
     */
    @Bind(R.id.iv_selected)
    TextView ivSelected;
    @Bind(R.id.iv_available)
    TextView ivAvailable;
    @Bind(R.id.iv_booked)
    TextView ivBooked;
    /**
     * btnNext and btnBack are layouts used as buttons. checkForButton sets btnNext's tint and
     * tvNext's label.
     */
    @Bind(R.id.btn_next)
    LinearLayout btnNext;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.btn_back)
    LinearLayout btnBack;
    private String TAG = NewReservationActivity.class.getSimpleName();
    private Context context = NewReservationActivity.this;
    /**
     * True when the company enables none of the item, delivery or payment pages. Only
     * checkForButton sets it, and launchNextActivity reads it.
     */
    private boolean isFinish;
    /**
     * Day whose slots are fetched, as yyyy-MM-dd text, the form selectDate writes. It is sent as
     * the date query parameter.
     */
    private String date;
    /**
     * Company settings from the intent; their flags decide which panels and next steps appear.
     */
    private CompanyDetailsDto companyDto;
    ArrayList<DeliveryTypeDto> deliveryTypeList;
    /**
     * Present only when changing an existing appointment. Its start time and guest count seed the
     * first fetch and the preselected day and party size.
     */
    private AppointmentDetailDto appointmentDetailDto;
    /**
     * Number of saved delivery addresses from the last slot reply. It is 0 when the reply lacks
     * it, and then checkForDeliveryAddress offers to add one.
     */
    private int deliveryAddressCount;
    /**
     * Slots of the current day, parsed from the last reply in reply order. The slot adapter
     * receives this same list, so a position from selectSlot indexes both.
     */
    private ArrayList<ReservationDaySlotDto> reservationDaySlotArray;
    /**
     * All three adapters call back into this activity as their ReservationListener.
     */
    private DaySelectionListAdapter daySelectionListAdapter;
    private PersonSelectionAdapter personSelectionAdapter;
    private ReservationSlotGridAdapter reservationSlotGridAdapter;
    /**
     * Slot last picked. It is passed to each new slot adapter and supplies the item list's booking
     * time.
     */
    private ReservationDaySlotDto selectedReservationDaySlotDto;
    /**
     * True only from a slot pick until the next day or party change. launchNextActivity does
     * nothing while it is false.
     */
    private boolean submitFlag;
    /**
     * Menu action that mirrors btnNext; it is null until onPrepareOptionsMenu first runs.
     */
    private MenuItem menuNew;
    /**
     * False during setup (until the day list of a new booking is built, or an edit's first
     * selectDate); it keeps selectPerson and selectDate from fetching then.
     */
    private boolean serviceFlag;
    /**
     * Address sent with the reservation. The server default fills it only while it is null, so a
     * choice made through onActivityResult survives later slot reloads.
     */
    private AddressDtoNew selectedAddressDto;
    private HashMap<String, Integer> dateSelectionHashMap;
    /**
     * Maps each day label shown in the day strip (EEEE dd-MMM) to the same day as dd-MMM-yyyy.
     * selectDate uses it to turn a tapped label back into a date.
     */
    private HashMap<String, String> dateHashMap;
    /**
     * Scratch index shared by populatePersonList and populateDayList for the entry to preselect.
     */
    int selectedPosition;
    /**
     * Party size: 1 for a new booking, or the appointment's guest count when editing.
     */
    private int noOfPerson;
    /**
     * Server-format date-time text for each slot, index for index with reservationDaySlotArray.
     * populateList looks up the edited appointment here to scroll to it.
     */
    private ArrayList<String> reservationtimeSlotArray;
    /**
     * Read from the isChangeActivity extra. Together with an appointment, it makes
     * populateUiElements refresh the party strip.
     */
    private boolean isAppointmentChange;
    /**
     * Start time sent as startTime. parseSlotListResponse leaves it holding the last slot in app
     * format, and selectSlot overwrites it with the chosen slot in server format.
     */
    private String selectedDate;
    /**
     * Receives the results of NetworkHandler.serviceCall. arg1 is one of the two codes passed to
     * that call: 43 or 44 from getSlotList, 35 or 36 from submitOrderService. For the first code
     * of each pair, obj is cast to the JSON reply. Every case dismisses the progress bar that was
     * shown before the call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // reservation submitted
                case 35:
                    dismissProgressBar();
                    parseReserveResponse((JSONObject) msg.obj);
                    break;
                // slot list loaded
                case 43:
                    dismissProgressBar();
                    parseSlotListResponse((JSONObject) msg.obj);
                    break;
                // The failure codes of both calls share the same handling; arg2 carries the status
                // that handleInvalidToken reads.
                case 36:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 44:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 status ends the session and closes the screen. Any other failure just leaves the
     * progress bar dismissed, with no message.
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

    /**
     * The order matters here. bind must follow setContentView, and getIntentValue must come before
     * the rest, because every later step reads companyDto and, when editing, appointmentDetailDto.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reservation);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        initToolbar();
        designImageView();
        handleUiElement();
        populatePersonList();
        populateDayList();
    }

    /**
     * The slot request fired here is answered through the handler. That handler runs on the main
     * thread, so the reply is processed only after onCreate has built the strips.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            companyDto = (CompanyDetailsDto) intent.getSerializableExtra("companyDetailsDto");
            if (intent.hasExtra("appointmentDetailDto")) {
                appointmentDetailDto = (AppointmentDetailDto) intent.getSerializableExtra("appointmentDetailDto");
                // An edit starts on the appointment's own date; a new booking starts today.
                date = NearKartConstant.serverDateFormat.format(appointmentDetailDto.getStartTime().getTime());
                Log.e("appointmentDetail Date", date);
                isAppointmentChange = intent.getBooleanExtra("isChangeActivity", false);
            } else if (date == null) {
                date = NearKartConstant.serverDateFormat.format(Calendar.getInstance().getTime());
            }
            if (intent.hasExtra("deliveryType"))
                deliveryTypeList = (ArrayList<DeliveryTypeDto>) intent.getSerializableExtra("deliveryType");
            // Example: a guest count of "3" gives 3, a non-numeric count gives 1 through
            // parseGuestCount, and no appointment gives 1.
            noOfPerson = appointmentDetailDto != null ? parseGuestCount(appointmentDetailDto.getNoOfGuest()) : 1;
            // This must follow the noOfPerson assignment, because the request URL includes that
            // count when seats are enabled.
            getSlotList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 for any text that Integer.parseInt rejects, including null.
     */
    private int parseGuestCount(String noOfGuest) {
        try {
            return Integer.parseInt(noOfGuest);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            // The title may contain HTML markup, which Html.fromHtml turns into styled text.
            toolbar.setTitle(Html.fromHtml(companyDto.getBookingPageMainTitle()));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the mirrored back icon and a right-to-left toolbar.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designImageView() {
        try {
            btnNext.setBackground(CommonClass.setButtonGradientColor(0));
            btnBack.setBackground(CommonClass.setButtonGradientColor(1));
            btnChange.setBackground(CommonClass.setButtonGradientColor(1));
            ivSelected.setBackground(CommonClass.setButtonGradientForSlot(3));
            ivAvailable.setBackground(CommonClass.setButtonGradientForSlot(5));
            // The booked swatch keeps its layout background and only gets a grey colour filter.
            ivBooked.getBackground().setColorFilter(context.getResources().getColor(R.color.md_grey_400), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the three strip titles and the delivery panel's visibility; it is called after each
     * successful slot reply that carries data.
     */
    private void populateUiElements() {
        try {
            tvDayTitle.setText(companyDto.getBookingDayTitle());
            tvTimeTitle.setText(companyDto.getBookingTimeTitle());
            tvPersonTitle.setText(companyDto.getSeatText());
            // When editing, refreshes the party strip, whose adapter was built with the
            // appointment.
            if (isAppointmentChange && appointmentDetailDto != null) {
                personSelectionAdapter.notifyDataSetChanged();
            }
            // checkForDeliveryAddress runs next and sets lnDelivery again from
            // getEnableDeliveryPage, so that flag decides the final visibility.
            if (companyDto.getEnableBookingContactDetailFlag() == 1) {
                lnDelivery.setVisibility(View.VISIBLE);
            } else
                lnDelivery.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * btnBack finishes the screen directly, while the toolbar arrow goes through onBackPressed.
     */
    private void handleUiElement() {
        try {
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchNextActivity();
                }
            });
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAddressActivity();
                }
            });
            btnSelectAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAddAddressActivity();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the slots for date and noOfPerson. When offline it sends nothing and shows neither
     * a message nor the progress bar, so the previous slots stay on screen.
     */
    private void getSlotList() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    String branchCode = companyDto.getBranchCode();
                    // Example: with seats enabled and a party of 3, nofOfSeats is 3. With seats
                    // disabled it is 0 whatever the party size.
                    int onlinePersons = companyDto.getEnableSeat() == 1 ? noOfPerson : 0;
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl()
                            + "nk/slotGenerationNew"
                            + "?lngId=" + languageId
                            + "&token=" + token
                            + "&branchCode=" + branchCode
                            + "&date=" + date
                            + "&nofOfSeats=" + onlinePersons;
                    // Code 43 routes the reply to parseSlotListResponse, and code 44 routes it to
                    // handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 43, 44, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the screen and footer visible for any reply. On success it rebuilds the slot lists and
     * the delivery panel; a false status hides the slot card and shows the server message.
     */
    private void parseSlotListResponse(JSONObject object) {
        Log.e(TAG, object.toString());
        try {
            rootView.setVisibility(View.VISIBLE);
            lnFooter.setVisibility(View.VISIBLE);
            if (object != null) {
                // getBoolean throws if status is missing, and the catch then leaves everything as
                // it is except the two views made visible above.
                boolean status = object.getBoolean("status");
                if (status) {
                    if (object.has("data") && !object.isNull("data")) {
                        JSONObject dataObject = object.getJSONObject("data");
                        // A missing or null count becomes 0.
                        if (dataObject.has("deliveryAddressCount") && !dataObject.isNull("deliveryAddressCount")) {
                            deliveryAddressCount = dataObject.getInt("deliveryAddressCount");
                        } else
                            deliveryAddressCount = 0;
                        // Skipped once an address is set, so reloading slots keeps the user's
                        // choice. Each missing string field becomes empty text.
                        if (selectedAddressDto == null && dataObject.has("defaultDeliveryAddress") && !dataObject.isNull("defaultDeliveryAddress")) {
                            JSONObject jsonObject = dataObject.getJSONObject("defaultDeliveryAddress");
                            selectedAddressDto = new AddressDtoNew();
                            if (jsonObject.has("addressId") && !jsonObject.isNull("addressId")) {
                                selectedAddressDto.setAddressId(jsonObject.getString("addressId"));
                            } else
                                selectedAddressDto.setAddressId("");
                            if (jsonObject.has("addressLine1") && !jsonObject.isNull("addressLine1")) {
                                selectedAddressDto.setAddressLine1(jsonObject.getString("addressLine1"));
                            } else
                                selectedAddressDto.setAddressLine1("");
                            if (jsonObject.has("addressLine2") && !jsonObject.isNull("addressLine2")) {
                                selectedAddressDto.setAddressLine2(jsonObject.getString("addressLine2"));
                            } else
                                selectedAddressDto.setAddressLine2("");
                            if (jsonObject.has("city") && !jsonObject.isNull("city")) {
                                selectedAddressDto.setCity(jsonObject.getString("city"));
                            } else
                                selectedAddressDto.setCity("");
                            if (jsonObject.has("state") && !jsonObject.isNull("state")) {
                                selectedAddressDto.setState(jsonObject.getString("state"));

                            } else
                                selectedAddressDto.setState("");
                            if (jsonObject.has("country") && !jsonObject.isNull("country")) {
                                selectedAddressDto.setCountry(jsonObject.getString("country"));
                            } else
                                selectedAddressDto.setCountry("");
                            if (jsonObject.has("pinCode") && !jsonObject.isNull("pinCode")) {
                                selectedAddressDto.setPinCode(jsonObject.getString("pinCode"));
                            } else
                                selectedAddressDto.setPinCode("");
                            if (jsonObject.has("mobileIsd") && !jsonObject.isNull("mobileIsd")) {
                                selectedAddressDto.setMobileIsd(jsonObject.getString("mobileIsd"));
                            } else
                                selectedAddressDto.setMobileIsd("");
                            if (jsonObject.has("mobileNumber") && !jsonObject.isNull("mobileNumber")) {
                                selectedAddressDto.setMobileNo(jsonObject.getString("mobileNumber"));
                            } else
                                selectedAddressDto.setMobileNo("");
                            if (jsonObject.has("fullName") && !jsonObject.isNull("fullName")) {
                                selectedAddressDto.setName(jsonObject.getString("fullName"));
                            } else
                                selectedAddressDto.setName("");
                            if (jsonObject.has("lat") && !jsonObject.isNull("lat")) {
                                selectedAddressDto.setLatitude(jsonObject.getString("lat"));
                            } else
                                selectedAddressDto.setLatitude("");
                            if (jsonObject.has("long") && !jsonObject.isNull("long")) {
                                selectedAddressDto.setLongitude(jsonObject.getString("long"));
                            } else
                                selectedAddressDto.setLongitude("");
                            // Unlike the other fields, this one is left unset when the reply lacks
                            // it.
                            if (jsonObject.has("setAsDefaultDeliveryAddress") && !jsonObject.isNull("setAsDefaultDeliveryAddress")) {
                                selectedAddressDto.setSetAsDefaultDeliveryAddress(jsonObject.getInt("setAsDefaultDeliveryAddress"));
                            }
                        }
                        // Fresh lists for every reply, so slots from an earlier day or party size
                        // never mix in.
                        reservationDaySlotArray = new ArrayList<>();
                        reservationtimeSlotArray = new ArrayList<>();
                        if (dataObject.has("slotList") && !dataObject.isNull("slotList")) {
                            JSONArray timeSlotObjectArray = dataObject.getJSONArray("slotList");
                            if (timeSlotObjectArray.length() > 0) {
                                for (int index = 0; index < timeSlotObjectArray.length(); index++) {
                                    JSONObject timeSlotObject = timeSlotObjectArray.getJSONObject(index);
                                    ReservationDaySlotDto reservationDaySlotDto = new ReservationDaySlotDto();
                                    reservationDaySlotDto.setSlotId(timeSlotObject.getString("slotId"));
                                    // The slotTime text becomes a Calendar through
                                    // CommonClass.getCalendarObject. getString and getInt throw if
                                    // slotId, slotTime or status is missing; the catch then drops
                                    // the rest of the reply, including the panel updates below.
                                    reservationDaySlotDto.setSlotTime(CommonClass.getCalendarObject(timeSlotObject.getString("slotTime")));
                                    reservationDaySlotDto.setStatus(timeSlotObject.getInt("status"));
                                    reservationDaySlotArray.add(reservationDaySlotDto);
                                    // The slot time goes through appDateTimeFormat and the
                                    // Date(String) parser to produce server-format text for
                                    // reservationtimeSlotArray. selectedDate serves as the scratch
                                    // holder for this conversion.
                                    selectedDate = NearKartConstant.appDateTimeFormat.format(reservationDaySlotDto.getSlotTime().getTime());
                                    String serverSlotTime = NearKartConstant.serverDateTimeFormat.format(new Date(selectedDate).getTime());
                                    Log.e("Date&Time", selectedDate + "," + serverSlotTime);
                                    reservationtimeSlotArray.add(serverSlotTime);
                                }
                                // Builds the slot grid only when at least one slot came back.
                                populateList();
                            } else {
                                // An empty slot list shows the server message and hides the slot
                                // card.
                                CommonClass.showToastMessage(context, rootView, object.getString("message"), Toast.LENGTH_SHORT);
                                cvSlot.setVisibility(View.GONE);
                            }
                        }
                        // Both run on each successful reply that has data, even when there were no
                        // slots.
                        populateUiElements();
                        checkForDeliveryAddress();
                    }
                } else {
                    CommonClass.showToastMessage(context, rootView, object.getString("message"), Toast.LENGTH_SHORT);
                    cvSlot.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the delivery panel only when the delivery page is enabled. With no saved addresses, or
     * none selected yet, it offers only the add-address button. Otherwise populateAddressUi shows
     * the chosen address.
     */
    private void checkForDeliveryAddress() {
        try {
            if (companyDto.getEnableDeliveryPage() == 1) {
                lnDelivery.setVisibility(View.VISIBLE);
                tvDeliveryTitle.setText(companyDto.getBookingContactDetailLabelText());
                if (deliveryAddressCount == 0) {
                    lnDeliveryAddress.setVisibility(View.VISIBLE);
                    btnSelectAddress.setVisibility(View.VISIBLE);
                    btnSelectAddress.setText(getResources().getString(R.string.add_address_title));
                    lnAddressDetails.setVisibility(View.GONE);
                    btnChange.setVisibility(View.GONE);
                } else {
                    if (selectedAddressDto != null) {
                        populateAddressUi();
                    } else {
                        lnDeliveryAddress.setVisibility(View.VISIBLE);
                        btnSelectAddress.setVisibility(View.VISIBLE);
                        btnSelectAddress.setText(getResources().getString(R.string.add_address_title));
                        lnAddressDetails.setVisibility(View.GONE);
                        btnChange.setVisibility(View.GONE);
                    }
                }
            } else
                lnDelivery.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recreates the adapter on every reply, handing it the new list and the last picked slot (null
     * before any pick).
     */
    private void populateList() {
        try {
            if (reservationDaySlotArray != null && !reservationDaySlotArray.isEmpty() && reservationDaySlotArray.size() > 0) {
                cvSlot.setVisibility(View.VISIBLE);
                reservationSlotGridAdapter = new ReservationSlotGridAdapter(context, reservationDaySlotArray, selectedReservationDaySlotDto, this);
                lvTimeList.setAdapter(reservationSlotGridAdapter);
                reservationSlotGridAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                // The slot strip scrolls horizontally, like the day and party strips.
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                lvTimeList.setLayoutManager(layoutManager);
                // When editing, finds the appointment's start among the server-format slot texts
                // and scrolls to it. Both texts are built the same way as in
                // parseSlotListResponse, so equal times produce equal strings.
                if (appointmentDetailDto != null) {
                    String displaySlotTime = NearKartConstant.appDateTimeFormat.format(appointmentDetailDto.getStartTime().getTime());
                    String serverSlotTime = NearKartConstant.serverDateTimeFormat.format(new Date(displaySlotTime).getTime());
                    int index = reservationtimeSlotArray.indexOf(serverSlotTime);
                    ((LinearLayoutManager) lvTimeList.getLayoutManager()).scrollToPosition(index);
                }
            } else {
                cvSlot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one entry per day, from today through getMaxDayReservation days ahead, inclusive; a
     * value of 2 gives today, tomorrow and the day after. Both formats use the device's default
     * locale, as does selectDate when it parses the stored value.
     */
    private void populateDayList() {
        try {
            ArrayList<String> dateArray = new ArrayList<>();
            dateHashMap = new HashMap<>();
            dateSelectionHashMap = new HashMap<>();
            SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE dd-MMM");
            SimpleDateFormat displayFormatNew = new SimpleDateFormat("dd-MMM-yyyy");
            Log.e("MaxDay", companyDto.getMaxDayReservation() + "");
            for (int i = 0; i <= companyDto.getMaxDayReservation(); i++) {
                Calendar date = new GregorianCalendar();
                date.add(Calendar.DATE, i);
                String day = displayFormat.format(date.getTime());
                String displayDate = displayFormatNew.format(date.getTime());
                dateHashMap.put(day, displayDate);
                dateSelectionHashMap.put(day, 0);
                Log.e(TAG, day);
                dateArray.add(day);
            }
            daySelectionListAdapter = new DaySelectionListAdapter(context, dateArray, this, dateHashMap, appointmentDetailDto);
            lvDayList.setAdapter(daySelectionListAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            lvDayList.setLayoutManager(layoutManager);
            // For an edit, converts the appointment's start into its day label so it can be found
            // in dateArray. The chain goes yyyy-MM-dd, then dd-MMM-yyyy, then EEEE dd-MMM. The
            // first parse expects serverDateFormat to write yyyy-MM-dd.
            if (appointmentDetailDto != null) {
                String appointmentDate = NearKartConstant.serverDateFormat.format(appointmentDetailDto.getStartTime().getTime());
                String appointmentDisplayDate = displayFormatNew.format(new SimpleDateFormat("yyyy-MM-dd").parse(appointmentDate));
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                String appointmentDay = displayFormat.format(inputFormat.parse(appointmentDisplayDate));
                selectedPosition = dateArray.indexOf(appointmentDay);
                // serviceFlag is still false when selectDate runs here, so it only stores date and
                // arms the flag; getIntentValue has already requested this day's slots.
                selectDate(appointmentDay);
                daySelectionListAdapter.setSelectedPosition(selectedPosition);
                ((LinearLayoutManager) lvDayList.getLayoutManager()).scrollToPosition(selectedPosition);
            } else {
                // A new booking already asked for today's slots, so the first day or party tap
                // asks again.
                serviceFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers party sizes from 1 through getMaxSlotsReservation plus 1; a maximum of 4 gives 1 to
     * 5. It runs before populateDayList, while serviceFlag is false, so the preselection below
     * stores the size without fetching.
     */
    private void populatePersonList() {
        try {
            ArrayList<Integer> personArray = new ArrayList<>();
            for (int i = 1; i <= companyDto.getMaxSlotsReservation() + 1; i++) {
                personArray.add(i);
            }
            personSelectionAdapter = new PersonSelectionAdapter(context, personArray, this, appointmentDetailDto);
            lvPersonList.setAdapter(personSelectionAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            lvPersonList.setLayoutManager(layoutManager);
            if (appointmentDetailDto != null) {
                String appointmentPerson = appointmentDetailDto.getNoOfGuest();
                // Integer.parseInt has no fallback here, so a non-numeric guest count throws and
                // the catch skips the preselection.
                selectPerson(Integer.parseInt(appointmentPerson));
                selectedPosition = personArray.indexOf(Integer.parseInt(appointmentPerson));
                personSelectionAdapter.setSelectedPosition(selectedPosition);
                ((LinearLayoutManager) lvPersonList.getLayoutManager()).scrollToPosition(selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the selected address's name, with the ISD code and number appended only when both are
     * non-blank, then a comma-joined address with empty parts left out.
     */
    private void populateAddressUi() {
        try {
            lnAddressDetails.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvDetails.setVisibility(View.VISIBLE);
            btnSelectAddress.setVisibility(View.GONE);
            btnChange.setVisibility(View.VISIBLE);
            String personalDetail = selectedAddressDto.getName();
            if (selectedAddressDto.getMobileIsd() != null && selectedAddressDto.getMobileIsd().trim().length() > 0 && selectedAddressDto.getMobileNo() != null && selectedAddressDto.getMobileNo().trim().length() > 0)
                personalDetail = personalDetail + ", " + selectedAddressDto.getMobileIsd() + "-" + selectedAddressDto.getMobileNo();
            tvDetails.setText(personalDetail);
            // Example: line1 "A", line2 "", city "C", state "" and pin "P" join to "A, , C, , P".
            // Splitting and skipping the empty parts rebuilds ", A, C, P", and substring(2) drops
            // the leading separator to give "A, C, P". If every part is empty, the output stays
            // empty, substring(2) throws, and the catch leaves tvAddress unchanged.
            String address = selectedAddressDto.getAddressLine1() + ", " + selectedAddressDto.getAddressLine2() + ", " + selectedAddressDto.getCity() + ", " + selectedAddressDto.getState() + ", " + selectedAddressDto.getPinCode();
            String[] array = address.split(", ");
            String output = "";
            for (String word : array) {
                Log.e("word", word);
                if (word != null && !word.isEmpty()) {
                    output = output + ", " + word;
                }
            }
            output = output.substring(2);
            tvAddress.setText(output);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the reservation. tableScheduleId is added only when editing, addressId only when an
     * address is chosen, and noOfGuest only when seats are enabled and the count is positive. The
     * body is encrypted through CommonClass before sending; when offline, a no-internet message is
     * shown instead.
     */
    private void submitOrderService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    JSONObject jb = new JSONObject();
                    jb.put("branchCode", companyDto.getBranchCode());
                    if (appointmentDetailDto != null) {
                        jb.put("tableScheduleId", appointmentDetailDto.getTableScheduleId());
                    }
                    jb.put("startTime", selectedDate);
                    if (selectedAddressDto != null)
                        jb.put("addressId", selectedAddressDto.getAddressId());
                    if (companyDto.getEnableSeat() == 1 && noOfPerson > 0) {
                        jb.put("noOfGuest", noOfPerson);
                    }
                    Log.e("request object", "" + jb);
                    jb = CommonClass.getEncryptedObject(context, jb);
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl()
                            + "nk/reserveOrPlaceOrder"
                            + "?token=" + token
                            + "&lngId=" + languageId;
                    // Code 35 routes the reply to parseReserveResponse, and code 36 routes it to
                    // handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 35, 36, jb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hideKeyboard runs first for every reply.
     */
    private void parseReserveResponse(JSONObject object) {
        Log.e("inside ", object.toString() + "");
        try {
            hideKeyboard();
            if (object != null) {
                boolean status = object.getBoolean("status");
                if (status) {
                    if (object.has("data") && !object.isNull("data")) {
                        // The data payload is decrypted through CommonClass, but the success
                        // message is still read from the outer object.
                        JSONObject dataObject = CommonClass.decryptDecompress(context, object);
                        // An order number is passed to handleResponse together with its amount.
                        // Without one, the reservation is complete and the server message goes to
                        // the success screen. A false status shows the server message.
                        if (dataObject.has("orderNo") && !dataObject.isNull("orderNo")) {
                            handleResponse(dataObject.getString("orderNo"), dataObject.getString("amount"));
                        } else {
                            launchReservationSuccessPage(object.getString("message"));
                        }
                    }
                } else {
                    CommonClass.showToastMessage(context, rootView, object.getString("message"), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on the slot at positon; slots with status 1 or 2 ignore taps. A pick stores
     * the slot, rewrites selectedDate in server date-time format, marks the slot in the adapter
     * and enables the next step.
     */
    @Override
    public void selectSlot(int positon, ReservationDaySlotDto slotDto) {
        try {
            if (reservationDaySlotArray.get(positon).getStatus() != 1 && reservationDaySlotArray.get(positon).getStatus() != 2) {
                selectedReservationDaySlotDto = reservationSlotGridAdapter.getItemAtPosition(positon);
                selectedDate = NearKartConstant.serverDateTimeFormat.format(selectedReservationDaySlotDto.getSlotTime().getTime());
                Log.e("SelectedDate", selectedDate);
                reservationSlotGridAdapter.setDto(selectedReservationDaySlotDto);
                reservationSlotGridAdapter.notifyDataSetChanged();
                submitFlag = true;
                menuNew.setVisible(true);
                // checkForButton runs after this grey tint and applies the primary tint, so the
                // button ends up highlighted.
                btnNext.setBackgroundTintList(getResources().getColorStateList(R.color.md_grey_300));
                checkForButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the party size before any fetch, so getSlotList builds its URL with the new value.
     * After setup, a change reloads the slots and cancels any slot pick by clearing submitFlag and
     * hiding the menu action.
     */
    @Override
    public void selectPerson(int noOfPerson) {
        try {
            Log.e("persons", noOfPerson + "");
            this.noOfPerson = noOfPerson;
            if (serviceFlag == true) {
                getSlotList();
                submitFlag = false;
                menuNew.setVisible(false);
                btnNext.setBackgroundTintList(getResources().getColorStateList(R.color.md_grey_300));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a tapped label through dateHashMap to dd-MMM-yyyy text, which is reparsed into
     * yyyy-MM-dd for date. Labels that are not in the map do nothing.
     */
    @Override
    public void selectDate(String day) {
        try {
            Log.e("date", day);
            if (dateHashMap.containsKey(day)) {
                String value = dateHashMap.get(day);
                Log.e("selectedDate", " Value: " + value);
                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MMM-yyyy");
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = outputFormat.format(inputFormat.parse(value));
                // An edit's preselecting call only arms serviceFlag, because getIntentValue already
                // requested slots for the starting date. Later calls fetch the newly chosen day.
                if (serviceFlag == true) {
                    getSlotList();
                }
                serviceFlag = true;
                // Any change of day cancels the slot pick until selectSlot runs again.
                submitFlag = false;
                menuNew.setVisible(false);
                checkForButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept in a field so that the dialog's button listeners, which are created before the dialog
     * exists, can dismiss it.
     */
    AlertDialog alertDialog;

    /**
     * Shows a non-cancelable dialog with the excess-person message; the call button starts
     * callCompany, and both buttons close the dialog. The transparent window background lets only
     * the inflated layout show.
     */
    @Override
    public void callServiceContact() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogLayout = View.inflate(context, R.layout.appointment_excess_person_booking_dialog, null);
            Button btnCancel = dialogLayout.findViewById(R.id.btn_cancel);
            Button btnCall = dialogLayout.findViewById(R.id.btn_talk);
            TextView tvMessage = dialogLayout.findViewById(R.id.tv_message);
            tvMessage.setText(getResources().getString(R.string.excess_person_message));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
            btnCall.setBackground(CommonClass.setButtonGradientColor(0));
            builder.setCancelable(false);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callCompany();
                    alertDialog.dismiss();
                }
            });
            builder.setView(dialogLayout);
            alertDialog = builder.create();
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_history, menu);
        return true;
    }

    /**
     * Runs whenever the menu is prepared and hides the action each time; only selectSlot shows it
     * again.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            menuNew = menu.findItem(R.id.action_view);
            menuNew.setVisible(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_view) {
            // The menu action does the same as btnNext.
            launchNextActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Labels the next step Submit when the company enables no item, delivery or payment page, and
     * Next otherwise; both branches end with the primary tint. The Next branch also replaces
     * btnNext's background with boundary_primary, discarding the gradient set in designImageView.
     */
    private void checkForButton() {
        try {
            if (companyDto.getEnableItemSelectionPage() == 0 && companyDto.getEnableDeliveryPage() == 0 && companyDto.getEnablePaymentPage() == 0) {
                isFinish = true;
                tvNext.setText(getResources().getString(R.string.submit));
                menuNew.setTitle(getResources().getString(R.string.submit) + "-->");
                btnNext.setBackgroundTintList(getResources().getColorStateList(R.color.primary));
            } else {
                isFinish = false;
                tvNext.setText(getResources().getString(R.string.next_title));
                menuNew.setTitle(getResources().getString(R.string.next_title) + "-->");
                btnNext.setBackground(getResources().getDrawable(R.drawable.boundary_primary));
                btnNext.setBackgroundTintList(getResources().getColorStateList(R.color.primary));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reached only when the reserve reply carries an order number. Without the payment page, the
     * screen simply closes.
     */
    private void handleResponse(String orderId, String finalAmount) {
        try {
            if (companyDto.getEnablePaymentPage() == 1) {
                launchPaymentActivity(orderId, finalAmount);
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The amount arrives as text and is parsed to a double; non-numeric text throws, and the catch
     * opens nothing.
     */
    private void launchPaymentActivity(String finalOrderNo, String finalAmount) {
        try {
            Intent intent = new Intent(context, PaymentModeActivity.class);
            intent.putExtra("orderId", finalOrderNo);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            intent.putExtra("isInternal", false);
            intent.putExtra("finalAmount", Double.parseDouble(finalAmount));
            intent.putExtra("applyUserLoyalty", 0);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void launchNextActivity() {
        try {
            // Nothing happens until a slot is chosen. Without the item page, the delivery address is
            // on this screen, so the reservation is sent; with the payment page, handleResponse then
            // opens payment with the returned order number.
            if (submitFlag == true) {
                if (isFinish == true) {
                    submitOrderService();
                } else if (companyDto.getEnableItemSelectionPage() == 1) {
                    launchItemListActivity();
                } else {
                    submitOrderService();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the saved-address list in selection mode; the result comes back through
     * onActivityResult.
     */
    private void launchAddressActivity() {
        try {
            Intent intent = new Intent(context, AddressActivity.class);
            intent.putExtra("isSelect", true);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            startActivityForResult(intent, INTENT_ADDRESS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the add-address screen under the same request code, so a new address is taken up just
     * like a selected one.
     */
    private void launchAddAddressActivity() {
        try {
            Intent intent = new Intent(context, ReservationAddressActivity.class);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            startActivityForResult(intent, INTENT_ADDRESS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands the item list the branch, the picked slot time, the delivery types, the calorie
     * settings and a reservation marker. noOfGuest is sent as text, and only when seats are
     * enabled. selectedReservationDaySlotDto is set by selectSlot before that method raises
     * submitFlag.
     */
    private void launchItemListActivity() {
        try {

            boolean isLoyalty = companyDto.getEnablePaymentPage() == 1 ? true : false;
            Intent intent = new Intent(context, ItemListActivity.class);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            intent.putExtra("isPaymentHidden", 0);
            intent.putExtra("bookingTime", selectedReservationDaySlotDto.getSlotTime());
            intent.putExtra("deliveryType", companyDto.getDeliveryTypesList());
            intent.putExtra("calorieDisplaySecond", companyDto.getCalorieDisplaySeconds());
            intent.putExtra("calorieDisplayEnable", companyDto.getEnableCalorieDisplayMsg());
            intent.putExtra("calorieDisplayMessage", companyDto.getCalorieDisplayText());
            intent.putExtra("reservationFlag", true);
            if (companyDto.getEnableSeat() == 1)
                intent.putExtra("noOfGuest", String.valueOf(noOfPerson));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void launchHomeActivity() {
        try {
            final Timer RunSplash = new Timer();
            TimerTask ShowSplash = new TimerTask() {
                @Override
                public void run() {
                    RunSplash.cancel();
                    finish();
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            };
            RunSplash.schedule(ShowSplash, 3000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the server message to the success screen; this screen itself stays open.
     */
    private void launchReservationSuccessPage(String message) {
        try {
            Intent intent = new Intent(context, PaymentSuccessActivity.class);
            intent.putExtra("message", message);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only a successful result under INTENT_ADDRESS replaces the address and redraws the panel.
     * Cancelled or other results change nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        if (resultCode == RESULT_OK && requestCode == INTENT_ADDRESS) {
            selectedAddressDto = (AddressDtoNew) data.getSerializableExtra("addressDto");
            populateAddressUi();
        }
    }

    /**
     * Entry point from the excess-person dialog; the call itself waits for the permission check.
     */
    public void callCompany() {
        try {
            checkForCallingPermission();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * From API 23, CALL_PHONE is checked at run time. If it is missing, it is requested and the
     * call continues in onRequestPermissionsResult; otherwise the number is dialled at once. Older
     * versions dial directly.
     */
    private void checkForCallingPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                int checkCallPhonePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(NewReservationActivity.this, new String[]{Manifest.permission.CALL_PHONE}, INTENT_CALL);
                } else {
                    handleCalling();
                }
            } else {
                handleCalling();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A grant for INTENT_CALL places the call; a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INTENT_CALL: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    handleCalling();
                }
            }
        }
    }

    /**
     * Dials the ISD code followed directly by the phone number, and only when a phone number is
     * present. ACTION_CALL places the call without a confirmation step, which is why it needs
     * CALL_PHONE. Security and missing-dialer failures are caught.
     */
    private void handleCalling() {
        try {
            if (companyDto != null && companyDto.getPhoneNo() != null && companyDto.getPhoneNo().length() != 0) {
                String mobileNo = companyDto.getPhoneIsd() + companyDto.getPhoneNo();
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                Log.e("phone", mobileNo);
                callIntent.setData(Uri.parse("tel:" + mobileNo));
                startActivity(callIntent);
            }
        } catch (SecurityException | ActivityNotFoundException s) {
            s.printStackTrace();
        }
    }
}
