package com.dradavel.nearkart.item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scanner hands the first code the camera reads back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerViewActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void scannedCodeIsReturned() {
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        ScannerViewActivity scanner = Robolectric.buildActivity(ScannerViewActivity.class).setup().get();

        // The camera decodes a table's QR code and hands it over, as ZXingScannerView does.
        scanner.handleResult(new Result("TABLE-12", null, null, BarcodeFormat.QR_CODE));

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("TABLE-12", shadowOf(scanner).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void withoutCameraPermissionItIsAskedFor() {
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA);
        ScannerViewActivity scanner = Robolectric.buildActivity(ScannerViewActivity.class).setup().get();

        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(scanner).getLastRequestedPermission().requestedPermissions);
        assertFalse(scanner.isFinishing());
    }
}
