/*
 * Shows a form for creating or editing a charity beneficiary and posts it to the server. onCreate
 * binds the views, fills the country code, copies any BeneficiaryDto passed in the intent into the
 * fields, and then wires the listeners. Photos go through a storage-then-camera permission chain
 * to a camera-or-gallery chooser. Each picked image is compressed and uploaded, and
 * multipleAttachmentFlag decides whether the returned path becomes the profile picture or a new
 * entry in the attachment strip. Save builds a JSON request from the fields, encrypts it and sends
 * it; the reply comes back through handler, and a parsed BeneficiaryDto is returned to the caller
 * before the activity finishes.
 */
package com.dradavel.nearkart.setting.charity;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.search.LocationFinderActivity;
import com.dradavel.nearkart.setting.charity.dto.BeneficiaryDto;
import com.dradavel.nearkart.setting.dto.AddressDto;
import com.dradavel.nearkart.setting.signup.CountrySelectActivity;
import com.dradavel.nearkart.setting.signup.adapter.AttachmentGridViewAdapter;
import com.dradavel.nearkart.setting.signup.dto.CountryDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.views.CircleImageView;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own date-set listener, so the picker's result lands in onDateSet. Fields without
 * modifiers are filled by the view binder in the same package and must keep at least package
 * access.
 */
