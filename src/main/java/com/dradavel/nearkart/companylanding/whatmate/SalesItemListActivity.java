/*
 * Lists sales inventory items and lets the user pick items and quantities, then returns the full
 * list and the picked items to the caller as an activity result. Items come from intent extras or,
 * when neither list was passed, from a GET request whose reply reaches the handler as code 153 or
 * 154. The adapter calls back into changeItem, selectItem and unSelectItem, which update the item
 * objects, keep selectedItemList in step and recompute the selected count and subtotal. Tapping a
 * row opens SalesItemDetailsActivity for that item, and the Done menu action returns the result
 * through handleSubmit.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.whatmate.adapter.InventoryListAdapter;
import com.dradavel.nearkart.companylanding.whatmate.dto.CurrencyDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.SalesInventoryDto;
import com.dradavel.nearkart.companylanding.whatmate.listener.SalesInventoryInterface;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.volley.NetworkHandler;
import com.dradavel.nearkart.volley.WhatMateUrlManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesItemListActivity extends SubModuleActivity implements SalesInventoryInterface
{
    TextView tvNoList;

    ListView lvItem;

    LinearLayout lnMain;

    TextView tvSelected;

    TextView tvTotal;

    LinearLayout lnSubmit;

    LinearLayout activitySelectMember;

    private String TAG = SalesItemListActivity.class.getSimpleName();
    private String groupId, formId, whatmateId, nkUserId;
    private String heMasterId;
    private Context context = SalesItemListActivity.this;
    private MenuItem menuProceed;
    private CurrencyDto masterCurrencyDto;
    /**
     * Positions from adapter callbacks index into salesInventoryList, while selectedItemList holds
     * the picked items and is matched back to them by itemId.
     */
    private ArrayList<SalesInventoryDto> salesInventoryList, selectedItemList;
    private InventoryListAdapter inventoryListAdapter;

    /**
     * Dispatches on msg.arg1, the success and failure codes passed to NetworkHandler.serviceCall
     * in getItemList; any other code falls through with no action.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {

                // item list loaded
                case 153:
                    dismissProgressBar();
                    // On success msg.obj carries the JSON reply.
                    parseInventoryListResponse((JSONObject) msg.obj);
                    break;

                // item list request failed
                case 154:
                    dismissProgressBar();
                    // On failure the response code travels in msg.arg2.
                    handleInvalidToken(msg);
                    break;

            }
        }
    };

    private void handleInvalidToken(Message msg) {
        int responseCode = msg.arg2;
        Log.i("responseCode", String.valueOf(responseCode));
        // HTTP 401 ends the session and closes this screen; any other failure code leaves the
        // screen open with only the progress bar dismissed.
        if (responseCode == 401) {
            CommonClass.logoutSession(context);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_item_list);
        ButterKnife.bind(this);
        // The progress bar is set up before getIntentValues, which may start the request that
        // shows it.
        initialiseProgressBar(R.id.progressBar);
        initToolbar();
        getIntentValues();
    }

    private void initToolbar()
    {
        try
        {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.item_list)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SalesItemListActivity.this.onBackPressed();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getIntentValues()
    {
        try
        {
            Intent intent = getIntent();
            heMasterId = intent.getStringExtra("heMasterId");
            whatmateId = intent.getStringExtra("whatmateId");
            nkUserId = intent.getStringExtra("nkUserId");
            groupId = intent.getStringExtra("groupId");
            formId = intent.getStringExtra("formId");
            masterCurrencyDto = (CurrencyDto) intent.getSerializableExtra("currencyDto");

            selectedItemList = (ArrayList<SalesInventoryDto>) intent.getSerializableExtra("selectedInventoryList");
            salesInventoryList = (ArrayList<SalesInventoryDto>) intent.getSerializableExtra("salesInventoryList");

            // Three sources are checked in order: a non-empty full list from the extras, else a
            // non-empty selection on its own, else a server fetch starting from an empty
            // selection. The extras use the same keys that handleSubmit puts in its result.
            if(salesInventoryList != null && !salesInventoryList.isEmpty())
            {
                populateListView(salesInventoryList);
                setUpSelectedItem();
            }
            else if(selectedItemList != null && !selectedItemList.isEmpty())
            {
                populateListView(selectedItemList);
                setUpSelectedItem();
            }
            else
            {
                // Created here so that later selectItem calls have a list to append to.
                selectedItemList = new ArrayList<SalesInventoryDto>();
                getItemList();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getItemList()
    {
        try
        {
            // When offline no request is sent and nothing further happens, so the screen stays as
            // inflated.
            if(NearkartUtils.isConnectedToInternet(context))
            {
                try
                {
                    showProgressBar();
                    // Builds the GET URL from the API base plus token, groupId, heMasterId and
                    // whatmateId; 153 and 154 are the codes the handler switches on.
                    String URL = WhatMateUrlManager.getAPIUrl() + "v1.1/helloEZE/app/sales/items" + "?token=" + token + "&groupId=" + groupId + "&nkFlag=1&heMasterId=" + heMasterId + "&whatmateId=" + whatmateId;
                    NetworkHandler.serviceCall(TAG, handler, URL, NearKartConstant.REST_CALL_GET, 153, 154, null);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void parseInventoryListResponse(JSONObject responseObj)
    {
        Log.e(TAG, responseObj.toString());
        if (responseObj != null) {
            try {

                // A false status leaves the current list and views unchanged.
                boolean status = responseObj.getBoolean("status");

                if (status) {

                    // When data is null, the populate call below still runs on whatever
                    // salesInventoryList already holds, which shows the empty-state text if that
                    // is null or empty.
                    if (!responseObj.isNull("data")) {

                        JSONObject dataObj = responseObj.getJSONObject("data");
                        Log.i("Response", dataObj.toString());

                        JSONArray salesItemArray;
                        JSONObject salesItemObj;
                        // Each successful reply replaces the list rather than adding to it.
                        salesInventoryList = new ArrayList<>();

                        if (dataObj.has("salesItems") && !dataObj.isNull("salesItems")) {
                            salesItemArray = dataObj.getJSONArray("salesItems");
                            for (int i = 0; i < salesItemArray.length(); i++) {

                                salesItemObj = salesItemArray.getJSONObject(i);

                                SalesInventoryDto salesInventoryDto = new SalesInventoryDto();
                                // getString and getInt throw for a missing key; the catch below
                                // then aborts the whole parse, so one malformed item means
                                // populateListView is never reached.
                                salesInventoryDto.setItemId(salesItemObj.getString("itemId"));
                                salesInventoryDto.setDescription(salesItemObj.getString("description"));
                                salesInventoryDto.setItemCode(salesItemObj.getString("itemCode"));
                                salesInventoryDto.setItemImage(salesItemObj.getString("itemImage"));
                                salesInventoryDto.setItemName(salesItemObj.getString("itemName"));
                                // A missing or null itemRate becomes "0.00", so Float.parseFloat
                                // in setUpSelectedItem can still read it.
                                if(salesItemObj.has("itemRate") && !salesItemObj.isNull("itemRate"))
                                {
                                    salesInventoryDto.setItemRate(salesItemObj.getString("itemRate"));
                                }
                                else
                                {
                                    salesInventoryDto.setItemRate("0.00");
                                }
                                salesInventoryDto.setMaxQuantity(salesItemObj.getInt("maxQuantity"));
                                salesInventoryDto.setMinQuantity(salesItemObj.getInt("minQuantity"));
                                salesInventoryDto.setNotes(salesItemObj.getString("notes"));
                                salesInventoryDto.setUOMTitle(salesItemObj.getString("UOMTitle"));
                                salesInventoryDto.setUOM(salesItemObj.getString("UOM"));

                                // The banner list is never null: an item without itemBanners gets
                                // an empty list, which hides the pager on the details screen.
                                ArrayList<String> itemBanners = new ArrayList<String>();
                                if(salesItemObj.has("itemBanners") && !salesItemObj.isNull("itemBanners"))
                                {
                                    JSONArray jArray = salesItemObj.getJSONArray("itemBanners");
                                    for (int j=0; j < jArray.length(); j++)
                                    {
                                        itemBanners.add(jArray.getString(j));
                                    }
                                }
                                salesInventoryDto.setBannersList(itemBanners);

                                // Only items with maxQuantity above zero are listed; for example
                                // an item with maxQuantity 0 is parsed and then dropped.
                                if(salesItemObj.getInt("maxQuantity") > 0)
                                {
                                    salesInventoryList.add(salesInventoryDto);
                                }

                            }
                        }
                    }

                    populateListView(salesInventoryList);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    private void populateListView(ArrayList<SalesInventoryDto> salesInventoryList)
    {
        // Null or empty input shows tvNoList and hides the list view.
        if(salesInventoryList != null && !salesInventoryList.isEmpty())
        {
            tvNoList.setVisibility(View.GONE);
            lvItem.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, with this activity as the target for quantity
            // and selection callbacks.
            inventoryListAdapter = new InventoryListAdapter(context, R.layout.ezeone_contact_list_item_tmpl, salesInventoryList, masterCurrencyDto, 0, this);
            lvItem.setAdapter(inventoryListAdapter);
            CommonClass.setListViewHeightBasedOnChildren(lvItem);
            inventoryListAdapter.notifyDataSetChanged();

            lvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("on click", "" + id + " alex " + position);
                    // The tapped item is taken from the adapter, so it matches the row that
                    // adapter displays.
                    SalesInventoryDto salesInventoryDto = inventoryListAdapter.getItemAtPosition(position);
                    launchSalesItemDetailsActivity(salesInventoryDto);
                }
            });
        }
        else
        {
            tvNoList.setVisibility(View.VISIBLE);
            lvItem.setVisibility(View.GONE);
        }
    }

    private void launchSalesItemDetailsActivity(SalesInventoryDto salesInventoryDto)
    {
        try
        {
            Intent intent = new Intent(context, SalesItemDetailsActivity.class);
            // Both extras are read back under these same keys by the details screen.
            intent.putExtra("salesInventoryDto", salesInventoryDto);
            intent.putExtra("currencyDto", masterCurrencyDto);
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the quantity on the item at the adapter position; addItem then replaces the matching
     * selection entry, and the summary is recomputed only if that item is already in
     * selectedItemList.
     */
    @Override
    public void changeItem(int position, int quantity) {
        SalesInventoryDto selectedIInventoryDto = salesInventoryList.get(position);
        selectedIInventoryDto.setQuantity(quantity);
        salesInventoryList.set(position, selectedIInventoryDto);
        inventoryListAdapter.notifyDataSetChanged();
        addItem(selectedIInventoryDto);
    }

    /**
     * A newly picked item starts at its minimum quantity; for example minQuantity 2 sets quantity
     * 2, appends the same object to selectedItemList and then refreshes the summary.
     */
    @Override
    public void selectItem(int position) {
        SalesInventoryDto selectedIInventoryDto = salesInventoryList.get(position);
        selectedIInventoryDto.setSelected(1);
        selectedIInventoryDto.setQuantity(selectedIInventoryDto.getMinQuantity());
        salesInventoryList.set(position, selectedIInventoryDto);
        selectedItemList.add(selectedIInventoryDto);
        inventoryListAdapter.notifyDataSetChanged();
        setUpSelectedItem();
    }

    /**
     * Resets selection and quantity to 0, then removes the first selected entry with the same
     * itemId.
     */
    @Override
    public void unSelectItem(int position) {
        try
        {
            SalesInventoryDto selectedIInventoryDto = salesInventoryList.get(position);
            selectedIInventoryDto.setSelected(0);
            selectedIInventoryDto.setQuantity(0);
            salesInventoryList.set(position, selectedIInventoryDto);
            inventoryListAdapter.notifyDataSetChanged();
            removeItem(selectedIInventoryDto);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void removeItem(SalesInventoryDto selectedIInventoryDto)
    {
        try
        {
            // Matches by itemId rather than by object identity and stops at the first match; the
            // summary is refreshed only when an entry is removed.
            for(int i = 0; i < selectedItemList.size(); i++)
            {
                Log.e("in3", "" + selectedItemList.get(i).getItemId());
                if(selectedIInventoryDto.getItemId().equals(selectedItemList.get(i).getItemId()))
                {
                    Log.e("in4", "" + selectedItemList.size());
                    selectedItemList.remove(i);
                    setUpSelectedItem();
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void addItem(SalesInventoryDto selectedIInventoryDto)
    {
        try
        {
            // Replaces the selected entry that has the same itemId; with no match,
            // selectedItemList and the summary stay as they were.
            for(int i = 0; i < selectedItemList.size(); i++)
            {
                Log.e("in3", "" + selectedItemList.get(i).getItemId());
                if(selectedIInventoryDto.getItemId().equals(selectedItemList.get(i).getItemId()))
                {
                    Log.e("in4", "" + selectedItemList.size());
                    selectedItemList.set(i, selectedIInventoryDto);
                    setUpSelectedItem();
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setUpSelectedItem()
    {
        // The summary bar is shown only while at least one item is selected.
        if(selectedItemList.size() > 0)
        {
            lnSubmit.setVisibility(View.VISIBLE);
            tvSelected.setText(""+ selectedItemList.size() + " Selected");
            float subTotal = 0;
            for(SalesInventoryDto salesInventoryDto: selectedItemList)
            {
                Log.e("SalesInventoryDto", salesInventoryDto.getItemName());
                Log.e("SalesInventoryDto", ""+ salesInventoryDto.getQuantity());
                Log.e("SalesInventoryDto", ""+ salesInventoryDto.getItemRate());
                // Each line total is quantity times the rate string parsed as a float; for example
                // 3 × "2.50" = 7.5.
                float total = salesInventoryDto.getQuantity() * Float.parseFloat(salesInventoryDto.getItemRate());
                Log.e("Total", "" + total);
                subTotal = subTotal + total;
                Log.e("SubTotal", "" + subTotal);
            }

            // The total is hidden when the sum is exactly zero, for example when every selected
            // rate is "0.00"; otherwise it shows the currency symbol and two decimals, so 7.5 plus
            // 0 is shown as the symbol followed by 7.50.
            if(subTotal == 0.00)
            {
                tvTotal.setVisibility(View.GONE);
            }
            else
            {
                tvTotal.setVisibility(View.VISIBLE);
                tvTotal.setText(masterCurrencyDto.getCurrencySymbol() + " " + String.format("%.2f", subTotal));
            }
        }
        else
        {
            lnSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_history, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The action_view item of the inflated menu gets its label here each time the menu is
        // prepared.
        menuProceed = menu.findItem(R.id.action_view);
        menuProceed.setTitle("Done-->");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_view:
                handleSubmit();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns both lists with RESULT_OK and closes the screen; passing them back under the same
     * keys lets getIntentValues restore this state.
     */
    private void handleSubmit()
    {
        try
        {
            Intent intent = new Intent();
            intent.putExtra("selectedInventoryList", selectedItemList);
            intent.putExtra("salesInventoryList", salesInventoryList);
            setResult(RESULT_OK, intent);
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
