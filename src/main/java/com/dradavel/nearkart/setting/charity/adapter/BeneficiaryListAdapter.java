/*
 * Shows beneficiaries as rows of a RecyclerView and reports row taps through a
 * BeneficiaryListener. onCreateViewHolder inflates the row layout, and its ViewHolder gets its
 * views from the binder. onBindViewHolder then fills those views from the BeneficiaryDto at that
 * position. An empty field hides its TextView rather than showing blank text.
 */
package com.dradavel.nearkart.setting.charity.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.charity.dto.BeneficiaryDto;
import com.dradavel.nearkart.setting.charity.listener.BeneficiaryListener;
import com.dradavel.nearkart.views.CircleImageView;

import java.util.ArrayList;

public class BeneficiaryListAdapter extends RecyclerView.Adapter<BeneficiaryListAdapter.ViewHolder> {
    /**
     * The caller's own list is kept by reference, so changes made to it elsewhere need a notify
     * call on this adapter before the row count and contents match.
     */
    private ArrayList<BeneficiaryDto> dataList;
    private BeneficiaryListener beneficiaryListener;
    Context context;
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // Bound by BeneficiaryListAdapter$ViewHolder$$ViewBinder
        LinearLayout lnMain;
        CircleImageView ivPicture;
        TextView tvName;
        TextView tvBeneficiaryId;
        TextView tvMobileNo;
        TextView tvAddress;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public BeneficiaryListAdapter(Context context,ArrayList<BeneficiaryDto> list,BeneficiaryListener beneficiaryListener) {
        // Logs the size on creation; a null list throws NullPointerException here before any field
        // is set.
        Log.e("PromotionListAdapter","" + list.size());
        this.context = context;
        this.dataList = list;
        this.beneficiaryListener = beneficiaryListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.beneficiary_list_item_tmpl, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BeneficiaryListAdapter.ViewHolder holder, final int position) {
        // Any exception while filling the row is printed and swallowed, so a failing row keeps its
        // views only as far as they were set.
        try {
            BeneficiaryDto beneficiaryDto = dataList.get(position);
            if (beneficiaryDto.getProfilePicture()!=null && beneficiaryDto.getProfilePicture().trim().length()>0) {
                // The stored picture value is treated as a path under a fixed storage base: for
                // "a/b.jpg" the loaded address is that base followed by "a/b.jpg". A blank or
                // whitespace-only value takes the else branch because of the trim.
                String url = "https://storage.googleapis.com/nearkart/"+beneficiaryDto.getProfilePicture();
                Log.e("url",""+url);
                Picasso.with( context)
                        .load(Uri.parse(url))
                        .placeholder(R.drawable.profile_picture)
                        .error(R.drawable.kid128)
                        .into(holder.ivPicture);

            }else{
                // The default picture also goes through Picasso, so a remote load still pending
                // for this reused ImageView is replaced instead of landing late in the wrong row.
                Picasso.with( context)
                        .load(R.drawable.kid256)
                        .error(R.drawable.kid256)
                        .into(holder.ivPicture);
            }
            // Each field sets visibility in both branches because holders are reused, and a view
            // hidden for one beneficiary must be shown again for the next.
            if (beneficiaryDto.getName() != null && !beneficiaryDto.getName().isEmpty()) {
                holder.tvName.setText(beneficiaryDto.getName());
                holder.tvName.setVisibility( View.VISIBLE);
            }else{
                holder.tvName.setVisibility( View.GONE);
            }
            if (beneficiaryDto.getBeneficiaryCode() != null && beneficiaryDto.getBeneficiaryCode().length()>0) {
                holder.tvBeneficiaryId.setText(beneficiaryDto.getBeneficiaryCode());
                holder.tvBeneficiaryId.setVisibility( View.VISIBLE);
            }else{
                holder.tvBeneficiaryId.setVisibility( View.GONE);
            }
            if (beneficiaryDto.getMobileNo() != null && beneficiaryDto.getMobileNo().length()>0) {
                holder.tvMobileNo.setText(beneficiaryDto.getMobileNo());
                holder.tvMobileNo.setVisibility( View.VISIBLE);
            }else{
                holder.tvMobileNo.setVisibility( View.GONE);
            }
            if (beneficiaryDto.getAddress1() != null && !beneficiaryDto.getAddress1().isEmpty()) {
                // address1 takes priority over address2. City, state and postal code are appended
                // as they are, each after one space, so "1 Main St", "Springfield", "IL" and
                // "62701" give "1 Main St Springfield IL 62701". A null part shows as the text
                // "null".
                String address = beneficiaryDto.getAddress1()+" "+beneficiaryDto.getCity()+" "+beneficiaryDto.getState()+" "+beneficiaryDto.getPostalCode();
                holder.tvAddress.setText(address);
                holder.tvAddress.setVisibility( View.VISIBLE);
            }else  if (beneficiaryDto.getAddress2() != null && !beneficiaryDto.getAddress2().isEmpty()) {
                String address = beneficiaryDto.getAddress2()+" "+beneficiaryDto.getCity()+" "+beneficiaryDto.getState()+" "+beneficiaryDto.getPostalCode() ;
                holder.tvAddress.setText(address);
                holder.tvAddress.setVisibility( View.VISIBLE);
            }else {
                holder.tvAddress.setVisibility( View.GONE);
            }
            // The click reports the position this row had when it was bound, not a position read
            // at tap time.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("position1",""+position);
                    beneficiaryListener.selectItem(position);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void launchDetailsActivity(int position) {
    }
}
