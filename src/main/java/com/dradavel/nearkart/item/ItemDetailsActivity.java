/*
 * Shows one product fetched from the server and lets the user pick a quantity, sub-item options,
 * extra items and special instructions, then hands the updated cart back to the calling screen.
 * onCreate reads the intent extras, wires the listeners and posts the request. The handler passes
 * the JSON reply to parseProductDetailsResponse, which fills companyDto, itemDto and the sub-item
 * and extra lists before populateUiElement draws them. Click handlers and the sub-item adapter
 * callbacks then change itemDto, subItemSelectList, extraItemList and cartMap in place. A
 * non-blank itemId makes the screen read-only; otherwise proceedFunctionality stores the choices,
 * may save the cart, and finishes with RESULT_OK.
 */
package com.dradavel.nearkart.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.customwidget.slider.SliderLayout;
import com.dradavel.nearkart.customwidget.slider.animations.DescriptionAnimation;
import com.dradavel.nearkart.customwidget.slider.slidertypes.BaseSliderView;
import com.dradavel.nearkart.customwidget.slider.slidertypes.TextSliderView;
import com.dradavel.nearkart.item.adapter.SubItemGroupListAdapter;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.SubItemDto;
import com.dradavel.nearkart.item.dto.SubItemGroupDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.item.listener.SubItemListener;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.listener.ViewPagerListener;
import com.dradavel.nearkart.search.dto.CompanyDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.views.RoundCornersImageView;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * populateListView passes this activity to SubItemGroupListAdapter for both listener arguments, so
 * the selection callbacks near the end of the class receive taps from the sub-item list.
 */
public class ItemDetailsActivity extends SubModuleActivity implements ViewPagerListener, SubItemListener, SelectListener {
    private String TAG = ItemDetailsActivity.class.getSimpleName();
    private Context context = this;

    /**
     * Anchor view for the CommonClass.showToastMessage calls.
     */
    View rootView;

    Toolbar mToolbar;

    /**
     * Banner carousel that setUpViewPager either fills or hides.
     */
    SliderLayout mViewFlipper;

    TextView tvItemTitle;

    TextView tvItemDescription;

    TextView tvCalories;

    ImageView ivNutritionFacts;

    LinearLayout lnPrice;

    LinearLayout lnOriginalPrice;

    TextView tvOffer;

    TextView tvOriginalPrice;

    TextView tvPrice;

    TextView tvQuantity;

    Button btnAdd;

    LinearLayout lnAdd;

    LinearLayout lnDecrease;

    EditText etCount;

    LinearLayout lnIncrease;

    TextView tvUom;

    LinearLayout lnItemDetails;

    TextView tvOutOfStock;

    Button btnSelect;

    Button btnSelected;

    LinearLayout lnFooter;

    TextView tvItemInfo;

    LinearLayout lnItemIcon;

    ImageView ivTileIcon1;

    ImageView ivTileIcon2;

    ImageView ivTileIcon3;

    ImageView ivTileIcon4;

    RecyclerView lvList;

    CardView cvSpecialInstruction;

    TextView tvSpecialInstruction;

    /**
     * Declared as a TextView. proceedFunctionality reads its text back as the special instruction,
     * and it is disabled in read-only mode.
     */
    TextView etSpecialInstruction;

    CardView cvAddExtra;

    LinearLayout lnAddExtra;

    TextView tvAddExtra;

    LinearLayout lnImgAdd;

    LinearLayout lnExtraItemList;

    Button btnProceed;

    /**
     * Made visible only when a server reply reaches parseProductDetailsResponse, whatever the
     * reply's status.
     */
    View scView;

    /**
     * Scroll content container. changeCount blocks focus for its descendants, and tapping the
     * instruction field re-enables it.
     */
    LinearLayout lnScMain;

    /**
     * Shown only while the product is selected (see checkForItemSelected).
     */
    LinearLayout lnSub;

    /**
     * Rebuilt from each server reply. This same object is what addItem stores in cartMap under its
     * productKey and what the result intent returns.
     */
    private ItemDto itemDto;
    /**
     * Sub-item groups from the reply, each with its own list of sub-items. It backs the adapter
     * and is read by selectGroupItem.
     */
    private ArrayList<SubItemGroupDto> subItemGroupList;
    private SubItemGroupListAdapter subItemGroupListAdapter;
    /**
     * The user's current sub-item choices. The adapter is given this list, so the callbacks change
     * it in place and then notify the adapter. radioSelection keeps at most one entry per group by
     * removing the old one first.
     */
    private ArrayList<SubItemSelectDto> subItemSelectList;
    /**
     * Sub-items that the server marked with defaultValue 1. populateDefault copies them into
     * subItemSelectList whenever that list is empty.
     */
    private ArrayList<SubItemSelectDto> subItemDefaultList;
    /**
     * Last sub-item opened through selectGroupItem. Once set, nothing resets it, so later
     * nutrition-fact taps open this sub-item instead of the product.
     */
    private SubItemDto selectedSubItemDto;
    /**
     * Extra items attached to the product. The add-extra screen's result replaces the whole list,
     * and the delete icons trim it.
     */
    private ArrayList<ExtraItemDto> extraItemList;

    /**
     * Cart keyed by productKey. It comes from the caller or starts empty, and it is returned in
     * the result intent.
     */
    private Map<String, ItemDto> cartMap;

    private String branchCode;
    private String productCode;
    private String itemName;
    private String productKey;
    /**
     * When non-blank, the screen shows an existing item read-only. The itemId is sent in the
     * request, sub-item defaults are applied, and editing controls and delete icons are hidden.
     */
    private String itemId;
    /**
     * serviceMasterId and deliveryTypeCode default to 0 when absent and are sent as query
     * parameters. serviceMasterId is also saved alongside the cart.
     */
    private int serviceMasterId;
    private int deliveryTypeCode;
    private CompanyDto companyDto;
    /**
     * True when the Add button started the selection, false when Select did. selectItem(true)
     * reads it to choose between showing the quantity stepper and the Selected button.
     */
    private boolean isAdd;
    /**
     * When true, this screen skips the branch check, skips replacing the cart for another branch,
     * and skips saving the cart to preferences. The cart then goes back only through the result
     * intent.
     */
    private boolean internalFlag;
    /**
     * Request code that onActivityResult matches before accepting the add-extra screen's list.
     */
    private static final int INTENT_ADD_EXTRA_ITEM = 1003;
    /**
     * Millisecond timestamp taken once per screen. A product not already in the cart gets the key
     * productCode + "_" + keyTimestamp, for example "P7_12345", so each new screen makes a distinct
     * cart key.
     */
    private long keyTimestamp;

    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 5000;
    final long PERIOD_MS = 3000;

