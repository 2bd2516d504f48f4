/*
 * Opens the league menu through its ARouter path and checks where each row leads. The test clicks
 * rows on the league screen, then on the pay and receipt screens it opens. After each click,
 * driver.run lets 500 ms pass so that any screen asked for is built and added to driver.screens. A
 * local backend runs on port 18080 from before each test until after it.
 */
package com.pelvatix.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The league menus: where each row of the pay and receipt pages leads. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest {
    private BackendServer backend;
    private AppDriver driver;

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

    /**
     * The newest screen the driver started; this throws if no screen was started yet.
     */
    private Activity last() {
        return driver.screens.get(driver.screens.size() - 1);
    }

    @Test
    public void payAndReceiptMenusOpenTheirLists() throws Exception {
        ARouter.getInstance().build("/hualalapay_mine/league_manager").navigation();
        driver.run(500);
        // The league screen is held in a variable because later clicks push new screens onto the
        // list, but its rows must still be clicked.
        Activity league = last();
        league.findViewById(R.id.mAutoDedCard).performClick();
        driver.run(500);
        // reached also counts a route that was asked for but has no screen in the build.
        assertTrue(driver.reached("/hualalapay_user/auto_withhold"));

        league.findViewById(R.id.mMeIsPay).performClick();
        driver.run(500);
        Activity pay = last();
        assertTrue(AppDriver.describe(pay), AppDriver.describe(pay).contains("我的付款"));
        pay.findViewById(R.id.mMembershipCard).performClick();
        driver.run(500);
        assertTrue(driver.reached("/hualalapay_appreciation/membership_settlement"));

        league.findViewById(R.id.mMeIsReceipt).performClick();
        driver.run(500);
        Activity receipt = last();
        assertTrue(AppDriver.describe(receipt), AppDriver.describe(receipt).contains("我的收款"));
        receipt.findViewById(R.id.mWithholdCard).performClick();
        driver.run(500);
        assertTrue(AppDriver.describe(last()), AppDriver.describe(last()).contains("我的收款-扣收平台"));
        receipt.findViewById(R.id.mMembershipCard).performClick();
        driver.run(500);
        assertTrue(AppDriver.describe(last()), AppDriver.describe(last()).contains("我的收款-分账平台"));
        // The two receipt rows each start a MembershipHistoryListActivity, told apart only by
        // their titles, so exactly two instances are expected.
        assertEquals(2, driver.screens.stream().filter(s -> s.getClass().getSimpleName().equals("MembershipHistoryListActivity")).count());
    }
}
