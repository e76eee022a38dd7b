/*
 * Shows a list of time slots, where a tap tries to select a run of noOfSlot consecutive slots
 * starting at the tapped one. Each row's look comes from its slot status and from
 * selectedBookTimeSlotArray, matched by slot id. Taps go through checkForReservation, which checks
 * that the run fits inside dataList and that every slot in it has status 0 or 1. If so, it reports
 * the positions to BookListener.selectTimeSlot; otherwise it shows a validation toast on rootView
 * or does nothing. The adapter never edits the selection; setSelectedDto supplies it.
 */
package com.dradavel.nearkart.reservation.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.reservation.dto.BookSlotTimeDto;
import com.dradavel.nearkart.reservation.listener.BookListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class BookTimeSlotListAdapter extends RecyclerView.Adapter<BookTimeSlotListAdapter.ViewHolder> {

    ViewHolder holder = null;
    private Context context;

    /**
     * The view that validation toasts are shown against.
     */
    private View rootView;
    private BookListener bookListener;
    /**
     * The length of the run one tap selects. The whole run must end within dataList.
     */
    private int noOfSlot;
    private ArrayList<BookSlotTimeDto> dataList;
    /**
     * The slots to highlight, compared by slot id. It may be null.
     */
    private ArrayList<BookSlotTimeDto> selectedBookTimeSlotArray;

    public BookTimeSlotListAdapter(Context context, ArrayList<BookSlotTimeDto> dataList,
                                   ArrayList<BookSlotTimeDto> selectedBookTimeSlotArray
            , int noOfSlot, BookListener bookListener, View rootView) {
        this.context = context;
        this.dataList = dataList;
        this.selectedBookTimeSlotArray = selectedBookTimeSlotArray;
        this.bookListener = bookListener;
        this.noOfSlot = noOfSlot;
        this.rootView = rootView;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Replaces the reference only. Rows show the new selection after they are rebound.
     */
    public void setSelectedDto(ArrayList<BookSlotTimeDto> selectedBookTimeSlotArray) {
        this.selectedBookTimeSlotArray = selectedBookTimeSlotArray;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reservation_slot_grid_item_tmpl_layout,
                        parent, false);

        return new ViewHolder(view);
    }

    public BookSlotTimeDto getItemAtPosition(int locationViewPosition) {
        return dataList.get(locationViewPosition);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            BookSlotTimeDto dto = dataList.get(position);
            // appFormatTime turns the slot's Calendar time into display text.
            holder.tvTimeSlot.setText("" + NearKartConstant.appFormatTime.format(dto.getSlotTime().getTime()));

            // A status-0 slot first gets the gradient for argument 5. It switches to the one for
            // argument 3, the look that status 1 always gets, if its id is in the selection.
            if (dto.getStatus() == 0) {

                holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(5));

                if (selectedBookTimeSlotArray != null) {
                    // A linear scan over the selection. break stops at the first matching slot id.
                    for (int i = 0; i < selectedBookTimeSlotArray.size(); i++) {
                        BookSlotTimeDto activeSlotDto = selectedBookTimeSlotArray.get(i);
                        if (activeSlotDto.getSlotId().equals(dto.getSlotId())) {
                            holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
                            break;
                        }
                    }
                }
            } else if (dto.getStatus() == 1) {
                holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));

            } else if (dto.getStatus() == 2) {
                // Status 2 does not set a new background. It tints the current lnMain background
                // grey with SRC_ATOP. Any other status value leaves the background as it is.
                holder.lnMain.getBackground().setColorFilter(context.getResources()
                        .getColor(R.color.md_grey_400), PorterDuff.Mode.SRC_ATOP);
            }
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap goes through checkForReservation with the bind-time position.
                    checkForReservation(position);

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Selects noOfSlot consecutive slots from index, as long as none of them is booked.
    private void checkForReservation(int index) {

        // The checks run in order: the tapped slot, then the range, then each slot in the run. For
        // example, with 10 slots and noOfSlot 3, tapping index 7 checks slots 7, 8 and 9. Tapping
        // index 8 fails the range test, because 3 + 8 = 11 > 10, and shows the toast.
        try {
            // A tap on a status-2 slot is ignored, and no toast is shown.
            if (dataList.get(index).getStatus() != 2) {
                // Keeps the loop below from reading past the end of dataList. With noOfSlot 0 the
                // loop adds nothing, and an empty list is reported.
                if ((noOfSlot + index) <= dataList.size()) {

                    ArrayList<Integer> selectedPositionList = new ArrayList<>();

                    // Positions are collected as the loop goes, but nothing is reported until
                    // every slot in the run has passed.
                    for (int i = index; i < (noOfSlot + index); i++) {
                        BookSlotTimeDto dto = dataList.get(i);
                        // Only status 0 or 1 may be part of a run. Status 2 shows the toast before
                        // returning, while any other value returns silently, so a partial run is
                        // never reported.
                        if (dto.getStatus() != 0 && dto.getStatus() != 1) {
                            if (dto.getStatus() == 2)
                                CommonClass.showToastMessage(context, rootView,
                                        context.getResources().getString(R.string.time_slot_validation),
                                        Toast.LENGTH_SHORT);
                            return;
                        } else {
                            selectedPositionList.add(i);
                        }
                    }
                    // Reports the whole run in ascending order, for example [7, 8, 9], with
                    // exactly noOfSlot entries.
                    bookListener.selectTimeSlot(selectedPositionList);

                } else {
                    CommonClass.showToastMessage(context, rootView,
                            context.getResources().getString(R.string.time_slot_validation),
                            Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the tap then has no effect.
            e.printStackTrace();
        }

    }


    /**
     * Views for one time-slot row, filled by ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimeSlot;

        LinearLayout lnMain;

        public ViewHolder(View convertView) {
            super(convertView);

            ButterKnife.bind(this, convertView);

        }


    }


}
