package com.dradavel.nearkart.item;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * What the user sees on a screen of the menu: the shown text views, found by their text.
 */
final class Views {

    private Views() {
    }

    /**
     * The shown view whose text is exactly that; fails when there is none.
     */
    static TextView shown(Activity activity, String text) {
        TextView view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("Nothing on screen reads \"" + text + "\"; it shows " + texts(activity), view);
        return view;
    }

    /**
     * The shown view of that text (surrounding spaces aside) under root, or null.
     */
    static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view as a user's finger would: the nearest view (it or a parent) that handles clicks.
     */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The row (the nearest parent with that id) holding the shown text.
     */
    static View row(Activity activity, String text, int rowId) {
        View view = shown(activity, text);
        while (view.getId() != rowId) {
            view = (View) view.getParent();
        }
        return view;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Every shown text on the screen, in layout order.
     */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
