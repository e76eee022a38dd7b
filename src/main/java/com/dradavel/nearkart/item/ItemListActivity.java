/*
 * Shows one branch's product catalogue as grouped lists, a searchable flat list and a tap-to-add
 * grid, and keeps a cart of chosen products with a footer that shows the cart's item count and
 * price. onCreate reads the launch extras, then posts a product-list request; the handler passes
 * the reply to parseItemList, which builds the company settings, filter types and item groups
 * before setFilterToList derives the lists that are shown. The adapters call back through the
 * listener methods to change selection or quantity; each change updates cartMap, writes it to
 * shared preferences unless the screen runs in internal mode, and redraws the footer through
 * populateCart. The stored fields parentPosition and childPosition record which row an action
 * started from, and the stock-reply and item-details result paths read them back later. In
 * reservation mode the footer opens slot booking instead of the cart, and Back on a scheduled
 * table asks before cancelling the booking.
 */
package com.dradavel.nearkart.item;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.adapter.ExpandableHeightGridView;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.adapter.ItemFilterGridAdapter;
import com.dradavel.nearkart.item.adapter.ItemGroupListAdapter;
import com.dradavel.nearkart.item.adapter.ItemListAdapter;
import com.dradavel.nearkart.item.adapter.SmartPanelGridViewAdapter;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.ItemFilterDto;
import com.dradavel.nearkart.item.dto.ItemGroupDto;
import com.dradavel.nearkart.item.dto.SubItemDto;
import com.dradavel.nearkart.item.dto.SubItemGroupDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.item.listener.ItemCountListener;
import com.dradavel.nearkart.item.listener.ItemFilterListener;
import com.dradavel.nearkart.item.listener.ItemListener;
import com.dradavel.nearkart.orders.OrderHomeActivity;
import com.dradavel.nearkart.reservation.BookSlotActivity;
import com.dradavel.nearkart.search.dto.CompanyDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListActivity extends SubModuleActivity implements ItemListener, ItemCountListener, ItemFilterListener
{
    /**
     * Request code for the cart screen. When the cart returns RESULT_CANCELED, onActivityResult
     * reloads the product list so the quantities shown match the cart again.
     */
    private static final int INTENT_CART = 1001;
    /**
     * Request code shared by the item-details and combination-list screens. A RESULT_OK reply must
     * carry both a "cartMap" and an "itemDto" extra, which onActivityResult reads back.
     */
    private static final int INTENT_ITEM_DETAILS = 1002;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.sv_search)
    SearchView svSearch;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.ln_filter)
    LinearLayout lnFilter;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.ln_footer)
    LinearLayout lnFooter;
    @Bind(R.id.ln_recent_item)
    LinearLayout lnRecentItem;
    @Bind(R.id.tv_item_count)
    TextView tvItemCount;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.ln_open_item)
    LinearLayout lnOpenItem;
    @Bind(R.id.tv_open_item_count)
    TextView tvOpenItemCount;
    @Bind(R.id.tv_open_price)
    TextView tvOpenPrice;
    @Bind(R.id.gd_filter)
    GridView gdFilter;
    @Bind(R.id.lv_list)
    RecyclerView lvList;
    @Bind(R.id.lv_item_list)
    RecyclerView lvItemList;
    @Bind(R.id.ln_footer_cart)
    LinearLayout lnFooterCart;
    @Bind(R.id.ln_footer_next)
    LinearLayout lnFooterNext;
    @Bind(R.id.ln_delivery_group)
    LinearLayout lnDeliveryGroup;
    @Bind(R.id.ln_alt_delivery_group)
    LinearLayout lnAltDeliveryGroup;
    @Bind(R.id.ln_calorie_info)
    LinearLayout lnCalorieInfo;
    @Bind(R.id.hsv_main)
    HorizontalScrollView hsvMain;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.cv_smart_panel)
    CardView cvSmartPanel;
    @Bind(R.id.iv_plus)
    ImageView ivPlus;
    @Bind(R.id.iv_minus)
    ImageView ivMinus;
    @Bind(R.id.gd_smart_panel)
    ExpandableHeightGridView gdSmartPanel;
    @Bind(R.id.cv_smart_panel_title)
    CardView cvSmartPanelTitle;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_calorie_msg)
    TextView tvCalorieMsg;
    @Bind(R.id.tv_selection_text)
    TextView tvSelectionText;
    View rootView;
    /**
     * Set in internal mode, or whenever an "orderObject" extra is passed. Its order id becomes the
     * "orderNo" field of the product-list request, and it is forwarded to the cart screen in
     * internal mode.
     */
    private TransferOrderDto orderDto;
    private boolean internalFlag;
    /**
     * Item count of an order that is already open, read from the response's openOrderDetails. A
     * value above zero makes the footer show the open-order row and hides both delivery-type
     * selectors.
     */
    private int openOrderItemCount;
    private String openOrderTotalAmount, branchCode, searchProductCode, tableNo;
    /**
     * Cart entries keyed by product code plus "_" when added from the lists, or by product code
     * plus "_" plus a millisecond time when added from the smart panel. Matching always uses the
     * code-plus-underscore prefix, so both key forms count toward the same product. The map stays
     * null until the intent or the saved preferences supply one.
     */
    private Map<String,ItemDto> cartMap;
    private CompanyDto companyDto;
    /**
     * Flat concatenation of every group's items that pass the applied filter, in group order. It
     * backs the search list and the smart-panel grid. When parentPosition is -1, childPosition is
     * an index into this list.
     */
    private ArrayList<ItemDto> itemList;
    private ArrayList<ItemFilterDto> itemFilterList;
    /**
     * originalItemGroupList holds every group exactly as parsed. itemGroupList is rebuilt from it
     * by setFilterToList with new group objects that hold the same ItemDto instances, and groups
     * left empty by the filter are dropped.
     */
    private ArrayList<ItemGroupDto> itemGroupList, originalItemGroupList;
    /**
     * filterIdList is the applied set of product-type codes and tempFilterIdList is the set being
     * edited in the filter panel. Apply copies the edited set into the applied one; Cancel, or
     * closing the panel with the filter icon, copies the applied set back over the edits.
     */
    private Set<String> filterIdList, tempFilterIdList;
    private ItemFilterGridAdapter itemFilterGridAdapter;
    private ItemGroupListAdapter itemGroupListAdapter;
    private ItemListAdapter itemListAdapter;
    private String TAG = ItemListActivity.class.getSimpleName();
    private Context context = this;
    /**
     * openStatus must be 1 for the footer to appear. isInternalEmployee mirrors internalFlag as 1
     * or 0 for the adapters. Each int the response or intent leaves unset stays 0.
     */
    private int openStatus, isPriceExists, isInternalEmployee, parentPosition, childPosition, serviceType,
            calorieDisplaySeconds, enableCalorieDisplayMsg, serviceMasterId, tableScheduleId;
    private SkeletonScreen skeletonScreen;
    /**
     * Its delivery-type code is sent with every product-list request and passed on to the cart,
     * booking and details screens. It starts as an empty DeliveryTypeDto unless the intent
     * supplies one, or a default delivery type in the supplied list sets it.
     */
    private DeliveryTypeDto selectedDeliveryType;
    private ArrayList<DeliveryTypeDto> deliveryTypeList;
    private BottomSheetDialog bottomSheetDialog;
    private SmartPanelGridViewAdapter smartPanelGridViewAdapter;
    private Animation slide_down, slide_up;
    private String calorieDisplayText;
    /**
     * Screen width minus 30, handed to both list adapters on each rebuild.
     */
    private double imageHeight;
    /**
     * Cleared the first time the calorie message is shown. populateUiElement runs after every
     * reload and after every filter change, so without this flag the message would slide in again
     * each time.
     */
    boolean firstTimeFlag = true;
    /**
     * Recomputed from the cart by populateCart and passed to the booking screen as
     * "timeSlotCount".
     */
    private int timeSlotCount;
    private String displayMessage = "";
    /**
     * Points to the most recently created instance of this screen. onDestroy clears it only while
     * it still points to this instance, so when an older instance is destroyed after a newer one
     * was created, the newer reference survives.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The calls below run in a fixed order. ButterKnife must bind the views before anything
        // touches them, and getIntentValue must set branchCode, serviceMasterId and
        // selectedDeliveryType before getProductList builds its request from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        ButterKnife.bind(this);
        fa = this;
        initialiseProgressBar(R.id.progressBar);
        // Besides styling the buttons, this call computes imageHeight, which the adapters later
        // receive once the product list arrives.
        designButton();
        getIntentValue();
        handleUiElement();
        settingUiElement();
        getProductList();
    }

    @Override
    protected void onDestroy()
    {
        // Only clear the static reference if no newer instance has replaced it since this one was
        // created.
        if(fa == this)
        {
            fa = null;
        }
        super.onDestroy();
    }

    private void designButton()
    {
        try
        {
            // The three buttons get gradients 0, 1 and 2 from CommonClass, so each button has its
            // own style.
            btnApply.setBackground(CommonClass.setButtonGradientColor(0));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
            btnReset.setBackground(CommonClass.setButtonGradientColor(2));
            // For example, a screen width of 1080 gives an imageHeight of 1050.
            imageHeight = CommonClass.getScreenWidth(this) - 30;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void getIntentValue()
    {
        try
        {
            Intent intent = getIntent();
            // The reservation flag goes to shared preferences so later screens can read it. When
            // it is true, the saved cart is emptied at the end of this method, so a reservation
            // always starts with no items.
            boolean isReservation = intent.getBooleanExtra("reservationFlag", false);
            preferenceHelper.saveBooleanValueToSharedPrefs("reservationFlag", isReservation);
            // Each of these three values defaults to 0 when its extra is absent. A tableScheduleId
            // of 0 later makes Back close the screen without asking.
            serviceType = intent.getIntExtra("serviceType",0);
            serviceMasterId = intent.getIntExtra("serviceMasterId",0);
            tableScheduleId = intent.getIntExtra("tableScheduleId",0);
            searchProductCode = intent.getStringExtra("productCode");
            Log.e("serviceType",""+serviceType);
            // Reservation mode shows the "next" footer, which leads to slot booking; every other
            // service type shows the cart footer.
            if(serviceType == NearKartConstant.SERVICE_TYPE_CODE_RESERVATION)
            {
                lnFooterNext.setVisibility(View.VISIBLE);
                lnFooterCart.setVisibility(View.GONE);
            }
            else
            {
                lnFooterNext.setVisibility(View.GONE);
                lnFooterCart.setVisibility(View.VISIBLE);
            }
            // Internal mode takes its cart from the intent and never from preferences, because
            // checkItemInCart reloads the saved cart only when internalFlag is false. Both
            // branches hide the smart panel and its title card.
            if(intent.hasExtra("internalFlag") && intent.getBooleanExtra("internalFlag", false))
            {
                internalFlag = true;
                cvSmartPanelTitle.setVisibility(View.GONE);
                cvSmartPanel.setVisibility(View.GONE);
                orderDto = (TransferOrderDto)intent.getSerializableExtra("orderObject");
                if(orderDto!=null)
                {
                    branchCode = orderDto.getBranchCode();
                    // tableNo falls back to an empty string, so the cart screen always receives a
                    // non-null value in internal mode.
                    if(intent.hasExtra("tableNo") && intent.getStringExtra("tableNo") != null)
                        tableNo = intent.getStringExtra("tableNo");
                    else
                        tableNo = "";
                }
                else
                    branchCode = intent.getStringExtra("branchCode");
                // Without a "cartMap" extra, internal mode starts from an empty in-memory cart
                // rather than null, so addItem can put into it at once.
                if(intent.hasExtra("cartMap"))
                    cartMap = (Map<String,ItemDto>)intent.getSerializableExtra("cartMap");
                else
                    cartMap = new HashMap<>();
            }
            else
            {
                cvSmartPanelTitle.setVisibility(View.GONE);
                cvSmartPanel.setVisibility(View.GONE);
                internalFlag = false;
                // The cart taken from this intent only lasts until the product reply arrives.
                // checkItemInCart then replaces it with the saved cart, because this branch runs
                // only when internalFlag is false.
                if(intent.hasExtra("orderObject"))
                {
                    orderDto = (TransferOrderDto) intent.getSerializableExtra("orderObject");
                    branchCode = orderDto.getBranchCode();
                    cartMap = (Map<String, ItemDto>) intent.getSerializableExtra("cartMap");
                }
                else
                {
                    branchCode = intent.getStringExtra("branchCode");
                }
            }
            Log.e("branchCode",""+branchCode);
            // For a delivery-type list, populateDeliveryTypeList builds the selector and picks as
            // selectedDeliveryType the enabled entry whose defaultType is 1. When the extra is
            // present but null, an empty DTO is used instead.
            if(intent.hasExtra("deliveryType"))
            {
                deliveryTypeList = (ArrayList<DeliveryTypeDto>) intent.getSerializableExtra("deliveryType");
                if(deliveryTypeList != null)
                {
                    populateDeliveryTypeList();
                }
                else
                    selectedDeliveryType = new DeliveryTypeDto();
            }
            else if(intent.hasExtra("deliveryTypeDto"))
            {
                selectedDeliveryType = (DeliveryTypeDto)intent.getSerializableExtra("deliveryTypeDto");
            }
            else
            {
                selectedDeliveryType = new DeliveryTypeDto();
            }
            // Runs after the extras are read, so starting a reservation empties the saved cart
            // even when one was passed in.
            if(isReservation)
                CommonClass.saveCartMap(context, new HashMap<>());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void showCalorieData()
    {
        try
        {
            // The panel slides down now, slides up after calorieDisplaySeconds, and is hidden one
            // second after that, which gives the slide-up animation time to play. For example, 5
            // seconds gives a slide-up at 5000 ms and GONE at 6000 ms. If the response set no
            // value, it slides up at once and is hidden at 1000 ms.
            lnCalorieInfo.setVisibility(View.VISIBLE);
            tvCalorieMsg.setText(calorieDisplayText);
            lnCalorieInfo.startAnimation(slide_down);
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    lnCalorieInfo.startAnimation(slide_up);
                }
            }, (calorieDisplaySeconds * 1000));
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    lnCalorieInfo.setVisibility(View.GONE);
                }
            }, ((calorieDisplaySeconds + 1) * 1000));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void initToolbar()
    {
        try
        {
            // The company and branch names are passed through Html.fromHtml, so any markup they
            // contain is rendered rather than shown as text.
            mToolbar.setTitle(Html.fromHtml(companyDto.getCompanyName()));
            mToolbar.setSubtitle(Html.fromHtml(companyDto.getBranchName()));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the mirrored back icon and a right-to-left toolbar. Every other language
            // gets the standard icon and left-to-right.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl :
                    R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onBackPressed();
                }
            });
            // The branch's staff open its orders, bookings and deliveries from the title.
            if(internalFlag)
                mToolbar.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        launchOrderHomeActivity();
                    }
                });
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    @Override
    public void onBackPressed()
    {
        try
        {
            // A tableScheduleId of 0 means no scheduled table came with the intent, so Back simply
            // closes the screen, first emptying the saved cart in reservation mode. Otherwise Back
            // only opens the cancel dialog, and the screen closes only after a successful
            // cancellation.
            if(tableScheduleId==0) {
                if(serviceType == NearKartConstant.SERVICE_TYPE_CODE_RESERVATION)
                {
                    cartMap = new HashMap<>();
                    CommonClass.saveCartMap(context, cartMap);
                }
                finish();
            }
            else
            {
                openCancelDialogBox();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void getProductList()
    {
        try
        {
            // When offline, the method returns without a request or a progress bar, and the lists
            // keep whatever they showed before.
            if(!NearkartUtils.isConnectedToInternet(context))
                return;
            try
            {
                JSONObject postData = new JSONObject();
                // searchProductCode is null when no "productCode" extra was passed, and org.json's
                // put with a null value leaves that key out of the body.
                postData.put("productCode", searchProductCode);
                postData.put("branchCode",branchCode);
                postData.put("branchCode",branchCode);
                postData.put("deviceId",preferenceHelper.getValueFromSharedPrefs("deviceId"));
                // Internal mode sends isInternal 1 with the current order id, or an empty order
                // number when no order object was given. Customer mode sends 0 and an empty order
                // number.
                if(internalFlag)
                {
                    postData.put("isInternal", 1);
                    if(orderDto!=null)
                        postData.put("orderNo", orderDto.getOrderId());
                    else
                        postData.put("orderNo", "");
                }
                else
                {
                    postData.put("isInternal", 0);
                    postData.put("orderNo", "");
                }
                postData.put("deliveryTypeCode", selectedDeliveryType.getDeliveryTypeCode());
                postData.put("serviceMasterId", serviceMasterId);
                showProgressBar();
                // The language and session token travel as query parameters, while the branch,
                // device and delivery details travel in the JSON body.
                String url = NearKartUrlManager.getAPIUrl() + "nk/productList?lngId=" + languageId +
                        "&token=" + token;
                // The handler's switch reads 31 as a product-list reply and 32 as an error.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 31, 32, postData);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Receives every network reply for this screen, keyed by msg.arg1, with three pairs of codes:
     * 31/32 for the product list, 121/122 for stock changes, and 137/138 for schedule
     * cancellation. Each case dismisses the progress bar first, so a failed call does not leave it
     * spinning.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.arg1)
            {
                case 31:
                    dismissProgressBar();
                    parseItemList((JSONObject)msg.obj);
                    break;
                case 32:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 121:
                    dismissProgressBar();
                    parseStockResponse((JSONObject) msg.obj);
                    break;
                case 122:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 137:
                    dismissProgressBar();
                    parseCancelAppointmentResponse((JSONObject) msg.obj);
                    Log.e("Response", msg.obj.toString());
                    break;
                case 138:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only an HTTP 401 ends the session and closes the screen. Any other error code is logged and
     * the screen stays as it was.
     */
    private void handleInvalidToken(Message msg)
    {
        try
        {
            int responseCode = msg.arg2;
            Log.i("responseCode", responseCode + "");
            if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED)
            {
                CommonClass.logoutSession(context);
                finish();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /* start section of response parsing*/
    private void parseItemList(JSONObject response)
    {
        Log.e(TAG,response.toString());
        if(response!=null)
        {
            try
            {
                // A false status changes nothing, so the previous lists, filters and footer stay
                // on screen.
                if(response.getBoolean("status"))
                {
                    if(response.has("data") && !response.isNull("data"))
                    {
                        JSONObject data = response.getJSONObject("data");
                        // isPriceExists, openStatus and displayMessage keep their earlier values
                        // when the key is missing. companyDto, in contrast, is rebuilt on every
                        // reply, with empty strings or 0 as defaults.
                        if(data.has("isPriceExists") && !data.isNull("isPriceExists"))
                            isPriceExists = data.getInt("isPriceExists");
                        companyDto = new CompanyDto();
                        if(data.has("companyCode") && !data.isNull("companyCode"))
                            companyDto.setCompanyCode(data.getString("companyCode"));
                        else
                            companyDto.setCompanyCode("");
                        if(data.has("companyName") && !data.isNull("companyName"))
                            companyDto.setCompanyName(data.getString("companyName"));
                        else
                            companyDto.setCompanyName("");
                        if(data.has("branchCurrencyTitle") && !data.isNull("branchCurrencyTitle"))
                            companyDto.setCurrencyTitle(data.getString("branchCurrencyTitle"));
                        else
                            companyDto.setCurrencyTitle("");
                        if(data.has("branchCode") && !data.isNull("branchCode"))
                            companyDto.setBranchCode(data.getString("branchCode"));
                        else
                            companyDto.setBranchCode("");
                        if(data.has("branchName") && !data.isNull("branchName"))
                            companyDto.setBranchName(data.getString("branchName"));
                        else
                            companyDto.setBranchName("");
                        if(data.has("openStatus") && !data.isNull("openStatus"))
                            openStatus = data.getInt("openStatus");
                        if(data.has("displayMessage") && !data.isNull("displayMessage"))
                            displayMessage = data.getString("displayMessage");
                        if(data.has("isPriceHidden") && !data.isNull("isPriceHidden"))
                            companyDto.setIsPriceHidden(data.getInt("isPriceHidden"));
                        else
                            companyDto.setIsPriceHidden(0);
                        if(data.has("isSelectionHidden") && !data.isNull("isSelectionHidden"))
                            companyDto.setIsSelectionHidden(data.getInt("isSelectionHidden"));
                        else
                            companyDto.setIsSelectionHidden(0);
                        if(data.has("isShowCalories") && !data.isNull("isShowCalories"))
                            companyDto.setIsShowCalories(data.getInt("isShowCalories"));
                        else
                            companyDto.setIsShowCalories(0);
                        if(data.has("selectionText") && !data.isNull("selectionText"))
                            companyDto.setSelectionText(data.getString("selectionText"));
                        else
                            companyDto.setSelectionText("");
                        // The calorie seconds and enable flag are only overwritten when the key is
                        // present. The text falls back to an empty string whenever
                        // landingPageDetails exists without it.
                        if(data.has("landingPageDetails") && !data.isNull("landingPageDetails"))
                        {
                            JSONObject landingPageDetails = data.getJSONObject("landingPageDetails");
                            if(landingPageDetails.has("caloryDisplaySeconds") && !landingPageDetails.isNull("caloryDisplaySeconds"))
                                calorieDisplaySeconds = landingPageDetails.getInt("caloryDisplaySeconds");
                            if(landingPageDetails.has("enableCaloryDisplayMsg") && !landingPageDetails.isNull("enableCaloryDisplayMsg"))
                                enableCalorieDisplayMsg = landingPageDetails.getInt("enableCaloryDisplayMsg");
                            if(landingPageDetails.has("enableCaloryDisplayMsgText") && !landingPageDetails.isNull("enableCaloryDisplayMsgText"))
                                calorieDisplayText = landingPageDetails.getString("enableCaloryDisplayMsgText");
                            else
                                calorieDisplayText = "";
                        }
                        if(internalFlag)
                            isInternalEmployee = 1;
                        else
                            isInternalEmployee = 0;
                        // The toolbar and top-of-list messages are set up here, after companyDto
                        // is complete and before the lists are built, because both read its names
                        // and selection settings.
                        initToolbar();
                        setUpUiElement();
                        // When openOrderDetails is present but has no totalAmount, the footer
                        // shows the total as "0".
                        if(data.has("openOrderDetails") && !data.isNull("openOrderDetails"))
                        {
                            JSONObject openOrderDetails = data.getJSONObject("openOrderDetails");
                            if(openOrderDetails.has("totalItemCount") && !openOrderDetails.isNull("totalItemCount"))
                                openOrderItemCount = openOrderDetails.getInt("totalItemCount");
                            if(openOrderDetails.has("totalAmount") && !openOrderDetails.isNull("totalAmount"))
                                openOrderTotalAmount = openOrderDetails.getString("totalAmount");
                            else
                                openOrderTotalAmount = "0";
                        }
                        // Must run after openOrderItemCount is read, because that count decides
                        // whether populateCart runs with an empty cart. It must also run before
                        // the products are parsed, because it loads the cart that sets each
                        // product's selected flag and quantity.
                        checkItemInCart();
                        if(openOrderItemCount > 0)
                        {
                            hsvMain.setVisibility(View.GONE);
                            lnAltDeliveryGroup.setVisibility(View.GONE);
                        }
                        // Both filter sets are recreated on every reply, so a reload, for example
                        // after a delivery-type change, replaces the user's filter choices with
                        // the server defaults.
                        tempFilterIdList = new HashSet<>();
                        filterIdList = new HashSet<>();
                        itemFilterList = new ArrayList<>();
                        if(data.has("filterTypes") && !data.isNull("filterTypes"))
                        {
                            JSONArray filterTypes = data.getJSONArray("filterTypes");
                            for(int i = 0; i < filterTypes.length(); i++)
                            {
                                ItemFilterDto dto = new ItemFilterDto();
                                JSONObject filterType = filterTypes.getJSONObject(i);
                                // prodTypeCode and productGroupsId are read without a presence
                                // check. If one is missing, an exception ends the parse and the
                                // rest of the list is not built.
                                dto.setProductTypeCode(filterType.getString("prodTypeCode"));
                                if(filterType.has("prodTypeName") && !filterType.isNull("prodTypeName"))
                                    dto.setProductTypeName(filterType.getString("prodTypeName"));
                                else
                                    dto.setProductTypeName("");
                                if(filterType.has("defaultValue") && !filterType.isNull("defaultValue"))
                                    dto.setDefaultValue(filterType.getInt("defaultValue"));
                                else
                                    dto.setDefaultValue(0);
                                // A type whose defaultValue is 1 starts ticked and goes into both
                                // the applied and the edited sets. The first build of the lists is
                                // therefore already filtered to those types.
                                dto.setFilterValue(dto.getDefaultValue());
                                if(dto.getFilterValue() ==1)
                                {
                                    filterIdList.add(dto.getProductTypeCode());
                                    tempFilterIdList.add(dto.getProductTypeCode());
                                }
                                itemFilterList.add(dto);
                            }
                        }
                        populateFilterGridView();
                        originalItemGroupList = new ArrayList<>();
                        if(data.has("productGroups") && !data.isNull("productGroups"))
                        {
                            JSONArray itemGroups = data.getJSONArray("productGroups");
                            for(int k = 0; k < itemGroups.length(); k++)
                            {
                                ItemGroupDto itemGroupDto = new ItemGroupDto();
                                JSONObject itemGroup = itemGroups.getJSONObject(k);
                                itemGroupDto.setGroupId(itemGroup.getString("productGroupsId"));
                                if(itemGroup.has("productGroupsName") && !itemGroup.isNull("productGroupsName"))
                                    itemGroupDto.setGroupName(itemGroup.getString("productGroupsName"));
                                else
                                    itemGroupDto.setGroupName("");
                                if(itemGroup.has("startTime") && !itemGroup.isNull("startTime"))
                                    itemGroupDto.setStartTime(itemGroup.getString("startTime"));
                                else
                                    itemGroupDto.setStartTime("");
                                if(itemGroup.has("endTime") && !itemGroup.isNull("endTime"))
                                    itemGroupDto.setEndTime(itemGroup.getString("endTime"));
                                else
                                    itemGroupDto.setEndTime("");
                                // This local list shadows the itemList field and holds only this
                                // group's products.
                                ArrayList<ItemDto> itemList = new ArrayList<>();
                                if(itemGroup.has("productList") && !itemGroup.isNull("productList"))
                                {
                                    JSONArray productList = itemGroup.getJSONArray("productList");
                                    for(int index = 0; index < productList.length(); index++)
                                    {
                                        ItemDto itemDto = new ItemDto();
                                        JSONObject product = productList.getJSONObject(index);
                                        // A missing or blank colour falls back to a fixed default,
                                        // so the adapters always receive a colour string.
                                        if(product.has("backgroundColorCode") && !product.isNull("backgroundColorCode") && product.getString("backgroundColorCode").trim().length()>0)
                                            itemDto.setBackgroundColorCode(product.getString("backgroundColorCode"));
                                        else
                                            itemDto.setBackgroundColorCode("#D8D8D8");
                                        if(product.has("fontColorCode") && !product.isNull("fontColorCode") && product.getString("fontColorCode").trim().length()>0)
                                            itemDto.setFontColorCode(product.getString("fontColorCode"));
                                        else
                                            itemDto.setFontColorCode("#ffffff");
                                        if(product.has("shortName") && !product.isNull("shortName"))
                                            itemDto.setShortName(product.getString("shortName"));
                                        else
                                            itemDto.setShortName("");
                                        if(product.has("seqNo") && !product.isNull("seqNo"))
                                            itemDto.setSeqNo(product.getString("seqNo"));
                                        else
                                            itemDto.setSeqNo("");
                                        if(product.has("uomId") && !product.isNull("uomId"))
                                            itemDto.setUomId(product.getString("uomId"));
                                        else
                                            itemDto.setUomId("");
                                        if(product.has("multiplier") && !product.isNull("multiplier"))
                                            itemDto.setMultiplier(product.getString("multiplier"));
                                        else
                                            itemDto.setMultiplier("");
                                        if(product.has("maxQty") && !product.isNull("maxQty"))
                                            itemDto.setMaxQty(product.getString("maxQty"));
                                        else
                                            itemDto.setMaxQty("");
                                        if(product.has("minQty") && !product.isNull("minQty"))
                                            itemDto.setMinQty(product.getString("minQty"));
                                        else
                                            itemDto.setMinQty("");
                                        if(product.has("productCode") && !product.isNull("productCode"))
                                            itemDto.setProductCode(product.getString("productCode"));
                                        else
                                            itemDto.setProductCode("");
                                        if(product.has("outOfStock") && !product.isNull("outOfStock"))
                                            itemDto.setOutOfStock(product.getInt("outOfStock"));
                                        else
                                            itemDto.setOutOfStock(0);
                                        if(product.has("timeSlots") && !product.isNull("timeSlots"))
                                            itemDto.setTimeSlotCount(product.getInt("timeSlots"));
                                        else
                                            itemDto.setTimeSlotCount(0);
                                        if(product.has("tileViewType") && !product.isNull("tileViewType"))
                                            itemDto.setTileViewType(product.getInt("tileViewType"));
                                        else
                                            itemDto.setTileViewType(0);
                                        if(product.has("tileColorCode") && !product.isNull("tileColorCode") && product.getString("tileColorCode").trim().length()>0)
                                            itemDto.setTileColorCode(product.getString("tileColorCode"));
                                        else
                                            itemDto.setTileColorCode("#FFFFFF");
                                        // Without a cart, each product starts unselected at its
                                        // minimum quantity. With a cart, the quantities of every
                                        // entry whose key begins with this product code plus "_"
                                        // are added together. For example, "P1_" at 2 plus a
                                        // timestamped "P1_" entry at 1.5 gives 3.5, shown as
                                        // "3.5". Quantities of 2 and 1 give 3.0, which is written
                                        // as "3". The underscore keeps code P1 from matching P10.
                                        if(cartMap == null)
                                        {
                                            itemDto.setSelectedFlag(false);
                                            itemDto.setQuantity(itemDto.getMinQty());
                                        }
                                        else
                                        {
                                            float quantity = 0;
                                            for (String key : cartMap.keySet())
                                            {
                                                if(key.startsWith(itemDto.getProductCode() + "_"))
                                                {
                                                    ItemDto tempItemDto = cartMap.get(key);
                                                    quantity += Float.parseFloat(tempItemDto.getQuantity());
                                                    // For a sub-item tile, the sub-item selection is
                                                    // taken from the matching cart entry, with the last
                                                    // match in iteration order winning. The product key
                                                    // is set to the plain code-plus-underscore form.
                                                    if(itemDto.getTileViewType() == NearKartConstant.TILE_VIEW_TYPE_SUB_ITEM)
                                                    {
                                                        itemDto.setSubItemSelectList(tempItemDto.getSubItemSelectList());
                                                        itemDto.setProductKey(itemDto.getProductCode() + "_");
                                                    }
                                                }
                                            }
                                            if(quantity > 0)
                                            {
                                                itemDto.setSelectedFlag(true);
                                                itemDto.setQuantity(quantity == (int) quantity ? "" + (int) quantity : "" + quantity);
                                            }
                                            else
                                            {
                                                itemDto.setSelectedFlag(false);
                                                itemDto.setQuantity(itemDto.getMinQty());
                                            }
                                        }
                                        if(product.has("uomName") && !product.isNull("uomName"))
                                            itemDto.setUomName(product.getString("uomName"));
                                        else
                                            itemDto.setUomName("");
                                        if(product.has("startTime") && !product.isNull("startTime"))
                                            itemDto.setStartTime(product.getString("startTime"));
                                        else
                                            itemDto.setStartTime("");
                                        if(product.has("endTime") && !product.isNull("endTime"))
                                            itemDto.setEndTime(product.getString("endTime"));
                                        else
                                            itemDto.setEndTime("");
                                        if(product.has("displayName") && !product.isNull("displayName"))
                                            itemDto.setDisplayName(product.getString("displayName"));
                                        else
                                            itemDto.setDisplayName("");
                                        if(product.has("productLogo") && !product.isNull("productLogo"))
                                            itemDto.setProductLogo(product.getString("productLogo"));
                                        else
                                            itemDto.setProductLogo("");
                                        if(product.has("productDescription") && !product.isNull("productDescription"))
                                            itemDto.setProductDescription(product.getString("productDescription"));
                                        else
                                            itemDto.setProductDescription("");
                                        if(product.has("productCategoryCode") && !product.isNull("productCategoryCode"))
                                            itemDto.setProductCategoryCode(product.getString("productCategoryCode"));
                                        else
                                            itemDto.setProductCategoryCode("");
                                        if(product.has("productCategoryName") && !product.isNull("productCategoryName"))
                                            itemDto.setProductCategoryName(product.getString("productCategoryName"));
                                        else
                                            itemDto.setProductCategoryName("");
                                        if(product.has("currencyId") && !product.isNull("currencyId"))
                                            itemDto.setCurrencyId(product.getString("currencyId"));
                                        else
                                            itemDto.setCurrencyId("");
                                        if(product.has("currencySymbol") && !product.isNull("currencySymbol"))
                                            itemDto.setCurrencySymbol(product.getString("currencySymbol"));
                                        else
                                            itemDto.setCurrencySymbol("");
                                        if(product.has("price") && !product.isNull("price"))
                                            itemDto.setPrice(product.getString("price"));
                                        else
                                            itemDto.setPrice("");
                                        if(product.has("uomDecimalSupport") && !product.isNull("uomDecimalSupport"))
                                            itemDto.setUomDecimalSupport(product.getInt("uomDecimalSupport"));
                                        else
                                            itemDto.setUomDecimalSupport(0);
                                        if(product.has("offerType") && !product.isNull("offerType"))
                                            itemDto.setOfferType(product.getInt("offerType"));
                                        else
                                            itemDto.setOfferType(0);
                                        if(product.has("orgPrice") && !product.isNull("orgPrice"))
                                            itemDto.setOrgPrice(product.getString("orgPrice"));
                                        else
                                            itemDto.setOrgPrice("");
                                        if(product.has("offValue") && !product.isNull("offValue"))
                                            itemDto.setOffValue(product.getString("offValue"));
                                        else
                                            itemDto.setOffValue("");
                                        if(product.has("enablePrice") && !product.isNull("enablePrice"))
                                            itemDto.setEnablePrice(product.getInt("enablePrice"));
                                        else
                                            itemDto.setEnablePrice(0);
                                        // Calories default to "0" rather than an empty string.
                                        if(product.has("productCalories") && !product.isNull("productCalories"))
                                            itemDto.setCalories(product.getString("productCalories"));
                                        else
                                            itemDto.setCalories("0");
                                        // The product's type codes are the values setFilterToList
                                        // compares with the applied filter set. A product without
                                        // any codes is dropped whenever a filter is applied.
                                        ArrayList<String > productTypeCode = new ArrayList<>();
                                        if(product.has("prodTypeCode") && !product.isNull("prodTypeCode"))
                                        {
                                            JSONArray prodTypeCode = product.getJSONArray("prodTypeCode");
                                            for(int n = 0; n < prodTypeCode.length(); n++)
                                                productTypeCode.add(prodTypeCode.getString(n));
                                        }
                                        itemDto.setProductTypeCode(productTypeCode);
                                        if(product.has("productTypeText") && !product.isNull("productTypeText"))
                                            itemDto.setProductTypeText(product.getString("productTypeText"));
                                        else
                                            itemDto.setProductTypeText("");
                                        // Each banner name gets a fixed base location prefixed to
                                        // it to form a full image address. A missing array gives
                                        // an empty list.
                                        ArrayList<String> bannerImageList = new ArrayList<>();
                                        if(product.has("productBanners") && !product.isNull("productBanners"))
                                        {
                                            JSONArray productBanners = product.getJSONArray("productBanners");
                                            for(int y = 0; y < productBanners.length(); y++)
                                            {
                                                bannerImageList.add("https://storage.googleapis.com/example-bucket/" +
                                                        productBanners.getString(y));
                                            }
                                        }
                                        itemDto.setBannersList(bannerImageList);
                                        ArrayList<SubItemGroupDto> subItemGroupList = new ArrayList<>();
                                        if(product.has("subProductGroup") && !product.isNull("subProductGroup"))
                                        {
                                            JSONArray subProductGroup = product.getJSONArray("subProductGroup");
                                            for(int sub = 0; sub < subProductGroup.length(); sub++)
                                            {
                                                JSONObject subItemJson = subProductGroup.getJSONObject(sub);
                                                SubItemGroupDto subItemGroupDto = new SubItemGroupDto();
                                                // Inside sub-product groups and sub-items, only
                                                // subProductLogo has a presence check. A missing
                                                // code, name, selection type, currency, price or
                                                // calories value throws and ends the whole parse at
                                                // this point.
                                                subItemGroupDto.setSubProductGroupCode(subItemJson.getString("subProductGroupCode"));
                                                subItemGroupDto.setSubProductGroupName(subItemJson.getString("subProductGroupName"));
                                                subItemGroupDto.setItemSelectionType(subItemJson.getInt("itemSelectionType"));
                                                ArrayList<SubItemDto> subItemList = new ArrayList<>();
                                                if(subItemJson.has("subItemList") && !subItemJson.isNull("subItemList"))
                                                {
                                                    JSONArray subItems = subItemJson.getJSONArray("subItemList");
                                                    for(int subSel = 0; subSel < subItems.length(); subSel++)
                                                    {
                                                        JSONObject subItem = subItems.getJSONObject(subSel);
                                                        SubItemDto subItemDto = new SubItemDto();
                                                        subItemDto.setSubProductCode(subItem.getString("subProductCode"));
                                                        subItemDto.setSubProductName(subItem.getString("subProductName"));
                                                        subItemDto.setCurrencyTitle(subItem.getString("currencyTitle"));
                                                        subItemDto.setPrice(subItem.getString("price"));
                                                        subItemDto.setSubProductCalories(subItem.getString("subProductCalories"));
                                                        if(subItem.has("subProductLogo") && !subItem.isNull("subProductLogo"))
                                                           subItemDto.setSubProductLogo(subItem.getString("subProductLogo"));
                                                        else
                                                            subItemDto.setSubProductLogo("");
                                                        subItemList.add(subItemDto);
                                                    }
                                                }
                                                subItemGroupDto.setSubItemList(subItemList);
                                                subItemGroupList.add(subItemGroupDto);
                                            }
                                        }
                                        itemDto.setSubItemGroupList(subItemGroupList);
                                        // Each server-chosen sub-item is kept as the product's
                                        // default selection. removeItem restores this list when
                                        // the product leaves the cart.
                                        ArrayList<SubItemSelectDto> defaultSelList = new ArrayList<>();
                                        ArrayList<SubItemSelectDto> selectedList = new ArrayList<>();
                                        if(product.has("selectedSubItemList") && !product.isNull("selectedSubItemList"))
                                        {
                                            JSONArray selectedSubItemList = product.getJSONArray("selectedSubItemList");
                                            for(int select = 0; select < selectedSubItemList.length(); select++)
                                            {
                                                JSONObject selectedSubItem = selectedSubItemList.getJSONObject(select);
                                                SubItemSelectDto subItemSelectDto = new SubItemSelectDto();
                                                subItemSelectDto.setSubItemGroupCode(selectedSubItem.getString("subProductGroupCode"));
                                                subItemSelectDto.setSubItemCode(selectedSubItem.getString("subProductCode"));
                                                subItemSelectDto.setSubProductName(selectedSubItem.getString("subProductName"));
                                                subItemSelectDto.setCurrencyTitle(selectedSubItem.getString("currencyTitle"));
                                                subItemSelectDto.setPrice(selectedSubItem.getString("price"));
                                                subItemSelectDto.setCalories(selectedSubItem.getString("calories"));
                                                defaultSelList.add(subItemSelectDto);
                                                selectedList.add(subItemSelectDto);
                                            }
                                        }
                                        itemDto.setSubItemDefaultList(defaultSelList);
                                        // A sub-item selection taken from the cart above takes
                                        // priority. Only when there is none does the product start
                                        // with the defaults.
                                        if(itemDto.getSubItemSelectList() == null || itemDto.getSubItemSelectList().isEmpty())
                                            itemDto.setSubItemSelectList(defaultSelList);
                                        itemList.add(itemDto);
                                    }
                                }
                                itemGroupDto.setItemList(itemList);
                                originalItemGroupList.add(itemGroupDto);
                            }
                        }
                        // Builds the displayed groups and the flat list from the complete parse,
                        // using the applied filter set prepared above.
                        setFilterToList();
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    /* end section of response parsing*/

    private void setUpUiElement()
    {
        try
        {
            // The server's message is shown only when it contains non-blank text.
            if(displayMessage != null && displayMessage.trim().length() > 0)
            {
                tvMessage.setVisibility(View.VISIBLE);
                tvMessage.setText(displayMessage);
            }
            else
            {
                tvMessage.setVisibility(View.GONE);
            }
            slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            // With more than three delivery types the scrolling row is used, with two or three the
            // fixed row, and with zero or one no selector at all. For example, 4 types give the
            // scroll view and 3 give the fixed row.
            if(deliveryTypeList != null && !deliveryTypeList.isEmpty())
            {
                if(deliveryTypeList.size() > 3)
                {//need to populate horizontal scroll view
                    hsvMain.setVisibility(View.VISIBLE);
                    lnAltDeliveryGroup.setVisibility(View.GONE);
                }
                else if(deliveryTypeList.size() > 1)
                {//need to populate horizontal fixed group
                    hsvMain.setVisibility(View.GONE);
                    lnAltDeliveryGroup.setVisibility(View.VISIBLE);
                }
                else
                {//no delivery type option available
                    hsvMain.setVisibility(View.GONE);
                    lnAltDeliveryGroup.setVisibility(View.GONE);
                }
            }
            else
            {
                hsvMain.setVisibility(View.GONE);
                lnAltDeliveryGroup.setVisibility(View.GONE);
            }
            // The selection text appears only when isSelectionHidden is 1 and the text is
            // non-blank.
            if(companyDto.getIsSelectionHidden() == 1 && companyDto.getSelectionText() != null &&
                    companyDto.getSelectionText().trim().length() > 0)
            {
                tvSelectionText.setVisibility(View.VISIBLE);
                tvSelectionText.setText(companyDto.getSelectionText());
            }
            else
            {
                tvSelectionText.setVisibility(View.GONE);
            }
            rootView.setVisibility(View.VISIBLE);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void checkItemInCart()
    {
        try
        {
            // Outside internal mode, the saved cart replaces the in-memory one each time the
            // product list loads, so changes made on other screens appear here.
            if(!internalFlag) {
                cartMap = CommonClass.getCartMap(context);
            }
            // The footer is also refreshed when the cart is null but an open order exists, so the
            // open-order row still appears.
            if(cartMap != null || openOrderItemCount > 0)
            {
                populateCart();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void handleUiElement()
    {
        try
        {
            svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // Returning false leaves the SearchView's own submit handling in place after
                    // the keyboard is hidden.
                    hideKeyboard();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    // Non-empty text switches from the grouped list to the flat list and filters
                    // the flat adapter. Clearing the text switches back. Before the first reply,
                    // itemListAdapter is null and the grouped view stays.
                    if(newText.length() > 0 && itemListAdapter != null)
                    {
                        lvList.setVisibility(View.GONE);
                        lvItemList.setVisibility(View.VISIBLE);
                        Log.e("inin",""+newText);
                        itemListAdapter.getFilter().filter(newText);
                    }
                    else
                    {
                        lvList.setVisibility(View.VISIBLE);
                        lvItemList.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            ivFilter.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Closing the panel with the icon throws away unapplied ticks by copying the
                    // applied set back over the edited one.
                    if(lnFilter.getVisibility() == View.VISIBLE)
                    {
                        tempFilterIdList = new HashSet<>(filterIdList);
                        lnFilter.setVisibility(View.GONE);
                    }
                    else
                        lnFilter.setVisibility(View.VISIBLE);
                }
            });
            btnApply.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only this button changes the visible lists. The ticks made in the grid live
                    // in tempFilterIdList until it is pressed.
                    filterIdList = new HashSet<>(tempFilterIdList);
                    Log.i("apply filter list", filterIdList.size()+"");
                    setFilterToList();
                    lnFilter.setVisibility(View.GONE);
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    tempFilterIdList = new HashSet<>(filterIdList);
                    lnFilter.setVisibility(View.GONE);
                }
            });
            btnReset.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reset only restores the default ticks in the grid and the edited set. The
                    // lists change when Apply is pressed.
                    setDefaultToFilter();
                }
            });
            lnFooter.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The footer's target follows the service type read in getIntentValue: booking
                    // for reservations, the cart for everything else.
                    if(serviceType == NearKartConstant.SERVICE_TYPE_CODE_RESERVATION)
                        launchBookSlotActivity();
                    else
                        launchCartActivity();
                }
            });
            cvSmartPanelTitle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Toggles the smart panel and swaps the plus and minus icons, so the minus
                    // icon shows while the panel is open.
                    if(cvSmartPanel.getVisibility() == View.VISIBLE)
                    {
                        cvSmartPanel.setVisibility(View.GONE);
                        ivMinus.setVisibility(View.GONE);
                        ivPlus.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        cvSmartPanel.setVisibility(View.VISIBLE);
                        ivMinus.setVisibility(View.VISIBLE);
                        ivPlus.setVisibility(View.GONE);
                    }
                }
            });
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void settingUiElement()
    {
        try
        {
            // The next arrow points left for Arabic to match the right-to-left layout.
            if(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC)
            {
                ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_previous_icon));
            }
            else
            {
                ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_action_next_icon));
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void populateDeliveryTypeList()
    {
        try
        {
            // Each delivery tile is sized from the screen width minus 40: one third with three or
            // more types, one half with two, and the full width with one. For example, 1080 gives
            // (1040)/3 = 346 for three types. With more than three, each tile is still one third
            // wide, so the row overflows and scrolls horizontally.
            int screenWidth = CommonClass.getScreenWidth(this);
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // All three containers are cleared first because this method also runs on each
            // delivery-type tap, and old tiles would otherwise remain. Clearing hsvMain also
            // detaches lnDeliveryGroup, which is why it is added back further down.
            hsvMain.removeAllViews();
            lnDeliveryGroup.removeAllViews();
            lnAltDeliveryGroup.removeAllViews();
            if(deliveryTypeList.size() >= 3)
                screenWidth =(screenWidth - 40)/3;
           else if(deliveryTypeList.size() >= 2)
                screenWidth =(screenWidth - 40)/2;
           else
                screenWidth =(screenWidth - 40);
            for(int i = 0; i < deliveryTypeList.size(); i++)
            {
                DeliveryTypeDto dto = deliveryTypeList.get(i);
                LinearLayout lnContainer = (LinearLayout) inflater.inflate(R.layout.delivery_type_list_item_tmpl, null);
                LinearLayout lnDeliveryTypeMain = (LinearLayout) lnContainer.findViewById(R.id.ln_delivery_type_main);
                LinearLayout lnDeliveryType = (LinearLayout) lnContainer.findViewById(R.id.ln_delivery_type);
                TextView tvDeliveryType = (TextView) lnContainer.findViewById(R.id.tv_delivery_type_title);
                TextView tvNoService = (TextView) lnContainer.findViewById(R.id.tv_no_service);
                View view = lnContainer.findViewById(R.id.separator_view);
                lnDeliveryTypeMain.requestLayout();
                lnDeliveryTypeMain.getLayoutParams().width = screenWidth;
                tvDeliveryType.setText(""+dto.getDeliveryTypeName());
                // Every tile except the last gets a separator.
                if(i == deliveryTypeList.size()-1)
                    view.setVisibility(View.GONE);
                else
                    view.setVisibility(View.VISIBLE);
                // Disabled types show the "no service" label and cannot be chosen, because the
                // click handler checks getIsEnable.
                if(dto.getIsEnable() == 1)
                {
                    tvNoService.setVisibility(View.GONE);
                    // The default type is highlighted. The first and last tiles get backgrounds
                    // with rounded outer corners and middle tiles a plain fill. The default also
                    // becomes selectedDeliveryType and is saved to preferences.
                    if(dto.getDefaultType() == 1)
                    {
                        if(i==0)
                            lnDeliveryType.setBackground(getResources().getDrawable(R.drawable.boundary_primary_border_half_10));
                        else if(i==deliveryTypeList.size()-1)
                            lnDeliveryType.setBackground(getResources().getDrawable(R.drawable.boundary_primary_border_right_half_10));
                        else
                        lnDeliveryType.setBackgroundColor(getResources().getColor(R.color.primary));
                        tvDeliveryType.setTypeface(tvDeliveryType.getTypeface(), Typeface.BOLD);
                        tvDeliveryType.setTextColor(getResources().getColor(R.color.white));
                        selectedDeliveryType = dto;
                        saveSelectedDeliveryTypeToPref();
                    }
                    else
                    {
                        tvDeliveryType.setTextColor(getResources().getColor(R.color.primary));
                        tvDeliveryType.setTypeface(Typeface.create(tvDeliveryType.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    }
                }
                else
                {
                    tvNoService.setVisibility(View.VISIBLE);
                    tvDeliveryType.setTypeface(Typeface.create(tvDeliveryType.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }
                // The tile's index is stored as its tag, and the click handler uses it to check
                // that the tapped type is enabled before switching to it.
                lnContainer.setTag(i);
                lnContainer.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        int position = (int)v.getTag();
                        if(deliveryTypeList.get(position).getIsEnable() == 1) {
                            rePopulateDeliveryList(dto.getDeliveryTypeCode());
                        }
                    }
                });
                // The tile's container follows the same rule as the visibility block below: the
                // scroll row for more than three types, the fixed row otherwise.
                if(deliveryTypeList.size() > 3)
                    lnDeliveryGroup.addView(lnContainer);
                else
                    lnAltDeliveryGroup.addView(lnContainer);
            }
            if(deliveryTypeList.size() > 3)
            {
                // A HorizontalScrollView holds one child, and the removeAllViews above detached
                // it, so the group row is attached again here.
                hsvMain.addView(lnDeliveryGroup);
                hsvMain.setVisibility(View.VISIBLE);
                lnAltDeliveryGroup.setVisibility(View.GONE);
                hsvMain.setSmoothScrollingEnabled(true);
            }
            else if(deliveryTypeList.size() > 1)
            {
                hsvMain.setVisibility(View.GONE);
                lnAltDeliveryGroup.setVisibility(View.VISIBLE);
            }
            else
            {
                hsvMain.setVisibility(View.GONE);
                lnAltDeliveryGroup.setVisibility(View.GONE);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Makes the tapped type the only default, rebuilds the selector, which also updates
     * selectedDeliveryType and the saved preference, and reloads the products for that type. The
     * same DTO objects are modified in place and then copied into a new list.
     */
    private void rePopulateDeliveryList(int id)
    {
        try
        {
            ArrayList<DeliveryTypeDto> list = new ArrayList<>();
            for(DeliveryTypeDto dto : deliveryTypeList)
            {
                if(dto.getDeliveryTypeCode() == id)
                    dto.setDefaultType(1);
                else
                    dto.setDefaultType(0);
                list.add(dto);
            }
            deliveryTypeList = new ArrayList<>(list);
            if(deliveryTypeList != null && !deliveryTypeList.isEmpty())
            {
                hsvMain.setVisibility(View.VISIBLE);
                populateDeliveryTypeList();
            }
            else
            {
                hsvMain.setVisibility(View.GONE);
                lnAltDeliveryGroup.setVisibility(View.GONE);
            }
            getProductList();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void launchOrderHomeActivity()
    {
        try
        {
            Intent intent = new Intent(context, OrderHomeActivity.class);
            // Only the branch code is passed, so the order screen opens on this branch.
            intent.putExtra("branchCode",branchCode);
            startActivity(intent);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void launchCartActivity()
    {
        try
        {
            // Any cart screen still alive is finished first, so only one cart screen is open at a
            // time.
            if (CartActivity.fa != null) {
                CartActivity.fa.finish();
            }
            Log.e("internalFlag", internalFlag+"");
            Intent intent = new Intent(context, CartActivity.class);
            intent.putExtra("branchCode",branchCode);
            // The cart travels as a Serializable extra together with the delivery type and the
            // schedule and service ids. Only internal mode adds the flag, the order object and the
            // table number.
            intent.putExtra("cartMap", (Serializable)cartMap);
            intent.putExtra("tableScheduleId",tableScheduleId);
            intent.putExtra("serviceMasterId",serviceMasterId);
            intent.putExtra("deliveryTypeDto",selectedDeliveryType);
            if(internalFlag)
            {
                intent.putExtra("internalFlag",true);
                if(orderDto!=null)
                    intent.putExtra("orderObject",orderDto);
                intent.putExtra("tableNo", tableNo);
            }
            startActivityForResult(intent, INTENT_CART);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void launchBookSlotActivity()
    {
        try
        {
            Intent intent = new Intent(context, BookSlotActivity.class);
            intent.putExtra("branchCode",branchCode);
            // timeSlotCount is the figure populateCart last computed from the cart.
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing booking screen forward instead of
            // stacking a new one.
            intent.putExtra("timeSlotCount",timeSlotCount);
            intent.putExtra("isPriceExists",isPriceExists);
            intent.putExtra("serviceMasterId",serviceMasterId);
            intent.putExtra("deliveryTypeDto",selectedDeliveryType);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void setDefaultToFilter()
    {
        try
        {
            // Rebuilds only the edited set from each type's defaultValue and redraws the grid. The
            // applied set is left untouched.
            tempFilterIdList = new HashSet<>();
            for(int index = 0; index < itemFilterList.size(); index++)
            {
                ItemFilterDto dto = itemFilterList.get(index);
                dto.setFilterValue(dto.getDefaultValue());
                if(dto.getFilterValue() == 1)
                    tempFilterIdList.add(dto.getProductTypeCode());
                itemFilterList.set(index, dto);
            }
            populateFilterGridView();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void populateFilterGridView()
    {
        try
        {
            if(itemFilterList != null && !itemFilterList.isEmpty())
            {
                ivFilter.setVisibility(View.VISIBLE);
                Log.i("set", "in");
                // A new grid adapter is created on each call, with this activity as its listener,
                // so ticks reach handleFilterItem.
                itemFilterGridAdapter = new ItemFilterGridAdapter(context, R.layout.item_filter_grid_item_tmpl_layout,
                        itemFilterList, this);
                gdFilter.setAdapter(itemFilterGridAdapter);
            }
            else
            {
                ivFilter.setVisibility(View.GONE);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void setFilterToList()
    {
        try
        {
            // Both displayed collections are rebuilt from originalItemGroupList on every call. A
            // product is kept when any of its type codes is in filterIdList. An empty filterIdList
            // keeps every product. For example, with filters {V}, a group holding X[V,N] and Y[N]
            // shows only X, and a group holding only Z[N] disappears.
            itemGroupList = new ArrayList<>();
            itemList = new ArrayList<>();
            Log.i("this.itemList5", originalItemGroupList.size()+"");
            for (ItemGroupDto groupDto : originalItemGroupList)
            {
                ArrayList<ItemDto> tempList = groupDto.getItemList();
                ArrayList<ItemDto> filterItemList = new ArrayList<>();
                Log.i("this.itemList2",  tempList.size()+"");
                ItemGroupDto tempDto = new ItemGroupDto();
                tempDto.setGroupId(groupDto.getGroupId());
                tempDto.setGroupName(groupDto.getGroupName());
                tempDto.setStartTime(groupDto.getStartTime());
                tempDto.setEndTime(groupDto.getEndTime());
                tempDto.setItemList(tempList);
                for (ItemDto dto : tempDto.getItemList())
                {
                    List<String> typeCodeList = dto.getProductTypeCode();
                    for (String productTypeCode : typeCodeList) {
                        if (filterIdList.contains(productTypeCode)) {
                            filterItemList.add(dto);
                            break;
                        }
                    }
                }
                Log.i("this.itemList3", filterItemList.size()+"");
                // With an active filter, the group gets the filtered items. With none, it keeps
                // its full item list, and the flat list receives all of them.
                if(!filterIdList.isEmpty()) {
                    itemList.addAll(filterItemList);
                    tempDto.setItemList(filterItemList);
                }
                else
                {
                    itemList.addAll(tempDto.getItemList());
                    tempDto.setItemList(tempDto.getItemList());
                }
                // Groups with no remaining items are left out, so the group adapter never shows an
                // empty header.
                if(tempDto.getItemList() != null && !tempDto.getItemList().isEmpty())
                    itemGroupList.add(tempDto);
                Log.i("this.itemList1", tempDto.getItemList().size()+"");
            }
            Log.i("this.itemList", itemList.size()+"");
            populateUiElement();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void populateUiElement()
    {
        try
        {
            // All three views are rebuilt from the new lists: groups, flat search list and smart
            // panel.
            populateListView();
            populateItemLstView();
            populateSmartPanelGrid();
            if(itemFilterList != null && !itemFilterList.isEmpty())
            {
                ivFilter.setVisibility(View.VISIBLE);
            }
            else
            {
                ivFilter.setVisibility(View.GONE);
            }
            // Waits 1.5 seconds after the lists are drawn, then shows the calorie banner once, and
            // only for customer sessions whose landing settings enable it.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.e("firstTimeFlag", firstTimeFlag+"");
                    if(enableCalorieDisplayMsg == 1 && isInternalEmployee == 0 && firstTimeFlag)
                    {
                        firstTimeFlag = false;
                        showCalorieData();
                    }
                }
            }, 1500);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void populateListView()
    {
        try
        {
            Log.e("llll",itemGroupList.size()+"");
            if(itemGroupList != null && !itemGroupList.isEmpty())
            {
                lvList.setVisibility(View.VISIBLE);
                // A new group adapter is built on every rebuild, so positions from the previous
                // one are no longer valid. Nested scrolling is turned off so the list scrolls with
                // its parent.
                itemGroupListAdapter = new ItemGroupListAdapter(context,itemGroupList, this,
                        branchCode, internalFlag, isInternalEmployee, companyDto, imageHeight);
                lvList.setAdapter(itemGroupListAdapter);
                lvList.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(layoutManager);
            }
            else
            {
                lvList.setVisibility(View.GONE);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void populateItemLstView()
    {
        try
        {
            Log.e("llll",itemList.size()+"");
            if(itemList != null && !itemList.isEmpty())
            {
                // The flat adapter backs the search results. Its filter is what onQueryTextChange
                // drives.
                itemListAdapter = new ItemListAdapter(context,itemList, this, -1, branchCode,
                        internalFlag, isInternalEmployee, companyDto, imageHeight);
                lvItemList.setAdapter(itemListAdapter);
                lvItemList.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvItemList.setLayoutManager(layoutManager);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void populateSmartPanelGrid()
    {
        try
        {
            Log.e("llll",itemList.size()+"");
            if(itemList != null && !itemList.isEmpty())
            {
                smartPanelGridViewAdapter = new SmartPanelGridViewAdapter(context, itemList);
                gdSmartPanel.setAdapter(smartPanelGridViewAdapter);
                gdSmartPanel.setExpanded(true);
                // A tap adds the product from the panel, or raises its quantity, through
                // forSmartPanelProcess. A long press opens the combination list for a selected
                // product and the details screen otherwise. The current parentPosition field is
                // passed along unchanged.
                gdSmartPanel.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        ItemDto dto = itemList.get(position);
                        forSmartPanelProcess(dto, position);
                    }
                });
                gdSmartPanel.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
                {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        ItemDto dto = itemList.get(position);
                        if(dto.isSelectedFlag())
                            openCombinationListFromGroup(position, parentPosition, dto);
                        else
                            openItemDetailsFromGroup(position, parentPosition, dto);
                        return true;
                    }
                });
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void showSkeletonView()
    {
        try
        {
            Log.e("showSkeletonView","showSkeletonView");
            // Binds a shimmering placeholder layout over rootView. hideSkeletonView removes it
            // only if one was shown.
            skeletonScreen = Skeleton.bind(rootView)
                    .load(R.layout.skeleton_item_list_item_tmpl)
                    .color(R.color.black_transparent_16)
                    .duration(1000)
                    .angle(10)
                    .show();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void hideSkeletonView()
    {
        try
        {
            if(skeletonScreen != null)
                skeletonScreen.hide();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleItem(ItemDto dto, boolean flag)
    {
        try
        {
            // true adds or replaces the product's cart entry, and false removes it.
            if (flag)
            {
                Log.e(TAG, "Add Item");
                addItem(dto);
            }
            else
            {
                Log.e(TAG, "Remove Item");
                removeItem(dto);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleSelectedSubItemFromGroup(int childPosition, int parentPosition, ItemDto itemDto)
    {
        try
        {
            Log.e("Size",""+itemDto.getSubItemSelectList());
            itemListAdapter.notifyItemChanged(childPosition, itemDto);
            notifyGroupListAdapter(itemDto);
            addItem(itemDto);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleSelectedSubItem(int childPosition, int parentPosition, ItemDto itemDto)
    {
        try
        {

            itemListAdapter.notifyItemChanged(childPosition, itemDto);
            notifyGroupListAdapter(itemDto);
            addItem(itemDto);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void changeCount(int position, ItemDto dto, int val, boolean flag)
    {
        try
        {
            if(itemListAdapter != null)
            {
                // The quantity moves by one multiplier step, as floats when decimals are supported
                // and as ints otherwise. If the result is above maxQty, nothing changes. Below
                // minQty, the product is deselected, reset to minQty and removed from the cart.
                // Otherwise it is stored and added. For example, qty 3, multiplier 2 and max 4
                // ignores a plus; qty 2, step 1 and min 2 removes on minus. A decimal step such as
                // 1.5 + 0.5 is stored as "2.0".
                String qty = dto.getQuantity();
                if(flag)
                {
                    if(dto.getUomDecimalSupport() == 1)
                        qty = String.valueOf(Float.parseFloat(qty) + Float.parseFloat(dto.getMultiplier()));
                    else
                        qty = String.valueOf(Integer.parseInt(qty) + Integer.parseInt(dto.getMultiplier()));
                }
                else
                {
                    if(dto.getUomDecimalSupport() == 1)
                        qty = String.valueOf(Float.parseFloat(qty) - Float.parseFloat(dto.getMultiplier()));
                    else
                        qty = String.valueOf(Integer.parseInt(qty) - Integer.parseInt(dto.getMultiplier()));
                }
                Log.e("max val min", dto.getMinQty());
                Log.e("max val max", dto.getMaxQty());
                Log.e("max val mul", dto.getMultiplier());
                if(Float.parseFloat(qty) <= Float.parseFloat(dto.getMaxQty()))
                {
                    if(Float.parseFloat(qty) < Float.parseFloat(dto.getMinQty()))
                    {
                        dto.setSelectedFlag(false);
                        dto.setQuantity(dto.getMinQty());
                        removeItem(dto);
                    }
                    else
                    {
                        dto.setSelectedFlag(true);
                        dto.setQuantity(""+qty);
                        addItem(dto);
                    }
                    itemListAdapter.notifyItemChanged(position, dto);
                    notifyGroupListAdapter(dto);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position, ItemDto dto, int val, boolean flag)
    {
        try
        {
           addSelectedItem(position, dto, flag);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void addSelectedItem(int position, ItemDto dto, boolean flag)
    {
        try
        {
            if(itemListAdapter != null)
            {
                // The selected flag is set before the row is refreshed, so the row redraws in its
                // new state, and the group list is updated last.
                dto.setSelectedFlag(flag);
                itemListAdapter.notifyItemChanged(position, dto);
                if(flag)
                    addItem(dto);
                else
                    removeItem(dto);
                notifyGroupListAdapter(dto);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void addItem(ItemDto dto)
    {
        try
        {
            // Outside internal mode the cart belongs to one branch: if the branch saved with the
            // cart differs from this screen's, the old cart is thrown away before the product is
            // added. Saving this branch code afterwards lets populateCart's branch check pass.
            String branch = preferenceHelper.getValueFromSharedPrefs("branchCode");
            Log.e("first",""+branchCode);
            Log.e("first1",""+branch);
            if(!internalFlag)
            {
                if(!branchCode.equals(branch))
                    cartMap = new HashMap<>();
            }
            if(cartMap.containsKey(dto.getProductCode()+"_"))
            {
                cartMap.remove(dto.getProductCode()+"_");
            }
            // A list addition always uses the key code plus "_", so adding the product again
            // replaces its earlier entry instead of adding a second one.
            dto.setProductKey(dto.getProductCode()+"_");
            cartMap.put(dto.getProductCode()+"_", dto);
            if(!internalFlag)
            {
                // Only customer sessions persist the cart. Internal-mode carts live in memory and
                // travel through intents.
                CommonClass.saveCartMap(context, cartMap);
                preferenceHelper.saveValueToSharedPrefs("branchCode", branchCode);
            }
            populateCart();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void removeItem(ItemDto dto)
    {
        try
        {
            // The sub-item selection goes back to the server defaults, so re-adding the product
            // starts from them. Only the code-plus-underscore entry is removed; entries added from
            // the smart panel under timestamped keys stay in the cart.
            dto.setSubItemSelectList(dto.getSubItemDefaultList());
            cartMap.remove(dto.getProductCode()+"_");
            populateCart();
            if(!internalFlag)
                CommonClass.saveCartMap(context, cartMap);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void populateCart()
    {
        try
        {
            // The footer shows only when the branch is open (openStatus 1), the cart belongs to
            // this branch or the session is internal, and there is either an open order or at
            // least one cart entry.
            if(openStatus == 1 && (internalFlag || preferenceHelper.getValueFromSharedPrefs("branchCode").equals(branchCode)) &&
                    (openOrderItemCount > 0 || (cartMap != null && !cartMap.isEmpty())))
            {
                lnFooter.setVisibility(View.VISIBLE);
                String currencyTitle = companyDto.getCurrencyTitle();
                float price = 0;
                if(cartMap != null && !cartMap.isEmpty())
                {
                    lnRecentItem.setVisibility(View.VISIBLE);
                    // The count is the number of cart entries, not the sum of their quantities.
                    tvItemCount.setText(cartMap.size() + " " + getResources().getString(R.string.items) );
                    float qty;
                    timeSlotCount = 0;
                    // Each entry adds qty × price, then qty × the price of each selected sub-item,
                    // then qty × extra qty × extra price for each extra. For example, qty 2 at
                    // 3.50 with one 0.50 sub-item and one extra of qty 1 at 1.00 gives 7.00 + 1.00
                    // + 2.00 = 10.00. The currency shown is the symbol of the last entry visited.
                    for (String key : cartMap.keySet())
                    {
                        ItemDto dto = cartMap.get(key);
                        currencyTitle = dto.getCurrencySymbol();
                        if(dto.getUomDecimalSupport() == 1)
                        {
                            qty = Float.parseFloat(dto.getQuantity());
                            price += (qty * Float.parseFloat(dto.getPrice()));
                        }
                        else
                        {
                            qty = Integer.parseInt(dto.getQuantity());
                            price += (qty * Float.parseFloat(dto.getPrice()));
                        }
                        // Time slots accumulate as whole qty × the product's slots, the same
                        // amount again for each selected sub-item, and qty × extra qty × extra
                        // slots for extras, truncated to an int. For example, qty 2, 1 slot and
                        // one sub-item gives 2 + 2 = 4.
                        timeSlotCount += ((int) qty * dto.getTimeSlotCount());
                        if(dto.getSubItemSelectList() != null)
                        {
                            for(SubItemSelectDto subItemSelectDto : dto.getSubItemSelectList())
                            {
                                timeSlotCount += ((int) qty * dto.getTimeSlotCount());
                                if(subItemSelectDto.getPrice() != null)
                                    price += Float.parseFloat(dto.getQuantity())*
                                            Float.parseFloat(subItemSelectDto.getPrice());
                            }
                        }
                        if(dto.getExtraItemList() != null)
                        {
                            for(ExtraItemDto extraItemDto : dto.getExtraItemList())
                            {
                                timeSlotCount += (int) (qty *
                                        (Float.parseFloat(extraItemDto.getQuantity()) * extraItemDto.getTimeSlotCount()));
                                if(extraItemDto.getPrice() != null)
                                    price += Float.parseFloat(dto.getQuantity())*
                                            (Float.parseFloat(extraItemDto.getQuantity())*Float.parseFloat(extraItemDto.getPrice()));
                            }
                        }
                    }
                    tvPrice.setText(currencyTitle + " "+String.format("%.2f",price));
                }
                else
                {
                    lnRecentItem.setVisibility(View.GONE);
                }
                // The open-order row uses the server's total string as given and puts the same
                // currency title in front of it.
                if(openOrderItemCount > 0)
                {
                    lnOpenItem.setVisibility(View.VISIBLE);
                    tvOpenItemCount.setText(openOrderItemCount + " " + getResources().getString(R.string.open) + " " + getResources().getString(R.string.items));
                    tvOpenPrice.setText(currencyTitle + " " + openOrderTotalAmount);
                }
                else
                {
                    lnOpenItem.setVisibility(View.GONE);
                }
            }
            else
            {
                lnFooter.setVisibility(View.GONE);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void notifyGroupListAdapter(ItemDto itemDto)
    {
        try
        {
            // The first item in the displayed groups whose code matches, ignoring case, is
            // replaced and the group adapter is redrawn, and the method returns there. The full
            // parsed list is searched only when the displayed groups do not hold the product, for
            // example because the filter hides it. A product listed in two groups has only its
            // first copy replaced.
            for (int x = 0; x < itemGroupList.size(); x++)
            {
                ItemGroupDto dto = itemGroupList.get(x);
                ArrayList<ItemDto> tempList = dto.getItemList();
                for (int j = 0; j < tempList.size(); j++)
                {
                    if (tempList.get(j).getProductCode().equalsIgnoreCase(itemDto.getProductCode()))
                    {

                        tempList.set(j, itemDto);
                        dto.setItemList(tempList);
                        itemGroupList.set(x, dto);
                        itemGroupListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            for (int x = 0; x < originalItemGroupList.size(); x++)
            {
                ItemGroupDto dto = originalItemGroupList.get(x);
                ArrayList<ItemDto> tempList = dto.getItemList();
                for (int j = 0; j < tempList.size(); j++)
                {
                    if (tempList.get(j).getProductCode().equalsIgnoreCase(itemDto.getProductCode()))
                    {
                        tempList.set(j, itemDto);
                        dto.setItemList(tempList);
                        originalItemGroupList.set(x, dto);
                        return;
                    }
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void handleFilterItem(ItemFilterDto dto, boolean flag)
    {
        try
        {
            // Ticks only change the edited set. The lists follow after Apply.
            if(flag)
                tempFilterIdList.add(dto.getProductTypeCode());
            else
                tempFilterIdList.remove(dto.getProductTypeCode());
            Log.i("set size",""+tempFilterIdList.size());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            Log.e("resultCode",""+resultCode);
            // A cancelled cart screen triggers a full reload, so quantities and the footer catch
            // up with whatever the cart screen changed.
            if(resultCode == Activity.RESULT_CANCELED)
            {
                switch(requestCode)
                {
                    case INTENT_CART:
                        getProductList();
                        break;
                }
            }
            else if(resultCode == RESULT_OK)
            {
                switch(requestCode)
                {
                    case INTENT_ITEM_DETAILS:
                        // The returned cart replaces the in-memory one without being written to
                        // preferences here. setUpList then matches the returned product against it
                        // before the footer is redrawn.
                        cartMap = (Map<String, ItemDto>) data.getSerializableExtra("cartMap");
                        Log.e("cartMap2",""+cartMap.size());
                        ItemDto itemDto = (ItemDto) data.getSerializableExtra("itemDto");
                        setUpList(itemDto);
                        populateCart();
                        break;
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void openAlertDialog(ItemDto itemDto)
    {
        try
        {
            bottomSheetDialog = new BottomSheetDialog(context);
            View sheetView = View.inflate(context, R.layout.item_list_activity_action_tmpl, null);
            bottomSheetDialog.setContentView(sheetView);
            TextView tvMarkAsAvailable = (TextView)sheetView.findViewById(R.id.tv_mark_as_available);
            TextView tvOutOfStock = (TextView)sheetView.findViewById(R.id.tv_out_of_stock);
            View viewMarkAvailable = sheetView.findViewById(R.id.view_mark_available);
            View viewOfs = sheetView.findViewById(R.id.view_ofs);
            // The sheet offers only the opposite of the product's current state: "mark as
            // available" for an out-of-stock product and "out of stock" otherwise.
            if(itemDto.getOutOfStock() == 1)
            {
                tvMarkAsAvailable.setVisibility(View.VISIBLE);
                viewMarkAvailable.setVisibility(View.VISIBLE);
                tvOutOfStock.setVisibility(View.GONE);
                viewOfs.setVisibility(View.GONE);
            }
            else
            {
                tvMarkAsAvailable.setVisibility(View.GONE);
                viewMarkAvailable.setVisibility(View.GONE);
                tvOutOfStock.setVisibility(View.VISIBLE);
                viewOfs.setVisibility(View.VISIBLE);
            }
            TextView tvCloseMenu = (TextView)sheetView.findViewById(R.id.tv_close_menu);
            tvOutOfStock.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // 1 marks the product out of stock and 0 marks it available again. The sheet
                    // closes at once without waiting for the reply.
                    markProductStock(1, itemDto);
                    bottomSheetDialog.dismiss();
                }
            });
            tvMarkAsAvailable.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    markProductStock(0, itemDto);
                    bottomSheetDialog.dismiss();
                }
            });
            tvCloseMenu.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    bottomSheetDialog.dismiss();
                }
            });
            bottomSheetDialog.show();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void markProductStock(int val, ItemDto itemDto)
    {
        try
        {
            if(!NearkartUtils.isConnectedToInternet(context))
                return;
            try
            {
                // The body carries today's date in the server's format and is encrypted before
                // sending. serviceMasterId travels as a query parameter. The reply comes back as
                // code 121, or 122 on error.
                String strDate = NearKartConstant.serverDateFormat.format(Calendar.getInstance().getTime());
                JSONObject postData = new JSONObject();
                postData.put("branchCode", branchCode);
                postData.put("outOfStock", val);
                postData.put("productCode", itemDto.getProductCode());
                postData.put("date", strDate);
                postData = CommonClass.getEncryptedObject(context, postData);
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/saveOutOfStockItems?lngId=" + languageId +
                        "&token=" + token +
                        "&serviceMasterId=" + serviceMasterId;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 121, 122, postData);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void parseStockResponse(JSONObject response)
    {
        try
        {
            // The status is read from the raw reply, while the new outOfStock value comes from the
            // decrypted body.
            if(response != null && response.getBoolean("status"))
            {
                Log.e("message",response.getString("message"));
                response = CommonClass.decryptDecompress(context, response);
                Log.e("response",response.toString());
                int outOfStock = response.getInt("outOfStock");
                // A parentPosition of -1 means the action started from the flat list
                // (takeActions), so childPosition indexes itemList. Otherwise both fields name a
                // row in itemGroupList, as stored by takeActionsForGroup. A reload between the tap
                // and the reply can shift those positions.
                if(parentPosition == -1)
                {
                    ItemDto itemDto = itemList.get(childPosition);
                    itemDto.setOutOfStock(outOfStock);
                    itemList.set(childPosition, itemDto);
                    itemListAdapter.notifyDataSetChanged();
                    notifyGroupListAdapter(itemDto);
                }
                else
                {
                    ItemGroupDto itemGroupDto = itemGroupList.get(parentPosition);
                    ItemDto itemDto = itemGroupDto.getItemList().get(childPosition);
                    itemDto.setOutOfStock(outOfStock);
                    itemGroupDto.getItemList().set(childPosition,itemDto);
                    itemGroupList.set(parentPosition, itemGroupDto);
                    itemGroupListAdapter.notifyItemChanged(parentPosition,itemGroupList);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void takeActionsForGroup(int parentPosition, int childPosition)
    {
        try
        {
            // The positions are stored before the sheet opens because the stock reply arrives
            // later and only these fields tell parseStockResponse which row to update.
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
            ItemGroupDto itemGroupDto = itemGroupList.get(parentPosition);
            ItemDto itemDto = itemGroupDto.getItemList().get(childPosition);
            openAlertDialog(itemDto);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void takeActions(int position, int val)
    {
        try
        {
            // The position is the row's in the adapter's (possibly searched) list.
            childPosition = itemList.indexOf(itemListAdapter.getItem(position));
            parentPosition = -1;
            ItemDto itemDto = itemList.get(childPosition);
            openAlertDialog(itemDto);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void openItemDetails(int position, int val, ItemDto itemDto)
    {
        try
        {
            // Details opened from the flat list record -1 as the group, so setUpList later updates
            // itemList and redraws the flat adapter.
            parentPosition = -1;
            childPosition = position;
            launchItemDetailsActivity(itemDto);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void openItemDetailsFromGroup(int childPosition, int parentPosition, ItemDto itemDto)
    {
        try
        {
            // The group and row are stored so setUpList can put the returned product back into
            // that exact slot of itemGroupList.
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
            launchItemDetailsActivity(itemDto);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void openCombinationListFromGroup(int childPosition, int parentPosition, ItemDto itemDto)
    {
        try
        {
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
            launchCombinationListActivity(itemDto);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void launchCombinationListActivity(ItemDto itemDto)
    {
        try
        {
            // The current cart goes along so the next screen starts from it. Its RESULT_OK reply
            // returns through INTENT_ITEM_DETAILS just like the details screen.
            Intent intent = new Intent(context, ItemCombinationListActvity.class);
            intent.putExtra("productCode",itemDto.getProductCode());
            intent.putExtra("isInternal",internalFlag);
            intent.putExtra("cartMap", (Serializable)cartMap);
            intent.putExtra("branchCode",branchCode);
            intent.putExtra("deliveryTypeCode",selectedDeliveryType.getDeliveryTypeCode());
            intent.putExtra("serviceMasterId",serviceMasterId);
            intent.putExtra("itemName",itemDto.getDisplayName());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_ITEM_DETAILS);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void launchItemDetailsActivity(ItemDto itemDto)
    {
        try
        {
            // Same extras and request code as the combination list, so both screens share one
            // result path in onActivityResult.
            Intent intent = new Intent(context, ItemDetailsActivity.class);
            intent.putExtra("productCode",itemDto.getProductCode());
            intent.putExtra("branchCode",branchCode);
            intent.putExtra("serviceMasterId",serviceMasterId);
            intent.putExtra("deliveryTypeCode",selectedDeliveryType.getDeliveryTypeCode());
            intent.putExtra("itemName",itemDto.getDisplayName());
            intent.putExtra("isInternal",internalFlag);
            intent.putExtra("cartMap", (Serializable)cartMap);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_ITEM_DETAILS);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void setUpList(ItemDto itemDto)
    {
        try
        {
            // Sums every cart entry for this product code, as parseItemList does. When the sum is
            // 0, the returned product keeps the selection and quantity it came back with.
            if(cartMap != null)
            {
                float quantity = 0;//main for items not for sub item
                for (String key : cartMap.keySet())
                {
                    if(key.startsWith(itemDto.getProductCode() + "_"))
                    {
                        ItemDto tempItemDto = cartMap.get(key);
                        quantity += Float.parseFloat(tempItemDto.getQuantity());
                    }
                }
                if(quantity > 0)
                {
                    itemDto.setSelectedFlag(true);
                    itemDto.setQuantity(quantity == (int) quantity ? "" + (int) quantity : "" + quantity);
                }
            }
            // childPosition and parentPosition are the ones stored when the details screen was
            // opened; the flat list's entry is found by product code.
            for (int i = 0; i < itemList.size(); i++)
                if (itemList.get(i).getProductCode().equals(itemDto.getProductCode()))
                    itemList.set(i, itemDto);
            // The smart panel is redrawn in both cases because it shares itemList, which was
            // updated just above.
            smartPanelGridViewAdapter.notifyDataSetChanged();
            if(parentPosition == -1)
            {
                Log.e("itemListAdapter size",itemListAdapter.getItemCount()+"");
                Log.e("childPosition",childPosition+"");
                itemListAdapter.notifyDataSetChanged();
                notifyGroupListAdapter(itemDto);
            }
            else
            {
                // The returned product is written into the stored group slot and only that group
                // row is redrawn.
                ItemGroupDto tempGroupDto = itemGroupList.get(parentPosition);
                tempGroupDto.getItemList().set(childPosition, itemDto);
                itemGroupList.set(parentPosition, tempGroupDto);
                itemGroupListAdapter.notifyItemChanged(parentPosition, itemGroupList);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void saveSelectedDeliveryTypeToPref()
    {
        try
        {
            // The chosen delivery type is stored as JSON under "selectedDeliveryOption" for other
            // screens to read.
            Gson gson = new Gson();
            String json = gson.toJson(selectedDeliveryType);
            preferenceHelper.saveValueToSharedPrefs("selectedDeliveryOption",json);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void openCancelDialogBox()
    {
        try
        {
            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.setTitle(getResources().getString(R.string.cancel_confirmation));
            alertDialog.setMessage(getResources().getString(R.string.cancel_appointment));
            // "No" only closes the dialog and the screen stays. "Yes" sends the cancellation, and
            // the screen closes only once the reply confirms it.
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                    new DialogInterface.OnClickListener()
                    { public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    } });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                    new DialogInterface.OnClickListener()
                    { public void onClick(DialogInterface dialog, int which)
                    {
                        cancelAppointment();
                    }
                    });
            alertDialog.show();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void cancelAppointment()
    {
        try
        {
            if(!NearkartUtils.isConnectedToInternet(context))
                return;
            JSONObject postData = null;
            try
            {
                showProgressBar();
                postData = new JSONObject();
                // The schedule id and the cancel status are encrypted before sending. The reply
                // comes back as code 137, or 138 on error.
                postData.put("tableScheduleId", tableScheduleId);
                postData.put("status", NearKartConstant.SCHEDULE_CANCEL);
                Log.e("Post", postData.toString());
                String url = NearKartUrlManager.getAPIUrl() + "nk/updateUserorHostSchedule?lngId=" + languageId +
                        "&token=" + token;
                JSONObject encryptedObject = CommonClass.getEncryptedObject(context, postData);
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 137, 138, encryptedObject);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void parseCancelAppointmentResponse(JSONObject response)
    {
        try
        {
            // Nothing happens unless the status is true and a data field exists. Leaving the
            // screen also needs "updatedSchedule" in the decrypted body.
            if (response != null && response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                JSONObject data = CommonClass.decryptDecompress(context, response);
                Log.e("Data", data.toString());
                if(data.has("updatedSchedule") && !data.isNull("updatedSchedule"))
                {
                    CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
                    // The toast is shown first, and 500 ms later a task on the Timer's own thread
                    // empties the saved cart, opens the home screen with CLEAR_TOP and NEW_TASK,
                    // closes this screen and stops the timer.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            cartMap = new HashMap<>();
                            CommonClass.saveCartMap(context, cartMap);
                            Intent intent = new Intent(context, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ItemListActivity.this.startActivity(intent);
                            finish();
                            timer.cancel();
                        }
                    }, 500);
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void forSmartPanelProcess(ItemDto itemDto, int pos)
    {
        try
        {
            // The product's previous cart entry is dropped first, then re-added under a new
            // timestamped key. Each product therefore keeps one panel entry whose key changes on
            // every tap. A product first added from the list under code plus "_" moves to a
            // timestamped key on its first panel tap.
            if (cartMap.containsKey(itemDto.getProductKey()))
            {//if the key is possible to remove
                cartMap.remove(itemDto.getProductKey());
            }
            itemDto.setProductKey(itemDto.getProductCode() + "_" + Calendar.getInstance().getTimeInMillis());
            // A first tap selects the product at minQty. Later taps add one multiplier step while
            // the result stays within maxQty. For example, min 1 and step 1 give 1, then 2, then
            // 3. At the maximum the quantity stays the same, but the entry is still re-keyed.
            if (!itemDto.isSelectedFlag())
            {
                itemDto.setSelectedFlag(true);//set the selected flag to true
                itemDto.setQuantity(itemDto.getMinQty());
                itemList.set(pos, itemDto);
                smartPanelGridViewAdapter.notifyDataSetChanged();
                notifyGroupListAdapter(itemDto);
            }
            else
            {
                String qty = itemDto.getQuantity();
                if (itemDto.getUomDecimalSupport() == 1)
                    qty = String.valueOf(Float.parseFloat(qty) + Float.parseFloat(itemDto.getMultiplier()));
                else
                    qty = String.valueOf(Integer.parseInt(qty) + Integer.parseInt(itemDto.getMultiplier()));
                Log.e("max val min", itemDto.getMinQty());
                Log.e("max val max", itemDto.getMaxQty());
                Log.e("max val mul", itemDto.getMultiplier());
                if (Float.parseFloat(qty) <= Float.parseFloat(itemDto.getMaxQty()))
                {
                    itemDto.setQuantity("" + qty);
                    itemList.set(pos, itemDto);
                    smartPanelGridViewAdapter.notifyDataSetChanged();
                    notifyGroupListAdapter(itemDto);
                }
            }
            // The entry goes back into the in-memory cart and the footer is redrawn. Nothing in
            // this method writes the cart to shared preferences.
            cartMap.put(itemDto.getProductKey(), itemDto);
            populateCart();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
