/*
 * Shows one RecyclerView row per booking table, each with a horizontal strip of time-slot cards
 * built during binding from that booking's timing list. onCreateViewHolder inflates the row, and
 * the holder fills its fields through ButterKnife. onBindViewHolder sets the table number and
 * rebuilds the strip, tinting each card by its status code and giving it a click that goes to the
 * shared BookingListListener. The constructor's context, list and language id are read by both the
 * holder and the bind code.
 */
package com.dradavel.nearkart.orders.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.dto.BookingDto;
import com.dradavel.nearkart.orders.dto.BookingTimingsDto;
import com.dradavel.nearkart.orders.listener.BookingListListener;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class BookingListAdapter extends RecyclerView.Adapter<BookingListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and the click handlers read this same list.
     */
    private ArrayList<BookingDto> dataList;
    private Context context;
    private BookingListListener bookingListListener;
    private int languageId;


    /**
     * An inner, non-static class, so it can read the adapter's languageId and context while it is
     * being built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTable;
        HorizontalScrollView hsvMain;
        LinearLayout lnMain;

        public ViewHolder(View view) {
            super(view);
            // Must run before the language check, because it is what fills tvTable; without it
            // tvTable would still be null there.
            ButterKnife.bind(this, view);

            // Only the Arabic language id swaps the table label's background; every other id keeps
            // the layout's own background.
            if (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) {
                tvTable.setBackground(context.getResources().getDrawable(R.drawable.boundary_booking_arabic));

            }
        }
    }

    public BookingListAdapter(Context context, ArrayList<BookingDto> dataList,int languageId, BookingListListener bookingListListener) {
        this.context = context;
        this.dataList = dataList;
        this.bookingListListener=bookingListListener;
        this.languageId=languageId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_list_tmpl, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            // Rows map one-to-one to dataList indices; a bad position throws into the catch below
            // and leaves the holder as it was.
            final BookingDto rowItem  = dataList.get(position);
            holder.tvTable.setText(rowItem.getTableNo());
            final ArrayList<BookingTimingsDto> bookingTimingsList = rowItem.getBookingTimingsList();
            // The strip is emptied first, so a recycled holder bound to a null or empty timing
            // list shows no slots.
            holder.lnMain.removeAllViews();
            // A null or empty timing list skips the whole build, so the strip stays empty after
            // the earlier clear.
            if (bookingTimingsList!=null && bookingTimingsList.size()!=0){
                Log.e("bookingTimingsListsize", "" + bookingTimingsList.size());
                // If lnMain is currently a child of hsvMain, this detaches it, so the addView
                // after the loop does not fail on a view that already has a parent.
                holder.hsvMain.removeAllViews();
                holder.lnMain.removeAllViews();
                // The inflater is fetched once per bind, and the loop checks it for null before
                // using it for each slot.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0;i < bookingTimingsList.size(); i++){
                    BookingTimingsDto bookingTimingsDto = bookingTimingsList.get(i);
                    if (inflater!=null){
                        // Slots missing either time are skipped, so the strip can hold fewer cards
                        // than the list has entries. childItemPosition still keeps the list index,
                        // so clicks map back to the right slot.
                        if (bookingTimingsDto.getEndTime()!=null && bookingTimingsDto.getStartTime()!=null){
                            final View layout = inflater.inflate(R.layout.booking_timings_tmpl, null);
                            // This is the card's own ln_main from the slot template, not
                            // holder.lnMain. Its background is what the status tint changes.
                            final LinearLayout lnMain = layout.findViewById(R.id.ln_main);
                            TextView tvTimeSlot = layout.findViewById(R.id.tv_time_slot);
                            TextView tvStatus = layout.findViewById(R.id.tv_status);
                            // The start and end times use two different formatters from
                            // NearKartConstant, and each is fed the value's getTime().
                            String startTime = NearKartConstant.appFormatTimeStart.format(bookingTimingsDto.getStartTime().getTime());
                            String endTime = NearKartConstant.appFormatTime.format(bookingTimingsDto.getEndTime().getTime());
                            int status = bookingTimingsDto.getStatus();
                            // Any non-zero status turns both texts white. Status 0 keeps the
                            // template's colors and gets no tint.
                            if ((status!=0)) {
                                tvTimeSlot.setTextColor(context.getResources().getColor(R.color.white));
                                tvStatus.setTextColor(context.getResources().getColor(R.color.white));
                            }
                            // Codes 1 to 5 each choose one tint, applied with SRC_ATOP so the
                            // background keeps its shape and alpha but takes the new color. For
                            // example, status 2 gives white text on an md_light_green_500 card.
                            // Codes above 5 or below 0 get white text on an untinted card.
                            switch (status){
                                case 0:
                                    break;
                                case 1:
                                    lnMain.getBackground().setColorFilter(context.getResources().getColor(R.color.md_light_blue_A400), PorterDuff.Mode.SRC_ATOP);
                                    break;
                                case 2:
                                    lnMain.getBackground().setColorFilter(context.getResources().getColor(R.color.md_light_green_500), PorterDuff.Mode.SRC_ATOP);
                                    break;
                                case 3:
                                    lnMain.getBackground().setColorFilter(context.getResources().getColor(R.color.negative_button_color), PorterDuff.Mode.SRC_ATOP);
                                    break;
                                case 4:
                                    lnMain.getBackground().setColorFilter(context.getResources().getColor(R.color.grey_700), PorterDuff.Mode.SRC_ATOP);
                                    break;
                                case 5:
                                    lnMain.getBackground().setColorFilter(context.getResources().getColor(R.color.red_600), PorterDuff.Mode.SRC_ATOP);
                                    break;
                            }
                            tvTimeSlot.setText(startTime + " - " + endTime);
                            // tvStatus shows the slot's amount, not the status code.
                            tvStatus.setText(bookingTimingsDto.getAmount());
                            // A final copy of i lets the click listener capture this slot's index.
                            final int childItemPosition = i;
                            layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The row is re-read from dataList at click time using the
                                        // position captured at bind. The slot comes from the
                                        // timing list captured at bind.
                                        BookingDto bookingReservationDto = dataList.get(position);
                                        BookingTimingsDto bookingDto = bookingTimingsList.get(childItemPosition);
                                        bookingListListener.handleTableStatus(bookingReservationDto,bookingDto,position,childItemPosition);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            // Cards are appended in list order, so the strip scrolls from the
                            // first slot to the last.
                            holder.lnMain.addView(layout);
                        }
                    }
                }
                // Puts the rebuilt strip back into the scroll view after the earlier
                // removeAllViews emptied it.
                holder.hsvMain.addView(holder.lnMain);
            }


        } catch (Exception e) {
            // Any failure during binding is only printed, which can leave this row partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call; RecyclerView calls this often.
        Log.e("size", "" + dataList.size());
        return dataList.size();
    }
}
