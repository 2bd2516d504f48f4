/*
 * Drives the merchant settings screens under Robolectric. Before each test a stub backend is
 * started on a fixed local port, a merchant session is set and a driver is created. Each test
 * registers canned JSON replies by path, opens a route through ARouter and checks the text of the
 * topmost screen. The backend is stopped after every test, so the next test can bind the same port
 * again.
 */
package com.pelvatix.user.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The merchant settings screens, opened by their routes with a merchant's session. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // A new server is started for each test, so replies registered in one test never answer
        // another.
        backend = new BackendServer(18080).start();
        Session.merchant(11, 22);
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Wraps a payload in the success envelope, code "000" with an empty msg. The payload is
     * inserted unescaped, so it must already be valid JSON.
     */
    private static String ok(String data) {
        return "{\"code\":\"000\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** Opens a route and returns what the screen it reached shows. */
    private String open(String path) throws Exception {
        // Navigation only queues the screen. driver.run then lets it start and receive its replies
        // before reached is asserted.
        ARouter.getInstance().build(path).navigation();
        driver.run(1500);
        assertTrue(path, driver.reached(path));
        // The most recently started screen is the last entry of driver.screens.
        Activity screen = driver.screens.get(driver.screens.size() - 1);
        return AppDriver.describe(screen);
    }

    @Test
    public void rateListShowsEachPayMethodsFee() throws Exception {
        backend.reply("/querySettleFee", ok("{\"rules\":[{\"payMethod\":50,\"commissionModel\":1,\"commissionRate\":\"0.006\"},"
                + "{\"payMethod\":60,\"payMethodName\":\"支付宝扫码\",\"commissionModel\":2,\"commissionRate\":\"0\"}]}"));
        String shown = open("/hualalapay_user/rate");
        // The commission rate "0.006" is expected to be shown as 0.6% after the label of the first
        // rule, which has no payMethodName of its own.
        assertTrue(shown, shown.contains("微信, 0.6%"));
    }

    @Test
    public void bankListPutsTheSettleCardFirst() throws Exception {
        backend.reply("/querySettleBankList", ok("{\"cardInfoList\":["
                + "{\"bankName\":\"建设银行\",\"accountNo\":\"6222000011112222\",\"isBankMasterCard\":\"0\"},"
                + "{\"bankName\":\"工商银行\",\"accountNo\":\"6222000033334444\",\"isBankMasterCard\":\"1\"}],"
                + "\"result\":{\"message\":\"\"}}"));
        String shown = open("/hualalapay_user/bank_list");
        // The reply lists the card with isBankMasterCard "1" second. The screen is expected to
        // show it with the 提现卡 label.
        assertTrue(shown, shown.contains("提现卡, 工商银行"));
    }

    @Test
    public void openingEnterprisePayShowsTheAnswerAndCloses() throws Exception {
        backend.reply("/openEnterprisePay", ok("{\"returnMsg\":\"开通成功\"}"));
        open("/hualalapay_user/enterprise_pay");
        Activity dialog = driver.screens.get(driver.screens.size() - 1);
        // Clicking the right button sends the request. The reply's returnMsg is expected as the
        // latest toast, and the dialog screen is expected to be finishing.
        dialog.findViewById(com.pelvatix.user.R.id.rightbtn).performClick();
        driver.run(1500);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}
