package com.dradavel.nearkart.messaging.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.messaging.dto.MessageGroupDto;
import com.dradavel.nearkart.views.CircleImageView;

import java.util.ArrayList;

/**
 * Lists message groups with title, status, unread badge and last message. Tapping a row opens that
 * group's chat.
 */
public class MessageGroupListAdapter extends RecyclerView.Adapter<MessageGroupListAdapter.ViewHolder> {
    Context context;
    private ArrayList<MessageGroupDto> dataList;

    public MessageGroupListAdapter(Context context, ArrayList<MessageGroupDto> dataList) {
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.message_group_list_item_tmpl, viewGroup, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            MessageGroupDto dto = dataList.get(position);
            // A blank or whitespace-only picture name counts as absent. The name is appended to
            // the bucket prefix, so "a.jpg" becomes ".../nearkart/a.jpg".
            if (dto.getProfilePicture() != null && dto.getProfilePicture().trim().length() > 0) {
                holder.ivItemPicture.setVisibility(View.VISIBLE);
                String imageUrl = "https://storage.googleapis.com/nearkart/" + dto.getProfilePicture();
                Log.e("url", "" + imageUrl);
                // The same drawable stands in while loading and when the load fails.
                Picasso.with(context).load(Uri.parse(imageUrl))
                        .placeholder(R.drawable.profile_picture)
                        .error(R.drawable.profile_picture)
                        .into(holder.ivItemPicture);
            } else {
                Picasso.with(context).cancelRequest(holder.ivItemPicture);
                holder.ivItemPicture.setVisibility(View.GONE);
            }
            holder.tvItemTitle.setText("" + dto.getGroupTitle());
            // Status 1 means open, and every other value shows as closed.
            if (dto.getStatus() == 1) {
                holder.tvStatus.setText(context.getResources().getString(R.string.open));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.primary));
            } else {
                holder.tvStatus.setText(context.getResources().getString(R.string.closed));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_700));
            }
            holder.tvCount.setText("" + dto.getUnReadCount());
            // The text is set first, and a count of 0 then hides the badge.
            if (dto.getUnReadCount() == 0) {
                holder.tvCount.setVisibility(View.GONE);
            } else {
                holder.tvCount.setVisibility(View.VISIBLE);
            }

            if (dto.getDateTime() == null) {
                holder.tvDateTime.setVisibility(View.GONE);
            } else {
                holder.tvDateTime.setVisibility(View.VISIBLE);
                holder.tvDateTime.setText("" + dto.getDateTimeString());
            }
            if (dto.getLastMessage() != null) {
                holder.tvLastMsg.setText(dto.getLastMessage());
            } else {
                // Setting "" keeps a recycled row from showing another group's message.
                holder.tvLastMsg.setText("");
            }

            // The listener uses the position captured when the row was bound.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("position1", "" + position);
                    MessageGroupDto dtoObj = dataList.get(position);
                    // The unread count is cleared and all rows rebound before launching, so the
                    // badge stays cleared even if the launch fails.
                    dtoObj.setUnReadCount(0);
                    dataList.set(position, dtoObj);
                    notifyDataSetChanged();
                    launchMessageChatActivity(dtoObj);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the chat for one group, passing its branch code and group id as the "branchCode" and
     * "groupId" extras. Failures are only printed.
     */
    private void launchMessageChatActivity(MessageGroupDto dto) {
        try {
            Intent intent = new Intent(context, MessageChatActivity.class);
            intent.putExtra("branchCode", dto.getBranchCode());
            intent.putExtra("groupId", dto.getGroupId());
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnMain;
        CircleImageView ivItemPicture;
        TextView tvItemTitle;
        TextView tvStatus;
        TextView tvCount;
        TextView tvDateTime;
        TextView tvLastMsg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
