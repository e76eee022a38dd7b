/*
 * Shows a full-screen barcode camera and returns the first decoded text to the caller. onResume
 * checks the camera permission on every resume. On API 23 and later it asks for the permission
 * when it is not yet granted; otherwise it starts the camera with this activity as the result
 * handler, and onPause stops the camera. A decoded result is put in the "code" extra with
 * RESULT_OK and the activity finishes, while a refused permission finishes it with no result set.
 */
package com.dradavel.nearkart.item;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.zxing.Result;
import com.dradavel.nearkart.SubModuleActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerViewActivity extends SubModuleActivity implements ZXingScannerView.ResultHandler {

    /**
     * Request code matched in onRequestPermissionsResult to recognise the camera request.
     */
    private static final int REQUEST_CAMERA = 124;

    private ZXingScannerView mScannerView;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // The scanner view is the whole content; the camera itself starts later, from onResume.
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    private void checkCameraPermission() {

        try {
            // Before API 23 the permission is granted at install time, so the camera starts
            // without asking.
            if (Build.VERSION.SDK_INT >= 23) {
                boolean isCameraDenied = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
                if (isCameraDenied) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                } else {
                    startScanner();
                }
            } else {
                startScanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startScanner() {

        try {
            // The handler is set before startCamera so that decoded frames reach handleResult.
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecking after a grant starts the camera; a denial closes the scanner instead of asking
        // again, which would repeat without end once the user has chosen not to be asked.
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) checkCameraPermission();
            else finish();
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        try {
            Log.i("TAG", rawResult.getText()); // Prints scan results
            Log.i("TAG", rawResult.getBarcodeFormat().toString()); // Prints the scan format (qrcode, pdf417 etc.)

            handleFinalResult(rawResult.getText());
            mScannerView.resumeCameraPreview(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFinalResult(String scannedCode) {

        try {
            Intent i = new Intent();
            // The caller reads the scanned text from the "code" extra.
            i.putExtra("code", scannedCode);
            setResult(Activity.RESULT_OK, i);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCameraPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();          // Stop camera on pause
    }
}
