/*
 * Checks ScannerViewActivity under Robolectric. Each test grants or denies the camera permission
 * on the shadow application before setup. It then either passes a decoded result straight to
 * handleResult or answers the permission request by hand through onRequestPermissionsResult.
 */
package com.dradavel.nearkart.item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The scanner hands the first code the camera reads back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerViewActivityTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void scannedCodeIsReturned() {
        // The permission is granted before setup, so the scanner starts without asking.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        ScannerViewActivity scanner = Robolectric.buildActivity(ScannerViewActivity.class).setup().get();

        // The camera decodes a table's QR code and hands it over, as ZXingScannerView does.
        scanner.handleResult(new Result("TABLE-12", null, null, BarcodeFormat.QR_CODE));

        // A single result finishes the scanner with RESULT_OK and puts the decoded text in the
        // "code" extra.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("TABLE-12", shadowOf(scanner).getResultIntent().getStringExtra("code"));
    }

    @Test
    public void withoutCameraPermissionItIsAskedFor() {
        // The permission is denied before setup, so starting the scanner records one request for
        // CAMERA alone.
        shadowOf(application).denyPermissions(Manifest.permission.CAMERA);
        ScannerViewActivity scanner = Robolectric.buildActivity(ScannerViewActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(scanner).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        assertFalse(scanner.isFinishing());

        // Refused, the scanner closes rather than asking again.
        scanner.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The last recorded request is still the same object, so the denial prompts no second
        // request; the scanner finishes instead.
        assertSame(request, shadowOf(scanner).getLastRequestedPermission());
        assertTrue(scanner.isFinishing());
    }
}
