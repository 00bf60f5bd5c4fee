/*
 * Runs one capture round trip. onCreate launches the camera app. onActivityResult passes the
 * returned thumbnail to ZXing's QR reader. It then finishes with the decoded text or with a
 * cancelled result.
 */
package com.eldero.android.widget.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * QR scanner: takes a picture with the camera app (its thumbnail, the "data" extra), reads the QR
 * code in it and returns the text in the "SCAN_RESULT" extra; without a code it is cancelled.
 */
public class CaptureActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera is started only on a fresh start; after a recreation the first camera request
        // is still pending, and starting it again would open a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        // A different request code, a cancelled camera, null data or an intent without extras all
        // leave text null and lead to the cancelled result.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            text = decode((Bitmap) data.getExtras().get("data"));
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Copies the ARGB pixels row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects; a 240 by 240 bitmap gives 57,600 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns luminance into black and white. Any decoding failure, such as no
        // code found or a bad checksum, becomes null and therefore a cancelled result.
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
