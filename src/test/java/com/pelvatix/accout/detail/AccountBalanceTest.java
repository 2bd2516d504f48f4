/*
 * Opens the account balance route under a merchant session. It checks what the screen shows from
 * /v2/getSettleInfo and what the request carried. Session.merchant(11, 22) is what puts settleID
 * 11 and groupID 22 into the request body.
 */
package com.pelvatix.accout.detail;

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

/** The account balance, from its route, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceTest {
    /**
     * Opening of a success reply; each use appends the data object and one closing brace.
     */
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start()
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"settleBalance\":\"234.5\"}}");
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void balanceOfTheSessionsSettleUnitIsShown() throws Exception {
        Session.merchant(11, 22);
        ARouter.getInstance().build("/hualalapay_accout/account_balance").navigation();
        driver.run(1500);
        Activity screen = driver.screens.get(driver.screens.size() - 1);
        String texts = AppDriver.describe(screen);
        // The reply's 234.5 is shown with two decimals, as 234.50.
        assertTrue(texts, texts.contains("234.50"));
        String request = backend.lastRequest("/v2/getSettleInfo").body;
        assertTrue(request, request.contains("\"settleID\":11") && request.contains("\"groupID\":22"));
    }

    @Test
    public void aSettleUnitWithNoBalanceStillShowsItsCards() throws Exception {
        // Registered again after setup, so this test's request gets a body without settleBalance;
        // the balance and action cards must still render.
        backend.reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22}}");
        Session.merchant(11, 22);
        ARouter.getInstance().build("/hualalapay_accout/account_balance").navigation();
        driver.run(1500);
        String texts = AppDriver.describe(driver.screens.get(driver.screens.size() - 1));
        assertTrue(texts, texts.contains("可用余额（元）") && texts.contains("充值") && texts.contains("提现"));
    }
}
