/*
 * Shows reservation services in an ArrayAdapter, with each row drawing its name, currency symbol
 * and price from the supplied list, and marks the row whose product code matches the stored chosen
 * item. The caller passes the list and an optional chosen item at construction. Calling setDto
 * swaps the chosen item, and the caller must then notify the adapter so getView redraws the rows.
 * Rows are recycled through a ViewHolder kept as each row view's tag, so child views are looked up
 * only once per inflated row.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.dto.ReservationServiceDto;
import com.dradavel.nearkart.utils.CommonClass;

import java.util.ArrayList;

public class ReservationSelectionAdapter extends ArrayAdapter<ReservationServiceDto> {

	/**
	 * Scratch reference that getView reassigns on every call; it carries nothing between rows.
	 */
	ViewHolder holder = null;
	private Context context;
	/**
	 * Chosen service, matched against rows by product code; null leaves every row unmarked.
	 */
	private ReservationServiceDto reservationServiceDto;
	/**
	 * The same list is handed to the superclass. getCount, getItemAtPosition and getView read it
	 * directly, so edits to it show after the adapter is notified.
	 */
	private ArrayList<ReservationServiceDto> dataList;
	public ReservationSelectionAdapter(Context context, int resource,
								 ArrayList<ReservationServiceDto> dataList, ReservationServiceDto reservationServiceDto) {
		super(context, resource, dataList);
		this.context = context;
		this.dataList = dataList;
		this.reservationServiceDto = reservationServiceDto;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ReservationServiceDto getItem(int position) {
		Log.e("originalList",dataList.size()+"");
		return super.getItem(position);
	}

	/**
	 * Reads the backing list directly, the same one getView draws from; an index outside 0..size-1
	 * throws IndexOutOfBoundsException.
	 */
	public ReservationServiceDto getItemAtPosition(int position){
		return dataList.get(position);
	}

	/**
	 * Changes which item is drawn as chosen; rows redraw once the caller notifies the adapter.
	 */
	public void setDto(ReservationServiceDto reservationServiceDto) {
		this.reservationServiceDto = reservationServiceDto;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A null convertView means there is no row to recycle, so one is inflated and its three
		// child views are stored in a holder set as its tag. Recycled rows fetch that holder and
		// skip the findViewById calls.
		if (convertView == null) {

			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(
					R.layout.reservation_service_grid_item_tmpl_layout, null);
			holder = new ViewHolder();

			holder.lnMain = (LinearLayout) convertView.findViewById(R.id.ln_main);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

			holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		final ReservationServiceDto reservationDto = dataList.get(position);
		// The title spans two lines; for example, name Haircut, symbol $ and price 10 give
		// "Haircut\n$ 10".
		holder.tvTitle.setText(reservationDto.getName() + "\n" + reservationDto.getCurrencySymbol() + " " + reservationDto.getPrice());
		// The chosen item is marked like a picked reservation slot, with a tick.
		boolean chosen = reservationServiceDto != null && reservationServiceDto.getProductCode().equals(reservationDto.getProductCode());
		// Background and icon are set in both cases, so a recycled row that was chosen before does
		// not keep style 3 or the tick.
		holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(chosen ? 3 : 5));
		holder.ivImage.setImageResource(chosen ? R.drawable.ic_success : R.drawable.no);

		return convertView;
	}

	private class ViewHolder {
		private LinearLayout lnMain;
		private TextView tvTitle;

		private ImageView ivImage;
	}
}
