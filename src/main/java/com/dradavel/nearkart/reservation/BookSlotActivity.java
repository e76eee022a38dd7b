/*
 * Runs a booking screen where the user picks a day, a party size, one or more time slots and a
 * host for a branch service, then either submits the booking or continues to a menu or cart step.
 * onCreate reads the intent extras and calls getBookingSlotDetails. Each network call then posts
 * its reply to handler, whose arg1 code routes it to a parse method that updates shared fields and
 * redraws the lists. The first successful slot reply builds the whole screen and sets serviceFlag.
 * Later replies, triggered through the BookListener callbacks, only rebuild the time list. The
 * page-config flags decide whether Next runs submitService or postNextService.
 */
package com.dradavel.nearkart.reservation;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.booking.dto.HostDto;
import com.dradavel.nearkart.companylanding.ReservationAddressActivity;
import com.dradavel.nearkart.customwidget.CustomEditText;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.dto.AppointmentDetailDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.reservation.adapter.BookDayListAdapter;
import com.dradavel.nearkart.reservation.adapter.BookHostListAdapter;
import com.dradavel.nearkart.reservation.adapter.BookPeopleListAdapter;
import com.dradavel.nearkart.reservation.adapter.BookTimeSlotListAdapter;
import com.dradavel.nearkart.reservation.dto.BookSelectModuleDto;
import com.dradavel.nearkart.reservation.dto.BookSlotTimeDto;
import com.dradavel.nearkart.reservation.dto.BranchSeatConfigDto;
import com.dradavel.nearkart.reservation.listener.BookListener;
import com.dradavel.nearkart.setting.AddressActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements BookListener so the four list adapters, which each receive this activity, can report
 * taps back through selectDay, selectPeople, selectTimeSlot and selectHost.
 */
public class BookSlotActivity extends SubModuleActivity implements BookListener {
    private String TAG = BookSlotActivity.class.getSimpleName();
    private Context context = this;
    /**
     * These view fields are filled by the binder during ButterKnife.bind in onCreate, so they stay
     * non-private.
     */
    RelativeLayout rootView;
    RelativeLayout rlMain;
    Toolbar mToolbar;
    CardView cvDay;
    TextView tvDayTitle;
    RecyclerView lvDayList;
    CardView cvPeople;
    TextView tvPersonTitle;
    RecyclerView lvPeopleList;
    CardView cvTime;
    TextView tvTimeTitle;
    RecyclerView lvTimeList;
    CustomTextView tvHostTitle;
    RecyclerView lvHostList;
    CustomLinearLayout lnHostMain;
    CardView cvHost;
    TextView tvNotes;
    CustomEditText etNotes;
    CustomLinearLayout lnNotes;
    ProgressBar progressBar;
    LinearLayout lnDelivery;
    TextView tvAddress;
    TextView tvDetails;
    TextView tvDeliveryTitle;
    LinearLayout lnDeliveryAddress;
    LinearLayout lnAddressDetails;
    Button btnChange;
    Button btnSelectAddress;
    LinearLayout lnFooter;
    TextView ivSelected;
    TextView ivAvailable;
    TextView ivBooked;
    LinearLayout btnBack;
    LinearLayout btnNext;
    TextView tvNext;

    private String branchCode;
    private int serviceMasterId;
    /**
     * Parsed from seatConfig on each successful slot reply. It is null until the first one
     * arrives, and populateUiElements does nothing while it is null.
     */
    private BranchSeatConfigDto branchSeatConfigDto;
    private ArrayList<BookSlotTimeDto> bookSlotTimeList;
    /**
     * Both lists are built only during the first full UI build. Their positions are the indexes
     * that selectDay and selectPeople receive.
     */
    private ArrayList<BookSelectModuleDto> dayCalendarList, peopleNoList;
    /**
     * Created in getIntentValue and then replaced by list entries when the user taps. The date and
     * guest count they hold feed every slot request.
     */
    private BookSelectModuleDto selectedDateDto, selectedPeopleNoDto;
    private BookDayListAdapter bookDayListAdapter;
    private BookPeopleListAdapter bookPeopleListAdapter;
    private BookTimeSlotListAdapter bookTimeSlotListAdapter;
    private BookHostListAdapter bookHostListAdapter;
    /**
     * Holds the chosen slots. It is an empty list for a new booking, preloaded when editing, and
     * null after a day or people change. Whether it is non-empty decides whether Next does
     * anything.
     */
    private ArrayList<BookSlotTimeDto> selectedBookTimeSlotArray;
    /**
     * false until the first successful slot reply. It then selects a time-list refresh instead of
     * a full build, and stops the default delivery address from being read again.
     */
    private boolean serviceFlag;
    /**
     * Set only when an existing appointment is passed in. It seeds the selections and supplies the
     * tableScheduleId sent to the server.
     */
    private AppointmentDetailDto appointmentDetailDto;
    /**
     * These positions are used only to scroll each list to a preloaded selection.
     */
    private int selectedDayPosition, selectedPeoplePosition, selectedTimeSlotPosition;
    private ArrayList<HostDto> hostList;
    private HostDto selectedHostDto;
    private int selectedHostPosition;
    private AddressDtoNew selectedAddressDto;
    /**
     * The server's count of saved addresses. When it is 0, checkForDeliveryAddress shows the
     * add-address button even if an address object exists.
     */
    private int deliveryAddressCount;
    /**
     * Both address screens are started with this one request code, so onActivityResult handles
     * their results the same way.
     */
    private static final int INTENT_ADDRESS = 1001;
    private DeliveryTypeDto selectedDeliveryType;
    /**
     * tableScheduleId comes from the next-step reply. The three enable flags come from pageConfig,
     * and isPriceExists comes from the intent with a default of 1.
     */
    private int tableScheduleId, enableMenuPage, enableDeliveryPage, enablePaymentPage, isPriceExists;
    /**
     * Set by setUpButton. It chooses between submitService and postNextService in
     * launchNextActivity.
     */
    private boolean submitFlag;
    private MenuItem nextMenuItem;
    private ArrayList<DeliveryTypeDto> deliveryArray;
    /**
     * Loaded once in getIntentValue. postNextService serialises it into orderList.
     */
    private Map<String, ItemDto> cartMap;
    /**
     * -1 means no default slot has been found yet. parseSlotListResponse sets it to the first slot
     * whose status is 0, and the day and people callbacks reset it.
     */
    private int selectedSlotPosition = -1;
    /**
     * The number of slots per booking, taken from the timeSlotCount extra with a default of 1. It
     * is sent as timeSlots and passed to the time-slot adapter.
     */
    private int noOfSlot = 1;

