/*
 * Shows the coupons available for a branch and lets the user apply one, either by typing a code or
 * by picking one from the list, then returns the applied discount to the calling activity.
 * onCreate binds views, reads the branch, order and amount extras, wires the Apply button and
 * sends the coupon-list GET request. Network results arrive on the shared handler, which sends
 * list responses to parseCouponListResponse and apply responses to parseApplyCouponResponse. A
 * successful apply builds a CouponDto, waits two seconds, and finishes with RESULT_OK carrying
 * that DTO. A 401 on either request logs the session out and closes the screen.
 */
package com.dradavel.nearkart.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.item.adapter.CouponListAdapter;
import com.dradavel.nearkart.item.dto.CouponDto;
import com.dradavel.nearkart.item.listener.CouponListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListActivity extends SubModuleActivity implements CouponListener {
    /**
     * Used both as the log tag and as the request tag passed to NetworkHandler.serviceCall.
     */
    private String TAG = CouponListActivity.class.getSimpleName();
    private Context context = this;
    /**
     * The generated ViewBinder fills these fields during ButterKnife.bind in onCreate, so they are
     * null before that call.
     */
    @Bind(R.id.rootView)
    View rootView;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.et_coupon)
    EditText etCoupon;
    @Bind(R.id.btn_apply)
    Button btnApply;
    @Bind(R.id.lv_coupon_list)
    RecyclerView lvCouponList;
    private String branchCode;
    /**
     * Read from the isInternal extra, defaulting to 0; it is sent with both requests and handed to
     * the adapter.
     */
    private int isInternal;
    /**
     * Stays null until the first successful list response and is recreated on each one;
     * populateListView treats null like an empty list.
     */
    private ArrayList<CouponDto> couponList;
    private CouponListAdapter couponListAdapter;
    /**
     * Order total from the totalAmount extra (0.0 when absent), sent unchanged in the apply-coupon
     * body.
     */
    private double totalAmount;
    private String orderNo;
    /**
     * arg1 carries the code passed to serviceCall, so 83 and 84 belong to the coupon-list call and
     * 85 and 86 to the apply call. Each branch dismisses the progress bar that was shown before
     * its request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {

            switch (inputMessage.arg1) {
                case 83:
                    dismissProgressBar();
                    parseCouponListResponse((JSONObject) inputMessage.obj);
                    break;

                case 84:
                    dismissProgressBar();
                    handleInvalidToken(inputMessage);
                    break;

                case 85:
                    dismissProgressBar();
                    parseApplyCouponResponse((JSONObject) inputMessage.obj);
                    break;

                case 86:
                    dismissProgressBar();
                    handleInvalidToken(inputMessage);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 does anything: the session is cleared and the screen closed. Any other
     * failure code is only logged, and the user stays on this screen with no message.
     */
    private void handleInvalidToken(Message message) {
        try {
            int responseCode = message.arg2;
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        // Extras must be read before getBranchCouponList, because the list URL and the later apply
        // body use branchCode, isInternal, orderNo and totalAmount. initialiseProgressBar must run
        // first because the request shows the progress bar.
        getIntentValue();
        handleUiElement();
        getBranchCouponList();
    }

    private void initToolbar() {
        try {
            // The title string is parsed as HTML, so markup in the resource is rendered rather
            // than shown as text.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.apply_coupon)));

            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            // Arabic (languageId from the base activity) gets a mirrored back icon and a
            // right-to-left toolbar layout; every other language uses left-to-right.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl :
                    R.drawable.ic_action_back));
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
     * Missing string extras leave branchCode and orderNo null; missing numeric extras fall back to
     * 0 and 0.0.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            isInternal = intent.getIntExtra("isInternal", 0);
            totalAmount = intent.getDoubleExtra("totalAmount", 0.0);
            orderNo = intent.getStringExtra("orderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The input is trimmed before both the length test and the request, so a code
                    // of only spaces shows the required error. A typed code is sent with value
                    // 0.0, whereas a coupon picked from the list sends its own value.
                    if (etCoupon.getText().toString().trim().length() > 0) {
                        applyCouponService(etCoupon.getText().toString().trim(), 0.0);
                    } else {
                        etCoupon.setError(getResources().getString(R.string.required));

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBranchCouponList() {
        try {
            // With no connection the request is skipped and only a toast is shown; nothing in this
            // class retries, so the list stays empty.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {

                    showProgressBar();
                    // For example, languageId 1, branchCode B01 and isInternal 0 give the path
                    // nk/couponList?lngId=1&branchCode=B01, then &token= with the session token,
                    // then &isInternal=0.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/couponList" +
                            "?lngId=" + languageId + "&branchCode=" + branchCode +
                            "&token=" + token + "&isInternal=" + isInternal;

                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 83, 84, null);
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
     * The list is filled only when status is true and data is present and not null. Otherwise
     * couponList and the RecyclerView are left as they were.
     */
    private void parseCouponListResponse(JSONObject response) {
        Log.e(TAG, response.toString());
        if (response != null) {
            // An exception from any malformed entry ends the whole parse before populateListView,
            // so coupons already read are not shown either.
            try {
                if (response.getBoolean("status") && response.has("data") && !(response.isNull("data"))) {
                    JSONObject jsonObject = response.getJSONObject("data");
                    couponList = new ArrayList<>();
                    // An absent or null branchCouponList still reaches populateListView with an
                    // empty list, which hides the RecyclerView.
                    if (jsonObject.has("branchCouponList") && !(jsonObject.isNull("branchCouponList"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("branchCouponList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            CouponDto couponDto = new CouponDto();
                            JSONObject jsonobj = jsonArray.getJSONObject(i);

                            // Every field that is missing or JSON null gets a default: an empty
                            // string for text, 0.0 for amounts, and 2 for discountType.
                            if (jsonobj.has("couponCode") && !(jsonobj.isNull("couponCode"))) {
                                couponDto.setCouponCode(jsonobj.getString("couponCode"));
                            } else {
                                couponDto.setCouponCode("");
                            }
                            if (jsonobj.has("discountTitle") && !(jsonobj.isNull("discountTitle"))) {
                                couponDto.setDiscountTitle(jsonobj.getString("discountTitle"));
                            } else {
                                couponDto.setDiscountTitle("");
                            }
                            if (jsonobj.has("discountDescription") && !(jsonobj.isNull("discountDescription"))) {
                                couponDto.setDiscountDescription(jsonobj.getString("discountDescription"));
                            } else {
                                couponDto.setDiscountDescription("");
                            }
                            if (jsonobj.has("value") && !(jsonobj.isNull("value"))) {
                                couponDto.setValue(jsonobj.getDouble("value"));
                            } else {
                                couponDto.setValue(0.0);
                            }
                            if (jsonobj.has("sealingValue") && !(jsonobj.isNull("sealingValue"))) {
                                couponDto.setSealingValue(jsonobj.getDouble("sealingValue"));
                            } else {
                                couponDto.setSealingValue(0.0);
                            }
                            if (jsonobj.has("minOrderValue") && !(jsonobj.isNull("minOrderValue"))) {
                                couponDto.setMinOrderValue(jsonobj.getDouble("minOrderValue"));
                            } else {
                                couponDto.setMinOrderValue(0.0);
                            }
                            if (jsonobj.has("discountType") && !(jsonobj.isNull("discountType"))) {
                                couponDto.setDiscountType(jsonobj.getInt("discountType"));
                            } else {
                                couponDto.setDiscountType(2);
                            }
                            if (jsonobj.has("internalUserEditable") && !(jsonobj.isNull("internalUserEditable"))) {
                                couponDto.setInternalUserEditable(jsonobj.getDouble("internalUserEditable"));
                            } else {
                                couponDto.setInternalUserEditable(0.0);
                            }


                            couponList.add(couponDto);

                        }
                    }
                    populateListView();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A new adapter and layout manager are created on every call. The adapter receives this
     * activity as its CouponListener, so it can call back into applyCoupon.
     */
    private void populateListView() {
        try {
            if (couponList != null && !(couponList.isEmpty())) {
                Log.e(TAG, "" + couponList.size());
                lvCouponList.setVisibility(View.VISIBLE);
                couponListAdapter = new CouponListAdapter(context, couponList, this, isInternal);
                lvCouponList.setAdapter(couponListAdapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                lvCouponList.setLayoutManager(linearLayoutManager);
            } else {
                lvCouponList.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the picked coupon's code together with its value, unlike the Apply button, which
     * always sends 0.0.
     */
    @Override
    public void applyCoupon(CouponDto couponDto) {
        try {
            Log.e("title", couponDto.getDiscountTitle());
            applyCouponService(couponDto.getCouponCode(), couponDto.getValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body carries the branch, the code, the order total, the order number, isInternal and
     * value, while the language and token go in the query string. For example, code SAVE10 on a
     * 250.0 order puts couponCode SAVE10 and totalAmount 250.0 in the body.
     */
    private void applyCouponService(String couponCode, double value) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("branchCode", branchCode);
                    jsonObject.put("couponCode", couponCode);
                    jsonObject.put("totalAmount", totalAmount);
                    jsonObject.put("orderNo", orderNo);
                    jsonObject.put("isInternal", isInternal);
                    jsonObject.put("value", value);
                    // The progress bar is shown only after the body is built, so a failure while
                    // building the body leaves no spinner running; the 85 and 86 branches of the
                    // handler dismiss it.
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/applyCoupon" +
                            "?lngId=" + languageId  +
                            "&token=" + token;

                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 85, 86, jsonObject);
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
     * The server message is shown as a toast whether or not the coupon was accepted. Only a true
     * status with data builds a CouponDto, using the same defaults as the list parse, except that
     * internalUserEditable is not read here.
     */
    private void parseApplyCouponResponse(JSONObject response) {
        Log.e("inside ", "" + response.toString());
        try {
            hideKeyboard();

            CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
            if (response != null && response.getBoolean("status") && response.has("data") && !(response.isNull("data"))) {
                JSONObject jsonObject = response.getJSONObject("data");
                CouponDto couponDto = new CouponDto();
                // getJSONObject throws when discountDetails is absent; control then goes to the
                // catch and the screen stays open with no result set.
                JSONObject jsonobj = jsonObject.getJSONObject("discountDetails");

                if (jsonobj.has("couponCode") && !(jsonobj.isNull("couponCode"))) {
                    couponDto.setCouponCode(jsonobj.getString("couponCode"));
                } else {
                    couponDto.setCouponCode("");
                }
                if (jsonobj.has("discountTitle") && !(jsonobj.isNull("discountTitle"))) {
                    couponDto.setDiscountTitle(jsonobj.getString("discountTitle"));
                } else {
                    couponDto.setDiscountTitle("");
                }
                if (jsonobj.has("discountDescription") && !(jsonobj.isNull("discountDescription"))) {
                    couponDto.setDiscountDescription(jsonobj.getString("discountDescription"));
                } else {
                    couponDto.setDiscountDescription("");
                }
                if (jsonobj.has("value") && !(jsonobj.isNull("value"))) {
                    couponDto.setValue(jsonobj.getDouble("value"));
                } else {
                    couponDto.setValue(0.0);
                }
                if (jsonobj.has("sealingValue") && !(jsonobj.isNull("sealingValue"))) {
                    couponDto.setSealingValue(jsonobj.getDouble("sealingValue"));
                } else {
                    couponDto.setSealingValue(0.0);
                }
                if (jsonobj.has("minOrderValue") && !(jsonobj.isNull("minOrderValue"))) {
                    couponDto.setMinOrderValue(jsonobj.getDouble("minOrderValue"));
                } else {
                    couponDto.setMinOrderValue(0.0);
                }
                if (jsonobj.has("discountType") && !(jsonobj.isNull("discountType"))) {
                    couponDto.setDiscountType(jsonobj.getInt("discountType"));
                } else {
                    couponDto.setDiscountType(2);
                }

                // Finishing is delayed by 2000 ms, so the toast appears while the screen is still
                // open. The new Handler posts the task to the looper of the thread that is
                // handling this message.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        handleResponse(couponDto);
                    }
                }, 2000L);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller gets RESULT_OK with the DTO under the key couponDto. Leaving by back press skips
     * this method, so no such result is set.
     */
    private void handleResponse(CouponDto couponDto) {
        try {

            Intent intent = new Intent();
            intent.putExtra("couponDto", couponDto);
            setResult(Activity.RESULT_OK, intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
