/*
 * Lists day types in a RecyclerView, each row showing the type's name and a grid of its slots
 * built by a DaySlotGridAdapter. Tapping an enabled slot passes that DaySlotDto to the
 * DayTypeListener given to the constructor, and taps on disabled slots are dropped. The DaySlotDto
 * passed in is handed on to each grid adapter.
 */
package com.dradavel.nearkart.booking.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.adapter.ExpandableHeightGridView;
import com.dradavel.nearkart.booking.dto.DaySlotDto;
import com.dradavel.nearkart.booking.dto.DayTypeDto;
import com.dradavel.nearkart.booking.listner.DayTypeListener;

import java.util.ArrayList;

/**
 * Adapter listing day types, each with a grid of its time slots
 */

public class DayTypeSlotListAdapter extends
		RecyclerView.Adapter<DayTypeSlotListAdapter.ViewHolder> {
	private ArrayList<DayTypeDto> dataList;
	Context context;
	private DaySlotDto daySlotDto;
	private int selectedTilePosition;
	private DayTypeListener dayTypeListener;

	/**
	 * dataList must not be null, because both the size logged here and getItemCount read it.
	 */
	public DayTypeSlotListAdapter(Context context,
			ArrayList<DayTypeDto> dataList, DaySlotDto daySlotDto,
			DayTypeListener dayTypeListener) {
		Log.e("PromotionListAdapter", "" + dataList.size());
		this.context = context;
		this.dataList = dataList;
		this.daySlotDto = daySlotDto;
		this.dayTypeListener = dayTypeListener;
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Passing false for attach lets RecyclerView add the row itself, while viewGroup still
		// supplies the layout parameters.
		View itemView = LayoutInflater
				.from(viewGroup.getContext())
				.inflate(R.layout.day_type_slot_list_item_tmpl, viewGroup, false);
		return new ViewHolder(itemView);

	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {
		try {
			DayTypeDto dayTypeDto = dataList.get(position);
			viewHolder.tvTitle.setText("" + dayTypeDto.getDayTypeName());
			Log.e("lll",""+(dayTypeDto.getDaySlotList() == null ? 0 : dayTypeDto.getDaySlotList().size()));
			// Only a day type with at least one slot gets a grid adapter and click listener. A
			// null or empty list clears the grid's adapter and click listener.
			if (dayTypeDto.getDaySlotList() != null
					&& !dayTypeDto.getDaySlotList().isEmpty()) {
				// A new grid adapter is built on every bind, so a recycled row always shows the
				// slots of the day type at its current position.
				final DaySlotGridAdapter daySlotGridAdapter = new DaySlotGridAdapter(
						context, R.layout.day_slot_grid_item_tmpl_layout,
						dayTypeDto.getDaySlotList(), daySlotDto);
				viewHolder.gdSlot.setAdapter(daySlotGridAdapter);
				viewHolder.gdSlot.setExpanded(true);
				viewHolder.gdSlot
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Log.e("position", "" + position);
								// This position is the slot's index in the grid and shadows the
								// row position, so it is looked up in this row's own grid adapter.
								DaySlotDto daySlotDto = daySlotGridAdapter.getItemAtPosition(position);
								if(daySlotDto.isEnable()) {
									dayTypeListener.selectItem(daySlotDto);
								}
							}
						});
			} else {
				// Clearing both matters for recycled rows, which would otherwise keep the previous
				// day type's grid and its listener.
				viewHolder.gdSlot.setAdapter(null);
				viewHolder.gdSlot.setOnItemClickListener(null);
			}

			Log.i("selected position", ""+selectedTilePosition);
		} catch (Exception e) {
			// Any failure while binding is only printed, so the row keeps whatever was set before
			// the failure.
			e.printStackTrace();
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public LinearLayout lnMain;
		public TextView tvTitle;
		public ExpandableHeightGridView gdSlot;

		public ViewHolder(View view) {

			super(view);
			lnMain = (LinearLayout) view.findViewById(R.id.ln_main);
			tvTitle = (TextView) view.findViewById(R.id.tv_title);
			gdSlot = (ExpandableHeightGridView) view.findViewById(R.id.gd_slot);
		}
	}
}
