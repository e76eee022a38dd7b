/*
 * Fetches the list returned by the serviceManagerBranches endpoint and then either opens the
 * business manager home screen for one branch or shows a list to pick from. onCreate binds the
 * views, sets up the toolbar and progress bar, and then calls getCompanyList, which sends a GET
 * request whose outcome arrives on handler. A success reply goes to parseCompanyList, which builds
 * companyList, and populateListView then acts on its size: with none this screen closes with
 * RESULT_OK, with one that branch opens and this screen closes, and with more a list is shown
 * whose taps come back through selectItem. A failure whose response code is 401 logs the session
 * out.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.dto.CategoryEntityDto;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.search.adapter.CategoryCompanyListAdapter;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <h>BusinessManagerCompanyActivity</h>
 * <p>
 * This class is used to load list of companies a user is associated with as a Business Manager.
 * </p>
 */
public class BusinessManagerCompanyActivity extends SubModuleActivity implements SelectListener {
    /**
     * Used as the log tag and passed to NetworkHandler.serviceCall with the request.
     */
    private String TAG = BusinessManagerCompanyActivity.class.getSimpleName();
    private Context context = this;

    /**
     * These views are package-private so the ViewBinder in this package can assign them during
     * ButterKnife.bind and set them to null on unbind.
     */
    Toolbar mToolbar;
    View rootView;
    RecyclerView lvList;

    private CategoryCompanyListAdapter categoryCompanyListAdapter;
    /**
     * Null until a reply is parsed. After that it holds one entry per element of branchList, in
     * the same order, and selectItem looks entries up by the position it receives.
     */
    private ArrayList<CategoryEntityDto> companyList;

