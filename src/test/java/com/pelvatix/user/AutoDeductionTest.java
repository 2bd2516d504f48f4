/*
 * Robolectric tests for the auto-deduction screens reached from the league manager menu, run
 * against a local HTTP stub on port 18080. Setup logs in a merchant session and queues the plan
 * list and the withholding agreement list. The plan list holds plan 5, not opened, and plan 6,
 * opened; the agreement list holds one agreement to sign and one already signed. Each test opens
 * the screen through a route and a card tap. It then drives rows, buttons and dialogs, lets the
 * driver run long enough for the app's requests, and checks request bodies, toasts, result codes
 * and finished screens.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;
import com.pelvatix.user.ui.activity.AutoDeductionDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Auto deduction: the plan and withholding tabs, opening and closing a plan, its records, signing. */
@RunWith(RobolectricTestRunner.class)
public class AutoDeductionTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start();
        Session.merchant(11, 22);
        driver = new AppDriver();
        // Replies for both tabs are set up front, but the second tab's list is requested only once
        // that tab is shown.
        backend.reply("/settlementContractList", ok("{\"hasMore\":false,\"list\":["
                + "{\"id\":\"5\",\"planID\":\"900\",\"planName\":\"月结方案\",\"planCode\":\"P001\",\"planType\":\"0\",\"autoTransfer\":\"0\",\"settleName\":\"结算甲\",\"settleID\":\"11\"},"
                + "{\"id\":\"6\",\"planID\":\"901\",\"planName\":\"分账方案\",\"planCode\":\"P002\",\"planType\":\"1\",\"autoTransfer\":\"1\",\"openTime\":\"20240102030405\"}]}"));
        backend.reply("/signature/list", ok("{\"hasMore\":false,\"list\":["
                + "{\"signType\":1,\"peeSettleName\":\"收款方甲\",\"peeSettleID\":33,\"perSettleName\":\"结算甲\",\"perSettleID\":11,\"businessNo\":\"B77\"},"
                + "{\"signType\":2,\"peeSettleName\":\"收款方乙\",\"peeSettleUnitID\":44,\"perSettleUnitID\":11,\"agreementNo\":\"A88\",\"sceneType\":\"物业\"}]}"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String ok(String data) {
        // Wraps data in the success envelope: code 000 with an empty message.
        return "{\"code\":\"000\",\"msg\":\"\",\"data\":" + data + "}";
    }

    private Activity last() {
        return driver.screens.get(driver.screens.size() - 1);
    }

    /** The auto-deduction screen as the league menu opens it. */
    private Activity openAutoDeduction() throws Exception {
        ARouter.getInstance().build("/hualalapay_mine/league_manager").navigation();
        driver.run(500);
        // The card must lead to the auto withhold route; the longer run covers the screen start
        // and its first list request.
        last().findViewById(com.pelvatix.mine.R.id.mAutoDedCard).performClick();
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_user/auto_withhold"));
        return last();
    }

    private Activity tapRow(Activity screen, int page, int row) throws Exception {
        Thread.sleep(600); // a row taken within half a second of the last tap is ignored
        // Takes the pager's child view at the given index and searches it for its list.
        ListView list = findList(((ViewPager) screen.findViewById(R.id.mAutoDeductionListVp)).getChildAt(page));
        // Clicks by child index, which matches the row position only while the list is at its top.
        list.performItemClick(list.getChildAt(row), row, row);
        driver.run(1000);
        return last();
    }

    private static ListView findList(View view) {
        // Depth-first search that returns the first ListView found, or null when a view that is
        // not a group holds none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void tabsShowThePlansAndTheWithholdingAgreements() throws Exception {
        Activity screen = openAutoDeduction();
        String shown = AppDriver.describe(screen);
        // The first plan shows as not opened and the second as opened, following their
        // autoTransfer values of 0 and 1.
        assertTrue(shown, shown.contains("方案: 月结方案") && shown.contains("未开通") && shown.contains("已开通"));
        String body = backend.lastRequest("/settlementContractList").body;
        // The list request carries both numbers given to Session.merchant.
        assertTrue(body, body.contains("22") && body.contains("11"));
        // The withholding list is not requested before its tab is shown.
        assertNull(backend.lastRequest("/signature/list"));

        ((ViewPager) screen.findViewById(R.id.mAutoDeductionListVp)).setCurrentItem(1);
        driver.run(1000);
        shown = AppDriver.describe(screen);
        assertTrue(shown, shown.contains("收款方甲") && shown.contains("待签约") && shown.contains("收款方乙") && shown.contains("已签约"));
        assertTrue(backend.lastRequest("/signature/list").body.contains("11"));
    }

    @Test
    public void openingAPlanChecksTheSecurityCodeThenSendsThePassword() throws Exception {
        backend.reply("/security/code/check", ok("{\"state\":1}"));
        backend.reply("/openAutoTransfer", ok("true"));
        Activity detail = tapRow(openAutoDeduction(), 0, 0);
        assertTrue(AppDriver.describe(detail), AppDriver.describe(detail).contains("方案: 月结方案"));
        // OK stays disabled until the agreement is accepted.
        assertFalse(detail.findViewById(R.id.mOKBn).isEnabled());
        AppDriver.tap(detail, "同意");
        detail.findViewById(R.id.mOKBn).performClick();
        driver.run(1000);
        // OK first checks the security code state; state 1 lets the password dialog open.
        assertTrue(backend.lastRequest("/security/code/check") != null);

        ((AutoDeductionDetailActivity) detail).getPasswordDialog().onFinishInput("123456");
        driver.run(1000);
        String body = backend.lastRequest("/openAutoTransfer").body;
        assertTrue(body, body.contains("\"id\":5") && !body.contains("123456"));
        assertEquals("自动扣款已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Result code 200 is what the detail screen hands back to its caller after opening a plan.
        assertEquals(200, shadowOf(detail).getResultCode());
    }

    @Test
    public void aFrozenSecurityCodeOrARefusedPasswordStopsTheOpening() throws Exception {
        backend.reply("/security/code/check", ok("{\"state\":2}"));
        Activity detail = tapRow(openAutoDeduction(), 0, 0);
        ((CheckBox) detail.findViewById(R.id.mAgreeCB)).setChecked(true);
        detail.findViewById(R.id.mOKBn).performClick();
        driver.run(1000);
        // With state 2, a dialog shows and no password dialog is created, so the opening stops
        // there.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(((AutoDeductionDetailActivity) detail).getPasswordDialog());

        backend.reply("/security/code/check", ok("{\"state\":1}"));
        // An error envelope: its msg becomes the toast, and the detail screen stays open.
        backend.reply("/openAutoTransfer", "{\"code\":\"500\",\"msg\":\"安全密码错误\",\"data\":null}");
        detail.findViewById(R.id.mOKBn).performClick();
        driver.run(1000);
        ((AutoDeductionDetailActivity) detail).getPasswordDialog().onFinishInput("654321");
        driver.run(1000);
        assertEquals("安全密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void anOpenPlanShowsItsRecordsAndCloses() throws Exception {
        backend.reply("/queryTransferList", ok("{\"hasMore\":false,\"transferList\":["
                + "{\"payOrderKey\":\"K1\",\"planID\":\"901\",\"transType\":\"221\",\"transAmount\":12.5,\"transStatus\":2,\"createTime\":20240102030405},"
                + "{\"payOrderKey\":\"K2\",\"planID\":\"901\",\"transType\":\"221\",\"transAmount\":3.5,\"transStatus\":2,\"createTime\":20240203030405}],"
                + "\"transferGroup\":[{\"byMonth\":\"202401\",\"monthTransAmount\":12.5,\"monthTransCharge\":0.1},"
                + "{\"byMonth\":\"202402\",\"monthTransAmount\":3.5}]}"));
        backend.reply("/closeAutoTransfer", ok("true"));
        // Row 1 is the opened plan, so its detail shows openTime reformatted with slashes and
        // colons.
        Activity plan = tapRow(openAutoDeduction(), 0, 1);
        assertTrue(AppDriver.describe(plan), AppDriver.describe(plan).contains("2024/01/02 03:04:05"));

        plan.findViewById(R.id.mHistoryRL).performClick();
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_user/auto_dec_record_list"));
        String shown = AppDriver.describe(last());
        // a month with no charge still shows its records
        assertTrue(shown, shown.contains("扣款记录") && shown.contains("-12.5") && shown.contains("-3.5"));
        String body = backend.lastRequest("/queryTransferList").body;
        // The record query carries plan ID 901 and both session numbers.
        assertTrue(body, body.contains("901") && body.contains("22") && body.contains("11"));

        plan.findViewById(R.id.mOKBn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.run(1000);
        assertTrue(backend.lastRequest("/closeAutoTransfer").body.contains("\"id\":6"));
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertTrue(plan.isFinishing());
    }

    @Test
    public void withholdingAgreementsAreSignedOnTheSignPageOrCancelled() throws Exception {
        // The sign URL points at the stub, so the sign page can load from it.
        backend.reply("/signature/confirm", ok("{\"shUrl\":\"http://127.0.0.1:18080/sign\",\"merchantNo\":\"M1\"}"));
        backend.reply("/signature/cancel", ok("true"));
        Activity screen = openAutoDeduction();
        ((ViewPager) screen.findViewById(R.id.mAutoDeductionListVp)).setCurrentItem(1);
        driver.run(1000);

        Activity sign = tapRow(screen, 1, 0);
        assertTrue(AppDriver.describe(sign), AppDriver.describe(sign).contains("收款主体: 收款方甲"));
        AppDriver.tap(sign, "同意");
        sign.findViewById(R.id.mOKBn).performClick();
        driver.run(1000);
        String body = backend.lastRequest("/signature/confirm").body;
        // The confirm request carries the unsigned agreement's settle IDs and its business number.
        assertTrue(body, body.contains("\"perSettleID\":11") && body.contains("\"peeSettleID\":33") && body.contains("B77"));
        assertTrue(driver.reached("/providerlayer/webview_with_sign_form"));

        // The second agreement is already signed, so its screen offers cancelling. Confirming
        // sends its settle IDs and agreement number.
        Activity service = tapRow(screen, 1, 1);
        assertTrue(AppDriver.describe(service), AppDriver.describe(service).contains("物业"));
        service.findViewById(R.id.mOKBn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        driver.run(1000);
        body = backend.lastRequest("/signature/cancel").body;
        assertTrue(body, body.contains("\"peeSettleID\":44") && body.contains("\"perSettleID\":11") && body.contains("A88"));
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertTrue(service.isFinishing());
    }
}
