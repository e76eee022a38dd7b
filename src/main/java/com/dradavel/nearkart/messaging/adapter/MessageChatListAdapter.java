/*
 * Shows chat messages in a RecyclerView, one row per MessageChatDto in the list handed to the
 * constructor. `onCreateViewHolder` inflates the row layout and the ViewHolder binds its views
 * through ButterKnife. `onBindViewHolder` then fills in the sender, the message text and an
 * optional time. It aligns the row to the end or the start by comparing the sender id with the
 * "userId" value read through PreferenceHelper.
 */
package com.dradavel.nearkart.messaging.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.messaging.dto.MessageChatDto;
import com.dradavel.nearkart.utils.PreferenceHelper;

import java.util.ArrayList;

public class MessageChatListAdapter extends RecyclerView.Adapter<MessageChatListAdapter.ViewHolder> {
    Context context;
    /**
     * The list is kept by reference, and both `getItemCount` and `onBindViewHolder` read it
     * directly.
     */
    private ArrayList<MessageChatDto> dataList;
    private PreferenceHelper preferenceHelper;

    public MessageChatListAdapter(Context context, ArrayList<MessageChatDto> dataList) {
        // Calling `size()` here makes a null list fail at construction.
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        preferenceHelper = new PreferenceHelper(context);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.message_chat_list_item_tmpl, viewGroup, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            MessageChatDto dto = dataList.get(position);

            // Concatenating with "" turns a null name or message into the text "null" instead of
            // throwing.
            holder.tvName.setText("" + dto.getSenderName());
            holder.tvMessage.setText("" + dto.getMessage());
            if (dto.getMsgDateTime() == null) {
                holder.tvDateTime.setVisibility(View.GONE);
            } else {
                // Holders are recycled, so visibility is set in both branches. A holder whose date
                // was hidden for one row must show it again for the next.
                holder.tvDateTime.setVisibility(View.VISIBLE);
                holder.tvDateTime.setText("" + dto.getMsgDateTime());
            }
            // The cast requires lnMain's parent to be a LinearLayout. The gravity changes below
            // edit this params object in place.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lnMain.getLayoutParams();
            // Own messages are aligned to the end without a sender name
            if (dto.getSenderId().equals(preferenceHelper.getValueFromSharedPrefs("userId"))) {
                holder.tvName.setVisibility(View.GONE);
                layoutParams.gravity = Gravity.END;
            }else{
                holder.tvName.setVisibility(View.VISIBLE);
                layoutParams.gravity = Gravity.START;
            }

        } catch (Exception e) {
            // Any failure while binding, such as a null sender id in the `equals` call, is only
            // printed. The row then keeps whatever a recycled holder last displayed.
            e.printStackTrace();
        }


    }


    /**
     * The fields are package-private so the binder in this package can assign them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnMain;
        TextView tvName;
        TextView tvMessage;
        TextView tvDateTime;

        public ViewHolder(View view) {
            super(view);
            // This fills all four fields from the row view. It happens once per holder, before any
            // `onBindViewHolder` call reads them.
            ButterKnife.bind(this, view);
        }

    }

}
