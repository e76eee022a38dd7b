/*
 * Loads one host's profile from the server and shows its name, picture, availability, services,
 * payment terms, a pager of attachment pictures and one text row per weekly slot. onCreate binds
 * the views, reads the extras and sends the nk/hostProfile request. The reply arrives through the
 * Handler, parseHostDetails turns it into hostDetailsDto, and populateUiElement and
 * populateCalendar draw it. The Edit button hands that same dto to HostActivity, and a RESULT_OK
 * from there re-sends the request and passes RESULT_OK on to this screen's caller.
 */
package com.dradavel.nearkart.setting.host;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.setting.dto.HostDetailsDto;
import com.dradavel.nearkart.setting.host.adapter.ImageViewAdapter;
import com.dradavel.nearkart.setting.host.dto.HostDayDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A host's profile: availability, services, payment terms, pictures and weekly times. Extras
 * "userId" (String, "0" for the signed-in user) and "isHost" (true when it is the user's own
 * profile, which can then be edited in HostActivity).
 */
public class HostViewActivity extends SubModuleActivity {

    /**
     * onActivityResult only acts on results tagged with this request code.
     */
    private static final int INTENT_EDIT_HOST = 1001;
    private String TAG = HostViewActivity.class.getSimpleName();
    private Context context = this;

    View rootView;
    ViewPager vpPictures;
    ImageView ivPicture;
    TextView tvName;
    TextView tvAvailability;
    TextView tvServices;
    TextView tvPaymentTerms;
    LinearLayout lnCalendar;
    TextView tvNoCalendar;
    Button btnEdit;

    private String userId;
    private boolean isHost;
    /**
     * Null until the first reply with a true status is parsed, then replaced by a new object on
     * every parsed reply, including the reload after an edit.
     */
    private HostDetailsDto hostDetailsDto;

