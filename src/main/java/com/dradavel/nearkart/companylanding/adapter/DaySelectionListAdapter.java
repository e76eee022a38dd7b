/*
 * Shows a row of selectable days for a reservation. Each list entry holds a day title and a date,
 * and the adapter splits them for display, showing "Today" in place of the title when the date
 * matches the current day. One row at a time is highlighted with the reservation gradient, tracked
 * by selectedPosition. A tap updates that position, hands the whole entry to
 * ReservationListener.selectDate and rebinds every row. The host can also move the highlight
 * through setSelectedPosition.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.listener.ReservationListener;
import com.dradavel.nearkart.dto.AppointmentDetailDto;
import com.dradavel.nearkart.utils.CommonClass;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DaySelectionListAdapter extends RecyclerView.Adapter<DaySelectionListAdapter.ViewHolder> {
    private ArrayList<String> dataList;
    private Context context;
    private ReservationListener reservationListener;
    private AppointmentDetailDto appointmentDetailDto;
    /**
     * Nothing in the constructor sets this to another value, so it stays 0 and the first day is
     * highlighted until a tap or setSelectedPosition changes it.
     */
    private int selectedPosition;
    private String valueDate;
    private HashMap<String, String> dateHashMap;
    private String selectedDate;

    public DaySelectionListAdapter(Context context, ArrayList<String> dataList, ReservationListener reservationListener,
                                   HashMap<String, String> dateHashMap, AppointmentDetailDto appointmentDetailDto) {
        this.context = context;
        this.dataList = dataList;
        this.reservationListener = reservationListener;
        this.dateHashMap = dateHashMap;
        this.appointmentDetailDto = appointmentDetailDto;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public DaySelectionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reservation_day_list_item_tmpl, parent, false);
        return new DaySelectionListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DaySelectionListAdapter.ViewHolder holder, final int position) {
        try {
            String dayEntry = dataList.get(position);
            String dTitle = "", dDate = "";
            // Entries hold the day title and the date separated by the first space
            if (dayEntry != null && dayEntry.trim().length() > 0) {
                // The limit of 2 keeps everything after the first space in the date part. For "Mon
                // 05-Jan" this gives "Mon" and "05-Jan". An entry with no space yields a single
                // element, so arr[1] throws and the catch below stops the bind.
                String[] arr = dayEntry.split(" ", 2);
                dTitle = arr[0];
                dDate = arr[1];
            }
            if (position == 0) {
                holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
                holder.tvDay.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            }
            // This if/else sets the background and both text colours on every bind. Recycled rows
            // therefore never keep a highlight from their previous position.
            if (position == selectedPosition) {
                holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvDay.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.lnMain.setBackground(context.getResources().getDrawable(R.drawable.boundary_gray_normal));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvDay.setTextColor(context.getResources().getColor(R.color.black));
            }

            Date date = Calendar.getInstance().getTime();
            // "dd-MMM" uses the default locale, and the comparison below ignores case. The date
            // part must follow the same pattern for the "Today" label to appear.
            String today = new SimpleDateFormat("dd-MMM").format(date);
            if (today.equalsIgnoreCase(dDate)) {
                holder.tvDay.setText("Today");
            } else {
                holder.tvDay.setText(dTitle);
            }
            holder.tvDate.setText(dDate);
            // The click records the position and highlights this row at once. It then passes the
            // full entry, title and date, to the listener. Rebinding all rows clears the old
            // highlight.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    String date = dataList.get(position);
                    holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
                    reservationListener.selectDate(date);
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views are filled by ButterKnife.bind through the companion binder, which is why the fields
     * are package-private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;
        TextView tvDate;
        LinearLayout lnMain;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Moves the highlight and rebinds every row. A value outside 0 to count minus 1 leaves no row
     * highlighted.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
