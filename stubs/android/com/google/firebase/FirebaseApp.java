// Stand-in for com.google.firebase.FirebaseApp (Firebase SDK, which can't be had here): only getApps,
// with the default app always initialised, as it is in an app built with its Firebase configuration.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    private static final List<FirebaseApp> APPS = Collections.singletonList(new FirebaseApp());

    private FirebaseApp() {
    }

    public static List<FirebaseApp> getApps(Context context) {
        return APPS;
    }
}
