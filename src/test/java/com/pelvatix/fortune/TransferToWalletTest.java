/*
 * Walks a transfer to another settle unit's wallet, from the entry route to the result page,
 * against fixed replies. payeeAndAmount is the shared first half: it enters settle ID 345, lets
 * the check and bind requests run, and fills the amount and remark on the detail screen. Each test
 * then drives the fee request, the confirm dialog and the password dialog, and reads the body sent
 * to /transferMoneyToSettle. The fee reply is fixed at 0.50, so the tests compare how that fee is
 * split between the amount paid and the amount received.
 */
package com.pelvatix.fortune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.fortune.ui.activity.TransferWalletAccountDetailActivity;
import com.pelvatix.fortune.ui.activity.WalletAccountListActivity;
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

/** A transfer to another settle unit's wallet account, from its route to the result page. */
@RunWith(RobolectricTestRunner.class)
public class TransferToWalletTest {
    /**
     * Opening of the success envelope with code "000". Callers append the data value and one more
     * "}" to close it, as in OK + "true}"; the other transfer tests import it too.
     */
    static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // bindStatus 0 in the query reply, together with the check and bind replies, sends the
        // payee step through binding; the first test asserts that the bind request carried 345.
        backend = new BackendServer(18080).start()
                .reply("/virtual/account/query", OK + "{\"bindStatus\":0}}")
                .reply("/virtual/account/check", OK + "{\"settleID\":345,\"companyName\":\"好味集团\",\"groupID\":66,\"settleName\":\"好味二店\"}}")
                .reply("/virtual/account/bind", OK + "true}")
                .reply("/queryBalance", OK + "{\"withdrawAmount\":\"800.00\"}}")
                .reply("/transferMoneyFee", OK + "{\"totalAmount\":\"100\",\"transPoundage\":\"0.50\"}}")
                .reply("/security/code/check", OK + "{\"state\":1}}")
                .reply("/transferMoneyToSettle", OK + "null}");
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Activity top() {
        return driver.screens.get(driver.screens.size() - 1);
    }

    /** Enters the payee and the amount; returns the detail screen once the fee was asked. */
    private Activity payeeAndAmount(String amount) throws Exception {
        ARouter.getInstance().build("/hualalapay_transfer/transfer_wallet_account").navigation();
        driver.run(500);
        AppDriver.tap(top(), "钱包账户");
        // Only the started intent is checked, and the account list screen it names is not driven
        // further.
        assertEquals(WalletAccountListActivity.class.getName(), shadowOf(top()).getNextStartedActivity().getComponent().getClassName());
        ((EditText) top().findViewById(R.id.xw_ed_account_id)).setText("345");
        AppDriver.tap(top(), "下一步");
        driver.run(1500);
        Activity detail = top();
        assertTrue(AppDriver.describe(detail), detail instanceof TransferWalletAccountDetailActivity);
        ((EditText) detail.findViewById(R.id.mMoneyET)).setText(amount);
        ((EditText) detail.findViewById(R.id.mRemarkET)).setText("货款");
        return detail;
    }

    @Test
    public void checksBindsAsksTheFeeAndTransfersWithThePassword() throws Exception {
        Activity detail = payeeAndAmount("100");
        assertEquals("345", new JSONObject(backend.lastRequest("/virtual/account/bind").body).getString("settleID"));
        AppDriver.tap(detail, "下一步");
        driver.run(1000);
        // With no fee choice made, the fee request's poundageType is "payAmount".
        assertEquals("payAmount", new JSONObject(backend.lastRequest("/transferMoneyFee").body).getString("poundageType"));

        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mPutForwardBn).performClick();
        driver.run(1000);
        ((TransferWalletAccountDetailActivity) detail).getPasswordDialog().onFinishInput("123456");
        driver.run(1500);

        JSONObject transfer = new JSONObject(backend.lastRequest("/transferMoneyToSettle").body);
        assertEquals("100", transfer.getString("totalAmount"));
        // actualAmount is the amount less the fee, 100 − 0.50 = 99.50, and the result page must
        // show that figure with the payee's name.
        assertEquals("99.50", transfer.getString("actualAmount"));
        assertEquals("345", transfer.getString("payeeSettleUnitID"));
        assertEquals("货款", transfer.getString("empRemark"));
        // The six digits typed are not sent as they are; the test only requires a value longer
        // than six characters.
        assertTrue(transfer.getString("password").length() > 6);
        String result = AppDriver.describe(top());
        assertTrue(result, result.contains("¥99.50") && result.contains("好味二店"));
    }

    @Test
    public void thePayeeCanBearTheFee() throws Exception {
        Activity detail = payeeAndAmount("100");
        AppDriver.tap(detail, "手续费");
        // Picking firstBtn in the fee dialog makes later requests carry poundageType
        // "autualAmount", spelled as the request carries it.
        ShadowDialog.getLatestDialog().findViewById(R.id.firstBtn).performClick();
        AppDriver.tap(detail, "下一步");
        driver.run(1000);
        assertEquals("autualAmount", new JSONObject(backend.lastRequest("/transferMoneyFee").body).getString("poundageType"));

        ShadowDialog.getLatestDialog().findViewById(R.id.mPutForwardBn).performClick();
        driver.run(1000);
        ((TransferWalletAccountDetailActivity) detail).getPasswordDialog().onFinishInput("123456");
        driver.run(1500);
        JSONObject transfer = new JSONObject(backend.lastRequest("/transferMoneyToSettle").body);
        // Here the fee is added on top: 100 + 0.50 = 100.50 leaves the account and the full 100
        // arrives.
        assertEquals("100.50", transfer.getString("totalAmount"));
        assertEquals("100", transfer.getString("actualAmount"));
        assertEquals("autualAmount", transfer.getString("poundageBy"));
    }

    @Test
    public void aLoneDotIsRefusedAsNoAmount() throws Exception {
        // A lone "." counts as no amount. The screen refuses it as not above zero, and the
        // assertNull shows the fee was never requested.
        Activity detail = payeeAndAmount(".");
        AppDriver.tap(detail, "下一步");
        driver.run(500);
        assertEquals("金额不能小于等于0", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/transferMoneyFee"));
    }
}
