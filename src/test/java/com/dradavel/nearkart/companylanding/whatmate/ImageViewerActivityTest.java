package com.dradavel.nearkart.companylanding.whatmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dradavel.nearkart.R;
import com.dradavel.nearkart.companylanding.whatmate.dto.AttachmentDto;
import com.dradavel.nearkart.server.StandInServer;
import com.dradavel.nearkart.testing.Await;
import com.dradavel.nearkart.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * A photo attached to a sales enquiry, tapped, shown full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {

    /**
     * Robolectric's application for this run, which holds the sign-in state and receives the
     * permission grants.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void attachedPhotoOpensFullScreenAndCloses() throws Exception {
        StandInServer server = TestServer.start();
        TestServer.signIn(application, "+1", "2025550178", "moss2024");
        // Granted before the screen is built, so the attachment dialog's camera, gallery and file
        // options run without a permission prompt, as chooseAttachmentSource assumes.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity sales = Robolectric.buildActivity(SalesActivity.class,
                WhatmateScreens.startIntent(SalesActivity.class, "3101", "2000")).setup().get();
        Await.network();
        // Writes a 64x48 JPEG under DCIM, registers it as the gallery's answer and feeds the pick
        // result back to the screen; the helper waits on the network, so the attachment is in
        // place before the card is tapped.
        WhatmateScreens.pickFromGallery(sales, WhatmateScreens.photo(new File(Environment.getExternalStorageDirectory(), "DCIM/menu.jpg")));

        ((ViewGroup) sales.findViewById(R.id.ln_main)).getChildAt(0).findViewById(R.id.cv_main).performClick();
        // Robolectric records started activities rather than launching them, so the viewer is
        // built by hand from the recorded intent.
        Intent viewerIntent = shadowOf(sales).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, viewerIntent).setup().get();

        ArrayList<?> shown = (ArrayList<?>) viewerIntent.getSerializableExtra("attachmentList");
        assertEquals(1, shown.size());
        assertTrue(server.store().file(((AttachmentDto) shown.get(0)).getFileUrl()).length > 0);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        // Called only for its main-looper idle, so the pager's page views are laid out before
        // child 0 is read.
        WhatmateScreens.texts(pager);
        pager.getChildAt(0).findViewById(R.id.btn_close).performClick();
        assertTrue(viewer.isFinishing());
    }
}
