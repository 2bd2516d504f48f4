package com.pelvatix.appreciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.provider.common.data.FilteringAppreciation;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The withholding bills: their summary and list, by default and through the filter screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayBillTest {
    static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start()
                .reply("/withhold/summary", OK + "{\"withholdAmount\":12.5,\"billAmount\":13,\"billCount\":3,\"failWithholdAmount\":0.5}}")
                .reply("/withhold/list", OK + "{\"hasMore\":false,\"list\":[{\"businessName\":\"美团外卖\",\"shopName\":\"一号店\",\"businessType\":12,"
                        + "\"withholdAmount\":2.5,\"withholdStatus\":1,\"withholdDate\":20240101}]}}");
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Activity last() {
        return driver.screens.get(driver.screens.size() - 1);
    }

    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime());
    }

    /** The visible view that shows this text, searched from root. */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void billsDefaultToYesterdayOfAllTypes() throws Exception {
        ARouter.getInstance().build("/hualalapay_appreciation/pay_bill").navigation();
        driver.run(1000);
        JSONObject summary = new JSONObject(backend.lastRequest("/withhold/summary").body);
        assertEquals(Integer.parseInt(day(-1)), summary.getInt("startDate"));
        assertEquals(Integer.parseInt(day(-1)), summary.getInt("endDate"));
        assertEquals("[3,4,5,6,7,8,9,10,11,12]", summary.getJSONArray("businessType").toString());
        assertEquals(22, summary.getInt("groupID"));
        JSONObject list = new JSONObject(backend.lastRequest("/withhold/list").body);
        assertEquals(Integer.parseInt(day(-1)), list.getInt("startDate"));
        assertEquals(1, list.getInt("pageNo"));
        assertEquals(20, list.getInt("pageSize"));
        String shown = AppDriver.describe(last());
        assertTrue(shown, shown.contains("12.50") && shown.contains("共 3 笔") && shown.contains("美团外卖"));
    }

    @Test
    public void filterNarrowsTheBillsByDateStatusAndStore() throws Exception {
        ARouter.getInstance().build("/hualalapay_appreciation/pay_bill").navigation();
        driver.run(1000);
        Activity bills = last();
        bills.findViewById(R.id.mRightTv).performClick();
        driver.run(1000);
        Activity filter = last();
        assertEquals("FilteringPayBillActivity", filter.getClass().getSimpleName());
        View root = filter.getWindow().getDecorView();

        ((View) find(root, "开始日期").getParent()).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -5);
        DatePicker date = findDatePicker(picker.getWindow().getDecorView());
        date.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.run(300);

        for (String status : new String[]{"扣款成功", "线下扣款", "无需扣款"}) {
            ((View) find(root, status).getParent()).performClick();
        }
        FilteringAppreciation store = (FilteringAppreciation) filter.getIntent().getSerializableExtra("filterData");
        Intent chosen = new Intent().putExtra("filterData", store);
        store.setShopId(5);
        store.setShopName("一号店");
        shadowOf(filter).callOnActivityResult(1003, Activity.RESULT_OK, chosen);
        driver.run(300);
        assertTrue(find(root, "一号店") != null);
        filter.findViewById(R.id.mDetermineBn).performClick();
        assertTrue(filter.isFinishing());

        shadowOf(bills).callOnActivityResult(1001, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        driver.run(1000);
        JSONObject summary = new JSONObject(backend.lastRequest("/withhold/summary").body);
        assertEquals(Integer.parseInt(day(-5)), summary.getInt("startDate"));
        assertEquals(Integer.parseInt(day(-1)), summary.getInt("endDate"));
        assertEquals("[2]", summary.getJSONArray("withholdStatus").toString());
        assertEquals("[5]", summary.getJSONArray("shopIDList").toString());
        JSONObject list = new JSONObject(backend.lastRequest("/withhold/list").body);
        assertEquals("[2]", list.getJSONArray("withholdStatus").toString());
        assertEquals("[5]", list.getJSONArray("shopIDList").toString());
        assertEquals(Integer.parseInt(day(-5)), list.getInt("startDate"));
    }

    private static DatePicker findDatePicker(View root) {
        if (root instanceof DatePicker) {
            return (DatePicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                DatePicker found = findDatePicker(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
