/*
 * Exercises the merchant trade detail screens against BackendServer replies and an
 * IWoyouService.Stub printer: opening a trade, refunding it behind the safe password or a
 * fingerprint, and reprinting its receipt. openTrade and openTerminal open a screen through
 * ARouter and return it or its texts. askRefund walks the refund dialog up to the password step,
 * and askFingerprint adds the lookup of the fingerprint prompt. printed reads the printer's bytes
 * as GB2312 text. Setup registers the replies, the model and the printer binding before
 * app.onCreate, then idles the main looper.
 */
package com.pelvatix.accout.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.kotlin.base.common.PreferenceStore;
import com.kotlin.base.widgets.HeaderBar;
import com.pelvatix.accout.R;
import com.pelvatix.accout.data.protocol.response.NewPayTerminal;
import com.pelvatix.accout.data.protocol.response.NewTradeListRes;
import com.pelvatix.accout.ui.activity.AccoutDetailActivity;
import com.pelvatix.base.widgets.PasswordDialog;
import com.pelvatix.home.ui.fragment.AccoutDetailFragment;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.Charset;

import woyou.aidlservice.jiuiv5.IWoyouService;

/** A trade's detail (/hualalapay_accout/accout_detail), its refund and its receipts, on a POS with its printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class TradeDetailTest {
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    /**
     * Ticket reply with refund fields; its TK and OP numbers are the ones the receipt checks
     * expect with their prefixes stripped.
     */
    private static final String TICKET = OK + "{\"orderTotal\":\"30.00\",\"payWayType\":\"微信支付\",\"payOrderNo\":\"OP1001\",\"orderKey\":\"K1\","
            + "\"orderTime\":\"2026-12-16 10:00:00\",\"sellerName\":\"好味餐厅\",\"sellerCode\":\"S1\",\"outTradeType\":\"QUICK_PASS_ORDER\","
            + "\"refundAmount\":\"10.00\",\"refundOrderNo\":\"TK2001\",\"refundTime\":\"2026-12-16 11:00:00\"}}";
    /**
     * The same nested print settings as a JSON string inside printSetup, but with isCashierPrinted
     * 0; systemContent is the line the reprint test uses to tell this layout from the fixed one.
     */
    private static final String CONFIG = "{\\\"isLogoPrinted\\\":0,\\\"isPayTimePrinted\\\":1,\\\"isPrintTimePrinted\\\":0,\\\"isCashierPrinted\\\":0,"
            + "\\\"cashierNameWay\\\":0,\\\"isRemarkPrinted\\\":0,\\\"isWalletOrderPrinted\\\":1,\\\"printNumber\\\":0,"
            + "\\\"isSystemProviderPrinted\\\":1,\\\"isPrintQrCode\\\":0,\\\"systemContent\\\":\\\"快付提供技术支持\\\"}";
    private final IWoyouService.Stub printer = new IWoyouService.Stub();
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // One terminal body serves both the /v2 and /v4 detail queries, so whichever one a screen
        // asks, it sees the same 30.00 trade with 30.00 refundable.
        String terminal = OK + "{\"orderKey\":\"K1\",\"payOrderNo\":\"OP1001\",\"payOrderKey\":\"P1\",\"orderTotal\":\"30.00\",\"payWayType\":\"WEIXIN\","
                + "\"ableRefundAmount\":\"30.00\",\"sellerName\":\"好味餐厅\",\"orderTime\":\"2026-12-16 10:00:00\",\"payStatus\":\"SUCCESS\"}}";
        backend = new BackendServer(18080).start()
                .reply("/v2/queryTradeDetail", terminal)
                .reply("/v4/queryTradeDetail", terminal)
                .reply("/security/code/check", OK + "{\"state\":1}}")
                .reply("/ticket/detail", TICKET)
                .reply("/ticket/querySetting", OK + "{\"autoPrint\":1,\"printSetup\":\"" + CONFIG + "\"}}")
                .reply("/v2/refund", OK + "{\"orderKey\":\"K1\",\"payOrderNo\":\"OP1001\",\"refundAmount\":\"10.00\",\"refundOrderNo\":\"TK2001\"}}");
        ShadowBuild.setModel("P2-CH");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), printer);
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** A 30.00 WeChat payment at 好味餐厅. */
    private static NewTradeListRes.PayOrderInfoList paidOrder() {
        // Values match the terminal reply; the remaining positions are null.
        return new NewTradeListRes.PayOrderInfoList("K1", null, "OP1001", null, null, "好味餐厅", "30.00", "S1",
                "WEIXIN", "2026-12-16 10:00:00", "PAY", "QUICK_PASS_ORDER", null, null, null, null, null, null, null, null, null, null, null,
                null, null, "SUCCESS");
    }

    private Activity openTrade() throws Exception {
        Session.merchant(11, 22);
        ARouter.getInstance().build("/hualalapay_accout/accout_detail").withSerializable("pay_order_info", paidOrder()).navigation();
        driver.run(2000);
        // The last entry of driver.screens is the opened detail screen.
        return driver.screens.get(driver.screens.size() - 1);
    }

    private String printed() throws Exception {
        // Lets print work finish on driver time and in real time; bytes from earlier prints stay
        // in printer.raw until raw.reset is called.
        driver.run(1500);
        Thread.sleep(500);
        return new String(printer.raw.toByteArray(), Charset.forName("GB2312"));
    }

    @Test
    public void refundWithTheSafePasswordPrintsTheRefundReceipt() throws Exception {
        Activity detail = openTrade();
        String texts = AppDriver.describe(detail);
        assertTrue(texts, texts.contains("+30.00") && texts.contains("好味餐厅") && texts.contains("OP1001"));

        // askRefund stops at the password step. The PasswordDialog's finish callback is then given
        // the password directly, and the backend's state 1 answer lets the refund go through.
        askRefund(detail);
        ((PasswordDialog) ShadowDialog.getLatestDialog()).onFinishInput("123456");
        driver.run(1500);
        String ask = backend.lastRequest("/v2/refund").body;
        assertTrue(ask, ask.contains("K1") && ask.contains("10.00"));
        String receipt = printed();
        assertTrue(receipt, receipt.contains("结账单-退款") && receipt.contains("10.00") && receipt.contains("快付提供技术支持"));
        // order-number prefixes (TK refund, OP pay) are stripped on the receipt
        assertTrue(receipt, receipt.contains("退款订单号：2001") && receipt.contains("1001") && !receipt.contains("TK2001") && !receipt.contains("OP1001"));
        // After a refund the detail screen finishes.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theRefundDialogStaysOpenForTheAmount() throws Exception {
        Activity detail = openTrade();
        detail.findViewById(R.id.mRefundBn).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        // 600 ms of real time and 500 ms of driver time pass with no amount typed, and the dialog
        // must still be showing.
        Thread.sleep(600);
        driver.run(500);
        assertTrue(refund.isShowing());
    }

    @Test
    public void reprintUnderThePrintConfigAndUnderTheFixedLayout() throws Exception {
        Activity detail = openTrade();
        HeaderBar header = detail.findViewById(R.id.mHeaderBar);
        // The header's right view is the reprint button; describe(detail) is the failure message.
        assertTrue(AppDriver.describe(detail), "小票补打".contentEquals(header.getRightView().getText()));
        header.getRightView().performClick();
        String receipt = printed();
        assertTrue(receipt, receipt.contains("好味餐厅") && receipt.contains("30.00") && receipt.contains("快付提供技术支持"));

        // Clears the first receipt, so the second check sees only the reprint under the new
        // settings.
        printer.raw.reset();
        // Replaced before reopening, so the new screen reads a reply with no print setup and
        // prints the fixed layout, which lacks the systemContent line.
        backend.reply("/ticket/querySetting", OK + "{\"autoPrint\":1,\"printSetup\":\"\"}}");
        detail.finish();
        Activity again = openTrade();
        ((HeaderBar) again.findViewById(R.id.mHeaderBar)).getRightView().performClick();
        String fixed = printed();
        assertTrue(fixed, fixed.contains("好味餐厅") && fixed.contains("30.00") && !fixed.contains("快付提供技术支持"));
    }

    /** Opens the detail screen at this path with only the terminal that a terminal list hands on, and gives its texts. */
    private String openTerminal(String path) throws Exception {
        Session.merchant(11, 22);
        // Only orderKey and payOrderKey are set, so the total, the pay order number and the rest
        // must come from the detail query reply.
        NewPayTerminal terminal = new Gson().fromJson("{\"orderKey\":\"K1\",\"payOrderKey\":\"P1\"}", NewPayTerminal.class);
        ARouter.getInstance().build(path).withSerializable("PayTerminal", terminal).navigation();
        driver.run(2000);
        return AppDriver.describe(driver.screens.get(driver.screens.size() - 1));
    }

    @Test
    public void olderDetailHeadsAPaymentAsAPayment() throws Exception {
        String texts = openTerminal("/hualalapay_accout/older_accout_detail");
        // A received payment must head the older screen with 收款 and never mention 退款.
        assertTrue(texts, texts.contains("+30.00") && texts.contains("收款") && !texts.contains("退款"));
    }

    @Test
    public void aTerminalAloneStillShowsItsDetail() throws Exception {
        String texts = openTerminal("/hualalapay_accout/accout_detail");
        // OP1001 is not in the terminal passed in, so its presence shows that the screen filled
        // itself from the query reply.
        assertTrue(texts, texts.contains("OP1001"));
    }

    /** Asks to refund 10.00 of the order, up to the safe password's check. */
    private void askRefund(Activity detail) throws Exception {
        // The dialog is taken as Robolectric's latest; the amount is set before 下一步, with a short
        // driver run in between.
        detail.findViewById(R.id.mRefundBn).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        ((EditText) refund.findViewById(R.id.mRefundingMoney)).setText("10.00");
        driver.run(100);
        AppDriver.tap(refund.getWindow().getDecorView(), "下一步");
        driver.run(500);
    }

    /** Refunds with the fingerprint that stands for the stored safe password, up to its prompt. */
    private DialogFragment askFingerprint(Activity detail) throws Exception {
        // Waits 600 ms of real time before starting the refund, as the dialog test above does.
        Thread.sleep(600);
        askRefund(detail);
        // Looked up by the tag fingerprint in the framework FragmentManager; the result is null
        // when no prompt was added.
        return (DialogFragment) detail.getFragmentManager().findFragmentByTag("fingerprint");
    }

    @Test
    public void theFingerprintPromptOutlivesARotationAndEndsOnBackOrASensorError() throws Exception {
        Session.merchant(11, 22);
        // Stores a settle password keyed by 11, the number the session was opened with; with this
        // and an enrolled fingerprint, the refund reaches the fingerprint prompt.
        PreferenceStore.INSTANCE.putString("settlePassword", "11=123456");
        Application app = RuntimeEnvironment.getApplication();
        // The shadow reports hardware present and one enrolled fingerprint, and the package
        // manager reports the fingerprint feature.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ARouter.getInstance().build("/hualalapay_accout/accout_detail").withSerializable("pay_order_info", paidOrder()).navigation();
        // The intent ARouter started is built into an ActivityController, so the test holds the
        // screen and can recreate it.
        ActivityController<AccoutDetailActivity> screen = Robolectric.buildActivity(AccoutDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        driver.run(2000);
        assertTrue(askFingerprint(screen.get()).getDialog().isShowing());

        // Recreating rebuilds the activity as a rotation would; the prompt, found again by its tag
        // in the new activity, must still be showing.
        screen.recreate();
        driver.run(500);
        DialogFragment prompt = (DialogFragment) screen.get().getFragmentManager().findFragmentByTag("fingerprint");
        assertTrue(prompt.getDialog().isShowing());

        // the back key ends the prompt and the sensor with it
        prompt.getDialog().onBackPressed();
        driver.run(100);
        // With no authentication pending, the shadow's authenticationSucceeds throws
        // IllegalStateException, which shows that the back key cancelled the sensor request.
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);

        // a lockout closes the prompt and says the sensor can't be used
        prompt = askFingerprint(screen.get());
        // The shadow keeps the pending callback in a static field, which is read here by
        // reflection to raise the lockout error.
        FingerprintManager.AuthenticationCallback pending = ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        pending.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "locked");
        driver.run(100);
        // The prompt is removed from its FragmentManager, not just hidden.
        assertFalse(prompt.isAdded());
        assertEquals("指纹模块不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderNumberPrefixesAreStrippedAndCashierNamesMasked() {
        AccoutDetailFragment fragment = new AccoutDetailFragment();
        assertEquals("1001", fragment.removeOrderPrefix("TK1001"));
        assertEquals("1001", fragment.removeOrderPrefix("OP1001"));
        // Both the leading dh and the trailing DH are removed, leaving 1001.
        assertEquals("1001", fragment.removeOrderPrefix("dh1001DH"));
        // A string with none of these prefixes comes back unchanged.
        assertEquals("A1001", fragment.removeOrderPrefix("A1001"));
        // A three-character name keeps only its last character, behind two asterisks; a single
        // character and the empty string come back as given.
        assertEquals("**丰", fragment.maskCashierName("张三丰"));
        assertEquals("王", fragment.maskCashierName("王"));
        assertEquals("", fragment.maskCashierName(""));
    }
}
