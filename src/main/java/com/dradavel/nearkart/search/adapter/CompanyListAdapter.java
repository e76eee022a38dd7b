/*
 * Shows a list of CompanyDto entries as cards built from the company_list_item_tmpl layout and
 * turns taps on those cards into screen launches. onBindViewHolder fills each card, showing or
 * hiding the deal, opening hours, loyalty, service, rating and distance rows based on the DTO's
 * fields, and it rebuilds the banner slider from the branch banner list. Taps on the card or on a
 * banner go through launchNextActivity. Taps on the service row go to the CompanyListInterface,
 * and taps on the distance row open the location in a maps app. selectItem, from
 * ViewPagerListener, applies the same routing to an item index.
 */
package com.dradavel.nearkart.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.CompanyLandingActivity;
import com.dradavel.nearkart.companylanding.dto.CompanyDetailsDto;
import com.dradavel.nearkart.customwidget.slider.SliderLayout;
import com.dradavel.nearkart.customwidget.slider.animations.DescriptionAnimation;
import com.dradavel.nearkart.customwidget.slider.slidertypes.BaseSliderView;
import com.dradavel.nearkart.customwidget.slider.slidertypes.TextSliderView;
import com.dradavel.nearkart.item.DeliveryTypeActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.listener.CompanyListInterface;
import com.dradavel.nearkart.listener.ViewPagerListener;
import com.dradavel.nearkart.search.CompanyDetailsActivity;
import com.dradavel.nearkart.search.dto.CompanyDto;

import java.util.ArrayList;

public class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.ViewHolder> implements ViewPagerListener {

    Context context;
    private ArrayList<CompanyDto> dataList;
    /**
     * Height cast to int and applied to both the pager container and the slider on every bind, so
     * all cards share one banner height.
     */
    private double imageHeight;
    private CompanyListInterface listener;

    /**
     * Keeps a reference to the caller's list; dataList must be non-null because its size is logged
     * straight away.
     */
    public CompanyListAdapter(Context context, ArrayList<CompanyDto> dataList, CompanyListInterface companyListInterface, double imageHeight) {
        Log.e("PromotionListAdapter",""+dataList.size());
        this.context = context;
        this.dataList = dataList;
        this.listener = companyListInterface;
        this.imageHeight = imageHeight;
    }

