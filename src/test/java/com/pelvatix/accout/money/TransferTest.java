/*
 * Tests the transfer screen in Robolectric with a BackendServer on port 18080 that offers one bank
 * card not marked as the master card, a 300.00 balance, a zero fee and a password check that
 * passes. The first test types an amount, taps the button, types the six-digit password into the
 * dialog and checks the transfer request. The second checks that a zero amount is stopped before
 * any fee request.
 */
package com.pelvatix.accout.money;

import static com.pelvatix.accout.money.SafePasswordTyping.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.accout.R;
import com.pelvatix.base.utils.EncryptionUtils;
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

/** Transferring out to a card of the settle unit other than its settlement card, with the safe password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // The transfer reply carries no data, only the success code and message.
        backend = new BackendServer(18080).start()
                .reply("/querySettleBankList", OK + "{\"cardInfoList\":[{\"bankId\":\"102\",\"accountName\":\"好味餐厅\",\"accountType\":\"1\","
                        + "\"accountNo\":\"6222020000001234\",\"bankName\":\"工商银行\",\"isBankMasterCard\":\"0\"}]}}")
                .reply("/queryBalance", OK + "{\"withdrawAmount\":\"300.00\"}}")
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"processStatus\":3}}")
                .reply("/settle/auth/check", OK + "{\"authState\":2}}")
                .reply("/getWithdrawNotice", OK + "{\"noticeMessage\":\"预计两小时内到账\"}}")
                .reply("/withDrawFee", OK + "{\"fee\":\"0\"}}")
                .reply("/security/code/check", OK + "{\"state\":1}}")
                .reply("/transferMoney/v2", "{\"code\":\"000\",\"msg\":\"\"}");
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void transfersWithTheEncryptedPassword() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/transfer").navigation();
        driver.run(1500);
        Activity transfer = driver.screens.get(driver.screens.size() - 1);
        ((EditText) transfer.findViewById(R.id.mPutForwardAmountEt)).setText("50.00");
        transfer.findViewById(R.id.mPutForwardBn).performClick();
        driver.run(1000);
        // The password dialog is the newest dialog shown after the button tap.
        Dialog passwordDialog = ShadowDialog.getLatestDialog();
        // Filling all six boxes is enough to submit; no confirm tap comes before the request is
        // checked.
        SafePasswordTyping.type(passwordDialog.findViewById(R.id.mPassword), "246810");
        driver.run(1000);
        JSONObject sent = new JSONObject(backend.lastRequest("/transferMoney/v2").body);
        assertEquals("6222020000001234", sent.getString("bankAccount"));
        // Transfers to the card are sent with transType 205.
        assertEquals(205, sent.getInt("transType"));
        // The password is sent AES-encrypted; decrypting it with the key the test passes gives
        // back the typed digits.
        assertEquals("246810", EncryptionUtils.aesDecrypt(sent.getString("password"), "QPA_token"));
        // The screen finishes once the transfer succeeds.
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void aZeroAmountIsRefused() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/transfer").navigation();
        driver.run(1500);
        Activity transfer = driver.screens.get(driver.screens.size() - 1);
        ((EditText) transfer.findViewById(R.id.mPutForwardAmountEt)).setText("0.00");
        transfer.findViewById(R.id.mPutForwardBn).performClick();
        driver.run(1000);
        // The zero check runs on the screen itself and shows this toast.
        assertEquals("金额不能小于等于0", ShadowToast.getTextOfLatestToast());
        // A null last request means the fee endpoint was never called.
        assertNull(backend.lastRequest("/withDrawFee"));
    }
}
