/*
 * Lists reservations as rows showing table number, user name and formatted start time. Tapping a
 * row's action text passes its position and reservation to BookingListViewListener. Tapping the
 * row body opens AppointmentDetailsActivity for that reservation, using the branch code given to
 * the constructor. Both click handlers read dataList at click time, using the position captured at
 * bind.
 */
package com.dradavel.nearkart.orders.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.AppointmentDetailsActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.dto.BookingReservationDto;
import com.dradavel.nearkart.orders.listener.BookingListViewListener;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class BookingListViewAdapter extends RecyclerView.Adapter<BookingListViewAdapter.ViewHolder> {
    private ArrayList<BookingReservationDto> dataList;
    private Context context;
    /**
     * Not used per row; it is only forwarded as an extra when the details page is opened.
     */
    private String branchCode;
    BookingListViewListener listViewListener;


    /**
     * Views are looked up by id directly here, with no binder class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
           private   TextView tvName;
           private   TextView tvTableNo;
           private   TextView tvTimings;
           private  TextView tvActions;
         LinearLayout lnMain;

        public ViewHolder(View view) {
            super(view);
            lnMain=view.findViewById(R.id.ln_main);
            tvName=view.findViewById(R.id.tv_name);
            tvTableNo=view.findViewById(R.id.tv_table_no);
            tvTimings=view.findViewById(R.id.tv_timings);
            tvActions=view.findViewById(R.id.tv_action);
        }
    }

    public BookingListViewAdapter(Context context, ArrayList<BookingReservationDto> dataList, BookingListViewListener listViewListener,String branchCode) {
        this.context = context;
        this.dataList = dataList;
        this.listViewListener = listViewListener;
        this.branchCode = branchCode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_list_view_tmpl, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The row is read by adapter position from the list held by reference.
        final BookingReservationDto rowItem  = dataList.get(position);
            holder.tvTableNo.setText(rowItem.getTableNo());
            holder.tvName.setText(rowItem.getUserName());
            // Only the start time is shown, formatted with NearKartConstant.appFormatTime from its
            // getTime() value.
            holder.tvTimings.setText(NearKartConstant.appFormatTime.format(rowItem.getStartTime().getTime()));
            holder.tvActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reservation is re-read from dataList when tapped, so the listener gets
                    // whatever the list holds at that index then.
                    BookingReservationDto bookingReservationDto = dataList.get(position);
                    listViewListener.takeActions(position,bookingReservationDto);
                }
            });
        holder.lnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookingReservationDto bookingReservationDto = dataList.get(position);
                launchAppointmentDetailsPage(bookingReservationDto);
            }
        });

    }
    /**
     * Sends the reservation's table schedule id, the adapter's branch code and an internal-launch
     * flag of true under fixed extra keys. Any exception from building or starting the intent is
     * printed and swallowed, so a failed launch leaves the list as it was.
     */
    private void launchAppointmentDetailsPage(BookingReservationDto bookingReservationDto) {

        try {
            Intent intent = new Intent(context, AppointmentDetailsActivity.class);
            intent.putExtra("tableScheduleId", bookingReservationDto.getTableScheduleId());
            intent.putExtra("branchCode", branchCode);
            intent.putExtra("isFromInternal", true);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call before returning it.
        Log.e("size", "" + dataList.size());
        return dataList.size();
    }
}
