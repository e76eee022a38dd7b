/*
 * Drives the chat screens under Robolectric against TestServer, signed in before each test. It
 * checks both the message list on screen and the chatGroups and chatMessages records in the server
 * store. The first test goes through MessageGroupActivity's closed list and builds the chat from
 * the intent that list started. It then replies, reopens the conversation and receives a reply
 * pushed through StaffReply. The second test builds the chat with a landing page's extras, so the
 * first message creates the conversation. messages() turns each row into "me: text" or "name:
 * text", so whole conversations compare as lists.
 */
package com.dradavel.nearkart.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A conversation opened from the conversation list (history, reply, reopen, a pushed
 * answer) and a new one started from a branch's landing page (as it starts the chat: groupId "0").
 */
@RunWith(RobolectricTestRunner.class)
public class MessageChatActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        TestServer.signIn(application, "+1", "2025550178", "moss2024");
    }

    /**
     * Scans chatGroups and returns the first group whose id matches, or null when none does.
     */
    private JsonObject group(String groupId) {
        for (JsonElement group : server.store().list("chatGroups")) {
            if (group.getAsJsonObject().get("groupId").getAsString().equals(groupId)) {
                return group.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Each message as shown: its texts without the time, and whether it sits on the right (mine).
     */
    private static List<String> messages(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        // Reads every adapter position through ListRows.row, in list order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = ListRows.row(list, i);
            LinearLayout.LayoutParams bubble = (LinearLayout.LayoutParams) row.findViewById(R.id.ln_main).getLayoutParams();
            TextView name = row.findViewById(R.id.tv_name);
            // A bubble with END gravity is the user's own message and is labelled "me". Any other
            // message takes its sender from tv_name.
            shown.add((bubble.gravity == Gravity.END ? "me: " : name.getText() + ": ")
                    + ((TextView) row.findViewById(R.id.tv_message)).getText());
        }
        return shown;
    }

    /**
     * Sending waits on the network, so callers can check the list and the store right after.
     */
    private static void send(MessageChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        Await.network();
    }

    @Test
    public void closedConversationShowsHistoryTakesAReplyReopensAndShowsAPushedAnswer() throws Exception {
        MessageGroupActivity groups = Robolectric.buildActivity(MessageGroupActivity.class).setup().get();
        Await.network();
        groups.findViewById(R.id.btn_closed).performClick();
        Await.network();
        RecyclerView closed = groups.findViewById(R.id.lv_list);
        List<List<String>> rows = ListRows.texts(closed);
        // Taps every row whose first text is the branch name. Each tap is recorded by the shadow
        // as a started intent.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get(0).equals("Chaat Street, Jayanagar")) {
                ListRows.row(closed, i).performClick();
            }
        }
        Intent started = shadowOf(groups).getNextStartedActivity();
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, started).setup().get();
        Await.network();
        RecyclerView list = chat.findViewById(R.id.lv_list);
        Switch open = chat.findViewById(R.id.s_switch);

        assertEquals(Arrays.asList("me: Do you cater for office parties?", "Chaat Street, Jayanagar: Yes, for up to 50 people."), messages(list));
        // The reply's time must read as StaffReply.shown renders the stored time.
        assertEquals(StaffReply.shown("2025-02-20 18:20:00"),
                ((TextView) ListRows.row(list, 1).findViewById(R.id.tv_date_time)).getText().toString());
        assertEquals("(Closed)", ((TextView) chat.findViewById(R.id.tv_status)).getText().toString());
        assertFalse(open.isChecked());

        // The spaces around the text are trimmed before sending, and the field is emptied
        // afterwards.
        send(chat, "  We are 30 people.  ");
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
        assertEquals("me: We are 30 people.", messages(list).get(2));

        // Toggling the switch reopens the conversation, and the server's group 504 now has status
        // 1.
        open.performClick();
        Await.network();
        assertEquals("The conversation is open again", ShadowToast.getTextOfLatestToast());
        assertEquals("(Open)", ((TextView) chat.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(1, group("504").get("status").getAsInt());

        // The pushed reply appears as the fourth message with no further wait in this test.
        StaffReply.send(server, application, "504", "Great, we will call you.");
        assertEquals("Chaat Street, Jayanagar: Great, we will call you.", messages(list).get(3));
    }

    @Test
    public void newConversationFromLandingPageIsCreatedByTheFirstMessage() throws Exception {
        // With groupId "0" there is no conversation yet, so ln_conversation stays hidden until one
        // exists.
        Intent landingChat = new Intent(application, MessageChatActivity.class)
                .putExtra("branchCode", "1001")
                .putExtra("groupId", "0")
                .putExtra("senderType", 0)
                .putExtra("receiverType", 2)
                .putExtra("receiverId", "0")
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, landingChat).setup().get();
        assertEquals(View.GONE, chat.findViewById(R.id.ln_conversation).getVisibility());
        // The stored message count is taken first, to show that a blank message adds nothing.
        int messagesBefore = server.store().list("chatMessages").size();

        // Three spaces trim to nothing, so the screen shows a toast and no request is stored.
        send(chat, "   ");
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        assertEquals(messagesBefore, server.store().list("chatMessages").size());

        send(chat, "Can I bring my dog?");
        RecyclerView list = chat.findViewById(R.id.lv_list);
        assertEquals(Arrays.asList("me: Can I bring my dog?"), messages(list));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ln_conversation).getVisibility());
        assertEquals("(Open)", ((TextView) chat.findViewById(R.id.tv_status)).getText().toString());
        // The new group is taken as the last one in chatGroups. Its userId 102 and branch 1001 tie
        // it to the signed-in user and the branch from the extras.
        JsonObject created = server.store().list("chatGroups").get(server.store().list("chatGroups").size() - 1).getAsJsonObject();
        assertEquals("102", created.get("userId").getAsString());
        assertEquals("1001", created.get("branchCode").getAsString());

        ((Switch) chat.findViewById(R.id.s_switch)).performClick();
        Await.network();
        assertEquals("The conversation is closed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, created.get("status").getAsInt());
    }
}
