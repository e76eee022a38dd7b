/*
 * Lists a day's reservation slots in a RecyclerView, showing each slot's time and a background
 * picked from its status. Taps are forwarded to a ReservationListener with the position and the
 * slot. The highlight for a pending choice comes from the slot set through setDto, compared by
 * slot id, and the caller must notify the adapter afterwards so rows redraw. Row views are filled
 * through ButterKnife in the ViewHolder.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.dto.ReservationDaySlotDto;
import com.dradavel.nearkart.companylanding.listener.ReservationListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;
import java.util.Calendar;

public class ReservationSlotGridAdapter extends RecyclerView.Adapter<ReservationSlotGridAdapter.ViewHolder> {

	ViewHolder holder = null;

	private Context context;
	private ReservationListener reservationListener;
	/**
	 * Chosen slot. It starts null because only setDto assigns it, so no status-0 slot is
	 * highlighted until that call.
	 */
	private ReservationDaySlotDto reservationDaySlotDto;

	private ArrayList<ReservationDaySlotDto> dataList;

	public ReservationSlotGridAdapter(Context context, ArrayList<ReservationDaySlotDto> dataList,
									  ReservationDaySlotDto reservationDaySlotDto, ReservationListener reservationListener) {
		this.context = context;
		this.dataList = dataList;
		this.reservationListener = reservationListener;

	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reservation_slot_grid_item_tmpl_layout, parent, false);
		return new ReservationSlotGridAdapter.ViewHolder(view);
	}

	public ReservationDaySlotDto getItemAtPosition(int position){
		return dataList.get(position);
	}

	public void setDto(ReservationDaySlotDto dto) {
		this.reservationDaySlotDto = dto;
	}


	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		try {
			final ReservationDaySlotDto rowItem = dataList.get(position);

			Calendar cal = rowItem.getSlotTime();
			Log.i("time","ss "+cal);
			// The leading space is part of the shown text; the time pattern comes from
			// NearKartConstant.appFormatTime.
			holder.tvSlotTime.setText(" "+NearKartConstant.appFormatTime.format(cal.getTime()));
			Log.i("time10","ss "+NearKartConstant.appFormatTime.format(cal.getTime()));
			Log.i("time11","ss "+cal.compareTo(Calendar.getInstance()));
			// Status 0 gets style 3 only when it matches the chosen slot and style 5 otherwise.
			// Status 1 always gets style 3. Status 2 tints the current background grey instead of
			// setting a new one, and any other status leaves the background as it was.
			if(rowItem.getStatus() == 0) {
				// For example, chosen slot id 7 against row slot id 7 gives style 3, while row id
				// 8 gives style 5.
				if(reservationDaySlotDto != null && reservationDaySlotDto.getSlotId().equals(rowItem.getSlotId())) {
					holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
				} else {
					holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(5));
				}

			} else if(rowItem.getStatus() == 1) {
				holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
			} else if(rowItem.getStatus() == 2) {
				holder.lnMain.getBackground().setColorFilter(context.getResources().getColor(R.color.md_grey_400), PorterDuff.Mode.SRC_ATOP);
			}

			// Every bind sets a new listener, replacing the one from the row's previous item, and
			// it captures this bind's position and slot.
			holder.lnMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					reservationListener.selectSlot(position, rowItem);
				}
			});
		} catch (Exception e) {
			// A failure while binding is printed and the row stays partly bound instead of
			// crashing the list.
			e.printStackTrace();
		}
	}



	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvSlotTime;
		LinearLayout lnMain;
		public ViewHolder(View view) {
			super(view);
			// Fills tvSlotTime and lnMain from the row view using their layout ids.
			ButterKnife.bind(this,view);
		}
	}
}
