/*
 * Shows the delivery types from the companyDetailsDto extra in a two-column grid and opens the
 * item list for the one tapped. getIntentValue must run before setUpUiElement, which reads
 * companyDetailsDto. The adapter receives this activity as its SelectListener, so taps come back
 * to selectItem. selectItem builds ItemListActivity's extras from whichever of the company,
 * category and details objects were supplied.
 */
package com.dradavel.nearkart.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.dto.CompanyDetailsDto;
import com.dradavel.nearkart.customwidget.CustomRecyclerView;
import com.dradavel.nearkart.dto.CategoryEntityDto;
import com.dradavel.nearkart.item.adapter.DeliveryTypeAdapter;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.search.dto.CompanyDto;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

/**
 * Lists the delivery types of a company and opens ItemListActivity for the one tapped, passing it
 * as "deliveryTypeDto".
 */
public class DeliveryTypeActivity extends SubModuleActivity implements SelectListener {

    private String TAG = DeliveryTypeActivity.class.getSimpleName();
    private Context context = this;

    /**
     * Supplies the list and the toolbar title. Without it, setUpUiElement throws, the exception is
     * caught, and no adapter is set.
     */
    CompanyDetailsDto companyDetailsDto;
    CompanyDto companyDto;
    CategoryEntityDto categoryEntityDto;
    private String toolBarTitle;

    DeliveryTypeAdapter deliveryTypeAdapter;
    /**
     * Replaced by the list from companyDetailsDto, which is the same list the adapter shows. That
     * is why selectItem's position indexes it directly.
     */
    ArrayList<DeliveryTypeDto> dataList = new ArrayList<>();

    private GridLayoutManager gridLayoutManager;
    private int isInternal;
    Toolbar mToolbar;
    CustomRecyclerView lvList;

    /**
     * Assigned only in showSkeletonView; hideSkeletonView does nothing while it is null.
     */
    private SkeletonScreen skeletonScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_type);
        ButterKnife.bind(this);
        getIntentValue();
        bindSkeletonView();
        setUpUiElement();
    }

    /**
     * Each extra is read only if present, so absent ones stay null or 0. initToolBar is called
     * here even without companyDetailsDto, in which case toolBarTitle is null.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            if (intent.hasExtra("companyDetailsDto")) {
                companyDetailsDto = (CompanyDetailsDto) intent.getSerializableExtra("companyDetailsDto");
                toolBarTitle = companyDetailsDto.getDeliveryTypePageLabelText();
            }
            if (intent.hasExtra("companyDto")) {
                companyDto = (CompanyDto) intent.getSerializableExtra("companyDto");
            }
            if (intent.hasExtra("categoryDto")) {
                categoryEntityDto = (CategoryEntityDto) intent.getSerializableExtra("categoryDto");
            }
            if (intent.hasExtra("isInternal")) {
                isInternal = intent.getIntExtra("isInternal", 0);
            }
            initToolBar(toolBarTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolBar(String title) {
        try {
            // A null title falls back to the select_delivery_type string. Either text is parsed as
            // HTML.
            mToolbar.setTitle(Html.fromHtml(title == null ? getResources().getString(R.string.select_delivery_type) : title));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Drawable backButton = languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? ContextCompat.getDrawable(context, R.drawable.ic_action_back_rtl) : ContextCompat.getDrawable(context, R.drawable.ic_action_back);
            mToolbar.setNavigationIcon(backButton);
            int layoutDirection = languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            mToolbar.setLayoutDirection(layoutDirection);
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

    /**
     * Starts with one column; setUpUiElement later replaces this manager with a two-column one.
     */
    private void bindSkeletonView() {
        try {
            gridLayoutManager = new GridLayoutManager(this, 1);
            lvList.setLayoutManager(gridLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpUiElement() {
        try {
            dataList = companyDetailsDto.getDeliveryTypesList();
            deliveryTypeAdapter = new DeliveryTypeAdapter(context, dataList, this);
            lvList.setAdapter(deliveryTypeAdapter);
            gridLayoutManager = new GridLayoutManager(this, 2);
            lvList.setLayoutManager(gridLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the list with ten shimmering placeholder items of skeleton_grid_item, using a 1000 ms
     * shimmer at a 10 degree angle. They stay until skeletonScreen.hide is called.
     */
    private void showSkeletonView() {
        try {
            Log.e("showSkeletonView", "showSkeletonView");
            skeletonScreen = Skeleton.bind(lvList)
                    .load(R.layout.skeleton_grid_item)
                    .color(R.color.black_transparent_16)
                    .shimmer(true)
                    .count(10)
                    .duration(1000)
                    .frozen(false)
                    .angle(10)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSkeletonView() {
        try {
            if (skeletonScreen != null) {
                skeletonScreen.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Later blocks overwrite the same keys, so categoryEntityDto wins over companyDto and a
     * non-null branch code from companyDetailsDto wins over both. For example, branches "A", "B"
     * and "C" yield branchCode "C". The calorie extras come only from companyDto.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ItemListActivity to the front instead of
     * starting a second one.
     */
    @Override
    public void selectItem(int position) {
        try {
            DeliveryTypeDto deliveryTypeDto = dataList.get(position);
            Intent intent = new Intent(context, ItemListActivity.class);
            if (companyDto != null) {
                intent.putExtra("branchCode", companyDto.getBranchCode());
                intent.putExtra("branchName", companyDto.getBranchName());
                intent.putExtra("companyName", companyDto.getCompanyName());
                intent.putExtra("isPriceHidden", companyDto.getIsPriceHidden());
                intent.putExtra("isSelectionHidden", companyDto.getIsSelectionHidden());
                intent.putExtra("isShowCalories", companyDto.getIsShowCalories());
                intent.putExtra("selectionText", companyDto.getSelectionText());
                intent.putExtra("calorieDisplaySecond", companyDto.getCalorieDisplaySeconds());
                intent.putExtra("calorieDisplayEnable", companyDto.getEnableCalorieDisplayMsg());
                intent.putExtra("calorieDisplayMessage", companyDto.getCalorieDisplayText());
            }
            if (categoryEntityDto != null) {
                intent.putExtra("branchCode", categoryEntityDto.getBranchCode());
                intent.putExtra("branchName", categoryEntityDto.getBranchName());
                intent.putExtra("companyName", categoryEntityDto.getEntityName());
                intent.putExtra("isPriceHidden", categoryEntityDto.getIsPriceHidden());
                intent.putExtra("isSelectionHidden", categoryEntityDto.getIsSelectionHidden());
                intent.putExtra("isShowCalories", categoryEntityDto.getIsShowCalories());
                intent.putExtra("selectionText", categoryEntityDto.getSelectionText());
            }
            if (companyDetailsDto != null && companyDetailsDto.getBranchCode() != null) {
                intent.putExtra("branchCode", companyDetailsDto.getBranchCode());
            }
            intent.putExtra("deliveryTypeDto", deliveryTypeDto);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by SelectListener; this screen has no grouped items, so it does nothing.
     */
    @Override
    public void selectGroupItem(int groupPosition, int childPosition) {

    }
}
