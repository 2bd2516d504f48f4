/*
 * Logs out two ways in one test: first through the session service's logout after setting a
 * settle, a stored token and loginWay 1, then through the logout dialog route with loginWay 0. The
 * first way is checked for a cleared token and an emptied settle name. Both ways are checked for
 * which login screen is started, and that screen follows the stored loginWay.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.data.Settle;
import com.pelvatix.provider.common.router.service.PelvatixUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Logging out through the session service and through the logout dialog. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends UserScreenTest {

    @Test
    public void logoutClearsTheSessionAndOpensTheLoginOfLastTime() throws Exception {
        PelvatixUserProvider session = (PelvatixUserProvider) ARouter.getInstance().build("/hualalapay_user/user_provider").navigation();
        Settle settle = new Settle();
        settle.setSettleName("一号结算");
        session.setSettle(settle);
        PreferenceStore.INSTANCE.putString("accessToken", "QPA_token");
        PreferenceStore.INSTANCE.putInt("loginWay", 1);

        // With loginWay 1 the password login screen opens; with loginWay 0 the dialog below opens
        // the SMS login.
        session.logout();
        assertEquals("", PreferenceStore.INSTANCE.getString("accessToken"));
        assertEquals("", session.getSettle().getSettleName());
        assertEquals(Collections.singletonList("com.pelvatix.user.ui.activity.login.PasswordLoginActivity"), startedScreens());

        PreferenceStore.INSTANCE.putInt("loginWay", 0);
        // logout_type 1 selects the message text that the dialog's content view is checked for
        // next.
        ARouter.getInstance().build("/hualalapay_user/logout_dialog").withInt("logout_type", 1).navigation();
        Activity dialog = openStarted();
        assertEquals("您的账户已被注销，请重新登录", ((android.widget.TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(Collections.singletonList("com.pelvatix.user.ui.activity.login.LoginActivity"), startedScreens());
    }
}
