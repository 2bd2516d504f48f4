/*
 * Drives the reminder screen shown after a first SMS login, opened by route with a phone extra,
 * through the stub backend of the shared base class. Setting a password goes on through the login
 * options to a settle unit login and the home screen. Skipping adds the phone to the stored mobile
 * list and opens the settle list.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.router.service.PelvatixUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reminder after the first SMS login, /hualalapay_user/reminder_password_login. */
@RunWith(RobolectricTestRunner.class)
public class ReminderPasswordTest extends UserScreenTest {
    /**
     * Shared with ChooseAccountTest, which inserts a shopCount field by replacing this object's
     * only "}".
     */
    static final String SETTLE = "{\"settleID\":31,\"settleName\":\"一号结算\",\"groupID\":7,\"processStatus\":0}";

    private Activity openReminder() throws Exception {
        ARouter.getInstance().build("/hualalapay_user/reminder_password_login").withString("mobile", "13812345678").navigation();
        return openStarted();
    }

    @Test
    public void settingThePasswordLogsIntoTheSettleUnit() throws Exception {
        // Stores a token as a finished SMS login would have, before the password is set.
        PreferenceStore.INSTANCE.putString("accessToken", "QPA_token");
        // Login options with a settleUnitList lead to a settle login, which is expected to store
        // loginType 1 and groupID 7 and to put the settle into the session.
        server.reply("/setLoginPassword", ok("true"))
                .reply("/requestLoginOption", ok("{\"settleUnitList\":[" + SETTLE + "]}"))
                .reply("/loginConfirm", ok("\"ok\""))
                .reply("/v2/getSettleInfo", ok(SETTLE))
                .reply("/settle/auth/check", ok("{\"authState\":2}"));
        Activity reminder = openReminder();
        type(reminder, R.id.mGetVerifyCodeEt, "abc123");
        reminder.findViewById(R.id.mNextStepBtn).performClick();

        assertTrue(server.lastRequest("/setLoginPassword").body.contains("\"password\":\"abc123\""));
        assertTrue(server.lastRequest("/loginConfirm").body.contains("\"settleID\":31"));
        assertEquals(1, PreferenceStore.INSTANCE.getInt("loginType"));
        assertEquals(7, PreferenceStore.INSTANCE.getInt("groupID"));
        PelvatixUserProvider session = (PelvatixUserProvider) ARouter.getInstance().build("/hualalapay_user/user_provider").navigation();
        assertEquals("一号结算", session.getSettle().getSettleName());
        assertEquals("com.pelvatix.quickpay.ui.activity.HomeActivity", startedScreens().get(0));
    }

    @Test
    public void skippingRemembersThePhoneAndOffersTheAccounts() throws Exception {
        // mobileList is comma-joined; skipping is expected to append the screen's phone after the
        // existing number.
        PreferenceStore.INSTANCE.putString("mobileList", "13900000000");
        openReminder().findViewById(R.id.mJumpTv).performClick();

        assertEquals("13900000000,13812345678", PreferenceStore.INSTANCE.getString("mobileList"));
        assertTrue(startedScreens().contains("com.pelvatix.user.ui.activity.SettleListActivity"));
    }
}
