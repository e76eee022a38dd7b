/*
 * Shows one booking's details and lets the user call, chat, navigate to, change or cancel it.
 * onCreate binds the views, reads the schedule id, branch code and isFromInternal from the
 * launching intent, wires the click listeners and sends a GET for the details. The response
 * reaches handler on the main thread, where parseAppointmentDetailResponse builds
 * appointmentDetailDto and companyDto and populateUiElement fills the screen. The click handlers
 * read those two objects, so they only take effect after a successful load. Cancelling goes
 * through a confirmation dialog and a POST whose reply also returns through handler, then back to
 * HomeActivity; calling goes through a runtime permission check, with the number held in
 * pendingCallNumber.
 */
package com.dradavel.nearkart;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.booking.dto.HostDto;
import com.dradavel.nearkart.companylanding.dto.CompanyDetailsDto;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.dto.AppointmentDetailDto;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.reservation.BookSlotActivity;
import com.dradavel.nearkart.reservation.dto.BookSlotTimeDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.views.RoundCornersImageView;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends SubModuleActivity, which supplies the languageId, token, showProgressBar,
 * dismissProgressBar and initialiseProgressBar used throughout.
 */
public class AppointmentDetailsActivity extends SubModuleActivity {
    /**
     * Request code for the CALL_PHONE permission request; onRequestPermissionsResult dials only
     * when the result carries this code.
     */
    private static final int INTENT_CALL = 1001;
    private String TAG = AppointmentDetailsActivity.class.getSimpleName();
    /**
     * Held so the anonymous listeners and the Timer task can reach the activity as a Context; it
     * is the activity itself.
     */
    private Context context = this;
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null before it.
     * They are package-private so that the binder in the same package can assign them.
     */
    Toolbar mToolbar;
    LinearLayout lnMain;
    ScrollView scView;
    View vReferenceNo;
    View vStatus;
    View vAppointmentDate;
    View vAppointmentTime;
    TextView tvContactTitle;
    View vContact;
    View vPhone;
    View vMobile;
    View vServiceContact;
    View vServicePhone;
    View vServiceMobile;
    TextView tvCompanyTitle;
    CardView cvLocation;
    TextView tvAddressTitle;
    TextView tvDeliveryAddress;
    TextView tvReferenceNo;
    TextView tvStatus;
    TextView tvAppointmentDate;
    TextView tvAppointmentTime;
    LinearLayout lnAppointmentTime;
    ImageView ivHostImage;
    CustomTextView tvHostName;
    CustomLinearLayout lnHostDetails;
    View vHostDetails;
    CustomTextView tvItemTitle;
    CustomTextView tvItemList;
    CustomLinearLayout lnItemList;
    TextView tvContactName;
    TextView tvPhoneNo;
    TextView tvMobileNo;
    TextView tvNotes;
    TextView tvServiceContactName;
    TextView tvServicePhoneNo;
    TextView tvServiceMobileNo;
    Button btnChange;
    Button btnCancel;
    View vChat;
    TextView tvChat;
    LinearLayout lnChat;
    View vTalk;
    ImageView ivTalk;
    TextView tvTalk;
    LinearLayout lnTalk;
    View vLocation;
    TextView tvLocation;
    LinearLayout lnLocation;
    LinearLayout lnFooter;
    RoundCornersImageView ivPhoneNo;
    RoundCornersImageView ivMobileNo;
    TextView tvNotesHeading;
    CustomLinearLayout lnNotes;
    CardView cvNotes;
    RoundCornersImageView ivServicePhoneNo;
    RoundCornersImageView ivServiceMobileNo;
    ProgressBar progressBar;
    RelativeLayout rootView;
    CardView cvBookingInfo;
    CardView cvContactInfo;
    CardView cvServiceContactInfo;

    CustomLinearLayout lnContact;
    CustomLinearLayout lnPhone;
    CustomLinearLayout lnMobile;

    CustomLinearLayout lnServiceContact;
    CustomLinearLayout lnServicePhone;
    CustomLinearLayout lnServiceMobile;

    /**
     * Created in getIntentValues and read in getAppointmentDetails for the stored latitude and
     * longitude, so getIntentValues must run first.
     */
    public PreferenceHelper preferenceHelper;
    /**
     * Null until the first successful details response. The call icons, the change button and the
     * cancel request all dereference it.
     */
    AppointmentDetailDto appointmentDetailDto;
    /**
     * Taken from the intent and sent back to the server as query parameters. A missing extra
     * leaves it null, which string concatenation writes into the URL as the text null.
     */
    private String tableScheduleId;
    private String branchCode;
    /**
     * Chooses which side's contact details are shown and whether the booking contact's call icons
     * are visible. True shows the customer contact card and false shows the service contact card.
     */
    private boolean isFromInternal;
    /**
     * Parsed from bookingDetails, 0 when absent, and passed on to BookSlotActivity when the
     * booking is changed.
     */
    private int serviceMasterId;
    /**
     * Rebuilt on every parse of a response that has bookingDetails. The talk row checks it for
     * null, while chat, change and navigation rely on their try blocks if it is still null.
     */
    CompanyDetailsDto companyDto;
    /**
     * Set by the call icon listeners to record which number was tapped before callCompany runs.
     */
    private boolean isMobileClicked;
    private boolean isCompanyNo;
    private boolean isInternalMobileClicked;
    // Number waiting for the call permission to be granted.
    private String pendingCallNumber;

