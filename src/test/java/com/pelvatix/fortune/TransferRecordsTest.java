/*
 * Checks two record lists against fixed backend replies: a wallet account's transfer records for
 * the current month with one record's detail, and a membership card's trade list with one trade's
 * detail. Each test opens a route with string extras, reads the request body the list sent, and
 * checks the text on the top screen. It then clicks the first row and checks the detail request
 * and the detail screen. The same record JSON feeds both the list and the detail reply, so both
 * screens describe one order.
 */
package com.pelvatix.fortune;

import static com.pelvatix.fortune.TransferToWalletTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The month's transfer records of a wallet account, and one record's detail; then a membership card's trades. */
@RunWith(RobolectricTestRunner.class)
public class TransferRecordsTest {
    /**
     * Month key in yyyyMM form, taken from the clock when the test instance is built, so the reply
     * dates and the expected startTime follow the month the test runs in.
     */
    private final String month = new SimpleDateFormat("yyyyMM").format(new Date());
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // The creation time is rebuilt from month as yyyy-MM-03, so the record always falls inside
        // the listed month; for month "YYYYMM" it reads "YYYY-MM-03 10:00:00".
        String record = "{\"payOrderKey\":\"P900\",\"trdMyOrderNo\":\"T900\",\"transType\":21,\"transTypeName\":\"转账到账务主体\","
                + "\"transStatus\":2,\"transStatusName\":\"成功\",\"accountMoney\":\"-120.00\",\"transAmount\":\"120.00\","
                + "\"outUserName\":\"好味二店\",\"transCreateTime\":\"" + month.substring(0, 4) + "-" + month.substring(4) + "-03 10:00:00\"}";
        backend = new BackendServer(18080).start()
                .reply("/settle/getTransType", OK + "{\"transferSettleUnitTransType\":{\"transTypeName\":\"转账\",\"transTypeValues\":\"21,22\"},"
                        + "\"disbursementTransType\":{\"transTypeName\":\"出款\",\"transTypeValues\":\"31\"}}}")
                .reply("/v3/getInOutComeList", OK + "{\"hasMore\":false,\"lastItemID\":\"L1\",\"settleDetailList\":[" + record + "],"
                        + "\"transCountList\":[{\"transDate\":" + month + ",\"outTransAmount\":\"120.00\",\"inTransAmount\":\"0\",\"transSalesCommission\":\"0.50\"}]}}")
                .reply("/v3/queryInOutComeDetail", OK + "{\"transCountList\":[],\"tradeDetail\":" + record + "}}")
                .reply("/crmTransList", OK + "{\"hasMore\":false,\"transList\":[{\"transID\":\"C77\",\"cardNO\":\"8800\",\"transTime\":\"20261203100000\",\"consumptionAmount\":\"58.00\"}]}}")
                .reply("/crmTransDetail", OK + "{\"crmTransDetail\":{\"transID\":\"C77\",\"cardNO\":\"8800\",\"customerName\":\"王女士\",\"consumptionAmount\":\"58.00\",\"transShopName\":\"好味一店\"}}}");
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Screens are appended as they open, so the last entry is the one opened most recently.
     */
    private Activity top() {
        return driver.screens.get(driver.screens.size() - 1);
    }

    @Test
    public void listsTheMonthAndOpensARecord() throws Exception {
        ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                .withString("record_type", "2").withString("record_type_id", "345").navigation();
        driver.run(1500);
        JSONObject list = new JSONObject(backend.lastRequest("/v3/getInOutComeList").body);
        // With record_type "2" the list asks for 21,22, the transfer group's values, not the
        // disbursement group's 31.
        assertEquals("21,22", list.getString("transType"));
        // The range starts at midnight on the first of the month, so month "YYYYMM" gives
        // "YYYYMM01000000".
        assertEquals(month + "01000000", list.getString("startTime"));
        // The record_type_id extra, 345, is sent as the peer settle ID of the query.
        assertEquals("345", list.getString("peeSettleID"));
        assertEquals("MONTH", list.getString("groupType"));
        String texts = AppDriver.describe(top());
        // The summary line is built from the transCountList entry: outTransAmount 120.00 as
        // spending and inTransAmount 0 as income.
        assertTrue(texts, texts.contains("支出: 120.00元  收入: 0元") && texts.contains("转账到账务主体"));

        ListView rows = top().findViewById(R.id.mListView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        driver.run(1500);
        // The detail is asked for by the clicked record's payOrderKey, P900.
        assertEquals("P900", new JSONObject(backend.lastRequest("/v3/queryInOutComeDetail").body).getString("payOrderKey"));
        String detail = AppDriver.describe(top());
        assertTrue(detail, detail.contains("好味二店") && detail.contains("120.00"));
    }

    @Test
    public void listsAMembershipCardsTradesAndOpensOne() throws Exception {
        ARouter.getInstance().build("/hualalapay_transfer/membership_trade_list")
                .withString("planID", "PL1").withString("billKey", "BK1").navigation();
        driver.run(1500);
        JSONObject list = new JSONObject(backend.lastRequest("/crmTransList").body);
        assertEquals("PL1", list.getString("planID"));
        // The first list request asks for page 1, and the plan ID comes from the planID extra.
        assertEquals(1, list.getLong("pageNo"));
        ListView rows = top().findViewById(R.id.mListView);
        assertTrue(AppDriver.describe(top()), AppDriver.describe(top()).contains("58.00"));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        driver.run(1500);
        // The trade detail is asked for by the clicked row's transID, C77.
        assertEquals("C77", new JSONObject(backend.lastRequest("/crmTransDetail").body).getString("transID"));
        String detail = AppDriver.describe(top());
        assertTrue(detail, detail.contains("王女士"));
    }
}