    /**
     * Sets only the context; dataList and listener stay null and imageHeight stays 0.
     */
    public CompanyListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.company_list_item_tmpl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {
            // The new height is written into the existing LayoutParams object. The cast truncates,
            // so an imageHeight of 180.7 gives 180.
            holder.rlPager.requestLayout();
            holder.rlPager.getLayoutParams().height = (int) imageHeight;

            final CompanyDto companyDto = dataList.get(position);
            // Only a dealFlag of exactly 1 shows the offer icon, the deal text and the deal
            // marker; any other value hides all three. Both branches set visibility because a
            // recycled holder may still show the previous card's state.
            if (companyDto.getDealFlag() == 1) {
                holder.ivOffer.setVisibility(View.VISIBLE);
                holder.tvDeal.setVisibility(View.VISIBLE);
                holder.vDeal.setVisibility(View.VISIBLE);
            } else {
                holder.ivOffer.setVisibility(View.GONE);
                holder.tvDeal.setVisibility(View.GONE);
                holder.vDeal.setVisibility(View.GONE);
            }

            if (companyDto.getWorkingHours() != null && companyDto.getWorkingHours().trim().length() > 0) {
                holder.tvOpenTime.setVisibility(View.VISIBLE);
                holder.tvOpenTime.setText(companyDto.getWorkingHours());
            } else {
                holder.tvOpenTime.setVisibility(View.GONE);
            }

            holder.tvCompanyTitle.setText(""+companyDto.getCompanyName());
            holder.tvBranchTitle.setText(""+companyDto.getBranchName());
            holder.tvListLocation.setText(""+companyDto.getAddressLine());
            holder.tvDeal.setText(""+companyDto.getDealText());

            // Loyalty credit is hidden when the amount is null or equal to "0". Otherwise it shows
            // currency, a space, then the amount, so currency "USD" with amount "12" gives "USD
            // 12".
            if (companyDto.getUserLoyaltyAmount() == null || companyDto.getUserLoyaltyAmount().equalsIgnoreCase("0")){
                holder.lnLoyaltyCredit.setVisibility(View.GONE);
            } else {
                holder.lnLoyaltyCredit.setVisibility(View.VISIBLE);
                holder.tvLoyaltyAmount.setText(companyDto.getUserCurrency()+" "+companyDto.getUserLoyaltyAmount());
            }

            // The description needs both a deal flag of 1 and non-blank text; a deal without a
            // description shows only the short deal text.
            if (companyDto.getDealFlag() == 1 && (companyDto.getDealDescription() != null && companyDto.getDealDescription().trim().length() > 0)) {
                holder.tvDealDescription.setText(""+companyDto.getDealDescription());
                holder.tvDealDescription.setVisibility(View.VISIBLE);
            } else {
                holder.tvDealDescription.setVisibility(View.GONE);
            }

            // The service row is shown whenever a ServiceTypesDto exists. A blank image or name
            // resets that view.
            if (companyDto.getServiceTypesDto() != null) {
                holder.lnService.setVisibility(View.VISIBLE);
                if (companyDto.getServiceTypesDto().getServiceTypeImage() != null && companyDto.getServiceTypesDto().getServiceTypeImage().trim().length() > 0) {
                    String image_url = "https://storage.example/media/" + companyDto.getServiceTypesDto().getServiceTypeImage();
                    Log.e("url",""+image_url);
                    Picasso.with(context).load(Uri.parse(image_url)).placeholder(R.drawable.no).error(R.drawable.no).into(holder.ivServiceImage);
                } else {
                    // As with the category logo, cancelling stops an earlier load started for a
                    // recycled card from replacing the "no" drawable.
                    Picasso.with(context).cancelRequest(holder.ivServiceImage);
                    holder.ivServiceImage.setImageResource(R.drawable.no);
                }

                if (companyDto.getServiceTypesDto().getServiceTypeName() != null && companyDto.getServiceTypesDto().getServiceTypeName().trim().length() > 0) {
                    holder.tvServiceText.setText(companyDto.getServiceTypesDto().getServiceTypeName());
                } else {
                    holder.tvServiceText.setText("");
                }
            } else {
                holder.lnService.setVisibility(View.GONE);
            }

            // The footer appears if either part has something to show: a positive rating, or a
            // loyalty amount other than null or exactly "0". Each part is then shown or hidden on
            // its own, so a rating of 0 with an amount of "7" shows only the loyalty part.
            if (companyDto.getRating() > 0 || (companyDto.getUserLoyaltyAmount() != null && !companyDto.getUserLoyaltyAmount().equals("0"))) {
                holder.lnFooter.setVisibility(View.VISIBLE);
                if (companyDto.getRating() > 0) {
                    holder.tvRating.setVisibility(View.VISIBLE);
                    holder.ivRating.setVisibility(View.VISIBLE);
                    // Formats to one decimal place using the default locale, so a rating of 3.96
                    // is shown as "4.0".
                    holder.tvRating.setText(""+String.format("%.1f",companyDto.getRating()));
                } else {
                    holder.tvRating.setVisibility(View.GONE);
                    holder.ivRating.setVisibility(View.GONE);
                }

                if (companyDto.getUserLoyaltyAmount() != null && !companyDto.getUserLoyaltyAmount().equals("0")) {
                    holder.lnLoyaltyAmount.setVisibility(View.VISIBLE);
                    holder.tvLoyaltyBalance.setText(""+companyDto.getUserLoyaltyAmount());
                } else {
                    holder.lnLoyaltyAmount.setVisibility(View.GONE);
                }
            } else {
                holder.lnFooter.setVisibility(View.GONE);
            }

            // A zero in either coordinate counts as no location and hides the address text.
            // navigateCompanyMap applies the same test before it opens a map.
            if (companyDto.getLongitude() == 0 || companyDto.getLatitude() == 0) {
                holder.tvListLocation.setVisibility(View.GONE);
            } else {
                holder.tvListLocation.setVisibility(View.VISIBLE);
            }

            if (companyDto.getDistance() != null && companyDto.getDistance().trim().length() > 0) {
                holder.lnDistance.setVisibility(View.VISIBLE);
                holder.tvDistance.setText(""+companyDto.getDistance());
            } else {
                // INVISIBLE rather than GONE keeps the distance row's space in the layout when
                // there is no distance to show.
                holder.lnDistance.setVisibility(View.INVISIBLE);
            }

            ArrayList<String> advertiseList = companyDto.getBranchBannerList();
            if (advertiseList != null && !advertiseList.isEmpty()) {
                Log.e("advertiseList",""+advertiseList.size());
                holder.mViewFlipper.setVisibility(View.VISIBLE);
                holder.mViewFlipper.getLayoutParams().height = (int) imageHeight;
                // A recycled holder's slider still holds the previous card's slides and timer, so
                // it is emptied and its auto cycle stopped before new slides are added.
                holder.mViewFlipper.removeAllSliders();
                holder.mViewFlipper.stopAutoCycle();
                for (String name : advertiseList) {
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView
                            .image(name)
                            .setScaleType(BaseSliderView.ScaleType.Fit);
                    // Every slide opens the same screen as tapping the card, looked up by the
                    // position captured at bind time.
                    textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            CompanyDto companyDto = dataList.get(position);
                            launchNextActivity(companyDto);
                        }
                    });
                    holder.mViewFlipper.addSlider(textSliderView);
                }
                holder.mViewFlipper.setPresetTransformer(SliderLayout.Transformer.Accordion);
                holder.mViewFlipper.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                holder.mViewFlipper.setCustomAnimation(new DescriptionAnimation());
                holder.mViewFlipper.setDuration(6000);
                // recoverCycle and then startAutoCycle restart cycling after the stopAutoCycle
                // above, once all slides and settings are in place.
                holder.mViewFlipper.recoverCycle();
                holder.mViewFlipper.startAutoCycle();
            } else {
                // Hiding the slider does not clear its slides; they are only replaced the next
                // time this holder binds a card that has banners.
                holder.mViewFlipper.setVisibility(View.GONE);
            }

            // Click listeners are set again on every bind and replace those from the card this
            // holder showed before. Each one reads its item from dataList at the position captured
            // here.
            holder.lnMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("position1", "" + position);
                    CompanyDto companyDto = dataList.get(position);
                    launchNextActivity(companyDto);
                }
            });

            holder.lnService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyDto companyDto = dataList.get(position);
                    // Service taps are not routed here; they are passed to the
                    // CompanyListInterface given to the constructor.
                    listener.LaunchActivityForService(companyDto);
                }
            });

            holder.lnDistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyDto companyDto = dataList.get(position);
                    navigateCompanyMap(companyDto);
                }
            });
        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so the rest of the card keeps
            // whatever state it had before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Opens a map query for the company's coordinates, labelled with its address, and limits it to
     * the Google Maps app package. Uri.encode leaves spaces, commas and slashes as they are, so
     * latitude 25.2, longitude 55.3 and address "Main St, 4" give a query of loc:25.2,55.3 (Main
     * St, 4).
     */
    public void navigateCompanyMap(CompanyDto companyDto) {
        try {
            Log.e("Landing",companyDto.getLatitude()+","+companyDto.getLongitude());
            if (companyDto.getLatitude() != 0 && companyDto.getLongitude() != 0) {
                String uri = "http://maps.google.com/maps?q=loc:" + companyDto.getLatitude() + "," + companyDto.getLongitude() + " (" + Uri.encode(companyDto.getAddressLine(), " ,/") + ")";
                Log.i("map url", uri);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                intent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when no installed app handles the intent, and the
                // tap is then ignored rather than calling startActivity.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routing rule: an isLandingPage of 1 opens the landing page. Otherwise operationMode 0 opens
     * company details, and any other mode opens the item list, through the delivery type page when
     * there are several types. The delivery types are wrapped in a new CompanyDetailsDto for that
     * call.
     */
    private void launchNextActivity(CompanyDto companyDto) {
        try {
            Log.e("companyDto",""+companyDto.getOperationMode());
            if (companyDto.getIsLandingPage() == 1) {
                launchCompanyLandingPage(companyDto);
            } else {
                if (companyDto.getOperationMode() == 0) {
                    launchCompanyDetailsActivity(companyDto);
                } else {
                    // The delivery type list may be null or hold a single entry; either way it is
                    // wrapped in the CompanyDetailsDto and passed to the item list.
                    ArrayList<DeliveryTypeDto> deliveryTypesList = companyDto.getDeliveryTypesList();
                    CompanyDetailsDto companyDetailsDto = new CompanyDetailsDto();
                    companyDetailsDto.setDeliveryTypesList(deliveryTypesList);
                    // With a choice of delivery types, the user picks one before the menu.
                    if (deliveryTypesList != null && deliveryTypesList.size() > 1) {
                        launchDeliveryTypeActivity(companyDetailsDto, companyDto);
                    } else {
                        launchCompanyItemListActivity(companyDto,companyDetailsDto);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called through ViewPagerListener. pagerPosition is not used; itemPosition indexes dataList,
     * and routing then follows the same rules as launchNextActivity.
     */
    @Override
    public void selectItem(int pagerPosition, int itemPosition) {
        try {
            CompanyDto companyDto = dataList.get(itemPosition);
            if (companyDto.getIsLandingPage() == 1) {
                launchCompanyLandingPage(companyDto);
            } else {
                if (companyDto.getOperationMode() == 0) {
                    launchCompanyDetailsActivity(companyDto);
                } else {
                    ArrayList<DeliveryTypeDto> deliveryTypesList = companyDto.getDeliveryTypesList();
                    CompanyDetailsDto companyDetailsDto = new CompanyDetailsDto();
                    companyDetailsDto.setDeliveryTypesList(deliveryTypesList);
                    // With a choice of delivery types, the user picks one before the menu.
                    if (deliveryTypesList != null && deliveryTypesList.size() > 1) {
                        launchDeliveryTypeActivity(companyDetailsDto, companyDto);
                    } else {
                        launchCompanyItemListActivity(companyDto,companyDetailsDto);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The landing page receives only the branch code and name. Every launcher in this adapter adds
     * FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing instance of the target activity
     * forward instead of stacking a new one.
     */
    private void launchCompanyLandingPage(CompanyDto companyDto) {
        try {
            Intent landingIntent = new Intent(context, CompanyLandingActivity.class);
            landingIntent.putExtra("branchCode",companyDto.getBranchCode());
            landingIntent.putExtra("branchName",companyDto.getBranchName());
            landingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(landingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the whole CompanyDto as a single extra, which putExtra accepts only because
     * CompanyDto is Serializable or Parcelable. The distance is also passed separately under its
     * own key.
     */
    private void launchCompanyDetailsActivity(CompanyDto companyDto) {
        try {
            Intent intent = new Intent(context, CompanyDetailsActivity.class);
            intent.putExtra("companyDto", companyDto);
            intent.putExtra("distance", companyDto.getDistance());
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The item list receives the branch identity, the price, selection and calorie display
     * settings, and the calorie message as separate extras. The delivery types go under
     * "deliveryType" and, on this path, are null or hold at most one entry.
     */
    private void launchCompanyItemListActivity(CompanyDto companyDto, CompanyDetailsDto companyDetailsDto) {
        try {
            Log.e("sub item",""+companyDto.getBranchName());
            Intent itemListIntent = new Intent(context, ItemListActivity.class);
            itemListIntent.putExtra("branchCode",companyDto.getBranchCode());
            itemListIntent.putExtra("branchName",companyDto.getBranchName());
            itemListIntent.putExtra("companyName",companyDto.getCompanyName());
            itemListIntent.putExtra("isPriceHidden",companyDto.getIsPriceHidden());
            itemListIntent.putExtra("isSelectionHidden",companyDto.getIsSelectionHidden());
            itemListIntent.putExtra("isShowCalories",companyDto.getIsShowCalories());
            itemListIntent.putExtra("selectionText",companyDto.getSelectionText());
            itemListIntent.putExtra("calorieDisplaySecond", companyDto.getCalorieDisplaySeconds());
            itemListIntent.putExtra("calorieDisplayEnable", companyDto.getEnableCalorieDisplayMsg());
            itemListIntent.putExtra("calorieDisplayMessage", companyDto.getCalorieDisplayText());
            itemListIntent.putExtra("deliveryType",companyDetailsDto.getDeliveryTypesList());
            itemListIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(itemListIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used only when there is more than one delivery type. It sends both the wrapper holding the
     * delivery types and the full CompanyDto, so the next screen can continue to the item list
     * after the user chooses.
     */
    private void launchDeliveryTypeActivity(CompanyDetailsDto companyDetailsDto, CompanyDto companyDto) {
        try {
            Intent deliveryTypeIntent = new Intent(context, DeliveryTypeActivity.class);
            deliveryTypeIntent.putExtra("companyDetailsDto",companyDetailsDto);
            deliveryTypeIntent.putExtra("companyDto",companyDto);
            deliveryTypeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(deliveryTypeIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The field names and types must match those the binder assigns. They are package-private so
     * that the binder in this package can set them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lnMain;
        RelativeLayout rlPager;
        SliderLayout mViewFlipper;
        TextView tvOpenTime;
        ImageView ivOffer;
        TextView tvCompanyTitle;
        TextView tvBranchTitle;
        TextView tvListLocation;
        View vDeal;
        TextView tvDeal;
        TextView tvLoyaltyAmount;
        LinearLayout lnLoyaltyCredit;
        TextView tvDealDescription;
        LinearLayout lnService;
        TextView tvServiceText;
        ImageView ivServiceImage;
        LinearLayout lnFooter;
        TextView tvRating;
        ImageView ivRating;
        LinearLayout lnLoyaltyAmount;
        TextView tvLoyaltyBalance;

        LinearLayout lnDistance;
        TextView tvDistance;

        public ViewHolder(View v) {
            super(v);
            // Fields are filled in by CompanyListAdapter$ViewHolder$$ViewBinder
            ButterKnife.bind(this,v);
        }
    }



}
