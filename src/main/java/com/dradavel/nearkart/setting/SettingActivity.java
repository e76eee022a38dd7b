/*
 * Shows the account and settings screen. At creation it binds views, styles the toolbar and row
 * arrows for the current language, wires click listeners, and picks which rows to show from stored
 * preferences, mainly whether a login token is present. Most rows open another activity; the
 * launches whose outcome can change this screen use startActivityForResult, and onActivityResult
 * then refreshes the rows or closes the screen. Sign-out runs from the confirmation dialog to
 * logoutService, then to the network call, whose outcome returns through handler under code 13
 * (success) or 14 (error). A successful sign-out wipes the preferences except the language and
 * finishes the screen.
 */
package com.dradavel.nearkart.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.WebViewerActivity;
import com.dradavel.nearkart.companylanding.BookmarkListActivity;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.setting.charity.CharitySearchActivity;
import com.dradavel.nearkart.setting.host.HostActivity;
import com.dradavel.nearkart.setting.host.HostViewActivity;
import com.dradavel.nearkart.setting.mywallet.MyWalletActivity;
import com.dradavel.nearkart.setting.servicemanager.BusinessManagerCompanyActivity;
import com.dradavel.nearkart.setting.signin.LoginActivity;
import com.dradavel.nearkart.utils.ApplicationManager;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Relies on SubModuleActivity for languageId, token, preferenceHelper and the progress-bar
 * helpers, none of which are declared in this class.
 */
public class SettingActivity extends SubModuleActivity {

    /**
     * Fields without a modifier are package-private so that SettingActivity$$ViewBinder can assign
     * them, and their names must match the ones it writes.
     */
    View rootView;
    LinearLayout lnSignIn;
    TextView tvWelcome;
    Button btnSignIn;
    TextView tvLoyaltyAmount;
    LinearLayout lnLoyaltyCredit;
    LinearLayout lnDetails;
    ImageView ivPicture;
    TextView tvName;
    TextView tvMobileNo;
    LinearLayout lnChangeLanguage;
    View vChangeLanguage;
    ImageView ivChangeLanguageArrow;
    TextView tvChangeLanguage;
    LinearLayout lnChangePassword;
    View vChangePassword;
    ImageView ivChangePasswordArrow;
    LinearLayout lnEditProfile;
    View vEditProfile;
    ImageView ivEditProfileArrow;
    LinearLayout lnHost;
    View vHost;
    ImageView ivHostArrow;
    LinearLayout lnCharity;
    View vCharity;
    ImageView ivCharityArrow;
    LinearLayout lnServiceManager;
    LinearLayout lnAddress;
    View vAddress;
    ImageView ivAddressArrow;
    LinearLayout lnOrder;
    View vOrder;
    ImageView ivOrderArrow;
    LinearLayout lnSignOut, lnHelpSupport, lnAboutUs, lnTerms, lnMyWallet;
    View vMyWallet;
    View vHelpSupport;
    View vAboutUs;
    View vServiceManager;
    ImageView ivSignOutArrow;
    ImageView ivMyWalletArrow;
    ImageView ivHelpSupport;
    ImageView ivAboutUs;
    ImageView ivServiceManagerArrow;
    TextView tvServiceManager;
    TextView tvEditProfile;
    TextView tvHost;
    TextView tvCharity;
    TextView tvChangePassword;
    TextView tvManageAddress;
    TextView tvOrder;
    TextView tvSignOut;
    TextView tvMyWallet;
    TextView tvHelpSupport;
    TextView tvAboutUs;
    TextView tvTerms;
    TextView tvPrivacy;
    CustomTextView tvBookmarks;
    ImageView ivBookmarksArrow;
    CustomLinearLayout lnBookmarks;
    View vBookmarks;
    private Toolbar mToolbar;
    private String TAG = SettingActivity.class.getSimpleName();
    private Context context = this;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     * INTENT_LANGUAGE has no case there, so a result from the language screen changes nothing on
     * this screen.
     */
    private static final int INTENT_LANGUAGE = 1001;
    private static final int INTENT_LOGIN = 1002;
    private static final int INTENT_EDIT_PROFILE = 1003;
    private static final int INTENT_HOST = 1004;
    private static final int INTENT_SERVICE_MANAGER = 1005;
    /**
     * Static reference to the running instance, set in onCreate and cleared in onDestroy. Being
     * public, it can be read from other classes to reach this screen, and it keeps the activity
     * reachable for as long as it is set.
     */
    public static Activity fa;
    private int isHost;

