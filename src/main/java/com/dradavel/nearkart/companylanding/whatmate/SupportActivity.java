/*
 * Builds a support request from a category chosen among server-loaded tiles, a required
 * description, a low/normal/high priority, an optional sender note and any uploaded attachments,
 * then posts it as JSON. onCreate binds the views, reads the intent ids (which also starts the
 * category fetch) and wires the listeners. Replies to both JSON calls come back through one
 * Handler that dispatches on msg.arg1. Attachments go through a chain of permission checks and a
 * chooser dialog, then to the camera, gallery or file picker. Each chosen file is uploaded on its
 * own, and the server's reply is added to attachmentList, which the thumbnail strip mirrors and
 * the submit payload reads. A successful submit returns RESULT_OK and closes the activity.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.dradavel.nearkart.companylanding.whatmate.dto.AttachmentDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.CategoryListDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.SupportTrackerDto;
import com.dradavel.nearkart.customwidget.CustomHorizontalScrollView;
import com.dradavel.nearkart.customwidget.SegmentedGroup;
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
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Class: SupportActivity.java
 *
 * Description: This class having all the business logic for Support module in Helloeze.It generate the request
 * in helloeze module.
 * From this class user select the specific department  which deliver the service and share the attachment which requires.
 * We create multiple field for this request like category field,sender note,attachment field so user can share
 * with the service team.
 *
 * Parent Activity : SubModuleActivity
 *
 * inner class Classes : NA
 *
 * Interface implements : NA
 *
 * External Classes : CustomHorizontalScrollView,SegmentedGroup
 * */

public class SupportActivity extends SubModuleActivity {

    private String TAG = SupportActivity.class.getSimpleName();
    /**
     * Held so that listeners and anonymous classes below can reach the activity as a Context
     * without writing SupportActivity.this.
     */
    private Context context = this;
    private MenuItem menuNew;
    LinearLayout lnCategoryMain, lnCategoryGroup, lnIncident, lnSenderNote, lnAdd;
    LinearLayout lnSender, lnMain;
    RadioButton rbLow, rbNormal, rbHigh;
    /**
     * Read from the launching intent and put into both request URLs and the submit body. Any extra
     * the caller did not supply stays null.
     */
    private String heMasterId, whatmateId, nkUserId, groupId;
    CustomHorizontalScrollView hsvCategoryMain;
    EditText etIncident, etSenderNote;
    TextView tvAltIncident, tvAltSenderNote, tvAltPriority, tvAttachmentTitle, tvSenderTitle;
    ScrollView scMain;
    Button btnSubmit;
    HorizontalScrollView hsvMain;
    /**
     * The category tiles' data, in server order. Tile views keep their index in this list as a
     * tag, so the list and the tiles must be rebuilt together.
     */
    private ArrayList<CategoryListDto> categoryListDtoArray;
    /**
     * Holds 0, 1 or 2 for low, normal or high. It is set only by the priority group's listener and
     * is sent as "priority" on submit.
     */
    private int taskPriority;

