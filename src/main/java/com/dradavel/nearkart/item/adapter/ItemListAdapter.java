/*
 * Shows catalogue items in a RecyclerView. Every row inflates one layout that holds five tile
 * variants, and onBindViewHolder switches between them by the item's tile view type and by company
 * flags for selection, calories and prices. Button clicks look the item up again in dataList and
 * forward it to the ItemCountListener; selections first pass through checkForBranch, which may ask
 * the user to clear a cart held for another branch. getFilter narrows dataList by display name
 * while filterList keeps the full list, so every position handed to a listener refers to whichever
 * list is current. Sub-item choices come back through radioSelection and checkboxSelection, which
 * edit the item's selection list and then notify the listener.
 */
package com.dradavel.nearkart.item.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.slider.SliderLayout;
import com.dradavel.nearkart.customwidget.slider.animations.DescriptionAnimation;
import com.dradavel.nearkart.customwidget.slider.slidertypes.BaseSliderView;
import com.dradavel.nearkart.customwidget.slider.slidertypes.TextSliderView;
import com.dradavel.nearkart.item.CaloriesInformationActivity;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.item.listener.ItemCountListener;
import com.dradavel.nearkart.item.listener.SubItemListener;
import com.dradavel.nearkart.listener.ViewPagerListener;
import com.dradavel.nearkart.search.dto.CompanyDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The selection callbacks and selectItem all receive row positions and index dataList with them,
 * never filterList, so the positions must come from the list currently shown.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> implements Filterable, ViewPagerListener, SubItemListener {
    final long DELAY_MS = 5000;
    final long PERIOD_MS = 3000;
    Timer timer;
    int currentPage = 0;
    Context context;
    /**
     * dataList is what the rows show. It starts as the same list object as filterList and is
     * replaced by each filter result.
     */
    private ArrayList<ItemDto> dataList;
    /**
     * filterList is the unfiltered source used by getFilter. It is assigned only in the
     * constructor, and again in performFiltering only when it is null.
     */
    private List<ItemDto> filterList;
    private ItemCountListener itemCountListener;
    /**
     * itemGroupPosition is passed unchanged to every listener call, so the receiver can tell which
     * group this adapter shows.
     */
    private int itemGroupPosition;
    private String branchCode;
    /**
     * When internalFlag is true, checkForBranch skips the branch comparison and never shows the
     * clear-cart dialog.
     */
    private boolean internalFlag;
    /**
     * A value of exactly 1 makes the action texts visible on the tiles; any other value hides
     * them.
     */
    private int isInternalEmployee;
    private PreferenceHelper preferenceHelper;
    /**
     * companyDto is read on every bind. isSelectionHidden and isPriceHidden show their parts only
     * when they equal 0, and isShowCalories shows calories only when it equals 1.
     */
    private CompanyDto companyDto;
    /**
     * imageHeight sizes cvType3, whose width becomes half this value truncated to int; for
     * example, 301.0 gives 150.
     */
    private double imageHeight;

    public ItemListAdapter(Context ctx, ArrayList<ItemDto> dataList, ItemCountListener itemCountListener, int itemGroupPosition, String branchCode, boolean internalFlag, int isInternalEmployee, CompanyDto companyDto, double imageHeight) {
        // The size log reads dataList, so a null list throws here. An empty list is accepted and
        // shows no rows.
        Log.e("PromotionListAdapter", String.valueOf(dataList.size()));
        this.context = ctx;
        this.dataList = dataList;
        this.filterList = dataList;
        this.itemCountListener = itemCountListener;
        this.itemGroupPosition = itemGroupPosition;
        this.branchCode = branchCode;
        this.internalFlag = internalFlag;
        this.isInternalEmployee = isInternalEmployee;
        // The helper is used only in checkForBranch, to read the branch code stored with the cart.
        this.preferenceHelper = new PreferenceHelper(ctx);
        this.companyDto = companyDto;
        this.imageHeight = imageHeight;
    }

    /**
     * The item shown at that position of the displayed (possibly filtered) list.
     */
    public ItemDto getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Counts dataList, so after a filter the row count is the number of matches, and an empty
     * result shows no rows.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * viewType is ignored: every row inflates the same template with all tile variants, and
     * onBindViewHolder chooses the visible one. attachToRoot is false because RecyclerView adds
     * the view to its parent itself.
     */
    @Override
    public ItemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_item_tmpl, parent, false);
        return new ItemListAdapter.ViewHolder(view);
    }

    /**
     * The steps run in a fixed order, and later steps override visibility set by earlier ones:
     * tile group, titles and button colours, selection controls, calories, banner slider,
     * quantity, price, offer, images, footer icons, and finally click listeners. Holders are
     * recycled, so any view this pass does not set keeps the state left by the item bound before.
     * The listeners capture position at bind time and read dataList again when clicked.
     */
    @Override
    public void onBindViewHolder(final ItemListAdapter.ViewHolder holder, final int position) {
        // All binding runs inside one try block. An exception, such as a bad colour string, an
        // unparsable price or a null field, is printed and the remaining steps for this row are
        // skipped, and the row is hidden so it shows no content from an earlier item.
        holder.itemView.setVisibility(View.VISIBLE);
        try {

            final ItemDto itemDto = dataList.get(position);

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and a few colour
            // names. Any other string throws IllegalArgumentException, which reaches the catch and
            // hides the row.
            holder.lnType1.setBackgroundColor(Color.parseColor(itemDto.getTileColorCode()));
            holder.cvType.setCardBackgroundColor(Color.parseColor(itemDto.getTileColorCode()));

            holder.cvType3.setCardBackgroundColor(Color.parseColor(itemDto.getTileColorCode()));
            holder.cvType3.requestLayout();
            // The card width is half of imageHeight, so 300.0 gives 150. It is set on every bind,
            // whatever the tile type.
            holder.cvType3.getLayoutParams().width = (int) (imageHeight / 2.0);

            // Tile groups by type: 1 shows cvType with lnType2, 2 shows cvType3, 3 shows cvType
            // with lnType4, the sub-item type shows lnType5, and any other value, 0 included,
            // shows lnType1 with the divider.
            if (itemDto.getTileViewType() == 1) {
                holder.cvType.setVisibility(View.VISIBLE);
                holder.lnType2.setVisibility(View.VISIBLE);
                holder.cvType3.setVisibility(View.GONE);
                holder.lnType4.setVisibility(View.GONE);
                holder.lnType1.setVisibility(View.GONE);
                holder.vDivider.setVisibility(View.GONE);
                holder.lnType5.setVisibility(View.GONE);
            } else if (itemDto.getTileViewType() == 2) {
                holder.cvType.setVisibility(View.GONE);
                holder.cvType3.setVisibility(View.VISIBLE);
                holder.lnType1.setVisibility(View.GONE);
                holder.vDivider.setVisibility(View.GONE);
                holder.lnType5.setVisibility(View.GONE);
            } else if (itemDto.getTileViewType() == 3) {
                holder.cvType.setVisibility(View.VISIBLE);
                holder.lnType2.setVisibility(View.GONE);
                holder.cvType3.setVisibility(View.GONE);
                holder.lnType4.setVisibility(View.VISIBLE);
                holder.lnType1.setVisibility(View.GONE);
                holder.vDivider.setVisibility(View.GONE);
                holder.lnType5.setVisibility(View.GONE);
            } else if (itemDto.getTileViewType() == NearKartConstant.TILE_VIEW_TYPE_SUB_ITEM) {
                holder.cvType.setVisibility(View.GONE);
                holder.lnType5.setVisibility(View.VISIBLE);
                holder.lnType2.setVisibility(View.GONE);
                holder.cvType3.setVisibility(View.GONE);
                holder.lnType4.setVisibility(View.GONE);
                holder.lnType1.setVisibility(View.GONE);
                holder.vDivider.setVisibility(View.GONE);
            } else {
                holder.cvType.setVisibility(View.GONE);
                holder.cvType3.setVisibility(View.GONE);
                holder.lnType1.setVisibility(View.VISIBLE);
                holder.vDivider.setVisibility(View.VISIBLE);
                holder.lnType5.setVisibility(View.GONE);
            }


            // Concatenating with "" turns a null name or description into the text "null" rather
            // than throwing.
            holder.tvItemTitle.setText("" + itemDto.getDisplayName());
            holder.tvItemTitle2.setText("" + itemDto.getDisplayName());
            holder.tvItemTitle3.setText("" + itemDto.getDisplayName());
            holder.tvItemTitle4.setText("" + itemDto.getDisplayName());
            holder.tvItemTitle5.setText("" + itemDto.getDisplayName());
            holder.tvItemDescription.setText("" + itemDto.getProductDescription());
            holder.tvItemDescription2.setText("" + itemDto.getProductDescription());
            holder.tvItemDescription4.setText("" + itemDto.getProductDescription());
            // Each control gets a new drawable from CommonClass.setButtonGradientColor on every
            // bind. Increase, add and select use argument 0, decrease and selected use 1, and the
            // suffix-5 copies follow the same pairing.
            holder.lnIncrease.setBackground(CommonClass.setButtonGradientColor(0));
            holder.lnDecrease.setBackground(CommonClass.setButtonGradientColor(1));
            holder.btnAdd.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelect.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelected.setBackground(CommonClass.setButtonGradientColor(1));

            holder.lnIncrease5.setBackground(CommonClass.setButtonGradientColor(0));
            holder.lnDecrease5.setBackground(CommonClass.setButtonGradientColor(1));
            holder.btnAdd5.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelect5.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelected5.setBackground(CommonClass.setButtonGradientColor(1));

            holder.btnSelect2.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelect3.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelect4.setBackground(CommonClass.setButtonGradientColor(0));

            // Tile types 0 and 4 carry their own add/select controls; the others open the item details
            if (itemDto.getTileViewType() == 0 || itemDto.getTileViewType() == NearKartConstant.TILE_VIEW_TYPE_SUB_ITEM) {
                // With selection shown, the default and sub-item tiles get, in order: the UOM
                // label, the optional sub-item list, add or select controls, input type, action
                // text and out-of-stock state.
                if (companyDto.getIsSelectionHidden() == 0) {
                    Log.e("outOfStock", "" + itemDto.getOutOfStock());

                    // A UOM name that is null or only spaces hides both labels; otherwise the same
                    // text goes into the default label and the suffix-5 label.
                    if (itemDto.getUomName() != null && itemDto.getUomName().trim().length() > 0) {
                        holder.tvUom.setText(itemDto.getUomName());
                        holder.tvUom.setVisibility(View.VISIBLE);
                        holder.tvUom5.setText(itemDto.getUomName());
                        holder.tvUom5.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvUom.setVisibility(View.GONE);
                        holder.tvUom5.setVisibility(View.GONE);
                    }
                    if (itemDto.getTileViewType() == NearKartConstant.TILE_VIEW_TYPE_SUB_ITEM) {
                        // A new nested adapter and layout manager are created on each bind, so the
                        // inner list shows this item's current groups and selections. Nested
                        // scrolling is turned off so the inner list does not take part in nested
                        // scrolling with the outer one.
                        if (itemDto.getSubItemGroupList() != null && !itemDto.getSubItemGroupList().isEmpty()) {
                            holder.lvSubItemList.setVisibility(View.VISIBLE);
                            // radioSelection and checkboxSelection use the itemPosition they
                            // receive to index dataList, so the row position handed over here must
                            // be this item's index in dataList.
                            SubItemParentGroupListAdapter subItemParentGroupListAdapter = new SubItemParentGroupListAdapter(context, itemDto.getSubItemGroupList(), this, itemDto.getSubItemSelectList(), position);
                            holder.lvSubItemList.setAdapter(subItemParentGroupListAdapter);
                            holder.lvSubItemList.setNestedScrollingEnabled(false);
                            LinearLayoutManager llm = new LinearLayoutManager(context);
                            llm.setOrientation(LinearLayoutManager.VERTICAL);
                            holder.lvSubItemList.setLayoutManager(llm);
                        } else {
                            holder.lvSubItemList.setVisibility(View.GONE);
                        }
                    }

                    // Equal minimum and maximum quantities replace the add button and stepper with
                    // the select/selected pair. For example, min 1 and max 1 gives select, while
                    // min 1 and max 10 gives add. A null minimum throws here and hides the row.
                    if (itemDto.getMinQty().equals(itemDto.getMaxQty())) {
                        holder.btnAdd.setVisibility(View.GONE);
                        holder.lnAdd.setVisibility(View.GONE);

                        holder.btnAdd5.setVisibility(View.GONE);
                        holder.lnAdd5.setVisibility(View.GONE);

                        // The selected flag picks which button of the pair shows, and it also
                        // decides whether the sub-item list is visible, overriding the visibility
                        // set just above.
                        if (itemDto.isSelectedFlag()) {
                            holder.btnSelect.setVisibility(View.GONE);
                            holder.btnSelected.setVisibility(View.VISIBLE);

                            holder.btnSelect5.setVisibility(View.GONE);
                            holder.btnSelected5.setVisibility(View.VISIBLE);

                            holder.lvSubItemList.setVisibility(View.VISIBLE);
                        } else {
                            holder.btnSelect.setVisibility(View.VISIBLE);
                            holder.btnSelected.setVisibility(View.GONE);

                            holder.btnSelect5.setVisibility(View.VISIBLE);
                            holder.btnSelected5.setVisibility(View.GONE);

                            holder.lvSubItemList.setVisibility(View.GONE);
                        }
                    } else {
                        holder.btnSelect.setVisibility(View.GONE);
                        holder.btnSelected.setVisibility(View.GONE);

                        holder.btnSelect5.setVisibility(View.GONE);
                        holder.btnSelected5.setVisibility(View.GONE);

                        // For adjustable quantities, the flag chooses between the add button when
                        // the item is not yet selected and the lnAdd row when it is.
                        if (itemDto.isSelectedFlag()) {
                            holder.btnAdd.setVisibility(View.GONE);
                            holder.lnAdd.setVisibility(View.VISIBLE);

                            holder.btnAdd5.setVisibility(View.GONE);
                            holder.lnAdd5.setVisibility(View.VISIBLE);

                            holder.lvSubItemList.setVisibility(View.VISIBLE);
                        } else {
                            holder.btnAdd.setVisibility(View.VISIBLE);
                            holder.lnAdd.setVisibility(View.GONE);

                            holder.btnAdd5.setVisibility(View.VISIBLE);
                            holder.lnAdd5.setVisibility(View.GONE);

                            holder.lvSubItemList.setVisibility(View.GONE);
                        }
                    }

                    // Decimal input is allowed only when uomDecimalSupport is exactly 1; every
                    // other value gives whole-number input on both count fields.
                    if (itemDto.getUomDecimalSupport() == 1) {
                        holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                        holder.etCount5.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    } else {
                        holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
                        holder.etCount5.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }


                    Log.e("internalEmp", "" + isInternalEmployee);

                    if (isInternalEmployee == 1) {
                        holder.tvAction.setVisibility(View.VISIBLE);
                        holder.tvAction5.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvAction.setVisibility(View.GONE);
                        holder.tvAction5.setVisibility(View.GONE);
                    }

                    // The out-of-stock check runs last in this block, so it overrides every choice
                    // above. In both tiles it hides all add and select controls and the UOM label
                    // and shows the out-of-stock text, while the nested list and action text keep
                    // what was set earlier.
                    if (itemDto.getOutOfStock() == 1) {
                        holder.btnSelect.setVisibility(View.GONE);
                        holder.btnSelected.setVisibility(View.GONE);
                        holder.lnAdd.setVisibility(View.GONE);
                        holder.btnAdd.setVisibility(View.GONE);
                        holder.tvUom.setVisibility(View.GONE);
                        holder.tvOutOfStock.setVisibility(View.VISIBLE);

                        holder.btnSelect5.setVisibility(View.GONE);
                        holder.btnSelected5.setVisibility(View.GONE);
                        holder.lnAdd5.setVisibility(View.GONE);
                        holder.btnAdd5.setVisibility(View.GONE);
                        holder.tvUom5.setVisibility(View.GONE);
                        holder.tvOutOfStock5.setVisibility(View.VISIBLE);

                    } else {
                        holder.tvOutOfStock.setVisibility(View.GONE);
                        holder.tvOutOfStock5.setVisibility(View.GONE);
                    }
                } else {
                    // With selection hidden, every control of both tiles is hidden whatever the
                    // item's state, including the out-of-stock text and the sub-item list.
                    holder.btnSelect.setVisibility(View.GONE);
                    holder.btnSelected.setVisibility(View.GONE);
                    holder.lnAdd.setVisibility(View.GONE);
                    holder.btnAdd.setVisibility(View.GONE);
                    holder.tvUom.setVisibility(View.GONE);
                    holder.tvOutOfStock.setVisibility(View.GONE);
                    holder.tvAction.setVisibility(View.GONE);

                    holder.btnSelect5.setVisibility(View.GONE);
                    holder.btnSelected5.setVisibility(View.GONE);
                    holder.lnAdd5.setVisibility(View.GONE);
                    holder.btnAdd5.setVisibility(View.GONE);
                    holder.tvUom5.setVisibility(View.GONE);
                    holder.tvOutOfStock5.setVisibility(View.GONE);
                    holder.tvAction5.setVisibility(View.GONE);
                    holder.lvSubItemList.setVisibility(View.GONE);
                }
            } else {
                // Rows whose type is neither 0 nor the sub-item type hide the add, selected and
                // UOM controls of those tiles. They use btnSelect2, lnSelect3 and btnSelect4
                // instead, and these open the item details.
                holder.btnSelected.setVisibility(View.GONE);
                holder.lnAdd.setVisibility(View.GONE);
                holder.btnAdd.setVisibility(View.GONE);
                holder.tvUom.setVisibility(View.GONE);
                holder.btnSelected5.setVisibility(View.GONE);
                holder.lnAdd5.setVisibility(View.GONE);
                holder.btnAdd5.setVisibility(View.GONE);
                holder.tvUom5.setVisibility(View.GONE);
                holder.lvSubItemList.setVisibility(View.GONE);

                if (companyDto.getIsSelectionHidden() == 0) {
                    // For example, quantity 2 on a selected item gives "2 " followed by the
                    // selected string. A null quantity or an unselected item keeps the plain
                    // select string.
                    String selectText = context.getResources().getString(R.string.select);
                    if (itemDto.getQuantity() != null && itemDto.isSelectedFlag()) {
                        selectText = itemDto.getQuantity() + " " + context.getResources().getString(R.string.selected);
                    }

                    holder.btnSelect2.setText(selectText);
                    holder.btnSelect3.setText(selectText);
                    holder.btnSelect4.setText(selectText);

                    // These controls are made visible first and then corrected by the
                    // internal-employee and out-of-stock checks below, so those later checks
                    // decide.
                    holder.tvAction2.setVisibility(View.VISIBLE);
                    holder.tvAction3.setVisibility(View.VISIBLE);
                    holder.tvAction4.setVisibility(View.VISIBLE);
                    holder.btnSelect2.setVisibility(View.VISIBLE);
                    holder.lnSelect3.setVisibility(View.VISIBLE);
                    holder.btnSelect4.setVisibility(View.VISIBLE);


                    Log.e("internalEmp", "" + isInternalEmployee);

                    if (isInternalEmployee == 1) {
                        holder.tvAction2.setVisibility(View.VISIBLE);
                        holder.tvAction3.setVisibility(View.VISIBLE);
                        holder.tvAction4.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvAction2.setVisibility(View.GONE);
                        holder.tvAction3.setVisibility(View.GONE);
                        holder.tvAction4.setVisibility(View.GONE);
                    }


                    // Out of stock hides the three select controls and shows the three
                    // out-of-stock texts; otherwise it does the reverse.
                    if (itemDto.getOutOfStock() == 1) {
                        holder.btnSelect2.setVisibility(View.GONE);
                        holder.lnSelect3.setVisibility(View.GONE);
                        holder.btnSelect4.setVisibility(View.GONE);

                        holder.tvOutOfStock2.setVisibility(View.VISIBLE);
                        holder.tvOutOfStock3.setVisibility(View.VISIBLE);
                        holder.tvOutOfStock4.setVisibility(View.VISIBLE);

                    } else {
                        holder.btnSelect2.setVisibility(View.VISIBLE);
                        holder.lnSelect3.setVisibility(View.VISIBLE);
                        holder.btnSelect4.setVisibility(View.VISIBLE);

                        holder.tvOutOfStock2.setVisibility(View.GONE);
                        holder.tvOutOfStock3.setVisibility(View.GONE);
                        holder.tvOutOfStock4.setVisibility(View.GONE);
                    }

                } else {
                    // With selection hidden, the action texts and select controls of these tiles
                    // are hidden regardless of stock or employee state.
                    holder.tvAction2.setVisibility(View.GONE);
                    holder.tvAction3.setVisibility(View.GONE);
                    holder.tvAction4.setVisibility(View.GONE);
                    holder.btnSelect2.setVisibility(View.GONE);
                    holder.lnSelect3.setVisibility(View.GONE);
                    holder.btnSelect4.setVisibility(View.GONE);
                }
            }

            // Calories show only when the company flag is 1 and the calorie text is not "0"
            // (compared ignoring case); a null calorie text throws and hides the row. Layouts 1
            // and 2 collapse with GONE, while 3 to 5 use INVISIBLE so those tiles keep their
            // height.
            if (companyDto.getIsShowCalories() == 1) {
                if (itemDto.getCalories().equalsIgnoreCase("0")) {
                    holder.lnCalorieLayout.setVisibility(View.GONE);
                    holder.lnCalorieLayout2.setVisibility(View.GONE);
                    holder.lnCalorieLayout3.setVisibility(View.INVISIBLE);
                    holder.lnCalorieLayout4.setVisibility(View.INVISIBLE);
                    holder.lnCalorieLayout5.setVisibility(View.INVISIBLE);
                } else {
                    holder.lnCalorieLayout.setVisibility(View.VISIBLE);
                    holder.lnCalorieLayout2.setVisibility(View.VISIBLE);
                    holder.lnCalorieLayout3.setVisibility(View.VISIBLE);
                    holder.lnCalorieLayout4.setVisibility(View.VISIBLE);
                    holder.lnCalorieLayout5.setVisibility(View.VISIBLE);

                    // For calories "250", the label becomes "250 " followed by the cal string, and
                    // the same text goes into all five tiles.
                    String caloriesText = itemDto.getCalories() + " " + context.getResources().getString(R.string.cal);
                    holder.tvCalories.setText(caloriesText);
                    holder.tvCalories2.setText(caloriesText);
                    holder.tvCalories3.setText(caloriesText);
                    holder.tvCalories4.setText(caloriesText);
                    holder.tvCalories5.setText(caloriesText);

                    holder.tvCalories.setVisibility(View.VISIBLE);
                    holder.tvCalories2.setVisibility(View.VISIBLE);
                    holder.tvCalories3.setVisibility(View.VISIBLE);
                    holder.tvCalories4.setVisibility(View.VISIBLE);
                    holder.tvCalories5.setVisibility(View.VISIBLE);
                    holder.ivNutritionfacts.setVisibility(View.VISIBLE);
                    holder.ivNutritionfacts2.setVisibility(View.VISIBLE);
                    holder.ivNutritionfacts3.setVisibility(View.VISIBLE);
                    holder.ivNutritionfacts4.setVisibility(View.VISIBLE);
                    holder.ivNutritionfacts5.setVisibility(View.VISIBLE);
                }
            } else {
                holder.lnCalorieLayout.setVisibility(View.GONE);
                holder.lnCalorieLayout2.setVisibility(View.GONE);
                holder.lnCalorieLayout3.setVisibility(View.INVISIBLE);
                holder.lnCalorieLayout4.setVisibility(View.INVISIBLE);
                holder.lnCalorieLayout5.setVisibility(View.INVISIBLE);
                holder.ivNutritionfacts.setVisibility(View.GONE);
                holder.ivNutritionfacts2.setVisibility(View.GONE);
                holder.ivNutritionfacts3.setVisibility(View.GONE);
                holder.ivNutritionfacts4.setVisibility(View.GONE);
                holder.ivNutritionfacts5.setVisibility(View.GONE);
            }

            // Tile type 3 shows its banners in a slider
            if (itemDto.getTileViewType() == 3 && itemDto.getBannersList() != null && !itemDto.getBannersList().isEmpty()) {
                holder.mViewFlipper.setVisibility(View.VISIBLE);

                // The slider height is the screen width divided by 1.78, truncated; for example,
                // 1080 px wide gives 606 px high. context must be an Activity here, or the cast
                // throws and the row is hidden.
                holder.mViewFlipper.getLayoutParams().height = (int) (CommonClass.getScreenWidth((Activity) context) / 1.78);

                // Clearing the slides and stopping the cycle first keeps a recycled holder from
                // adding this item's banners to those of the previous item.
                holder.mViewFlipper.removeAllSliders();
                holder.mViewFlipper.stopAutoCycle();

                for (String url : itemDto.getBannersList()) {
                    final TextSliderView sliderView = new TextSliderView(context);
                    sliderView
                            .image(url)
                            .setScaleType(BaseSliderView.ScaleType.Fit);
                    sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // Each slide passes the row position as both arguments, so selectItem
                            // reads and reports the same row.
                            selectItem(position, position);
                        }
                    });

                    holder.mViewFlipper.addSlider(sliderView);
                }
                holder.mViewFlipper.setPresetTransformer(SliderLayout.Transformer.Accordion);
                holder.mViewFlipper.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                holder.mViewFlipper.setCustomAnimation(new DescriptionAnimation());
                holder.mViewFlipper.setDuration(6000);
                holder.mViewFlipper.recoverCycle();
                holder.mViewFlipper.startAutoCycle();
            } else {
                // Rows without banners, or of any other type, have the slider stopped, emptied and
                // hidden.
                holder.mViewFlipper.stopAutoCycle();
                holder.mViewFlipper.removeAllSliders();
                holder.mViewFlipper.setVisibility(View.GONE);
            }

            // A null quantity appears as the text "null" because of the "" concatenation.
            holder.etCount.setText("" + itemDto.getQuantity());
            holder.etCount5.setText("" + itemDto.getQuantity());

            if (companyDto.getIsPriceHidden() == 0) {
                // The price text is the currency symbol, a space and the price to two decimals;
                // for example, "12.5" with symbol "$" gives "$ 12.50". String.format uses the
                // default locale, so the decimal separator may be a comma. An unparsable or null
                // price throws and hides the row.
                String price = itemDto.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(itemDto.getPrice()));

                holder.tvPrice.setText(price);
                holder.tvPrice5.setText(price);
                holder.tvPrice2.setText(price);
                holder.tvPrice3.setText(price);
                holder.tvPrice4.setText(price);

                holder.tvPrice.setVisibility(View.VISIBLE);
                holder.tvPrice5.setVisibility(View.VISIBLE);
                holder.lnPrice2.setVisibility(View.VISIBLE);
                holder.lnPrice3.setVisibility(View.VISIBLE);
                holder.lnPrice4.setVisibility(View.VISIBLE);
            } else {
                // Hidden prices collapse in most tiles, but lnPrice4 becomes INVISIBLE and keeps
                // its space.
                holder.tvPrice.setVisibility(View.GONE);
                holder.tvPrice5.setVisibility(View.GONE);
                holder.lnPrice2.setVisibility(View.GONE);
                holder.lnPrice3.setVisibility(View.GONE);
                holder.lnPrice4.setVisibility(View.INVISIBLE);
            }

            // Offer type 0 hides the original-price rows with suffixes 2 to 5. Any other value
            // shows them with the off value and a struck-through original price.
            if (itemDto.getOfferType() == 0) {
                holder.lnOriginalPrice2.setVisibility(View.GONE);
                holder.lnOriginalPrice3.setVisibility(View.GONE);
                holder.lnOriginalPrice4.setVisibility(View.GONE);

                holder.lnOriginalPrice5.setVisibility(View.GONE);

            } else {
                holder.lnOriginalPrice2.setVisibility(View.VISIBLE);
                holder.lnOriginalPrice3.setVisibility(View.VISIBLE);
                holder.lnOriginalPrice4.setVisibility(View.VISIBLE);

                holder.lnOriginalPrice5.setVisibility(View.VISIBLE);

                holder.tvOffer2.setText("" + itemDto.getOffValue());
                holder.tvOffer3.setText("" + itemDto.getOffValue());
                holder.tvOffer4.setText("" + itemDto.getOffValue());

                holder.tvOffer5.setText("" + itemDto.getOffValue());

                holder.tvOriginalPrice2.setText("" + itemDto.getOrgPrice());
                holder.tvOriginalPrice3.setText("" + itemDto.getOrgPrice());
                holder.tvOriginalPrice4.setText("" + itemDto.getOrgPrice());

                holder.tvOriginalPrice5.setText("" + itemDto.getOrgPrice());

                // The strike-through flag is ORed into the existing paint flags, so any other
                // flags already set on the text stay in place.
                holder.tvOriginalPrice2.setPaintFlags(holder.tvOriginalPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvOriginalPrice3.setPaintFlags(holder.tvOriginalPrice3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvOriginalPrice4.setPaintFlags(holder.tvOriginalPrice4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvOriginalPrice5.setPaintFlags(holder.tvOriginalPrice5.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The logo name is appended to a fixed base path, and the same URL is loaded into four
            // image views. The placeholder shows while loading and also on failure. When the logo
            // name is null or blank, only the placeholder is loaded.
            if (itemDto.getProductLogo() != null && itemDto.getProductLogo().trim().length() > 0) {
                String url = "https://images.example/catalog/" + itemDto.getProductLogo();
                Log.e("url", "" + url);
                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(holder.ivItemImage);

                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(holder.ivItemImage5);

                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(holder.ivItemImage2);

                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(holder.ivItemImage3);
            } else {
                // Each pending load is cancelled first, so a load still running for the previous
                // item on this recycled view cannot replace the placeholder when it finishes.
                Picasso.with(context).cancelRequest(holder.ivItemImage);
                holder.ivItemImage.setImageResource(R.drawable.no);
                Picasso.with(context).cancelRequest(holder.ivItemImage5);
                holder.ivItemImage5.setImageResource(R.drawable.no);
                Picasso.with(context).cancelRequest(holder.ivItemImage2);
                holder.ivItemImage2.setImageResource(R.drawable.no);
                Picasso.with(context).cancelRequest(holder.ivItemImage3);
                holder.ivItemImage3.setImageResource(R.drawable.no);
            }

            // The footer appears when the item has at least one type code or non-blank type text.
            // A null type text throws in this block whichever way the condition goes, and the row
            // is hidden.
            if ((itemDto.getProductTypeCode() != null && !itemDto.getProductTypeCode().isEmpty()) || itemDto.getProductTypeText().trim().length() != 0) {
                holder.lnFooter.setVisibility(View.VISIBLE);
                if (!itemDto.getProductTypeText().isEmpty()) {
                    holder.tvItemInfo.setVisibility(View.VISIBLE);
                    holder.tvItemInfo.setText(itemDto.getProductTypeText());
                } else {
                    holder.tvItemInfo.setVisibility(View.INVISIBLE);
                }
                if (itemDto.getProductTypeCode() != null && !itemDto.getProductTypeCode().isEmpty()) {
                    holder.lnItemIcon.setVisibility(View.VISIBLE);
                    // Icon slots fill from left to right. Each index shows its own slot and makes
                    // every later slot INVISIBLE, so three codes leave slots 1 to 3 visible and
                    // slots 4 and 5 invisible. Codes after the fifth are looked up but never
                    // shown.
                    for (int i = 0; i < itemDto.getProductTypeCode().size(); i++) {
                        String code = itemDto.getProductTypeCode().get(i);
                        Drawable icon = CommonClass.getItemIcon(context,code);
                        if (i == 0) {
                            holder.ivTileIcon1.setImageDrawable(icon);
                            holder.ivTileIcon1.setVisibility(View.VISIBLE);
                            holder.ivTileIcon2.setVisibility(View.INVISIBLE);
                            holder.ivTileIcon3.setVisibility(View.INVISIBLE);
                            holder.ivTileIcon4.setVisibility(View.INVISIBLE);
                            holder.ivTileIcon5.setVisibility(View.INVISIBLE);
                        } else if (i == 1) {
                            holder.ivTileIcon2.setImageDrawable(icon);
                            holder.ivTileIcon2.setVisibility(View.VISIBLE);
                            holder.ivTileIcon3.setVisibility(View.INVISIBLE);
                            holder.ivTileIcon4.setVisibility(View.INVISIBLE);
                            holder.ivTileIcon5.setVisibility(View.INVISIBLE);
                        } else if (i == 2) {
                            holder.ivTileIcon3.setImageDrawable(icon);
                            holder.ivTileIcon3.setVisibility(View.VISIBLE);
                            holder.ivTileIcon4.setVisibility(View.INVISIBLE);
                            holder.ivTileIcon5.setVisibility(View.INVISIBLE);
                        } else if (i == 3) {
                            holder.ivTileIcon4.setImageDrawable(icon);
                            holder.ivTileIcon4.setVisibility(View.VISIBLE);
                            holder.ivTileIcon5.setVisibility(View.INVISIBLE);
                        } else if (i == 4) {
                            holder.ivTileIcon5.setImageDrawable(icon);
                            holder.ivTileIcon5.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.lnItemIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.lnFooter.setVisibility(View.GONE);
            }

            // Selection clicks go through checkForBranch: btnSelect passes isSelect true,
            // btnSelected passes false, and btnAdd passes true with isAdd true. Each handler reads
            // the item from dataList at click time, using the position captured at bind.
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Clicked", "BtnSelect");
                    Log.e("position12", "" + position);
                    final ItemDto itemDto = dataList.get(position);
                    checkForBranch(position, itemDto, true, false);
                }
            });
            holder.btnSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position12", "" + position);
                    Log.e("Clicked", "BtnSelected");
                    final ItemDto itemDto = dataList.get(position);
                    checkForBranch(position, itemDto, false, false);
                }
            });
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position12", "" + position);
                    final ItemDto itemDto = dataList.get(position);
                    checkForBranch(position, itemDto, true, true);
                }
            });

            // Stepper clicks skip the branch check and ask the listener to raise (true) or lower
            // (false) the count. etCount changes only when the row is bound again.
            holder.lnIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position1", "" + position);
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.changeCount(position, itemDto, itemGroupPosition, true);
                }
            });
            holder.lnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.changeCount(position, itemDto, itemGroupPosition, false);
                }
            });

            // The suffix-5 buttons switch their own visibility and the sub-item list at once,
            // before checkForBranch runs. The next bind sets these views again from the item's
            // selected flag and quantities.
            holder.btnSelect5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Clicked", "BtnSelect");
                    Log.e("position12", "" + position);

                    holder.btnSelect5.setVisibility(View.GONE);
                    holder.btnSelected5.setVisibility(View.VISIBLE);
                    holder.lvSubItemList.setVisibility(View.VISIBLE);

                    final ItemDto itemDto = dataList.get(position);
                    checkForBranch(position, itemDto, true, false);
                }
            });
            holder.btnSelected5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position12", "" + position);
                    Log.e("Clicked", "BtnSelected");

                    holder.btnSelect5.setVisibility(View.VISIBLE);
                    holder.btnSelected5.setVisibility(View.GONE);
                    holder.lvSubItemList.setVisibility(View.GONE);

                    final ItemDto itemDto = dataList.get(position);
                    checkForBranch(position, itemDto, false, false);
                }
            });
            holder.btnAdd5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position121", "" + position);
                    final ItemDto itemDto = dataList.get(position);

                    holder.lnAdd5.setVisibility(View.VISIBLE);
                    holder.btnAdd5.setVisibility(View.GONE);
                    holder.lvSubItemList.setVisibility(View.VISIBLE);

                    checkForBranch(position, itemDto, true, true);
                }
            });

            holder.lnIncrease5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position1", "" + position);
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.changeCount(position, itemDto, itemGroupPosition, true);
                }
            });
            holder.lnDecrease5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.changeCount(position, itemDto, itemGroupPosition, false);
                }
            });

            // A tap on any header of tiles 1 to 4 opens the item details for this row through the
            // listener.
            holder.lnType1Header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Clicked", "lnMain");
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
                }
            });

            holder.lnType2Header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Clicked", "lnMain");
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
                }
            });

            holder.lnType3Header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Clicked", "lnMain");
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
                }
            });

            holder.lnType4Header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Clicked", "lnMain");
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
                }
            });

            // The select controls of the non-default tiles open the item details rather than
            // calling checkForBranch.
            holder.btnSelect2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
                }
            });

            holder.lnSelect3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
                }
            });

            holder.btnSelect3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
                }
            });

            holder.btnSelect4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ItemDto itemDto = dataList.get(position);
                    itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
                }
            });

            // Every action text reports the row and group to takeActions; the visibility set above
            // decides whether it can be tapped.
            holder.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCountListener.takeActions(position, itemGroupPosition);
                }
            });
            holder.tvAction2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCountListener.takeActions(position, itemGroupPosition);
                }
            });
            holder.tvAction3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCountListener.takeActions(position, itemGroupPosition);
                }
            });
            holder.tvAction4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCountListener.takeActions(position, itemGroupPosition);
                }
            });
            holder.tvAction5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCountListener.takeActions(position, itemGroupPosition);
                }
            });

            // Calorie taps start the calories information screen. The inner try keeps a failure in
            // one tap, such as a position left behind by a filter, from escaping the click
            // handler.
            holder.lnCalorieLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final ItemDto itemDto = dataList.get(position);
                        launchNutritionFactsActivity(itemDto);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            holder.lnCalorieLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final ItemDto itemDto = dataList.get(position);
                        launchNutritionFactsActivity(itemDto);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            holder.lnCalorieLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final ItemDto itemDto = dataList.get(position);
                        launchNutritionFactsActivity(itemDto);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            holder.lnCalorieLayout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final ItemDto itemDto = dataList.get(position);
                        launchNutritionFactsActivity(itemDto);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });
            holder.lnCalorieLayout5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final ItemDto itemDto = dataList.get(position);
                        launchNutritionFactsActivity(itemDto);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the item at itemPosition but reports position to openItemDetails. From the banner
     * slider, both arguments are the same row position.
     */
    @Override
    public void selectItem(int position, int itemPosition) {
        try {
            Log.e("Item Adapter Position", "" + position);
            Log.e("Item Parent Position", "" + itemPosition);
            final ItemDto itemDto = dataList.get(itemPosition);
            itemCountListener.openItemDetails(position, itemGroupPosition, itemDto);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decides whether a selection can go straight to the listener. For example, adapter branch
     * "B1", stored cart branch "B2" and a cart with three entries open the warning dialog; an
     * empty cart, equal codes or internalFlag true go straight to selectItem. A null branchCode
     * throws in equals, and the exception is only printed.
     */
    private void checkForBranch(final int position, final ItemDto itemDto, final boolean isSelect, final boolean isAdd) {

        try {
            String branchCodeOfCart = preferenceHelper.getValueFromSharedPrefs("branchCode");

            Log.e("first", "" + branchCode);
            Log.e("first1", "" + branchCodeOfCart);
            Log.e("first2", "" + CommonClass.getCartMap(context).size());


            if (!internalFlag && !branchCode.equals(branchCodeOfCart) && CommonClass.getCartMap(context).size() > 0) {
                showWarningDialog(position, itemDto, isSelect, isAdd);
            } else {
                // The listener call is posted with a 1 ms delay on a Handler tied to the calling
                // thread's looper, so it runs after the current click has finished being handled
                // rather than inside it.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        itemCountListener.selectItem(position, itemDto, itemGroupPosition, isSelect);
                    }
                }, 1);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Choosing yes clears the whole cart map and then selects the item at once, without the
     * Handler delay used in checkForBranch. Choosing no or cancelling the dialog selects nothing.
     */
    private void showWarningDialog(final int position, final ItemDto itemDto, final boolean isSelect, final boolean isAdd) {
        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            // set title
            alertDialogBuilder.setTitle(context.getResources().getString(R.string.cart_clear_title));

            // set dialog message
            alertDialogBuilder
                    .setMessage(context.getResources().getString(R.string.cart_clear_message))
                    .setCancelable(true)
                    .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            CommonClass.removeCartMap(context);
                            itemCountListener.selectItem(position, itemDto, itemGroupPosition, isSelect);
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The screen receives the adapter's branch code, the product code, the item's calorie text,
     * and the fixed string "0" for both the sub-product and material codes. Starting an activity
     * from a context that is not an Activity can throw; the exception is only printed.
     */
    private void launchNutritionFactsActivity(ItemDto itemDto) {
        try {
            Intent intent = new Intent(context, CaloriesInformationActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("productCode", itemDto.getProductCode());
            intent.putExtra("subProductCode", "0");
            intent.putExtra("materialCode", "0");
            intent.putExtra("totalCalories", itemDto.getCalories());
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * As with any Filter, performFiltering runs on a background thread and publishResults on the
     * UI thread. Matching is a case-insensitive substring test on the display name; for example,
     * "pi" matches "Pizza" and "Apple Pie". An empty or null query returns filterList itself, so
     * dataList becomes the full list object again.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both outcomes replace dataList with the result list and rebind every row, so
                // positions captured by listeners bound earlier refer to the new list.
                if (results.count == 0) {
                    dataList = (ArrayList<ItemDto>) results.values;
                    notifyDataSetChanged();
                } else {
                    dataList = (ArrayList<ItemDto>) results.values;
                    notifyDataSetChanged();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<ItemDto> filteredList = new ArrayList<ItemDto>();
                if (filterList == null) {
                    filterList = new ArrayList<>(dataList);
                }
                // search operation
                if (constraint == null || constraint.length() == 0) {
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    // Query and names are lowercased with the default locale. A null display name
                    // throws during filtering.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < filterList.size(); i++) {
                        String data = filterList.get(i).getDisplayName();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            filteredList.add(filterList.get(i));
                        }

                    }
                    // set the Filtered result to return
                    results.count = filteredList.size();
                    results.values = filteredList;
                }
                return results;
            }
        };
    }

    /**
     * Keeps one selection per sub-item group: the first entry with the same group code is removed
     * and the new one appended. For example, [A of g1, B of g2] with C of g1 becomes [B, C]. The
     * edited list is set back on the item before the listener is told which row changed, and a
     * null selection list throws and is only printed.
     */
    @Override
    public void radioSelection(SubItemSelectDto obj, int itemPosition) {
        try {
            ItemDto itemDto = dataList.get(itemPosition);
            ArrayList<SubItemSelectDto> subItemDtos = itemDto.getSubItemSelectList();

            for (int i = 0; i < subItemDtos.size(); i++) {
                if (subItemDtos.get(i).getSubItemGroupCode().equals(obj.getSubItemGroupCode())) {
                    subItemDtos.remove(i);
                    break;
                }
            }
            subItemDtos.add(obj);

            Log.e("subItemSelectList", "" + subItemDtos.size());

            itemDto.setSubItemSelectList(subItemDtos);

            itemCountListener.handleSelectedSubItem(itemPosition, itemGroupPosition, itemDto);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unchecking removes the first entry with the same sub-item code, while checking appends
     * without looking for an existing one, so checking the same entry twice leaves two copies. For
     * example, [X] with Y checked becomes [X, Y], and unchecking Y returns [X].
     */
    @Override
    public void checkboxSelection(SubItemSelectDto obj, boolean isSelect, int itemPosition) {
        try {
            ItemDto itemDto = dataList.get(itemPosition);
            ArrayList<SubItemSelectDto> subItemDtos = itemDto.getSubItemSelectList();

            if (!isSelect) {
                for (int i = 0; i < subItemDtos.size(); i++) {
                    if (subItemDtos.get(i).getSubItemCode().equals(obj.getSubItemCode())) {
                        subItemDtos.remove(i);
                        break;
                    }
                }
            } else {
                subItemDtos.add(obj);
            }

            Log.e("subItemSelectList", "" + subItemDtos.size());

            itemDto.setSubItemSelectList(subItemDtos);

            itemCountListener.handleSelectedSubItem(itemPosition, itemGroupPosition, itemDto);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Clearing a radio choice makes no change to the item here; radioSelection already replaces
     * the previous choice for a group.
     */
    @Override
    public void clearRadioSelection(SubItemSelectDto obj) {

    }

    /**
     * The fields have package access, so the binder class in this package can assign them
     * directly, and each field's declared type decides the cast its lookup performs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemTitle;
        TextView tvItemDescription;
        TextView tvCalories;
        TextView tvPrice;
        RoundCornersImageView ivItemImage;
        Button btnAdd;
        LinearLayout lnAdd;
        LinearLayout lnDecrease;
        EditText etCount;
        LinearLayout lnIncrease;
        LinearLayout lnMain;
        LinearLayout lnType1;
        LinearLayout lnType2;
        LinearLayout lnType4;
        CardView cvType;
        TextView tvUom;
        TextView tvUom5;
        LinearLayout lnItemDetails;

        Button btnSelect2;
        Button btnSelect3;
        Button btnSelect5;
        Button btnSelect4;
        LinearLayout lnSelect3;

        Button btnSelect;
        Button btnSelected;

        Button btnAdd5;
        LinearLayout lnAdd5;
        LinearLayout lnDecrease5;
        EditText etCount5;
        LinearLayout lnIncrease5;

        Button btnSelected5;

        TextView tvItemInfo;
        LinearLayout lnItemIcon;
        ImageView ivTileIcon1;
        ImageView ivTileIcon2;
        ImageView ivTileIcon3;
        ImageView ivTileIcon4;
        ImageView ivTileIcon5;
        LinearLayout lnFooter;

        TextView tvOutOfStock;

        TextView tvOutOfStock2;
        TextView tvOutOfStock3;
        TextView tvOutOfStock4;

        CardView cvType3;
        RecyclerView lvSubItemList;

        TextView tvOutOfStock5;

        TextView tvAction;

        TextView tvAction2;
        TextView tvAction3;
        TextView tvAction4;
        TextView tvAction5;

        RoundCornersImageView ivItemImage2;
        RoundCornersImageView ivItemImage3;
        SliderLayout mViewFlipper;

        LinearLayout lnPrice2;
        LinearLayout lnPrice3;
        LinearLayout lnPrice4;

        TextView tvItemDescription2;
        TextView tvCalories2;
        TextView tvCalories3;
        TextView tvCalories4;

        TextView tvItemTitle2;
        TextView tvItemTitle3;
        TextView tvItemTitle4;
        TextView tvItemDescription4;

        LinearLayout lnOriginalPrice2;
        LinearLayout lnOriginalPrice3;
        LinearLayout lnOriginalPrice4;
        TextView tvOriginalPrice2;
        TextView tvOriginalPrice3;
        TextView tvOriginalPrice4;
        TextView tvOffer2;
        TextView tvOffer3;
        TextView tvPrice2;
        TextView tvPrice3;
        TextView tvPrice4;
        TextView tvOffer4;

        LinearLayout lnType5;
        RoundCornersImageView ivItemImage5;
        TextView tvItemTitle5;
        TextView tvCalories5;
        TextView tvPrice5;
        LinearLayout lnPrice5;
        LinearLayout lnOriginalPrice5;
        TextView tvOriginalPrice5;
        TextView tvOffer5;

        ImageView ivNutritionfacts;
        ImageView ivNutritionfacts2;
        ImageView ivNutritionfacts3;
        ImageView ivNutritionfacts4;
        ImageView ivNutritionfacts5;

        LinearLayout lnCalorieLayout;
        LinearLayout lnCalorieLayout2;
        LinearLayout lnCalorieLayout3;
        LinearLayout lnCalorieLayout4;
        LinearLayout lnCalorieLayout5;

        LinearLayout lnType1Header;
        LinearLayout lnType2Header;
        LinearLayout lnType3Header;
        LinearLayout lnType4Header;
        LinearLayout lnType5Header;


        View vDivider;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind finds the binder for this class and fills every field from view
            // before any data is bound. A layout missing one of the ids makes this constructor
            // throw, so onCreateViewHolder fails for every row.
            ButterKnife.bind(this, view);
        }
    }
}
