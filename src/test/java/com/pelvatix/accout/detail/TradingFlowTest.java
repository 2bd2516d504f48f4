/*
 * Runs the trading-flow list, its type filter and an entry's detail in Robolectric, with a
 * BackendServer on port 18080 answering the type list, the flow list and the detail query with
 * fixed JSON. The server is started before each test and stopped after it, and the test checks
 * both what the screens show and the request bodies the server recorded. Each step clicks a view,
 * runs the driver so the next activity can start, then takes the newest entry of driver.screens as
 * the current screen.
 */
package com.pelvatix.accout.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.widgets.HeaderBar;
import com.pelvatix.accout.R;
import com.pelvatix.accout.ui.activity.FilteringTradingListActivity;
import com.pelvatix.accout.ui.activity.TradingFlowDetailActivity;
import com.pelvatix.accout.ui.activity.TradingFlowListActivity;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The income and expense flow (/hualalapay_accout/trading_flow_list), its filter and a flow's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TradingFlowTest {
    /**
     * Opening of the success envelope; each reply appends a data value plus one extra closing
     * brace to finish it.
     */
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    /**
     * One flow record, reused as the list's only entry and as the detail, so the detail values
     * checked below come from here: 50.00 minus the 0.30 commission gives the 49.70 credited.
     */
    private static final String ENTRY = "{\"payOrderKey\":\"P9\",\"trdMyOrderNo\":\"T9\",\"transType\":101,\"transTypeName\":\"收款入账\","
            + "\"transStatus\":1,\"transStatusName\":\"成功\",\"transAmount\":\"50.00\",\"accountMoney\":\"49.70\",\"transSalesCommission\":\"0.30\","
            + "\"transAfterBalance\":\"149.70\",\"transCreateTime\":\"2026-12-16 09:00:00\",\"transSuccessTime\":\"2026-12-16 09:00:05\"}";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // The type reply offers one income type, 101, and one expense type, 201; the list reply
        // has hasMore false and a single entry.
        backend = new BackendServer(18080).start()
                .reply("/settle/getTransType", OK + "{\"inTransType\":[{\"transTypeName\":\"收款\",\"transTypeValues\":\"101\"}],"
                        + "\"outTransType\":[{\"transTypeName\":\"提现\",\"transTypeValues\":\"201\"}]}}")
                .reply("/v3/getInOutComeList", OK + "{\"hasMore\":false,\"lastItemID\":\"9\",\"settleDetailList\":[" + ENTRY + "],"
                        + "\"transCountList\":[{\"transDate\":\"2026-12\",\"inTransAmount\":\"50.00\",\"outTransAmount\":\"0\",\"transSalesCommission\":\"0.30\"}]}}")
                .reply("/v3/queryInOutComeDetail", OK + "{\"tradeDetail\":" + ENTRY + "}}");
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        // Frees port 18080 so the next test's server can bind it.
        backend.stop();
    }


    @Test
    public void flowListsItsEntriesFiltersByTypeAndOpensADetail() throws Exception {
        Session.merchant(11, 22);
        ARouter.getInstance().build("/hualalapay_accout/trading_flow_list").navigation();
        driver.run(2000);
        Activity list = driver.screens.get(driver.screens.size() - 1);
        assertTrue(list instanceof TradingFlowListActivity);
        ListView rows = list.findViewById(R.id.mListView);
        // The adapter count includes footer views, so subtracting them leaves the one ENTRY row.
        assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        // With no filter applied, the first list request carries both type values joined by a
        // comma.
        assertTrue(backend.lastRequest("/v3/getInOutComeList").body.contains("101,201"));

        ((HeaderBar) list.findViewById(R.id.mHeaderBar)).getRightView().performClick();
        // The header bar's right view opens the filter screen, which becomes the newest screen.
        driver.run(1500);
        Activity filter = driver.screens.get(driver.screens.size() - 1);
        assertTrue(filter instanceof FilteringTradingListActivity);
        TextView income = AppDriver.find(filter.getWindow().getDecorView(), "收款");
        assertTrue(AppDriver.describe(filter), income != null);
        ((View) income.getParent()).performClick();
        filter.findViewById(R.id.mDetermineBn).performClick();
        driver.run(500);
        // Robolectric does not pass a result between activities on its own, so the filter's result
        // code and intent are handed to the list's pending start-for-result before the reload is
        // checked.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        driver.run(1500);
        String ask = backend.lastRequest("/v3/getInOutComeList").body;
        // every type starts selected; tapping the income type leaves the expense type only
        assertTrue(ask, ask.contains("\"transType\":\"201\""));

        // Clicking row 0 opens the detail of ENTRY.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        driver.run(1500);
        Activity detail = driver.screens.get(driver.screens.size() - 1);
        assertTrue(detail instanceof TradingFlowDetailActivity);
        String shown = AppDriver.describe(detail);
        assertTrue(shown, shown.contains("收款入账") && shown.contains("49.70") && shown.contains("手续费") && shown.contains("149.70"));
        // The detail is asked for by the entry's payOrderKey, P9.
        assertTrue(backend.lastRequest("/v3/queryInOutComeDetail").body.contains("P9"));
    }
}
