// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Google's push service can't be
// reached): a plain Service; a push message is delivered by calling onMessageReceived, as the push
// service does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
