/*
 * Shows a grid of categories fetched from the server, lets the user filter it by typing, and opens
 * a search list for the tapped category. onCreate binds the views, sets up the toolbar and the
 * search listener, then posts the stored location and device id. NetworkHandler replies through
 * handler with arg1 19 on success or 20 on failure. Success parses the JSON into categoryList and
 * builds a CategoryGridViewAdapter over it. Failure logs the user out on a 401. categoryList and
 * categoryGridViewAdapter are shared between the response path and the search listener, so
 * filtering has no effect until the first successful response.
 */
package com.dradavel.nearkart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.adapter.CategoryGridViewAdapter;
import com.dradavel.nearkart.customwidget.CustomLinearLayout;
import com.dradavel.nearkart.customwidget.CustomSearchView;
import com.dradavel.nearkart.dto.CategoryDto;
import com.dradavel.nearkart.search.SearchListActivity;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryListActivity extends SubModuleActivity {
    /**
     * Null until a response yields at least one category, and replaced by a fresh adapter on every
     * populateCategoryGridList call.
     */
    private CategoryGridViewAdapter categoryGridViewAdapter;
    /**
     * Null before the first successful response, and replaced by a new list on each parse.
     */
    private ArrayList<CategoryDto> categoryList;
    /**
     * Set to the activity itself in the constructor and used as the Context for preferences,
     * toasts, adapters and intents.
     */
    private Context context;
    GridView gdCategory;
    private String TAG = CategoryListActivity.class.getSimpleName();
    // arg1 19: category list received, 20: request failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int i = message.arg1;
            // Messages with any other arg1 value are ignored, and the progress bar stays as it is.
            if (i != 19) {
                if (i == 20) {
                    CategoryListActivity.this.dismissProgressBar();
                    CategoryListActivity.this.handleInvalidToken(message);
                    return;
                }
                return;
            }
            // The progress bar is hidden before parsing, so it does not stay up if the parse finds
            // nothing to show.
            CategoryListActivity.this.dismissProgressBar();
            CategoryListActivity.this.parseCategoryResult((JSONObject) message.obj);
        }
    };
    ProgressBar progressBar;
    CustomLinearLayout rootView;
    CustomSearchView svSearch;
    TextView tvNoItem;
    Toolbar mToolbar;

    /**
     * Only a 401 in arg2 ends the session and closes the screen. Any other failure code just
     * leaves the grid as it was.
     */
    private void handleInvalidToken(Message message) {
        try {
            int i = message.arg2;
            Log.i("responseCode", "" + i);
            if (i == 401) {
                CommonClass.logoutSession(this.context);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CategoryListActivity() {
        this.context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // Must follow setContentView, because the binder looks up views in the layout that was
        // just inflated.
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        initToolBar();
        // Creates preferenceHelper, which getCategoryList reads from. So this has to run before
        // the request is built.
        initClassReference();
        handleUiElement();
        getCategoryList();
    }

    private void initToolBar() {
        try {
            this.mToolbar.setTitle(getResources().getString(R.string.categories));
            setSupportActionBar(this.mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // An Arabic languageId selects the mirrored back icon and, on the next line, a
            // right-to-left toolbar. Every other value gets the left-to-right versions.
            this.mToolbar.setNavigationIcon(ContextCompat.getDrawable(this.context, this.languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            this.mToolbar.setLayoutDirection(this.languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            this.mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CategoryListActivity.this.onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClassReference() {
        try {
            this.preferenceHelper = new PreferenceHelper(this.context);
            this.languageId = this.preferenceHelper.getIntFromSharedPrefs("languageId");
            Log.e(this.TAG + "languageId", "" + this.languageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            this.svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting only hides the keyboard. Returning false leaves the SearchView to
                    // its default submit handling.
                    CategoryListActivity.this.hideKeyboard();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Three cases apply. If there is text and an adapter, the adapter filters. If
                    // the text is empty, the grid is rebuilt from the full categoryList, which
                    // drops the filter. If there is text but no adapter yet, the grid is hidden
                    // and the no-item text is shown. For example, typing "fo" before the response
                    // shows no-item, and clearing it later restores every category.
                    if (newText.length() > 0 && CategoryListActivity.this.categoryGridViewAdapter != null) {
                        Log.e("inin", "" + newText);
                        CategoryListActivity.this.categoryGridViewAdapter.getFilter().filter(newText);
                    } else if (newText.length() == 0) {
                        if (CategoryListActivity.this.categoryGridViewAdapter != null) {
                            CategoryListActivity.this.populateCategoryGridList();
                        }
                    } else {
                        CategoryListActivity.this.gdCategory.setVisibility(View.GONE);
                        CategoryListActivity.this.tvNoItem.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCategoryList() {
        try {
            // When offline, no request is made and no progress bar is shown, so the grid keeps its
            // layout state.
            if (NearkartUtils.isConnectedToInternet(this.context)) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("lat", this.preferenceHelper.getValueFromSharedPrefs("latitude"));
                    object.put("long", this.preferenceHelper.getValueFromSharedPrefs("longitude"));
                    object.put("deviceId", this.preferenceHelper.getValueFromSharedPrefs("deviceId"));
                    Log.e("Post", object.toString());
                    showProgressBar();
                    // The language id and token go in the query string while location and device
                    // id go in the JSON body. 19 and 20 are the arg1 codes that handler checks
                    // for.
                    NetworkHandler.serviceCall(this.TAG, this.handler, NearKartUrlManager.getAPIUrl() + "nk/moreCategoriesNew?lngId=" + this.languageId + "&token=" + this.token, NearKartConstant.REST_CALL_POST, 19, 20, object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Expects {status, data:{categoriesList:[...]}}. A false or missing status (getBoolean throws
     * on a missing key) shows the no_internet toast or ends in the catch. A true status without
     * data shows nothing.
     */
    private void parseCategoryResult(JSONObject jsonObject) {
        Log.e(this.TAG, jsonObject.toString());
        try {
            Log.e("Response", jsonObject.toString());
            if (jsonObject != null && jsonObject.getBoolean("status")) {
                if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The list is created before categoriesList is checked. A missing array
                    // therefore leaves it empty, and populateCategoryGridList then shows the
                    // no-item text.
                    this.categoryList = new ArrayList<>();
                    if (data.has("categoriesList") && !data.isNull("categoriesList")) {
                        JSONArray categoriesArray = data.getJSONArray("categoriesList");
                        for (int i = 0; i < categoriesArray.length(); i++) {
                            CategoryDto category = new CategoryDto();
                            JSONObject categoryObject = categoriesArray.getJSONObject(i);
                            // categoryId is required. If it is missing, getString throws, the
                            // catch ends the parse, and the partly filled list is never shown.
                            category.setCategoryId(categoryObject.getString("categoryId"));
                            // Each optional field falls back to "" when it is absent or JSON null,
                            // so the DTO never carries null strings from here.
                            if (!categoryObject.has("categoryName") || categoryObject.isNull("categoryName")) {
                                category.setCategoryName("");
                            } else {
                                category.setCategoryName(categoryObject.getString("categoryName"));
                            }
                            if (!categoryObject.has("catDescription") || categoryObject.isNull("catDescription")) {
                                category.setCatDescription("");
                            } else {
                                category.setCatDescription(categoryObject.getString("catDescription"));
                            }
                            if (!categoryObject.has("catLogo") || categoryObject.isNull("catLogo")) {
                                category.setCatLogo("");
                            } else {
                                category.setCatLogo(categoryObject.getString("catLogo"));
                            }
                            if (!categoryObject.has("colorCode1") || categoryObject.isNull("colorCode1")) {
                                category.setPrimaryColor("");
                            } else {
                                category.setPrimaryColor(categoryObject.getString("colorCode1"));
                            }
                            if (!categoryObject.has("colorCode2") || categoryObject.isNull("colorCode2")) {
                                category.setSecondaryColor("");
                            } else {
                                category.setSecondaryColor(categoryObject.getString("colorCode2"));
                            }
                            this.categoryList.add(category);
                        }
                    }
                    populateCategoryGridList();
                }
            } else {
                Toast.makeText(this.context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the whole categoryList on every call, which also clears any filter
     * in effect. A null or empty list hides the grid and shows the no-item text instead.
     */
    private void populateCategoryGridList() {
        try {
            if (this.categoryList != null && !this.categoryList.isEmpty()) {
                this.gdCategory.setVisibility(View.VISIBLE);
                this.tvNoItem.setVisibility(View.GONE);
                CategoryGridViewAdapter categoryGridViewAdapter = new CategoryGridViewAdapter(this.context, this.categoryList);
                this.categoryGridViewAdapter = categoryGridViewAdapter;
                this.gdCategory.setAdapter(categoryGridViewAdapter);
                this.gdCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes the shown (possibly filtered) cells.
                        CategoryDto categoryDto = (CategoryDto) parent.getItemAtPosition(position);
                        // getItemAtPosition asks the adapter for the item, rather than indexing
                        // categoryList directly.
                        CategoryListActivity.this.launchCategoryCompanyListActivity(categoryDto);
                    }
                });
            } else {
                this.gdCategory.setVisibility(View.GONE);
                this.tvNoItem.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchCategoryCompanyListActivity(CategoryDto categoryDto) {
        try {
            Intent intent = new Intent(this.context, SearchListActivity.class);
            // CategoryDto can be put as an extra here only because it is Serializable or
            // Parcelable. SearchListActivity reads it back under the "categoryDto" key.
            intent.putExtra("categoryDto", categoryDto);
            // If a SearchListActivity is already in the task, it is moved to the front instead of
            // a new one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
