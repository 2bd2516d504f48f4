/*
 * Exercises the store pickers and the cashier picker against a BackendServer on port 18080, with
 * an AppDriver whose run and reached calls the tests use between steps. The driver records screens
 * in driver.screens. Filter screens are opened by route or built directly, and their store card is
 * tapped to open the picker. Picker rows are tapped through their adapters, and the picker's
 * result is handed back to the caller with ShadowActivity.receiveResult. Each test then checks the
 * result intent, the caller's shown text, a request body or the saved shop_Info preference.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.appreciation.ui.activity.FilteringPayBillActivity;
import com.pelvatix.provider.common.data.FilteringAccount;
import com.pelvatix.provider.common.data.FilteringAppreciation;
import com.pelvatix.provider.common.data.Shop;
import com.pelvatix.provider.common.data.StoreInfo;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** The store pickers and the cashier picker, opened as their callers open them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class StorePickerTest {
    /**
     * These are two shops under settle 11 and group 22, the ids given to Session.merchant in
     * setup. The second shop, 302, is the one most tests pick.
     */
    private static final String SHOPS = "[" + shop(301, "一号店") + "," + shop(302, "二号店") + "]";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // Every test gets this shop list reply; a test that needs another reply adds or replaces
        // it on the same server.
        backend = new BackendServer(18080).start().reply("/getShopInfoList", ok(SHOPS));
        Session.merchant(11, 22);
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Store mode saves the pick under shop_Info, so the key is removed here to keep it out of
        // the next test.
        PreferenceStore.INSTANCE.remove("shop_Info");
    }

    private static String ok(String data) {
        return "{\"code\":\"000\",\"msg\":\"\",\"data\":" + data + "}";
    }

    private static String shop(int id, String name) {
        return "{\"groupID\":22,\"settleID\":11,\"shopID\":" + id + ",\"shopName\":\"" + name + "\",\"groupName\":\"\",\"qrCodeUrl\":\"\","
                + "\"settleName\":\"\",\"shopLogoUrl\":\"\",\"shopkeeper\":\"\",\"mobile\":\"\",\"verificationCode\":\"\"}";
    }

    private Activity last() {
        // Returns the screen the driver recorded last, and throws if it recorded none.
        return driver.screens.get(driver.screens.size() - 1);
    }


    private static ListView list(View view) {
        // Only a ListView that is shown counts, so a hidden list left in the layout is skipped.
        // This is why the empty-list test can expect null.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the filter's store card, as a user does, and returns the picker it opens. */
    private Activity tapStoreCard(Activity filter, String path) throws Exception {
        // Finds the label by its text, then climbs parents to the clickable row with id mItemLl.
        // The loop assumes such an ancestor exists.
        View row = AppDriver.find(filter.getWindow().getDecorView(), "选择门店");
        assertNotNull(AppDriver.describe(filter), row);
        while (row.getId() != R.id.mItemLl) {
            row = (View) row.getParent();
        }
        row.performClick();
        driver.run(1500);
        // The route path doubles as the failure message, so a miss names the picker that was
        // expected.
        assertTrue(path, driver.reached(path));
        return last();
    }

    /** Taps a row of a picker's list, as laid out by its adapter. */
    private static void tapRow(Activity picker, int position) {
        ListView rows = list(picker.getWindow().getDecorView());
        assertNotNull(AppDriver.describe(picker), rows);
        // Builds a fresh row from the adapter at this position and clicks its mShopItemRl child.
        // The click goes to the listener the adapter set on that row, not to the list's item click
        // listener.
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.mShopItemRl).performClick();
    }

    /** Hands the picker's result back to the screen that asked for it. */
    private void handBack(Activity caller, Activity picker) throws Exception {
        ShadowActivity shadow = shadowOf(caller);
        // The caller's queued start-for-result intent supplies the request code. It is paired with
        // the picker's result code and intent, as if the picker had returned.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        driver.run(1000);
    }

    private static FilteringAccount tradeFilter() {
        // A trade filter with no shop chosen, its shop name set to the all-stores text, and one
        // cashier name and mobile in its two lists.
        return new FilteringAccount("1,2,3,4", 0, "", "", "", "", null, null, null, "全部门店", "1,2", "1,2,3", "0",
                new ArrayList<>(Arrays.asList("小王")), new ArrayList<>(Arrays.asList("13800002222")), "", null);
    }

    @Test
    public void tradeFilterTakesBackTheStorePickedFromTheBackendsList() throws Exception {
        // After the pick, the trade filter loads the shopkeeper and cashiers for the chosen shop,
        // and that request's body is later expected to contain 302.
        backend.reply("/casherListAndShopkeeper", ok("{\"shopInfo\":{\"shopkeeper\":\"张三\",\"mobile\":\"13800001111\"},\"casherList\":[]}"));
        ARouter.getInstance().build("/hualalapay_accout/filtering_account").withSerializable("filtering_account", tradeFilter()).navigation();
        driver.run(1500);
        Activity filter = last();
        Activity picker = tapStoreCard(filter, "/hualalapay_user/choose_shop");
        String shown = AppDriver.describe(picker);
        // This picker shows an all-stores row before the two backend shops, so position 2 is shop
        // 302.
        assertTrue(shown, shown.contains("全部门店") && shown.contains("一号店") && shown.contains("二号店"));
        // The shop list request is expected to carry settle id 11.
        assertTrue(backend.lastRequest("/getShopInfoList").body.contains("11"));

        tapRow(picker, 2);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        handBack(filter, picker);
        assertTrue(backend.lastRequest("/casherListAndShopkeeper").body.contains("302"));
        shown = AppDriver.describe(filter);
        assertTrue(shown, shown.contains("二号店"));
    }

    @Test
    public void valueAddedFilterTakesBackTheStorePickedFromTheBackendsList() throws Exception {
        FilteringAppreciation data = new FilteringAppreciation("0,1,2,3", "2026/12/15", "2026/12/15", "20261215", "20261215", null, null, "0,1");
        // The value-added filter is built directly from its filter data and added to the driver's
        // screens, so last() and the driver can see it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilteringPayBillActivity.class).putExtra("filterData", data);
        Activity filter = Robolectric.buildActivity(FilteringPayBillActivity.class, intent).setup().get();
        driver.screens.add(filter);
        driver.run(500);
        Activity picker = tapStoreCard(filter, "/hualalapay_user/choose_store");
        ListView rows = list(picker.getWindow().getDecorView());
        // This picker has no all-stores row: two adapter rows for two shops, so position 1 is shop
        // 302.
        assertEquals(2, rows.getAdapter().getCount());
        // Unlike tapRow, this goes through the list's item click listener, passing the row view
        // built from the adapter.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertTrue(picker.isFinishing());
        FilteringAppreciation picked = (FilteringAppreciation) shadowOf(picker).getResultIntent().getSerializableExtra("filterData");
        // The picked shop id comes back inside the same serializable filter, under the key
        // filterData.
        assertEquals(Integer.valueOf(302), picked.getShopId());
        handBack(filter, picker);
        String shown = AppDriver.describe(filter);
        assertTrue(shown, shown.contains("二号店"));
    }

    @Test
    public void allStoresRowClearsTheShopAndTheCashiersOfTheFilter() throws Exception {
        FilteringAccount filter = tradeFilter();
        // Shop 301 is set first, so the all-stores row has something to clear.
        filter.setShopId(301);
        ARouter.getInstance().build("/hualalapay_user/choose_shop").withSerializable("filtering_account", filter).navigation();
        driver.run(1500);
        Activity picker = last();
        // Position 0 is the all-stores row.
        tapRow(picker, 0);
        FilteringAccount picked = (FilteringAccount) shadowOf(picker).getResultIntent().getSerializableExtra("filtering_account");
        // Choosing all stores nulls the shop id, the cashier list and the selected cashier index,
        // and restores the all-stores name.
        assertNull(picked.getShopId());
        assertEquals("全部门店", picked.getShopName());
        assertNull(picked.getCashierList());
        assertNull(picked.getSelectCashierIndex());
    }

    @Test
    public void storeModeKeepsThePickAsShopIdAndNameForTheHomeCard() throws Exception {
        // The store extra puts the picker in store mode. Position 1 is shop 301 here, so an
        // all-stores row still comes first.
        ARouter.getInstance().build("/hualalapay_user/choose_shop").withString("store", "@全部门店").navigation();
        driver.run(1500);
        Activity picker = last();
        tapRow(picker, 1);
        assertTrue(picker.isFinishing());
        // The pick is saved as the shop id, an @, then the shop name.
        assertEquals("301@一号店", PreferenceStore.INSTANCE.getString("shop_Info"));
    }

    @Test
    public void emptyStoreListShowsTheEmptyView() throws Exception {
        // Replaces the shop list reply from setup with an empty array.
        backend.reply("/getShopInfoList", ok("[]"));
        ARouter.getInstance().build("/hualalapay_user/choose_shop").withString("store", "@全部门店").navigation();
        driver.run(1500);
        Activity picker = last();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.mEmptyLL).getVisibility());
        // Any list left in the layout is not shown.
        assertNull(list(picker.getWindow().getDecorView()));
    }

    @Test
    public void cashierPickerListsTheShopkeeperFirstAndHandsBackTheCashier() throws Exception {
        // Two cashiers are returned, one with status 1 and one with status 0, and only the first
        // is expected in the picker.
        backend.reply("/casherList", ok("[{\"id\":5,\"casherName\":\"小王\",\"mobile\":\"13800002222\",\"status\":1},"
                + "{\"id\":6,\"casherName\":\"小李\",\"mobile\":\"13800003333\",\"status\":0}]"));
        Shop store = new Shop(22, "集团", "", 11, "结算", 301, "", "一号店", "张三", "13800001111", "");
        // The picker gets both a StoreInfo and the Shop as serializable extras, and the cashier
        // request is expected to carry the shop's id, 301.
        ARouter.getInstance().build("/hualalapay_user/choose_member")
                .withSerializable("storeInfo", new StoreInfo(0, "张三", "")).withSerializable("store", store).navigation();
        driver.run(1500);
        assertTrue(driver.reached("/hualalapay_user/choose_member"));
        Activity picker = last();
        assertTrue(backend.lastRequest("/casherList").body.contains("301"));
        ListView rows = list(picker.getWindow().getDecorView());
        // Two rows: the shopkeeper first, then the one listed cashier, so position 1 is cashier id
        // 5.
        assertEquals(2, rows.getAdapter().getCount());
        String first = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.mShopNameTv)).getText().toString();
        assertEquals("张三", first);
        assertFalse(AppDriver.describe(picker).contains("小李"));

        tapRow(picker, 1);
        assertTrue(picker.isFinishing());
        StoreInfo picked = (StoreInfo) shadowOf(picker).getResultIntent().getSerializableExtra("storeInfo");
        // The cashier comes back in a StoreInfo, with its id in the shop id field and its name in
        // the shop name field.
        assertEquals(Integer.valueOf(5), picked.getShopId());
        assertEquals("小王", picked.getShopName());
    }
}
