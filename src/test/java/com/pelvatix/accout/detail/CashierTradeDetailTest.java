/*
 * Runs a cashier's refund from the trade detail screen through to the printed receipt. Backend
 * replies cover the detail query, the safe password check, the ticket, the print settings and the
 * refund. The printer is an IWoyouService.Stub that the app's service binding receives, and its
 * raw bytes are read back as GB2312 text. Setup order matters: the model and the service binding
 * are in place before app.onCreate, then the main looper is idled, and only after that is the
 * AppDriver made.
 */
package com.pelvatix.accout.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.accout.R;
import com.pelvatix.accout.data.protocol.response.NewTradeListRes;
import com.pelvatix.accout.ui.activity.CashierAccoutDetailActivity;
import com.pelvatix.base.widgets.PasswordDialog;
import com.pelvatix.provider.common.data.CasherInfoResponse;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;
import com.pelvatix.user.cache.SessionInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;

import woyou.aidlservice.jiuiv5.IWoyouService;

/** A cashier's trade detail (/hualalapay_accout/cashier_accout_detail) and its refund, on a POS with its printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CashierTradeDetailTest {
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    /**
     * Print settings held as a JSON string inside the reply's printSetup field, hence the escaped
     * quotes; isCashierPrinted is 1 here, and the receipt is expected to carry the operator line.
     */
    private static final String CONFIG = "{\\\"isLogoPrinted\\\":0,\\\"isPayTimePrinted\\\":1,\\\"isPrintTimePrinted\\\":0,\\\"isCashierPrinted\\\":1,"
            + "\\\"cashierNameWay\\\":0,\\\"isRemarkPrinted\\\":0,\\\"isWalletOrderPrinted\\\":1,\\\"printNumber\\\":0,"
            + "\\\"isSystemProviderPrinted\\\":1,\\\"isPrintQrCode\\\":0,\\\"systemContent\\\":\\\"快付提供技术支持\\\"}";
    private final IWoyouService.Stub printer = new IWoyouService.Stub();
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start()
                .reply("/v4/queryTradeDetail", OK + "{\"orderKey\":\"K1\",\"payOrderNo\":\"OP1001\",\"payOrderKey\":\"P1\",\"orderTotal\":\"30.00\","
                        + "\"payWayType\":\"WEIXIN\",\"ableRefundAmount\":\"30.00\",\"sellerName\":\"好味餐厅\",\"orderTime\":\"2026-12-16 10:00:00\","
                        + "\"payStatus\":\"SUCCESS\"}}")
                .reply("/security/code/check", OK + "{\"state\":1}}")
                .reply("/ticket/detail", OK + "{\"orderTotal\":\"30.00\",\"payWayType\":\"WEIXIN\",\"payOrderNo\":\"OP1001\",\"orderKey\":\"K1\","
                        + "\"orderTime\":\"2026-12-16 10:00:00\",\"sellerName\":\"好味餐厅\",\"sellerCode\":\"S1\",\"outTradeType\":\"QUICK_PASS_ORDER\","
                        + "\"casherName\":\"张三丰\",\"refundAmount\":\"10.00\",\"refundOrderNo\":\"TK2001\",\"refundTime\":\"2026-12-16 11:00:00\"}}")
                .reply("/ticket/querySetting", OK + "{\"autoPrint\":1,\"printSetup\":\"" + CONFIG + "\"}}")
                .reply("/v2/refund", OK + "{\"orderKey\":\"K1\",\"payOrderNo\":\"OP1001\",\"refundAmount\":\"10.00\",\"refundOrderNo\":\"TK2001\"}}");
        // Build.MODEL is set before app.onCreate, so start-up code that reads it sees this model.
        ShadowBuild.setModel("P2-CH");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // Binding the printer intent yields the printer Stub, so receipt bytes land in
        // printer.raw.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), printer);
        app.onCreate();
        // Runs whatever onCreate posted to the main looper before the test starts.
        shadowOf(Looper.getMainLooper()).idle();
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void cashierRefundsWithTheSafePasswordAndTheReceiptMasksTheCashier() throws Exception {
        Session.cashier();
        CasherInfoResponse cashier = new CasherInfoResponse();
        cashier.setId(7);
        cashier.setCasherName("张三丰");
        // The cashier info is cached before the screen opens; the receipt check below expects the
        // name only in masked form.
        SessionInfoCache.INSTANCE.saveCashierInfo(cashier);
        // Built positionally, with values matching the /v4/queryTradeDetail reply and the rest
        // left null.
        NewTradeListRes.PayOrderInfoList order = new NewTradeListRes.PayOrderInfoList("K1", null, "OP1001", null, null, "好味餐厅", "30.00", "S1",
                "WEIXIN", "2026-12-16 10:00:00", "PAY", "QUICK_PASS_ORDER", null, null, null, null, null, null, null, null, null, null, null,
                null, null, "SUCCESS");
        ARouter.getInstance().build("/hualalapay_accout/cashier_accout_detail").withSerializable("pay_order_info", order).navigation();
        driver.run(2000);
        Activity detail = driver.screens.get(driver.screens.size() - 1);
        String texts = AppDriver.describe(detail);
        assertTrue(texts, detail instanceof CashierAccoutDetailActivity && texts.contains("30.00") && texts.contains("好味餐厅"));

        detail.findViewById(R.id.mRefundBn).performClick();
        // The refund dialog is taken as Robolectric's latest shown dialog.
        Dialog refund = ShadowDialog.getLatestDialog();
        ((EditText) refund.findViewById(R.id.mRefundingMoney)).setText("10.00");
        driver.run(100);
        // 下一步 leads to a PasswordDialog whose finish callback is then given the password directly,
        // with no typing; /security/code/check answers state 1, and the refund request follows.
        AppDriver.tap(refund.getWindow().getDecorView(), "下一步");
        driver.run(500);
        ((PasswordDialog) ShadowDialog.getLatestDialog()).onFinishInput("123456");
        driver.run(1500);
        String ask = backend.lastRequest("/v2/refund").body;
        assertTrue(ask, ask.contains("K1") && ask.contains("10.00"));

        driver.run(1500);
        // Waits in real time, on top of driver time, before reading what the printer received.
        Thread.sleep(500);
        String receipt = new String(printer.raw.toByteArray(), Charset.forName("GB2312"));
        // The full cashier name must not appear; the operator line shows two asterisks followed by
        // the name's last character.
        assertTrue(receipt, receipt.contains("结账单-退款") && receipt.contains("10.00") && receipt.contains("操作员：**丰") && !receipt.contains("张三丰"));
    }
}
