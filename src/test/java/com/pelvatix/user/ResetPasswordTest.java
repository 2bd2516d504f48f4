/*
 * Checks the reset-password screen reached through its route with a fixed mobile number. The SMS
 * code and new password are typed into its fields, and the next-step button drives the code check
 * and then the reset request against canned backend replies. The tests read the request bodies the
 * server recorded, the latest toast and the screens started.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Resetting the login password on /hualalapay_user/reset_password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends UserScreenTest {

    private Activity openReset(String code, String password) throws Exception {
        // The mobile extra is what the screen sends as the phone in its SMS request. Both fields
        // are filled before any click.
        ARouter.getInstance().build("/hualalapay_user/reset_password").withString("mobile", "13812345678").navigation();
        Activity screen = openStarted();
        type(screen, R.id.mGetVerifyCodeEt, code);
        type(screen, R.id.mPasswordEt, password);
        return screen;
    }

    @Test
    public void codeIsCheckedThenPasswordResetAndLoginOpens() throws Exception {
        // reply returns the server, so the three replies chain, and each endpoint answers true.
        server.reply("/smscode", ok("true"))
                .reply("/verifyResetPasswordSMSCode", ok("true"))
                .reply("/resetLoginPassword", ok("true"));
        Activity screen = openReset("654321", "abc123");
        screen.findViewById(R.id.mGetVerifyCodeVb).performClick();
        assertTrue(server.lastRequest("/smscode").body.contains("\"phone\":\"13812345678\""));
        screen.findViewById(R.id.mNextStepBtn).performClick();

        assertTrue(server.lastRequest("/verifyResetPasswordSMSCode").body.contains("\"code\":\"654321\""));
        assertTrue(server.lastRequest("/resetLoginPassword").body.contains("\"password\":\"abc123\""));
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // The reset ends with the password login screen as the only started activity, and the
        // reset screen finishes itself.
        assertEquals(Collections.singletonList("com.pelvatix.user.ui.activity.login.PasswordLoginActivity"), startedScreens());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weakPasswordAndWrongCodeStopTheReset() throws Exception {
        // The code check answers with an error code, and its msg is expected as the toast.
        server.reply("/verifyResetPasswordSMSCode", error("QPA_000031", "验证码错误"));
        Activity screen = openReset("654321", "123456");
        screen.findViewById(R.id.mNextStepBtn).performClick();
        // The all-digit password is refused on the screen itself, so no code check request is ever
        // sent.
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/verifyResetPasswordSMSCode"));

        // Once an accepted password is typed, the code check runs and its error is shown, so the
        // reset request is never made.
        type(screen, R.id.mPasswordEt, "abc123");
        screen.findViewById(R.id.mNextStepBtn).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/resetLoginPassword"));
    }
}
