/*
 * Checks the payment-channel report screens against a stub backend. Each test registers a canned
 * reply for the settle-info path (or the merchant-code path), opens a route through ARouter, lets
 * the driver run, and then inspects the reached screen's text and the body of the last request to
 * that path. Before each test a fresh server is started and a merchant session is set; after it
 * the server is stopped, so no test sees another test's replies.
 */
package com.pelvatix.user.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.data.Shop;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;
import com.pelvatix.user.cache.SessionInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payment-channel report (实名报备) screens of the merchant settings. */
@RunWith(RobolectricTestRunner.class)
public class SettleReportTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start();
        Session.merchant(11, 22);
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Wraps raw JSON data in the success envelope with code "000".
     */
    private static String ok(String data) {
        return "{\"code\":\"000\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /**
     * The caller does the navigation itself, so it can add extras such as withInt first. This
     * method only waits, asserts that the route was reached and returns the description of the top
     * screen.
     */
    private String shown(String path) throws Exception {
        driver.run(1500);
        assertTrue(path, driver.reached(path));
        Activity screen = driver.screens.get(driver.screens.size() - 1);
        return AppDriver.describe(screen);
    }

    @Test
    public void reportStatusShowsEachPayChannel() throws Exception {
        // Two channels with different report statuses are returned, one of them with a failure
        // message. The screen is expected to show both 已报备 and 去报备.
        backend.reply("/v2/getSettleInfo", ok("{\"settleID\":11,\"groupID\":22,\"reportList\":["
                + "{\"payMethod\":\"ALIPAY\",\"reportStatus\":\"40\"},"
                + "{\"payMethod\":\"WEIXINPAY\",\"reportStatus\":\"30\",\"reportFailMsg\":\"营业执照不清晰\"}]}"));
        ARouter.getInstance().build("/hualalapay_user/user_setting_detail").navigation();
        String shown = shown("/hualalapay_user/user_setting_detail");
        assertTrue(shown, shown.contains("已报备") && shown.contains("去报备"));
        // The settle value 11, given to Session.merchant, is expected in the request body.
        assertTrue(backend.lastRequest("/v2/getSettleInfo").body.contains("11"));
    }

    @Test
    public void settleReportListsTheReportedCompany() throws Exception {
        backend.reply("/v2/getSettleInfo", ok("{\"settleName\":\"示例结算\",\"unitType\":2,\"companyName\":\"示例商行\","
                + "\"operatorName\":\"张三\",\"operatorMobile\":\"13800001111\"}"));
        // Opens the report screen with the int extra authenticationReport set to 0.
        ARouter.getInstance().build("/hualalapay_user/authenticationReport").withInt("authenticationReport", 0).navigation();
        String shown = shown("/hualalapay_user/authenticationReport");
        // The description gives each field as a "label, value" pair.
        assertTrue(shown, shown.contains("结算主体名称, 示例结算"));
    }

    @Test
    public void shopUsersSettleReportAsksForTheShopsGroup() throws Exception {
        // The saved shop holds both 11 and 22, and loginType 2 is stored. Both are set before
        // navigation, because the screen reads them when it starts.
        SessionInfoCache.INSTANCE.saveShopInfo(new Shop(22, "集团", "", 11, "结算", 33, "", "门店", "", null, ""));
        PreferenceStore.INSTANCE.putInt("loginType", 2);
        backend.reply("/v2/getSettleInfo", ok("{\"settleName\":\"示例结算\"}"));
        ARouter.getInstance().build("/hualalapay_user/authenticationReport").withInt("authenticationReport", 0).navigation();
        String shown = shown("/hualalapay_user/authenticationReport");
        assertTrue(shown, shown.contains("结算主体名称, 示例结算"));
        // The whole body is compared exactly, so both field order and the absence of any other
        // field are part of the check.
        assertEquals("{\"settleID\":11,\"groupID\":22}", backend.lastRequest("/v2/getSettleInfo").body);
    }

    @Test
    public void weChatMerchantDialogMasksTheProviderId() throws Exception {
        // serviceProviderKey "1234567890" is expected as 123***890. Its first three and last three
        // characters are kept and the middle is replaced by three asterisks.
        backend.reply("/queryBankMerchantCode", ok("{\"serviceProviderKey\":\"1234567890\",\"records\":[{\"weixinMerchantNo\":\"M1001\"}]}"));
        ARouter.getInstance().build("/hualalapay_user/weixin_merchants").navigation();
        String shown = shown("/hualalapay_user/weixin_merchants");
        assertTrue(shown, shown.contains("服务商ID：123***890") && shown.contains("商户号：M1001"));
    }
}
