/*
 * Feeds a grid with one cell per DaySlotDto, showing the slot's time formatted by
 * NearKartConstant.appFormatTime. Enabled slots get the primary border and text color, and
 * disabled ones a gray border and grey text, so each cell's look shows whether it can be picked.
 * Cells are recycled through a ViewHolder kept in the view's tag.
 */
package com.dradavel.nearkart.booking.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.booking.dto.DaySlotDto;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;
import java.util.Calendar;

public class DaySlotGridAdapter extends ArrayAdapter<DaySlotDto> {

	/**
	 * This holder is shared across getView calls; each call sets it from the new or recycled cell
	 * before using it.
	 */
	ViewHolder holder = null;
	private Context context;
	private ArrayList<DaySlotDto> dataList;
	private DaySlotDto daySlotDto;

	public DaySlotGridAdapter(Context context, int textViewResourceId,
			ArrayList<DaySlotDto> objects, DaySlotDto daySlotDto) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.dataList = objects;
		this.daySlotDto = daySlotDto;

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public DaySlotDto getItem(int position) {
		Log.e("originalList", "" + dataList.size());
		return super.getItem(position);
	}

	/**
	 * Reads the list given to the constructor directly, so an index outside 0..getCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public DaySlotDto getItemAtPosition(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh cell is inflated and searched for tv_title; a recycled cell already carries
		// its holder in its tag.
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(
					R.layout.day_slot_grid_item_tmpl_layout, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DaySlotDto daySlotDto = dataList.get(position);
		Calendar calendar = daySlotDto.getSlotTime();
		Log.i("time", "ss " + ""+calendar);
		holder.tvTitle.setText("" + NearKartConstant.appFormatTime.format(calendar.getTime()));
		Log.i("time10", "ss " + NearKartConstant.appFormatTime.format(calendar.getTime()));
		Log.i("time11", "ss " + calendar.compareTo(Calendar.getInstance()));

		// Both branches set the background and the text color, so a recycled cell never keeps the
		// previous slot's styling.
		if(daySlotDto.isEnable()){
			Log.e("if","if");
			holder.tvTitle.setBackground(context.getResources().getDrawable(R.drawable.boundary_primary_border));
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.primary));
		}
		else{
			Log.e("else","else");
			holder.tvTitle.setBackground(context.getResources().getDrawable(R.drawable.boundary_gray));
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.md_grey_400));
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tvTitle;
	}
}
