/*
 * Drives the push-message service under Robolectric with messages that Push builds for a signed-in
 * session, then checks what the app does with each one. deliver packs a message map into the
 * Bundle a RemoteMessage is made from and hands it to a newly created service. start takes an
 * activity through setup and waits for its network calls. One test follows a chat message from its
 * in-app broadcast and notification through the chain of activities a tap launches. The other
 * keeps the home screen open while an announcement arrives, then checks that it is stored and
 * shown in a dialog.
 */
package com.dradavel.nearkart.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradavel.nearkart.HomeActivity;
import com.dradavel.nearkart.MainActivity;
import com.dradavel.nearkart.SplashActivity;
import com.dradavel.nearkart.messaging.MessageChatActivity;
import com.dradavel.nearkart.server.Push;
import com.dradavel.nearkart.server.Session;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.dradavel.nearkart.utils.PreferenceHelper;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/**
 * A push message is decrypted, broadcast in the app and notified; a tap on the
 * notification opens the app at the screen of what it announced.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The Robolectric application; its shadow records the broadcasts, granted permissions and
     * notifications that the assertions read.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Signs in against the test server, then looks the returned token up in the server's store, so
     * that pushes can be built for that same session; the token string is the only link between
     * the two.
     */
    private Session signIn() throws Exception {
        String token = TestServer.signIn(context, "+1", "2025550143", "asha2024").getString("token");
        return TestServer.start().store().session(token);
    }

    /**
     * Each map entry becomes a string extra beside a fixed sender under "from"; a "from" key in
     * the map would overwrite that sender, because the entries are put afterwards.
     */
    private static void deliver(Map<String, String> message) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "push-service");
        for (Map.Entry<String, String> entry : message.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        // Each call builds and creates its own service instance and calls onMessageReceived on it
        // directly with the assembled message.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    /**
     * setup takes the activity through create, start and resume, and Await.network lets the
     * requests it started finish before the caller reads its next started intent.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Await.network();
        return activity;
    }

    @Test
    public void aChatMessageIsBroadcastNotifiedAndItsTapOpensTheChat() throws Exception {
        Session session = signIn();
        // The stored first-time flag and the granted location permission are put in place before
        // delivery, so the launch chain below runs with both already set.
        new PreferenceHelper(context).saveIntValueToSharedPrefs("firstTime", 1);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        JsonObject data = new JsonObject();
        data.addProperty("groupId", "7");
        data.addProperty("branchCode", "1001");
        data.addProperty("message", "Your table is ready");
        // The data object travels as the push payload: message comes back in the broadcast, and
        // groupId and branchCode come back as extras of the chat intent at the end.
        deliver(Push.message(session, 102, "Udupi Grand", "Your table is ready", data));

        // Index 0 is the first broadcast sent since the test began, so the delivery must broadcast
        // "newMessage" before anything else.
        Intent broadcast = shadowOf(context).getBroadcastIntents().get(0);
        assertEquals("newMessage", broadcast.getAction());
        assertEquals("Your table is ready", new JSONObject(broadcast.getStringExtra("data")).getString("message"));
        // Exactly one notification is expected, titled with the sender name and showing the text
        // passed to Push.message.
        List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("Udupi Grand", shadowOf(notifications.get(0)).getContentTitle().toString());
        assertEquals("Your table is ready", shadowOf(notifications.get(0)).getContentText().toString());

        // The tap: SplashActivity, then the app's start, then home, which opens the chat.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        // Each step feeds the previous activity's next started intent into the next activity, so
        // groupId and branchCode must survive Splash and Main to reach home and then the chat
        // intent.
        SplashActivity splash = start(SplashActivity.class, tap);
        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        HomeActivity home = start(HomeActivity.class, shadowOf(main).getNextStartedActivity());
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("groupId"));
        assertEquals("1001", chat.getStringExtra("branchCode"));
    }

    @Test
    public void anAnnouncementIsKeptAndShownOnTheOpenHomeScreen() throws Exception {
        Session session = signIn();
        // The kept announcements start as an empty JSON array, so the later contains check can
        // only find the one this push adds.
        new PreferenceHelper(context).saveValueToSharedPrefs("announcementNotification", "[]");
        // Home is started before the push so that it is the open screen when the announcement
        // arrives.
        start(HomeActivity.class, new Intent(context, HomeActivity.class));
        JsonObject data = new JsonObject();
        data.addProperty("title", "Diwali week");
        data.addProperty("description", "Sweets on the house with every order");
        data.addProperty("image", "");
        deliver(Push.message(session, 601, "NearKart", "Diwali week", data));
        // Waits for the work the delivery started before the stored list and the dialog are read.
        Await.network();

        assertTrue(new PreferenceHelper(context).getValueFromSharedPrefs("announcementNotification").contains("Diwali week"));
        // The latest dialog carries the announcement's title and description from the data object.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Diwali week", shadowOf(dialog).getTitle().toString());
        assertEquals("Sweets on the house with every order", shadowOf(dialog).getMessage().toString());
    }
}