    /**
     * Routes network replies by the codes passed to NetworkHandler.serviceCall. Each request
     * passes a success code (43, 165, 167, 171, 173) and a second code (44, 166, 168, 172, 174).
     * All second codes go to handleInvalidToken. The progress bar is dismissed in every case
     * because each request showed it first. Built without a Looper, the handler runs on the thread
     * that created the activity, so the parse methods may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the routing code. arg2 carries the response code that
            // handleInvalidToken reads.
            switch (msg.arg1) {
                case 43:
                    dismissProgressBar();
                    parseSlotListResponse((JSONObject) msg.obj);
                    break;
                case 165:
                    dismissProgressBar();
                    parseSubmitResponse((JSONObject) msg.obj);
                    break;
                case 171:
                    dismissProgressBar();
                    parseHostListResponse((JSONObject) msg.obj);
                    break;
                case 173:
                    dismissProgressBar();
                    parseNextResponse((JSONObject) msg.obj);
                    break;
                case 167:
                    dismissProgressBar();
                    parseDeliveryDetails((JSONObject) msg.obj);
                    break;
                case 44:
                case 166:
                case 172:
                case 174:
                case 168:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 logs the user out through CommonClass and closes this screen. Any other
     * code leaves the screen as it was, with the progress bar already dismissed.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_slot);
        // Binding must come before designButton and handleUiElement, which dereference the view
        // fields. getIntentValue must come before getBookingSlotDetails, whose request uses
        // branchCode, selectedDateDto and selectedPeopleNoDto.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        designButton();
        getIntentValue();
        handleUiElement();
        getBookingSlotDetails();
    }

    /**
     * Called from populateUiElements once the server title is known, so the toolbar gets its title
     * and back action only after the first successful slot reply.
     */
    private void initToolbar(String title) {
        try {
            mToolbar = findViewById(R.id.toolbar);
            // Html.fromHtml renders any markup in the server-provided title instead of showing it
            // as raw text.
            mToolbar.setTitle(Html.fromHtml(title));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For Arabic, both the back icon and the toolbar layout direction switch to
            // right-to-left; every other language uses the left-to-right versions.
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

    private void designButton() {
        try {
            btnNext.setBackground(CommonClass.setButtonGradientColor(0));
            btnBack.setBackground(CommonClass.setButtonGradientColor(1));
            btnChange.setBackground(CommonClass.setButtonGradientColor(1));
            ivSelected.setBackground(CommonClass.setButtonGradientForSlot(3));
            ivAvailable.setBackground(CommonClass.setButtonGradientForSlot(5));
            // The booked legend keeps its layout background, tinted grey by a SRC_ATOP colour
            // filter, whereas the other two legends get new gradient drawables.
            ivBooked.getBackground().setColorFilter(context.getResources().getColor(R.color.md_grey_400), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            // Extras that are absent fall back to their defaults: 1 slot, service id 0 and a price
            // flag of 1.
            noOfSlot = intent.getIntExtra("timeSlotCount", 1);
            serviceMasterId = intent.getIntExtra("serviceMasterId", 0);
            isPriceExists = intent.getIntExtra("isPriceExists", 1);
            if (intent.hasExtra("deliveryTypeDto")) {
                selectedDeliveryType = (DeliveryTypeDto) intent.getSerializableExtra("deliveryTypeDto");
            }
            Log.e("noOfSlot", "" + noOfSlot);
            selectedDateDto = new BookSelectModuleDto();
            selectedPeopleNoDto = new BookSelectModuleDto();
            // Edit mode: the day, guest count, slots and host are all seeded from the appointment,
            // so the first slot and host replies can mark and scroll to them.
            if (intent.hasExtra("appointmentDetailDto")) {
                appointmentDetailDto = (AppointmentDetailDto) intent.getSerializableExtra("appointmentDetailDto");
                selectedDateDto.setDate(appointmentDetailDto.getStartTime());
                // The guest count arrives as text and is parsed to an int here.
                selectedPeopleNoDto.setNoOfPeople(Integer.parseInt(appointmentDetailDto.getNoOfGuest()));
                selectedBookTimeSlotArray = appointmentDetailDto.getBookSlotTimeList();
                selectedHostDto = appointmentDetailDto.getHostDto();
            } else {
                // New booking: today, one guest and no slots. The host stays null, so the first
                // host returned later becomes the default.
                selectedDateDto.setDate(Calendar.getInstance());
                selectedPeopleNoDto.setNoOfPeople(1);
                selectedBookTimeSlotArray = new ArrayList<>();
            }
            cartMap = CommonClass.getCartMap(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the slot list and page configuration with a GET to slotGenerationNew. When the
     * device is offline nothing is sent and no message is shown.
     */
    private void getBookingSlotDetails() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    // The selected day is sent in the server date format. The guest count goes as
                    // nofOfSeats and noOfSlot as timeSlots.
                    String dateString = NearKartConstant.serverDateFormat.format(selectedDateDto.getDate().getTime());
                    int noOfPeople = selectedPeopleNoDto.getNoOfPeople();
                    // The schedule id is 0 for a new booking and the appointment's id when
                    // editing.
                    int scheduleId = 0;
                    if (appointmentDetailDto != null)
                        scheduleId = appointmentDetailDto.getTableScheduleId();
                    showProgressBar();
                    String reqUrl = NearKartUrlManager.getAPIUrl() + "nk/slotGenerationNew" + "?lngId=" + languageId + "&token=" + token
                            + "&branchCode=" + branchCode + "&date=" + dateString + "&nofOfSeats="
                            + noOfPeople + "&timeSlots=" + noOfSlot + "&tableScheduleId=" + scheduleId + "&serviceMasterId=" + serviceMasterId;
                    // Codes 43 and 44 route the reply to parseSlotListResponse or
                    // handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, reqUrl, NearKartConstant.REST_CALL_GET, 43, 44, null);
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
        try {
            if (jsonObject != null) {
                // When status is false, the server message is shown and rlMain is hidden, so the
                // form stays unusable until another request succeeds.
                if (jsonObject.getBoolean("status")) {
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        // Label texts default to "" and the contact-detail flag defaults to 0. The
                        // other seat fields are left unset when their keys are absent.
                        if (jsonObject.has("seatConfig") && !jsonObject.isNull("seatConfig")) {
                            JSONObject jsonSeat = jsonObject.getJSONObject("seatConfig");
                            branchSeatConfigDto = new BranchSeatConfigDto();
                            if (jsonSeat.has("bookingPageMainTitleLabelText") && !jsonSeat.isNull("bookingPageMainTitleLabelText"))
                                branchSeatConfigDto.setBookingPageMainTitle(jsonSeat.getString("bookingPageMainTitleLabelText"));
                            else branchSeatConfigDto.setBookingPageMainTitle("");
                            if (jsonSeat.has("enableSeat") && !jsonSeat.isNull("enableSeat"))
                                branchSeatConfigDto.setEnableSeat(jsonSeat.getInt("enableSeat"));
                            if (jsonSeat.has("seatLabelText") && !jsonSeat.isNull("seatLabelText"))
                                branchSeatConfigDto.setSeatText(jsonSeat.getString("seatLabelText"));
                            else branchSeatConfigDto.setSeatText("");
                            if (jsonSeat.has("bookingDayLabelText") && !jsonSeat.isNull("bookingDayLabelText"))
                                branchSeatConfigDto.setBookingDayTitle(jsonSeat.getString("bookingDayLabelText"));
                            else branchSeatConfigDto.setBookingDayTitle("");
                            if (jsonSeat.has("bookingTimeLabelText") && !jsonSeat.isNull("bookingTimeLabelText"))
                                branchSeatConfigDto.setBookingTimeTitle(jsonSeat.getString("bookingTimeLabelText"));
                            else branchSeatConfigDto.setBookingTimeTitle("");
                            if (jsonSeat.has("maxSlotsReservation") && !jsonSeat.isNull("maxSlotsReservation"))
                                branchSeatConfigDto.setMaxSlotsReservation(jsonSeat.getInt("maxSlotsReservation"));
                            if (jsonSeat.has("maxDayReservation") && !jsonSeat.isNull("maxDayReservation"))
                                branchSeatConfigDto.setMaxDayReservation(jsonSeat.getInt("maxDayReservation"));
                            if (jsonSeat.has("bookingContactDetailLabelText") && !jsonSeat.isNull("bookingContactDetailLabelText"))
                                branchSeatConfigDto.setBookingContactDetailLabelText(jsonSeat.getString("bookingContactDetailLabelText"));
                            if (jsonSeat.has("enableBookingContactDetailFlag") && !jsonSeat.isNull("enableBookingContactDetailFlag"))
                                branchSeatConfigDto.setEnableBookingContactDetailFlag(jsonSeat.getInt("enableBookingContactDetailFlag"));
                            else
                                branchSeatConfigDto.setEnableBookingContactDetailFlag(0);
                        }
                        // A missing count is treated as 0, which later forces the add-address
                        // state.
                        if (jsonObject.has("deliveryAddressCount") && !jsonObject.isNull("deliveryAddressCount"))
                            deliveryAddressCount = jsonObject.getInt("deliveryAddressCount");
                        else deliveryAddressCount = 0;
                        // A flag whose key is absent keeps its previous value, which is 0 on the
                        // first reply.
                        if (jsonObject.has("pageConfig") && !jsonObject.isNull("pageConfig")) {
                            JSONObject pageConfig = jsonObject.getJSONObject("pageConfig");
                            if (pageConfig.has("enableItemSelection") && !pageConfig.isNull("enableItemSelection"))
                                enableMenuPage = pageConfig.getInt("enableItemSelection");
                            if (pageConfig.has("enableDeliveryPage") && !pageConfig.isNull("enableDeliveryPage"))
                                enableDeliveryPage = pageConfig.getInt("enableDeliveryPage");
                            if (pageConfig.has("enablePaymentPage") && !pageConfig.isNull("enablePaymentPage"))
                                enablePaymentPage = pageConfig.getInt("enablePaymentPage");
                        }
                        // The default address is read only before the first full build, so an
                        // address the user picked through onActivityResult is not replaced when
                        // slots are fetched again.
                        if (!serviceFlag && jsonObject.has("defaultDeliveryAddress") && !jsonObject.isNull("defaultDeliveryAddress")) {
                            JSONObject addressObj = jsonObject.getJSONObject("defaultDeliveryAddress");
                            selectedAddressDto = new AddressDtoNew();
                            if (addressObj.has("addressId") && !addressObj.isNull("addressId"))
                                selectedAddressDto.setAddressId(addressObj.getString("addressId"));
                            else selectedAddressDto.setAddressId("");
                            if (addressObj.has("addressLine1") && !addressObj.isNull("addressLine1"))
                                selectedAddressDto.setAddressLine1(addressObj.getString("addressLine1"));
                            else selectedAddressDto.setAddressLine1("");
                            if (addressObj.has("addressLine2") && !addressObj.isNull("addressLine2"))
                                selectedAddressDto.setAddressLine2(addressObj.getString("addressLine2"));
                            else selectedAddressDto.setAddressLine2("");
                            if (addressObj.has("city") && !addressObj.isNull("city"))
                                selectedAddressDto.setCity(addressObj.getString("city"));
                            else selectedAddressDto.setCity("");
                            if (addressObj.has("state") && !addressObj.isNull("state"))
                                selectedAddressDto.setState(addressObj.getString("state"));
                            else selectedAddressDto.setState("");
                            if (addressObj.has("country") && !addressObj.isNull("country"))
                                selectedAddressDto.setCountry(addressObj.getString("country"));
                            else selectedAddressDto.setCountry("");
                            if (addressObj.has("pinCode") && !addressObj.isNull("pinCode"))
                                selectedAddressDto.setPinCode(addressObj.getString("pinCode"));
                            else selectedAddressDto.setPinCode("");
                            if (addressObj.has("mobileIsd") && !addressObj.isNull("mobileIsd"))
                                selectedAddressDto.setMobileIsd(addressObj.getString("mobileIsd"));
                            else selectedAddressDto.setMobileIsd("");
                            if (addressObj.has("mobileNumber") && !addressObj.isNull("mobileNumber"))
                                selectedAddressDto.setMobileNo(addressObj.getString("mobileNumber"));
                            else selectedAddressDto.setMobileNo("");
                            if (addressObj.has("fullName") && !addressObj.isNull("fullName"))
                                selectedAddressDto.setName(addressObj.getString("fullName"));
                            else selectedAddressDto.setName("");
                            if (addressObj.has("lat") && !addressObj.isNull("lat"))
                                selectedAddressDto.setLatitude(addressObj.getString("lat"));
                            else selectedAddressDto.setLatitude("");
                            if (addressObj.has("long") && !addressObj.isNull("long"))
                                selectedAddressDto.setLongitude(addressObj.getString("long"));
                            else selectedAddressDto.setLongitude("");
                            if (addressObj.has("setAsDefaultDeliveryAddress") && !addressObj.isNull("setAsDefaultDeliveryAddress"))
                                selectedAddressDto.setSetAsDefaultDeliveryAddress(addressObj.getInt("setAsDefaultDeliveryAddress"));
                        }
                        // The list is recreated on every reply and stays empty when slotList is
                        // missing, in which case populateTimeSlotList hides the time card.
                        bookSlotTimeList = new ArrayList<>();
                        if (jsonObject.has("slotList") && !jsonObject.isNull("slotList")) {
                            JSONArray slotArray = jsonObject.getJSONArray("slotList");
                            for (int i = 0; i < slotArray.length(); i++) {
                                JSONObject slotObj = slotArray.getJSONObject(i);
                                BookSlotTimeDto bookSlotTimeDto = new BookSlotTimeDto();
                                bookSlotTimeDto.setSlotId(slotObj.getString("slotId"));
                                bookSlotTimeDto.setSlotTime(CommonClass.getCalendarObject(slotObj.getString("slotTime")));
                                bookSlotTimeDto.setStatus(slotObj.getInt("status"));
                                // Only the first preloaded slot is compared. If its id matches
                                // index 2, selectedTimeSlotPosition becomes 2. Otherwise, with
                                // statuses [1, 0, 0] and no default found yet,
                                // selectedSlotPosition becomes 1 and later slots with status 0
                                // leave it unchanged.
                                if (selectedBookTimeSlotArray != null && !selectedBookTimeSlotArray.isEmpty() && selectedBookTimeSlotArray.get(0).getSlotId().equals(bookSlotTimeDto.getSlotId()))
                                    selectedTimeSlotPosition = i;
                                else if (selectedSlotPosition == -1 && bookSlotTimeDto.getStatus() == 0)
                                    selectedSlotPosition = i;
                                bookSlotTimeList.add(bookSlotTimeDto);
                            }
                        }
                        // The first reply builds every section, then invalidateOptionsMenu makes
                        // onPrepareOptionsMenu rerun setUpButton with the page flags just parsed.
                        // Later replies only rebuild the time list and the Next state.
                        if (!serviceFlag) {
                            populateUiElements();
                            serviceFlag = true;
                            invalidateOptionsMenu();
                        } else {
                            populateTimeSlotList();
                            checkForButton();
                        }
                    }
                } else {
                    CommonClass.showToastMessage(context, rootView, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    rlMain.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rlMain is shown only once seat config exists. The people card appears only when enableSeat
     * is 1, and the delivery block only when the contact-detail flag is 1.
     */
    private void populateUiElements() {
        try {
            if (branchSeatConfigDto != null) {
                rlMain.setVisibility(View.VISIBLE);
                initToolbar(branchSeatConfigDto.getBookingPageMainTitle());
                tvDayTitle.setText(branchSeatConfigDto.getBookingDayTitle());
                tvTimeTitle.setText(branchSeatConfigDto.getBookingTimeTitle());
                tvPersonTitle.setText(branchSeatConfigDto.getSeatText());
                prepareDayList();
                if (branchSeatConfigDto.getEnableSeat() == 1) {
                    cvPeople.setVisibility(View.VISIBLE);
                    preparePeopleList();
                } else cvPeople.setVisibility(View.GONE);
                populateTimeSlotList();
                if (branchSeatConfigDto.getEnableBookingContactDetailFlag() == 1) {
                    lnDelivery.setVisibility(View.VISIBLE);
                    checkForDeliveryAddress();
                } else {
                    lnDelivery.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one entry per reservable day starting today: with maxDayReservation 3 it holds today,
     * today plus 1 and today plus 2. The selected index is found by comparing both calendars
     * formatted with serverDateFormat, the same string the slot request sends.
     */
    private void prepareDayList() {
        try {
            dayCalendarList = new ArrayList<>();
            for (int i = 0; i < branchSeatConfigDto.getMaxDayReservation(); i++) {
                // A fresh Calendar is used on each pass so every entry holds its own date object.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, i);
                BookSelectModuleDto dto = new BookSelectModuleDto();
                dto.setDate(calendar);
                if (selectedDateDto != null && NearKartConstant.serverDateFormat.format(selectedDateDto.getDate().getTime()).equals(NearKartConstant.serverDateFormat.format(dto.getDate().getTime())))
                    selectedDayPosition = i;
                dayCalendarList.add(dto);
            }
            populateDayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter and horizontal layout manager are created on each call. The list scrolls to
     * the preloaded day only during the first build in edit mode.
     */
    private void populateDayList() {
        try {
            if (dayCalendarList != null && !dayCalendarList.isEmpty()) {
                cvDay.setVisibility(View.VISIBLE);
                bookDayListAdapter = new BookDayListAdapter(context, dayCalendarList, selectedDateDto, this);
                lvDayList.setAdapter(bookDayListAdapter);
                bookDayListAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                lvDayList.setLayoutManager(layoutManager);
                if (!serviceFlag && appointmentDetailDto != null) {
                    LinearLayoutManager llm = (LinearLayoutManager) lvDayList.getLayoutManager();
                    llm.scrollToPosition(selectedDayPosition);
                }
            } else cvDay.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers guest counts from 1 up to maxSlotsReservation: with 4 the choices are 1, 2, 3 and 4.
     * The index whose count equals the current selection becomes selectedPeoplePosition.
     */
    private void preparePeopleList() {
        try {
            peopleNoList = new ArrayList<>();
            for (int i = 0; i < branchSeatConfigDto.getMaxSlotsReservation(); i++) {
                BookSelectModuleDto dto = new BookSelectModuleDto();
                dto.setNoOfPeople(i + 1);
                if (selectedPeopleNoDto != null && dto.getNoOfPeople() == selectedPeopleNoDto.getNoOfPeople())
                    selectedPeoplePosition = i;
                peopleNoList.add(dto);
            }
            populatePeopleList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populatePeopleList() {
        try {
            if (peopleNoList != null && !peopleNoList.isEmpty()) {
                cvPeople.setVisibility(View.VISIBLE);
                bookPeopleListAdapter = new BookPeopleListAdapter(context, peopleNoList, selectedPeopleNoDto, this);
                lvPeopleList.setAdapter(bookPeopleListAdapter);
                bookPeopleListAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                lvPeopleList.setLayoutManager(layoutManager);
                if (!serviceFlag && appointmentDetailDto != null) {
                    LinearLayoutManager llm = (LinearLayoutManager) lvPeopleList.getLayoutManager();
                    llm.scrollToPosition(selectedPeoplePosition);
                }
            } else cvPeople.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the time list with the current selection, noOfSlot and rootView, so the adapter
     * always reflects the latest reply.
     */
    private void populateTimeSlotList() {
        try {
            if (bookSlotTimeList != null && !bookSlotTimeList.isEmpty()) {
                cvTime.setVisibility(View.VISIBLE);
                bookTimeSlotListAdapter = new BookTimeSlotListAdapter(context, bookSlotTimeList, selectedBookTimeSlotArray, noOfSlot, this, rootView);
                lvTimeList.setAdapter(bookTimeSlotListAdapter);
                bookTimeSlotListAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                lvTimeList.setLayoutManager(layoutManager);
                // During the first edit-mode build, the list scrolls to the preloaded slot and
                // hosts are requested for the preloaded slots. In every other case it scrolls to
                // the first slot with status 0.
                if (!serviceFlag && appointmentDetailDto != null) {
                    LinearLayoutManager llm = (LinearLayoutManager) lvTimeList.getLayoutManager();
                    llm.scrollToPosition(selectedTimeSlotPosition);
                    getHostList(selectedBookTimeSlotArray);
                } else {
                    LinearLayoutManager llm = (LinearLayoutManager) lvTimeList.getLayoutManager();
                    llm.scrollToPosition(selectedSlotPosition);
                }
            } else cvTime.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changing the day clears the chosen slots, the host and the default slot index, then
     * refetches. Because serviceFlag is already true, the reply only rebuilds the time list and
     * disables Next until a slot is picked.
     */
    @Override
    public void selectDay(int position) {
        try {
            selectedDateDto = dayCalendarList.get(position);
            bookDayListAdapter.setSelectedDto(selectedDateDto);
            bookDayListAdapter.notifyDataSetChanged();
            selectedBookTimeSlotArray = null;
            selectedHostDto = null;
            selectedSlotPosition = -1;
            getBookingSlotDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as selectDay, but for the guest count: the selection is cleared and slots
     * are fetched again for the new seat count.
     */
    @Override
    public void selectPeople(int position) {
        try {
            selectedPeopleNoDto = peopleNoList.get(position);
            bookPeopleListAdapter.setSelectedDto(selectedPeopleNoDto);
            bookPeopleListAdapter.notifyDataSetChanged();
            selectedBookTimeSlotArray = null;
            selectedHostDto = null;
            selectedSlotPosition = -1;
            getBookingSlotDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter reports positions in bookSlotTimeList: for example [3, 4] selects those two
     * slots in that order. The host is cleared so the first host in the next host reply becomes
     * the default.
     */
    @Override
    public void selectTimeSlot(ArrayList<Integer> positionArray) {
        try {
            selectedBookTimeSlotArray = new ArrayList<>();
            for (int i = 0; i < positionArray.size(); i++) {
                int value = positionArray.get(i);
                BookSlotTimeDto bookSlotTimeDto = bookSlotTimeList.get(value);
                selectedBookTimeSlotArray.add(bookSlotTimeDto);
            }
            bookTimeSlotListAdapter.setSelectedDto(selectedBookTimeSlotArray);
            bookTimeSlotListAdapter.notifyDataSetChanged();
            selectedHostDto = null;
            getHostList(selectedBookTimeSlotArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only updates the host selection and the Next state; it makes no network call.
     */
    @Override
    public void selectHost(int position) {
        try {
            selectedHostDto = hostList.get(position);
            bookHostListAdapter.setSelectedDto(selectedHostDto);
            bookHostListAdapter.notifyDataSetChanged();
            checkForButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the chosen slots to hostAtGivenSlotNew as slotList entries of slotId and formatted
     * slotTime. With no slots selected, an empty JSON body is sent. Codes 171 and 172 route the
     * reply.
     */
    private void getHostList(ArrayList<BookSlotTimeDto> selectedBookTimeSlotArray) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject requestObject = new JSONObject();
                if (selectedBookTimeSlotArray != null && !selectedBookTimeSlotArray.isEmpty()) {
                    JSONArray slotArray = new JSONArray();
                    for (BookSlotTimeDto bookSlotTimeDto :
                            selectedBookTimeSlotArray) {
                        JSONObject slotObj = new JSONObject();
                        slotObj.put("slotId", bookSlotTimeDto.getSlotId());
                        slotObj.put("slotTime", NearKartConstant.serverDateTimeFormat.format(bookSlotTimeDto.getSlotTime().getTime()));
                        slotArray.put(slotObj);
                    }
                    requestObject.put("slotList", slotArray);
                }
                showProgressBar();
                String reqUrl = NearKartUrlManager.getAPIUrl() + "nk/hostAtGivenSlotNew" + "?token=" + token + "&lngId=" + languageId +
                        "&branchCode=" + branchCode + "&serviceMasterId=" + serviceMasterId;
                NetworkHandler.serviceCall(TAG, handler, reqUrl, NearKartConstant.REST_CALL_POST, 171, 172, requestObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds hostList from availableHosts, with missing text fields set to "". The list stays
     * empty when the key is absent, which hides the host card.
     */
    private void parseHostListResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                if (jsonObject.getBoolean("status")) {
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        Log.e("response", "" + jsonObject.toString());
                        hostList = new ArrayList<>();
                        if (jsonObject.has("availableHosts") && !jsonObject.isNull("availableHosts")) {
                            JSONArray hostArray = jsonObject.getJSONArray("availableHosts");
                            for (int i = 0; i < hostArray.length(); i++) {
                                HostDto hostDto = new HostDto();
                                JSONObject hostObj = hostArray.getJSONObject(i);
                                if (hostObj.has("hostId") && !hostObj.isNull("hostId"))
                                    hostDto.setHostId(hostObj.getString("hostId"));
                                else hostDto.setHostId("");
                                if (hostObj.has("displayName") && !hostObj.isNull("displayName"))
                                    hostDto.setDisplayName(hostObj.getString("displayName"));
                                else hostDto.setDisplayName("");
                                if (hostObj.has("profilePicture") && !hostObj.isNull("profilePicture"))
                                    hostDto.setProfilePicture(hostObj.getString("profilePicture"));
                                else hostDto.setProfilePicture("");
                                if (hostObj.has("rating") && !hostObj.isNull("rating"))
                                    hostDto.setRating(hostObj.getString("rating"));
                                else hostDto.setRating("");
                                // With no host chosen, the first host becomes the selection. With
                                // one chosen, its index is looked up by id: if id H5 sits at index
                                // 2, selectedHostPosition becomes 2.
                                if (selectedHostDto != null) {
                                    if (selectedHostDto.getHostId().equals(hostDto.getHostId()))
                                        selectedHostPosition = i;
                                } else {
                                    if (i == 0)
                                        selectedHostDto = hostDto;
                                }
                                hostList.add(hostDto);
                            }
                        }
                        populateHostList();
                        checkForButton();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scroll happens only while the selected host is the very object taken from the
     * appointment, which holds until the user picks different slots or another host.
     */
    private void populateHostList() {
        try {
            if (hostList != null && !hostList.isEmpty()) {
                cvHost.setVisibility(View.VISIBLE);
                bookHostListAdapter = new BookHostListAdapter(context, hostList, selectedHostDto, this);
                lvHostList.setAdapter(bookHostListAdapter);
                bookHostListAdapter.notifyDataSetChanged();
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                lvHostList.setLayoutManager(layoutManager);
                if (appointmentDetailDto != null && selectedHostDto != null && selectedHostDto == appointmentDetailDto.getHostDto()) {
                    LinearLayoutManager llm = (LinearLayoutManager) lvHostList.getLayoutManager();
                    llm.scrollToPosition(selectedHostPosition);
                }
            } else {
                cvHost.setVisibility(View.GONE);
                checkForButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved address is shown only when the server reports at least one address and a default
     * one was parsed. Otherwise only the add-address button is shown.
     */
    private void checkForDeliveryAddress() {
        try {
            tvDeliveryTitle.setText(branchSeatConfigDto.getBookingContactDetailLabelText());
            if (deliveryAddressCount > 0 && selectedAddressDto != null) {
                populateAddressUi();
            } else {
                lnDeliveryAddress.setVisibility(View.VISIBLE);
                btnSelectAddress.setVisibility(View.VISIBLE);
                btnSelectAddress.setText(getResources().getString(R.string.add_address_title));
                lnAddressDetails.setVisibility(View.GONE);
                btnChange.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the selected address, with the mobile number appended to the name only when both the
     * ISD code and the number are non-blank: name N, ISD 971 and number 5550 give "N, 971-5550".
     */
    private void populateAddressUi() {
        try {
            lnAddressDetails.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvDetails.setVisibility(View.VISIBLE);
            btnSelectAddress.setVisibility(View.GONE);
            btnChange.setVisibility(View.VISIBLE);
            String name = selectedAddressDto.getName();
            if (selectedAddressDto.getMobileIsd() != null && selectedAddressDto.getMobileIsd().trim().length() > 0 && selectedAddressDto.getMobileNo() != null && selectedAddressDto.getMobileNo().trim().length() > 0)
                name = name + ", " + selectedAddressDto.getMobileIsd() + "-" + selectedAddressDto.getMobileNo();
            tvDetails.setText(name);
            String address = selectedAddressDto.getAddressLine1() + ", " + selectedAddressDto.getAddressLine2() + ", " + selectedAddressDto.getCity() + ", " + selectedAddressDto.getState() + ", " + selectedAddressDto.getPinCode();
            // Rejoining after a split on ", " drops empty parts: line1 A, empty line2, city C,
            // empty state and pin P give "A, , C, , P", which becomes ", A, C, P".
            String array[] = address.split(", ");
            address = "";
            for (String word :
                    array) {
                Log.e("word", word);
                if (word != null && !word.isEmpty())
                    address += ", " + word;
            }
            // Removes the leading ", " left by the loop, giving "A, C, P" in the example above.
            address = address.substring(2);
            tvAddress.setText(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            // Next does nothing until at least one slot is selected. Back closes the screen
            // without a result.
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedBookTimeSlotArray != null && !selectedBookTimeSlotArray.isEmpty()) {
                        launchNextActivity();
                    }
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the saved-address list in select mode. Its result, like that of the add-address
     * screen, comes back under INTENT_ADDRESS.
     */
    private void launchAddressActivity() {
        try {
            Intent intent = new Intent(context, AddressActivity.class);
            intent.putExtra("isSelect", true);
            intent.putExtra("branchCode", branchCode);
            startActivityForResult(intent, INTENT_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchAddAddressActivity() {
        try {
            Intent intent = new Intent(context, ReservationAddressActivity.class);
            intent.putExtra("branchCode", branchCode);
            startActivityForResult(intent, INTENT_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        // Only RESULT_OK is handled. The returned addressDto replaces the selection and the
        // address block is redrawn; a cancelled screen leaves everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_ADDRESS:
                    selectedAddressDto = (AddressDtoNew) data.getSerializableExtra("addressDto");
                    populateAddressUi();
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reservation, menu);
        return true;
    }

    /**
     * nextMenuItem is captured here. Until then it is null, so checkForButton stops at its first line
     * and leaves the Next tint unchanged.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            // Each menu invalidation refreshes the Next label and submitFlag from the current page
            // flags.
            nextMenuItem = menu.findItem(R.id.action_view);
            setUpButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The menu item mirrors btnNext: it proceeds only when slots are selected, and the event
        // counts as handled either way.
        if (id == R.id.action_view) {
            if (selectedBookTimeSlotArray != null && !selectedBookTimeSlotArray.isEmpty()) {
                launchNextActivity();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The screen submits directly only when the menu page is off and either the payment page is
     * off or there is no price. For example, menu 0, payment 1 and price 0 gives submit, while
     * menu 1 always gives next. Before pageConfig arrives the int flags are 0, so the submit label
     * shows first.
     */
    private void setUpButton() {
        try {
            if (enableMenuPage == 0 && (enablePaymentPage == 0 || isPriceExists == 0)) {
                submitFlag = true;
                tvNext.setText(getResources().getString(R.string.submit));
                nextMenuItem.setTitle(getResources().getString(R.string.submit) + "-->");
            } else {
                submitFlag = false;
                tvNext.setText(getResources().getString(R.string.next_title));
                nextMenuItem.setTitle(getResources().getString(R.string.next_title) + "-->");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu item's visibility and the Next tint track whether any slot is selected. This runs
     * after each host reply, host tap and later slot reply.
     */
    private void checkForButton() {
        try {
            if (selectedBookTimeSlotArray != null && !selectedBookTimeSlotArray.isEmpty()) {
                nextMenuItem.setVisible(true);
                btnNext.setBackgroundTintList(getResources().getColorStateList(R.color.primary));
            } else {
                nextMenuItem.setVisible(false);
                btnNext.setBackgroundTintList(getResources().getColorStateList(R.color.md_grey_400));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * submitFlag must already be set by setUpButton; its default of false leads to
     * postNextService.
     */
    private void launchNextActivity() {
        try {
            if (submitFlag) {
                submitService();
            } else {
                postNextService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Books in one call to bookReservationWithItems. tableScheduleId is sent only when editing,
     * deliveryTypeCode only when a type came in the intent, addressId only when the contact-detail
     * flag is 1, noOfGuest only when seats are enabled, and hostId only when a host is chosen. The
     * body is encrypted before sending, and codes 165 and 166 route the reply.
     */
    private void submitService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    JSONObject requestObject = new JSONObject();
                    requestObject.put("branchCode", branchCode);
                    if (appointmentDetailDto != null)
                        requestObject.put("tableScheduleId", appointmentDetailDto.getTableScheduleId());
                    if (selectedDeliveryType != null)
                        requestObject.put("deliveryTypeCode", selectedDeliveryType.getDeliveryTypeCode());
                    requestObject.put("serviceMasterId", serviceMasterId);
                    // startTime is the selected day's Calendar in the server date-time format; the
                    // chosen slot times go separately in slotList.
                    requestObject.put("startTime", "" + NearKartConstant.serverDateTimeFormat.format((selectedDateDto.getDate().getTime())));
                    JSONArray slotList = new JSONArray();
                    if (selectedBookTimeSlotArray != null && !selectedBookTimeSlotArray.isEmpty()) {
                        for (BookSlotTimeDto bookSlot :
                                selectedBookTimeSlotArray) {
                            JSONObject slotObj = new JSONObject();
                            slotObj.put("slotId", bookSlot.getSlotId());
                            slotObj.put("slotTime", NearKartConstant.serverDateTimeFormat.format(bookSlot.getSlotTime().getTime()));
                            slotList.put(slotObj);
                        }
                    }
                    requestObject.put("slotList", slotList);
                    if (branchSeatConfigDto.getEnableBookingContactDetailFlag() == 1) {
                        if (selectedAddressDto != null)
                            requestObject.put("addressId", selectedAddressDto.getAddressId());
                    }
                    if (branchSeatConfigDto.getEnableSeat() == 1) {
                        requestObject.put("noOfGuest", selectedPeopleNoDto.getNoOfPeople());
                    }
                    if (selectedHostDto != null)
                        requestObject.put("hostId", selectedHostDto.getHostId());
                    Log.e("request object", "" + requestObject);
                    JSONObject reqObj = CommonClass.getEncryptedObject(context, requestObject);
                    showProgressBar();
                    String reqUrl = NearKartUrlManager.getAPIUrl() + "nk/bookReservationWithItems" + "?token=" + token + "&lngId=" + languageId;
                    NetworkHandler.serviceCall(TAG, handler, reqUrl, NearKartConstant.REST_CALL_POST, 165, 166, reqObj);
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
     * On success the success page opens with the server message; on failure the server message is
     * shown as a toast and the form stays as it is.
     */
    private void parseSubmitResponse(JSONObject requestObject) {
        Log.e("inside ", "" + requestObject.toString());
        try {
            hideKeyboard();
            if (requestObject != null && requestObject.getBoolean("status")) {
                launchReservationSuccessPage(requestObject.getString("message"));
            } else {
                CommonClass.showToastMessage(context, rootView, requestObject.getString("message"), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the stored serviceMasterId to 0 and empties the saved cart before opening the success
     * screen, so the finished booking's items do not carry over.
     */
    private void launchReservationSuccessPage(String successMessage) {
        try {
            preferenceHelper.saveIntValueToSharedPrefs("serviceMasterId", 0);
            CommonClass.saveCartMap(context, new HashMap<String, ItemDto>());
            Intent intent = new Intent(context, PaymentSuccessActivity.class);
            intent.putExtra("message", successMessage);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same booking fields as submitService but without deliveryTypeCode, adds the cart
     * as orderList, and posts to bookReservation with codes 173 and 174.
     */
    private void postNextService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    JSONObject requestObject = new JSONObject();
                    requestObject.put("branchCode", branchCode);
                    if (appointmentDetailDto != null)
                        requestObject.put("tableScheduleId", appointmentDetailDto.getTableScheduleId());
                    requestObject.put("serviceMasterId", serviceMasterId);
                    requestObject.put("startTime", "" + NearKartConstant.serverDateTimeFormat.format((selectedDateDto.getDate().getTime())));
                    JSONArray slotList = new JSONArray();
                    if (selectedBookTimeSlotArray != null && !selectedBookTimeSlotArray.isEmpty()) {
                        for (BookSlotTimeDto bookSlot :
                                selectedBookTimeSlotArray) {
                            JSONObject slotObj = new JSONObject();
                            slotObj.put("slotId", bookSlot.getSlotId());
                            slotObj.put("slotTime", NearKartConstant.serverDateTimeFormat.format(bookSlot.getSlotTime().getTime()));
                            slotList.put(slotObj);
                        }
                    }
                    requestObject.put("slotList", slotList);
                    if (branchSeatConfigDto.getEnableBookingContactDetailFlag() == 1) {
                        if (selectedAddressDto != null)
                            requestObject.put("addressId", selectedAddressDto.getAddressId());
                    }
                    if (branchSeatConfigDto.getEnableSeat() == 1) {
                        requestObject.put("noOfGuest", selectedPeopleNoDto.getNoOfPeople());
                    }
                    if (selectedHostDto != null)
                        requestObject.put("hostId", selectedHostDto.getHostId());
                    // orderList is omitted when the cart is empty. Each cart entry becomes an
                    // order with productCode, quantity, instruction, selected sub-items and extra
                    // items, using empty arrays when an entry has none.
                    if (cartMap != null && !cartMap.isEmpty()) {
                        JSONArray orderList = new JSONArray();
                        Iterator<String> keys = cartMap.keySet().iterator();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            ItemDto itemDto = cartMap.get(key);
                            JSONObject orderObj = new JSONObject();
                            orderObj.put("productCode", itemDto.getProductCode());
                            orderObj.put("quantity", itemDto.getQuantity());
                            orderObj.put("specialInstruction", itemDto.getSpecialInstruction());
                            JSONArray selectedSubItemList = new JSONArray();
                            if (itemDto.getSubItemSelectList() != null && !itemDto.getSubItemSelectList().isEmpty()) {
                                for (SubItemSelectDto subItemSelect :
                                        itemDto.getSubItemSelectList()) {
                                    JSONObject subItemObj = new JSONObject();
                                    subItemObj.put("subProductGroupCode", subItemSelect.getSubItemGroupCode());
                                    subItemObj.put("subProductCode", subItemSelect.getSubItemCode());
                                    selectedSubItemList.put(subItemObj);
                                }
                            }
                            orderObj.put("selectedSubItemList", selectedSubItemList);
                            JSONArray extraItemArray = new JSONArray();
                            if (itemDto.getExtraItemList() != null && !itemDto.getExtraItemList().isEmpty()) {
                                for (ExtraItemDto extraItemDto :
                                        itemDto.getExtraItemList()) {
                                    JSONObject extraItemObj = new JSONObject();
                                    // An extra item's productCode is sent as materialCode and its
                                    // uomId as uomCode.
                                    extraItemObj.put("materialCode", extraItemDto.getProductCode());
                                    extraItemObj.put("uomCode", extraItemDto.getUomId());
                                    extraItemObj.put("quantity", extraItemDto.getQuantity());
                                    extraItemObj.put("currencyId", extraItemDto.getCurrencyId());
                                    extraItemArray.put(extraItemObj);
                                }
                            }
                            orderObj.put("extraItem", extraItemArray);
                            orderList.put(orderObj);
                        }
                        requestObject.put("orderList", orderList);
                    }
                    Log.e("request object", "" + requestObject);
                    JSONObject reqObj = CommonClass.getEncryptedObject(context, requestObject);
                    showProgressBar();
                    String reqUrl = NearKartUrlManager.getAPIUrl() + "nk/bookReservation" + "?token=" + token + "&lngId=" + languageId;
                    NetworkHandler.serviceCall(TAG, handler, reqUrl, NearKartConstant.REST_CALL_POST, 173, 174, reqObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseNextResponse(JSONObject requestObject) {
        Log.e("inside ", "" + requestObject.toString());
        try {
            hideKeyboard();
            // The server message is shown before status is checked, so it appears on both success
            // and failure.
            CommonClass.showToastMessage(context, rootView, requestObject.getString("message"), Toast.LENGTH_SHORT);
            if (requestObject != null && requestObject.getBoolean("status")) {
                if (requestObject.has("data") && !requestObject.isNull("data")) {
                    // The data is decrypted to read the tableScheduleId that the next screens
                    // need. If the menu page is enabled, delivery types are fetched before the
                    // item list opens; otherwise the cart opens directly.
                    requestObject = CommonClass.decryptDecompress(context, requestObject);
                    tableScheduleId = requestObject.getInt("tableScheduleId");
                    if (enableMenuPage == 1)
                        getDeliveryTypes();
                    else
                        launchCartActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the delivery type that arrived in the intent, which is null when none was given,
     * along with reservationFlag true.
     */
    private void launchCartActivity() {
        try {
            Intent intent = new Intent(context, CartActivity.class);
            intent.putExtra("tableScheduleId", tableScheduleId);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("deliveryTypeDto", selectedDeliveryType);
            intent.putExtra("reservationFlag", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches delivery types for this branch and service. Codes 167 and 168 route the reply.
     */
    private void getDeliveryTypes() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/getServiceBasedDeliveryTypes"
                            + "?lngId=" + languageId + "&branchCode=" + branchCode + "&token=" + token + "&serviceMasterId=" + serviceMasterId;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 167, 168, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing numeric fields default to 0 and missing names to "". The item list opens only when
     * deliveryTypes is present, including when that array is empty.
     */
    private void parseDeliveryDetails(JSONObject response) {
        try {
            Log.e("Delivery", response.toString());
            deliveryArray = new ArrayList<>();
            if (response != null) {
                if (response.getBoolean("status")) {
                    if (response.has("data") && !response.isNull("data")) {
                        response = response.getJSONObject("data");
                        if (response.has("deliveryTypes") && !response.isNull("deliveryTypes")) {
                            JSONArray deliveryArray1 = response.getJSONArray("deliveryTypes");
                            for (int i = 0; i < deliveryArray1.length(); i++) {
                                DeliveryTypeDto deliveryTypeDto = new DeliveryTypeDto();
                                JSONObject deliveryObj = deliveryArray1.getJSONObject(i);
                                if (deliveryObj.has("defaultType") && !deliveryObj.isNull("defaultType"))
                                    deliveryTypeDto.setDefaultType(deliveryObj.getInt("defaultType"));
                                else deliveryTypeDto.setDefaultType(0);
                                if (deliveryObj.has("deliveryTypeCode") && !deliveryObj.isNull("deliveryTypeCode"))
                                    deliveryTypeDto.setDeliveryTypeCode(deliveryObj.getInt("deliveryTypeCode"));
                                else deliveryTypeDto.setDeliveryTypeCode(0);
                                if (deliveryObj.has("deliveryTypeName") && !deliveryObj.isNull("deliveryTypeName"))
                                    deliveryTypeDto.setDeliveryTypeName(deliveryObj.getString("deliveryTypeName"));
                                else deliveryTypeDto.setDeliveryTypeName("");
                                if (deliveryObj.has("isEnable") && !deliveryObj.isNull("isEnable"))
                                    deliveryTypeDto.setIsEnable(deliveryObj.getInt("isEnable"));
                                else deliveryTypeDto.setIsEnable(0);
                                deliveryArray.add(deliveryTypeDto);
                            }
                            Log.e("Size", deliveryArray.size() + "tr");
                            launchItemListActivity();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchItemListActivity() {
        try {
            Intent intent = new Intent(context, ItemListActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("tableScheduleId", tableScheduleId);
            intent.putExtra("serviceMasterId", serviceMasterId);
            // The parsed delivery types go as a serializable list extra, and tableScheduleId links
            // the item selection to the reservation just created.
            intent.putExtra("deliveryType", deliveryArray);
            intent.putExtra("reservationFlag", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
