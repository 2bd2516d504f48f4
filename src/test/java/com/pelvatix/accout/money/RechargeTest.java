/*
 * Tests the recharge screen's fee display and its recharge request, and the recharge record list,
 * in Robolectric against a BackendServer on port 18080. Fee texts are read right after the amount
 * is typed, and the request bodies the server recorded show what the screen sent. A test can swap
 * a reply with backend.reply before navigating, as the fixed-fee and record tests do.
 */
package com.pelvatix.accout.money;

import static com.pelvatix.accout.money.SafePasswordTyping.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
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

/** Recharging the settle unit online and by a large bank transfer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // prepayInfo is sent as a quoted JSON string rather than a nested object, and its
        // requestUrl points back at the local server.
        String prepay = JSONObject.quote("{\"spMerchantNo\":\"SP1\",\"encryptedData\":\"d\",\"encryptedKey\":\"k\",\"interfaceCode\":\"I1\","
                + "\"merchantNo\":\"M1\",\"signedData\":\"s\",\"version\":\"1\",\"requestUrl\":\"http://127.0.0.1:18080/pay/form\"}");
        // With a rate of 0.006, a minimum of 1 and a maximum of 50, an amount of 1000 gives a fee
        // of 6 and a total of 1006, shown with a grouping comma.
        backend = new BackendServer(18080).start()
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"processStatus\":3}}")
                .reply("/v3/queryRechargeFee", OK + "{\"feeRate\":0.006,\"maxFee\":\"50\",\"minFee\":\"1\"}}")
                .reply("/v3/recharge", OK + "{\"orderKey\":\"R1\",\"prepayInfo\":" + prepay + "}}");
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Activity last() {
        return driver.screens.get(driver.screens.size() - 1);
    }

    @Test
    public void rechargeShowsTheFeeAndOpensThePaymentForm() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/account_recharge").navigation();
        driver.run(1000);
        Activity recharge = last();
        // The fee is asked for on opening, for the RECHARGE_H5 pay way.
        assertEquals("RECHARGE_H5", new JSONObject(backend.lastRequest("/v3/queryRechargeFee").body).getString("payWayType"));

        ((EditText) recharge.findViewById(R.id.mRechargeAmountEt)).setText("1000");
        String texts = AppDriver.describe(recharge);
        assertTrue(texts, texts.contains("服务费：¥6") && texts.contains("合计：¥1,006"));
        recharge.findViewById(R.id.mRechargeBn).performClick();
        driver.run(1000);
        JSONObject sent = new JSONObject(backend.lastRequest("/v3/recharge").body);
        assertEquals("RECHARGE_H5", sent.getString("payWayType"));
        assertEquals("13800000000", sent.getString("empInfo"));
        // Grouping commas are stripped before checking that the total starts with 1000.
        assertTrue(sent.toString(), sent.getString("rechargeTotal").replace(",", "").startsWith("1000"));
        // A successful recharge routes to the form webview.
        assertTrue(driver.reached("/providerlayer/webview_with_form"));
    }

    @Test
    public void aFixedFeeIsAddedToTheAmount() throws Exception {
        // Replaces the rate-based fee reply with a fixed fee of 2, so an amount of 100 shows a
        // total of 102.
        backend.reply("/v3/queryRechargeFee", OK + "{\"fee\":\"2\"}}");
        ARouter.getInstance().build("/hualalapay_accout/account_recharge").navigation();
        driver.run(1000);
        Activity recharge = last();
        ((EditText) recharge.findViewById(R.id.mRechargeAmountEt)).setText("100");
        String texts = AppDriver.describe(recharge);
        assertTrue(texts, texts.contains("服务费：¥2") && texts.contains("合计：¥102"));
    }

    @Test
    public void theRecordsAreListedOnceAfterThePageComesBack() throws Exception {
        backend.reply("/queryRechargeList", OK + "{\"hasMore\":false,\"recharges\":[{\"createTime\":\"202612161000\","
                + "\"rechargeTotal\":1000.00,\"payStatus\":\"1\"}]}}");
        ARouter.getInstance().build("/hualalapay_accout/charge_record_list").navigation();
        driver.run(1000);
        Activity records = last();
        // Pausing and resuming the record list reruns its resume path with the list already
        // loaded.
        new Instrumentation().callActivityOnPause(records);
        new Instrumentation().callActivityOnResume(records);
        driver.run(1000);
        String texts = AppDriver.describe(records);
        // split with limit -1 keeps trailing empty parts, so the number of parts minus one counts
        // every occurrence; exactly one means the resume did not list the record again.
        assertEquals(texts, 1, texts.split("已充值", -1).length - 1);
    }
}
