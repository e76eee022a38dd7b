/*
 * Renders a list of order batches, one RecyclerView row per BatchDto. Each row has a header with
 * the title, item count, special instructions and batch total, and a nested list of item views
 * that is rebuilt on every bind. For each item the quantity is combined with an adjustment from
 * productCodeMap, looked up by batch number plus product key. The result decides whether the
 * cancel button shows and feeds the line total; both the map and the item DTO are changed in
 * place. Taps on an item or its cancel button go to BatchItemListListener with the batch and item,
 * and tapping the header shows or hides the item list.
 */
package com.dradavel.nearkart.item.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.item.dto.BatchDto;
import com.dradavel.nearkart.item.dto.ItemDto;
import com.dradavel.nearkart.item.listener.BatchItemListListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.views.RoundCornersImageView;

import java.util.ArrayList;
import java.util.Map;

/**
 * Each holder shows one batch, and the batch's items are inflated into that holder's item
 * container.
 */
public class BatchItemListAdapter extends RecyclerView.Adapter<BatchItemListAdapter.ViewHolder> {

    Context context;
    private ArrayList<BatchDto> dataList;
    private BatchItemListListener batchItemListListener;
    /**
     * Only the value 1 shows the calorie line; any other value hides it.
     */
    private int isShowCalories;
    /**
     * The cancel button can only become visible when this is true and the combined quantity is
     * positive.
     */
    private boolean isInternal;
    private int orderStatus;
    /**
     * Overwritten on every bind with the current batch's number, then used to build map keys for
     * that batch's items.
     */
    private String batchNo;
    /**
     * Keys are the batch number directly followed by the product key; values must parse as floats.
     */
    private Map<String, String> productCodeMap;

    /**
     * dataList must not be null, since its size is read here. The list and map are kept by
     * reference, so changes to them show up on the next bind.
     */
    public BatchItemListAdapter(Context context, ArrayList<BatchDto> dataList, Map<String, String> productCodeMap, BatchItemListListener batchItemListListener, int orderStatus, boolean isInternal, int isShowCalories) {
        Log.e("PromotionListAdapter", "" + dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.batchItemListListener = batchItemListListener;
        this.productCodeMap = productCodeMap;
        this.orderStatus = orderStatus;
        this.isInternal = isInternal;
        this.isShowCalories = isShowCalories;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public BatchItemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_batch_list_item_tmpl, parent, false);
        return new BatchItemListAdapter.ViewHolder(v);

    }


