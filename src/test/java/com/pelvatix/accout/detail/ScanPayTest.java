/*
 * Covers both ways a code reaches ScanPayActivity without a camera: a picked photo and a decoded
 * scan. A photo with no readable code gives the 未识别出内容 toast and leaves the screen open. A scanned
 * URL opens BaseWebViewWithBuyProductActivity with that URL in its url extra and finishes the scan
 * screen. No backend runs in this test; only the intent's extra is checked.
 */
package com.pelvatix.accout.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.kotlin.base.widgets.HeaderBar;
import com.pelvatix.accout.R;
import com.pelvatix.accout.ui.activity.ScanPayActivity;
import com.pelvatix.provider.ui.activity.BaseWebViewWithBuyProductActivity;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scanning a QR code (/hualalapay_accout/scan_pay) opens its web page. The camera is the host's
 * part: its decoded code is handed in as the scanner's callback would; a picked photo is handed
 * back as the album would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanPayTest {
    /**
     * Only compared against the url extra handed to the web screen.
     */
    private static final String URL = "http://127.0.0.1:18080/product/buy?id=7";

    @Test
    public void aScannedCodeOpensTheProductPageAndAPhotoWithoutOneStays() throws Exception {
        Session.merchant(11, 22);
        AppDriver driver = new AppDriver();
        ARouter.getInstance().build("/hualalapay_accout/scan_pay").navigation();
        driver.run(1000);
        ScanPayActivity scan = (ScanPayActivity) driver.screens.get(driver.screens.size() - 1);

        // The photo is picked first, so the failed decode is seen before any scan finishes the
        // screen.
        pick(scan, blankPhoto());
        driver.run(500);
        assertEquals("未识别出内容", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        scan.barcodeResult(new BarcodeResult(new Result(URL, null, null, BarcodeFormat.QR_CODE), null));
        driver.run(1000);
        Activity page = driver.screens.get(driver.screens.size() - 1);
        assertTrue(driver.screens.toString(), page instanceof BaseWebViewWithBuyProductActivity);
        assertEquals(URL, page.getIntent().getStringExtra("url"));
        assertTrue(scan.isFinishing());
    }

    /** Taps 选择照片 and hands back the picked file as the album would. */
    private static void pick(ScanPayActivity scan, File file) {
        ((HeaderBar) scan.findViewById(R.id.mHeaderBar)).getRightView().performClick();
        ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        // The header's right view must start a pick intent for result; receiveResult then answers
        // it with RESULT_OK and the file's Uri.
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A photo file that holds no code. */
    private static File blankPhoto() throws Exception {
        // nanoTime keeps each file name distinct inside the shared cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 64 zero bytes, so the file keeps its .png name but its content is not an
            // image.
            out.write(new byte[64]);
        }
        return file;
    }
}
