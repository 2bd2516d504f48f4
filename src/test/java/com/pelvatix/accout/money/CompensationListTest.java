/*
 * Tests the delayed-settlement compensation list and its date filter in Robolectric, against a
 * BackendServer on port 18080 that returns one canned compensation page. The first test checks the
 * rendered list and the ids in the request. It then picks a start and an end date through the
 * filter's date dialogs, returns the filter's result to the list by hand and checks the refetch.
 * The second test checks that an end before the start keeps the filter open and shows a toast.
 * collect and pick walk the view trees to reach the date cards and the dialogs' date pickers.
 */
package com.pelvatix.accout.money;

import static com.pelvatix.accout.money.SafePasswordTyping.OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.accout.R;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The delayed-settlement compensation list and its date filter, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CompensationListTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        // One record plus totals; the test expects the success total 12.5 to be shown as 12.50,
        // with no empty-list text.
        backend = new BackendServer(18080).start()
                .reply("/queryOutMoneyCompensation", OK + "{\"outMoneyCompensationTotal\":{\"successCompensationTotal\":\"12.5\",\"waitCompensationTotal\":\"3\"},"
                        + "\"pageHeader\":{\"pageNo\":\"1\",\"pageSize\":\"20\",\"totalSize\":\"1\"},"
                        + "\"outMoneyCompensationList\":[{\"payOrderKey\":\"P100\",\"compensation\":\"0.60\",\"transAmount\":\"600\",\"transType\":201,"
                        + "\"transStatus\":1,\"transCreateTime\":\"20230105120000\"}]}}");
        driver = new AppDriver();
        Session.merchant(11, 22);
        // The settle and group ids also go into the preference store; the first request is
        // expected to carry them as the strings 11 and 22.
        PreferenceStore.INSTANCE.putInt("settleId", 11);
        PreferenceStore.INSTANCE.putInt("groupID", 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Depth-first walk that adds a view before its descendants whenever its id equals id, so found
     * keeps tree order; with View.NO_ID it gathers every view that has no id.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Opens the date card's picker, picks the day and confirms. */
    private void pick(View card, int year, int month, int day) throws Exception {
        card.performClick();
        driver.run(200);
        // The picker opens as an AlertDialog, and the newest one is the dialog the card just
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<View> pickers = new ArrayList<>();
        // Only views without an id are gathered, so a DatePicker is updated only if it carries no
        // id.
        collect(dialog.getWindow().getDecorView(), View.NO_ID, pickers);
        // DatePicker months are zero-based, so month 0 is January.
        for (View v : pickers) {
            if (v instanceof DatePicker) {
                ((DatePicker) v).updateDate(year, month, day);
            }
        }
        // The positive button commits the picked date to the card.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(200);
    }

    private Activity openFilter(Activity list) throws Exception {
        // The right text view opens the filter screen, which is taken as the newest screen.
        list.findViewById(R.id.mRightTv).performClick();
        driver.run(1000);
        return driver.screens.get(driver.screens.size() - 1);
    }

    @Test
    public void listsCompensationsAndFiltersThemByDate() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/trading_compensation_list").navigation();
        driver.run(1500);
        Activity list = driver.screens.get(driver.screens.size() - 1);
        String texts = AppDriver.describe(list);
        assertTrue(texts, texts.contains("12.50") && texts.contains("P100") && texts.contains("延时到账补偿：0.60") && !texts.contains("暂无延时到账补偿记录"));
        JSONObject first = new JSONObject(backend.lastRequest("/queryOutMoneyCompensation").body);
        assertEquals("22", first.getString("groupID"));
        assertEquals("11", first.getString("settleUnitID"));

        Activity filter = openFilter(list);
        List<View> dates = new ArrayList<>();
        // Both date cards share mItemLl; in tree order, the first is the start date and the second
        // the end date.
        collect(filter.getWindow().getDecorView(), R.id.mItemLl, dates);
        pick(dates.get(0), 2023, 0, 10);
        pick(dates.get(1), 2023, 0, 20);
        filter.findViewById(R.id.mDetermineBn).performClick();
        driver.run(300);
        // The filter finishes only when the range is accepted, as the second test's open filter
        // shows.
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        driver.run(1000);
        JSONObject filtered = new JSONObject(backend.lastRequest("/queryOutMoneyCompensation").body);
        // The start day is sent from 000000 and the end day up to 235959, so picking 10 and 20
        // January 2023 covers the whole of the 20th.
        assertEquals("20230110000000", filtered.getString("transCreateBeginTime"));
        assertEquals("20230120235959", filtered.getString("transCreateEndTime"));
        // A new filter reloads from page 1.
        assertEquals("1", filtered.getString("pageNo"));
        assertTrue(AppDriver.describe(list), AppDriver.describe(list).contains("2023/01/10~2023/01/20"));
    }

    @Test
    public void filterRefusesAnEndBeforeTheStart() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/trading_compensation_list").navigation();
        driver.run(1500);
        Activity filter = openFilter(driver.screens.get(driver.screens.size() - 1));
        List<View> dates = new ArrayList<>();
        collect(filter.getWindow().getDecorView(), R.id.mItemLl, dates);
        // Start 20 January and end 10 January, an end before the start.
        pick(dates.get(0), 2023, 0, 20);
        pick(dates.get(1), 2023, 0, 10);
        filter.findViewById(R.id.mDetermineBn).performClick();
        driver.run(300);
        // The filter stays open, and the latest toast is the tv_date_hint string.
        assertTrue(!filter.isFinishing());
        assertEquals(filter.getString(R.string.tv_date_hint), ShadowToast.getTextOfLatestToast());
    }
}
