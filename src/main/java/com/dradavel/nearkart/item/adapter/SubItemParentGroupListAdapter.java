/*
 * Shows a vertical list of option groups for one item. Each row has a group title and a horizontal
 * strip of either radio buttons or check boxes, chosen by the group's selection type.
 * onBindViewHolder inflates one child template per sub item and checks those whose code appears in
 * the selection list given to the constructor. A user tap builds a SubItemSelectDto from dataList
 * and passes it, with itemPosition, to the SubItemListener half a second later. The adapter only
 * reads dataList and subItemSelectList and never changes either when the user picks something.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.SubItemDto;
import com.dradavel.nearkart.item.dto.SubItemGroupDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.item.listener.SubItemListener;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

import worker8.com.github.radiogroupplus.RadioGroupPlus;

public class SubItemParentGroupListAdapter extends RecyclerView.Adapter<SubItemParentGroupListAdapter.ViewHolder> {


    /**
     * Used only to get the LayoutInflater service when child rows are built.
     */
    Context context;
    private ArrayList<SubItemGroupDto> dataList;
    /**
     * Passed back unchanged in every listener callback, so the receiver can tell which
     * caller-supplied position a selection belongs to.
     */
    private int itemPosition;
    private SubItemListener subItemListener;
    /**
     * Current selections, matched against sub item codes to decide which buttons start checked.
     * When it is null, this adapter checks nothing.
     */
    private ArrayList<SubItemSelectDto> subItemSelectList;

    /**
     * dataList must not be null, because its size is read here and a null list throws at once.
     */
    public SubItemParentGroupListAdapter(Context context, ArrayList<SubItemGroupDto> dataList, SubItemListener subItemListener, ArrayList<SubItemSelectDto> subItemSelectList, int itemPosition) {
        Log.e("PromotionListAdapter", dataList.size() + "");
        this.context = context;
        this.dataList = dataList;
        this.subItemListener = subItemListener;
        this.subItemSelectList = subItemSelectList;
        this.itemPosition = itemPosition;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public SubItemParentGroupListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row layout params from the RecyclerView
        // without attaching it, and RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_item_parent_group_list_item_tmpl, parent, false);
        return new SubItemParentGroupListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SubItemParentGroupListAdapter.ViewHolder holder, final int position) {
        // The whole bind runs inside one try block. An exception is printed, and the row keeps
        // whatever views were added before it.
        try {
            final SubItemGroupDto subItemGroupDto = dataList.get(position);
            // Appending an empty string turns a null group name into the text "null" instead of
            // throwing.
            holder.tvGroupTitle.setText(subItemGroupDto.getSubProductGroupName() + "");

            // Any selection type other than the radio constant goes to the check box branch.
            if (subItemGroupDto.getItemSelectionType() == NearKartConstant.SELECTION_TYPE_RADIO) {
                Log.e("inside", "Radio");
                holder.hsvRadio.setVisibility(View.VISIBLE);
                holder.hsvMain.setVisibility(View.GONE);
                // Cleared before the emptiness check, so a recycled row whose group now has no sub
                // items shows no leftover buttons.
                holder.rgList.removeAllViews();

                if (subItemGroupDto.getSubItemList() != null && !subItemGroupDto.getSubItemList().isEmpty()) {
                    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // HorizontalScrollView holds only one child. Detaching rgList here lets it be
                    // added back after the loop without an already-has-a-parent error.
                    holder.hsvRadio.removeAllViews();
                    holder.rgList.removeAllViews();
                    Log.e("itemList", subItemGroupDto.getSubItemList().size() + "");

                    for (int i = 0; i < subItemGroupDto.getSubItemList().size(); i++) {
                        final SubItemDto item = subItemGroupDto.getSubItemList().get(i);
                        // Each sub item gets its own copy of the shared child template, which
                        // holds both a radio button and a check box. This branch shows only the
                        // radio button.
                        LinearLayout trace = (LinearLayout) vi.inflate(R.layout.sub_child_item_list_tmpl, null);
                        RadioButton rb = (RadioButton) trace.findViewById(R.id.rb_item);
                        CheckBox cb = (CheckBox) trace.findViewById(R.id.cb_item);

                        rb.setVisibility(View.VISIBLE);
                        cb.setVisibility(View.GONE);

                        // Ids run 0, 1, 2 and so on within the row, so each button in rgList has a
                        // distinct id.
                        rb.setId(i);
                        rb.setText(item.getSubProductName());

                        // For example, price "12.5" with currency title "AED" gives "Name (AED
                        // 12.50)". The format uses the default locale, so the decimal separator
                        // may be a comma. A null, blank or non-numeric price leaves just the name.
                        if (item.getPrice() != null && item.getPrice().trim().length() > 0) {
                            try {
                                double temp_price = Double.parseDouble(item.getPrice());
                                String price = item.getCurrencyTitle() + " " + String.format("%.2f", temp_price);
                                rb.setText(item.getSubProductName() + " (" + price + ")");
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                        }

                        // Reset first, so the button stays checked only when a code in
                        // subItemSelectList matches.
                        rb.setChecked(false);

                        // The first matching code wins, and entries with a null code are skipped.
                        if (subItemSelectList != null) {
                            for (SubItemSelectDto subItem : subItemSelectList) {
                                if (subItem.getSubItemCode() != null && subItem.getSubItemCode().equals(item.getSubProductCode())) {
                                    rb.setChecked(true);
                                    break;
                                }
                            }
                        }

                        // The tag holds the index i, so the click handler can look up the same
                        // SubItemDto in dataList.
                        rb.setTag(i);

                        // A click listener fires only on user taps, not on the setChecked calls
                        // above. A tap on an already checked button reports the selection again.
                        rb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // position is the adapter position captured at bind time, so the
                                // lookup uses the group this row was last bound to.
                                int pos = (int) view.getTag();
                                Log.e("position", position + "");

                                SubItemSelectDto subItemSelectDto = new SubItemSelectDto();

                                subItemSelectDto.setSubItemGroupCode(dataList.get(position).getSubProductGroupCode());
                                SubItemDto subItemDto = dataList.get(position).getSubItemList().get(pos);
                                subItemSelectDto.setSubItemCode(subItemDto.getSubProductCode());
                                subItemSelectDto.setSubProductName(subItemDto.getSubProductName());
                                subItemSelectDto.setCurrencyTitle(subItemDto.getCurrencyTitle());
                                subItemSelectDto.setPrice(subItemDto.getPrice());
                                subItemSelectDto.setCalories(subItemDto.getSubProductCalories());

                                // The Handler takes the current thread's looper, which is the main
                                // thread for click callbacks. The listener is called 500 ms after
                                // the tap.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        subItemListener.radioSelection(subItemSelectDto, itemPosition);
                                    }
                                }, 500);

                            }
                        });

                        holder.rgList.addView(trace);

                    }
                    // Puts rgList back as the scroll view's only child once all its buttons are
                    // added.
                    holder.hsvRadio.addView(holder.rgList);
                }

            } else {
                Log.e("inside", "Checkbox");
                holder.hsvMain.setVisibility(View.VISIBLE);
                holder.hsvRadio.setVisibility(View.GONE);
                // Cleared before the emptiness check, for the same stale-row reason as rgList in
                // the radio branch.
                holder.lnList.removeAllViews();
                if (subItemGroupDto.getSubItemList() != null && !subItemGroupDto.getSubItemList().isEmpty()) {
                    LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Detaches lnList so it can be added back as the scroll view's single child
                    // after the loop.
                    holder.hsvMain.removeAllViews();
                    holder.lnList.removeAllViews();
                    Log.e("itemList", subItemGroupDto.getSubItemList().size() + "");

                    for (int i = 0; i < subItemGroupDto.getSubItemList().size(); i++) {
                        final SubItemDto item = subItemGroupDto.getSubItemList().get(i);
                        LinearLayout trace = (LinearLayout) vi.inflate(R.layout.sub_child_item_list_tmpl, null);
                        RadioButton rb = (RadioButton) trace.findViewById(R.id.rb_item);
                        CheckBox cb = (CheckBox) trace.findViewById(R.id.cb_item);

                        rb.setVisibility(View.GONE);
                        cb.setVisibility(View.VISIBLE);

                        // Uses the same price label rule as the radio branch: a parsable price
                        // adds the currency title and two decimals, otherwise only the name is
                        // shown.
                        cb.setText(item.getSubProductName());

                        if (item.getPrice() != null && item.getPrice().trim().length() > 0) {
                            try {
                                double temp_price = Double.parseDouble(item.getPrice());
                                String price = item.getCurrencyTitle() + " " + String.format("%.2f", temp_price);
                                cb.setText(item.getSubProductName() + " (" + price + ")");
                            } catch (NumberFormatException nfe) {
                                nfe.printStackTrace();
                            }
                        }

                        // Matching runs before the change listener is attached, so checking a box
                        // here reports no selection.
                        if (subItemSelectList != null) {
                            for (SubItemSelectDto subItem : subItemSelectList) {
                                if (subItem.getSubItemCode() != null && subItem.getSubItemCode().equals(item.getSubProductCode())) {
                                    cb.setChecked(true);
                                    break;
                                }
                            }
                        }

                        cb.setTag(i);

                        // Fires on both checking and unchecking, and on any later programmatic
                        // change. isChecked is forwarded so the receiver learns which way the box
                        // changed.
                        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                                Log.e("Checked", isChecked + "");
                                int pos = (int) compoundButton.getTag();
                                Log.e("position", pos + "");

                                SubItemSelectDto subItemSelectDto = new SubItemSelectDto();

                                subItemSelectDto.setSubItemGroupCode(dataList.get(position).getSubProductGroupCode());
                                SubItemDto subItemDto = dataList.get(position).getSubItemList().get(pos);
                                subItemSelectDto.setSubItemCode(subItemDto.getSubProductCode());
                                subItemSelectDto.setSubProductName(subItemDto.getSubProductName());
                                subItemSelectDto.setCurrencyTitle(subItemDto.getCurrencyTitle());
                                subItemSelectDto.setPrice(subItemDto.getPrice());
                                subItemSelectDto.setCalories(subItemDto.getSubProductCalories());

                                // Both isChecked and subItemSelectDto are captured as they were at
                                // the moment of the change and delivered 500 ms later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        subItemListener.checkboxSelection(subItemSelectDto, isChecked, itemPosition);
                                    }
                                }, 500);
                            }
                        });

                        holder.lnList.addView(trace);

                    }
                    holder.hsvMain.addView(holder.lnList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Holds one row's views. ButterKnife fills the six fields in the constructor, so they are set
     * as soon as a holder exists.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        // Bound by SubItemParentGroupListAdapter$ViewHolder$$ViewBinder
        LinearLayout lnMain;
        TextView tvGroupTitle;
        HorizontalScrollView hsvRadio;
        RadioGroupPlus rgList;
        HorizontalScrollView hsvMain;
        LinearLayout lnList;

        public ViewHolder(View itemView) {
            super(itemView);
            // Delegates to the binder above, which throws if any of the six ids is missing from
            // the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
