/*
 * Lets the user edit host details and posts them to the server: an availability switch, services
 * and payment text, uploaded picture attachments, and a weekly calendar of time slots. Stored
 * HostDetailsDto data and slots added through the day dialog both pass through prepareList into
 * seven per-day lists, and a day's rows are redrawn from its list on every change. Pictures go
 * through a chain of permission requests, then camera or gallery, compression and upload, and the
 * returned path is kept in attachmentList. Network replies arrive on the handler keyed by
 * msg.arg1. A successful save records a preference flag and finishes with RESULT_OK.
 */
package com.dradavel.nearkart.setting.host;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.dradavel.nearkart.setting.dto.HostDetailsDto;
import com.dradavel.nearkart.setting.host.dto.HostDayDto;
import com.dradavel.nearkart.setting.signup.adapter.AttachmentGridViewAdapter;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnTimeSetListener so the picker opened from the day dialog reports back to onTimeSet,
 * where timeValue decides which end of the slot the result fills.
 */
public class HostActivity extends SubModuleActivity implements TimePickerDialog.OnTimeSetListener {

    /**
     * Besides logging, TAG is passed as the first argument to both NetworkHandler calls.
     */
    private String TAG = HostActivity.class.getSimpleName();
    private Context context = HostActivity.this;

    /**
     * Request codes for startActivityForResult (1001, 1002) and for permission requests (121 to
     * 123). onActivityResult and onRequestPermissionsResult branch on them, so each must stay
     * distinct within its group.
     */
    private static final int CAPTURE_ATTACHMENT = 1001;
    private static final int SELECT_IMAGE = 1002;
    private static final int REQUEST_CAMERA = 121;
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 122;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Holds whichever dialog was shown last, either the attachment picker or the add-day dialog.
     * Cancel, Add and onActivityResult all dismiss through this field, so opening one dialog
     * replaces the reference to the other.
     */
    private AlertDialog attachmentDialog;
    /**
     * Absolute path of the image to upload. getImageUri sets it before the camera starts, and the
     * gallery branch of onActivityResult overwrites it.
     */
    private String filePath;

    /**
     * Relative storage paths of uploaded pictures, kept in display and upload order. It is
     * replaced by the list in hostDetailsDto when that list is non-null.
     */
    private ArrayList<String> attachmentList;

    /**
     * 1 when the from-time label opened the picker and 2 for the to-time label; onTimeSet ignores
     * any other value.
     */
    private int timeValue;
    /**
     * Slot bounds for the add-day dialog. Both are reset to the current time each time the dialog
     * opens, and Add compares them to reject a start after the end.
     */
    private Calendar fromTime;
    private Calendar toTime;
    /**
     * Hour and minute joined with a colon without zero padding, e.g. 9 and 5 give "9:5". These
     * strings, not the Calendars, become the server times sent on save.
     */
    private String fromTimeInUtc;
    private String toTimeInUtc;

    /**
     * Day codes from "1" (Sunday) to "7" (Saturday), toggled in the add-day dialog.
     * openAddDayDialog replaces this list, so codes added by populateDayArrays are dropped when
     * the dialog opens.
     */
    private ArrayList<String> dayList;
    /**
     * The dialog's seven day buttons with Sunday first, so a button's index is its day code minus
     * 1, as setButtonColor expects.
     */
    private ArrayList<Button> calendarButtonList;

    /**
     * 1 when the switch is on, otherwise 0, and sent as availableStatus. It starts at 0 and
     * changes only through the switch listener.
     */
    private int isHost;

    /**
     * One list of slots per weekday. prepareList appends to them, removeDay removes from them, and
     * saveHostDetails joins them from Sunday to Saturday.
     */
    private ArrayList<HostDayDto> sunDtoList;
    private ArrayList<HostDayDto> monDtoList;
    private ArrayList<HostDayDto> tueDtoList;
    private ArrayList<HostDayDto> wedDtoList;
    private ArrayList<HostDayDto> thuDtoList;
    private ArrayList<HostDayDto> friDtoList;
    private ArrayList<HostDayDto> satDtoList;

    private HostDetailsDto hostDetailsDto;

    /**
     * These package-private view fields are filled by the ViewBinder and can be used only after
     * ButterKnife.bind in onCreate.
     */
    View rootView;

    Switch sSwitch;

    EditText etServices;

    EditText etPaymentTerms;

    LinearLayout lnPicture;

    TextView tvNoAttachments;

    HorizontalScrollView hsvMain;

    ImageView ivAddPicture;

