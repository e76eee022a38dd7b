/*
 * Shows one company listing. onCreate reads a CompanyDto and a distance string from the launching
 * intent, titles the toolbar from it, loads the listing document into the WebView through an
 * online document viewer, and wires the chat, talk and location rows. Talk places a phone call
 * once CALL_PHONE is granted, location opens the map app at the company coordinates, and chat
 * opens messaging, or the login screen first when no token is stored. The two request codes route
 * the permission and login callbacks back to the call and chat actions.
 */
package com.dradavel.nearkart.search;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.search.dto.CompanyDto;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

public class CompanyDetailsActivity extends SubModuleActivity {
    /**
     * Request code for the CALL_PHONE permission dialog, matched in onRequestPermissionsResult.
     */
    private static final int INTENT_CALL = 1001;
    /**
     * Request code for the login screen, matched in onActivityResult to continue into chat.
     */
    private static final int INTENT_LOGIN = 1002;

    // Views are bound by CompanyDetailsActivity$$ViewBinder
    Toolbar mToolbar;
    View rootView;
    WebView wbView;
    Button ivChat;
    Button ivCall;
    Button ivLocation;
    TextView tvDistance;
    View vChat;
    TextView tvChat;
    LinearLayout lnChat;
    View vTalk;
    ImageView ivTalk;
    TextView tvTalk;
    LinearLayout lnTalk;
    View vLocation;
    TextView tvLocation;
    LinearLayout lnLocation;
    View vPayment;
    ImageView ivPayment;
    TextView tvPayment;
    LinearLayout lnPayment;


