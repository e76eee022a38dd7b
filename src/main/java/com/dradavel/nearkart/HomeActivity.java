/*
 * Builds the home screen and keeps it in step with the server. loadHome sends up to three
 * requests: categories, the deal feed, and open orders when a token is held. Each reply comes back
 * to the handler, which parses it into its list and redraws the matching view. The feed also
 * rebuilds the banner. Taps on deals, order rows and push messages become intents for other
 * screens. Two receivers registered in onCreate rerun loadHome or show the newest stored
 * announcement. A 401 on a failed call ends the session and reloads as a guest.
 */
package com.dradavel.nearkart;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.adapter.HomeOrderListAdapter;
import com.dradavel.nearkart.adapter.PromotionListAdapter;
import com.dradavel.nearkart.customwidget.ExoPlayerRecyclerView;
import com.dradavel.nearkart.customwidget.slider.SliderLayout;
import com.dradavel.nearkart.customwidget.slider.animations.DescriptionAnimation;
import com.dradavel.nearkart.customwidget.slider.slidertypes.BaseSliderView;
import com.dradavel.nearkart.customwidget.slider.slidertypes.TextSliderView;
import com.dradavel.nearkart.dto.AnnouncementNotificationDto;
import com.dradavel.nearkart.dto.CategoryDto;
import com.dradavel.nearkart.dto.PromotionDto;
import com.dradavel.nearkart.listener.HomeListener;
import com.dradavel.nearkart.companylanding.CompanyLandingActivity;
import com.dradavel.nearkart.companylanding.PostReviewActivity;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.messaging.MessageGroupActivity;
import com.dradavel.nearkart.notification.NotificationListActivity;
import com.dradavel.nearkart.reservation.AppointmentListActivity;
import com.dradavel.nearkart.search.SearchActivity;
import com.dradavel.nearkart.search.SearchListActivity;
import com.dradavel.nearkart.service.LocationService;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.setting.charity.CharitySearchActivity;
import com.dradavel.nearkart.setting.dto.OrderDto;
import com.dradavel.nearkart.setting.listener.OrderListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The main screen: a banner of the current deals, the categories (all of them behind "more"), the
 * signed-in user's open orders and the deal feed (like, navigate, open), with pull to refresh and
 * a scroll-up button. Its menu opens the screens nothing else opens. A tapped push message reaches
 * it as notificationType and dataObject (through SplashActivity and MainActivity).
 */
public class HomeActivity extends SubModuleActivity implements HomeListener, OrderListener {

    /**
     * The live home screen; LanguageSettingActivity finishes it before restarting the app.
     */
    public static Activity fa;
    Toolbar mToolbar;
    View rootView;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout ctlMain;
    SliderLayout mViewFlipper;
    ImageView ivLocation;
    LinearLayout lnSearch;
    LinearLayout lnCategory;
    RecyclerView gdCategory;
    ImageView ivMore;
    RecyclerView lvOrderList;
    SwipeRefreshLayout swipeContainer;
    /**
     * The deal feed; its layout manager is kept in feedLayoutManager so the scroll listener can
     * read the first visible row.
     */
    ExoPlayerRecyclerView lvList;
    ImageView ivScrollUp;

    /**
     * Also passed as the first argument of every NetworkHandler.serviceCall made here.
     */
    private String TAG = HomeActivity.class.getSimpleName();
    /**
     * The activity itself, used as the Context for intents, toasts, adapters, dialogs and receiver
     * registration.
     */
    private Context context = this;
    /**
     * Cleared and refilled in place by parseCategoryList; CategoryAdapter reads it directly by
     * position.
     */
    private ArrayList<CategoryDto> categoryList = new ArrayList<>();
    /**
     * Handed to HomeOrderListAdapter in initLists, refilled by parseOrderList and emptied by
     * loadHome when there is no token.
     */
    private ArrayList<OrderDto> orderList = new ArrayList<>();
    /**
     * The feed adapter, the banner and the tap handlers selectItem, navigation and likeItem all
     * index into this list by position, so it is only ever cleared and refilled in place.
     */
    private ArrayList<PromotionDto> promotionList = new ArrayList<>();
    private PromotionListAdapter promotionListAdapter;
    /**
     * Kept as a field so the scroll listener can ask for the first visible position.
     */
    private LinearLayoutManager feedLayoutManager;

