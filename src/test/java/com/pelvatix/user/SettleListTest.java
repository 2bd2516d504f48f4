/*
 * Opens the settle list route after seeding a merchant session, a saved shop, a login type and
 * both static verification drafts, then taps the first settle unit. It checks that both drafts are
 * null again and that the settle detail screen was started with the chosen Settle as a
 * serializable extra.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.greendao.IndividualInfo;
import com.pelvatix.greendao.VerifiedTable;
import com.pelvatix.provider.common.data.Settle;
import com.pelvatix.provider.common.data.Shop;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.user.cache.SessionInfoCache;
import com.pelvatix.user.ui.activity.RNameVerifyActivity;
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account list (/settle_list): choosing a settle unit drops the verification drafts kept in memory and opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettleListTest extends UserScreenTest {

    private static ListView listIn(View view) {
        // This depth-first search returns the first ListView at or below the given view, or null.
        // Its loop condition also ends the search at views that are not ViewGroups.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void choosingASettleUnitDropsTheDraftsAndOpensIt() throws Exception {
        Session.merchant(31, 7);
        SessionInfoCache.INSTANCE.saveShopInfo(new Gson().fromJson(LoginTest.SHOP, Shop.class));
        PreferenceStore.INSTANCE.putInt("loginType", 1);
        // Both drafts are set to non-null objects so that the later null checks prove the choice
        // cleared them.
        RNameVerifyActivity.Companion.setVerifiedTable(new VerifiedTable());
        XiaoWeiRNameVerifyActivity.Companion.setIndividualInfo(new IndividualInfo());
        // The login-option reply reuses the settle and shop JSON of the other tests, and the
        // detail screen is later expected to carry settle id 31.
        server.reply("/requestLoginOption", ok("{\"settleUnitList\":[" + ReminderPasswordTest.SETTLE + "],\"shopInfoList\":[" + LoginTest.SHOP + "]}"));
        ARouter.getInstance().build("/hualalapay_user/settle_list").withInt("login_type", 1).navigation();
        Activity list = openStarted();
        shadowOf(Looper.getMainLooper()).idle();

        // Position 0 is clicked with a null view, so only the list's item click listener reacts,
        // using the position.
        listIn(list.findViewById(R.id.mSettleListView)).performItemClick(null, 0, 0);
        assertNull(RNameVerifyActivity.Companion.getVerifiedTable());
        assertNull(XiaoWeiRNameVerifyActivity.Companion.getIndividualInfo());
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.pelvatix.user.ui.activity.SettleDetailActivity", detail.getComponent().getClassName());
        // The Settle comes through as a serializable extra under the key "settle".
        assertEquals(31, ((Settle) detail.getSerializableExtra("settle")).getSettleID());
    }
}
