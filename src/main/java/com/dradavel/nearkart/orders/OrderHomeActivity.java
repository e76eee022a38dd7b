/*
 * Hosts three tabs, orders, bookings and deliveries, each shown as a fragment in the ln_main
 * container. onCreate binds the views, reads a branch code and a booking flag from the launching
 * intent, and wires the tab buttons. It then opens the bookings tab when the flag is set and the
 * orders tab otherwise. Every tab switch goes through setSubLayout, which retitles the toolbar,
 * highlights the chosen button and dims the other two. changeFragment then replaces the fragment
 * with a fresh one given the token, branch code and language id.
 */
package com.dradavel.nearkart.orders;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.SubModuleActivity;
import com.dradavel.nearkart.orders.fragment.BookingsFragment;
import com.dradavel.nearkart.orders.fragment.DeliveriesFragment;
import com.dradavel.nearkart.orders.fragment.OrderFragment;
import com.dradavel.nearkart.utils.CommonClass;
import com.dradavel.nearkart.utils.NearKartConstant;

public class OrderHomeActivity extends SubModuleActivity {
    private String TAG = OrderHomeActivity.class.getSimpleName();
    private Context context = OrderHomeActivity.this;

    Toolbar mToolbar;
    Button btnOrders;
    Button btnBookings;
    Button btnDeliveries;
    private String branchCode;

    /**
     * Set from the intent extra and reset after the first tab choice in onCreate, so only the
     * opening tab depends on it.
     */
    private boolean isBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_home);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Runs before the first setSubLayout, so branchCode and isBooking are ready for the first
        // fragment's arguments.
        getIntentValues();

        handleUiElement();
        // 1 = orders, 2 = bookings, 3 = deliveries
        if (isBooking) {
            setSubLayout(NearKartConstant.BOOKINGS);
            isBooking = false;
        } else {
            setSubLayout(NearKartConstant.ORDERS);
        }
    }

    private void initToolbar(String title) {
        try {
            // The title is parsed as HTML, so markup in the string resource is rendered rather
            // than shown.
            mToolbar.setTitle(Html.fromHtml(title));
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // languageId is not declared in this class; when it equals the Arabic language type,
            // the back icon and the toolbar layout are mirrored for right-to-left.
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(context, (languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? R.drawable.ic_action_back_rtl : R.drawable.ic_action_back));
            mToolbar.setLayoutDirection((languageId == NearKartConstant.LANGUAGE_TYPE_ARABIC) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation icon acts as the back key.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentValues() {
        try {
            Intent i = getIntent();
            // branchCode is null and isBooking false when the intent lacks those extras.
            branchCode = i.getStringExtra("branchCode");
            isBooking = i.getBooleanExtra("isBooking", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUiElement() {
        try {
            btnOrders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubLayout(NearKartConstant.ORDERS);
                }
            });
            btnBookings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubLayout(NearKartConstant.BOOKINGS);
                }
            });
            btnDeliveries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSubLayout(NearKartConstant.DELIVERIES);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * openAs is one of the ORDERS, BOOKINGS or DELIVERIES constants. The chosen button gets the
     * gradient background and white bold text. The other two lose their background and take the
     * primary colour in normal style.
     */
    private void setSubLayout(int openAs) {
        try {
            if (openAs == NearKartConstant.ORDERS) {
                initToolbar(getResources().getString(R.string.orders));
                btnOrders.setBackground(CommonClass.setButtonGradientColor(0));
                btnOrders.setTextColor(getResources().getColor(R.color.white));
                btnOrders.setTypeface(btnOrders.getTypeface(), Typeface.BOLD);
                btnBookings.setBackground(null);
                btnBookings.setTextColor(getResources().getColor(R.color.primary));
                // A NORMAL variant of the current typeface is created to remove bold left from an
                // earlier selection, because setTypeface with a NORMAL style flag alone keeps the
                // typeface it is given.
                btnBookings.setTypeface(Typeface.create(btnBookings.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                btnDeliveries.setBackground(null);
                btnDeliveries.setTextColor(getResources().getColor(R.color.primary));
                btnDeliveries.setTypeface(Typeface.create(btnDeliveries.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            } else if (openAs == NearKartConstant.BOOKINGS) {
                initToolbar(getResources().getString(R.string.bookings));
                btnBookings.setBackground(CommonClass.setButtonGradientColor(0));
                btnBookings.setTextColor(getResources().getColor(R.color.white));
                btnBookings.setTypeface(btnOrders.getTypeface(), Typeface.BOLD);
                btnOrders.setBackground(null);
                btnOrders.setTextColor(getResources().getColor(R.color.primary));
                btnOrders.setTypeface(Typeface.create(btnBookings.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                btnDeliveries.setBackground(null);
                btnDeliveries.setTextColor(getResources().getColor(R.color.primary));
                btnDeliveries.setTypeface(Typeface.create(btnBookings.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            } else if (openAs == NearKartConstant.DELIVERIES) {
                initToolbar(getResources().getString(R.string.deliveries));
                btnDeliveries.setBackground(CommonClass.setButtonGradientColor(0));
                btnDeliveries.setTextColor(getResources().getColor(R.color.white));
                btnDeliveries.setTypeface(btnOrders.getTypeface(), Typeface.BOLD);
                btnOrders.setBackground(null);
                btnOrders.setTextColor(getResources().getColor(R.color.primary));
                btnOrders.setTypeface(Typeface.create(btnBookings.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                btnBookings.setBackground(null);
                btnBookings.setTextColor(getResources().getColor(R.color.primary));
                btnBookings.setTypeface(Typeface.create(btnBookings.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            }
            // The fragment is replaced on every call, including a tap on the tab already shown,
            // which discards that tab's fragment and builds a new one.
            changeFragment(openAs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeFragment(int position) {
        try {
            Log.e("position", "" + position);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            Bundle bundle = new Bundle();
            Fragment fragment = null;
            // token is not declared in this class; it goes into the arguments with the branch code
            // and language id, so each tab fragment receives the same three values.
            bundle.putString("token", token);
            bundle.putString("branchCode", branchCode);
            bundle.putInt("languageId", languageId);
            // A position outside the three constants leaves fragment null and commits a
            // transaction with no operations, so the current fragment stays.
            switch (position) {
                case NearKartConstant.ORDERS:
                    fragment = new OrderFragment();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.ln_main, fragment);
                    break;
                case NearKartConstant.BOOKINGS:
                    fragment = new BookingsFragment();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.ln_main, fragment);
                    break;
                case NearKartConstant.DELIVERIES:
                    fragment = new DeliveriesFragment();
                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.ln_main, fragment);
                    break;
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
