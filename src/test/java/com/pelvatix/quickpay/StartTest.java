/*
 * Starts the app through its launcher, or opens single screens by ARouter path, and checks where
 * each one leads while the backend on port 18080 answers. Tests set the login state with Session
 * and can register canned replies or served files on the backend. They then move time forward with
 * driver.run, so delayed navigation and network callbacks land before the assertions. Some checks
 * read the backend's last request body, logs, toasts or preferences instead of screens.
 */
package com.pelvatix.quickpay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.kotlin.base.common.WarnReporter;
import com.pelvatix.provider.common.router.service.PelvatixAppProvider;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The app's start, from the manifest's Application and the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Opens a success envelope with code "000"; callers add the data JSON and one more closing
     * brace, e.g. OK + "{\"authState\":1}}" gives {"code":"000","msg":"","data":{"authState":1}}.
     */
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    /**
     * Gives each test its own directory for files the backend serves; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start();
        Session.none();
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * With no session, the launch must reach both the login screen and the privacy consent dialog
     * within 2500 ms.
     */
    @Test
    public void freshInstallGoesToLoginAndAsksForConsent() throws Exception {
        driver.launch();
        driver.run(2500);
        assertTrue(driver.reached("/hualalapay_user/login"));
        assertTrue(driver.reached("/hualalapay_app/privacy_protect_dialog"));
        // The app provider is found through ARouter, so this also shows that the router, started
        // again by AppDriver, resolves services.
        assertEquals("1.14.9", ARouter.getInstance().navigation(PelvatixAppProvider.class).getVersionName());
    }

    @Test
    public void storedSessionIsRoutedByItsLoginType() throws Exception {
        Session.merchant(11, 22);
        ShadowLog.clear();
        driver.launch();
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_app/icon_home"));
        // The speech engine is set up from the offline model files that the app ships.
        List<String> speech = new ArrayList<>();
        // Gathers every baiduVoice log message so that the list can be shown in full when an
        // assertion fails.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("baiduVoice")) {
            speech.add(item.msg);
        }
        assertTrue(speech.toString(), speech.contains("合成引擎初始化成功"));
        assertFalse(speech.toString(), speech.toString().contains("【error】"));
        assertFalse(driver.reached("/hualalapay_receive/receive"));
        // The regex keeps only the mobile digits; if the body has no such field, replaceAll leaves
        // it unchanged and the assertion fails showing the whole body.
        assertEquals("13800000000", backend.lastRequest("/queryPasswordSetting").body.replaceAll(".*\"mobile\":\"(\\d+)\".*", "$1"));

        // A second launch in the same test; cashier() clears the merchant keys first, and the
        // earlier assertFalse makes sure the receive route is reached only now.
        Session.cashier();
        driver.launch();
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_receive/receive"));
    }

    @Test
    public void cachedAdImageOpensTheAdPage() throws Exception {
        File data = folder.newFolder("backend");
        new File(data, "ad").mkdirs();
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(data, "ad/splash.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.replyFrom(data).reply("/launch/screen",
                OK + "{\"photoURL\":\"http://127.0.0.1:18080/ad/splash.png\",\"linkUrl\":\"\",\"needLogin\":false}}");
        // The same image is also written to external storage under MFAd, where the test expects
        // the app to find its cached ad.
        File cached = new File(Environment.getExternalStorageDirectory(), "MFAd/splash.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.launch();
        driver.run(2000);
        assertTrue(driver.reached("/hualalapay_app/ad_page"));
        // Without a session, the ad page must come first and the login screen must not yet be
        // reached after 2000 ms.
        assertFalse(driver.reached("/hualalapay_user/login"));
    }

    @Test
    public void newerVersionIsDownloadedAndItsInstallerStarted() throws Exception {
        Session.merchant(11, 22);
        File data = folder.newFolder("backend");
        new File(data, "apk").mkdirs();
        // The four bytes are a ZIP file signature; the test only compares them with the saved
        // file.
        byte[] apk = {'P', 'K', 3, 4};
        Files.write(new File(data, "apk/quickpay.apk").toPath(), apk);
        // The reply offers version 2.0.0 as a required update, with a download URL that points to
        // the file served above.
        backend.replyFrom(data).reply("/sskf/client/checkVersionUpdate", OK + "{\"records\":[{\"versionNo\":\"2.0.0\","
                + "\"isExistsNewUpdate\":\"1\",\"isMustUpdate\":\"1\",\"updateRemark\":\"修复问题\","
                + "\"downloadUrl\":\"http://127.0.0.1:18080/apk/quickpay.apk\"}]}}");
        driver.launch();
        driver.run(2500);
        assertTrue(driver.reached("/hualalapay_app/version_update_dialog"));
        Activity dialog = driver.screens.get(driver.screens.size() - 1);
        assertTrue(AppDriver.describe(dialog).contains("新版本：V2.0.0"));
        // groupID is sent as a bare number, so the regex pulls out 22, the group passed to
        // Session.merchant(11, 22).
        assertEquals("22", backend.lastRequest("/sskf/client/checkVersionUpdate").body.replaceAll(".*\"groupID\":(\\d+).*", "$1"));

        // The tap is followed by run(100) so the download dialog is started and recorded.
        AppDriver.tap(dialog, "立即更新");
        driver.run(100);
        assertTrue(driver.reached("/hualalapay_app/version_download_dialog"));
        // The download runs on OkHttp's thread and hands the file to the installer on the main one.
        Activity download = driver.screens.get(driver.screens.size() - 1);
        ShadowActivity.IntentForResult install = null;
        // Polls up to 250 times at 20 ms (about 5 s), idling the main looper each time, until the
        // download screen has started an activity; if none arrives, install stays null and the
        // next line throws NullPointerException.
        for (int i = 0; i < 250 && install == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(download).getNextStartedActivityForResult();
        }
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        // The APK must be shared through the app's FileProvider authority and saved under
        // filesDir/downloads with the bytes it was served.
        assertEquals("content://com.pelvatix.quickpay.fileprovider/downloads/quickpay.apk", install.intent.getDataString());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/quickpay.apk").toPath()));
    }

    @Test
    public void guideShowsItsPagesAndEnterLeadsOn() throws Exception {
        Session.merchant(11, 22);
        ARouter.getInstance().build("/hualalapay_app/welcome_guide").navigation();
        driver.run(100);
        // No launch happened, so the first recorded screen is the guide itself.
        Activity guide = driver.screens.get(0);
        LinearLayout dots = guide.findViewById(R.id.ll);
        assertTrue(dots.getChildAt(0).isEnabled());
        // Clicking the third dot should move the enabled state away from the first dot after
        // run(300).
        dots.getChildAt(2).performClick();
        driver.run(300);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(2).isEnabled());
        AppDriver.tap(guide, "立即体验");
        driver.run(300);
        // Entering from the guide is expected to store first_open as true and open the icon home.
        assertTrue(PreferenceStore.INSTANCE.getBoolean("first_open"));
        assertTrue(driver.reached("/hualalapay_app/icon_home"));
    }

    @Test
    public void guidanceAndNoticeButtonsOpenTheirRoutes() throws Exception {
        // Guidance type "2" is expected to show a 去认证 button that opens real-name verification.
        ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2").navigation();
        driver.run(100);
        AppDriver.tap(driver.screens.get(0), "去认证");
        driver.run(100);
        assertTrue(driver.reached("/hualalapay_user/real_name_verify_option"));

        ARouter.getInstance().build("/hualalapay_app/refund_notice").withInt("type", 1).navigation();
        driver.run(100);
        // The last screen is taken, since the guidance dialog and its target were recorded
        // earlier.
        Activity notice = driver.screens.get(driver.screens.size() - 1);
        assertEquals("转账提醒", ((TextView) notice.findViewById(R.id.mTitleTv)).getText().toString());
        AppDriver.tap(notice, "去设置");
        driver.run(100);
        assertTrue(driver.reached("/hualalapay_accout/safe_password"));
    }

    @Test
    public void privacyDialogShowsTheFetchedStateAndRemembersConsent() throws Exception {
        // authState 1 is expected to show the authorised text in mAuthStatusTv.
        backend.reply("/settle/auth/check", OK + "{\"authState\":1}}");
        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation();
        driver.run(300);
        Activity dialog = driver.screens.get(0);
        assertEquals("结算单元已完成授权", ((TextView) dialog.findViewById(R.id.mAuthStatusTv)).getText().toString());
        assertTrue(WarnReporter.INSTANCE.isPrivacyPending());
        // performClick runs synchronously, so the consent effects can be checked without running
        // the looper.
        dialog.findViewById(R.id.mAgreeBtn).performClick();
        assertFalse(WarnReporter.INSTANCE.isPrivacyPending());
        assertEquals("3", PreferenceStore.INSTANCE.getString("jpushType"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void failedCallShowsTheServerMessage() throws Exception {
        // A reply whose code is not "000" should show its msg as a toast and leave the status text
        // empty.
        backend.reply("/settle/auth/check", "{\"code\":\"QPA_000009\",\"msg\":\"系统繁忙\"}");
        ARouter.getInstance().build("/hualalapay_app/privacy_protect_dialog").navigation();
        driver.run(300);
        assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) driver.screens.get(0).findViewById(R.id.mAuthStatusTv)).getText().toString());
    }
}
