/*
 * Shows the user's order history and lets each order be opened, rated, shown as a receipt, sent to
 * beneficiary search, or repeated into a new cart. onCreate binds the views and sends an
 * orderHistory GET request. NetworkHandler answers through the shared handler, whose arg1 code
 * routes the JSON to parseOrderList, which builds OrderDto and ItemDto lists for OrderListAdapter.
 * Row actions come back through the OrderListener methods. repeatOrder and selectMenu store the
 * chosen order and a mode flag, then request delivery types. parseDeliveryDetails reads those two
 * fields to either rebuild the saved cart or open the item list directly, so they must be set
 * before getDeliveryTypes runs.
 */
package com.dradavel.nearkart.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.SkeletonScreen;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.WebViewerActivity;
import com.dradavel.nearkart.companylanding.PostReviewActivity;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.CartActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.setting.adapter.OrderListAdapter;
import com.dradavel.nearkart.setting.charity.CharitySearchActivity;
import com.dradavel.nearkart.setting.dto.OrderDto;
import com.dradavel.nearkart.setting.listener.OrderListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderActivity extends SubModuleActivity implements OrderListener {

    /**
     * Used as the log tag and passed to NetworkHandler.serviceCall with each request.
     */
    private String TAG = MyOrderActivity.class.getSimpleName();
    /**
     * The activity itself, kept so anonymous listeners and helper calls can pass a Context without
     * MyOrderActivity.this.
     */
    private Context context = this;
    /**
     * Holds the full list from the latest successful history response. It is null until the first
     * one arrives and is replaced, not merged, on each parse.
     */
    private ArrayList<OrderDto> orderList;
    private OrderListAdapter orderListAdapter;
    /**
     * These view fields are package-visible because MyOrderActivity$$ViewBinder assigns them
     * directly in bind and clears them in unbind.
     */
    Toolbar mToolbar;
    ProgressBar progressBar;
    View rootView;
    SearchView svSearch;
    RecyclerView lvList;
    LinearLayout lnMsg;
    private LinearLayoutManager linearLayoutManager;
    private SkeletonScreen skeletonScreen;
    /**
     * Holds the order picked by repeatOrder or selectMenu. It is read later, after the
     * delivery-type reply, by getDeliveryTypes, launchMenuActivity, checkForBranch and saveItem.
     */
    private OrderDto selectedOrderDto;
    /**
     * True after repeatOrder and false after selectMenu. launchItemListActivityForOrder uses it to
     * decide whether the cart is rebuilt before the item list opens.
     */
    private boolean repeatOrderFlag;
    /**
     * Receives NetworkHandler replies. arg1 is the success or failure code given to serviceCall,
     * obj carries the JSON and arg2 the response code. Codes 37 and 38 belong to getOrderList, and
     * 167 and 168 to getDeliveryTypes. Any other code is ignored. Every handled case dismisses the
     * progress bar first, so a reply never leaves it spinning.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 37:
                    dismissProgressBar();
                    parseOrderList((JSONObject) msg.obj);
                    break;
                case 38:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 167:
                    dismissProgressBar();
                    parseDeliveryDetails((JSONObject) msg.obj);
                    break;
                case 168:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Delivery types from the last parseDeliveryDetails call, passed whole to ItemListActivity as
     * the deliveryType extra.
     */
    private ArrayList<DeliveryTypeDto> deliveryTypesArray;

    /**
     * Failure path shared by both requests. Only a response code of 401 logs the session out and
     * closes this screen. Any other failure code leaves the screen as it was, with the progress
     * bar already dismissed by the handler.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                // finish runs after CommonClass.logoutSession so this screen does not stay open
                // after logout.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Binding must come before the init calls because each of them uses the bound fields.
        // getOrderList runs last, so the layout manager and search listener already exist when a
        // reply arrives.
        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        bindSkeletonView();
        handleUiElement();
        getOrderList();
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle((Html.fromHtml(getResources()
                    .getString(R.string.menu_orders))));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // When languageId is Arabic, the toolbar gets the RTL back icon and RTL layout
            // direction. Every other language gets the normal icon and LTR.
            mToolbar.setNavigationIcon(ContextCompat
                    .getDrawable(
                            context,
                            languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl
                                    : R.drawable.ic_action_back)
            );
            mToolbar.setLayoutDirection(languageId != NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
            // The toolbar's back arrow acts like the system back key.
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

    private void bindSkeletonView() {
        try {
            // A RecyclerView lays out no rows without a layout manager, so the vertical
            // LinearLayoutManager must be set before any adapter arrives.
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            lvList.setLayoutManager(linearLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void handleUiElement() {
        try {
            // Non-empty text is passed to the adapter's own Filter. Clearing the query instead
            // rebuilds the adapter from the untouched orderList through populateListView, so the
            // full list comes back. Both branches do nothing until the first history response has
            // created orderListAdapter.
            svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    hideKeyboard();
                    // Returning false keeps SearchView's default submit handling after the
                    // keyboard is hidden.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (newText.length() > 0 && orderListAdapter != null) {
                        Log.e("inin", "" + newText);
                        orderListAdapter.getFilter().filter(newText);
                    } else if (orderListAdapter != null) {
                        populateListView();
                    }
                    return false;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getOrderList() {
        try {
            // check network connection
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // Example: with languageId 1 and token abc, the base API URL is followed by
                    // nk/orderHistory?lngId=1&token=abc.
                    String url = NearKartUrlManager.getAPIUrl()
                            + "nk/orderHistory"
                            + "?lngId="
                            + languageId
                            + "&token=" + token;
                    // The handler switches on 37 as the success code and 38 as the failure code.
                    // This GET sends no body, hence the final null.
                    NetworkHandler
                            .serviceCall(
                                    TAG,
                                    handler,
                                    url,
                                    NearKartConstant.REST_CALL_GET,
                                    37,
                                    38,
                                    null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseOrderList(JSONObject response) {
        try {
            // Only a response with status true and a non-null data field is used. Anything else
            // leaves orderList and the views unchanged. The payload comes from passing the whole
            // response to CommonClass.decryptDecompress, not from reading data directly.
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    JSONObject objectData = CommonClass.decryptDecompress(context, response);
                    Log.e(TAG, objectData.toString());
                    // A new list is created before parsing, so a refresh replaces the earlier
                    // orders. If orderList is absent or null, the list stays empty and
                    // populateListView shows the message view.
                    orderList = new ArrayList<>();
                    if (objectData.has("orderList") && !objectData.isNull("orderList")) {
                        JSONArray jsonArray = objectData.getJSONArray("orderList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            OrderDto orderDto = new OrderDto();
                            // orderNo, branchCode, statusId and serviceMasterId are read without
                            // presence checks. If any of them is missing, the JSONException ends
                            // the whole parse in the catch below, before populateListView. Orders
                            // parsed up to that point stay in orderList but are not displayed by
                            // this call.
                            orderDto.setOrderNo(jsonObject.getString("orderNo"));
                            orderDto.setBranchCode(jsonObject.getString("branchCode"));
                            if (jsonObject.has("branchName") && !jsonObject.isNull("branchName")) {
                                orderDto.setBranchName(jsonObject.getString("branchName"));
                            } else {
                                orderDto.setBranchName("");
                            }
                            if (jsonObject.has("branchLogo") && !jsonObject.isNull("branchLogo")) {
                                orderDto.setBranchLogo(jsonObject.getString("branchLogo"));
                            } else {
                                orderDto.setBranchLogo("");
                            }
                            orderDto.setStatusId(jsonObject.getInt("statusId"));
                            orderDto.setServiceMasterId(jsonObject.getInt("serviceMasterId"));
                            if (jsonObject.has("status") && !jsonObject.isNull("status")) {
                                orderDto.setStatus(jsonObject.getString("status"));
                            } else {
                                orderDto.setStatus("");
                            }
                            // Missing orderDateTime is left unset instead of getting a default,
                            // and so is invoice below.
                            if(jsonObject.has("orderDateTime") && !jsonObject.isNull("orderDateTime")){
                                orderDto.setOrderDateTime(CommonClass.getCalendarObject(jsonObject.getString("orderDateTime")));
                            }
                            // A missing netAmount becomes the string "0", not an empty string like
                            // most other text fields.
                            if (jsonObject.has("netAmount") && !jsonObject.isNull("netAmount")) {
                                orderDto.setNetAmount(jsonObject.getString("netAmount"));
                            } else {
                                orderDto.setNetAmount("0");
                            }
                            if (jsonObject.has("itemDetails") && !jsonObject.isNull("itemDetails")) {
                                orderDto.setItemDetails(jsonObject.getString("itemDetails"));
                            } else {
                                orderDto.setItemDetails("");
                            }
                            if (jsonObject.has("totalLoyaltyPoints") && !jsonObject.isNull("totalLoyaltyPoints")) {
                                orderDto.setTotalLoyaltyPoints(jsonObject.getString("totalLoyaltyPoints"));
                            } else {
                                orderDto.setTotalLoyaltyPoints("");
                            }
                            if (jsonObject.has("earnedLoyaltyPoints") && !jsonObject.isNull("earnedLoyaltyPoints")) {
                                orderDto.setEarnedLoyaltyPoints(jsonObject.getString("earnedLoyaltyPoints"));
                            } else {
                                orderDto.setEarnedLoyaltyPoints("");
                            }
                            if (jsonObject.has("beneficiaryDetails") && !jsonObject.isNull("beneficiaryDetails")) {
                                orderDto.setBeneficiaryDetails(jsonObject.getString("beneficiaryDetails"));
                            } else {
                                orderDto.setBeneficiaryDetails("");
                            }
                            if (jsonObject.has("beneficiaryCount") && !jsonObject.isNull("beneficiaryCount")) {
                                orderDto.setBeneficiaryCount(jsonObject.getInt("beneficiaryCount"));
                            } else {
                                orderDto.setBeneficiaryCount(0);
                            }
                            if (jsonObject.has("isFeedback") && !jsonObject.isNull("isFeedback")) {
                                orderDto.setIsFeedback(jsonObject.getInt("isFeedback"));
                            } else {
                                orderDto.setIsFeedback(0);
                            }
                            if (jsonObject.has("branchCurrencyTitle") && !jsonObject.isNull("branchCurrencyTitle")) {
                                orderDto.setCurrencyTitle(jsonObject.getString("branchCurrencyTitle"));
                            } else {
                                orderDto.setCurrencyTitle("");
                            }
                            // Only set when present. viewReceipt passes getInvoice as the url
                            // extra whatever it holds.
                            if(jsonObject.has("invoice") && !jsonObject.isNull("invoice")){
                                orderDto.setInvoice(jsonObject.getString("invoice"));
                            }

                            // Each order gets its own product list, empty when productList is
                            // missing. Every order that reaches orderList therefore has a non-null
                            // item list, which saveItem iterates without a check.
                            ArrayList<ItemDto> productArrayList = new ArrayList<>();
                            if (jsonObject.has("productList") && !jsonObject.isNull("productList")) {
                                JSONArray productArray = jsonObject.getJSONArray("productList");
                                for (int j = 0; j < productArray.length(); j++) {
                                    ItemDto itemDto = new ItemDto();
                                    JSONObject productObject = productArray.getJSONObject(j);
                                    // The three color fields also fall back to their default when
                                    // the value is blank after trimming, not only when it is
                                    // missing. For example, "  " becomes "#D8D8D8".
                                    if (productObject.has("backgroundColorCode") && !productObject.isNull("backgroundColorCode") && productObject.getString("backgroundColorCode").trim().length() > 0) {
                                        itemDto.setBackgroundColorCode(productObject.getString("backgroundColorCode"));
                                    } else {
                                        itemDto.setBackgroundColorCode("#D8D8D8");
                                    }
                                    if (productObject.has("fontColorCode") && !productObject.isNull("fontColorCode") && productObject.getString("fontColorCode").trim().length() > 0) {
                                        itemDto.setFontColorCode(productObject.getString("fontColorCode"));
                                    } else {
                                        itemDto.setFontColorCode("#ffffff");
                                    }
                                    if (productObject.has("shortName") && !productObject.isNull("shortName")) {
                                        itemDto.setShortName(productObject.getString("shortName"));
                                    } else {
                                        itemDto.setShortName("");
                                    }
                                    if (productObject.has("seqNo") && !productObject.isNull("seqNo")) {
                                        itemDto.setSeqNo(productObject.getString("seqNo"));
                                    } else {
                                        itemDto.setSeqNo("");
                                    }
                                    if (productObject.has("uomId") && !productObject.isNull("uomId")) {
                                        itemDto.setUomId(productObject.getString("uomId"));
                                    } else {
                                        itemDto.setUomId("");
                                    }
                                    if (productObject.has("quantity") && !productObject.isNull("quantity")) {
                                        itemDto.setQuantity(productObject.getString("quantity"));
                                    } else {
                                        itemDto.setQuantity("");
                                    }
                                    if (productObject.has("multiplier") && !productObject.isNull("multiplier")) {
                                        itemDto.setMultiplier(productObject.getString("multiplier"));
                                    } else {
                                        itemDto.setMultiplier("");
                                    }
                                    if (productObject.has("maxQty") && !productObject.isNull("maxQty")) {
                                        itemDto.setMaxQty(productObject.getString("maxQty"));
                                    } else {
                                        itemDto.setMaxQty("");
                                    }
                                    if (productObject.has("minQty") && !productObject.isNull("minQty")) {
                                        itemDto.setMinQty(productObject.getString("minQty"));
                                    } else {
                                        itemDto.setMinQty("");
                                    }
                                    if (productObject.has("productCode") && !productObject.isNull("productCode")) {
                                        itemDto.setProductCode(productObject.getString("productCode"));
                                    } else {
                                        itemDto.setProductCode("");
                                    }
                                    // Integer fields default to 0 and text fields to an empty
                                    // string when missing or null. A present but non-numeric value
                                    // makes getInt throw, which drops this order and every order
                                    // after it.
                                    if (productObject.has("outOfStock") && !productObject.isNull("outOfStock")) {
                                        itemDto.setOutOfStock(productObject.getInt("outOfStock"));
                                    } else {
                                        itemDto.setOutOfStock(0);
                                    }
                                    if (productObject.has("timeSlots") && !productObject.isNull("timeSlots")) {
                                        itemDto.setTimeSlotCount(productObject.getInt("timeSlots"));
                                    } else {
                                        itemDto.setTimeSlotCount(0);
                                    }
                                    if (productObject.has("tileViewType") && !productObject.isNull("tileViewType")) {
                                        itemDto.setTileViewType(productObject.getInt("tileViewType"));
                                    } else {
                                        itemDto.setTileViewType(0);
                                    }
                                    if (productObject.has("tileColorCode") && !productObject.isNull("tileColorCode") && productObject.getString("tileColorCode").trim().length() > 0) {
                                        itemDto.setTileColorCode(productObject.getString("tileColorCode"));
                                    } else {
                                        itemDto.setTileColorCode("#FFFFFF");
                                    }
                                    if (productObject.has("uomName") && !productObject.isNull("uomName")) {
                                        itemDto.setUomName(productObject.getString("uomName"));
                                    } else {
                                        itemDto.setUomName("");
                                    }
                                    if (productObject.has("startTime") && !productObject.isNull("startTime")) {
                                        itemDto.setStartTime(productObject.getString("startTime"));
                                    } else {
                                        itemDto.setStartTime("");
                                    }
                                    if (productObject.has("endTime") && !productObject.isNull("endTime")) {
                                        itemDto.setEndTime(productObject.getString("endTime"));
                                    } else {
                                        itemDto.setEndTime("");
                                    }
                                    if (productObject.has("displayName") && !productObject.isNull("displayName")) {
                                        itemDto.setDisplayName(productObject.getString("displayName"));
                                    } else {
                                        itemDto.setDisplayName("");
                                    }
                                    if (productObject.has("productLogo") && !productObject.isNull("productLogo")) {
                                        itemDto.setProductLogo(productObject.getString("productLogo"));
                                    } else {
                                        itemDto.setProductLogo("");
                                    }
                                    if (productObject.has("productDescription") && !productObject.isNull("productDescription")) {
                                        itemDto.setProductDescription(productObject.getString("productDescription"));
                                    } else {
                                        itemDto.setProductDescription("");
                                    }
                                    if (productObject.has("productCategoryCode") && !productObject.isNull("productCategoryCode")) {
                                        itemDto.setProductCategoryCode(productObject.getString("productCategoryCode"));
                                    } else {
                                        itemDto.setProductCategoryCode("");
                                    }
                                    if (productObject.has("productCategoryName") && !productObject.isNull("productCategoryName")) {
                                        itemDto.setProductCategoryName(productObject.getString("productCategoryName"));
                                    } else {
                                        itemDto.setProductCategoryName("");
                                    }
                                    if (productObject.has("currencyId") && !productObject.isNull("currencyId")) {
                                        itemDto.setCurrencyId(productObject.getString("currencyId"));
                                    } else {
                                        itemDto.setCurrencyId("");
                                    }
                                    if (productObject.has("currencySymbol") && !productObject.isNull("currencySymbol")) {
                                        itemDto.setCurrencySymbol(productObject.getString("currencySymbol"));
                                    } else {
                                        itemDto.setCurrencySymbol("");
                                    }
                                    if (productObject.has("price") && !productObject.isNull("price")) {
                                        itemDto.setPrice(productObject.getString("price"));
                                    } else {
                                        itemDto.setPrice("");
                                    }
                                    if (productObject.has("uomDecimalSupport") && !productObject.isNull("uomDecimalSupport")) {
                                        itemDto.setUomDecimalSupport(productObject.getInt("uomDecimalSupport"));
                                    } else {
                                        itemDto.setUomDecimalSupport(0);
                                    }
                                    if (productObject.has("offerType") && !productObject.isNull("offerType")) {
                                        itemDto.setOfferType(productObject.getInt("offerType"));
                                    } else {
                                        itemDto.setOfferType(0);
                                    }
                                    if (productObject.has("orgPrice") && !productObject.isNull("orgPrice")) {
                                        itemDto.setOrgPrice(productObject.getString("orgPrice"));
                                    } else {
                                        itemDto.setOrgPrice("");
                                    }
                                    if (productObject.has("offValue") && !productObject.isNull("offValue")) {
                                        itemDto.setOffValue(productObject.getString("offValue"));
                                    } else {
                                        itemDto.setOffValue("");
                                    }
                                    if (productObject.has("enablePrice") && !productObject.isNull("enablePrice")) {
                                        itemDto.setEnablePrice(productObject.getInt("enablePrice"));
                                    } else {
                                        itemDto.setEnablePrice(0);
                                    }
                                    // Missing calories default to "0", not to an empty string.
                                    if (productObject.has("productCalories") && !productObject.isNull("productCalories")) {
                                        itemDto.setCalories(productObject.getString("productCalories"));
                                    } else {
                                        itemDto.setCalories("0");
                                    }

                                    productArrayList.add(itemDto);
                                }
                            }
                            orderDto.setItemList(productArrayList);
                            orderList.add(orderDto);
                        }
                    }
                    // Called even for an empty list, so the message view replaces the list.
                    populateListView();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh OrderListAdapter over orderList on every call, so any active filter is
     * discarded. A non-empty list shows the RecyclerView and hides lnMsg, and an empty list does
     * the reverse. With a null orderList, the size log throws first and the catch leaves both
     * views unchanged.
     */
    private void populateListView() {

        try {
            Log.e(TAG, "" + orderList.size());
            if (orderList != null && !orderList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                lnMsg.setVisibility(View.GONE);
                orderListAdapter = new OrderListAdapter(context, orderList, this);
                lvList.setAdapter(orderListAdapter);
                lvList.setNestedScrollingEnabled(false);

            } else {
                lvList.setVisibility(View.GONE);
                lnMsg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void openOrderDetails(OrderDto orderDto) {
        try {
            // CartActivity receives only branch code, order number and status id inside the
            // TransferOrderDto, plus serviceMasterId as a separate extra. The parsed item list is
            // not passed.
            TransferOrderDto transferOrderDto = new TransferOrderDto();
            transferOrderDto.setBranchCode(orderDto.getBranchCode());
            transferOrderDto.setOrderId(orderDto.getOrderNo());
            transferOrderDto.setStatus(orderDto.getStatusId());
            Intent i = new Intent(context, CartActivity.class);
            i.putExtra("orderObject", transferOrderDto);
            i.putExtra("serviceMasterId",orderDto.getServiceMasterId());
            context.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openBeneficiary(OrderDto orderDto) {
        try {
            // CharitySearchActivity receives the order's beneficiary count and order number.
            Intent i = new Intent(context, CharitySearchActivity.class);
            i.putExtra("beneficiaryCount", orderDto.getBeneficiaryCount());
            i.putExtra("orderId", orderDto.getOrderNo());
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void viewReceipt(OrderDto orderDto) {

        try {
            // The invoice string becomes the url extra for WebViewerActivity. When the response
            // had no invoice, parseOrderList never set it.
            Intent i = new Intent(context, WebViewerActivity.class);
            i.putExtra("url", orderDto.getInvoice());
            Log.e("invoice", "" + orderDto.getInvoice());
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void repeatOrder(OrderDto orderDto) {
        try {
            // This only records the order and the mode. The real work waits for the delivery-type
            // reply, which reads both fields, so a second tap before that reply overwrites the
            // first selection.
            selectedOrderDto = orderDto;
            repeatOrderFlag = true;
            getDeliveryTypes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectMenu(OrderDto orderDto) {
        try {
            selectedOrderDto = orderDto;
            // False here sends the later reply straight to launchMenuActivity and leaves the saved
            // cart untouched.
            repeatOrderFlag = false;
            getDeliveryTypes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void rateOrder(OrderDto orderDto) {
        try {
            Intent i = new Intent(context, PostReviewActivity.class);
            i.putExtra("branchCode", orderDto.getBranchCode());
            i.putExtra("orderNo", orderDto.getOrderNo());
            // REORDER_TO_FRONT brings an existing PostReviewActivity in the task forward instead
            // of stacking a new instance.
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDeliveryTypes() {
        try {
            // check network connection
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    // Reads selectedOrderDto before the progress bar is shown. A null selection
                    // throws here, the inner catch absorbs it, and no request is made. When
                    // offline, repeat and menu actions do nothing at all.
                    String branchCode = selectedOrderDto.getBranchCode();
                    int serviceMasterId = selectedOrderDto.getServiceMasterId();
                    showProgressBar();

                    // Example: branch B1, service 4, languageId 1 and token abc give
                    // nk/getServiceBasedDeliveryTypes?lngId=1&branchCode=B1&token=abc&serviceMasterId=4
                    // after the base URL.
                    String url = NearKartUrlManager.getAPIUrl()
                            + "nk/getServiceBasedDeliveryTypes"
                            + "?lngId="
                            + languageId
                            + "&branchCode="
                            + branchCode
                            + "&token=" + token
                            + "&serviceMasterId=" + serviceMasterId;
                    // Codes 167 and 168 route the reply to parseDeliveryDetails or
                    // handleInvalidToken.
                    NetworkHandler
                            .serviceCall(
                                    TAG,
                                    handler,
                                    url,
                                    NearKartConstant.REST_CALL_GET,
                                    167,
                                    168,
                                    null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseDeliveryDetails(JSONObject response) {
        try {
            // Logging happens before the null check, so a null response throws here and the catch
            // ends the method without navigation.
            Log.e("Delivery", response.toString());
            ArrayList<DeliveryTypeDto> deliveryTypeDtoArrayList = new ArrayList<>();
            if (response != null && response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    // Unlike parseOrderList, this reads data directly and does not call
                    // decryptDecompress.
                    JSONObject objectData = response.getJSONObject("data");

                    if (objectData.has("deliveryTypes") && !objectData.isNull("deliveryTypes")) {
                        JSONArray jsonArray = objectData.getJSONArray("deliveryTypes");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            DeliveryTypeDto deliveryTypeDto = new DeliveryTypeDto();
                            JSONObject deliveryObject = jsonArray.getJSONObject(i);

                            // Each missing or null field falls back to 0, or to an empty name, so
                            // every entry is complete.
                            if (deliveryObject.has("defaultType") && !deliveryObject.isNull("defaultType")) {
                                deliveryTypeDto.setDefaultType(deliveryObject.getInt("defaultType"));
                            } else {
                                deliveryTypeDto.setDefaultType(0);
                            }
                            if (deliveryObject.has("deliveryTypeCode") && !deliveryObject.isNull("deliveryTypeCode")) {
                                deliveryTypeDto.setDeliveryTypeCode(deliveryObject.getInt("deliveryTypeCode"));
                            } else {
                                deliveryTypeDto.setDeliveryTypeCode(0);
                            }
                            if (deliveryObject.has("deliveryTypeName") && !deliveryObject.isNull("deliveryTypeName")) {
                                deliveryTypeDto.setDeliveryTypeName(deliveryObject.getString("deliveryTypeName"));
                            } else {
                                deliveryTypeDto.setDeliveryTypeName("");
                            }
                            if (deliveryObject.has("isEnable") && !deliveryObject.isNull("isEnable")) {
                                deliveryTypeDto.setIsEnable(deliveryObject.getInt("isEnable"));
                            } else {
                                deliveryTypeDto.setIsEnable(0);
                            }
                            deliveryTypeDtoArrayList.add(deliveryTypeDto);
                        }

                        // The next screen opens only when data has a non-null deliveryTypes array,
                        // even an empty one. Any other successful reply ends here with no
                        // navigation and no message.
                        launchItemListActivityForOrder(deliveryTypeDtoArrayList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchItemListActivityForOrder(ArrayList<DeliveryTypeDto> deliveryTypeDtoArrayList) {
        try {
            // The list is stored before branching because launchMenuActivity reads
            // deliveryTypesArray, not its argument. A repeat goes through the cart-conflict check,
            // and a menu selection opens the item list directly.
            deliveryTypesArray = deliveryTypeDtoArrayList;
            if (repeatOrderFlag) {
                checkForBranch();
            } else {
                launchMenuActivity();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchMenuActivity() {
        try {
            Intent intentItem = new Intent(context, ItemListActivity.class);
            // Everything here comes from selectedOrderDto and deliveryTypesArray, so this must run
            // only after parseDeliveryDetails has set both.
            intentItem.putExtra("branchCode", selectedOrderDto.getBranchCode());
            intentItem.putExtra("deliveryType", deliveryTypesArray);
            intentItem.putExtra("serviceMasterId", selectedOrderDto.getServiceMasterId());
            intentItem.putExtra("isMenuReservationFlag",selectedOrderDto.getIsMenuReservationFlag());
            // reservationFlag is added only when the service type code equals 2. Otherwise the
            // extra is absent rather than false, and serviceType is still passed as a separate
            // extra.
            if(selectedOrderDto.getServiceTypeCode() == 2){
                intentItem.putExtra("reservationFlag",true);
            }
            intentItem.putExtra("serviceType",selectedOrderDto.getServiceTypeCode());
            // REORDER_TO_FRONT reuses an ItemListActivity already in the task instead of stacking
            // another one.
            intentItem.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intentItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkForBranch() {
        try {
            // Reads the branch stored by the last saveItem, the branch the current saved cart
            // belongs to.
            String previousBranchCode = preferenceHelper.getValueFromSharedPrefs("branchCode");
            Log.e("first", "" + selectedOrderDto.getBranchCode());
            Log.e("first1", "" + previousBranchCode);
            Log.e("first2", "" + CommonClass.getCartMap(context).size());

            // Warns only when both conditions hold. For example, saved branch B1 with three cart
            // entries and an order from B2 shows the dialog, while an empty cart or the same
            // branch goes straight to saveItem. A missing saved branch (null) never equals the
            // order's branch, so it counts as different.
            if (!selectedOrderDto.getBranchCode().equals(previousBranchCode) && CommonClass.getCartMap(context).size() > 0) {
                showWarningDialog();
            } else {
                saveItem();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveItem() {
        try {
            // serviceMasterId is saved before the cart so that both preferences describe the
            // repeated order when ItemListActivity opens.
            preferenceHelper.saveIntValueToSharedPrefs("serviceMasterId", selectedOrderDto.getServiceMasterId());
            // The saved cart is emptied before the new map is built. Saving tempMap below then
            // replaces it, so the end state holds only this order's items.
            CommonClass.saveCartMap(context, new HashMap<String, ItemDto>());
            Map<String, ItemDto> tempMap = new HashMap<>();
            long keyTime = Calendar.getInstance().getTimeInMillis();
            for (ItemDto itemDto : selectedOrderDto.getItemList()) {
                Log.e("tag", "" + itemDto.getQuantity());
                // Keys join the product code and the current time in milliseconds; product "P12"
                // at 1000 ms gives "P12_1000". The time value is advanced by one per entry, so
                // entries with the same code still get distinct keys in tempMap.
                itemDto.setProductKey(itemDto.getProductCode() + "_" + keyTime++);
                // Each item is marked selected before it goes into the map that becomes the saved
                // cart.
                itemDto.setSelectedFlag(true);
                tempMap.put(itemDto.getProductKey(), itemDto);
            }
            CommonClass.saveCartMap(context, tempMap);
            // The order's branch becomes the saved branch, so the next checkForBranch compares
            // against it.
            preferenceHelper.saveValueToSharedPrefs("branchCode", selectedOrderDto.getBranchCode());
            launchMenuActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Yes resets serviceMasterId to 0 and empties the saved cart, then saveItem overwrites both
     * with the order's values and opens the item list. No, back, or tapping outside (cancelable)
     * closes the dialog and leaves the cart and this screen unchanged.
     */
    private void showWarningDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.cart_clear_title));
            builder.setMessage(context.getResources().getString(R.string.cart_clear_message));
            builder.setCancelable(true);

            builder.setPositiveButton(
                    context.getResources().getString(R.string.yes),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            preferenceHelper.saveIntValueToSharedPrefs("serviceMasterId", 0);
                            CommonClass.saveCartMap(context, new HashMap<String, ItemDto>());
                            saveItem();
                            dialog.cancel();
                        }
                    });

            builder.setNegativeButton(context.getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
