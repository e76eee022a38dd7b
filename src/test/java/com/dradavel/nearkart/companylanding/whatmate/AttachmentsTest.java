/*
 * Exercises the three attachment sources on SupportActivity and the ticket they end up on. A
 * camera photo is written to the output file the screen named, and a gallery photo is picked. The
 * file chooser lists storage files; it refuses an oversize PDF and accepts a small one. The test
 * then checks the three tiles, opens the document tile in the web viewer, removes the gallery tile
 * and submits the ticket. The server's newest support ticket must carry the two remaining
 * attachments, and the stored document's bytes must equal the local file's.
 */
package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.WebViewerActivity;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Attachments by camera, gallery and file on a support ticket: uploaded, shown, opened,
 * removed and sent with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * The files the chooser should list are created in this directory.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    private StandInServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        TestServer.signIn(application, "+1", "2025550178", "moss2024");
        // Camera and external storage permissions are granted before any screen opens, since the
        // attachment sources use them.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Writes the bytes, replacing any earlier content, and returns the same File so the caller can
     * create and keep it in one line.
     */
    private static File file(File file, byte[] content) throws Exception {
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Opens the file chooser and taps the listed file of that name; returns what it listed.
     */
    private static List<String> chooseFile(Activity screen, String name) {
        // Source index 2 is the file chooser. The list of file names is the first child of its
        // dialog's content view.
        WhatmateScreens.chooseAttachmentSource(screen, 2);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView files = (ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListAdapter entries = files.getAdapter();
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < entries.getCount(); i++) {
            listed.add((String) entries.getItem(i));
        }
        // Taps the entry at the name's position in the list. The full listing is returned so
        // callers can check what was offered or left out.
        shadowOf(files).performItemClick(listed.indexOf(name));
        return listed;
    }

    @Test
    public void cameraGalleryAndFileAttachmentsAreUploadedShownAndSent() throws Exception {
        Activity support = Robolectric.buildActivity(SupportActivity.class,
                WhatmateScreens.startIntent(SupportActivity.class, "3101", "2001")).setup().get();
        Await.network();

        // Camera: the photo is written where the screen asked the camera to put it.
        WhatmateScreens.chooseAttachmentSource(support, 0);
        Intent camera = shadowOf(support).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo is written at the path from EXTRA_OUTPUT, and RESULT_OK is sent with no data
        // intent, so the screen has to read the file it asked for.
        WhatmateScreens.photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(support).receiveResult(camera, Activity.RESULT_OK, null);
        Await.network();

        WhatmateScreens.pickFromGallery(support, WhatmateScreens.photo(new File(storage, "DCIM/shelf.jpg")));

        // File: documents only, and under 10 MB.
        File brief = file(new File(storage, "brief.pdf"), "%PDF-1.4 brief".getBytes(StandardCharsets.UTF_8));
        file(new File(storage, "minutes.RTF"), "{\\rtf1 minutes}".getBytes(StandardCharsets.UTF_8));
        file(new File(storage, "poster.bmp"), new byte[]{'B', 'M'});
        // setLength makes a 10,000,000-byte file without writing content. Choosing it must bring
        // the size toast and add no tile.
        try (RandomAccessFile scan = new RandomAccessFile(new File(storage, "scan.pdf"), "rw")) {
            scan.setLength(10_000_000);
        }
        List<String> listed = chooseFile(support, "scan.pdf");
        // minutes.RTF is listed despite its upper-case extension, while poster.bmp is left out.
        assertTrue(listed.contains("minutes.RTF"));
        assertFalse(listed.contains("poster.bmp"));
        assertEquals("Please select a file less than 10MB", ShadowToast.getTextOfLatestToast());
        chooseFile(support, "brief.pdf");
        Await.network();

        ViewGroup tiles = support.findViewById(R.id.ln_main);
        // The tiles are in order: camera photo, gallery photo, brief.pdf. Photos show in
        // iv_attachment_image and the document as the iv_file icon.
        assertEquals(3, tiles.getChildCount());
        assertEquals(View.VISIBLE, tiles.getChildAt(0).findViewById(R.id.iv_attachment_image).getVisibility());
        assertEquals(View.VISIBLE, tiles.getChildAt(1).findViewById(R.id.iv_attachment_image).getVisibility());
        assertEquals(View.VISIBLE, tiles.getChildAt(2).findViewById(R.id.iv_file).getVisibility());

        tiles.getChildAt(2).findViewById(R.id.cv_main).performClick();
        Intent document = shadowOf(support).getNextStartedActivity();
        assertEquals(WebViewerActivity.class.getName(), document.getComponent().getClassName());
        // The opened url ends in _brief.pdf, so the uploaded name keeps the chosen file's name
        // after a prefix.
        assertTrue(document.getStringExtra("url").endsWith("_brief.pdf"));
        assertEquals("Support", document.getStringExtra("title"));

        // Removing tile 1 drops the gallery photo and leaves the camera photo and the document.
        tiles.getChildAt(1).findViewById(R.id.ln_remove).performClick();
        assertEquals(2, tiles.getChildCount());
        ((EditText) support.findViewById(R.id.et_incident)).setText("Photo and invoice of the wrong delivery");
        support.findViewById(R.id.btn_submit).performClick();
        Await.network();

        JsonArray sent = WhatmateScreens.newest(server, "supportTickets").getAsJsonArray("attachmentList");
        assertEquals(2, sent.size());
        // Attachments are sent in tile order: the camera photo under a .jpg name, then the
        // document under its own name. The document's CDNPath names the server file that is
        // compared with the local bytes.
        assertTrue(sent.get(0).getAsJsonObject().get("fileName").getAsString().endsWith(".jpg"));
        JsonObject document0 = sent.get(1).getAsJsonObject();
        assertEquals("brief.pdf", document0.get("fileName").getAsString());
        assertArrayEquals(Files.readAllBytes(brief.toPath()), server.store().file(document0.get("CDNPath").getAsString()));
    }
}
