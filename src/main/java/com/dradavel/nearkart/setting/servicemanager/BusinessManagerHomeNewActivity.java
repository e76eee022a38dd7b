/*
 * Shows a branch's service manager home screen. On creation it reads the branch from the launching
 * intent, titles the toolbar and requests the branch view from the server. The handler passes the
 * reply to parseSMBranchViewList, which builds groups of menu items for MenuItemGroupListAdapter;
 * the adapter gets this activity as its ModuleListener, and selectItem then acts on a chosen group
 * and item. Orders, bookings, deliveries and payment items open their screens at once. A menu item
 * first fetches delivery types, and ItemListActivity opens only when that reply arrives, using
 * serviceMasterId and isMenuReservationFlag kept in fields between the two steps.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.listener.ModuleListener;
import com.dradavel.nearkart.setting.servicemanager.adapter.MenuItemGroupListAdapter;
import com.dradavel.nearkart.setting.servicemanager.dto.SMGroupDto;
import com.dradavel.nearkart.setting.servicemanager.dto.SMGroupMenuItemDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessManagerHomeNewActivity extends SubModuleActivity implements ModuleListener {
    /**
     * Serves both as the log tag and as the tag handed to NetworkHandler with each request.
     */
    private String TAG = BusinessManagerHomeNewActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Groups from the latest branch view reply; selectItem indexes into it with the group index it
     * is given, so it must stay the same list the adapter was built from.
     */
    ArrayList<SMGroupDto> menuItemGroupList;
    MenuItemGroupListAdapter menuItemGroupListAdapter;
    private String branchCode;
    private int enableDirectPayment;
    /**
     * Screen-wide tile layout value from the branch view reply, 3 when the reply omits it, and
     * passed to the adapter.
     */
    private int tileViewType;
    private String pageTitle;

    /**
     * Set in selectItem and read later in parseDeliveryDetails; it carries the tapped item's flag
     * across the delivery-types request.
     */
    private int isMenuReservationFlag;

    /**
     * Holds the tapped menu item's service id between selectItem and the delivery-types reply that
     * launches ItemListActivity with it.
     */
    private int serviceMasterId;
    /**
     * Replaced with a new list at the start of every delivery-types parse, even when the reply
     * then fails its status check.
     */
    ArrayList<DeliveryTypeDto> deliveryTypesArray;
    /**
     * Taken from the intent's deliveryType extra; it is null when the extra is absent, and a value
     * of another type makes the cast throw inside getIntValue's try.
     */
    ArrayList<DeliveryTypeDto> deliveryTypesList;
    // Bound by BusinessManagerHomeNewActivity$$ViewBinder
    Toolbar mToolbar;
    View rootView;
    RecyclerView lvList;
    NestedScrollView nestedscroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must exist before binding, binding must come before
        // getIntentValue because initToolbar uses mToolbar, and the request goes last because its
        // URL needs branchCode from the intent.
        setContentView(R.layout.activity_business_manager_home_new);
        ButterKnife.bind(this);
        // Set up before getSMBranchView, which shows this progress bar while the request runs.
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        getSMBranchView();
    }

    /**
     * Missing extras leave branchCode and branchName null and enableDirectPayment 0. Any exception
     * is printed and skips the remaining steps, including initToolbar.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            enableDirectPayment = intent.getIntExtra("enableDirectPayment", 0);
            String branchName = intent.getStringExtra("branchName");
            deliveryTypesList = (ArrayList<DeliveryTypeDto>) intent.getSerializableExtra("deliveryType");
            initToolbar(branchName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the toolbar as the action bar with a back arrow that calls onBackPressed. The arrow
     * image and the layout direction both depend on the same language check.
     */
    private void initToolbar(String branchName) {
        try {
            // Html.fromHtml turns any markup in the branch name into styled text for the title.
            mToolbar.setTitle(Html.fromHtml(branchName));
            setSupportActionBar(mToolbar);
            // Must follow setSupportActionBar, because the support action bar only exists once the
            // toolbar is installed.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            int imgResId = R.drawable.ic_action_back;
            // Language id 3 uses right-to-left layout
            if(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) {
                imgResId = R.drawable.ic_action_back_rtl;
            }
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, imgResId));
            // Uses the same language test as the icon, so the arrow and the title order flip
            // together.
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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
     * With no connection nothing is sent and no progress bar is shown, so the list keeps its
     * laid-out state. For languageId 1 and branchCode B7, the query is lngId=1&token= followed by
     * the inherited token and &branchCode=B7, appended to the API base and
     * nk/serviceManagerBranchView?.
     */
    private void getSMBranchView() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    String urlParam = "lngId=" + languageId + "&token=" + token + "&branchCode=" + branchCode;
                    String url = NearKartUrlManager.getAPIUrl() + "nk/serviceManagerBranchView?" + urlParam;
                    // The handler sees 169 in arg1 for success and 170 for failure of this call,
                    // so these numbers must stay matched with handler's cases.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 169, 170, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a reply whose status is true and whose data is present is read, and data first passes
     * through CommonClass.decryptDecompress. Every absent or null field falls back to 0 or an
     * empty string. An entry that is not a JSON object throws and abandons the whole parse before
     * populateListView runs.
     */
    private void parseSMBranchViewList(JSONObject jsresponse) {
        try {
            SMGroupDto dto;
            SMGroupMenuItemDto itemdto;
            Log.e(TAG, jsresponse.toString());
            if (jsresponse != null) {
                if (jsresponse.getBoolean("status") && jsresponse.has("data") && !jsresponse.isNull("data")) {
                    JSONObject data = CommonClass.decryptDecompress(context, jsresponse);
                    if (data.has("tileViewType") && !data.isNull("tileViewType")) {
                        tileViewType = data.getInt("tileViewType");
                    } else {
                        // Fallback tile type when the reply leaves it out.
                        tileViewType = 3;
                    }
                    if (data.has("internalBranchView") && !data.isNull("internalBranchView")) {
                        // The old groups are replaced only when internalBranchView is present;
                        // otherwise the previous list and adapter stay as they were.
                        menuItemGroupList = new ArrayList<SMGroupDto>();
                        JSONArray menuList = data.getJSONArray("internalBranchView");
                        for (int i = 0; i < menuList.length(); i++) {
                            dto = new SMGroupDto();
                            JSONObject json = menuList.getJSONObject(i);
                            if (json.has("internalViewType") && !json.isNull("internalViewType")) {
                                dto.setInternalViewType(json.getInt("internalViewType"));
                            } else {
                                dto.setInternalViewType(0);
                            }
                            if (json.has("title") && !json.isNull("title")) {
                                dto.setTitle(json.getString("title"));
                            } else {
                                dto.setTitle("");
                            }
                            if (json.has("tileViewType") && !json.isNull("tileViewType")) {
                                dto.setTileViewType(json.getInt("tileViewType"));
                            } else {
                                dto.setTileViewType(0);
                            }
                            // An item list is always built, but it is attached only when viewList
                            // exists. A group without viewList keeps the DTO's own default, and
                            // selectItem checks for null.
                            ArrayList<SMGroupMenuItemDto> itemList = new ArrayList<SMGroupMenuItemDto>();
                            if (json.has("viewList") && !json.isNull("viewList")) {
                                JSONArray viewList = json.getJSONArray("viewList");
                                // For example, a group with internalViewType 2 and three viewList
                                // entries yields three items, each with serviceTypeCode 2.
                                for (int j = 0; j < viewList.length(); j++) {
                                    itemdto = new SMGroupMenuItemDto();
                                    JSONObject section = viewList.getJSONObject(j);
                                    // The group's view type decides what a tap on the item opens
                                    itemdto.setServiceTypeCode(dto.getInternalViewType());

                                    if (section.has("serviceTypeName") && !section.isNull("serviceTypeName")) {
                                        itemdto.setServiceTypeName(section.getString("serviceTypeName"));
                                    } else {
                                        itemdto.setServiceTypeName("");
                                    }

                                    if (section.has("serviceTypeImage") && !section.isNull("serviceTypeImage")) {
                                        itemdto.setServiceTypeImage(section.getString("serviceTypeImage"));
                                    } else {
                                        itemdto.setServiceTypeImage("");
                                    }
                                    if (section.has("serviceTypeColorCode") && !section.isNull("serviceTypeColorCode")) {
                                        itemdto.setServiceTypeColorCode(section.getString("serviceTypeColorCode"));
                                    } else {
                                        itemdto.setServiceTypeColorCode("");
                                    }
                                    if (section.has("defaultSlot") && !section.isNull("defaultSlot")) {
                                        itemdto.setDefaultSlot(section.getInt("defaultSlot"));
                                    } else {
                                        itemdto.setDefaultSlot(0);
                                    }
                                    // 0 stands in when the entry has no serviceMasterId and is
                                    // then sent as-is in the later request or intent.
                                    if (section.has("serviceMasterId") && !section.isNull("serviceMasterId")) {
                                        itemdto.setServiceMasterId(section.getInt("serviceMasterId"));
                                    } else {
                                        itemdto.setServiceMasterId(0);
                                    }
                                    if (section.has("menuType") && !section.isNull("menuType")) {
                                        itemdto.setMenuType(section.getInt("menuType"));
                                    } else {
                                        itemdto.setMenuType(0);
                                    }

                                    if (section.has("isMenuReservationFlag") && !section.isNull("isMenuReservationFlag")) {
                                        itemdto.setIsMenuReservationFlag(section.getInt("isMenuReservationFlag"));
                                    } else {
                                        itemdto.setIsMenuReservationFlag(0);
                                    }
                                    if (section.has("latitude") && !section.isNull("latitude")) {
                                        itemdto.setLatitude(section.getString("latitude"));
                                    } else {
                                        itemdto.setLatitude("");
                                    }
                                    if (section.has("longitude") && !section.isNull("longitude")) {
                                        itemdto.setLongitude(section.getString("longitude"));
                                    } else {
                                        itemdto.setLongitude("");
                                    }
                                    if (section.has("callNumber") && !section.isNull("callNumber")) {
                                        itemdto.setCallNumber(section.getString("callNumber"));
                                    } else {
                                        itemdto.setCallNumber("");
                                    }
                                    if (section.has("chatUserId") && !section.isNull("chatUserId")) {
                                        itemdto.setChatUserId(section.getString("chatUserId"));
                                    } else {
                                        itemdto.setChatUserId("");
                                    }
                                    if (section.has("cdnPath") && !section.isNull("cdnPath")) {
                                        itemdto.setCdnPath(section.getString("cdnPath"));
                                    } else {
                                        itemdto.setCdnPath("");
                                    }
                                    itemList.add(itemdto);
                                }
                                dto.setMenuItemList(itemList);
                            }
                            menuItemGroupList.add(dto);
                        }
                        // Reached for an empty internalBranchView too, in which case
                        // populateListView hides the list.
                        populateListView(menuItemGroupList);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty list makes the RecyclerView visible with a fresh adapter on every call; a null
     * or empty list hides it.
     */
    private void populateListView(ArrayList<SMGroupDto> menuItemGroupList) {
        try {
            if (menuItemGroupList != null && !menuItemGroupList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                // Passing this activity as the listener is how selectItem receives the group and
                // item positions.
                menuItemGroupListAdapter = new MenuItemGroupListAdapter(context, menuItemGroupList, branchCode, this, tileViewType);
                lvList.setAdapter(menuItemGroupListAdapter);
                // Nested scrolling is off so the enclosing NestedScrollView scrolls the whole page
                // instead of the list scrolling on its own.
                lvList.setNestedScrollingEnabled(false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BusinessManagerHomeNewActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(linearLayoutManager);
            } else {
                lvList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from parseDeliveryDetails, after at least one delivery type was parsed. It
     * passes the freshly fetched list rather than the intent's deliveryTypesList.
     */
    private void launchItemListActivity(int serviceMasterId, int isMenuReservationFlag, ArrayList<DeliveryTypeDto> deliveryTypesArray) {
        try {
            Intent intent = new Intent(context, ItemListActivity.class);
            intent.putExtra("branchCode", branchCode);
            // Sent as a boolean extra, so ItemListActivity must read it with getBooleanExtra.
            intent.putExtra("internalFlag", true);
            intent.putExtra("deliveryType", deliveryTypesArray);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("isMenuReservationFlag", isMenuReservationFlag);
            // If an ItemListActivity already exists in the task, it is brought to the front
            // instead of a second one being created, and the new extras arrive through
            // onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the orders screen for one service, titled with the tapped item's name.
     */
    private void launchOrdersActivity(int serviceMasterId, String pageTitle) {
        try {
            Intent intent = new Intent(context, ServiceOrderActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("pageTitle", pageTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the bookings screen with the same three extras as the orders screen.
     */
    private void launchBookingsActivity(int serviceMasterId, String pageTitle) {
        try {
            Intent intent = new Intent(context, ServiceBookingActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("pageTitle", pageTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchDeliveriesActivity(int serviceMasterId, String pageTitle) {
        try {
            Intent intent = new Intent(context, ServiceDeliveryActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("serviceMasterId", serviceMasterId);
            // No reorder flag is added here, unlike the other service screens.
            intent.putExtra("pageTitle", pageTitle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchRequestPaymentActivity(int serviceMasterId, String pageTitle) {
        try {
            Intent intent = new Intent(context, RequestPaymentActivity.class);
            intent.putExtra("branchCode", branchCode);
            // Sent as an int extra, so the receiver must read it with getIntExtra.
            intent.putExtra("isInternal", 1);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("pageTitle", pageTitle);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int pos, int index) {
        try {
            if (menuItemGroupList != null) {
                SMGroupMenuItemDto groupmenu;
                ArrayList<SMGroupMenuItemDto> menuItemList = menuItemGroupList.get(index).getMenuItemList();
                if (menuItemList != null) {
                    groupmenu = menuItemList.get(pos);
                    // 1: browse items, 2: orders, 3: bookings, 4: deliveries, 5: request payment
                    if (groupmenu.getServiceTypeCode() == NearKartConstant.SM_BRANCH_VIEW_MENU) {
                        // Saved to fields because the delivery-types reply, not this call,
                        // launches ItemListActivity. A second tap before the reply overwrites
                        // them, so the launch uses whichever tap came last.
                        serviceMasterId = groupmenu.getServiceMasterId();
                        isMenuReservationFlag = groupmenu.getIsMenuReservationFlag();
                        getDeliveryTypes(groupmenu.getServiceMasterId());

                    } else if (groupmenu.getServiceTypeCode() == NearKartConstant.SM_BRANCH_VIEW_ORDERS) {
                        // The item's name becomes the title of the opened screen and is also kept
                        // in pageTitle.
                        pageTitle = groupmenu.getServiceTypeName();
                        launchOrdersActivity(groupmenu.getServiceMasterId(), pageTitle);
                    } else if (groupmenu.getServiceTypeCode() == NearKartConstant.SM_BRANCH_VIEW_BOOKINGS) {
                        pageTitle = groupmenu.getServiceTypeName();
                        launchBookingsActivity(groupmenu.getServiceMasterId(), pageTitle);
                    } else if (groupmenu.getServiceTypeCode() == NearKartConstant.SM_BRANCH_VIEW_DELIVERIES) {
                        pageTitle = groupmenu.getServiceTypeName();
                        launchDeliveriesActivity(groupmenu.getServiceMasterId(), pageTitle);
                    } else if (groupmenu.getServiceTypeCode() == NearKartConstant.SM_BRANCH_VIEW_PAYMENT) {
                        pageTitle = groupmenu.getServiceTypeName();
                        launchRequestPaymentActivity(groupmenu.getServiceMasterId(), pageTitle);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET for the service's delivery types; without a connection nothing is sent. For
     * languageId 1, branchCode B7 and serviceMasterId 12, the query is lngId=1&branchCode=B7, then
     * the token, then &serviceMasterId=12. The handler sees 167 on success and 168 on failure.
     */
    private void getDeliveryTypes(int serviceMasterId) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    String urlParam = "lngId=" + languageId + "&branchCode=" + branchCode + "&token=" + token + "&serviceMasterId=" + serviceMasterId;
                    String url = NearKartUrlManager.getAPIUrl() + "nk/getServiceBasedDeliveryTypes?" + urlParam;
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
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. Every case dismisses the progress bar first, and arg1 values with no
     * case are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.arg1) {
                case 169:
                    dismissProgressBar();
                    JSONObject jsonObject = (JSONObject) message.obj;
                    // On success, message.obj carries the parsed JSON reply.
                    parseSMBranchViewList(jsonObject);
                    break;
                case 170:
                    dismissProgressBar();
                    // Failure messages carry the HTTP status in arg2, which handleInvalidToken
                    // inspects.
                    handleInvalidToken(message);
                    break;
                case 167:
                    dismissProgressBar();
                    JSONObject jsonObj = (JSONObject) message.obj;
                    parseDeliveryDetails(jsonObj);
                    break;
                case 168:
                    dismissProgressBar();
                    handleInvalidToken(message);
                    break;
            }
        }
    };

    /**
     * Unlike the branch view, data is read directly with getJSONObject, not through
     * decryptDecompress. ItemListActivity opens only when at least one delivery type was parsed; a
     * false status, missing data or an empty array leaves the user on this screen.
     */
    private void parseDeliveryDetails(JSONObject js) {
        try {
            deliveryTypesArray = new ArrayList<DeliveryTypeDto>();
            if (js != null) {
                if (js.getBoolean("status") && js.has("data") && !js.isNull("data")) {
                    JSONObject data = js.getJSONObject("data");

                    if (data.has("deliveryTypes") && !data.isNull("deliveryTypes")) {
                        DeliveryTypeDto dto;
                        JSONArray deliveryTypes = data.getJSONArray("deliveryTypes");
                        for (int idx = 0; idx < deliveryTypes.length(); idx++) {
                            dto = new DeliveryTypeDto();
                            JSONObject json = deliveryTypes.getJSONObject(idx);
                            // Absent numeric fields default to 0 and the name to an empty string,
                            // so each array entry still yields one DTO.
                            if (json.has("defaultType") && !json.isNull("defaultType")) {
                                dto.setDefaultType(json.getInt("defaultType"));
                            } else {
                                dto.setDefaultType(0);
                            }
                            if (json.has("deliveryTypeCode") && !json.isNull("deliveryTypeCode")) {
                                dto.setDeliveryTypeCode(json.getInt("deliveryTypeCode"));
                            } else {
                                dto.setDeliveryTypeCode(0);
                            }
                            if (json.has("deliveryTypeName") && !json.isNull("deliveryTypeName")) {
                                dto.setDeliveryTypeName(json.getString("deliveryTypeName"));
                            } else {
                                dto.setDeliveryTypeName("");
                            }
                            if (json.has("isEnable") && !json.isNull("isEnable")) {
                                dto.setIsEnable(json.getInt("isEnable"));
                            } else {
                                dto.setIsEnable(0);
                            }
                            deliveryTypesArray.add(dto);
                        }
                        if (deliveryTypesArray != null && !deliveryTypesArray.isEmpty()) {
                            launchItemListActivity(serviceMasterId, isMenuReservationFlag, deliveryTypesArray);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * arg2 holds the HTTP status of the failed call. Only 401 logs the session out through
     * CommonClass.logoutSession and closes this screen; any other code leaves the screen open with
     * the progress bar already dismissed.
     */
    private void handleInvalidToken(Message message) {
        try {
            int responseCode = message.arg2;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // Returning true makes the inflated settings menu show in the action bar.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_setting opens the settings screen for this branch; every other item goes to the
        // superclass.
        if (id == R.id.action_setting) {
            launchServiceManagerSettingActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void launchServiceManagerSettingActivity() {
        try {
            // Only branchCode is passed to the settings screen.
            Intent intent = new Intent(context, ServiceManagerSetting.class);
            intent.putExtra("branchCode", branchCode);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
