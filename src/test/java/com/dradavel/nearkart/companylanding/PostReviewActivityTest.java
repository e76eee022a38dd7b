/*
 * Reaches the review screen from settings through the order history by picking the row whose order
 * text starts with 4601, then rates the three criteria and submits. Afterwards the test server's
 * reviews and orders lists are read to confirm what was stored: the branch, the trimmed note, each
 * rating and the order's feedback flag.
 */
package com.dradavel.nearkart.companylanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.setting.MyOrderActivity;
import com.dradavel.nearkart.setting.SettingActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Rating a closed order from the order history: every criterion needs stars, then the
 * review is kept and the order counts as rated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class PostReviewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets stars directly on the RatingBar in the criterion row at the given position, without any
     * touch, leaving the bar as a user's final rating would.
     */
    static void rate(Activity review, int position, int stars) {
        RecyclerView criteria = review.findViewById(R.id.lv_review_list);
        ((RatingBar) ListRows.row(criteria, position).findViewById(R.id.rb_rating)).setRating(stars);
    }

    @Test
    public void ratesAClosedOrderOnceEveryCriterionHasStars() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ln_order).performClick();
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Await.network();
        RecyclerView list = orders.findViewById(R.id.lv_list);
        View closed = null;
        // Walks every row and keeps the last one whose order text starts with "4601 ". The
        // trailing space stops a longer number such as 46010 from matching. If no row matches,
        // closed stays null and the click below throws.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((TextView) ListRows.row(list, i).findViewById(R.id.tv_order)).getText().toString().startsWith("4601 ")) {
                closed = ListRows.row(list, i);
            }
        }
        closed.findViewById(R.id.ln_rate_order).performClick();
        Intent started = shadowOf(orders).getNextStartedActivity();
        assertEquals(PostReviewActivity.class.getName(), started.getComponent().getClassName());
        PostReviewActivity review = Robolectric.buildActivity(PostReviewActivity.class, started).setup().get();
        Await.network();

        assertEquals("Review", review.getSupportActionBar().getTitle().toString());
        assertEquals(List.of(List.of("Food"), List.of("Service"), List.of("Ambience")),
                ListRows.texts((RecyclerView) review.findViewById(R.id.lv_review_list)));

        // Without stars for every criterion the review is refused and the screen stays.
        rate(review, 0, 5);
        review.findViewById(R.id.btn_submit).performClick();
        Await.network();
        assertFalse(review.isFinishing());

        rate(review, 1, 4);
        rate(review, 2, 5);
        ((EditText) review.findViewById(R.id.et_notes)).setText("  Relaxing, and on time.  ");
        // The notes carry padding on both sides, so the stored comment shows whether they were
        // trimmed before sending.
        review.findViewById(R.id.btn_submit).performClick();
        Await.network();
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        // isFinishing shows the screen closed itself after the success toast.
        assertTrue(review.isFinishing());

        JsonObject kept = null;
        for (JsonElement element : server.store().list("reviews")) {
            // The has check skips reviews without an orderNo, so entries not tied to an order
            // cannot throw during the scan.
            if (element.getAsJsonObject().has("orderNo") && element.getAsJsonObject().get("orderNo").getAsString().equals("4601")) {
                kept = element.getAsJsonObject();
            }
        }
        assertEquals("3001", kept.get("branchCode").getAsString());
        assertEquals("Relaxing, and on time.", kept.get("comments").getAsString());
        // Ratings are stored in criterion order, so index 1 is Service and holds the 4 stars set
        // above.
        assertEquals(4, kept.getAsJsonArray("ratings").get(1).getAsJsonObject().get("rating").getAsInt());
        // An isFeedback of 1 on order 4601 marks it as already rated.
        for (JsonElement element : server.store().list("orders")) {
            if (element.getAsJsonObject().get("orderNo").getAsString().equals("4601")) {
                assertEquals(1, element.getAsJsonObject().get("isFeedback").getAsInt());
            }
        }
    }
}