    /**
     * Receives network results on the thread that created it, which is the main thread here, and
     * dispatches on msg.arg1. 135 and 136 are the success and failure codes given to the details
     * request, and 137 and 138 those of the cancel request. msg.obj carries the JSON response and
     * msg.arg2 the response code; other arg1 values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Details loaded. lnMain is shown before parsing, so the content container is
                // already visible when populateUiElement reveals the scroll view.
                case 135:
                    dismissProgressBar();
                    lnMain.setVisibility(View.VISIBLE);
                    parseAppointmentDetailResponse((JSONObject) msg.obj);
                    break;

                // Details failed. The container is still shown, and a 401 additionally logs out
                // and closes the screen.
                case 136:
                    dismissProgressBar();
                    lnMain.setVisibility(View.VISIBLE);
                    handleInvalidToken(msg);
                    break;

                // The cancel call came back through the success code;
                // parseCancelAppointmentResponse still checks the status flag inside the body.
                case 137:
                    dismissProgressBar();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    parseCancelAppointmentResponse(jsonObject);
                    // The raw cancel reply is logged after parsing, so it still appears in the log
                    // when the parse failed inside its own catch.
                    Log.e("Response", jsonObject.toString());
                    break;

                // Cancel failed: only the progress bar is dismissed, unless the code is 401.
                case 138:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Handle the invalid token error.
     *
     * @param msg Message object which contains the response code of the api call.
     */
    private void handleInvalidToken(Message msg) {
        // Only arg2 == 401 acts. Any other code is just logged, and the user stays on the screen
        // with whatever content it already shows.
        try {
            int responseCode = msg.arg2;
            // The code is logged before the check, so failures with other codes can still be
            // traced.
            Log.i("responseCode", "" + responseCode);

            // Logout the user.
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
        // The order matters. bind must precede every view access. getIntentValues must precede
        // handleUiElement, which reads isFromInternal, and getAppointmentDetails, which needs
        // preferenceHelper and the ids. initialiseProgressBar runs before getAppointmentDetails
        // calls showProgressBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_details);
        ButterKnife.bind(this);
        initToolbar();
        getIntentValues();
        designButtons();
        handleUiElement();
        initialiseProgressBar(R.id.progressBar);
        getAppointmentDetails();
    }

    /**
     * Initialise toolbar.
     */
    private void initToolbar() {
        // The toolbar is looked up again by id, which gives the same view ButterKnife bound. For
        // Arabic the back icon and the layout direction are mirrored; any other language gets the
        // left-to-right icon and direction.
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            // Html.fromHtml lets the title string resource carry markup.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.appointment_details)));
            setSupportActionBar(mToolbar);
            // This runs after setSupportActionBar because getSupportActionBar returns the
            // toolbar-backed action bar only once the toolbar is installed.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));

            if(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC){
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else{
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

            // Toolbar click.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon behaves like the system back action.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the intent values like Schedule id.
     */
    private void getIntentValues() {
        // A missing isFromInternal extra counts as false, the same default getBooleanExtra would
        // give.
        try {
            preferenceHelper = new PreferenceHelper(context);

            Intent intent = getIntent();
            tableScheduleId = intent.getStringExtra("tableScheduleId");
            // The intent's branchCode is used only for the details request. Chat and change send
            // on the branch code returned in landingPageDetails.
            branchCode = intent.getStringExtra("branchCode");
            // If the schedule is from internal.
            if (intent.hasExtra("isFromInternal")) {
                isFromInternal = intent.getBooleanExtra("isFromInternal", false);
            } else {
                isFromInternal = false;
            }

            // Make the chat, talk and location layout visible.
            lnChat.setVisibility(View.VISIBLE);
            // Together with the line above, these rows stay visible for the life of the screen:
            // populateUiElement only sets the location text and hides none of them.
            lnTalk.setVisibility(View.VISIBLE);
            lnLocation.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the cancel button and change button background.
     */
    private void designButtons() {
        // Runs after bind so that both buttons exist; each gets its own gradient drawable from
        // CommonClass.
        try {
            btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
            btnChange.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set the click listener for the UI elements.
     */
    private void handleUiElement() {
        // The listeners registered here read appointmentDetailDto and companyDto when clicked, not
        // when registered, so they see whatever the latest details response stored.
        try {
            // If the schedule is internal then make the phone and mobile call icons visible.
            if (isFromInternal) {
                // Only the booking contact's icons depend on isFromInternal; the service contact
                // icons keep their layout visibility.
                ivPhoneNo.setVisibility(View.VISIBLE);
                ivMobileNo.setVisibility(View.VISIBLE);
            } else {
                ivPhoneNo.setVisibility(View.GONE);
                ivMobileNo.setVisibility(View.GONE);
            }

            // TalkLayout call click.
            lnTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before the details arrive does nothing, rather than reaching a null
                    // company.
                    if (companyDto == null) {
                        return;
                    }
                    isCompanyNo = true;
                    // Country code and number are joined with no separator: "+1" and "5550100"
                    // give "+15550100" for the tel: URI. Two empty fields give an empty string,
                    // which handleCalling ignores.
                    String makeCall = companyDto.getCompanyPhoneCC() + companyDto.getCompanyPhoneNo();
                    callCompany(makeCall);
                }
            });

            // Contact mobile click.
            ivMobileNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCompanyNo = false;
                    isMobileClicked = true;
                    // Same joining as the talk row, using the booking contact's mobile ISD and
                    // number.
                    String makeCall = appointmentDetailDto.getMobileIsd() + appointmentDetailDto.getMobileNumber();
                    callCompany(makeCall);
                }
            });

            // Contact phone click.
            ivPhoneNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCompanyNo = false;
                    isMobileClicked = false;
                    // Uses the landline ISD and number of the booking contact.
                    String makeCall = appointmentDetailDto.getPhoneIsd() + appointmentDetailDto.getPhoneNumber();
                    callCompany(makeCall);
                }
            });

            // Layout location click.
            lnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateCompanyMap();
                }
            });

            // Layout chat click.
            lnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the branch chat; launchMessageChatActivity fixes the ids and the
                    // customer-to-admin types.
                    launchMessageChatActivity();
                }
            });

            // Button change click.
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The try here covers the click itself, because the registration try in
                        // handleUiElement has already finished by the time a click arrives.
                        launchReservationActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Button cancel click.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog only asks for confirmation; the cancel request is sent from
                        // its Yes button.
                        openCancelDialogBox();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Internal Contact Mobile click.
            ivServiceMobileNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCompanyNo = false;
                    isInternalMobileClicked = true;
                    // Service contact numbers come from the internal* fields of
                    // appointmentDetailDto.
                    String makeCall = appointmentDetailDto.getInternalMobileIsd() + appointmentDetailDto.getInternalMobileNumber();
                    callCompany(makeCall);
                }
            });

            // Internal Contact Phone click.
            ivServicePhoneNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCompanyNo = false;
                    isInternalMobileClicked = false;
                    String makeCall = appointmentDetailDto.getInternalPhoneIsd() + appointmentDetailDto.getInternalPhoneNumber();
                    callCompany(makeCall);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch the MessageChatActivity class.
     */
    private void launchMessageChatActivity() {
        // Needs companyDto. If the details have not loaded, the exception is caught and no chat
        // opens. groupId and receiverId are sent as the string "0", and the sender and receiver
        // types come from the customer and admin constants.
        try {
            Intent intent = new Intent(context, MessageChatActivity.class);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            intent.putExtra("groupId", "0");
            intent.putExtra("senderType", NearKartConstant.SENDER_TYPE_CUSTOMER);
            intent.putExtra("receiverType", NearKartConstant.SENDER_TYPE_ADMIN);
            intent.putExtra("receiverId", "0");
            // REORDER_TO_FRONT brings an existing instance of the chat activity forward instead of
            // stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel the appointment.
     */
    private void cancelAppointment() {
        // Offline, nothing happens and no message is shown. With no loaded booking the method
        // returns before the progress bar appears, so the screen is not left in a loading state.
        try {
            // Check for internet connection.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    if (appointmentDetailDto == null) {
                        return;
                    }
                    showProgressBar();

                    /**
                     * userId
                     * tableScheduleId
                     * status
                     */
                    JSONObject jsonRequest = new JSONObject();
                    // The body uses the loaded booking's id and user, not the intent's
                    // tableScheduleId, and asks the server to set the status to SCHEDULE_CANCEL.
                    jsonRequest.put("tableScheduleId", appointmentDetailDto.getTableScheduleId());
                    jsonRequest.put("status", NearKartConstant.SCHEDULE_CANCEL);
                    jsonRequest.put("userId", appointmentDetailDto.getUserId());

                    // The plain request is logged, but what is posted is the encrypted form from
                    // CommonClass.getEncryptedObject, with the language id and token in the query
                    // string. The reply comes back on handler as 137 or 138.
                    Log.e("Post", jsonRequest.toString());

                    // Get the url.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/updateUserorHostSchedule?lngId=" + languageId + "&token=" + token;

                    // Encrypted object request.
                    JSONObject postJSON = CommonClass.getEncryptedObject(context, jsonRequest);

                    // Network call to cancel appointment.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 137, 138, postJSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch the Reservation activity.
     */
    private void launchReservationActivity() {
        try {
            // Opens BookSlotActivity in change mode with the current booking, its slot count and
            // serviceMasterId. If the details have not loaded, the companyDto dereference throws
            // and is caught, so nothing opens.
            Intent intent = new Intent(context, BookSlotActivity.class);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            intent.putExtra("appointmentDetailDto", appointmentDetailDto);
            intent.putExtra("timeSlotCount", appointmentDetailDto.getTimeSlotCount());
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("isChangeActivity", true);
            intent.putExtra("deliveryType", companyDto.getDeliveryTypesList());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the appointment details.
     */
    private void getAppointmentDetails() {
        // Offline, the request is not sent and the scroll view keeps its layout visibility.
        // Online, the scroll view is hidden until populateUiElement shows it again.
        try {
            // Check for internet connection.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    scView.setVisibility(View.GONE);
                    // Take the latitude and longitude.
                    String latitude = preferenceHelper.getValueFromSharedPrefs("latitude");
                    String longitude = preferenceHelper.getValueFromSharedPrefs("longitude");

                    // The progress bar is shown just before the request; the handler's 135 or 136
                    // case dismisses it.
                    showProgressBar();
                    // Get the URL
                    String url = NearKartUrlManager.getAPIUrl() + "nk/userBookingDetails?"
                            + "lngId=" + languageId + "&token=" + token + "&tableScheduleId=" + tableScheduleId + "&branchCode=" + branchCode
                            + "&lat=" + latitude + "&long=" + longitude;

                    // Network call to get appointment details.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 135, 136, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Display the response data and parse the response data.
     * @param jsonResponse
     */
    private void parseAppointmentDetailResponse(JSONObject jsonResponse) {
        // The screen is populated only when the outer status is true and data is present. Any JSON
        // or parse error stops the rest of this method through the catch, so a bad field leaves
        // the scroll view hidden.
        try {
            if (jsonResponse != null) {
                // Response success.
                if (jsonResponse.getBoolean("status")) {
                    // A false status, or a missing or null data field, skips population silently;
                    // no error message is shown.
                    if (jsonResponse.has("data") && !jsonResponse.isNull("data")) {
                        // Decrypt and decompress data.
                        JSONObject responseJSON = CommonClass.decryptDecompress(context, jsonResponse);

                        Log.e("Data", responseJSON.toString());

                        // Get the booking detail Object.
                        if (responseJSON.has("bookingDetails") && !responseJSON.isNull("bookingDetails")) {
                            // Only bookingDetails drives both objects. Without it, neither is
                            // rebuilt, and populateUiElement receives the previous
                            // appointmentDetailDto, which is null before any successful load.
                            JSONObject jsonBookingDetail = responseJSON.getJSONObject("bookingDetails");

                            // A fresh DTO is built for each response. String fields default to an
                            // empty string and numeric ones to 0 when the key is missing or null,
                            // which lets populateUiElement compare with "" without null checks.
                            appointmentDetailDto = new AppointmentDetailDto();
                            if (jsonBookingDetail.has("tableScheduleId") && !jsonBookingDetail.isNull("tableScheduleId")) {
                                // The id is read as a string and converted, so both "42" and 42 in
                                // the JSON yield 42. A non-numeric value throws
                                // NumberFormatException and ends the parse.
                                appointmentDetailDto.setTableScheduleId(Integer.valueOf(jsonBookingDetail.getString("tableScheduleId")));
                            } else {
                                appointmentDetailDto.setTableScheduleId(0);
                            }
                            if (jsonBookingDetail.has("noOfGuest") && !jsonBookingDetail.isNull("noOfGuest")) {
                                appointmentDetailDto.setNoOfGuest(jsonBookingDetail.getString("noOfGuest"));
                            } else {
                                appointmentDetailDto.setNoOfGuest("");
                            }
                            if (jsonBookingDetail.has("orderNo") && !jsonBookingDetail.isNull("orderNo")) {
                                // getInt also accepts numeric strings such as "7"; a non-numeric
                                // value throws and ends the parse.
                                appointmentDetailDto.setOrderNo(jsonBookingDetail.getInt("orderNo"));
                            } else {
                                appointmentDetailDto.setOrderNo(0);
                            }
                            if (jsonBookingDetail.has("serviceMasterId") && !jsonBookingDetail.isNull("serviceMasterId")) {
                                // serviceMasterId is kept on the activity, not in the DTO, and
                                // launchReservationActivity forwards it.
                                serviceMasterId = jsonBookingDetail.getInt("serviceMasterId");
                            } else {
                                serviceMasterId = 0;
                            }
                            // startTime, endTime and bookingDate have no else branch, so they keep
                            // the DTO's initial value when missing.
                            if (jsonBookingDetail.has("startTime") && !jsonBookingDetail.isNull("startTime")) {
                                appointmentDetailDto.setStartTime(CommonClass.getCalendarObject(jsonBookingDetail.getString("startTime")));
                            }
                            if (jsonBookingDetail.has("endTime") && !jsonBookingDetail.isNull("endTime")) {
                                appointmentDetailDto.setEndTime(CommonClass.getCalendarObject(jsonBookingDetail.getString("endTime")));
                            }
                            if (jsonBookingDetail.has("tableStatus") && !jsonBookingDetail.isNull("tableStatus")) {
                                // tableStatus defaults to 0; the text shown to the user comes from
                                // tableStatusTitle instead.
                                appointmentDetailDto.setTableStatus(jsonBookingDetail.getInt("tableStatus"));
                            } else {
                                appointmentDetailDto.setTableStatus(0);
                            }
                            if (jsonBookingDetail.has("tableStatusTitle") && !jsonBookingDetail.isNull("tableStatusTitle")) {
                                appointmentDetailDto.setTableStatusTitle(jsonBookingDetail.getString("tableStatusTitle"));
                            } else {
                                appointmentDetailDto.setTableStatusTitle("");
                            }
                            if (jsonBookingDetail.has("profilePicture") && !jsonBookingDetail.isNull("profilePicture")) {
                                appointmentDetailDto.setProfilePicture(jsonBookingDetail.getString("profilePicture"));
                            } else {
                                appointmentDetailDto.setProfilePicture("");
                            }
                            if (jsonBookingDetail.has("branchName") && !jsonBookingDetail.isNull("branchName")) {
                                appointmentDetailDto.setBranchName(jsonBookingDetail.getString("branchName"));
                            } else {
                                appointmentDetailDto.setBranchName("");
                            }
                            if (jsonBookingDetail.has("branchCode") && !jsonBookingDetail.isNull("branchCode")) {
                                appointmentDetailDto.setBranchCode(jsonBookingDetail.getInt("branchCode"));
                            } else {
                                appointmentDetailDto.setBranchCode(0);
                            }
                            if (jsonBookingDetail.has("tableNo") && !jsonBookingDetail.isNull("tableNo")) {
                                appointmentDetailDto.setTableNo(jsonBookingDetail.getString("tableNo"));
                            } else {
                                appointmentDetailDto.setTableNo("");
                            }
                            if (jsonBookingDetail.has("latitude") && !jsonBookingDetail.isNull("latitude")) {
                                appointmentDetailDto.setLatitude(jsonBookingDetail.getString("latitude"));
                            } else {
                                appointmentDetailDto.setLatitude("");
                            }
                            if (jsonBookingDetail.has("longitude") && !jsonBookingDetail.isNull("longitude")) {
                                appointmentDetailDto.setLongitude(jsonBookingDetail.getString("longitude"));
                            } else {
                                appointmentDetailDto.setLongitude("");
                            }
                            if (jsonBookingDetail.has("addressLine1") && !jsonBookingDetail.isNull("addressLine1")) {
                                appointmentDetailDto.setAddressLine1(jsonBookingDetail.getString("addressLine1"));
                            } else {
                                appointmentDetailDto.setAddressLine1("");
                            }
                            if (jsonBookingDetail.has("addressLine2") && !jsonBookingDetail.isNull("addressLine2")) {
                                appointmentDetailDto.setAddressLine2(jsonBookingDetail.getString("addressLine2"));
                            } else {
                                appointmentDetailDto.setAddressLine2("");
                            }
                            if (jsonBookingDetail.has("addressLine3") && !jsonBookingDetail.isNull("addressLine3")) {
                                appointmentDetailDto.setAddressLine3(jsonBookingDetail.getString("addressLine3"));
                            } else {
                                appointmentDetailDto.setAddressLine3("");
                            }
                            if (jsonBookingDetail.has("notes") && !jsonBookingDetail.isNull("notes")) {
                                appointmentDetailDto.setNotes(jsonBookingDetail.getString("notes"));
                            } else {
                                appointmentDetailDto.setNotes("");
                            }
                            if (jsonBookingDetail.has("city") && !jsonBookingDetail.isNull("city")) {
                                appointmentDetailDto.setCity(jsonBookingDetail.getString("city"));
                            } else {
                                appointmentDetailDto.setCity("");
                            }

                            if (jsonBookingDetail.has("state") && !jsonBookingDetail.isNull("state")) {
                                appointmentDetailDto.setState(jsonBookingDetail.getString("state"));
                            } else {
                                appointmentDetailDto.setState("");
                            }
                            if (jsonBookingDetail.has("country") && !jsonBookingDetail.isNull("country")) {
                                appointmentDetailDto.setCountry(jsonBookingDetail.getString("country"));
                            } else {
                                appointmentDetailDto.setCountry("");
                            }
                            if (jsonBookingDetail.has("bookingReferenceNo") && !jsonBookingDetail.isNull("bookingReferenceNo")) {
                                appointmentDetailDto.setBookingReferenceNo(jsonBookingDetail.getString("bookingReferenceNo"));
                            } else {
                                appointmentDetailDto.setBookingReferenceNo("");
                            }
                            if (jsonBookingDetail.has("userId") && !jsonBookingDetail.isNull("userId")) {
                                // userId is later sent in the cancel request, so a missing value
                                // posts 0.
                                appointmentDetailDto.setUserId(jsonBookingDetail.getInt("userId"));
                            } else {
                                appointmentDetailDto.setUserId(0);
                            }
                            if (jsonBookingDetail.has("userName") && !jsonBookingDetail.isNull("userName")) {
                                appointmentDetailDto.setUserName(jsonBookingDetail.getString("userName"));
                            } else {
                                appointmentDetailDto.setUserName("");
                            }
                            if (jsonBookingDetail.has("mobileNumber") && !jsonBookingDetail.isNull("mobileNumber")) {
                                // The booking customer's name, mobile and phone fields with their
                                // ISD codes feed the contact card that is shown when
                                // isFromInternal is true.
                                appointmentDetailDto.setMobileNumber(jsonBookingDetail.getString("mobileNumber"));
                            } else {
                                appointmentDetailDto.setMobileNumber("");
                            }
                            if (jsonBookingDetail.has("mobileIsd") && !jsonBookingDetail.isNull("mobileIsd")) {
                                appointmentDetailDto.setMobileIsd(jsonBookingDetail.getString("mobileIsd"));
                            } else {
                                appointmentDetailDto.setMobileIsd("");
                            }
                            if (jsonBookingDetail.has("phoneNumber") && !jsonBookingDetail.isNull("phoneNumber")) {
                                appointmentDetailDto.setPhoneNumber(jsonBookingDetail.getString("phoneNumber"));
                            } else {
                                appointmentDetailDto.setPhoneNumber("");
                            }
                            if (jsonBookingDetail.has("phoneIsd") && !jsonBookingDetail.isNull("phoneIsd")) {
                                appointmentDetailDto.setPhoneIsd(jsonBookingDetail.getString("phoneIsd"));
                            } else {
                                appointmentDetailDto.setPhoneIsd("");
                            }
                            if (jsonBookingDetail.has("internalUserId") && !jsonBookingDetail.isNull("internalUserId")) {
                                // The internal* fields describe the service-side contact that is
                                // shown when isFromInternal is false.
                                appointmentDetailDto.setInternalUserId(jsonBookingDetail.getInt("internalUserId"));
                            } else {
                                appointmentDetailDto.setInternalUserId(0);
                            }
                            if (jsonBookingDetail.has("internalUserName") && !jsonBookingDetail.isNull("internalUserName")) {
                                appointmentDetailDto.setInternalUserName(jsonBookingDetail.getString("internalUserName"));
                            } else {
                                appointmentDetailDto.setInternalUserName("");
                            }
                            if (jsonBookingDetail.has("internalMobileNumber") && !jsonBookingDetail.isNull("internalMobileNumber")) {
                                appointmentDetailDto.setInternalMobileNumber(jsonBookingDetail.getString("internalMobileNumber"));
                            } else {
                                appointmentDetailDto.setInternalMobileNumber("");
                            }
                            if (jsonBookingDetail.has("internalMobileIsd") && !jsonBookingDetail.isNull("internalMobileIsd")) {
                                appointmentDetailDto.setInternalMobileIsd(jsonBookingDetail.getString("internalMobileIsd"));
                            } else {
                                appointmentDetailDto.setInternalMobileIsd("");
                            }
                            if (jsonBookingDetail.has("internalPhoneNumber") && !jsonBookingDetail.isNull("internalPhoneNumber")) {
                                appointmentDetailDto.setInternalPhoneNumber(jsonBookingDetail.getString("internalPhoneNumber"));
                            } else {
                                appointmentDetailDto.setInternalPhoneNumber("");
                            }
                            if (jsonBookingDetail.has("internalPhoneIsd") && !jsonBookingDetail.isNull("internalPhoneIsd")) {
                                appointmentDetailDto.setInternalPhoneIsd(jsonBookingDetail.getString("internalPhoneIsd"));
                            } else {
                                appointmentDetailDto.setInternalPhoneIsd("");
                            }
                            if (jsonBookingDetail.has("itemList") && !jsonBookingDetail.isNull("itemList")) {
                                appointmentDetailDto.setItemList(jsonBookingDetail.getString("itemList"));
                            } else {
                                appointmentDetailDto.setItemList("");
                            }
                            if (jsonBookingDetail.has("bookingTime") && !jsonBookingDetail.isNull("bookingTime")) {
                                // bookingTime stays a plain string and is displayed as received,
                                // while bookingDate is parsed into a Calendar by CommonClass.
                                appointmentDetailDto.setBookingTime(jsonBookingDetail.getString("bookingTime"));
                            } else {
                                appointmentDetailDto.setBookingTime("");
                            }
                            if (jsonBookingDetail.has("bookingDate") && !jsonBookingDetail.isNull("bookingDate")) {
                                appointmentDetailDto.setBookingDate(CommonClass.getCalendarObjectForServerDate(jsonBookingDetail.getString("bookingDate")));
                            }
                            if (jsonBookingDetail.has("isEdit") && !jsonBookingDetail.isNull("isEdit")) {
                                // isEdit defaults to 0, which hides the change button.
                                appointmentDetailDto.setIsEdit(jsonBookingDetail.getInt("isEdit"));
                            } else {
                                appointmentDetailDto.setIsEdit(0);
                            }
                            if (jsonBookingDetail.has("timeSlots") && !jsonBookingDetail.isNull("timeSlots")) {
                                // timeSlots defaults to 1, not 0, when absent; the value goes to
                                // BookSlotActivity as timeSlotCount.
                                appointmentDetailDto.setTimeSlotCount(jsonBookingDetail.getInt("timeSlots"));
                            } else {
                                appointmentDetailDto.setTimeSlotCount(1);
                            }

                            // Get the bookSlotTimeDto list.
                            ArrayList<BookSlotTimeDto> bookSlotTimeDtoList = new ArrayList<>();
                            // Each slot must carry slotId, slotTime and status. They are read
                            // without has checks, so a slot missing one throws and stops the whole
                            // parse. A missing slotList gives an empty list rather than null.
                            if (jsonBookingDetail.has("slotList") && !jsonBookingDetail.isNull("slotList")) {
                                JSONArray jsonSlotList = jsonBookingDetail.getJSONArray("slotList");
                                for (int i = 0; i < jsonSlotList.length(); i++) {
                                    JSONObject jsonSlotObject = jsonSlotList.getJSONObject(i);

                                    BookSlotTimeDto bookSlotTimeDto = new BookSlotTimeDto();
                                    bookSlotTimeDto.setSlotId(jsonSlotObject.getString("slotId"));
                                    bookSlotTimeDto.setSlotTime(CommonClass.getCalendarObject(jsonSlotObject.getString("slotTime")));
                                    bookSlotTimeDto.setStatus(jsonSlotObject.getInt("status"));
                                    bookSlotTimeDtoList.add(bookSlotTimeDto);
                                }
                            }
                            appointmentDetailDto.setBookSlotTimeList(bookSlotTimeDtoList);

                            // Get the hostDto object.
                            HostDto hostDto = new HostDto();
                            // A HostDto is attached even when hostDetail is absent; in that case
                            // none of its setters run.
                            if (jsonBookingDetail.has("hostDetail") && !jsonBookingDetail.isNull("hostDetail")) {
                                JSONObject jsonHostDetail = jsonBookingDetail.getJSONObject("hostDetail");
                                if (jsonHostDetail.has("hostId") && !jsonHostDetail.isNull("hostId")) {
                                    hostDto.setHostId(jsonHostDetail.getString("hostId"));
                                } else {
                                    hostDto.setHostId("");
                                }
                                if (jsonHostDetail.has("displayName") && !jsonHostDetail.isNull("displayName")) {
                                    hostDto.setDisplayName(jsonHostDetail.getString("displayName"));
                                } else {
                                    hostDto.setDisplayName("");
                                }
                                if (jsonHostDetail.has("profilePicture") && !jsonHostDetail.isNull("profilePicture")) {
                                    hostDto.setProfilePicture(jsonHostDetail.getString("profilePicture"));
                                } else {
                                    hostDto.setProfilePicture("");
                                }
                                if (jsonHostDetail.has("rating") && !jsonHostDetail.isNull("rating")) {
                                    hostDto.setRating(jsonHostDetail.getString("rating"));
                                } else {
                                    hostDto.setRating("");
                                }
                            }
                            appointmentDetailDto.setHostDto(hostDto);

                            // companyDto is replaced even when landingPageDetails is missing, so
                            // such a response leaves a company object whose setters were never
                            // called.
                            companyDto = new CompanyDetailsDto();
                            if (responseJSON.has("landingPageDetails") && !responseJSON.isNull("landingPageDetails")) {
                                JSONObject companyObject = responseJSON.getJSONObject("landingPageDetails");
                                if (companyObject.has("branchCode") && !companyObject.isNull("branchCode")) {
                                    // This branchCode, not the intent's, is what chat and change
                                    // send on.
                                    companyDto.setBranchCode(companyObject.getString("branchCode"));
                                } else {
                                    companyDto.setBranchCode("");
                                }
                                if (companyObject.has("bookingPageItemListTitleLabelText") && !companyObject.isNull("bookingPageItemListTitleLabelText")) {
                                    // The label shown above the booking's item list in
                                    // populateUiElement.
                                    companyDto.setBookingPageItemListTitleLabelText(companyObject.getString("bookingPageItemListTitleLabelText"));
                                } else {
                                    companyDto.setBookingPageItemListTitleLabelText("");
                                }
                                if (companyObject.has("branchDescription") && !companyObject.isNull("branchDescription")) {
                                    companyDto.setBranchDescription(companyObject.getString("branchDescription"));
                                } else {
                                    companyDto.setBranchDescription("");
                                }
                                if (companyObject.has("distance") && !companyObject.isNull("distance")) {
                                    companyDto.setDistance(companyObject.getString("distance"));
                                } else {
                                    companyDto.setDistance("");
                                }
                                if (companyObject.has("landingPageTitle") && !companyObject.isNull("landingPageTitle")) {
                                    companyDto.setLandingPageTitle(companyObject.getString("landingPageTitle"));
                                } else {
                                    companyDto.setLandingPageTitle("");
                                }
                                if (companyObject.has("landingPageSubTitle") && !companyObject.isNull("landingPageSubTitle")) {
                                    companyDto.setLandingPageSubTitle(companyObject.getString("landingPageSubTitle"));
                                } else {
                                    companyDto.setLandingPageSubTitle("");
                                }
                                //Phone cc ISD code
                                if (companyObject.has("phoneCC") && !companyObject.isNull("phoneCC")) {
                                    // phoneCC and phoneNo are stored twice: as phoneIsd and
                                    // phoneNo here, and as companyPhoneCC and companyPhoneNo
                                    // below. The talk row dials the second pair.
                                    companyDto.setPhoneIsd(companyObject.getString("phoneCC"));
                                } else {
                                    companyDto.setPhoneIsd("");
                                }
                                //Phone No
                                if (companyObject.has("phoneNo") && !companyObject.isNull("phoneNo")) {
                                    companyDto.setPhoneNo(companyObject.getString("phoneNo"));
                                } else {
                                    companyDto.setPhoneNo("");
                                }
                                if (companyObject.has("addressLine1") && !companyObject.isNull("addressLine1")) {
                                    companyDto.setAddressLine(companyObject.getString("addressLine1"));
                                } else {
                                    companyDto.setAddressLine("");
                                }
                                if (companyObject.has("lat") && !companyObject.isNull("lat")) {
                                    // lat and long are read as doubles and default to 0.0, which
                                    // navigateCompanyMap then uses as the map point.
                                    companyDto.setLatitude(companyObject.getDouble("lat"));
                                } else {
                                    companyDto.setLatitude(0.0);
                                }
                                if (companyObject.has("long") && !companyObject.isNull("long")) {
                                    companyDto.setLongitude(companyObject.getDouble("long"));
                                } else {
                                    companyDto.setLongitude(0.0);
                                }
                                if (companyObject.has("openStatus") && !companyObject.isNull("openStatus")) {
                                    // openStatus, the reservation flag and the menu flag have no
                                    // default branch.
                                    companyDto.setOpenStatus(companyObject.getInt("openStatus"));
                                }
                                if (companyObject.has("statusTitle") && !companyObject.isNull("statusTitle")) {
                                    companyDto.setStatusTitle(companyObject.getString("statusTitle"));
                                } else {
                                    companyDto.setStatusTitle("");
                                }
                                if (companyObject.has("enableChatButton") && !companyObject.isNull("enableChatButton")) {
                                    companyDto.setEnableChatButton(companyObject.getInt("enableChatButton"));
                                } else {
                                    companyDto.setEnableChatButton(0);
                                }
                                if (companyObject.has("enableCallButton") && !companyObject.isNull("enableCallButton")) {
                                    companyDto.setEnableCallButton(companyObject.getInt("enableCallButton"));
                                } else {
                                    companyDto.setEnableCallButton(0);
                                }
                                if (companyObject.has("enableNavigateButton") && !companyObject.isNull("enableNavigateButton")) {
                                    companyDto.setEnableNavigateButton(companyObject.getInt("enableNavigateButton"));
                                } else {
                                    companyDto.setEnableNavigateButton(0);
                                }
                                if (companyObject.has("landingPageReservationFlag") && !companyObject.isNull("landingPageReservationFlag")) {
                                    companyDto.setReservationFlag(companyObject.getInt("landingPageReservationFlag"));
                                }
                                if (companyObject.has("landingPageReservationLabelText") && !companyObject.isNull("landingPageReservationLabelText")) {
                                    companyDto.setReservationLabelText(companyObject.getString("landingPageReservationLabelText"));
                                } else {
                                    companyDto.setReservationLabelText("");
                                }
                                if (companyObject.has("landingPageMenuFlag") && !companyObject.isNull("landingPageMenuFlag")) {
                                    companyDto.setMenuFlag(companyObject.getInt("landingPageMenuFlag"));
                                }
                                if (companyObject.has("landingPageMenuLabelText") && !companyObject.isNull("landingPageMenuLabelText")) {
                                    companyDto.setMenuLabelText(companyObject.getString("landingPageMenuLabelText"));
                                } else {
                                    companyDto.setMenuLabelText("");
                                }
                                if (companyObject.has("landingPageReservationImage") && !companyObject.isNull("landingPageReservationImage")) {
                                    companyDto.setReservationImage(companyObject.getString("landingPageReservationImage"));
                                } else {
                                    companyDto.setReservationImage("");
                                }
                                if (companyObject.has("landingPageMenuImage") && !companyObject.isNull("landingPageMenuImage")) {
                                    companyDto.setMenuImage(companyObject.getString("landingPageMenuImage"));
                                } else {
                                    companyDto.setMenuImage("");
                                }
                                if (companyObject.has("phoneCC") && !companyObject.isNull("phoneCC")) {
                                    companyDto.setCompanyPhoneCC(companyObject.getString("phoneCC"));
                                } else {
                                    companyDto.setCompanyPhoneCC("");
                                }
                                if (companyObject.has("phoneNo") && !companyObject.isNull("phoneNo")) {
                                    companyDto.setCompanyPhoneNo(companyObject.getString("phoneNo"));
                                } else {
                                    companyDto.setCompanyPhoneNo("");
                                }
                            }

                            if (responseJSON.has("deliveryPageConfig") && !responseJSON.isNull("deliveryPageConfig")) {
                                // The delivery address label comes from a separate
                                // deliveryPageConfig object, and in populateUiElement it decides
                                // whether the address title is shown.
                                JSONObject jsonObjectDeliveryPage = responseJSON.getJSONObject("deliveryPageConfig");
                                if (jsonObjectDeliveryPage.has("bookingPageDeliveryAddressLabelText") && !jsonObjectDeliveryPage.isNull("bookingPageDeliveryAddressLabelText")) {
                                    companyDto.setBookingPageDeliveryAddressLabelText(jsonObjectDeliveryPage.getString("bookingPageDeliveryAddressLabelText"));
                                } else {
                                    companyDto.setBookingPageDeliveryAddressLabelText("");
                                }
                            }
                        }
                        // Populate the ui element.
                        populateUiElement(appointmentDetailDto);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Populate the UI elements with the schedule information.
     * @param dto
     */
    private void populateUiElement(AppointmentDetailDto dto) {
        try {
            // The progress bar is dismissed, and the scroll view hidden by getAppointmentDetails
            // is shown, before any field is set. A later failure inside this try therefore still
            // leaves the partly filled screen visible.
            dismissProgressBar();
            scView.setVisibility(View.VISIBLE);

            // The branch name from bookingDetails becomes the screen's company title.
            tvCompanyTitle.setText(dto.getBranchName());

            // Joins the five address parts with ", "; addressLine3 is not included.
            String completeAddress = dto.getAddressLine1() + ", "
                    + dto.getAddressLine2() + ", "
                    + dto.getCity() + ", "
                    + dto.getState() + ", "
                    + dto.getCountry();

            // Strip spaces after commas, turn runs of commas into one separator and drop a trailing separator.
            completeAddress = completeAddress.replaceAll(", {1,}", ",");
            // Worked example: the parts "12 Main", "", "Pune", "MH", "" join to "12 Main, , Pune,
            // MH, ". The first replace gives "12 Main,,Pune,MH,", this one gives "12 Main, Pune,
            // MH, ", and the trailing cut gives "12 Main, Pune, MH". An empty first part leaves a
            // leading ", ".
            completeAddress = completeAddress.replaceAll(",+", ", ");
            if(completeAddress.endsWith(", ")){
                completeAddress = completeAddress.substring(0, completeAddress.length() - 2);
            }

            tvDeliveryAddress.setText(completeAddress);
            tvReferenceNo.setText(dto.getBookingReferenceNo());
            tvStatus.setText(dto.getTableStatusTitle());
            // Formats the Calendar from bookingDate with the shared appDateFormat.
            tvAppointmentDate.setText(NearKartConstant.appDateFormat.format(dto.getBookingDate().getTime()));

            // A blank or whitespace-only bookingTime hides both the time row and its divider view.
            if (dto.getBookingTime().trim().length() > 0) {
                lnAppointmentTime.setVisibility(View.VISIBLE);
                vAppointmentTime.setVisibility(View.VISIBLE);
                // The time string is shown exactly as received, untrimmed.
                tvAppointmentTime.setText(dto.getBookingTime());
            } else {
                lnAppointmentTime.setVisibility(View.GONE);
                vAppointmentTime.setVisibility(View.GONE);
            }

            // Get the hosts details.
            HostDto hostDto = dto.getHostDto();
            if (hostDto != null) {
                // The host block needs both a non-blank picture and a non-blank name; if either is
                // missing it is hidden.
                if (hostDto.getProfilePicture().trim().length() > 0 && hostDto.getDisplayName().trim().length() > 0) {
                    lnHostDetails.setVisibility(View.VISIBLE);
                    vHostDetails.setVisibility(View.VISIBLE);

                    // Set the host image.
                    if (hostDto.getProfilePicture() != null && hostDto.getProfilePicture().trim().length() > 0) {
                        // The picture value is a path appended to a fixed storage address. Picasso
                        // shows the same placeholder drawable while loading and on failure.
                        String url = "https://storage.googleapis.com/nearkart/" + hostDto.getProfilePicture();
                        Log.e("url", "" + url);
                        Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(ivHostImage);
                    }
                    // The name is set even if the image later fails to load.
                    tvHostName.setText(hostDto.getDisplayName());
                } else {
                    lnHostDetails.setVisibility(View.GONE);
                    vHostDetails.setVisibility(View.GONE);
                }
            } else {
                lnHostDetails.setVisibility(View.GONE);
                vHostDetails.setVisibility(View.GONE);
            }

            // No null check is needed on companyDto here, because the parse that called this
            // method has just set it.
            tvItemTitle.setText(companyDto.getBookingPageItemListTitleLabelText());

            // If internal user, then make the contact layout visible.
            if (isFromInternal) {
                // True shows the booking customer's card and hides the service contact card; false
                // does the reverse. Each card is hidden again if all five of its fields are empty.
                cvContactInfo.setVisibility(View.VISIBLE);
                cvServiceContactInfo.setVisibility(View.GONE);

                // equalsIgnoreCase("") works as an emptiness test. Whitespace-only values count as
                // present here, unlike bookingTime and itemList, which are trimmed.
                if (dto.getUserName().equalsIgnoreCase("")
                        && dto.getPhoneIsd().equalsIgnoreCase("")
                        && dto.getPhoneNumber().equalsIgnoreCase("")
                        && dto.getMobileIsd().equalsIgnoreCase("")
                        && dto.getMobileNumber().equalsIgnoreCase("")) {
                    cvContactInfo.setVisibility(View.GONE);
                } else {
                    cvContactInfo.setVisibility(View.VISIBLE);
                }

                if (dto.getUserName().equalsIgnoreCase("")) {
                    lnContact.setVisibility(View.GONE);
                    vContact.setVisibility(View.GONE);
                } else {
                    lnContact.setVisibility(View.VISIBLE);
                    vContact.setVisibility(View.VISIBLE);
                    tvContactName.setText(dto.getUserName());
                }

                // A number row shows only when both the ISD and the number are non-empty,
                // displayed as "ISD number" with one space. "+1" with "" hides the row, and so
                // does "" with any number.
                if (dto.getPhoneIsd().equalsIgnoreCase("") && dto.getPhoneNumber().equalsIgnoreCase("")) {
                    lnPhone.setVisibility(View.GONE);
                    vPhone.setVisibility(View.GONE);
                } else if (!dto.getPhoneIsd().equalsIgnoreCase("") && !dto.getPhoneNumber().equalsIgnoreCase("")) {
                    lnPhone.setVisibility(View.VISIBLE);
                    vPhone.setVisibility(View.VISIBLE);
                    tvPhoneNo.setText(dto.getPhoneIsd() + " " + dto.getPhoneNumber());
                } else {
                    lnPhone.setVisibility(View.GONE);
                    vPhone.setVisibility(View.GONE);
                }

                // Same rule as the phone row, applied to the mobile number.
                if (dto.getMobileIsd().equalsIgnoreCase("") && dto.getMobileNumber().equalsIgnoreCase("")) {
                    lnMobile.setVisibility(View.GONE);
                    vMobile.setVisibility(View.GONE);
                } else if (!dto.getMobileIsd().equalsIgnoreCase("") && !dto.getMobileNumber().equalsIgnoreCase("")) {
                    lnMobile.setVisibility(View.VISIBLE);
                    vMobile.setVisibility(View.VISIBLE);
                    tvMobileNo.setText(dto.getMobileIsd() + " " + dto.getMobileNumber());
                } else {
                    lnMobile.setVisibility(View.GONE);
                    vMobile.setVisibility(View.GONE);
                }
            } else {
                cvContactInfo.setVisibility(View.GONE);
                cvServiceContactInfo.setVisibility(View.VISIBLE);

                // The service card mirrors the customer card, using the internal* fields.
                if (dto.getInternalUserName().equalsIgnoreCase("")
                        && dto.getInternalPhoneIsd().equalsIgnoreCase("")
                        && dto.getInternalPhoneNumber().equalsIgnoreCase("")
                        && dto.getInternalMobileIsd().equalsIgnoreCase("")
                        && dto.getInternalMobileNumber().equalsIgnoreCase("")) {
                    cvServiceContactInfo.setVisibility(View.GONE);
                } else {
                    cvServiceContactInfo.setVisibility(View.VISIBLE);
                }

                if (dto.getInternalUserName().equalsIgnoreCase("")) {
                    lnServiceContact.setVisibility(View.GONE);
                    vServiceContact.setVisibility(View.GONE);
                } else {
                    lnServiceContact.setVisibility(View.VISIBLE);
                    vServiceContact.setVisibility(View.VISIBLE);
                    // Only the service contact name is trimmed before display.
                    tvServiceContactName.setText(dto.getInternalUserName().trim().toString());
                }

                if (dto.getInternalPhoneIsd().equalsIgnoreCase("") && dto.getInternalPhoneNumber().equalsIgnoreCase("")) {
                    lnServicePhone.setVisibility(View.GONE);
                    vServicePhone.setVisibility(View.GONE);
                } else if (!dto.getInternalPhoneIsd().equalsIgnoreCase("") && !dto.getInternalPhoneNumber().equalsIgnoreCase("")) {
                    lnServicePhone.setVisibility(View.VISIBLE);
                    vServicePhone.setVisibility(View.VISIBLE);
                    tvServicePhoneNo.setText(dto.getInternalPhoneIsd() + " " + dto.getInternalPhoneNumber());
                } else {
                    lnServicePhone.setVisibility(View.GONE);
                    vServicePhone.setVisibility(View.GONE);
                }

                if (dto.getInternalMobileIsd().equalsIgnoreCase("") && dto.getInternalMobileNumber().equalsIgnoreCase("")) {
                    lnServiceMobile.setVisibility(View.GONE);
                    vServiceMobile.setVisibility(View.GONE);
                } else if (!dto.getInternalMobileIsd().equalsIgnoreCase("") && !dto.getInternalMobileNumber().equalsIgnoreCase("")) {
                    lnServiceMobile.setVisibility(View.VISIBLE);
                    vServiceMobile.setVisibility(View.VISIBLE);
                    tvServiceMobileNo.setText(dto.getInternalMobileIsd() + " " + dto.getInternalMobileNumber());
                } else {
                    lnServiceMobile.setVisibility(View.GONE);
                    vServiceMobile.setVisibility(View.GONE);
                }
            }

            // Populate the items in the layout.
            if (dto.getItemList().trim().equalsIgnoreCase("")) {
                lnItemList.setVisibility(View.GONE);
            } else {
                lnItemList.setVisibility(View.VISIBLE);
                // The item list is displayed untrimmed, although its emptiness test trims it.
                tvItemList.setText(dto.getItemList());
            }

            // If editing is allowed then make the change button visible otherwise hide it.
            if (dto.getIsEdit() == 1) {
                // Only the exact value 1 shows the change button; 0, the default, and any other
                // value hide it.
                btnChange.setVisibility(View.VISIBLE);
            } else {
                btnChange.setVisibility(View.GONE);
            }

            // Populate schedule notes.
            if (dto.getNotes().equalsIgnoreCase("")) {
                // Notes are tested untrimmed, so whitespace-only notes still show the card.
                cvNotes.setVisibility(View.GONE);
            } else {
                cvNotes.setVisibility(View.VISIBLE);
                tvNotes.setText(dto.getNotes());
            }

            // The location text is set only when a distance is present; the row was already made
            // visible in getIntentValues.
            if (companyDto.getDistance() != null) {
                lnLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(companyDto.getDistance());
            }

            // A null or blank label hides the address title but not the address text itself.
            if (companyDto.getBookingPageDeliveryAddressLabelText() != null && companyDto.getBookingPageDeliveryAddressLabelText().trim().length() > 0) {
                tvAddressTitle.setVisibility(View.VISIBLE);
                tvAddressTitle.setText(companyDto.getBookingPageDeliveryAddressLabelText());
            } else {
                tvAddressTitle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the cancel reply: it decrypts it, shows the new status title and the server message,
     * then leaves for HomeActivity. When status is false or updatedSchedule is missing, the user
     * stays here with no message.
     */
    private void parseCancelAppointmentResponse(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                // If the response is success, then navigate to home.
                if (jsonObject.getBoolean("status")) {
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        // Decrypt and decompress.
                        JSONObject responseJSON = CommonClass.decryptDecompress(context, jsonObject);

                        Log.e("Data", responseJSON.toString());

                        // Without updatedSchedule the status label keeps its old text and no
                        // navigation happens.
                        if (responseJSON.has("updatedSchedule") && !responseJSON.isNull("updatedSchedule")) {
                            JSONObject jsonUpdatedSchedule = responseJSON.getJSONObject("updatedSchedule");

                            // The status label changes at once, so the new status is visible
                            // during the short delay before leaving.
                            tvStatus.setText(jsonUpdatedSchedule.getString("tableStatusTitle"));


                            // Show success message.
                            CommonClass.showToastMessage(context, rootView, jsonObject.getString("message"), Toast.LENGTH_SHORT);

                            // Navigate to home activity after 500 ms.
                            final Timer timer = new Timer();
                            // The TimerTask runs on the Timer's own background thread after 500
                            // ms, and timer.cancel ends that thread once this single run has
                            // started. CLEAR_TOP removes activities above an existing
                            // HomeActivity, and finish then closes this screen.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    timer.cancel();
                                    Intent intent = new Intent(context, HomeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 500);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Call the given number.
     */
    public void callCompany(String companyConctactNo) {
        // Entry point for each call listener. It only forwards to the permission check and
        // swallows any exception.
        try {
            checkForCallingPermission(companyConctactNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check for call permission.
     *
     * @param companyConctactNo Contact number.
     */
    private void checkForCallingPermission(String companyConctactNo) {
        try {
            // Before API level 23, CALL_PHONE is granted at install time, so the call is made
            // straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The call is made in onRequestPermissionsResult once the permission is granted.
                    pendingCallNumber = companyConctactNo;
                    // Only one number is held: a second request made before the result arrives
                    // replaces the first.
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, INTENT_CALL);
                } else {
                    // With the permission already granted, the number is dialled at once and
                    // pendingCallNumber is left untouched.
                    handleCalling(companyConctactNo);
                }
            } else {
                handleCalling(companyConctactNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied or cancelled request, including an empty grantResults, does nothing and leaves
        // pendingCallNumber in place.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked, because exactly one permission was requested.
        if (requestCode == INTENT_CALL && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Dial the number that was waiting for the permission.
            handleCalling(pendingCallNumber);
        }
    }

    /**
     * Makes intent to call to company contact number.
     *
     * @param companyConctactNo Contact phone number.
     */
    private void handleCalling(String companyConctactNo) {
        // A null or empty number does nothing. Only SecurityException and
        // ActivityNotFoundException are caught here.
        try {
            if (companyConctactNo != null && companyConctactNo.length() != 0) {
                // ACTION_CALL places the call without a dialler confirmation step, which is why
                // CALL_PHONE is required.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                Log.e("phone", companyConctactNo);
                // Builds the tel: URI from the joined ISD and number, for example tel:+15550100.
                callIntent.setData(Uri.parse("tel:" + companyConctactNo));
                startActivity(callIntent);
            }
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigate company map.
     */
    public void navigateCompanyMap() {
        // Builds a maps query of the form loc:LAT,LONG (ADDRESS); latitude 18.52, longitude 73.85
        // and "12 Main St" give loc:18.52,73.85 (12 Main St). Uri.encode leaves spaces, commas and
        // slashes in the address unencoded. If companyDto is still null, the exception is caught.
        try {
            String map = "http://maps.google.com/maps?q=loc:"
                    + companyDto.getLatitude() + "," + companyDto.getLongitude()
                    + " (" + Uri.encode(companyDto.getAddressLine(), " ,/") + ")";
            Log.i("map url", map);

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(map));
            // The intent is pinned to the maps app package, so when that app is not installed
            // resolveActivity returns null and nothing happens.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open the cancel dialog box.
     */
    private void openCancelDialogBox() {
        // Yes runs cancelAppointment, which has its own connection and null checks; No only
        // dismisses the dialog.
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(getResources().getString(R.string.cancel_confirmation));
            alertDialog.setMessage(getResources().getString(R.string.cancel_appointment));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming sends the cancel request; the dialog button closes the dialog
                    // after this listener returns.
                    cancelAppointment();
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
