/*
 * Shows notification rows in a RecyclerView, one per NotificationDto in the list given at
 * construction. onCreateViewHolder inflates a row layout and the ViewHolder binds its widgets.
 * onBindViewHolder then fills the row by notification type: plain text for types 0 and 3, a
 * payment panel for type 1. A tap on the row hands its position and item to the
 * NotificationListener passed in. The list is held by reference, so its current size drives
 * getItemCount.
 */
package com.dradavel.nearkart.notification.adapter;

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
import com.dradavel.nearkart.notification.dto.NotificationDto;
import com.dradavel.nearkart.notification.listener.NotificationListener;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {
    private ArrayList<NotificationDto> dataList;
    private Context context;
    private NotificationListener notificationListener;

    /**
     * Holds the row widgets; ButterKnife.bind fills these fields in the constructor, so they are
     * usable as soon as construction returns.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnMain;
        RoundCornersImageView ivPicture;
        TextView tvTitle;
        TextView tvDateTime;
        TextView tvContent;

        LinearLayout lnPayment;
        TextView tvReferenceNo;
        TextView tvAmount;
        TextView tvStatus;
        TextView tvPurpose;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public NotificationListAdapter(Context context, ArrayList<NotificationDto> dataList, NotificationListener notificationListener) {
        // A null list throws here, because size is read before anything is stored.
        Log.e("notificationListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.notificationListener = notificationListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception in this method is printed and swallowed, so a failing item leaves the rest
        // of its row showing whatever the recycled holder held before.
        try {
            final NotificationDto d = dataList.get(position);
            // The picture is loaded only when its name is not blank; the name is added to a fixed
            // storage base path. Rows without a picture cancel any pending load and clear ivPicture.
            if (d.getNotificationPicture() != null && d.getNotificationPicture().trim().length() > 0) {
                String url = NearKartConstant.SERVER_STORAGE_PATH + d.getNotificationPicture();
                Log.e("url", "" + url);
                Picasso.with(context)
                        .load(Uri.parse(url))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(holder.ivPicture);
            } else {
                Picasso.with(context).cancelRequest(holder.ivPicture);
                holder.ivPicture.setImageResource(R.drawable.no);
            }
            // The date is formatted with the shared app format; a null date lands in the catch
            // below and skips the remaining fields.
            holder.tvDateTime.setText(NearKartConstant.appDateTimeFormat.format(d.getDateAndTime().getTime()));
            // Types other than 0, 1 and 3 match neither branch, so panel visibility, title and
            // content stay as set for the row's previous item.
            if (d.getNotificationType() == 0 || d.getNotificationType() == 3) {
                holder.lnPayment.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(d.getDescription());
                holder.tvTitle.setText(d.getTitle());
            } else if (d.getNotificationType() == 1) {
                holder.lnPayment.setVisibility(View.VISIBLE);
                holder.tvContent.setVisibility(View.GONE);
                // Payment rows show a fixed label with the item title in parentheses, and the text
                // content is hidden in favour of the payment panel.
                holder.tvTitle.setText(context.getResources().getString(R.string.payment_request) + "(" + d.getTitle() + ")");

                // The reference line is the label resource followed by the number, or followed by
                // the none resource when the number is null or blank.
                String ref_no = context.getResources().getString(R.string.ref_no);
                if (d.getReferenceNo() != null && d.getReferenceNo().trim().length() > 0) {
                    ref_no += d.getReferenceNo();
                } else {
                    ref_no += context.getResources().getString(R.string.none);
                }
                holder.tvReferenceNo.setText(ref_no);
                // For example, a currency title of X and an amount of 25 show as "X 25".
                holder.tvAmount.setText(d.getCurrencyTitle() + " " + d.getAmount());
                holder.tvStatus.setText(d.getStatusTitle());
                // Status id 0 is drawn red and every other id green.
                if (d.getStatusId() == 0) {
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_700));
                } else {
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.md_green_500));
                }
                if (d.getPurposeOfPayment() != null && d.getPurposeOfPayment().trim().length() > 0) {
                    holder.tvPurpose.setVisibility(View.VISIBLE);
                    holder.tvPurpose.setText(d.getPurposeOfPayment());
                } else {
                    holder.tvPurpose.setVisibility(View.GONE);
                }
            }
            // A new listener is set on each bind because the holder is reused; it keeps the bound
            // position and reads the item at that index again when tapped.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationDto d1 = dataList.get(position);
                    notificationListener.selectItem(position, d1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