    SegmentedGroup rgPriority;
    /**
     * Path of the file most recently picked or targeted. getImageUri sets it before the camera
     * starts, and the camera result branch reads it back because the capture result carries no
     * path.
     */
    private String filePath;
    /**
     * Request codes that tell onActivityResult whether a result came from the camera or from the
     * gallery picker.
     */
    private int CAPTURE_ATTACHMENT = 10, SELECT_IMAGE = 11;
    /**
     * Each permission request carries its own code, so onRequestPermissionsResult knows which step
     * of the write, camera, read chain to continue from.
     */
    private static final int REQUEST_CALL = 1003, REQUEST_CAMERA = 121, REQUEST_WRITE_EXTERNAL_STORAGE = 122, REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Kept so the grid's item clicks and onActivityResult can dismiss the chooser dialog after it
     * has been shown.
     */
    private AlertDialog attachmentDialog;
    private int isOnlyView = 0;
    /**
     * The tile currently marked selected. It is set while the tiles are drawn and read on submit.
     * It stays null until categories have loaded.
     */
    private CategoryListDto selectedCategoryType;
    private String formId;
    private SupportTrackerDto supportTrackerDto;
    /**
     * The uploaded attachments in upload order, each holding the server's file name and stored
     * path. It feeds both the preview strip and the submit body.
     */
    private ArrayList<AttachmentDto> attachmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Must follow setContentView, because the binder looks the views up in the layout that was
        // just inflated. Every later step uses the bound fields.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        getIntentValues();
        // Wires the listeners before setPriorityStatus(0) checks rbLow. Checking the button then
        // fires the group's listener, which sets taskPriority to 0 and the label to "Low". In the
        // reverse order the label would stay unset until the user tapped.
        handleUiElement();
        setPriorityStatus(0);
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title string resource goes through Html.fromHtml, so any markup in it is
            // rendered rather than shown as text.
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.support_activity)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For the Arabic language id, the mirrored back icon and RTL toolbar direction are
            // chosen. Every other language gets the LTR pair.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (Exception ex) {
           ex.printStackTrace();
        }

    }

    // Get all the extra values from intent
    private void getIntentValues() {
        try {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            whatmateId = intent.getStringExtra("whatmateId");
            nkUserId = intent.getStringExtra("nkUserId");
            groupId = intent.getStringExtra("groupId");
            formId = intent.getStringExtra("formId");
            // Runs only after the ids above are read, because the category URL embeds groupId,
            // heMasterId and whatmateId. The reply arrives later through handler, so the list is
            // not ready when this returns.
            getCategoryMasterData();
            // Starts empty. Each successful upload adds one entry, and removeItem deletes by
            // position.
            attachmentList=new ArrayList<>();
        } catch (Exception ex) {
           ex.printStackTrace();
        }

    }

    private void handleUiElement() {
        try {
            lnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the permission chain. Write storage is checked first, then camera,
                    // then read storage, and only then is the chooser dialog shown. Each step
                    // moves on at once when its permission is already held.
                    getWriteStoragePermission();
                }
            });

            rgPriority.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Maps the checked button id to the numeric priority sent to the server, for
                    // example rb_high gives 2 and shows "High". Ids not listed leave taskPriority
                    // and the label unchanged.
                    switch (checkedId) {
                        case R.id.rb_low:
                            taskPriority = 0;
                            tvAltPriority.setText("Low");
                            break;
                        case R.id.rb_normal:
                            taskPriority = 1;
                            tvAltPriority.setText("Normal");
                            break;
                        case R.id.rb_high:
                            taskPriority = 2;
                            tvAltPriority.setText("High");
                            break;

                    }
                }

            });

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitespace alone counts as empty, so "   " shows the required error on the
                    // field and nothing is sent. A valid description is still sent untrimmed.
                    if (etIncident.getText().toString().trim().length() > 0) {
                        saveSupportTicket();
                    } else {
                        etIncident.setError(getResources().getString(R.string.required));
                    }
                }
            });
        } catch (Exception ex) {
           ex.printStackTrace();
        }

    }

    private void saveSupportTicket() {
        try {
            // Without a connection the method does nothing: no progress bar, no request and no
            // message.
            if(NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupId", groupId);
                // The form id sent is the fixed help-desk form type constant.
                jsonObject.put("formId", NearKartConstant.FORM_TYPE_HELP_DESK);
                jsonObject.put("priority", taskPriority);
                // Category id 0 is treated as "no category". Both a missing selection and a tile
                // whose id defaulted to 0 send categoryId 0 with an empty title.
                if (selectedCategoryType != null && selectedCategoryType.getCategoryId() != 0) {
                    jsonObject.put("categoryId", selectedCategoryType.getCategoryId());
                    jsonObject.put("categoryTitle", selectedCategoryType.getCategoryTitle());
                } else {
                    jsonObject.put("categoryId", 0);
                    jsonObject.put("categoryTitle", "");
                }
                jsonObject.put("description", etIncident.getText().toString());
                jsonObject.put("senderNotes", etSenderNote.getText().toString());

                // The attachmentList key is sent only when at least one upload succeeded. Each
                // entry pairs the server file name with its stored path under CDNPath.
                if (attachmentList != null && !attachmentList.isEmpty()) {
                    JSONArray jsonArray = new JSONArray();
                    for (AttachmentDto dto : attachmentList) {
                        JSONObject attachmentObj = new JSONObject();
                        attachmentObj.put("fileName", dto.getFileName());
                        attachmentObj.put("CDNPath", dto.getFileUrl());
                        jsonArray.put(attachmentObj);
                    }
                    jsonObject.put("attachmentList", jsonArray);
                }

                jsonObject.put("nkFlag", 1);
                jsonObject.put("whatmateId", whatmateId);
                showProgressBar();
                String url = WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/saveSupportRequestNew?" + "token=" + token + "&nkFlag=" + 1;
                // Codes 147 and 148 are what the handler matches in msg.arg1 to route this call's
                // reply to parseSuccessResponse or to handleInvalidToken.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 147, 148, jsonObject);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds it. As a field
     * initializer this runs while the activity is constructed, so replies are handled on the UI
     * thread. Every case dismisses the progress bar before doing anything else.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1) {
                case 143://success
                    dismissProgressBar();
                    parseCategoryMasterData((JSONObject) msg.obj);
                    break;
                case 144://failure
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 147://success
                    dismissProgressBar();
                    parseSuccessResponse((JSONObject) msg.obj);

                    break;
                case 148://failure
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

            }

        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // msg.arg2 is read as the response code. Only 401 ends the session and closes the
            // screen; any other failure code is just logged, and the form stays as it was.
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void parseSuccessResponse(JSONObject jsonObject) {
        Log.e(TAG, jsonObject.toString());
        if (jsonObject != null) {
            try {
                // A false status does nothing: no message, and the activity stays open so the user
                // can resubmit. A missing status key throws and is caught below.
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    Toast.makeText(context, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    handleResponse();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    private void handleResponse() {
        try {
            // The returned intent carries no extras, so the caller only learns that the submit
            // succeeded.
            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    private void setPriorityStatus(int taskPriority) {
        try {
            // Values outside 0 to 2 check no button, so taskPriority and the label are left as
            // they were.
            switch (taskPriority) {
                case 0:
                    rbLow.setChecked(true);
                    break;
                case 1:
                    rbNormal.setChecked(true);
                    break;
                case 2:
                    rbHigh.setChecked(true);
                    break;
            }
        } catch (Exception ex) {
          ex.printStackTrace();
        }

    }

    private void getCategoryMasterData() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // The GET query carries the token, groupId, nkFlag=1, heMasterId and
                    // whatmateId. Codes 143 and 144 route the reply to parseCategoryMasterData or
                    // handleInvalidToken.
                    String url = WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/master?" + "token=" + token + "&" + "groupId=" + groupId + "&nkFlag=" + 1 + "&" + "heMasterId=" + heMasterId + "&" + "whatmateId=" + whatmateId;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 143, 144, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }

    private void parseCategoryMasterData(JSONObject jsonObject) {
        try {
            Log.e("Response", jsonObject.toString());
            if (jsonObject != null) {
                boolean status = jsonObject.getBoolean("status");
                if (status) {
                    // When status is true but data or categoryList is missing or null, nothing is
                    // drawn and lnSender keeps its current visibility.
                    if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                        JSONObject objData = jsonObject.getJSONObject("data");
                        categoryListDtoArray = new ArrayList<CategoryListDto>();
                        if (objData.has("categoryList") && !objData.isNull("categoryList")) {
                            JSONArray jsonArray = objData.getJSONArray("categoryList");
                            for (int index = 0; index < jsonArray.length(); index++) {
                                CategoryListDto categoryDto = new CategoryListDto();
                                JSONObject jsonObj = jsonArray.getJSONObject(index);
                                // Missing or null fields fall back to id 0 and an empty title. An
                                // id of 0 is later sent as no category.
                                if (jsonObj.has("categoryId") && !jsonObj.isNull("categoryId"))
                                    categoryDto.setCategoryId(jsonObj.getInt("categoryId"));
                                else
                                    categoryDto.setCategoryId(0);
                                if (jsonObj.has("categoryTitle") && !jsonObj.isNull("categoryTitle"))
                                    categoryDto.setCategoryTitle(jsonObj.getString("categoryTitle"));
                                else
                                    categoryDto.setCategoryTitle("");

                                // Only the first category is preselected, so a user who never taps
                                // a tile still submits the first category.
                                if (index == 0)
                                    categoryDto.setSelected(true);
                                else
                                    categoryDto.setSelected(false);
                                categoryListDtoArray.add(categoryDto);
                            }

                            populateCategoryListData(categoryListDtoArray);
                            lnSender.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    // A false status still shows the sender section, so the form can be filled in
                    // without categories.
                    lnSender.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
           ex.printStackTrace();
        }

    }


    private void populateCategoryListData(final ArrayList<CategoryListDto> categoryListDtoArray) {
        try {
            Log.e("Size", "" + categoryListDtoArray.size());
            int screenWidth = CommonClass.getScreenWidth(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout rowView;
            LinearLayout lnDeliveryType;
            TextView tvDeliveryTypeTitle, tvNoService;
            // Both are cleared before rebuilding. A HorizontalScrollView accepts only one child,
            // and lnCategoryGroup must be detached before it is added again. Clearing the group
            // drops the old tiles so repeated calls do not stack them.
            hsvCategoryMain.removeAllViews();
            lnCategoryGroup.removeAllViews();
            final int width;
            // Tile width shares the screen minus 40 pixels among at most three tiles. For a
            // 1080-pixel screen: three or more tiles give 346 each (1040/3 rounded down), two give
            // 520, and one gives 1040. With more than three tiles the row scrolls.
            if (categoryListDtoArray.size() >= 3)
                width = (screenWidth - 40) / 3;
            else if (categoryListDtoArray.size() >= 2)
                width = (screenWidth - 40) / 2;
            else
                width = screenWidth - 40;
            for (int index = 0; index < categoryListDtoArray.size(); index++) {
                CategoryListDto categoryListDto = categoryListDtoArray.get(index);
                // Inflated without a parent, but the width is set on the inner lnDeliveryType,
                // whose layout params already exist because rowView is its parent.
                rowView = (LinearLayout) inflater.inflate(R.layout.delivery_type_list_item_tmpl, null);
                lnDeliveryType = (LinearLayout) rowView.findViewById(R.id.ln_delivery_type);
                tvDeliveryTypeTitle = (TextView) rowView.findViewById(R.id.tv_delivery_type_title);
                tvNoService = (TextView) rowView.findViewById(R.id.tv_no_service);
                lnDeliveryType.requestLayout();
                lnDeliveryType.getLayoutParams().width = width;
                tvDeliveryTypeTitle.setText("" + categoryListDto.getCategoryTitle());
                tvNoService.setVisibility(View.GONE);
                // Selected tiles get gradient style 3 and bold text, others style 5 and normal
                // text. selectedCategoryType is overwritten for each selected tile, so it ends up
                // as the last selected tile in list order.
                if (categoryListDto.isSelected()) {
                    lnDeliveryType.setBackground(CommonClass.setButtonGradientColor(3));
                    tvDeliveryTypeTitle.setTypeface(tvDeliveryTypeTitle.getTypeface(), Typeface.BOLD);
                    selectedCategoryType = categoryListDto;
                } else {
                    lnDeliveryType.setBackground(CommonClass.setButtonGradientColor(5));
                    tvDeliveryTypeTitle.setTypeface(Typeface.create(tvDeliveryTypeTitle.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }
                // The tile's list index is stored as its tag. The click reads it back, marks that
                // entry selected, and rePopulateCategoryList then deselects every entry whose id
                // differs. Entries sharing the clicked id all stay selected.
                rowView.setTag(index);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (Integer) view.getTag();
                        CategoryListDto categoryListDto = categoryListDtoArray.get(position);
                        categoryListDto.setSelected(true);
                        rePopulateCategoryList(categoryListDto.getCategoryId());

                    }
                });
                lnCategoryGroup.addView(rowView);
            }
            hsvCategoryMain.addView(lnCategoryGroup);

        } catch (Exception ex) {
         ex.printStackTrace();
        }
    }

    private void rePopulateCategoryList(int categoryId) {
        try {
            // Copies the same DTO objects into a new list, so the selection flags set here are the
            // ones the redraw reads.
            ArrayList<CategoryListDto> categoryListDtoArrayTemp = new ArrayList<CategoryListDto>();
            for (CategoryListDto categoryListDto2 : categoryListDtoArray) {
                if (categoryListDto2.getCategoryId() == categoryId)
                    categoryListDto2.setSelected(true);
                else {
                    categoryListDto2.setSelected(false);
                }

                categoryListDtoArrayTemp.add(categoryListDto2);
            }
            categoryListDtoArray = new ArrayList<CategoryListDto>(categoryListDtoArrayTemp);

            // A non-empty list is redrawn from scratch, which moves the bold style and
            // selectedCategoryType to the newly chosen tile. An empty list hides the scroll row.
            if (categoryListDtoArray != null && !categoryListDtoArray.isEmpty()) {
                hsvCategoryMain.setVisibility(View.VISIBLE);
                populateCategoryListData(categoryListDtoArray);
            } else {
                hsvCategoryMain.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The chooser dialog is dismissed first, whatever the result, so it never stays on
            // screen after returning from the camera or the picker.
            if (null != attachmentDialog && attachmentDialog.isShowing())
                attachmentDialog.dismiss();
            switch (resultCode) {
                case RESULT_OK:
                    // A gallery pick is turned into a file path through the MediaStore data
                    // column. If no path resolves, nothing is uploaded. Otherwise the image is
                    // compressed first and the compressed copy is what gets uploaded.
                    if (requestCode == SELECT_IMAGE) {
                        try {
                            Uri selectedImageUri = data.getData();
                            if ((filePath = getAbsolutePath(selectedImageUri)) != null) {
                                Log.i("file", "" + new File(filePath).length());
                                String newFilePath = CommonClass.compressImage(filePath);
                                Log.i("newFilePath", "" + newFilePath);
                                File uploadImgFile = new File(newFilePath);
                                Log.i("uploadImgFile", "" + uploadImgFile.length());
                                uploadAttachmentService(uploadImgFile);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else if (requestCode == CAPTURE_ATTACHMENT) {
                        try {
                            if (filePath != null) {
                                Log.i("file", "" + new File(filePath).length());
                                String newFilePath = CommonClass.compressImage(filePath);
                                Log.i("newFilePath", "" + newFilePath);
                                File uploadImgFile = new File(newFilePath);
                                Log.i("uploadImgFile", "" + uploadImgFile.length());
                                uploadAttachmentService(uploadImgFile);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case RESULT_CANCELED:
                default:
                    break;
            }

        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }


    private void getWriteStoragePermission() {
        try {
            // Below API 23, permissions are granted at install, so the directory is created and
            // the chain goes straight to the camera step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void getCameraPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(SupportActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    getReadStoragePermission();
                }
            } else {
                getReadStoragePermission();
            }

        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    private void getReadStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
                } else {
                    showAttachmentDialog();
                }
            } else {
                showAttachmentDialog();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showAttachmentDialog() {
        try {
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView =li.inflate(R.layout.attachment_dialog_layout, null);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(promptsView);
            // Grid positions map to actions: 0 opens the camera, 1 the gallery and 2 the file
            // chooser. Any other position does nothing and leaves the dialog open.
            final GridView gridview = (GridView) promptsView.findViewById(R.id.gridview);
            FormAttachmentGridviewAdapter formAttachmentGridviewAdapter = new FormAttachmentGridviewAdapter(context);
            formAttachmentGridviewAdapter.notifyDataSetChanged();
            gridview.setAdapter(formAttachmentGridviewAdapter);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {

                    switch (position) {
                        case 0:
                            // Open camera
                            openCameraAction();
                            attachmentDialog.dismiss();
                            break;
                        case 1:
                            //Open photos
                            selectImageFromGallery();
                            attachmentDialog.dismiss();

                            break;
                        case 2:
                            // OpenFileSystem
                            showFileSystem();
                            attachmentDialog.dismiss();

                            break;
                    }

                }
            });
            // set dialog message
            attachmentDialog=alertDialogBuilder
                    .create();
            // show it
            attachmentDialog.show();


        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }


    private void openCameraAction() {
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Every capture targets the same fixed file name, so a new photo replaces the previous
            // one on disk. Each photo is compressed and uploaded before the next capture.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("nearkart_temp.jpg"));
            startActivityForResult(captureIntent, CAPTURE_ATTACHMENT);

        } catch (Exception ex) {
         ex.printStackTrace();
        }
    }


    private void selectImageFromGallery() {
        try {

            // The picked image's content Uri comes back in onActivityResult under SELECT_IMAGE,
            // where it is resolved to a file path.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, SELECT_IMAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    @SuppressLint("SDCardPath")
    private void showFileSystem() {
        if (null!=attachmentDialog && attachmentDialog.isShowing())
            attachmentDialog.dismiss();
        FileChooserDialog dialog = new FileChooserDialog(context);
        // The filter lists lower- and upper-case spellings of doc, docx, pdf, txt, xls, xlsx and
        // rtf. Mixed-case spellings such as .Pdf are not among them.
        dialog.setFilter(".*doc|.*DOC|.*docx|.*DOCX|.*pdf|.*PDF|.*txt|.*TXT|.*xls|.*XLS|.*xlsx|.*XLSX|.*rtf|.*RTF");
        dialog.loadFolder(Environment.getExternalStorageDirectory().getPath());
        dialog.show();
        dialog.addListener(new FileChooserDialog.OnFileSelectedListener() {
            @Override
            public void onFileSelected(Dialog source, File file) {
                try {
                    source.hide();
                    // The limit is 10 × 1,000,000 = 10,000,000 bytes. A 10 MiB file (10,485,760
                    // bytes) is therefore rejected with a message. Accepted documents are uploaded
                    // as they are, without compression.
                    if (file.length() < 10 * 1000000) {
                        try {
                            filePath = file.getAbsolutePath();
                            uploadAttachmentService(file);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(context, "Could not open file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context,
                                "Please select a file less than 10MB", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                   ex.printStackTrace();
                }
            }

            // The overload that receives a folder and name is left empty, so only a picked
            // existing file leads to an upload.
            @Override
            public void onFileSelected(Dialog source, File folder, String name) {

            }
        });
    }

    /**
     * As a side effect, filePath is set to the target file, which the CAPTURE_ATTACHMENT result
     * branch later reads. If building the file fails, null is returned and filePath is left
     * unchanged.
     */
    private Uri getImageUri(String fileName) {
        Uri uri = null;
        try {
            File file = new File(CommonClass.getStoragePath(), fileName);
            uri = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        return uri;
    }

    /**
     * Returns the data column of the first row, or null when the query returns no cursor. A cursor
     * with no rows makes getString throw, and the caller's catch then drops the pick.
     */
    public String getAbsolutePath(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if(cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } else {
            return null;
        }
    }

    private void uploadAttachmentService(File imgFilePath) {
        try {
            // The progress dialog shown here is dismissed by whichever listener runs, success or
            // failure. Each upload is a separate request.
            showProgressDialog("Uploading...");
            Log.e("uploadAttachedImage", "uploadAttachedImage");
            Log.i("uploadfile", imgFilePath.getPath());
            Log.i("uploadfile", "" + imgFilePath.length());
            Map<String, String> paramsVolley = new HashMap<>();
            paramsVolley.put(NetworkHandler.DEVICE_AGENT,NetworkHandler.DEVICE_AGENT_VALUE);
            String API_URL = WhatMateUrlManager.getAPIUrl() + "service_attachment";
            MultipartServiceRequest multipartServiceRequest = new MultipartServiceRequest(API_URL, imageUploadFail(), imageUploadSuccess(), imgFilePath, "");
            multipartServiceRequest.setShouldCache(false);
            // The first timeout is 5 minutes (300,000 ms), with up to 3 retries. Volley adds
            // timeout × multiplier to the timeout on each retry, so 1.0 doubles it: 300,000, then
            // 600,000, 1,200,000 and 2,400,000 ms.
            multipartServiceRequest.setRetryPolicy(new DefaultRetryPolicy((int) TimeUnit.MINUTES.toMillis(5), 3, 1.0f));
            // The request is queued under TAG on the app-wide Volley queue, so requests with this
            // tag can be cancelled as a group.
            ApplicationManager.getInstance().addToRequestQueue(multipartServiceRequest, "" + TAG);
        } catch (Exception ex) {
         ex.printStackTrace();
        }

    }


    private Response.Listener<String> imageUploadSuccess() {
        // Runs when the listener is built, which happens while the request is being constructed,
        // not when a reply arrives.
        Log.e(TAG, "response upload");
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String strResponse) {
                try {
                    dismissProgressDialog();
                    JSONObject jsonObject = new JSONObject(strResponse);
                    if (strResponse != null) {
                        Log.e(TAG, "response upload" + jsonObject.toString());
                        // Only a true status with an a_url in data adds an attachment. a_fn must
                        // then be present too, or getString throws and nothing is added. A false
                        // status is silent.
                        if (jsonObject.getBoolean("status")) {
                            JSONObject objJSON=jsonObject.getJSONObject("data");
                            if(objJSON.has("a_url")){
                                AttachmentDto attachmentDto=new AttachmentDto();
                                attachmentDto.setFileUrl(objJSON.getString("a_url"));
                                attachmentDto.setFileName(objJSON.getString("a_fn"));
                                attachmentList.add(attachmentDto);
                                populateHorizontalView();
                            }
                        }
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

    }

    private void populateHorizontalView() {
        try {
            // Rebuilds the whole strip from attachmentList each time, so the row order and tags
            // always match the list positions.
            if(attachmentList.isEmpty()){
                hsvMain.setVisibility(View.GONE);
            }else {
                hsvMain.setVisibility(View.VISIBLE);
                LinearLayout lnItem;
                ImageView ivFile, ivImage;
                LinearLayout rowView;
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // lnMain is detached from the one-child scroll view and emptied before the rows
                // are added again, so repeated rebuilds do not stack rows.
                hsvMain.removeAllViews();
                lnMain.removeAllViews();
                LinearLayout lnRemove;
                for (int i = 0; i < attachmentList.size(); i++) {
                    AttachmentDto attachmentDto = attachmentList.get(i);
                    rowView = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);
                    CardView cardView = (CardView) rowView.findViewById(R.id.cv_main);
                    ivFile = (ImageView) rowView.findViewById(R.id.iv_file);
                    ivImage = (ImageView) rowView.findViewById(R.id.iv_attachment_image);
                    lnRemove = (LinearLayout) rowView.findViewById(R.id.ln_remove);
                    lnRemove.setVisibility(View.VISIBLE);
                    // Rows with a null name or an empty path get no preview set. They are still
                    // shown and can still be opened or removed.
                    if (attachmentDto.getFileName()!=null&&attachmentDto.getFileUrl() != null && attachmentDto.getFileUrl().trim().length() > 0) {
                        // Whether a file counts as an image is a substring match on the name. A
                        // file named "a.pngx" would also get an image preview.
                        if (attachmentDto.getFileName().contains(".jpg") || attachmentDto.getFileName().contains(".JPG") || attachmentDto.getFileName().contains(".jpeg") || attachmentDto.getFileName().contains(".JPEG") || attachmentDto.getFileName().contains(".png") || attachmentDto.getFileName().contains(".PNG")) {
                            ivFile.setVisibility(View.GONE);
                            ivImage.setVisibility(View.VISIBLE);
                            // The preview address is the fixed storage base plus the stored path.
                            // Picasso shows the same drawable while loading and on failure.
                            String imageUrl = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
                            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            Log.e("url", "" + imageUrl);

                            Picasso.with(context)
                                    .load(Uri.parse(imageUrl))
                                    .placeholder(R.drawable.no)
                                    .error(R.drawable.no)
                                    .into(ivImage);
                        } else {
                            ivImage.setVisibility(View.GONE);
                            ivFile.setVisibility(View.VISIBLE);
                            ivFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            ivFile.setImageResource(R.drawable.attachment_file);
                        }
                        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);

                    }
                    // Both the card and its remove button carry the row index. Because every
                    // removal rebuilds the strip, these indexes always match attachmentList.
                    cardView.setTag(i);

                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = (Integer) v.getTag();
                            AttachmentDto attachmentDto = attachmentList.get(index);
                            redirectUrl(attachmentDto);

                        }
                    });
                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (Integer) view.getTag();
                            removeItem(position);
                        }
                    });

                    lnMain.addView(rowView);
                }

                hsvMain.addView(lnMain);
            }

        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

    private void redirectUrl(AttachmentDto attachmentDto) {
        try {
            Log.e("imageUrl", "" + attachmentDto.getFileUrl());
            String imageUrl = "https://storage.googleapis.com/ezeone/" + attachmentDto.getFileUrl();
            // The choice is made by lower-case substrings of the full address. Images open in the
            // image viewer and PDFs in the web viewer. Everything else, including upper-case names
            // such as "A.JPG", goes to CommonClass.openFile.
            if (imageUrl.contains(".jpg") || imageUrl.contains(".jpeg")||imageUrl.contains(".png")) {
               openImage(attachmentDto);
            } else if (imageUrl.contains(".pdf")) {
               openPdfFile(imageUrl);
            } else {
                CommonClass.openFile(context, imageUrl);
            }

        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }

    private void openPdfFile(String imageUrl) {
        try {
            Intent intent = new Intent(context, WebViewerActivity.class);
            intent.putExtra("url", imageUrl);
            intent.putExtra("title", "" + getResources().getString(R.string.support_activity));
            context.startActivity(intent);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }

    private void openImage(AttachmentDto attachmentDto) {
        try {
            Intent intent = new Intent(context, ImageViewerActivity.class);
            // The viewer receives a one-element list holding only the tapped attachment, not the
            // whole set.
            ArrayList<AttachmentDto> attachmentDtoList = new ArrayList<>();
            attachmentDtoList.add(attachmentDto);
            intent.putExtra("attachmentList", attachmentDtoList);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Response.ErrorListener imageUploadFail() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    dismissProgressDialog();
                    // Timeout is checked first. Server and auth failures share one message, and
                    // network or no-connection errors share another. Any other error gets a
                    // generic message. The progress dialog is dismissed whatever the error.
                    if (error instanceof TimeoutError) {
                        Toast.makeText(context, "Connection timeout. Please try again", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError || error instanceof AuthFailureError) {
                        Toast.makeText(context, "Unable to connect server. Please try later", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError || error instanceof NoConnectionError) {
                        Toast.makeText(context, "Network is unreachable ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "unable to request ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                   ex.printStackTrace();
                }

            }
        };
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
                Log.e("inside", "permission");
                // Only creating the storage directory depends on the grant. The chain moves on to
                // the camera step even if write access was refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CommonClass.createDirectoryInStorage();
                }
                getCameraPermission();
            } else if (requestCode == REQUEST_CAMERA) {
                // The camera and read results continue the chain without checking grantResults, so
                // the chooser opens even when a permission was denied.
                getReadStoragePermission();
            } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
                showAttachmentDialog();
            }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
    }

    public void removeItem(int position) {
        try {
            // Removes by list position. An out-of-range index throws, is caught, and leaves the
            // strip unchanged. The rebuild below hides the strip again once the last item is gone.
            attachmentList.remove(position);
            if(attachmentList.isEmpty()){
                hsvMain.setVisibility(View.GONE);
            }else {
                hsvMain.setVisibility(View.VISIBLE);
            }
            populateHorizontalView();
        } catch (Exception ex) {
           ex.printStackTrace();
        }
    }

}
