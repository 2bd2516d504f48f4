/*
 * Drives the account-choice screens through the stub backend the base class supplies. Each test
 * queues canned answers, opens a screen by its ARouter path and lets the main looper run. It then
 * checks the request bodies sent, the session held by the user provider service, the stored
 * preferences and the next screen started. One test picks the second of two shops; the other opens
 * a settle unit's detail and logs into it.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.data.Settle;
import com.pelvatix.provider.common.router.service.PelvatixUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Choosing the shop or settle unit to enter as (/choice_settles, /settle_detail). */
@RunWith(RobolectricTestRunner.class)
public class ChooseAccountTest extends UserScreenTest {
    /**
     * The login fixture shop with its ID changed from 52 to 53 and its name replaced, so the list
     * gets two rows that can be told apart. Both replace calls match literal text, so if SHOP's
     * formatting changes, the copy silently equals the original.
     */
    private static final String SHOP2 = LoginTest.SHOP.replace("\"shopID\":52", "\"shopID\":53").replace("一号店", "二号店");

    /**
     * Depth-first search of the view tree that returns the first ListView met, or null if there is
     * none; the list is found by type from the decor view, not by an ID.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Looks the session service up by its route on each call; the tests read the chosen shop and
     * settle from it after the confirm request.
     */
    private PelvatixUserProvider session() {
        return (PelvatixUserProvider) ARouter.getInstance().build("/hualalapay_user/user_provider").navigation();
    }

    @Test
    public void choosingAShopEntersIt() throws Exception {
        PreferenceStore.INSTANCE.putInt("loginType", 2);
        server.reply("/queryShopList", ok("[" + LoginTest.SHOP + "," + SHOP2 + "]"))
                .reply("/loginConfirm", ok("\"ok\""));
        ARouter.getInstance().build("/hualalapay_user/choice_settles")
                .withString("phone", "13812345678").withInt("login_type", 2).navigation();
        Activity choice = openStarted();
        // Runs the queued main-looper tasks so the shop list request is sent and its answer bound
        // before the body and the list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.lastRequest("/queryShopList").body.contains("\"phone\":\"13812345678\""));

        ListView shops = listIn(choice.getWindow().getDecorView());
        assertEquals(2, shops.getCount());
        // Position 1 is the second row, SHOP2, so the confirm request must carry shopID 53 and the
        // session and preferences must hold that shop.
        shops.performItemClick(null, 1, 1);

        assertTrue(server.lastRequest("/loginConfirm").body.contains("\"shopID\":53"));
        assertEquals("二号店", session().getShop().getShopName());
        assertEquals(53, PreferenceStore.INSTANCE.getInt("shopId"));
        assertEquals("com.pelvatix.quickpay.ui.activity.HomeActivity", startedScreens().get(0));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void settleDetailShowsTheUnitAndLogsIntoIt() throws Exception {
        // SETTLE with a shopCount field inserted before its closing brace; replace acts on every
        // "}", which works because SETTLE has only one.
        server.reply("/v2/getSettleInfo", ok(ReminderPasswordTest.SETTLE.replace("}", ",\"shopCount\":3}")))
                .reply("/getSettleBalance", ok("{\"settleUnitBalance\":{\"settleBalance\":\"1234.5\"}}"))
                .reply("/loginConfirm", ok("\"ok\""))
                .reply("/queryBankMerchantCode", ok("{\"records\":[]}"))
                .reply("/settle/auth/check", ok("{\"authState\":2}"));
        Settle settle = new Settle();
        settle.setSettleID(31);
        settle.setGroupID(7);
        ARouter.getInstance().build("/hualalapay_user/settle_detail").withSerializable("settle", settle).navigation();
        Activity detail = openStarted();
        // Advances the main looper clock by a second, so delayed tasks as well as queued ones run
        // before the balance request is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(server.lastRequest("/getSettleBalance").body.contains("\"settleID\":31"));

        detail.findViewById(R.id.mLoginSettleBt).performClick();
        // Confirming a settle unit is expected to send loginType 1, and the session then holds the
        // settle from the detail answer.
        assertTrue(server.lastRequest("/loginConfirm").body.contains("\"loginType\":1"));
        assertEquals("一号结算", session().getSettle().getSettleName());
        assertEquals(31, PreferenceStore.INSTANCE.getInt("settleId"));
        assertEquals("com.pelvatix.quickpay.ui.activity.HomeActivity", startedScreens().get(0));
    }
}
