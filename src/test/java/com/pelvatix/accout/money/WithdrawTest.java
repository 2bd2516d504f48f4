/*
 * Tests the withdrawal screen in Robolectric against a BackendServer on port 18080 that offers one
 * card marked as the master card, a 300.00 balance and a 0.50 fee. Buttons are tapped by their
 * text through AppDriver.tap, and the fee request body shows the amount and card the screen chose.
 * A zero amount must be refused with a toast before the fee is asked for.
 */
package com.pelvatix.accout.money;

import static com.pelvatix.accout.money.SafePasswordTyping.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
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
import org.robolectric.shadows.ShadowToast;

/** Withdrawing to the settle unit's bank card, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // isBankMasterCard is 1 here, unlike the transfer test's card, and the merchant-code query
        // returns no records.
        backend = new BackendServer(18080).start()
                .reply("/querySettleBankList", OK + "{\"cardInfoList\":[{\"bankId\":\"102\",\"accountName\":\"好味餐厅\",\"accountType\":\"1\","
                        + "\"accountNo\":\"6222020000001234\",\"bankName\":\"工商银行\",\"isBankMasterCard\":\"1\"}]}}")
                .reply("/queryBalance", OK + "{\"withdrawAmount\":\"300.00\"}}")
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"processStatus\":3}}")
                .reply("/settle/auth/check", OK + "{\"authState\":2}}")
                .reply("/queryBankMerchantCode", OK + "{\"records\":[]}}")
                .reply("/getWithdrawNotice", OK + "{\"noticeMessage\":\"预计两小时内到账\"}}")
                .reply("/withDrawFee", OK + "{\"fee\":\"0.50\"}}");
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void asksTheFeeForTheAmountToTheCard() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/put_forward").navigation();
        driver.run(1500);
        Activity withdraw = driver.screens.get(driver.screens.size() - 1);
        String texts = AppDriver.describe(withdraw);
        // The 300.00 balance from /queryBalance appears on the screen.
        assertTrue(texts, texts.contains("300"));

        ((EditText) withdraw.findViewById(R.id.mPutForwardAmountEt)).setText("50.00");
        AppDriver.tap(withdraw, "立即提现");
        driver.run(1000);
        JSONObject fee = new JSONObject(backend.lastRequest("/withDrawFee").body);
        // The amount goes to the fee query as typed, as the string 50.00, together with the card's
        // number.
        assertEquals("50.00", fee.getString("volume"));
        assertEquals("6222020000001234", fee.getString("accountNo"));

        // The note link opens the titled webview route.
        AppDriver.tap(withdraw, "出款方式和额度说明");
        driver.run(500);
        assertTrue(driver.reached("/providerlayer/webview_with_title"));
    }

    @Test
    public void aZeroAmountIsRefused() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/put_forward").navigation();
        driver.run(1500);
        Activity withdraw = driver.screens.get(driver.screens.size() - 1);
        ((EditText) withdraw.findViewById(R.id.mPutForwardAmountEt)).setText("0.00");
        AppDriver.tap(withdraw, "立即提现");
        driver.run(1000);
        // The refusal toast appears and no fee request reaches the server, since lastRequest stays
        // null.
        assertEquals("金额不能小于等于0", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/withDrawFee"));
    }
}
