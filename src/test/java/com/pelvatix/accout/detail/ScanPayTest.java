package com.pelvatix.accout.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Scanning a QR code (/hualalapay_accout/scan_pay) opens its web page; the album's part is the picked image handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanPayTest {
    private static final String URL = "http://127.0.0.1:18080/product/buy?id=7";

    @Test
    public void aPickedQrImageOpensTheProductPageAndAnImageWithoutOneStays() throws Exception {
        Session.merchant(11, 22);
        AppDriver driver = new AppDriver();
        ARouter.getInstance().build("/hualalapay_accout/scan_pay").navigation();
        driver.run(1000);
        ScanPayActivity scan = (ScanPayActivity) driver.screens.get(driver.screens.size() - 1);

        pick(scan, image(null));
        driver.run(500);
        assertEquals("未识别出内容", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        pick(scan, image(URL));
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
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A white photo, holding the QR code of the text when there is one. */
    private static File image(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int x = 0; x < 300; x++) {
                for (int y = 0; y < 300; y++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
