package com.dradavel.nearkart.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.dradavel.nearkart.utils.ApplicationManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Waits for work done off the main thread (Volley's network threads, the stand-in server) to come
 * back to the main looper: the looper is idled, with short sleeps, until the condition holds.
 */
public final class Await {

    private static final long TIMEOUT_MS = 10000;
    private static final AtomicInteger pendingRequests = new AtomicInteger();
    private static RequestQueue watchedQueue;

    private Await() {
    }

    /**
     * Counts the requests of the app's Volley queue (ApplicationManager's) from now on, for
     * network(). TestServer.start() calls it, so start the server before the screen.
     */
    static synchronized void watchRequests() {
        RequestQueue queue = ApplicationManager.getInstance().getRequestQueue();
        if (queue != watchedQueue) {
            watchedQueue = queue;
            pendingRequests.set(0);
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    pendingRequests.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    pendingRequests.decrementAndGet();
                }
            });
        }
    }

    /**
     * Waits until every request the app has queued is answered and the reply has reached the
     * screen's Handler (and any request that reply started, in turn).
     */
    public static void network() {
        until("the replies to the app's requests", () -> pendingRequests.get() == 0);
    }

    public static void until(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("Interrupted waiting for " + what);
            }
        }
    }
}
