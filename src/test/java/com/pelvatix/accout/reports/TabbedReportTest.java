/*
 * Exercises the report screen at /hualalapay_accout/account_report against the BackendServer. Each
 * test registers replies, opens the screen and switches tab or day range by clicking views. It
 * then checks both the date range in the last request and what the charts and text views show.
 * Dates come from today through daysBeforeYesterday, and days builds daily rows in that same
 * format, so expected labels and request bounds follow the clock the test runs at. The last two
 * tests also bind a printer service so the screen shows or hides its print action.
 */
package com.pelvatix.accout.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.data.LineDataSet;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.accout.R;
import com.pelvatix.base.widgets.ColumnarChartView;
import com.pelvatix.base.widgets.EnhanceTabLayout;
import com.pelvatix.base.widgets.MyLineChart;
import com.pelvatix.base.widgets.ValueAdapter;
import com.pelvatix.provider.common.data.Shop;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;
import com.pelvatix.user.cache.SessionInfoCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import woyou.aidlservice.jiuiv5.IWoyouService;

/** The tabbed report (/account_report): takings, number of payments and pay methods over 7, 15 or 30 days. */
@RunWith(RobolectricTestRunner.class)
public class TabbedReportTest {
    static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    private BackendServer backend;
    private AppDriver driver;
    /**
     * Set by open and read by text, selectTab and the tests; holds the report screen of the
     * current test.
     */
    private Activity screen;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start();
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Days ending yesterday, as the report sends them: "yyyyMMdd". */
    private static String daysBeforeYesterday(int days) {
        Calendar day = Calendar.getInstance();
        // Counts back from yesterday: days 0 is yesterday and days 6 is seven days before today,
        // so a 7-day range ending yesterday starts at daysBeforeYesterday(6).
        day.add(Calendar.DAY_OF_MONTH, -1 - days);
        // Locale.US fixes the digits whatever the device locale is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    }

    /** A list of daily rows for the given day count, the last day holding the largest figure. */
    private static String days(int count, String field) {
        StringBuilder rows = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            // Oldest day first: row i is dated count - 1 - i days before yesterday and holds i +
            // 1, so for count 7 the rows run from seven days ago with "1" to yesterday with "7",
            // the largest figure.
            rows.append(i == 0 ? "" : ",").append("{\"orderTime\":\"").append(daysBeforeYesterday(count - 1 - i))
                    .append("\",\"").append(field).append("\":\"").append(i + 1).append("\"}");
        }
        return rows.append("]").toString();
    }

    private void open() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/account_report").navigation();
        driver.run(1000);
        // The newest screen the driver has opened is taken as the report screen.
        screen = driver.screens.get(driver.screens.size() - 1);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void selectTab(int position) throws Exception {
        ((EnhanceTabLayout) screen.findViewById(R.id.mEnhanceTabLayout)).getTabLayout().getTabAt(position).select();
        driver.run(800);
    }

    private void assertAsked(String path, int days) throws Exception {
        JSONObject asked = new JSONObject(backend.lastRequest(path).body);
        // A range covers whole days, from 000000 on its first day to 235959 yesterday; days 7
        // gives beginDate daysBeforeYesterday(6) + "000000".
        assertEquals(daysBeforeYesterday(days - 1) + "000000", asked.getString("beginDate"));
        assertEquals(daysBeforeYesterday(0) + "235959", asked.getString("endDate"));
    }

