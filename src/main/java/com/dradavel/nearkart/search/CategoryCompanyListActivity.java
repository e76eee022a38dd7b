/*
 * Shows the branches of one category passed in as a serialized intent extra. onCreate fixes the
 * order: read the category, set the toolbar and header, read preferences, attach a layout manager,
 * apply right-to-left or left-to-right layout, then request the list. getCompanyList posts
 * location, category and device id, shows a shimmer skeleton and gives the network call two
 * message codes. The handler hides the skeleton and, on success, parseCategoryCompanyList turns
 * branchList into CategoryEntityDto entries that populateListView hands to a new adapter.
 * preferenceHelper and languageId are inherited fields set in initClassReference and read by the
 * later steps.
 */
package com.dradavel.nearkart.search;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.dto.CategoryDto;
import com.dradavel.nearkart.dto.CategoryEntityDto;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.search.adapter.CategoryCompanyListAdapter;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.NearkartUtils;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.volley.NearKartUrlManager;
import com.dradavel.nearkart.volley.NetworkHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This Activity is used for showing list of company for selected Category
 */

public class CategoryCompanyListActivity extends SubModuleActivity implements SelectListener
{
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind; they are null before that call.
     */
    Toolbar mToolbar;
    View rootView;
    ImageView ivBanner;
    RelativeLayout rlTitle;
    TextView tvTitle;
    TextView tvDescription;
    RecyclerView lvList;

