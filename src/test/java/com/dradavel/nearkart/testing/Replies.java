package com.dradavel.nearkart.testing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A Handler for NetworkHandler calls made by tests: it keeps each message (arg1, arg2, obj) it
 * gets, in order.
 */
public final class Replies extends Handler {

    private final List<Message> messages = new ArrayList<>();

    public Replies() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message message) {
        Message copy = Message.obtain();
        copy.copyFrom(message);
        messages.add(copy);
    }

    /**
     * The next message, waiting for it with Await.
     */
    public Message await() {
        Await.until("a reply", () -> !messages.isEmpty());
        return messages.remove(0);
    }
}
