/*
 * Opens the personal settings menu by route on a BackendServer and an AppDriver, with canned
 * replies for the settle unit, the business auth check and enterprise pay. Tests read the menu's
 * shown text and tap rows of its cards by the key of their ItemMap entry. They then use
 * driver.reached to check which routes the taps went to. A shop owner login (type 2) builds the
 * menu without those queries and shows a logout button.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;
import com.pelvatix.user.data.protocol.response.ItemMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal settings menu, opened from its route with the session that login leaves. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingTest {
    private static final String MENU = "/hualalapay_user/user_setting";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start();
        Session.merchant(11, 22);
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static String ok(String data) {
        return "{\"code\":\"000\",\"msg\":\"\",\"data\":" + data + "}";
    }

    /** The backend's settle unit (verification status, channel reports), business check and enterprise pay. */
    private Activity openMenu(String settle, int authState, String isOpen) throws Exception {
        // All three replies are set before navigation so that every request the menu makes while
        // starting has an answer. Only the settle JSON, authState and isOpen vary between calls.
        backend.reply("/v2/getSettleInfo", ok(settle));
        backend.reply("/settle/auth/check", ok("{\"authState\":" + authState + ",\"auditMessage\":\"执照模糊\"}"));
        backend.reply("/queryEnterprisePay", ok("{\"isOpen\":\"" + isOpen + "\"}"));
        // login_type 1 gives the merchant menu, and the phone extra is shown masked in its account
        // row.
        ARouter.getInstance().build(MENU).withInt("login_type", 1).withString("phone", "13912345678")
                .withString("auth_url", "").navigation();
        driver.run(2000);
        assertTrue(driver.reached(MENU));
        // The driver recorded the menu last, so it is the newest screen.
        return driver.screens.get(driver.screens.size() - 1);
    }

    /** Taps the row of a menu card that shows this key. */
    private void tap(Activity menu, String key) {
        // Finds the card holding the key, then clicks every row in it whose key matches.
        AbsListView list = listOf(menu.getWindow().getDecorView(), key);
        assertNotNull(key, list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((ItemMap) list.getAdapter().getItem(i)).getKey())) {
                // The view passed is null, so only the list's item click listener sees the click,
                // with position and id both i.
                list.performItemClick(null, i, i);
            }
        }
    }

    private static AbsListView listOf(View view, String key) {
        // Returns the first AbsListView with an adapter whose items include the key. Every item is
        // cast to ItemMap, so a list holding other item types throws. A list that does not match
        // is still searched below, since it is also a ViewGroup.
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (key.equals(((ItemMap) list.getAdapter().getItem(i)).getKey())) {
                    return list;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AbsListView list = listOf(((ViewGroup) view).getChildAt(i), key);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void merchantMenuShowsTheBackendsStatusesAndOpensTheirScreens() throws Exception {
        // processStatus 3, authState 3 and isOpen 10 are expected to show as verified real name,
        // business auth in progress and enterprise pay not opened. The reports are one at 40 and
        // one at 20.
        Activity menu = openMenu("{\"settleID\":11,\"processStatus\":3,\"reportList\":["
                + "{\"payMethod\":\"ALIPAY\",\"reportStatus\":\"40\"},{\"payMethod\":\"WEIXINPAY\",\"reportStatus\":\"20\"}]}", 3, "10");
        // The settle request body must carry settle id 11 before group id 22, the ids given to
        // Session.merchant.
        assertTrue(backend.lastRequest("/v2/getSettleInfo").body.matches(".*\"settleID\":11.*\"groupID\":22.*"));
        String shown = AppDriver.describe(menu);
        // The routed phone appears with its middle four digits masked.
        assertTrue(shown, shown.contains("账户信息") && shown.contains("139****5678") && shown.contains("管理员"));
        assertTrue(shown, shown.contains("支付报备") && shown.contains("实名认证") && shown.contains("已认证"));
        assertTrue(shown, shown.contains("商户认证") && shown.contains("认证中") && shown.contains("企业支付") && shown.contains("未开通"));
        assertFalse(shown, shown.contains("退出登录"));

        // The three taps are made before the driver runs, so all three routes have been tried by
        // the time they are checked.
        tap(menu, "企业支付");
        tap(menu, "支付报备");
        tap(menu, "商户认证");
        driver.run(500);
        assertTrue(driver.reached("/hualalapay_user/enterprise_pay"));
        assertTrue(driver.reached("/hualalapay_user/user_setting_detail"));
        assertTrue(driver.reached("/hualalapay_user/business_auth_status"));
    }

    @Test
    public void rowsFollowTheRealNameVerificationStatus() throws Exception {
        // No reports: no report card. Real-name failed: its row re-opens the status, the business row the guidance.
        Activity menu = openMenu("{\"settleID\":11,\"processStatus\":4}", 1, "40");
        String shown = AppDriver.describe(menu);
        assertTrue(shown, shown.contains("认证失败") && shown.contains("去认证") && shown.contains("已开通"));
        assertFalse(shown, shown.contains("支付报备"));
        tap(menu, "商户认证");
        tap(menu, "实名认证");
        driver.run(500);
        assertTrue(driver.reached("/hualalapay_app/guidance_dialog"));
        assertTrue(driver.reached("/hualalapay_user/real_name_verify_status"));
        // The business row opens guidance instead of the business authentication route.
        assertFalse(driver.reached("/hualalapay_user/business_authen"));

        // Under review: the business row only tells the merchant to wait.
        menu = openMenu("{\"settleID\":11,\"processStatus\":6}", 1, "20");
        tap(menu, "商户认证");
        // With real name under review, the business row shows this toast instead of opening a
        // screen.
        assertEquals("实名认证审核中,暂不能执行该操作", ShadowToast.getTextOfLatestToast());
        shown = AppDriver.describe(menu);
        assertTrue(shown, shown.contains("审核中") && shown.contains("开通中"));
    }

    @Test
    public void shopOwnerMenuLogsOut() throws Exception {
        // A shop owner's session asks nothing of the backend: the menu is built at once.
        PreferenceStore.INSTANCE.putInt("loginType", 2);
        ARouter.getInstance().build(MENU).withInt("login_type", 2).withString("phone", "139").withString("auth_url", "").navigation();
        driver.run(1500);
        Activity menu = driver.screens.get(driver.screens.size() - 1);
        String shown = AppDriver.describe(menu);
        assertTrue(shown, shown.contains("个人设置") && shown.contains("139") && shown.contains("店长"));

        // Logout asks for confirmation, and the positive button of the latest dialog confirms it.
        menu.findViewById(R.id.mLogoutBn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(1000);
        assertNotNull(backend.lastRequest("/logout"));
        // After logout, the stored access token reads back as the empty string.
        assertEquals("", PreferenceStore.INSTANCE.getString("accessToken"));
    }
}
