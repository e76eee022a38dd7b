/*
 * Shows the option groups of one parent item: each row is a titled list of sub-items, chosen with
 * radio buttons or with checkboxes depending on the group's selection type. onBindViewHolder
 * rebuilds a row's child views from scratch on every bind, pre-checks entries found in the
 * selection list given to the constructor, and wires tap handlers. Taps become SubItemSelectDto
 * objects sent to SubItemListener together with the parent item position. Taps on calories or the
 * nutrition icon reach SelectListener through launchNutritionFactsActivity. ViewHolder fields are
 * filled by ButterKnife through the binder class for ViewHolder.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.SubItemDto;
import com.dradavel.nearkart.item.dto.SubItemGroupDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.item.listener.SubItemListener;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

public class SubItemGroupListAdapter extends RecyclerView.Adapter<SubItemGroupListAdapter.ViewHolder> {
    /**
     * Position of the parent item that owns these groups; it is passed unchanged to every
     * SubItemListener callback so the receiver knows which item a selection belongs to.
     */
    private int itemPosition;
    private SubItemListener subItemListener;
    private SelectListener selectListener;
    private ArrayList<SubItemGroupDto> dataList;
    /**
     * Current selections, read only to pre-check buttons while binding; this adapter never adds to
     * or removes from it, and changes leave only through the listener callbacks.
     */
    private ArrayList<SubItemSelectDto> subItemSelectList;

    Context context;

    public SubItemGroupListAdapter(Context context, ArrayList<SubItemGroupDto> dataList, SubItemListener subItemListener, ArrayList<SubItemSelectDto> subItemSelectList, SelectListener selectListener, int itemPosition) {
        // Calling dataList.size() here means a null list throws in the constructor rather than
        // later in getItemCount. The lists are stored as passed, so changes the caller makes to
        // them show up on the next bind.
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.subItemListener = subItemListener;
        this.subItemSelectList = subItemSelectList;
        this.selectListener = selectListener;
        this.itemPosition = itemPosition;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // the parent still gives the row correct layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_item_group_list_item_tmpl, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // Any exception below, such as null calories, is only printed.
        // Binding stops at that point, and rows already added stay in the holder.
        try {
            SubItemGroupDto subItemGroupDto = dataList.get(position);
            viewHolder.tvGroupTitle.setText("" + subItemGroupDto.getSubProductGroupName());

            LinearLayout linearLayout = null;

            // Any selection type other than SELECTION_TYPE_RADIO, including unknown values, falls
            // through to the checkbox branch.
            if (subItemGroupDto.getItemSelectionType() == NearKartConstant.SELECTION_TYPE_RADIO) {
                Log.e("inside", "Radio");
                viewHolder.rgList.setVisibility(View.VISIBLE);
                viewHolder.lnList.setVisibility(View.GONE);

                viewHolder.tvClear.setVisibility(View.GONE);
                // Clearing first matters because a recycled holder still carries the rows of the
                // group it showed last; with a null or empty sub-item list the group is left
                // empty.
                viewHolder.rgList.removeAllViews();

                if (subItemGroupDto.getSubItemList() != null && !subItemGroupDto.getSubItemList().isEmpty()) {
                    LayoutInflater vi;
                    vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    viewHolder.rgList.removeAllViews();
                    Log.e("itemList", "" + subItemGroupDto.getSubItemList().size());
                    for (int i = 0; i < subItemGroupDto.getSubItemList().size(); i++) {
                        final SubItemDto subItemDto = subItemGroupDto.getSubItemList().get(i);

                        // Each sub-item gets its own row inflated from a template that holds both
                        // a radio button and a checkbox, and each branch shows only one of them.
                        // The row is inflated without a parent and gets its layout params when
                        // added to the group at the end of the loop.
                        linearLayout = (LinearLayout) vi.inflate(R.layout.sub_item_list_tmpl, null);
                        RadioButton rbItem = linearLayout.findViewById(R.id.rb_item);
                        CheckBox cbItem = linearLayout.findViewById(R.id.cb_item);
                        RoundCornersImageView ivItemImage = linearLayout.findViewById(R.id.iv_item_image);
                        TextView tvPrice = linearLayout.findViewById(R.id.tv_price);
                        TextView tvCalories = linearLayout.findViewById(R.id.tv_calories);
                        ImageView ivNutritionFacts = linearLayout.findViewById(R.id.iv_nutrition_facts);

                        rbItem.setVisibility(View.VISIBLE);
                        cbItem.setVisibility(View.GONE);

                        // The button's id is its index in the sub-item list, so ids inside one
                        // group run from 0 to size - 1.
                        rbItem.setId(i);
                        rbItem.setText(subItemDto.getSubProductName());

                        // Only a non-blank logo name starts a Picasso load, built by appending the
                        // name to a fixed base URL. The placeholder drawable shows while loading
                        // and on error, and a blank logo leaves the template's image untouched.
                        if (subItemDto.getSubProductLogo() != null && subItemDto.getSubProductLogo().trim().length() > 0) {
                            String url = "https://media.example/" + subItemDto.getSubProductLogo();
                            Log.e("url", "" + url);
                            Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no) // optional
                                    .error(R.drawable.no) // optional
                                    .into(ivItemImage);
                        }

                        // Shows the currency title, a space and the price to two decimals, e.g.
                        // "12.5" becomes "12.50". String.format uses the default locale, so the
                        // decimal separator follows the device. A non-numeric price is hidden.
                        if(subItemDto.getPrice() != null && subItemDto.getPrice().trim().length() > 0) {
                            try {
                                tvPrice.setText(""+subItemDto.getCurrencyTitle()+" " +String.format("%.2f", Double.parseDouble(subItemDto.getPrice())));
                                tvPrice.setVisibility(View.VISIBLE);
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                                tvPrice.setVisibility(View.GONE);
                            }
                        }else {
                            tvPrice.setVisibility(View.GONE);
                        }

                        // A calories value of "0" hides both the text and the nutrition icon; any
                        // other value such as "120" shows "120" followed by a space and the cal
                        // string resource. A null value throws here.
                        if (subItemDto.getSubProductCalories().equalsIgnoreCase("0")) {
                            tvCalories.setVisibility(View.GONE);
                            ivNutritionFacts.setVisibility(View.GONE);
                        } else {
                            tvCalories.setText(""+subItemDto.getSubProductCalories() + " "+context.getResources().getString(R.string.cal));
                            tvCalories.setVisibility(View.VISIBLE);
                            ivNutritionFacts.setVisibility(View.VISIBLE);
                        }

                        // Starts unchecked, then checks the button when any selected entry has the
                        // same sub-item code. The match uses the sub-item code only, not the group
                        // code, and stops at the first hit.
                        rbItem.setChecked(false);
                        if (subItemSelectList != null) {
                            for (SubItemSelectDto subItemSelectDto : subItemSelectList) {
                                if (subItemSelectDto.getSubItemCode() != null && subItemSelectDto.getSubItemCode().equals(subItemDto.getSubProductCode())) {
                                    rbItem.setChecked(true);
                                    break;
                                }
                            }
                        }

                        // The tag stores the index i as an Integer; the click handler reads it
                        // back and unboxes it to find the sub-item.
                        rbItem.setTag(i);
                        // On each click, including one on an already checked button, the handler
                        // rebuilds the sub-item's data from dataList at click time. It uses the
                        // bound position and the tag index, then reports the result through
                        // radioSelection with the parent item position.
                        rbItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int subItemIndex = (int) v.getTag();
                                Log.e("position", "" + position);
                                SubItemSelectDto subItemSelectDto = new SubItemSelectDto();

                                subItemSelectDto.setSubItemGroupCode(dataList.get(position).getSubProductGroupCode());

                                SubItemDto subItemDto = dataList.get(position).getSubItemList().get(subItemIndex);
                                subItemSelectDto.setSubItemCode(subItemDto.getSubProductCode());
                                subItemSelectDto.setSubProductName(subItemDto.getSubProductName());
                                subItemSelectDto.setCurrencyTitle(subItemDto.getCurrencyTitle());
                                subItemSelectDto.setPrice(subItemDto.getPrice());
                                subItemSelectDto.setCalories(subItemDto.getSubProductCalories());

                                subItemListener.radioSelection(subItemSelectDto, itemPosition);
                            }
                        });

                        //Nutrition Facts
                        ivNutritionFacts.setTag(i);
                        // The nutrition icon and the calories text both pass the group position
                        // and sub-item index to launchNutritionFactsActivity.
                        ivNutritionFacts.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int subItemIndex = (int) v.getTag();
                                launchNutritionFactsActivity(position, subItemIndex);
                            }
                        });

                        //Calories
                        tvCalories.setTag(i);
                        tvCalories.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int subItemIndex = (int) v.getTag();
                                launchNutritionFactsActivity(position, subItemIndex);
                            }
                        });

                        viewHolder.rgList.addView(linearLayout);
                    }
                }
            } else {
                // Mirrors the radio branch, except that rows show checkboxes and report each
                // toggle instead of a single choice.
                Log.e("inside", "Checkbox");
                viewHolder.lnList.setVisibility(View.VISIBLE);
                viewHolder.rgList.setVisibility(View.GONE);

                viewHolder.tvClear.setVisibility(View.GONE);
                viewHolder.lnList.removeAllViews();

                if (subItemGroupDto.getSubItemList() != null && !subItemGroupDto.getSubItemList().isEmpty()) {
                    LayoutInflater vi;
                    vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    viewHolder.lnList.removeAllViews();
                    Log.e("itemList", "" + subItemGroupDto.getSubItemList().size());
                    for (int i = 0; i < subItemGroupDto.getSubItemList().size(); i++) {
                        final SubItemDto subItemDto = subItemGroupDto.getSubItemList().get(i);

                        linearLayout = (LinearLayout) vi.inflate(R.layout.sub_item_list_tmpl, null);
                        RadioButton rbItem = linearLayout.findViewById(R.id.rb_item);
                        CheckBox cbItem = linearLayout.findViewById(R.id.cb_item);
                        RoundCornersImageView ivItemImage = linearLayout.findViewById(R.id.iv_item_image);
                        TextView tvPrice = linearLayout.findViewById(R.id.tv_price);
                        TextView tvCalories = linearLayout.findViewById(R.id.tv_calories);
                        ImageView ivNutritionFacts = linearLayout.findViewById(R.id.iv_nutrition_facts);

                        rbItem.setVisibility(View.GONE);
                        cbItem.setVisibility(View.VISIBLE);

                        cbItem.setText(subItemDto.getSubProductName());

                        if (subItemDto.getSubProductLogo() != null && subItemDto.getSubProductLogo().trim().length() > 0) {
                            String url = "https://media.example/" + subItemDto.getSubProductLogo();
                            Log.e("url", "" + url);
                            Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no) // optional
                                    .error(R.drawable.no) // optional
                                    .into(ivItemImage);
                        }

                        // Uses the same price rule as the radio branch: currency title, a space
                        // and two decimals, or hidden when blank or non-numeric.
                        if(subItemDto.getPrice() != null && subItemDto.getPrice().trim().length() > 0) {
                            try {
                                tvPrice.setText(""+subItemDto.getCurrencyTitle()+" " +String.format("%.2f", Double.parseDouble(subItemDto.getPrice())));
                                tvPrice.setVisibility(View.VISIBLE);
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                                tvPrice.setVisibility(View.GONE);
                            }
                        }else {
                            tvPrice.setVisibility(View.GONE);
                        }

                        if (subItemDto.getSubProductCalories().equalsIgnoreCase("0")) {
                            tvCalories.setVisibility(View.GONE);
                            ivNutritionFacts.setVisibility(View.GONE);
                        } else {
                            tvCalories.setText(""+subItemDto.getSubProductCalories() + " "+context.getResources().getString(R.string.cal));
                            tvCalories.setVisibility(View.VISIBLE);
                            ivNutritionFacts.setVisibility(View.VISIBLE);
                        }

                        // Checks the box when any selected entry shares its sub-item code. This
                        // runs before the change listener is attached below, so restoring the
                        // state does not trigger checkboxSelection.
                        if (subItemSelectList != null) {
                            for (SubItemSelectDto subItemSelectDto : subItemSelectList) {
                                if (subItemSelectDto.getSubItemCode() != null && subItemSelectDto.getSubItemCode().equals(subItemDto.getSubProductCode())) {
                                    cbItem.setChecked(true);
                                    break;
                                }
                            }
                        }

                        cbItem.setTag(i);
                        // Fires on both check and uncheck and passes isChecked through, so the
                        // receiver learns the new state. The dto is built from dataList at change
                        // time, in the same way as the radio handler.
                        cbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                Log.e("Checked", "" + isChecked);
                                int subItemIndex = (int) buttonView.getTag();
                                Log.e("position", "" + subItemIndex);

                                SubItemSelectDto subItemSelectDto = new SubItemSelectDto();

                                SubItemGroupDto subItemGroupDto = dataList.get(position);
                                subItemSelectDto.setSubItemGroupCode(subItemGroupDto.getSubProductGroupCode());

                                SubItemDto subItemDto = dataList.get(position).getSubItemList().get(subItemIndex);
                                subItemSelectDto.setSubItemCode(subItemDto.getSubProductCode());
                                subItemSelectDto.setSubProductName(subItemDto.getSubProductName());
                                subItemSelectDto.setCurrencyTitle(subItemDto.getCurrencyTitle());
                                subItemSelectDto.setPrice(subItemDto.getPrice());
                                subItemSelectDto.setCalories(subItemDto.getSubProductCalories());

                                subItemListener.checkboxSelection(subItemSelectDto, isChecked, itemPosition);
                            }
                        });

                        //Nutrition Facts
                        ivNutritionFacts.setTag(i);
                        ivNutritionFacts.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int subItemIndex = (int) v.getTag();
                                launchNutritionFactsActivity(position, subItemIndex);
                            }
                        });

                        //Calories
                        tvCalories.setTag(i);
                        tvCalories.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int subItemIndex = (int) v.getTag();
                                launchNutritionFactsActivity(position, subItemIndex);
                            }
                        });

                        viewHolder.lnList.addView(linearLayout);
                    }
                }
            }

            // The clear control is set to GONE in both branches above but still gets a handler.
            // When tapped, it sends a SubItemSelectDto that carries only the group code to
            // clearRadioSelection.
            viewHolder.tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SubItemSelectDto subItemSelectDto = new SubItemSelectDto();

                    SubItemGroupDto subItemGroupDto = dataList.get(position);
                    subItemSelectDto.setSubItemGroupCode(subItemGroupDto.getSubProductGroupCode());

                    subItemListener.clearRadioSelection(subItemSelectDto);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields are package-private so the ViewBinder can assign them; ButterKnife.bind in the
     * constructor fills all five from the row view. lnMain is bound but not read in this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnMain;

        TextView tvGroupTitle;

        RadioGroupPlus rgList;

        LinearLayout lnList;

        TextView tvClear;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only forwards the group position and sub-item index to selectListener.selectGroupItem. Any
     * exception from that call, including one from a null listener, is printed and swallowed, so a
     * tap does not crash the list.
     */
    private void launchNutritionFactsActivity(int position, int subItemIndex) {
        try {
            selectListener.selectGroupItem(position, subItemIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