    @Override
    public void onBindViewHolder(BatchItemListAdapter.ViewHolder holder, final int position) {
        try {
            LinearLayout layout;
            String currencySymbol = "";
            Log.e("datalist", "" + dataList.size());
            BatchDto rowItem = dataList.get(position);
            batchNo = rowItem.getBatchNo();

            holder.tvGroupTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            // For example, a title "Batch 1" with 3 items gives "Batch 1 - 3 " followed by the
            // localized items string.
            holder.tvGroupTitle.setText(rowItem.getBatchTitle() + " - " + rowItem.getItemList().size() + " " + context.getResources().getString(R.string.items));

            Log.e("lll1", "" + rowItem.getBatchNo());
            Log.e("lll2", "" + rowItem.getItemList().size());

            // Non-empty instructions show in red, prefixed with " * "; empty ones hide the view.
            if (rowItem.getSpecialInstructions().length() > 0) {
                holder.tvSpecialInstructions.setVisibility(View.VISIBLE);
                holder.tvSpecialInstructions.setText(" * " + rowItem.getSpecialInstructions());
                holder.tvSpecialInstructions.setTextColor(context.getResources().getColor(R.color.red_400));
            } else {
                holder.tvSpecialInstructions.setVisibility(View.GONE);
            }

            // Holders are recycled, so item views from the batch previously bound here must be
            // removed first, or they would pile up or show for a batch with no items.
            holder.lnItem.removeAllViews();
            if (rowItem.getItemList() != null && !rowItem.getItemList().isEmpty()) {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                Log.e("itemList", "" + rowItem.getItemList().size());
                for (int i = 0; i < rowItem.getItemList().size(); i++) {

                    final ItemDto itemDto = rowItem.getItemList().get(i);
                    // Overwritten for each item, so the batch total below uses the last item's
                    // symbol, or "" when the batch has no items.
                    currencySymbol = itemDto.getCurrencySymbol();

                    // With a null parent, the template root's layout_ attributes are dropped;
                    // addView at the end gives it the container's default layout parameters.
                    layout = (LinearLayout) inflater.inflate(R.layout.batch_item_list_tmpl, null);

                    LinearLayout lnMain = layout.findViewById(R.id.ln_main);
                    RoundCornersImageView ivItemImage = layout.findViewById(R.id.iv_item_image);
                    TextView tvItemTitle = layout.findViewById(R.id.tv_item_title);
                    TextView tvCalories = layout.findViewById(R.id.tv_calories);
                    TextView tvItemDescription = layout.findViewById(R.id.tv_item_description);
                    TextView tvPrice = layout.findViewById(R.id.tv_price);
                    TextView tvCount = layout.findViewById(R.id.tv_count);
                    TextView tvTotalPrice = layout.findViewById(R.id.tv_total_price);
                    Button btnCancel = layout.findViewById(R.id.btn_cancel);
                    btnCancel.setBackground(CommonClass.setButtonGradientColor(1));

                    // A blank or null logo skips loading, so the fresh view keeps the template's
                    // image. Picasso shows the same drawable while loading and on failure.
                    if (itemDto.getProductLogo() != null && itemDto.getProductLogo().trim().length() > 0) {
                        String url = "https://storage.googleapis.com/example-bucket/" + itemDto.getProductLogo();
                        Log.e("url", "" + url);
                        Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(ivItemImage);
                    }

                    tvItemTitle.setText("" + itemDto.getDisplayName());
                    tvCalories.setText(itemDto.getCalories() + " " + context.getResources().getString(R.string.cal));
                    if (isShowCalories == 1) {
                        tvCalories.setVisibility(View.VISIBLE);
                    } else {
                        tvCalories.setVisibility(View.GONE);
                    }

                    if (itemDto.getSubProductListText() != null && itemDto.getSubProductListText().trim().length() > 0) {
                        tvItemDescription.setVisibility(View.VISIBLE);
                        tvItemDescription.setText("" + itemDto.getSubProductListText());
                    } else {
                        tvItemDescription.setVisibility(View.GONE);
                    }
                    // Shows the quantity string as it is before any adjustment below.
                    tvCount.setText(" X " + itemDto.getQuantity());
                    if(itemDto.getEnablePrice() ==1) {
                        // A non-numeric price throws here. The outer catch then stops this row,
                        // leaving only the items added so far.
                        tvPrice.setText(itemDto.getCurrencySymbol() + " " + String.format("%.2f", Double.parseDouble(itemDto.getPrice())));
                        tvPrice.setVisibility(View.VISIBLE);
                    }
                    else{
                        tvPrice.setVisibility(View.GONE);

                    }

                    // Add the quantity recorded for this batch and product to the item's own quantity
                    float itmQty = Float.parseFloat(itemDto.getQuantity());
                    // A negative quantity hides cancel and skips the adjustment entirely.
                    if (itmQty < 0) {
                        btnCancel.setVisibility(View.GONE);
                    } else {
                        // For example, batch "B7" and product "P12" give the key "B7P12". With no
                        // entry, the button keeps the template's visibility.
                        String key = batchNo.concat(itemDto.getProductKey());
                        if (productCodeMap.containsKey(key)) {
                            float qty = Float.parseFloat(productCodeMap.get(key));
                            float toatlQty = itmQty + qty;
                            // Example: item "3" and map "-1" give 2.0, so the button shows when
                            // internal, the DTO becomes "2.0" and the map entry "0". Item "2" and
                            // map "-2" give 0, which hides the button and leaves both the DTO and
                            // the map unchanged.
                            if (toatlQty <= 0) {
                                btnCancel.setVisibility(View.GONE);
                            } else {
                                if (!isInternal)
                                    btnCancel.setVisibility(View.GONE);
                                else btnCancel.setVisibility(View.VISIBLE);
                                // Written back into the DTO, so the line total below uses the
                                // combined quantity. The mapped quantity is then used up, so
                                // binding the row again does not subtract it twice.
                                itemDto.setQuantity(String.valueOf(toatlQty));
                                productCodeMap.put(key, "0");
                            }
                        }
                    }
                    // For example, quantity "2.0" and price "4.50" give 9.00, shown with two
                    // decimals.
                    double totalPrice = Double.parseDouble(itemDto.getQuantity()) * Double.parseDouble(itemDto.getPrice());
                    tvTotalPrice.setText(itemDto.getCurrencySymbol() + " " + String.format("%.2f", totalPrice));


                    // The listeners capture this batch and the current item, so each click reports
                    // its own pair.
                    final BatchDto finalRowItem = rowItem;
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            batchItemListListener.cancelItem(finalRowItem, itemDto);
                        }
                    });

                    lnMain.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            batchItemListListener.selectItem(finalRowItem, itemDto);
                        }
                    });
                    // Items are appended in list order.
                    holder.lnItem.addView(layout);
                }
            }

            // Shows the batch DTO's own total, not a sum of the line totals computed above.
            holder.tvTotalPrice.setText(currencySymbol + " " + String.format("%.2f", rowItem.getBatchTotal()));

            holder.lnBatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isShown is false when the container is hidden, so each tap flips it. This
                    // visibility is not reset on bind, so a recycled holder keeps the last toggle
                    // state.
                    int setVisibility = holder.lnItem.isShown() ? View.GONE : View.VISIBLE;
                    holder.lnItem.setVisibility(setVisibility);
                }
            });

        } catch (
                Exception e) {
            // Any failure stops binding this row where it happened, and the error is only printed.
            e.printStackTrace();
        }

    }

    /**
     * Views are looked up once per holder and reused on every bind; the item container's children
     * are replaced on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lnMain;
        public LinearLayout lnBatch;
        public LinearLayout lnItem;

        public TextView tvGroupTitle;
        public TextView tvTotalPrice;
        public TextView tvSpecialInstructions;


        public ViewHolder(View v) {
            super(v);
            lnMain = v.findViewById(R.id.ln_main);
            lnBatch = v.findViewById(R.id.ln_batch);
            tvGroupTitle = v.findViewById(R.id.tv_group_title);
            tvTotalPrice = v.findViewById(R.id.tv_total_price);
            lnItem = v.findViewById(R.id.ln_item);
            tvSpecialInstructions = v.findViewById(R.id.tv_item_instructions);
        }
    }

}