    Button btnAddDay;

    /**
     * Each weekday has a header block (lnSun and so on), shown once the day has a slot, and a
     * container (lnSunDay and so on) holding one row per slot.
     */
    LinearLayout lnSun;

    LinearLayout lnSunDay;

    LinearLayout lnMon;

    LinearLayout lnMonDay;

    LinearLayout lnTue;

    LinearLayout lnTueDay;

    LinearLayout lnWed;

    LinearLayout lnWedDay;

    LinearLayout lnThu;

    LinearLayout lnThuDay;

    LinearLayout lnFri;

    LinearLayout lnFriDay;

    LinearLayout lnSat;

    LinearLayout lnSatDay;

    TextView tvNoCalendar;

    Button btnSave;

    /**
     * Labels inside the current add-day dialog, kept as fields so onTimeSet can update them.
     */
    private TextView tvFromTime;
    private TextView tvToTime;

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on that
     * thread's looper. Every handled code hides the progress bar first, and any other arg1 is
     * ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Upload success: msg.obj is the raw Volley NetworkResponse.
                case 5:
                    dismissProgressBar();
                    parseAttachmentUploadSuccess((NetworkResponse) msg.obj);
                    break;

                // Save success: msg.obj is the parsed JSONObject.
                case 39:
                    dismissProgressBar();
                    parseSaveSuccessResponse((JSONObject) msg.obj);
                    break;

                // msg.obj is shown as text; the string concatenation turns null into "null"
                // instead of failing.
                case 6:
                    dismissProgressBar();
                    CommonClass.showToastMessage(context, rootView, msg.obj + "", Toast.LENGTH_SHORT);
                    break;

