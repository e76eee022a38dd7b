/*
 * onCreate binds the views, builds the toolbar, reads the order extras and wires the search
 * controls, then sends the first list request. The codes passed to NetworkHandler.serviceCall
 * (95/96 for the list, 97/98 for a pick) are the arg1 values the Handler switches on, which routes
 * each answer to its parser. beneficiaryList is the one list the adapter shows: a list response
 * clears and refills it, and a result from the details screen replaces or inserts one entry in
 * place. orderId is set once from the extras and decides every mode difference: which buttons
 * show, whether the request is scoped to an order, and whether a tap picks or edits.
 */
package com.dradavel.nearkart.setting.charity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.setting.charity.adapter.BeneficiaryListAdapter;
import com.dradavel.nearkart.setting.charity.dto.BeneficiaryDto;
import com.dradavel.nearkart.setting.charity.listener.BeneficiaryListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Charity beneficiaries, searched by name, code, guardian or city. Opened from Settings it manages
 * the user's own beneficiaries: a tap edits one and Add creates one. Opened for an order (extras
 * "orderId" and "beneficiaryCount") it lists every beneficiary, and a tap picks or unpicks one for
 * that order, up to the order's count.
 */
public class CharitySearchActivity extends SubModuleActivity implements BeneficiaryListener {

    /**
     * Request code that ties onActivityResult to the details screen; results for any other request
     * code are ignored there.
     */
    private static final int INTENT_BENEFICIARY = 1001;
    private String TAG = CharitySearchActivity.class.getSimpleName();
    /**
     * The same object as this, kept as a field so the anonymous listeners and the adapter receive
     * the activity as their Context.
     */
    private Context context = this;

    View rootView;
    Toolbar mToolbar;
    EditText etSearch;
    Button btnSearch;
    TextView tvOrderInfo;
    TextView tvNoBeneficiary;
    RecyclerView lvList;
    Button btnAdd;

    /**
     * Handed to the adapter in bindViews and afterwards only changed in place (clear, add, set),
     * followed by notifyDataSetChanged.
     */
    private ArrayList<BeneficiaryDto> beneficiaryList = new ArrayList<>();
    private BeneficiaryListAdapter beneficiaryListAdapter;
    private SkeletonScreen skeletonScreen;
    /**
     * Null when opened from Settings; set when the screen picks beneficiaries for an order.
     */
    private String orderId;
    /**
     * Set to 0 when the extra is missing. This screen only shows the number in the order info
     * text; it does not itself block a pick beyond it.
     */
    private int beneficiaryCount;

