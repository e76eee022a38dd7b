/*
 * Shows a list of selectable days, one row per BookSelectModuleDto. Each row shows a weekday
 * label, or "Today" for the first row, and a day-month date. The adapter only displays the
 * selection: a click reports the row position to BookListener.selectDay, and selectedDayDto
 * changes only through setSelectedDto. The highlight therefore moves only after that call and a
 * rebind of the rows.
 */
package com.dradavel.nearkart.reservation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.reservation.dto.BookSelectModuleDto;
import com.dradavel.nearkart.reservation.listener.BookListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class BookDayListAdapter extends RecyclerView.Adapter<BookDayListAdapter.ViewHolder> {

    ViewHolder holder = null;
    private Context context;

    private BookListener bookListener;
    private ArrayList<BookSelectModuleDto> dataList;
    /**
     * The day to highlight. When it is null, no row is highlighted.
     */
    private BookSelectModuleDto selectedDayDto;



    public BookDayListAdapter(Context context, ArrayList<BookSelectModuleDto> dataList,
                             BookSelectModuleDto selectedDayDto, BookListener bookListener) {
        this.context = context;
        this.dataList = dataList;
        this.selectedDayDto=selectedDayDto;
        this.bookListener = bookListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    /**
     * Only stores the new selection. Rows keep their old colours until they are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedDto(BookSelectModuleDto selectedDayDto){
        this.selectedDayDto=selectedDayDto;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reservation_day_list_item_tmpl,
                        parent, false);

        return new ViewHolder(view);
    }

    /**
     * Returns the dto straight from dataList, so a position out of range throws
     * IndexOutOfBoundsException.
     */
    public BookSelectModuleDto getItemAtPosition(int locationViewPosition) {
        return dataList.get(locationViewPosition);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            BookSelectModuleDto dto = dataList.get(position);

            // Position 0 is always labelled "Today", whatever date its dto holds. Only later rows
            // show a weekday formatted from their own date.
            if(position==0){
                holder.tvDayTitle.setText("Today");
            }else {
                holder.tvDayTitle.setText("" + NearKartConstant.view_day.format(dto.getDate().getTime()));
            }

            holder.tvDate.setText(""+NearKartConstant.view_date_month.format(dto.getDate().getTime()));

            // Both dates are formatted with serverDateFormat and compared as strings. A row
            // therefore matches when the two format to the same text, even if the Calendar objects
            // themselves differ.
            if(selectedDayDto!=null&&NearKartConstant.serverDateFormat.format(selectedDayDto.getDate().getTime()).
                    equals(NearKartConstant.serverDateFormat.format(dto.getDate().getTime()))) {
                holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
                holder.tvDayTitle.setTextColor(context.getResources().getColor(R.color.white));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                // Both branches set the background and both text colours. Holders are recycled, so
                // without this a row could keep a previous row's highlight.
                holder.lnMain.setBackground(context.getResources().getDrawable(R.drawable.boundary_gray_normal));
                holder.tvDayTitle.setTextColor(context.getResources().getColor(R.color.black));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.black));

            }

            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, which is an index into dataList.
                    bookListener.selectDay(position);

                }
            });



        } catch (Exception e) {
            // Any exception, such as a dto without a date, is only printed, and the row is left
            // partly bound.
            e.printStackTrace();
        }
    }


    /**
     * Holds one row's views. ButterKnife.bind fills the three fields from the inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDayTitle;

        TextView tvDate;

        LinearLayout lnMain;

        public ViewHolder(View convertView) {
            super(convertView);

            ButterKnife.bind(this, convertView);

        }


    }


}
