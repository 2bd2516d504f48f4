/*
 * Exercises the contract screens against a BackendServer on port 18080 and an AppDriver that runs
 * the app and records the screens it opens; unlike the other tests here it does not extend the
 * shared base. Before each test the backend answers the contract count and a two-row list, and a
 * merchant session is set up; after each test the server is stopped. openDetail opens the list and
 * its first row, and confirm presses a button and accepts its dialog. Each test then reads request
 * bodies from the backend and screen texts from AppDriver.describe.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.home.ui.fragment.ContractListFragment;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;
import com.pelvatix.user.ui.activity.ContractBillListActivity;
import com.pelvatix.user.ui.activity.ContractDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contracts: the list from the home banner, a contract's detail, signing, refusing and its bills. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    /**
     * An answer envelope with code "000" left open after "data":, so each use appends the payload
     * followed by one extra closing brace.
     */
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"hasMore\":false,\"data\":";
    /**
     * One contract object with a %d status and no closing brace, so callers format the status and
     * then either close it with "}" or append more fields to the same object.
     */
    private static final String CONTRACT = "{\"id\":1001,\"contractCode\":\"HT-01\",\"contractName\":\"加盟服务合同\",\"status\":%d,"
            + "\"totalAmount\":1200.5,\"franchiseeName\":\"好味加盟商\",\"signatory\":\"张三\",\"createTime\":\"2026-12-01 10:00:00.0\"";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        // The first row has status 1 and the second status 4 under another name; the home test
        // expects the two rows to show different status texts.
        backend = new BackendServer(18080).start()
                .reply("/queryContractNum", OK + "{\"num\":2}}")
                .reply("/queryContractList", OK + "{\"fContractLists\":[" + String.format(CONTRACT, 1) + "},"
                        + String.format(CONTRACT, 4).replace("加盟服务合同", "设备租赁合同") + "}]}}");
        driver = new AppDriver();
        // Called before any screen opens, with the same 11 and 22 that the home test's settle
        // answer returns as settleID and groupID.
        Session.merchant(11, 22);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Builds the detail answer from the contract, left open so the account fields join the same
     * object. projectDetails is a JSON list written inside a string value with escaped quotes, so
     * the screen has to parse it a second time. The detail test checks the item name and a charge
     * type text shown for it.
     */
    private static String detail(int status) {
        return OK + "{\"creditCompanyName\":\"总部餐饮有限公司\",\"debitCompanyName\":\"好味餐饮有限公司\",\"fContractLists\":["
                + String.format(CONTRACT, status) + ",\"debitAccountID\":\"D1\",\"debitAccountName\":\"好味账户\",\"creditAccountID\":\"C1\","
                + "\"creditAccountName\":\"总部账户\",\"projectDetails\":\"[{\\\"itemName\\\":\\\"管理费\\\",\\\"chargeType\\\":3,\\\"sum\\\":600,"
                + "\\\"chargeDate\\\":\\\"2026-12-05\\\"}]\"}]}}";
    }

    /**
     * The screen the driver recorded most recently; this throws if none has been recorded yet.
     */
    private Activity last() {
        return driver.screens.get(driver.screens.size() - 1);
    }

    /**
     * The activity may hold more than one ContractListFragment, and only the one whose
     * user-visible hint is set is returned. If none is visible, the failure carries the described
     * screen text.
     */
    private ContractListFragment shownList() {
        for (Fragment fragment : ((FragmentActivity) last()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContractListFragment && fragment.getUserVisibleHint()) {
                return (ContractListFragment) fragment;
            }
        }
        throw new AssertionError(AppDriver.describe(last()));
    }

    /** Opens the list, then the first contract, whose detail the backend answers with this status. */
    private ContractDetailActivity openDetail(int status) throws Exception {
        // The detail answer is queued before navigating, so it is ready when the row click fetches
        // it; a later reply call replaces the earlier one.
        backend.reply("/queryContractDetail", detail(status));
        ARouter.getInstance().build("/hualalapay_user/contract_list").navigation();
        // Each driver.run lets the app work through its tasks for the given amount before the next
        // step reads the screen.
        driver.run(1000);
        ListView list = shownList().getView().findViewById(R.id.mListView);
        // Position 0 is the first row, contract 1001, whose ID the detail request is expected to
        // carry.
        list.performItemClick(null, 0, 0);
        driver.run(1000);
        return (ContractDetailActivity) last();
    }

    /**
     * The click must show an AlertDialog, because the latest dialog is cast to one and its
     * positive button is pressed; otherwise the cast or the button lookup fails.
     */
    private void confirm(int button) throws Exception {
        last().findViewById(button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(1000);
    }

    /**
     * Depth-first search by the banner's ID, returning the first match or null.
     */
    private static View banner(View view) {
        if (view.getId() == R.id.mHomeBanner) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void homeBannerOpensTheListWithItsCountAndStatuses() throws Exception {
        // The home screen makes many requests and each gets a canned answer here. The banner's
        // link field is what the click is expected to follow to the contract list route.
        backend.reply("/getAdBanner", OK + "[{\"photoURL\":\"http://127.0.0.1:18080/banner.png\",\"link\":\"pq://contractlist\",\"title\":\"合同\"}]}")
                .reply("/v2/getMsgNumber", OK + "{\"number\":0}}")
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"processStatus\":3}}")
                .reply("/settle/auth/check", OK + "{\"authState\":2}}")
                .reply("/loan/queryRight", OK + "{\"hasRight\":\"0\"}}")
                .reply("/limit/query", OK + "{\"limited\":\"0\"}}")
                .reply("/v3/queryPayMethod", OK + "{\"totalAmount\":\"0\",\"payCount\":\"0\",\"refundCount\":\"0\",\"list\":[]}}");
        ARouter.getInstance().build("/hualalapay_app/icon_home").navigation();
        driver.run(1500);
        // The banner's first child is taken as its pager, and the pager's first child as the first
        // page's image.
        ViewGroup pager = (ViewGroup) ((ViewGroup) banner(last().getWindow().getDecorView())).getChildAt(0);
        // the banner's picture is not served: its image shows the loading art in its place
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());
        pager.getChildAt(0).performClick();
        driver.run(1500);

        assertTrue(driver.reached("/hualalapay_user/contract_list"));
        String texts = AppDriver.describe(last());
        assertTrue(texts, texts.contains("我的合同") && texts.contains("全部合同") && texts.contains("执行中"));
        assertTrue(texts, texts.contains("加盟服务合同") && texts.contains("待确认") && texts.contains("设备租赁合同") && texts.contains("已否决"));
        assertTrue(texts, texts.contains("2026-12-01 10:00:00"));
        // Only the first /queryContractList body is kept, so the check is about the request that
        // opened the list even if more were sent later.
        String ask = null;
        for (BackendServer.Request request : backend.requests()) {
            if (ask == null && request.path.equals("/queryContractList")) {
                ask = request.body;
            }
        }
        // The opening request is expected to ask for page 1 with 20 rows and status -1.
        assertTrue(ask, ask.contains("\"status\":-1") && ask.contains("\"pageSize\":20") && ask.contains("\"pageNo\":1"));
    }

    @Test
    public void detailShowsTheServersContract() throws Exception {
        // With status 1 the two-button row shows and the bill entry is hidden; the bill test uses
        // status 2 for the opposite.
        ContractDetailActivity screen = openDetail(1);
        assertTrue(backend.lastRequest("/queryContractDetail").body.contains("\"contractID\":\"1001\""));
        String texts = AppDriver.describe(screen);
        assertTrue(texts, texts.contains("合同详情") && texts.contains("HT-01") && texts.contains("总部餐饮有限公司")
                && texts.contains("好味账户") && texts.contains("2026-12-01 10:00:00") && texts.contains("管理费") && texts.contains("一次性付款"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_two_btn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mCheckBill).getVisibility());
    }

    @Test
    public void signingSendsStatusTwoAndOpensTheSignForm() throws Exception {
        ContractDetailActivity screen = openDetail(1);
        backend.reply("/updateContractStatus", OK + "{\"spMerchantNo\":\"SP1\",\"shUrl\":\"http://127.0.0.1:18080/sign\",\"merchantNo\":\"M1\"}}");
        // rightbtn is expected to send status 2 and lead to the sign form; the refusal test uses
        // leftbtn for status 4.
        confirm(R.id.rightbtn);
        String sent = backend.lastRequest("/updateContractStatus").body;
        // The body must combine fields from the contract with the debit and credit accounts of the
        // detail answer.
        assertTrue(sent, sent.contains("\"contractID\":\"1001\"") && sent.contains("\"contractCode\":\"HT-01\"") && sent.contains("\"status\":2")
                && sent.contains("\"debitAccountID\":\"D1\"") && sent.contains("\"creditAccountID\":\"C1\"") && sent.contains("\"creditAccountName\":\"总部账户\""));
        assertTrue(driver.reached("/providerlayer/webview_with_sign_form"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusingSendsStatusFourAndCloses() throws Exception {
        ContractDetailActivity screen = openDetail(1);
        // The refusal answer's data is just true; the screen is expected to toast and close.
        backend.reply("/updateContractStatus", OK + "true}");
        confirm(R.id.leftbtn);
        assertTrue(backend.lastRequest("/updateContractStatus").body.contains("\"status\":4"));
        assertTrue(ShadowToast.showedToast("合同已拒绝"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void billListShowsTheContractsBills() throws Exception {
        // With status 2 the two buttons are gone, and the bill entry is the way to the bill list.
        ContractDetailActivity screen = openDetail(2);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_two_btn).getVisibility());
        backend.reply("/queryContractBillList", OK + "{\"fBillList\":[{\"id\":501,\"amount\":\"88.5\",\"creditAccountName\":\"总部账户\","
                + "\"paymentFinishTime\":\"2026-12-05 09:30:00.0\"}]}}");
        screen.findViewById(R.id.mCheckBill).performClick();
        driver.run(1000);
        assertTrue(last() instanceof ContractBillListActivity);
        String ask = backend.lastRequest("/queryContractBillList").body;
        assertTrue(ask, ask.contains("\"contractID\":\"1001\"") && ask.contains("\"pageNo\":1"));
        String texts = AppDriver.describe(last());
        // The amount "88.5" must be shown with two decimals, and the trailing ".0" of the finish
        // time must be cut off.
        assertTrue(texts, texts.contains("合同账单") && texts.contains("88.50") && texts.contains("付款成功") && texts.contains("501")
                && texts.contains("2026-12-05 09:30:00") && !texts.contains("09:30:00.0"));
    }

    @Test
    public void errorAnswersAreShownAndAFailedSigningKeepsTheScreen() throws Exception {
        // An error envelope with code 500 and null data: its message must come up as a toast, and
        // no contract row may be shown.
        backend.reply("/queryContractList", "{\"code\":\"500\",\"msg\":\"合同查询失败\",\"hasMore\":false,\"data\":null}");
        ARouter.getInstance().build("/hualalapay_user/contract_list").navigation();
        driver.run(1000);
        assertTrue(ShadowToast.showedToast("合同查询失败"));
        assertFalse(AppDriver.describe(last()).contains("加盟服务合同"));

        // The failing list answer is replaced by a one-row success before openDetail, which reuses
        // whatever list answer is queued.
        backend.reply("/queryContractList", OK + "{\"fContractLists\":[" + String.format(CONTRACT, 1) + "}]}}");
        ContractDetailActivity screen = openDetail(1);
        // A non-"000" answer to the status update must leave the detail screen open and must not
        // reach the sign form.
        backend.reply("/updateContractStatus", "{\"code\":\"300\",\"msg\":\"合同已变更\",\"hasMore\":false,\"data\":null}");
        confirm(R.id.rightbtn);
        assertTrue(ShadowToast.showedToast("合同已变更"));
        assertFalse(screen.isFinishing());
        assertFalse(driver.reached("/providerlayer/webview_with_sign_form"));
    }
}
