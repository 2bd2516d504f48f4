/*
 * Drives the shift-receipt screen end to end under Robolectric. setUp registers the report
 * response, then each test starts the app with a bound printer service and opens the screen
 * through ARouter. It checks the report request the BackendServer received, clicks print and reads
 * the bytes the printer service collected. The second test also goes through the shop picker and
 * then the cashier picker, handing each picker's result back to the report screen by hand. It
 * checks that every later report request carries that choice.
 */
package com.pelvatix.accout.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.accout.R;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import woyou.aidlservice.jiuiv5.IWoyouService;

/** The shift receipt: today's takings asked for and printed on a Sunmi POS's printer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShiftReceiptTest {
    /**
     * Open JSON envelope: each reply appends the data value and the closing brace, so OK + "true}"
     * becomes {"code":"000","msg":"","data":true}.
     */
    static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // The report data adds up: 3 + 2 payments give totalCount 5 and 100 + 28.5 give
        // totalAmount 128.5, the figures the first test looks for on screen and on the receipt.
        backend = new BackendServer(18080).start()
                .reply("/ticket/v2/report", OK + "{\"totalCount\":\"5\",\"totalAmount\":\"128.5\","
                        + "\"weixin\":{\"payCount\":\"3\",\"payAmount\":\"100\"},\"alipay\":{\"payCount\":\"2\",\"payAmount\":\"28.5\"}}}");
        driver = new AppDriver();
        // Merchant 11, 22: the report request later carries settleUnitID 11 and groupID 22.
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A Sunmi POS whose printer stand-in keeps what it is sent; the app starts on it. */
    private static IWoyouService.Stub posPrinter() {
        IWoyouService.Stub printer = new IWoyouService.Stub();
        ShadowBuild.setModel("P2-CH");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // Registered before app.onCreate so that a bind made during start-up resolves to this
        // printer instance, whose raw bytes the tests read afterwards.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), printer);
        app.onCreate();
        // Bound-service connections are delivered on the main looper, so idling it lets the app
        // see the printer as connected before any screen opens.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceStore.INSTANCE.putInt("billNum", 1);
        return printer;
    }

    private Activity last() {
        // Most recently opened screen; with no screen yet, get(-1) throws
        // IndexOutOfBoundsException.
        return driver.screens.get(driver.screens.size() - 1);
    }

    /** Hands the picker's result back to the screen that asked for it. */
    private void handBack(Activity caller, Activity picker) throws Exception {
        ShadowActivity shadow = shadowOf(caller);
        // getNextStartedActivityForResult removes the request it returns, so call this once per
        // picker opened; with none pending it returns null and this line throws.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        driver.run(1000);
    }

    @Test
    public void todaysTakingsArePrintedAsAShiftReceipt() throws Exception {
        IWoyouService.Stub printer = posPrinter();
        ARouter.getInstance().build("/hualalapay_accout/transfer_trade_flow_printer").navigation();
        driver.run(1000);
        Activity screen = last();
        assertTrue(AppDriver.describe(screen), AppDriver.describe(screen).contains("5笔"));
        JSONObject asked = new JSONObject(backend.lastRequest("/ticket/v2/report").body);
        // Formatted with the default locale; the request is expected to cover today only, as both
        // startDate and endDate.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(22, asked.getInt("groupID"));
        assertEquals(11, asked.getInt("settleUnitID"));
        assertEquals(today, asked.getString("startDate"));
        assertEquals(today, asked.getString("endDate"));

        screen.findViewById(R.id.mPrintBn).performClick();
        driver.run(1000);
        // The receipt text reaches the printer GBK-encoded; decoding with another charset would
        // garble the Chinese the assertion searches for.
        String receipt = new String(printer.raw.toByteArray(), Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains("交班小票") && receipt.contains("￥128.5") && receipt.contains("微信") && receipt.contains("￥28.5"));
    }

    @Test
    public void merchantPicksAShopThenPrintsOneOfItsCashiersShift() throws Exception {
        IWoyouService.Stub printer = posPrinter();
        backend.reply("/getShopInfoList", OK + "[{\"groupID\":22,\"settleID\":11,\"shopID\":302,\"shopName\":\"二号店\",\"groupName\":\"\",\"qrCodeUrl\":\"\","
                        + "\"settleName\":\"\",\"shopLogoUrl\":\"\",\"shopkeeper\":\"老李\",\"mobile\":\"13800001111\",\"verificationCode\":\"\"}]}")
                .reply("/casherList", OK + "[{\"id\":5,\"casherName\":\"小王\",\"mobile\":\"13800002222\",\"status\":1}]}");
        ARouter.getInstance().build("/hualalapay_accout/transfer_trade_flow_printer").navigation();
        driver.run(1000);
        Activity screen = last();
        AppDriver.tap(screen, "全部门店");
        driver.run(1500);
        Activity shops = last();
        AppDriver.tap(shops, "二号店");
        handBack(screen, shops);
        // Picking shop 302 makes the screen ask for the report again, now scoped to that shop.
        assertEquals(302, new JSONObject(backend.lastRequest("/ticket/v2/report").body).getInt("shopID"));

        AppDriver.tap(screen, "全部");
        driver.run(1500);
        Activity cashiers = last();
        // The cashier picker asks for the cashiers of the picked shop, so its request carries
        // shopID 302 too.
        assertEquals(302, new JSONObject(backend.lastRequest("/casherList").body).getInt("shopID"));
        AppDriver.tap(cashiers, "小王");
        handBack(screen, cashiers);
        JSONObject asked = new JSONObject(backend.lastRequest("/ticket/v2/report").body);
        assertEquals(302, asked.getInt("shopID"));
        // The cashier is sent by mobile number, 13800002222 from the cashier list reply.
        assertEquals("13800002222", asked.getString("casherMobile"));

        screen.findViewById(R.id.mPrintBn).performClick();
        driver.run(1000);
        String receipt = new String(printer.raw.toByteArray(), Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains("交班小票") && receipt.contains("小王"));
    }
}