    /**
     * Receives the outcome of the request sent in getCompanyList. msg.arg1 is expected to hold one
     * of the two codes given to NetworkHandler.serviceCall there: 21 for a reply and 22 for a
     * failure. Both cases hide the progress bar before doing anything else, and any other code is
     * ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int requestCode = msg.arg1;
            switch (requestCode) {
                // company list response
                case 21:
                    dismissProgressBar();
                    parseCompanyList((JSONObject) msg.obj);
                    break;
                // request failed
                case 22:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Reads the response code carried in msg.arg2. Only 401 logs the session out through
     * CommonClass.logoutSession and closes this screen. Any other failure leaves the screen open,
     * with the progress bar hidden and no list.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode",responseCode+"");
            if(responseCode == 401){
                CommonClass.logoutSession(context);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_manager_company);
        // This must follow setContentView, because the binder looks up the toolbar and the list in
        // the inflated layout. It must also come before initToolbar, which uses mToolbar.
        ButterKnife.bind(this);
        initToolbar();
        // Set up before getCompanyList, which shows this progress bar.
        initialiseProgressBar(R.id.progressBar);
        getCompanyList();
    }

    /**
     * This method is used to initialize toolbar.
     */
    private void initToolbar() {
        try {
            // Html.fromHtml renders any markup inside the string resource as styled title text.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.menu_service_manager)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the mirrored back icon and a right-to-left toolbar. Every other language
            // gets the left-to-right forms.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context,
                    (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? R.drawable.ic_action_back_rtl
                            : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL
                    : View.LAYOUT_DIRECTION_LTR);

            // The navigation icon acts as the back button.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to fetch companyList from backend.
     */
    private void getCompanyList() {
        try {
            // When offline, the method returns before showing the progress bar or sending
            // anything, so the screen stays empty.
            if (!NearkartUtils.isConnectedToInternet(context))
                return;
            try {
                showProgressBar();
                // For example, with languageId 1 and token abc, the base URL from
                // NearKartUrlManager.getAPIUrl is followed by
                // nk/serviceManagerBranches?lngId=1&token=abc.
                String url = NearKartUrlManager.getAPIUrl()+
                        "nk/serviceManagerBranches"
                        +"?"
                        +"lngId=" +languageId
                        +"&token=" + token;
                // This is a GET with no body. 21 and 22 are the codes that handler switches on for
                // a reply and a failure.
                NetworkHandler.serviceCall(TAG, handler, url,
                        NearKartConstant.REST_CALL_GET,
                        21, 22,
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to parse companyList from response json and bind it to UI.
     */
    private void parseCompanyList(JSONObject responseObj) {
        try {
            Log.e(TAG, responseObj.toString());
            // A reply whose status is false, or that lacks a non-null data entry, is ignored.
            // companyList stays as it was and populateListView is not called, so the screen stays
            // open with no list.
            if (responseObj != null &&
                    responseObj.getBoolean("status")) {

                if (responseObj.has("data")
                        && !responseObj.isNull("data")) {
                    // From here on, parsing reads the object returned by decryptDecompress rather
                    // than the raw reply, and branchList is looked up there.
                    responseObj = CommonClass.decryptDecompress(context, responseObj);
                    Log.e(TAG, responseObj.toString());
                    // A new list is made on each parse and replaces any earlier one.
                    companyList = new ArrayList<CategoryEntityDto>();

                    // If branchList is missing, null or empty, companyList stays empty and
                    // populateListView closes the screen.
                    if (responseObj.has("branchList") && !responseObj.isNull("branchList")) {
                        JSONArray branchArray = responseObj.getJSONArray("branchList");
                        for (int i = 0; i < branchArray.length(); i++) {
                            CategoryEntityDto dto = new CategoryEntityDto();
                            JSONObject companyObj = branchArray.getJSONObject(i);
                            // branchCode is read without a presence check. If it is missing,
                            // getString throws JSONException, which ends the whole parse in the
                            // outer catch, so no list is shown.
                            dto.setBranchCode(companyObj.getString("branchCode"));
                            // The optional text fields fall back to an empty string when the key
                            // is absent or null.
                            if (companyObj.has("branchName") && !companyObj.isNull("branchName")) {
                                dto.setBranchName(companyObj.getString("branchName"));
                            }else {
                                dto.setBranchName("");
                            }
                            if (companyObj.has("companyName") && !companyObj.isNull("companyName")) {
                                dto.setEntityName(companyObj.getString("companyName"));

                            }else {
                                dto.setEntityName("");
                            }
                            if (companyObj.has("companyLogo") && !companyObj.isNull("companyLogo")) {
                                dto.setLogoIcon(companyObj.getString("companyLogo"));
                            } else {
                                dto.setLogoIcon("");
                            }
                            // When the flag is absent or null, the setter is not called and the
                            // dto keeps whatever value it starts with.
                            if (companyObj.has("enableDirectPaymentFlag")
                                    && !companyObj.isNull("enableDirectPaymentFlag")) {
                                dto.setIsDirectPayment(companyObj.getInt("enableDirectPaymentFlag"));
                            }
                            if (companyObj.has("enableInternalDiscount")
                                    && !companyObj.isNull("enableInternalDiscount")) {
                                dto.setEnableInternalDiscount(companyObj.getInt("enableInternalDiscount"));
                                // The value is also written to shared preferences under a single
                                // key. With several branches, the last branch that carries the
                                // flag sets the stored value.
                                preferenceHelper.saveIntValueToSharedPrefs("enableInternalDiscount",
                                        companyObj.getInt("enableInternalDiscount"));
                            }
                            /**
                             * Parse the delivery type JSONArray
                             * */
                            ArrayList<DeliveryTypeDto> deliveryTypesArrayList = new ArrayList<>();
                            // Each delivery type falls back to 0 for its numeric fields and to an
                            // empty string for its name when a key is absent or null. A missing
                            // deliveryTypes array leaves an empty list.
                            if (companyObj.has("deliveryTypes") && !companyObj.isNull("deliveryTypes")){
                                JSONArray deliveryTypesJSONArray = companyObj.getJSONArray("deliveryTypes");
                                for (int j =0; j<deliveryTypesJSONArray.length();j++){
                                    DeliveryTypeDto deliveryTypeDto = new DeliveryTypeDto();
                                    JSONObject deliveryTypeObject = deliveryTypesJSONArray.getJSONObject(j);
                                    if (deliveryTypeObject.has("defaultType")&&
                                            !deliveryTypeObject.isNull("defaultType")){
                                        deliveryTypeDto.setDefaultType(deliveryTypeObject.getInt("defaultType"));
                                    }else {
                                        deliveryTypeDto.setDefaultType(0);
                                    }
                                    if (deliveryTypeObject.has("deliveryTypeCode")&&
                                            !deliveryTypeObject.isNull("deliveryTypeCode")){
                                        deliveryTypeDto.setDeliveryTypeCode(deliveryTypeObject.getInt("deliveryTypeCode"));
                                    }else {
                                        deliveryTypeDto.setDeliveryTypeCode(0);
                                    }
                                    if (deliveryTypeObject.has("deliveryTypeName")&&
                                            !deliveryTypeObject.isNull("deliveryTypeName")){
                                        deliveryTypeDto.setDeliveryTypeName(deliveryTypeObject.getString("deliveryTypeName"));
                                    }else {
                                        deliveryTypeDto.setDeliveryTypeName("");
                                    }
                                    if (deliveryTypeObject.has("isEnable")&&
                                            !deliveryTypeObject.isNull("isEnable")){
                                        deliveryTypeDto.setIsEnable(deliveryTypeObject.getInt("isEnable"));
                                    }else {
                                        deliveryTypeDto.setIsEnable(0);
                                    }
                                    deliveryTypesArrayList.add(deliveryTypeDto);
                                }
                            }
                            // The list is set even when it is empty, so every parsed dto carries a
                            // non-null delivery type list.
                            dto.setDeliveryTypesList(deliveryTypesArrayList);
                            companyList.add(dto);
                        }
                    }
                    // Reached only after a reply with status true and non-null data.
                    populateListView();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This method is used to load companyList to the UI.
     */
    private void populateListView() {
        try {
            Log.e(TAG, companyList.size() + "");
            // For example, zero entries hide the list and close the screen with RESULT_OK. One
            // entry opens that branch directly and closes this screen. Two or more entries show
            // the list.
            if (companyList == null || companyList.isEmpty()) {
                lvList.setVisibility(View.GONE);
                handleResponse();
            } else {
                if (companyList.size() == 1) {
                    launchBusinessManagerHomeActivity(companyList.get(0), true);
                } else {
                    lvList.setVisibility(View.VISIBLE);
                    // this is passed as the SelectListener, so taps in the adapter arrive at
                    // selectItem.
                    categoryCompanyListAdapter = new CategoryCompanyListAdapter(context,
                            companyList, this);
                    lvList.setAdapter(categoryCompanyListAdapter);
                    linearLayoutManager = new LinearLayoutManager(
                            BusinessManagerCompanyActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    lvList.setLayoutManager(linearLayoutManager);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends this screen with RESULT_OK and an empty Intent when no branches came back, so a caller
     * waiting for a result gets OK instead of the default cancelled result.
     */
    private void handleResponse() {
        try {
            setResult(RESULT_OK, new Intent());
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * position indexes companyList. Passing false keeps this list on the back stack, so Back
     * returns to it.
     */
    @Override
    public void selectItem(int position) {
        try{
            launchBusinessManagerHomeActivity(companyList.get(position), false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Required by SelectListener. It has no effect on this screen.
     */
    @Override
    public void selectGroupItem(int groupPosition, int childPosition) {

    }
    /**
     * Opens BusinessManagerHomeNewActivity with the branch code, name, direct payment flag,
     * internal discount flag and delivery type list as extras. removeFromStack is true only in the
     * single-branch case, where this screen finishes after starting the next one so that Back
     * skips it.
     */
    private void launchBusinessManagerHomeActivity(CategoryEntityDto dto, boolean removeFromStack){
        try {
            Intent intent = new Intent(context, BusinessManagerHomeNewActivity.class);
            intent.putExtra("branchCode", dto.getBranchCode());
            intent.putExtra("branchName", dto.getBranchName());
            intent.putExtra("enableDirectPayment", dto.getIsDirectPayment());
            intent.putExtra("enableInternalDiscount", dto.getEnableInternalDiscount());
            // The ArrayList is stored as a Serializable extra.
            intent.putExtra("deliveryType",dto.getDeliveryTypesList());
            startActivity(intent);
            if(removeFromStack){
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
