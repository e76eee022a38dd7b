/*
 * Shows a list of CategoryEntityDto entries as rows of the branch_list_item_tmpl layout. Each row
 * carries an entity name, a branch name and a logo, and a tap on the row is reported to the
 * SelectListener as an adapter position. RecyclerView calls onCreateViewHolder to inflate a row,
 * and ViewHolder finds its four views once at that point. onBindViewHolder then fills those views
 * from dataList each time a holder is used or reused for a position.
 */
package com.dradavel.nearkart.search.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.dto.CategoryEntityDto;
import com.dradavel.nearkart.listener.SelectListener;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

public class CategoryCompanyListAdapter extends RecyclerView.Adapter<CategoryCompanyListAdapter.ViewHolder> {

    Context context;
    private ArrayList<CategoryEntityDto> dataList;
    private SelectListener selectListener;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * appear only after the adapter is notified. dataList must be non-null because its size is
     * logged straight away.
     */
    public CategoryCompanyListAdapter(Context context, ArrayList<CategoryEntityDto> dataList, SelectListener selectListener) {
        Log.e("PromotionListAdapter",""+dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.branch_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            CategoryEntityDto companyDto = dataList.get(position);

            // Alignment, text and image are set on every bind because a recycled holder still
            // shows the values of the row it displayed before.
            holder.tvCompanyTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            holder.tvBranchTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

            // Prefixing an empty string turns a null name into the text "null" instead of
            // throwing.
            holder.tvCompanyTitle.setText(""+companyDto.getEntityName());
            holder.tvBranchTitle.setText(""+companyDto.getBranchName());
            String logoIcon = "";
            // A null or blank icon name shows the "no" drawable in ivLogo.
            if (companyDto.getLogoIcon() != null && companyDto.getLogoIcon().trim().length() > 0) {
                logoIcon = companyDto.getLogoIcon();
                String url = "https://storage.example/media/" + logoIcon;
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(holder.ivLogo);
            } else {
                // Cancelling matters for recycled rows: an earlier Picasso load for another row's
                // logo could otherwise finish later and replace the "no" drawable.
                Picasso.with(context).cancelRequest(holder.ivLogo);
                holder.ivLogo.setImageResource(R.drawable.no);
            }

            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position1", "" + position);
                    // The index passed on is the position captured when this row was bound.
                    selectListener.selectItem(position);
                }
            });
        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so the row keeps whatever was
            // set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lnMain;
        public TextView tvCompanyTitle,tvBranchTitle;
        public RoundCornersImageView ivLogo;

        public ViewHolder(View v) {
            super(v);
            lnMain = (LinearLayout) v.findViewById(R.id.ln_main);
            ivLogo = (RoundCornersImageView) v.findViewById(R.id.iv_company_logo);
            tvCompanyTitle = (TextView) v.findViewById(R.id.tv_company_title);
            tvBranchTitle = (TextView) v.findViewById(R.id.tv_branch_title);
        }
    }



}
