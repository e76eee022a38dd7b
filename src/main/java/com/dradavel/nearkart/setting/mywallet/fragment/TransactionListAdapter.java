/*
 * Adapter that shows a list of TransactionDto rows, each with a logo loaded by Picasso, a title,
 * subtitle, amount, status label and formatted date. TransactionFragment builds a new adapter for
 * each reply and passes in its own list. Rows are laid out from
 * wallet_transaction_history_item_tmpl, and ViewHolder fills its views through ButterKnife.
 */
package com.dradavel.nearkart.setting.mywallet.fragment;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.setting.mywallet.dto.TransactionDto;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.ViewHolder> {
    Context context;
    private ArrayList<TransactionDto> dataList;

    /**
     * The list is kept, not copied, so later changes to it show up only after a rebind.
     * list.size() in the log line means a null list throws here.
     */
    public TransactionListAdapter(Context c, ArrayList<TransactionDto> list) {
        Log.e("ListSize", "" + list.size());
        this.context = c;
        this.dataList = list;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so its layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_transaction_history_item_tmpl, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(TransactionListAdapter.ViewHolder holder, int position) {
        try {
            TransactionDto data = dataList.get(position);
            String imageUrl;
            // An empty or blank image name skips loading and shows the placeholder instead.
            if (data.getImage() != null && data.getImage().trim().length() > 0) {
                imageUrl = "https://storage.googleapis.com/nearkart/" + data.getImage();
                Log.e("url", "" + imageUrl);
                Picasso.with(context).load(Uri.parse(imageUrl)).placeholder(R.drawable.no)
                        .error(R.drawable.no).into(holder.ivCompanyLogo);

            } else {
                // A recycled holder may still have a load pending from an earlier row; cancelling
                // it keeps that image from overwriting the placeholder.
                Picasso.with(context).cancelRequest(holder.ivCompanyLogo);
                holder.ivCompanyLogo.setImageResource(R.drawable.no);
            }

            holder.tvSubTitle.setText(data.getSubString());
            holder.tvTitle.setText(data.getTitle());
            // The amount is a double, so it keeps its decimal form. For example, "INR" and 100
            // show as "INR 100.0".
            holder.tvOrderAmount.setText(data.getCurrencyName() + " " + data.getAmount());
            // Only statuses 1, 2 and 3 set text and colour. Any other value clears the status text.
            if (data.getOrderStatus() == 1) {
                holder.tvStatus.setText(context.getResources().getString(R.string.successful));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.primary));
            } else if (data.getOrderStatus() == 2) {
                holder.tvStatus.setText(context.getResources().getString(R.string.processed));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.md_light_green_500));
            } else if (data.getOrderStatus() == 3) {
                holder.tvStatus.setText(context.getResources().getString(R.string.failure));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_600));
            } else {
                holder.tvStatus.setText("");
            }
            // Any exception in this block is only logged. Views set before it show this row, and
            // those after it keep what the recycled row last showed.
            holder.tvDateTime.setText(NearKartConstant.appDateTimeFormat.format(data.getTransactionDateTime().getTime()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Fields are package-visible so TransactionListAdapter$ViewHolder$$ViewBinder can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnMain;
        ImageView ivCompanyLogo;
        TextView tvOrderAmount;
        TextView tvSubTitle;
        TextView tvStatus;
        TextView tvDateTime;
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
