/*
 * Shows items in collapsible groups in a RecyclerView, where each group row holds its own vertical
 * RecyclerView driven by an ItemListAdapter built in onBindViewHolder. Each nested adapter gets
 * this adapter as its ItemCountListener, plus the group's position, so quantity, selection and
 * detail callbacks arrive here with a groupPosition that indexes dataList. The nested adapter is
 * stored on its ItemGroupDto. changeCount and selectItem read it back to redraw one row after
 * changing the ItemDto in place, and every change is then forwarded to the outer ItemListener.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.ItemGroupDto;
import com.dradavel.nearkart.item.listener.ItemCountListener;
import com.dradavel.nearkart.item.listener.ItemListener;
import com.dradavel.nearkart.search.dto.CompanyDto;
import com.dradavel.nearkart.views.CircleImageView;

import java.util.ArrayList;

public class ItemGroupListAdapter extends RecyclerView.Adapter<ItemGroupListAdapter.ViewHolder> implements ItemCountListener {
    /**
     * Receives every item and group event forwarded from the nested lists; it is called without a
     * null check, so it must be non-null.
     */
    private ItemListener itemListener;
    Context context;
    /**
     * Kept by reference, so quantity and selection changes written to its ItemDto objects are seen
     * by any other holder of this list.
     */
    private ArrayList<ItemGroupDto> dataList;
    /**
     * These settings are passed unchanged to each nested ItemListAdapter.
     */
    private String branchCode;
    private boolean internalFlag;
    private int isInternalEmployee;
    private CompanyDto companyDto;
    private double imageHeight;


    public ItemGroupListAdapter(
            Context context,
            ArrayList<ItemGroupDto> dataList,
            ItemListener itemListener,
            String branchCode,
            boolean internalFlag,
            int isInternalEmployee,
            CompanyDto companyDto,
            double imageHeight) {
        // dataList must be non-null, since its size is read here before anything is assigned.
        Log.e("PromotionListAdapter","" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.itemListener = itemListener;
        this.branchCode = branchCode;
        this.internalFlag = internalFlag;
        this.isInternalEmployee = isInternalEmployee;
        this.companyDto = companyDto;
        this.imageHeight = imageHeight;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            ItemGroupDto groupDto = dataList.get(position);
            holder.tvGroupTitle.setText("" + groupDto.getGroupName());
            Log.e("lll", "" + (groupDto.getItemList() != null ? groupDto.getItemList().size() : 0));
            // The nested adapter is built only for a non-empty item list. Otherwise the holder's
            // list adapter is cleared, and the group's stored adapter stays unset, so
            // changeCount and selectItem ignore that group.
            if(groupDto.getItemList() != null && !groupDto.getItemList().isEmpty()) {
                // A new nested adapter is created on every bind, including the rebinds caused by
                // notifyDataSetChanged, so the adapter stored on the group is always the most
                // recently bound one.
                ItemListAdapter itemListAdapter = new ItemListAdapter(
                        context,
                        groupDto.getItemList(),
                        this,
                        position,
                        branchCode,
                        internalFlag,
                        isInternalEmployee,
                        companyDto,
                        imageHeight);
                holder.lvList.setAdapter(itemListAdapter);
                // With nested scrolling off, the inner list moves with the outer list instead of
                // scrolling on its own.
                holder.lvList.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                holder.lvList.setLayoutManager(layoutManager);
                // Stored on the DTO so that changeCount and selectItem can find this adapter from
                // just a group position.
                groupDto.setItemListAdapter(itemListAdapter);
            } else {
                holder.lvList.setAdapter(null);
            }
            holder.lnGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.lvList.setVisibility(View.VISIBLE);
                    holder.ivMinus.setVisibility(View.VISIBLE);
                    holder.ivPlus.setVisibility(View.GONE);
                }
            });
            // The minus icon only collapses the group; expanding is done by tapping the group
            // header.
            holder.ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.lvList.setVisibility(View.GONE);
                    holder.ivPlus.setVisibility(View.VISIBLE);
                    holder.ivMinus.setVisibility(View.GONE);
                }
            });
            // This listener replaces the expand-only one set on lnGroup above, so a header tap
            // toggles between expanded (list and minus icon shown) and collapsed (list hidden,
            // plus icon shown).
            holder.lnGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.lvList.getVisibility() == View.VISIBLE) {
                        holder.lvList.setVisibility(View.GONE);
                        holder.ivPlus.setVisibility(View.VISIBLE);
                        holder.ivMinus.setVisibility(View.GONE);
                    } else {
                        holder.lvList.setVisibility(View.VISIBLE);
                        holder.ivMinus.setVisibility(View.VISIBLE);
                        holder.ivPlus.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            // A failure anywhere in binding is printed, and the row stays as far as it was bound.
            e.printStackTrace();
        }
    }

    /**
     * Steps the quantity by the item's multiplier, parsed as float when getUomDecimalSupport() is
     * 1 and as int otherwise: quantity "2" with multiplier "1" gives "3", and "1.5" plus "0.5"
     * gives "2.0". A parse failure, such as "1.5" on the int path, is caught, and nothing changes.
     */
    @Override
    public void changeCount(int position, ItemDto dto, int groupPosition, boolean isIncrement) {
        try {
            ItemListAdapter itemListAdapter = dataList.get(groupPosition).getItemListAdapter();
            // Groups whose item list was empty when bound have no stored adapter, so their events
            // are ignored.
            if (itemListAdapter != null) {
                ItemDto itemDto = dataList.get(groupPosition).getItemList().get(position);
                String currentQuantity = itemDto.getQuantity();
                String finalQuantity = null;
                if (isIncrement) {
                    if (itemDto.getUomDecimalSupport() == 1) {
                        finalQuantity = String.valueOf(Float.parseFloat(currentQuantity) + Float.parseFloat(itemDto.getMultiplier()));
                    } else {
                        finalQuantity = String.valueOf(Integer.parseInt(currentQuantity) + Integer.parseInt(itemDto.getMultiplier()));
                    }
                } else {
                    if (itemDto.getUomDecimalSupport() == 1) {
                        finalQuantity = String.valueOf(Float.parseFloat(currentQuantity) - Float.parseFloat(itemDto.getMultiplier()));
                    } else {
                        finalQuantity = String.valueOf(Integer.parseInt(currentQuantity) - Integer.parseInt(itemDto.getMultiplier()));
                    }
                }

                Log.e("max val min",itemDto.getMinQty());
                Log.e("max val max",itemDto.getMaxQty());
                Log.e("max val mul",itemDto.getMultiplier());

                // A result above maxQty leaves the DTO, the listener and the row untouched.
                if(Float.parseFloat(finalQuantity) <= Float.parseFloat(itemDto.getMaxQty())) {

                    // Going below minQty deselects the item and resets it to minQty instead of
                    // storing the lower value; for example, minQty "1", quantity "1" and a
                    // decrement give "0", so the item ends deselected at "1".
                    if (Float.parseFloat(finalQuantity) < Float.parseFloat(itemDto.getMinQty())) {
                        itemDto.setSelectedFlag(false);
                        itemDto.setQuantity(itemDto.getMinQty());
                        itemListener.handleItem(itemDto, false);
                    } else {
                        itemDto.setSelectedFlag(true);
                        itemDto.setQuantity("" + finalQuantity);
                        itemListener.handleItem(itemDto, true);
                    }
                    // Only the changed row of the nested list is redrawn, with the DTO passed as
                    // the payload.
                    itemListAdapter.notifyItemChanged(position, itemDto);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the item's selected flag, reports it, and redraws its nested row; notifyDataSetChanged
     * then rebinds every group, which rebuilds the nested adapter of each non-empty group.
     */
    @Override
    public void selectItem(int position, ItemDto dto, int groupPosition, boolean flag) {
        try {
            Log.e("BtnSelected","comes");
            ItemListAdapter itemListAdapter = dataList.get(groupPosition).getItemListAdapter();
            if (itemListAdapter != null) {
                ItemDto itemDto = dataList.get(groupPosition).getItemList().get(position);
                itemDto.setSelectedFlag(flag);
                itemListener.handleItem(itemDto, flag);
                itemListAdapter.notifyItemChanged(position, itemDto);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are forwarded in swapped order: the listener receives groupPosition first,
     * then position.
     */
    @Override
    public void takeActions(int position, int groupPosition) {
        try {
            itemListener.takeActionsForGroup(groupPosition, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes on the DTO passed in, not the one in dataList: a selected item opens its combination
     * list, and an unselected one opens its details.
     */
    @Override
    public void openItemDetails(int position, int groupPosition, ItemDto dto) {
        try {
            Log.e("BtnClick","Main");
            Log.e("ItemDto",""+dto.isSelectedFlag());
            if(dto.isSelectedFlag()) {
                itemListener.openCombinationListFromGroup(position, groupPosition, dto);
            }else{
                itemListener.openItemDetailsFromGroup(position,groupPosition,dto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleSelectedSubItem(int position, int groupPosition, ItemDto dto) {
        try {
            Log.e("Size","" + dto.getSubItemSelectList());
            // A null dto fails at the log call above, and that failure is caught before the
            // listener is reached.
            itemListener.handleSelectedSubItemFromGroup(position,groupPosition, dto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each group row's views once per inflated layout, so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvGroupTitle;
        public CircleImageView ivPlus, ivMinus;
        public RecyclerView lvList;
        public LinearLayout lnMain, lnGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            lnMain = itemView.findViewById(R.id.ln_main);
            lnGroup = itemView.findViewById(R.id.ln_group);
            tvGroupTitle = itemView.findViewById(R.id.tv_group_title);
            lvList = itemView.findViewById(R.id.lv_list);
            ivPlus = itemView.findViewById(R.id.iv_plus);
            ivMinus = itemView.findViewById(R.id.iv_minus);
        }
    }
}
