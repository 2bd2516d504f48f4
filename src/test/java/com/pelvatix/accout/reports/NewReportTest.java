/*
 * Tests the business report screen in Robolectric against a BackendServer on port 18080 that lists
 * two stores and answers the count, cashier, histogram and cashier-order queries with fixed JSON.
 * Opening checks the default request. pick then feeds the screen a store picker result with a mode
 * and a day, and the tests check the start and end times sent for a day, a week and a month. The
 * last test binds a printer service, opens a cashier's trade list and decodes what was printed.
 * Every check reads either request bodies the server recorded or text the screens show.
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.accout.R;
import com.pelvatix.accout.ui.activity.CashierListDetailActiviy;
import com.pelvatix.accout.ui.activity.NewReportActivity;
import com.pelvatix.accout.ui.activity.StatisticsDetailActivity;
import com.pelvatix.accout.ui.fragment.CashierListFragment;
import com.pelvatix.provider.common.data.StoreInfo;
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
import org.robolectric.shadows.ShadowBuild;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import woyou.aidlservice.jiuiv5.IWoyouService;

/**
 * The business report (/hualalapay_accout/account_report_new) of a merchant with two stores: the
 * month so far on opening, a day, a week or a month for the store chosen, the pay-way detail and
 * the cashiers' trade lists, printed on a Sunmi POS's printer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewReportTest {
    /**
     * Success envelope opening; each reply appends its data and one closing brace.
     */
    static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // Two stores, 5 and 6; the summary's 1234.5 is expected on screen as +1,234.5, and the
        // WEIXIN line's amount and 76.92 appear in the pay-way detail.
        backend = new BackendServer(18080).start()
                .reply("getShopInfoList", OK + "[{\"shopID\":5,\"shopName\":\"一号店\"},{\"shopID\":6,\"shopName\":\"二号店\"}]}")
                .reply("/report/query/count", OK + "{\"summary\":{\"totalAmount\":\"1234.5\",\"payAmount\":\"1300\","
                        + "\"refundAmount\":\"65.5\",\"feeAmount\":\"0\",\"payCount\":\"12\",\"refundCount\":\"1\"},"
                        + "\"paymentList\":[{\"payWayType\":\"WEIXIN\",\"tradeAmount\":\"1000\",\"tradeCount\":\"9\",\"percentage\":\"76.92\"},"
                        + "{\"payWayType\":\"ALIPAY\",\"tradeCount\":\"0\",\"percentage\":\"0.00\"}],"
                        + "\"refundList\":[]}}")
                .reply("/report/query/casher", OK + "{\"list\":[{\"casherName\":\"张三\",\"casherMobile\":\"13900001234\","
                        + "\"tradeAmount\":\"800\",\"tradeCount\":\"8\",\"percentage\":\"61.5\"}]}}")
                .reply("/report/query/histogram", OK + "{\"histograms\":[]}}")
                .reply("/report/listCasherOrder", OK + "{\"hasMore\":false,\"casherTradeList\":[{\"payAmount\":\"88\","
                        + "\"payOrderNo\":\"P0001\",\"createTime\":\"20260131101500\",\"payMethod\":\"1\"}]}}")
                .reply("/report/printCasherOrder", OK + "{\"hasMore\":false,\"casherTradeStat\":{\"casherName\":\"张三\","
                        + "\"casherMobile\":\"13900001234\",\"tradeAmount\":\"88\",\"tradeCount\":\"1\"},"
                        + "\"casherTradeList\":[{\"payAmount\":\"88\",\"payOrderNo\":\"P0001\",\"createTime\":\"20260131101500\",\"payMethod\":\"1\"}]}}");
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Routes to the report and returns it once the driver has run long enough for it to be the
     * newest screen.
     */
    private NewReportActivity openReport() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/account_report_new").navigation();
        driver.run(1500);
        return (NewReportActivity) driver.screens.get(driver.screens.size() - 1);
    }

    /**
     * The store picker hands back the store and the time the report last set; the screen's mode is
     * set as the time picker sets it (the picker itself doesn't open: its divider colour is hidden).
     */
    private JSONObject pick(NewReportActivity report, int mode, Calendar day) throws Exception {
        // Modes 1, 2 and 3 are day, week and month, matching the timeUnit the tests expect in the
        // request.
        report.setReportMode(mode);
        // Calendar.MONTH is zero-based, so 31 January 2026 becomes 2026-0-31-0-0-0; the expected
        // start time 20260131000000 shows the screen reads the month the same way.
        String time = day.get(Calendar.YEAR) + "-" + day.get(Calendar.MONTH) + "-" + day.get(Calendar.DAY_OF_MONTH) + "-0-0-0";
        Intent picked = new Intent().putExtra("store_info", new StoreInfo(5, "一号店", time));
        // Delivers the picker's result straight to the report under request code 1001, so the
        // store and time arrive without a picker opening.
        shadowOf(report).callOnActivityResult(1001, Activity.RESULT_OK, picked);
        driver.run(1500);
        // Returns the latest cashier query, whose times the tests check.
        return new JSONObject(backend.lastRequest("/report/query/casher").body);
    }

    /**
     * Formats a day for comparison with request times; for example, 31 January 2026 with yyyyMMdd
     * gives 20260131.
     */
    private static String format(Calendar day, String pattern) {
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    @Test
    public void openingAsksForTheMonthSoFarOfAllStores() throws Exception {
        openReport();
        JSONObject shops = new JSONObject(backend.lastRequest("getShopInfoList").body);
        // The ids given to Session.merchant reach the requests: settleID 11 to the store list and
        // groupID 22 to the count.
        assertEquals(11, shops.getInt("settleID"));
        JSONObject count = new JSONObject(backend.lastRequest("/report/query/count").body);
        assertEquals(22, count.getInt("groupID"));
        // No shopID means all stores.
        assertTrue(count.isNull("shopID"));
        assertEquals(3, count.getInt("timeUnit"));
        Calendar today = Calendar.getInstance();
        // On the first of a month, the expected range is last month to this month as yyyyMM; on
        // any other day, it is this month's yyyyMM up to today at 000000. On 15 March 2026 that is
        // 202603 and 20260315000000; on 1 March it is 202602 and 202603.
        if (today.get(Calendar.DAY_OF_MONTH) == 1) {
            Calendar before = (Calendar) today.clone();
            before.add(Calendar.MONTH, -1);
            assertEquals(format(before, "yyyyMM"), count.getString("startTime"));
            assertEquals(format(today, "yyyyMM"), count.getString("endTime"));
        } else {
            assertEquals(format(today, "yyyyMM"), count.getString("startTime"));
            assertEquals(format(today, "yyyyMMdd") + "000000", count.getString("endTime"));
        }
    }

    @Test
    public void aDayOfAStoreShowsItsTotalsCashiersAndPayWays() throws Exception {
        NewReportActivity report = openReport();
        Calendar lastOfJanuary = Calendar.getInstance();
        lastOfJanuary.set(2026, Calendar.JANUARY, 31);
        JSONObject casher = pick(report, 1, lastOfJanuary);
        assertEquals(22, casher.getInt("groupID"));
        assertEquals(5, casher.getInt("shopID"));
        assertEquals("20260131000000", casher.getString("startTime"));
        // A day runs to the next midnight, here across the month end to 1 February.
        assertEquals("20260201000000", casher.getString("endTime"));
        assertEquals(1, casher.getInt("timeUnit"));
        JSONObject count = new JSONObject(backend.lastRequest("/report/query/count").body);
        assertEquals(5, count.getInt("shopID"));
        assertEquals("20260131000000", count.getString("startTime"));
        String shown = AppDriver.describe(report);
        assertTrue(shown, shown.contains("一号店") && shown.contains("+1,234.5") && shown.contains("张三") && shown.contains("61.5%"));

        // The trade detail link opens the pay-way statistics screen.
        report.findViewById(R.id.mTradeDetailTv).performClick();
        driver.run(500);
        Activity detail = driver.screens.get(driver.screens.size() - 1);
        assertEquals(StatisticsDetailActivity.class, detail.getClass());
        String details = AppDriver.describe(detail);
        // The pay total of 1,300 and the count of 12 come from the summary, and 76.92% from the
        // WEIXIN line.
        assertTrue(details, details.contains("1,300") && details.contains("12") && details.contains("76.92%"));
    }

    @Test
    public void aWeekRunsMondayToMondayAndAMonthToTheNextMonth() throws Exception {
        NewReportActivity report = openReport();
        Calendar day = Calendar.getInstance();
        // Going back thirty-five days puts the chosen week, which ends at most seven days after
        // the day, wholly in the past.
        day.add(Calendar.DAY_OF_MONTH, -35);
        Calendar monday = (Calendar) day.clone();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 counts days since Monday:
        // Monday 2 gives 0, Sunday 1 gives 6 and Saturday 7 gives 5.
        int fromMonday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        monday.add(Calendar.DAY_OF_MONTH, -fromMonday);
        Calendar nextMonday = (Calendar) monday.clone();
        // The week ends at the following Monday's midnight.
        nextMonday.add(Calendar.DAY_OF_MONTH, 7);
        JSONObject week = pick(report, 2, day);
        assertEquals(format(monday, "yyyyMMdd") + "000000", week.getString("startTime"));
        assertEquals(format(nextMonday, "yyyyMMdd") + "000000", week.getString("endTime"));
        assertEquals(2, week.getInt("timeUnit"));

        Calendar earlier = Calendar.getInstance();
        // Setting day 15 before moving back two months keeps Calendar from clamping the day, as it
        // would for the 31st in a 30-day month.
        earlier.set(Calendar.DAY_OF_MONTH, 15);
        earlier.add(Calendar.MONTH, -2);
        Calendar following = (Calendar) earlier.clone();
        following.add(Calendar.MONTH, 1);
        JSONObject month = pick(report, 3, earlier);
        assertEquals(format(earlier, "yyyyMM"), month.getString("startTime"));
        // A month runs from its yyyyMM to the next month's; for example, 15 January 2026 gives
        // 202601 and 202602.
        assertEquals(format(following, "yyyyMM"), month.getString("endTime"));
        assertEquals(3, month.getInt("timeUnit"));
    }

    @Test
    public void aCashiersTradesAreListedAndPrinted() throws Exception {
        // The stub collects printed bytes in raw, which are read back after printing.
        IWoyouService.Stub printer = new IWoyouService.Stub();
        // The model is set and bindService is mapped to the stub for the printer service's package
        // and action; onCreate is then rerun and the main looper idled, so the application binds
        // with both in place.
        ShadowBuild.setModel("P2-CH");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), printer);
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceStore.INSTANCE.putInt("billNum", 1);

        NewReportActivity report = openReport();
        Calendar lastOfJanuary = Calendar.getInstance();
        lastOfJanuary.set(2026, Calendar.JANUARY, 31);
        pick(report, 1, lastOfJanuary);
        // Opens the cashier trade-list screen for the picked store and day.
        report.findViewById(R.id.mCashierDetail).performClick();
        driver.run(1500);
        FragmentActivity detail = (FragmentActivity) driver.screens.get(driver.screens.size() - 1);
        assertEquals(CashierListDetailActiviy.class, detail.getClass());
        CashierListFragment cashierPage = null;
        // Picks the page whose cashier info has isShopUser 1, keeping the last one if several
        // match; if none does, cashierPage stays null and the print click throws.
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page instanceof CashierListFragment && ((CashierListFragment) page).getCashierInfo().isShopUser() == 1) {
                cashierPage = (CashierListFragment) page;
            }
        }
        JSONObject asked = new JSONObject(backend.lastRequest("/report/listCasherOrder").body);
        assertEquals("13900001234", asked.getString("casherMobile"));
        // Here startTime is sent as a number, not a string.
        assertEquals(20260131000000L, asked.getLong("startTime"));
        assertEquals(5, asked.getInt("shopID"));
        assertTrue(AppDriver.describe(detail), AppDriver.describe(detail).contains("P0001"));

        cashierPage.getView().findViewById(R.id.mPrinterTv).performClick();
        driver.run(1500);
        // The printer bytes are GBK, so they are decoded that way before the text checks.
        String receipt = new String(printer.raw.toByteArray(), Charset.forName("GBK"));
        // The receipt shows the cashier with the last four digits of the cashier's mobile, and the
        // amount 88 as ￥88.00.
        assertTrue(receipt, receipt.contains("收银员明细") && receipt.contains("张三(1234)") && receipt.contains("1笔")
                && receipt.contains("P0001") && receipt.contains("￥88.00") && receipt.contains("微信支付"));
    }
}
