/*
 * Runs the launch screen: it binds views, loads preferences and intent extras, stores the device
 * id, and asks the server for the app's version status. The Handler receives that response and
 * chooses one path: an update dialog, a slider of onboarding images on first run, or going
 * straight on. Every path that continues reaches initializeRestMethod. That method requests fine
 * location, seeds empty cart and announcement preferences, and opens HomeActivity with the
 * notification extras from the launching intent. A denied permission is asked for again twice,
 * then a settings dialog appears, and onStart checks again after the user returns.
 */
package com.dradavel.nearkart;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dradavel.nearkart.customwidget.slider.SliderLayout;
import com.dradavel.nearkart.customwidget.slider.animations.DescriptionAnimation;
import com.dradavel.nearkart.customwidget.slider.slidertypes.BaseSliderView;
import com.dradavel.nearkart.customwidget.slider.slidertypes.TextSliderView;
import com.dradavel.nearkart.customwidget.slider.tricks.ViewPagerEx;
import com.dradavel.nearkart.dto.AnnouncementNotificationDto;
import com.dradavel.nearkart.service.LocationService;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends ModuleActivity {

    /**
     * Request code sent with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_FINE_LOCATION = 1001;
    ImageView ivSplash;
    SliderLayout mViewFlipper;
    Button btnSkip;
    Button btnDone;
    RelativeLayout rlFlipper;
    /**
     * Image URLs for the onboarding slider; its last index decides when btnDone switches to the
     * finish label.
     */
    ArrayList<String> advertiseLsit;
    private int versionCode, notificationType;
    private String TAG = MainActivity.class.getSimpleName();
    private Context context = MainActivity.this;
    private PreferenceHelper preferenceHelper;
    private Gson gson;
    /**
     * firstTime is 0 until the onboarding slides are skipped, finished or found to be empty, after
     * which 1 is saved under the same preference key.
     */
    public int languageId, firstTime;

    /**
     * Number of repeat permission requests after a denial; once it reaches 2, a denial opens the
     * settings dialog instead of asking again.
     */
    private int permissionRetryCount = 0;
    /**
     * Set just before the settings dialog opens, so that onStart, on return from system settings,
     * knows to check the permission again.
     */
    private boolean settingFlag;
    private AlertDialog settingDialog;
    private String dataObject;
    private Activity fa;
    /**
     * showProgressBar and dismissProgressBar do nothing while this is null, including the touch
     * blocking.
     */
    public ProgressBar progressBar;

    // 81: version code response, 82: request finished with error
    Handler handler = new Handler() {
        // arg1 carries the token that sendAppVersionCodeService passed to NetworkHandler; for
        // token 81, obj is cast to the JSON response.
        public void handleMessage(Message msg) {
            int token = msg.arg1;
            switch (token) {
                case 81:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    parseVersionCode(jsonObject);
                    break;
                case 82:
                    // The error path only clears the progress bar and touch block set before the
                    // request.
                    dismissProgressBar();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.e(TAG, "oncreate");
        // Must run after setContentView so the ids exist, and before initClassReference, which
        // styles btnSkip and btnDone.
        ButterKnife.bind(this);
        fa = MainActivity.this;
        initClassReference();
        getIntentValue();
        getAndroidDeviceId();
        // Comes after initClassReference because the request URL uses the languageId read there.
        sendAppVersionCodeService();
        mViewFlipper.recoverCycle();
        handleUiElement();
    }

    private void handleUiElement() {
        try {
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label set in onPageSelected picks the action: the next label moves to
                    // the following slide, while the finish label saves firstTime as 1 and
                    // continues.
                    if (btnDone.getText().toString().equalsIgnoreCase(getResources().getString(R.string.next_title))) {
                        mViewFlipper.moveNextPosition();
                    } else if (btnDone.getText().toString().equalsIgnoreCase(getResources().getString(R.string.finish_title))) {
                        preferenceHelper.saveIntValueToSharedPrefs("firstTime", 1);
                        initializeRestMethod();
                    }
                }
            });


            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skip acts the same as finish from any slide: onboarding is marked done and
                    // the launch goes on.
                    preferenceHelper.saveIntValueToSharedPrefs("firstTime", 1);
                    initializeRestMethod();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
            Log.e("onResume", "onStart");
            // Runs only after the settings dialog was shown; the dialog is closed and the
            // permission checked again, which opens HomeActivity if the user granted it in
            // settings.
            if (settingFlag) {
                settingFlag = false;
                if (settingDialog != null && settingDialog.isShowing()) {
                    settingDialog.dismiss();
                }
                getLocationPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-cycling runs only while the activity is in the foreground; onPause pauses it.
        mViewFlipper.startAutoCycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewFlipper.pauseAutoCycle();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("onResume", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sliders are removed and cycling stopped so the slider does nothing after the activity is
        // gone.
        mViewFlipper.removeAllSliders();
        mViewFlipper.stopAutoCycle();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // notificationType defaults to 0 and dataObject may be null; both are passed to
            // HomeActivity unchanged.
            notificationType = intent.getIntExtra("notificationType", 0);
            dataObject = intent.getStringExtra("dataObject");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            preferenceHelper = new PreferenceHelper(context);
            gson = new Gson();
            languageId = preferenceHelper.getIntFromSharedPrefs("languageId");
            firstTime = preferenceHelper.getIntFromSharedPrefs("firstTime");

            advertiseLsit = new ArrayList<>();
            btnSkip.setBackground(CommonClass.setButtonGradientColor(1));
            btnDone.setBackground(CommonClass.setButtonGradientColor(0));
            Log.e("languageId", languageId + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAndroidDeviceId() {
        try {
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            preferenceHelper.saveValueToSharedPrefs("deviceId", androidId);
            // This local shadows the field but reads the same key; the value is copied to the
            // static NearKartConstant.LANGUAGE_ID for code outside this activity.
            int languageId = preferenceHelper.getIntFromSharedPrefs("languageId");
            Log.e(TAG + "languageId", languageId + "");
            NearKartConstant.LANGUAGE_ID = languageId;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendAppVersionCodeService() {
        try {
            // When offline, only a toast appears: no request is made and nothing moves the user
            // off this screen.
            if (NearkartUtils.isConnectedToInternet(context)) {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = packageInfo.versionCode;
                Log.e("versionCode", versionCode + "");
                showProgressBar();
                // Example: languageId 2 and versionCode 15 give a path ending in
                // nk/versionCode?lngId=2&versionCode=15.
                String url = NearKartUrlManager.getAPIUrl() + "nk/versionCode?lngId=" + languageId + "&versionCode=" + versionCode;
                // Tokens 81 and 82 come back as msg.arg1 in the handler above, for success and
                // error.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 81, 82, null);
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseVersionCode(JSONObject jsonObject) {
        Log.e("Main Response", jsonObject.toString() + "");
        try {
            // When status is false nothing happens beyond the finally block hiding the progress
            // bar.
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                int versionStatus = jsonObject1.getInt("versionStatus");
                // versionStatus 1 is an optional update (the remind-later button continues) and 2
                // is forced; any other value, such as 0, goes on to onboarding or home.
                if (versionStatus == 1) {
                    String versionMessage = jsonObject1.getString("versionMessage");
                    openUpdateDialog(versionMessage, false);
                } else if (versionStatus == 2) {
                    String versionMessage = jsonObject1.getString("versionMessage");
                    openUpdateDialog(versionMessage, true);
                } else {
                    // Only a first run gathers slides; later launches go straight to
                    // initializeRestMethod.
                    if (firstTime == 0) {
                        // Cleared so that a repeated response does not add the URLs twice.
                        advertiseLsit.clear();
                        if (jsonObject1.has("attachmentList") && !jsonObject1.isNull("attachmentList")) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("attachmentList");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                                // Each cdnPath is appended to a fixed storage base, so a cdnPath
                                // of a/b.png becomes that base followed by a/b.png.
                                String url = "https://storage.googleapis.com/nearkart/" + jsonObject2.getString("cdnPath");
                                advertiseLsit.add(url);
                            }
                            populateViewPager();
                        } else {
                            // When there is no attachment list, onboarding is marked done so later
                            // launches skip this branch.
                            preferenceHelper.saveIntValueToSharedPrefs("firstTime", 1);
                            initializeRestMethod();
                        }
                    } else {
                        initializeRestMethod();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs for every outcome, including a JSONException from a missing key, so the touch
            // block never outlives the response.
            dismissProgressBar();
        }
    }

    private void populateViewPager() {
        try {
            // An attachment list that is present but empty ends here too, in the else branch,
            // which marks onboarding done and continues.
            if (advertiseLsit != null && !advertiseLsit.isEmpty()) {
                Log.e("advertiseList", advertiseLsit.size() + "");
                rlFlipper.setVisibility(View.VISIBLE);
                ivSplash.setVisibility(View.GONE);

                // Cleared and stopped first so a rebuilt slider starts only with the current URLs.
                mViewFlipper.removeAllSliders();
                mViewFlipper.stopAutoCycle();

                for (String staticUrl : advertiseLsit) {
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView.image(staticUrl).setScaleType(BaseSliderView.ScaleType.Fit);

                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                        }
                    });
                    mViewFlipper.addSlider(textSliderView);
                    mViewFlipper.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            mViewFlipper.performClick();
                        }

                        @Override
                        public void onPageSelected(int position) {
                            Log.e("onPageSelected", position + "");
                            // With 3 URLs, position 2 shows the finish label and stops
                            // auto-cycling so the user must tap; positions 0 and 1 show the next
                            // label.
                            if (advertiseLsit.size() - 1 == position) {
                                btnDone.setText(getResources().getString(R.string.finish_title));
                                mViewFlipper.stopAutoCycle();
                            } else {
                                btnDone.setText(getResources().getString(R.string.next_title));
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }

                // The transformer, indicator and animation are set before the cycle is restarted.
                handleViewFlipper();
                mViewFlipper.recoverCycle();
                mViewFlipper.startAutoCycle();
            } else {
                rlFlipper.setVisibility(View.GONE);
                ivSplash.setVisibility(View.VISIBLE);
                preferenceHelper.saveIntValueToSharedPrefs("firstTime", 1);
                initializeRestMethod();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleViewFlipper() {
        try {
            mViewFlipper.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mViewFlipper.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mViewFlipper.setCustomAnimation(new DescriptionAnimation());
            mViewFlipper.setDuration(6000L);
            Log.e("test", "Started");
            Log.e("View Flipper", mViewFlipper.getCurrentPosition() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openUpdateDialog(String versioMessage, boolean isForcedUpdate) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(versioMessage);
            // setCancelable(false) stops back presses and taps outside from closing the dialog, so
            // the user must choose a button.
            builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    launchPlayStore();
                }
            });
            // a forced update offers no way to continue without updating
            if (!isForcedUpdate) {
                builder.setNegativeButton(getResources().getString(R.string.remind_later), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Remind later takes the same path as an up-to-date app.
                        initializeRestMethod();
                    }
                });
            }
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchPlayStore() {
        final String appPackageName = getPackageName();
        try {
            // The market scheme needs a store app; if no activity can handle it, the catch opens
            // the web store page for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void initializeRestMethod() {
        try {
            // getLocationPermission may start HomeActivity and call finish at once, but finish
            // does not end this method, so the cart and announcement seeding below still run.
            getLocationPermission();
            checkItemInCart();
            checkAnnouncementNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLocationPermission() {
        try {
            // Below API 23, the permission is granted at install time, so no prompt is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives later in onRequestPermissionsResult with
                    // REQUEST_FINE_LOCATION.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_FINE_LOCATION);
                } else {
                    launchHomeActivity();
                }
            } else {
                launchHomeActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkItemInCart() {
        try {
            String cartList = preferenceHelper.getValueFromSharedPrefs("cartItem");
            // A missing or blank cart is replaced by Gson's form of an empty map, "{}"; an
            // existing cart is left untouched.
            if (cartList == null || cartList.trim().length() == 0) {
                HashMap<Integer, Object> cartTypeMap = new HashMap<>();
                String cartTypeString = gson.toJson(cartTypeMap);
                preferenceHelper.saveValueToSharedPrefs("cartItem", cartTypeString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAnnouncementNotification() {
        try {
            String list = preferenceHelper.getValueFromSharedPrefs("announcementNotification");
            // Seeds an empty announcement list the same way, only when none is stored yet.
            if (list == null || list.trim().length() == 0) {
                ArrayList<AnnouncementNotificationDto> notificationList = new ArrayList<>();
                CommonClass.saveAnnouncementList(context, notificationList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any broadcast with the location_receiver action registered in getCurrentLocation moves the
     * user to HomeActivity.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "location fetched");
            launchHomeActivity();
        }
    };

    private void getCurrentLocation() {
        try {
            // The receiver is registered before the service starts so that a broadcast sent right
            // away is not missed.
            registerReceiver(locationReceiver, new IntentFilter("location_receiver"));
            startService(new Intent(this, LocationService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchHomeActivity() {
        try {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("notificationType", notificationType);
            intent.putExtra("dataObject", dataObject);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing back in HomeActivity
            // does not return here.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("status", "location1");
        switch (requestCode) {
            case REQUEST_FINE_LOCATION: {
                Log.e("status", "location");
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchHomeActivity();
                } else {
                    // ask again up to two times, then point the user to the app settings
                    if (permissionRetryCount == 2) {
                        // Example: the first denial raises the count from 0 to 1 and asks again,
                        // and the second raises it to 2 and asks again. The third opens this
                        // dialog, as does any later denial after returning from settings, unless
                        // the dialog is already showing.
                        if (settingDialog == null || !settingDialog.isShowing()) {
                            settingFlag = true;
                            openSettingDialog();
                        }
                    } else if (permissionRetryCount < 2) {
                        permissionRetryCount++;
                        getLocationPermission();
                    }
                }
            }
        }
    }

    private void openSettingDialog() {
        try {
            // fa is this same activity, stored in onCreate.
            AlertDialog.Builder builder = new AlertDialog.Builder(fa);
            builder.setTitle("Location services are Off");
            builder.setMessage("Enable location service through settings manually.");
            builder.setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    // Opens this package's app-details page in system settings; when the user
                    // comes back, onStart closes the dialog and checks the permission again.
                    Intent intent1 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
                    intent1.addCategory(Intent.CATEGORY_DEFAULT);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    dialog.dismiss();
                }

            });

            settingDialog = builder.create();
            settingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                // FLAG_NOT_TOUCHABLE blocks all touches on the window while the request runs;
                // dismissProgressBar clears it.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressBar() {
        try {
            if (progressBar != null) {
                // The flag is cleared before the bar is hidden, under the same null check as in
                // showProgressBar, so the touch block set there is always the one lifted here.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
