package com.dradavel.nearkart.companylanding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.adapter.ReservationSelectionAdapter;
import com.dradavel.nearkart.companylanding.dto.CompanyDetailsDto;
import com.dradavel.nearkart.companylanding.dto.ReservationServiceDto;
import com.dradavel.nearkart.payment.PaymentModeActivity;
import com.dradavel.nearkart.payment.PaymentSuccessActivity;
import com.dradavel.nearkart.setting.dto.AddressDtoNew;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists a branch's items in a grid for selection. Next then books directly or opens the delivery
 * or payment page, depending on the company flags.
 */
public class ReservationServiceActivity extends SubModuleActivity {

    View rootView;
    GridView gdSlot;
    Button btnNext;
    private boolean isFinish;
    private String TAG = ReservationServiceActivity.class.getSimpleName();
    private Context context = this;
    private CompanyDetailsDto companyDto;
    private ArrayList<ReservationServiceDto> reservationServiceList;
    private ReservationSelectionAdapter reservationSelectionAdapter;
    private ReservationServiceDto selectedReservationServiceDto;
    private static final int INTENT_ADDRESS = 1001;
    private AddressDtoNew selectedAddressDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_service);
        ButterKnife.bind(this);
        // companyDto must be loaded before the toolbar title and the request URL read it.
        getIntentValue();
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        designButton();
        handleUiElement();
        // The request is started last because its handler writes to gdSlot and btnNext.
        getReservationServiceList();
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            companyDto = (CompanyDetailsDto) intent.getSerializableExtra("companyDto");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(companyDto.getItemSelectionText()));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void designButton() {
        try {
            btnNext.setBackground(CommonClass.setButtonGradientColor(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchNextActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchNextActivity() {
        try {
            // isFinish is set only by checkForButton after an item is chosen; until then it is
            // false.
            if (isFinish) {
                bookSlotService();
            } else {
                // When both flags are 1, the delivery page takes precedence over payment.
                if (companyDto.getEnableDeliveryPage() == 1) {
                    launchDeliveryActivity();
                } else if (companyDto.getEnablePaymentPage() == 1) {
                    launchPaymentActivity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void getReservationServiceList() {
        try {
            // Without a connection no request is made and the grid stays empty.
            if (NearkartUtils.isConnectedToInternet(context)) {
                try {
                    String branchCode = companyDto.getBranchCode();
                    showProgressBar();
                    String url = NearKartUrlManager.getAPIUrl() + "nk/itemView?lngId=" + languageId + "&token=" + token + "&branchCode=" + branchCode;
                    // The handler receives 43 in arg1 for a parsed response and 44 for a failure.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 43, 44, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 43:
                    // Every case hides the progress bar before doing anything else.
                    dismissProgressBar();
                    parseItemListResponse((JSONObject) msg.obj);
                    break;
                case 44:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
                case 47:
                    dismissProgressBar();
                    parseBookResponse((JSONObject) msg.obj);
                    break;
                case 48:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };
    private void handleInvalidToken(Message msg) {
        try{
            // arg2 carries the HTTP status. Only 401 ends the session and closes the screen; other
            // failures leave it as it is.
            int responseCode = msg.arg2;
            Log.i("responseCode",""+responseCode);
            if (responseCode == 401) {   // On invalid token 401 status code received
                CommonClass.logoutSession(context);
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void parseItemListResponse(JSONObject response) {
        Log.e(TAG, response.toString());
        try {
            if (response != null) {
                boolean status = response.getBoolean("status");
                if (status) {
                    // The list is rebuilt only when status is true and data is present; otherwise
                    // the previous list and grid remain.
                    if (response.has("data") && !response.isNull("data")) {
                        JSONObject dataObject = response.getJSONObject("data");
                        reservationServiceList = new ArrayList<>();
                        // A missing or empty itemList leaves an empty list, and populateList then
                        // sets no adapter.
                        if (dataObject.has("itemList") && !dataObject.isNull("itemList")) {
                            JSONArray itemArray = dataObject.getJSONArray("itemList");
                            for (int pos = 0; pos < itemArray.length(); pos++) {
                                JSONObject itemObject = itemArray.getJSONObject(pos);
                                ReservationServiceDto reservationServiceDto = new ReservationServiceDto();
                                // getString throws if any of these fields is missing. That aborts
                                // the whole parse before populateList, so none of the items are
                                // shown.
                                reservationServiceDto.setProductCode(itemObject.getString("productCode"));
                                reservationServiceDto.setName(itemObject.getString("displayName"));
                                reservationServiceDto.setCurrencySymbol(itemObject.getString("currencySymbol"));
                                reservationServiceDto.setPrice(itemObject.getString("price"));
                                reservationServiceList.add(reservationServiceDto);
                            }
                        }
                        populateList();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void populateList() {
        try {
            if (reservationServiceList != null && !reservationServiceList.isEmpty()) {
                // The current selection is handed to the adapter; it is null until the user taps
                // an item.
                reservationSelectionAdapter = new ReservationSelectionAdapter(context, R.layout.day_slot_grid_item_tmpl_layout, reservationServiceList,selectedReservationServiceDto);
                gdSlot.setAdapter(reservationSelectionAdapter);
                gdSlot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                        Log.e("position", "" + position);
                        selectedReservationServiceDto=reservationSelectionAdapter.getItemAtPosition(position);
                        reservationSelectionAdapter.setDto(selectedReservationServiceDto);
                        reservationSelectionAdapter.notifyDataSetChanged();
                        // Next becomes visible only once an item has been chosen.
                        btnNext.setVisibility(View.VISIBLE);
                        checkForButton();
                    }
                });
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    private void checkForButton(){
        try{
            // With both pages disabled, Next books directly and keeps its layout text. Otherwise
            // its text is set to next_title.
            if (companyDto.getEnableDeliveryPage()==0&&companyDto.getEnablePaymentPage()==0){
                isFinish=true;
            }else {
                isFinish=false;
                btnNext.setText(getResources().getString(R.string.next_title));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The branch's contact page; the address it returns goes with the booking.
     */
    private void launchDeliveryActivity(){
        try {
            Intent intent = new Intent(context, ReservationAddressActivity.class);
            intent.putExtra("branchCode", companyDto.getBranchCode());
            startActivityForResult(intent, INTENT_ADDRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The booking is placed first; its reply opens the payment page with the order's number.
     */
    private void launchPaymentActivity(){
        bookSlotService();
    }

    /**
     * Books the chosen item (with the contact address, if one was given) as an order of the
     * branch.
     */
    private void bookSlotService(){
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("branchCode", companyDto.getBranchCode());
                jsonObject.put("productCode", selectedReservationServiceDto.getProductCode());
                if (selectedAddressDto != null)
                    jsonObject.put("addressId", selectedAddressDto.getAddressId());
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/reserveOrPlaceOrder?token=" + token + "&lngId=" + languageId;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 47, 48, CommonClass.getEncryptedObject(context, jsonObject));
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refused booking shows the server's message; a placed one goes on to the payment page when
     * the branch takes payment here, else to the confirmation.
     */
    private void parseBookResponse(JSONObject response) {
        try {
            if (!response.getBoolean("status")) {
                CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
            } else if (companyDto.getEnablePaymentPage() == 1) {
                JSONObject data = CommonClass.decryptDecompress(context, response);
                Intent intent = new Intent(context, PaymentModeActivity.class);
                intent.putExtra("orderId", data.getString("orderNo"));
                intent.putExtra("branchCode", companyDto.getBranchCode());
                intent.putExtra("isInternal", false);
                intent.putExtra("finalAmount", Double.parseDouble(data.getString("amount")));
                intent.putExtra("applyUserLoyalty", 0);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, PaymentSuccessActivity.class);
                intent.putExtra("message", response.getString("message"));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INTENT_ADDRESS) {
            selectedAddressDto = (AddressDtoNew) data.getSerializableExtra("addressDto");
            bookSlotService();
        }
    }

}
