/*
 * Drives the treatment booking flow from start to finish against the test server. A signed-in user
 * opens branch 3001's landing page, follows its reservation entry into ReservationServiceActivity,
 * picks the first treatment and presses Next. Each screen is built by Robolectric from the intent
 * the previous screen started, and Await.network runs between steps so server calls finish before
 * views are read. The test then checks the intent that opens PaymentModeActivity and finds the
 * stored order by the order number that intent carries.
 */
package com.dradavel.nearkart.companylanding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.payment.PaymentModeActivity;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The spa's landing page books a treatment: the branch's treatments in a grid, one chosen,
 * then the order is placed and the payment page opens with its number and price.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationServiceActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the label of the grid cell at that position. getChildAt only reaches cells the grid
     * has laid out. Each label holds the treatment name and its price on two lines.
     */
    private static String title(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void ordersTheChosenTreatmentAndOpensThePayment() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        Intent landingIntent = new Intent(context, CompanyLandingActivity.class).putExtra("branchCode", "3001").putExtra("branchName", "Whitefield");
        CompanyLandingActivity landing = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent).setup().get();
        Await.network();
        landing.findViewById(R.id.ln_reservation).performClick();
        // getNextStartedActivity returns the intent the ln_reservation click started, so the
        // activity is built exactly as the landing page opened it.
        ReservationServiceActivity activity = Robolectric.buildActivity(ReservationServiceActivity.class,
                shadowOf(landing).getNextStartedActivity()).setup().get();
        Await.network();

        assertEquals("Choose a treatment", activity.getSupportActionBar().getTitle().toString());
        GridView grid = activity.findViewById(R.id.gd_slot);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Abhyanga massage, 60 min\nINR 1800.00", title(grid, 0));
        assertEquals("Steam bath, 30 min\nINR 600.00", title(grid, 1));
        // Next shows once a treatment is chosen.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Runs the main-looper work the item click posted, so the Next button and the tick icon
        // are updated before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_next).getVisibility());
        assertEquals(R.drawable.ic_success,
                shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.btn_next).performClick();
        Await.network();

        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentModeActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("3001", payment.getStringExtra("branchCode"));
        // 1800.0 is the price of the treatment chosen at position 0 (INR 1800.00), handed to
        // payment as finalAmount.
        assertEquals(1800.0, payment.getDoubleExtra("finalAmount", 0), 0.001);
        JsonObject order = null;
        // The payment intent's orderId must match an orderNo in the server's orders list. The loop
        // keeps the last matching order.
        for (JsonElement element : server.store().list("orders")) {
            if (element.getAsJsonObject().get("orderNo").getAsString().equals(payment.getStringExtra("orderId"))) {
                order = element.getAsJsonObject();
            }
        }
        assertEquals("401", order.get("userId").getAsString());
        // The first ordered item must be the treatment at grid position 0, stored under product
        // code T3001.
        assertEquals("T3001", order.getAsJsonArray("items").get(0).getAsJsonObject().get("productCode").getAsString());
    }
}