    /**
     * Set only by getIntentValue; every later step and click handler dereferences it.
     */
    private CompanyDto companyDto;
    /**
     * Distance text shown on the location row; an empty value switches the label to the generic go
     * string.
     */
    private String distance;
    private String TAG = CompanyDetailsActivity.class.getSimpleName();
    private Context context = CompanyDetailsActivity.this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentValue must run before the toolbar, web view and row setup, since all three read
        // companyDto; if the extra is missing, each step's NullPointerException is caught and
        // printed and that step stops where it failed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        ButterKnife.bind(CompanyDetailsActivity.this);
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        initToolbar();
        openWebViewMode();
        handleUiElement();
    }

    private void designButton() {
        try {
            ivCall.setBackground(CommonClass.setButtonGradientColor(5));
            ivLocation.setBackground(CommonClass.setButtonGradientColor(3));
            ivChat.setBackground(CommonClass.setButtonGradientColor(3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Get intent value*/
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // A missing extra yields null, and a value of another type throws ClassCastException,
            // which the catch swallows, leaving companyDto null.
            companyDto = (CompanyDto) intent.getSerializableExtra("companyDto");
            distance = intent.getStringExtra("distance");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Initialise toolbar*/
    private void initToolbar() {
        try {
            // Html.fromHtml renders names that contain HTML entities or tags as formatted text
            // rather than raw markup.
            mToolbar.setTitle(Html.fromHtml(companyDto.getCompanyName()));
            mToolbar.setSubtitle(Html.fromHtml(companyDto.getBranchName()));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For Arabic the mirrored back icon and right-to-left direction are used together, so
            // the icon points the right way on the flipped toolbar.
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

    /*Handle ui element*/
    private void handleUiElement() {
        try {
            lnChat.setVisibility(View.VISIBLE);
            lnTalk.setVisibility(View.VISIBLE);
            lnLocation.setVisibility(View.VISIBLE);

            // Listeners are attached before the distance check below, so a null distance, whose
            // NullPointerException is caught, still leaves every row clickable.
            lnTalk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkForCallingPermission();
                }
            });

            lnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A position of exactly (0, 0) is treated as no location; for example latitude
                    // 0 with longitude 12.5 still opens the map.
                    if (companyDto.getLatitude() != 0 || companyDto.getLongitude() != 0)
                        navigateCompanyMap();
                }
            });

            lnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /*Check whether user is login or not*/

                    token = preferenceHelper.getValueFromSharedPrefs("token");
                    // A null, empty or whitespace-only token counts as logged out.
                    if (token == null || token.trim().length() <= 0) {
                        launchLoginActivity();
                    } else {
                        launchMessageChatActivity();
                    }
                }
            });

            // Both branches show the row; only the label differs, for example "2.3 km" when a
            // distance was passed, otherwise the go string.
            if (distance.length() > 0) {
                lnLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(distance);
            } else {
                lnLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(getResources().getString(R.string.go));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Open web page*/
    private void openWebViewMode() {
        try {
            // The listing path is appended to the storage base, then the whole address is
            // percent-encoded with ':' and '/' kept, so a listingUrl of "a b.pdf" becomes
            // ".../nearkart/a%20b.pdf" inside the viewer's url parameter.
            String URL = "https://storage.googleapis.com/nearkart/" + companyDto.getListingUrl();
            String url = "https://docs.google.com/gview?url=" + Uri.encode(URL, ":/") + "&embedded=true";
            wbView.setWebViewClient(new CustomWebViewClient());
            WebSettings webSettings = wbView.getSettings();
            // The viewer page needs JavaScript, which the script injected in onPageFinished also
            // relies on.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowFileAccess(true);
            wbView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            // The bar shown here is dismissed only in onPageFinished or onReceivedError below.
            showProgressBar();

            // A WebView holds one client, so this one replaces the CustomWebViewClient set above;
            // it keeps link loads inside the view and also ends the progress display.
            wbView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i(TAG, "Processing webview url click...");
                    view.loadUrl(url);
                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    Log.i(TAG, "Finished loading URL: " + url);
                    super.onPageFinished(view, url);
                    // Hide the viewer's pop-out button
                    wbView.loadUrl("javascript:(function() { document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");
                    dismissProgressBar();
                }

                // The "" + description concatenation turns a null description into the text "null"
                // instead of passing null to the toast helper.
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.e(TAG, "Error: " + description);
                    CommonClass.showToastMessage(context, rootView, "" + description, Toast.LENGTH_SHORT);
                    dismissProgressBar();
                }
            });


            wbView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps link navigation inside the WebView by loading the URL itself and returning true, so no
     * external browser opens.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    /*Check for calling permission*/
    private void checkForCallingPermission() {
        try {
            // Below Android M the permission is granted at install time, so the call goes ahead
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The user's answer arrives asynchronously in onRequestPermissionsResult under
                    // INTENT_CALL; nothing is called here.
                    ActivityCompat.requestPermissions(CompanyDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, INTENT_CALL);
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == INTENT_CALL) {
            // An empty result array means the request was cancelled; only the first entry is
            // checked because only CALL_PHONE was requested, and a denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handleCalling();
            }
        }
    }

    /*Handle calling*/
    private void handleCalling() {
        try {
            if (companyDto != null) {
                if (companyDto.getPhoneNo() != null && companyDto.getPhoneNo().length() != 0) {
                    // The ISD prefix and the number are joined as strings, for example "+971" and
                    // "501234567" give "tel:+971501234567".
                    String phone = companyDto.getPhoneIsd() + companyDto.getPhoneNo();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Log.e("phone", phone);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            }
        } catch (SecurityException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /*Navigate map*/
    public void navigateCompanyMap() {
        try {
            // The query gives the coordinates and then the address in parentheses as a label;
            // spaces, commas and slashes in the address are kept, so 25.2, 55.3 and "Main St, 4"
            // give "q=loc:25.2,55.3 (Main St, 4)".
            String url = "http://maps.google.com/maps?q=loc:" + companyDto.getLatitude() + "," + companyDto.getLongitude() + " (" + Uri.encode(companyDto.getAddressLine(), " ,/") + ")";
            Log.i("map url", url);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            // Restricts the intent to the maps app; when it is not installed resolveActivity
            // returns null and the tap does nothing.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(getPackageManager()) != null) {
                context.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Launch message chat activity*/
    private void launchMessageChatActivity() {
        try {
            Intent intent = new Intent(context, MessageChatActivity.class);
            // The chat is addressed by the company's branch code, with the customer as sender and
            // the admin as receiver.
            intent.putExtra("branchCode", companyDto.getBranchCode());
            intent.putExtra("groupId", "0");
            intent.putExtra("senderType", NearKartConstant.SENDER_TYPE_CUSTOMER);
            intent.putExtra("receiverType", NearKartConstant.SENDER_TYPE_ADMIN);
            intent.putExtra("receiverId", "0");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Launch login activity*/
    private void launchLoginActivity() {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            // Brings an existing login screen instance to the front instead of stacking a new one;
            // its result returns under INTENT_LOGIN.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);

        // Only a successful login continues into chat; cancelling login leaves the user on this
        // screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_LOGIN) {
                launchMessageChatActivity();
            }
        }
    }
}
