/*
 * Shows a read-only profile of the user whose id comes in the launching intent. onCreate binds
 * views, sets the toolbar and reads userId, then sends a GET request. handler receives arg1 67 on
 * success or 68 on failure. On success the response goes through CommonClass.decryptDecompress,
 * its userDetails fields are copied into a CustomerProfileDto, and the DTO is written to the image
 * and text views. A failure with a 401 logs out and closes the screen.
 */
package com.dradavel.nearkart;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.dto.CustomerProfileDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import org.json.JSONObject;

public class CustomerProfileViewActivity extends SubModuleActivity {
    private Context context;
    View rootView;
    private String TAG = CustomerProfileViewActivity.class.getSimpleName();
    /**
     * Null when the intent has no "userId" extra. String concatenation then puts the literal text
     * "null" into the request URL.
     */
    private String userId;
    // arg1 67: user details received, 68: request failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int i = message.arg1;
            // Any arg1 other than 67 or 68 is ignored.
            if (i != 67) {
                if (i == 68) {
                    CustomerProfileViewActivity.this.dismissProgressBar();
                    CustomerProfileViewActivity.this.handleInvalidToken(message);
                    return;
                }
                return;
            }
            CustomerProfileViewActivity.this.dismissProgressBar();
            CustomerProfileViewActivity.this.parseSuccessResponse((JSONObject) message.obj);
        }
    };
    LinearLayout lnAbout;
    TextView tvJobTitle;
    TextView tvName;
    TextView tvOrganization;
    TextView tvCity;
    TextView tvAbout;
    ImageView ivPicture;

    /**
     * Only a 401 in arg2 ends the session and finishes the activity. Other failures just leave the
     * empty profile on screen.
     */
    private void handleInvalidToken(Message message) {
        try {
            int i = message.arg2;
            Log.i("responseCode", "" + i);
            if (i == 401) {
                CommonClass.logoutSession(this.context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomerProfileViewActivity() {
        // The activity is its own Context, so preferences, Picasso and drawables all use it.
        this.context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_profile_view);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        // Reads userId before getUserDetails, because the request URL is built from it.
        getIntentValue();
        getUserDetails();
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The title string is parsed with Html.fromHtml, so markup in the resource is rendered
            // rather than shown as text.
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.profile_view)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // An Arabic languageId selects the mirrored back icon and a right-to-left toolbar. Any
            // other value gets the left-to-right versions.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(this.context, this.languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(this.languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomerProfileViewActivity.this.onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            this.userId = getIntent().getStringExtra("userId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUserDetails() {
        try {
            // When offline, nothing is requested and the views keep their layout defaults.
            if (NearkartUtils.isConnectedToInternet(this.context)) {
                try {
                    showProgressBar();
                    // A GET with no body. The language, token and userId all go in the query
                    // string, and 67 and 68 are the codes that handler checks.
                    NetworkHandler.serviceCall(this.TAG, this.handler, NearKartUrlManager.getAPIUrl() + "nk/basicUserDetails?lngId=" + this.languageId + "&token=" + this.token + "&userId=" + this.userId, NearKartConstant.REST_CALL_GET, 67, 68, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void parseSuccessResponse(JSONObject jsonObject) {
        Log.e("inside ", "" + jsonObject.toString());
        if (jsonObject != null) {
            try {
                // The response needs a true status and a non-null data entry before decryption.
                // The object returned by decryptDecompress replaces jsonObject and must carry
                // userDetails at its top level.
                if (jsonObject.getBoolean("status") && jsonObject.has("data") && !jsonObject.isNull("data")) {
                    jsonObject = CommonClass.decryptDecompress(this.context, jsonObject);
                    Log.e(this.TAG, "" + jsonObject.toString());
                    if (jsonObject.has("userDetails") && !jsonObject.isNull("userDetails")) {
                        JSONObject userDetails = jsonObject.getJSONObject("userDetails");
                        CustomerProfileDto customerProfileDto = new CustomerProfileDto();
                        // Absent or JSON-null fields become "". This matters most for about,
                        // because populateUiElement calls trim on it with no null check.
                        if (!userDetails.has("displayName") || userDetails.isNull("displayName")) {
                            customerProfileDto.setName("");
                        } else {
                            customerProfileDto.setName(userDetails.getString("displayName"));
                        }
                        if (!userDetails.has("profilePicture") || userDetails.isNull("profilePicture")) {
                            customerProfileDto.setProfilePicture("");
                        } else {
                            customerProfileDto.setProfilePicture(userDetails.getString("profilePicture"));
                        }
                        if (!userDetails.has("jobTitle") || userDetails.isNull("jobTitle")) {
                            customerProfileDto.setJobTitle("");
                        } else {
                            customerProfileDto.setJobTitle(userDetails.getString("jobTitle"));
                        }
                        if (!userDetails.has("organization") || userDetails.isNull("organization")) {
                            customerProfileDto.setOrganization("");
                        } else {
                            customerProfileDto.setOrganization(userDetails.getString("organization"));
                        }
                        if (!userDetails.has("city") || userDetails.isNull("city")) {
                            customerProfileDto.setCity("");
                        } else {
                            customerProfileDto.setCity(userDetails.getString("city"));
                        }
                        if (!userDetails.has("about") || userDetails.isNull("about")) {
                            customerProfileDto.setAbout("");
                        } else {
                            customerProfileDto.setAbout(userDetails.getString("about"));
                        }
                        populateUiElement(customerProfileDto);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void populateUiElement(CustomerProfileDto customerProfileDto) {
        try {
            // A blank picture name loads nothing, so ivPicture keeps whatever image the layout
            // gives it.
            if (customerProfileDto.getProfilePicture() != null && customerProfileDto.getProfilePicture().trim().length() > 0) {
                // The stored value is treated as a name relative to the fixed storage base, so
                // "a.jpg" is appended directly after its final slash.
                String str = "https://storage.googleapis.com/nearkart/" + customerProfileDto.getProfilePicture();
                Log.e("url", "" + str);
                // The profile_picture drawable is shown while loading and also if the load fails.
                Picasso.with(this.context).load(Uri.parse(str)).placeholder(R.drawable.profile_picture).error(R.drawable.profile_picture).into(this.ivPicture);
            }
            this.tvName.setText(customerProfileDto.getName());
            this.tvJobTitle.setText(customerProfileDto.getJobTitle());
            this.tvOrganization.setText(customerProfileDto.getOrganization());
            this.tvCity.setText(customerProfileDto.getCity());
            // The about block is shown only when the text has non-whitespace characters. For
            // example, "  " trims to length 0 and hides lnAbout.
            if (customerProfileDto.getAbout().trim().length() > 0) {
                this.tvAbout.setText(customerProfileDto.getAbout());
                this.lnAbout.setVisibility(View.VISIBLE);
                return;
            }
            this.lnAbout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
