/*
 * Shows delivery orders as cards. Each card has the product name, an optional Picasso-loaded logo,
 * quantity, order time, status title, optional special instruction and delivery type, with borders
 * and badges colored by status. Taps go to DeliveryOrdersListInterface: the card selects the order
 * and the action text requests actions. The header moves a pending order to ready, or asks for
 * confirmation before reversing a ready order. The list is held by reference from the constructor
 * and re-read by the card and action handlers at click time.
 */
package com.dradavel.nearkart.orders.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.dto.DeliveryOrderDto;
import com.dradavel.nearkart.orders.listener.DeliveryOrdersListInterface;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

public class DeliveryOrdersListAdapter extends RecyclerView.Adapter<DeliveryOrdersListAdapter.ViewHolder> {
    /**
     * Used for resources and Picasso, and also as the context the reverse-order dialog is built
     * from.
     */
    Context context;
    private ArrayList<DeliveryOrderDto> dataList;
    private DeliveryOrdersListInterface deliveryOrdersListInterface;

    public class ViewHolder extends RecyclerView.ViewHolder {
       LinearLayout lnMain;
        ImageView ivLogo;
        TextView tvItemTitle;
        TextView tvQuantity;
        TextView tvDeliveryType;
        TextView tvStatus;
        TextView tvDate;
        TextView tvInstruction;
        TextView tvActions;
        LinearLayout lnHeader;

        public ViewHolder(View view) {
            super(view);
            // Fills all ten view fields through the matching view binder.
            ButterKnife.bind(this, view);
        }
    }

