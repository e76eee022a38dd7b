/*
 * Shows a branch's products as a checkable vertical list and posts the codes of the checked
 * products back to the server. onCreate reads branchCode from the intent and issues a GET whose
 * reply comes back on handler. parseProductFilterList then builds the full list plus a second list
 * holding the same DTOs whose status is 1, and hands the full list to the adapter. Taps come back
 * through selectItem, which flips a DTO's status and keeps the selected list in step. The save
 * button posts the selected codes encrypted; a reply with status true closes the screen with
 * RESULT_OK, and a 401 on either call logs the session out.
 */
package com.dradavel.nearkart.orders;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.SkeletonScreen;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.orders.adapter.FilterProductListAdapter;
import com.dradavel.nearkart.orders.listener.FilterProductListener;
import com.dradavel.nearkart.search.dto.FilterProductDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFilterActivity extends SubModuleActivity implements FilterProductListener {

    /**
     * Used both as the log tag and as the tag passed to NetworkHandler.serviceCall for each
     * request.
     */
    private String TAG=ProductFilterActivity.class.getSimpleName();
    private Context context=this;
    /**
     * These four fields are package-private so the ViewBinder can assign them; they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    View rootView;
    Toolbar mToolbar;
    RecyclerView lvList;
    Button btnSave;

    private SkeletonScreen skeletonScreen;
    private String branchCode;
    /**
     * Rebuilt from scratch on each successful load; adapter positions index straight into it,
     * which selectItem relies on.
     */
    private ArrayList<FilterProductDto> filterProductList;
    private FilterProductListAdapter filterProductListAdapter;
    /**
     * Holds the same DTO instances as filterProductList, not copies, so a status change made
     * through one is seen through the other; saveFilterItemList sends exactly this list.
     */
    private ArrayList<FilterProductDto> selectedFilterProductList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters: views must be bound before the toolbar and button are
        // touched, and branchCode must be read before getProductFilterList puts it in the URL.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_filter);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolBar();
        getIntentValue();
        designButton();
        handleUiElement();
        getProductFilterList();
    }

    private void designButton() {
        try{
            btnSave.setBackground(CommonClass.setButtonGradientColor(0));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initToolBar() {
        try {
            // The string resource goes through Html.fromHtml so any markup in it shows as styling
            // in the title.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.filter_products)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_action_back);

            mToolbar.setNavigationIcon(d);
            // Leaving through the back arrow sets no result, so the caller only sees RESULT_OK
            // after a successful save.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIntentValue(){
        try{
            // If the caller passed no "branchCode" extra, the field stays null.
            branchCode=getIntent().getStringExtra("branchCode");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveFilterItemList();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getProductFilterList() {
        try {
            // When offline nothing is requested and the progress bar never shows, so the list
            // stays empty.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    // languageId and token are not declared in this class and come from
                    // SubModuleActivity.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/productListFilter" +
                            "?" + "lngId=" + languageId +
                            "&" + "token=" + token  +
                            "&" + "branchCode=" + branchCode;
                    // 57 and 58 are the arg1 values the reply arrives with on handler: a message
                    // with 57 is parsed as the product list, and one with 58 goes to the 401
                    // check.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET,
                            57, 58, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constructed without a Looper, so it runs on the thread that created the activity. Each case
     * dismisses the progress bar first, so no reply leaves it showing; 57/58 pair with the load
     * and 59/60 with the save.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 57:
                    dismissProgressBar();
                    parseProductFilterList((JSONObject) msg.obj);
                    break;
                case 58:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 59:
                    dismissProgressBar();
                    parseSaveSuccessResponse((JSONObject) msg.obj);
                    break;
                case 60:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                default:
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg) {
        try{
            // arg2 carries the response code. Only 401 acts; any other failure just leaves the
            // screen as it was after the progress bar is dismissed.
            int responceCode = msg.arg2;
            Log.i("responseCode",""+responceCode);
            if (responceCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*Parse product filter list*/
    private void parseProductFilterList(JSONObject data) {
        // Does nothing unless status is true and "data" is present. The payload is then decrypted
        // and must hold "productList". A missing "productCode" throws out of the loop into the
        // catch, so populateListView is not reached for that reply.
        FilterProductDto dto;
        Log.e(TAG, "" + data);
        if (data != null) {
            try {
                if (data.getBoolean("status")) {
                    if (data.has("data") && !data.isNull("data")) {
                        data = CommonClass.decryptDecompress(context, data);
                        Log.e(TAG, data.toString());
                        // Both lists are replaced before reading, so the selection is derived only
                        // from the statuses in this reply.
                        filterProductList = new ArrayList<>();
                        selectedFilterProductList=new ArrayList<>();
                        if (data.has("productList") && !data.isNull("productList")) {
                            JSONArray dataArray = data.getJSONArray("productList");
                            for (int i = 0; i < dataArray.length(); i++) {
                                dto = new FilterProductDto();
                                JSONObject productObj = dataArray.getJSONObject(i);

                                dto.setProductCode(productObj.getString("productCode"));

                                // Optional text fields default to "" rather than null, so the
                                // adapter always receives strings.
                                if (productObj.has("productLogo") && !productObj.isNull("productLogo")){
                                    dto.setProductLogo(productObj.getString("productLogo"));
                                }else dto.setProductLogo("");

                                if (productObj.has("displayName") && !productObj.isNull("displayName")){
                                    dto.setDisplayName(productObj.getString("displayName"));
                                }else dto.setDisplayName("");

                                if (productObj.has("productDescription") && !productObj.isNull("productDescription")){
                                    dto.setProductDescription(productObj.getString("productDescription"));
                                }else dto.setProductDescription("");

                                // Only an exact status of 1 counts as selected; with statuses [1,
                                // 0, 1] the selected list holds the first and third products. When
                                // status is absent, setStatus is not called.
                                if (productObj.has("status") && !productObj.isNull("status")){
                                    dto.setStatus(productObj.getInt("status"));
                                    if (dto.getStatus()==1){
                                        selectedFilterProductList.add(dto);
                                    }
                                }

                                filterProductList.add(dto);
                            }
                        }
                        // Runs even when "productList" was absent, in which case the empty list
                        // makes populateListView hide the RecyclerView.
                        populateListView();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void populateListView() {
        try{
            if (filterProductList != null && !filterProductList.isEmpty()) {
                Log.e(TAG, "" + filterProductList.size());
                lvList.setVisibility(View.VISIBLE);
                // A new adapter is built on each load and given this activity as its listener,
                // which is how taps reach selectItem.
                filterProductListAdapter = new FilterProductListAdapter(context, filterProductList,this);
                lvList.setAdapter(filterProductListAdapter);

                // A RecyclerView lays nothing out until it has a layout manager as well as an
                // adapter, so both are set here.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                lvList.setLayoutManager(layoutManager);
            } else lvList.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(FilterProductDto dto, int pos) {
        try{
            // Status 0 becomes 1 and is added; any other value becomes 0 and is removed. For
            // example, a product loaded with status 1 and tapped once drops out of the selection.
            if (dto.getStatus()==0){
                dto.setStatus(1);
                selectedFilterProductList.add(dto);
            }else {
                dto.setStatus(0);
                selectedFilterProductList.remove(dto);
            }
            // pos must be the adapter position of dto. The payload form of notifyItemChanged
            // redraws only that row instead of the whole list.
            filterProductList.set(pos,dto);
            filterProductListAdapter.notifyItemChanged(pos,dto);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveFilterItemList(){
        try{
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    // Builds {"branchCode": ..., "productList": [codes]}. Codes appear in load
                    // order and then in tap order: loading A(1) and B(0) and then tapping B gives
                    // [A, B]. With nothing selected, an empty array is sent.
                    JSONObject requestData=new JSONObject();
                    requestData.put("branchCode",branchCode);
                    JSONArray selectedProductsArray=new JSONArray();
                    Log.e("selectedProductList",""+ selectedFilterProductList.size());
                    for (FilterProductDto dto:selectedFilterProductList){
                        selectedProductsArray.put(dto.getProductCode());
                    }
                    requestData.put("productList",selectedProductsArray);
                    // The encrypted object replaces the plain one, so only the encrypted form goes
                    // into the POST body.
                    requestData=CommonClass.getEncryptedObject(context,requestData);
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/userItemFilter" +
                            "?" + "lngId=" + languageId +
                            "&" + "token=" + token ;
                    // The reply arrives on handler with 59, which goes to
                    // parseSaveSuccessResponse, or with 60, which goes to the 401 check.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST,
                            59, 60, requestData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseSaveSuccessResponse(JSONObject data) {
        Log.e("inside ",""+ data);
        try {
            hideKeyboard();
            // The server's message is shown whatever the status; only status true goes on to close
            // the screen.
            CommonClass.showToastMessage(context, rootView, data.getString("message"), Toast.LENGTH_SHORT);
            if (data != null && data.getBoolean("status")) handleResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(){
        try{
            Intent intent=new Intent();
            // The empty intent carries no data; RESULT_OK alone tells the caller the filter was
            // saved.
            setResult(RESULT_OK,intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