    @Test
    public void incomeTabShowsTheLastSevenDays() throws Exception {
        backend.reply("/v3/queryIncome", OK + "{\"list\":" + days(7, "sumTranAmt") + ",\"totalAmount\":\"1234.5\","
                + "\"maxAmount\":\"7\",\"averageAmount\":\"176.36\",\"changePercent\":\"12.50%\"}}");
        open();
        assertAsked("/v3/queryIncome", 7);
        ColumnarChartView columns = screen.findViewById(R.id.ColumnarChartView);
        ValueAdapter values = columns.getValueAdapter();
        assertEquals(View.VISIBLE, columns.getVisibility());
        assertEquals(7, values.getCount());
        // Bar labels are MM/dd: the seventh bar, index 6, is yesterday, built from characters 4 to
        // 6 and 6 to 8 of its yyyyMMdd form.
        assertEquals(daysBeforeYesterday(0).substring(4, 6) + "/" + daysBeforeYesterday(0).substring(6), values.getLabel(6));
        assertEquals(7.0, values.getBoxedValue(6), 0.001);
        // The total "1234.5" shows with grouping and two decimals; the maximum "7" and the change
        // "12.50%" are split at the decimal point into an integer view and a fraction view.
        assertEquals("¥1,234.50", text(R.id.mSumIncome));
        assertEquals("7", text(R.id.mMaxIncomeTv));
        assertEquals(".00", text(R.id.mMaxIncomePointTv));
        assertEquals("12", text(R.id.mCompareIncomeTv));
        assertEquals(".50%", text(R.id.mCompareIncomePointTv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mCompareIncomeIV).getVisibility());
    }

    @Test
    public void countTabShowsTheNumberOfPayments() throws Exception {
        backend.reply("/v3/queryPayCount", OK + "{\"list\":" + days(7, "sumTranCount") + ",\"totalCount\":\"28\","
                + "\"maxCount\":\"7\",\"averageCount\":\"4\",\"changePercent\":\"--\"}}");
        open();
        selectTab(1);
        assertAsked("/v3/queryPayCount", 7);
        ValueAdapter values = ((ColumnarChartView) screen.findViewById(R.id.mPayCountColumnarChartView)).getValueAdapter();
        assertEquals(7, values.getCount());
        // Index 2 is the third day, whose row from days holds 3.
        assertEquals(3.0, values.getBoxedValue(2), 0.001);
        assertEquals("28笔", text(R.id.mSumCount));
        assertEquals("7", text(R.id.mMaxCountTv));
        assertEquals("4", text(R.id.mEveryDayNumTv));
        // no earlier period to compare with: the text as sent, without an arrow
        assertEquals("--", text(R.id.mCompareNumTv));
        assertEquals(View.GONE, screen.findViewById(R.id.mCompareNumIV).getVisibility());
    }

