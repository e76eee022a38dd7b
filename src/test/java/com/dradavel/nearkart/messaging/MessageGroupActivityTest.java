/*
 * Walks a signed-in user from Home's messages menu item into the conversation list. The test
 * checks the Open filter, then the Closed filter. It then switches to All and delivers a staff
 * reply the way a push arrives, and checks that the top row shows it. Tapping that row starts the
 * chat with the conversation's branch and group. The test builds the chat and pauses and resumes
 * the list, and the unread count stays hidden. Await.network follows every step that loads data,
 * before any result is asserted.
 */
package com.dradavel.nearkart.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.R;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.ListRows;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The conversations from Home's menu, Open / Closed / All, refreshed by a pushed message;
 * a row opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageGroupActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void conversationsByStatusRefreshOnPushAndOpenTheChat() throws Exception {
        // The returned server is kept so that StaffReply.send can reach its store later. Signing
        // in stores the credentials before Home is built.
        StandInServer server = TestServer.start();
        TestServer.signIn(application, "+1", "2025550143", "asha2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Await.network();
        shadowOf(home).clickMenuItem(R.id.action_messages);
        // Robolectric records the intent Home tries to start but launches nothing. The test builds
        // MessageGroupActivity from that same intent, so it gets whatever extras Home put in.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageGroupActivity.class.getName(), started.getComponent().getClassName());
        // The controller is kept, not just the activity, so the list can be paused and resumed at
        // the end.
        ActivityController<MessageGroupActivity> controller = Robolectric.buildActivity(MessageGroupActivity.class, started).setup();
        MessageGroupActivity groups = controller.get();
        Await.network();
        RecyclerView list = groups.findViewById(R.id.lv_list);

        // The Open row shows name, time, last message, status and unread count. The server's UTC
        // time goes through StaffReply.shown, so the expected text matches whatever time zone the
        // device uses.
        assertEquals(Collections.singletonList(Arrays.asList("Udupi Grand, Indiranagar", StaffReply.shown("2025-03-06 14:04:00"),
                "Shall we get the birthday cake ready too?", "Open", "2")), ListRows.texts(list));

        groups.findViewById(R.id.btn_closed).performClick();
        Await.network();
        // The closed conversation has four texts: no unread count shows among them.
        assertEquals(Collections.singletonList(Arrays.asList("Chaat Street, Jayanagar", StaffReply.shown("2025-03-01 10:05:00"),
                "Yes, packed until 10 PM.", "Closed")), ListRows.texts(list));

        groups.findViewById(R.id.btn_all).performClick();
        Await.network();
        // The reply goes to group 501 while All is selected. The list must change from the push
        // alone, with no further tap.
        StaffReply.send(server, application, "501", "Your table is ready.");
        List<String> latest = ListRows.texts(list).get(0);
        // Index 1, the new message's time, is removed before comparing, because the test has no
        // fixed expected value for it.
        latest.remove(1);
        // The pushed reply raises the unread count from 2 to 3 and becomes the row's last message.
        assertEquals(Arrays.asList("Udupi Grand, Indiranagar", "Your table is ready.", "Open", "3"), latest);
        assertEquals("Chaat Street, Jayanagar", ListRows.texts(list).get(1).get(0));

        ListRows.row(list, 0).performClick();
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("branchCode"));
        assertEquals("501", chat.getStringExtra("groupId"));
        // The count is hidden as soon as the row is tapped, before the chat is even built.
        assertEquals(View.GONE, ListRows.row(list, 0).findViewById(R.id.tv_count).getVisibility());

        // Read in the chat, the answers are no longer unread when the list comes back.
        Robolectric.buildActivity(MessageChatActivity.class, chat).setup();
        Await.network();
        // Pausing and resuming stands for coming back from the chat. The count must stay hidden,
        // and the conversation stays first.
        controller.pause().resume();
        Await.network();
        assertEquals(View.GONE, ListRows.row(list, 0).findViewById(R.id.tv_count).getVisibility());
        assertEquals("Udupi Grand, Indiranagar", ListRows.texts(list).get(0).get(0));
    }
}
