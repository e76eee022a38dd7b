/*
 * Lets the user add or edit a delivery address and hands the saved address back to the calling
 * screen. After binding the views, getIntentValue takes one of two paths: a non-blank branchCode
 * hides the form and fetches a branch config whose reply shows only the enabled cards, otherwise
 * the form is filled from the passed address or from saved profile values. Every network reply
 * arrives as a Message on the one handler, which dispatches on msg.arg1 to the parse methods. Map,
 * country, camera and gallery screens report back through onActivityResult, and a successful save
 * returns the server's copy of the address with setResult.
 */
package com.dradavel.nearkart.companylanding;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.search.LocationFinderActivity;
import com.dradavel.nearkart.setting.dto.AddressConfigDto;
import com.dradavel.nearkart.setting.dto.AddressDto;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.adapter.AttachmentGridViewAdapter;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReservationAddressActivity extends SubModuleActivity {

    private String TAG = ReservationAddressActivity.class.getSimpleName();
    private Context context = this;

    /**
     * Kept as a field so both the grid item clicks and onActivityResult can dismiss the dialog
     * that openAttachmentDialog shows.
     */
    private AlertDialog attachmentDialog;
    /**
     * The first two codes identify permission requests in onRequestPermissionsResult; the rest
     * identify startActivityForResult calls in onActivityResult, so each must stay distinct within
     * its group.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 101;
    private static final int REQUEST_CAMERA = 102;
    private static final int CAPTURE_ATTACHMENT = 1001;
    private static final int SELECT_IMAGE = 1002;
    private static final int INTENT_LOCATION = 2001;
    private static final int INTENT_SELECT_COUNTRY_CODE = 10001;
    /**
     * A non-blank value selects the config-driven path in getIntentValue, while validate only
     * tests it for null when choosing its rule set.
     */
    private String branchCode;
    /**
     * The address being edited, or null when adding; it decides the toolbar title, the source of
     * the prefill and the addressId sent on save. Locals with the same name in getCurrentAddress
     * and parseSaveSuccessResponse shadow it.
     */
    private AddressDtoNew addressDto;
    private AddressDto newAddressDto;
    /**
     * Starts as a fresh AddressConfigDto on both paths and is replaced when the branch config
     * arrives; validate reads its enable flags.
     */
    private AddressConfigDto addressConfigDto;

    /**
     * Echoed back unchanged in the result intent; it is -1 when the caller passed none.
     */
    private int position;

    /**
     * Held as strings exactly as received from the map picker or the saved address, and sent
     * unchanged in the save request; they stay empty until one of those sets them.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * filePath is set by getImageUri before the camera starts, or in onActivityResult for a
     * gallery pick, and is read when the capture result arrives.
     */
    private String filePath, countryCode;
    /**
     * Uploaded attachment names in display order. Each strip item's tag is its index in this list,
     * so every change must be followed by populateHorizontalView to keep the tags matching.
     */
    private ArrayList<String> attachmentList;
    /**
     * Chooses which code field receives the country picker result: true for the mobile code, false
     * for the phone code.
     */
    private boolean isMobileCc;
    // region UI Element
    Toolbar mToolbar;
    /**
     * The generated binder assigns these fields directly during ButterKnife.bind, so they must
     * stay non-private. rootView is hidden on the config path until the config arrives, and it
     * also anchors the toast messages.
     */
    View rootView;
    CardView cvLocation;
    TextView tvSelectedLocation;
    ImageView ivMap;

    CardView cvAttachment;
    TextView tvAttachmentTitle;
    ImageView ivAddPicture;
    HorizontalScrollView hsvMain;
    LinearLayout lnPicture;
    TextView tvNoAttachments;

    CardView cvNotes;
    TextView tvNotes;
    EditText etNotes;

    CardView cvContactDetails;
    TextView tvContactTitle;
    EditText etName;
    LinearLayout lnMobile;
    TextView tvCountryCode;
    EditText etMobileNo;
    LinearLayout lnPhone;
    TextView tvPhoneCountryCode;
    EditText etPhoneNo;
    EditText etEmail;
    Button btnSave;

    EditText etAddress2;
    EditText tvCountry;
    EditText etState;
    EditText etCity;
    EditText etPin;
    LinearLayout lnAddress;
    TextView etAddress1;

    CheckBox cbDefault;

    //endregion

    Handler handler = new Handler() {
        // The handler was built with the no-argument constructor, so it runs on the thread that
        // created the activity and can touch the views. Each request names a success and a failure
        // code: 131/132 for the config fetch and 29/30 for the save, while 5 and 6 carry the
        // upload result. The upload uses the progress dialog and the other calls use the progress
        // bar, and each case dismisses its indicator before parsing. Codes not listed are ignored.
        public void handleMessage(Message msg) {
            int responseType = msg.arg1;
            switch (responseType) {
                case 5:
                    dismissProgressDialog();
                    parseAttachmentUploadSuccess((NetworkResponse) msg.obj);
                    break;
                case 6:
                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                case 29:
                    dismissProgressBar();
                    parseSaveSuccessResponse((JSONObject) msg.obj);
                    break;
                case 30:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 131:
                    dismissProgressBar();
                    parseGetAddressConfigResponse((JSONObject) msg.obj);
                    break;
                case 132:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Shared failure path for all three requests. Only an HTTP 401 in msg.arg2 ends the session
     * and closes the screen; any other failure code leaves the screen as it is, with its indicator
     * already dismissed.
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
        // ButterKnife.bind must run before anything touches the view fields. The progress bar must
        // be initialised before getIntentValue, which may start the config request that shows it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_address);
        ButterKnife.bind(this);
        designButton();
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        handleUiElements();
    }

    private void designButton() {
        try {
            btnSave.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            // The list is created before any branch, so uploads can append to it even when no
            // address was passed.
            attachmentList = new ArrayList<>();
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            position = intent.getIntExtra("position", -1);
            // Blank counts as absent: a branchCode of "  " trims to length 0 and takes the direct
            // path, skipping the config request.
            if (branchCode != null && branchCode.trim().length() > 0) {
                rootView.setVisibility(View.GONE);
                addressConfigDto = new AddressConfigDto();
                addressDto = (AddressDtoNew) intent.getSerializableExtra("addressDto");
                getAddressConfigService();
            } else {
                addressConfigDto = new AddressConfigDto();
                addressDto = (AddressDtoNew) intent.getSerializableExtra("addressDto");
                // The location link starts with the select prompt; in edit mode populateUiElement
                // replaces it with the selected text.
                tvSelectedLocation.setText(Html.fromHtml("<u>" + context.getResources().getString(R.string.select_delivery_location) + "<u>"));
                // The device's ISD codes first, so that an edited address keeps its own.
                setUpCountryCode();
                if (addressDto != null) {
                    initToolbar(getResources().getString(R.string.edit_address_title));
                    populateUiElement();
                } else {
                    initToolbar(getResources().getString(R.string.add_address_title));
                    populateUiElement();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per load, with a fixed title on the direct path or the server's page label on
     * the config path; Html.fromHtml renders any markup in the label. The back icon and the layout
     * direction switch for Arabic.
     */
    private void initToolbar(String title) {
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(title));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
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
     * Edit mode copies every field of the passed address into the form and reveals the address
     * block. Add mode prefills only the contact fields from saved preferences and leaves the
     * address block alone; populateAddressUi reveals it after a location is picked.
     */
    private void populateUiElement() {
        try {
            if (addressDto != null) {
                lnAddress.setVisibility(View.VISIBLE);
                tvSelectedLocation.setText(Html.fromHtml("<u>" + context.getResources().getString(R.string.delivery_location_selected) + "<u>"));
                tvSelectedLocation.setTextColor(getResources().getColor(R.color.green_300));
                etAddress2.setText(addressDto.getAddressLine2());
                etAddress1.setText(addressDto.getAddressLine1());
                etNotes.setText(addressDto.getNotes());
                etName.setText(addressDto.getName());
                tvCountryCode.setText(addressDto.getMobileIsd());
                etMobileNo.setText(addressDto.getMobileNo());
                tvPhoneCountryCode.setText(addressDto.getPhoneIsd());
                etPhoneNo.setText(addressDto.getPhoneNo());
                etEmail.setText(addressDto.getEmailId());
                etState.setText(addressDto.getState());
                etCity.setText(addressDto.getCity());
                tvCountry.setText(addressDto.getCountry());
                etPin.setText(addressDto.getPinCode());
                // These saved coordinates are what launchMapActivity passes to the picker, and
                // what the save request sends unless a new location is picked.
                latitude = addressDto.getLatitude();
                longitude = addressDto.getLongitude();
                if (addressDto.getAttachmentList() != null) {
                    // Copied into a new ArrayList, so removals on this screen leave the passed
                    // address's list untouched; without attachments, the list created in
                    // getIntentValue stays.
                    attachmentList = new ArrayList<>(addressDto.getAttachmentList());
                    populateHorizontalView();
                }
                // Any value other than 1 leaves the box unchecked.
                if (addressDto.getSetAsDefaultDeliveryAddress()==1) {
                    cbDefault.setChecked(true);
                } else {
                    cbDefault.setChecked(false);
                }

            } else {
                // In add mode the contact fields come from the values stored in shared preferences
                // under these keys.
                etName.setText(preferenceHelper.getValueFromSharedPrefs("displayName"));
                tvCountryCode.setText(preferenceHelper.getValueFromSharedPrefs("mobileIsd"));
                etMobileNo.setText(preferenceHelper.getValueFromSharedPrefs("mobileNo"));
                etEmail.setText(preferenceHelper.getValueFromSharedPrefs("email"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAddressConfigService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // A GET carrying the language, the session token and the branch code as query
                    // parameters; the reply arrives on the handler as 131 or 132.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/branchDeliveryConfigDetails?lngId=" + languageId + "&token=" + token + "&branchCode=" + branchCode;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 131, 132, null);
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
     * Nothing is shown unless status is true and both data and data.deliveryPageConfig are present
     * and non-null. Missing label texts become empty strings, while each enable flag is set only
     * when the reply contains it.
     */
    private void parseGetAddressConfigResponse(JSONObject obj) {
        Log.e(TAG, obj.toString());
        if (obj != null) {
            try {
                if (obj.getBoolean("status")) {
                    if (obj.has("data") && !obj.isNull("data")) {
                        JSONObject data = obj.getJSONObject("data");
                        if (data.has("deliveryPageConfig") && !data.isNull("deliveryPageConfig")) {
                            addressConfigDto = new AddressConfigDto();
                            JSONObject deliveryPageConfig = data.getJSONObject("deliveryPageConfig");
                            if (deliveryPageConfig.has("deliveryPageLabelText") && !deliveryPageConfig.isNull("deliveryPageLabelText")) {
                                addressConfigDto.setDeliveryPageText(deliveryPageConfig.getString("deliveryPageLabelText"));
                            } else {
                                addressConfigDto.setDeliveryPageText("");
                            }
                            if (deliveryPageConfig.has("enableDeliveryLocationSelection") && !deliveryPageConfig.isNull("enableDeliveryLocationSelection")) {
                                addressConfigDto.setEnableLocation(deliveryPageConfig.getInt("enableDeliveryLocationSelection"));
                            }
                            if (deliveryPageConfig.has("deliveryLocationSelectionLabelText") && !deliveryPageConfig.isNull("deliveryLocationSelectionLabelText")) {
                                addressConfigDto.setLocationText(deliveryPageConfig.getString("deliveryLocationSelectionLabelText"));
                            } else {
                                addressConfigDto.setLocationText("");
                            }
                            if (deliveryPageConfig.has("enableAttachments") && !deliveryPageConfig.isNull("enableAttachments")) {
                                addressConfigDto.setEnableAttachment(deliveryPageConfig.getInt("enableAttachments"));
                            }
                            if (deliveryPageConfig.has("attachmentLabelText") && !deliveryPageConfig.isNull("attachmentLabelText")) {
                                addressConfigDto.setAttachmentText(deliveryPageConfig.getString("attachmentLabelText"));
                            } else {
                                addressConfigDto.setAttachmentText("");
                            }
                            if (deliveryPageConfig.has("enableNotes") && !deliveryPageConfig.isNull("enableNotes")) {
                                addressConfigDto.setEnableNotes(deliveryPageConfig.getInt("enableNotes"));
                            }
                            if (deliveryPageConfig.has("notesLabelText") && !deliveryPageConfig.isNull("notesLabelText")) {
                                addressConfigDto.setNotesText(deliveryPageConfig.getString("notesLabelText"));
                            } else {
                                addressConfigDto.setNotesText("");
                            }
                            if (deliveryPageConfig.has("enableContactInformation") && !deliveryPageConfig.isNull("enableContactInformation")) {
                                addressConfigDto.setEnableContact(deliveryPageConfig.getInt("enableContactInformation"));
                            }
                            if (deliveryPageConfig.has("contactInformationLabelText") && !deliveryPageConfig.isNull("contactInformationLabelText")) {
                                addressConfigDto.setContactText(deliveryPageConfig.getString("contactInformationLabelText"));
                            } else {
                                addressConfigDto.setContactText("");
                            }
                            populateUiConfigElement(addressConfigDto);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each of the four cards is shown only when its flag equals exactly 1, and its title comes
     * from the matching config label. The form is then filled the same way as on the direct path.
     */
    private void populateUiConfigElement(AddressConfigDto addressConfigDto) {
        try {
            rootView.setVisibility(View.VISIBLE);
            initToolbar(addressConfigDto.getDeliveryPageText());
            if (addressConfigDto.getEnableLocation() == 1) {
                cvLocation.setVisibility(View.VISIBLE);
                tvSelectedLocation.setText(Html.fromHtml("<u>" + context.getResources().getString(R.string.select_delivery_location) + "<u>"));
            } else {
                cvLocation.setVisibility(View.GONE);
            }
            if (addressConfigDto.getEnableAttachment() == 1) {
                cvAttachment.setVisibility(View.VISIBLE);
                tvAttachmentTitle.setText(addressConfigDto.getAttachmentText());
            } else {
                cvAttachment.setVisibility(View.GONE);
            }
            if (addressConfigDto.getEnableNotes() == 1) {
                cvNotes.setVisibility(View.VISIBLE);
                tvNotes.setText(addressConfigDto.getNotesText());
            } else {
                cvNotes.setVisibility(View.GONE);
            }
            if (addressConfigDto.getEnableContact() == 1) {
                cvContactDetails.setVisibility(View.VISIBLE);
                tvContactTitle.setText(addressConfigDto.getContactText());
            } else {
                cvContactDetails.setVisibility(View.GONE);
            }
            setUpCountryCode();
            populateUiElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only attaches listeners; the location text and the map image both open the same picker.
     */
    private void handleUiElements() {
        ivAddPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWriteStoragePermission();
            }
        });
        tvPhoneCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCountrySelectDialog();
                // The flag is set after the picker is launched, which is still in time, because
                // the result only arrives later in onActivityResult.
                isMobileCc = false;
            }
        });
        tvCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCountrySelectDialog();
                isMobileCc = true;
            }
        });
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMapActivity();
            }
        });
        tvSelectedLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMapActivity();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddressService();
            }
        });
    }

    /**
     * Passes the current coordinates, which are empty for a new address before the first pick. The
     * result returns under INTENT_LOCATION.
     */
    private void launchMapActivity() {
        try {
            Intent intent = new Intent(context, LocationFinderActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("fromOther", "fromOther");
            startActivityForResult(intent, INTENT_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First link of a chain: storage permission, then camera permission, then the attachment
     * dialog. When a permission is missing, the chain resumes in onRequestPermissionsResult; below
     * Android M permissions are granted at install, so the chain runs straight through.
     */
    private void getWriteStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_EXTERNAL_STORAGE);
            else {
                Log.e("insidelower", "permission");
                //create directory for image
                CommonClass.createDirectoryInStorage();
                getCameraPermission();
            }
        } else {
            Log.e("insidelower", "permission");
            //create directory for image
            CommonClass.createDirectoryInStorage();
            getCameraPermission();
        }
    }

    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            else
                openAttachmentDialog();
        } else
            openAttachmentDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            Log.e("inside", "permission");
            //create directory for image
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonClass.createDirectoryInStorage();
            }
            // Continues to the camera request whatever the storage answer was; a denial only skips
            // creating the directory.
            getCameraPermission();

        } else if (requestCode == REQUEST_CAMERA) {
            // Opens the dialog for either camera answer, because grantResults is not read for this
            // request.
            openAttachmentDialog();
        }
    }

    private void launchCountrySelectDialog() {
        try {
            Intent intent = new Intent(context, CountrySelectActivity.class);
            // Always passes the mobile code as the current selection, whether the mobile or the
            // phone field was tapped.
            intent.putExtra("countryCode", tvCountryCode.getText().toString());
            startActivityForResult(intent, INTENT_SELECT_COUNTRY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("resultCode", "" + resultCode);
        // Any returning activity closes an attachment dialog that is still open. Results other
        // than RESULT_OK are ignored, so a cancelled pick leaves the coordinates, codes and
        // attachments unchanged.
        if (attachmentDialog != null && attachmentDialog.isShowing())
            attachmentDialog.dismiss();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAPTURE_ATTACHMENT:
                    // filePath was set by getImageUri before the camera started. The captured file
                    // is compressed to a new path, and that new file is what gets uploaded.
                    if (filePath != null) {
                        Log.i("file", "" + new File(filePath).length());
                        String newFilePath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + newFilePath);
                        File uploadImgFile = new File(newFilePath);
                        Log.i("uploadImgFile", "" + uploadImgFile.length());
                        uploadAttachmentService(uploadImgFile);
                    }
                    break;
                case SELECT_IMAGE:
                    // The gallery's content URI is resolved to a file path, and a null path skips
                    // the upload.
                    filePath = CommonClass.getAbsolutePath(this, intent.getData());
                    if (filePath != null) {
                        Log.i("file", "" + new File(filePath).length());
                        String newFilePath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + newFilePath);
                        File uploadImgFile = new File(newFilePath);
                        Log.i("uploadImgFile", "" + uploadImgFile.length());
                        uploadAttachmentService(uploadImgFile);
                    }
                    break;
                case INTENT_LOCATION:

                    // The new coordinates replace the old ones even if the reverse lookup that
                    // follows finds nothing, and they are what the save request sends.
                    latitude = intent.getStringExtra("latitude");
                    longitude = intent.getStringExtra("longitude");
                    getCurrentAddress();

                    break;

                case INTENT_SELECT_COUNTRY_CODE:
                    // Only the code string is used; isMobileCc, set when the picker was launched,
                    // chooses the target field.
                    CountryDto countryDto = (CountryDto) intent.getSerializableExtra("countryDto");
                    String countryCode = countryDto.getCountryCode();
                    if (isMobileCc) {
                        tvCountryCode.setText(countryCode);
                    } else {
                        tvPhoneCountryCode.setText(countryCode);
                    }
                    break;
            }
        }
    }

    private void uploadAttachmentService(File uploadImgFile) {
        try {
            showProgressDialog("Uploading...");
            String url = NearKartUrlManager.getAPIUrl() + "service_attachment";
            // The reply comes back to the handler, which parses it in
            // parseAttachmentUploadSuccess.
            NetworkHandler.uploadAttachment(TAG, handler, uploadImgFile, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAttachmentUploadSuccess(NetworkResponse response) {
        // Decodes the raw response bytes with the platform default charset.
        String obj = new String(response.data);
        Log.e("obj", obj);
        try {
            JSONObject resObj = new JSONObject(obj);
            Log.e(TAG, "response upload" + resObj.toString());
            if (resObj.getBoolean("status")) {
                JSONObject jObj = resObj.getJSONObject("data");
                // Only a true status with a non-null a_url appends to the list and redraws the
                // strip; any other reply changes nothing.
                if (jObj.has("a_url") && !jObj.isNull("a_url")) {
                    attachmentList.add(jObj.getString("a_url"));
                    populateHorizontalView();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole strip on every call instead of updating it, so the tags always equal the
     * current list indices. Example: with three attachments, removing index 1 leaves two, and the
     * redraw tags them 0 and 1 again.
     */
    private void populateHorizontalView() {
        try {
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
                tvNoAttachments.setVisibility(View.VISIBLE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                tvNoAttachments.setVisibility(View.GONE);
                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A HorizontalScrollView accepts only one direct child, so both containers are
                // emptied before lnPicture is added back below; otherwise that addView would
                // throw.
                hsvMain.removeAllViews();
                lnPicture.removeAllViews();
                for (int i = 0; i < attachmentList.size(); i++) {
                    String attachmentUrl = attachmentList.get(i);
                    LinearLayout attachmentsView = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);
                    CardView cvMain = (CardView) attachmentsView.findViewById(R.id.cv_main);
                    ImageView ivFile = (ImageView) attachmentsView.findViewById(R.id.iv_file);
                    ImageView ivAttachmentImage = (ImageView) attachmentsView.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) attachmentsView.findViewById(R.id.ln_remove);

                    // Empty entries still get an item and a remove button, just without an image
                    // load.
                    if (attachmentUrl != null && attachmentUrl.trim().length() > 0) {
                        // Stored values are relative names, so each one is appended to a fixed
                        // storage prefix to form the image URL.
                        String url = "https://storage.googleapis.com/nearkart/" + attachmentUrl;

                        ivAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        Log.e("url", "" + url);
                        // The same drawable serves as both the loading placeholder and the error
                        // image.
                        Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(ivAttachmentImage);

                    }

                    cvMain.setTag(i);
                    cvMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) view.getTag();
                            String attachmentUrl = attachmentList.get(index);
                        }
                    });
                    // The tag captures the item's index at build time, and the listener reads it
                    // back when the remove button is tapped.
                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) view.getTag();
                            removePicture(index);
                        }
                    });

                    lnPicture.addView(attachmentsView);
                }
                hsvMain.addView(lnPicture);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes by position, so index must come from a tag built for the current list. An
     * out-of-range index throws, the exception is caught, and the list is left unchanged.
     */
    public void removePicture(int index) {

        try {
            attachmentList.remove(index);
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
                tvNoAttachments.setVisibility(View.VISIBLE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                tvNoAttachments.setVisibility(View.GONE);
            }
            populateHorizontalView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-column grid whose items come from AttachmentGridViewAdapter. Position 0
     * launches the camera and position 1 the gallery; other positions do nothing. The dialog is
     * dismissed right after each launch, and onActivityResult dismisses it again if it is still
     * showing.
     */
    private void openAttachmentDialog() {
        try {
            View attachmentOptionView = LayoutInflater.from(context).inflate(R.layout.attachment_dialog_layout, null);
            AlertDialog.Builder attachmentBuilder = new AlertDialog.Builder(context);
            attachmentBuilder.setView(attachmentOptionView);
            GridView gridView = (GridView) attachmentOptionView.findViewById(R.id.gridview);
            gridView.setNumColumns(2);
            AttachmentGridViewAdapter attachmentGridViewAdapter = new AttachmentGridViewAdapter(context, 1);
            attachmentGridViewAdapter.notifyDataSetChanged();
            gridView.setAdapter(attachmentGridViewAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    switch (i) {
                        case 0:
                            openCameraAction();
                            attachmentDialog.dismiss();
                            break;
                        case 1:
                            selectImageFromGallery();
                            attachmentDialog.dismiss();
                            break;
                    }
                }
            });
            attachmentDialog = attachmentBuilder.create();
            attachmentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openCameraAction() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes its output to this file URI. Because the name is fixed, each
            // capture overwrites the previous temporary file.
            Uri capturedImage = getImageUri("nearkart_temp.jpg");
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, capturedImage);
            startActivityForResult(intent, CAPTURE_ATTACHMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectImageFromGallery() {
        try {
            Intent imageIntent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            imageIntent.setType("image/*");
            startActivityForResult(imageIntent, SELECT_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Side effect: stores the file's absolute path in filePath, which onActivityResult needs
     * because the capture result intent is not read for this request. Returns null if building the
     * path throws.
     */
    private Uri getImageUri(String fileName) {
        Uri uri = null;
        try {
            File imageFile = new File(CommonClass.getStoragePath(), fileName);
            uri = Uri.fromFile(imageFile);
            filePath = imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    private void getCurrentAddress() {
        try {
            AddressDto addressDto = CommonClass.getCurrentAddress(context, latitude, longitude);
            if (addressDto != null) {
                if (addressDto.getAddressLine2() != null && addressDto.getAddressLine2().trim().length() > 0) {
                    String[] addressArr = addressDto.getAddressLine2().split(", ");
                    String addressLine2 = "";
                    if (addressDto.getArea() != null && !addressDto.getArea().isEmpty()) {
                        etAddress2.setText(addressDto.getArea());
                    } else {
                        for (String addr : addressArr) {
                            Log.e("word", addr);
                            if (addr.contains(addressDto.getCity()) || addr.contains(addressDto.getState()) || addr.contains(addressDto.getCountry()) || addr.contains(addressDto.getPinCode())) {
                            } else {
                                if (addressLine2.trim().length() == 0) {
                                    addressLine2 = addr;
                                } else {
                                    addressLine2 = addressLine2 + ", " + addr;
                                }
                            }
                            etAddress2.setText(addressLine2);
                        }
                    }
                }
                populateAddressUi(addressDto);
            } else {
                // When no address is found for the coordinates, the link falls back to a plain
                // prompt, while the coordinates themselves stay set.
                tvSelectedLocation.setText(getResources().getString(R.string.select_location));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates, checks connectivity, then sends every form field plus the coordinates and
     * attachment names as one JSON object, which CommonClass encrypts before the POST; the reply
     * returns as 29 or 30. Nothing is sent, and no progress bar is shown, when validation fails or
     * the device is offline.
     */
    private void saveAddressService() {
        try {
            if (validate()) {
                if (NearkartUtils.isConnectedToInternet(context)) {
                    JSONObject requestObj = new JSONObject();
                    requestObj.put("addressLine2", etAddress2.getText().toString());
                    requestObj.put("lat", latitude);
                    requestObj.put("long", longitude);
                    requestObj.put("notes", etNotes.getText().toString());
                    requestObj.put("fullName", etName.getText().toString());
                    requestObj.put("mobileNumber", etMobileNo.getText().toString());
                    requestObj.put("mobileIsd", tvCountryCode.getText().toString());
                    requestObj.put("phoneIsd", tvPhoneCountryCode.getText().toString());
                    requestObj.put("phoneNumber", etPhoneNo.getText().toString());
                    requestObj.put("emailId", etEmail.getText().toString());
                    requestObj.put("addressLine1", etAddress1.getText().toString());
                    requestObj.put("City", etCity.getText().toString());
                    requestObj.put("state", etState.getText().toString());
                    requestObj.put("country", tvCountry.getText().toString());
                    requestObj.put("pinCode", etPin.getText().toString());
                    if (cbDefault.isChecked()) {
                        requestObj.put("setAsDefaultDeliveryAddress", 1);
                    } else {
                        requestObj.put("setAsDefaultDeliveryAddress", 0);
                    }

                    // An empty array is still sent when there are no attachments.
                    JSONArray attachmentArr = new JSONArray();
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        for (String attachment : attachmentList) {
                            attachmentArr.put(attachment);
                        }
                    }
                    requestObj.put("attachments", attachmentArr);
                    // addressId 0 marks a new address; when editing, the existing id is sent.
                    if (addressDto != null) {
                        requestObj.put("addressId", addressDto.getAddressId());
                    } else {
                        requestObj.put("addressId", 0);
                    }
                    JSONObject enObj = CommonClass.getEncryptedObject(context, requestObj);
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/saveManageAddressNew?token=" + token + "&lngId=" + languageId;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 29, 30, enObj);
                } else {
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first failing check, so at most one error is shown per tap. The two branches
     * differ only in their first two checks: with a non-null branchCode, location and name are
     * required only when the config enabled those cards; without one, both are always required.
     * Example: a mobile of "1234" fails the five-character check, while an empty mobile passes
     * that check and is caught later as required, after the country code.
     */
    private boolean validate() {
        boolean isValid = true;
        try {
            if (branchCode != null) {
                if (addressConfigDto.getEnableLocation() == 1 && etAddress2.getText().toString().trim().length() == 0) {
                    isValid = false;
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.location_validation), Toast.LENGTH_SHORT);
                } else if (addressConfigDto.getEnableContact() == 1 && etName.getText().toString().trim().length() == 0) {
                    isValid = false;
                    etName.setError(getResources().getString(R.string.required));
                } else if (etMobileNo.getText().toString().trim().length() > 0 && etMobileNo.getText().toString().trim().length() < 5) {
                    isValid = false;
                    etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
                } else if (etPhoneNo.getText().toString().trim().length() > 0 && etPhoneNo.getText().toString().startsWith("0")) {
                    isValid = false;
                    etPhoneNo.setError(getResources().getString(R.string.start_zero));
                } else if (etEmail.getText().toString().trim().length() > 0 && !CommonClass.emailValidation(etEmail.getText().toString().trim())) {
                    isValid = false;
                    etEmail.setError(getResources().getString(R.string.invalid_email));
                } else if (tvCountryCode.getText().toString().trim().length() == 0) {
                    isValid = false;
                    tvCountryCode.setError(getResources().getString(R.string.required));
                } else if (etMobileNo.getText().toString().trim().length() == 0) {
                    isValid = false;
                    etMobileNo.setError(getResources().getString(R.string.required));
                }
            } else {

                if (etAddress2.getText().toString().trim().length() == 0) {
                    isValid = false;
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.location_validation), Toast.LENGTH_SHORT);
                } else if (etName.getText().toString().trim().length() == 0) {
                    isValid = false;
                    etName.setError(getResources().getString(R.string.required));
                } else if (etMobileNo.getText().toString().trim().length() > 0 && etMobileNo.getText().toString().trim().length() < 5) {
                    isValid = false;
                    etMobileNo.setError(getResources().getString(R.string.mobile_min_char_warning));
                } else if (etPhoneNo.getText().toString().trim().length() > 0 && etPhoneNo.getText().toString().startsWith("0")) {
                    isValid = false;
                    etPhoneNo.setError(getResources().getString(R.string.start_zero));
                } else if (etEmail.getText().toString().trim().length() > 0 && !CommonClass.emailValidation(etEmail.getText().toString().trim())) {
                    isValid = false;
                    etEmail.setError(getResources().getString(R.string.invalid_email));
                } else if (tvCountryCode.getText().toString().trim().length() == 0) {
                    isValid = false;
                    tvCountryCode.setError(getResources().getString(R.string.required));
                } else if (etMobileNo.getText().toString().trim().length() == 0) {
                    isValid = false;
                    etMobileNo.setError(getResources().getString(R.string.required));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * The server message is toasted whether or not status is true. On success the data is
     * decrypted through CommonClass and its address object is copied field by field into a new
     * AddressDtoNew: missing or null strings become empty and a missing default flag becomes 0.
     * addressId has no default, so a reply without it throws before handleResponse and the screen
     * stays open.
     */
    private void parseSaveSuccessResponse(JSONObject obj) {
        Log.e("inside ", "" + obj.toString());

        try {
            hideKeyboard();
            CommonClass.showToastMessage(context, rootView, obj.getString("message"), Toast.LENGTH_SHORT);
            if (obj != null && obj.getBoolean("status")) {
                if (obj.has("data") && !obj.isNull("data")) {
                    JSONObject data = CommonClass.decryptDecompress(context, obj);
                    AddressDtoNew addressDto = new AddressDtoNew();
                    JSONObject obj1 = data.getJSONObject("address");
                    addressDto.setAddressId(obj1.getString("addressId"));
                    if (obj1.has("lat") && !obj1.isNull("lat")) {
                        addressDto.setLatitude(obj1.getString("lat"));
                    } else {
                        addressDto.setLatitude("");
                    }
                    if (obj1.has("long") && !obj1.isNull("long")) {
                        addressDto.setLongitude(obj1.getString("long"));
                    } else {
                        addressDto.setLongitude("");
                    }
                    if (obj1.has("addressLine1") && !obj1.isNull("addressLine1")) {
                        addressDto.setAddressLine1(obj1.getString("addressLine1"));
                    } else {
                        addressDto.setAddressLine1("");
                    }
                    if (obj1.has("addressLine2") && !obj1.isNull("addressLine2")) {
                        addressDto.setAddressLine2(obj1.getString("addressLine2"));
                    } else {
                        addressDto.setAddressLine2("");
                    }
                    if (obj1.has("notes") && !obj1.isNull("notes")) {
                        addressDto.setNotes(obj1.getString("notes"));
                    } else {
                        addressDto.setNotes("");
                    }
                    if (obj1.has("fullName") && !obj1.isNull("fullName")) {
                        addressDto.setName(obj1.getString("fullName"));
                    } else {
                        addressDto.setName("");
                    }
                    if (obj1.has("mobileIsd") && !obj1.isNull("mobileIsd")) {
                        addressDto.setMobileIsd(obj1.getString("mobileIsd"));
                    } else {
                        addressDto.setMobileIsd("");
                    }
                    if (obj1.has("mobileNumber") && !obj1.isNull("mobileNumber")) {
                        addressDto.setMobileNo(obj1.getString("mobileNumber"));
                    } else {
                        addressDto.setMobileNo("");
                    }
                    if (obj1.has("phoneIsd") && !obj1.isNull("phoneIsd")) {
                        addressDto.setPhoneIsd(obj1.getString("phoneIsd"));
                    } else {
                        addressDto.setPhoneIsd("");
                    }
                    if (obj1.has("phoneNumber") && !obj1.isNull("phoneNumber")) {
                        addressDto.setPhoneNo(obj1.getString("phoneNumber"));
                    } else {
                        addressDto.setPhoneNo("");
                    }
                    if (obj1.has("city") && !obj1.isNull("city")) {
                        addressDto.setCity(obj1.getString("city"));
                    } else {
                        addressDto.setCity("");
                    }
                    if (obj1.has("country") && !obj1.isNull("country")) {
                        addressDto.setCountry(obj1.getString("country"));
                    } else {
                        addressDto.setCountry("");
                    }
                    if (obj1.has("state") && !obj1.isNull("state")) {
                        addressDto.setState(obj1.getString("state"));
                    } else {
                        addressDto.setState("");
                    }
                    if (obj1.has("pinCode") && !obj1.isNull("pinCode")) {
                        addressDto.setPinCode(obj1.getString("pinCode"));
                    } else {
                        addressDto.setPinCode("");
                    }
                    if (obj1.has("setAsDefaultDeliveryAddress") && !obj1.isNull("setAsDefaultDeliveryAddress")) {
                        addressDto.setSetAsDefaultDeliveryAddress(obj1.getInt("setAsDefaultDeliveryAddress"));
                    } else {
                        addressDto.setSetAsDefaultDeliveryAddress(0);
                    }
                    // Attachments come from the server reply, not from the local list.
                    ArrayList<String> attachmentList = new ArrayList<>();
                    if (obj1.has("attachments") && !obj1.isNull("attachments")) {
                        JSONArray attachmentArr = obj1.getJSONArray("attachments");
                        for (int i = 0; i < attachmentArr.length(); i++) {
                            attachmentList.add(attachmentArr.getString(i));
                        }
                    }
                    addressDto.setAttachmentList(attachmentList);
                    handleResponse(addressDto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller receives the saved address under addressDto and its own position back. setResult
     * must come before finish for the result to reach the caller.
     */
    private void handleResponse(AddressDtoNew addressDto) {
        try {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("addressDto", addressDto);
            resultIntent.putExtra("position", position);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the code CommonClass derives for the device, saves it under locationIsd and puts it in
     * both code fields; a null or blank code leaves the fields as they were.
     */
    private void setUpCountryCode() {
        try {
            String countryCode = CommonClass.getCountryCode(context);
            Log.e("locationCountryCode", "" + countryCode);
            if (countryCode != null && countryCode.trim().length() > 0) {
                preferenceHelper.saveValueToSharedPrefs("locationIsd", countryCode);
                tvCountryCode.setText(countryCode);
                tvPhoneCountryCode.setText(countryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateAddressUi(AddressDto addressDto) {
        tvSelectedLocation.setText(Html.fromHtml("<u>" + context.getResources().getString(R.string.delivery_location_selected) + "<u>"));
        tvSelectedLocation.setTextColor(getResources().getColor(R.color.green_300));
        lnAddress.setVisibility(View.VISIBLE);
        if(addressDto.getHouseNo()!=null && !addressDto.getHouseNo().isEmpty() && addressDto.getSubHouseNo()!=null && !addressDto.getSubHouseNo().isEmpty()){
            etAddress1.setText(addressDto.getHouseNo() + " " + addressDto.getSubHouseNo());
        }else{
            etAddress1.setText("");
        }
        etCity.setText(addressDto.getCity());
        etState.setText(addressDto.getState());
        tvCountry.setText(addressDto.getCountry());
        etPin.setText(addressDto.getPinCode());
    }
}
