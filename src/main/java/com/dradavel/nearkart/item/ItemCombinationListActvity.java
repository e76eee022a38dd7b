/*
 * Lists the cart entries that belong to one product and opens ItemDetailsActivity to edit one of
 * them or to add another. onCreate binds the views, sets up the toolbar and reads the intent
 * extras. When a cart map is passed, its entries whose keys start with the product code become the
 * adapter's rows. A row tap reaches selectItem with that row's product key, while the add button
 * passes an empty key, and both send the same product extras and cart map onward. A RESULT_OK from
 * the details screen is passed back to this screen's caller, and this screen then finishes.
 */
package com.dradavel.nearkart.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.item.adapter.ItemCombinationListAdapter;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ItemCombinationListActvity extends SubModuleActivity implements SelectListener {

    private String TAG = ItemCombinationListActvity.class.getSimpleName();
    private Context context = this;
    Toolbar mToolbar;
    private String productCode, itemName;
    private String branchCode;
    private Map<String, ItemDto> cartMap;
    private boolean internalFlag;
    private int serviceMasterId;
    /**
     * Rows for the adapter, built only by checkItemInMap; it stays null when the intent has no
     * cartMap extra.
     */
    private ArrayList<ItemDto> itemCombinationList;
    private ItemCombinationListAdapter itemCombinationListAdapter;
    CustomRecyclerView lvList;
    Button btnAdd;
    /**
     * Request code checked in onActivityResult so that only results from the details screen are
     * forwarded.
     */
    private static final int INTENT_ITEM_DETAILS = 1002;
    private int deliveryTypeCode;
    /**
     * Static reference to the most recently created instance; onDestroy clears it only while it
     * still points at that instance, so destroying an older instance never wipes a newer one's
     * reference.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_combination_list);
        ButterKnife.bind(this);
        fa = this;
        initToolBar();
        // Intent values are read after ButterKnife.bind because, through checkItemInMap and
        // populateItemList, they set the adapter on lvList.
        getIntentValue();
        handleUiElement();
    }

    @Override
    protected void onDestroy() {
        if (fa == this) {
            fa = null;
        }
        super.onDestroy();
    }

    private void initToolBar() {
        try {
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.select_combination)));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The back icon and the toolbar direction switch to right-to-left only when languageId
            // equals the Arabic language constant.
            mToolbar.setNavigationIcon(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ?
                    ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl) : ContextCompat
                    .getDrawable(context, R.drawable.ic_action_back));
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

    @Override
    public void selectItem(int position) {
        try {
            // The position indexes itemCombinationList, the same list the adapter holds, so the
            // tapped row's product key is the one sent to the details screen.
            launchItemDetailsActivity(itemCombinationList.get(position).getProductKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectGroupItem(int position, int groupPos) {

    }

    private void getIntentValue() {

        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            productCode = intent.getStringExtra("productCode");
            itemName = intent.getStringExtra("itemName");
            // Absent int and boolean extras fall back to 0 and false, while absent string extras
            // leave their fields null.
            serviceMasterId = intent.getIntExtra("serviceMasterId", 0);
            internalFlag = intent.getBooleanExtra("isInternal", false);
            deliveryTypeCode = intent.getIntExtra("deliveryTypeCode", 0);
            Log.i("cartmap", "Alex");
            // Without a cartMap extra no adapter is attached, so the list shows no rows.
            if (intent.hasExtra("cartMap")) {
                cartMap = (Map<String, ItemDto>) intent.getSerializableExtra("cartMap");
                Log.i("cartmap", "" + cartMap.size());
                checkItemInMap();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkItemInMap() {
        try {

            itemCombinationList = new ArrayList<>();
            // Entries are matched by the key prefix productCode + "_", so "P1" selects "P1_" and
            // "P1_x" but not "P10_x". Rows appear in the map's key iteration order.
            for (String itemKey : cartMap.keySet()) {
                // A null productCode concatenates to the prefix "null_", so only keys starting
                // with that text would match.
                if (itemKey.startsWith(productCode + "_")) {
                    ItemDto itemDto = cartMap.get(itemKey);
                    itemCombinationList.add(itemDto);
                }
            }
            populateItemList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateItemList() {

        try {
            // The activity is passed as the SelectListener, so row taps come back through
            // selectItem.
            itemCombinationListAdapter = new ItemCombinationListAdapter(context, itemCombinationList, this);
            lvList.setAdapter(itemCombinationListAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            lvList.setLayoutManager(linearLayoutManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {

        try {
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the same extras as a row tap, but with an empty product key in place
                    // of a row's key.
                    launchItemDetailsActivity("");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void launchItemDetailsActivity(String productKey) {

        try {

            Intent intent = new Intent(context, ItemDetailsActivity.class);
            intent.putExtra("productCode", productCode);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("itemName", itemName);
            intent.putExtra("isInternal", internalFlag);
            intent.putExtra("serviceMasterId", serviceMasterId);
            intent.putExtra("productKey", productKey);
            intent.putExtra("deliveryTypeCode", deliveryTypeCode);
            // Changes made to the cart on the details screen come back only through the cartMap
            // extra of its result, which onActivityResult reads.
            intent.putExtra("cartMap", (Serializable) cartMap);
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an ItemDetailsActivity that is already in the
            // task to the front rather than stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, INTENT_ITEM_DETAILS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("resultCode", "" + resultCode);
        // Any other outcome, such as RESULT_CANCELED, leaves this screen open with the cart map it
        // already had.
        if (resultCode == RESULT_OK && requestCode == INTENT_ITEM_DETAILS) {
            // The returned cart map and item are forwarded under the same extra names to this
            // screen's own caller before it finishes.
            cartMap = (Map<String, ItemDto>) data.getSerializableExtra("cartMap");
            ItemDto itemDto = (ItemDto) data.getSerializableExtra("itemDto");
            Intent intent = new Intent();
            intent.putExtra("itemDto", itemDto);
            intent.putExtra("cartMap", (Serializable) cartMap);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