    /**
     * Order matters here. The layout must be set before ButterKnife.bind finds the views. Views
     * must be bound before getIntentValue builds the toolbar and before listeners are attached.
     * The request goes out last, so its reply finds every field ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);

        getIntentValue();
        handleUiElement();
        designButton();
        getProductDetails();
    }

    /**
     * Missing string extras become null and missing numbers become 0. An exception here skips the
     * rest of this block, including the toolbar, but onCreate still goes on to the listeners and
     * the request.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            productCode = intent.getStringExtra("productCode");
            itemName = intent.getStringExtra("itemName");
            productKey = intent.getStringExtra("productKey");
            itemId = intent.getStringExtra("itemId");
            serviceMasterId = intent.getIntExtra("serviceMasterId",0);
            deliveryTypeCode = intent.getIntExtra("deliveryTypeCode",0);
            internalFlag = intent.getBooleanExtra("isInternal",false);

            keyTimestamp = Calendar.getInstance().getTimeInMillis();
            Log.i("productKey", "" + productKey);

            // A cart supplied by the caller is used as given. Without one, an empty HashMap is
            // started so later put and remove calls have a map to work on.
            if (intent.hasExtra("cartMap")) {
                cartMap = (Map<String, ItemDto>) getIntent().getSerializableExtra("cartMap");
                Log.i("cartmap", "" + cartMap.size());
            } else {
                Log.i("cartmap", "else");
                cartMap = new HashMap<>();
            }

            // Called from here because the toolbar title needs itemName, which is read just above.
            initToolBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the title from itemName parsed as HTML, so markup or entities in the name are rendered.
     * When languageId is Arabic, both the back icon and the toolbar's layout direction are
     * mirrored. The navigation icon calls onBackPressed rather than proceedFunctionality.
     */
    private void initToolBar() {
        try {
            mToolbar.setTitle(Html.fromHtml(itemName));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            Drawable drawable;
            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC)
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl);
            else
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            mToolbar.setNavigationIcon(drawable);

            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            else mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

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
     * Applies gradient backgrounds from CommonClass. The decrease control and the Selected button
     * get argument 1; the other controls get argument 0.
     */
    private void designButton() {
        try {
            btnProceed.setBackground(CommonClass.setButtonGradientColor(0));
            lnIncrease.setBackground(CommonClass.setButtonGradientColor(0));
            lnDecrease.setBackground(CommonClass.setButtonGradientColor(1));
            btnAdd.setBackground(CommonClass.setButtonGradientColor(0));
            btnSelect.setBackground(CommonClass.setButtonGradientColor(0));
            btnSelected.setBackground(CommonClass.setButtonGradientColor(1));
            lnImgAdd.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends productCode and branchCode, plus itemId only when it is non-blank, to the
     * productDetails endpoint. Token, language, service and delivery type go in the query string.
     * The numbers 87 and 88 are the arg1 values NetworkHandler is given for success and failure,
     * and the handler below matches them. Without a connection only a toast is shown: no spinner,
     * no request, and the content stays as the layout first drew it.
     */
    private void getProductDetails() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("productCode", productCode);
                jsonObject.put("branchCode", branchCode);
                if (itemId != null && itemId.trim().length() > 0) {
                    jsonObject.put("itemId", itemId);
                }

                showProgressBar();

                // token and languageId are inherited fields, not declared in this class.
                String apiUrl = NearKartUrlManager.getAPIUrl() + "nk/productDetails?token=" + token + "&lngId=" + languageId + "&serviceMasterId=" + serviceMasterId + "&deliveryTypeCode=" + deliveryTypeCode;
                NetworkHandler.serviceCall(TAG, handler, apiUrl, NearKartConstant.REST_CALL_POST, 87, 88, jsonObject);
            } else {
                CommonClass.showToastMessage(context, rootView, this.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // arg1 87: product details received, 88: request failed
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 87:
                    // Both outcomes dismiss the spinner first, because showProgressBar ran before
                    // every request.
                    dismissProgressBar();
                    parseProductDetailsResponse((JSONObject) msg.obj);
                    break;
                case 88:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * msg.arg2 is read as the HTTP status. Only 401 ends the session and closes the screen. Any
     * other failure leaves the spinner dismissed and the content unfilled.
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

    /**
     * Turns a reply into companyDto, itemDto, extraItemList and the sub-item lists, then draws
     * them. A false status toasts the server's message, and a true status without data draws
     * nothing. Optional fields fall back to an empty string or 0, except calories, which fall back
     * to "0", and tile colour, which falls back to "#FFFFFF". Sub-product group and sub-item keys
     * are read without checks. One missing key throws, the catch below logs it, and
     * populateUiElement is never reached.
     */
    private void parseProductDetailsResponse(JSONObject responseObject) {
        Log.e("inside ", "" + responseObject.toString());
        try {
            // Made visible before the status is checked, so even an error reply reveals the scroll
            // area.
            scView.setVisibility(View.VISIBLE);
            if (responseObject != null && responseObject.getBoolean("status")) {
                if (responseObject.has("data") && !responseObject.isNull("data")) {
                    JSONObject data = responseObject.getJSONObject("data");

                    // Company-level flags read here later decide whether price, selection controls
                    // and calories are shown. A missing flag counts as 0.
                    companyDto = new CompanyDto();
                    if (data.has("companyCode") && !data.isNull("companyCode")) {
                        companyDto.setCompanyCode(data.getString("companyCode"));
                    } else {
                        companyDto.setCompanyCode("");
                    }
                    if (data.has("companyName") && !data.isNull("companyName")) {
                        companyDto.setCompanyName(data.getString("companyName"));
                    } else {
                        companyDto.setCompanyName("");
                    }
                    if (data.has("branchCurrencyTitle") && !data.isNull("branchCurrencyTitle")) {
                        companyDto.setCurrencyTitle(data.getString("branchCurrencyTitle"));
                    } else {
                        companyDto.setCurrencyTitle("");
                    }
                    if (data.has("branchCode") && !data.isNull("branchCode")) {
                        companyDto.setBranchCode(data.getString("branchCode"));
                    } else {
                        companyDto.setBranchCode("");
                    }
                    if (data.has("branchName") && !data.isNull("branchName")) {
                        companyDto.setBranchName(data.getString("branchName"));
                    } else {
                        companyDto.setBranchName("");
                    }
                    if (data.has("isPriceHidden") && !data.isNull("isPriceHidden")) {
                        companyDto.setIsPriceHidden(data.getInt("isPriceHidden"));
                    } else {
                        companyDto.setIsPriceHidden(0);
                    }
                    if (data.has("isSelectionHidden") && !data.isNull("isSelectionHidden")) {
                        companyDto.setIsSelectionHidden(data.getInt("isSelectionHidden"));
                    } else {
                        companyDto.setIsSelectionHidden(0);
                    }
                    if (data.has("isShowCalories") && !data.isNull("isShowCalories")) {
                        companyDto.setIsShowCalories(data.getInt("isShowCalories"));
                    } else {
                        companyDto.setIsShowCalories(0);
                    }
                    if (data.has("selectionText") && !data.isNull("selectionText")) {
                        companyDto.setSelectionText(data.getString("selectionText"));
                    } else {
                        companyDto.setSelectionText("");
                    }

                    itemDto = new ItemDto();
                    if (data.has("productDetails") && !data.isNull("productDetails")) {
                        JSONObject productObject = data.getJSONObject("productDetails");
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

                        // multiplier, maxQty and minQty stay strings. changeCount and
                        // proceedFunctionality parse them as numbers, while populateUiElement
                        // compares min and max as text.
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

                        if (productObject.has("quantity") && !productObject.isNull("quantity")) {
                            itemDto.setQuantity(productObject.getString("quantity"));
                        } else {
                            itemDto.setQuantity("");
                        }

                        if (productObject.has("specialInstruction") && !productObject.isNull("specialInstruction")) {
                            itemDto.setSpecialInstruction(productObject.getString("specialInstruction"));
                        } else {
                            itemDto.setSpecialInstruction("");
                        }

                        // Three cases pick where quantity, choices and extras come from. A
                        // non-blank itemId starts empty lists and marks the item selected. A
                        // productKey already in cartMap restores quantity, sub-item choices,
                        // instruction and extras from that cart entry and reuses its key. Anything
                        // else gets a fresh key, starts unselected and starts at minQty.
                        if (itemId != null && itemId.trim().length() > 0) {
                            subItemSelectList = new ArrayList<>();
                            extraItemList = new ArrayList<>();
                            itemDto.setSelectedFlag(true);
                        } else {
                            // The intent's productKey is consulted only here. A key the cart lacks
                            // falls through to the new-item case.
                            if (cartMap != null && cartMap.containsKey(productKey)) {
                                itemDto.setProductKey(productKey);
                                ItemDto selectedItemDto = cartMap.get(productKey);
                                itemDto.setSelectedFlag(true);
                                itemDto.setQuantity(selectedItemDto.getQuantity());
                                subItemSelectList = selectedItemDto.getSubItemSelectList();
                                itemDto.setQuantity(selectedItemDto.getQuantity());
                                itemDto.setSpecialInstruction(selectedItemDto.getSpecialInstruction());
                                // A cart entry without an extras list gets an empty one, so later
                                // adds and deletes have a list to work on.
                                extraItemList = selectedItemDto.getExtraItemList() != null ? selectedItemDto.getExtraItemList() : new ArrayList<>();
                            } else {
                                // This generated key, not the intent's productKey, is the one
                                // addItem will store the item under.
                                itemDto.setProductKey(productCode + "_" + keyTimestamp);
                                itemDto.setSelectedFlag(false);
                                // Taken from the DTO, which holds "" when the reply has no
                                // minQty. The next lines then set the same value from the DTO
                                // again.
                                itemDto.setQuantity(itemDto.getMinQty());
                                subItemSelectList = new ArrayList<>();
                                extraItemList = new ArrayList<>();
                                itemDto.setQuantity(itemDto.getMinQty());
                            }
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

                        if (productObject.has("uomDecimalSupport") && !productObject.isNull("uomDecimalSupport")) {
                            // uomDecimalSupport 1 allows decimal quantities. The count field then
                            // accepts a decimal point, and changeCount uses float steps.
                            itemDto.setUomDecimalSupport(productObject.getInt("uomDecimalSupport"));
                        } else {
                            itemDto.setUomDecimalSupport(0);
                        }

                        if (productObject.has("enablePrice") && !productObject.isNull("enablePrice")) {
                            itemDto.setEnablePrice(productObject.getInt("enablePrice"));
                        } else {
                            itemDto.setEnablePrice(0);
                        }

                        // enableExtraItems 1 shows the add-extra card; any other value hides it.
                        if (productObject.has("enableExtraItems") && !productObject.isNull("enableExtraItems")) {
                            itemDto.setEnableExtraItems(productObject.getInt("enableExtraItems"));
                        } else {
                            itemDto.setEnableExtraItems(0);
                        }

                        if (productObject.has("productCalories") && !productObject.isNull("productCalories")) {
                            itemDto.setCalories(productObject.getString("productCalories"));
                        } else {
                            itemDto.setCalories("0");
                        }

                        // In editable mode, tileViewType 0 hides the details block and the
                        // instruction card.
                        if (productObject.has("tileViewType") && !productObject.isNull("tileViewType")) {
                            itemDto.setTileViewType(productObject.getInt("tileViewType"));
                        } else {
                            itemDto.setTileViewType(0);
                        }

                        // A blank colour string counts as missing and is replaced by white.
                        if (productObject.has("tileColorCode") && !productObject.isNull("tileColorCode")) {
                            if (productObject.getString("tileColorCode").trim().equalsIgnoreCase(""))
                                itemDto.setTileColorCode("#FFFFFF");
                            else itemDto.setTileColorCode(productObject.getString("tileColorCode"));
                        } else {
                            itemDto.setTileColorCode("#FFFFFF");
                        }

                        // Always set, possibly empty, so the footer check in populateUiElement
                        // sees a list rather than null.
                        ArrayList<String> productTypeCodes = new ArrayList<>();
                        if (productObject.has("prodTypeCode") && !productObject.isNull("prodTypeCode")) {
                            JSONArray array = productObject.getJSONArray("prodTypeCode");

                            for (int i = 0; i < array.length(); i++) {
                                productTypeCodes.add(array.getString(i));
                            }
                        }
                        itemDto.setProductTypeCode(productTypeCodes);

                        if (productObject.has("productTypeText") && !productObject.isNull("productTypeText")) {
                            itemDto.setProductTypeText(productObject.getString("productTypeText"));
                        } else {
                            itemDto.setProductTypeText("");
                        }

                        // Each banner name is appended to the fixed storage base URL. The list is
                        // stored only when the key is present, and setUpViewPager handles a
                        // missing list with its null check.
                        ArrayList<String> bannersList = new ArrayList<>();
                        if (productObject.has("productBanners") && !productObject.isNull("productBanners")) {
                            JSONArray picArray = productObject.getJSONArray("productBanners");
                            for (int i = 0; i < picArray.length(); i++) {
                                bannersList.add("https://storage.googleapis.com/nearkart/" + picArray.getString(i));
                            }

                            itemDto.setBannersList(bannersList);
                        }

                        // Server extras are appended to the list chosen above, except for an item
                        // reopened from the cart, whose list already holds the extras it was
                        // saved with.
                        if (productObject.has("extraItemList") && !productObject.isNull("extraItemList")) {
                            JSONArray extraItemArray = productObject.getJSONArray("extraItemList");
                            for (int i = 0; i < extraItemArray.length(); i++) {
                                JSONObject extraObject = extraItemArray.getJSONObject(i);

                                ExtraItemDto extraItemDto = new ExtraItemDto();
                                if (extraObject.has("materialCode") && !extraObject.isNull("materialCode")) {
                                    extraItemDto.setProductCode(extraObject.getString("materialCode"));
                                } else {
                                    extraItemDto.setProductCode("");
                                }

                                if (extraObject.has("materialName") && !extraObject.isNull("materialName")) {
                                    extraItemDto.setDisplayName(extraObject.getString("materialName"));
                                } else {
                                    extraItemDto.setDisplayName("");
                                }

                                if (extraObject.has("itemLogo") && !extraObject.isNull("itemLogo")) {
                                    extraItemDto.setProductLogo(extraObject.getString("itemLogo"));
                                } else {
                                    extraItemDto.setProductLogo("");
                                }

                                if (extraObject.has("uomCode") && !extraObject.isNull("uomCode")) {
                                    extraItemDto.setUomId(extraObject.getString("uomCode"));
                                } else {
                                    extraItemDto.setUomId("");
                                }

                                if (extraObject.has("uomName") && !extraObject.isNull("uomName")) {
                                    extraItemDto.setUomName(extraObject.getString("uomName"));
                                } else {
                                    extraItemDto.setUomName("");
                                }

                                if (extraObject.has("calories") && !extraObject.isNull("calories")) {
                                    extraItemDto.setCalories(extraObject.getString("calories"));
                                } else {
                                    extraItemDto.setCalories("0");
                                }

                                if (extraObject.has("price") && !extraObject.isNull("price")) {
                                    extraItemDto.setPrice(extraObject.getString("price"));
                                } else {
                                    extraItemDto.setPrice("");
                                }

                                if (extraObject.has("uomDecimalSupport") && !extraObject.isNull("uomDecimalSupport")) {
                                    extraItemDto.setUomDecimalSupport(extraObject.getInt("uomDecimalSupport"));
                                } else {
                                    extraItemDto.setUomDecimalSupport(0);
                                }

                                if (extraObject.has("maxQty") && !extraObject.isNull("maxQty")) {
                                    extraItemDto.setMaxQty(extraObject.getString("maxQty"));
                                } else {
                                    extraItemDto.setMaxQty("");
                                }

                                if (extraObject.has("quantity") && !extraObject.isNull("quantity")) {
                                    extraItemDto.setQuantity(extraObject.getString("quantity"));
                                } else {
                                    extraItemDto.setQuantity("");
                                }

                                if (extraObject.has("minQty") && !extraObject.isNull("minQty")) {
                                    extraItemDto.setMinQty(extraObject.getString("minQty"));
                                } else {
                                    extraItemDto.setMinQty("");
                                }

                                if (extraObject.has("multiplier") && !extraObject.isNull("multiplier")) {
                                    extraItemDto.setMultiplier(extraObject.getString("multiplier"));
                                } else {
                                    extraItemDto.setMultiplier("");
                                }

                                if (extraObject.has("currencyId") && !extraObject.isNull("currencyId")) {
                                    extraItemDto.setCurrencyId(extraObject.getString("currencyId"));
                                } else {
                                    extraItemDto.setCurrencyId("");
                                }

                                if (extraObject.has("currencyTitle") && !extraObject.isNull("currencyTitle")) {
                                    extraItemDto.setCurrencySymbol(extraObject.getString("currencyTitle"));
                                } else {
                                    extraItemDto.setCurrencySymbol("");
                                }

                                if (extraObject.has("timeSlots") && !extraObject.isNull("timeSlots")) {
                                    extraItemDto.setTimeSlotCount(extraObject.getInt("timeSlots"));
                                } else {
                                    extraItemDto.setTimeSlotCount(0);
                                }

                                if ((itemId != null && itemId.trim().length() > 0) || cartMap == null || !cartMap.containsKey(productKey)) {
                                    extraItemList.add(extraItemDto);
                                }
                            }
                        }

                        // Both lists are new for each reply, so defaults from an earlier reply
                        // never linger.
                        subItemGroupList = new ArrayList<>();
                        subItemDefaultList = new ArrayList<>();
                        if (productObject.has("subProductGroup") && !productObject.isNull("subProductGroup")) {
                            JSONArray subProductGroup = productObject.getJSONArray("subProductGroup");
                            for (int i = 0; i < subProductGroup.length(); i++) {
                                JSONObject subProductGroupObject = subProductGroup.getJSONObject(i);

                                SubItemGroupDto subItemGroupDto = new SubItemGroupDto();
                                subItemGroupDto.setSubProductGroupCode(subProductGroupObject.getString("subProductGroupCode"));
                                subItemGroupDto.setSubProductGroupName(subProductGroupObject.getString("subProductGroupName"));
                                subItemGroupDto.setItemSelectionType(subProductGroupObject.getInt("itemSelectionType"));

                                ArrayList<SubItemDto> subItemList = new ArrayList<>();
                                if (subProductGroupObject.has("subItemList") && !subProductGroupObject.isNull("subItemList")) {
                                    JSONArray subItemArray = subProductGroupObject.getJSONArray("subItemList");
                                    for (int j = 0; j < subItemArray.length(); j++) {
                                        JSONObject subItemObject = subItemArray.getJSONObject(j);

                                        SubItemDto subItemDto = new SubItemDto();
                                        subItemDto.setSubProductCode(subItemObject.getString("subProductCode"));
                                        subItemDto.setSubProductName(subItemObject.getString("subProductName"));
                                        subItemDto.setCurrencyTitle(subItemObject.getString("currencyTitle"));
                                        subItemDto.setPrice(subItemObject.getString("price"));
                                        subItemDto.setSubProductCalories(subItemObject.getString("subProductCalories"));

                                        if (subItemObject.has("subProductLogo") && !subItemObject.isNull("subProductLogo")) {
                                            subItemDto.setSubProductLogo(subItemObject.getString("subProductLogo"));
                                        } else {
                                            subItemDto.setSubProductLogo("");
                                        }

                                        subItemList.add(subItemDto);

                                        // defaultValue is required. A value of 1 copies the
                                        // sub-item into subItemDefaultList, tagged with its group
                                        // code; any other value leaves it unchosen by default.
                                        int defaultValue = subItemObject.getInt("defaultValue");
                                        if (defaultValue == 1) {
                                            SubItemSelectDto subItemSelectDto = new SubItemSelectDto();

                                            subItemSelectDto.setSubItemGroupCode(subItemGroupDto.getSubProductGroupCode());
                                            subItemSelectDto.setSubItemCode(subItemDto.getSubProductCode());
                                            subItemSelectDto.setSubProductName(subItemDto.getSubProductName());
                                            subItemSelectDto.setCurrencyTitle(subItemDto.getCurrencyTitle());
                                            subItemSelectDto.setPrice(subItemDto.getPrice());
                                            subItemSelectDto.setCalories(subItemDto.getSubProductCalories());
                                            subItemDefaultList.add(subItemSelectDto);
                                        }
                                    }
                                }

                                subItemGroupDto.setSubItemList(subItemList);
                                subItemGroupList.add(subItemGroupDto);
                            }
                        }
                    }
                    // Drawn only when the reply contained data.
                    populateUiElement();
                }
            } else {
                CommonClass.showToastMessage(context, rootView, responseObject.getString("message"), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws banners, extras, title and description, then branches on itemId. With a non-blank
     * itemId the item is read-only: defaults are applied, the add-extra row is hidden, the
     * instruction field is disabled and a plain quantity label is shown. Otherwise
     * checkForItemSelected keeps or resets the choices, and the Select or Add controls are chosen
     * from the quantity limits and the selected flag. Price text goes through Double.parseDouble,
     * so an empty or non-numeric price throws and the rest of the method is skipped, including the
     * sub-item list.
     */
    private void populateUiElement() {
        try {
            setUpViewPager();
            populateExtraItemUiElement();
            tvItemTitle.setText(itemDto.getDisplayName());
            if (itemDto.getProductDescription().trim().length() > 0) {
                tvItemDescription.setVisibility(View.VISIBLE);
                tvItemDescription.setText(itemDto.getProductDescription());
            } else {
                tvItemDescription.setVisibility(View.GONE);
            }

            if (itemDto.getEnableExtraItems() == 1) {
                cvAddExtra.setVisibility(View.VISIBLE);
            } else {
                cvAddExtra.setVisibility(View.GONE);
            }
            if (itemId != null && itemId.trim().length() > 0) {
                populateDefault();

                // Read-only mode: the details block is visible, the add-extra row hidden, the
                // instruction label switched to its view-only text and the field disabled.
                lnItemDetails.setVisibility(View.VISIBLE);
                lnAddExtra.setVisibility(View.GONE);
                tvSpecialInstruction.setText(getResources().getString(R.string.special_instructions_view));
                etSpecialInstruction.setEnabled(false);

                tvQuantity.setVisibility(View.VISIBLE);
                tvQuantity.setText("" + itemDto.getQuantity());
                // With isSelectionHidden 0, the unit label and input type are set, and an
                // out-of-stock item has its controls swapped for the out-of-stock label. Any other
                // value hides all of these controls.
                if (companyDto.getIsSelectionHidden() == 0) {
                    Log.e("outOfStock", "" + itemDto.getOutOfStock());
                    if (itemDto.getUomName() != null && itemDto.getUomName().trim().length() > 0) {
                        tvUom.setText(itemDto.getUomName());
                        tvUom.setVisibility(View.VISIBLE);
                    } else {
                        tvUom.setVisibility(View.GONE);
                    }

                    if (itemDto.getUomDecimalSupport() == 1) {
                        etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else {
                        etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }

                    if (itemDto.getOutOfStock() == 1) {
                        btnSelect.setVisibility(View.GONE);
                        btnSelected.setVisibility(View.GONE);
                        lnAdd.setVisibility(View.GONE);
                        btnAdd.setVisibility(View.GONE);
                        tvUom.setVisibility(View.GONE);
                        tvOutOfStock.setVisibility(View.VISIBLE);
                    } else {
                        tvOutOfStock.setVisibility(View.GONE);
                    }
                } else {
                    btnSelect.setVisibility(View.GONE);
                    btnSelected.setVisibility(View.GONE);
                    lnAdd.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.GONE);
                    tvUom.setVisibility(View.GONE);
                    tvOutOfStock.setVisibility(View.GONE);
                }
                if (companyDto.getIsShowCalories() == 1) {
                    // Calories are compared as text. Exactly "0", which is also the parse default,
                    // hides the calories row and the nutrition icon; a value of "0.0" would still
                    // show them.
                    if (itemDto.getCalories().equalsIgnoreCase("0")) {
                        tvCalories.setVisibility(View.GONE);
                        ivNutritionFacts.setVisibility(View.GONE);
                    } else {
                        String str = itemDto.getCalories() + " " + context.getResources().getString(R.string.cal);
                        tvCalories.setText(str);
                        tvCalories.setVisibility(View.VISIBLE);
                        ivNutritionFacts.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvCalories.setVisibility(View.GONE);
                    ivNutritionFacts.setVisibility(View.GONE);
                }
                if (companyDto.getIsPriceHidden() == 0) {
                    // Price is reformatted to two decimals after the currency symbol. For example,
                    // "12.5" becomes the symbol, a space and "12.50".
                    String str = itemDto.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(itemDto.getPrice()));
                    tvPrice.setText(str);
                    lnPrice.setVisibility(View.VISIBLE);
                } else {
                    lnPrice.setVisibility(View.GONE);
                }
                // Any non-zero offerType shows the offer value and the original price. The
                // original price is struck through by adding STRIKE_THRU_TEXT_FLAG to its existing
                // paint flags.
                if (itemDto.getOfferType() == 0) {
                    lnOriginalPrice.setVisibility(View.GONE);
                } else {
                    lnOriginalPrice.setVisibility(View.VISIBLE);
                    tvOffer.setText("" + itemDto.getOffValue());
                    tvOriginalPrice.setText("" + itemDto.getOrgPrice());
                    tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // In read-only mode the instruction card appears only when an instruction exists.
                if (itemDto.getSpecialInstruction() != null && itemDto.getSpecialInstruction().trim().length() > 0) {
                    cvSpecialInstruction.setVisibility(View.VISIBLE);
                } else {
                    cvSpecialInstruction.setVisibility(View.GONE);
                }
            } else {
                // Must run first, because it may replace subItemSelectList and rebuild the list
                // before the controls below are chosen.
                checkForItemSelected();
                // INVISIBLE keeps the details block's space in the layout. The button choice
                // further down still runs for this tile type.
                if (itemDto.getTileViewType() == 0) {
                    cvSpecialInstruction.setVisibility(View.GONE);
                    lnItemDetails.setVisibility(View.INVISIBLE);
                } else {
                    cvSpecialInstruction.setVisibility(View.VISIBLE);
                    lnItemDetails.setVisibility(View.VISIBLE);
                    // Equal min and max, compared as strings, mean a fixed quantity. A
                    // Select/Selected toggle then replaces the Add button and the stepper. For
                    // example, min "1" and max "1" give the toggle, but "1" and "1.0" do not.
                    if (itemDto.getMinQty().equals(itemDto.getMaxQty())) {
                        btnAdd.setVisibility(View.GONE);
                        lnAdd.setVisibility(View.GONE);

                        if (itemDto.isSelectedFlag()) {
                            btnSelect.setVisibility(View.GONE);
                            btnSelected.setVisibility(View.VISIBLE);
                        } else {
                            btnSelect.setVisibility(View.VISIBLE);
                            btnSelected.setVisibility(View.GONE);
                        }
                    } else {
                        btnSelect.setVisibility(View.GONE);
                        btnSelected.setVisibility(View.GONE);

                        if (itemDto.isSelectedFlag()) {
                            btnAdd.setVisibility(View.GONE);
                            lnAdd.setVisibility(View.VISIBLE);
                        } else {
                            btnAdd.setVisibility(View.VISIBLE);
                            lnAdd.setVisibility(View.GONE);
                        }
                    }
                }
                // Repeats the same button choice as above, because this part also runs for
                // tileViewType 0, and then sets the unit label and input type. The out-of-stock
                // check comes last, so it overrides whichever buttons were just shown.
                if (companyDto.getIsSelectionHidden() == 0) {
                    Log.e("outOfStock", "" + itemDto.getOutOfStock());
                    if (itemDto.getUomName() != null && itemDto.getUomName().trim().length() > 0) {
                        tvUom.setText(itemDto.getUomName());
                        tvUom.setVisibility(View.VISIBLE);
                    } else {
                        tvUom.setVisibility(View.GONE);
                    }

                    if (itemDto.getMinQty().equals(itemDto.getMaxQty())) {
                        btnAdd.setVisibility(View.GONE);
                        lnAdd.setVisibility(View.GONE);

                        if (itemDto.isSelectedFlag()) {
                            btnSelect.setVisibility(View.GONE);
                            btnSelected.setVisibility(View.VISIBLE);
                        } else {
                            btnSelect.setVisibility(View.VISIBLE);
                            btnSelected.setVisibility(View.GONE);
                        }
                    } else {
                        btnSelect.setVisibility(View.GONE);
                        btnSelected.setVisibility(View.GONE);

                        if (itemDto.isSelectedFlag()) {
                            btnAdd.setVisibility(View.GONE);
                            lnAdd.setVisibility(View.VISIBLE);
                        } else {
                            btnAdd.setVisibility(View.VISIBLE);
                            lnAdd.setVisibility(View.GONE);
                        }
                    }

                    if (itemDto.getUomDecimalSupport() == 1) {
                        etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else {
                        etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }

                    if (itemDto.getOutOfStock() == 1) {
                        btnSelect.setVisibility(View.GONE);
                        btnSelected.setVisibility(View.GONE);
                        lnAdd.setVisibility(View.GONE);
                        btnAdd.setVisibility(View.GONE);
                        tvUom.setVisibility(View.GONE);
                        tvOutOfStock.setVisibility(View.VISIBLE);
                    } else {
                        tvOutOfStock.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero isSelectionHidden hides every selection control and also the
                    // out-of-stock label.
                    btnSelect.setVisibility(View.GONE);
                    btnSelected.setVisibility(View.GONE);
                    lnAdd.setVisibility(View.GONE);
                    btnAdd.setVisibility(View.GONE);
                    tvUom.setVisibility(View.GONE);
                    tvOutOfStock.setVisibility(View.GONE);
                }
                if (companyDto.getIsShowCalories() == 1) {
                    if (itemDto.getCalories().equalsIgnoreCase("0")) {
                        tvCalories.setVisibility(View.GONE);
                        ivNutritionFacts.setVisibility(View.GONE);
                    } else {
                        String str = itemDto.getCalories() + " " + context.getResources().getString(R.string.cal);
                        tvCalories.setText(str);
                        tvCalories.setVisibility(View.VISIBLE);
                        ivNutritionFacts.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvCalories.setVisibility(View.GONE);
                    ivNutritionFacts.setVisibility(View.GONE);
                }

                // The stepper field shows the quantity chosen during parsing: the cart entry's
                // quantity or minQty.
                etCount.setText("" + itemDto.getQuantity());
                if (companyDto.getIsPriceHidden() == 0) {
                    String str = itemDto.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(itemDto.getPrice()));
                    tvPrice.setText(str);
                    lnPrice.setVisibility(View.VISIBLE);
                } else {
                    lnPrice.setVisibility(View.GONE);
                }
                if (itemDto.getOfferType() == 0) {
                    lnOriginalPrice.setVisibility(View.GONE);
                } else {
                    lnOriginalPrice.setVisibility(View.VISIBLE);
                    tvOffer.setText("" + itemDto.getOffValue());
                    tvOriginalPrice.setText("" + itemDto.getOrgPrice());
                    tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // The footer shows when there is type text or at least one type code. Setting the
                // text or the icon row to INVISIBLE keeps its space inside the footer.
                if ((itemDto.getProductTypeCode() != null && !itemDto.getProductTypeCode().isEmpty()) || itemDto.getProductTypeText().trim().length() != 0) {
                    lnFooter.setVisibility(View.VISIBLE);

                    if (!itemDto.getProductTypeText().isEmpty()) {
                        tvItemInfo.setVisibility(View.VISIBLE);
                        tvItemInfo.setText(itemDto.getProductTypeText());
                    } else {
                        tvItemInfo.setVisibility(View.INVISIBLE);
                    }

                    if (itemDto.getProductTypeCode() != null && !itemDto.getProductTypeCode().isEmpty()) {
                        lnItemIcon.setVisibility(View.VISIBLE);

                        // Icons fill the slots in order, and each step hides the later slots. Two
                        // codes show icons 1 and 2 with 3 and 4 invisible; codes after the fourth
                        // are ignored.
                        for (int i = 0; i < itemDto.getProductTypeCode().size(); i++) {
                            String key = itemDto.getProductTypeCode().get(i);

                            Drawable drawable = CommonClass.getItemIcon(context, key);
                            if (i == 0) {
                                ivTileIcon1.setImageDrawable(drawable);
                                ivTileIcon1.setVisibility(View.VISIBLE);
                                ivTileIcon2.setVisibility(View.INVISIBLE);
                                ivTileIcon3.setVisibility(View.INVISIBLE);
                                ivTileIcon4.setVisibility(View.INVISIBLE);
                            } else if (i == 1) {
                                ivTileIcon2.setImageDrawable(drawable);
                                ivTileIcon2.setVisibility(View.VISIBLE);
                                ivTileIcon3.setVisibility(View.INVISIBLE);
                                ivTileIcon4.setVisibility(View.INVISIBLE);
                            } else if (i == 2) {
                                ivTileIcon3.setImageDrawable(drawable);
                                ivTileIcon3.setVisibility(View.VISIBLE);
                                ivTileIcon4.setVisibility(View.INVISIBLE);
                            } else if (i == 3) {
                                ivTileIcon4.setImageDrawable(drawable);
                                ivTileIcon4.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        lnItemIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    lnFooter.setVisibility(View.GONE);
                }
            }
            // Runs after checkForItemSelected, which may have cleared the field, so a non-blank
            // instruction from the reply or the cart entry is written back. A blank instruction
            // leaves the field as it is.
            if (itemDto.getSpecialInstruction() != null && itemDto.getSpecialInstruction().trim().length() > 0) {
                etSpecialInstruction.setText(itemDto.getSpecialInstruction());
            }

            // Built last so the adapter gets the final subItemSelectList. It replaces any adapter
            // that checkForItemSelected already built.
            populateListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after every quantity or selection change. A selected item keeps its choices and only
     * gets defaults if it has none. An unselected item loses its choices: subItemSelectList is
     * replaced by a fresh list of defaults, the instruction text is cleared, and the adapter is
     * rebuilt because the old adapter still holds the previous list. The proceed button is shown
     * in both cases.
     */
    private void checkForItemSelected() {
        try {
            if (itemDto.isSelectedFlag()) {
                lnSub.setVisibility(View.VISIBLE);
                btnProceed.setVisibility(View.VISIBLE);
                populateDefault();
            } else {
                // A fresh list rather than clear(). It is filled with defaults below and handed to
                // a new adapter, so the list object held before is left untouched.
                subItemSelectList = new ArrayList<>();

                populateDefault();
                lnSub.setVisibility(View.GONE);
                etSpecialInstruction.setText("");
                populateListView();
                btnProceed.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each default into subItemSelectList, but only when that list exists and is empty, so
     * existing choices are never overwritten or doubled. Each default is copied into a new object,
     * so a choice and its default are never the same object.
     */
    private void populateDefault() {
        try {
            if (subItemSelectList != null && subItemSelectList.isEmpty()) {
                if (subItemDefaultList != null && !subItemDefaultList.isEmpty()) {
                    for (SubItemSelectDto subItemSelectDto : subItemDefaultList) {
                        SubItemSelectDto subItemSelect = new SubItemSelectDto();
                        subItemSelect.setSubItemGroupCode(subItemSelectDto.getSubItemGroupCode());
                        subItemSelect.setSubItemCode(subItemSelectDto.getSubItemCode());
                        subItemSelect.setSubProductName(subItemSelectDto.getSubProductName());
                        subItemSelect.setCurrencyTitle(subItemSelectDto.getCurrencyTitle());
                        subItemSelect.setPrice(subItemSelectDto.getPrice());
                        subItemSelect.setCalories(subItemSelectDto.getCalories());
                        subItemSelectList.add(subItemSelect);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new adapter around subItemGroupList and the current subItemSelectList. Nested
     * scrolling is off so the list scrolls with the page. An empty or missing group list hides it.
     */
    private void populateListView() {
        try {
            if (subItemGroupList != null && !subItemGroupList.isEmpty()) {
                lvList.setVisibility(View.VISIBLE);
                // The adapter gets the list object itself. The selection callbacks below change
                // what it shows by editing that list and calling notifyDataSetChanged.
                subItemGroupListAdapter = new SubItemGroupListAdapter(context, subItemGroupList, this, subItemSelectList, this, 0);
                lvList.setAdapter(subItemGroupListAdapter);
                lvList.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                lvList.setLayoutManager(layoutManager);
            } else {
                lvList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner height follows a fixed width-to-height ratio of 1.78. A 1080-pixel-wide screen gives
     * 1080 / 1.78 = 606.7, stored as 606. Old slides are removed and cycling stopped before the
     * new ones are added, so a repeat call does not stack slides. Cycling then restarts with 6000
     * passed to setDuration.
     */
    private void setUpViewPager() {
        try {
            if (itemDto.getBannersList() != null && !itemDto.getBannersList().isEmpty()) {
                double scale = 1.78;
                double bannerHeight = (CommonClass.getScreenWidth(this) / scale);

                mViewFlipper.setVisibility(View.VISIBLE);
                mViewFlipper.getLayoutParams().height = (int) bannerHeight;

                mViewFlipper.removeAllSliders();
                mViewFlipper.stopAutoCycle();

                for (String bannerImage : itemDto.getBannersList()) {
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView
                            .image(bannerImage)
                            .setScaleType(BaseSliderView.ScaleType.Fit);
                    mViewFlipper.addSlider(textSliderView);
                }

                mViewFlipper.setPresetTransformer(SliderLayout.Transformer.Accordion);
                mViewFlipper.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mViewFlipper.setCustomAnimation(new DescriptionAnimation());
                mViewFlipper.setDuration(6000);
                mViewFlipper.recoverCycle();
                mViewFlipper.startAutoCycle();
            } else {
                mViewFlipper.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Select and Add both go through checkForBranch and differ only in isAdd, while Selected
     * undoes the selection directly. The stepper buttons call changeCount. Tapping the calories
     * text or the nutrition icon opens the nutrition facts screen.
     */
    private void handleUiElement() {
        try {
            btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAdd = false;
                    checkForBranch();
                }
            });

            btnSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btnSelected.setVisibility(View.GONE);
                    btnSelect.setVisibility(View.VISIBLE);
                    selectItem(false);
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isAdd = true;
                    checkForBranch();
                }
            });

            lnIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(true);
                }
            });

            lnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeCount(false);
                }
            });

            btnProceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    proceedFunctionality();
                }
            });

            etSpecialInstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lets the instruction field take focus again after changeCount blocked focus
                    // for the scroll content.
                    lnScMain.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                }
            });

            ivNutritionFacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        launchNutritionFactsActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tvCalories.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchNutritionFactsActivity();
                }
            });

            lnAddExtra.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        launchAddExtraItemActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current extras so the next screen starts from them. onActivityResult replaces the
     * list with the one that screen returns.
     */
    private void launchAddExtraItemActivity() {
        try {
            Intent intent = new Intent(context, AddExtraItemActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("extraItemList", extraItemList);
            startActivityForResult(intent, INTENT_ADD_EXTRA_ITEM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a sub-item chosen through selectGroupItem, the request names that sub-item and its
     * calories and sends productCode "0". Otherwise it names the product and its calories.
     * materialCode is always "0", and branchCode comes from the server reply rather than from the
     * intent.
     */
    private void launchNutritionFactsActivity() {
        try {
            Intent intent = new Intent(context, CaloriesInformationActivity.class);
            intent.putExtra("branchCode", companyDto.getBranchCode());

            if (selectedSubItemDto != null) {
                intent.putExtra("subProductCode", selectedSubItemDto.getSubProductCode());
                intent.putExtra("productCode", "0");
                intent.putExtra("materialCode", "0");
                intent.putExtra("totalCalories", selectedSubItemDto.getSubProductCalories());
            } else {
                intent.putExtra("subProductCode", "0");
                intent.putExtra("materialCode", "0");
                intent.putExtra("productCode", itemDto.getProductCode());
                intent.putExtra("totalCalories", itemDto.getCalories());
            }

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the quantity by multiplier, with float arithmetic when the unit allows decimals and
     * integers otherwise. Results above maxQty are ignored. Below minQty, the item is unselected,
     * reset to minQty, removed from the cart, and the Add button is shown again. Otherwise the new
     * quantity is stored and the item put into the cart. With quantity "2", multiplier "1" and
     * limits 1 to 5, an increase gives "3". From "5", an increase gives 6 and nothing changes.
     * From "1", a decrease gives 0 and removes the item.
     */
    public void changeCount(boolean increment) {
        try {
            String count = itemDto.getQuantity();
            String newQuantity;
            if (increment) {
                if (itemDto.getUomDecimalSupport() == 1) {
                    // Float results become text such as "2.0" (1.5 + 0.5), which later string
                    // comparisons treat as different from "2".
                    newQuantity = String.valueOf(Float.parseFloat(count) + Float.parseFloat(itemDto.getMultiplier()));
                } else {
                    // Integer parsing throws on empty or decimal text, such as a multiplier of ""
                    // or a quantity of "1.5". The catch then leaves quantity and cart unchanged.
                    newQuantity = String.valueOf(Integer.parseInt(count) + Integer.parseInt(itemDto.getMultiplier()));
                }
            } else {
                if (itemDto.getUomDecimalSupport() == 1) {
                    newQuantity = String.valueOf(Float.parseFloat(count) - Float.parseFloat(itemDto.getMultiplier()));
                } else {
                    newQuantity = String.valueOf(Integer.parseInt(count) - Integer.parseInt(itemDto.getMultiplier()));
                }
            }

            Log.e("max val min", itemDto.getMinQty());
            Log.e("max val max", itemDto.getMaxQty());
            Log.e("max val mul", itemDto.getMultiplier());
            // The upper limit is checked first. A result above maxQty skips both branches and
            // leaves quantity and cart as they were.
            if (Float.parseFloat(newQuantity) <= Float.parseFloat(itemDto.getMaxQty())) {
                if (Float.parseFloat(newQuantity) < Float.parseFloat(itemDto.getMinQty())) {
                    itemDto.setSelectedFlag(false);
                    itemDto.setQuantity(itemDto.getMinQty());
                    etCount.setText(itemDto.getMinQty() + "");
                    removeItem(itemDto);
                    btnAdd.setVisibility(View.VISIBLE);
                    lnAdd.setVisibility(View.GONE);
                    // Stops descendants of the scroll content from taking focus. Tapping the
                    // instruction field lifts this again.
                    lnScMain.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                } else {
                    itemDto.setSelectedFlag(true);
                    itemDto.setQuantity(newQuantity + "");
                    etCount.setText(newQuantity + "");
                    addItem(itemDto);
                }
            }
            // Runs even when nothing changed. After a removal it discards the sub-item choices and
            // the instruction text.
            checkForItemSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with true from checkForBranch or the warning dialog, and with false from the Selected
     * button. When selecting, isAdd decides which control replaces the tapped button.
     */
    public void selectItem(boolean selectFlag) {
        try {
            if (selectFlag) {
                if (isAdd) {
                    btnAdd.setVisibility(View.GONE);
                    lnAdd.setVisibility(View.VISIBLE);
                } else {
                    btnSelected.setVisibility(View.VISIBLE);
                    btnSelect.setVisibility(View.GONE);
                }

                itemDto.setSelectedFlag(true);
                addItem(itemDto);
            } else {
                itemDto.setSelectedFlag(false);
                removeItem(itemDto);
            }
            checkForItemSelected();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the item into cartMap under its productKey, replacing any entry already there. Unless
     * internalFlag is set, a branch different from the one last saved in preferences first starts
     * a new empty map, which drops items from the other branch. A null branchCode makes equals
     * throw, and the catch then leaves the cart unchanged.
     */
    private void addItem(ItemDto itemDto) {
        try {
            String selectedBranchCode = preferenceHelper.getValueFromSharedPrefs("branchCode");
            Log.e("first", branchCode + "");
            Log.e("first1", selectedBranchCode + "");
            // Only proceedFunctionality writes the saved branch. Until the user proceeds, the
            // comparison is with whatever branch an earlier screen saved.
            if (!internalFlag && !branchCode.equals(selectedBranchCode)) {
                cartMap = new HashMap<>();
            }
            if (cartMap.containsKey(itemDto.getProductKey())) {
                cartMap.remove(itemDto.getProductKey());
            }
            cartMap.put(itemDto.getProductKey(), itemDto);
            Log.e("cartMap1", "" + cartMap.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the sub-item list and removes the cart entry under the item's productKey. A key
     * the map lacks leaves it as it was.
     */
    private void removeItem(ItemDto itemDto) {
        try {
            if (subItemGroupListAdapter != null) {
                subItemGroupListAdapter.notifyDataSetChanged();
            }
            cartMap.remove(itemDto.getProductKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps one choice per radio group: the first entry with the same group code is removed before
     * the new one is added. A null list is first started from the defaults.
     */
    @Override
    public void radioSelection(SubItemSelectDto subItemSelectDto, int position) {
        try {
            if (subItemSelectList != null) {
                for (int i = 0; i < subItemSelectList.size(); i++) {
                    if (subItemSelectList.get(i).getSubItemGroupCode().equals(subItemSelectDto.getSubItemGroupCode())) {
                        subItemSelectList.remove(i);
                        break;
                    }
                }
            } else {
                subItemSelectList = new ArrayList<>();
                populateDefault();
            }

            subItemSelectList.add(subItemSelectDto);
            Log.e("subItemSelectList", "" + subItemSelectList.size());
            subItemGroupListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecking removes the first entry with the same sub-item code. Checking appends without
     * looking for an existing entry.
     */
    @Override
    public void checkboxSelection(SubItemSelectDto subItemSelectDto, boolean checkBoxSelected, int position) {
        try {
            if (subItemSelectList == null) {
                subItemSelectList = new ArrayList<>();
                populateDefault();
            }

            if (!checkBoxSelected) {
                for (int i = 0; i < subItemSelectList.size(); i++) {
                    if (subItemSelectList.get(i).getSubItemCode().equals(subItemSelectDto.getSubItemCode())) {
                        subItemSelectList.remove(i);
                        break;
                    }
                }
            } else {
                subItemSelectList.add(subItemSelectDto);
            }
            Log.e("subItemSelectList", "" + subItemSelectList.size());
            subItemGroupListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the group's current choice without adding another, which leaves that group with no
     * choice.
     */
    @Override
    public void clearRadioSelection(SubItemSelectDto subItemSelectDto) {
        try {
            if (subItemSelectList != null) {
                for (int i = 0; i < subItemSelectList.size(); i++) {
                    if (subItemSelectList.get(i).getSubItemGroupCode().equals(subItemSelectDto.getSubItemGroupCode())) {
                        subItemSelectList.remove(i);
                        break;
                    }
                }
            } else {
                subItemSelectList = new ArrayList<>();
                populateDefault();
            }
            Log.e("subItemSelectList", "" + subItemSelectList.size());
            subItemGroupListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a selected item in editable mode, the typed quantity is accepted only when it lies
     * within the limits. With limits 1 to 10, "4" is stored, while "12" or "abc" keep the previous
     * quantity. Choices, the trimmed instruction and extras are then written to itemDto and the
     * cart entry is refreshed. Unless internalFlag is set, the cart, serviceMasterId and branch
     * are saved to preferences. The result always carries itemDto and cartMap with RESULT_OK, even
     * when the item is not selected.
     */
    private void proceedFunctionality() {
        try {
            if (itemDto.isSelectedFlag()) {
                if (itemId == null || itemId.trim().length() == 0) {
                    String typed = etCount.getText().toString().trim();
                    try {
                        float typedQty = Float.parseFloat(typed);
                        if (typedQty >= Float.parseFloat(itemDto.getMinQty()) && typedQty <= Float.parseFloat(itemDto.getMaxQty())) {
                            itemDto.setQuantity(typed);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Written only for a selected item, so an unselected item is not put back into the
                // cart.
                itemDto.setSubItemSelectList(subItemSelectList);
                itemDto.setSpecialInstruction(etSpecialInstruction.getText().toString().trim());
                itemDto.setExtraItemList(extraItemList);
                addItem(itemDto);
            }

            // The cart is saved even when it is empty; only a null map is skipped.
            if (!internalFlag) {
                if (cartMap != null) {
                    preferenceHelper.saveIntValueToSharedPrefs("serviceMasterId", serviceMasterId);
                    CommonClass.saveCartMap(context, cartMap);
                    preferenceHelper.saveValueToSharedPrefs("branchCode", branchCode);
                }
            }

            Intent returnIntent = new Intent();
            returnIntent.putExtra("itemDto", itemDto);
            returnIntent.putExtra("cartMap", (Serializable) cartMap);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForBranch() {
        try {
            String selectedBranchCode = preferenceHelper.getValueFromSharedPrefs("branchCode");
            Log.e("first", branchCode + "");
            Log.e("first1", selectedBranchCode + "");
            Log.e("first2", CommonClass.getCartMap(context).size() + "");
            // CommonClass.getCartMap reads the saved cart, which may differ from the in-memory
            // cartMap. The warning appears only when not internal, the branch differs from the
            // saved one, and that saved cart has items. Otherwise the item is selected straight
            // away.
            if (!internalFlag && !branchCode.equals(selectedBranchCode) && CommonClass.getCartMap(context).size() > 0) {
                showWarningDialog();
            } else {
                selectItem(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Yes resets the saved serviceMasterId to 0, saves an empty cart, then selects the item. The
     * saved branch is not changed here, so addItem also starts a fresh in-memory cart. No, or
     * cancelling the dialog, leaves both carts and the selection untouched.
     */
    private void showWarningDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getResources().getString(R.string.cart_clear_title));
            builder.setMessage(context.getResources().getString(R.string.cart_clear_message));
            builder.setCancelable(true);
            builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    preferenceHelper.saveIntValueToSharedPrefs("serviceMasterId", 0);
                    CommonClass.saveCartMap(context, new HashMap<String, ItemDto>());
                    selectItem(true);
                    dialog.cancel();
                }
            });
            builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Log.e("resultCode", "" + resultCode);
            // Only RESULT_OK from the add-extra screen is accepted. A cancelled result keeps the
            // current list.
            if (resultCode == RESULT_OK && requestCode == INTENT_ADD_EXTRA_ITEM) {
                // The returned list replaces the old one rather than being merged into it.
                extraItemList = (ArrayList<ExtraItemDto>) data.getSerializableExtra("extraItemList");
                populateExtraItemUiElement();
                Log.e("extraItemList", "" + extraItemList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the extra rows from scratch on each call, so each delete icon's tag equals its
     * current index. Deleting removes that index and rebuilds: deleting index 1 of [A, B, C]
     * leaves [A, C], tagged 0 and 1. When the list becomes empty the container is hidden, but its
     * old rows are not removed. Delete icons are hidden in read-only mode.
     */
    private void populateExtraItemUiElement() {
        try {
            if (extraItemList != null && !extraItemList.isEmpty()) {
                lnExtraItemList.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                lnExtraItemList.removeAllViews();
                Log.e("itemList", "" + extraItemList.size());
                for (int i = 0; i < extraItemList.size(); i++) {
                    ExtraItemDto extraItemDto = extraItemList.get(i);

                    LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.linear_extra_item_list_tmpl, null);
                    RoundCornersImageView ivItemImage = (RoundCornersImageView) linearLayout.findViewById(R.id.iv_item_image);
                    TextView tvItemTitle = (TextView) linearLayout.findViewById(R.id.tv_item_title);
                    TextView tvQuantity = (TextView) linearLayout.findViewById(R.id.tv_quantity);
                    ImageView ivDelete = (ImageView) linearLayout.findViewById(R.id.iv_delete);

                    if (itemId != null && itemId.trim().length() > 0) {
                        ivDelete.setVisibility(View.GONE);
                    } else {
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                    // Without a logo name no image is loaded and the template's own image stays. A
                    // failed load shows the placeholder drawable.
                    if (extraItemDto.getProductLogo() != null && extraItemDto.getProductLogo().trim().length() > 0) {
                        String url = "https://storage.googleapis.com/nearkart/" + extraItemDto.getProductLogo();
                        Log.e("url", "" + url);
                        Picasso.with(context)
                                .load(Uri.parse(url))
                                .placeholder(R.drawable.no)
                                .error(R.drawable.no)
                                .into(ivItemImage);
                    }
                    tvItemTitle.setText("" + extraItemDto.getDisplayName());
                    String str = extraItemDto.getQuantity() + " " + extraItemDto.getUomName();
                    tvQuantity.setText(str);

                    ivDelete.setTag(i);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            Log.e("position", "" + position);
                            extraItemList.remove(position);
                            populateExtraItemUiElement();
                        }
                    });
                    lnExtraItemList.addView(linearLayout);
                }
            } else {
                lnExtraItemList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the tapped sub-item and opens its nutrition facts. The index pair comes from the
     * adapter and is checked only against a non-empty group list.
     */
    @Override
    public void selectGroupItem(int groupPosition, int itemPosition) {
        try {
            if (subItemGroupList != null && !subItemGroupList.isEmpty()) {
                selectedSubItemDto = subItemGroupList.get(groupPosition).getSubItemList().get(itemPosition);
                Log.e("SubItem", selectedSubItemDto.getSubProductCode());
                launchNutritionFactsActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position-only selection callbacks cause no change on this screen.
     */
    @Override
    public void selectItem(int position) {

    }

    /**
     * Group and item position callbacks from this interface also cause no change here; sub-item
     * taps arrive through selectGroupItem.
     */
    @Override
    public void selectItem(int groupPosition, int itemPosition) {

    }
}
