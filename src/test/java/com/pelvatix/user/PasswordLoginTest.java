/*
 * Drives the password login screen, opened by route with a phone extra, through the stub backend
 * of the shared base class. A helper types the password and ticks the agreement, and each test
 * clicks next. The tests check the cashier login path, an error answer shown in a dialog, and an
 * empty password refused before any request, plus the forgotten-password link.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.router.service.PelvatixUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The password login of /hualalapay_user/password_login. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends UserScreenTest {

    /**
     * Leaves clicking next to the caller, so the empty-password test can use the same screen for
     * the forgotten-password link afterwards.
     */
    private Activity openPasswordLogin(String phone, String password) throws Exception {
        ARouter.getInstance().build("/hualalapay_user/password_login").withString("mobile", phone).navigation();
        Activity screen = openStarted();
        type(screen, R.id.mGetVerifyCodeEt, password);
        screen.findViewById(R.id.mAgreeCB).performClick();
        return screen;
    }

    @Test
    public void cashierLogsInWithPasswordAndGoesToCollect() throws Exception {
        // Login options carrying a casher instead of a shop list lead to a cashier login: loginWay
        // 1, loginType 3, the cashier ID stored as a long, and the collect screen opened instead
        // of home.
        server.reply("/validatePassword", ok("{\"accessToken\":\"QPA_cashier\"}"))
                .reply("/requestLoginOption", ok("{\"casher\":{\"id\":9,\"casherName\":\"小王\",\"groupID\":7,\"shopID\":52}}"))
                .reply("/loginConfirm", ok("\"ok\""));
        openPasswordLogin("13812345678", "abc123").findViewById(R.id.mNextStepBtn).performClick();

        assertTrue(server.lastRequest("/validatePassword").body.contains("\"password\":\"abc123\""));
        assertTrue(server.lastRequest("/loginConfirm").body.contains("\"casherID\":9"));
        assertEquals("QPA_cashier", PreferenceStore.INSTANCE.getString("accessToken"));
        assertEquals(1, PreferenceStore.INSTANCE.getInt("loginWay"));
        assertEquals(3, PreferenceStore.INSTANCE.getInt("loginType"));
        PelvatixUserProvider session = (PelvatixUserProvider) ARouter.getInstance().build("/hualalapay_user/user_provider").navigation();
        assertEquals("小王", session.getCasherInfo().getCasherName());
        assertEquals(9L, PreferenceStore.INSTANCE.getLong("cashierId"));
        assertEquals(Collections.singletonList("com.pelvatix.receive.ui.activity.ReceiveActivity"), startedScreens());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // A raw answer built without ok or error, with an error code and a data object; its
        // message is expected in a dialog's message view from the base module, not in a toast.
        server.reply("/validatePassword", "{\"code\":\"QPA_000072\",\"msg\":\"密码错误，还可尝试2次\",\"data\":{\"wrongTime\":1}}");
        openPasswordLogin("13812345678", "abc124").findViewById(R.id.mNextStepBtn).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("密码错误，还可尝试2次", ((TextView) dialog.findViewById(com.pelvatix.base.R.id.message)).getText().toString());
        assertNull(server.lastRequest("/requestLoginOption"));
        assertEquals("", PreferenceStore.INSTANCE.getString("accessToken"));
    }

    @Test
    public void emptyPasswordIsRefusedAndForgottenOneIsReset() throws Exception {
        // An empty password is refused with a toast before /validatePassword is sent; the same
        // screen then opens the reset screen from the forgotten-password link.
        Activity screen = openPasswordLogin("13812345678", "");
        screen.findViewById(R.id.mNextStepBtn).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/validatePassword"));

        screen.findViewById(R.id.mForgetPasswordTV).performClick();
        assertEquals(Collections.singletonList("com.pelvatix.user.ui.activity.login.ResetPasswordActivity"), startedScreens());
    }
}
