/*
 * Fills one reusable promotion row from a PromotionDto and routes its taps to a HomeListener. The
 * constructor binds the views once; onBind, called by the adapter for each position the row shows,
 * sizes the media frame, loads the logo and thumbnail, sets the optional loyalty, like, rating and
 * distance groups, and replaces the click listeners with ones carrying that position. Because
 * holders are reused, each optional group sets both its shown and its hidden state so nothing from
 * an earlier promotion remains.
 */
package com.dradavel.nearkart.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.utils.NearKartConstant;
import com.dradavel.nearkart.dto.PromotionDto;
import com.dradavel.nearkart.listener.HomeListener;

public class PlayerViewHolder extends RecyclerView.ViewHolder {
    public RequestManager requestManager;
    public LinearLayout lnMain, lnDistance, lnLike,lnRating;
    public ImageView ivCompanyLogo, ivThumbImage,ivLike,ivVolume,ivRating;
    public FrameLayout flMedia;
    public TextView tvCompanyTitle, tvBranchTitle, tvDistance, tvLike,tvRating, tvPostDate,tvDescription;
    public ProgressBar progressBar;
    private View parent;
    private Context context;
    LinearLayout lnLoyaltyAmount;
    TextView tvLoyaltyBalance;
    public PlayerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        parent = itemView;
    }

    /**
     * imageHeight is in pixels and is truncated, e.g. 312.8 becomes 312; position is the adapter
     * position at bind time and is the value every click callback reports.
     */
    void onBind(final PromotionDto promotionDto, RequestManager requestManager, double imageHeight,Context context,HomeListener homeListener,final int position) {
        this.context = context;
        this.requestManager = requestManager;
        // Tagging the item view with this holder lets code that holds only the view reach the
        // holder.
        parent.setTag(this);
        flMedia.requestLayout();
        flMedia.getLayoutParams().height = (int) imageHeight;

        tvCompanyTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        tvBranchTitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);

        if (promotionDto.getBranchLogo()!=null && promotionDto.getBranchLogo().trim().length()>0) {
            // Logo values are paths joined to the server storage prefix, unlike the thumbnail URLs
            // below, which are loaded as given.
            String url = NearKartConstant.SERVER_STORAGE_PATH + promotionDto.getBranchLogo();
            Picasso.with(context).load(Uri.parse(url)).placeholder(R.drawable.no).error(R.drawable.no).into(ivCompanyLogo);    } else {
            // A blank logo cancels any Picasso load still pending for this reused view, so a late
            // result for an earlier promotion cannot replace the placeholder.
            Picasso.with(context).cancelRequest(ivCompanyLogo);
            ivCompanyLogo.setImageResource(R.drawable.no);
        }

        tvCompanyTitle.setText(promotionDto.getBranchName());

        tvBranchTitle.setText(""+promotionDto.getBranchName2());

        tvDescription.setText(Html.fromHtml(promotionDto.getDealDescription()));

        // The amount is text, and only the exact string "0" hides the group, so "0.00" or an empty
        // string still shows it.
        if (promotionDto.getLoyaltyAmount().equalsIgnoreCase("0")){
            lnLoyaltyAmount.setVisibility(View.GONE);
        }else {
            lnLoyaltyAmount.setVisibility(View.VISIBLE);
            tvLoyaltyBalance.setText(""+promotionDto.getLoyaltyAmount());
        }

        // Both loaders are cleared and the placeholder set before a source is chosen, because the
        // previous promotion's thumbnail may have come from either Picasso or Glide; a blank URL
        // then leaves the placeholder showing.
        Picasso.with(this.context).cancelRequest(ivThumbImage);
        Glide.clear(ivThumbImage);
        ivThumbImage.setImageResource(R.drawable.no);
        // Video promotions load their thumbnail through the Glide manager passed in; others load
        // cdnPath through Picasso with the same placeholder and error image.
        if (promotionDto.getIsVideo()==1){
            if (promotionDto.getVideoThumb()!=null && promotionDto.getVideoThumb().trim().length()>0){
                Log.e("url1",""+promotionDto.getVideoThumb());
                this.requestManager.load(promotionDto.getVideoThumb()).into(ivThumbImage);
            }
        }else {
            if (promotionDto.getCdnPath()!=null && promotionDto.getCdnPath().trim().length()>0){
                Log.e("url",""+promotionDto.getCdnPath());
                Picasso.with(this.context).load(Uri.parse(promotionDto.getCdnPath())).placeholder(R.drawable.no).error(R.drawable.no).into(ivThumbImage);
            }
        }

        tvPostDate.setText(""+promotionDto.getPostedDateTime());

        if (promotionDto.getLikeCount()>0){
            tvLike.setVisibility(View.VISIBLE);
            tvLike.setText(""+promotionDto.getLikeCount());
        }else {
            // INVISIBLE keeps the count's space in the layout, while the rating and distance
            // groups below use GONE and collapse.
            tvLike.setVisibility(View.INVISIBLE);
        }
        if (promotionDto.getIsLike()==0){
            ivLike.setImageResource(R.drawable.deal_like);
        }else {
            ivLike.setImageResource(R.drawable.deal_like_fill);
        }

        if (promotionDto.getRating()>0){
            lnRating.setVisibility(View.VISIBLE);
            // Formats with one decimal in the default locale, e.g. 3.67 becomes "3.7", or "3,7"
            // where a comma is the decimal separator.
            tvRating.setText(""+String.format("%.1f",promotionDto.getRating()));
        }else {
            lnRating.setVisibility(View.GONE);
        }

        if (promotionDto.getDistance()!=null && promotionDto.getDistance().trim().length()>0){
            lnDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(""+promotionDto.getDistance());
        }else {
            lnDistance.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so a reused row reports its current position rather
        // than the one it was first bound at.
        lnDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeListener.navigation(position);
            }
        });

        lnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeListener.likeItem(position);
            }
        });

        lnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeListener.selectItem(position);
            }
        });

        // The description reports the same selectItem call as the main container, so a tap on
        // either opens the same item.
        tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeListener.selectItem(position);
            }
        });
    }
}
