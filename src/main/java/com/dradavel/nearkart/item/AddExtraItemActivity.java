/*
 * Lets the user pick extra items for one branch from a server list that is loaded in pages of 25
 * and searched by keyword, then hands the chosen items back to the calling screen. Submitting a
 * new search resets paging and requests page one. Scrolling until the last loaded row is fully
 * visible requests the next page, and serviceFlag blocks further requests while one is pending.
 * Replies arrive on the handler, where arg1 141 goes to parseExtraItemList and 142 to failure
 * handling. Adapter callbacks change quantities and selection in selectedExtraItemList, which
 * starts from the intent and is returned with RESULT_OK on proceed.
 */
package com.dradavel.nearkart.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.customwidget.CustomSearchView;
import com.dradavel.nearkart.item.adapter.ExtraItemListAdapter;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
import com.dradavel.nearkart.item.listener.ExtraItemListener;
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
 * Implements ExtraItemListener so the list adapter can report quantity steps and selection toggles
 * back through changeCount and selectItem.
 */
public class AddExtraItemActivity extends SubModuleActivity implements ExtraItemListener {

    /**
     * Passed as the request tag to NetworkHandler and used as the log tag.
     */
    private String TAG = AddExtraItemActivity.class.getSimpleName();
    private Context context = this;

    /**
     * These view fields are filled by the view binder in onCreate, which is why they are not
     * private.
     */
    View rootView;

    Toolbar mToolbar;

    CustomSearchView svSearch;

    CustomRecyclerView lvList;

    TextView tvInfo;

    Button btnProceed;

    /**
     * All items loaded so far across pages. Its size decides the next page number.
     * restartPagination replaces the object, so an adapter built earlier keeps the old list until
     * populateListView builds a new one.
     */
    private ArrayList<ExtraItemDto> extraItemList;
    private ExtraItemListAdapter extraItemListAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * True while a page request is in flight. A parse with data, a failed or status-false response,
     * or restartPagination clears it, so until then no further page is requested.
     */
    private boolean serviceFlag;
    /**
     * One-based page of the latest request, derived from the loaded count. For example, 50 loaded
     * items with limit 25 give 50 / 25 + 1 = 3.
     */
    private int startPage;
    /**
     * Search text sent as the keywords parameter; forced to an empty string while no search has
     * been submitted.
     */
    private String keywords;
    /**
     * Set on the first submitted query and never cleared here, so later page requests keep sending
     * the current keywords.
     */
    private boolean isSearch;
    private int scrollSelectedPosition;
    private String branchCode;
    /**
     * Item total reported by the server. A value of 0 counts as unknown, which lets
     * getExtraItemList send a request.
     */
    public int totalCount;
    /**
     * Page size sent as the limit parameter and used to turn the loaded count into a page number.
     */
    private int limit = 25;
    /**
     * Last submitted query. Resubmitting it unchanged does nothing, and it is cleared on a failed
     * or status-false reply so the same query can be retried.
     */
    private String lastSearchKeyword = "";
    /**
     * Screen width minus 30, for example 1080 gives 1050, handed to the adapter.
     */
    private double imageHeight;

    /**
     * Items chosen so far. It is seeded from the intent, kept in step by handleItem, and returned
     * by sendExtraItemList.
     */
    private ArrayList<ExtraItemDto> selectedExtraItemList;
    /**
     * Mirrors whether selectedExtraItemList is non-empty. The proceed button stays clickable and
     * only its tint changes, so this flag is what gates the result.
     */
    private boolean buttonEnable;

