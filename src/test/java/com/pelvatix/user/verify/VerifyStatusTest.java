/*
 * Opens the verification status screen with a status number and checks what it shows. Status 0
 * shows the in-review notice, hides the failure view and sends no document query. Status 2 shows
 * the failure reason kept on the cached settle record. On re-upload it stores the document from
 * /queryRealNameDocument as a draft under settle id 3001 and starts the form for its unit type:
 * unitType 1 goes to the company form and its table, 4 to the micro-merchant form and its
 * individual draft.
 */
package com.pelvatix.user.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.greendao.utils.BaseDBManager;
import com.pelvatix.provider.common.data.Settle;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.user.R;
import com.pelvatix.user.UserScreenTest;
import com.pelvatix.user.cache.SessionInfoCache;
import com.pelvatix.user.ui.activity.RNameVerifyActivity;
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The verification status screen for each status; a failed verification is reopened from its document, kept as a draft. */
@RunWith(RobolectricTestRunner.class)
public class VerifyStatusTest extends UserScreenTest {

    @After
    public void release() {
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    /**
     * Puts a failure reason on the cached settle of the merchant session and saves it back before
     * routing, so the status screen has a reason to show. The status travels as the int extra
     * "status".
     */
    private Activity openStatus(int status) throws Exception {
        Session.merchant(3001, 22);
        Settle settle = SessionInfoCache.INSTANCE.getSettle();
        settle.setProcessFailReason("营业执照模糊");
        SessionInfoCache.INSTANCE.saveSettle(settle);
        ARouter.getInstance().build("/hualalapay_user/real_name_verify_status").withInt("status", status).navigation();
        return openStarted();
    }

    @Test
    public void inReviewShowsTheNoticeWithoutQuerying() throws Exception {
        Activity screen = openStatus(0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mVerifyingLL).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.mVerifyFailSV).getVisibility());
        // A null last request means the screen never called the document query while in review.
        assertNull(server.lastRequest("/queryRealNameDocument"));
    }

    @Test
    public void failedCompanyVerificationReopensWithItsDocumentAsDraft() throws Exception {
        server.reply("/queryRealNameDocument", ok("{\"unitType\":1,\"companyName\":\"杭州测试有限公司\",\"licenseCode\":\"91330100\"}"));
        Activity screen = openStatus(2);
        assertEquals("营业执照模糊", ((TextView) screen.findViewById(R.id.tv_verify_fail_reason)).getText().toString());
        screen.findViewById(R.id.mReUploadBn).performClick();
        // The company name from the queried document is now in the company draft table under 3001,
        // the session's settle id.
        assertEquals("杭州测试有限公司", BaseDBManager.getInstance().queryVerifiedTable("3001").getCompanyName());
        assertTrue(startedScreens().contains(RNameVerifyActivity.class.getName()));
    }

    @Test
    public void failedMicroMerchantVerificationReopensWithItsDocumentAsDraft() throws Exception {
        server.reply("/queryRealNameDocument", ok("{\"unitType\":4,\"companyName\":\"张三小店\"}"));
        Activity screen = openStatus(2);
        screen.findViewById(R.id.mReUploadBn).performClick();
        // A unitType of 4 puts the document into the individual draft instead of the company
        // table.
        assertEquals("张三小店", BaseDBManager.getInstance().getIndividualInfo("3001").getCompanyName());
        assertTrue(startedScreens().contains(XiaoWeiRNameVerifyActivity.class.getName()));
    }
}