    public DeliveryOrdersListAdapter(Context context, ArrayList<DeliveryOrderDto> dataList,DeliveryOrdersListInterface deliveryOrdersListInterface) {
        // Dereferences dataList at once, so a null list fails in the constructor rather than at
        // first layout.
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.deliveryOrdersListInterface=deliveryOrdersListInterface;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_orders_list_item_tmpl, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            final  DeliveryOrderDto rowItem = dataList.get(position);
            // Prefixing with "" makes a null value show as the text "null" instead of throwing.
            holder.tvItemTitle.setText(""+rowItem.getDisplayName());
            // A null or blank logo hides the image view. Recycled holders need both branches to
            // set visibility, or a previous row's state would stay.
            if (rowItem.getProductLogo()!=null && rowItem.getProductLogo().trim().length()>0) {
                holder.ivLogo.setVisibility(View.VISIBLE);
                String imageUrl = "https://storage.example/images/"+rowItem.getProductLogo();
                Log.e("url", "" + imageUrl);
                // The same drawable serves as placeholder while loading and as the fallback if
                // loading fails.
                Picasso.with(context)
                        .load(Uri.parse(imageUrl))
                        .placeholder(R.drawable.no)
                        .error(R.drawable.no)
                        .into(holder.ivLogo);
            }else{
                holder.ivLogo.setVisibility(View.GONE);
            }
            holder.tvQuantity.setText(""+rowItem.getQuantity());
            holder.tvDate.setText(""+rowItem.getOrderTime());
            holder.tvStatus.setText(""+rowItem.getStatusTitle());
            // Hidden for a null or blank instruction, and shown again otherwise, for the same
            // recycling reason as the logo.
            if (rowItem.getSpecialInstruction()!=null && rowItem.getSpecialInstruction().trim().length()>0){
                holder.tvInstruction.setVisibility(View.VISIBLE);
                holder.tvInstruction.setText(""+rowItem.getSpecialInstruction());
            }else{
                holder.tvInstruction.setVisibility(View.GONE);
            }

            String deliveryType = rowItem.getDeliveryType();
            // For table delivery, the table number is added after two spaces. For example, type
            // "Table" with table 7 shows "Table  7". The setText below covers both cases.
            if (rowItem.getDeliveryTypeCode()==NearKartConstant.DELIVERY_TYPE_TABLE){
                deliveryType = deliveryType+"  "+rowItem.getTableNo();
                holder.tvDeliveryType.setText(""+deliveryType);
            }
            holder.tvDeliveryType.setText(deliveryType);
            // mutate gives this row's background drawables their own state. The setStroke calls
            // below then change only this card, not every view sharing that drawable resource.
            holder.lnMain.getBackground().mutate();
            holder.lnHeader.getBackground().mutate();
            // These casts need the card and header backgrounds to be GradientDrawable; otherwise
            // the outer catch ends the bind. Pending, ready and delivered each set the badge
            // backgrounds, the status text color, a width-2 card stroke and a width-3 header
            // stroke. A status matching no branch keeps whatever the recycled holder last showed.
            if (rowItem.getStatus()==NearKartConstant.ORDER_PENDING){
                // Each status passes its own code to CommonClass.setButtonGradientColor, so the
                // quantity and title badges get fresh backgrounds per bind.
                holder.tvQuantity.setBackground(CommonClass.setButtonGradientColor(1));
                holder.tvItemTitle.setBackground(CommonClass.setButtonGradientColor(1));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.negative_button_color));
                ((GradientDrawable) holder.lnMain.getBackground()).setStroke(2, context.getResources().getColor(R.color.negative_button_color));
                ((GradientDrawable) holder.lnHeader.getBackground()).setStroke(3, context.getResources().getColor(R.color.negative_button_color));
            }else if(rowItem.getStatus()==NearKartConstant.ORDER_READY){
                holder.tvQuantity.setBackground(CommonClass.setButtonGradientColor(0));
                holder.tvItemTitle.setBackground(CommonClass.setButtonGradientColor(0));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.primary));
                ((GradientDrawable) holder.lnMain.getBackground()).setStroke(2, context.getResources().getColor(R.color.primary));
                ((GradientDrawable) holder.lnHeader.getBackground()).setStroke(3, context.getResources().getColor(R.color.primary));
            }else if(rowItem.getStatus()==NearKartConstant.ORDER_DELIVERED){
                holder.tvQuantity.setBackground(CommonClass.setButtonGradientColor(5));
                holder.tvItemTitle.setBackground(CommonClass.setButtonGradientColor(5));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.md_light_green_500));
                ((GradientDrawable) holder.lnMain.getBackground()).setStroke(2, context.getResources().getColor(R.color.md_light_green_500));
                ((GradientDrawable) holder.lnHeader.getBackground()).setStroke(3, context.getResources().getColor(R.color.md_light_green_500));
            }else if(rowItem.getStatus()==NearKartConstant.ORDER_READY){
                holder.tvQuantity.setBackground(CommonClass.setButtonGradientColor(6));
                holder.tvItemTitle.setBackground(CommonClass.setButtonGradientColor(6));
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red_600));
                ((GradientDrawable) holder.lnMain.getBackground()).setStroke(2, context.getResources().getColor(R.color.red_600));
            }
            // The position is captured at bind time, and the order is read from dataList when the
            // card is tapped.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position1", "" + position);
                    DeliveryOrderDto deliveryOrderDto = dataList.get(position);
                    deliveryOrdersListInterface.selectOrder(deliveryOrderDto);
                }
            });
            holder.tvActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeliveryOrderDto deliveryOrderDto = dataList.get(position);
                        deliveryOrdersListInterface.takeActions(position,deliveryOrderDto);
                }
            });
            // Uses rowItem as captured at bind, not a fresh read. A pending order asks for
            // ORDER_READY with the flag false, a ready order opens the reverse dialog, and any
            // other status ignores the tap.
            holder.lnHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rowItem.getStatus()==NearKartConstant.ORDER_PENDING){
                        deliveryOrdersListInterface.changeDeliveryStatus(position,rowItem,false,NearKartConstant.ORDER_READY);
                    }else if(rowItem.getStatus()==NearKartConstant.ORDER_READY){
                       showReverseOrderDialog(rowItem,position);
                    }
                }
            });
        }catch (Exception e){
            // Any exception during binding is only printed, which can leave some views from an
            // earlier row still showing.
            e.printStackTrace();
        }
    }

    /**
     * Only the positive button calls reverseOrder. The negative button, back press or an outside
     * tap (cancelable is true) dismiss without reversing. Failures while building or showing the
     * dialog are printed and swallowed.
     */
    private void showReverseOrderDialog(final DeliveryOrderDto deliveryOrderDto, final int position) {
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.reverse_order_title));
            builder.setCancelable(true);
            builder.setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // reverseOrder is called before the dialog is cancelled, with the order and
                    // position captured when the header was tapped.
                    deliveryOrdersListInterface.reverseOrder(deliveryOrderDto,position);
                    dialog.cancel();
                }
            });

            builder.setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
