// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase SDK, which can't be had here): a push
// message built from the extras the push service hands over ("from" and the data entries).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /**
     * Every String extra except "from".
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!key.equals("from") && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
