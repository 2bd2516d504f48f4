/*
 * Covers the linked wallet account list: paging, unbinding the first account, searching by
 * keyword, and adding an account by its settle ID. The list reply always says hasMore and always
 * holds accounts 301 and 302, so the screen keeps asking for further pages. pagesAsked rebuilds
 * the order of the page numbers asked from the recorded requests. The add test registers its own
 * check and bind replies before it opens the add route.
 */
package com.pelvatix.fortune;

import static com.pelvatix.fortune.TransferToWalletTest.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.base.widgets.SwipeLayout;
import com.pelvatix.base.widgets.pagerlistview.BasePageListView;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The linked wallet accounts: paged list, search, unbinding and adding one by its settle ID. */
@RunWith(RobolectricTestRunner.class)
public class WalletAccountsTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start()
                .reply("/virtual/account/list", OK + "{\"hasMore\":true,\"accountList\":["
                        + "{\"settleID\":301,\"settleName\":\"好味一店\",\"groupID\":66,\"companyName\":\"好味集团\"},"
                        + "{\"settleID\":302,\"settleName\":\"好味二店\",\"groupID\":66,\"companyName\":\"好味集团\"}]}}")
                .reply("/virtual/account/unbind", OK + "true}");
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Scans every recorded request in order and keeps the pageNo of each list request, so a
     * repeated or skipped page would show in the result.
     */
    private List<Integer> pagesAsked() throws Exception {
        List<Integer> pages = new ArrayList<>();
        for (BackendServer.Request request : backend.requests()) {
            if (request.path.equals("/virtual/account/list")) {
                pages.add(new JSONObject(request.body).getInt("pageNo"));
            }
        }
        return pages;
    }

    @Test
    public void pagesSearchesAndUnbinds() throws Exception {
        ARouter.getInstance().build("/hualalapay_transfer/wallet_account_list").navigation();
        driver.run(2000);
        Activity list = driver.screens.get(0);
        BasePageListView rows = list.findViewById(R.id.listView);
        // While the backend says there is more, each page asked is appended after the ones before.
        List<Integer> pages = pagesAsked();
        // Because hasMore never turns false, at least two pages must have been asked by the time
        // the run ends; the exact count depends on how far the list loaded.
        assertTrue(pages.toString(), pages.size() >= 2);
        for (int i = 0; i < pages.size(); i++) {
            // The pages asked must run 1, 2, 3 and so on, with no repeat or gap.
            assertEquals(i + 1, (int) pages.get(i));
        }
        // Each reply holds two accounts, so n pages give 2n rows; for example, three pages give
        // six rows.
        assertEquals(2 * pages.size(), rows.getAdapter().getCount());
        String texts = AppDriver.describe(list);
        // Each row shows the settle ID in brackets before the settle name.
        assertTrue(texts, texts.contains("【ID:301】 好味一店"));

        SwipeLayout first = (SwipeLayout) rows.getChildAt(0);
        ((RelativeLayout) first.getDeleteView()).getChildAt(0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(1000);
        JSONObject unbind = new JSONObject(backend.lastRequest("/virtual/account/unbind").body);
        // currentSettleID is the session's settle unit, 11, and the ID list holds the tapped row's
        // 301.
        assertEquals(11, unbind.getLong("currentSettleID"));
        assertEquals(301, unbind.getJSONArray("settleIDList").getLong(0));

        list.findViewById(R.id.mSearchMangermentTv).performClick();
        driver.run(500);
        Activity search = driver.screens.get(driver.screens.size() - 1);
        ((EditText) search.findViewById(R.id.mSearchMangermentEt)).setText("三店");
        driver.run(1000);
        assertEquals("三店", new JSONObject(backend.lastRequest("/virtual/account/list").body).getString("keyword"));
        // The reply ignores the keyword, so the search list holds at least the two fixed accounts.
        assertTrue(((ListView) search.findViewById(R.id.listView)).getAdapter().getCount() >= 2);
    }

    @Test
    public void anAccountIsAddedByItsSettleId() throws Exception {
        // These replies are registered after start and before navigation, so they are in place
        // when the add screen calls check and bind.
        backend.reply("/virtual/account/check", OK + "{\"settleID\":305,\"companyName\":\"好味集团\",\"groupID\":66,\"settleName\":\"好味五店\"}}")
                .reply("/virtual/account/bind", OK + "true}");
        ARouter.getInstance().build("/hualalapay_transfer/add_account_setttle").navigation();
        driver.run(500);
        Activity add = driver.screens.get(driver.screens.size() - 1);
        ((EditText) add.findViewById(R.id.xw_ed_account_id)).setText("305");
        AppDriver.tap(add, "下一步");
        driver.run(1000);
        Activity detail = driver.screens.get(driver.screens.size() - 1);
        assertTrue(AppDriver.describe(detail), AppDriver.describe(detail).contains("好味五店"));
        AppDriver.tap(detail, "确定");
        driver.run(1000);
        String bind = backend.lastRequest("/virtual/account/bind").body;
        // The bind body must carry both the ID and the name returned by the check.
        assertTrue(bind, bind.contains("305") && bind.contains("好味五店"));
        assertEquals("添加账务主体成功", ShadowToast.getTextOfLatestToast());
    }
}
