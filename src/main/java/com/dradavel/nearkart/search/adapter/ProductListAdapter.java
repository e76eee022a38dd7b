/*
 * onBindViewHolder fills one recycled row from the ProductDto at its position and attaches fresh
 * click listeners that capture that product. Rows are reused, so every view is reset on each bind,
 * including the logo, whose pending load is cancelled when a product has none. The adapter reads
 * the list it was given by reference, so changes to that list appear only after the owner notifies
 * the adapter.
 */
package com.dradavel.nearkart.search.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.search.ProductListener;
import com.dradavel.nearkart.search.dto.ProductDto;

import java.util.ArrayList;

/**
 * Rows of the product search results: logo, name, branch, price, deal, rating, loyalty points,
 * address and distance. A row tap opens the product and a tap on its address opens its location,
 * both through the ProductListener. Blank values hide their views.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ProductDto> dataList;
    private ProductListener listener;

    public ProductListAdapter(Context context, ArrayList<ProductDto> dataList, ProductListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception, such as a null field on a ProductDto, is only logged. That row is left
        // partly filled, with whatever the recycled holder showed before.
        try {
            final ProductDto productDto = dataList.get(position);
            // The name is set directly, so unlike the other texts it stays visible even when
            // blank.
            holder.tvProductName.setText(productDto.getDisplayName());
            setText(holder.tvBranchName, productDto.getBranchName());
            // The price shows as currency title, a space, then the price; e.g. "USD" and "4.50"
            // give "USD 4.50". A blank price hides the line, currency included.
            setText(holder.tvPrice, productDto.getPrice().trim().length() > 0 ? productDto.getCurrencyTitle() + " " + productDto.getPrice() : "");
            setText(holder.tvDealDescription, productDto.getDealDescription());
            setText(holder.tvRating, productDto.getRating());
            // "0" points earn nothing and are not shown.
            setText(holder.tvLoyaltyPoints, productDto.getLoyaltyPoints().equals("0") || productDto.getLoyaltyPoints().trim().length() == 0
                    ? "" : "+" + productDto.getLoyaltyPoints() + " " + context.getResources().getString(R.string.points));
            setText(holder.tvAddress, productDto.getAddress());
            setText(holder.tvDistance, productDto.getDistance());
            if (productDto.getProductLogo().trim().length() > 0) {
                // The logo value is a path appended to a fixed storage base.
                String url = "https://storage.googleapis.com/nearkart/" + productDto.getProductLogo();
                // The same placeholder image shows while loading and on failure.
                Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(holder.ivProductLogo);
            } else {
                // Cancelling stops an earlier load started for this reused view from later
                // overwriting the placeholder.
                Picasso.with(context).cancelRequest(holder.ivProductLogo);
                holder.ivProductLogo.setImageResource(R.drawable.no);
            }
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // productDto is final, so each listener keeps the product bound at this
                    // position until the next bind replaces the listener.
                    listener.openProductDetails(productDto);
                }
            });
            holder.lnLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openLocation(productDto);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
        // Visibility follows the trimmed text, so whitespace-only text is removed with GONE and
        // frees its space. A null text throws here and stops the rest of that bind.
        textView.setVisibility(text.trim().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up each view once per inflated row, so later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnMain;
        ImageView ivProductLogo;
        TextView tvProductName;
        TextView tvBranchName;
        TextView tvPrice;
        TextView tvDealDescription;
        TextView tvRating;
        TextView tvLoyaltyPoints;
        LinearLayout lnLocation;
        TextView tvAddress;
        TextView tvDistance;

        public ViewHolder(View view) {
            super(view);
            lnMain = view.findViewById(R.id.ln_main);
            ivProductLogo = view.findViewById(R.id.iv_product_logo);
            tvProductName = view.findViewById(R.id.tv_product_name);
            tvBranchName = view.findViewById(R.id.tv_branch_name);
            tvPrice = view.findViewById(R.id.tv_price);
            tvDealDescription = view.findViewById(R.id.tv_deal_description);
            tvRating = view.findViewById(R.id.tv_rating);
            tvLoyaltyPoints = view.findViewById(R.id.tv_loyalty_points);
            lnLocation = view.findViewById(R.id.ln_location);
            tvAddress = view.findViewById(R.id.tv_address);
            tvDistance = view.findViewById(R.id.tv_distance);
        }
    }
}
