/*
 * Covers HelpdeskFeedbackActivity in both of the states chosen by the feedbackStatus on the
 * NotificationDto it receives. With status 0 the form is editable: the test rates, types, draws,
 * clears and redraws a signature, submits, and checks the server's ticket record. With status 1
 * the stored rating, text and signature image are shown read-only. A status-0 notification for
 * ticket 9005, which already has feedback, shows that the server refuses a second submission and
 * the screen stays open without a message.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.notification.dto.NotificationDto;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Feedback on a help-desk notification (rating, text, drawn signature), started as the
 * notification list starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpdeskFeedbackActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        TestServer.signIn(application, "+1", "2025550143", "asha2024");
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The notification as NotificationListActivity hands it over for a help-desk ticket.
     */
    private static Intent feedbackIntent(String parentId, int feedbackStatus) {
        // Type 3, with the ticket id as parentId and group and whatmate ids set as the list would
        // pass them. feedbackStatus 0 means no feedback yet and 1 means feedback was given.
        NotificationDto notificationDto = new NotificationDto();
        notificationDto.setNotificationType(3);
        notificationDto.setParentId(parentId);
        notificationDto.setGroupId("3101");
        notificationDto.setWhatmateId("7001");
        notificationDto.setFeedbackStatus(feedbackStatus);
        return new Intent(RuntimeEnvironment.getApplication(), HelpdeskFeedbackActivity.class)
                .putExtra("notificationDto", notificationDto);
    }

    /**
     * One finger stroke across the view.
     */
    private static void drawStroke(View view) {
        // Traced: the stroke goes down at (20,20), then twelve moves 10 ms apart each add 15 to x
        // and 6 to y. Move 12 reaches (200,92) at 120 ms, and the up event at 130 ms ends there.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 12; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + i * 6, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 130, MotionEvent.ACTION_UP, 200, 92, 0));
    }

    @Test
    public void ratingTextAndDrawnSignatureAreStoredOnTheTicket() throws Exception {
        Activity activity = Robolectric.buildActivity(HelpdeskFeedbackActivity.class, feedbackIntent("9002", 0)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_submit).getVisibility());

        ((RatingBar) activity.findViewById(R.id.rb_rating)).setRating(4);
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("  Refund came quickly ");
        GestureOverlayView signature = activity.findViewById(R.id.signature_view);
        drawStroke(signature);
        activity.findViewById(R.id.tv_clear).performClick();
        // Clearing may finish after the click returns, so the test waits for getGesture to be null
        // before drawing the stroke that is submitted.
        Await.until("the cleared signature", () -> signature.getGesture() == null);
        drawStroke(signature);
        activity.findViewById(R.id.btn_submit).performClick();
        Await.network();

        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // A successful submit finishes the screen with RESULT_OK for whatever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject ticket = WhatmateScreens.record(server, "supportTickets", 9002);
        assertEquals(1, ticket.get("feedbackStatus").getAsInt());
        assertEquals(4, ticket.get("rating").getAsInt());
        // The text entered as "  Refund came quickly " is stored trimmed.
        assertEquals("Refund came quickly", ticket.get("feedback").getAsString());
        // feedbackSign names a file in the server store. Its first four bytes must be the PNG file
        // signature, so the drawn signature was uploaded as a PNG.
        byte[] png = server.store().file(ticket.get("feedbackSign").getAsString());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void givenFeedbackIsShownReadOnlyAndCannotBeGivenAgain() throws Exception {
        // Takes the DTO built by the helper with status 1 and adds the rating, text and signature
        // path that the read-only view displays.
        NotificationDto given = (NotificationDto) feedbackIntent("9005", 1).getSerializableExtra("notificationDto");
        given.setRating(3);
        given.setFeedback("Sorted the next day");
        given.setFeedbackSign("attachments/seed_sign_9005.png");
        Activity readOnly = Robolectric.buildActivity(HelpdeskFeedbackActivity.class,
                new Intent(application, HelpdeskFeedbackActivity.class).putExtra("notificationDto", given)).setup().get();

        // Once feedback is given, the submit button and signature pad are hidden, the saved
        // signature image is shown, and the text field is disabled.
        assertEquals(View.GONE, readOnly.findViewById(R.id.btn_submit).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.signature_view).getVisibility());
        assertEquals(View.VISIBLE, readOnly.findViewById(R.id.iv_signature).getVisibility());
        assertEquals(3f, ((RatingBar) readOnly.findViewById(R.id.rb_rating)).getRating(), 0f);
        EditText text = readOnly.findViewById(R.id.et_feedback);
        assertEquals("Sorted the next day", text.getText().toString());
        assertFalse(text.isEnabled());

        // A notification read before the feedback was given still offers the form: the server refuses it.
        Activity stale = Robolectric.buildActivity(HelpdeskFeedbackActivity.class, feedbackIntent("9005", 0)).setup().get();
        ((EditText) stale.findViewById(R.id.et_feedback)).setText("Again");
        stale.findViewById(R.id.btn_submit).performClick();
        Await.network();

        // A refused submission leaves the screen open with no toast, and the server keeps the
        // earlier feedback text.
        assertFalse(stale.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertEquals("Sorted the next day", WhatmateScreens.record(server, "supportTickets", 9005).get("feedback").getAsString());
    }
}
