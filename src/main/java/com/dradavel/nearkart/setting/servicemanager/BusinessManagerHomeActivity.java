/*
 * Shows the business manager's menu of cards for one branch and opens a separate screen from each
 * card. onCreate inflates and binds the layout and then sizes the cards from the screen width in
 * designButton. Next, getIntentValue reads the branch code, name, direct payment flag and delivery
 * types from the launching Intent; it also sets the toolbar title and decides whether the payment
 * card is visible. handleUiElement wires each card to a launcher that passes the stored branchCode
 * on to its target screen.
 */
package com.dradavel.nearkart.setting.servicemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.item.ItemListActivity;
import com.dradavel.nearkart.item.dto.DeliveryTypeDto;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

import java.util.ArrayList;

/**
 * <h>BusinessManagerHomeActivity</h>
 * <p>
 * This class is used to load the menu items for business manager.
 * </p>
 */
public class BusinessManagerHomeActivity extends SubModuleActivity {
    private String TAG = BusinessManagerHomeActivity.class.getSimpleName();
    private Context context = this;

    Toolbar mToolbar;
    View rootView;
    CardView cvMenu;
    ImageView ivMenu;
    TextView tvMenu;
    CardView cvOrders;
    ImageView ivOrders;
    CardView cvBookings;
    ImageView ivBookings;
    CardView cvDeliveries;
    ImageView ivDeliveries;
    CardView cvPayment;
    ImageView ivPayment;

    /**
     * Read from the launching Intent and handed unchanged to every screen this one opens. It is
     * null if the extra is missing.
     */
    private String branchCode;
    /**
     * A value of 1 shows the payment card. Any other value hides it, including the default 0 used
     * when the extra is absent.
     */
    private int enableDirectPayment;
    /**
     * Passed on only to ItemListActivity, as its deliveryType extra.
     */
    ArrayList<DeliveryTypeDto> deliveryTypesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_manager_home);
        ButterKnife.bind(this);
        initialiseProgressBar(R.id.progressBar);
        // designButton runs before getIntentValue, so all five cards are sized even when the
        // payment card ends up hidden.
        designButton();
        getIntentValue();
        handleUiElement();
    }



    /**
     * This method is used to set width and height of card view.
     */
    private void designButton() {
        try {
            // Each card's height is half of what remains after taking 16 twice from the screen
            // width. For example, a width of 1080 gives (1080 - 32) / 2 = 524 for the cards, and
            // (int)(0.66 * 524) = 345 for the icons.
            double padding = 16;
            int itemCardWidth =
                    (int) (((CommonClass.getScreenWidth(BusinessManagerHomeActivity.this)
                            - (2 * padding)) / 2));

            // This runs in onCreate, so the heights are changed before the first layout pass and
            // are already in place when the cards are first measured.
            cvMenu.requestLayout();
            cvMenu.getLayoutParams().height = itemCardWidth;
            cvOrders.requestLayout();
            cvOrders.getLayoutParams().height = itemCardWidth;
            cvBookings.requestLayout();
            cvBookings.getLayoutParams().height = itemCardWidth;
            cvDeliveries.requestLayout();
            cvDeliveries.getLayoutParams().height = itemCardWidth;
            cvPayment.requestLayout();
            cvPayment.getLayoutParams().height = itemCardWidth;

            // Each icon takes about two thirds of its card's height, truncated to an int.
            int ivHeight = (int) (0.66 * itemCardWidth);

            ivMenu.requestLayout();
            ivMenu.getLayoutParams().height = ivHeight;
            ivOrders.requestLayout();
            ivOrders.getLayoutParams().height = ivHeight;
            ivBookings.requestLayout();
            ivBookings.getLayoutParams().height = ivHeight;
            ivDeliveries.requestLayout();
            ivDeliveries.getLayoutParams().height = ivHeight;
            ivPayment.requestLayout();
            ivPayment.getLayoutParams().height = ivHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to get intent data.
     */
    private void getIntentValue() {
        try {
            Intent intent = getIntent();
            branchCode = intent.getStringExtra("branchCode");

            enableDirectPayment = intent.getIntExtra("enableDirectPayment", 0);
            if(enableDirectPayment == 1){
                cvPayment.setVisibility(View.VISIBLE);
            }else{
                cvPayment.setVisibility(View.GONE);
            }

            String branchName = intent.getStringExtra("branchName");
            // An unchecked cast from the Serializable extra. The result is null when the launching
            // Intent carries no deliveryType.
            deliveryTypesList = (ArrayList<DeliveryTypeDto>) intent.getSerializableExtra("deliveryType");
            // The toolbar is set up here rather than in onCreate because its title is the branch
            // name taken from the Intent.
            initToolbar(branchName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to initialize toolbar.
     */
    private void initToolbar(String branchName) {
        try {
            // Html.fromHtml renders any markup in the branch name as styled title text.
            mToolbar.setTitle(Html.fromHtml(branchName));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Arabic gets the mirrored back icon and a right-to-left toolbar. Every other language
            // gets the left-to-right forms.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context,
                    (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? R.drawable.ic_action_back_rtl
                            : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL
                    : View.LAYOUT_DIRECTION_LTR);

            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to handle ui related elements click and other interactions.
     */
    private void handleUiElement() {
        try {
            // Each card opens exactly one screen. The payment card can still be clicked only when
            // getIntentValue left it visible.
            cvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchItemListActivity();
                }
            });
            cvOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchOrdersActivity();
                }
            });
            cvBookings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchBookingsActivity();

                }
            });
            cvDeliveries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchDeliveriesActivity();
                }
            });
            cvPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchRequestPaymentActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchItemListActivity() {
        try {
            Intent intent = new Intent(context, ItemListActivity.class);
            intent.putExtra("branchCode", branchCode);
            // Besides the branch code, ItemListActivity gets a boolean internalFlag set to true
            // and the delivery types.
            intent.putExtra("internalFlag", true);
            intent.putExtra("deliveryType",deliveryTypesList);
            // REORDER_TO_FRONT brings an ItemListActivity already in this task to the front
            // instead of starting a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchOrdersActivity() {
        try {
            Intent intent = new Intent(context, ServiceOrderActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchBookingsActivity() {
        try {
            Intent intent = new Intent(context, ServiceBookingActivity.class);
            intent.putExtra("branchCode", branchCode);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchDeliveriesActivity() {
        try {
            // Unlike the other launchers here, this one adds no reorder flag.
            Intent intent = new Intent(context, ServiceDeliveryActivity.class);
            intent.putExtra("branchCode", branchCode);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void launchRequestPaymentActivity() {
        try {
            Intent intent = new Intent(context, RequestPaymentActivity.class);
            intent.putExtra("branchCode",branchCode);
            // isInternal is sent as the int 1, whereas ItemListActivity receives a boolean
            // internalFlag.
            intent.putExtra("isInternal",1);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
