/*
 * Drives the login screen through the stub backend from the shared base class. The main tests type
 * a phone and a code, tick the agreement and click next, then check the request bodies, the stored
 * token and login preferences, the session service and the started screen. Other tests cover input
 * checks that stop before any request, the SMS countdown on the main looper clock, and an error
 * answer. The one-key tests need a SIM operator set on the telephony shadow and Rx answers on
 * their own threads.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.router.service.PelvatixUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.Collections;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/** The SMS-code and one-key login of /hualalapay_user/login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends UserScreenTest {
    /**
     * Shared with ChooseAccountTest, which is why it is package-private; its shopID 52 and
     * settleID 31 appear in the request bodies the tests expect.
     */
    static final String SHOP = "{\"groupID\":7,\"groupName\":\"集团\",\"qrCodeUrl\":\"\",\"settleID\":31,\"settleName\":\"一号结算\","
            + "\"shopID\":52,\"shopLogoUrl\":\"\",\"shopName\":\"一号店\",\"shopkeeper\":\"\",\"mobile\":null,\"verificationCode\":\"\"}";

    private Activity openLogin() throws Exception {
        ARouter.getInstance().build("/hualalapay_user/login").navigation();
        return openStarted();
    }

    @Test
    public void smsLoginStoresTheSessionAndGoesHome() throws Exception {
        // The answers follow the order of the flow: password setting check, login, login options,
        // confirm. Result 1 lets the login go on to shop confirmation, while result 0 in the next
        // test leads to the set-password reminder.
        server.reply("/queryPasswordSetting", ok("{\"result\":1}"))
                .reply("/login", ok("{\"accessToken\":\"QPA_token\"}"))
                .reply("/requestLoginOption", ok("{\"shopInfoList\":[" + SHOP + "]}"))
                .reply("/loginConfirm", ok("\"ok\""));
        Activity login = openLogin();
        type(login, R.id.mPhoneNumberEt, "13812345678");
        type(login, R.id.mGetVerifyCodeEt, "123456");
        login.findViewById(R.id.mAgreeCB).performClick();
        login.findViewById(R.id.mNextStepBtn).performClick();

        assertTrue(server.lastRequest("/login").body.contains("\"code\":\"123456\""));
        assertTrue(server.lastRequest("/loginConfirm").body.contains("\"shopID\":52"));
        assertEquals("QPA_token", PreferenceStore.INSTANCE.getString("accessToken"));
        assertEquals(2, PreferenceStore.INSTANCE.getInt("loginType"));
        assertEquals(0, PreferenceStore.INSTANCE.getInt("loginWay"));
        PelvatixUserProvider session = (PelvatixUserProvider) ARouter.getInstance().build("/hualalapay_user/user_provider").navigation();
        assertEquals("一号店", session.getShop().getShopName());
        // The session's access token getter is expected to give the typed phone number, while the
        // stored accessToken preference holds the token from /login.
        assertEquals("13812345678", session.getAccessToken());
        assertEquals("com.pelvatix.quickpay.ui.activity.HomeActivity", startedScreens().get(0));
    }

    @Test
    public void firstLoginWithoutPasswordAsksToSetOne() throws Exception {
        server.reply("/queryPasswordSetting", ok("{\"result\":0}"))
                .reply("/login", ok("{\"accessToken\":\"QPA_token\"}"));
        Activity login = openLogin();
        type(login, R.id.mPhoneNumberEt, "13812345678");
        type(login, R.id.mGetVerifyCodeEt, "123456");
        login.findViewById(R.id.mAgreeCB).performClick();
        login.findViewById(R.id.mNextStepBtn).performClick();

        assertEquals("QPA_token", PreferenceStore.INSTANCE.getString("accessToken"));
        // Only the reminder screen is started, so the flow stops before the login options and
        // confirm requests.
        assertEquals(Collections.singletonList("com.pelvatix.user.ui.activity.ReminderPasswordLoginActivity"), startedScreens());
    }

    @Test
    public void inputIsCheckedBeforeAnyRequest() throws Exception {
        Activity login = openLogin();
        // Each check is read from the latest toast: no phone, then a seven-digit phone, then next
        // without the agreement ticked. Afterwards, neither the SMS nor the password-setting
        // request may have reached the server.
        login.findViewById(R.id.mGetVerifyCodeVb).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mPhoneNumberEt, "1381234");
        login.findViewById(R.id.mGetVerifyCodeVb).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.mGetVerifyCodeEt, "123456");
        login.findViewById(R.id.mNextStepBtn).performClick();
        assertEquals("请阅读并勾选页面协议", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/smscode"));
        assertNull(server.lastRequest("/queryPasswordSetting"));
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDownAndComesBack() throws Exception {
        server.reply("/smscode", ok("true"));
        Activity login = openLogin();
        type(login, R.id.mPhoneNumberEt, "13812345678");
        TextView button = login.findViewById(R.id.mGetVerifyCodeVb);
        button.performClick();
        // idle runs the queued tasks without moving the clock, so the countdown still shows its
        // starting value.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.lastRequest("/smscode").body.contains("\"phone\":\"13812345678\""));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("60s ", button.getText().toString());
        assertFalse(button.isEnabled());
        // One second on the clock is one tick. A further sixty seconds passes the end, which
        // restores the button text and enables the button, and a new click restarts the count at
        // 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s ", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重获验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s ", button.getText().toString());
    }

    @Test
    public void anErrorAnswerShowsItsMessage() throws Exception {
        // The error answer stops the flow at the first request: /login is never sent, and the
        // stored token stays empty.
        server.reply("/queryPasswordSetting", error("QPA_000010", "该手机号未开通商户"));
        Activity login = openLogin();
        type(login, R.id.mPhoneNumberEt, "13812345678");
        type(login, R.id.mGetVerifyCodeEt, "123456");
        login.findViewById(R.id.mAgreeCB).performClick();
        login.findViewById(R.id.mNextStepBtn).performClick();

        assertEquals("该手机号未开通商户", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/login"));
        assertEquals("", PreferenceStore.INSTANCE.getString("accessToken"));
    }

    @Test
    public void oneKeyLoginWithoutACarrierOfferFallsBack() throws Exception {
        Activity login = openLogin();
        // With no SIM operator set on the shadow, the one-key entry fails with a toast and sends
        // no request.
        login.findViewById(R.id.mSytaRexTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("一键登录跳转失败，请用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/aKeyLogin"));
    }

    @Test
    public void oneKeyLoginWithATelecomSimSendsItsTokenAndGoesHome() throws Exception {
        // Sets a SIM operator on the telephony shadow so the one-key path goes ahead.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46011");
        server.reply("/aKeyLogin", ok("{\"mobile\":\"13812345678\",\"accessToken\":\"QPA_token\"}"))
                .reply("/queryPasswordSetting", ok("{\"result\":1}"))
                .reply("/requestLoginOption", ok("{\"shopInfoList\":[" + SHOP + "]}"))
                .reply("/loginConfirm", ok("\"ok\""));
        // The answers come on a thread of their own, as on a phone: the screen keeps the one-key
        // result before the next answer reaches it.
        RxJavaPlugins.reset();
        // Resetting both Rx plugin sets puts the default schedulers back, so the requests run off
        // the main thread.
        RxAndroidPlugins.reset();
        Activity login = openLogin();
        login.findViewById(R.id.mSytaRexTV).performClick();
        // Polls up to 250 times, 20 ms apart (about five seconds), and idles the main looper each
        // time so answers posted from other threads get delivered, until a started activity
        // appears.
        for (int i = 0; i < 250 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Extracts messageToken with a greedy regex; if the field is missing, the whole body is
        // left and the 36-character check below fails.
        String token = server.lastRequest("/aKeyLogin").body.replaceAll(".*\"messageToken\":\"([^\"]*)\".*", "$1");
        // 36 characters of hex digits and dashes, the length of a UUID string.
        assertTrue(token, token.matches("[0-9a-f-]{36}"));
        assertEquals("QPA_token", PreferenceStore.INSTANCE.getString("accessToken"));
        assertEquals("com.pelvatix.quickpay.ui.activity.HomeActivity", startedScreens().get(0));
    }
}
