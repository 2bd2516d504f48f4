package com.pelvatix.home;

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

/** The home screen and its tabs, reached with a merchant's session, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"hasMore\":false,\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start()
                .reply("/v2/getMsgNumber", OK + "{\"number\":3}}")
                .reply("/getAdBanner", OK + "[]}")
                .reply("/v4/queryPayMethod", OK + "{\"totalAmount\":\"128.50\",\"payCount\":\"7\",\"refundCount\":\"1\",\"list\":[]}}")
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"settleName\":\"好味餐厅\",\"processStatus\":3}}")
                .reply("/settle/auth/check", OK + "{\"authState\":2}}")
                .reply("/loan/queryRight", OK + "{\"hasRight\":\"0\"}}");
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Activity openHome() throws Exception {
        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation();
        driver.run(1500);
        return driver.screens.get(driver.screens.size() - 1);
    }

    @Test
    public void merchantGetsTheFourTabs() throws Exception {
        Session.merchant(11, 22);
        Activity home = openHome();
        String texts = AppDriver.describe(home);
        assertTrue(texts, texts.contains("首页") && texts.contains("资产") && texts.contains("账单") && texts.contains("我的"));
        assertTrue(backend.lastRequest("/v2/getSettleInfo") != null);
    }
}
