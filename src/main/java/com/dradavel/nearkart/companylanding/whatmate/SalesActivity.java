/*
 * Collects a sales request from the user and posts it to the server. onCreate binds the views,
 * reads ids from the launching intent and requests master data. The reply sets the sales type,
 * currency and categories, and shows one of two form sections. Items come back from
 * SalesItemListActivity through onActivityResult and drive the subtotal. Attachments pass through
 * a permission chain, a chooser dialog and a multipart upload into attachmentList. Both server
 * calls answer through one Handler keyed by message codes, and a successful save finishes the
 * activity with RESULT_OK.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.WebViewerActivity;
import com.dradavel.nearkart.companylanding.whatmate.adapter.FormAttachmentGridviewAdapter;
import com.dradavel.nearkart.companylanding.whatmate.adapter.SelectedInventoryListAdapter;
import com.dradavel.nearkart.companylanding.whatmate.dto.AttachmentDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.CategoryListDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.CurrencyDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.SalesInventoryDto;
import com.dradavel.nearkart.customwidget.CustomHorizontalScrollView;
import com.dradavel.nearkart.customwidget.dialog.FileChooserDialog;
import com.dradavel.nearkart.utils.ApplicationManager;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.MultipartServiceRequest;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.dradavel.nearkart.volley.WhatMateUrlManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesActivity extends SubModuleActivity {


    /**
     * Labels log lines and is also the tag passed with every network request this screen issues.
     */
    private String TAG = SalesActivity.class.getSimpleName();
    private Context context = SalesActivity.this;
    private int taskPriority;
    /**
     * Copied from the launching intent and reused in the master-data URL, in the extras sent to
     * SalesItemListActivity and in the save body. If the caller omitted an extra, the field is
     * null and string concatenation puts the text "null" into the URL.
     */
    private String heMasterId, whatmateId, nkUserId, groupId, formId ;
    /**
     * Categories from master data, indexed the same way as the tiles drawn for them. The first
     * entry starts selected, and a tap moves the selection by category id.
     */
    private ArrayList<CategoryListDto> categoryListDtoArray;
    /**
     * Currency from master data. Its symbol prefixes the subtotal, and its id and symbol go into
     * the save body, so master data must have loaded before either happens.
     */
    private CurrencyDto masterCurrencyDto;
    /**
     * Set while tiles are drawn, to the last entry drawn with the selected flag. saveTaskService
     * falls back to id 0 and an empty title while it is null.
     */
    private CategoryListDto selectedCategoryType;
    LinearLayout lnCategoryGroup;
    CustomHorizontalScrollView hsvCategoryMain;
    TextView tvAltCategory;
    LinearLayout lnCategoryMain;
    EditText etRequirement;
    LinearLayout lnRequirement;
    TextView tvAltRequirement;
    LinearLayout lnSales1;
    TextView tvSelectTitle;
    Button btnSelectProduct;
    LinearLayout lnItem;
    RecyclerView lvItemList;
    TextView tvSubTotal;
    LinearLayout lnTotal;
    LinearLayout lnSales2;
    TextView tvAttachmentTitle;
    LinearLayout lnMain;
    HorizontalScrollView hsvMain;
    LinearLayout lnAdd;
    TextView tvSenderTitle;
    EditText etSenderNote;
    LinearLayout lnSenderNote;
    TextView tvAltSenderNote;
    LinearLayout lnSender;
    ScrollView scMain;
    Button btnSubmit;
    RelativeLayout rlMain;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult; they must stay
     * distinct from INTENT_INVENTORY.
     */
    private int CAPTURE_ATTACHMENT = 10;
    private int SELECT_IMAGE = 11;
    private static final int INTENT_INVENTORY = 1001;
    /**
     * Created in getIntentValues. It holds each uploaded file's server URL and name in upload
     * order, and its positions are the tags used on the attachment tiles.
     */
    private ArrayList<AttachmentDto> attachmentList;
    /**
     * Path of the current attachment. For the camera it is set in getImageUri before capture
     * starts and read back in onActivityResult, so it carries state across the camera activity.
     */
    private String filePath;
    /**
     * Kept so the chooser's item-click handler and onActivityResult can dismiss it.
     */
    private AlertDialog attachmentDialog;
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;
    private static final int REQUEST_CALL = 1003;
    /**
     * Round-tripped through SalesItemListActivity: both lists are sent as extras and then replaced
     * by the ones it returns. The selected list drives the subtotal, the item list view, type 2
     * validation and the items in the save body.
     */
    private ArrayList<SalesInventoryDto> salesInventoryList, selectedInventoryList;
    private ArrayList<CurrencyDto> currencyList;

    /**
     * Stays 1 unless master data supplies salesType. It decides which section setUpUIElements
     * shows and which rule validate applies.
     */
    private int salesType = 1;
    /**
     * Recomputed from zero on every item selection, so it never accumulates across returns.
     */
    private float subTotal;

    /**
     * setContentView must precede ButterKnife.bind so the ids resolve, and the progress bar must
     * exist before getIntentValues, which starts the master-data request and shows that bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        getIntentValues();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.sales_query)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId and the Arabic check come from the base class. For right-to-left text the
            // back icon and toolbar direction are mirrored together so the arrow points the right
            // way.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL: View.LAYOUT_DIRECTION_LTR);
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

    /**
     * The ids are assigned before getCategoryMasterData because that method builds its URL from
     * them. attachmentList is created here, before any upload callback can add to it.
     */
    private void getIntentValues() {
        try{
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            whatmateId = intent.getStringExtra("whatmateId");
            nkUserId = intent.getStringExtra("nkUserId");
            groupId = intent.getStringExtra("groupId");
            formId = intent.getStringExtra("formId");
            getCategoryMasterData();
            attachmentList = new ArrayList<>();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The attachment button starts the permission chain rather than the chooser itself. Submit
     * only reaches saveTaskService when validate passes.
     */
    private void handleUiElement() {
        try{
            lnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getWriteStoragePermission();
                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (validate()) {
                        saveTaskService();
                    }
                }
            });
            btnSelectProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchSalesInventoryActivity();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards the same ids plus the current currency and both item lists, which are null before
     * the first return. The result arrives in onActivityResult under INTENT_INVENTORY.
     */
    private void launchSalesInventoryActivity() {
        try{
            Intent inventoryIntent = new Intent(context, SalesItemListActivity.class);
            inventoryIntent.putExtra("heMasterId", heMasterId);
            inventoryIntent.putExtra("whatmateId", whatmateId);
            inventoryIntent.putExtra("nkUserId", nkUserId);
            inventoryIntent.putExtra("groupId", groupId);
            inventoryIntent.putExtra("formId", formId);
            inventoryIntent.putExtra("currencyDto",masterCurrencyDto);
            inventoryIntent.putExtra("selectedInventoryList",selectedInventoryList);
            inventoryIntent.putExtra("salesInventoryList",salesInventoryList);
            startActivityForResult(inventoryIntent,INTENT_INVENTORY);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, no request is made and no message is shown, so parseCategoryMasterData never
     * runs and the sections keep their layout state. token comes from the base class.
     */
    private void getCategoryMasterData() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    String url;
                    url = WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/master?token=" + token + "&groupId=" + groupId + "&nkFlag=1&heMasterId=" + heMasterId + "&whatmateId=" + whatmateId;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 143, 144, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 143/144: master data result/error, 147/148: save request result/error
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each branch hides the progress bar first. Both error codes go to handleInvalidToken,
            // which only acts on 401, so any other failure ends silently.
            switch (msg.arg1) {
                case 143:
                    dismissProgressBar();
                    parseCategoryMasterData((JSONObject) msg.obj);
                    break;
                case 144:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 147:
                    dismissProgressBar();
                    parseSuccessResponse((JSONObject) msg.obj);
                    break;
                case 148:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * msg.arg2 holds the HTTP status of the failed call. A 401 logs the session out through
     * CommonClass and closes this screen.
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

    private void parseCategoryMasterData(JSONObject jsonObject) {
        try {
            Log.e("Response", jsonObject.toString());
            // When status is false, only the sender section is revealed; no category tiles are
            // drawn and salesType keeps its default.
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    JSONObject jsonResponse = jsonObject.getJSONObject("data");
                    // An absent or null salesType leaves the default of 1 in place.
                    if (jsonResponse.has("salesType") && !jsonResponse.isNull("salesType")) {
                        salesType = jsonResponse.getInt("salesType");
                    }
                    masterCurrencyDto = new CurrencyDto();
                    // currency and currencyList are read with getJSONObject and getJSONArray,
                    // which throw if the key is missing. The catch at the end then skips
                    // setUpUIElements and the sender section.
                    JSONObject currencyObject = jsonResponse.getJSONObject("currency");
                    masterCurrencyDto.setCurrencyId(currencyObject.getInt("currencyId"));
                    masterCurrencyDto.setCurrencySymbol(currencyObject.getString("currencySymbol"));
                    categoryListDtoArray = new ArrayList<>();
                    // categoryList is optional; when it is absent the list stays empty and
                    // setUpUIElements hides the category row.
                    if(jsonResponse.has("categoryList") && !jsonResponse.isNull("categoryList")) {
                        JSONArray categoryListArray = jsonResponse.getJSONArray("categoryList");
                        for (int i = 0; i < categoryListArray.length(); i++) {
                            CategoryListDto categoryDtoObject = new CategoryListDto();
                            JSONObject catObject = categoryListArray.getJSONObject(i);
                            // A missing id becomes 0 and a missing title becomes an empty string.
                            // 0 is also the value the save sends when no category is chosen.
                            if (catObject.has("categoryId") && !catObject.isNull("categoryId")) {
                                categoryDtoObject.setCategoryId(catObject.getInt("categoryId"));
                            } else {
                                categoryDtoObject.setCategoryId(0);
                            }
                            if (catObject.has("categoryTitle") && !catObject.isNull("categoryTitle")) {
                                categoryDtoObject.setCategoryTitle(catObject.getString("categoryTitle"));
                            } else {
                                categoryDtoObject.setCategoryTitle("");
                            }
                            // Pre-selecting the first entry means a category is chosen without a
                            // tap; populateCategoryListData then records it as
                            // selectedCategoryType.
                            if (i == 0) {
                                categoryDtoObject.setSelected(true);
                            } else {
                                categoryDtoObject.setSelected(false);
                            }
                            categoryListDtoArray.add(categoryDtoObject);
                        }
                    }
                    currencyList = new ArrayList<>();
                    JSONArray currencyListArray = jsonResponse.getJSONArray("currencyList");
                    for (int i = 0; i < currencyListArray.length(); i++) {
                        JSONObject cObject = currencyListArray.getJSONObject(i);
                        CurrencyDto currencyDto = new CurrencyDto();
                        currencyDto.setCurrencyId(cObject.getInt("currencyId"));
                        currencyDto.setCurrencySymbol(cObject.getString("currencySymbol"));
                        currencyList.add(currencyDto);
                    }
                    setUpUIElements();
                    lnSender.setVisibility(View.VISIBLE);
                }
            } else {
                lnSender.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A salesType other than 1 or 2 leaves every section's visibility as the layout set it.
     */
    private void setUpUIElements() {
        try{
            if (salesType == 1) {
                lnSales1.setVisibility(View.VISIBLE);
                lnSales2.setVisibility(View.GONE);
                if (categoryListDtoArray != null && !categoryListDtoArray.isEmpty()) {
                    lnCategoryMain.setVisibility(View.VISIBLE);
                    populateCategoryListData(categoryListDtoArray);
                } else {
                    lnCategoryMain.setVisibility(View.GONE);
                }
            }else if(salesType == 2){
                lnSales1.setVisibility(View.GONE);
                lnSales2.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds every tile from the list on each call instead of updating existing ones. Tile width
     * is the screen width minus 40, split by the category count capped at three. For example, 1080
     * px with five categories gives (1080 - 40) / 3 = 346 by integer division, so three tiles fit
     * the view and the rest scroll sideways. With a single category the tile is 1040 px.
     */
    private void populateCategoryListData(final ArrayList<CategoryListDto> categoryListDtoArray) {
        try {
            Log.e("Size", "" + categoryListDtoArray.size());
            int displayWidth = CommonClass.getScreenWidth(SalesActivity.this);
            final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // lnCategoryGroup is detached from the scroller and emptied before it is reused.
            // Android throws if a view that still has a parent is added again, so this detach must
            // come before the addView at the end.
            hsvCategoryMain.removeAllViews();
            lnCategoryGroup.removeAllViews();
            if (categoryListDtoArray.size() >= 3) {
                int dtWidth = displayWidth - 40;
                displayWidth = dtWidth / 3;
            } else if (categoryListDtoArray.size() >= 2) {
                int dtWidth = displayWidth - 40;
                displayWidth = dtWidth / 2;
            } else {
                int dtWidth = displayWidth - 40;
                displayWidth = dtWidth;
            }
            for (int i = 0; i < categoryListDtoArray.size(); i++) {
                final CategoryListDto dto = categoryListDtoArray.get(i);
                // The delivery-type template is reused for categories, so its no-service label is
                // always hidden here.
                final LinearLayout member = (LinearLayout) inflater.inflate(R.layout.delivery_type_list_item_tmpl, null);
                final LinearLayout lnDeliveryType = (LinearLayout) member.findViewById(R.id.ln_delivery_type);
                final TextView tvDeliveryTypeTitle = (TextView) member.findViewById(R.id.tv_delivery_type_title);
                final TextView tvNoService = (TextView) member.findViewById(R.id.tv_no_service);
                lnDeliveryType.requestLayout();
                lnDeliveryType.getLayoutParams().width = displayWidth;
                tvDeliveryTypeTitle.setText("" + dto.getCategoryTitle());
                tvNoService.setVisibility(View.GONE);
                if (dto.isSelected()) {
                    lnDeliveryType.setBackground(CommonClass.setButtonGradientColor(3));
                    tvDeliveryTypeTitle.setTypeface(tvDeliveryTypeTitle.getTypeface(), Typeface.BOLD);
                    selectedCategoryType = dto;
                } else {
                    lnDeliveryType.setBackground(CommonClass.setButtonGradientColor(5));
                    tvDeliveryTypeTitle.setTypeface(Typeface.create(tvDeliveryTypeTitle.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }
                // The tag carries the list index for the click handler. The list captured by the
                // handler holds the same objects that rePopulateCategoryList later copies, so an
                // index read from the tag stays valid.
                member.setTag(i);
                member.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = (int) view.getTag();
                        CategoryListDto ctDeliveryDto = categoryListDtoArray.get(i);
                        // rePopulateCategoryList then clears every other entry by id. Entries that
                        // share an id, such as several defaulted to 0, therefore stay selected
                        // together.
                        ctDeliveryDto.setSelected(true);
                        rePopulateCategoryList(ctDeliveryDto.getCategoryId());

                    }
                });
                lnCategoryGroup.addView(member);

            }
            hsvCategoryMain.addView(lnCategoryGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks entries whose id equals cid and clears the rest, then redraws. The new list is a copy
     * holding the same objects, so the list captured by the old click handlers still reflects the
     * flags.
     */
    private void rePopulateCategoryList(int cid) {
        try {
            ArrayList<CategoryListDto> reCategoryList = new ArrayList<>();
            for (CategoryListDto dto : categoryListDtoArray) {
                if (dto.getCategoryId() == cid) {
                    dto.setSelected(true);
                } else {
                    dto.setSelected(false);
                }
                reCategoryList.add(dto);
            }
            ArrayList<CategoryListDto> dupCategoryList = new ArrayList<>(reCategoryList);
            categoryListDtoArray = dupCategoryList;
            if (categoryListDtoArray != null && !categoryListDtoArray.isEmpty()) {
                hsvCategoryMain.setVisibility(View.VISIBLE);
                populateCategoryListData(categoryListDtoArray);
            } else {
                hsvCategoryMain.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chooser is dismissed whatever the outcome. A non-OK result, such as a cancelled camera
     * or picker, stops here and leaves the item lists and attachments untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (attachmentDialog != null && attachmentDialog.isShowing()) {
                attachmentDialog.dismiss();
            }
            if (resultCode != RESULT_OK) {
                return;
            }
            if (requestCode == SELECT_IMAGE) {
                try {
                    // The gallery Uri is turned into a file path through MediaStore, and the image
                    // is compressed before upload. A null path uploads nothing.
                    filePath = getAbsolutePath(data.getData());
                    if (filePath != null) {
                        Log.i("file", "" + new File(filePath).length());
                        String newFilePath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + newFilePath);
                        File uploadImgFile = new File(newFilePath);
                        Log.i("uploadImgFile", "" + uploadImgFile.length());
                        uploadAttachmentService(uploadImgFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CAPTURE_ATTACHMENT) {
                try {
                    // The camera writes into the file that getImageUri prepared, and filePath
                    // still points at it from before the capture.
                    if (filePath != null) {
                        Log.i("file", "" + new File(filePath).length());
                        String newFilePath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + newFilePath);
                        File uploadImgFile = new File(newFilePath);
                        Log.i("uploadImgFile", "" + uploadImgFile.length());
                        uploadAttachmentService(uploadImgFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(requestCode == INTENT_INVENTORY){
                Log.e("INTENT_SELECT_MEMBER", "INTENT_SELECT_MEMBER");
                // Both lists are replaced wholesale. If either extra is missing, the size logging
                // throws, the catch swallows it and setUpTotal does not run.
                selectedInventoryList = (ArrayList<SalesInventoryDto>) data.getSerializableExtra("selectedInventoryList");
                salesInventoryList = (ArrayList<SalesInventoryDto>) data.getSerializableExtra("salesInventoryList");
                Log.e("Size","" + selectedInventoryList.size());
                Log.e("Size","" + salesInventoryList.size());
                setUpTotal();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of a chain: write storage, then camera, then read storage, then the chooser
     * dialog. Each step either requests its permission and resumes in onRequestPermissionsResult,
     * or moves straight on. Below API 23 there are no runtime permissions, so the chain runs
     * through at once. The storage directory is only created once write access is held.
     */
    private void getWriteStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SalesActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
                } else {
                    Log.e("insidelower", "permission");
                    CommonClass.createDirectoryInStorage();
                    getCameraPermission();
                }
            } else {
                Log.e("insidelower", "permission");
                CommonClass.createDirectoryInStorage();
                getCameraPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCameraPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(SalesActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SalesActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    getReadStoragePermission();
                }
            } else {
                getReadStoragePermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getReadStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SalesActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
                } else {
                    showAttachmentDialog();
                }
            } else {
                showAttachmentDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid positions map 0 to camera, 1 to gallery and 2 to the file chooser; any other position
     * does nothing and leaves the dialog open. attachmentDialog is assigned before show, so the
     * click handler can always dismiss it.
     */
    private void showAttachmentDialog() {
        try {
            View dialogView = LayoutInflater.from(SalesActivity.this).inflate(R.layout.attachment_dialog_layout,
                    null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

            dialogBuilder.setView(dialogView);
            GridView gridview = (GridView) dialogView.findViewById(R.id.gridview);
            FormAttachmentGridviewAdapter fileTemplateGridAdapter = new FormAttachmentGridviewAdapter(context);
            fileTemplateGridAdapter.notifyDataSetChanged();
            gridview.setAdapter(fileTemplateGridAdapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    switch (position) {
                        case 0:
                            openCameraAction();
                            attachmentDialog.dismiss();
                            break;
                        case 1:
                            selectImageFromGallery();
                            attachmentDialog.dismiss();
                            break;
                        case 2:
                            showFileSystem();
                            attachmentDialog.dismiss();
                            break;
                    }
                }
            });
            attachmentDialog = dialogBuilder.create();
            attachmentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The capture target has a fixed name, so each capture overwrites the previous temporary file.
     * Getting the Uri also sets filePath for onActivityResult.
     */
    private void openCameraAction() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("nearkart_temp.jpg"));
            startActivityForResult(intent, CAPTURE_ATTACHMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent,SELECT_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the chooser again in case it is still showing, then browses external storage with
     * a regex alternation of document extensions in lower and upper case.
     */
    private void showFileSystem() {
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
        final FileChooserDialog dialog = new FileChooserDialog(context);
        dialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");
        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        dialog.show();
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(Dialog source, File file) {
                try {
                    source.hide();
                    // The limit is 10,000,000 bytes, so a 12,582,912-byte file is refused with a
                    // toast. Accepted documents are uploaded as they are, without the compression
                    // applied to images.
                    if (file.length() < 10000000) {
                        try {
                            filePath = file.getAbsolutePath();
                            uploadAttachmentService(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Could not open file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "Please select a file less than 10MB", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFileSelected(Dialog source, File file, String filePath) {
            }
        });
    }

    /**
     * Has the side effect of setting filePath, which the camera branch of onActivityResult depends
     * on. It returns null if building the file fails.
     */
    private Uri getImageUri(String fileName) {
        File file = null;
        Uri fileUri = null;
        try {
            file = new File(CommonClass.getStoragePath(), fileName);
            fileUri = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileUri;
    }
    /**
     * Reads the DATA column from the first row of the MediaStore query. It returns null only when
     * the cursor is null. An empty cursor makes getString throw, and the caller catches that.
     */
    public String getAbsolutePath(Uri uri) {
        Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else
            return null;
    }
    /**
     * Uploads the given file as an attachment
     */
    private void uploadAttachmentService(File uploadimgfile) {
        // The progress dialog stays up until one of the two listeners dismisses it.
        // setShouldCache(false) keeps Volley from answering from its cache. The retry policy
        // starts at 5 * 60 * 1000 = 300,000 ms with up to 3 retries, and with a multiplier of 1
        // Volley doubles the timeout on each retry.
        try {
            showProgressDialog("Uploading...");
            Log.e("uploadAttachedImage", "uploadAttachedImage");
            Log.i("uploadfile", uploadimgfile.getPath());
            Log.i("uploadfile", "" + uploadimgfile.length());
            Map<String, String> params = new HashMap<String, String>();
            params.put(NetworkHandler.DEVICE_AGENT, NetworkHandler.DEVICE_AGENT_VALUE);
            String url = WhatMateUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartRequest = new MultipartServiceRequest(url,imageUploadFail(), imageUploadSuccess(), uploadimgfile,"");
            multipartRequest.setShouldCache(false);
            multipartRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 3, 1));
            ApplicationManager.getInstance().addToRequestQueue(multipartRequest, TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener for a successful attachment upload
     */
    private Response.Listener<String> imageUploadSuccess() {
        Log.e(TAG, "response upload");
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(response);
                    if (response != null) {
                        Log.e(TAG, "response upload"+jsonObject.toString());
                        if (jsonObject.getBoolean("status")) {
                            JSONObject jsonResponse = jsonObject.getJSONObject("data");
                            if(jsonResponse.has("a_url")) {
                                AttachmentDto attachmentDto = new AttachmentDto();
                                attachmentDto.setFileUrl(jsonResponse.getString("a_url"));
                                attachmentDto.setFileName(jsonResponse.getString("a_fn"));
                                attachmentList.add(attachmentDto);
                                populateHorizontalView();
                            }
                        }
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Shows the uploaded attachments in the horizontal list
     */

    private void populateHorizontalView() {
        try {
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                hsvMain.removeAllViews();
                lnMain.removeAllViews();
                for (int i = 0; i < attachmentList.size(); i++) {
                    AttachmentDto attachmentDto = attachmentList.get(i);
                    LinearLayout member = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);
                    CardView cvMain = (CardView) member.findViewById(R.id.cv_main);
                    ImageView ivAttachmentFile = (ImageView) member.findViewById(R.id.iv_file);
                    ImageView ivAttachmentImage = (ImageView) member.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) member.findViewById(R.id.ln_remove);
                    lnRemove.setVisibility(View.VISIBLE);
                    if (attachmentDto.getFileName() != null && attachmentDto.getFileUrl() != null && attachmentDto.getFileUrl().trim().length() > 0) {
                        if (attachmentDto.getFileName().contains(".jpg") || attachmentDto.getFileName().contains(".JPG") ||
                                attachmentDto.getFileName().contains(".jpeg") || attachmentDto.getFileName().contains(".JPEG") ||
                                attachmentDto.getFileName().contains(".png") || attachmentDto.getFileName().contains(".PNG")) {
                            ivAttachmentFile.setVisibility(View.GONE);
                            ivAttachmentImage.setVisibility(View.VISIBLE);
                            // The stored file URL is appended to the storage base. Picasso shows
                            // the same placeholder drawable both while loading and on error.
                            String imageUrl = "https://storage.example/attachments/" + attachmentDto.getFileUrl();
                            ivAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            Log.e("url", "" + imageUrl);
                            Picasso.with(context).load(Uri.parse(imageUrl)).placeholder(R.drawable.no).error(R.drawable.no).into(ivAttachmentImage);
                        } else {
                            ivAttachmentImage.setVisibility(View.GONE);
                            ivAttachmentFile.setVisibility(View.VISIBLE);
                            ivAttachmentFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ivAttachmentFile.setImageResource(R.drawable.attachment_file);
                        }
                        ivAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    // Tags are reassigned on every rebuild, so after a removal they match the new
                    // list positions.
                    cvMain.setTag(i);
                    cvMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int i = (int) view.getTag();
                            AttachmentDto dto = attachmentList.get(i);
                            redirectUrl(dto);
                        }
                    });
                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int i = (int) view.getTag();
                            removeItem(i);
                        }
                    });
                    lnMain.addView(member);
                }
                hsvMain.addView(lnMain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses a viewer by substring of the full URL: images open in the image viewer, a .pdf in
     * the web viewer, and anything else through CommonClass.openFile. These checks are case
     * sensitive and only test lowercase extensions.
     */
    private void redirectUrl(AttachmentDto dto) {
        try {
            Log.e("imageUrl", "" + dto.getFileUrl());
            String imageUrl = "https://storage.example/attachments/" + dto.getFileUrl();
            if (imageUrl.contains(".jpg") || imageUrl.contains(".jpeg") || imageUrl.contains(".png")) {
                openImage(dto);
            } else if (imageUrl.contains(".pdf")) {
                openPdfFile(imageUrl);
            } else {
                CommonClass.openFile(context,imageUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPdfFile(String page) {
        try {
            Intent webIntent = new Intent(context, WebViewerActivity.class);
            webIntent.putExtra("url", page);
            webIntent.putExtra("title", getResources().getString(R.string.support_activity));
            context.startActivity(webIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a list holding just this attachment, so the viewer gets this one image and not the
     * whole set.
     */
    private void openImage(AttachmentDto dto) {
        try {
            Intent imageIntent = new Intent(context, ImageViewerActivity.class);
            ArrayList<AttachmentDto> attachmentList = new ArrayList<>();
            attachmentList.add(dto);
            imageIntent.putExtra("attachmentList", attachmentList);
            context.startActivity(imageIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Upload file error method
     */
    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dismissProgressDialog();

                    if (error instanceof TimeoutError) {
                        Toast.makeText(context, "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                        Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                        Toast.makeText(context, "Network is unreachable ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Each code advances the chain to its next step. grantResults only gates the directory.
            if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
                Log.e("inside", "permission");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonClass.createDirectoryInStorage();
                }
                getCameraPermission();
            } else if (requestCode == REQUEST_CAMERA) {
                getReadStoragePermission();
            } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                // The chooser therefore opens even after a permission was refused earlier in the
                // chain.
                showAttachmentDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The index comes from the tile's tag, and an out-of-range index is caught. The rebuild that
     * follows shifts later tags down: removing index 1 from [a, b, c] leaves [a, c] with c now
     * tagged 1.
     */
    public void removeItem(int i) {
        try {
            attachmentList.remove(i);
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
            }
            populateHorizontalView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is made on every return from item selection. The title shows the count, so
     * three items read "3 Items Selected". With no items the list and total are hidden and the
     * title returns to its prompt.
     */
    private void setUpTotal() {
        try{
            if(selectedInventoryList != null && !selectedInventoryList.isEmpty()) {
                lnTotal.setVisibility(View.VISIBLE);
                lvItemList.setVisibility(View.VISIBLE);
                tvSelectTitle.setText(selectedInventoryList.size() + " Items Selected");
                selectedInventoryListAdapter = new SelectedInventoryListAdapter(SalesActivity.this,selectedInventoryList, masterCurrencyDto, 0);
                lvItemList.setAdapter(selectedInventoryListAdapter);
                lvItemList.setNestedScrollingEnabled(false);
                LinearLayoutManager llm = new LinearLayoutManager(this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                lvItemList.setLayoutManager(llm);
                selectedInventoryListAdapter.notifyDataSetChanged();
                setUpSelectedItem();
            }else{
                lnItem.setVisibility(View.VISIBLE);
                lvItemList.setVisibility(View.GONE);
                lnTotal.setVisibility(View.GONE);
                tvSelectTitle.setText("Select Items");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    SelectedInventoryListAdapter selectedInventoryListAdapter;

    /**
     * Sums quantity times rate, parsing each rate string as a float. For example, 2 × "12.50" plus
     * 1 × "3" gives 28.0, shown as the symbol followed by "28.00". A rate that is not a number
     * throws, and the catch leaves the label unchanged.
     */
    private void setUpSelectedItem() {
        try{
            float total;
            subTotal = 0;
            if(selectedInventoryList != null && !selectedInventoryList.isEmpty()){
                for(SalesInventoryDto salesDto : selectedInventoryList){
                    total = ((float) salesDto.getQuantity() * Float.parseFloat(salesDto.getItemRate()));
                    subTotal = subTotal + total;
                }
            }
            Log.e("SubTotal","" + subTotal);
            // A total of exactly zero, for instance when every rate is "0", hides the total row
            // even though items are listed.
            if((subTotal == 0)){
                lnTotal.setVisibility(View.GONE);
                tvSubTotal.setVisibility(View.GONE);
            }else{
                lnTotal.setVisibility(View.VISIBLE);
                tvSubTotal.setVisibility(View.VISIBLE);
                tvSubTotal.setText(masterCurrencyDto.getCurrencySymbol() + " " + String.format("%.2f", subTotal));
            }

            setUpSubTotal();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the same two-decimal text again. It runs even when the total row is hidden, so the
     * hidden label still holds the current value.
     */
    private void setUpSubTotal() {
        try{
            tvSubTotal.setText(masterCurrencyDto.getCurrencySymbol() + " " + String.format("%.2f", subTotal));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When offline, nothing is sent and no message appears. formId in the body is the sales form
     * constant, not the formId from the intent. Category fields fall back to 0 and an empty title
     * when none is selected or its id is 0. If master data never loaded, masterCurrencyDto is
     * null, the exception is caught before showProgressBar, and nothing is sent. The reply comes
     * back to the handler as 147 or 148.
     */
    private void saveTaskService() {
        try {
            if(NearkartUtils.isConnectedToInternet(context)) {
                JSONObject params = new JSONObject();
                params.put("groupId",groupId);
                params.put("formId",NearKartConstant.FORM_TYPE_SALES);
                if(selectedCategoryType != null) {
                    if (selectedCategoryType.getCategoryId() != 0) {
                        params.put("categoryId", selectedCategoryType.getCategoryId());
                        params.put("categoryTitle", selectedCategoryType.getCategoryTitle());
                    }else{
                        params.put("categoryId", 0);
                        params.put("categoryTitle", "");
                    }
                }else{
                    params.put("categoryId", 0);
                    params.put("categoryTitle", "");
                }
                // Whitespace-only requirement text is sent as an empty string; other text is sent
                // untrimmed. Sender notes are always sent untrimmed.
                if(etRequirement.getText().toString().trim().length() > 0){
                    params.put("requirement",etRequirement.getText().toString());
                }else{
                    params.put("requirement","");
                }
                params.put("senderNotes",etSenderNote.getText().toString());
                params.put("itemCurrencyId",masterCurrencyDto.getCurrencyId());
                params.put("itemCurrencySymbol",masterCurrencyDto.getCurrencySymbol());
                JSONObject itemObject;
                JSONArray itemArray = new JSONArray();
                if(selectedInventoryList != null  && !selectedInventoryList.isEmpty()){
                    for(SalesInventoryDto dto : selectedInventoryList){
                        itemObject = new JSONObject();
                        itemObject.put("description",dto.getDescription());
                        itemObject.put("itemId",dto.getItemId());
                        itemObject.put("itemCode",dto.getItemCode());
                        itemObject.put("itemImage",dto.getItemImage());
                        itemObject.put("itemName",dto.getItemName());
                        itemObject.put("itemRate",dto.getItemRate());
                        itemObject.put("maxQuantity",dto.getMaxQuantity());
                        itemObject.put("minQuantity",dto.getMinQuantity());
                        itemObject.put("notes",dto.getNotes());
                        itemObject.put("UOM",dto.getUOM());
                        itemObject.put("UOMTitle",dto.getUOMTitle());
                        itemObject.put("quantity",dto.getQuantity());
                        itemArray.put(itemObject);
                    }
                }
                // items is always present, possibly as an empty array, while attachmentList is
                // only added when at least one upload succeeded.
                params.put("items",itemArray);

                if(attachmentList != null && !attachmentList.isEmpty()){
                    AttachmentDto dto;
                    JSONArray attachmentArray = new JSONArray();
                    JSONObject attachmentObject;
                    for(int i = 0 ; i < attachmentList.size(); i++){
                        dto = attachmentList.get(i);
                        attachmentObject = new JSONObject();
                        attachmentObject.put("fileName",dto.getFileName());
                        attachmentObject.put("CDNPath",dto.getFileUrl());
                        attachmentArray.put(attachmentObject);
                    }
                    params.put("attachmentList",attachmentArray);
                }
                params.put("nkFlag",1);
                params.put("whatmateId",whatmateId);

                showProgressBar();
                String url = WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/saveSaleRequestNew?token=" + token + "&nkFlag=1";
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 147, 148, params);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A false status does nothing visible, and the form stays open for another try. On success the
     * server's message is toasted before the screen closes.
     */
    private void parseSuccessResponse(JSONObject object) {
        Log.e(TAG,object.toString());
        if(object != null){
            try{
                if(object.getBoolean("status")){
                    Toast.makeText(context, "" + object.getString("message"), Toast.LENGTH_SHORT).show();
                    handleResponse();
                }
            }catch (Exception  e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The result intent carries no extras, so the caller only learns that the save succeeded.
     */
    private void handleResponse() {
        try{
            Intent intent =  new Intent();
            setResult(RESULT_OK,intent);
            finish();
        }catch (Exception  e){
            e.printStackTrace();
        }
    }

    /**
     * Type 1 needs requirement text that is non-blank after trimming, and type 2 needs at least
     * one selected item. Any other salesType passes unchecked.
     */
    private boolean validate() {
        if(salesType == 1){
            if(etRequirement.getText().toString().trim().length() == 0){
                etRequirement.setError("Required !");
                return false;
            }
        } else if (salesType == 2) {
            if(selectedInventoryList == null || selectedInventoryList.isEmpty()){
                Toast.makeText(context, "Please add at least one item.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
}
