/*
 * Shows service-manager menu groups as a vertical list, where each row has a title and a
 * three-column grid of menu tiles. The grid can be collapsed and expanded by tapping the header or
 * the minus icon. For each non-empty group a new SMGridMenuPageAdapter is built, and this adapter
 * passes itself in as that grid's ModuleListener together with the group position. The grid
 * adapter is also stored on the group DTO. When a tile is tapped, the grid adapter calls back into
 * selectItem here with the tile and group positions. selectItem relays the tap to the outer
 * moduleListener, but only for groups whose DTO holds a grid adapter.
 */
package com.dradavel.nearkart.setting.servicemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.adapter.ExpandableHeightGridView;
import com.dradavel.nearkart.listener.ModuleListener;
import com.dradavel.nearkart.setting.servicemanager.dto.SMGroupDto;
import com.dradavel.nearkart.setting.servicemanager.dto.SMGroupMenuItemDto;
import com.dradavel.nearkart.views.CircleImageView;

import java.util.ArrayList;

public class MenuItemGroupListAdapter extends RecyclerView.Adapter<MenuItemGroupListAdapter.ViewHolder> implements ModuleListener {

    private Context context;
    private ArrayList<SMGroupDto> dataList;
    private String branchCode;
    /**
     * The outer receiver for tile taps, called from selectItem with (itemPosition, groupPosition).
     */
    private ModuleListener moduleListener;
    /**
     * Replaced on every bind, so it only refers to the grid of the group bound most recently; each
     * group's own grid adapter is the one stored on its DTO.
     */
    private SMGridMenuPageAdapter smGridMenuPageAdapter;

    /**
     * Passed through unchanged to every grid adapter this class creates.
     */
    private int tileViewType;

    public MenuItemGroupListAdapter(Context context, ArrayList<SMGroupDto> dataList, String branchCode, ModuleListener moduleListener, int tileViewType) {
        this.context = context;
        this.dataList = dataList;
        this.branchCode = branchCode;
        this.moduleListener = moduleListener;
        this.tileViewType = tileViewType;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public MenuItemGroupListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_group_list_item_tmpl, parent, false);
        return new MenuItemGroupListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {

            final SMGroupDto data = dataList.get(position);
            holder.tvGroupTitle.setText("" + data.getTitle());

            // A group with a null or empty item list gets no grid adapter, so a recycled row does
            // not keep showing the tiles of the group it held before.
            if (data.getMenuItemList() != null && !data.getMenuItemList().isEmpty()) {
                holder.gvList.setNumColumns(3);

                // The row position is passed as the group index, so tile taps in this grid come
                // back through selectItem with that index.
                smGridMenuPageAdapter = new SMGridMenuPageAdapter(context, data.getMenuItemList(), tileViewType, MenuItemGroupListAdapter.this, position);

                holder.gvList.setAdapter(smGridMenuPageAdapter);
                holder.gvList.setExpanded(true);
                // Turning off nested scrolling leaves the scrolling to the outer list instead of
                // the grid.
                holder.gvList.setNestedScrollingEnabled(false);

                // Storing the adapter on the DTO is what lets selectItem treat this group as one
                // with tiles.
                data.setMenuItemListAdapter(smGridMenuPageAdapter);
            } else {
                holder.gvList.setAdapter(null);
            }

            holder.lnGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.gvList.setVisibility(View.VISIBLE);
                    holder.ivMinus.setVisibility(View.VISIBLE);
                    holder.ivPlus.setVisibility(View.GONE);
                }
            });


            // The minus icon collapses the grid and shows the plus icon in its place.
            holder.ivMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.gvList.setVisibility(View.GONE);
                    holder.ivPlus.setVisibility(View.VISIBLE);
                    holder.ivMinus.setVisibility(View.GONE);
                }
            });

            // A header tap toggles the grid. When the grid is visible it is hidden and the plus
            // icon shows; otherwise the grid and the minus icon are shown and plus is hidden.
            holder.lnGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.gvList.getVisibility() == View.VISIBLE) {
                        holder.gvList.setVisibility(View.GONE);
                        holder.ivPlus.setVisibility(View.VISIBLE);
                        holder.ivMinus.setVisibility(View.GONE);
                    } else {
                        holder.gvList.setVisibility(View.VISIBLE);
                        holder.ivMinus.setVisibility(View.VISIBLE);
                        holder.ivPlus.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by a grid adapter as (tile position, group position). For example, a tap on tile 4 of
     * group 1 checks that group 1 has a stored grid adapter and then calls
     * moduleListener.selectItem(4, 1). Index errors are caught and printed, so no call is
     * forwarded in that case.
     */
    @Override
    public void selectItem(int itemPosition, int groupPosition) {
        try {

            if (dataList.get(groupPosition).getMenuItemListAdapter() != null) {

                SMGroupMenuItemDto dto = dataList.get(groupPosition).getMenuItemList().get(itemPosition);

                moduleListener.selectItem(itemPosition, groupPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once, when the row is inflated, so binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lnMain, lnGroup;
        public TextView tvGroupTitle;
        public ExpandableHeightGridView gvList;
        public CircleImageView ivPlus, ivMinus;

        public ViewHolder(@NonNull View view) {
            super(view);

            this.lnMain = (LinearLayout) view.findViewById(R.id.ln_main);
            lnGroup = view.findViewById(R.id.ln_group);
            tvGroupTitle = view.findViewById(R.id.tv_group_title);
            gvList = view.findViewById(R.id.gv_list);
            ivPlus = view.findViewById(R.id.iv_plus);
            ivMinus = view.findViewById(R.id.iv_minus);
        }
    }
}
