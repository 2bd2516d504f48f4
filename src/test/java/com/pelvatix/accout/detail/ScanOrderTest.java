/*
 * Hands a scanned code straight to ScanOrderActivity.barcodeResult and follows it to the trade
 * lookup. The scanned text TK1001 goes out as payOrderNo 1001 in the /scan/queryTradeDetail
 * request. After that the account detail screen opens and the scan screen finishes.
 */
package com.pelvatix.accout.detail;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.pelvatix.accout.ui.activity.AccoutDetailActivity;
import com.pelvatix.accout.ui.activity.ScanOrderActivity;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scanned receipt number (/hualalapay_accout/scan_order) opens its trade; the camera's part is the scan result handed in. */
@RunWith(RobolectricTestRunner.class)
public class ScanOrderTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start()
                .reply("/scan/queryTradeDetail", "{\"code\":\"000\",\"msg\":\"\",\"data\":{\"orderKey\":\"K1\",\"payOrderNo\":\"1001\","
                        + "\"orderTotal\":\"30.00\",\"payWayType\":\"WEIXIN\",\"orderTime\":\"2026-12-16 10:00:00\",\"payStatus\":\"SUCCESS\"}}");
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void scannedRefundNumberOpensItsTradeWithThePrefixStripped() throws Exception {
        Session.merchant(11, 22);
        ARouter.getInstance().build("/hualalapay_accout/scan_order").navigation();
        driver.run(1000);
        ScanOrderActivity scan = (ScanOrderActivity) driver.screens.get(driver.screens.size() - 1);
        // A CODE_128 result with no raw bytes, points or source data; only the text and the format
        // are filled in.
        scan.barcodeResult(new BarcodeResult(new Result("TK1001", null, null, BarcodeFormat.CODE_128), null));
        driver.run(1500);
        String ask = backend.lastRequest("/scan/queryTradeDetail").body;
        assertTrue(ask, ask.contains("\"payOrderNo\":\"1001\""));
        // driver.screens.toString() is the failure message and lists what opened.
        assertTrue(driver.screens.toString(), driver.screens.get(driver.screens.size() - 1) instanceof AccoutDetailActivity);
        // The scan screen is finishing once it has handed on to the detail screen.
        assertTrue(scan.isFinishing());
    }
}
