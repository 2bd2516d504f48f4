/*
 * Exercises the equity-account purchase flow against a stub backend: choosing a business type and
 * an account, setting a quantity, ordering by balance, and polling the order result. Each test
 * opens screens through ARouter, advances the app with AppDriver.run, and reads the JSON bodies
 * the backend received to check what the screens sent. RxJava's computation scheduler is replaced
 * by a TestScheduler, so the result screen's polling moves only when a test advances the clock.
 */
package com.pelvatix.fortune;

import static com.pelvatix.fortune.TransferToWalletTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.fortune.ui.activity.EquityAccountActivity;
import com.pelvatix.provider.ui.activity.BaseWebViewWithEquityChargeFormActivity;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Buying an equity-account package by balance and the polled result. */
@RunWith(RobolectricTestRunner.class)
public class EquityPurchaseTest {
    private BackendServer backend;
    private AppDriver driver;
    /** The clock of the result polling's interval, moved by the tests. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void startBackend() throws Exception {
        // Each reply is the shared OK prefix followed by that endpoint's data. The single package
        // costs 98.5, and the only listed account has number M900.
        backend = new BackendServer(18080).start()
                .reply("/equity-account/business", OK + "[{\"businessName\":\"会员账户\",\"balanceUnit\":\"3\",\"businessCode\":\"02\",\"subBusinessCode\":\"0201\"},"
                        + "{\"businessName\":\"外卖配送\",\"balanceUnit\":\"2\",\"businessCode\":\"08\",\"subBusinessCode\":\"0801\"}]}")
                .reply("/equity-account/package", OK + "{\"list\":[{\"productID\":\"PK1\",\"productName\":\"100元套餐\",\"productUnitSalesPrice\":98.5,\"productFlowPacketValue\":\"100\"}]}}")
                .reply("/equity-account/detail", OK + "{}}")
                .reply("/equity-account/addOrder", OK + "{\"payChannelName\":\"账务主体余额\",\"contractCode\":\"CC1\",\"prePayInfo\":\"<form>确认支付</form>\"}}")
                .reply("/equity-account/queryOrderMasterByID", OK + "{\"contractCode\":\"CC1\",\"transOrderPayStatus\":\"2\"}}")
                .reply("/equity-account/queryOrder", OK + "{\"hasMore\":false,\"records\":[{\"accountName\":\"会员主账户\",\"subBizType\":\"0201\","
                        + "\"createStamp\":\"2026-12-03 10:00:00\",\"orderStatus\":\"2\",\"accountAmt\":\"200\",\"balanceUnit\":\"3\"}]}}")
                .reply("/equity-account/list", OK + "{\"hasMore\":false,\"list\":[{\"id\":\"A1\",\"accountNo\":\"M900\",\"accountName\":\"会员主账户\","
                        + "\"accountState\":\"1\",\"type\":\"1\",\"isCredit\":\"0\",\"groupID\":\"22\",\"groupName\":\"好味集团\",\"businessCode\":\"02\",\"subBusinessCode\":\"0201\"}]}}");
        driver = new AppDriver();
        Session.merchant(11, 22);
        // Every computation-scheduler lookup now returns clock. It is set before any screen
        // starts, so the polling is created on it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void stopBackend() {
        // Removes the scheduler hook so later tests get real schedulers again.
        RxJavaPlugins.reset();
        backend.stop();
    }

    private Activity top() {
        // The last screen the driver recorded is the one in front.
        return driver.screens.get(driver.screens.size() - 1);
    }

    /**
     * Returns the purchase screen with the member account M900 chosen, after checking the default
     * business type and the search keyword sent to the list endpoint.
     */
    private EquityAccountActivity purchaseScreenWithAnAccount() throws Exception {
        ARouter.getInstance().build("/hualalapay_transfer/equity_account_buy").navigation();
        driver.run(1500);
        EquityAccountActivity buy = (EquityAccountActivity) top();
        // With no choice made, the first business type in the list, 0201, is the one sent.
        assertEquals("0201", new JSONObject(backend.lastRequest("/equity-account/package").body).getString("subBusinessCode"));
        AppDriver.tap(buy, "选择权益账户");
        // The picker is started for a result; the test hands the account screen's result intent
        // back itself through receiveResult.
        Intent picker = shadowOf(buy).getNextStartedActivityForResult().intent;
        driver.run(500);
        Activity accounts = top();
        ((EditText) accounts.findViewById(R.id.mSearchMangermentEv)).setText("会员");
        driver.run(1000);
        assertEquals("会员", new JSONObject(backend.lastRequest("/equity-account/list").body).getString("keyword"));
        AppDriver.tap(accounts, "会员主账户");
        // Tapping an account finishes the picker with its result set.
        assertTrue(accounts.isFinishing());
        shadowOf(buy).receiveResult(picker, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        driver.run(1000);
        return buy;
    }

    @Test
    public void picksTheBusinessTypeFromItsList() throws Exception {
        ARouter.getInstance().build("/hualalapay_transfer/equity_account_buy").navigation();
        driver.run(1500);
        EquityAccountActivity buy = (EquityAccountActivity) top();
        AppDriver.tap(buy, "会员账户");
        Intent picker = shadowOf(buy).getNextStartedActivityForResult().intent;
        driver.run(1500);
        Activity types = top();
        AppDriver.tap(types, "外卖配送");
        shadowOf(buy).receiveResult(picker, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        driver.run(1000);
        assertEquals("0801", new JSONObject(backend.lastRequest("/equity-account/package").body).getString("subBusinessCode"));
    }

    @Test
    public void buysByBalanceAndPollsTheResult() throws Exception {
        EquityAccountActivity buy = purchaseScreenWithAnAccount();
        // One tap on mAdd raises the quantity from 1 to 2.
        buy.findViewById(R.id.mAdd).performClick();
        AppDriver.tap(buy, "立即购买");
        Dialog pay = ShadowDialog.getLatestDialog();
        driver.run(100);
        AppDriver.tap(pay.getWindow().getDecorView(), "立即支付");
        driver.run(1500);
        JSONObject order = new JSONObject(backend.lastRequest("/equity-account/addOrder").body);
        assertEquals("M900", order.getString("accountNo"));
        assertEquals("2", order.getString("productNumber"));
        assertEquals("账务主体余额", order.getString("payChannelName"));
        // 2 × 98.5 = 197.0, sent as a string.
        assertEquals("197.0", order.getString("orderTotalMoney"));
        assertTrue(AppDriver.describe(top()), top() instanceof BaseWebViewWithEquityChargeFormActivity);

        // The result screen is opened directly with the contract code returned by addOrder.
        ARouter.getInstance().build("/hualalapay_transfer/query_recharge_result").withString("pay_result_fortune_info", "CC1").navigation();
        driver.run(500);
        // triggerActions runs only actions already due at the clock's current time without moving
        // it, which here yields the first query.
        clock.triggerActions();
        driver.run(1000);
        assertEquals("CC1", new JSONObject(backend.lastRequest("/equity-account/queryOrderMasterByID").body).getString("contractCode"));
        assertTrue(AppDriver.describe(top()), AppDriver.describe(top()).contains("权益账户购买成功"));
    }

    @Test
    public void keepsTheQuantityBetweenOneAndTen() throws Exception {
        EquityAccountActivity buy = purchaseScreenWithAnAccount();
        // The quantity starts at 1, so minus is refused with the minimum toast.
        buy.findViewById(R.id.mMinus).performClick();
        assertEquals("最少购买1份", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((EditText) buy.findViewById(R.id.mPackNum)).getText().toString());
        // From 1, nine taps reach 10 and the tenth is refused with the maximum toast.
        for (int i = 0; i < 10; i++) {
            buy.findViewById(R.id.mAdd).performClick();
        }
        assertEquals("最多购买10份", ShadowToast.getTextOfLatestToast());
        assertEquals("10", ((EditText) buy.findViewById(R.id.mPackNum)).getText().toString());
    }

    @Test
    public void stopsPollingAfterTwelveQueriesWithoutAPaidOrder() throws Exception {
        // Status "1" keeps the order unpaid, so the polling never ends early on success.
        backend.reply("/equity-account/queryOrderMasterByID", OK + "{\"contractCode\":\"CC1\",\"transOrderPayStatus\":\"1\"}}");
        ARouter.getInstance().build("/hualalapay_transfer/query_recharge_result").withString("pay_result_fortune_info", "CC1").navigation();
        driver.run(500);
        // Thirteen 5-second steps, yet only twelve queries are expected, so the last step finds
        // the polling already stopped.
        for (int tick = 0; tick < 13; tick++) {
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            driver.run(300);
        }
        int queries = 0;
        for (BackendServer.Request request : backend.requests()) {
            if (request.path.equals("/equity-account/queryOrderMasterByID")) {
                queries++;
            }
        }
        assertEquals(12, queries);
        assertEquals("未能获取支付结果", ShadowToast.getTextOfLatestToast());
    }
}
