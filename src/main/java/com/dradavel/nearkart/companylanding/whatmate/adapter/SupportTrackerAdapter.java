/*
 * Lists support tickets in a RecyclerView and passes a tapped ticket to the SupportTrackerListener
 * given to the constructor. Each row shows the category title, a "Ref." line built from the parent
 * id, the description, a stage and date, and a priority label. Status 1 is shown as closed with
 * the updated date, and any other status hides the stage and shows the created date. The list
 * passed in is kept as is, so getItemCount and the click handler both read its current contents.
 */
package com.dradavel.nearkart.companylanding.whatmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.dto.SupportTrackerDto;
import com.dradavel.nearkart.companylanding.whatmate.listener.SupportTrackerListener;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class SupportTrackerAdapter extends RecyclerView.Adapter<SupportTrackerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<SupportTrackerDto> supportTrackerDtoArrayList;
    private SupportTrackerListener supportTrackerListener;


    public SupportTrackerAdapter(Context context, ArrayList<SupportTrackerDto> supportTrackerDtoArrayList, SupportTrackerListener supportTrackerListener) {
        this.context = context;
        this.supportTrackerDtoArrayList = supportTrackerDtoArrayList;
        this.supportTrackerListener = supportTrackerListener;
    }

    @Override
    public int getItemCount() {
        return supportTrackerDtoArrayList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.support_tracker_item_tmpl_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is printed and the failing row is cleared, with its click
        // target removed, instead of stopping the list.
        try {
            final SupportTrackerDto supportTrackerDto = supportTrackerDtoArrayList.get(position);
            holder.tvTitle.setText(supportTrackerDto.getCategoryTitle());
            holder.tvReference.setText("Ref. "+supportTrackerDto.getParentId());
            holder.tvRequirement.setText(supportTrackerDto.getDescription());
            // Status 1 shows the closed label and puts "On " before the updated date. The date is
            // formatted from getUpdatedDate().getTime() through the shared appDateTimeFormat, so a
            // null updated date throws and goes to the catch below.
            if (supportTrackerDto.getStatus() == 1) {
                holder.tvStage.setVisibility(View.VISIBLE);
                holder.tvStage.setText(context.getResources().getString(R.string.closed));
                holder.tvDate.setVisibility(View.VISIBLE);
                holder.tvDate.setText("On " + NearKartConstant.appDateTimeFormat.format(supportTrackerDto.getUpdatedDate().getTime()));
            } else {
                holder.tvStage.setVisibility(View.GONE);
                holder.tvDate.setVisibility(View.VISIBLE);
                // Open tickets show the created date with no "On " prefix, and a null created date
                // also goes to the catch.
                holder.tvDate.setText(NearKartConstant.appDateTimeFormat.format(supportTrackerDto.getCreatedDate().getTime()));
            }
            // Priorities 0, 1 and 2 map to the low, normal and high strings, and any other value
            // leaves tvPriority unchanged.
            if (supportTrackerDto.getPriority() == 0) {
                holder.tvPriority.setText(context.getResources().getString(R.string.low));
            } else if (supportTrackerDto.getPriority() == 1) {
                holder.tvPriority.setText(context.getResources().getString(R.string.normal));
            } else if (supportTrackerDto.getPriority() == 2) {
                holder.tvPriority.setText(context.getResources().getString(R.string.high));
            }

            // At click time the handler reads the list again with the position captured at bind,
            // then passes that entry to the listener's open method.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SupportTrackerDto supportTrackerDto = supportTrackerDtoArrayList.get(position);
                    supportTrackerListener.open(supportTrackerDto);
            }
            });

        } catch (Exception e) {
            // Clearing every text and removing the click listener stops a reused holder from
            // showing or opening the ticket it held before.
            e.printStackTrace();
            holder.tvTitle.setText("");
            holder.tvReference.setText("");
            holder.tvRequirement.setText("");
            holder.tvStage.setVisibility(View.GONE);
            holder.tvDate.setText("");
            holder.tvPriority.setText("");
            holder.lnMain.setOnClickListener(null);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvReference;
        TextView tvRequirement;
        TextView tvStage;
        TextView tvDate;
        TextView tvPriority;
        LinearLayout lnMain;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
