/*
 * Runs the checkout screen of an order. It loads the branch's order, tax, coupon, loyalty and
 * delivery settings from the server, shows items already sent in batches next to items still in
 * the cart, and computes the payable total. Every network call passes a success code and a failure
 * code to NetworkHandler.serviceCall; the reply comes back through the shared handler, which picks
 * the matching parse method. Totals are built in a fixed order: populateCartItem, then
 * handleApplyCoupon, then populateTaxList, then populateTotalPayable. Placing an order posts the
 * cart, reloads the screen and may go on to checkout or payment.
 */
package com.dradavel.nearkart.item;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.ReservationAddressActivity;
import com.dradavel.nearkart.customwidget.CustomEditText;
import com.dradavel.nearkart.dto.CategoryEntityDto;
import com.dradavel.nearkart.dto.TransferOrderDto;
import com.dradavel.nearkart.item.adapter.BatchItemListAdapter;
import com.dradavel.nearkart.item.adapter.CartItemListAdapter;
import com.dradavel.nearkart.item.dto.BatchDto;
import com.dradavel.nearkart.item.dto.CouponDto;
import com.dradavel.nearkart.item.dto.CustomerDto;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.ItemTaxDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.item.listener.BatchItemListListener;
import com.dradavel.nearkart.item.listener.CartItemListener;
import com.dradavel.nearkart.payment.PaymentModeActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.setting.AddressActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the cart row callbacks (changeCount, selectItem, openDetails), the batch row
 * callbacks (cancelItem, selectItem with a batch) and the date and time picker callbacks. The
 * adapters and pickers therefore report straight back into this activity's fields, and each change
 * re-runs the price chain.
 */