    /**
     * 95/96: the list request, 97/98: a pick for the order.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Each request has its own pair of arg1 codes, so the skeleton is hidden only for list
            // answers and the progress bar only for pick answers. An unknown code does nothing.
            switch (msg.arg1) {
                case 95:
                    hideSkeletonView();
                    parseBeneficiaryList((JSONObject) msg.obj);
                    break;
                case 96:
                    hideSkeletonView();
                    handleInvalidToken(msg);
                    break;
                case 97:
                    dismissProgressBar();
                    parsePickResponse((JSONObject) msg.obj);
                    break;
                case 98:
                    dismissProgressBar();
                    handleInvalidToken(msg);
                    break;
            }
        }
    };

    /**
     * Only a 401 in arg2 ends the session and closes the screen.
     */
    private void handleInvalidToken(Message msg) {
        try {
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            // Any other failure code is only logged. The calling case has already dismissed the
            // skeleton or progress bar, so the screen stays usable.
            if (responseCode == 401) {
                CommonClass.logoutSession(context);
                // The screen is closed after logout so it does not stay open holding the ended
                // session's token.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charity_search);
        // Order matters here. Views must be bound before getIntentValue toggles button visibility
        // and before getBeneficiaryList reads the search box, and the progress bar must be
        // initialised before a pick can show it.
        bindViews();
        initToolbar();
        initialiseProgressBar(R.id.progressBar);
        getIntentValue();
        handleUiElement();
        getBeneficiaryList();
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        mToolbar = findViewById(R.id.toolbar);
        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
        tvOrderInfo = findViewById(R.id.tv_order_info);
        tvNoBeneficiary = findViewById(R.id.tv_no_beneficiary);
        lvList = findViewById(R.id.lv_list);
        btnAdd = findViewById(R.id.btn_add);
        // The adapter and layout manager are attached once here; later updates go through
        // notifyDataSetChanged on the same adapter.
        lvList.setLayoutManager(new LinearLayoutManager(this));
        beneficiaryListAdapter = new BeneficiaryListAdapter(context, beneficiaryList, this);
        lvList.setAdapter(beneficiaryListAdapter);
    }

    private void initToolbar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.charity)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic flips both the back arrow drawable and the toolbar's layout direction; every
            // other language uses the left-to-right pair.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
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

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            // orderId is set only when the extra exists. An extra that is present but holds null
            // still leaves orderId null, so the screen then behaves as if opened from Settings.
            if (intent.hasExtra("orderId")) {
                orderId = intent.getStringExtra("orderId");
                beneficiaryCount = intent.getIntExtra("beneficiaryCount", 0);
            }
            // Beneficiaries are added from Settings only; an order only picks among them.
            btnAdd.setVisibility(orderId == null ? View.VISIBLE : View.GONE);
            tvOrderInfo.setVisibility(orderId == null ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    getBeneficiaryList();
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action starts a request; returning false for
                    // other actions lets the default handling run.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyboard();
                        getBeneficiaryList();
                        return true;
                    }
                    return false;
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchBeneficiaryDetailsActivity(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBeneficiaryList() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                showSkeletonView();
                // Keywords are trimmed and URL-encoded as UTF-8, so spaces and symbols reach the
                // server intact; for example, " New Town " is sent as keywords=New+Town.
                String url = NearKartUrlManager.getAPIUrl() + "nk/charity/beneficiaryList?lngId=" + languageId + "&token=" + token
                        + "&keywords=" + URLEncoder.encode(etSearch.getText().toString().trim(), "UTF-8");
                // Only order mode adds orderId, and the parser's pickedList handling depends on
                // it.
                if (orderId != null) {
                    url = url + "&orderId=" + URLEncoder.encode(orderId, "UTF-8");
                }
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 95, 96, null);
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects plain data {beneficiaryList: [...], pickedList: [...]}; pickedList comes only for an
     * order.
     */
    private void parseBeneficiaryList(JSONObject response) {
        try {
            // A null response, a false status or missing data leaves the current list untouched;
            // only a usable answer clears it.
            if (response != null && response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                JSONObject data = response.getJSONObject("data");
                // Clearing before refilling means a new search replaces the rows rather than
                // appending to them. A data object without beneficiaryList leaves the list empty
                // and shows the no-beneficiary text.
                beneficiaryList.clear();
                if (data.has("beneficiaryList") && !data.isNull("beneficiaryList")) {
                    JSONArray jsonArray = data.getJSONArray("beneficiaryList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        beneficiaryList.add(parseBeneficiary(jsonArray.getJSONObject(i)));
                    }
                }
                populateOrderInfo(data);
                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateListView() {
        beneficiaryListAdapter.notifyDataSetChanged();
        // The list and the empty text are toggled opposite each other from the same isEmpty check.
        lvList.setVisibility(beneficiaryList.isEmpty() ? View.GONE : View.VISIBLE);
        tvNoBeneficiary.setVisibility(beneficiaryList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows how many of the order's beneficiaries are picked, and who, e.g. "Order NK1001: 1 of 2
     * picked" followed by the names.
     */
    private void populateOrderInfo(JSONObject data) {
        try {
            // Outside order mode, or when pickedList is missing, the order info text keeps its
            // previous content.
            if (orderId != null && data.has("pickedList") && !data.isNull("pickedList")) {
                JSONArray pickedArray = data.getJSONArray("pickedList");
                String names = "";
                for (int i = 0; i < pickedArray.length(); i++) {
                    String name = parseBeneficiary(pickedArray.getJSONObject(i)).getName();
                    // Names are joined with ", " and no separator before the first; for example,
                    // picks A and B give "A, B".
                    names = names.length() == 0 ? name : names + ", " + name;
                }
                // The format arguments are, in order, the order id, the picked count and
                // beneficiaryCount, so the string resource must take them in that order.
                String info = getResources().getString(R.string.picked_beneficiaries, orderId, pickedArray.length(), beneficiaryCount);
                // With no picks only the count line shows; otherwise the names follow on a second
                // line.
                tvOrderInfo.setText(names.length() == 0 ? info : info + "\n" + names);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one record in the keys of nk/charity/saveBeneficiary, and joins the address parts into
     * fullAddress for the details screen.
     */
    private BeneficiaryDto parseBeneficiary(JSONObject object) throws Exception {
        BeneficiaryDto dto = new BeneficiaryDto();
        // beneficiaryId is read with getString, so a record without it throws and ends parsing.
        // Every key read with optString becomes an empty string when missing.
        dto.setBeneficiaryId(object.getString("beneficiaryId"));
        dto.setName(object.optString("name"));
        dto.setProfilePicture(object.optString("profilePicture"));
        dto.setBeneficiaryCode(object.optString("unoId"));
        dto.setGuardianName(object.optString("guardianName"));
        dto.setIsd(object.optString("guardianMobileIsd"));
        dto.setMobileNo(object.optString("guardianMobileNo"));
        dto.setAddress1(object.optString("addressLine1"));
        dto.setAddress2(object.optString("addressLine2"));
        // Missing coordinates become 0 instead of failing the parse.
        dto.setLatitude(object.optDouble("latitude", 0));
        dto.setLongitude(object.optDouble("longitude", 0));
        dto.setCity(object.optString("city"));
        dto.setState(object.optString("state"));
        dto.setCountry(object.optString("country"));
        dto.setPostalCode(object.optString("postalCode"));
        // dob is set only when present and non-null, so a missing date leaves the DTO's own
        // default rather than an empty string.
        if (object.has("dob") && !object.isNull("dob")) {
            dto.setDate(object.getString("dob"));
        }
        dto.setGenderType(object.optInt("gender", 0));
        dto.setProfileDescription(object.optString("description"));
        dto.setIdNo(object.optString("idNumber"));
        // A missing attachmentList still yields an empty list, never null, for the details screen.
        ArrayList<String> attachmentList = new ArrayList<>();
        JSONArray attachmentArray = object.optJSONArray("attachmentList");
        if (attachmentArray != null) {
            for (int i = 0; i < attachmentArray.length(); i++) {
                attachmentList.add(attachmentArray.getString(i));
            }
        }
        dto.setAttachmentList(attachmentList);
        setFullAddress(dto);
        return dto;
    }

    private void setFullAddress(BeneficiaryDto dto) {
        String fullAddress = "";
        // Parts are joined in this fixed order, skipping null or blank ones and trimming the rest;
        // for example, address1 "12 Main St", a blank address2, city "Springfield" and postalCode
        // "54321" give "12 Main St, Springfield, 54321".
        String[] parts = {dto.getAddress1(), dto.getAddress2(), dto.getCity(), dto.getState(), dto.getCountry(), dto.getPostalCode()};
        for (String part : parts) {
            if (part != null && part.trim().length() > 0) {
                fullAddress = fullAddress.length() == 0 ? part.trim() : fullAddress + ", " + part.trim();
            }
        }
        dto.setFullAddress(fullAddress);
    }

    @Override
    public void selectItem(int position) {
        try {
            // The position comes from the adapter. An out-of-range index throws and is swallowed
            // by the catch, so the tap does nothing.
            BeneficiaryDto beneficiaryDto = beneficiaryList.get(position);
            if (orderId != null) {
                pickBeneficiary(beneficiaryDto);
            } else {
                launchBeneficiaryDetailsActivity(beneficiaryDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server picks the beneficiary for the order, or unpicks it when it is already picked.
     */
    private void pickBeneficiary(BeneficiaryDto beneficiaryDto) {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                JSONObject object = new JSONObject();
                object.put("orderId", orderId);
                // Only the order id and the beneficiary id are sent, and the body goes through
                // CommonClass.getEncryptedObject before the POST.
                object.put("beneficiaryId", beneficiaryDto.getBeneficiaryId());
                // The progress bar shows only after the body is built, so a JSON error skips both
                // the spinner and the request.
                showProgressBar();
                String url = NearKartUrlManager.getAPIUrl() + "nk/charity/pickBeneficiary?lngId=" + languageId + "&token=" + token;
                NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 97, 98, CommonClass.getEncryptedObject(context, object));
            } else {
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is shown whatever the status; a true status carries the order's picks.
     */
    private void parsePickResponse(JSONObject response) {
        try {
            CommonClass.showToastMessage(context, rootView, response.getString("message"), Toast.LENGTH_SHORT);
            // On success the order info line is rebuilt from the returned picks; the beneficiary
            // list itself is not reloaded.
            if (response.getBoolean("status") && response.has("data") && !response.isNull("data")) {
                populateOrderInfo(response.getJSONObject("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null beneficiaryDto opens an empty form for a new beneficiary.
     */
    private void launchBeneficiaryDetailsActivity(BeneficiaryDto beneficiaryDto) {
        try {
            Intent intent = new Intent(context, BeneficiaryDetailsActivity.class);
            if (beneficiaryDto != null) {
                // The beneficiary travels as a Serializable extra under the same key that
                // onActivityResult reads back.
                intent.putExtra("beneficiaryDto", beneficiaryDto);
            }
            startActivityForResult(intent, INTENT_BENEFICIARY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved beneficiary replaces its row, or a new one goes on top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == INTENT_BENEFICIARY && resultCode == RESULT_OK) {
                // The result must carry the saved beneficiary under "beneficiaryDto". Its full
                // address is rebuilt because the returned object's address parts may have changed.
                BeneficiaryDto saved = (BeneficiaryDto) data.getSerializableExtra("beneficiaryDto");
                setFullAddress(saved);
                int position = 0;
                // Linear search by beneficiaryId. For example, with ids [7, 9], a saved 9 stops at
                // position 1 and replaces that row, while a saved 12 runs past the end and is
                // inserted at index 0.
                while (position < beneficiaryList.size() && !beneficiaryList.get(position).getBeneficiaryId().equals(saved.getBeneficiaryId())) {
                    position++;
                }
                if (position < beneficiaryList.size()) {
                    beneficiaryList.set(position, saved);
                } else {
                    beneficiaryList.add(0, saved);
                }
                populateListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSkeletonView() {
        try {
            // Any skeleton still showing is hidden first, so repeated searches never stack two
            // skeleton screens on the list.
            hideSkeletonView();
            skeletonScreen = Skeleton.bind(lvList).load(R.layout.skeleton_charity_search_item_tmpl).color(R.color.black_transparent_16).duration(1000).angle(10).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSkeletonView() {
        try {
            if (skeletonScreen != null) {
                skeletonScreen.hide();
                // Setting the field to null makes a second hide call do nothing.
                skeletonScreen = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
