/*
 * Shows a product's optional extra items as rows in a RecyclerView and passes every tap on a row
 * to an ExtraItemListener. onCreateViewHolder inflates the row layout, and the holder binds its
 * views through ButterKnife. onBindViewHolder then fills the row from the ExtraItemDto at that
 * position and attaches the click handlers. The adapter never changes the list or the DTOs itself,
 * so a tap only shows on screen after something outside updates the DTO and rebinds the row.
 * Tapping the calories area opens CaloriesInformationActivity for that item.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.customwidget.CustomTextView;
import com.dradavel.nearkart.item.CaloriesInformationActivity;
import com.dradavel.nearkart.item.dto.ExtraItemDto;
import com.dradavel.nearkart.item.listener.ExtraItemListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;

public class ExtraItemListAdapter extends RecyclerView.Adapter<ExtraItemListAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference rather than copied. getItemCount and every click handler read this same
     * list, so the caller's changes to it appear on the next bind.
     */
    private ArrayList<ExtraItemDto> dataList;
    private ExtraItemListener extraItemListener;
    /**
     * Passed on unchanged as the branchCode extra when the calories screen opens.
     */
    private String branchCode;
    private double imageHeight;



    /**
     * dataList must not be null, because its size is read here and again in getItemCount.
     */
    public ExtraItemListAdapter(Context context, ArrayList<ExtraItemDto> dataList,ExtraItemListener extraItemListener, String branchCode, double imageHeight) {

        this.context = context;
        Log.e("PromotionListAdapter", dataList.size()+"");
        this.context = context;
        this.dataList = dataList;
        this.extraItemListener = extraItemListener;
        this.branchCode = branchCode;
        this.imageHeight = imageHeight;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Inflates against the parent without attaching the view, so RecyclerView adds the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.extra_item_list_item_tmpl, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Each visibility is set in both branches of its check because rows are recycled. A holder
     * keeps whatever an earlier item left, so a missing else branch would show stale controls. Any
     * exception stops binding at that step, is printed, and leaves the rest of the row as it was.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final ExtraItemDto dto = dataList.get(position);

            // The increase, add and select controls take gradient 0, and the decrease and selected
            // controls take gradient 1.
            holder.lnIncrease.setBackground(CommonClass.setButtonGradientColor(0));
            holder.lnDecrease.setBackground(CommonClass.setButtonGradientColor(1));
            holder.btnAdd.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelect.setBackground(CommonClass.setButtonGradientColor(0));
            holder.btnSelected.setBackground(CommonClass.setButtonGradientColor(1));

            holder.tvItemTitle.setText(""+dto.getDisplayName());

            // A blank or missing logo cancels any pending load for this recycled image view before
            // the placeholder is set, so an older request cannot replace the placeholder later.
            if (dto.getProductLogo() != null && dto.getProductLogo().trim().length() > 0) {
                // The logo value is appended as a path to a fixed storage base URL. The
                // placeholder and the error image are the same drawable.
                String url = "https://storage.googleapis.com/nearkart/" + dto.getProductLogo();
                Log.e("url", ""+url);

                Picasso.with(context).load(Uri.parse(url))
                        .placeholder(R.drawable.no).error(R.drawable.no).into(holder.ivItemImage);
            } else {
                Picasso.with(context).cancelRequest(holder.ivItemImage);
                holder.ivItemImage.setImageResource(R.drawable.no);
            }

            // Calories show as the raw value, a space and the localized unit string. For example,
            // "250" becomes "250 " followed by R.string.cal. A blank value hides the whole
            // calories area, and its click target with it.
            if (dto.getCalories() != null && dto.getCalories().trim().length() > 0) {
                String str = dto.getCalories() + " " +context.getResources().getString(R.string.cal);
                holder.tvCalories.setText(str);
                holder.lnCalories.setVisibility(View.VISIBLE);

            } else {
                holder.lnCalories.setVisibility(View.GONE);
            }

            if (dto.getPrice() != null && dto.getPrice().trim().length() > 0) {
                // Text that is not a number throws NumberFormatException here, which ends binding
                // for this row. For example, a price of "12.5" with the symbol "$" shows "$
                // 12.50". String.format uses the default locale, so the decimal separator follows
                // the device.
                double price = Double.parseDouble(dto.getPrice());
                String itemPrice = dto.getCurrencySymbol() + " "+String.format("%.2f", price);
                holder.tvPrice.setText(itemPrice);
                holder.tvPrice.setVisibility(View.VISIBLE);
            } else {
                holder.tvPrice.setVisibility(View.GONE);
            }

            // When the minimum and maximum quantity are equal there is no amount to choose, so
            // only the select/selected toggle is offered. Otherwise the add button shows until the
            // item is selected, and after that the lnAdd quantity stepper replaces it. A null
            // minimum quantity throws here.
            if (dto.getMinQty().equals(dto.getMaxQty())) {
                holder.btnAdd.setVisibility(View.GONE);
                holder.lnAdd.setVisibility(View.GONE);
                if (dto.isSelectedFlag()) {
                    holder.btnSelect.setVisibility(View.GONE);
                    holder.btnSelected.setVisibility(View.VISIBLE);


                } else {
                    holder.btnSelect.setVisibility(View.VISIBLE);
                    holder.btnSelected.setVisibility(View.GONE);


                }
            } else {
                holder.btnSelect.setVisibility(View.GONE);
                holder.btnSelected.setVisibility(View.GONE);
                if (dto.isSelectedFlag()) {
                    holder.btnAdd.setVisibility(View.GONE);
                    holder.lnAdd.setVisibility(View.VISIBLE);

                } else {
                    holder.btnAdd.setVisibility(View.VISIBLE);
                    holder.lnAdd.setVisibility(View.GONE);

                }



            }


            // A uomDecimalSupport of exactly 1 lets the count field accept decimals; any other
            // value limits it to whole numbers.
            if (dto.getUomDecimalSupport() == 1) {
                holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            } else {
                holder.etCount.setInputType(InputType.TYPE_CLASS_NUMBER);

            }
            holder.etCount.setText(dto.getQuantity()+"");
            if (dto.getUomName() != null && dto.getUomName().trim().length() > 0) {
                holder.tvUom.setText(dto.getUomName());
                holder.tvUom.setVisibility(View.VISIBLE);
            } else {
                holder.tvUom.setVisibility(View.GONE);
            }


            // Each handler reads the DTO from dataList at the captured position at click time
            // instead of using dto, so it gets whatever entry is at that index then.
            holder.lnCalories.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExtraItemDto assignedItemDto = dataList.get(position);
                    launchNutritionFactsActivity(assignedItemDto);
                }
            });
            // selectItem's third argument is true for select and add and false for deselect. The
            // fourth argument is true only from the add button.
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position12", ""+position);

                    ExtraItemDto assignedItemDto = dataList.get(position);
                    extraItemListener.selectItem(position, assignedItemDto, true,false);

                }
            });


            holder.btnSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position12", ""+position);

                    ExtraItemDto assignedItemDto = dataList.get(position);
                    extraItemListener.selectItem(position, assignedItemDto, false,false);
                }
            });

            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExtraItemDto assignedItemDto = dataList.get(position);
                    extraItemListener.selectItem(position, assignedItemDto, true,true);
                }
            });

            // Increase and decrease pass the same item with true and false. The listener works out
            // the new count; this adapter does not.
            holder.lnIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position1", ""+position);

                    ExtraItemDto assignedItemDto = dataList.get(position);
                    extraItemListener.changeCount(position, assignedItemDto, true);
                }
            });

            holder.lnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExtraItemDto assignedItemDto = dataList.get(position);
                    extraItemListener.changeCount(position, assignedItemDto, false);
                }
            });





        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Sends "0" as the product and sub-product codes, the item's product code as materialCode, and
     * the branch and calories text alongside them. A failure to start the activity is printed and
     * otherwise ignored.
     */
    private void launchNutritionFactsActivity(ExtraItemDto dto) {
        try {

            Intent caloriesIntent = new Intent(context, CaloriesInformationActivity.class);
            caloriesIntent.putExtra("branchCode", branchCode);
            caloriesIntent.putExtra("productCode", "0");
            caloriesIntent.putExtra("subProductCode", "0");
            caloriesIntent.putExtra("materialCode", dto.getProductCode());
            caloriesIntent.putExtra("totalCalories", dto.getCalories());
            context.startActivity(caloriesIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * ButterKnife.bind in the constructor fills these fields through the row binder, so their
     * names and types must match its assignments. The fields are package-visible so the binder can
     * write them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundCornersImageView ivItemImage;

        CustomTextView tvItemTitle;

        TextView tvCalories;

        LinearLayout lnCalories;

        TextView tvPrice;

        Button btnSelect;

        Button btnSelected;

        Button btnAdd;

        LinearLayout lnDecrease;

        EditText etCount;

        LinearLayout lnIncrease;

        LinearLayout lnAdd;

        CustomTextView tvUom;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
