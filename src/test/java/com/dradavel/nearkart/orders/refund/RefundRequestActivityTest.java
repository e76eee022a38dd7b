/*
 * Robolectric tests that walk from the order hub to an order's refund message, on to the list of
 * its refund requests, and into the review of one request. Each step follows the same pattern: tap
 * a view, read the intent that Robolectric recorded instead of launching, and start that screen
 * with Operations.start. The helpers must run in order, because refundHistory needs the message
 * dialog that refundMessage leaves showing, and review needs the history screen. Both tests share
 * the TestServer store, so a status saved by one review shows when the hub reloads. The second
 * test edits a stored record and puts it back in a finally block.
 */
package com.dradavel.nearkart.orders.refund;

import static com.dradavel.nearkart.orders.Operations.choose;
import static com.dradavel.nearkart.orders.Operations.openHub;
import static com.dradavel.nearkart.orders.Operations.pickDate;
import static com.dradavel.nearkart.orders.Operations.row;
import static com.dradavel.nearkart.orders.Operations.rows;
import static com.dradavel.nearkart.orders.Operations.shownDialog;
import static com.dradavel.nearkart.orders.Operations.tap;
import static com.dradavel.nearkart.orders.Operations.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.orders.Operations;
import com.dradavel.nearkart.orders.OrderHomeActivity;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The refund requests of a cancelled order, opened from its refund message, and one of
 * them reviewed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RefundRequestActivityTest {

    /**
     * The Robolectric application, used to open the hub and to resolve R.color.primary for the
     * highlight checks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The hub's orders of the day (All) with the order's refund message shown.
     */
    private OrderHomeActivity refundMessage(int day, String orderNo) throws Exception {
        OrderHomeActivity hub = openHub(context, "1001");
        pickDate(hub, 2026, 11, day);
        tap(hub, R.id.btn_all);
        // The row's action view opens a menu, and choosing its tv_status entry shows the refund
        // message as an AlertDialog, which shownDialog() returns for the callers.
        tap(row(hub, R.id.lv_list, orderNo).findViewById(R.id.tv_action));
        choose(R.id.tv_status);
        return hub;
    }

    /**
     * From the refund message, its Refund History: the order's requests.
     */
    private RefundOrdersListActivity refundHistory(OrderHomeActivity hub) {
        // The negative button of the message dialog leads to Refund History. Robolectric only
        // records the start, so the intent is checked and then started here by hand.
        tap(((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        Intent history = shadowOf(hub).getNextStartedActivity();
        assertEquals(RefundOrdersListActivity.class.getName(), history.getComponent().getClassName());
        return Operations.start(RefundOrdersListActivity.class, history);
    }

    /**
     * The request is matched against the texts shown in a history row, such as its status
     * "Pending". The tap's recorded intent must name RefundRequestActivity.
     */
    private static RefundRequestActivity review(RefundOrdersListActivity history, String request) {
        tap(row(history, R.id.lv_list, request));
        Intent review = shadowOf(history).getNextStartedActivity();
        assertEquals(RefundRequestActivity.class.getName(), review.getComponent().getClassName());
        return Operations.start(RefundRequestActivity.class, review);
    }

    /**
     * Collects the label of each child of ln_status in layout order. Every child is cast to
     * Button, so any other kind of view there fails with ClassCastException.
     */
    private static List<String> statusButtons(RefundRequestActivity review) {
        LinearLayout statuses = review.findViewById(R.id.ln_status);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < statuses.getChildCount(); i++) {
            labels.add(((Button) statuses.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /**
     * Looks up the position of the label among the button labels. An unknown label gives indexOf
     * -1, and ViewGroup.getChildAt returns null for an index out of range.
     */
    private static Button statusButton(RefundRequestActivity review, String label) {
        LinearLayout statuses = review.findViewById(R.id.ln_status);
        return (Button) statuses.getChildAt(statusButtons(review).indexOf(label));
    }

    /**
     * Works only when the background is a ColorDrawable. Its ARGB int is then compared with the
     * colour resolved from R.color.primary.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void aPendingRefundIsProcessed() throws Exception {
        // Order #6115 on 24 Nov 2026 has a pending request, so its message opens with the pending
        // reason.
        OrderHomeActivity hub = refundMessage(24, "#6115");
        assertEquals("Refund request pending: Order cancelled after payment", shadowOf((AlertDialog) shownDialog()).getMessage().toString());
        RefundOrdersListActivity history = refundHistory(hub);
        assertEquals("Refund History", history.getSupportActionBar().getTitle().toString());
        // Each row lists reason, status, description and created date in that order, and the 03:30
        // PM request comes before the 02:00 PM one.
        assertEquals(Arrays.asList(
                Arrays.asList("Order cancelled after payment", "Pending", "Cancelled after I had paid", "24-Nov-2026 03:30 PM"),
                Arrays.asList("Item not delivered", "Rejected", "The buttermilk never came", "24-Nov-2026 02:00 PM")), rows(history, R.id.lv_list));

        RefundRequestActivity review = review(history, "Pending");
        // The opened request's reason row and its current status button both carry the primary
        // colour.
        int primary = ContextCompat.getColor(context, R.color.primary);
        assertEquals(primary, background(row(review, R.id.lv_list, "Order cancelled after payment")));
        assertEquals("Cancelled after I had paid", text(review, R.id.et_description));
        assertEquals(Arrays.asList("Pending", "Processed", "Rejected"), statusButtons(review));
        assertEquals(primary, background(statusButton(review, "Pending")));
        // The amount panel stays hidden while the status is Pending.
        assertFalse(review.findViewById(R.id.ln_amount).isShown());

        // Choosing Processed shows the amount field, which is filled with 273 along with a comment
        // before submitting.
        tap(statusButton(review, "Processed"));
        assertTrue(review.findViewById(R.id.et_amount).isShown());
        ((EditText) review.findViewById(R.id.et_amount)).setText("273");
        ((EditText) review.findViewById(R.id.et_comments)).setText("Paid back by card");
        // A valid submission closes the review screen.
        tap(review, R.id.btn_submit);
        assertTrue(review.isFinishing());

        // The order's refund message says so once the list is loaded again.
        pickDate(hub, 2026, 11, 24);
        tap(row(hub, R.id.lv_list, "#6115").findViewById(R.id.tv_action));
        choose(R.id.tv_status);
        // The entered 273 comes back as "INR 273.00", with the currency and two decimals added.
        assertEquals("Refund of INR 273.00 processed", shadowOf((AlertDialog) shownDialog()).getMessage().toString());
    }

    @Test
    public void aReviewNeedsADescriptionForOtherAndAPendingRequest() throws Exception {
        // A request sent without its date is listed and opens all the same.
        JsonObject undated = null;
        // Finds the stored refund request with refundRequestId 1. If there is none, undated stays
        // null and remove throws NullPointerException.
        for (JsonElement refund : TestServer.start().store().list("refundRequests")) {
            if (refund.getAsJsonObject().get("refundRequestId").getAsInt() == 1) {
                undated = refund.getAsJsonObject();
            }
        }
        // remove returns the old element, which is kept so the finally block can put the same
        // value back.
        JsonElement createdDate = undated.remove("createdDate");
        RefundOrdersListActivity history;
        // The history is loaded while the date is missing. The finally block restores the field
        // even when loading fails, so later reads of the store see it whole.
        try {
            history = refundHistory(refundMessage(21, "#6114"));
        } finally {
            undated.add("createdDate", createdDate);
        }
        // Order #6114 on 21 Nov has the rejected request whose date was removed; it still lists
        // and opens.
        RefundRequestActivity review = review(history, "Rejected");
        EditText description = review.findViewById(R.id.et_description);
        assertEquals("The dosa was cold", description.getText().toString());
        // Picking the Other reason makes the description mandatory, so submitting an empty one
        // sets the error "Required" on the field instead of sending.
        tap(row(review, R.id.lv_list, "Other"));
        description.setText("");
        tap(review, R.id.btn_submit);
        assertEquals("Required", description.getError().toString());

        // The order's requests are all settled: the server refuses, the screen stays.
        description.setText("Cold again");
        // With a description the request is sent, but the server refuses it and the screen does
        // not finish.
        tap(review, R.id.btn_submit);
        assertFalse(review.isFinishing());
    }
}
