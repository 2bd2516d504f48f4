/*
 * Exercises the store screens of the merchant settings under Robolectric against a stub backend on
 * a fixed port. Each test registers canned JSON replies by path and opens a route through ARouter,
 * usually with a Shop in the serializable extra "store". It then clicks views or taps visible
 * words, and checks toasts, reached routes, the screen text and the bodies the backend received. A
 * fresh server and a merchant session are set up before each test, and the server is stopped after
 * it. Several tests expect the store's id 301 in their request bodies.
 */
package com.pelvatix.user.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.provider.common.data.Shop;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;
import com.pelvatix.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The store screens of the merchant settings: stores, QR card, quick pay, devices, receipts. */
@RunWith(RobolectricTestRunner.class)
public class StoreSettingsTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start();
        Session.merchant(11, 22);
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String ok(String data) {
        return "{\"code\":\"000\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /**
     * Builds the test store, which only varies in keeper and mobile. The mobile passed in is the
     * one the SMS request is expected to carry. 301 is the value several request bodies are
     * checked for.
     */
    private static Shop shop(String keeper, String mobile) {
        return new Shop(22, "集团", "https://pay.example/q?s=301", 11, "结算", 301, "", "一号店", keeper, mobile, "");
    }

    /**
     * Puts store into the "store" extra; the store list passes null there. Then it waits, asserts
     * the route was reached and returns the top screen.
     */
    private Activity open(String path, Shop store) throws Exception {
        ARouter.getInstance().build(path).withSerializable("store", store).navigation();
        driver.run(1500);
        assertTrue(path, driver.reached(path));
        return driver.screens.get(driver.screens.size() - 1);
    }

    @Test
    public void storeListShowsTheOpenedStoresAndOpensTheStoreMenu() throws Exception {
        // Returns one store with shopID 301. The list is expected to show its name, and the list
        // request is expected to carry the settle value 11.
        backend.reply("/getShopInfoList", ok("[{\"groupID\":22,\"settleID\":11,\"shopID\":301,\"shopName\":\"一号店\","
                + "\"groupName\":\"\",\"qrCodeUrl\":\"\",\"settleName\":\"\",\"shopLogoUrl\":\"\",\"shopkeeper\":\"\",\"verificationCode\":\"\"}]"));
        // The settle-info reply is registered as well, because the list screen also requests it.
        backend.reply("/v2/getSettleInfo", ok("{\"settleID\":11,\"groupID\":22}"));
        Activity stores = open("/hualalapay_user/store_mangement", null);
        String shown = AppDriver.describe(stores);
        assertTrue(shown, shown.contains("一号店"));
        assertTrue(backend.lastRequest("/getShopInfoList").body.contains("11"));

        // The list is found by walking the view tree. Clicking its first row is expected to open
        // the store menu route shop_detail.
        android.widget.ListView list = findList(stores.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_user/shop_detail"));
    }

    /**
     * Depth-first search of the view tree for a ListView that is shown and has at least one item.
     * Hidden or empty lists are passed over, so the search continues past them. Returns null if no
     * view qualifies.
     */
    private static android.widget.ListView findList(android.view.View view) {
        if (view instanceof android.widget.ListView && view.isShown() && ((android.widget.ListView) view).getCount() > 0) {
            return (android.widget.ListView) view;
        }
        // Children are visited in index order, so the first qualifying list in layout order is
        // returned.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void storeQrCardOpensOnlyAfterAPassedPayReport() throws Exception {
        // In the first pass the only report entry has status "20". Tapping 门店台卡 is expected to be
        // refused with a toast and no navigation to store_detail.
        backend.reply("/v2/getSettleInfo", ok("{\"settleID\":11,\"groupID\":22,\"reportList\":[{\"payMethod\":\"WEIXINPAY\",\"reportStatus\":\"20\"}]}"));
        Activity menu = open("/hualalapay_user/shop_detail", shop("张三", "13800001111"));
        AppDriver.tap(menu, "门店台卡");
        assertEquals("支付报备暂未通过,暂不能执行该操作", ShadowToast.getTextOfLatestToast());
        assertFalse(driver.reached("/hualalapay_user/store_detail"));

        // In the second pass a new settle-info reply, with a single entry at status "40", replaces
        // the first one. The menu is opened again, and the card screen is expected this time.
        // /getShopInfo is answered too, because the card screen requests it with the store id.
        backend.reply("/v2/getSettleInfo", ok("{\"settleID\":11,\"groupID\":22,\"reportList\":[{\"payMethod\":\"ALIPAY\",\"reportStatus\":\"40\"}]}"));
        backend.reply("/getShopInfo", ok("{\"shopPayMethod\":\"WEIXINPAY,ALIPAY\"}"));
        menu = open("/hualalapay_user/shop_detail", shop("张三", "13800001111"));
        AppDriver.tap(menu, "门店台卡");
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_user/store_detail"));
        Activity card = driver.screens.get(driver.screens.size() - 1);
        ImageView qr = card.findViewById(R.id.mDisplayQrCodeIv);
        // A BitmapDrawable in the QR view shows that a bitmap was set on it.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(backend.lastRequest("/getShopInfo").body.contains("301"));
        AppDriver.tap(card, "保存收款码");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingQuickPayChecksTheSmsCodeFirst() throws Exception {
        // Both replies are registered up front. Whether the open request is sent at all is left to
        // the screen's own check.
        backend.reply("/smsverify", ok("true"));
        backend.reply("/openQuickPay", ok("true"));
        Activity screen = open("/hualalapay_user/open_store", shop("张三", "13800001111"));
        screen.findViewById(R.id.mStoreVerifyCodeVb).performClick();
        driver.run(1500);
        // The code button is expected to send the store's mobile, 13800001111, to /smsverify.
        assertTrue(backend.lastRequest("/smsverify").body.contains("13800001111"));

        // With the code field empty, the open button may only toast a prompt. lastRequest
        // returning null shows that no /openQuickPay request was sent.
        screen.findViewById(R.id.mOpenUpImmediatelyBn).performClick();
        driver.run(500);
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        assertNull(backend.lastRequest("/openQuickPay"));

        ((EditText) screen.findViewById(R.id.VerificationCodeEt)).setText("123456");
        // Once a code is entered, the request is expected to carry it, and success is expected to
        // toast and finish the screen.
        screen.findViewById(R.id.mOpenUpImmediatelyBn).performClick();
        driver.run(1000);
        assertTrue(backend.lastRequest("/openQuickPay").body.contains("123456"));
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void posDeviceListCountsTheActiveDevices() throws Exception {
        // The summary is expected to read 2 devices with 1 active, taken from deviceCount and
        // activeDeviceCount. Only the first device has a bindTime, so the list also has to show a
        // row without one.
        backend.reply("/pos/list", ok("{\"deviceCount\":2,\"activeDeviceCount\":1,\"list\":["
                + "{\"devSn\":\"SN0001\",\"shopName\":\"一号店\",\"bindType\":2,\"bindTime\":20240101120000},"
                + "{\"devSn\":\"SN0002\",\"shopName\":\"一号店\",\"bindType\":1}]}"));
        String shown = AppDriver.describe(open("/hualalapay_user/collection_devices", shop("张三", "13800001111")));
        assertTrue(shown, shown.contains("共有2台设备,已激活1台"));
                // The first device's numeric bindTime is expected to be shown in slash-separated
                // form.
                assertTrue(shown, shown.contains("2024/01/01"));
    }

    @Test
    public void speakerIsUnboundAfterConfirmingAndTheListReloads() throws Exception {
        // One speaker with deviceID "D9" is returned. The number of requests is recorded after the
        // first load, so that a reload can be detected later.
        backend.reply("/speaker/getDevice", ok("{\"deviceList\":[{\"deviceType\":\"云音箱A\",\"casherID\":\"7\",\"casherName\":\"小王\",\"deviceID\":\"D9\"}]}"));
        backend.reply("/speaker/unbindDevice", ok("true"));
        Activity screen = open("/hualalapay_user/bind_acoustics", shop("张三", "13800001111"));
        String shown = AppDriver.describe(screen);
        assertTrue(shown, shown.contains("云音箱A"));
        int loads = backend.requests().size();

        AppDriver.tap(screen, "解绑");
        // Tapping 解绑 only shows a confirmation dialog. The unbind is sent when the dialog's
        // positive button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(1000);
        String body = backend.lastRequest("/speaker/unbindDevice").body;
        // The unbind body must name both the device "D9" and the store 301.
        assertTrue(body, body.contains("D9") && body.contains("301"));
        // More than one request beyond the first load means the unbind was followed by at least
        // one further request, the list reload.
        assertTrue(backend.requests().size() > loads + 1);

        // The add entry is expected to open the bind-by-key screen.
        AppDriver.tap(screen, "绑定云音箱");
        driver.run(500);
        assertTrue(driver.reached("/hualalapay_user/bind_acoustics_way"));
    }

    @Test
    public void receiptPrintSettingsAreSavedAsTheCheckedFlags() throws Exception {
        backend.reply("/ticket/querySetting", ok("{\"autoPrint\":1}"));
        backend.reply("/ticket/uploadSetting", ok("true"));
        // The query returns autoPrint 1. Tapping 自定义小票 on the settings screen opens the custom
        // receipt screen.
        AppDriver.tap(open("/hualalapay_user/receipt_setting", shop("张三", "13800001111")), "自定义小票");
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_user/receiptUserDefined"));
        Activity screen = driver.screens.get(driver.screens.size() - 1);
        // Tapping 店铺Logo checks the logo option before saving. The saved flags are expected to be
        // 1 for the logo and 0 for the untouched remark.
        AppDriver.tap(screen, "店铺Logo");
        AppDriver.tap(screen, "保存");
        driver.run(1000);
        String body = backend.lastRequest("/ticket/uploadSetting").body;
        // The Java literal isLogoPrinted\\\":1 matches the text isLogoPrinted\":1. So the settings
        // arrive as a JSON string nested inside the body, with their quotes escaped by
        // backslashes.
        assertTrue(body, body.contains("301") && body.contains("isLogoPrinted\\\":1") && body.contains("isRemarkPrinted\\\":0"));
    }
    @Test
    public void cashierListShowsEachCashierAndOpensAddingOnceTheSettleIsOpen() throws Exception {
        // The one cashier has refundLimit 1, which is expected as 退款权限：开启. The header is expected
        // as 收银员(1), which matches the number of entries returned. Settle info is given
        // processStatus 3, and under it the add button is expected to open add_cashier.
        backend.reply("/casherList", ok("[{\"id\":5,\"casherName\":\"小王\",\"mobile\":\"13800002222\",\"status\":1,\"refundLimit\":1,\"tradeLimit\":0}]"));
        backend.reply("/v2/getSettleInfo", ok("{\"settleID\":11,\"groupID\":22,\"processStatus\":3}"));
        Activity list = open("/hualalapay_user/cashier_list", shop("张三", "13800001111"));
        String shown = AppDriver.describe(list);
        assertTrue(shown, shown.contains("收银员(1)") && shown.contains("小王") && shown.contains("退款权限：开启"));
        // The cashier list request is expected to carry the store id 301.
        assertTrue(backend.lastRequest("/casherList").body.contains("301"));

        list.findViewById(R.id.mLoginSettleBt).performClick();
        driver.run(1000);
        assertTrue(driver.reached("/hualalapay_user/add_cashier"));
    }

    @Test
    public void aCashiersCountdownStaysWithItsRowWhenTheRowViewIsReused() throws Exception {
        // Two cashiers are returned, both with status 0, so each row has its own mActiveBtn.
        backend.reply("/casherList", ok("[{\"id\":5,\"casherName\":\"小王\",\"mobile\":\"13800002222\",\"status\":0,\"refundLimit\":1,\"tradeLimit\":0},"
                + "{\"id\":6,\"casherName\":\"小李\",\"mobile\":\"13800003333\",\"status\":0,\"refundLimit\":1,\"tradeLimit\":0}]"));
        Activity list = open("/hualalapay_user/cashier_list", shop("张三", "13800001111"));
        android.widget.ListView rows = list.findViewById(R.id.listView);
        android.view.View first = rows.getChildAt(0);
        android.widget.Button send = first.findViewById(R.id.mActiveBtn);
        // Sending for the first row starts a countdown, and the button stays disabled while the
        // countdown runs.
        send.performClick();
        driver.run(100);
        assertFalse(send.getText().toString(), send.isEnabled());

        // the list shows the second cashier in the first row's view
        rows.getAdapter().getView(1, first, rows);
        // After the first row's view is rebound to the second cashier, its button must show the
        // resend text and be enabled again. Otherwise the first cashier's countdown would appear
        // on another cashier's row.
        assertEquals("重发短信", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void addingACashierChecksThePhoneAndShowsTheBackendsRefusal() throws Exception {
        // A code other than "000" with a msg is the refusal envelope. Its msg is expected as the
        // toast.
        backend.reply("/addCasher", "{\"code\":\"500\",\"msg\":\"该手机号已是收银员\",\"data\":null}");
        ARouter.getInstance().build("/hualalapay_user/add_cashier").withSerializable("store", shop("张三", "13800001111"))
                .withInt("handle_cashier_type", 0).navigation();
        driver.run(1500);
        Activity screen = driver.screens.get(driver.screens.size() - 1);
        ((EditText) screen.findViewById(R.id.mCashierNameET)).setText("小李");
        ((EditText) screen.findViewById(R.id.mCashierPhoneET)).setText("1380000");
        // A seven-digit phone fails the local format check, so no /addCasher request is sent.
        screen.findViewById(R.id.mOKBn).performClick();
        driver.run(500);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/addCasher"));

        ((EditText) screen.findViewById(R.id.mCashierPhoneET)).setText("13800003333");
        // A valid phone passes the check and the request is sent. The refusal then leaves the
        // screen open, so the form can be corrected.
        screen.findViewById(R.id.mOKBn).performClick();
        driver.run(1000);
        String body = backend.lastRequest("/addCasher").body;
        assertTrue(body, body.contains("小李") && body.contains("13800003333") && body.contains("301"));
        assertEquals("该手机号已是收银员", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // After the reply is swapped for success, the same form is expected to succeed and close
        // the screen.
        backend.reply("/addCasher", ok("true"));
        screen.findViewById(R.id.mOKBn).performClick();
        driver.run(1000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
    @Test
    public void speakerIsBoundByItsKeyToTheStore() throws Exception {
        backend.reply("/speaker/bindDevice", ok("true"));
        Activity screen = open("/hualalapay_user/bind_acoustics_way", shop("张三", "13800001111"));
        // An empty key is refused locally with a toast, and no bind request is sent.
        screen.findViewById(R.id.mBindBtn).performClick();
        driver.run(500);
        assertEquals("请输入云音箱编号", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastRequest("/speaker/bindDevice"));

        ((EditText) screen.findViewById(R.id.mDeviceKeyEt)).setText("SPK-42");
        screen.findViewById(R.id.mBindBtn).performClick();
        driver.run(1000);
        // The bind body must carry both the entered key "SPK-42" and the store id 301.
        String body = backend.lastRequest("/speaker/bindDevice").body;
        assertTrue(body, body.contains("SPK-42") && body.contains("301"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
