/*
 * Shows a row of party-size choices for a reservation from a list of counts. The last row is
 * special: it is labelled with a "+" and, when tapped, asks the listener to contact the service
 * instead of selecting a count. Any other tap stores selectedPosition, highlights the row, passes
 * the stored count to ReservationListener.selectPerson and rebinds all rows, so only one row stays
 * highlighted.
 */
package com.dradavel.nearkart.companylanding.adapter;

import android.content.Context;
import android.util.Log;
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

import java.util.ArrayList;

public class PersonSelectionAdapter extends RecyclerView.Adapter<PersonSelectionAdapter.ViewHolder> {
    private ArrayList<Integer> dataList;
    private Context context;
    private ReservationListener reservationListener;
    private AppointmentDetailDto appointmentDetailDto;
    /**
     * This is never set in the constructor, so it starts at 0 and the first row is highlighted
     * until a tap or setSelectedPosition changes it.
     */
    private int selectedPosition;

    public PersonSelectionAdapter(Context context, ArrayList<Integer> dataList, ReservationListener reservationListener,
                                  AppointmentDetailDto appointmentDetailDto) {
        this.context = context;
        this.dataList = dataList;
        this.reservationListener = reservationListener;
        this.appointmentDetailDto = appointmentDetailDto;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public PersonSelectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reservation_person_list_item_tmpl, parent, false);
        return new PersonSelectionAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PersonSelectionAdapter.ViewHolder holder, final int position) {
        try {
            // Unboxing a null entry would throw here. The catch below then stops this row's bind.
            int personCount = dataList.get(position);

            // The last entry is shown as "N+" and asks to contact the service instead of selecting
            if (position == (getItemCount() - 1)) {
                // The label is built from the list size, not from the stored value. A list of 6
                // entries shows "5+" on its last row.
                holder.tvPerson.setText((dataList.size() - 1) + "+");
            } else {
                holder.tvPerson.setText(String.valueOf(personCount));
            }

            if (position == 0) {
                holder.lnMain.setBackground(CommonClass.setButtonGradientColor(3));
                holder.tvPerson.setTextColor(context.getResources().getColor(R.color.white));
            }
            // This if/else sets the background and text colour on every bind, so recycled rows
            // never keep a stale highlight.
            if (position == selectedPosition) {
                holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
                holder.tvPerson.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.lnMain.setBackground(context.getResources().getDrawable(R.drawable.boundary_gray_normal));
                holder.tvPerson.setTextColor(context.getResources().getColor(R.color.black));
            }

            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the last row leaves selectedPosition unchanged, so the "+" row is
                    // never highlighted by a tap.
                    if (position == (getItemCount() - 1)) {
                        Log.e("Adapter Person", "" + dataList.get(position).intValue());
                        reservationListener.callServiceContact();
                    } else {
                        selectedPosition = position;
                        holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
                        // The listener gets the stored count, not the position. The click runs
                        // outside the bind's try block, so an exception here is not caught by it.
                        int person = dataList.get(position);
                        reservationListener.selectPerson(person);
                        notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPerson;
        LinearLayout lnMain;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Moves the highlight and rebinds every row. If this is the last index, that row is
     * highlighted even though tapping it does not select it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
