package com.dradavel.nearkart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.Screen;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q -o test -Pstart): the host's part of starting the app. It starts the
 * stand-in server, launches the launcher activity from the launcher intent as Android would, and
 * follows the screens the app opens: it answers the permission request as a user allowing it, taps
 * through the first-run slides, runs the services the app starts, prints what each screen shows and
 * saves a PNG of the last one under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    private final Context context = RuntimeEnvironment.getApplication();
    private ShadowActivity.PermissionsRequest answered;
    private String shown;

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + TestServer.start().baseUrl());
        // The device's last GPS fix (central Bengaluru).
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = launch(intent);
            intent = null;
            while (intent == null && !activity.isFinishing()) {
                if (!step(activity)) {
                    break;
                }
                intent = nextActivity(activity);
            }
            if (intent == null) {
                intent = nextActivity(activity);
            }
        }
        save(activity);
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        print(activity);
        return activity;
    }

    /**
     * One user or system action on the screen: allow a pending permission request, or tap the
     * slides' next/finish button. False when there is nothing left to do.
     */
    private boolean step(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            System.out.println("-- allow " + String.join(", ", request.requestedPermissions));
            shadow.grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        } else {
            View slides = activity.findViewById(R.id.rl_flipper);
            if (slides == null || slides.getVisibility() != View.VISIBLE) {
                return false;
            }
            View next = activity.findViewById(R.id.btn_done);
            System.out.println("-- tap " + ((android.widget.TextView) next).getText());
            next.performClick();
        }
        settle();
        print(activity);
        return true;
    }

    /**
     * The next activity the app started, skipping the permission dialog's own.
     */
    private Intent nextActivity(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /**
     * Lets the app's requests come back and the services it started run.
     */
    private void settle() {
        Await.network();
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("-- run service " + service.getComponent().getShortClassName());
            runService(service);
        }
        Await.network();
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) {
        try {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            final ServiceController<? extends android.app.Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
            Await.until("the service to finish", () -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screen's activity, title and visible texts, when they changed.
     */
    private void print(Activity activity) {
        String screen = "== " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle()
                + "\n   " + Screen.texts(activity);
        if (!screen.equals(shown)) {
            System.out.println(screen);
            shown = screen;
        }
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + activity.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
