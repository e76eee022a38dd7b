/*
 * Shows a product's nutrition breakdown: a total-calories figure passed in through the intent,
 * plus a per-component list loaded from the server. onCreate binds the views, reads the intent
 * extras, sets up the progress bar and toolbar, and then sends one calorieDetails request. The
 * reply arrives on handler: a success is parsed into CalorieInfoDto objects and shown in a
 * vertical list, and a 401 failure logs the user out and closes the screen. Every step catches and
 * prints its own exceptions, so a failure leaves the screen partly filled rather than crashing.
 */
package com.dradavel.nearkart.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.item.adapter.CalorieDetailListAdapter;
import com.dradavel.nearkart.item.dto.CalorieInfoDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaloriesInformationActivity extends SubModuleActivity {

    /**
     * Doubles as the log tag and the tag passed with the network request.
     */
    private String TAG = CaloriesInformationActivity.class.getSimpleName();
    private Context context = this;

    // Bound by CaloriesInformationActivity$$ViewBinder
    Toolbar mToolbar;
    TextView tvTotalCalories;
    CustomRecyclerView lvList;

    String branchCode, productCode, subProductCode, materialCode;
    /**
     * Shown as received; it is not computed from the downloaded list.
     */
    private String totalCalories;
    CalorieDetailListAdapter calorieDetailListAdapter;
    private ArrayList<CalorieInfoDto> calorieInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calories_information);
        // Binding must follow setContentView and come before getIntentValue, which writes into
        // tvTotalCalories.
        ButterKnife.bind(this);

        getIntentValue();

        // The progress bar is set up before getCalorieDetail calls showProgressBar.
        initialiseProgressBar(R.id.progressBar);
        initToolBar();

        getCalorieDetail();
    }

    private void initToolBar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.nutrition_fact)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId comes from the superclass; Arabic selects the mirrored back icon and a
            // right-to-left toolbar, and every other language uses left-to-right.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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
     * A missing extra leaves its field null, and a null code ends up as the text "null" in the
     * request URL.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            productCode = intent.getStringExtra("productCode");
            subProductCode = intent.getStringExtra("subProductCode");
            materialCode = intent.getStringExtra("materialCode");
            totalCalories = intent.getStringExtra("totalCalories");

            tvTotalCalories.setText(totalCalories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCalorieDetail() {
        try {
            // When there is no connection, nothing is requested and no progress bar is shown.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    final int SERVICE_TYPE = 1;
                    // 139 and 140 must match the case labels in handler.handleMessage, because the
                    // network call reports its result in msg.arg1 using these values.
                    final int SUCCESS = 139;

                    final int FAILURE = 140;

                    showProgressBar();
                    // For example, languageId 1, branch B1, product P2, sub-product S3 and
                    // material M4 give
                    // ...nk/calorieDetails?lngId=1&branchCode=B1&productCode=P2&subProductCode=S3&materialCode=M4.
                    // The values are concatenated without encoding.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/calorieDetails?lngId=" + languageId + "&branchCode=" + branchCode + "&productCode=" + productCode + "&subProductCode=" + subProductCode
                            + "&materialCode=" + materialCode;
                    Log.e("URL", url);
                    NetworkHandler.serviceCall(TAG, handler, url, SERVICE_TYPE, SUCCESS, FAILURE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the activity. Any arg1 other than 139 or 140 is ignored and leaves the progress bar
     * showing.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 139:
                    dismissProgressBar();
                    JSONObject obj = (JSONObject) msg.obj;
                    parseSuccessResponse(obj);

                    break;

                case 140:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try {
            // arg2 carries the HTTP status of the failed call. Only 401 ends the session and
            // closes the screen; any other failure just hides the progress bar.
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
     * Nothing changes unless status is true and data is present. If data has no calorieDetails
     * array, the list stays empty and populateListView shows nothing. Keys are matched exactly as
     * written, including compositonName. For example,
     * {"status":true,"data":{"calorieDetails":[{"compositionCode":3,"quantity":"12"}]}} yields one
     * entry with code 3, quantity "12", and empty name, uomType and uomTypeName.
     */
    private void parseSuccessResponse(JSONObject obj) {
        try {
            Log.e(TAG, obj.toString());
            if (obj != null)
                if (obj.getBoolean("status")) {
                    if (obj.has("data") && !obj.isNull("data")) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        calorieInfoList = new ArrayList<>();
                        if (jsonObject.has("calorieDetails") && !jsonObject.isNull("calorieDetails")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("calorieDetails");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CalorieInfoDto materialCompositionDto = new CalorieInfoDto();
                                JSONObject object = jsonArray.getJSONObject(i);

                                if (object.has("compositionCode") && !object.isNull("compositionCode")) {
                                    // A value that is not an integer makes getInt throw, which
                                    // abandons the whole parse before populateListView runs.
                                    materialCompositionDto.setCompositionCode(object.getInt("compositionCode"));
                                } else {
                                    // Absent or null fields get 0 or an empty string, so the
                                    // adapter never receives a null from this parse.
                                    materialCompositionDto.setCompositionCode(0);
                                }

                                if (object.has("compositonName") && !object.isNull("compositonName")) {
                                    materialCompositionDto.setCompositonName(object.getString("compositonName"));
                                } else {
                                    materialCompositionDto.setCompositonName("");
                                }

                                if (object.has("uomType") && !object.isNull("uomType")) {
                                    materialCompositionDto.setUomType(object.getString("uomType"));
                                } else {
                                    materialCompositionDto.setUomType("");
                                }

                                if (object.has("uomTypeName") && !object.isNull("uomTypeName")) {
                                    materialCompositionDto.setUomTypeName(object.getString("uomTypeName"));
                                } else {
                                    materialCompositionDto.setUomTypeName("");
                                }

                                if (object.has("quantity") && !object.isNull("quantity")) {
                                    materialCompositionDto.setQuantity(object.getString("quantity"));
                                } else {
                                    materialCompositionDto.setQuantity("");
                                }

                                calorieInfoList.add(materialCompositionDto);
                            }
                        }

                        populateListView();
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        try {
            // Each successful non-empty response replaces the adapter with a new one built on the
            // freshly parsed list.
            if (calorieInfoList != null && !calorieInfoList.isEmpty()) {
                calorieDetailListAdapter = new CalorieDetailListAdapter(context, calorieInfoList);
                lvList.setAdapter(calorieDetailListAdapter);
                // Nested scrolling is turned off, so the list does not run its own nested scroll
                // inside the layout.
                lvList.setNestedScrollingEnabled(false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                lvList.setLayoutManager(linearLayoutManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
