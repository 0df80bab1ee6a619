package com.tk.bit.galaxybrowser.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tk.bit.galaxybrowser.FreshStart;
import com.tk.bit.galaxybrowser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Landscape: the view decodes the frame as the camera gives it, without turning it first.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class QRScannerActivityTest {
    @Before
    public void setUp() throws Exception {
        FreshStart.reset();
    }


    // The camera is Robolectric's; the frame is a QR code made here, decoded by the scanner view.
    @Test
    public void scannedUrlIsReturnedAsCode() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        QRScannerActivity activity = Robolectric.setupActivity(QRScannerActivity.class);
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        // The camera opens on the view's own thread, then the view lays out its preview.
        for (int i = 0; i < 100 && scanner.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Camera camera = Camera.open(0);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn inside the part of the frame that the view decodes.
        Rect area = scanner.getFramingRectInPreview(size.width, size.height);
        int side = Math.min(area.width(), area.height());
        BitMatrix qr = new QRCodeWriter().encode("http://www.example.com/", BarcodeFormat.QR_CODE, side, side);
        // NV21: the luminance plane, then the colour plane (left at 0).
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int qx = x - area.left, qy = y - area.top;
                boolean dark = qx >= 0 && qy >= 0 && qx < side && qy < side && qr.get(qx, qy);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        scanner.onPreviewFrame(frame, camera);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("http://www.example.com/", shadowOf(activity).getResultIntent().getStringExtra("CODE"));
        assertTrue(activity.isFinishing());
    }

    // Text that is not a web address stays on screen until the user hands it back.
    @Test
    public void plainTextWaitsForTheUser() {
        QRScannerActivity activity = Robolectric.setupActivity(QRScannerActivity.class);
        activity.handleResult(new Result("hello world", null, null, BarcodeFormat.QR_CODE));
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ScannerResult).getVisibility());

        activity.findViewById(R.id.buttonShare).performClick();
        assertEquals("hello world", shadowOf(activity).getResultIntent().getStringExtra("CODE"));
        assertTrue(activity.isFinishing());
    }
}
