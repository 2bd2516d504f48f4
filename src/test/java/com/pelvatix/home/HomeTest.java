/*
 * Opens the home route with a merchant or cashier session against a local BackendServer and checks
 * the dashboard, the four bottom tabs and the banner links. startBackend registers the default
 * replies; tests that need other data register a reply for a path before opening home or before
 * the action that asks for it. openHome returns the newest screen, tap switches tabs through the
 * bottom bar by their label, and fragment finds a tab's fragment by type. trades builds the trade
 * list reply, so hasMore and the order rows can change from one page to the next.
 */
package com.pelvatix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.home.ui.fragment.AccoutListFragment;
import com.pelvatix.home.ui.fragment.HomeFragment;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home screen and its tabs, reached with a merchant's session, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * This envelope also carries hasMore false at the top level, unlike the one the transfer tests
     * share; callers append the data and a closing brace.
     */
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"hasMore\":false,\"data\":";
    /**
     * Order row template in which String.format fills payWayType and orderTotal, while the trade
     * type and time stay fixed.
     */
    private static final String TRADE = "{\"payWayType\":\"%s\",\"orderTotal\":\"%s\",\"transType\":\"PAY\",\"orderTime\":\"2026-12-16 10:00:00\"}";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start()
                .reply("/v2/getMsgNumber", OK + "{\"number\":3}}")
                .reply("/getAdBanner", OK + "[{\"photoURL\":\"http://127.0.0.1:18080/banner.png\",\"link\":\"\",\"title\":\"活动\",\"description\":\"\"}]}")
                .reply("/v3/queryPayMethod", OK + "{\"totalAmount\":\"128.50\",\"payCount\":\"7\",\"refundCount\":\"1\",\"list\":["
                        + "{\"payWayType\":\"微信支付\",\"sumTranAmt\":\"100.00\",\"payCount\":\"5\",\"refundCount\":\"1\",\"payTypeParam\":\"1\"}]}}")
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"settleName\":\"好味餐厅\",\"companyName\":\"好味餐饮有限公司\",\"processStatus\":3,"
                        + "\"reportList\":[{\"payMethod\":\"ALIPAY\",\"reportStatus\":\"40\"}]}}")
                .reply("/settle/auth/check", OK + "{\"authState\":2}}")
                .reply("/loan/queryRight", OK + "{\"hasRight\":\"0\"}}")
                .reply("/limit/query", OK + "{\"limited\":\"0\"}}")
                .reply("/getSettleBalance", OK + "{\"settleUnitBalance\":{\"settleBalance\":\"356.80\",\"withdrawalAmount\":\"300.00\",\"unSettleAmount\":\"56.80\"}}}")
                .reply("/v4/getTradeList", trades(true, String.format(TRADE, "微信支付", "12.50")));
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * hasMore is written both in the envelope and in data. Totals are fixed at 42.50 and two
     * payments, so only the rows change, and an empty orders string gives an empty
     * payOrderMasterList.
     */
    private static String trades(boolean hasMore, String orders) {
        return "{\"code\":\"000\",\"msg\":\"\",\"hasMore\":" + hasMore + ",\"data\":{\"hasMore\":" + hasMore
                + ",\"totalAmount\":\"42.50\",\"payCount\":\"2\",\"refundAmount\":\"0\",\"refundCount\":\"0\",\"payOrderMasterList\":[" + orders + "]}}";
    }

    private FragmentActivity openHome() throws Exception {
        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation();
        driver.run(1500);
        return (FragmentActivity) driver.screens.get(driver.screens.size() - 1);
    }

    private void tap(FragmentActivity home, String tab) throws Exception {
        // The search is limited to the bottom nav bar, so a label that also appears on a page is
        // matched only as a tab.
        TextView found = AppDriver.find(home.findViewById(R.id.mBottomNavBar), tab);
        found.performClick();
        driver.run(1000);
    }


    /**
     * Returns the first attached fragment of the given type; when none is attached it fails the
     * test with the type's simple name.
     */
    private static <T> T fragment(FragmentActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void merchantGetsTheFourTabsAndItsBalanceTip() throws Exception {
        Session.merchant(11, 22);
        FragmentActivity home = openHome();
        String texts = AppDriver.describe(home);
        assertTrue(texts, texts.contains("首页") && texts.contains("资产") && texts.contains("账单") && texts.contains("我的"));
        // The balance request is recorded though no reply is registered for its path, and its body
        // must carry settleId 11 and groupId 22.
        String balanceAsk = backend.lastRequest("/queryBalanceWithSettleID").body;
        assertTrue(balanceAsk, balanceAsk.contains("\"settleId\":11") && balanceAsk.contains("\"groupId\":22"));
    }

    @Test
    public void dashboardShowsTheCountsAndTheSummary() throws Exception {
        Session.merchant(11, 22);
        FragmentActivity home = openHome();
        assertTrue(backend.lastRequest("/v2/getMsgNumber") != null);
        String texts = AppDriver.describe(home);
        // 128.50 and 7 come from /v3/queryPayMethod, 3 comes from the message count, and the
        // channel name comes from its list.
        assertTrue(texts, texts.contains("128.50") && texts.contains("7") && texts.contains("3") && texts.contains("微信支付"));
    }

    @Test
    public void shopOwnersDashboardShowsTheShopsCounts() throws Exception {
        Session.merchant(11, 22);
        // loginType 2 with shopId 52 makes the dashboard ask /v4/queryPayMethod for that shop and
        // show its totals, 86.20 and 4.
        PreferenceStore.INSTANCE.putInt("loginType", 2);
        PreferenceStore.INSTANCE.putInt("shopId", 52);
        backend.reply("/v4/queryPayMethod", OK + "{\"totalAmount\":\"86.20\",\"payCount\":\"4\",\"refundCount\":\"0\",\"list\":[]}}");
        FragmentActivity home = openHome();
        String texts = AppDriver.describe(home);
        assertTrue(texts, texts.contains("86.20") && texts.contains("4"));
        String ask = backend.lastRequest("/v4/queryPayMethod").body;
        assertTrue(ask, ask.contains("52"));
        AppDriver.tap(home, "经营报表");
        driver.run(500);
        assertTrue(driver.reached("/hualalapay_accout/account_report_new"));
    }

    @Test
    public void tradeTabListsTradesLoadsTheNextPageAndFiltersByPayMethod() throws Exception {
        Session.merchant(11, 22);
        FragmentActivity home = openHome();
        tap(home, "账单");
        // orderTotal 12.50 is shown as +12.5.
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("+12.5"));

        backend.reply("/v4/getTradeList", trades(false, String.format(TRADE, "支付宝支付", "30.00")));
        // The load-more callback is called directly with null, and the reply registered just
        // before now says hasMore false and holds one 30.00 row.
        fragment(home, AccoutListFragment.class).onBGARefreshLayoutBeginLoadingMore(null);
        driver.run(1000);
        assertTrue(backend.lastRequest("/v4/getTradeList").body.contains("\"pageNo\":2"));
        String texts = AppDriver.describe(home);
        // The second page is appended to the first, so both +12.5 and +30 show.
        assertTrue(texts, texts.contains("+12.5") && texts.contains("+30"));

        tap(home, "首页");
        // The channel grid is the label's grandparent, and its first item is the channel whose
        // payTypeParam is "1".
        GridView channels = (GridView) AppDriver.find(home.getWindow().getDecorView(), "微信支付").getParent().getParent();
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        driver.run(1000);
        String ask = backend.lastRequest("/v4/getTradeList").body;
        // Choosing a channel restarts at page 1, filtered by that channel's payTypeParam.
        assertTrue(ask, ask.contains("\"pageNo\":1") && ask.contains("\"payType\":\"1\""));
    }

    @Test
    public void wealthTabShowsTheBalance() throws Exception {
        Session.merchant(11, 22);
        FragmentActivity home = openHome();
        tap(home, "资产");
        assertTrue(AppDriver.describe(home), AppDriver.describe(home).contains("356.80"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void mineTabShowsTheUserTheSettleAndTheStores() throws Exception {
        Session.merchant(11, 22);
        FragmentActivity home = openHome();
        tap(home, "我的");
        String texts = AppDriver.describe(home);
        assertTrue(texts, texts.contains("138****0000") && texts.contains("好味餐饮有限公司") && texts.contains("账务主体ID：11") && texts.contains("门店管理"));
    }

    @Test
    public void tabsShowOnePageAtATime() throws Exception {
        Session.merchant(11, 22);
        FragmentActivity home = openHome();
        tap(home, "我的");
        // Switching tabs hides the previous tab's fragment.
        assertTrue(fragment(home, HomeFragment.class).isHidden());
        tap(home, "首页");
        assertFalse(fragment(home, HomeFragment.class).isHidden());
        assertTrue(fragment(home, AccoutListFragment.class).isHidden());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void bannerLinksOpenTheStoresCashierListAndItsDevices() throws Exception {
        String shop = "{\"groupID\":22,\"settleID\":11,\"shopID\":%d,\"shopName\":\"%s\",\"groupName\":\"\",\"qrCodeUrl\":\"\",\"settleName\":\"\","
                + "\"shopLogoUrl\":\"\",\"shopkeeper\":\"\",\"mobile\":\"\",\"verificationCode\":\"\"}";
        String link = "{\"photoURL\":\"http://127.0.0.1:18080/banner.png\",\"link\":\"pq://%s?shopid=302\",\"title\":\"门店\"}";
        // Both banner links carry shopid=302: the first opens the cashier list and the second the
        // device list, and each asks with that shop.
        backend.reply("/getAdBanner", OK + "[" + String.format(link, "cashierlist") + "," + String.format(link, "collectiondevicelist") + "]}")
                .reply("/getShopInfoList", OK + "[" + String.format(shop, 301, "一号店") + "," + String.format(shop, 302, "二号店") + "]}")
                .reply("/casherList", OK + "[{\"id\":5,\"casherName\":\"小王\",\"mobile\":\"13800002222\",\"status\":1,\"refundLimit\":1,\"tradeLimit\":0}]}")
                .reply("/pos/list", OK + "{\"deviceCount\":1,\"activeDeviceCount\":1,\"list\":[{\"devSn\":\"SN0001\",\"shopName\":\"二号店\",\"bindType\":2}]}}");
        Session.merchant(11, 22);
        FragmentActivity home = openHome();
        // The banner's first child holds one view per page, in the order of the /getAdBanner list.
        ViewGroup pages = (ViewGroup) ((ViewGroup) home.findViewById(R.id.mHomeBanner)).getChildAt(0);
        pages.getChildAt(0).performClick();
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_user/cashier_list"));
        assertTrue(backend.lastRequest("/casherList").body.contains("302"));

        Thread.sleep(600); // the banner drops a tap within half a second of the last one
        pages.getChildAt(1).performClick();
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_user/collection_devices"));
        assertTrue(backend.lastRequest("/pos/list").body.contains("302"));
    }

    @Test
    public void cashierGetsNoWealthTab() throws Exception {
        Session.cashier();
        String texts = AppDriver.describe(openHome());
        // With a cashier session the bottom bar has the bills tab but no wealth tab.
        assertTrue(texts, texts.contains("账单") && !texts.contains("资产"));
    }

    @Test
    public void anErrorAnswerIsShownAndAnEmptyListShowsNoTrades() throws Exception {
        // A code other than "000" makes the app show msg as a toast. This reply is set before
        // opening home because the dashboard asks for trades there.
        backend.reply("/v4/getTradeList", "{\"code\":\"500\",\"msg\":\"账单查询失败\",\"hasMore\":false,\"data\":null}");
        Session.merchant(11, 22);
        FragmentActivity home = openHome();
        assertTrue(ShadowToast.showedToast("账单查询失败"));

        backend.reply("/v4/getTradeList", trades(false, ""));
        tap(home, "账单");
        String texts = AppDriver.describe(home);
        // 42.5 is the fixed total from trades, and the absence of "+" means no order row was drawn
        // for the empty list.
        assertTrue(texts, texts.contains("42.5") && !texts.contains("+"));
    }
}
