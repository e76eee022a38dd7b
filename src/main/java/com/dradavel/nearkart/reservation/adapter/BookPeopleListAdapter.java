/*
 * Shows a list of party-size choices, one BookSelectModuleDto per row, each showing its number of
 * people. The row whose count matches the selected dto gets the reservation gradient and white
 * text. The others get a grey border and black text. A click only reports the position to
 * BookListener.selectPeople, and the highlight moves only after setSelectedDto and a rebind.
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

import java.util.ArrayList;

public class BookPeopleListAdapter extends RecyclerView.Adapter<BookPeopleListAdapter.ViewHolder> {

    ViewHolder holder = null;
    private Context context;

    private BookListener bookListener;
    private ArrayList<BookSelectModuleDto> dataList;
    /**
     * The selected party size. When it is null, no row is highlighted.
     */
    private BookSelectModuleDto selectedPeopleDto;



    public BookPeopleListAdapter(Context context, ArrayList<BookSelectModuleDto> dataList,
                              BookSelectModuleDto selectedPeopleDto, BookListener bookListener) {
        this.context = context;
        this.dataList = dataList;
        this.selectedPeopleDto=selectedPeopleDto;
        this.bookListener = bookListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    /**
     * Only replaces the reference. Visible rows keep their colours until they are rebound.
     */
    public void setSelectedDto(BookSelectModuleDto selectedPeopleDto){
        this.selectedPeopleDto=selectedPeopleDto;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reservation_person_list_item_tmpl,
                        parent, false);

        return new ViewHolder(view);
    }

    /**
     * Returns the dto at that position. An index outside dataList throws.
     */
    public BookSelectModuleDto getItemAtPosition(int locationViewPosition) {
        return dataList.get(locationViewPosition);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {

            BookSelectModuleDto dto = dataList.get(position);

           // Concatenating with an empty string turns the count into its text form.
           holder.tvNoPerson.setText(""+dto.getNoOfPeople());

            // Selection is matched by count rather than by dto object. For example, a selected dto
            // with 4 people highlights the row that shows 4.
            if(selectedPeopleDto!=null&&dto.getNoOfPeople()==selectedPeopleDto.getNoOfPeople()) {
                holder.lnMain.setBackground(CommonClass.setButtonGradientForReservation(3));
                holder.tvNoPerson.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                // Resetting both background and text colour here clears any highlight left on a
                // recycled holder.
                holder.lnMain.setBackground(context.getResources().getDrawable(R.drawable.boundary_gray_normal));
                holder.tvNoPerson.setTextColor(context.getResources().getColor(R.color.black));
            }

            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bind-time position, an index into dataList, to the listener.
                    bookListener.selectPeople(position);

                }
            });



        } catch (Exception e) {
            // Any failure is only printed, leaving the row partly bound.
            e.printStackTrace();
        }
    }


    /**
     * Views for one party-size row, filled by ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNoPerson;

        LinearLayout lnMain;

        public ViewHolder(View convertView) {
            super(convertView);

            ButterKnife.bind(this, convertView);

        }


    }


}
