/*
 * Shows the cart's ItemDto list in a RecyclerView, one row per item, with its name, chosen
 * sub-items and extras, calories, quantity, prices and image. Each bind recomputes all texts from
 * the item. It then chooses which quantity and selection controls are visible, based on
 * tableScheduleId, the item's min and max quantity and its selected flag. Clicks do not change
 * items themselves: they pass the row position and item to the CartItemListener. Within this
 * class, removeItem is the only change made to the list.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.dto.SubItemSelectDto;
import com.dradavel.nearkart.item.listener.CartItemListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

public class CartItemListAdapter extends RecyclerView.Adapter<CartItemListAdapter.ViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so removals made here are seen by the caller, and changes
     * made by the caller need a notify call before they show on screen.
     */
    private  ArrayList<ItemDto> dataList;
    private String branchCode="";
    private CartItemListener cartItemListener;
    /**
     * A value of 1 shows the calories text; any other value hides it, although calories are still
     * computed on every bind.
     */
    private int isShowCalories=0;
    /**
     * A nonzero value puts every row in read-only mode: quantity is shown as text, all add and
     * select controls are hidden, and tapping a row does not open details.
     */
    private int tableScheduleId=0;
    @Override
    public int getItemCount() {
        return dataList.size() ;
    }

    /**
     * Calls questionList.size() for the log line, so passing a null list throws here.
     */
    public CartItemListAdapter(Context context, ArrayList<ItemDto> questionList, CartItemListener cartItemListener, String branchCode, int isShowCalories, int tableScheduleId) {
        Log.e("PromotionListAdapter",""+questionList.size());
        this.context=context;
        this.dataList=questionList;
        this.cartItemListener=cartItemListener;
        this.branchCode=branchCode;
        this.isShowCalories=isShowCalories;
        this.tableScheduleId=tableScheduleId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

   @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Any exception, such as a NumberFormatException from a blank or non-numeric quantity,
        // price or calories string, is caught at the end. The views set before the failure keep
        // their new values, and the rest keep what an earlier bind left, including that bind's
        // listeners.
        try {
            ItemDto item=dataList.get(position);
            holder.tvItemTitle.setText(""+item.getDisplayName());
           // The description row appears only when the item has at least one chosen sub-item or
           // extra.
           if((item.getSubItemSelectList()!=null&&!item.getSubItemSelectList().isEmpty())||(item.getExtraItemList()!=null&&!item.getExtraItemList().isEmpty())){
               holder.tvItemDescription.setVisibility(View.VISIBLE);
               String description="";
               double extraCalories=0;
               if(item.getSubItemSelectList()!=null&&!item.getSubItemSelectList().isEmpty()){
                   for(SubItemSelectDto dto:item.getSubItemSelectList()){
                       description+=dto.getSubProductName()+", ";
                       if(dto.getCalories()!=null&&dto.getCalories().trim().length()>0){
                           extraCalories+=Double.parseDouble(dto.getCalories());
                       }
                   }
               }
               if(item.getExtraItemList()!=null&&!item.getExtraItemList().isEmpty()){
                   for(ExtraItemDto dto:item.getExtraItemList()){
                       description+=dto.getDisplayName()+", ";
                       if(dto.getCalories()!=null&&dto.getCalories().trim().length()>0){
                           extraCalories+=Double.parseDouble(dto.getCalories())*Double.parseDouble(dto.getQuantity());
                       }
                   }
               }
               // Each name is followed by ", ", so after trim the text ends in a single comma to
               // drop. For example, sub-item Cheese and extra Sauce give "Cheese, Sauce, ", then
               // "Cheese, Sauce,", then "Cheese, Sauce".
               description=description.trim();
               if(description.endsWith(",")){
                 description=  description.substring(0,description.length()-1);
               }
               holder.tvItemDescription.setText(""+description);

              // Sub-item calories count once per unit, while extra calories are first scaled by
              // the extra's own quantity; the item quantity then multiplies the whole sum.
              // Quantity 2, base 100, one sub-item of 20 and an extra of 10 at quantity 3 give 2 ×
              // (100 + 20 + 30) = 300.00.
              double totalCalories= Double.parseDouble(item.getQuantity())*(Double.parseDouble(item.getCalories())+extraCalories);
               holder.tvCalories.setText(String.format("%.2f",totalCalories)+" "+context.getResources().getString(R.string.cal));
           }else {
               holder.tvItemDescription.setVisibility(View.GONE);
               // The item's own calories must parse here as well; a null or blank value throws
               // into the catch below.
               double totalCalories= Double.parseDouble(item.getQuantity())*(Double.parseDouble(item.getCalories()));
               holder.tvCalories.setText(String.format("%.2f",totalCalories)+" "+context.getResources().getString(R.string.cal));
           }
           if(isShowCalories==1){
               holder.tvCalories.setVisibility(View.VISIBLE);
           }else{
               holder.tvCalories.setVisibility(View.GONE);
           }
            // Increase, add and select use gradient variant 0, while decrease and selected use
            // variant 1.
            holder.lnIncrease.setBackground(CommonClass.setButtonGradientColor(0));
            holder.lnDecrease.setBackground(CommonClass.setButtonGradientColor(1));
            holder.btnAdd.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelect.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelected.setBackground(CommonClass.setButtonGradientColor(1));
            holder.etCount.setText(""+item.getQuantity());
            holder.tvQuantity.setText(item.getQuantity()+" "+item.getUomName());
            // The unit price is shown only when enablePrice is 1, but the total below is always
            // computed and shown.
            if(item.getEnablePrice()==1) {
                holder.tvPrice.setText(item.getCurrencySymbol()+" "+String.format("%.2f", Double.parseDouble(item.getPrice())));
                holder.tvPrice.setVisibility(View.VISIBLE);
            }else {
                holder.tvPrice.setVisibility(View.GONE);
            }
            // Sub-item prices are added once per item unit, and extra prices are scaled by the
            // extra's quantity and then by the item quantity. Quantity 2, price 5, a sub-item at 1
            // and an extra at 0.5 with quantity 3 give 10 + 2 + 2 × 1.5 = 15.00. Only null prices
            // are skipped; a blank price throws.
            double totalPrice=Double.parseDouble(item.getQuantity())*Double.parseDouble(item.getPrice());
            if(item.getSubItemSelectList()!=null){
                for(SubItemSelectDto subItemSelectDto:item.getSubItemSelectList()){
                    if(subItemSelectDto.getPrice()!=null){
                        totalPrice+=Double.parseDouble(item.getQuantity())*Double.parseDouble(subItemSelectDto.getPrice());
                    }
                }
            }
            if(item.getExtraItemList()!=null){
                for(ExtraItemDto extraItemDto:item.getExtraItemList()){
                    if(extraItemDto.getPrice()!=null){
                        totalPrice+=Double.parseDouble(item.getQuantity())*(Double.parseDouble(extraItemDto.getQuantity())*Double.parseDouble(extraItemDto.getPrice()));
                    }
                }
            }
            holder.tvTotalPrice.setText(item.getCurrencySymbol()+" "+String.format("%.2f",totalPrice));
            // In table mode only the quantity text remains, and every add, stepper and select
            // control is hidden.
            if(tableScheduleId!=0) {
                holder.tvQuantity.setVisibility(View.VISIBLE);
                holder.btnSelect.setVisibility(View.GONE);
                holder.btnSelected.setVisibility(View.GONE);
                holder.lnAdd.setVisibility(View.GONE);
                holder.btnAdd.setVisibility(View.GONE);
            }else{
                holder.tvQuantity.setVisibility(View.GONE);
                // Equal min and max means the quantity is fixed, so the row offers a
                // select/selected toggle. Otherwise, an unselected item shows the add button and a
                // selected item shows the lnAdd stepper with the count field.
                if(item.getMinQty().equals(item.getMaxQty())){
                    holder.btnAdd.setVisibility(View.GONE);
                    holder.lnAdd.setVisibility(View.GONE);
                    if(item.isSelectedFlag()){
                        holder.btnSelect.setVisibility(View.GONE);
                        holder.btnSelected.setVisibility(View.VISIBLE);
                    }else{
                        holder.btnSelect.setVisibility(View.VISIBLE);
                        holder.btnSelected.setVisibility(View.GONE);
                    }
                }else {
                    holder.btnSelect.setVisibility(View.GONE);
                    holder.btnSelected.setVisibility(View.GONE);
                    if(item.isSelectedFlag()){
                        holder.btnAdd.setVisibility(View.GONE);
                        holder.lnAdd.setVisibility(View.VISIBLE);
                    }else {
                        holder.btnAdd.setVisibility(View.VISIBLE);
                        holder.lnAdd.setVisibility(View.GONE);
                    }
                }
            }
            // Decimal entry is allowed in the count field only when the unit supports decimals
            // (flag value 1).
            if(item.getUomDecimalSupport()==1){
                holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }else{
                holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER );
            }
            // Only a non-blank logo name is appended to the base path and loaded; the default
            // image is used as both the placeholder and the error image.
            if(item.getProductLogo()!=null&&item.getProductLogo().trim().length()>0){
                String url="https://files.example/products/"+item.getProductLogo();
                Log.e("url",""+url);
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(holder.ivItemImage);
            }else{
                // Cancels any load still pending for this recycled ImageView, so a previous item's
                // image cannot arrive later and replace the default image.
                Picasso.with(context).cancelRequest(holder.ivItemImage);
                holder.ivItemImage.setImageResource(R.drawable.no);
            }

            // Each listener keeps the position from this bind and reads the item at that index
            // when clicked. removeItem rebinds the rows after a removal so that they capture their
            // new positions.
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position12",""+position);
                    // The toggle is swapped on screen at once. The listener is told true when
                    // selecting and false when deselecting; every call here passes 0 as the third
                    // argument.
                    holder.btnSelect.setVisibility(View.GONE);
                    holder.btnSelected.setVisibility(View.VISIBLE);
                    ItemDto  itemDto=dataList.get(position);
                    cartItemListener.selectItem(position,itemDto,0,true);
                }
            });
            holder.btnSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position12",""+position);
                    holder.btnSelect.setVisibility(View.VISIBLE);
                    holder.btnSelected.setVisibility(View.GONE);
                    ItemDto  itemDto=dataList.get(position);
                    cartItemListener.selectItem(position,itemDto,0,false);
                }
            });
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position12",""+position);
                    // Add swaps to the stepper and reports a selection in the same way btnSelect
                    // does.
                    holder.btnAdd.setVisibility(View.GONE);
                    holder.lnAdd.setVisibility(View.VISIBLE);
                    ItemDto  itemDto=dataList.get(position);
                    cartItemListener.selectItem(position,itemDto,0,true);
                }
            });
            holder.lnIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position1",""+position);
                    ItemDto  itemDto=dataList.get(position);
                    // Increase and decrease only report the request as true or false; this class
                    // changes etCount only in onBindViewHolder, so the new count shows after a
                    // rebind.
                    cartItemListener.changeCount(position,itemDto,0,true);

                }
            });

            holder.lnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemDto  itemDto=dataList.get(position);
                    cartItemListener.changeCount(position,itemDto,0,false);
                }
            });
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row, like tapping the info icon below, opens details only
                    // outside table mode and only for items whose tile type is not the sub-item
                    // type.
                    if(tableScheduleId==0) {
                        ItemDto itemDto = dataList.get(position);
                        if(itemDto.getTileViewType()!=NearKartConstant.TILE_VIEW_TYPE_SUB_ITEM) {
                            cartItemListener.openDetails(position, itemDto);
                        }
                    }
                }
            });
            holder.ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tableScheduleId==0) {
                        ItemDto itemDto = dataList.get(position);
                        if(itemDto.getTileViewType()!=NearKartConstant.TILE_VIEW_TYPE_SUB_ITEM) {
                            cartItemListener.openDetails(position, itemDto);
                        }
                    }
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Removes the item and animates its row away, then rebinds the following rows so their click
     * listeners use shifted positions. An out-of-range pos throws, and the exception is caught and
     * printed.
     */
    public void removeItem(int pos){
        try {
            dataList.remove(pos);
            notifyItemRemoved(pos);
            notifyItemRangeChanged(pos, dataList.size());
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout lnMain;
        RoundCornersImageView ivItemImage;
        TextView tvItemTitle;
        ImageView ivInfo;
        TextView tvCalories;
        TextView tvItemDescription;
        TextView tvPrice;
        TextView tvQuantity;
        Button btnAdd;
        LinearLayout lnAdd;
        LinearLayout lnDecrease;
        EditText etCount;
        LinearLayout lnIncrease;
        TextView tvTotalPrice;
        Button btnSelect;
        Button btnSelected;


        /**
         * ButterKnife.bind fills the view fields below from itemView, so they are usable as soon
         * as the constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    private void launchItemDetailsActivity(ItemDto item){
    }

}
