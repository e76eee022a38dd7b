/*
 * Checks the reviews screen reached from branch 3001's landing page and the round trip for editing
 * the user's own review. Rows are found by their comment text, so the test does not depend on
 * review order. Another customer's row shows the branch's reply and no edit icon, while the user's
 * own row shows the edit icon and no reply. Tapping the own row opens PostReviewActivity for a
 * result. That screen is changed and submitted, and its result intent is passed back to the list,
 * which must then show the new text in place of the old.
 */
package com.dradavel.nearkart.companylanding;

import static org.junit.Assert.assertEquals;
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
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A branch's reviews from its landing page, with the branch's replies; my own review opens
 * for editing with my earlier stars, and the list shows the change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class ReviewsListActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Scans every adapter position through ListRows.row and returns the row whose title equals the
     * comment. If nothing matches, it fails and lists every row's texts.
     */
    private static View card(RecyclerView list, String comment) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = ListRows.row(list, i);
            if (((TextView) row.findViewById(R.id.tv_review_title)).getText().toString().equals(comment)) {
                return row;
            }
        }
        throw new AssertionError("No review " + comment + ": " + ListRows.texts(list));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheReviewsAndEditsMine() throws Exception {
        TestServer.signIn(context, "+1", "2025550401", "neha2024");
        Intent landingIntent = new Intent(context, CompanyLandingActivity.class).putExtra("branchCode", "3001").putExtra("branchName", "Whitefield");
        CompanyLandingActivity landing = Robolectric.buildActivity(CompanyLandingActivity.class, landingIntent).setup().get();
        Await.network();
        landing.findViewById(R.id.btn_reviews).performClick();
        Intent started = shadowOf(landing).getNextStartedActivity();
        ReviewsListActivity activity = Robolectric.buildActivity(ReviewsListActivity.class, started).setup().get();
        Await.network();
        RecyclerView list = activity.findViewById(R.id.lv_review_list);

        View daniels = card(list, "Calm rooms and skilled hands.");
        assertTrue(text(daniels, R.id.tv_review_date_title).startsWith("Reviewed on "));
        assertEquals("Thank you, Daniel. See you soon!", text(daniels, R.id.tv_respond_title));
        assertEquals(View.GONE, daniels.findViewById(R.id.iv_edit).getVisibility());
        View mine = card(list, "A good massage, but the steam room was cold.");
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_edit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ln_review_respond_layout).getVisibility());

        mine.performClick();
        // The edit screen is launched for a result, so its intent comes from the for-result queue.
        // The same intent is reused when the result is delivered.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PostReviewActivity.class.getName(), edit.getComponent().getClassName());
        PostReviewActivity review = Robolectric.buildActivity(PostReviewActivity.class, edit).setup().get();
        Await.network();
        assertEquals("A good massage, but the steam room was cold.", ((EditText) review.findViewById(R.id.et_notes)).getText().toString());
        RecyclerView criteria = review.findViewById(R.id.lv_review_list);
        // Criterion row 1 must open with the 3 stars of the earlier review, so the edit screen
        // starts prefilled.
        assertEquals(3.0f, ((RatingBar) ListRows.row(criteria, 1).findViewById(R.id.rb_rating)).getRating(), 0.01f);

        // Sets that same criterion row 1 to 5 stars through the helper shared with
        // PostReviewActivityTest.
        PostReviewActivityTest.rate(review, 1, 5);
        ((EditText) review.findViewById(R.id.et_notes)).setText("A good massage, and the steam room is warm now.");
        review.findViewById(R.id.btn_submit).performClick();
        Await.network();
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        // Delivers the review screen's result to the list as RESULT_OK. Await.network lets the
        // list's reload finish before rows are read.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(review).getResultIntent());
        Await.network();

        List<List<String>> rows = ListRows.texts(list);
        assertTrue(rows.toString(), rows.stream().anyMatch(row -> row.contains("A good massage, and the steam room is warm now.")));
        // The old comment must be gone, so the edit replaced the review rather than adding a
        // second one. Both checks print all row texts on failure.
        assertTrue(rows.toString(), rows.stream().noneMatch(row -> row.contains("A good massage, but the steam room was cold.")));
    }
}