    /**
     * Created during activity construction with the no-argument constructor, so it uses the main
     * looper and handleMessage may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 141:
                    dismissProgressBar();
                    // msg.obj carries the parsed response body for the success code 141 given to
                    // serviceCall.
                    parseExtraItemList((JSONObject) msg.obj);
                    break;

                case 142:
                    dismissProgressBar();
                    // Clearing the flag allows the next page request, and clearing
                    // lastSearchKeyword lets the same query be submitted again.
                    serviceFlag = false;
                    lastSearchKeyword = "";
                    handleInvalidToken(msg);
                    break;

            }
        }
    };

    /**
     * Only a 401 ends the session and closes the screen. Other failures just hide the progress
     * bar.
     */
    private void handleInvalidToken(Message msg) {
        try {
            // arg2 carries the HTTP status code of the failed call.
            int responseCode = msg.arg2;
            Log.i("responseCode", "" + responseCode);
            if (responseCode == 401) { //UnAuthenticated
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
        setContentView(R.layout.activity_add_extra_item);
        // Binding must come first because every step below uses the bound views. handleListView
        // then creates extraItemList before handleUiElement installs the listeners that read its
        // size.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolbar("");
        computeImageHeight();
        handleListView();
        // branchCode and the preselected items must be read before any request or parse uses them.
        getIntentValue();
        handleUiElement();
    }

    private void computeImageHeight() {
        try {
            int screenWidth = CommonClass.getScreenWidth(this);
            imageHeight = screenWidth - 30;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");
            // Unchecked cast; the field stays null when the caller sent no list.
            selectedExtraItemList = (ArrayList<ExtraItemDto>) intent.getSerializableExtra("extraItemList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar(String toolBarSubTitle) {
        try {
            // Html.fromHtml lets the title and subtitle strings carry markup.
            mToolbar.setTitle(Html.fromHtml(getResources().getString(R.string.add_extra_items)));
            mToolbar.setSubtitle(Html.fromHtml(toolBarSubTitle));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId comes from SubModuleActivity. Arabic gets the mirrored back icon and a
            // right-to-left toolbar.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back navigation sets no result, so the caller receives RESULT_CANCELED and
                    // no item list.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleListView() {
        try {
            linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            lvList.setLayoutManager(linearLayoutManager);
            // An empty list makes the first request compute page 0 / 25 + 1 = 1.
            extraItemList = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    keywords = query;
                    isSearch = true;
                    // The comparison ignores case, so submitting "Rice" after "rice" neither
                    // resets nor reloads the list.
                    if (!lastSearchKeyword.equalsIgnoreCase(keywords)) {
                        // restartPagination must come before the request: it zeroes totalCount and
                        // clears serviceFlag so the guard in getExtraItemList lets page one
                        // through.
                        restartPagination();
                        lastSearchKeyword = keywords;
                        getExtraItemList();
                        hideKeyboard();
                    }
                    // Returning false leaves the SearchView's default submit handling in place.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning true marks each text change as handled, so typing alone never
                    // starts a request.
                    return true;
                }
            });

            lvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Rect scrollBounds = new Rect();
                    lvList.getGlobalVisibleRect(scrollBounds);
                    Log.i("firstItemPosition", "" + firstItemPosition);
                    Log.i("lastItemPosition", "" + lastItemPosition);
                    Log.i("totalItemCount", "" + totalItemCount);

                    // Example: 5 visible rows starting at position 20 of 25 loaded gives 25 >= 25,
                    // so the end is reached. An empty list reports position -1 and is skipped.
                    if ((visibleItemCount + firstItemPosition) >= totalItemCount && firstItemPosition >= 0) { // reached the end of the loaded items
                        scrollSelectedPosition = lastItemPosition + 1;
                        Rect rectItem = new Rect();
                        linearLayoutManager.findViewByPosition(lastItemPosition).getGlobalVisibleRect(rectItem);
                        int viewVisibilityPercent;
                        if (rectItem.bottom >= scrollBounds.bottom) { // item reaches past the list bottom: visible part runs from its top to the list bottom
                            // getGlobalVisibleRect returns only the visible part of the row. A row
                            // of height 200 showing 150 pixels yields 150 * 100 / 200 = 75.
                            viewVisibilityPercent = ((scrollBounds.bottom - rectItem.top) * 100) / linearLayoutManager.findViewByPosition(lastItemPosition).getHeight();
                        } else { // visible part runs from the list top to the item bottom
                            viewVisibilityPercent = ((rectItem.bottom - scrollBounds.top) * 100) / linearLayoutManager.findViewByPosition(lastItemPosition).getHeight();
                        }
                        // A next page is requested only when the last row is fully shown. Integer
                        // division turns 199 of 200 pixels into 99, which does not qualify.
                        if (viewVisibilityPercent >= 100)
                            getExtraItemList();
                    }
                }
            });

            btnProceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendExtraItemList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getExtraItemList() {
        try {
            if (NearkartUtils.isConnectedToInternet(context)) {
                // Requests only when none is pending and more items exist: 50 of 60 loaded sends
                // one, 60 of 60 does not. A totalCount of 0 always passes.
                if (!serviceFlag && (extraItemList.size() < totalCount || totalCount == 0)) {
                    serviceFlag = true;
                    // Example: 25 loaded items give 25 / 25 = 1, so page 2 is requested next.
                    startPage = extraItemList.size() / limit;
                    startPage = startPage + 1;
                    if (!isSearch) keywords = "";
                    showProgressBar();
                    // Only keywords is URL-encoded, as UTF-8; the other values are appended as
                    // they are.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/extraItemMaster?lngId=" + languageId + "&branchCode=" + branchCode
                            + "&startPage=" + startPage + "&limit=" + limit + "&keywords=" + URLEncoder.encode(keywords, "UTF-8");
                    // 141 and 142 come back as arg1 of the handler message for success and
                    // failure. The request body is null for this GET.
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_GET, 141, 142, null);
                }
            } else
                CommonClass.showToastMessage(context, rootView, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseExtraItemList(JSONObject response) {
        Log.e(TAG, response.toString());
        try {
            if (response == null) return;
            if (response.getBoolean("status")) {
                if (response.has("data") && !response.isNull("data")) {
                    // serviceFlag is cleared here for a response with status true and non-null
                    // data, and below for a response with status false.
                    serviceFlag = false;
                    JSONObject dataResponse = response.getJSONObject("data");
                    Log.e("response", " " + dataResponse);
                    // count is refreshed from every page, so the guard and subtitle follow the
                    // server's latest total.
                    totalCount = dataResponse.getInt("count");
                    // A reply without materialList still refreshes the subtitle and list below.
                    if (dataResponse.has("materialList") && !dataResponse.isNull("materialList")) {
                        JSONArray jsonArray = dataResponse.getJSONArray("materialList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ExtraItemDto extraItemDto = new ExtraItemDto();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // Each optional field falls back when it is absent or JSON null: text
                            // fields get an empty string, calories get "0", and uomDecimalSupport
                            // and timeSlots get 0.
                            if (jsonObject.has("materialCode") && !jsonObject.isNull("materialCode"))
                                extraItemDto.setProductCode(jsonObject.getString("materialCode"));
                            else
                                extraItemDto.setProductCode("");

                            if (jsonObject.has("materialName") && !jsonObject.isNull("materialName"))
                                extraItemDto.setDisplayName(jsonObject.getString("materialName"));
                            else
                                extraItemDto.setDisplayName("");

                            if (jsonObject.has("itemLogo") && !jsonObject.isNull("itemLogo"))
                                extraItemDto.setProductLogo(jsonObject.getString("itemLogo"));
                            else
                                extraItemDto.setProductLogo("");

                            if (jsonObject.has("uomCode") && !jsonObject.isNull("uomCode"))
                                extraItemDto.setUomId(jsonObject.getString("uomCode"));
                            else
                                extraItemDto.setUomId("");

                            if (jsonObject.has("uomName") && !jsonObject.isNull("uomName"))
                                extraItemDto.setUomName(jsonObject.getString("uomName"));
                            else
                                extraItemDto.setUomName("");

                            if (jsonObject.has("calories") && !jsonObject.isNull("calories"))
                                extraItemDto.setCalories(jsonObject.getString("calories"));
                            else
                                extraItemDto.setCalories("0");

                            if (jsonObject.has("price") && !jsonObject.isNull("price"))
                                extraItemDto.setPrice(jsonObject.getString("price"));
                            else
                                extraItemDto.setPrice("");

                            if (jsonObject.has("uomDecimalSupport") && !jsonObject.isNull("uomDecimalSupport"))
                                extraItemDto.setUomDecimalSupport(jsonObject.getInt("uomDecimalSupport"));
                            else
                                extraItemDto.setUomDecimalSupport(0);

                            if (jsonObject.has("maxQty") && !jsonObject.isNull("maxQty"))
                                extraItemDto.setMaxQty(jsonObject.getString("maxQty"));
                            else
                                extraItemDto.setMaxQty("");

                            if (jsonObject.has("minQty") && !jsonObject.isNull("minQty"))
                                extraItemDto.setMinQty(jsonObject.getString("minQty"));
                            else
                                extraItemDto.setMinQty("");

                            if (jsonObject.has("multiplier") && !jsonObject.isNull("multiplier"))
                                extraItemDto.setMultiplier(jsonObject.getString("multiplier"));
                            else
                                extraItemDto.setMultiplier("");

                            if (jsonObject.has("currencyId") && !jsonObject.isNull("currencyId"))
                                extraItemDto.setCurrencyId(jsonObject.getString("currencyId"));
                            else
                                extraItemDto.setCurrencyId("");

                            if (jsonObject.has("currencyTitle") && !jsonObject.isNull("currencyTitle"))
                                extraItemDto.setCurrencySymbol(jsonObject.getString("currencyTitle"));
                            else
                                extraItemDto.setCurrencySymbol("");

                            if (jsonObject.has("timeSlots") && !jsonObject.isNull("timeSlots"))
                                extraItemDto.setTimeSlotCount(jsonObject.getInt("timeSlots"));
                            else
                                extraItemDto.setTimeSlotCount(0);

                            // A new row starts unselected at its minimum quantity, which is also
                            // the value changeCount steps from.
                            extraItemDto.setSelectedFlag(false);
                            extraItemDto.setQuantity(extraItemDto.getMinQty());

                            // A row whose product code matches an item passed in by the caller is
                            // restored as selected with that item's quantity; only the first match
                            // is used.
                            if(selectedExtraItemList != null) {
                                for(ExtraItemDto selecedItem : selectedExtraItemList) {
                                    String selectedItemId = selecedItem.getProductCode();
                                    String itemId = extraItemDto.getProductCode();

                                    if(selectedItemId.equals(itemId)) {
                                        extraItemDto.setSelectedFlag(true);
                                        extraItemDto.setQuantity(selecedItem.getQuantity());
                                        break;
                                    }
                                }
                            }

                            // Appends to the pages already loaded, so the list grows until its
                            // size reaches totalCount.
                            extraItemList.add(extraItemDto);
                        }
                    }
                    // The subtitle and proceed button are refreshed before the list is redrawn.
                    populateUiElement();
                    populateListView();
                }
            } else {
                // Clearing lastSearchKeyword lets the same query be resubmitted after a
                // status-false reply.
                serviceFlag = false;
                lastSearchKeyword = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A new adapter and layout manager are set on the first page; later pages only notify the
     * adapter. The field is replaced too, so the scroll listener always measures the manager
     * actually attached.
     */
    private void populateListView() {
        try {
            if (extraItemList != null && extraItemList.size() > 0) {
                tvInfo.setText(getResources().getString(R.string.extra_item_info));
                lvList.setVisibility(View.VISIBLE);
                // startPage 1 means a fresh search whose list object was replaced by
                // restartPagination. The old adapter would still show the previous list, so a new
                // one is bound. Later pages append to the same list object, so notifying is
                // enough.
                if (extraItemListAdapter == null || startPage == 1) {
                    extraItemListAdapter = new ExtraItemListAdapter(this, extraItemList, this, branchCode, imageHeight);
                    lvList.setAdapter(extraItemListAdapter);
                    // Disabling nested scrolling keeps the list from passing its scroll to a
                    // parent.
                    lvList.setNestedScrollingEnabled(false);
                    linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    lvList.setLayoutManager(linearLayoutManager);
                } else {
                    extraItemListAdapter.notifyDataSetChanged();
                }
            } else {
                // When the list is empty, the list is hidden and the no-results text is shown.
                lvList.setVisibility(View.GONE);
                tvInfo.setText(getResources().getString(R.string.no_search_result));
            }
            // The info text is shown in both cases: the item hint when there are items, the
            // no-results text when the list is empty.
            tvInfo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restartPagination() {
        try {
            totalCount = 0;
            // startPage is reset only for bookkeeping; getExtraItemList recomputes it from the
            // now-empty list as 1.
            startPage = 0;
            extraItemList = new ArrayList<>();
            serviceFlag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateUiElement() {
        try {
            int listSize = 0;
            if (extraItemList != null) listSize = extraItemList.size();
            // The subtitle combines the loaded count and totalCount, for example 25 and 60.
            // initToolbar also re-applies the title, icon and back listener.
            initToolbar(getResources().getString(R.string.showing) + " " + listSize + " " + getResources().getString(R.string.of) + " " + totalCount);
            handleUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the quantity up or down by the item's multiplier, using floats when uomDecimalSupport
     * is 1 and integers otherwise. Example with min "1", max "5" and multiplier "1": incrementing
     * "2" gives "3" and selects the item. Decrementing "1" gives 0, which is below min, so the
     * item is deselected and reset to "1".
     */
    @Override
    public void changeCount(int position, ExtraItemDto extraItemDto, boolean isIncrement) {
        try {
            if (extraItemListAdapter != null) {
                String quantity = extraItemDto.getQuantity();
                String multiplier = extraItemDto.getMultiplier();
                String result;

                if (isIncrement) {
                    if (extraItemDto.getUomDecimalSupport() == 1)
                        result = String.valueOf(Float.parseFloat(quantity) + Float.parseFloat(multiplier));
                    else
                        result = String.valueOf(Integer.parseInt(quantity) + Integer.parseInt(multiplier));
                } else {
                    if (extraItemDto.getUomDecimalSupport() == 1)
                        result = String.valueOf(Float.parseFloat(quantity) - Float.parseFloat(multiplier));
                    else
                        result = String.valueOf(Integer.parseInt(quantity) - Integer.parseInt(multiplier));

                }


                Log.e("max val min", extraItemDto.getMinQty());
                Log.e("max val max", extraItemDto.getMaxQty());
                Log.e("max val mul", extraItemDto.getMultiplier());

                // A result above maxQty leaves the item, the selection and the row unchanged. For
                // example, incrementing "5" with max "5" does nothing.
                if (Float.parseFloat(result) <= Float.parseFloat(extraItemDto.getMaxQty())) {
                    if (Float.parseFloat(result) < Float.parseFloat(extraItemDto.getMinQty())) {
                        extraItemDto.setSelectedFlag(false);
                        extraItemDto.setQuantity(extraItemDto.getMinQty());
                        handleItem(extraItemDto, false);
                    } else {
                        extraItemDto.setSelectedFlag(true);
                        extraItemDto.setQuantity("" + result);
                        handleItem(extraItemDto, true);
                    }
                    // Passing the item as payload asks the adapter for a partial rebind of that
                    // row only.
                    extraItemListAdapter.notifyItemChanged(position, extraItemDto);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectItem(int position, ExtraItemDto extraItemDto, boolean selectedFlag, boolean isUserInput) {
        try {
            if (extraItemListAdapter != null) {
                extraItemDto.setSelectedFlag(selectedFlag);
                extraItemListAdapter.notifyItemChanged(position, extraItemDto);

                if (selectedFlag) {
                    handleItem(extraItemDto, true);
                } else {
                    handleItem(extraItemDto, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For flag true, any entry with the same product code is removed before the current item is
     * appended. Each code therefore appears at most once, as the live row object whose later
     * quantity changes show in the result. For flag false, removal uses List.remove(Object), which
     * matches by ExtraItemDto.equals.
     */
    private void handleItem(ExtraItemDto extraItemDto, boolean flag) {
        try {
            if(flag) {
                for (int i = 0; i < selectedExtraItemList.size(); i++) {
                    ExtraItemDto selectedItem = selectedExtraItemList.get(i);
                    if(selectedItem.getProductCode().equals(extraItemDto.getProductCode())) {
                        selectedExtraItemList.remove(i);
                        break;
                    }
                }
                selectedExtraItemList.add(extraItemDto);
            }
            else {
                selectedExtraItemList.remove(extraItemDto);
            }
            Log.e("size", "" + selectedExtraItemList.size());
            // Re-evaluates the proceed button after every selection change.
            handleUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets buttonEnable and tints the proceed button with the primary colour when something is
     * chosen, grey otherwise.
     */
    private void handleUi() {
        try {
            if (selectedExtraItemList != null && !selectedExtraItemList.isEmpty()) {
                buttonEnable = true;
                btnProceed.setBackgroundTintList(getResources().getColorStateList(R.color.primary));
            }
            else {
                buttonEnable = false;
                btnProceed.setBackgroundTintList(getResources().getColorStateList(R.color.md_grey_300));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendExtraItemList() {
        try {
            if(buttonEnable) {
               Intent intent = new Intent();
               // Returned under the same "extraItemList" key that getIntentValue reads, so the
               // caller can pass the list back when it opens this screen again.
               intent.putExtra("extraItemList", selectedExtraItemList);
               setResult(Activity.RESULT_OK, intent);
               finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