    /**
     * 41/42: the host profile request.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Each branch hides the progress bar first, so the bar goes away whichever way the
            // request ends.
            switch (msg.arg1) {
                case 41:
                    dismissProgressBar();
                    parseHostDetails((JSONObject) msg.obj);
                    break;
                case 42:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 ends the session and closes the screen.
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
        setContentView(R.layout.activity_host_view);
        // Views are bound before getIntentValue, which sets btnEdit's listener, and before the
        // request whose reply writes into them; initialiseProgressBar likewise precedes
        // getHostDetails, which calls showProgressBar.
        bindViews();
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        getHostDetails();
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        vpPictures = findViewById(R.id.vp_pictures);
        ivPicture = findViewById(R.id.iv_picture);
        tvName = findViewById(R.id.tv_name);
        tvAvailability = findViewById(R.id.tv_availability);
        tvServices = findViewById(R.id.tv_services);
        tvPaymentTerms = findViewById(R.id.tv_payment_terms);
        lnCalendar = findViewById(R.id.ln_calendar);
        tvNoCalendar = findViewById(R.id.tv_no_calendar);
        btnEdit = findViewById(R.id.btn_edit);
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.menu_host_details)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the mirrored back arrow and a right-to-left toolbar; every other
            // languageId gets the left-to-right ones.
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

    private void getIntentValue() {
        try {
            // Without the extra, userId stays null and is appended to the request URL as the text
            // "null".
            userId = getIntent().getStringExtra("userId");
            // Defaults to false, which later hides the Edit button.
            isHost = getIntent().getBooleanExtra("isHost", false);
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchHostActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHostDetails() {
        try {
            // Offline, only a toast is shown: no request is sent, the progress bar is not shown,
            // and the views keep their layout content.
            if (NearkartUtils.isConnectedToInternet(context)) {
                showProgressBar();
                // Values are appended as they are, e.g. languageId 1, token abc and userId 0 give
                // the query lngId=1&token=abc&userId=0.
                String url = NearKartUrlManager.getAPIUrl() + "nk/hostProfile?lngId=" + languageId + "&token=" + token + "&userId=" + userId;
                // 41 and 42 must match the Handler's cases, or the reply is dropped.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 41, 42, null);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain data {hostDetails: {displayName, profilePicture, availableStatus, services, paymentTerms,
     * attachmentList, hostCalendar: [{dayOfWeek, startTime, endTime}]}}, times as "HH:mm:ss". A false
     * status shows the server's message.
     */
    private void parseHostDetails(JSONObject response) {
        try {
            // A missing status key makes getBoolean throw; the catch below takes it and nothing is
            // drawn.
            if (!response.getBoolean("status")) {
                CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
                return;
            }
            // getJSONObject throws when data or hostDetails is missing, so such a reply also ends
            // in the catch with the screen unfilled.
            JSONObject hostObject = response.getJSONObject("data").getJSONObject("hostDetails");
            hostDetailsDto = new HostDetailsDto();
            // The availability saved as availableStatus is what HostActivity's switch reads as
            // hostFlag.
            hostDetailsDto.setHostFlag(hostObject.optInt("availableStatus", 0));
            // optString gives "" for a missing key, so these fields stay non-null when the keys
            // are absent.
            hostDetailsDto.setServices(hostObject.optString("services"));
            hostDetailsDto.setPaymentTerms(hostObject.optString("paymentTerms"));
            ArrayList<String> attachmentList = new ArrayList<>();
            JSONArray attachmentArray = hostObject.optJSONArray("attachmentList");
            // An absent attachmentList leaves an empty list, which hides the pager instead of
            // leaving getAttachmentList() null.
            if (attachmentArray != null) {
                for (int i = 0; i < attachmentArray.length(); i++) {
                    attachmentList.add(attachmentArray.getString(i));
                }
            }
            hostDetailsDto.setAttachmentList(attachmentList);
            ArrayList<HostDayDto> dayList = new ArrayList<>();
            JSONArray calendarArray = hostObject.optJSONArray("hostCalendar");
            if (calendarArray != null) {
                for (int i = 0; i < calendarArray.length(); i++) {
                    JSONObject dayObject = calendarArray.getJSONObject(i);
                    HostDayDto dto = new HostDayDto();
                    dto.setDayOfWeek(dayObject.getInt("dayOfWeek"));
                    // The times are stored as the server sent them and are only converted when a
                    // row is drawn.
                    dto.setServerStartTime(dayObject.getString("startTime"));
                    dto.setServerEndTime(dayObject.getString("endTime"));
                    dayList.add(dto);
                }
            }
            hostDetailsDto.setDayList(dayList);
            // Name and picture go straight to the views; hostDetailsDto has no fields for them, so
            // HostActivity does not get them through it.
            populateUiElement(hostObject.optString("displayName"), hostObject.optString("profilePicture"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement(String displayName, String profilePicture) {
        try {
            // A missing picture arrives as "", so loading is skipped and ivPicture keeps what the
            // layout set.
            if (profilePicture.trim().length() > 0) {
                // The stored name is appended to the fixed storage prefix as is, so a name with a
                // folder, e.g. "p/1.jpg", keeps that folder in the path.
                String url = "https://storage.googleapis.com/nearkart/" + profilePicture;
                // The same drawable stands in while loading and when the load fails.
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.profile_picture).error(R.drawable.profile_picture).into(ivPicture);
            }
            tvName.setText(displayName);
            tvAvailability.setText(getResources().getString(hostDetailsDto.getHostFlag() == 1 ? R.string.available : R.string.no_service));
            tvServices.setText(hostDetailsDto.getServices());
            tvPaymentTerms.setText(hostDetailsDto.getPaymentTerms());
            // A new adapter is set on each reply, so a reload after an edit replaces the old
            // pictures.
            vpPictures.setAdapter(new ImageViewAdapter(HostViewActivity.this, hostDetailsDto.getAttachmentList()));
            vpPictures.setVisibility(hostDetailsDto.getAttachmentList().isEmpty() ? View.GONE : View.VISIBLE);
            populateCalendar();
            // Edit shows only when isHost was true in the extras.
            btnEdit.setVisibility(isHost ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row per weekly slot, in the server's order (Sunday first), e.g. "Mon  09:00 AM - 12:30 PM".
     */
    private void populateCalendar() {
        try {
            int[] dayNames = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat};
            // Clearing first keeps a reload after an edit from adding a second copy of each row.
            lnCalendar.removeAllViews();
            for (HostDayDto dto : hostDetailsDto.getDayList()) {
                TextView tvDay = new TextView(context);
                // A time serverFormatTime can't parse throws ParseException, which ends the loop
                // in the catch, just as a bad day number does.
                String startTime = NearKartConstant.appFormatTime.format(NearKartConstant.serverFormatTime.parse(dto.getServerStartTime()));
                String endTime = NearKartConstant.appFormatTime.format(NearKartConstant.serverFormatTime.parse(dto.getServerEndTime()));
                // dayOfWeek 2 picks dayNames[1], Mon; a value outside 1 to 7 throws
                // ArrayIndexOutOfBoundsException, which keeps the rows added so far and skips the
                // no-calendar toggle below.
                tvDay.setText(getResources().getString(dayNames[dto.getDayOfWeek() - 1]) + "  " + startTime + " - " + endTime);
                lnCalendar.addView(tvDay);
            }
            // An empty list shows the no-calendar text instead of rows.
            tvNoCalendar.setVisibility(hostDetailsDto.getDayList().isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchHostActivity() {
        try {
            Intent intent = new Intent(context, HostActivity.class);
            // If no reply has been parsed yet, hostDetailsDto is still null, and that null is what
            // goes into the extra.
            intent.putExtra("hostDetailsDto", hostDetailsDto);
            startActivityForResult(intent, INTENT_EDIT_HOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A saved edit reloads the profile and tells the caller (Settings refreshes on RESULT_OK).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit or another request code leaves the shown profile and this screen's
        // result unchanged.
        if (requestCode == INTENT_EDIT_HOST && resultCode == RESULT_OK) {
            // The result is set before the reload, so the caller still sees RESULT_OK if the
            // reload fails or the device is offline.
            setResult(RESULT_OK);
            getHostDetails();
        }
    }
}
