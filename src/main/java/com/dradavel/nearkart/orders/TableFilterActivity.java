/*
 * Lists a branch's tables in a grid with a check state for each, and saves the codes of the
 * checked tables. onCreate reads branchCode from the intent, then sends a GET whose reply reaches
 * handler with arg1 115, or 116 on error. parseTableFilterList fills the full list and a selected
 * list of the DTOs whose status is 1. The grid adapter reports each check change to selectItem,
 * which updates the DTO and the selected list. Saving posts the selected codes encrypted; a reply
 * of 117 with status true finishes with RESULT_OK, and a 401 on either call logs out.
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
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.orders.adapter.TableFilterGridAdapter;
import com.dradavel.nearkart.orders.dto.FilterTableDto;
import com.dradavel.nearkart.orders.listener.FilterTableListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TableFilterActivity extends SubModuleActivity implements FilterTableListener {

    private String TAG=ProductFilterActivity.class.getSimpleName();
    private Context context=this;

    /**
     * Package-private so the ViewBinder can fill them; they are null before ButterKnife.bind.
     */
    View rootView;
    Toolbar mToolbar;
    GridView gdList;
    Button btnSave;

    private String branchCode;
    private ArrayList<FilterTableDto> filterTableList;
    private TableFilterGridAdapter tableFilterGridAdapter;
    /**
     * Shares DTO instances with filterTableList and is the only source of the codes sent on save.
     */
    private ArrayList<FilterTableDto> selectedFilterTableList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding comes first so later steps can use the views, and getIntentValue runs before
        // getTableFilterList because the URL needs branchCode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_filter);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolBar();
        getIntentValue();
        designButton();
        handleUiElement();
        getTableFilterList();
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
            // Fed through Html.fromHtml so markup in the title string is rendered.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.filter_tables)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable d = ContextCompat.getDrawable(context, R.drawable.ic_action_back);

            mToolbar.setNavigationIcon(d);
            // The back arrow only calls onBackPressed, so no result is set on this path.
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
            // Stays null when the caller supplies no "branchCode" extra.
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

    private void getTableFilterList() {
        try{
            // Offline, no request is made and the grid keeps its initial state.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/getTableFilter" +
                            "?" + "lngId=" + languageId +
                            "&" + "token=" + token  +
                            "&" + "branchCode=" + branchCode;
                    // 115 routes the reply to parseTableFilterList and 116 to handleInvalidToken;
                    // languageId and token are inherited from SubModuleActivity.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET,
                            115, 116, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the Looper of the creating thread. Every case hides the progress bar before acting;
     * 115/116 belong to the load and 117/118 to the save.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 115:
                    dismissProgressBar();
                    parseTableFilterList((JSONObject) msg.obj);
                    break;
                case 116:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 117:
                    dismissProgressBar();
                    parseSaveSuccessResponse((JSONObject) msg.obj);
                    break;
                case 118:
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
            // arg2 holds the response code; only 401 logs the session out and closes the screen.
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

    /**
     * Needs status true and a non-null "data", which is decrypted and read for "tableList".
     * "tableCode" is required: a table without it throws into the catch, and the grid is not
     * populated for that reply.
     */
    private void parseTableFilterList(JSONObject data) {
        FilterTableDto dto;
        Log.e(TAG, "" + data);
        if (data != null) {
            try {
                if (data.getBoolean("status")) {
                    if (data.has("data") && !data.isNull("data")) {
                        data = CommonClass.decryptDecompress(context, data);
                        Log.e(TAG, data.toString());
                        filterTableList = new ArrayList<>();
                        // The selection starts empty here; tables loaded with status 1 are added
                        // to it, and selectItem updates it afterwards.
                        selectedFilterTableList=new ArrayList<>();
                        if (data.has("tableList") && !data.isNull("tableList")) {
                            JSONArray dataArray = data.getJSONArray("tableList");
                            for (int i = 0; i < dataArray.length(); i++) {
                                dto = new FilterTableDto();
                                JSONObject tableObj = dataArray.getJSONObject(i);

                                dto.setTableCode(tableObj.getString("tableCode"));

                                // A missing table number becomes "" so the grid never shows null.
                                if (tableObj.has("tableNo") && !tableObj.isNull("tableNo")){
                                    dto.setTableNo(tableObj.getString("tableNo"));
                                }else dto.setTableNo("");

                                if (tableObj.has("status") && !tableObj.isNull("status")){
                                    dto.setStatus(tableObj.getInt("status"));
                                    // Reads status again from the JSON, which matches what was
                                    // just stored. Statuses [0, 1, 1] select the second and third
                                    // tables.
                                    if (tableObj.getInt("status") == 1) selectedFilterTableList.add(dto);
                                }
                                filterTableList.add(dto);
                            }
                        }
                        // Called even without "tableList", so an empty result hides the grid.
                        populateGridView();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void populateGridView(){
        try{
            if (filterTableList != null && !filterTableList.isEmpty()) {
                gdList.setVisibility(View.VISIBLE);
                Log.i("set","in");
                // The adapter is given this activity as FilterTableListener, which routes check
                // changes to selectItem.
                tableFilterGridAdapter = new TableFilterGridAdapter(context, R.layout.item_filter_grid_item_tmpl_layout,filterTableList,this);
                gdList.setAdapter(tableFilterGridAdapter);
            } else {
                gdList.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(FilterTableDto dto,boolean isChecked) {
        try{
            if (isChecked){
                dto.setStatus(1);
                if (!selectedFilterTableList.contains(dto)) selectedFilterTableList.add(dto);
                Log.e("add into","jdoe");

            }else {
                dto.setStatus(0);
                selectedFilterTableList.remove(dto);
                Log.e("remove from","jdoe");

            }
            Log.i("set size",""+selectedFilterTableList.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveFilterItemList(){
        try{
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    // Builds {"branchCode": ..., "tableList": [codes]} in selection order; an
                    // empty selection sends an empty array.
                    JSONObject requestData=new JSONObject();
                    requestData.put("branchCode",branchCode);
                    JSONArray selectedTableArray=new JSONArray();
                    Log.e("selectedProductList",""+ selectedFilterTableList.size());
                    for (FilterTableDto dto:selectedFilterTableList){
                        selectedTableArray.put(dto.getTableCode());
                    }
                    requestData.put("tableList",selectedTableArray);
                    // Only the encrypted object returned here is posted.
                    requestData=CommonClass.getEncryptedObject(context,requestData);
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/saveTableFilter" +
                            "?" + "lngId=" + languageId +
                            "&" + "token=" + token ;
                    // A reply with 117 goes to parseSaveSuccessResponse; one with 118 goes to the
                    // 401 check.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST,
                            117, 118, requestData);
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
            // The message is shown for any reply; the screen closes only when status is true.
            CommonClass.showToastMessage(context, rootView, data.getString("message"), Toast.LENGTH_SHORT);
            if (data != null && data.getBoolean("status")) handleResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(){
        try{
            Intent intent=new Intent();
            // RESULT_OK with an empty intent signals to the caller that the table filter was
            // saved.
            setResult(RESULT_OK,intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