    @Test
    public void payMethodTabShowsTheSharesAndHidesAllZeroShares() throws Exception {
        backend.reply("/v4/queryPayMethod", OK + "{\"list\":[{\"payWayType\":\"支付宝\",\"countPercent\":\"60\",\"amountPercent\":\"70\"},"
                + "{\"payWayType\":\"微信\",\"countPercent\":\"40\",\"amountPercent\":\"30\"}]}}");
        open();
        selectTab(2);
        assertAsked("/v4/queryPayMethod", 7);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mDataSV).getVisibility());
        // With non-zero shares the scroll view with the shares shows and the empty-data layout
        // stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.mEmptyMethodDataLL).getVisibility());

        // This reply, with every share at 0, is what the 15-day request below is expected to
        // receive.
        backend.reply("/v4/queryPayMethod", OK + "{\"list\":[{\"payWayType\":\"支付宝\",\"countPercent\":\"0\",\"amountPercent\":\"0\"}]}}");
        screen.findViewById(R.id.mLastFifteenDayTv).performClick();
        driver.run(800);
        assertAsked("/v4/queryPayMethod", 15);
        assertEquals(View.GONE, screen.findViewById(R.id.mDataSV).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mEmptyMethodDataLL).getVisibility());
    }

    @Test
    public void fifteenAndThirtyDaysAskTheirRangeAndDrawLines() throws Exception {
        // The 7-day reply only serves the load done on opening; the 15-day and 30-day data are
        // registered just before each click.
        backend.reply("/v3/queryIncome", OK + "{\"list\":" + days(7, "sumTranAmt") + "}}");
        open();
        backend.reply("/v3/queryIncome", OK + "{\"list\":" + days(15, "sumTranAmt") + ",\"totalAmount\":\"120\"}}");
        screen.findViewById(R.id.mLastFifteenDayTv).performClick();
        driver.run(800);
        assertAsked("/v3/queryIncome", 15);
        MyLineChart fifteen = screen.findViewById(R.id.mLineChart);
        assertEquals(View.VISIBLE, fifteen.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ColumnarChartView).getVisibility());
        LineDataSet line = (LineDataSet) fifteen.getLineData().getDataSets().get(0);
        assertEquals(15, line.getValues().size());
        // The last of the 15 rows holds 15, so the line's Y maximum is 15.
        assertEquals(15f, line.getYMax(), 0.001);
        assertEquals(daysBeforeYesterday(0).substring(4, 6) + "/" + daysBeforeYesterday(0).substring(6),
                fifteen.getXAxis().getValueFormatter().getFormattedValue(14f));
        assertTrue(fifteen.valuesToHighlight());
        // Total "120" is shown as "¥120.00", the same two-decimal format as on the income tab.
        assertEquals("¥120.00", text(R.id.mSumIncome));

        backend.reply("/v3/queryIncome", OK + "{\"list\":" + days(30, "sumTranAmt") + "}}");
        screen.findViewById(R.id.mLastOneMonthTv).performClick();
        driver.run(800);
        assertAsked("/v3/queryIncome", 30);
        MyLineChart month = screen.findViewById(R.id.mMonthLineChart);
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals(30, ((LineDataSet) month.getLineData().getDataSets().get(0)).getValues().size());
    }

    @Test
    public void pickedEndDayMovesTheRangeAcrossTheYear() throws Exception {
        backend.reply("/v3/queryIncome", OK + "{\"list\":[]}}");
        open();
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.DAY_OF_MONTH, -1);
        // Chooses the year so that 5 January is never after yesterday: if yesterday falls on 1 to
        // 4 January, last year's 5 January is used.
        int year = picked.get(Calendar.MONTH) == Calendar.JANUARY && picked.get(Calendar.DAY_OF_MONTH) < 5
                ? picked.get(Calendar.YEAR) - 1 : picked.get(Calendar.YEAR);
        screen.findViewById(R.id.mReportTodayLL).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, Calendar.JANUARY, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(800);
        assertEquals(year + "/01/05", text(R.id.mReportTv));
        JSONObject asked = new JSONObject(backend.lastRequest("/v3/queryIncome").body);
        // Seven days ending 5 January are 30 and 31 December of the previous year, then 1 to 5
        // January, so beginDate is (year - 1) + "1230" at 000000.
        assertEquals((year - 1) + "1230000000", asked.getString("beginDate"));
        assertEquals(year + "0105235959", asked.getString("endDate"));
    }

    /** A Sunmi POS whose printer service is bound, so that the POS counts as ready. */
    private void sunmiPos() {
        // Model P2-CH plus a printer service registered for the bind intent before app.onCreate;
        // the bound instance is not kept because nothing printed is read here.
        ShadowBuild.setModel("P2-CH");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), new IWoyouService.Stub());
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void printOpensTheShiftReceipt() throws Exception {
        backend.reply("/v3/queryIncome", OK + "{\"list\":[]}}");
        sunmiPos();
        open();
        TextView print = screen.findViewById(R.id.mRightTv);
        assertEquals(View.VISIBLE, print.getVisibility());
        assertEquals("打印", print.getText().toString());
        print.performClick();
        driver.run(500);
        // Print leads to the route of the shift receipt screen.
        assertTrue(driver.reached("/hualalapay_accout/transfer_trade_flow_printer"));
    }

    @Test
    public void shopWithoutReceiptPrintingHidesPrint() throws Exception {
        backend.reply("/v3/queryIncome", OK + "{\"list\":[]}}")
                .reply("/ticket/querySetting", OK + "{\"autoPrint\":0}}");
        sunmiPos();
        // Cached shop with shopID 33; the setting request must carry it as the string "33".
        SessionInfoCache.INSTANCE.saveShopInfo(new Shop(22, "集团", "", 11, "结算", 33, "", "门店", "", null, ""));
        PreferenceStore.INSTANCE.putInt("loginType", 2);
        open();
        assertEquals("33", new JSONObject(backend.lastRequest("/ticket/querySetting").body).getString("shopID"));
        // With autoPrint 0 in the setting reply, print stays hidden even with a bound printer
        // service.
        assertEquals(View.GONE, screen.findViewById(R.id.mRightTv).getVisibility());
    }
}