public class CartActivity extends SubModuleActivity implements CartItemListener, BatchItemListListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Holds the live instance from onCreate until onDestroy. It is public and static, so any class
     * can reach the running cart screen through it while it is set.
     */
    public static Activity fa;
    /**
     * Request code of the camera permission asked before scanning; onRequestPermissionsResult
     * checks for it before opening the scanner.
     */
    private static final int REQUEST_CAMERA = 102;
    /**
     * Passed as the request code of the CALL_PHONE permission request, and checked in
     * onRequestPermissionsResult. It is not used with startActivityForResult.
     */
    private static final int INTENT_CALL = 1001;
    /**
     * Request code shared by the address picker and the add-address screen. onActivityResult
     * handles a result from either in the same way, by reading an addressDto extra.
     */
    private static final int INTENT_ADDRESS = 1001;
    private static final int INTENT_LOGIN = 1002;
    /**
     * INTENT_SCAN, INTENT_COUPON, INTENT_ITEM_DETAILS and INTENT_LINK_CUSTOMER each select one
     * case in onActivityResult. A result reaches that switch only when it comes back with
     * RESULT_OK.
     */
    private static final int INTENT_SCAN = 1003;
    private static final int INTENT_COUPON = 1004;
    private static final int INTENT_ITEM_DETAILS = 1005;
    private static final int INTENT_LINK_CUSTOMER = 1006;
    private String TAG = CartActivity.class.getSimpleName();
    /**
     * Order passed in as the orderObject extra; it stays null when the screen opens on a plain
     * cart. Its id and branch seed orderId and branchCode. Its date and schedule id go into
     * placeOrder.
     */
    private TransferOrderDto orderDto;
    /**
     * Starts empty for a new cart. It is overwritten from the taxCodes response and from the
     * placeOrder reply, so later requests and launched screens carry the order that now exists on
     * the server.
     */
    private String orderId = "";
    /**
     * The user's redeemable balance, as sent by the server. The redeem panel only appears when it
     * is above zero, and it caps what can be applied.
     */
    private double userLoyaltyBalance;
    /**
     * Part of the balance applied to this order. populateTotalPayable subtracts it and lowers it
     * to the subtotal when it is larger; the Cancel button resets it to 0.
     */
    private double loyaltyAmount;
    /**
     * Tax codes of the branch's tax template. Each one adds percentage × pre-tax price / 100 to
     * the tax total in populateTaxList.
     */
    private ArrayList<ItemTaxDto> taxList;
    private int isShowCalories;
    private SkeletonScreen skeletonScreen;
    private ArrayList<ItemDto> itemList;
    private CategoryEntityDto categoryEntityDto;
    private AddressDtoNew selectedAddressDto;
    private DeliveryTypeDto selectedDeliveryType;
    /**
     * Batches of items already sent for this order, rebuilt on each taxCodes response. Cart items
     * that are not yet sent live in cartMap instead.
     */
    private ArrayList<BatchDto> batchList;
    /**
     * Delivery date and time. It starts at the current moment, may be replaced by the server's
     * deliveryDate, and is edited in place by the date and time pickers.
     */
    private Calendar deliveryDate;
    private String taxTitle;
    /**
     * Defaults to 1 until the server sends orderStatus. At 1 the order stays editable (submit,
     * order-more, editable discount). Above 1 the action buttons are hidden, at 2 or 3 a non-zero
     * discount is shown read-only, and at 3 or more the address cannot be changed.
     */
    private int orderStatus = 1;
    private int deliveryAddressCount;
    /**
     * True when the order is placed from the pay button. parsePlaceOrderResponse then goes on to
     * checkout or payment; false means submit only.
     */
    private boolean orderFlag;
    /**
     * Set by populateTotalPayable when the payable total is exactly 0. The pay button then reads
     * checkout, and a placed order calls payCheckout instead of opening a payment screen.
     */
    private boolean checkoutFlag;
    /**
     * Stored as a negative number (see handleApplyCoupon), so populateTaxList adds it to the item
     * total to apply the coupon. removeCoupon sets it back to 0.
     */
    private double couponPrice;
    /**
     * True when the intent sets internalFlag. The cart then comes from the intent and is never
     * written to stored preferences. It also enables the editable discount and the customer link
     * menu item.
     */
    private boolean internalFlag;
    private CouponDto couponDto;
    /**
     * Sum of the batch items already sent plus the cart items with their sub-items and extras, all
     * before the coupon, discount and tax.
     */
    private double totalItemPrice;
    /**
     * Item total plus the negative coupon price minus the discount. Tax is computed on this value,
     * and the loyalty and delivery handlers reuse it.
     */
    private double totalPriceBeforeTax;
    private double totalTaxPrice;
    /**
     * Final amount: pre-tax price plus tax, plus delivery charges when deliveryFlag is 1, minus
     * loyaltyAmount.
     */
    private double totalPayablePrice;
    private boolean specialInstructionFlag;
    /**
     * Manual discount. It comes from the server's discount field or from the Apply button, and is
     * subtracted before tax.
     */
    private double discountPrice = 0;
    /**
     * Delivery charge computed by calculateDeliveryCharges. It only counts toward the total while
     * deliveryFlag is 1.
     */
    private double deliveryCharges = 0;
    /**
     * 1 only after calculateDeliveryCharges runs for home delivery. The table, self and guest
     * branches of setUpDeliveryUi set it to 0, so their totals leave delivery charges out.
     */
    private int deliveryFlag = 0;
    private String branchCode;
    private int serviceMasterId;
    Button btnApply, btnRemoveCoupon, ivCall, btnCancel, btnLogin, btnChange, btnScan, btnCreate, btnSubmit, btnPay, btnSelect, btnOrderMore, btnRedeem, btnLoyaltyApply;
    EditText etDiscount;
    TextView tvDeliveryCharges, tvDeliveryAddress, tvDeliveryDate, tvTaxTitle, tvTaxValue, tvItemTotal, tvPayTotal, tvCouponTotal, tvCouponCode, tvAltDiscount, tvRedeemCurrency;
    View rootView;
    LinearLayout lnTable, lnDiscount, lnEditDiscount, lnTax, lnCoupon, lnCouponApplied, lnApplyCoupon, lnDeliveryCharges, lnBatchItemList, lnDeliveryAddress, lnDelivery, lnNotes, lnHotelGuest, lnDeliveryDate, lnRedeem, lnRedeemBalance, lnRedeemApply, lnRedeemValue;
    RecyclerView lvItemList, lvBatchItemList;
    private Context context = this;
    /**
     * Items not yet sent, keyed by product key. For a non-internal cart it is read from and
     * written back to stored preferences through CommonClass; for an internal cart it lives only
     * in this activity and in the intents it passes on.
     */
    private Map<String, ItemDto> cartMap;
    private int enableDiscount;
    private CartItemListAdapter itemListAdapter;
    /**
     * Row index recorded by openDetails, so setUpList can replace that row with the item returned
     * from the details screen.
     */
    private int selectedPosition;
    /**
     * Distance in kilometres, set only when the route distance was given in metres. placeOrder
     * sends it in preference to finalDistanceValue whenever it is above 0.
     */
    double valueInKm;
    /**
     * Numeric part of the last route distance text, in whatever unit the text used.
     */
    private double finalDistanceValue;
    private AlertDialog dialog;
    private BatchDto batchDto;
    private ItemDto itemDto;
    /**
     * Map from batch number joined with product key to a quantity string, built by arrangeItems
     * and handed to the batch adapter.
     */
    private Map<String, String> productCodeMap;
    ImageView ivCompanyLogo;
    TextView tvCompanyTitle, tvAltDeliveryTitle, tvBranchTitle, tvTableNoTitle, tvLoyaltyBalance, tvRedeemValue;
    EditText etTableNo, etRoomNo, etName, etRedeemAmount;
    CustomEditText etNotes;
    Button ivLocation;
    RelativeLayout rlMain;
    TextView tvNoItem;
    private String tableNo;
    private int tableScheduleId;
    /**
     * Raw distance text from the route response, such as "850 m". Null means no route result has
     * been taken yet, which is the only case parseRouteDistanceResponse accepts.
     */
    private String distance;
    private int enableCoupon;
    private int enableQRScan;
    private int enableRedeem;
    private int isPaymentHidden;
    private int enableDeliveryDate;
    LinearLayout lnCommunication;
    /**
     * Sum of quantity × price over every batch item, reset and refilled for each taxCodes
     * response. populateCartItem adds it to the cart total.
     */
    private double totalBatchItemPrice;
    private CustomerDto selectedCustomerDto;
    /**
     * Setting sent by the server. It goes into the order request and into the customer link
     * screen; the menu item shows only for 0 or 1.
     */
    private int isLinkToCustomer;
    Toolbar mToolbar;
    /**
     * Built in the field initialiser with the no-argument constructor, so it is tied to the thread
     * that creates the activity, the UI thread. Replies from NetworkHandler are therefore handled
     * there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.arg1 holds the success or failure code given to NetworkHandler.serviceCall. The
            // pairs are 33/34 for taxCodes, 35/36 for placeOrder, 55/56 for payCheckout, 61/62 for
            // cancelItems, 93/94 for the route lookup and 137/138 for the schedule update.
            switch (msg.arg1) {

                // The taxCodes reply ends the skeleton placeholder that getCartTaxDetails showed,
                // whether it succeeded or failed.
                case 33:
                    hideSkeletonView();
                    parseTaxList((JSONObject) msg.obj);
                    break;

                case 34:
                    hideSkeletonView();
                    handleInvalidToken(msg);
                    break;

                // The other replies end the progress bar shown before their requests, and then
                // parse the reply or check the failure for an expired session.
                case 55:
                    dismissProgressBar();
                    parseCheckoutResponse((JSONObject) msg.obj);
                    break;

                case 56:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

                case 61:
                    dismissProgressBar();
                    parseCancelledItemResponse((JSONObject) msg.obj);
                    break;

                case 62:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

                case 35:
                    dismissProgressBar();
                    parsePlaceOrderResponse((JSONObject) msg.obj);
                    break;

                case 36:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

                // Route lookup replies. The request is sent without showProgressBar, so dismissing
                // the bar here only matters if another request is still showing it.
                case 93:
                    dismissProgressBar();
                    parseRouteDistanceResponse((JSONObject) msg.obj);
                    break;

                case 94:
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
     * Reads the status code from msg.arg2 of a failure message. Only 401 acts: the session is
     * logged out through CommonClass and the screen closes. Any other failure is only logged, so
     * the user stays on the screen with the state it had.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int code = msg.arg2;
            Log.i("responseCode", "" + code);
            if (code == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The views must be bound before getIntentValue, because that method
        // may relabel btnPay and writes tvDeliveryDate. The tax request is started before the
        // listeners are attached, but its reply arrives later through the handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        // Publishes this instance in the static field; onDestroy clears it.
        fa = this;
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        getCartTaxDetails();
        designButton();
        handleUiElement();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this instance. A newer cart
        // screen created before this one is destroyed keeps its own reference.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * Gives each button a gradient background from CommonClass. If any bound view is missing, the
     * exception is caught and the remaining buttons keep their default look.
     */
    private void designButton() {
        try {
            btnOrderMore.setBackground(CommonClass.setButtonGradientColor(0));
            btnScan.setBackground(CommonClass.setButtonGradientColor(1));
            btnSelect.setBackground(CommonClass.setButtonGradientColor(1));
            btnSubmit.setBackground(CommonClass.setButtonGradientColor(0));
            btnPay.setBackground(CommonClass.setButtonGradientColor(0));
            btnLogin.setBackground(CommonClass.setButtonGradientColor(0));
            btnApply.setBackground(CommonClass.setButtonGradientColor(0));
            btnChange.setBackground(CommonClass.setButtonGradientColor(1));
            btnRemoveCoupon.setBackground(CommonClass.setButtonGradientColor(1));
            ivCall.setBackground(CommonClass.setButtonGradientColor(5));
            ivLocation.setBackground(CommonClass.setButtonGradientColor(3));
            btnRedeem.setBackground(CommonClass.setButtonGradientColor(0));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(1));
            btnLoyaltyApply.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            // The title string is read as HTML, so markup in the resource is rendered rather than
            // shown as text.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.checkout_here)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For Arabic the toolbar uses the mirrored back icon and right-to-left layout; every
            // other language uses left-to-right.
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

    @Override
    public void onBackPressed() {
        try {
            // A screen opened without a table schedule just closes. With a schedule, leaving first
            // asks whether to cancel the appointment, and the screen only closes after the cancel
            // succeeds.
            if (tableScheduleId == 0) {
                finish();
            } else {
                openCancelDialogBox();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            // Picks one of three sources for the cart. Internal with an order: the order's id and
            // branch, plus the cart from the intent or an empty map. External with an order: the
            // order's id and branch and an empty cart. External without an order: the stored cart
            // and the branch from the intent or preferences.
            Intent intent = getIntent();

            serviceMasterId = intent.getIntExtra("serviceMasterId", 0);
            tableScheduleId = intent.getIntExtra("tableScheduleId", 0);
            if (intent.hasExtra("tableNo")) {
                tableNo = intent.getStringExtra("tableNo");
            }
            // internalFlag is true only when the extra exists and is true; a false extra takes the
            // external path.
            if (intent.hasExtra("internalFlag") && intent.getBooleanExtra("internalFlag", false)) {
                internalFlag = true;
                if (intent.hasExtra("orderObject")) {
                    orderDto = (TransferOrderDto) intent.getSerializableExtra("orderObject");
                    // orderDto is used without a null check. If the extra holds null, the
                    // exception lands in the outer catch and the rest of the setup in this method
                    // is skipped.
                    orderId = orderDto.getOrderId();
                    branchCode = orderDto.getBranchCode();
                } else {
                    branchCode = intent.getStringExtra("branchCode");
                }
                if (intent.hasExtra("cartMap")) {
                    // The map comes from a Serializable extra, and its type is taken on trust by
                    // the unchecked cast.
                    cartMap = (Map<String, ItemDto>) intent.getSerializableExtra("cartMap");
                } else {
                    cartMap = new HashMap<>();
                }

            } else {
                internalFlag = false;
                if (intent.hasExtra("orderObject")) {
                    orderDto = (TransferOrderDto) intent.getSerializableExtra("orderObject");
                    orderId = orderDto.getOrderId();
                    branchCode = orderDto.getBranchCode();
                    cartMap = new HashMap<>();
                } else {
                    orderId = "";
                    if (intent.hasExtra("branchCode")) {
                        branchCode = intent.getStringExtra("branchCode");
                    } else {
                        branchCode = preferenceHelper.getValueFromSharedPrefs("branchCode");
                    }
                    // A fresh external cart is the one saved in stored preferences, so leaving and
                    // reopening the screen keeps its items.
                    cartMap = CommonClass.getCartMap(context);
                    isPaymentHidden = intent.getIntExtra("isPaymentHidden", 0);
                    // isPaymentHidden is only read on this path. When it is 1 the pay button reads
                    // finish, and a placed order opens the success screen instead of payment.
                    if (isPaymentHidden == 1) {
                        btnPay.setText(getResources().getString(R.string.finish_title));
                    }
                }
            }
            if (intent.hasExtra("deliveryTypeDto")) {
                // The delivery type from the intent is a starting value. A deliveryType object in
                // the taxCodes response replaces it.
                selectedDeliveryType = (DeliveryTypeDto) intent.getSerializableExtra("deliveryTypeDto");
            }
            // The delivery date defaults to now and is shown at once, even before the server says
            // whether delivery dates are enabled.
            deliveryDate = Calendar.getInstance();
            updateDateTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateDateTime() {
        try {
            // Formats the stored date with the app's shared display format into the date field;
            // the pickers and populateUiElement call this again after changes.
            String dateTime = NearKartConstant.appDateTimeFormat.format(deliveryDate.getTime());
            tvDeliveryDate.setText(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCartTaxDetails() {
        try {
            // Without a connection only a toast is shown. The skeleton is not shown, and no parse
            // happens.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showSkeletonView();
                    int isInternal = internalFlag ? 1 : 0;
                    // Query parameters are joined into the URL as they are, with no encoding.
                    // isInternal is sent as 1 or 0, and orderNo is empty for a new cart.
                    String urlString = NearKartUrlManager.getAPIUrl() + "nk/taxCodes?lngId=" + languageId + "&branchCode=" + branchCode + "&token=" + token + "&orderNo=" + orderId + "&isInternal=" + isInternal + "&serviceMasterId=" + serviceMasterId;
                    // A GET with no body. Success comes back as code 33 to parseTaxList; failure
                    // comes back as code 34 to handleInvalidToken.
                    NetworkHandler.serviceCall(TAG, handler, urlString, NearKartConstant.REST_CALL_GET, 33, 34, null);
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

    /**
     * Rebuilds almost all screen state from one response: branch details, flags, coupon, customer,
     * batches, cart totals, taxes, default address and delivery type. Any exception from a
     * required field aborts the rest of the method, leaving the later sections as they were.
     */
    private void parseTaxList(JSONObject object) {
        try {
            // object.toString() runs before the null check below, so a null object throws here and
            // goes to the catch.
            Log.e("response", "" + object.toString());
            // Nothing changes unless status is true and data is present. A failed status leaves
            // the screen with the skeleton hidden and its previous content.
            if (object != null && object.getBoolean("status")) {
                if (object.has("data") && !object.isNull("data")) {
                    JSONObject dataObj = object.getJSONObject("data");
                    categoryEntityDto = new CategoryEntityDto();

                    if (dataObj.has("branchName") && !dataObj.isNull("branchName")) {
                        categoryEntityDto.setBranchName(dataObj.getString("branchName"));
                    } else {
                        categoryEntityDto.setBranchName("");
                    }

                    if (dataObj.has("companyName") && !dataObj.isNull("companyName")) {
                        categoryEntityDto.setEntityName(dataObj.getString("companyName"));
                    } else {
                        categoryEntityDto.setEntityName("");
                    }

                    if (dataObj.has("branchLogo") && !dataObj.isNull("branchLogo")) {
                        categoryEntityDto.setLogoIcon(dataObj.getString("branchLogo"));
                    } else {
                        categoryEntityDto.setLogoIcon("");
                    }

                    if (dataObj.has("tableNo") && !dataObj.isNull("tableNo")) {
                        categoryEntityDto.setTableNo(dataObj.getString("tableNo"));
                    } else {
                        categoryEntityDto.setTableNo("");
                    }

                    if (dataObj.has("branchCurrencySymbol") && !dataObj.isNull("branchCurrencySymbol")) {
                        categoryEntityDto.setBranchCurrencySymbol(dataObj.getString("branchCurrencySymbol"));
                    } else {
                        categoryEntityDto.setBranchCurrencySymbol("");
                    }

                    // These flags keep their last value when the field is missing or null. The
                    // string fields above are reset to empty instead.
                    if (dataObj.has("orderStatus") && !dataObj.isNull("orderStatus")) {
                        orderStatus = dataObj.getInt("orderStatus");
                    }

                    if (dataObj.has("enableDiscount") && !dataObj.isNull("enableDiscount")) {
                        enableDiscount = dataObj.getInt("enableDiscount");
                    }

                    if (dataObj.has("tableNoLabelText") && !dataObj.isNull("tableNoLabelText")) {
                        // This local tableNo only sets the label text. The field tableNo from the
                        // intent is left unchanged for populateUiElement.
                        String tableNo = dataObj.getString("tableNoLabelText");
                        tvTableNoTitle.setText(tableNo);
                    }

                    if (dataObj.has("isShowCalories") && !dataObj.isNull("isShowCalories")) {
                        isShowCalories = dataObj.getInt("isShowCalories");
                    }

                    if (dataObj.has("discount") && !dataObj.isNull("discount")) {
                        discountPrice = dataObj.getDouble("discount");
                    }

                    if (dataObj.has("enableCoupons") && !dataObj.isNull("enableCoupons")) {
                        enableCoupon = dataObj.getInt("enableCoupons");
                    }

                    if (dataObj.has("enableQRScan") && !dataObj.isNull("enableQRScan")) {
                        enableQRScan = dataObj.getInt("enableQRScan");
                    }

                    if (dataObj.has("enableLoyalty") && !dataObj.isNull("enableLoyalty")) {
                        enableRedeem = dataObj.getInt("enableLoyalty");
                    }

                    if (dataObj.has("userLoyaltyBalance") && !dataObj.isNull("userLoyaltyBalance")) {
                        userLoyaltyBalance = dataObj.getDouble("userLoyaltyBalance");
                    }

                    if (dataObj.has("loyaltyAmount") && !dataObj.isNull("loyaltyAmount")) {
                        loyaltyAmount = dataObj.getDouble("loyaltyAmount");
                    }

                    if (dataObj.has("enableDeliveryDate") && !dataObj.isNull("enableDeliveryDate")) {
                        enableDeliveryDate = dataObj.getInt("enableDeliveryDate");
                    }

                    // A coupon already on the order is rebuilt here. All seven fields are read
                    // with getters that throw when missing, so a partial discountDetails object
                    // aborts the rest of the parse.
                    if (dataObj.has("discountDetails") && !dataObj.isNull("discountDetails")) {
                        JSONObject disc = dataObj.getJSONObject("discountDetails");
                        couponDto = new CouponDto();
                        couponDto.setCouponCode(disc.getString("couponCode"));
                        couponDto.setDiscountType(disc.getInt("discountType"));
                        couponDto.setDiscountTitle(disc.getString("discountTitle"));
                        couponDto.setValue(disc.getDouble("value"));
                        couponDto.setSealingValue(disc.getDouble("sealingValue"));
                        couponDto.setMinOrderValue(disc.getDouble("minOrderValue"));
                        couponDto.setDiscountDescription(disc.getString("discountDescription"));
                    }

                    if (dataObj.has("roomNumber") && !dataObj.isNull("roomNumber")) {
                        categoryEntityDto.setRoomNo(dataObj.getString("roomNumber"));
                    } else {
                        categoryEntityDto.setRoomNo("");
                    }

                    if (dataObj.has("customerName") && !dataObj.isNull("customerName")) {
                        categoryEntityDto.setName(dataObj.getString("customerName"));
                    } else {
                        categoryEntityDto.setName("");
                    }

                    // The amount, the two switches and the variable rate are read as integers and
                    // default to 0. calculateDeliveryCharges uses these four values to choose
                    // between fixed, variable and combined charges.
                    if (dataObj.has("fixedDeliveryChargeAmount") && !dataObj.isNull("fixedDeliveryChargeAmount")) {
                        categoryEntityDto.setFixedDeliveryChargeAmount(dataObj.getInt("fixedDeliveryChargeAmount"));
                    } else {
                        categoryEntityDto.setFixedDeliveryChargeAmount(0);
                    }


                    if (dataObj.has("isFixedDeliveryCharge") && !dataObj.isNull("isFixedDeliveryCharge")) {
                        categoryEntityDto.setIsFixedDeliveryCharge(dataObj.getInt("isFixedDeliveryCharge"));
                    } else {
                        categoryEntityDto.setIsFixedDeliveryCharge(0);
                    }

                    if (dataObj.has("isVariableCharge") && !dataObj.isNull("isVariableCharge")) {
                        categoryEntityDto.setIsVariableCharge(dataObj.getInt("isVariableCharge"));
                    } else {
                        categoryEntityDto.setIsVariableCharge(0);
                    }

                    if (dataObj.has("variableCharge") && !dataObj.isNull("variableCharge")) {
                        categoryEntityDto.setVariableCharge(dataObj.getInt("variableCharge"));
                    } else {
                        categoryEntityDto.setVariableCharge(0);
                    }

                    // A coordinate of 0 counts as unknown: calculateDistanceForDeliveryCharges
                    // then skips the route lookup and sets the charge to 0.
                    if (dataObj.has("branchLatitude") && !dataObj.isNull("branchLatitude")) {
                        categoryEntityDto.setLatitude(dataObj.getDouble("branchLatitude"));
                    } else {
                        categoryEntityDto.setLatitude(0);
                    }

                    if (dataObj.has("branchLongitude") && !dataObj.isNull("branchLongitude")) {
                        categoryEntityDto.setLongitude(dataObj.getDouble("branchLongitude"));
                    } else {
                        categoryEntityDto.setLongitude(0);
                    }

                    if (dataObj.has("isLinkToCustomer") && !dataObj.isNull("isLinkToCustomer")) {
                        isLinkToCustomer = dataObj.getInt("isLinkToCustomer");
                    }

                    // A server date replaces the default; CommonClass.getCalendarObject parses the
                    // text.
                    if (dataObj.has("deliveryDate") && !dataObj.isNull("deliveryDate")) {
                        deliveryDate = CommonClass.getCalendarObject(dataObj.getString("deliveryDate"));
                    }

                    if (dataObj.has("notes") && !dataObj.isNull("notes")) {
                        categoryEntityDto.setNotes(dataObj.getString("notes"));
                    } else {
                        categoryEntityDto.setNotes("");
                    }

                    // customerId and customerName must be present, while profilePicture is
                    // optional.
                    if (dataObj.has("customerDetails") && !dataObj.isNull("customerDetails")) {
                        JSONObject obj = dataObj.getJSONObject("customerDetails");
                        selectedCustomerDto = new CustomerDto();
                        selectedCustomerDto.setCustomerId(obj.getString("customerId"));
                        selectedCustomerDto.setCustomerName(obj.getString("customerName"));
                        if (obj.has("profilePicture") && !obj.isNull("profilePicture")) {
                            selectedCustomerDto.setProfilePicture(obj.getString("profilePicture"));
                        }
                    }

                    // Asks for onPrepareOptionsMenu to run again now that internalFlag and
                    // isLinkToCustomer are known, so the link item's visibility matches them.
                    invalidateOptionsMenu();

                    // Runs before the batches and totals are parsed, so it only relies on the
                    // branch fields and flags read above.
                    populateUiElement();

                    // Required. A response without orderId throws here, and nothing below is
                    // applied, including batches, taxes, address and delivery type.
                    orderId = dataObj.getString("orderId");
                    batchList = new ArrayList<>();
                    // Reset before the loop so a reload does not add the previous response's batch
                    // totals again.
                    totalBatchItemPrice = 0;
                    if (dataObj.has("orderBatchList") && !dataObj.isNull("orderBatchList")) {
                        JSONArray batchArray = dataObj.getJSONArray("orderBatchList");
                        for (int i = 0; i < batchArray.length(); i++) {
                            JSONObject batch = batchArray.getJSONObject(i);
                            BatchDto batchDto = new BatchDto();
                            batchDto.setBatchNo(batch.getString("batchNo"));

                            // The title is the localised word for batch followed by its number,
                            // e.g. "Batch 2".
                            String batchTitle = getResources().getString(R.string.batch) + " " + batchDto.getBatchNo();
                            batchDto.setBatchTitle(batchTitle);

                            if (batch.has("orderId") && !batch.isNull("orderId")) {
                                batchDto.setOrderNo(batch.getString("orderId"));
                            } else {
                                // A batch without its own orderId is given "0" as its order
                                // number. cancelItemFromBatch sends this value.
                                batchDto.setOrderNo("0");
                            }

                            if (batch.has("specialInstruction") && !batch.isNull("specialInstruction")) {
                                batchDto.setSpecialInstructions(batch.getString("specialInstruction"));
                            } else {
                                batchDto.setSpecialInstructions("");
                            }
                            ArrayList<ItemDto> itemList = new ArrayList<>();
                            double batchTotal = 0;
                            if (batch.has("itemList") && !batch.isNull("itemList")) {
                                JSONArray itemArray = batch.getJSONArray("itemList");
                                for (int j = 0; j < itemArray.length(); j++) {
                                    ItemDto itemDto = new ItemDto();
                                    JSONObject object1 = itemArray.getJSONObject(j);
                                    if (object1.has("itemId") && !object1.isNull("itemId")) {
                                        itemDto.setProductKey(object1.getString("itemId"));
                                    } else {
                                        itemDto.setProductKey("");
                                    }

                                    if (object1.has("seqNo") && !object1.isNull("seqNo")) {
                                        itemDto.setSeqNo(object1.getString("seqNo"));
                                    } else {
                                        itemDto.setSeqNo("");
                                    }


                                    if (object1.has("uomId") && !object1.isNull("uomId")) {
                                        itemDto.setUomId(object1.getString("uomId"));
                                    } else {
                                        itemDto.setUomId("");
                                    }

                                    if (object1.has("multiplier") && !object1.isNull("multiplier")) {
                                        itemDto.setMultiplier(object1.getString("multiplier"));
                                    } else {
                                        itemDto.setMultiplier("");
                                    }

                                    if (object1.has("maxQty") && !object1.isNull("maxQty")) {
                                        itemDto.setMaxQty(object1.getString("maxQty"));
                                    } else {
                                        itemDto.setMaxQty("");
                                    }

                                    if (object1.has("minQty") && !object1.isNull("minQty")) {
                                        itemDto.setMinQty(object1.getString("minQty"));
                                    } else {
                                        itemDto.setMinQty("");
                                    }

                                    if (object1.has("productCode") && !object1.isNull("productCode")) {
                                        itemDto.setProductCode(object1.getString("productCode"));
                                    } else {
                                        itemDto.setProductCode("");
                                    }

                                    if (object1.has("quantity") && !object1.isNull("quantity")) {
                                        itemDto.setQuantity(object1.getString("quantity"));
                                    } else {
                                        itemDto.setQuantity("");
                                    }

                                    if (object1.has("uomName") && !object1.isNull("uomName")) {
                                        itemDto.setUomName(object1.getString("uomName"));
                                    } else {
                                        itemDto.setUomName("");
                                    }

                                    if (object1.has("startTime") && !object1.isNull("startTime")) {
                                        itemDto.setStartTime(object1.getString("startTime"));
                                    } else {
                                        itemDto.setStartTime("");
                                    }

                                    if (object1.has("endTime") && !object1.isNull("endTime")) {
                                        itemDto.setEndTime(object1.getString("endTime"));
                                    } else {
                                        itemDto.setEndTime("");
                                    }

                                    if (object1.has("displayName") && !object1.isNull("displayName")) {
                                        itemDto.setDisplayName(object1.getString("displayName"));
                                    } else {
                                        itemDto.setDisplayName("");
                                    }

                                    if (object1.has("productLogo") && !object1.isNull("productLogo")) {
                                        itemDto.setProductLogo(object1.getString("productLogo"));
                                    } else {
                                        itemDto.setProductLogo("");
                                    }

                                    if (object1.has("productDescription") && !object1.isNull("productDescription")) {
                                        itemDto.setProductDescription(object1.getString("productDescription"));
                                    } else {
                                        itemDto.setProductDescription("");
                                    }

                                    if (object1.has("subProductListText") && !object1.isNull("subProductListText")) {
                                        itemDto.setSubProductListText(object1.getString("subProductListText"));
                                    } else {
                                        itemDto.setSubProductListText("");
                                    }

                                    if (object1.has("productCategoryCode") && !object1.isNull("productCategoryCode")) {
                                        itemDto.setProductCategoryCode(object1.getString("productCategoryCode"));
                                    } else {
                                        itemDto.setProductCategoryCode("");
                                    }

                                    if (object1.has("productCategoryName") && !object1.isNull("productCategoryName")) {
                                        itemDto.setProductCategoryName(object1.getString("productCategoryName"));
                                    } else {
                                        itemDto.setProductCategoryName("");
                                    }

                                    if (object1.has("currencyId") && !object1.isNull("currencyId")) {
                                        itemDto.setCurrencyId(object1.getString("currencyId"));
                                    } else {
                                        itemDto.setCurrencyId("");
                                    }

                                    if (object1.has("currencySymbol") && !object1.isNull("currencySymbol")) {
                                        itemDto.setCurrencySymbol(object1.getString("currencySymbol"));
                                    } else {
                                        itemDto.setCurrencySymbol("");
                                    }

                                    if (object1.has("price") && !object1.isNull("price")) {
                                        itemDto.setPrice(object1.getString("price"));
                                    } else {
                                        itemDto.setPrice("");
                                    }

                                    if (object1.has("uomDecimalSupport") && !object1.isNull("uomDecimalSupport")) {
                                        itemDto.setUomDecimalSupport(object1.getInt("uomDecimalSupport"));
                                    } else {
                                        itemDto.setUomDecimalSupport(0);
                                    }

                                    if (object1.has("enablePrice") && !object1.isNull("enablePrice")) {
                                        itemDto.setEnablePrice(object1.getInt("enablePrice"));
                                    } else {
                                        itemDto.setEnablePrice(0);
                                    }

                                    if (object1.has("calories") && !object1.isNull("calories")) {
                                        itemDto.setCalories(object1.getString("calories"));
                                    } else {
                                        itemDto.setCalories("");
                                    }

                                    // Quantity and price default to "" when missing, and parsing
                                    // "" throws. One incomplete item therefore stops the whole
                                    // parse. Example: quantity 2 and price 4.50 add 9.00 to both
                                    // the batch and the overall batch total.
                                    double finalPrice = Double.parseDouble(itemDto.getQuantity()) * Double.parseDouble(itemDto.getPrice());
                                    batchTotal = batchTotal + finalPrice;
                                    totalBatchItemPrice = totalBatchItemPrice + finalPrice;
                                    Log.i("masood", "" + totalBatchItemPrice);
                                    itemList.add(itemDto);

                                }
                            }
                            batchDto.setBatchTotal(batchTotal);
                            batchDto.setItemList(itemList);
                            batchList.add(batchDto);
                        }
                    }

                    // Order matters. arrangeItems must run before populateBatchList, because the
                    // adapter receives productCodeMap. populateCartItem must run before the tax
                    // section, because it sets totalItemPrice, which includes totalBatchItemPrice.
                    arrangeItems();

                    populateBatchList();

                    populateCartItem();

                    populateList();

                    // Taxes are only recomputed when taxDetails is present. Without it, taxList
                    // keeps its previous value and the totals come only from the
                    // populateTotalPayable call in setUpDeliveryUi.
                    if (dataObj.has("taxDetails") && !dataObj.isNull("taxDetails")) {
                        JSONObject taxDetails = dataObj.getJSONObject("taxDetails");
                        taxTitle = taxDetails.getString("taxTemplateName");

                        taxList = new ArrayList<>();

                        if (taxDetails.has("taxCodes") && !taxDetails.isNull("taxCodes")) {
                            JSONArray taxArray = taxDetails.getJSONArray("taxCodes");

                            for (int j = 0; j < taxArray.length(); j++) {
                                JSONObject taxObject = taxArray.getJSONObject(j);
                                ItemTaxDto taxDto = new ItemTaxDto();
                                taxDto.setSeqNo(taxObject.getInt("seqNo"));
                                taxDto.setCalcType(taxObject.getInt("calcType"));
                                taxDto.setPercentage(taxObject.getDouble("percentage"));
                                taxDto.setTaxCodeId(taxObject.getString("taxCodeId"));
                                taxDto.setTaxCode(taxObject.getString("taxCode"));
                                taxDto.setTitle(taxObject.getString("title"));
                                taxDto.setTatId(taxObject.getString("tatId"));
                                taxList.add(taxDto);
                            }
                        }
                        // The coupon is recomputed with flag false because populateTaxList is
                        // called next, straight after.
                        handleApplyCoupon(couponDto, false);
                        populateTaxList();
                    }

                    // The address count decides in setUpDeliveryAddress whether the user is
                    // offered to create an address or to select one.
                    if (dataObj.has("deliveryAddressCount") && !dataObj.isNull("deliveryAddressCount")) {
                        deliveryAddressCount = dataObj.getInt("deliveryAddressCount");
                    } else {
                        deliveryAddressCount = 0;
                    }

                    // addressId is required, while every other address field defaults to "". An
                    // empty latitude or longitude later makes the distance lookup throw and be
                    // skipped.
                    if (dataObj.has("defaultDeliveryAddress") && !dataObj.isNull("defaultDeliveryAddress")) {
                        selectedAddressDto = new AddressDtoNew();
                        JSONObject addressDto = dataObj.getJSONObject("defaultDeliveryAddress");
                        selectedAddressDto.setAddressId(addressDto.getString("addressId"));
                        if (addressDto.has("lat") && !addressDto.isNull("lat")) {
                            selectedAddressDto.setLatitude(addressDto.getString("lat"));
                        } else {
                            selectedAddressDto.setLatitude("");
                        }
                        if (addressDto.has("long") && !addressDto.isNull("long")) {
                            selectedAddressDto.setLongitude(addressDto.getString("long"));
                        } else {
                            selectedAddressDto.setLongitude("");
                        }
                        if (addressDto.has("addressLine1") && !addressDto.isNull("addressLine1")) {
                            selectedAddressDto.setAddressLine1(addressDto.getString("addressLine1"));
                        } else {
                            selectedAddressDto.setAddressLine1("");
                        }
                        if (addressDto.has("addressLine2") && !addressDto.isNull("addressLine2")) {
                            selectedAddressDto.setAddressLine2(addressDto.getString("addressLine2"));
                        } else {
                            selectedAddressDto.setAddressLine2("");
                        }
                        if (addressDto.has("city") && !addressDto.isNull("city")) {
                            selectedAddressDto.setCity(addressDto.getString("city"));
                        } else {
                            selectedAddressDto.setCity("");
                        }
                        if (addressDto.has("state") && !addressDto.isNull("state")) {
                            selectedAddressDto.setState(addressDto.getString("state"));
                        } else {
                            selectedAddressDto.setState("");
                        }
                        if (addressDto.has("country") && !addressDto.isNull("country")) {
                            selectedAddressDto.setCountry(addressDto.getString("country"));
                        } else {
                            selectedAddressDto.setCountry("");
                        }
                        if (addressDto.has("pinCode") && !addressDto.isNull("pinCode")) {
                            selectedAddressDto.setPinCode(addressDto.getString("pinCode"));
                        } else {
                            selectedAddressDto.setPinCode("");
                        }
                        if (addressDto.has("mobileIsd") && !addressDto.isNull("mobileIsd")) {
                            selectedAddressDto.setPhoneIsd(addressDto.getString("mobileIsd"));
                        } else {
                            selectedAddressDto.setPhoneIsd("");
                        }
                        if (addressDto.has("mobileNumber") && !addressDto.isNull("mobileNumber")) {
                            selectedAddressDto.setPhoneNo(addressDto.getString("mobileNumber"));
                        } else {
                            selectedAddressDto.setPhoneNo("");
                        }
                        if (addressDto.has("fullName") && !addressDto.isNull("fullName")) {
                            selectedAddressDto.setName(addressDto.getString("fullName"));
                        } else {
                            selectedAddressDto.setName("");
                        }
                    } else {
                        // Without a default address the previous selection is dropped, so validate
                        // blocks home delivery until one is chosen again.
                        selectedAddressDto = null;
                    }

                    // If there is no deliveryType here and none came in the intent,
                    // selectedDeliveryType stays null. setUpDeliveryUi then throws at its first
                    // line and the catch skips all of its layout.
                    if (dataObj.has("deliveryType") && !dataObj.isNull("deliveryType")) {
                        JSONObject delObj = dataObj.getJSONObject("deliveryType");
                        selectedDeliveryType = new DeliveryTypeDto();
                        if (delObj.has("deliveryTypeCode") && !delObj.isNull("deliveryTypeCode")) {
                            selectedDeliveryType.setDeliveryTypeCode(delObj.getInt("deliveryTypeCode"));
                        } else {
                            selectedDeliveryType.setDeliveryTypeCode(0);
                        }
                        if (delObj.has("deliveryTypeName") && !delObj.isNull("deliveryTypeName")) {
                            selectedDeliveryType.setDeliveryTypeName(delObj.getString("deliveryTypeName"));
                        } else {
                            selectedDeliveryType.setDeliveryTypeName("");
                        }
                    }

                    // Runs last because the login state may hide buttons that the earlier steps
                    // showed, and because setUpDeliveryUi needs totalPriceBeforeTax from
                    // populateTaxList.
                    setUpUiElement();
                    setUpDeliveryUi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds productCodeMap from every batch item, keyed by batch number joined with product key.
     * The first time a key appears it is stored as "0"; each later item with that key adds its
     * quantity. The one exception is when the map is still empty and the first item overall has a
     * negative quantity: that value is stored as it is.
     */
    private void arrangeItems() {
        try {
            productCodeMap = new HashMap<>();
            if (batchList != null && !batchList.isEmpty()) {
                for (int i = 0; i < batchList.size(); i++) {
                    BatchDto batchDto = batchList.get(i);
                    String batchNo = batchDto.getBatchNo();
                    for (int j = 0; j < batchDto.getItemList().size(); j++) {
                        ItemDto dto = batchDto.getItemList().get(j);
                        float quantity = Float.parseFloat(dto.getQuantity());
                        // Trace: batch "1" with item A of quantity 2 and then A of quantity -1.
                        // The first A is stored as "0", and the second makes "-1.0", because the
                        // sum is a float turned into a string.
                        if (productCodeMap.size() == 0 && quantity < 0) {
                            productCodeMap.put(batchNo.concat(dto.getProductKey()), dto.getQuantity());
                        } else if (productCodeMap.containsKey(batchNo.concat(dto.getProductKey()))) {
                            String qty = productCodeMap.get(batchNo.concat(dto.getProductKey()));
                            float quant = Float.parseFloat(dto.getQuantity());
                            float previousQty = Float.parseFloat(qty);
                            float finalQty = quant + previousQty;
                            productCodeMap.remove(batchNo.concat(dto.getProductKey()));
                            productCodeMap.put(batchNo.concat(dto.getProductKey()), String.valueOf(finalQty));
                        } else {
                            productCodeMap.put(batchNo.concat(dto.getProductKey()), "0");
                        }
                    }
                }
            }
            Log.e("productCodeMap", productCodeMap.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With batches present the batch list is shown, scanning is hidden and the table, room and
     * name fields are locked. Without batches, scanning is offered only when enableQRScan is 1 and
     * the fields can be edited.
     */
    private void populateBatchList() {
        try {
            if (batchList != null && !batchList.isEmpty()) {
                lnBatchItemList.setVisibility(View.VISIBLE);
                btnScan.setVisibility(View.GONE);
                etTableNo.setEnabled(false);
                etRoomNo.setEnabled(false);
                etName.setEnabled(false);
                // The adapter gets orderStatus, internalFlag and the calorie setting along with
                // the quantity map; it reports back through cancelItem and selectItem(BatchDto,
                // ItemDto).
                BatchItemListAdapter adapter = new BatchItemListAdapter(context, batchList, productCodeMap, this, orderStatus, internalFlag, isShowCalories);
                lvBatchItemList.setAdapter(adapter);
                lvBatchItemList.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvBatchItemList.setLayoutManager(layoutManager);
            } else {
                lnBatchItemList.setVisibility(View.GONE);
                if (enableQRScan == 1) {
                    btnScan.setVisibility(View.VISIBLE);
                } else {
                    btnScan.setVisibility(View.GONE);
                }
                etTableNo.setEnabled(true);
                etRoomNo.setEnabled(true);
                etName.setEnabled(true);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a token the login button is hidden and the other buttons keep what earlier steps set.
     * Without one, login is shown and submit, order-more and pay are hidden, so an order cannot be
     * placed until INTENT_LOGIN returns.
     */
    private void setUpUiElement() {
        try {
            if (token != null && token.trim().length() > 0) {
                lnDelivery.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.GONE);
            } else {
                lnDelivery.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                btnOrderMore.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header, the input fields and the discount, loyalty, coupon, delivery date and
     * notes panels from the parsed branch data and flags. It is called from parseTaxList before
     * the batches and totals are parsed.
     */
    private void populateUiElement() {
        try {
            tvCompanyTitle.setText("" + categoryEntityDto.getEntityName());
            tvBranchTitle.setText("" + categoryEntityDto.getBranchName());
            // The logo name is appended to a fixed asset base address. The placeholder image
            // stands in while loading and on error.
            if (categoryEntityDto.getLogoIcon() != null && categoryEntityDto.getLogoIcon().trim().length() > 0) {
                String url = "https://storage.example/assets/" + categoryEntityDto.getLogoIcon();
                Log.e("url", "" + url);
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(ivCompanyLogo);
            }

            // The table number from the intent wins over the server's. A value of "0" or only
            // blanks counts as no table in both cases.
            if (tableNo != null && tableNo.trim().length() > 0 && !tableNo.trim().equals("0")) {
                etTableNo.setText("" + tableNo);
            } else if (categoryEntityDto.getTableNo() != null && categoryEntityDto.getTableNo().trim().length() > 0 && !categoryEntityDto.getTableNo().trim().equals("0")) {
                etTableNo.setText("" + categoryEntityDto.getTableNo());
            }

            if (categoryEntityDto.getRoomNo() != null && categoryEntityDto.getRoomNo().trim().length() > 0) {
                etRoomNo.setText(categoryEntityDto.getRoomNo());
            }

            // An empty server name falls back to the display name stored in preferences.
            if (categoryEntityDto.getName() != null && categoryEntityDto.getName().trim().length() > 0) {
                etName.setText(categoryEntityDto.getName());
            } else {
                etName.setText(preferenceHelper.getValueFromSharedPrefs("displayName"));
            }

            // Only sets visibility. Later steps such as setUpDeliveryUi and setUpUiElement may
            // show or hide these buttons again.
            if (orderStatus > 1) {
                btnPay.setVisibility(View.GONE);
                btnOrderMore.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                btnLogin.setVisibility(View.GONE);
            } else {
                btnPay.setVisibility(View.VISIBLE);
            }

            // The discount panel needs both the server's enableDiscount of 1 and an internal
            // order.
            if (enableDiscount == 1 && internalFlag) {
                lnDiscount.setVisibility(View.VISIBLE);

                // An open internal order lets staff type a discount; a paid or closed order
                // (status 2 or 3) shows any non-zero discount as read-only text.
                if (internalFlag && orderStatus == 1) {
                    lnEditDiscount.setVisibility(View.VISIBLE);
                    tvAltDiscount.setVisibility(View.GONE);
                } else {
                    if (orderStatus == 2 || orderStatus == 3) {
                        if (discountPrice == 0) {
                            lnDiscount.setVisibility(View.GONE);
                        } else {
                            lnDiscount.setVisibility(View.VISIBLE);
                            lnEditDiscount.setVisibility(View.GONE);
                            tvAltDiscount.setVisibility(View.VISIBLE);
                            tvAltDiscount.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", discountPrice));
                        }
                    } else {
                        lnDiscount.setVisibility(View.GONE);
                    }
                }
            } else {
                lnDiscount.setVisibility(View.GONE);
            }

            tvRedeemCurrency.setText(categoryEntityDto.getBranchCurrencySymbol());
            if (enableRedeem == 1) {
                lnRedeem.setVisibility(View.VISIBLE);
            } else {
                lnRedeem.setVisibility(View.GONE);
            }

            // Below status 2 the coupon and redeem panels can be edited; from status 2 up they
            // only show what is already applied.
            if (orderStatus < 2) {
                if (enableCoupon == 1) {
                    lnCoupon.setVisibility(View.VISIBLE);
                    if (couponDto != null) {
                        lnCouponApplied.setVisibility(View.VISIBLE);
                        lnApplyCoupon.setVisibility(View.GONE);
                    } else {
                        lnApplyCoupon.setVisibility(View.VISIBLE);
                        lnCouponApplied.setVisibility(View.GONE);
                    }
                } else {
                    lnCoupon.setVisibility(View.GONE);
                }

                // This check runs after the enableRedeem check above and overrides it. With no
                // balance, the redeem panel is hidden even though redeeming is enabled.
                if (userLoyaltyBalance > 0 && enableRedeem == 1) {
                    lnRedeem.setVisibility(View.VISIBLE);
                    lnRedeemBalance.setVisibility(View.VISIBLE);
                    tvLoyaltyBalance.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", userLoyaltyBalance));
                    // An amount already applied shows as a value with a cancel button; otherwise
                    // only the redeem button is offered, and the entry row stays closed until it
                    // is pressed.
                    if (loyaltyAmount > 0) {
                        btnRedeem.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.VISIBLE);
                        lnRedeemApply.setVisibility(View.GONE);
                        lnRedeemValue.setVisibility(View.VISIBLE);
                        tvRedeemValue.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", loyaltyAmount));
                    } else {
                        btnRedeem.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.GONE);
                        lnRedeemApply.setVisibility(View.GONE);
                        lnRedeemValue.setVisibility(View.GONE);
                    }

                } else {
                    lnRedeem.setVisibility(View.GONE);
                }
            } else {
                // On a closed order a coupon shows without its remove button, so it cannot be
                // taken off.
                if (couponDto != null) {
                    lnCoupon.setVisibility(View.VISIBLE);
                    lnApplyCoupon.setVisibility(View.GONE);
                    btnRemoveCoupon.setVisibility(View.GONE);
                    lnCouponApplied.setVisibility(View.VISIBLE);
                } else {
                    lnCoupon.setVisibility(View.GONE);
                }
                if (loyaltyAmount > 0) {
                    lnRedeem.setVisibility(View.VISIBLE);
                    lnRedeemBalance.setVisibility(View.GONE);
                    lnRedeemApply.setVisibility(View.GONE);
                    lnRedeemValue.setVisibility(View.VISIBLE);
                    tvRedeemValue.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", loyaltyAmount));
                } else {
                    lnRedeem.setVisibility(View.GONE);
                }
            }


            // The date picker row is shown only when the branch allows a delivery date. placeOrder
            // sends the date only in that case as well.
            if (enableDeliveryDate == 1) {
                updateDateTime();
                lnDeliveryDate.setVisibility(View.VISIBLE);
            } else {
                lnDeliveryDate.setVisibility(View.GONE);
            }

            if (categoryEntityDto.getNotes() != null && categoryEntityDto.getNotes().trim().length() > 0) {
                etNotes.setText(categoryEntityDto.getNotes());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums the cart items into a local total, adds the batch total, and stores the result in
     * totalItemPrice. It also rebuilds itemList and sets the submit and order-more buttons. The
     * sum covers the item price, each selected sub-item price times the item quantity, and each
     * extra's price times its quantity times the item quantity.
     */
    private void populateCartItem() {
        try {
            // Resets first so that a failure halfway leaves 0 rather than an old value; the item
            // total text is then not updated.
            totalItemPrice = 0;
            itemList = new ArrayList<>();
            double cartItemTotal = 0;
            if (cartMap != null && !cartMap.isEmpty()) {
                // Submit appears only for table delivery with a token and no table schedule. Every
                // other case hides it while the cart has items.
                if (selectedDeliveryType != null && selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_TABLE) {
                    if (token != null && token.trim().length() > 0) {
                        if (tableScheduleId > 0) {
                            btnSubmit.setVisibility(View.GONE);
                        } else {
                            btnSubmit.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btnSubmit.setVisibility(View.GONE);
                    }
                } else {
                    btnSubmit.setVisibility(View.GONE);
                }
                btnOrderMore.setVisibility(View.GONE);

                // HashMap order is not defined, so the row order of the cart list may differ
                // between calls.
                for (String productKey : cartMap.keySet()) {
                    ItemDto itemDto = cartMap.get(productKey);

                    if (itemDto.getTileViewType() == 0) {
                        specialInstructionFlag = true;
                    }

                    itemList.add(itemDto);
                    // Worked case: an item of quantity 2 at 50 adds 100; a sub-item at 5 adds 2 ×
                    // 5 = 10; an extra of quantity 1 at 3 adds 2 × (1 × 3) = 6. The cart total is
                    // then 116.
                    double finalPrice = Double.parseDouble(itemDto.getQuantity()) * Double.parseDouble(itemDto.getPrice());
                    cartItemTotal = cartItemTotal + finalPrice;

                    if (itemDto.getSubItemSelectList() != null) {
                        for (SubItemSelectDto subItemSelectDto : itemDto.getSubItemSelectList()) {
                            if (subItemSelectDto.getPrice() != null) {
                                float finalSubItemPrice;
                                // Items without decimal support parse their quantity as an int. A
                                // text such as "2.0" throws, and the catch skips the rest of the
                                // total.
                                if (itemDto.getUomDecimalSupport() == 1) {
                                    float quantityValue = Float.parseFloat(itemDto.getQuantity());
                                    float subItemPrice = Float.parseFloat(subItemSelectDto.getPrice());
                                    finalSubItemPrice = quantityValue * subItemPrice;
                                } else {
                                    int quantityValue = Integer.parseInt(itemDto.getQuantity());
                                    float subItemPrice = Float.parseFloat(subItemSelectDto.getPrice());
                                    finalSubItemPrice = quantityValue * subItemPrice;
                                }
                                cartItemTotal = cartItemTotal + finalSubItemPrice;
                            }
                        }
                    }

                    if (itemDto.getExtraItemList() != null) {
                        for (ExtraItemDto extraItemDto : itemDto.getExtraItemList()) {
                            if (extraItemDto.getPrice() != null) {
                                float finalExtraItemPrice;
                                if (itemDto.getUomDecimalSupport() == 1) {
                                    float quantityValue = Float.parseFloat(itemDto.getQuantity());
                                    float extraItemQty = Float.parseFloat(extraItemDto.getQuantity());
                                    float extraItemPrice = Float.parseFloat(extraItemDto.getPrice());
                                    // Extras are charged per unit of the main item, so a larger
                                    // main quantity scales the extra as well.
                                    finalExtraItemPrice = quantityValue * (extraItemQty * extraItemPrice);
                                } else {
                                    int quantityValue = Integer.parseInt(itemDto.getQuantity());
                                    int extraItemQty = Integer.parseInt(extraItemDto.getQuantity());
                                    float extraItemPrice = Float.parseFloat(extraItemDto.getPrice());
                                    finalExtraItemPrice = quantityValue * (extraItemQty * extraItemPrice);
                                }
                                cartItemTotal = cartItemTotal + finalExtraItemPrice;
                            }
                        }
                    }
                }

                if (specialInstructionFlag) {
                    specialInstructionFlag = false;
                }

            } else {
                // An empty cart offers order-more, but only while the order is still open.
                btnSubmit.setVisibility(View.GONE);
                if (orderStatus == 1) {
                    btnOrderMore.setVisibility(View.VISIBLE);
                }
            }
            // Example: batches worth 60 and a cart worth 116 give an item total of 176.
            totalItemPrice = totalBatchItemPrice + cartItemTotal;
            Log.i("masood1", "" + totalItemPrice);
            tvItemTotal.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", totalItemPrice));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over itemList each time instead of updating the old one, and keeps it
     * in itemListAdapter. changeCount and selectItem only act when that adapter exists.
     */
    private void populateList() {
        try {
            Log.e("llll", "" + itemList.size());
            if (itemList != null && !itemList.isEmpty()) {
                lvItemList.setVisibility(View.VISIBLE);
                itemListAdapter = new CartItemListAdapter(context, itemList, this, branchCode, isShowCalories, tableScheduleId);
                lvItemList.setAdapter(itemListAdapter);
                lvItemList.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvItemList.setLayoutManager(layoutManager);
            } else {
                lvItemList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes totalPriceBeforeTax and each tax on it, builds the tax label, and then calls
     * populateTotalPayable. Every change to items, coupon or discount must end here for the totals
     * to update. If taxList is still null, size() throws and nothing below runs.
     */
    private void populateTaxList() {
        try {
            String taxString = "";
            // couponPrice is negative, so adding it subtracts the coupon. Example: items 200,
            // coupon -15 and discount 5 give 180.
            totalPriceBeforeTax = totalItemPrice + couponPrice - discountPrice;
            totalTaxPrice = 0;
            Log.e("taxList", "" + taxList.size());
            Log.e("totalItemPrice", "" + totalPriceBeforeTax);
            for (int i = 0; i < taxList.size(); i++) {
                ItemTaxDto taxDto = taxList.get(i);
                // Example: 5% on 180 gives 9.00, and the label reads "VAT:9.00" when the tax title
                // is VAT. Several taxes are joined with ", ".
                double taxAmount = totalPriceBeforeTax * taxDto.getPercentage() / 100;
                String taxValue = String.format("%.2f", taxAmount);
                if (taxString.trim().length() > 0) {
                    taxString = taxString + ", ";
                }
                taxString = taxString + taxDto.getTitle() + ":" + taxValue;
                totalTaxPrice = totalTaxPrice + taxAmount;
            }
            tvTaxTitle.setText(taxTitle + " " + "(" + taxString + ") ");
            tvTaxValue.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", totalTaxPrice));
            populateTotalPayable(totalPriceBeforeTax);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds tax to the given pre-tax price, caps the loyalty amount at that subtotal, adds delivery
     * when deliveryFlag is 1, and subtracts loyalty. It also switches the pay button between
     * checkout and pay or finish. It reads totalTaxPrice, so populateTaxList must have run first.
     */
    private void populateTotalPayable(double priceBeforeTax) {
        try {
            double subTotal = priceBeforeTax + totalTaxPrice;
            // Example: a subtotal of 189 with loyalty 200 lowers loyalty to 189, so the payable
            // amount without delivery becomes 0.
            if (subTotal < loyaltyAmount) {
                loyaltyAmount = subTotal;
                tvRedeemValue.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", loyaltyAmount));
            }
            // Example: subtotal 189, delivery 8.5 and loyalty 20 give 177.5; without delivery the
            // result is 169.
            if (deliveryFlag == 1) {
                totalPayablePrice = subTotal + deliveryCharges - loyaltyAmount;
            } else {
                totalPayablePrice = subTotal - loyaltyAmount;
            }
            tvItemTotal.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", totalItemPrice));
            tvPayTotal.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", totalPayablePrice));

            // Exact comparison with 0. A loyalty amount equal to the whole subtotal makes the
            // order a zero-pay checkout; any leftover cent keeps the payment path.
            if (totalPayablePrice == 0) {
                checkoutFlag = true;
                btnPay.setText(getResources().getString(R.string.checkout));
            } else {
                checkoutFlag = false;
                btnPay.setText(getResources().getString(isPaymentHidden == 1 ? R.string.finish_title : R.string.proceed_to_pay));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches every click listener once, from onCreate. Each listener reads the fields as they
     * are at click time, so they follow later reloads.
     */
    private void handleUiElement() {
        try {
            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAddressActivity();
                }
            });

            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAddressActivity();
                }
            });

            btnCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchAddAddressActivity();
                }
            });

            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchLoginActivity();
                }
            });

            // Submit places the order without moving to payment: orderFlag false stops
            // parsePlaceOrderResponse after it reloads the screen.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderFlag = false;
                    placeOrder();
                }
            });

            btnOrderMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchItemListActivity();
                }
            });

            // Three paths. A zero total places the order and then calls payCheckout. An empty cart
            // means everything is already ordered, so it goes straight to payment. Otherwise it
            // places the cart and then moves to payment.
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkoutFlag) {
                        orderFlag = true;
                        placeOrder();
                    } else if (cartMap == null || cartMap.isEmpty()) {
                        launchPaymentModeActivity();
                    } else {
                        orderFlag = true;
                        placeOrder();
                    }
                }
            });

            // The typed discount replaces discountPrice and the totals are recomputed. Text that
            // is not a number shows the required error and keeps the old discount.
            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (etDiscount.getText().toString().trim().length() > 0) {
                        try {
                            discountPrice = Double.parseDouble(etDiscount.getText().toString().trim());
                            populateTaxList();
                        } catch (NumberFormatException e) {
                            etDiscount.setError(getResources().getString(R.string.required));
                        }
                    } else {
                        etDiscount.setError(getResources().getString(R.string.required));
                    }
                }
            });

            lnApplyCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchCouponListActivity();
                }
            });

            btnScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCameraPermission();
                }
            });

            btnRemoveCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCoupon();
                }
            });

            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callCompany();
                }
            });

            ivLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateCompanyMap();
                }
            });

            tvDeliveryDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog();
                }
            });

            // Opens the entry row pre-filled with the smaller of balance and payable amount.
            // Example: a balance of 50 on 30 payable fills "30.00".
            btnRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lnRedeemApply.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnRedeem.setVisibility(View.GONE);
                    if (userLoyaltyBalance <= totalPayablePrice) {
                        etRedeemAmount.setText(String.format("%.2f", userLoyaltyBalance));
                    } else {
                        etRedeemAmount.setText(String.format("%.2f", totalPayablePrice));
                    }
                }
            });

            // Removes any applied loyalty and reopens the redeem button. For table and guest
            // orders it also restores submit and order-more the way setUpDeliveryUi does, and then
            // it recomputes the payable amount.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnCancel.setVisibility(View.GONE);
                    btnRedeem.setVisibility(View.VISIBLE);
                    lnRedeemApply.setVisibility(View.GONE);
                    lnRedeemValue.setVisibility(View.GONE);
                    etRedeemAmount.setText("");
                    loyaltyAmount = 0;
                    tvRedeemValue.setText("");

                    if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_TABLE || selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_GUEST) {
                        if (cartMap != null && !cartMap.isEmpty()) {
                            if (orderStatus == 1) {
                                if (tableScheduleId > 0) {
                                    btnSubmit.setVisibility(View.GONE);
                                } else {
                                    btnSubmit.setVisibility(View.VISIBLE);
                                }
                            }

                            btnOrderMore.setVisibility(View.GONE);
                        } else {
                            btnSubmit.setVisibility(View.GONE);
                            if (orderStatus == 1) {
                                btnOrderMore.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    populateTotalPayable(totalPriceBeforeTax);
                }
            });

            // Checks the typed amount against the smaller of balance and payable amount and
            // applies it. Too large an amount is replaced with the maximum and a toast is shown.
            // Submit is hidden on every press.
            btnLoyaltyApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSubmit.setVisibility(View.GONE);
                    double maxAmount = 0;
                    if (userLoyaltyBalance <= totalPayablePrice) {
                        maxAmount = userLoyaltyBalance;
                    } else {
                        maxAmount = totalPayablePrice;
                    }
                    if (etRedeemAmount.getText().toString().trim().length() > 0) {
                        try {
                            // The 0.005 margin lets the rounded pre-filled text pass. Example: a
                            // maximum of 9.996 is shown as "10.00", and 10.00 ≤ 9.996 + 0.005.
                            if (Double.parseDouble(etRedeemAmount.getText().toString().trim()) <= maxAmount + 0.005) {
                                lnRedeemApply.setVisibility(View.GONE);
                                lnRedeemValue.setVisibility(View.VISIBLE);
                                loyaltyAmount = Double.parseDouble(etRedeemAmount.getText().toString().trim());
                                tvRedeemValue.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.format("%.2f", loyaltyAmount));
                                populateTotalPayable(totalPriceBeforeTax);
                            } else {
                                etRedeemAmount.setText(String.format("%.2f", maxAmount));
                                CommonClass.showToastMessage(context, rootView, "Amount should not exceed", Toast.LENGTH_SHORT);
                            }
                        } catch (NumberFormatException e) {
                            etRedeemAmount.setError(getResources().getString(R.string.required));
                        }
                    } else {
                        etRedeemAmount.setText(String.format("%.2f", maxAmount));
                        CommonClass.showToastMessage(context, rootView, "Please enter amount", Toast.LENGTH_SHORT);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the coupon state itself, because handleApplyCoupon(null, …) would leave couponPrice
     * unchanged. It then recomputes the totals.
     */
    private void removeCoupon() {
        try {
            lnCouponApplied.setVisibility(View.GONE);
            lnApplyCoupon.setVisibility(View.VISIBLE);
            couponDto = null;
            couponPrice = 0;
            populateTaxList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the scanner; its result comes back as INTENT_SCAN with a code extra that fills the
     * table number.
     */
    private void launchScannerViewActivity() {
        try {
            Intent intent = new Intent(context, ScannerViewActivity.class);
            startActivityForResult(intent, INTENT_SCAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current item total so the coupon screen can compare it with coupon limits; the
     * chosen coupon comes back as INTENT_COUPON.
     */
    private void launchCouponListActivity() {
        try {
            int isInternal = internalFlag ? 1 : 0;
            Log.e("totalItemPrice", "" + totalItemPrice);
            Intent intent = new Intent(context, CouponListActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("isInternal", isInternal);
            intent.putExtra("orderNo", orderId);
            intent.putExtra("totalAmount", totalItemPrice);
            startActivityForResult(intent, INTENT_COUPON);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes an open item list screen first, then starts a new one with the current cart, order
     * and delivery type, so only one item list is open at a time.
     */
    private void launchItemListActivity() {
        try {
            if (ItemListActivity.fa != null) {
                ItemListActivity.fa.finish();
            }
            Intent intent = new Intent(context, ItemListActivity.class);
            intent.putExtra("branchCode", branchCode);
            if (orderDto != null) {
                // Writes the current orderId back into the order object, so the item list adds to
                // the order created here rather than the one that came in.
                orderDto.setOrderId(orderId);
                intent.putExtra("orderObject", orderDto);
            }
            intent.putExtra("tableScheduleId", tableScheduleId);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("internalFlag", internalFlag);
            intent.putExtra("cartMap", (Serializable) cartMap);
            intent.putExtra("deliveryTypeDto", selectedDeliveryType);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchLoginActivity() {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            startActivityForResult(intent, INTENT_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the address list in selection mode for this branch; the chosen address comes back as
     * INTENT_ADDRESS.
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

    /**
     * Lays out the panels for the chosen delivery type and sets deliveryFlag. Table and guest show
     * their own fields and may offer submit. Self pickup hides all of them. Home shows the address
     * and starts the delivery charge calculation. A null delivery type throws at the first line,
     * and nothing is laid out.
     */
    private void setUpDeliveryUi() {
        try {
            Log.e("ssujit", "" + selectedDeliveryType.getDeliveryTypeCode());
            tvAltDeliveryTitle.setText(selectedDeliveryType.getDeliveryTypeName());
            // The submit and order-more logic below is repeated for guest delivery and in the
            // loyalty Cancel handler, so a change here has to be made in all three places.
            if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_TABLE) {
                lnTable.setVisibility(View.VISIBLE);
                lnDeliveryAddress.setVisibility(View.GONE);
                lnHotelGuest.setVisibility(View.GONE);
                lnDeliveryCharges.setVisibility(View.GONE);

                if (token != null && token.trim().length() > 0) {
                    if (cartMap != null && !cartMap.isEmpty()) {
                        if (orderStatus == 1) {
                            if (tableScheduleId > 0) {
                                btnSubmit.setVisibility(View.GONE);
                            } else {
                                btnSubmit.setVisibility(View.VISIBLE);
                            }
                        }
                        btnOrderMore.setVisibility(View.GONE);
                    } else {
                        btnSubmit.setVisibility(View.GONE);
                        if (orderStatus == 1) {
                            btnOrderMore.setVisibility(View.VISIBLE);
                        }
                    }
                }

                deliveryFlag = 0;
                populateTotalPayable(totalPriceBeforeTax);
            } else if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_SELF) {
                lnTable.setVisibility(View.GONE);
                lnDeliveryAddress.setVisibility(View.GONE);
                lnHotelGuest.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                btnOrderMore.setVisibility(View.GONE);
                lnDeliveryCharges.setVisibility(View.GONE);
                deliveryFlag = 0;
                populateTotalPayable(totalPriceBeforeTax);
            } else if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_HOME) {
                lnTable.setVisibility(View.GONE);
                lnDeliveryAddress.setVisibility(View.VISIBLE);
                lnHotelGuest.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                btnOrderMore.setVisibility(View.GONE);
                lnDeliveryCharges.setVisibility(View.VISIBLE);
                calculateDeliveryCharges();
                setUpDeliveryAddress();
            } else if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_GUEST) {
                lnTable.setVisibility(View.GONE);
                lnDeliveryAddress.setVisibility(View.GONE);
                lnHotelGuest.setVisibility(View.VISIBLE);
                lnDeliveryCharges.setVisibility(View.GONE);

                if (token != null && token.trim().length() > 0) {
                    if (cartMap != null && !cartMap.isEmpty()) {
                        if (orderStatus == 1) {
                            if (tableScheduleId > 0) {
                                btnSubmit.setVisibility(View.GONE);
                            } else {
                                btnSubmit.setVisibility(View.VISIBLE);
                            }
                        }
                        btnOrderMore.setVisibility(View.GONE);
                    } else {
                        btnSubmit.setVisibility(View.GONE);
                        if (orderStatus == 1) {
                            btnOrderMore.setVisibility(View.VISIBLE);
                        }
                    }
                }

                deliveryFlag = 0;
                populateTotalPayable(totalPriceBeforeTax);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No saved addresses offers create. Saved addresses with no default offer select. Otherwise
     * the chosen address is shown.
     */
    private void setUpDeliveryAddress() {
        try {
            if (deliveryAddressCount == 0) {
                btnCreate.setVisibility(View.VISIBLE);
                btnChange.setVisibility(View.GONE);
                btnSelect.setVisibility(View.GONE);
                tvDeliveryAddress.setVisibility(View.GONE);
            } else {
                if (selectedAddressDto != null) {
                    populateAddressUi();
                } else {
                    btnChange.setVisibility(View.GONE);
                    tvDeliveryAddress.setVisibility(View.GONE);
                    btnCreate.setVisibility(View.GONE);
                    btnSelect.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateAddressUi() {
        try {
            btnCreate.setVisibility(View.GONE);
            btnSelect.setVisibility(View.GONE);
            // From status 3 on, the address can no longer be changed.
            if (orderStatus >= 3) {
                btnChange.setVisibility(View.GONE);
            } else {
                btnChange.setVisibility(View.VISIBLE);
            }
            tvDeliveryAddress.setVisibility(View.VISIBLE);
            String address = selectedAddressDto.getAddressLine1() + ", " + selectedAddressDto.getAddressLine2() + ", " +
                    selectedAddressDto.getCity() + ", " + selectedAddressDto.getState() + ", " + selectedAddressDto.getPinCode();
            tvDeliveryAddress.setText(address);
            // The call and map buttons appear only for an internal order that came with an order
            // object.
            if (internalFlag && orderDto != null) {
                lnCommunication.setVisibility(View.VISIBLE);
            } else {
                lnCommunication.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the quantity by the item's multiplier, up when flag is true and down otherwise. A
     * result above maxQty is ignored. A result below minQty removes the item. Anything else is
     * saved through addItem and the row is refreshed.
     */
    @Override
    public void changeCount(int serialNo, ItemDto dto, int pos, boolean flag) {
        try {
            if (itemListAdapter != null) {
                String currentItemQty = dto.getQuantity();
                String newQty;
                // Decimal units add as floats and give texts such as "1.5"; whole units add as
                // ints and give texts such as "3".
                if (flag) {
                    if (dto.getUomDecimalSupport() == 1) {
                        newQty = String.valueOf(Float.parseFloat(currentItemQty) + Float.parseFloat(dto.getMultiplier()));
                    } else {
                        newQty = String.valueOf(Integer.parseInt(currentItemQty) + Integer.parseInt(dto.getMultiplier()));
                    }
                } else {
                    if (dto.getUomDecimalSupport() == 1) {
                        newQty = String.valueOf(Float.parseFloat(currentItemQty) - Float.parseFloat(dto.getMultiplier()));
                    } else {
                        newQty = String.valueOf(Integer.parseInt(currentItemQty) - Integer.parseInt(dto.getMultiplier()));
                    }
                }
                Log.e("max val min", dto.getMinQty());
                Log.e("max val max", dto.getMaxQty());
                Log.e("max val mul", dto.getMultiplier());
                // Example: min 1, max 10, multiplier 1. Going down from 1 gives 0, which is below
                // 1, so the item is removed. Going up from 10 gives 11, which is above the
                // maximum, so nothing happens.
                if (Float.parseFloat(newQty) <= Float.parseFloat(dto.getMaxQty())) {
                    if (Float.parseFloat(newQty) < Float.parseFloat(dto.getMinQty())) {
                        itemListAdapter.removeItem(serialNo);
                        removeItem(dto);
                    } else {
                        dto.setSelectedFlag(true);
                        dto.setQuantity("" + newQty);
                        addItem(dto);
                        itemListAdapter.notifyItemChanged(serialNo, dto);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking a row saves it and refreshes it; unchecking removes the row and the item. Nothing
     * happens before the cart adapter exists.
     */
    @Override
    public void selectItem(int serialNo, ItemDto dto, int pos, boolean flag) {
        if (itemListAdapter != null) {
            dto.setSelectedFlag(flag);
            if (flag) {
                addItem(dto);
                itemListAdapter.notifyItemChanged(serialNo, dto);
            } else {
                itemListAdapter.removeItem(serialNo);
                removeItem(dto);
            }
        }
    }

    /**
     * Puts the item under its product key, replacing any earlier entry. Only a non-internal cart
     * is saved to preferences. The totals are then recomputed in the required order: items,
     * coupon, tax.
     */
    private void addItem(ItemDto dto) {
        try {
            if (cartMap.containsKey(dto.getProductKey())) {
                cartMap.remove(dto.getProductKey());
            }
            cartMap.put(dto.getProductKey(), dto);
            if (!internalFlag) {
                CommonClass.saveCartMap(context, cartMap);
            }
            populateCartItem();
            handleApplyCoupon(couponDto, false);
            populateTaxList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the item. Emptying a non-internal cart also resets the stored serviceMasterId before
     * the cart is saved.
     */
    private void removeItem(ItemDto dto) {
        try {
            cartMap.remove(dto.getProductKey());
            if (!internalFlag) {
                if (cartMap.isEmpty()) {
                    preferenceHelper.saveIntValueToSharedPrefs("serviceMasterId", 0);
                }
                CommonClass.saveCartMap(context, cartMap);
            }
            // The screen switches to the empty message only when there are neither cart items nor
            // sent batches; otherwise the totals are recomputed.
            if (cartMap.isEmpty() && (batchList == null || batchList.isEmpty())) {
                rlMain.setVisibility(View.GONE);
                tvNoItem.setVisibility(View.VISIBLE);
            } else {
                rlMain.setVisibility(View.VISIBLE);
                tvNoItem.setVisibility(View.GONE);
                populateCartItem();
                handleApplyCoupon(couponDto, false);
                populateTaxList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers rootView with a placeholder layout until the taxCodes reply calls hideSkeletonView.
     */
    private void showSkeletonView() {
        try {
            Log.e("showSkeletonView", "showSkeletonView");
            skeletonScreen = Skeleton.bind(rootView)
                    .load(R.layout.skeleton_cart_tmpl)
                    .color(R.color.black_transparent_16)
                    .duration(1000)
                    .angle(10)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSkeletonView() {
        try {
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies results from the screens this activity starts. Cancelled or failed results are
     * logged and ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_ADDRESS:
                    // The new address drives a new route lookup; the charge is recomputed once the
                    // route reply arrives.
                    selectedAddressDto = (AddressDtoNew) data.getSerializableExtra("addressDto");
                    populateAddressUi();
                    // Cleared so that parseRouteDistanceResponse accepts the route for the new
                    // address.
                    distance = null;
                    calculateDeliveryCharges();
                    break;
                case INTENT_LOGIN:
                    // After login the stored token is read again and everything reloads, so the
                    // login-only buttons update.
                    token = preferenceHelper.getValueFromSharedPrefs("token");
                    getCartTaxDetails();
                    break;
                case INTENT_SCAN:
                    String code = data.getStringExtra("code");
                    etTableNo.setText(code);
                    break;
                case INTENT_COUPON:
                    // The chosen coupon replaces any earlier one, and flag true recomputes the
                    // totals at once.
                    CouponDto dto = (CouponDto) data.getSerializableExtra("couponDto");
                    handleApplyCoupon(dto, true);
                    break;
                case INTENT_ITEM_DETAILS:
                    // The details screen returns a new cart and the edited item. The row at
                    // selectedPosition is replaced, then the full price chain runs again.
                    cartMap = (Map<String, ItemDto>) data.getSerializableExtra("cartMap");
                    ItemDto object = (ItemDto) data.getSerializableExtra("itemDto");
                    setUpList(object);
                    populateCartItem();
                    populateList();
                    handleApplyCoupon(couponDto, false);
                    populateTaxList();
                    break;
                case INTENT_LINK_CUSTOMER:
                    selectedCustomerDto = (CustomerDto) data.getSerializableExtra("customerDto");
                    break;

            }
        }
    }

    /**
     * Replaces the row chosen in openDetails. A position outside itemList throws and is skipped by
     * the catch.
     */
    private void setUpList(ItemDto dto) {
        try {
            itemList.set(selectedPosition, dto);
            populateList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After validate passes and with a connection, builds the order request from the delivery
     * type, date, notes, cart items with their sub-items and extras, coupon, delivery charge
     * inputs and customer. It encrypts the request through CommonClass and posts it to placeOrder;
     * the reply is code 35 or 36.
     */
    private void placeOrder() {
        try {
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    try {
                        JSONObject postObject = new JSONObject();
                        postObject.put("orderId", orderId);
                        postObject.put("serviceMasterId", serviceMasterId);
                        postObject.put("branchCode", branchCode);
                        postObject.put("deliveryTypeCode", selectedDeliveryType.getDeliveryTypeCode());
                        // The delivery date goes out in the server format only when the branch
                        // enables it.
                        if (enableDeliveryDate == 1) {
                            postObject.put("deliveryDate", NearKartConstant.serverDateTimeFormat.format(deliveryDate.getTime()));
                        }
                        // Only the field that matches the delivery type is sent: address id, table
                        // number or room and name.
                        if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_HOME) {
                            postObject.put("addressId", selectedAddressDto.getAddressId());
                        } else if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_TABLE) {
                            postObject.put("reserveTable", etTableNo.getText().toString());
                        } else if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_GUEST) {
                            postObject.put("roomNumber", etRoomNo.getText().toString());
                            postObject.put("customerName", etName.getText().toString());
                        }
                        // An order object with a date keeps its start time; otherwise the current
                        // time is sent.
                        if (orderDto != null && orderDto.getDateTime() != null) {
                            postObject.put("startTime", NearKartConstant.serverDateTimeFormat.format(orderDto.getDateTime().getTime()));
                            postObject.put("tableScheduleId", orderDto.getTableScheduleId());
                        } else {
                            postObject.put("startTime", NearKartConstant.serverDateTimeFormat.format(Calendar.getInstance().getTime()));
                        }
                        // Written after the branch above, so this field's value is the one sent
                        // under the key.
                        postObject.put("tableScheduleId", tableScheduleId);
                        postObject.put("notes", etNotes.getText().toString());
                        postObject.put("isInternal", internalFlag);
                        JSONArray orderArray = new JSONArray();
                        // Only cart items are sent. Batch items are already on the server under
                        // this orderId.
                        for (ItemDto dto : itemList) {
                            JSONObject itemObject = new JSONObject();
                            itemObject.put("productCode", dto.getProductCode());
                            itemObject.put("quantity", dto.getQuantity());
                            itemObject.put("specialInstruction", dto.getSpecialInstruction());
                            JSONArray selectedSubItem = new JSONArray();
                            if (dto.getSubItemSelectList() != null && !dto.getSubItemSelectList().isEmpty()) {
                                for (SubItemSelectDto subItemSelectDto : dto.getSubItemSelectList()) {
                                    JSONObject subItemObject = new JSONObject();
                                    subItemObject.put("subProductGroupCode", subItemSelectDto.getSubItemGroupCode());
                                    subItemObject.put("subProductCode", subItemSelectDto.getSubItemCode());
                                    selectedSubItem.put(subItemObject);
                                }
                            }
                            itemObject.put("selectedSubItemList", selectedSubItem);
                            JSONArray selectedExtraItem = new JSONArray();
                            if (dto.getExtraItemList() != null && !dto.getExtraItemList().isEmpty()) {
                                for (ExtraItemDto extraItemDto : dto.getExtraItemList()) {
                                    JSONObject extraItemObject = new JSONObject();
                                    extraItemObject.put("materialCode", extraItemDto.getProductCode());
                                    extraItemObject.put("uomCode", extraItemDto.getUomId());
                                    extraItemObject.put("quantity", extraItemDto.getQuantity());
                                    extraItemObject.put("currencyId", extraItemDto.getCurrencyId());
                                    selectedExtraItem.put(extraItemObject);
                                }
                            }
                            itemObject.put("extraItem", selectedExtraItem);
                            orderArray.put(itemObject);
                        }
                        postObject.put("orderList", orderArray);
                        if (couponDto != null) {
                            postObject.put("couponCode", couponDto.getCouponCode());
                        }
                        postObject.put("specialInstruction", "");

                        // For home delivery the branch's fixed and variable rates go with the
                        // distance, so the server receives the inputs the charge was computed
                        // from.
                        if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_HOME) {
                            postObject.put("fixedDeliveryCharges", categoryEntityDto.getFixedDeliveryChargeAmount());
                            postObject.put("variableDeliveryCharges", categoryEntityDto.getVariableCharge());
                            // A distance in metres was converted to kilometres and is sent as
                            // such; otherwise the raw number from the route text is sent.
                            if (valueInKm > 0) {
                                postObject.put("variableDeliveryDistance", valueInKm);
                            } else {
                                postObject.put("variableDeliveryDistance", finalDistanceValue);
                            }
                        }
                        if (selectedCustomerDto != null) {
                            postObject.put("customerId", selectedCustomerDto.getCustomerId());
                        }
                        postObject.put("isLinkToCustomer", isLinkToCustomer);
                        Log.e("request object", "" + postObject);
                        // The plain request is logged, then encrypted through CommonClass before
                        // the post.
                        JSONObject singlePostObject = CommonClass.getEncryptedObject(context, postObject);
                        showProgressBar();
                        String urlString = NearKartUrlManager.getAPIUrl() + "nk/placeOrder?token=" + token + "&lngId=" + languageId;
                        NetworkHandler.serviceCall(TAG, handler, urlString, NearKartConstant.REST_CALL_POST, 35, 36, singlePostObject);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it stores the new order number, clears the cart, reloads the screen, and when the
     * pay button was used moves on to checkout, the success screen or payment. The server message
     * is shown in every case, even on failure.
     */
    private void parsePlaceOrderResponse(JSONObject object) {
        Log.e("inside ", "" + object.toString());
        try {
            hideKeyboard();
            CommonClass.showToastMessage(context, rootView, object.getString("message"), Toast.LENGTH_SHORT);
            if (object != null && object.getBoolean("status")) {
                if (object.has("data") && !object.isNull("data")) {
                    // The data part is decrypted and decompressed through CommonClass before
                    // orderNo is read.
                    JSONObject mainObj = CommonClass.decryptDecompress(context, object);
                    if (mainObj.has("orderNo") && !mainObj.isNull("orderNo")) {
                        orderId = mainObj.getString("orderNo");
                    }
                }
                // A non-internal cart is cleared by saving an empty map as JSON under the cartItem
                // preference and reading it back. An internal cart is replaced in memory, and any
                // item list screen is closed.
                if (!internalFlag) {
                    Map<String, ItemDto> cartItemDtoMap = new HashMap<>();
                    String cartItem = new Gson().toJson(cartItemDtoMap);
                    preferenceHelper.saveValueToSharedPrefs("cartItem", cartItem);
                    cartMap = CommonClass.getCartMap(context);
                } else {
                    cartMap = new HashMap<>();
                    if (ItemListActivity.fa != null) {
                        ItemListActivity.fa.finish();
                    }
                }
                // The reload is asynchronous. The payment screens launched below use the totals
                // that were computed before this reply.
                getCartTaxDetails();
                if (orderFlag) {
                    if (checkoutFlag) {
                        proceedToPayService();
                    } else {
                        if (isPaymentHidden == 1) {
                            launchPaymentSuccessActivity();
                        } else {
                            launchPaymentModeActivity();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchPaymentSuccessActivity() {
        try {
            Intent intent = new Intent(context, PaymentSuccessActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Home delivery needs a chosen address and guest delivery needs a room number; table and self
     * pickup pass. The failing rule shows a toast and returns false.
     */
    private boolean validate() {
        boolean isValid = true;
        try {
            if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_HOME) {
                if (selectedAddressDto == null) {
                    CommonClass.showToastMessage(context, rootView, getString(R.string.delivery_address_validation), Toast.LENGTH_SHORT);
                    isValid = false;
                }
            } else if (selectedDeliveryType.getDeliveryTypeCode() == NearKartConstant.DELIVERY_TYPE_GUEST) {
                if (etRoomNo.getText().toString().trim().length() == 0) {
                    CommonClass.showToastMessage(context, rootView, getString(R.string.room_no_validation), Toast.LENGTH_SHORT);
                    isValid = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * Passes the order, amounts and guest details to the payment screen. applyUserLoyalty is 1
     * exactly when some loyalty is applied.
     */
    private void launchPaymentModeActivity() {
        try {
            int applyUserLoyalty = 0;
            if (loyaltyAmount > 0) {
                applyUserLoyalty = 1;
            }
            Intent intent = new Intent(context, PaymentModeActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("discountPrice", discountPrice);
            intent.putExtra("isInternal", internalFlag);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("finalAmount", totalPayablePrice);
            intent.putExtra("roomNo", etRoomNo.getText().toString());
            intent.putExtra("name", etName.getText().toString());
            intent.putExtra("tableScheduleId", tableScheduleId);
            intent.putExtra("applyUserLoyalty", applyUserLoyalty);
            // Reorder-to-front brings an existing payment screen forward instead of starting a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Keeps the batch and item for the dialog and for cancelItemFromBatch, which read these fields
     * instead of taking parameters.
     */
    @Override
    public void cancelItem(BatchDto batchDto, ItemDto itemDto) {
        try {
            Log.e("batchNo", "" + batchDto);
            Log.e("itemDto", "" + itemDto);
            this.batchDto = batchDto;
            this.itemDto = itemDto;
            openCancelItemDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the details of a sent item with an empty productKey, so it is not tied to a cart
     * entry. The result still comes back as INTENT_ITEM_DETAILS.
     */
    @Override
    public void selectItem(BatchDto batchDto, ItemDto itemDto) {
        try {
            Intent intent = new Intent(context, ItemDetailsActivity.class);
            intent.putExtra("productCode", itemDto.getProductCode());
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("deliveryTypeCode", selectedDeliveryType.getDeliveryTypeCode());
            intent.putExtra("itemName", itemDto.getDisplayName());
            intent.putExtra("isInternal", internalFlag);
            intent.putExtra("productKey", "");
            intent.putExtra("cartMap", (Serializable) cartMap);
            intent.putExtra("itemId", itemDto.getProductKey());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_ITEM_DETAILS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a quantity stepper that starts at the item's quantity. It can go down to the minimum
     * and back up to the starting quantity, by the item's multiplier. Confirming sends the chosen
     * quantity to be cancelled.
     */
    private void openCancelItemDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.cancel_item_dialog, null);
            TextView tvTitle = view.findViewById(R.id.tv_item_title);
            ImageView ivPrevious = view.findViewById(R.id.iv_previous);
            final TextView tvQuantity = view.findViewById(R.id.tv_quantity);
            ImageView ivNext = view.findViewById(R.id.iv_next);
            Button btnBack = view.findViewById(R.id.btn_back);
            Button btnCancel = view.findViewById(R.id.btn_cancel);

            btnBack.setBackground(CommonClass.setButtonGradientColor(1));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(3));

            String itemTitle = getResources().getString(R.string.cancel) + " " + itemDto.getQuantity() + " " + itemDto.getDisplayName();
            tvTitle.setText(itemTitle);
            tvQuantity.setText(itemDto.getQuantity());
            // Example: quantity 3, minimum 1, multiplier 1. The value steps to "2.0" and then to
            // "1.0", and it stops once it is no longer above 1.
            ivPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String qty = tvQuantity.getText().toString();
                        float minQty = Float.parseFloat(itemDto.getMinQty());
                        if (Float.parseFloat(qty) > minQty) {
                            qty = String.valueOf(Float.parseFloat(qty) - Float.parseFloat(itemDto.getMultiplier()));
                            tvQuantity.setText(qty);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ivNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String qty = tvQuantity.getText().toString();
                        if (Float.parseFloat(qty) < Float.parseFloat(itemDto.getQuantity())) {
                            qty = String.valueOf(Float.parseFloat(qty) + Float.parseFloat(itemDto.getMultiplier()));
                            tvQuantity.setText(qty);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The dialog closes only if the text parses; otherwise the exception is logged and it
            // stays open.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        float qty = Float.parseFloat(tvQuantity.getText().toString());
                        cancelItemFromBatch(qty);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setView(view);
            // Stored in a field so the button listeners can close the same dialog.
            dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the cancelled quantity as a negative number for the stored batch and item. The reply
     * comes back as code 61 or 62. No connection check is made before the request.
     */
    private void cancelItemFromBatch(float quantity) {
        try {
            JSONObject postObject = new JSONObject();
            postObject.put("branchCode", branchCode);
            postObject.put("orderNo", batchDto.getOrderNo());
            postObject.put("batchNo", batchDto.getBatchNo());
            postObject.put("productCode", itemDto.getProductCode());
            postObject.put("itemId", itemDto.getProductKey());
            // Example: cancelling 2 sends -2.0. arrangeItems later adds this negative value into
            // the batch item's entry.
            postObject.put("quantity", -quantity);
            showProgressBar();
            JSONObject singlePostObject = CommonClass.getEncryptedObject(context, postObject);
            String urlString = NearKartUrlManager.getAPIUrl() + "nk/cancelItems?lngId=" + languageId + "&token=" + token;
            NetworkHandler.serviceCall(TAG, handler, urlString, NearKartConstant.REST_CALL_POST, 61, 62, singlePostObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server message and reloads the whole screen whether the cancel succeeded or not.
     */
    private void parseCancelledItemResponse(JSONObject object) {
        if (object != null) {
            try {
                Log.e(TAG, object.getString("message"));
                CommonClass.showToastMessage(context, rootView, object.getString("message"), Toast.LENGTH_SHORT);
                getCartTaxDetails();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * From API 23 the camera permission is asked at runtime and the scanner opens from
     * onRequestPermissionsResult; older versions open it at once.
     */
    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                launchScannerViewActivity();
            }
        } else {
            launchScannerViewActivity();
        }
    }

    /**
     * Each granted permission continues the action that asked for it. A denial does nothing
     * further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchScannerViewActivity();
            }
            if (requestCode == INTENT_CALL && (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                handleCalling();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets couponDto and, when it is non-null, computes the negative couponPrice. Type 1 is a
     * percentage of totalItemPrice capped by the sealing value; any other type is a flat value.
     * With null only the field is cleared. flag true recomputes the totals here; false leaves that
     * to the caller.
     */
    private void handleApplyCoupon(CouponDto dto, boolean flag) {
        try {
            couponDto = dto;
            if (couponDto != null) {
                lnCouponApplied.setVisibility(View.VISIBLE);
                lnApplyCoupon.setVisibility(View.GONE);
                tvCouponCode.setText(couponDto.getCouponCode());
                Log.e("totalItemPrice", "" + totalItemPrice);
                Log.e("couponDto.getValue()", "" + couponDto.getValue());
                // Example: 10% of 200 is 20, above a ceiling of 15, so the coupon becomes 15.
                if (couponDto.getDiscountType() == 1) {
                    couponPrice = (totalItemPrice * couponDto.getValue()) / 100;
                    if (couponPrice > couponDto.getSealingValue()) {
                        couponPrice = couponDto.getSealingValue();
                    }
                } else {
                    couponPrice = couponDto.getValue();
                }
                // Negated so populateTaxList can add it. The coupon row shows the negative figure,
                // e.g. "-15.00".
                couponPrice = -couponPrice;
                tvCouponTotal.setText("" + String.format("%.2f", couponPrice));
                if (flag) {
                    populateTaxList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first distance text from the routes and legs arrays and recomputes the charge.
     * Replies that arrive while distance is already set are ignored.
     */
    private void parseRouteDistanceResponse(JSONObject object) {
        try {
            if (distance == null) {
                Log.e("response", object.toString());
                JSONArray rowsArray = object.getJSONArray("routes");
                // Every leg overwrites distance and recomputes, so with several legs the last one
                // decides the charge.
                for (int i = 0; i < rowsArray.length(); i++) {
                    JSONObject rowObj = rowsArray.getJSONObject(i);
                    JSONArray legsArray = rowObj.getJSONArray("legs");
                    for (int j = 0; j < legsArray.length(); j++) {
                        JSONObject legsObj = legsArray.getJSONObject(j);
                        JSONObject distanceObj = legsObj.getJSONObject("distance");
                        distance = distanceObj.getString("text");
                        Log.e("distance", distance);
                        calculateDeliveryCharges();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the charge from the two branch switches. Fixed only uses the fixed amount. Variable
     * only uses rate × km. Both use fixed plus rate × km. It marks delivery as counted and
     * refreshes the payable total. Any other switch combination keeps the previous charge.
     */
    private void calculateDeliveryCharges() {
        try {
            Log.e("isFixedDeliveryCharge", "" + categoryEntityDto.getIsFixedDeliveryCharge());
            Log.e("isVariableDeliveryChar", "" + categoryEntityDto.getIsVariableCharge());
            // Set before the branches, so delivery counts toward the total even when no charge
            // could be computed.
            deliveryFlag = 1;
            if (categoryEntityDto.getIsFixedDeliveryCharge() == 1 && categoryEntityDto.getIsVariableCharge() == 0) {
                deliveryCharges = categoryEntityDto.getFixedDeliveryChargeAmount();
            } else if (categoryEntityDto.getIsVariableCharge() == 1 && categoryEntityDto.getIsFixedDeliveryCharge() == 0) {
                // Starts the route request and then reads the distance it already has. On the
                // first call distance is null and the unit is "", so the charge waits for the
                // reply, which calls this method again.
                calculateDistanceForDeliveryCharges();
                String distanceUnit = getDistanceUnit();
                if (!distanceUnit.isEmpty()) {
                    // A distance text such as "850 m" is split twice. getDistanceUnit takes the
                    // part after the first space as the unit ("m"), and here distance is cut down
                    // to its first word ("850"). After this cut, getDistanceUnit finds no space
                    // and returns "", so later calls leave the variable charge unchanged.
                    distance = CommonClass.getFirstWord(distance);
                    finalDistanceValue = new Double(distance);
                    valueInKm = 0;
                    if (distanceUnit.equalsIgnoreCase("m")) {
                        valueInKm = finalDistanceValue / 1000;
                        deliveryCharges = categoryEntityDto.getVariableCharge() * valueInKm;
                    } else {
                        deliveryCharges = categoryEntityDto.getVariableCharge() * finalDistanceValue;
                    }
                }
            } else if (categoryEntityDto.getIsVariableCharge() == 1 && categoryEntityDto.getIsFixedDeliveryCharge() == 1) {
                calculateDistanceForDeliveryCharges();
                String distanceUnit = getDistanceUnit();
                if (!distanceUnit.isEmpty()) {
                    distance = CommonClass.getFirstWord(distance);
                    finalDistanceValue = new Double(distance);
                    valueInKm = 0;
                    if (distanceUnit.equalsIgnoreCase("m")) {
                        valueInKm = finalDistanceValue / 1000;
                        double distanceCharge = categoryEntityDto.getVariableCharge() * valueInKm;
                        deliveryCharges = categoryEntityDto.getFixedDeliveryChargeAmount() + distanceCharge;
                    } else {
                        deliveryCharges = categoryEntityDto.getFixedDeliveryChargeAmount() + (categoryEntityDto.getVariableCharge() * finalDistanceValue);
                    }
                }
            }
            Log.e("deliveryCharges", "" + deliveryCharges);
            // The charge is shown as the raw double with no two-decimal formatting, e.g. "28.5".
            tvDeliveryCharges.setText(categoryEntityDto.getBranchCurrencySymbol() + " " + String.valueOf(deliveryCharges));
            populateTotalPayable(totalPriceBeforeTax);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Unit part of the distance text, e.g. "km" or "m".
    private String getDistanceUnit() {
        // The limit of 2 keeps everything after the first space as the unit. A text without a
        // space has no element 1, and the exception is caught, so "" comes back.
        String unit = "";
        try {
            if (distance != null) {
                unit = distance.split(" ", 2)[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unit;
    }

    /**
     * Sends a route lookup from the branch to the delivery address, with a URL from CommonClass.
     * An empty coordinate text fails to parse and is caught. If any coordinate is 0, the charge is
     * set to 0 and no request is made.
     */
    private void calculateDistanceForDeliveryCharges() {
        try {
            if (selectedAddressDto != null) {
                double destLat = Double.parseDouble(selectedAddressDto.getLatitude());
                double destLong = Double.parseDouble(selectedAddressDto.getLongitude());
                if (categoryEntityDto.getLatitude() != 0 && categoryEntityDto.getLongitude() != 0
                        && destLat != 0 && destLong != 0) {
                    String urlString = CommonClass.getDistanceAndTime(context, categoryEntityDto.getLatitude(), categoryEntityDto.getLongitude(), destLat, destLong);
                    NetworkHandler.serviceCall(TAG, handler, urlString, NearKartConstant.REST_CALL_GET, 93, 94, null);
                } else {
                    deliveryCharges = 0;
                    Log.e("latLongAre0", "000");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the row so setUpList can replace it, then opens the details screen with the
     * current cart.
     */
    @Override
    public void openDetails(int pos, ItemDto dto) {
        try {
            selectedPosition = pos;
            Intent intent = new Intent(context, ItemDetailsActivity.class);
            intent.putExtra("productCode", dto.getProductCode());
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("itemName", dto.getDisplayName());
            intent.putExtra("isInternal", internalFlag);
            intent.putExtra("cartMap", (Serializable) cartMap);
            intent.putExtra("productKey", dto.getProductKey());
            startActivityForResult(intent, INTENT_ITEM_DETAILS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cart_list, menu);
        return true;
    }

    /**
     * The link item shows only on internal orders whose isLinkToCustomer is 0 or 1.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_link);
        if (internalFlag) {
            if (isLinkToCustomer == 0 || isLinkToCustomer == 1) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_link) {
            launchCustomerLinkActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the current customer and branch; the chosen customer comes back as
     * INTENT_LINK_CUSTOMER and is sent with the next order.
     */
    private void launchCustomerLinkActivity() {
        try {
            int isInternal = internalFlag ? 1 : 0;
            Intent intent = new Intent(context, CustomerLinkActivity.class);
            intent.putExtra("customerDto", selectedCustomerDto);
            intent.putExtra("isLinkToCustomer", isLinkToCustomer);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("isInternal", isInternal);
            startActivityForResult(intent, INTENT_LINK_CUSTOMER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callCompany() {
        try {
            checkForCallingPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 23, CALL_PHONE is asked at runtime and handleCalling runs from
     * onRequestPermissionsResult; older versions dial at once.
     */
    private void checkForCallingPermission() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, INTENT_CALL);
                } else {
                    handleCalling();
                }
            } else {
                handleCalling();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCalling() {
        try {
            // The number dialled is the delivery address's ISD code followed directly by its phone
            // number. ACTION_CALL needs CALL_PHONE; a SecurityException or a missing dialer is
            // caught below.
            if (selectedAddressDto != null && selectedAddressDto.getPhoneNo() != null && selectedAddressDto.getPhoneNo().length() != 0) {
                String contactNumber = selectedAddressDto.getPhoneIsd() + selectedAddressDto.getPhoneNo();
                Intent intent = new Intent(Intent.ACTION_CALL);
                Log.e("phone", contactNumber);
                intent.setData(Uri.parse("tel:" + contactNumber));
                startActivity(intent);
            } else {
                Toast.makeText(this, "Mobile Number does not exist.", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void navigateCompanyMap() {
        try {
            String mapUrl = "http://maps.google.com/maps?q=loc:" + selectedAddressDto.getLatitude() + "," + selectedAddressDto.getLongitude() + " (" + Uri.encode(selectedAddressDto.getAddressLine2(), " ,/") + ")";
            Log.i("map url", mapUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUrl));
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current delivery date is the earliest date offered, so repeated picks can only move
     * forward.
     */
    private void showDatePickerDialog() {
        try {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, deliveryDate.get(Calendar.YEAR), deliveryDate.get(Calendar.MONTH), deliveryDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            datePickerDialog.setMinDate(deliveryDate);
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the day and keeps the old time, then asks for the time.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            deliveryDate.set(year, monthOfYear, dayOfMonth);
            showTimePickerDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a 24-hour picker without seconds, starting at the stored time.
     */
    private void showTimePickerDialog() {
        try {
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, deliveryDate.get(Calendar.HOUR_OF_DAY), deliveryDate.get(Calendar.MINUTE), true);
            timePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            timePickerDialog.enableSeconds(false);
            // The minimum time is the current time, and only when today was chosen.
            Calendar now = Calendar.getInstance();
            if (deliveryDate.get(Calendar.YEAR) == now.get(Calendar.YEAR) && deliveryDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                timePickerDialog.setMinTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
            }
            timePickerDialog.show(getFragmentManager(), "TimePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds keep their earlier value; only the hour and minute change before the date field is
     * refreshed.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        try {
            deliveryDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            deliveryDate.set(Calendar.MINUTE, minute);
            updateDateTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when a placed order has nothing left to pay. After validate passes and with a
     * connection, it posts the order number, discount, loyalty amount and the stored current
     * location to payCheckout; the reply is code 55 or 56.
     */
    private void proceedToPayService() {
        try {
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {

                    JSONObject postObject = new JSONObject();
                    int isInternal = internalFlag ? 1 : 0;
                    postObject.put("orderNo", orderId);
                    postObject.put("branchCode", branchCode);
                    postObject.put("discount", discountPrice);
                    postObject.put("isInternal", isInternal);
                    postObject.put("loyaltyAmount", loyaltyAmount);
                    postObject.put("latitude", preferenceHelper.getValueFromSharedPrefs("currentLatitude"));
                    postObject.put("longitude", preferenceHelper.getValueFromSharedPrefs("currentLongitude"));

                    Log.e("currentLat", preferenceHelper.getValueFromSharedPrefs("currentLatitude"));
                    Log.e("currentLng", preferenceHelper.getValueFromSharedPrefs("currentLongitude"));

                    Log.e("request object", "" + postObject);

                    JSONObject singlePostObject = CommonClass.getEncryptedObject(context, postObject);
                    showProgressBar();
                    String urlString = NearKartUrlManager.getAPIUrl() + "nk/payCheckout?token=" + token + "&lngId=" + languageId;
                    NetworkHandler.serviceCall(TAG, handler, urlString, NearKartConstant.REST_CALL_POST, 55, 56, singlePostObject);
                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success it decrypts the data, stores the user's currency and loyalty amount in
     * preferences, and opens the success screen with the beneficiary count. The server message is
     * shown first in every case.
     */
    private void parseCheckoutResponse(JSONObject object) {
        Log.e("inside ", "" + object.toString());
        try {
            CommonClass.showToastMessage(context, rootView, object.getString("message"), Toast.LENGTH_SHORT);
            if (object != null && object.getBoolean("status")) {

                if (object.has("data") && !object.isNull("data")) {

                    JSONObject mainObj = CommonClass.decryptDecompress(context, object);
                    Log.e("response", " " + mainObj);
                    int beneficiaryCount = mainObj.getInt("beneficiaryCount");
                    preferenceHelper.saveValueToSharedPrefs("userCurrency", mainObj.getString("userCurrency"));
                    preferenceHelper.saveValueToSharedPrefs("userLoyaltyAmount", mainObj.getString("userLoyaltyAmount"));
                    LaunchPaymentSuccessActivity(beneficiaryCount);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like launchPaymentSuccessActivity, but it also passes the beneficiary count from the
     * checkout reply.
     */
    private void LaunchPaymentSuccessActivity(int beneficiaryCount) {
        try {
            Intent intent = new Intent(context, PaymentSuccessActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("beneficiaryCount", beneficiaryCount);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only No or Yes close the choice. Yes sends the cancel request, and the screen leaves only
     * after a successful reply.
     */
    private void openCancelDialogBox() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getResources().getString(R.string.cancel_confirmation));
            alertDialog.setMessage(getResources().getString(R.string.cancel_appointment));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    return;
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    cancelAppointment();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the schedule cancel status for this table schedule; the reply comes back as code 137
     * or 138. Without a connection nothing is shown.
     */
    private void cancelAppointment() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    JSONObject postObject = new JSONObject();
                    postObject.put("tableScheduleId", tableScheduleId);
                    postObject.put("status", NearKartConstant.SCHEDULE_CANCEL);
                    Log.e("Post", postObject.toString());
                    String url = NearKartUrlManager.getAPIUrl() + "nk/updateUserorHostSchedule?lngId=" + languageId + "&token=" + token;
                    JSONObject singlePostObject = CommonClass.getEncryptedObject(context, postObject);
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 137, 138, singlePostObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the reply holds an updated schedule. It then shows the message and, 500 ms
     * later, clears the service id and the stored cart, returns to the home screen on top of the
     * task, and closes this one.
     */
    private void parseCancelAppointmentResponse(JSONObject object) {
        try {
            if (object != null && object.getBoolean("status")) {
                if (object.has("data") && !object.isNull("data")) {
                    JSONObject mainObj = CommonClass.decryptDecompress(context, object);
                    Log.e("Data", mainObj.toString());
                    if (mainObj.has("updatedSchedule") && !mainObj.isNull("updatedSchedule")) {
                        CommonClass.showToastMessage(context, rootView, object.getString("message"), Toast.LENGTH_SHORT);
                        // The task runs on the Timer's own thread, not the UI thread. It cancels
                        // its timer first, so the task runs only once.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                preferenceHelper.saveIntValueToSharedPrefs("serviceMasterId", 0);
                                cartMap = new HashMap<>();
                                CommonClass.saveCartMap(context, cartMap);
                                Intent intent1 = new Intent(context, HomeActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                                finish();
                            }
                        }, 500);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