    // 19/20 categories, 37/38 open orders, 183/184 deal feed, 175/176 like (volley/Constant)
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the code pair given to serviceCall, the success code first and the
            // failure code one higher. 183 + 1 is the feed's failure code 184. It is listed apart
            // because it must also stop the spinner that loadHome starts. A failed feed call thus
            // arrives with arg1 184, and arg2 holds the response code that handleInvalidToken
            // checks.
            switch (msg.arg1) {
                case 19:
                    parseCategoryList((JSONObject) msg.obj);
                    break;
                case 37:
                    parseOrderList((JSONObject) msg.obj);
                    break;
                case 183:
                    // Only the feed call starts the spinner in loadHome, so only its replies, 183
                    // and 184, stop it.
                    swipeContainer.setRefreshing(false);
                    parseDealList((JSONObject) msg.obj);
                    break;
                case 175:
                    parseLike((JSONObject) msg.obj);
                    break;
                case 183 + 1:
                    swipeContainer.setRefreshing(false);
                    handleInvalidToken(msg);
                    break;
                // Failures of categories, open orders and likes only matter when they are a 401.
                case 20:
                case 38:
                case 176:
                    handleInvalidToken(msg);
                    break;
                // Codes not listed are ignored.
                default:
                    break;
            }
        }
    };

    /**
     * A new fix from LocationService: the feed's distances and the categories depend on it.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // loadHome reads latitude and longitude from preferences at call time, so the reload
            // uses whatever is stored then.
            loadHome();
        }
    };

    /**
     * An announcement pushed while the home screen is open is shown at once (the push service
     * has already stored it).
     */
    private BroadcastReceiver announcementReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the stored list again and shows only its last entry.
            showLatestAnnouncement();
        }
    };

    /**
     * On HTTP 401 the stale session ends here and home reloads for a guest; closing the home
     * screen would close the app. The other calls made with the same token fail too; the first
     * one is enough.
     */
    private void handleInvalidToken(Message msg) {
        try {
            Log.i("responseCode", "" + msg.arg2);
            // The token check makes the logout happen once. The first 401 empties token, so later
            // 401 replies from the same batch fail the check and do nothing.
            if (msg.arg2 == 401 && token.length() > 0) {
                CommonClass.logoutSession(context);
                // Emptied before loadHome, so the reload builds its URLs with an empty token and
                // skips the open-orders request.
                token = "";
                loadHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The three init calls below use the view fields, so they come after setContentView and
        // the binding.
        ButterKnife.bind(this);
        // fa points at the newest instance. onDestroy clears it only while it still points here,
        // so an older instance destroyed late does not wipe a newer one.
        fa = this;
        initToolbar();
        initLists();
        handleUiElement();
        // Both receivers are registered as not exported, so other apps cannot send them these
        // broadcasts; onDestroy unregisters both.
        ContextCompat.registerReceiver(context, locationReceiver, new IntentFilter("location_receiver"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, announcementReceiver, new IntentFilter("announcement"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Asks for a fix. The location_receiver broadcast that follows runs loadHome again with
        // the new coordinates.
        startService(new Intent(context, LocationService.class));
        // The first load uses the coordinates already stored, so the sections can load twice: now
        // and again after the fix.
        loadHome();
        // Runs after the lists and adapters are set up, so an order or chat notification can open
        // a screen at once.
        handleNotification(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner cycles only while the screen is in the foreground; onPause pauses it.
        mViewFlipper.startAutoCycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewFlipper.pauseAutoCycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receivers registered in onCreate are released here, with the activity.
        unregisterReceiver(locationReceiver);
        unregisterReceiver(announcementReceiver);
        // Slides are removed and cycling stopped so the banner does nothing after the screen is
        // gone.
        mViewFlipper.removeAllSliders();
        mViewFlipper.stopAutoCycle();
        if (fa == this) {
            fa = null;
        }
    }

    private void initToolbar() {
        mToolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(mToolbar);
        // The Arabic language id lays the toolbar out right to left; every other id, left to
        // right.
        mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    private void initLists() {
        // Categories scroll sideways in one row; CategoryAdapter fixes each cell's width.
        gdCategory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        gdCategory.setAdapter(new CategoryAdapter());
        lvOrderList.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off for the order list, so its scrolls are not passed on to
        // the enclosing layout.
        lvOrderList.setNestedScrollingEnabled(false);
        lvOrderList.setAdapter(new HomeOrderListAdapter(context, orderList, this));
        feedLayoutManager = new LinearLayoutManager(context);
        lvList.setLayoutManager(feedLayoutManager);
        // Deal pictures are 16:9 across the screen.
        promotionListAdapter = new PromotionListAdapter(context, promotionList, this,
                CommonClass.getScreenWidth(this) / 1.78, Glide.with(this));
        // The height passed is the screen width divided by 1.78, as a double; for a width of 1080
        // it is about 606.7.
        lvList.setAdapter(promotionListAdapter);
        // Transformer, indicator, animation and duration are set once here; populateBanner only
        // swaps the slides.
        mViewFlipper.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mViewFlipper.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mViewFlipper.setCustomAnimation(new DescriptionAnimation());
        mViewFlipper.setDuration(6000);
    }

    private void handleUiElement() {
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads every section; the feed reply stops the spinner, or loadHome
                // stops it at once when offline.
                loadHome();
            }
        });
        ivScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list goes back to row 0 and the app bar is expanded as well.
                lvList.smoothScrollToPosition(0);
                appBarLayout.setExpanded(true);
            }
        });
        lvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Shown once the first visible row is past 0, e.g. when row 1 is at the top.
                // Hidden at row 0, and when the method returns -1 for an empty list.
                ivScrollUp.setVisibility(feedLayoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        lnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchActivity.class));
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same screen as the categories entry in the menu.
                startActivity(new Intent(context, CategoryListActivity.class));
            }
        });
        // A fresh fix; the feed reloads when LocationService broadcasts it.
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(new Intent(context, LocationService.class));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        // Each known item picks a screen class and falls through to one startActivity. Any other
        // id goes to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case R.id.action_setting:
                screen = SettingActivity.class;
                break;
            case R.id.action_notifications:
                screen = NotificationListActivity.class;
                break;
            case R.id.action_messages:
                screen = MessageGroupActivity.class;
                break;
            case R.id.action_appointments:
                screen = AppointmentListActivity.class;
                break;
            case R.id.action_bookmarks:
                screen = HomeBookmarksActivity.class;
                break;
            case R.id.action_categories:
                screen = CategoryListActivity.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(context, screen));
        return true;
    }

    /**
     * Categories and deals for everyone; open orders only for a signed-in user.
     */
    private void loadHome() {
        // Offline, nothing is requested. The spinner a pull may have started is stopped here,
        // since no reply will stop it.
        if (!NearkartUtils.isConnectedToInternet(context)) {
            swipeContainer.setRefreshing(false);
            Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Coordinates are read as stored strings and sent unchanged: in the JSON body for
            // categories, in the query string for deals.
            String latitude = preferenceHelper.getValueFromSharedPrefs("latitude");
            String longitude = preferenceHelper.getValueFromSharedPrefs("longitude");
            JSONObject object = new JSONObject();
            object.put("lat", latitude);
            object.put("long", longitude);
            object.put("deviceId", preferenceHelper.getValueFromSharedPrefs("deviceId"));
            // Codes 19 and 20 are this call's success and failure cases in the handler.
            NetworkHandler.serviceCall(TAG, handler, NearKartUrlManager.getAPIUrl() + "nk/moreCategoriesNew?lngId="
                    + languageId + "&token=" + token, NearKartConstant.REST_CALL_POST, 19, 20, object);
            // Started right before the feed call, because only the feed's replies stop it.
            swipeContainer.setRefreshing(true);
            NetworkHandler.serviceCall(TAG, handler, NearKartUrlManager.getAPIUrl() + "nk/dealList?lngId=" + languageId
                    + "&token=" + token + "&lat=" + latitude + "&long=" + longitude, NearKartConstant.REST_CALL_GET, 183, 184, null);
            // An empty token means no signed-in user, so no order request is made.
            if (token.length() > 0) {
                // status 1: only the orders still open
                NetworkHandler.serviceCall(TAG, handler, NearKartUrlManager.getAPIUrl() + "nk/orderHistory?lngId="
                        + languageId + "&token=" + token + "&status=1", NearKartConstant.REST_CALL_GET, 37, 38, null);
            } else {
                // Without a token, old orders are removed and the section hidden, e.g. right after
                // a 401 logout.
                orderList.clear();
                lvOrderList.getAdapter().notifyDataSetChanged();
                lvOrderList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reply as the category screen's (data plain).
     */
    private void parseCategoryList(JSONObject response) {
        try {
            // A false status or an absent or null data leaves the current row as it was.
            if (response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                categoryList.clear();
                // optJSONArray gives null when categoriesList is absent. The loop then ends at
                // once, and the cleared row is redrawn empty and hidden.
                JSONArray jsonArray = response.getJSONObject("data").optJSONArray("categoriesList");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    CategoryDto categoryDto = new CategoryDto();
                    // categoryId is required: a row without it makes getString throw, and the rest
                    // of the reply is dropped in the catch. The optional fields default to empty
                    // strings.
                    categoryDto.setCategoryId(object.getString("categoryId"));
                    categoryDto.setCategoryName(object.optString("categoryName"));
                    categoryDto.setCatDescription(object.optString("catDescription"));
                    categoryDto.setCatLogo(object.optString("catLogo"));
                    categoryDto.setPrimaryColor(object.optString("colorCode1"));
                    categoryDto.setSecondaryColor(object.optString("colorCode2"));
                    categoryList.add(categoryDto);
                }
                gdCategory.getAdapter().notifyDataSetChanged();
                lnCategory.setVisibility(categoryList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order-history reply (data encrypted), read as the order screen reads it; the Strings the
     * rows show default to "".
     */
    private void parseOrderList(JSONObject response) {
        try {
            if (response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                // Unlike the other two replies, the order data is first decrypted and decompressed
                // by CommonClass.decryptDecompress, which returns the object holding orderList.
                JSONObject objectData = CommonClass.decryptDecompress(context, response);
                orderList.clear();
                JSONArray jsonArray = objectData.optJSONArray("orderList");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    OrderDto orderDto = new OrderDto();
                    // orderNo, branchCode, statusId and serviceMasterId are required, since the
                    // row actions and transferOrder use them; a missing one throws and stops the
                    // parse.
                    orderDto.setOrderNo(object.getString("orderNo"));
                    orderDto.setBranchCode(object.getString("branchCode"));
                    orderDto.setStatusId(object.getInt("statusId"));
                    orderDto.setServiceMasterId(object.getInt("serviceMasterId"));
                    orderDto.setBranchName(object.optString("branchName"));
                    orderDto.setBranchLogo(object.optString("branchLogo"));
                    orderDto.setStatus(object.optString("status"));
                    // orderDateTime is required too and is converted by
                    // CommonClass.getCalendarObject before it is stored.
                    orderDto.setOrderDateTime(CommonClass.getCalendarObject(object.getString("orderDateTime")));
                    // netAmount falls back to "0", not "", when missing.
                    orderDto.setNetAmount(object.optString("netAmount", "0"));
                    orderDto.setItemDetails(object.optString("itemDetails"));
                    orderDto.setTotalLoyaltyPoints(object.optString("totalLoyaltyPoints"));
                    orderDto.setEarnedLoyaltyPoints(object.optString("earnedLoyaltyPoints"));
                    orderDto.setBeneficiaryDetails(object.optString("beneficiaryDetails"));
                    orderDto.setBeneficiaryCount(object.optInt("beneficiaryCount"));
                    orderDto.setIsFeedback(object.optInt("isFeedback"));
                    orderDto.setCurrencyTitle(object.optString("branchCurrencyTitle"));
                    orderDto.setInvoice(object.optString("invoice"));
                    orderList.add(orderDto);
                }
                lvOrderList.getAdapter().notifyDataSetChanged();
                // The section is shown only when at least one open order came back.
                lvOrderList.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The deal feed (data plain). The row shows branchName2, dealDescription and loyaltyAmount
     * without a null check, so they default to "" and "0".
     */
    private void parseDealList(JSONObject response) {
        try {
            if (response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                promotionList.clear();
                JSONArray jsonArray = response.getJSONObject("data").optJSONArray("dealList");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PromotionDto dto = new PromotionDto();
                    // dealId and branchCode are required; parseLike matches rows by dealId, and
                    // both deal taps pass branchCode on.
                    dto.setDealId(object.getString("dealId"));
                    dto.setBranchCode(object.getString("branchCode"));
                    dto.setBranchName(object.optString("branchName"));
                    dto.setBranchName2(object.optString("branchName2"));
                    dto.setBranchLogo(object.optString("branchLogo"));
                    dto.setDealDescription(object.optString("dealDescription"));
                    dto.setCdnPath(object.optString("cdnPath"));
                    // isVideo 1 marks a video deal, which populateBanner leaves out.
                    dto.setIsVideo(object.optInt("isVideo"));
                    dto.setVideoThumb(object.optString("videoThumb"));
                    dto.setPostedDateTime(object.optString("postedDateTime"));
                    dto.setLikeCount(object.optInt("likeCount"));
                    dto.setIsLike(object.optInt("isLike"));
                    // rating, latitude and longitude fall back to 0 when missing or not numeric.
                    dto.setRating(object.optDouble("rating", 0));
                    dto.setDistance(object.optString("distance"));
                    dto.setLoyaltyAmount(object.optString("loyaltyAmount", "0"));
                    dto.setIsLandingPage(object.optInt("isLandingPage"));
                    dto.setProductCode(object.optString("productCode"));
                    // Kept as a string here and parsed to an int in selectItem. There an empty
                    // value throws, and the tap only logs the error.
                    dto.setServiceMasterId(object.optString("serviceMasterId"));
                    dto.setLatitude(object.optDouble("latitude", 0));
                    dto.setLongitude(object.optDouble("longitude", 0));
                    dto.setAddressLine(object.optString("addressLine"));
                    promotionList.add(dto);
                }
                promotionListAdapter.notifyDataSetChanged();
                // The banner is rebuilt from the same list after every successful feed reply.
                populateBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner cycles through the deals that have a picture; a slide opens its deal.
     */
    private void populateBanner() {
        // Cycling is stopped and old slides removed first, so a reload replaces the slides instead
        // of adding to them.
        mViewFlipper.stopAutoCycle();
        mViewFlipper.removeAllSliders();
        for (int i = 0; i < promotionList.size(); i++) {
            PromotionDto dto = promotionList.get(i);
            // Videos and deals with a blank cdnPath are skipped. If deal 0 is a video, deal 1 has
            // a picture and deal 2 a blank path, only deal 1 becomes a slide.
            if (dto.getIsVideo() == 1 || dto.getCdnPath().trim().isEmpty()) {
                continue;
            }
            // The slide keeps its index in promotionList, not its place among the slides. In the
            // example above, the only slide still opens position 1.
            final int position = i;
            TextSliderView textSliderView = new TextSliderView(context);
            textSliderView.image(dto.getCdnPath()).setScaleType(BaseSliderView.ScaleType.Fit);
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    selectItem(position);
                }
            });
            mViewFlipper.addSlider(textSliderView);
        }
        // Restarted even when no slide was added.
        mViewFlipper.startAutoCycle();
    }

    /**
     * The like reply names the deal and its new state, so the row is found by dealId.
     */
    private void parseLike(JSONObject response) {
        try {
            // A refused like shows the server's message and leaves the row unchanged.
            if (!response.getBoolean("status")) {
                Toast.makeText(context, response.optString("message"), Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = response.getJSONObject("data");
            // Every row with the returned dealId is updated and redrawn. The server's isLike and
            // likeCount replace the local values rather than being computed here.
            for (int i = 0; i < promotionList.size(); i++) {
                PromotionDto dto = promotionList.get(i);
                if (dto.getDealId().equals(data.getString("dealId"))) {
                    dto.setIsLike(data.getInt("isLike"));
                    dto.setLikeCount(data.getInt("likeCount"));
                    promotionListAdapter.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the deal's branch: its landing page, or else its menu (at the deal's product, if any).
     */
    @Override
    public void selectItem(int position) {
        try {
            PromotionDto dto = promotionList.get(position);
            Intent intent;
            // isLandingPage 1 sends only branchCode and branchName. Any other value opens the menu
            // with serviceMasterId as an int, plus productCode when it is not empty.
            if (dto.getIsLandingPage() == 1) {
                intent = new Intent(context, CompanyLandingActivity.class);
            } else {
                intent = new Intent(context, ItemListActivity.class);
                intent.putExtra("serviceMasterId", Integer.parseInt(dto.getServiceMasterId()));
                if (dto.getProductCode().length() > 0) {
                    intent.putExtra("productCode", dto.getProductCode());
                }
            }
            intent.putExtra("branchCode", dto.getBranchCode());
            intent.putExtra("branchName", dto.getBranchName());
            // REORDER_TO_FRONT brings an existing instance of the target screen forward instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Directions to the deal's branch in the maps app, as the appointment screen does.
     */
    @Override
    public void navigation(int position) {
        try {
            PromotionDto dto = promotionList.get(position);
            // The query pins the coordinates and adds the encoded address in parentheses as a
            // label; spaces, commas and slashes stay as they are. For latitude 25.2 and longitude
            // 55.3 it starts q=loc:25.2,55.3 followed by the label.
            String map = "http://maps.google.com/maps?q=loc:" + dto.getLatitude() + "," + dto.getLongitude()
                    + " (" + Uri.encode(dto.getAddressLine(), " ,/") + ")";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
            // The intent is bound to the Google Maps app. When no activity resolves it,
            // resolveActivity returns null and the tap does nothing.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Likes the deal, or takes the like back when it is already liked.
     */
    @Override
    public void likeItem(int position) {
        try {
            // When offline, the tap is ignored without a message.
            if (NearkartUtils.isConnectedToInternet(context)) {
                PromotionDto dto = promotionList.get(position);
                JSONObject object = new JSONObject();
                object.put("dealId", dto.getDealId());
                // Asks for the opposite state: isLike 1 sends 0, any other value sends 1. The row
                // changes only when parseLike reads the reply.
                object.put("isLike", dto.getIsLike() == 1 ? 0 : 1);
                NetworkHandler.serviceCall(TAG, handler, NearKartUrlManager.getAPIUrl() + "nk/likeDeal?lngId="
                        + languageId + "&token=" + token, NearKartConstant.REST_CALL_POST, 175, 176, object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order rows act as the order screen's do (setting/MyOrderActivity).
     */
    @Override
    public void viewReceipt(OrderDto orderDto) {
        Intent intent = new Intent(context, WebViewerActivity.class);
        // invoice is the string from the order reply, "" when it was absent.
        intent.putExtra("url", orderDto.getInvoice());
        startActivity(intent);
    }

    @Override
    public void rateOrder(OrderDto orderDto) {
        Intent intent = new Intent(context, PostReviewActivity.class);
        // The review is tied to the order by branchCode and orderNo.
        intent.putExtra("branchCode", orderDto.getBranchCode());
        intent.putExtra("orderNo", orderDto.getOrderNo());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * The rows are open orders, so ordering again adds to the same order.
     */
    @Override
    public void repeatOrder(OrderDto orderDto) {
        Intent intent = itemListIntent(orderDto);
        // The order reference and an empty cartMap go with the menu intent.
        intent.putExtra("orderObject", transferOrder(orderDto));
        intent.putExtra("cartMap", new HashMap<String, ItemDto>());
        startActivity(intent);
    }

    @Override
    public void openOrderDetails(OrderDto orderDto) {
        Intent intent = new Intent(context, CartActivity.class);
        // serviceMasterId is sent as an int. Order push messages also come through this method,
        // with an OrderDto built in handleNotification.
        intent.putExtra("orderObject", transferOrder(orderDto));
        intent.putExtra("serviceMasterId", orderDto.getServiceMasterId());
        startActivity(intent);
    }

    @Override
    public void selectMenu(OrderDto orderDto) {
        // Opens the branch's menu with no order attached.
        startActivity(itemListIntent(orderDto));
    }

    @Override
    public void openBeneficiary(OrderDto orderDto) {
        Intent intent = new Intent(context, CharitySearchActivity.class);
        // beneficiaryCount is 0 when the reply lacked it. The order number goes under the key
        // orderId.
        intent.putExtra("beneficiaryCount", orderDto.getBeneficiaryCount());
        intent.putExtra("orderId", orderDto.getOrderNo());
        startActivity(intent);
    }

    /**
     * Copies only branch code, order number and status id into the object the order screens
     * receive.
     */
    private static TransferOrderDto transferOrder(OrderDto orderDto) {
        TransferOrderDto transferOrderDto = new TransferOrderDto();
        transferOrderDto.setBranchCode(orderDto.getBranchCode());
        transferOrderDto.setOrderId(orderDto.getOrderNo());
        transferOrderDto.setStatus(orderDto.getStatusId());
        return transferOrderDto;
    }

    /**
     * The menu of the order's branch and service.
     */
    private Intent itemListIntent(OrderDto orderDto) {
        // Shared by repeatOrder and selectMenu; both start from the order's branch and service.
        Intent intent = new Intent(context, ItemListActivity.class);
        intent.putExtra("branchCode", orderDto.getBranchCode());
        intent.putExtra("serviceMasterId", orderDto.getServiceMasterId());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * A tapped push message: opens the screen of what it announced. dataObject is the message's
     * decrypted data.
     */
    private void handleNotification(Intent intent) {
        try {
            int notificationType = intent.getIntExtra("notificationType", 0);
            String dataObject = intent.getStringExtra("dataObject");
            // The type extra is removed once read, so the intent does not carry it any longer;
            // dataObject is left in place.
            intent.removeExtra("notificationType");
            // Announcement, payment and help-desk types need no data. The others need dataObject
            // and open nothing without it.
            if (notificationType == NearKartConstant.NOTIFICATION_TYPE_ANNOUNCEMENT) {
                showLatestAnnouncement();
            } else if (notificationType == NearKartConstant.NOTIFICATION_TYPE_PAYMENT
                    || notificationType == NearKartConstant.NOTIFICATION_TYPE_HELP_DESK) {
                // Payment requests and help-desk replies are listed, and acted on, there.
                startActivity(new Intent(context, NotificationListActivity.class));
            } else if (dataObject != null) {
                // dataObject must be valid JSON. A parse error or a missing required key is logged
                // and nothing opens.
                JSONObject data = new JSONObject(dataObject);
                if (notificationType == NearKartConstant.NOTIFICATION_TYPE_ORDER) {
                    OrderDto orderDto = new OrderDto();
                    orderDto.setBranchCode(data.getString("branchCode"));
                    orderDto.setOrderNo(data.getString("orderNo"));
                    orderDto.setStatusId(data.getInt("statusId"));
                    // serviceMasterId may be absent and is then 0.
                    orderDto.setServiceMasterId(data.optInt("serviceMasterId"));
                    openOrderDetails(orderDto);
                } else if (notificationType == NearKartConstant.NOTIFICATION_TYPE_BOOKING) {
                    Intent booking = new Intent(context, AppointmentDetailsActivity.class);
                    booking.putExtra("tableScheduleId", data.getString("tableScheduleId"));
                    booking.putExtra("branchCode", data.getString("branchCode"));
                    startActivity(booking);
                } else if (notificationType == NearKartConstant.NOTIFICATION_TYPE_CHAT) {
                    Intent chat = new Intent(context, MessageChatActivity.class);
                    chat.putExtra("branchCode", data.getString("branchCode"));
                    chat.putExtra("groupId", data.getString("groupId"));
                    startActivity(chat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLatestAnnouncement() {
        // The newest announcement is the last in the stored list; a null or empty list shows
        // nothing.
        ArrayList<AnnouncementNotificationDto> list = CommonClass.getAnnouncementList(context);
        if (list != null && !list.isEmpty()) {
            AnnouncementNotificationDto announcement = list.get(list.size() - 1);
            new AlertDialog.Builder(context)
                    .setTitle(announcement.getTitle())
                    .setMessage(announcement.getDescription())
                    .setPositiveButton(getResources().getString(R.string.ok), null)
                    .show();
        }
    }

    /**
     * The home row of categories: logo and name; a tap opens the category's branches.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.category_grid_cell, parent, false);
            // Each cell is 100 dp wide in pixels, e.g. 300 pixels at density 3.0.
            view.getLayoutParams().width = (int) (100 * getResources().getDisplayMetrics().density);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final CategoryDto categoryDto = categoryList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_category_name)).setText(categoryDto.getCategoryName());
            ImageView ivLogo = holder.itemView.findViewById(R.id.iv_category_logo);
            // A blank logo cancels any load still pending for this recycled view before setting
            // the placeholder, so an earlier row's picture cannot land here later.
            if (categoryDto.getCatLogo().trim().length() > 0) {
                // catLogo is a path appended to SERVER_STORAGE_PATH; failures and the wait show
                // the same placeholder.
                Picasso.with(context).load(Uri.parse(NearKartConstant.SERVER_STORAGE_PATH + categoryDto.getCatLogo()))
                        .placeholder(R.drawable.no).error(R.drawable.no).into(ivLogo);
            } else {
                Picasso.with(context).cancelRequest(ivLogo);
                ivLogo.setImageResource(R.drawable.no);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SearchListActivity.class);
                    // The whole CategoryDto goes to the branch list as one extra.
                    intent.putExtra("categoryDto", categoryDto);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }
    }
}