public class BeneficiaryDetailsActivity extends SubModuleActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Passed as the tag for both network calls and used in log lines.
     */
    private String TAG = BeneficiaryDetailsActivity.class.getSimpleName();
    /**
     * Request codes: onActivityResult tells returns apart by INTENT_SELECT_COUNTRY_CODE,
     * CAPTURE_ATTACHMENT, SELECT_IMAGE and INTENT_LOCATION, and onRequestPermissionsResult uses
     * the two REQUEST_ codes. Each value must stay distinct within its group.
     */
    private static final int INTENT_SELECT_COUNTRY_CODE = 10001;
    private Context context;
    /**
     * Parses the date string stored in an incoming BeneficiaryDto, written as a four-digit year,
     * two-digit month and two-digit day joined by hyphens. populateUiElement then reformats the
     * result for display with NearKartConstant.appDateFormat.
     */
    public static final SimpleDateFormat appDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 101;
    private static final int REQUEST_CAMERA = 102;
    private static final int CAPTURE_ATTACHMENT = 1001;
    private static final int SELECT_IMAGE = 1002;
    private static final int INTENT_LOCATION = 2001;
    Toolbar mToolbar;
    View rootView;
    LinearLayout lnUserPicture;
    LinearLayout lnProfilePicture;
    CircleImageView ivPicture;
    LinearLayout lnCamera;
    LinearLayout lnUserDetails;
    EditText etName;
    EditText etId;
    EditText etGuardianName;
    LinearLayout lnMobile;
    TextView tvCountryCode;
    EditText etMobileNo;
    TextView tvDob;
    RadioGroup rgGender;
    RadioButton rbMale;
    RadioButton rbFemale;
    RadioButton rbTrans;
    TextView tvAddress;
    ImageView ivMap;
    EditText etAddress2;
    TextView tvCountry;
    EditText etState;
    EditText etCity;
    EditText etPin;
    LinearLayout lnAddress;
    EditText etDescription;
    LinearLayout lnPicture;
    TextView tvNoAttachments;
    HorizontalScrollView hsvMain;
    ImageView ivAddPicture;
    ImageView ivCalendar;
    Button btnSave;

    /**
     * Coordinates returned by the location picker; they are empty strings until a location is
     * chosen. They are sent back to the picker when it opens again, but the save request does not
     * use them.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * Absolute path of the image to upload. getImageUri sets it before the camera opens, and a
     * gallery result overwrites it with the path of the picked URI.
     */
    private String filePath;
    //AlertDialog
    private AlertDialog attachmentDialog;
    /**
     * True when the tap came from the attachment strip (lnPicture or ivAddPicture), false for the
     * profile picture or camera rows. It is read only when the upload reply arrives, so it
     * reflects the most recent tap, not necessarily the tap that started that upload.
     */
    private boolean multipleAttachmentFlag;
    /**
     * Starts as today. The picker reopens on this value, and new records send it as the date of
     * birth once a date has been picked.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * Set by onDateSet. Without it, a new record sends no dob, because selectedDate would still
     * hold today.
     */
    private boolean dateSelected;
    /**
     * Server paths of the attachments, in strip order; the index of each entry is the tag stored
     * on its remove button. It is replaced by the incoming DTO's list when that list is not null.
     */
    private ArrayList<String> attachmentList;
    /**
     * Gender code sent on save: 0 for rbMale, 1 for rbFemale, 2 for rbTrans. The radio group
     * listener and populateUiElement keep it in step with the buttons; it stays 0 if nothing is
     * checked.
     */
    private int gender;
    private BeneficiaryDto beneficiaryDto;
    private AddressDto addressDto;
    /**
     * Server path of the profile picture. It holds the DTO's value when editing, is replaced by
     * each profile upload, and is compared against the DTO's value on save.
     */
    private String CDNPath;

    /**
     * The order matters. Views must be bound before any method touches them, and setUpCountryCode
     * runs before getIntentValue so that an ISD code from the DTO overwrites the detected one.
     * Listeners are attached last, so populateUiElement sets gender directly rather than through
     * the radio group listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_details);
        context = BeneficiaryDetailsActivity.this;
        ButterKnife.bind(this);
        initToolbar();
        setUpCountryCode();
        getIntentValue();
        handleUiElement();
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.beneficiary_details)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the mirrored back icon and a right-to-left toolbar; any other language
            // uses the left-to-right versions.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? ViewCompat.LAYOUT_DIRECTION_RTL : ViewCompat.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BeneficiaryDetailsActivity.this.onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * attachmentList is created here even when there is no DTO, so later add and isEmpty calls on
     * a new record find an empty list.
     */
    private void getIntentValue() {
        try {
            attachmentList = new ArrayList<>();
            Intent intent = getIntent();
            // A missing extra leaves beneficiaryDto null, which marks a new record: the form stays
            // empty and save sends a beneficiaryId of 0.
            if (intent.hasExtra("beneficiaryDto")) {
                beneficiaryDto = (BeneficiaryDto) intent.getSerializableExtra("beneficiaryDto");
            }
            if (beneficiaryDto != null) {
                populateUiElement();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each non-empty DTO field into its widget and leaves the rest at their layout
     * defaults. Any exception stops the copy at that point, and the fields after it stay unfilled.
     */
    private void populateUiElement() {
        try {
            // A blank picture path falls back to a local placeholder and leaves CDNPath null.
            if (beneficiaryDto.getProfilePicture() != null && beneficiaryDto.getProfilePicture().trim().length() > 0) {
                CDNPath = beneficiaryDto.getProfilePicture();
                setProfileImage(CDNPath);
            } else {
                Picasso.with(context).load(R.drawable.kid256).error(R.drawable.kid256).into(ivPicture);
            }

            if (beneficiaryDto.getName() != null && beneficiaryDto.getName().length() > 0) {
                etName.setText(beneficiaryDto.getName());
            }
            if (beneficiaryDto.getIdNo() != null && beneficiaryDto.getIdNo().length() > 0) {
                etId.setText(beneficiaryDto.getIdNo());
            }
            if (beneficiaryDto.getGuardianName() != null && beneficiaryDto.getGuardianName().length() > 0) {
                etGuardianName.setText(beneficiaryDto.getGuardianName());
            }
            if (beneficiaryDto.getIsd() != null && beneficiaryDto.getIsd().length() > 0) {
                tvCountryCode.setText(beneficiaryDto.getIsd());
            }
            if (beneficiaryDto.getMobileNo() != null && beneficiaryDto.getMobileNo().length() > 0) {
                etMobileNo.setText(beneficiaryDto.getMobileNo());
            }
            if (beneficiaryDto.getDate() != null && beneficiaryDto.getDate().length() > 0) {
                // The stored date is parsed with this class's yyyy-MM-dd format and shown in
                // NearKartConstant.appDateFormat. selectedDate is not moved to it, so the picker
                // still opens on today.
                String finalDate = NearKartConstant.appDateFormat.format(appDateFormat.parse(beneficiaryDto.getDate()));
                tvDob.setText(finalDate);
            } else {
                tvDob.setText(getResources().getString(R.string.select_date));
            }
            // A gender code other than 0, 1 or 2 checks no button and leaves gender at its default
            // of 0.
            if (beneficiaryDto.getGenderType() == 0) {
                rbMale.setChecked(true);
                gender = 0;
            } else if (beneficiaryDto.getGenderType() == 1) {
                rbFemale.setChecked(true);
                gender = 1;
            } else if (beneficiaryDto.getGenderType() == 2) {
                rbTrans.setChecked(true);
                gender = 2;
            }

            if (beneficiaryDto.getFullAddress() != null && beneficiaryDto.getFullAddress().length() > 0) {
                lnAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(beneficiaryDto.getFullAddress());
            }
            // Only one line goes into etAddress2: address1 when present, otherwise address2.
            if (beneficiaryDto.getAddress1() != null && beneficiaryDto.getAddress1().length() > 0) {
                etAddress2.setText(beneficiaryDto.getAddress1());
            } else if (beneficiaryDto.getAddress2() != null && beneficiaryDto.getAddress2().length() > 0) {
                etAddress2.setText(beneficiaryDto.getAddress2());
            }
            if (beneficiaryDto.getCountry() != null && beneficiaryDto.getCountry().length() > 0) {
                tvCountry.setText(beneficiaryDto.getCountry());
            }
            if (beneficiaryDto.getState() != null && beneficiaryDto.getState().length() > 0) {
                etState.setText(beneficiaryDto.getState());
            }
            if (beneficiaryDto.getCity() != null && beneficiaryDto.getCity().length() > 0) {
                etCity.setText(beneficiaryDto.getCity());
            }
            if (beneficiaryDto.getPostalCode() != null && beneficiaryDto.getPostalCode().length() > 0) {
                etPin.setText(beneficiaryDto.getPostalCode());
            }
            if (beneficiaryDto.getProfileDescription() != null && beneficiaryDto.getProfileDescription().length() > 0) {
                etDescription.setText(beneficiaryDto.getProfileDescription());
            }
            // A null list keeps the empty list from getIntentValue and leaves the strip untouched.
            if (beneficiaryDto.getAttachmentList() != null) {
                attachmentList = beneficiaryDto.getAttachmentList();
                populateHorizontalView();
            }
            // Switches the button label for edits; new records keep the label from the layout.
            btnSave.setText("Update");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the ISD code from CommonClass.getCountryCode before any DTO is read, so a stored code
     * replaces it.
     */
    private void setUpCountryCode() {
        try {
            String locationCountryCode = CommonClass.getCountryCode(context);
            Log.e("locationCountryCode", "" + locationCountryCode);
            if (locationCountryCode != null && locationCountryCode.trim().length() > 0) {
                tvCountryCode.setText(locationCountryCode);
            } else {
                tvCountryCode.setText(locationCountryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setProfileImage(String CDNPath) {
        try {
            // Builds the image address from a fixed base URL plus the server path. profile_picture
            // is shown while the image loads and if loading fails.
            String url = "https://storage.googleapis.com/example-bucket/" + CDNPath;
            Log.e("url", "" + url);
            Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.profile_picture).error(R.drawable.profile_picture).into(ivPicture);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every tap and input listener. The photo entry points differ only in the value of
     * multipleAttachmentFlag they set before starting the permission chain.
     */
    private void handleUiElement() {
        try {
            tvCountryCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchCountrySelectDialog();
                }
            });

            etMobileNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    Log.e("onEditorAction", "onEditorAction");
                    boolean handled = false;
                    // Only the Done action is consumed; returning false for other actions lets the
                    // default handling run.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        Log.e("onEditorAction", "done  -- onEditorAction");
                        hideKeyboard();
                        handled = true;
                    }
                    return handled;
                }
            });

            lnPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    multipleAttachmentFlag = true;
                    getWriteStoragePermission();
                }
            });
            lnProfilePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    multipleAttachmentFlag = false;
                    getWriteStoragePermission();
                }
            });
            lnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    multipleAttachmentFlag = false;
                    getWriteStoragePermission();
                }
            });

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateProfileService();
                }
            });

            ivMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchMapActivity();
                }
            });

            // Maps the checked button id to the gender code sent on save. Ids other than the three
            // buttons leave gender unchanged.
            rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rgGender, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_male:
                            gender = 0;
                            break;
                        case R.id.rb_female:
                            gender = 1;
                            break;
                        case R.id.rb_trans:
                            gender = 2;
                            break;
                    }
                }
            });
            // Both the date text and the calendar icon open the picker on selectedDate.
            tvDob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog(selectedDate);
                }
            });

            ivCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog(selectedDate);
                }
            });

            ivAddPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleAttachmentFlag = true;
                    getWriteStoragePermission();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the picker on the given date, with today as the latest selectable day; the chosen date
     * comes back through onDateSet.
     */
    private void showDatePickerDialog(Calendar selectedDate) {
        try {
            Calendar maxDate = Calendar.getInstance();
            maxDate.add(Calendar.MONTH, 1);

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(BeneficiaryDetailsActivity.this, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.setAccentColor(getResources().getColor(R.color.primary));
            datePickerDialog.setMaxDate(Calendar.getInstance());
            datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the picked date into selectedDate, marks it as chosen and refreshes the label.
     * monthOfYear goes straight into Calendar.set, which matches the Calendar.MONTH value handed
     * to the picker when it opened.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        try {
            selectedDate.set(year, monthOfYear, dayOfMonth);
            dateSelected = true;
            populateDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows selectedDate in NearKartConstant.appDateFormat. On save, an existing record parses
     * this same text back with that format.
     */
    private void populateDate() {
        try {
            String formattedDate = NearKartConstant.appDateFormat.format(selectedDate.getTime());
            tvDob.setText(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the last chosen coordinates, which are empty strings the first time, so the picker
     * can start there. The result arrives under INTENT_LOCATION.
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
     * First link of the photo chain. On API 23 and up it asks for storage access if missing, and
     * the answer resumes in onRequestPermissionsResult; if access is already granted, it makes the
     * app folder and moves on to the camera check. Below API 23, permissions are granted at
     * install, so it goes straight on.
     */
    private void getWriteStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BeneficiaryDetailsActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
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
    }

    /**
     * Second link of the chain: it asks for the camera if missing, otherwise it opens the chooser.
     */
    private void getCameraPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BeneficiaryDetailsActivity.this, new String[]{android.Manifest.permission.CAMERA},
                        REQUEST_CAMERA);
            } else {
                openAttachmentDialog();
            }
        } else {
            openAttachmentDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Continues the chain from the callback. After the storage result it moves on to the
        // camera check, and after the camera result it opens the chooser. Without storage no
        // folder is made, but the chooser still opens for the gallery.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            Log.e("inside", "permission");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonClass.createDirectoryInStorage();
            }
            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA) {
            openAttachmentDialog();
        }
    }

    private void launchCountrySelectDialog() {
        try {
            Intent intent = new Intent(context, CountrySelectActivity.class);
            intent.putExtra("countryCode", tvCountryCode.getText().toString());
            startActivityForResult(intent, INTENT_SELECT_COUNTRY_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any return closes the chooser if it is still showing, even a cancelled return. Only
     * RESULT_OK results are acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("resultCode", "" + resultCode);

        if (attachmentDialog != null && attachmentDialog.isShowing())
            attachmentDialog.dismiss();

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // filePath was set by getImageUri when the camera was launched. The compressed
                // copy from CommonClass.compressImage is the file that gets uploaded.
                case CAPTURE_ATTACHMENT:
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

                    // The picked content URI is turned into a file path, and a null path skips the
                    // upload.
                    filePath = CommonClass.getAbsolutePath(this, data.getData());
                    if (filePath != null) {
                        Log.i("file", "" + new File(filePath).length());
                        String newFilePath = CommonClass.compressImage(filePath);
                        Log.i("newFilePath", "" + newFilePath);
                        File uploadImgFile = new File(newFilePath);
                        Log.i("uploadImgFile", "" + uploadImgFile.length());
                        uploadAttachmentService(uploadImgFile);
                    }
                    break;
                // Only the ISD code from the chosen CountryDto is shown; tvCountry is not touched.
                case INTENT_SELECT_COUNTRY_CODE:
                    CountryDto countryDto = (CountryDto) data.getSerializableExtra("countryDto");
                    String countryCode = countryDto.getCountryCode();
                    tvCountryCode.setText(countryCode);

                    break;
                // The coordinates are stored for the next map launch and reverse-geocoded to fill
                // the address fields.
                case INTENT_LOCATION:

                    latitude = data.getStringExtra("latitude");
                    longitude = data.getStringExtra("longitude");

                    getCurrentAddress(latitude, longitude);
                    break;
                default:
            }

        }
    }

    /**
     * Shows the upload dialog before the call; handler closes it on arg1 values 5 or 6. The
     * request goes to the service_attachment endpoint under the API base URL.
     */
    private void uploadAttachmentService(File uploadImgFile) {

        try {
            showProgressDialog("Uploading...");

            String url = NearKartUrlManager.getAPIUrl() + "service_attachment";
            NetworkHandler.uploadAttachment(TAG, handler, uploadImgFile, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the raw reply body as a string in the platform default charset. When status is true
     * and data.a_url is present, it routes the returned path by multipleAttachmentFlag.
     */
    private void parseAttachmentUploadSuccess(NetworkResponse obj) {

        String response = new String(obj.data);
        Log.e("obj", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            Log.e(TAG, "response upload" + jsonObject.toString());

            boolean status = jsonObject.getBoolean("status");
            if (status) {

                JSONObject dataObj = jsonObject.getJSONObject("data");

                // A missing or null a_url drops the upload silently: nothing is added and the
                // profile picture stays the same.
                if (dataObj.has("a_url") && !dataObj.isNull("a_url")) {
                    if (multipleAttachmentFlag) {
                        attachmentList.add(dataObj.getString("a_url"));
                        populateHorizontalView();
                    } else {
                        CDNPath = dataObj.getString("a_url");
                        setProfileImage(CDNPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole strip from attachmentList each time, so the tag on each remove button
     * always equals the entry's current index. An empty list hides the scroller and shows
     * tvNoAttachments instead.
     */
    private void populateHorizontalView() {
        try {
            if (attachmentList.isEmpty()) {
                hsvMain.setVisibility(View.GONE);
                tvNoAttachments.setVisibility(View.VISIBLE);
            } else {
                hsvMain.setVisibility(View.VISIBLE);
                tvNoAttachments.setVisibility(View.GONE);

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // hsvMain is cleared before lnPicture is added back to it at the end, since
                // addView throws for a view that still has a parent. lnPicture is cleared so that
                // old items do not stay in it.
                hsvMain.removeAllViews();
                lnPicture.removeAllViews();

                for (int i = 0; i < attachmentList.size(); i++) {

                    final String attachmentUrl = attachmentList.get(i);
                    LinearLayout layoutInflated = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout, null);

                    CardView cardView = (CardView) layoutInflated.findViewById(R.id.cv_main);
                    ImageView ivFile = (ImageView) layoutInflated.findViewById(R.id.iv_file);
                    ImageView ivAttachmentImage = (ImageView) layoutInflated.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) layoutInflated.findViewById(R.id.ln_remove);

                    if (attachmentUrl != null && attachmentUrl.trim().length() > 0) {
                        // A blank entry gets an item with no image loaded. Other entries load from
                        // the same base URL as the profile picture, stretched to fill the view.
                        String url = "https://storage.googleapis.com/example-bucket/" + attachmentUrl;

                        ivAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        Log.e("url", "" + url);
                        Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.profile_picture).error(R.drawable.profile_picture).into(ivAttachmentImage);
                    }

                    // The index is stored as a tag rather than captured in the listener, and is
                    // read back on click.
                    cardView.setTag(i);
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            String attachmentUrl = attachmentList.get(position);
                        }
                    });
                    lnRemove.setTag(i);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (int) v.getTag();
                            removePicture(position);
                        }
                    });
                    lnPicture.addView(layoutInflated);
                }
                // lnPicture, now holding one item per entry, goes back into the scroller.
                hsvMain.addView(lnPicture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the entry at the given index, which must come from a current remove-button tag. An
     * out-of-range index throws, the exception is caught, and the list stays as it was. The strip
     * is then rebuilt, which sets the visibility again.
     */
    public void removePicture(int positionInteger) {

        try {
            attachmentList.remove(positionInteger);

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
     * Shows a two-column chooser whose adapter is built with 1 as its second argument. Position 0
     * launches the camera and position 1 the gallery. The dialog is kept in attachmentDialog so
     * that the item click and onActivityResult can close it.
     */
    private void openAttachmentDialog() {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.attachment_dialog_layout, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(view);

            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            gridView.setNumColumns(2);

            AttachmentGridViewAdapter adapter = new AttachmentGridViewAdapter(context, 1);

            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // attachmentDialog is assigned below before the dialog is shown, so it is
                    // already set by the time an item can be clicked.
                    switch (position) {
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

            attachmentDialog = alertDialogBuilder.create();
            attachmentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the camera to write the full image to a file under CommonClass.getStoragePath(). The
     * same file name is used for every capture.
     */
    private void openCameraAction() {

        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("nearkart_temp.jpg"));
            startActivityForResult(cameraIntent, CAPTURE_ATTACHMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image picker on external media; the chosen item's URI comes back under
     * SELECT_IMAGE.
     */
    private void selectImageFromGallery() {

        try {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, SELECT_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the capture file and, as a side effect, records its path in filePath, which
     * CAPTURE_ATTACHMENT later reads. If building the file fails, it returns null and filePath
     * keeps its previous value.
     */
    private Uri getImageUri(String tempImageName) {

        Uri uriForFile = null;
        try {
            File file = new File(CommonClass.getStoragePath(), tempImageName);
            uriForFile = Uri.fromFile(file);
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uriForFile;
    }

    /**
     * Receives network results on the looper of the thread that built the activity, keyed on
     * msg.arg1. Codes 97 and 98 are the values passed to serviceCall in updateProfileService, and
     * 5 and 6 belong to the attachment upload. Each case closes the progress indicator that its
     * own request opened.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // beneficiary saved
                case 97:
                    dismissProgressBar();
                    JSONObject obj = (JSONObject) msg.obj;
                    parseProfileUpdateResponse(obj);
                    break;

                // attachment uploaded
                case 5:
                    dismissProgressDialog();
                    parseAttachmentUploadSuccess((NetworkResponse) msg.obj);
                    break;

                // attachment upload failed
                case 6:

                    dismissProgressDialog();
                    handleInvalidToken(msg);
                    break;
                // beneficiary save failed
                case 98:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * msg.arg2 carries the HTTP status, and only 401 ends the session and closes the screen. Other
     * failures only dismiss the progress indicator and show no message.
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
     * Builds the save request from the current field values; with no connection it shows a message
     * and sends nothing. Every text field is trimmed and sent, even when it is empty.
     */
    private void updateProfileService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {

                try {
                    JSONObject updateProfileRequestJson = new JSONObject();
                    // An existing record sends its id; a new one sends 0.
                    if (beneficiaryDto != null && beneficiaryDto.getBeneficiaryId() != null && beneficiaryDto.getBeneficiaryId().length() > 0) {
                        updateProfileRequestJson.put("beneficiaryId", beneficiaryDto.getBeneficiaryId());
                    } else {
                        updateProfileRequestJson.put("beneficiaryId", 0);
                    }

                    // Picture choice, traced: when editing a record whose stored picture is a.jpg
                    // with no new upload, CDNPath equals a.jpg, so the second branch sends a.jpg.
                    // After a profile upload returns b.jpg, the first branch sends b.jpg. A new
                    // record takes the last branch, and a null CDNPath then leaves the key out,
                    // because JSONObject.put with a null value removes the name.
                    if (beneficiaryDto != null && CDNPath != null && !CDNPath.equalsIgnoreCase(beneficiaryDto.getProfilePicture())) {
                        updateProfileRequestJson.put("profilePicture", CDNPath);
                    } else if (beneficiaryDto != null && beneficiaryDto.getProfilePicture() != null && beneficiaryDto.getProfilePicture().length() > 0) {
                        updateProfileRequestJson.put("profilePicture", beneficiaryDto.getProfilePicture());
                    } else {
                        updateProfileRequestJson.put("profilePicture", CDNPath);
                    }

                    updateProfileRequestJson.put("name", etName.getText().toString().trim());
                    updateProfileRequestJson.put("idNumber", etId.getText().toString().trim());

                    // An existing record with a date sends the label text converted from
                    // NearKartConstant.appDateFormat to serverDateFormat, so a newly picked date
                    // reaches the server through tvDob. If parsing fails, the inner catch skips
                    // the whole save.
                    if (beneficiaryDto != null && beneficiaryDto.getDate() != null && beneficiaryDto.getDate().length() > 0) {
                        String finalDate = NearKartConstant.serverDateFormat.format(NearKartConstant.appDateFormat.parse(tvDob.getText().toString()));
                        updateProfileRequestJson.put("dob", finalDate);

                    } else if (dateSelected) {
                        // A new record, or an existing one without a date, sends selectedDate
                        // only after a date was picked.
                        String finalDate = NearKartConstant.serverDateFormat.format(selectedDate.getTime());
                        updateProfileRequestJson.put("dob", finalDate);
                    }

                    updateProfileRequestJson.put("gender", gender);
                    updateProfileRequestJson.put("guardianName", etGuardianName.getText().toString().trim());
                    updateProfileRequestJson.put("guardianMobileIsd", tvCountryCode.getText().toString().trim());
                    updateProfileRequestJson.put("guardianMobileNo", etMobileNo.getText().toString().trim());
                    // address 2
                    updateProfileRequestJson.put("addressLine2", etAddress2.getText().toString().trim());
                    updateProfileRequestJson.put("city", etCity.getText().toString().trim());
                    updateProfileRequestJson.put("state", etState.getText().toString().trim());
                    updateProfileRequestJson.put("country", tvCountry.getText().toString().trim());
                    updateProfileRequestJson.put("postalCode", etPin.getText().toString().trim());
                    // profileDescription
                    updateProfileRequestJson.put("description", etDescription.getText().toString().trim());
                    // adress latitude and longtitude
                    if (etPin.getText().toString().length() > 0 && etAddress2.getText().toString().length() > 0 && etCity.getText().toString().length() > 0) {
                        String destAddr2 = etAddress2.getText().toString() + "," + etCity.getText().toString() + "," + etState.getText().toString() + "-" + etPin.getText().toString().trim();
                        LatLng destLatLng = CommonClass.getLocationFromAddress(context, destAddr2);
                        updateProfileRequestJson.put("latitude", destLatLng.latitude);
                        updateProfileRequestJson.put("longitude", destLatLng.longitude);
                    }

                    // attachment list
                    JSONArray attachmentJsonArray = new JSONArray();
                    if (attachmentList != null && !attachmentList.isEmpty()) {
                        for (String attachmentUrl : attachmentList) {
                            attachmentJsonArray.put(attachmentUrl);
                        }
                    }
                    updateProfileRequestJson.put("attachmentList", attachmentJsonArray);

                    updateProfileRequestJson.put("status", 1);

                    Log.e("request", "" + updateProfileRequestJson);

                    // encrypt data

                    JSONObject finalRequest = CommonClass.getEncryptedObject(context, updateProfileRequestJson);

                    showProgressBar();
                    // showProgressBar pairs with dismissProgressBar in handler cases 97 and 98.
                    // languageId and token come from the inherited activity state and are appended
                    // to the query string.
                    String updateProfileUrl = NearKartUrlManager.getAPIUrl() + "nk/charity/saveBeneficiary" + "?lngId=" + languageId + "&token=" + token;
                    NetworkHandler.serviceCall(TAG, handler, updateProfileUrl, NearKartConstant.REST_CALL_POST, 97, 98, finalRequest);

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
     * Shows the server message before checking status, so the user sees failure messages too. On
     * success it decrypts data, rebuilds a BeneficiaryDto and hands it to handleResponse. If
     * message is missing, status is false or beneficiaryDetails is absent, nothing is returned to
     * the caller and the screen stays open.
     */
    private void parseProfileUpdateResponse(JSONObject response) {
        try {

            Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
            if (response != null && response.getBoolean("status")) {
                if (!response.isNull("data")) {

                    JSONObject dataObject = CommonClass.decryptDecompress(context, response);
                    Log.e("Response", "" + dataObject.toString());

                    if (dataObject.has("beneficiaryDetails") && !dataObject.isNull("beneficiaryDetails")) {
                        BeneficiaryDto beneficiaryDto = new BeneficiaryDto();
                        JSONObject beneficiaryObj = dataObject.getJSONObject("beneficiaryDetails");

                        // beneficiaryId is read without a presence check. If it is absent,
                        // getString throws, the catch swallows the exception and the screen stays
                        // open.
                        beneficiaryDto.setBeneficiaryId(beneficiaryObj.getString("beneficiaryId"));
                        if (beneficiaryObj.has("name") && !beneficiaryObj.isNull("name")) {
                            beneficiaryDto.setName(beneficiaryObj.getString("name"));
                        } else {
                            beneficiaryDto.setName("");
                        }

                        if (beneficiaryObj.has("profilePicture") && !beneficiaryObj.isNull("profilePicture")) {
                            beneficiaryDto.setProfilePicture(beneficiaryObj.getString("profilePicture"));
                        } else {
                            beneficiaryDto.setProfilePicture("");
                        }

                        if (beneficiaryObj.has("unoId") && !beneficiaryObj.isNull("unoId")) {
                            beneficiaryDto.setBeneficiaryCode(beneficiaryObj.getString("unoId"));
                        } else {
                            beneficiaryDto.setBeneficiaryCode("");
                        }

                        if (beneficiaryObj.has("guardianName") && !beneficiaryObj.isNull("guardianName")) {
                            beneficiaryDto.setGuardianName(beneficiaryObj.getString("guardianName"));
                        } else {
                            beneficiaryDto.setGuardianName("");
                        }

                        if (beneficiaryObj.has("guardianMobileIsd") && !beneficiaryObj.isNull("guardianMobileIsd")) {
                            beneficiaryDto.setIsd(beneficiaryObj.getString("guardianMobileIsd"));
                        } else {
                            beneficiaryDto.setIsd("");
                        }

                        if (beneficiaryObj.has("guardianMobileNo") && !beneficiaryObj.isNull("guardianMobileNo")) {
                            beneficiaryDto.setMobileNo(beneficiaryObj.getString("guardianMobileNo"));
                        } else {
                            beneficiaryDto.setMobileNo("");
                        }

                        if (beneficiaryObj.has("addressLine1") && !beneficiaryObj.isNull("addressLine1")) {
                            beneficiaryDto.setAddress1(beneficiaryObj.getString("addressLine1"));
                        } else {
                            beneficiaryDto.setAddress1("");
                        }

                        if (beneficiaryObj.has("addressLine2") && !beneficiaryObj.isNull("addressLine2")) {
                            beneficiaryDto.setAddress2(beneficiaryObj.getString("addressLine2"));
                        } else {
                            beneficiaryDto.setAddress2("");
                        }

                        // Missing coordinates are set to 0 rather than left unset.
                        if (beneficiaryObj.has("latitude") && !beneficiaryObj.isNull("latitude")) {
                            beneficiaryDto.setLatitude(beneficiaryObj.getDouble("latitude"));
                        } else {
                            beneficiaryDto.setLatitude(0);
                        }

                        if (beneficiaryObj.has("longitude") && !beneficiaryObj.isNull("longitude")) {
                            beneficiaryDto.setLongitude(beneficiaryObj.getDouble("longitude"));
                        } else {
                            beneficiaryDto.setLongitude(0);
                        }

                        if (beneficiaryObj.has("city") && !beneficiaryObj.isNull("city")) {
                            beneficiaryDto.setCity(beneficiaryObj.getString("city"));
                        } else {
                            beneficiaryDto.setCity("");
                        }

                        if (beneficiaryObj.has("state") && !beneficiaryObj.isNull("state")) {
                            beneficiaryDto.setState(beneficiaryObj.getString("state"));
                        } else {
                            beneficiaryDto.setState("");
                        }

                        if (beneficiaryObj.has("country") && !beneficiaryObj.isNull("country")) {
                            beneficiaryDto.setCountry(beneficiaryObj.getString("country"));
                        } else {
                            beneficiaryDto.setCountry("");
                        }

                        if (beneficiaryObj.has("postalCode") && !beneficiaryObj.isNull("postalCode")) {
                            beneficiaryDto.setPostalCode(beneficiaryObj.getString("postalCode"));
                        } else {
                            beneficiaryDto.setPostalCode("");
                        }

                        // Unlike the text fields, a missing dob or gender leaves its setter
                        // uncalled instead of storing an empty value.
                        if (beneficiaryObj.has("dob") && !beneficiaryObj.isNull("dob")) {
                            beneficiaryDto.setDate(beneficiaryObj.getString("dob"));
                        }

                        if (beneficiaryObj.has("gender") && !beneficiaryObj.isNull("gender")) {
                            beneficiaryDto.setGenderType(beneficiaryObj.getInt("gender"));
                        }

                        if (beneficiaryObj.has("description") && !beneficiaryObj.isNull("description")) {
                            beneficiaryDto.setProfileDescription(beneficiaryObj.getString("description"));
                        } else {
                            beneficiaryDto.setProfileDescription("");
                        }

                        if (beneficiaryObj.has("idNumber") && !beneficiaryObj.isNull("idNumber")) {
                            beneficiaryDto.setIdNo(beneficiaryObj.getString("idNumber"));
                        } else {
                            beneficiaryDto.setIdNo("");
                        }

                        // The list is always set, and it is empty when the reply has none, so a
                        // caller reading it gets a list rather than null.
                        ArrayList<String> attachmentList = new ArrayList<>();
                        if (beneficiaryObj.has("attachmentList") && !beneficiaryObj.isNull("attachmentList")) {
                            JSONArray attachmentJsonArray = beneficiaryObj.getJSONArray("attachmentList");

                            for (int i = 0; i < attachmentJsonArray.length(); i++) {
                                String a_url = attachmentJsonArray.getString(i);
                                attachmentList.add(a_url);
                            }
                        }
                        beneficiaryDto.setAttachmentList(attachmentList);
                        handleResponse(beneficiaryDto);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved record to the caller under the same beneficiaryDto key that this screen
     * reads on entry, then closes.
     */
    private void handleResponse(BeneficiaryDto beneficiaryDto) {
        try {
            Intent intent = new Intent();
            intent.putExtra("beneficiaryDto", beneficiaryDto);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes the picked point through CommonClass.getCurrentAddress. A null result shows
     * the select-location prompt and leaves the other fields as they were.
     */
    private void getCurrentAddress(String latitude, String longitude) {
        try {
            addressDto = CommonClass.getCurrentAddress(context, latitude, longitude);

            if (addressDto != null) {
                // other address
                if (addressDto.getAddressLine2() != null && addressDto.getAddressLine2().trim().length() > 0) {
                    String otherAddress = "";
                    String[] addressArray = addressDto.getAddressLine2().split(", ");
                    for (String word : addressArray) {
                        Log.e("word", word);
                        if (!word.contains(addressDto.getCity()) && !word.contains(addressDto.getState()) && !word.contains(addressDto.getCountry()) && !word.contains(addressDto.getPinCode())) {
                            if (otherAddress.trim().length() == 0) {
                                otherAddress = word;
                            } else {
                                otherAddress = otherAddress + ", " + word;
                            }
                        }
                        // etAddress2 is rewritten on every pass and ends up holding the parts kept
                        // after the last pass; tvAddress's error is cleared each time.
                        etAddress2.setText(otherAddress);
                        tvAddress.setError(null);

                    }
                }
                populateAddressUi();
            } else {
                tvAddress.setText(getResources().getString(R.string.select_location));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the geocoded parts joined by spaces and overwrites city, state, country and pin,
     * replacing anything typed there. It must only be called with addressDto set, since nothing
     * here catches an exception.
     */
    private void populateAddressUi() {
        tvAddress.setText(addressDto.getAddressLine2() + " " + addressDto.getLandMark() + " " + addressDto.getCity() + " " + addressDto.getState() + " " + addressDto.getCountry() + " " + addressDto.getPinCode());
        lnAddress.setVisibility(View.VISIBLE);
        etCity.setText(addressDto.getCity());
        etState.setText(addressDto.getState());
        tvCountry.setText(addressDto.getCountry());
        etPin.setText(addressDto.getPinCode());
    }

}
