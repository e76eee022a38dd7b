/*
 * Shows one sales item passed in by intent: its title, an optional description and notes, and a
 * banner pager that advances by itself on a timer. onCreate inflates the layout, binds the views
 * through ButterKnife and then reads the extras, and the toolbar and content are set up only when
 * an item arrived. The banner timer runs on its own thread and posts each page change to a
 * Handler, so the pager is moved on the thread that created that Handler. onDestroy cancels the
 * timer.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.companylanding.whatmate.adapter.ViewPagerAdapter;
import com.dradavel.nearkart.companylanding.whatmate.dto.CurrencyDto;
import com.dradavel.nearkart.companylanding.whatmate.dto.SalesInventoryDto;
import com.dradavel.nearkart.listener.ViewPagerListener;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.Timer;
import java.util.TimerTask;

public class SalesItemDetailsActivity extends SubModuleActivity implements ViewPagerListener
{
    ViewPager viewPager;

    TextView tvTitle;

    TextView tvDescription;

    TextView tvNotes;

    LinearLayout lnNotes;

    private String TAG = SalesItemDetailsActivity.class.getSimpleName();
    private SalesInventoryDto selectedInventoryDto;
    /**
     * Used both as a Context and, after a cast, as the Activity whose screen width sizes the
     * banner.
     */
    private Context context = SalesItemDetailsActivity.this;
    private CurrencyDto masterCurrencyDto;
    Timer timer;
    /**
     * Index of the next banner page to show; the update runnable wraps it back to 0 after the last
     * page.
     */
    int currentPage = 0;
    /**
     * The first auto-scroll comes 5000 ms after scheduling, then one every 3000 ms.
     */
    final long DELAY_MS = 5000L;
    final long PERIOD_MS = 3000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_item_details);
        // Binding has to happen before getIntentValue, because the setup methods it reaches write
        // to the bound view fields.
        ButterKnife.bind(this);
        getIntentValue();
    }

    private void getIntentValue()
    {
        try
        {
            Intent intent = getIntent();
            masterCurrencyDto = (CurrencyDto) intent.getSerializableExtra("currencyDto");
            selectedInventoryDto = (SalesInventoryDto) intent.getSerializableExtra("salesInventoryDto");

            // Without an item nothing else is set up: the toolbar is not configured and the views
            // keep their layout defaults.
            if(selectedInventoryDto != null)
            {
                initToolbar();
                setUpUiElement();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initToolbar()
    {
        try
        {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle(Html.fromHtml(getResources().getString(R.string.item_list)));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId is inherited; the Arabic setting picks the RTL back icon and a
            // right-to-left toolbar, and any other value picks the LTR ones.
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            toolbar.setLayoutDirection(languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SalesItemDetailsActivity.this.onBackPressed();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setUpUiElement()
    {
        try
        {
            setUpViewPager();
            tvTitle.setText(selectedInventoryDto.getItemName());

            // A description counts as present only when it is non-null and not blank after
            // trimming; for example "   " hides the view.
            if(selectedInventoryDto.getDescription() != null && selectedInventoryDto.getDescription().trim().length() > 0)
            {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(selectedInventoryDto.getDescription());
            }
            else
            {
                tvDescription.setVisibility(View.GONE);
            }

            // for notes
            if(selectedInventoryDto.getNotes() != null && selectedInventoryDto.getNotes().trim().length() > 0)
            {
                // The whole notes container is shown or hidden, so the container and its contents
                // change together.
                lnNotes.setVisibility(View.VISIBLE);
                tvNotes.setText(selectedInventoryDto.getNotes());
            }
            else
            {
                lnNotes.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setUpViewPager()
    {
        try
        {
            Log.e("size", "" + (selectedInventoryDto.getBannersList() != null ? selectedInventoryDto.getBannersList().size() : 0));
            // The pager is shown only when the banner list is non-null and has at least one entry.
            if(selectedInventoryDto.getBannersList() != null && selectedInventoryDto.getBannersList() != null && !selectedInventoryDto.getBannersList().isEmpty())
            {
                viewPager.setVisibility(View.VISIBLE);
                // Height comes from screen width; for example a 1080 px wide screen gives 1080 /
                // 1.78 ≈ 606.7, stored as 606 px.
                double bannerHeight = CommonClass.getScreenWidth((Activity) context) / 1.78;
                viewPager.requestLayout();
                // The height is written into the pager's existing layout params, so the layout
                // must already give the pager params.
                viewPager.getLayoutParams().height = (int) bannerHeight;
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(context, selectedInventoryDto.getBannersList(), -1, SalesItemDetailsActivity.this, bannerHeight, false);
                viewPager.setAdapter(viewPagerAdapter);

                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                        // Post-increment shows currentPage and then advances it; with 3 banners
                        // pages 0, 1 and 2 are shown, then currentPage reaches 3 and is reset to
                        // 0.
                        if (currentPage == selectedInventoryDto.getBannersList().size()) {
                            currentPage = 0;
                        }
                        viewPager.setCurrentItem(currentPage++, true);
                    }
                };

                // The TimerTask runs off the UI thread, so it only posts Update to the handler
                // instead of touching the pager itself.
                timer = new Timer(); // This will create a new Thread
                timer.schedule(new TimerTask() { // task to be scheduled

                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                }, DELAY_MS, PERIOD_MS);

            }
            else
            {
                viewPager.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further page changes after the activity is destroyed; timer is still null when
        // there were no banners.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Callback from the banner adapter, which receives this activity as its listener; it takes no
     * action here.
     */
    @Override
    public void selectItem(int itemType, int itemPosition) {

    }
}
