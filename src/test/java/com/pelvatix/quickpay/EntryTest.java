/*
 * Exercises ways into the app from outside: a deep link through HomeTransferActivity, push channel
 * registration and JPush messages, a WeChat pay result, and the transfer entry activity. It checks
 * where each one leads. Each test gets a fresh backend on port 18080, a cleared session and a new
 * AppDriver. Session helpers then set the login state that decides the outcome. Screens start only
 * while driver.run advances the main looper, so every entry is followed by a run before routes are
 * checked.
 */
package com.pelvatix.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.kotlin.base.common.PreferenceStore;
import android.app.Activity;

import com.pelvatix.base.rxbus.RxBus;
import com.pelvatix.quickpay.jpush.receiver.JpushReceiver;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.quickpay.ui.activity.HomeActivity;
import com.pelvatix.quickpay.ui.activity.HomeTransferActivity;
import com.pelvatix.stub.BackendServer;
import com.vivo.push.model.UPSNotificationMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.jaltara.push.receiver.MiMessageReceiver;
import org.jaltara.push.receiver.VivoPushReceiver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** Entries from outside the app: a deep link's trampoline, and a push channel's token. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    /**
     * Started in start and stopped in stop around every test, so port 18080 is free again for the
     * next one.
     */
    private BackendServer backend;
    /**
     * One driver per test; its screens list keeps every activity it started across all entries in
     * that test, and reached searches the whole list.
     */
    private AppDriver driver;

    /**
     * Session.none runs before the driver is built, so every test starts with no access token,
     * login type or push settings.
     */
    @Before
    public void start() throws Exception {
        backend = new BackendServer(18080).start();
        Session.none();
        driver = new AppDriver();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void openLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pq://app/shopper"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        link.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        org.robolectric.Robolectric.buildActivity(HomeTransferActivity.class, link).setup();
        driver.run(300);
    }

    /**
     * The same link is opened three times: with no session it leads to login, for a merchant to
     * HomeActivity with the link's data passed on, and for a cashier to the receive route.
     */
    @Test
    public void deepLinkOpensTheScreenItsRulesPick() throws Exception {
        openLink();
        assertTrue(driver.reached("/hualalapay_user/login"));

        Session.merchant(11, 22);
        openLink();
        // The newest screen is taken to be home; the cast throws ClassCastException if the
        // merchant path started some other activity last.
        HomeActivity home = (HomeActivity) driver.screens.get(driver.screens.size() - 1);
        assertEquals("pq://app/shopper", home.getIntent().getDataString());

        Session.cashier();
        openLink();
        assertTrue(driver.reached("/hualalapay_receive/receive"));
    }

    /**
     * On a Xiaomi device a merchant's home is expected to store push type "6"; then a register
     * result carrying one argument, rid-1, must be saved as manufacturer_jpushID.
     */
    @Test
    public void pushTokenFromTheXiaomiChannelIsKept() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        Session.merchant(11, 22);
        // An app updated since it was installed registers for push when home opens.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).lastUpdateTime = 1000L;
        driver.launch();
        driver.run(2500);
        assertEquals("6", PreferenceStore.INSTANCE.getString("jpushType"));
        new MiMessageReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
                new MiPushCommandMessage("register", Collections.singletonList("rid-1"), 0));
        assertEquals("rid-1", PreferenceStore.INSTANCE.getString("manufacturer_jpushID"));
    }

    /**
     * The vivo channel is expected to store push type "4"; the test has no assertion after the
     * click, so it passes as long as handling an empty UPSNotificationMessage throws nothing.
     */
    @Test
    public void vivoNotificationTapWithoutContentIsIgnored() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        Session.merchant(11, 22);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).lastUpdateTime = 1000L;
        driver.launch();
        driver.run(2500);
        assertEquals("4", PreferenceStore.INSTANCE.getString("jpushType"));
        // the vivo handler is registered, so a tap on a notification without content is handed to it
        new VivoPushReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new UPSNotificationMessage());
    }

    /**
     * Builds a MESSAGE_RECEIVED broadcast with the given extra JSON and message text and calls the
     * receiver's onReceive directly, so it runs synchronously without the looper.
     */
    private void jpush(String extra, String message) {
        Intent push = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", extra).putExtra("cn.jpush.android.MESSAGE", message);
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
    }

    @Test
    public void jpushPaymentIsAnnouncedOnceAndLogoutClearsTheSession() throws Exception {
        Session.merchant(11, 22);
        // Clears the stored message ids so that j1 is not already recorded by an earlier test; the
        // check for a repeated message relies on this list.
        PreferenceStore.INSTANCE.remove("messageIdList");
        // Empties the log buffer so the SpeechSynthesizer count covers only the two pushes below.
        ShadowLog.clear();
        String payment = "{\"pushType\":\"0\",\"receiverType\":\"settle\",\"receiverId\":\"11\",\"msgId\":\"j1\"}";
        jpush(payment, "支付宝收款8.00元");
        jpush(payment, "支付宝收款8.00元");
        // Both deliveries carry msgId j1, so exactly one SpeechSynthesizer log entry means the
        // second copy was not spoken again.
        assertEquals(1, ShadowLog.getLogsForTag("SpeechSynthesizer").size());
        assertEquals("支付宝收款8.00元", ShadowLog.getLogsForTag("SpeechSynthesizer").get(0).msg);

        // A pushType "1" message with a new id is expected to set the access token to an empty
        // string and open the logout dialog; run(300) lets that dialog start.
        jpush("{\"pushType\":\"1\",\"msgId\":\"j2\"}", "");
        driver.run(300);
        assertEquals("", PreferenceStore.INSTANCE.getString("accessToken"));
        assertTrue(driver.reached("/hualalapay_user/logout_dialog"));
    }

    @Test
    public void wechatPaySuccessReachesTheScreenWaitingForIt() throws Exception {
        java.util.List<Object> events = new java.util.ArrayList<>();
        // This activity only provides a lifecycle for the RxBus subscription; the cast requires it
        // to implement LifecycleProvider.
        Activity home = org.robolectric.Robolectric.buildActivity(com.pelvatix.quickpay.ui.activity.PrivacyProtectDialogActivity.class).setup().get();
        RxBus.getInstance().register("tag_weixin_pay_success", home, (com.trello.rxlifecycle2.LifecycleProvider<?>) home, e -> {
            events.add(e);
            return kotlin.Unit.INSTANCE;
        });
        WXPayEntryActivity entry = org.robolectric.Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // errCode 0 is the SDK's success code and -2 is user cancel; only the success should reach
        // the subscriber, giving one event after run(100) delivers main-thread posts.
        entry.onResp(paid);
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        driver.run(100);
        assertEquals(1, events.size());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void transferEntryOpensTransferForAVerifiedMerchant() throws Exception {
        // A process status of 3 is expected to open the transfer screen, and 0 the guidance
        // dialog.
        Session.merchant(11, 22);
        com.pelvatix.provider.common.data.Settle settle = com.pelvatix.user.cache.SessionInfoCache.INSTANCE.getSettle();
        settle.setProcessStatus(3);
        // Saved back after each change so that the entry activity reads the new status from the
        // session cache.
        com.pelvatix.user.cache.SessionInfoCache.INSTANCE.saveSettle(settle);
        org.robolectric.Robolectric.buildActivity(com.pelvatix.quickpay.ui.activity.TransferTransferActivity.class).setup();
        driver.run(300);
        assertTrue(driver.reached("/hualalapay_accout/transfer"));

        settle.setProcessStatus(0);
        com.pelvatix.user.cache.SessionInfoCache.INSTANCE.saveSettle(settle);
        org.robolectric.Robolectric.buildActivity(com.pelvatix.quickpay.ui.activity.TransferTransferActivity.class).setup();
        driver.run(300);
        assertTrue(driver.reached("/hualalapay_app/guidance_dialog"));
    }
}