    /**
     * Serves as the log tag and is also handed to NetworkHandler.serviceCall with each request.
     */
    private String TAG = CategoryCompanyListActivity.class.getSimpleName();
    private Context context = CategoryCompanyListActivity.this;
    private CategoryDto categoryDto;
    private LinearLayoutManager linearLayoutManager;
    private CategoryCompanyListAdapter categoryCompanyListAdapter;
    /**
     * Replaced by a fresh list on each successful parse and stays null until then.
     */
    private ArrayList<CategoryEntityDto> companyList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_company_list);
        ButterKnife.bind(CategoryCompanyListActivity.this);
        // Must run before initToolBar and populateUiElement, which dereference categoryDto; if the
        // extra is missing, those steps throw inside their own try blocks and leave the toolbar
        // title and header unset.
        getIntentValue();
        initToolBar();
        // Must precede settingUiElement and getCompanyList, which read languageId and
        // preferenceHelper.
        initClassReference();
        populateUiElement();
        bindSkeletonView();
        // Runs after initToolBar so its direction-specific back icon replaces the one set there.
        settingUiElement();
        getCompanyList();
    }

    @Override
    public void selectGroupItem(int groupPosition, int itemPosition)
    {

    }

    @Override
    public void selectItem(int position)
    {

    }

    private void initToolBar()
    {
        try
        {
            // Html.fromHtml renders tags or entities in the name for the toolbar, while tvTitle in
            // populateUiElement receives the raw string.
            mToolbar.setTitle(Html.fromHtml(categoryDto.getCategoryName()));
            setSupportActionBar(mToolbar);
            // getSupportActionBar only returns the toolbar after setSupportActionBar has run.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
            mToolbar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    onBackPressed();
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void initClassReference()
    {
        try
        {
            preferenceHelper = new PreferenceHelper(context);
            // The stored language id drives both the layout direction and the lngId query
            // parameter of the request.
            languageId = preferenceHelper.getIntFromSharedPrefs("languageId");
            Log.e(TAG + "languageId", "" + languageId);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void getIntentValue()
    {
        try
        {
            // Stays null if the extra is missing; a value of another type throws
            // ClassCastException, which the catch absorbs.
            categoryDto = (CategoryDto) getIntent().getSerializableExtra("categoryDto");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void bindSkeletonView()
    {
        try
        {
            linearLayoutManager = new LinearLayoutManager(CategoryCompanyListActivity.this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            lvList.setLayoutManager(linearLayoutManager);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void settingUiElement()
    {
        try
        {
            // Only the Arabic id switches to right-to-left; any other value, including an unset
            // preference, takes the left-to-right branch. VIEW_START follows each view's layout
            // direction, so in right-to-left layout the text starts at the right.
            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC)
            {
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl));
                lvList.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                rlTitle.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvDescription.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
            else
            {
                mToolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.ic_action_back));
                lvList.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                rlTitle.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                tvTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tvDescription.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void populateUiElement()
    {
        try
        {
            tvTitle.setText(categoryDto.getCategoryName());
            tvDescription.setText(categoryDto.getCatDescription());
            // The banner is loaded only for a non-blank logo name, which is appended to a fixed
            // storage prefix; otherwise ivBanner shows whatever the layout gives it.
            if (categoryDto.getCatLogo() != null && categoryDto.getCatLogo().trim().length() > 0)
            {
                String url = "https://storage.googleapis.com/nearkart/" + categoryDto.getCatLogo();
                Log.e("url", "" + url);
                // The same drawable is shown while loading and if the load fails.
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(ivBanner);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void getCompanyList()
    {
        try
        {
            // When offline, no request is sent and no skeleton is shown, so the list area stays as
            // the layout left it.
            if (NearkartUtils.isConnectedToInternet(context))
            {
                try
                {
                    JSONObject postBody = new JSONObject();
                    postBody.put("lat", preferenceHelper.getValueFromSharedPrefs("latitude"));
                    postBody.put("long", preferenceHelper.getValueFromSharedPrefs("longitude"));
                    postBody.put("categoryId", categoryDto.getCategoryId());
                    postBody.put("deviceId", preferenceHelper.getValueFromSharedPrefs("deviceId"));

                    // Shown before the call, so that either reply code has a skeleton to hide.
                    showSkeletonView();
                    // For example, languageId 2 ends the URL with nk/moreBranches?lngId=2.
                    String url = NearKartUrlManager.getAPIUrl() + "nk/moreBranches" + "?lngId=" + languageId;
                    // 2 is the request method, 21 the success and 22 the error message code
                    NetworkHandler.serviceCall(TAG, handler, url, NearKartConstant.REST_CALL_POST, 21, 22, postBody);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity. It
     * dispatches on msg.arg1 using the 21 and 22 codes given to serviceCall; any other code is
     * ignored.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.arg1)
            {
                case 21:
                    hideSkeletonView();
                    // msg.obj is cast to JSONObject, and that cast is not inside a try block here.
                    parseCategoryCompanyList((JSONObject) msg.obj);
                    break;
                case 22:
                    // On error, only the skeleton is hidden; the list keeps its previous state and
                    // no message is shown.
                    hideSkeletonView();
                    break;
            }
        }

    };
    private void parseCategoryCompanyList(JSONObject response)
    {
        Log.e(TAG,""+response);
        if (response != null)
        {
            try
            {
                // getBoolean throws if status is missing or is not a boolean; the catch below then
                // leaves the list untouched.
                if (response.getBoolean("status"))
                {
                    if (response.has("data") && !response.isNull("data"))
                    {
                        JSONObject data = response.getJSONObject("data");
                        // A fresh list is made even when branchList is absent, so populateListView
                        // then hides the RecyclerView.
                        companyList = new ArrayList<>();
                        if (data.has("branchList") && !data.isNull("branchList"))
                        {
                            JSONArray branchList = data.getJSONArray("branchList");
                            for (int index=0;index<branchList.length();index++)
                            {
                                CategoryEntityDto categoryEntityDto = new CategoryEntityDto();
                                JSONObject branch = branchList.getJSONObject(index);
                                // branchCode is required: getString throws if it is missing, which
                                // abandons the whole parse before populateListView is called. The
                                // other three fields fall back to an empty string, so a branch
                                // with only a branchCode yields empty name, company and logo.
                                categoryEntityDto.setBranchCode(branch.getString("branchCode"));
                                if (branch.has("branchName") && !branch.isNull("branchName"))
                                    categoryEntityDto.setBranchName(branch.getString("branchName"));
                                else
                                    categoryEntityDto.setBranchName("");
                                if (branch.has("companyName") && !branch.isNull("companyName"))
                                    categoryEntityDto.setEntityName(branch.getString("companyName"));
                                else
                                    categoryEntityDto.setEntityName("");
                                if (branch.has("companyLogo") && !branch.isNull("companyLogo"))
                                    categoryEntityDto.setLogoIcon(branch.getString("companyLogo"));
                                else
                                    categoryEntityDto.setLogoIcon("");
                                companyList.add(categoryEntityDto);
                            }
                        }
                        populateListView();
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    private void populateListView()
    {
        try
        {
            Log.e(TAG,""+companyList.size());
            // An empty result hides the list with GONE rather than showing an empty adapter.
            if (companyList != null && !companyList.isEmpty())
            {
                lvList.setVisibility(View.VISIBLE);
                // Each successful response builds a new adapter over the new list instead of
                // updating the old one.
                categoryCompanyListAdapter = new CategoryCompanyListAdapter(context,companyList,CategoryCompanyListActivity.this);
                lvList.setAdapter(categoryCompanyListAdapter);
                lvList.setNestedScrollingEnabled(false);
            }
            else
                lvList.setVisibility(View.GONE);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Null until the first showSkeletonView; hideSkeletonView checks for that.
     */
    private SkeletonScreen skeletonScreen;
    private void showSkeletonView()
    {
        try
        {
            Log.e("showSkeletonView","showSkeletonView");
            // Each call binds a new screen over rootView and overwrites the field, so only the
            // latest skeleton can be hidden.
            skeletonScreen = Skeleton.bind(rootView)
                    .load(R.layout.skeleton_ategory_company_list_item_tmpl)
                    .color(R.color.black_transparent_16)
                    .shimmer(true)
                    .duration(1000)
                    .angle(10)
                    .show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    private void hideSkeletonView()
    {
        try
        {
            if (skeletonScreen != null)
                skeletonScreen.hide();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
