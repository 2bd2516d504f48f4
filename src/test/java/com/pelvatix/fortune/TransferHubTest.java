/*
 * Drives the transfer hub route against a local BackendServer whose replies describe settle unit
 * 11 in group 22 and one recent payee, 345. The single test walks the hub in order. The payee's
 * name must appear, and the bank card entry must refuse with a toast because the card list reply
 * is empty. The wallet entry must then reach its route, and tapping the recent payee must query
 * that payee's account and open the wallet transfer detail screen. Each check on requests or
 * screens follows a driver.run call made right after the action.
 */
package com.pelvatix.fortune;

import static com.pelvatix.fortune.TransferToWalletTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.fortune.ui.activity.TransferWalletAccountDetailActivity;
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

/** The transfer hub: recent payees, and a transfer to one of them through the authorisation check. */
@RunWith(RobolectricTestRunner.class)
public class TransferHubTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // Replies are keyed by path, and each body is the shared OK opening plus the data and one
        // extra brace that closes the envelope.
        backend = new BackendServer(18080).start()
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"processStatus\":3}}")
                .reply("/getLatestTransferList", OK + "{\"outUserInfoList\":[{\"outUserID\":345,\"outUserName\":\"好味二店\","
                        + "\"outUserType\":\"SETTLE\",\"bindGroupID\":66,\"bindMerchantName\":\"好味集团\"}]}}")
                .reply("/querySettleBankList", OK + "{\"cardInfoList\":[]}}")
                .reply("/settle/auth/check", OK + "{\"authState\":2}}")
                .reply("/virtual/account/query", OK + "{\"bindStatus\":1}}")
                .reply("/queryBalance", OK + "{\"withdrawAmount\":\"800.00\"}}");
        driver = new AppDriver();
        // The 11 and 22 passed here match the settleID and groupID in the /v2/getSettleInfo reply.
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void opensARecentPayeesTransfer() throws Exception {
        ARouter.getInstance().build("/hualalapay_transfer/transfer_main").navigation();
        driver.run(1500);
        Activity hub = driver.screens.get(0);
        String texts = AppDriver.describe(hub);
        assertTrue(texts, texts.contains("好味二店"));
        AppDriver.tap(hub, "转账到银行卡");
        driver.run(1000);
        // The toast follows from the empty cardInfoList in the /querySettleBankList reply.
        assertEquals("您尚未添加转账的银行卡，请联系您的客户经理咨询", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(hub, "转账到钱包账户");
        driver.run(1000);
        assertTrue(driver.reached("/hualalapay_transfer/transfer_wallet_account"));

        ListView recent = hub.findViewById(R.id.mListView);
        recent.performItemClick(recent.getChildAt(0), 0, 0);
        driver.run(1500);
        // The settleID sent is the recent entry's outUserID, 345, so the click passes the payee's
        // ID on rather than the session's 11.
        assertEquals(345, new JSONObject(backend.lastRequest("/virtual/account/query").body).getLong("settleID"));
        Activity detail = driver.screens.get(driver.screens.size() - 1);
        assertTrue(AppDriver.describe(detail), detail instanceof TransferWalletAccountDetailActivity);
    }
}