    /**
     * Receives the callbacks from NetworkHandler.serviceCall. The codes 13 and 14 passed in
     * logoutService come back in msg.arg1: 13 carries the parsed JSONObject in msg.obj, and 14
     * carries the HTTP status in msg.arg2. Both paths hide the progress bar first, because
     * logoutService showed it before the call. Any other arg1 value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 13:
                    dismissProgressBar();
                    JSONObject responseJsonObject = (JSONObject) msg.obj;
                    parseSignOutResponse(responseJsonObject);
                    break;
                case 14:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 status acts: the session is ended through CommonClass.logoutSession and the
     * screen closes. Any other status leaves the user on this screen with no message, the progress
     * bar already hidden by the caller.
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
     * The order matters: the view fields stay null until ButterKnife.bind runs, and every later
     * step dereferences them. handleUiElement only attaches listeners, while setUpUiElement and
     * settingUiElement decide row visibility and arrow images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        fa = this;
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        designButton();
        handleUiElement();
        setUpUiElement();
        settingUiElement();
    }

    @Override
    protected void onDestroy() {
        // The instance check keeps a newer SettingActivity that has already replaced fa from being
        // cleared when an older instance is destroyed.
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    /**
     * For Arabic the toolbar is laid out right-to-left and uses the mirrored back icon, so the
     * icon matches the edge the layout starts from. Tapping the icon behaves like the system back
     * key.
     */
    private void initToolbar() {
        try {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.setting_title)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back)));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The background comes from CommonClass's gradient helper. If that throws, the failure is only
     * logged and the button keeps the background the layout gave it.
     */
    private void designButton() {
        try {
            btnSignIn.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called at creation and again from onActivityResult, so each branch sets every row it handles
     * explicitly instead of relying on earlier state. The token read here is kept in the inherited
     * field and later sent by logoutService. A null or blank token counts as signed out.
     */
    private void setUpUiElement() {
        try {
            token = preferenceHelper.getValueFromSharedPrefs("token");
            if (token != null && token.trim().length() > 0) {
                lnSignIn.setVisibility(View.GONE);
                lnDetails.setVisibility(View.VISIBLE);
                lnEditProfile.setVisibility(View.VISIBLE);
                lnLoyaltyCredit.setVisibility(View.VISIBLE);
                // The loyalty row shows only when the stored amount text is neither "0" nor empty:
                // "0" hides it and "25" shows 25. The check is a text comparison, so a value such
                // as "0.00" still shows the row.
                String lAmount = preferenceHelper.getValueFromSharedPrefs("userLoyaltyAmount");
                String currency = preferenceHelper.getValueFromSharedPrefs("userCurrency");
                if (!lAmount.equalsIgnoreCase("0") && !lAmount.equalsIgnoreCase("")) {
                    lnLoyaltyCredit.setVisibility(View.VISIBLE);
                    tvLoyaltyAmount.setVisibility(View.VISIBLE);
                    tvLoyaltyAmount.setText("" + lAmount);
                } else {
                    lnLoyaltyCredit.setVisibility(View.GONE);
                }

                // Only the value 1 shows the service-manager row. onActivityResult writes 0 to
                // this key after an INTENT_SERVICE_MANAGER result, which hides the row on the
                // refresh that follows.
                if (preferenceHelper.getIntFromSharedPrefs("isServiceManager") == 1) {
                    lnServiceManager.setVisibility(View.VISIBLE);
                    vServiceManager.setVisibility(View.VISIBLE);
                } else {
                    lnServiceManager.setVisibility(View.GONE);
                    vServiceManager.setVisibility(View.GONE);
                }

                // Host is hidden here but decided again further down from the isHost preference,
                // and that later check is the one that counts.
                lnHost.setVisibility(View.GONE);
                lnChangePassword.setVisibility(View.VISIBLE);
                lnChangeLanguage.setVisibility(View.VISIBLE);
                lnAddress.setVisibility(View.VISIBLE);
                lnOrder.setVisibility(View.VISIBLE);
                lnBookmarks.setVisibility(View.VISIBLE);
                lnSignOut.setVisibility(View.VISIBLE);
                lnTerms.setVisibility(View.VISIBLE);
                lnMyWallet.setVisibility(View.VISIBLE);
                vHost.setVisibility(View.VISIBLE);
                vHost.setVisibility(View.GONE);
                vEditProfile.setVisibility(View.VISIBLE);
                vChangePassword.setVisibility(View.VISIBLE);
                vChangeLanguage.setVisibility(View.VISIBLE);
                vAddress.setVisibility(View.VISIBLE);
                vOrder.setVisibility(View.VISIBLE);
                vBookmarks.setVisibility(View.VISIBLE);
                vMyWallet.setVisibility(View.VISIBLE);

                // Name and number come straight from preferences. The number is shown as the ISD
                // value, a space, then the digits; for example, "+1" and "5550100" give "+1
                // 5550100".
                tvName.setText(preferenceHelper.getValueFromSharedPrefs("displayName"));
                tvMobileNo.setText(preferenceHelper.getValueFromSharedPrefs("mobileIsd") + " " + preferenceHelper.getValueFromSharedPrefs("mobileNo"));

                // A non-blank stored picture name is appended to a fixed storage base address and
                // loaded by Picasso. The default profile drawable is shown while loading and
                // replaces the image if loading fails. With no stored name, the image view keeps
                // whatever the layout set.
                String profilePicture = preferenceHelper.getValueFromSharedPrefs("profilePicture");
                if (profilePicture != null && profilePicture.trim().length() > 0) {
                    String url = "https://storage.googleapis.com/nearkart/" + profilePicture;
                    Log.e("url", "" + url);
                    Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.profile_picture).error(R.drawable.profile_picture).into(ivPicture);
                }

                Log.e("isHost", "" + preferenceHelper.getIntFromSharedPrefs("isHost"));
                Log.e("isHostDetails", "" + preferenceHelper.getIntFromSharedPrefs("isHostDetails"));
                // The host row appears only when isHost is 1. Which host screen it opens is
                // decided at click time in handleUiElement.
                if (preferenceHelper.getIntFromSharedPrefs("isHost") == 1) {
                    lnHost.setVisibility(View.VISIBLE);
                    vHost.setVisibility(View.VISIBLE);
                } else {
                    lnHost.setVisibility(View.GONE);
                    vHost.setVisibility(View.GONE);
                }
                // This test runs the other way from the flag checks above: only 0 hides the
                // charity row, so any other value, 1 or 2 alike, shows it.
                if (preferenceHelper.getIntFromSharedPrefs("isCharity") == 0) {
                    lnCharity.setVisibility(View.GONE);
                    vCharity.setVisibility(View.GONE);
                } else {
                    lnCharity.setVisibility(View.VISIBLE);
                    vCharity.setVisibility(View.VISIBLE);
                }
            } else {
                // Signed-out state: the sign-in prompt and the language choice stay reachable.
                // Every account row and its companion view are hidden, and so is the loyalty row.
                lnLoyaltyCredit.setVisibility(View.GONE);
                lnSignIn.setVisibility(View.VISIBLE);
                lnDetails.setVisibility(View.GONE);
                lnEditProfile.setVisibility(View.GONE);
                lnHost.setVisibility(View.GONE);
                lnCharity.setVisibility(View.GONE);
                lnChangePassword.setVisibility(View.GONE);
                lnChangeLanguage.setVisibility(View.VISIBLE);
                lnAddress.setVisibility(View.GONE);
                lnOrder.setVisibility(View.GONE);
                lnBookmarks.setVisibility(View.GONE);
                lnSignOut.setVisibility(View.GONE);
                lnTerms.setVisibility(View.GONE);
                lnMyWallet.setVisibility(View.GONE);
                lnServiceManager.setVisibility(View.GONE);
                vHost.setVisibility(View.GONE);
                vCharity.setVisibility(View.GONE);
                vEditProfile.setVisibility(View.GONE);
                vChangePassword.setVisibility(View.GONE);
                vChangeLanguage.setVisibility(View.VISIBLE);
                vAddress.setVisibility(View.GONE);
                vOrder.setVisibility(View.GONE);
                vBookmarks.setVisibility(View.GONE);
                vMyWallet.setVisibility(View.GONE);
                vServiceManager.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only the eleven arrows named here are swapped; ivCharityArrow and ivBookmarksArrow keep
     * their layout drawables. Both branches apply the same grey tint with SRC_ATOP, which paints
     * the colour over the drawable's opaque pixels, so the drawables' own colours do not show.
     */
    private void settingUiElement() {
        try {

            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) {
                ivEditProfileArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivEditProfileArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivHostArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivHostArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivAddressArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivAddressArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivOrderArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivOrderArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivChangePasswordArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivChangePasswordArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivChangeLanguageArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivChangeLanguageArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivSignOutArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivSignOutArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivMyWalletArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivMyWalletArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivAboutUs.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivAboutUs.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivHelpSupport.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivHelpSupport.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivServiceManagerArrow.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow_black));
                ivServiceManagerArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
            } else {
                ivEditProfileArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivEditProfileArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivHostArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivHostArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivAddressArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivAddressArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivOrderArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivOrderArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivChangePasswordArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivChangePasswordArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivChangeLanguageArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivChangeLanguageArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivSignOutArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivSignOutArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivMyWalletArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivMyWalletArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivAboutUs.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivAboutUs.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivHelpSupport.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivHelpSupport.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                ivServiceManagerArrow.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow_white));
                ivServiceManagerArrow.setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are attached once at creation, including to rows that setUpUiElement hides. A
     * hidden row receives no clicks, so the wiring stays valid when the row is shown later.
     */
    private void handleUiElement() {
        try {
            btnSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchLoginActivity();
                }
            });
            lnChangeLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchSelectLanguageActivity();
                }
            });
            lnEditProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchEditProfileActivity();
                }
            });

            lnHost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time rather than at setup, so a change made in the
                    // host screens takes effect on the next tap. The value 1 opens the host view
                    // screen; any other value opens HostActivity.
                    if (preferenceHelper.getIntFromSharedPrefs("isHostDetails") == 1) {
                        launchHostViewActivity();
                    } else {
                        launchHostActivity();
                    }
                }
            });

            lnCharity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchCharitySearchActivity();
                }
            });

            lnChangePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LaunchChangePassword();
                }
            });
            lnAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchManageAddressActivity();
                }
            });

            lnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchMyOrderActivity();
                }
            });
            lnBookmarks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchMyBookmarksActivity();
                }
            });

            lnSignOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSignOutDialog();
                }
            });
            // Terms and privacy are wired on the labels. Each passes its translated title plus a
            // full document address to launchPrivacyPolicyActivity.
            tvTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchPrivacyPolicyActivity(getResources().getString(R.string.terms_of_use), "https://storage.googleapis.com/nearkart/nk_termsAndConditions_20191227.pdf");
                }
            });
            tvPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchPrivacyPolicyActivity(getResources().getString(R.string.privacy_policy), "https://storage.googleapis.com/nearkart/nk_privacy_20191227.pdf");
                }
            });
            lnMyWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchMyWalletActivity();
                }
            });
            lnAboutUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // About-us and help pass only a document file name as url to
                    // WebViewerActivity, not the full address the terms and privacy labels pass.
                    Intent intent = new Intent(context, WebViewerActivity.class);
                    intent.putExtra("url", "nk_aboutUs_2019.pdf");
                    intent.putExtra("title", getResources().getString(R.string.menu_about_us));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
            lnHelpSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, WebViewerActivity.class);
                    intent.putExtra("url", "nk_contactUs_2019.pdf");
                    intent.putExtra("title", getResources().getString(R.string.menu_help_support));
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            });
            lnServiceManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchBusinessManagerCompanyActivity();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opened for a result: a RESULT_OK from this screen makes onActivityResult switch the
     * service-manager flag off.
     */
    private void launchBusinessManagerCompanyActivity() {
        try {
            Intent intent = new Intent(context, BusinessManagerCompanyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_SERVICE_MANAGER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when host details already exist, and it passes the extras isHost=true and userId "0".
     * It shares INTENT_HOST with launchHostActivity, so a RESULT_OK from either screen refreshes
     * the rows.
     */
    private void launchHostViewActivity() {
        try {
            Intent intent = new Intent(context, HostViewActivity.class);
            intent.putExtra("isHost", true);
            intent.putExtra("userId", "0");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_HOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchHostActivity() {
        try {
            Intent intent = new Intent(context, HostActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_HOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Started without a result, so nothing on this screen is refreshed when the charity search
     * returns.
     */
    private void launchCharitySearchActivity() {
        try {
            Intent intent = new Intent(context, CharitySearchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike most launches here, this one, like launchMyWalletActivity, adds no
     * FLAG_ACTIVITY_REORDER_TO_FRONT. The other launches use that flag to bring an already running
     * instance to the front instead of stacking another.
     */
    private void launchMyOrderActivity() {
        try {
            Intent intent = new Intent(context, MyOrderActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchMyBookmarksActivity() {
        try {
            Intent intent = new Intent(context, BookmarkListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchManageAddressActivity() {
        try {
            Intent intent = new Intent(context, AddressActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A RESULT_OK from login closes this screen in onActivityResult rather than redrawing it.
     */
    private void launchLoginActivity() {
        try {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchSelectLanguageActivity() {
        try {
            Intent intent = new Intent(context, LanguageSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_LANGUAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A RESULT_OK from editing re-runs setUpUiElement, so the updated name, number and picture
     * stored in preferences appear.
     */
    private void launchEditProfileActivity() {
        try {
            Intent intent = new Intent(context, EditProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_EDIT_PROFILE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchMyWalletActivity() {
        try {
            Intent intent = new Intent(context, MyWalletActivity.class);
            intent.putExtra("addWallet", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void LaunchChangePassword() {
        try {
            Intent intent = new Intent(context, ChangePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the terms and privacy labels; the title and url go into the intent extras
     * unchanged.
     */
    private void launchPrivacyPolicyActivity(String title, String url) {
        try {
            Intent intent = new Intent(context, PrivacyPolicyActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign-out needs confirmation. Yes starts logoutService and then dismisses the dialog, and No
     * only dismisses it. Because the dialog is cancelable, the back key also dismisses it without
     * signing out.
     */
    private void showSignOutDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(getResources().getString(R.string.sign_out_title));
            builder.setCancelable(true);

            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    logoutService();
                    dialog.cancel();
                }
            });

            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Without connectivity only a toast appears; no progress bar is shown and no callback reaches
     * handler. Otherwise it shows the progress bar and issues a GET to the logout endpoint, with
     * the token from setUpUiElement as a query parameter. The result returns asynchronously to
     * handler under code 13 or 14.
     */
    private void logoutService() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/logout" + "?token=" + token;
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 13, 14, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles code 13. The server message is toasted whatever the status, and only status true
     * clears the session. A missing "message" or "status" key makes JSONObject throw; the
     * exception is caught, so the screen stays open and nothing is cleared.
     */
    private void parseSignOutResponse(JSONObject jsonObject) {
        Log.e("inside ", "" + jsonObject.toString());
        try {
            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            boolean status = jsonObject.getBoolean("status");
            if (status) {
                // Read before clear() wipes all preferences and written back right after, so the
                // chosen language (id and code) survives sign-out. This local shadows the inherited
                // languageId field.
                int languageId = preferenceHelper.getIntFromSharedPrefs("languageId");
                String language = preferenceHelper.getValueFromSharedPrefs("LANG");
                preferenceHelper.clear();
                preferenceHelper.saveIntValueToSharedPrefs("languageId", languageId);
                preferenceHelper.saveValueToSharedPrefs("LANG", language);
                // Placed after the two language keys are written back, so anything it reads from
                // preferences already sees them.
                ApplicationManager.getInstance().setUpPhoneLanguage();
                // Stores an empty cart as the JSON text "{}", so the cartItem key holds valid JSON
                // after the wipe.
                HashMap<String, Object> cartHashMap = new HashMap<>();
                String json = new Gson().toJson(cartHashMap);
                preferenceHelper.saveValueToSharedPrefs("cartItem", json);
                preferenceHelper.saveBooleanValueToSharedPrefs("isLoginFlag", true);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only on RESULT_OK; a cancelled result from any launched screen leaves this screen as it
     * is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_LOGIN:
                    finish();
                    break;
                case INTENT_EDIT_PROFILE:
                    setUpUiElement();
                    break;
                case INTENT_HOST:
                    setUpUiElement();
                    break;
                case INTENT_SERVICE_MANAGER: {
                    // Written as 0 before setUpUiElement runs, so the refresh hides the
                    // service-manager row and its companion view, while the toast reports that no
                    // company is associated.
                    preferenceHelper.saveIntValueToSharedPrefs("isServiceManager", 0);
                    CommonClass.showToastMessage(context, rootView, getString(R.string.no_associated_company), Toast.LENGTH_SHORT);
                    setUpUiElement();
                    break;
                }
                default:
                    break;
            }

        }
    }
}
