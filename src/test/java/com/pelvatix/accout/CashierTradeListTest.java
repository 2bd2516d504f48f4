/*
 * Drives the cashier's trade list through Robolectric. A local BackendServer answers
 * /v4/getTradeList with one 12.50 payment, and the list is opened through its ARouter path. The
 * filter screen's result is handed back by hand so the list asks again. The assertions read the
 * JSON bodies the app sent, so they check which payType and start time the list and its filter
 * produce.
 */
package com.pelvatix.accout;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.accout.ui.activity.CashierAccoutListActivity;
import com.pelvatix.accout.ui.activity.FilteringAccountActivity;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The cashier's trade list (/hualalapay_accout/account_list) and its filter, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CashierTradeListTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // Every test gets the same single-trade page, with hasMore false at both levels.
        backend = new BackendServer(18080).start()
                .reply("/v4/getTradeList", "{\"code\":\"000\",\"msg\":\"\",\"hasMore\":false,\"data\":{\"hasMore\":false,"
                        + "\"totalAmount\":\"12.50\",\"payCount\":\"1\",\"refundAmount\":\"0\",\"refundCount\":\"0\",\"payOrderMasterList\":["
                        + "{\"payWayType\":\"微信支付\",\"orderTotal\":\"12.50\",\"transType\":\"PAY\",\"orderKey\":\"K1\",\"orderTime\":\"2026-12-16 10:00:00\"}]}}");
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }


    @Test
    public void cashierListsTradesAndFiltersThemByPayMethod() throws Exception {
        Session.cashier();
        ARouter.getInstance().build("/hualalapay_accout/account_list").navigation();
        driver.run(1500);
        // The last entry of driver.screens is taken as the screen just opened.
        Activity list = driver.screens.get(driver.screens.size() - 1);
        assertTrue(list instanceof CashierAccoutListActivity);
        // This is a contains check, so a total shown as +12.5 or as +12.50 passes either way;
        // describe(list) is the failure message.
        assertTrue(AppDriver.describe(list), AppDriver.describe(list).contains("+12.5"));
        // With no filter chosen, the first request lists all four payType codes.
        assertTrue(backend.lastRequest("/v4/getTradeList").body.contains("\"payType\":\"1,2,3,4\""));

        list.findViewById(R.id.mFilterIv).performClick();
        driver.run(1000);
        Activity filter = driver.screens.get(driver.screens.size() - 1);
        assertTrue(filter instanceof FilteringAccountActivity);
        // The label 微信支付 is found in the filter's view tree, and its parent, the row, gets the
        // click; once that is confirmed, the next request drops 1 from the payType list.
        TextView weixin = AppDriver.find(filter.getWindow().getDecorView(), "微信支付");
        assertTrue(AppDriver.describe(filter), weixin != null);
        ((View) weixin.getParent()).performClick();
        filter.findViewById(R.id.mDetermineBn).performClick();
        driver.run(500);
        assertTrue(filter.isFinishing());
        // Robolectric does not route a finished activity's result back to its caller. The filter's
        // result code and intent are therefore delivered to the list against the intent the list
        // started for result; without this the list would not send a second request.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        driver.run(1000);
        String ask = backend.lastRequest("/v4/getTradeList").body;
        assertTrue(ask, ask.contains("\"payType\":\"2,3,4\""));
    }

    @Test
    public void lastMonthTagAsksFromTheDayItShows() throws Exception {
        Session.cashier();
        ARouter.getInstance().build("/hualalapay_accout/account_list").navigation();
        driver.run(1500);
        Activity list = driver.screens.get(driver.screens.size() - 1);
        list.findViewById(R.id.mFilterIv).performClick();
        driver.run(1000);
        Activity filter = driver.screens.get(driver.screens.size() - 1);
        AppDriver.tap(filter, "近一个月");
        driver.run(300);
        // 近一个月 covers today and the 29 days before it, so the shown start is today minus 29 days
        // at 00:00.
        LocalDate from = LocalDate.now().minusDays(29);
        String shown = AppDriver.describe(filter);
        assertTrue(shown, shown.contains(from.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 00:00"));
        filter.findViewById(R.id.mDetermineBn).performClick();
        driver.run(500);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        driver.run(1000);
        String ask = backend.lastRequest("/v4/getTradeList").body;
        // The request carries the same start day as yyyyMMdd, followed by 000000 for midnight.
        assertTrue(ask, ask.contains("\"" + from.format(DateTimeFormatter.BASIC_ISO_DATE) + "000000\""));
    }
}
