/*
 * Covers the notification list in three tests. In the first, a user opens the list from Home's
 * menu and sees four rows, newest first. A payment request starts the wallet, where paying
 * finishes it. A help-desk row starts a feedback form for a result. Once that result is passed
 * back, the list reloads, showing the request as paid, and reopening the form shows the given
 * rating read-only. The second test adds ten older copies to the store to check paging from 10
 * rows to 12. The third ends the session on the server side and expects the list to sign out and
 * close.
 */
package com.dradavel.nearkart.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.HelpdeskFeedbackActivity;
import com.dradavel.nearkart.setting.mywallet.MyWalletActivity;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The notifications from Home's menu, newest first; a payment request opens the wallet to
 * pay it, a help-desk one opens its feedback, after which the list is loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Feeds one drawn stroke to the view: a down event, twelve moves and an up event, 10 ms apart.
     * Each move steps x by 15 and y by 6, from (20,20) to (20+12*15, 20+12*6) = (200,92), which is
     * where the up event lands at 130 ms.
     */
    private static void drawStroke(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 12; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 6, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 130, MotionEvent.ACTION_UP, 200, 92, 0));
    }

    @Test
    public void paymentRequestOpensWalletAndHelpDeskFeedbackReloadsTheList() throws Exception {
        TestServer.signIn(application, "+1", "2025550143", "asha2024");
        // The permission is granted before any activity is built, so any screen that checks it
        // finds it granted.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_notifications);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), started.getComponent().getClassName());
        NotificationListActivity notifications = Robolectric.buildActivity(NotificationListActivity.class, started).setup().get();
        Await.network();
        RecyclerView list = notifications.findViewById(R.id.lv_list);

        // The payment request row has six texts: title with branch, time, reference, amount,
        // status and note. The other rows have three. The inner lists come from Arrays.asList, so
        // later the status can be changed in place with set.
        List<List<String>> rows = Arrays.asList(
                Arrays.asList("Bright Office Supplies", "05-Mar-2025 05:45 PM", "Your ticket Ref. 9004 has an answer. Tell us how we did."),
                Arrays.asList("Payment Request(Udupi Grand)", "04-Mar-2025 12:30 PM", "Ref No: INV-2207", "INR 350.0", "Pending",
                        "Advance for the birthday dinner"),
                Arrays.asList("Chaat Street", "02-Mar-2025 07:10 PM", "Your order NK2150 is ready for pickup."),
                Arrays.asList("Welcome to NearKart", "01-Mar-2025 09:00 AM", "Find places near you, order ahead and book a table."));
        assertEquals(rows, ListRows.texts(list));

        // Index 1 is the payment request, the second newest.
        ListRows.row(list, 1).performClick();
        Intent wallet = shadowOf(notifications).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals("1001", wallet.getStringExtra("branchCode"));
        assertEquals("NK2207", wallet.getStringExtra("orderId"));
        Activity pay = Robolectric.buildActivity(MyWalletActivity.class, wallet).setup().get();
        Await.network();
        // The wallet shows the amount with two decimals, where the list showed 350.0.
        assertEquals("Amount to pay: INR 350.00", ((TextView) pay.findViewById(R.id.tv_pay_amount)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        Await.network();
        assertTrue(pay.isFinishing());
        // Paying finishes the wallet and starts another activity whose "message" extra reports the
        // payment.
        assertEquals("Paid from your wallet", shadowOf(pay).getNextStartedActivity().getStringExtra("message"));

        ListRows.row(list, 0).performClick();
        // The help-desk row starts its form for a result. Robolectric records the intent and
        // request code instead of launching anything.
        ShadowActivity.IntentForResult feedback = shadowOf(notifications).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(HelpdeskFeedbackActivity.class, feedback.intent).setup().get();
        ((RatingBar) form.findViewById(R.id.rb_rating)).setRating(5);
        // The rating and the signature stroke are both filled in before submitting.
        drawStroke(form.findViewById(R.id.signature_view));
        form.findViewById(R.id.btn_submit).performClick();
        Await.network();
        assertTrue(form.isFinishing());
        // Robolectric does not return results by itself. receiveResult hands the form's result
        // code and intent to the list as onActivityResult would, which is what reloads it below.
        shadowOf(notifications).receiveResult(feedback.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Await.network();

        // Loaded again once: the paid request now shows so.
        rows.get(1).set(4, "Paid");
        assertEquals(rows, ListRows.texts(list));
        ListRows.row(list, 0).performClick();
        Activity given = Robolectric.buildActivity(HelpdeskFeedbackActivity.class,
                shadowOf(notifications).getNextStartedActivityForResult().intent).setup().get();
        // Reopening the answered ticket shows the form read-only: submit is hidden and the given
        // rating of 5 is shown.
        assertEquals(View.GONE, given.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(5f, ((RatingBar) given.findViewById(R.id.rb_rating)).getRating(), 0f);
    }

    @Test
    public void theNextTenAreListedOnceTheEndIsReached() throws Exception {
        TestServer.signIn(application, "+1", "2025550178", "moss2024");
        // The copies are added to the array the store lists and removed in the finally block, so
        // the later tests see only the rows they expect.
        JsonArray all = TestServer.start().store().list("notifications");
        List<JsonObject> older = new ArrayList<>();
        for (int day = 10; day < 20; day++) {
            // Each copy of element 5 is a deep copy, so its id and time can change without
            // touching the original. The ids run 7110 to 7119 and the times 2025-02-10 to
            // 2025-02-19, all older than the March rows.
            JsonObject note = all.get(5).getAsJsonObject().deepCopy();
            note.addProperty("notifyId", 7100 + day);
            note.addProperty("time", "2025-02-" + day + " 09:00:00");
            older.add(note);
            all.add(note);
        }
        try {
            NotificationListActivity notifications = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
            Await.network();
            RecyclerView list = notifications.findViewById(R.id.lv_list);
            // The first load lists ten rows.
            assertEquals(10, list.getAdapter().getItemCount());

            // Asking for row 9, the last of the first page, reaches the end of the list, and the
            // next page is fetched.
            ListRows.row(list, 9);
            Await.network();
            assertEquals(12, list.getAdapter().getItemCount());
            // The oldest copy, dated day 10, is last, at index 11.
            assertEquals("10-Feb-2025 09:00 AM", ((TextView) ListRows.row(list, 11).findViewById(R.id.tv_date_time)).getText().toString());
        } finally {
            for (JsonObject note : older) {
                all.remove(note);
            }
        }
    }

    @Test
    public void expiredSessionSignsOutAndClosesTheList() throws Exception {
        TestServer.signIn(application, "+1", "2025550178", "moss2024");
        PreferenceHelper preferences = new PreferenceHelper(application);
        // The session is closed on the server while the token stays in the preferences, so the
        // list's first request uses an expired token.
        TestServer.start().store().closeSession(preferences.getValueFromSharedPrefs("token"));

        NotificationListActivity notifications = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        Await.network();

        assertTrue(notifications.isFinishing());
        // Besides finishing, the screen clears the stored token.
        assertEquals("", preferences.getValueFromSharedPrefs("token"));
    }
}
