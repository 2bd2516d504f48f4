/*
 * Drives the payment-channel report status screen through ARouter in Robolectric, with the
 * inherited server answering from canned replies. Each test reaches the status screen either from
 * the settings detail card or by routing to it with the Alipay and WeChat fail statuses and
 * reasons as extras, then checks its title and reason texts. The re-verification tests press the
 * re-upload button, read back the draft the screen saved through BaseDBManager under settle id
 * "3001" (the id given to Session.merchant in setup), and check which verification screen was
 * started.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.greendao.IndividualInfo;
import com.pelvatix.greendao.VerifiedTable;
import com.pelvatix.greendao.utils.BaseDBManager;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.user.ui.activity.AuthenticationReportStatusActivity;
import com.pelvatix.user.ui.activity.RNameVerifyActivity;
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment-channel report's failure screen: the statuses it shows, and re-verifying from it with the draft in the database. */
@RunWith(RobolectricTestRunner.class)
public class ReportStatusTest extends UserScreenTest {

    @Before
    public void merchant() {
        Session.merchant(3001, 22);
        RNameVerifyActivity.Companion.setVerifiedTable(null);
    }

    @After
    public void release() {
        // The tests save and query drafts through this BaseDBManager instance, so it is released
        // after each one; this runs before the base class's @After stops the server.
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    /** The report card whose row names this pay channel. */
    private static ListView card(View view, String channel) {
        // This is a depth-first search for the first ListView whose first row's first child is a
        // TextView holding exactly this channel text. A ListView that does not match is not
        // searched further, because it returns before the ViewGroup branch. Null comes back when
        // nothing matches, so a wrong channel name fails at the later click.
        if (view instanceof ListView) {
            View row = ((ListView) view).getChildAt(0);
            View name = row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(0) : null;
            return name instanceof TextView && channel.contentEquals(((TextView) name).getText()) ? (ListView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = card(((ViewGroup) view).getChildAt(i), channel);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        // The cast is unchecked, so the id must belong to a TextView on that screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private AuthenticationReportStatusActivity openFailed(int aliStatus, int weiXinStatus, String aliReason, String weiXinReason) throws Exception {
        // Routes with the two fail statuses as int extras and the two reasons as string extras. In
        // these tests 30 marks a failed report and 40 one that did not fail.
        ARouter.getInstance().build("/hualalapay_user/authenticationReportStatus")
                .withInt("authenticationALiReportFailStatus", aliStatus)
                .withInt("authenticationWeiXinReportFailStatus", weiXinStatus)
                .withString("authenticationReportFailALI", aliReason)
                .withString("authenticationReportFailWeiXin", weiXinReason)
                .navigation();
        // Navigation only queues the intent. openStarted builds the activity from it with setup,
        // so its views exist when the test reads them.
        return openStarted();
    }

    @Test
    public void aFailedReportOpensFromTheSettingsCardWithItsReason() throws Exception {
        // The settings card reads the report list from this reply: Alipay has status 40, and
        // WeChat has status 30 with a fail message that must reach the status screen.
        server.reply("/v2/getSettleInfo", ok("{\"settleID\":3001,\"groupID\":22,\"reportList\":["
                + "{\"payMethod\":\"ALIPAY\",\"reportStatus\":\"40\"},"
                + "{\"payMethod\":\"WEIXINPAY\",\"reportStatus\":\"30\",\"reportFailMsg\":\"营业执照不清晰\"}]}"));
        ARouter.getInstance().build("/hualalapay_user/user_setting_detail").navigation();
        Activity settings = openStarted();
        // Runs posted main-looper work so the cards built from the reply exist before the view
        // search.
        shadowOf(Looper.getMainLooper()).idle();
        ListView alipay = card(settings.getWindow().getDecorView(), "支付宝");
        ListView weixin = card(settings.getWindow().getDecorView(), "微信");

        // The Alipay report is done (40): its card opens nothing.
        alipay.performItemClick(alipay.getChildAt(0), 0, 0);
        // startedScreens drains the queue of started intents, so an empty list means the Alipay
        // click started nothing.
        assertTrue(startedScreens().isEmpty());
        // The WeChat card, with status 30, opens the status screen with its own reason.
        weixin.performItemClick(weixin.getChildAt(0), 0, 0);
        Activity status = openStarted();
        assertTrue(status instanceof AuthenticationReportStatusActivity);
        assertEquals("微信报备失败", text(status, R.id.mReportFialTitleTV));
        assertEquals("营业执照不清晰", text(status, R.id.mFirstReportFailReason));
        // With only one channel failed, the second reason block is hidden.
        assertEquals(View.GONE, status.findViewById(R.id.mSecondLL).getVisibility());
    }

    @Test
    public void bothFailedShowBothReasonsAndAnEmptyOneAsUnknown() throws Exception {
        // Both statuses are 30. The empty Alipay reason is expected to show as the unknown-reason
        // text, while the WeChat reason passes through unchanged.
        Activity status = openFailed(30, 30, "", "门头照片不符");
        assertEquals("报备失败", text(status, R.id.mReportFialTitleTV));
        assertEquals("支付宝失败原因", text(status, R.id.mFirstReportFailTitleTV));
        assertEquals("未知原因", text(status, R.id.mFirstReportFailReason));
        assertEquals("微信失败原因", text(status, R.id.mSecondReportFailTitleTV));
        assertEquals("门头照片不符", text(status, R.id.mSecondReportFailReason));
    }

    @Test
    public void reVerifyingACompanyStoresTheReportedDocumentAsTheDraftTheVerificationReads() throws Exception {
        VerifiedTable stale = new VerifiedTable();
        // This seeds a draft for settle id 3001 that has a license code. The reply below has no
        // license code, so a surviving one would mean the old draft was kept.
        stale.setSettleId("3001");
        stale.setLicenseCode("91330100MA2B0000XX");
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).saveVerifiedTable(stale);
        // unitType 2 is the company path. bankName is empty while settleBankName is set, and the
        // draft's bank name is expected to come from settleBankName. lpName equals receiverName,
        // matching the bank person type 2 and beneficiaryIsLp=1 checked below.
        server.reply("/queryRealNameDocument", ok("{\"unitType\":2,\"companyName\":\"杭州测试商行\",\"lpName\":\"张三\","
                + "\"receiverName\":\"张三\",\"bankName\":\"\",\"settleBankName\":\"招商银行\",\"operatorName\":\"李四\"}"));
        // Alipay 30 and WeChat 40 means only Alipay failed, so the title names Alipay alone.
        Activity status = openFailed(30, 40, "法人信息有误", "");
        assertEquals("支付宝报备失败", text(status, R.id.mReportFialTitleTV));

        // The base class puts Rx on the trampoline scheduler, so the document query and the save
        // finish inside this click, before the next line reads the draft.
        status.findViewById(R.id.mReportReUploadBn).performClick();
        VerifiedTable draft = BaseDBManager.getInstance().queryVerifiedTable("3001");
        assertEquals("杭州测试商行", draft.getCompanyName());
        // The screen clears the stored drafts before it saves the reported document.
        assertNull(draft.getLicenseCode());
        assertEquals("招商银行", draft.getBankName());
        // The account holder is the legal person: type 2.
        assertEquals("2", draft.getBankPersonType());
        // The beneficiary info is a single comma-separated key=value string. Passing it as the
        // message prints it whenever the check fails.
        assertTrue(draft.getBeneficiaryInfo(), draft.getBeneficiaryInfo().startsWith("operatorName=李四,operatorMobile=,")
                && draft.getBeneficiaryInfo().contains("beneficiaryIsLp=1"));

        // The click also queued the company verification screen. Starting it and idling the looper
        // shows that it reads the saved draft back into its fields.
        RNameVerifyActivity verify = openStarted();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", verify.getIntent().getStringExtra("/hualalapay_user/verify_company_type"));
        assertEquals("杭州测试商行", text(verify, R.id.ed_company_name));
    }

    @Test
    public void reVerifyingAMicroMerchantStoresItsDraftAndOpensTheMicroMerchantVerification() throws Exception {
        // unitType 4 takes the micro-merchant path, whose draft is an IndividualInfo rather than a
        // VerifiedTable.
        server.reply("/queryRealNameDocument", ok("{\"unitType\":4,\"companyName\":\"张三小店\",\"operatorMobile\":\"13800001111\"}"));
        Activity status = openFailed(40, 30, "", "");
        status.findViewById(R.id.mReportReUploadBn).performClick();
        IndividualInfo draft = BaseDBManager.getInstance().getIndividualInfo("3001");
        assertEquals("张三小店", draft.getCompanyName());
        assertEquals("13800001111", draft.getOperatorMobile());
        // startedScreens holds class names, so this only checks that the micro-merchant activity
        // was among the screens started.
        assertTrue(startedScreens().contains(XiaoWeiRNameVerifyActivity.class.getName()));
    }
}
