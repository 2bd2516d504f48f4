/*
 * Opens screens of the mine and account modules through ARouter under Robolectric and checks what
 * they send to the BackendServer and where they lead. It covers logout, the version check, voice
 * reminders, the password screens, feedback, about and a few plain routes. Controls are found by
 * their text with clickItem or AppDriver.tap and dialogs are confirmed through ShadowDialog.
 * Toasts are read with ShadowToast and navigation is checked with driver.reached.
 */
package com.pelvatix.accout.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.base.mqtt.MQTTService;
import com.pelvatix.mine.R;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen: logout and the version check, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SettingsTest {
    /**
     * Open envelope: OK + "true}" gives a data value of true.
     */
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start().reply("/logout", OK + "true}");
        Session.merchant(11, 22);
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Activity open(String path) throws Exception {
        ARouter.getInstance().build(path).navigation();
        driver.run(1000);
        // Fails fast when the route did not open, before the newest screen is taken as the opened
        // one.
        assertTrue(driver.reached(path));
        return driver.screens.get(driver.screens.size() - 1);
    }

    private Activity openSettings() throws Exception {
        return open("/hualalapay_mine/setting");
    }

    /** Clicks the card item whose title is the given text. */
    private static boolean clickItem(View view, String title) {
        // Depth-first search in child order; only the first TextView whose whole text equals title
        // is acted on, and from it the nearest view, itself or an ancestor, with a click listener
        // is clicked.
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            for (View item = view; item != null; item = (View) item.getParent()) {
                if (item.hasOnClickListeners()) {
                    // Returns performClick's own result, true when a listener ran.
                    return item.performClick();
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickItem(((ViewGroup) view).getChildAt(i), title)) {
                    return true;
                }
            }
        }
        // False when no text matches or a match has no clickable ancestor; the caller then goes on
        // to later siblings.
        return false;
    }

    @Test
    public void logoutClearsTheSessionStopsPushAndGoesToLogin() throws Exception {
        Activity settings = openSettings();
        assertTrue(clickItem(settings.getWindow().getDecorView(), "退出登录"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(1000);
        // After confirming, the stored access token is emptied, MQTTService is the next stopped
        // service and the login route is reached.
        assertEquals("", PreferenceStore.INSTANCE.getString("accessToken"));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(MQTTService.class.getName(), stopped.getComponent().getClassName());
        assertTrue(driver.reached("/hualalapay_user/login"));
        assertNotNull(backend.lastRequest("/logout"));
    }

    @Test
    public void versionCheckSaysLatestOrOffersTheUpdate() throws Exception {
        backend.reply("/sskf/client/checkVersionUpdate", OK + "{\"records\":[{\"versionNo\":\"1.14.9\",\"isExistsNewUpdate\":\"0\"}]}}");
        Activity settings = openSettings();
        assertTrue(clickItem(settings.getWindow().getDecorView(), "版本更新"));
        driver.run(3000);
        // The request carries the app's own version 1.14.9, the same one the about screen shows.
        assertTrue(backend.lastRequest("/sskf/client/checkVersionUpdate").body.contains("1.14.9"));
        // isExistsNewUpdate "0" gives only this toast; the "1" reply below opens the update dialog
        // route instead.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        backend.reply("/sskf/client/checkVersionUpdate", OK + "{\"records\":[{\"versionNo\":\"2.0.0\",\"isExistsNewUpdate\":\"1\"}]}}");
        assertTrue(clickItem(settings.getWindow().getDecorView(), "版本更新"));
        driver.run(3000);
        assertTrue(driver.reached("/hualalapay_app/version_update_dialog"));
    }

    @Test
    public void voiceReminderToggleIsSaved() throws Exception {
        backend.reply("/v2/querySetting", OK + "{\"id\":5,\"quickPassReminder\":1,\"quickWalletReminder\":2,\"otherReminder\":2}}")
                .reply("/v2/updateSetting", OK + "{\"id\":5,\"quickPassReminder\":1,\"quickWalletReminder\":1,\"otherReminder\":2}}");
        Activity reminder = open("/hualalapay_mine/voice_reminder");
        Switch wallet = reminder.findViewById(R.id.mWalletSwitchReminderSc);
        Switch box = reminder.findViewById(R.id.mBoxSwitchReminderSc);
        // Per these replies 1 means on and 2 off: quickPassReminder 1 checks the first switch and
        // quickWalletReminder 2 leaves the box switch off.
        assertTrue(wallet.isChecked() && !box.isChecked());
        AppDriver.tap(reminder, "钱箱收款提醒");
        driver.run(1500);
        // Compared as an exact string, so key order matters and otherReminder must be left out;
        // the tap turns quickWalletReminder from 2 to 1.
        assertEquals("{\"id\":5,\"quickPassReminder\":1,\"quickWalletReminder\":1}", backend.lastRequest("/v2/updateSetting").body);
    }

    @Test
    public void passwordScreenLeadsToTheLoginAndSafePasswordScreens() throws Exception {
        Activity passwords = open("/hualalapay_accout/password");
        AppDriver.tap(passwords, "安全密码");
        driver.run(1000);
        assertTrue(driver.reached("/hualalapay_accout/safe_password"));
        AppDriver.tap(passwords, "登录密码");
        driver.run(1000);
        assertTrue(driver.reached("/hualalapay_user/reset_password"));

        Activity verify = open("/hualalapay_accout/phone_verfiy");
        AppDriver.tap(verify, "下一步");
        // No driver.run before reading: the empty-code check answers with a toast at once.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        backend.reply("/feedback", OK + "true}");
        Activity feedback = open("/hualalapay_mine/feedback");
        ((EditText) feedback.findViewById(R.id.mFeedbackContentEt)).setText("  打印太慢  ");
        feedback.findViewById(R.id.mFeedbackBn).performClick();
        driver.run(3000);
        assertTrue(backend.lastRequest("/feedback").body.contains("\"打印太慢\""));
        assertTrue(feedback.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        String text = AppDriver.describe(open("/hualalapay_mine/about"));
        assertTrue(text, text.contains("版本 V1.14.9"));
    }

    @Test
    public void collectingSilverSettingShowsItsTitle() throws Exception {
        String text = AppDriver.describe(open("/hualalapay_mine/collecting_silversetting"));
        assertTrue(text, text.contains("收银设置"));
    }

    @Test
    public void afterLoginAMerchantGoesHome() throws Exception {
        open("/hualalapay_accout/xg_transfer");
        // The xg_transfer route does not stay open: the driver ends up having reached the home
        // route.
        assertTrue(driver.reached("/hualalapay_app/icon_home"));
    }
}