                // Failure of the save call, with the HTTP status carried in arg2.
                case 40:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;

            }

        }
    };

    /**
     * Only a 401 logs the session out and closes the screen. Any other code leaves the screen open
     * and shows no message.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", responseCode + "");
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters. Views must be bound before the toolbar, the save button and the listeners
     * touch them, and the lists must exist before getIntentValue fills them through
     * populateUiElement.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_host);

        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);

        designButton();
        initClassReference();
        handleUiElement();
        getIntentValue();

    }

    /**
     * Arabic selects the mirrored back icon and right-to-left layout direction. The navigation
     * arrow runs onBackPressed.
     */
    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.menu_host_details)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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
     * The save button uses gradient style 0, the same style the add-day dialog gives its Add
     * button; Cancel there uses 1.
     */
    private void designButton() {
        try {
            btnSave.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every later method assumes these lists are non-null, so this must run before any data is
     * loaded.
     */
    private void initClassReference() {
        try {
            attachmentList = new ArrayList<>();
            dayList = new ArrayList<>();

            sunDtoList = new ArrayList<>();
            monDtoList = new ArrayList<>();
            tueDtoList = new ArrayList<>();
            wedDtoList = new ArrayList<>();
            thuDtoList = new ArrayList<>();
            friDtoList = new ArrayList<>();
            satDtoList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The add-picture image starts the permission chain, the add-day button opens the slot dialog,
     * and save validates and then posts.
     */
    private void handleUiElement() {

        try {
            ivAddPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getWriteStoragePermission();
                }
            });

            btnAddDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddDayDialog();
                }
            });

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveHostDetails();
                }
            });

            // setChecked in populateUiElement also fires this listener when the state changes,
            // which is how isHost picks up the stored flag.
            sSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Log.i("set", isChecked + "");
                    if (isChecked) {
                        isHost = 1;
                    } else {
                        isHost = 0;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without the hostDetailsDto extra, the screen starts empty and nothing is pre-filled.
     */
    private void getIntentValue() {
        try {

            if (getIntent().hasExtra("hostDetailsDto")) {
                hostDetailsDto = (HostDetailsDto) getIntent().getSerializableExtra("hostDetailsDto");
                populateUiElement();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {

            // Any flag other than 1 leaves the switch off.
            if (hostDetailsDto.getHostFlag() == 1) {
                sSwitch.setChecked(true);
            } else {
                sSwitch.setChecked(false);
            }

            // Blank or whitespace-only text leaves the field as laid out. A null value throws, and
            // the catch then skips the rest of this method.
            if (hostDetailsDto.getServices().trim().length() > 0) {
                etServices.setText(hostDetailsDto.getServices());
            }

            if (hostDetailsDto.getPaymentTerms().trim().length() > 0) {
                etPaymentTerms.setText(hostDetailsDto.getPaymentTerms());
            }

            // Replaces the empty list created in initClassReference and draws the strip.
            if (hostDetailsDto.getAttachmentList() != null) {
                attachmentList = hostDetailsDto.getAttachmentList();
                populateHorizontalView();
            }

            // Each stored slot is parsed and routed into its weekday list.
            if (hostDetailsDto.getDayList() != null) {
                populateDayArrays(hostDetailsDto.getDayList());

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Permission handling*/

    /**
     * Requesting permission to write data in the storage
     */
    private void getWriteStoragePermission() {

        // First step of the chain write storage, then camera, then read storage, then the
        // attachment dialog. Below API 23, permissions are granted at install, so each step goes
        // straight on to the next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat
                    .checkSelfPermission(
                            context,
                            "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                // The chain resumes in onRequestPermissionsResult once the user answers.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                Log.e("insidelower","permission");
                // The storage directory is created only once write access is held.
                CommonClass.createDirectoryInStorage();
                getCameraPermission();
            }
        } else {
            Log.e("insidelower","permission");
            CommonClass.createDirectoryInStorage();
            getCameraPermission();
        }
    }


    /**
     * Requesting permission for camera access
     */
    private void getCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this,
                    "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"},
                        REQUEST_CAMERA);
            } else {
                getReadStoragePermission();
            }
        } else {
            getReadStoragePermission();
        }
    }


    /**
     * Requesting permission to read data from storage
     */
    private void getReadStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat
                    .checkSelfPermission(
                            context,
                            "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                showAttachmentDialog();
            }
        } else {
            showAttachmentDialog();
        }
    }


    /**
     * Callback of the requesting permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each answer moves on to the next step whether it was granted or denied. Only directory
        // creation depends on a grant, so the attachment dialog opens even when every request was
        // refused.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            Log.e("inside","permission");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CommonClass.createDirectoryInStorage();
            }

            getCameraPermission();
        } else if (requestCode == REQUEST_CAMERA) {
            getReadStoragePermission();
        } else if (requestCode == REQUEST_READ_EXTERNAL_STORAGE) {
            showAttachmentDialog();
        }
    }

    /**
     * A two-column grid built by AttachmentGridViewAdapter. Position 0 opens the camera and
     * position 1 the gallery; other positions do nothing.
     */
    private void showAttachmentDialog() {
        try {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.attachment_dialog_layout, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);
            alertDialogBuilder.setView(promptsView);
            final GridView gridView = (GridView) promptsView.findViewById(R.id.gridview);
            gridView.setNumColumns(2);
            AttachmentGridViewAdapter gridViewAdapter = new AttachmentGridViewAdapter(context, 1);
            gridViewAdapter.notifyDataSetChanged();
            gridView.setAdapter(gridViewAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    if (position == 0) {
                        openCameraAction();
                        // attachmentDialog is assigned before show, so it is already set by the
                        // time an item can be clicked.
                        attachmentDialog.dismiss();
                    } else if (position == 1) {
                        selectImageFromGallery();
                        attachmentDialog.dismiss();
                    }
                }
            });

            attachmentDialog = alertDialogBuilder.create();
            attachmentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*OpenCamera*/
    private void openCameraAction() {
        try {
            // The output URI is passed as EXTRA_OUTPUT, so the photo is written to filePath and
            // onActivityResult reads the file instead of the returned intent.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri("nearkart_temp.jpg"));
            startActivityForResult(intent, CAPTURE_ATTACHMENT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectImageFromGallery() {
        try {

            // ACTION_PICK over external image content; the chosen item's URI comes back through
            // data.getData().
            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhoto.setType("image/*");
            startActivityForResult(pickPhoto, SELECT_IMAGE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes any dialog still open. On RESULT_OK it then compresses the chosen image and uploads
     * the compressed copy; other result codes do nothing more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If Dialog is displayed dismiss the dialog
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }

        if (resultCode == RESULT_OK) {

            // Capture file selected
            if (requestCode == CAPTURE_ATTACHMENT) {
                // Image from camera
                if (filePath != null) {
                    Log.i("file", new File(filePath).length() + "");

                    // compressImage returns a new path, and the file at that path, not the
                    // original, is uploaded.
                    String newFilePath = CommonClass.compressImage(filePath);
                    Log.i("newFilePath", newFilePath + "");

                    File uploadImgFile = new File(newFilePath);

                    Log.i("uploadImgFile", uploadImgFile.length() + "");

                    uploadAttachmentService(uploadImgFile);
                }
            }

            // Image from Gallery
            else if (requestCode == SELECT_IMAGE) {
                // The gallery URI is resolved to a file path; a null result skips the upload.
                filePath = CommonClass.getAbsolutePath(HostActivity.this, data.getData());
                if (filePath != null) {
                    Log.i("file", new File(filePath).length() + "");

                    String newFilePath = CommonClass.compressImage(filePath);
                    Log.i("newFilePath", newFilePath + "");

                    File uploadImgFile = new File(newFilePath);

                    Log.i("uploadImgFile", uploadImgFile.length() + "");

                    uploadAttachmentService(uploadImgFile);

                }
            }
        }
    }

    /*Upload attachment*/
    private void uploadAttachmentService(File uploadImgFile) {
        // Shows the progress bar, which the handler hides when the reply arrives.
        try {

            showProgressBar();
            String url = NearKartUrlManager.getAPIUrl() + "service_attachment";
            // Posts the file to the service_attachment endpoint. Handler case 5 passes the reply's
            // NetworkResponse to parseAttachmentUploadSuccess.
            NetworkHandler.uploadAttachment(TAG, handler, uploadImgFile, url);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAttachmentUploadSuccess(NetworkResponse obj) {
        // The body bytes are decoded with the platform default charset and then read as JSON.
        String str = new String(obj.data);
        Log.e("obj", str);

        try {

            JSONObject object = new JSONObject(str);
            Log.e(TAG, "response upload" + object.toString());
            // An entry is added only for a true status with a non-null data.a_url; any other reply
            // is ignored without a message.
            if (object.getBoolean("status")) {
                JSONObject dataObject = object.getJSONObject("data");
                if (dataObject.has("a_url") && !dataObject.isNull("a_url")) {
                    attachmentList.add(dataObject.getString("a_url"));
                    populateHorizontalView();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the whole strip from attachmentList on each call, so every card's index tag matches
     * its position in the list.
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
                // Detaching lnPicture from hsvMain lets it be added back at the end. addView fails
                // for a view that already has a parent, and a HorizontalScrollView takes only one
                // direct child.
                hsvMain.removeAllViews();
                lnPicture.removeAllViews();

                for (int index = 0; index < attachmentList.size(); index++) {
                    String attachment = attachmentList.get(index);

                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.attachment_item_tmpl_layout,
                            null);
                    CardView cardView = (CardView) layout.findViewById(R.id.cv_main);
                    ImageView ivFile = (ImageView) layout.findViewById(R.id.iv_file);
                    ImageView ivAttachmentImage = (ImageView) layout.findViewById(R.id.iv_attachment_image);
                    LinearLayout lnRemove = (LinearLayout) layout.findViewById(R.id.ln_remove);

                    // A null or blank entry still gets a card with a remove control, just with no
                    // image loaded.
                    if (attachment != null && attachment.trim().length() > 0) {

                        // Entries are relative paths, so the fixed storage base URL is prefixed
                        // here.
                        String storageUrl = "https://storage.googleapis.com/nearkart/" + attachment;

                        ivAttachmentImage.setScaleType(ImageView.ScaleType.FIT_XY);

                        Log.e("url", storageUrl + "");
                        // Picasso shows the profile placeholder while loading and on error.
                        Picasso.with(context).load(Uri.parse(storageUrl)).placeholder(R.drawable.profile_picture).error(R.drawable.profile_picture).into(ivAttachmentImage);

                    }

                    cardView.setTag(index);
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (int) view.getTag();
                            String imgUrl = attachmentList.get(position);

                        }
                    });

                    // The remove control carries its index as a tag. Because the strip is rebuilt
                    // after every removal, the tags never go stale.
                    lnRemove.setTag(index);
                    lnRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (int) view.getTag();
                            removePicture(position);
                        }
                    });

                    lnPicture.addView(layout);

                }
                hsvMain.addView(lnPicture);

            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes an entry by index and then redraws. Removing the last entry brings back the
     * empty-state text.
     */
    public void removePicture(int position) {
        try {

            // An out-of-range position throws here before the list is changed, and the catch
            // leaves everything as it was.
            attachmentList.remove(position);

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

    //Output file uri for the captured image
    private Uri getImageUri(String imageName) {
        // Returns null if the file or URI cannot be built.
        Uri outputFileUri = null;

        try {
            File file1 = new File(CommonClass.getStoragePath(), imageName);
            outputFileUri = Uri.fromFile(file1);
            // Side effect: filePath is the file that onActivityResult later compresses and
            // uploads.
            filePath = file1.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputFileUri;
    }

    /**
     * Builds the add-day dialog fresh each time. The day selection starts empty, both times start
     * at now, and Add turns each selected day into one slot.
     */
    private void openAddDayDialog() {
        try {
            // Discards codes left over from a previous dialog or from populateDayArrays.
            dayList = new ArrayList<>();

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.host_day_dialog_layout, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    context);
            alertDialogBuilder.setView(promptsView);
            final LinearLayout lnMain = (LinearLayout) promptsView.findViewById(R.id.ln_main);
            final Button btnSun = (Button) promptsView.findViewById(R.id.btn_sun);
            final Button btnMon = (Button) promptsView.findViewById(R.id.btn_mon);
            final Button btnTue = (Button) promptsView.findViewById(R.id.btn_tue);
            final Button btnWed = (Button) promptsView.findViewById(R.id.btn_wed);
            final Button btnThu = (Button) promptsView.findViewById(R.id.btn_thu);
            final Button btnFri = (Button) promptsView.findViewById(R.id.btn_fri);
            final Button btnSat = (Button) promptsView.findViewById(R.id.btn_sat);
            tvFromTime = (TextView) promptsView.findViewById(R.id.tv_from_time);
            tvToTime = (TextView) promptsView.findViewById(R.id.tv_to_time);
            Button btnCancel = (Button) promptsView.findViewById(R.id.btn_cancel);
            Button btnAdd = (Button) promptsView.findViewById(R.id.btn_add);

            btnAdd.setBackground(CommonClass.setButtonGradientColor(0));
            btnCancel.setBackground(CommonClass.setButtonGradientColor(1));

            fromTime = Calendar.getInstance();
            toTime = Calendar.getInstance();

            tvFromTime.setText("" + NearKartConstant.appFormatTime.format(fromTime.getTime()));
            tvToTime.setText("" + NearKartConstant.appFormatTime.format(toTime.getTime()));


            // e.g. opening the dialog at 14:07 gives "14:7" for both bounds until a time is
            // picked.
            fromTimeInUtc = fromTime.get(Calendar.HOUR_OF_DAY) + ":" + fromTime.get(Calendar.MINUTE);
            toTimeInUtc = toTime.get(Calendar.HOUR_OF_DAY) + ":" + toTime.get(Calendar.MINUTE);

            // The order must match the day codes: the button for code n sits at index n minus 1,
            // which setButtonColor relies on.
            calendarButtonList = new ArrayList<>();
            calendarButtonList.add(btnSun);
            calendarButtonList.add(btnMon);
            calendarButtonList.add(btnTue);
            calendarButtonList.add(btnWed);
            calendarButtonList.add(btnThu);
            calendarButtonList.add(btnFri);
            calendarButtonList.add(btnSat);

            btnSun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each button toggles its code. If the code is present it is removed and the
                    // button restyled off; if absent it is added and restyled on. Sunday is code
                    // 1, index 0.
                    if (dayList.contains("1")) {
                        dayList.remove("1");
                        setButtonColor(0, false);
                    } else {
                        dayList.add("1");
                        setButtonColor(0, true);
                    }
                }
            });
            btnMon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dayList.contains("2")) {
                        dayList.remove("2");
                        setButtonColor(1, false);
                    } else {
                        dayList.add("2");
                        setButtonColor(1, true);
                    }
                }
            });
            btnTue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dayList.contains("3")) {
                        dayList.remove("3");
                        setButtonColor(2, false);
                    } else {
                        dayList.add("3");
                        setButtonColor(2, true);
                    }
                }
            });
            btnWed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dayList.contains("4")) {
                        dayList.remove("4");
                        setButtonColor(3, false);
                    } else {
                        dayList.add("4");
                        setButtonColor(3, true);
                    }
                }
            });
            btnThu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dayList.contains("5")) {
                        dayList.remove("5");
                        setButtonColor(4, false);
                    } else {
                        dayList.add("5");
                        setButtonColor(4, true);
                    }
                }
            });
            btnFri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dayList.contains("6")) {
                        dayList.remove("6");
                        setButtonColor(5, false);
                    } else {
                        dayList.add("6");
                        setButtonColor(5, true);
                    }
                }
            });
            btnSat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dayList.contains("7")) {
                        dayList.remove("7");
                        setButtonColor(6, false);
                    } else {
                        dayList.add("7");
                        setButtonColor(6, true);
                    }
                }
            });

            tvFromTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeValue = 1;
                    // The picker opens at the current time, not at the time already chosen.
                    showTimePickerDialog(Calendar.getInstance());
                }
            });
            tvToTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeValue = 2;
                    showTimePickerDialog(Calendar.getInstance());
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // attachmentDialog holds this dialog at this point, so Cancel closes it
                    // without adding anything.
                    attachmentDialog.dismiss();
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs at least one day and a start not after the end; equal times pass. e.g.
                    // from 10:00 to 09:30 shows the time warning and keeps the dialog open.
                    if(!dayList.isEmpty()) {
                        if (!fromTime.after(toTime)){
                            // All days selected in one dialog receive the same Calendar objects
                            // and the same time strings.
                            for (String day : dayList) {
                                HostDayDto dto = new HostDayDto();
                                dto.setDayOfWeek(Integer.parseInt(day));
                                dto.setStartTime(fromTime);
                                dto.setEndTime(toTime);
                                dto.setServerStartTime(fromTimeInUtc);
                                dto.setServerEndTime(toTimeInUtc);

                                prepareList(dto);
                            }
                            attachmentDialog.dismiss();
                        }else{
                            CommonClass.showToastMessage(context, lnMain, getResources().getString(R.string.time_validation),Toast.LENGTH_SHORT);
                        }


                    } else{
                        CommonClass.showToastMessage(context, lnMain, getResources().getString(R.string.day_validation),Toast.LENGTH_SHORT);
                    }

                }
            });

            // Overwrites any stored reference to the attachment picker.
            attachmentDialog = alertDialogBuilder.create();
            attachmentDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles only the button at position. Selected gets gradient style 0 with white bold text;
     * deselected loses its background and returns to normal primary-coloured text. A position
     * outside 0 to 6 changes nothing.
     */
    private void setButtonColor(int position, boolean isSelect) {
        try {

            for (int index = 0; index < calendarButtonList.size(); index++) {
                Button button = calendarButtonList.get(index);
                if (index == position) {
                    if (isSelect) {
                        button.setBackground(CommonClass.setButtonGradientColor(0));
                        button.setTextColor(getResources().getColor(R.color.white));
                        button.setTypeface(button.getTypeface(), Typeface.BOLD);
                    } else {
                        button.setBackground(null);
                        button.setTextColor(getResources().getColor(R.color.primary));
                        button.setTypeface(Typeface.create(button.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    }

                    break;
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter only seeds the initial hour and minute. The picker runs in 24-hour mode
     * without seconds, and its result arrives in onTimeSet.
     */
    private void showTimePickerDialog(Calendar fromTime) {

        try {
            TimePickerDialog tpd = TimePickerDialog.newInstance(
                    HostActivity.this,
                    fromTime.get(Calendar.HOUR_OF_DAY),
                    fromTime.get(Calendar.MINUTE),
                    true

            );

            tpd.setAccentColor(getResources().getColor(R.color.primary));
            tpd.enableSeconds(false);

            tpd.show(getFragmentManager(), "TimePickerDialog");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a Calendar for today at the chosen hour and minute and stores a clone as the from or
     * to bound, replacing the reference rather than changing the object held before. sec is
     * ignored.
     */
    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hour, int min, int sec) {
        try {
            Calendar calendar = Calendar.getInstance();
            switch (timeValue) {
                case 1:
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, min);
                    fromTime = (Calendar) calendar.clone();
                    // e.g. hour 8 and min 30 give "8:30"; hour 8 and min 5 give "8:5".
                    fromTimeInUtc = hour + ":" + min;
                    tvFromTime.setText(NearKartConstant.appFormatTime.format(calendar.getTime()));
                    break;

                case 2:
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, min);
                    toTime = (Calendar) calendar.clone();
                    toTimeInUtc = hour + ":" + min;
                    tvToTime.setText(NearKartConstant.appFormatTime.format(calendar.getTime()));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter shadows the field, so this.dayList refers to the field. Server times are
     * parsed into Calendars for display; a parse failure ends the loop and skips the remaining
     * entries.
     */
    private void populateDayArrays(ArrayList<HostDayDto> dayList) {
        try {
            for (HostDayDto dto:dayList){
                // Adds codes to the field, but openAddDayDialog replaces that list before it is
                // read.
                this.dayList.add(dto.getDayOfWeek()+"");
                Calendar startTime = Calendar.getInstance();
                startTime.setTime(NearKartConstant.serverFormatTime.parse(dto.getServerStartTime()));
                dto.setStartTime(startTime);
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(NearKartConstant.serverFormatTime.parse(dto.getServerEndTime()));
                dto.setEndTime(endTime);
                prepareList(dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the slot to its weekday list, shows that day's block and redraws its rows. A code
     * outside 1 to 7 adds nothing, but the empty-calendar check still runs.
     */
    private void prepareList(HostDayDto dto) {
        try{
            switch(dto.getDayOfWeek()){

                case 1:
                    sunDtoList.add(dto);
                    lnSun.setVisibility(View.VISIBLE);
                    populateDayList(lnSunDay, sunDtoList);
                break;

                case 2:
                    monDtoList.add(dto);
                    lnMon.setVisibility(View.VISIBLE);
                    populateDayList(lnMonDay, monDtoList);
                    break;

                case 3:
                    tueDtoList.add(dto);
                    lnTue.setVisibility(View.VISIBLE);
                    populateDayList(lnTueDay, tueDtoList);
                    break;

                case 4:
                    wedDtoList.add(dto);
                    lnWed.setVisibility(View.VISIBLE);
                    populateDayList(lnWedDay, wedDtoList);
                    break;

                case 5:
                    thuDtoList.add(dto);
                    lnThu.setVisibility(View.VISIBLE);
                    populateDayList(lnThuDay, thuDtoList);
                    break;

                case 6:
                    friDtoList.add(dto);
                    lnFri.setVisibility(View.VISIBLE);
                    populateDayList(lnFriDay, friDtoList);
                    break;

                case 7:
                    satDtoList.add(dto);
                    lnSat.setVisibility(View.VISIBLE);
                    populateDayList(lnSatDay, satDtoList);
                    break;

            }

            checkForCalendar();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears and redraws every row of one day from its list, formatting start and end with
     * appFormatTime. Each delete icon is tagged with its DTO.
     */
    private void populateDayList(LinearLayout lnDay, ArrayList<HostDayDto> dayList) {
        try{

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            lnDay.removeAllViews();

            Log.e("itemList",dayList.size()+"");

            for (int index=0;index<dayList.size();index++){
                HostDayDto dto = dayList.get(index);

                LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.calendar_day_item_list_tmpl,
                        null);
                TextView tvStartTime = (TextView) layout.findViewById(R.id.tv_start_time);
                TextView tvEndTime = (TextView) layout.findViewById(R.id.tv_end_time);
                ImageView ivDelete = (ImageView) layout.findViewById(R.id.iv_delete);

                tvStartTime.setText(""+NearKartConstant.appFormatTime.format(dto.getStartTime().getTime()));
                tvEndTime.setText(""+NearKartConstant.appFormatTime.format(dto.getEndTime().getTime()));

                ivDelete.setTag(dto);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The DTO, not an index, identifies the row, so removal still finds it
                        // after earlier rows are gone.
                        HostDayDto hostDayDto = (HostDayDto)view.getTag();
                        removeDay(hostDayDto);
                    }
                });

                lnDay.addView(layout);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ArrayList.remove(Object) drops the first element equal to the tagged DTO; setUpCalendarDay
     * then hides or redraws that day.
     */
    private void removeDay(HostDayDto hostDayDto) {
        try{

            switch(hostDayDto.getDayOfWeek()){
                case 1:
                    sunDtoList.remove(hostDayDto);
                    setUpCalendarDay(sunDtoList, lnSun, lnSunDay);
                    break;

                case 2:
                    monDtoList.remove(hostDayDto);
                    setUpCalendarDay(monDtoList, lnMon, lnMonDay);
                    break;

                case 3:
                    tueDtoList.remove(hostDayDto);
                    setUpCalendarDay(tueDtoList, lnTue, lnTueDay);
                    break;

                case 4:
                    wedDtoList.remove(hostDayDto);
                    setUpCalendarDay(wedDtoList, lnWed, lnWedDay);
                    break;

                case 5:
                    thuDtoList.remove(hostDayDto);
                    setUpCalendarDay(thuDtoList, lnThu, lnThuDay);
                    break;

                case 6:
                    friDtoList.remove(hostDayDto);
                    setUpCalendarDay(friDtoList, lnFri, lnFriDay);
                    break;

                case 7:
                    satDtoList.remove(hostDayDto);
                    setUpCalendarDay(satDtoList, lnSat, lnSatDay);
                    break;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the list empties, only the header block is hidden. The old rows stay inside it until
     * prepareList redraws that day.
     */
    private void setUpCalendarDay(ArrayList<HostDayDto> weekList, LinearLayout lnWeek, LinearLayout lnWeekDay) {
        try{

            if (weekList == null || weekList.isEmpty()){
                lnWeek.setVisibility(View.GONE);
            } else{
                populateDayList(lnWeekDay, weekList);
            }

            checkForCalendar();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The empty-calendar text shows only when all seven lists are empty.
     */
    private void checkForCalendar() {

        try{
            if(sunDtoList.isEmpty() && monDtoList.isEmpty() && tueDtoList.isEmpty() && wedDtoList.isEmpty()&& thuDtoList.isEmpty()&& friDtoList.isEmpty() && satDtoList.isEmpty()){
                tvNoCalendar.setVisibility(View.VISIBLE);
            } else{
                tvNoCalendar.setVisibility(View.GONE);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*Service Call*/

    private void saveHostDetails() {
        // Nothing is sent unless validate passes and a connection is present; with no connection a
        // toast says so.
        try {
            if(validate()){
                if (NearkartUtils.isConnectedToInternet(context)) {
                    try {
                        JSONObject object = new JSONObject();
                        // The services text is sent untrimmed, while payment terms are trimmed.
                        object.put("services",etServices.getText().toString());
                        object.put("availableStatus", isHost);
                        object.put("paymentTerms",etPaymentTerms.getText().toString().trim());

                        JSONArray pictureArray = new JSONArray();
                        if (attachmentList != null && !attachmentList.isEmpty()) {
                            for (String attachment:attachmentList) {
                                pictureArray.put(attachment);
                            }
                        }
                        object.put("picture", pictureArray);

                        JSONArray calendarArray = new JSONArray();

                        // Slots are sent grouped Sunday to Saturday, each day's in the order they
                        // were added, using the stored server time strings.
                        ArrayList<HostDayDto> mList = new ArrayList<>();
                        mList.addAll(sunDtoList);
                        mList.addAll(monDtoList);
                        mList.addAll(tueDtoList);
                        mList.addAll(wedDtoList);
                        mList.addAll(thuDtoList);
                        mList.addAll(friDtoList);
                        mList.addAll(satDtoList);

                        for (HostDayDto dto:mList){
                            JSONObject dayObject = new JSONObject();
                            dayObject.put("dayofWeek", dto.getDayOfWeek());
                            dayObject.put("startTime", dto.getServerStartTime());
                            dayObject.put("endTime",dto.getServerEndTime());

                            calendarArray.put(dayObject);
                        }

                        object.put("hostCalendar", calendarArray);

                        Log.e(TAG, "" + object.toString());
                        // The body sent is whatever CommonClass.getEncryptedObject returns; the
                        // log line above prints the object before this step.
                        object = CommonClass.getEncryptedObject(context, object);

                        showProgressBar();
                        // token and languageId are inherited, not declared in this class, and both
                        // travel as query parameters.
                        String url = NearKartUrlManager.getAPIUrl() + "nk/saveHostProfile" + "?token=" + token + "&lngId=" + languageId;
                        // A POST request. The reply comes back to the handler with arg1 39 on
                        // success and 40 on failure.
                        NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 39,
                                40, object);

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
     * The server message is toasted whatever the status. Only a true status records the host flag
     * and closes the screen.
     */
    private void parseSaveSuccessResponse(JSONObject object) {
        Log.e("inside ", object.toString() + "");

        try {
            hideKeyboard();
            CommonClass.showToastMessage(context, rootView, object.getString("message"), Toast.LENGTH_SHORT);
            if (object != null && object.getBoolean("status")) {

                handleResponse();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * At least one attachment is required, and with attachments at least one slot is also
     * required. Only the first failing rule is reported.
     */
    private boolean validate() {
        boolean flag = true;
        try{

            if (attachmentList != null && !attachmentList.isEmpty()){
                if(sunDtoList.isEmpty() && monDtoList.isEmpty() && tueDtoList.isEmpty() && wedDtoList.isEmpty()&& thuDtoList.isEmpty()&& friDtoList.isEmpty() && satDtoList.isEmpty()){
                    CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.calendar_validation), Toast.LENGTH_SHORT);
                    flag = false;
                }

            } else{
                flag = false;
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.attachment_validation), Toast.LENGTH_SHORT);
            }



        }catch (Exception e){
            e.printStackTrace();
        }

    return flag;
    }
    /**
     * Stores 1 under isHostDetails in preferences, then returns RESULT_OK to the caller and
     * closes.
     */
    private void handleResponse() {
        try {

                preferenceHelper.saveIntValueToSharedPrefs("isHostDetails", 1);

            setResult(RESULT_OK);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
