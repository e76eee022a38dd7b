/*
 * Shows and edits a branch's service-manager configuration: an open or closed status, a visibility
 * flag with a chosen message template, and which delivery types are enabled. onCreate binds views,
 * reads branchCode from the intent, wires the switch and save listeners, then requests the
 * configuration; the reply arrives through handler, whose arg1 code picks the parser. Parsed data
 * lands in shared fields (status, statusVisible, selectedMessageCode and three lists), which
 * populateUiElement and setUpMessage turn into widget state. Listeners and selectItem write user
 * changes back into the same fields, and saveConfiguration posts them, finishing the activity when
 * the server reports success.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.whatmate.dto.ModuleDto;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.setting.servicemanager.adapter.DeliveryTypeConfigAdapter;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceManagerSetting extends SubModuleActivity implements AdapterView.OnItemSelectedListener, SmConfigListener {
    /**
     * Used as the log tag and passed to NetworkHandler.serviceCall with each request.
     */
    private String TAG=ServiceManagerSetting.class.getSimpleName();
    private Context context=this;
    Toolbar mToolbar;
    View rootView;

    private String branchCode;

    NestedScrollView scMain;
    Switch sStatus,sStatusVisible;
    LinearLayout lnMessage;
    Spinner spMessage;

    CardView cvDeliveryType;
    RecyclerView lvList;
    Button btnSave;

    /**
     * Templates offered in the spinner when status is 1 (openMessageList) or otherwise
     * (closeMessageList); each ModuleDto holds templateCode as its module id and displayMessage as
     * its title.
     */
    private ArrayList<ModuleDto> openMessageList;
    private ArrayList<ModuleDto> closeMessageList;
    private ArrayList<DeliveryTypeDto> deliveryTypeArrayList;
    private DeliveryTypeConfigAdapter deliveryTypeConfigAdapter;
    private ArrayAdapter<ModuleDto> messageSpinnerAdapter;

    /**
     * Template code sent on save; 0 means none, and setUpMessage then skips looking up a spinner
     * position.
     */
    private int selectedMessageCode;

    /**
     * Both hold 1 or 0 mirroring sStatus and sStatusVisible, and are sent on save as openStatus
     * and visibleFlag.
     */
    private int status;
    private int statusVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_manager_setting);
        // Binding must come first because every helper below reads the bound view fields.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        btnSave.setBackground(CommonClass.setButtonGradientColor(0));
        initToolbar();
        // getIntentValue runs before getConfigurationDetails because branchCode goes into the
        // request URL, and handleUiElement runs before it so the switch listeners already exist
        // when populateUiElement sets their checked state.
        getIntentValue();
        handleUiElement();
        getConfigurationDetails();
    }

    private void initToolbar(){
        try {
            mToolbar.setTitle(getResources().getString(R.string.configuration));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // For Arabic (languageId comes from the parent class) the toolbar uses the
            // right-to-left back icon and layout direction; any other language gets the
            // left-to-right ones.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId==NearKartConstant.LANGUAGE_TYPE_ARABIC?R.drawable.ic_action_back_rtl:R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId==NearKartConstant.LANGUAGE_TYPE_ARABIC? View.LAYOUT_DIRECTION_RTL:View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getIntentValue(){
        try {
          branchCode=getIntent().getStringExtra("branchCode");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getConfigurationDetails(){
        try {
            // Without a connection nothing is requested and no message is shown, unlike
            // saveConfiguration, which shows a toast.
            if(NearkartUtils.isConnectedToInternet(context)) {

                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/smConfig"

                        + "?lngId=" + languageId

                        + "&token=" + token

                        + "&branchCode=" + branchCode;

                // 179 and 180 are the arg1 codes that handler matches for this request's success
                // and failure; no request body is sent.
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 179, 180, null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 179/181: config loaded/saved, 180/182: request failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // All four cases dismiss the progress bar before handling the reply.
            switch (msg.arg1){
                case 179:
                    dismissProgressBar();
                    parseSmConfigDetails((JSONObject)msg.obj);
                    break;
                case 180:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 181:
                    dismissProgressBar();
                    parseSaveSmConfigDetails((JSONObject)msg.obj);
                    break;
                case 182:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    private void handleInvalidToken(Message msg){
        try {
            // arg2 carries the HTTP response code; only 401 ends the session and closes the
            // screen, while other failures leave the user on it with no message.
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseSmConfigDetails(JSONObject jsonObject){
        try {
            Log.e(TAG,jsonObject.toString());

            // A false status skips populateUiElement, the only place that makes scMain visible; a
            // true status without data still calls populateUiElement with the fields' earlier
            // values, which are zero and null on the first load.
            if (jsonObject != null && jsonObject.getBoolean("status")){
                if (jsonObject.has("data") && !jsonObject.isNull("data")){

                    // The payload is the object CommonClass.decryptDecompress returns for the
                    // whole response, not the raw data value.
                    JSONObject dataObject = CommonClass.decryptDecompress(context, jsonObject);
                    Log.e(TAG,dataObject.toString());

                    // Each list is replaced rather than appended to, so a reload never duplicates
                    // entries; an absent or null array leaves its list empty.
                    openMessageList=new ArrayList<>();
                    if (dataObject.has("openTemplateList") && !dataObject.isNull("openTemplateList")){
                        JSONArray jsonArray = dataObject.getJSONArray("openTemplateList");
                        for (int i=0;i<jsonArray.length();i++){
                            ModuleDto moduleDto=new ModuleDto();
                            JSONObject object = jsonArray.getJSONObject(i);

                            moduleDto.setModuleId(object.getInt("templateCode"));
                            moduleDto.setModuleTitle(object.getString("displayMessage"));

                            openMessageList.add(moduleDto);
                        }
                    }

                    closeMessageList=new ArrayList<>();
                    if (dataObject.has("closeTemplateList") && !dataObject.isNull("closeTemplateList")){
                        JSONArray jsonArray = dataObject.getJSONArray("closeTemplateList");
                        for (int i=0;i<jsonArray.length();i++){
                            ModuleDto moduleDto=new ModuleDto();
                            JSONObject object = jsonArray.getJSONObject(i);

                            moduleDto.setModuleId(object.getInt("templateCode"));
                            moduleDto.setModuleTitle(object.getString("displayMessage"));

                            closeMessageList.add(moduleDto);
                        }
                    }

                    deliveryTypeArrayList=new ArrayList<>();
                    if (dataObject.has("deliveryTypes") && !dataObject.isNull("deliveryTypes")){
                        JSONArray jsonArray = dataObject.getJSONArray("deliveryTypes");
                        for (int i=0;i<jsonArray.length();i++){
                            DeliveryTypeDto deliveryTypeDto = new DeliveryTypeDto();
                            JSONObject object=jsonArray.getJSONObject(i);

                            // Missing or null fields default to 0, or to an empty name, so every
                            // row can still be built and saved.
                            if (object.has("defaultType") && !object.isNull("defaultType")){
                                deliveryTypeDto.setDefaultType(object.getInt("defaultType"));
                            }else {
                                deliveryTypeDto.setDefaultType(0);
                            }

                            if (object.has("deliveryTypeCode") && !object.isNull("deliveryTypeCode")){
                                deliveryTypeDto.setDeliveryTypeCode(object.getInt("deliveryTypeCode"));
                            }else {
                                deliveryTypeDto.setDeliveryTypeCode(0);
                            }

                            if (object.has("deliveryTypeName") && !object.isNull("deliveryTypeName")){
                                deliveryTypeDto.setDeliveryTypeName(object.getString("deliveryTypeName"));
                            }else {
                                deliveryTypeDto.setDeliveryTypeName("");
                            }

                            if (object.has("isEnable") && !object.isNull("isEnable")){
                                deliveryTypeDto.setIsEnable(object.getInt("isEnable"));
                            }else {
                                deliveryTypeDto.setIsEnable(0);
                            }

                            deliveryTypeArrayList.add(deliveryTypeDto);
                        }
                    }


                    if (dataObject.has("configDetails") && !dataObject.isNull("configDetails")){
                        JSONObject object = dataObject.getJSONObject("configDetails");

                        // These keys are read without checks: a missing one throws, the catch
                        // below swallows it, and populateUiElement is not reached.
                        selectedMessageCode=object.getInt("templateCode");
                        status=object.getInt("openStatus");
                        statusVisible=object.getInt("visibleFlag");
                    }
                }
                populateUiElement();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleUiElement(){
        try {
           // setChecked notifies this listener only when the switch actually changes; when
           // populateUiElement's call does, the listener writes back the same status and rebuilds
           // the spinner for the matching template list.
           sStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                   Log.i("set", "" + b);
                   if (b){
                       status = 1;
                       setUpMessage();
                   }else {
                       status = 0;
                       setUpMessage();
                   }
               }
           });

           // Turning visibility off hides the message row; turning it on shows it and refills the
           // spinner.
           sStatusVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                   Log.i("set", "" + b);
                   if (b){
                       statusVisible = 1;
                       setUpMessage();
                   }else {
                       statusVisible = 0;
                       setUpMessage();
                   }
               }
           });

           btnSave.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   saveConfiguration();
               }
           });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateUiElement(){
        try {
            scMain.setVisibility(View.VISIBLE);
            // The status switch is set first so that setUpMessage picks the open or close template
            // list from the loaded status.
            if (status == 1){
                sStatus.setChecked(true);
            }else {
                sStatus.setChecked(false);
            }

            setUpMessage();

            populateDeliveryList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setUpMessage(){
        try {
            // setChecked(true) here can fire the visibility listener, which calls setUpMessage
            // again; that nested call finds the switch already on, so it is not notified again and
            // the recursion stops after one level.
            if (statusVisible == 1){
                lnMessage.setVisibility(View.VISIBLE);
                sStatusVisible.setChecked(true);
                if (status == 1){
                    populateSpinner(openMessageList);
                    // Example: with selectedMessageCode 12 and open templates coded 10, 12, 15,
                    // the loop selects position 1. If several entries share the code the last one
                    // wins, and if none matches no selection is set.
                    if (selectedMessageCode!=0){
                        for (int i=0;i<openMessageList.size();i++){
                            if (openMessageList.get(i).getModuleId() == selectedMessageCode){
                                spMessage.setSelection(i);
                            }
                        }
                    }
                }else {
                    // Switching status swaps in the other list, and the previous
                    // selectedMessageCode is looked up there; when it is absent, no position is
                    // set.
                    populateSpinner(closeMessageList);
                    if (selectedMessageCode!=0){
                        for (int i=0;i<closeMessageList.size();i++){
                            if (closeMessageList.get(i).getModuleId() == selectedMessageCode){
                                spMessage.setSelection(i);
                            }
                        }
                    }
                }
            }else {
                sStatusVisible.setChecked(false);
                lnMessage.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateDeliveryList(){
        try {
            if (deliveryTypeArrayList!=null && !deliveryTypeArrayList.isEmpty()){
                cvDeliveryType.setVisibility(View.VISIBLE);
                // A new adapter is built on each call with this activity as its SmConfigListener,
                // so toggles in the list come back through selectItem.
                deliveryTypeConfigAdapter=new DeliveryTypeConfigAdapter(context,deliveryTypeArrayList,this);
                lvList.setAdapter(deliveryTypeConfigAdapter);
                // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView
                // instead of on its own.
                lvList.setNestedScrollingEnabled(false);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ServiceManagerSetting.this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                lvList.setLayoutManager(linearLayoutManager);
            }else {
                // An empty or null list hides the whole delivery card.
                cvDeliveryType.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void populateSpinner(ArrayList<ModuleDto> moduleDtoArrayList){
        try {
            // ArrayAdapter shows each ModuleDto through its toString().
            messageSpinnerAdapter = new ArrayAdapter<ModuleDto>(this, android.R.layout.simple_spinner_item,moduleDtoArrayList );
            messageSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spMessage.setAdapter(messageSpinnerAdapter);
            spMessage.setOnItemSelectedListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.e("onitem", "onitem " + position);
        ModuleDto moduleDto = (ModuleDto) parent.getItemAtPosition(position);
        // The chosen entry's module id, which holds the templateCode, becomes the code sent on
        // save.
        selectedMessageCode = moduleDto.getModuleId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void selectItem(int position, int status) {
        try {
            // position indexes deliveryTypeArrayList, the list the adapter was built on, and
            // status is stored as isEnable, which saveConfiguration sends; an out-of-range
            // position throws and is caught.
            deliveryTypeArrayList.get(position).setIsEnable(status);
            deliveryTypeConfigAdapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void saveConfiguration(){
        try {

            if (NearkartUtils.isConnectedToInternet(context)) {


                try {
                    JSONObject data = new JSONObject();
                    // The body holds branchCode plus the three shared fields, so whatever the
                    // switches and spinner last set is what gets saved.
                    data.put("branchCode",branchCode);
                    data.put("openStatus",status);
                    data.put("visibleFlag",statusVisible);
                    data.put("templateCode",selectedMessageCode);

                    JSONArray jsonArray = new JSONArray();
                    // Example: delivery codes 1 and 2 with isEnable 1 and 0 give
                    // [{"deliveryTypeCode":1,"isEnable":1},{"deliveryTypeCode":2,"isEnable":0}]; a
                    // null or empty list sends an empty array.
                    if (deliveryTypeArrayList!=null && !deliveryTypeArrayList.isEmpty()){
                        for (DeliveryTypeDto deliveryTypeDto: deliveryTypeArrayList){
                            JSONObject dObject=new JSONObject();
                            dObject.put("deliveryTypeCode",deliveryTypeDto.getDeliveryTypeCode());
                            dObject.put("isEnable",deliveryTypeDto.getIsEnable());
                            jsonArray.put(dObject);
                        }
                    }

                    data.put("deliveryTypes",jsonArray);
                    Log.e(TAG, "" + data.toString());

                    // The plain body is handed to CommonClass.getEncryptedObject, and only its
                    // result is posted.
                    JSONObject requestObject = CommonClass.getEncryptedObject(context, data);

                    // The progress bar appears only after the body is built, so an exception while
                    // building it leaves no bar to dismiss.
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/savesmConfig"


                            + "?token=" + token

                            + "&lngId=" + languageId;



                    // 181 and 182 route the reply to parseSaveSmConfigDetails or
                    // handleInvalidToken; branchCode travels in the body here, not in the URL as
                    // in the load request.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 181, 182, requestObject);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void parseSaveSmConfigDetails(JSONObject jsonObject){
        Log.e("inside ", "" + jsonObject.toString());

        try {
            hideKeyboard();
            // The server's message is shown whatever the outcome; a missing message key throws
            // before the status check, so the screen stays open.
            CommonClass.showToastMessage(context, rootView, jsonObject.getString("message"), Toast.LENGTH_SHORT);

            // Only a true status closes the screen; otherwise the user stays on it and can save
            // again.
            if (jsonObject != null && jsonObject.getBoolean("status")){
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
