package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.server.StandInServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the support and sales tests share: the extras a screen is started with, what a screen
 * shows, the attachment sources (camera, gallery) as the device would answer them, and the stand-in
 * server's records.
 */
final class WhatmateScreens {

    private WhatmateScreens() {
    }

    /**
     * The five ids SearchListActivity passes for a business's WhatMate group (the trackers pass them
     * on): group 3101 is the bistro (whatmateId 7001), 3102 the office supplier (7002).
     */
    static Intent startIntent(Class<? extends Activity> screen, String groupId, String formId) {
        boolean bistro = groupId.equals("3101");
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("heMasterId", bistro ? "41" : "42")
                .putExtra("whatmateId", bistro ? "7001" : "7002")
                .putExtra("nkUserId", "201")
                .putExtra("groupId", groupId)
                .putExtra("formId", formId);
    }

    /**
     * Lets pending layout passes run, then the texts of the shown TextViews under root, in order.
     */
    static List<String> texts(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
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

    /**
     * Every row of the list as the user sees it scrolling through: each row's shown texts.
     */
    static List<List<String>> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            List<String> texts = new ArrayList<>();
            collect(row.itemView, texts);
            rows.add(texts);
        }
        return rows;
    }

    /**
     * Taps "add attachment" and then the dialog's option (0 camera, 1 gallery, 2 file); the
     * permissions are already granted.
     */
    static void chooseAttachmentSource(Activity screen, int option) {
        screen.findViewById(R.id.ln_add).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        GridView options = dialog.findViewById(R.id.gridview);
        options.performItemClick(options.getAdapter().getView(option, null, options), option, 0);
    }

    /**
     * A small photo written as a JPEG file, as a camera or gallery would hold it.
     */
    static File photo(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The media store as the gallery's picked Uri is read: every Uri answers the _data column with
     * the file of the last registered photo.
     */
    public static final class Gallery extends ContentProvider {

        static File picked;

        static Uri register(File photo) {
            picked = photo;
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
            return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/77");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{picked.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Answers the gallery pick the screen started with that photo.
     */
    static void pickFromGallery(Activity screen, File photo) {
        Uri picked = Gallery.register(photo);
        chooseAttachmentSource(screen, 1);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Await.network();
    }

    /**
     * The stand-in server's records of a collection ("supportTickets", "salesLeads") by parentId.
     */
    static JsonObject record(StandInServer server, String collection, int parentId) {
        for (JsonElement element : server.store().list(collection)) {
            if (element.getAsJsonObject().get("parentId").getAsInt() == parentId) {
                return element.getAsJsonObject();
            }
        }
        throw new AssertionError("No record " + parentId + " in " + collection);
    }

    /**
     * The newest record of a collection.
     */
    static JsonObject newest(StandInServer server, String collection) {
        int size = server.store().list(collection).size();
        return server.store().list(collection).get(size - 1).getAsJsonObject();
    }
}
