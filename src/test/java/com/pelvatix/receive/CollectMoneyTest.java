/*
 * Robolectric tests that drive the receive screens end to end against a local HTTP stub on port
 * 18080. They cover keyed amounts, a payment code shown and polled, a scanned customer code,
 * payment failure and time-out, keypad limits, and trade labels. Each test starts a cashier
 * session with fixed group and shop IDs and opens screens through ARouter. Time moves with run,
 * which steps the RxJava computation scheduler and the driver's screens together in 100 ms slices.
 * Stub replies are set per path before a screen asks for them. Setting a new reply for a path
 * changes what the app's next poll receives.
 */
package com.pelvatix.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.data.CasherInfoResponse;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.receive.ui.activity.PayResultActivity;
import com.pelvatix.receive.ui.activity.PaymentCodeActivity;
import com.pelvatix.receive.ui.activity.ReceiveActivity;
import com.pelvatix.receive.ui.activity.ScanActivity;
import com.pelvatix.receive.ui.activity.TradeLabelActivity;
import com.pelvatix.receive.ui.adapter.TradeLabelAdapter;
import com.pelvatix.stub.BackendServer;
import com.pelvatix.user.cache.SessionInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import woyou.aidlservice.jiuiv5.IWoyouService;

/** A cashier collects money from the keypad, by route, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CollectMoneyTest {
    /**
     * Prefix of every success envelope: code 000 with an empty message. Each reply appends its
     * data object and the closing brace.
     */
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    /** The keypad's keys by position: 7 8 9 backspace / 4 5 6 clear / 1 2 3 + / 0 . 00 -. */
    private static final String KEYS = "789B456C123+0.Z-";
    /**
     * Takes the place of RxJava's computation scheduler, so the app's delays and intervals advance
     * only when the test moves this clock.
     */
    private final TestScheduler timers = new TestScheduler();
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // The handler is installed before any screen starts, so computation timers the app creates
        // run on the test clock; RxJavaPlugins.reset in stopBackend removes it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        backend = new BackendServer(18080).start();
        // Logs in as a cashier, then patches the cached cashier info so requests carry group 22
        // and shop 33.
        Session.cashier();
        CasherInfoResponse cashier = SessionInfoCache.INSTANCE.getCashierInfo();
        cashier.setGroupID(22);
        cashier.setShopID(33);
        cashier.setShopName("一号店");
        cashier.setCasherName("张三");
        SessionInfoCache.INSTANCE.saveCashierInfo(cashier);
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
        RxJavaPlugins.reset();
    }

    /** Lets time pass for the screens and for the app's timers alike. */
    private void run(long millis) throws Exception {
        // Moves in 100 ms steps rather than one jump, so work posted in one step can start timers
        // that a later step fires. For example, run(500) is five steps. A value that is not a
        // multiple of 100 rounds up: 150 runs two steps.
        for (long passed = 0; passed < millis; passed += 100) {
            timers.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            driver.run(100);
        }
    }

    private Activity last() {
        // The newest screen the driver has seen started.
        return driver.screens.get(driver.screens.size() - 1);
    }

    private ReceiveActivity openReceive() throws Exception {
        ARouter.getInstance().build("/hualalapay_receive/receive").withInt("login_receive_type", 2).navigation();
        // Lets the routed activity start and show before it is taken as the last screen.
        run(300);
        return (ReceiveActivity) last();
    }

    private static void press(Activity receive, String keys) {
        GridView keypad = receive.findViewById(R.id.mKeyGv);
        for (char key : keys.toCharArray()) {
            // Each character maps to its grid position through KEYS, so '+' clicks position 11 and
            // 'Z' (00) clicks position 14; a character not in KEYS gives -1.
            int position = KEYS.indexOf(key);
            keypad.performItemClick(null, position, position);
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String decode(ImageView image) throws Exception {
        // Reads the shown code back with ZXing. The drawable's pixels become a luminance source,
        // which is binarised and decoded as a QR code, so the check is on what a scanner reads
        // from the image.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The app started on a Sunmi POS whose printer service keeps what it is sent. */
    private static IWoyouService.Stub onSunmiPos() {
        IWoyouService.Stub printer = new IWoyouService.Stub();
        // Sets the device model and maps the printer service intent to the stub, then reruns the
        // application's onCreate so that it starts with both in place.
        ShadowBuild.setModel("P2-CH");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), printer);
        app.onCreate();
        // Delivers work posted to the main looper, such as the service connection callback, before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceStore.INSTANCE.putInt("billNum", 1);
        return printer;
    }

    @Test
    public void keyedAmountIsCollectedByPaymentCodeAndItsReceiptPrinted() throws Exception {
        IWoyouService.Stub printer = onSunmiPos();
        // The pay query answers PAYING at first, so the code screen stays up and keeps polling
        // until the reply is changed.
        backend.reply("/v2/createReceiveCode", OK + "{\"receiveCode\":\"https://pay.example/q/8848\",\"orderKey\":\"WK100\"}}")
                .reply("/ticket/querySetting", OK + "{\"autoPrint\":1,\"printSetup\":\"\"}}")
                .reply("/appPayQuery", OK + "{\"payStatus\":\"PAYING\"}}")
                .reply("/ticket/detail", OK + "{\"orderTotal\":\"15.50\",\"payWayType\":\"WEIXIN\",\"payRemark\":\"午餐\","
                        + "\"payOrderNo\":\"OP2024\",\"orderKey\":\"WK100\",\"casherName\":\"张三\"}}");
        ReceiveActivity receive = openReceive();
        // The expression stays as typed, 12+3.5, while the total shows its sum, 15.5.
        press(receive, "12+3.5");
        assertEquals("12+3.5", text(receive, R.id.mMoneyEt));
        assertEquals("15.5", text(receive, R.id.mTotalMoneyTv));
        ((EditText) receive.findViewById(R.id.mInputRemark)).setText("午餐");
        receive.findViewById(R.id.mPaymentCodeLl).performClick();
        run(500);

        PaymentCodeActivity code = (PaymentCodeActivity) last();
        String request = backend.lastRequest("/v2/createReceiveCode").body;
        // Shop ID 33 is the value patched in startBackend, and the remark typed above travels as
        // the label.
        assertTrue(request, request.contains("\"receiveAmount\":\"15.5\"") && request.contains("\"label\":\"午餐\"")
                && request.contains("\"casherID\":7") && request.contains("\"shopID\":33"));
        assertEquals("https://pay.example/q/8848", decode(code.findViewById(R.id.mCodeIv)));
        assertTrue(backend.lastRequest("/appPayQuery").body.contains("\"orderKey\":\"WK100\""));

        // Switching the pay query to SUCCESS lets the next poll end the payment; run(5000) leaves
        // time for that poll, the receipt print and the result screen.
        backend.reply("/appPayQuery", OK + "{\"payStatus\":\"SUCCESS\",\"orderTotal\":\"15.50\",\"finishTime\":\"20240102030405\","
                + "\"orderDetailDataList\":[{\"payWayType\":\"WEIXIN\"}]}}");
        run(5000);
        // The printer bytes are GBK text. The receipt is checked for the amount with its currency
        // sign, the pay way name and the masked cashier name.
        String receipt = new String(printer.raw.toByteArray(), Charset.forName("GBK"));
        assertTrue(receipt, receipt.contains("￥15.50") && receipt.contains("微信支付") && receipt.contains("**三"));
        assertTrue(code.isFinishing());
        Activity result = last();
        assertTrue(result instanceof PayResultActivity);
        assertEquals("支付成功", text(result, R.id.mResultTv));
        assertEquals("15.50", text(result, R.id.mMoneyTv));
        assertEquals("微信支付", text(result, R.id.mPayTypeValueTv));
        assertEquals("2024-01-02 03:04:05", text(result, R.id.mPayTimeValueTv));
    }

    @Test
    public void scannedCustomerCodePays() throws Exception {
        backend.reply("/v2/qrScanPay", OK + "{\"payStatus\":\"PAYING\",\"payOrderNo\":\"OP77\"}}")
                .reply("/appPayQuery", OK + "{\"payStatus\":\"SUCCESS\",\"orderTotal\":\"8.00\",\"orderDetailDataList\":[{\"payWayType\":\"ALIPAY\"}]}}");
        ReceiveActivity receive = openReceive();
        press(receive, "8");
        receive.findViewById(R.id.mScanLl).performClick();
        run(300);

        ScanActivity scan = (ScanActivity) last();
        // Feeds a scan result straight into the activity, in the form the camera callback delivers
        // it.
        scan.barcodeResult(new BarcodeResult(new Result("286011223344", null, null, BarcodeFormat.QR_CODE), null));
        run(500);
        String request = backend.lastRequest("/v2/qrScanPay").body;
        // The keyed 8 is sent unformatted as orderTotal "8", along with the session's casher ID
        // and employee info.
        assertTrue(request, request.contains("\"authCode\":\"286011223344\"") && request.contains("\"orderTotal\":\"8\"")
                && request.contains("\"casherID\":7") && request.contains("\"empInfo\":\"13800000000\""));
        // The follow-up pay query uses the order number from the scan pay reply.
        assertTrue(backend.lastRequest("/appPayQuery").body.contains("\"payOrderNo\":\"OP77\""));
        assertTrue(scan.isFinishing());
        assertEquals("支付宝", text(last(), R.id.mPayTypeValueTv));
    }

    @Test
    public void failedPaymentShowsTheFailureAndAnUnansweredOneTimesOut() throws Exception {
        backend.reply("/v2/createReceiveCode", OK + "{\"receiveCode\":\"https://pay.example/q/1\",\"orderKey\":\"WK1\"}}")
                .reply("/appPayQuery", OK + "{\"payStatus\":\"FAIL\"}}");
        // Opens the payment code screen directly by route, with amount 8 and an empty label.
        ARouter.getInstance().build("/hualalapay_receive/payment_code").withString("money", "8").withString("label", "").navigation();
        run(500);
        // On FAIL the code screen, the first one started, finishes and the newest screen shows the
        // failure.
        assertTrue(driver.screens.get(0).isFinishing());
        assertEquals("支付失败", text(last(), R.id.mResultTv));

        backend.reply("/appPayQuery", OK + "{\"payStatus\":\"PAYING\"}}");
        ARouter.getInstance().build("/hualalapay_receive/payment_code").withString("money", "8").withString("label", "").navigation();
        run(5000);
        PaymentCodeActivity code = (PaymentCodeActivity) last();
        assertTrue(!code.isFinishing());
        // Together with the earlier run(5000), this moves the app's clock past the point where it
        // stops polling. The code screen then finishes and shows the no-result toast.
        timers.advanceTimeBy(55, TimeUnit.SECONDS);
        run(3000);
        assertTrue(code.isFinishing());
        assertEquals("未获取到支付结果，请到账单中查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentSucceedingOnTheLastPollShowsSuccessNotTimeout() throws Exception {
        backend.reply("/v2/createReceiveCode", OK + "{\"receiveCode\":\"https://pay.example/q/2\",\"orderKey\":\"WK2\"}}")
                .reply("/appPayQuery", OK + "{\"payStatus\":\"PAYING\"}}");
        ARouter.getInstance().build("/hualalapay_receive/payment_code").withString("money", "8").withString("label", "").navigation();
        run(500);
        PaymentCodeActivity code = (PaymentCodeActivity) last();
        // 50 s keeps the screen short of giving up, as the next check confirms, so the SUCCESS
        // reply below arrives on a late poll.
        timers.advanceTimeBy(50, TimeUnit.SECONDS);
        run(500);
        assertTrue(!code.isFinishing());

        backend.reply("/appPayQuery", OK + "{\"payStatus\":\"SUCCESS\",\"orderTotal\":\"8.00\",\"orderDetailDataList\":[{\"payWayType\":\"WEIXIN\"}]}}");
        run(5000);
        assertTrue(code.isFinishing());
        assertEquals("支付成功", text(last(), R.id.mResultTv));
        // Success must win over the time-out, so the no-result toast must not be the latest toast.
        assertTrue(!"未获取到支付结果，请到账单中查看".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void keypadKeepsToTwoDecimalsAndTheAmountLimits() throws Exception {
        ReceiveActivity receive = openReceive();
        // A third decimal is refused: typing 1.234 leaves 1.23 and shows a toast.
        press(receive, "1.234");
        assertEquals("1.23", text(receive, R.id.mMoneyEt));
        assertEquals("小数点后最多允许输入两位", ShadowToast.getTextOfLatestToast());

        // C clears, then 5 and minus are typed and B deletes the minus, leaving 5.
        press(receive, "C5-B");
        assertEquals("5", text(receive, R.id.mMoneyEt));
        assertEquals("5", text(receive, R.id.mTotalMoneyTv));
        // Typing -9 gives 5-9 with a total of -4. Collecting a negative total is refused with a
        // toast, and the total resets to 0.
        press(receive, "-9");
        assertEquals("-4", text(receive, R.id.mTotalMoneyTv));
        receive.findViewById(R.id.mPaymentCodeLl).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(receive, R.id.mTotalMoneyTv));

        // The final 1 is refused with the over-maximum toast, leaving 99999+.
        press(receive, "99999+1");
        assertEquals("99999+", text(receive, R.id.mMoneyEt));
        assertEquals("单次金额输入已超出最大值", ShadowToast.getTextOfLatestToast());
        press(receive, "C00.+");
        assertEquals("0.0+", text(receive, R.id.mMoneyEt));
        run(300);
        // After all the rejected input, the receive screen is still the only screen started.
        assertTrue(driver.screens.size() == 1);
    }

    private static void tap(RecyclerView list, int position, int id) {
        // Clicks a child view of the row at an adapter position. The row must already be laid out,
        // or findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void tradeLabelsAreAddedRemovedAndReordered() throws Exception {
        backend.reply("/trade/labelList", OK + "{\"labels\":[{\"id\":1,\"label\":\"午餐\"},{\"id\":2,\"label\":\"晚餐\"},{\"id\":3,\"label\":\"外卖\"}]}}")
                .reply("/trade/addLabel", OK + "true}").reply("/trade/removeLabel", OK + "true}").reply("/trade/sortLabel", OK + "true}");
        ARouter.getInstance().build("/hualalapay_receive/trade_label").navigation();
        run(300);
        TradeLabelActivity screen = (TradeLabelActivity) last();
        // The list request carries the group and shop IDs patched in startBackend.
        assertEquals("{\"groupID\":22,\"shopID\":33}", backend.lastRequest("/trade/labelList").body);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());

        tap(list, 2, R.id.iv_stick);
        run(200);
        // Sticking the third label moves it to the top, so the sort request sends the IDs in the
        // order 3, 1, 2.
        assertEquals("{\"idList\":[3,1,2]}", backend.lastRequest("/trade/sortLabel").body);
        TradeLabelAdapter adapter = (TradeLabelAdapter) list.getAdapter();
        // Simulates a drag of the first row to the last place, followed by its release. Moving 3
        // behind 1 and 2 gives the order 1, 2, 3.
        adapter.onItemMoved(null, 0, 2);
        adapter.onItemCleared(null);
        run(200);
        assertEquals("{\"idList\":[1,2,3]}", backend.lastRequest("/trade/sortLabel").body);

        tap(list, 0, R.id.iv_delete);
        run(200);
        // The first row now holds ID 1, so deleting it sends that ID and leaves two rows.
        assertEquals("{\"id\":1}", backend.lastRequest("/trade/removeLabel").body);
        assertEquals(2, list.getAdapter().getItemCount());

        screen.getInputDialog().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mInputEt)).setText("夜宵");
        dialog.findViewById(R.id.mConfirmTv).performClick();
        run(1000);
        assertEquals("{\"groupID\":22,\"shopID\":33,\"label\":\"夜宵\"}", backend.lastRequest("/trade/addLabel").body);
        // Adding a label makes the screen fetch the list again, giving two list requests in all.
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/trade/labelList")).count());
    }
}
