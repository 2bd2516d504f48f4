/*
 * Walks the enterprise verification under Robolectric from its route, page by page. Before each
 * test, canned replies are registered for upload, licence and ID recognition, bank lookups and
 * submission. Each page is filled by taps and typing and its next button pressed; then the
 * ViewPager index and the draft row stored for the session's first value are checked. The last
 * page submits everything. The draft held by RNameVerifyActivity's companion is cleared before
 * each test and the database manager is released after it. The tap helpers clear the app's tap
 * guard around every click.
 */
package com.pelvatix.user.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.greendao.VerifiedTable;
import com.pelvatix.greendao.utils.BaseDBManager;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.user.R;
import com.pelvatix.user.UserScreenTest;
import com.pelvatix.user.ui.activity.ChoiceBankActivity;
import com.pelvatix.user.ui.activity.RNameVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;

/** The company verification, page by page from its route: each page's checks, its draft in the database, the submission. */
@RunWith(RobolectricTestRunner.class)
public class CompanyVerifyTest extends UserScreenTest {

    @Before
    public void merchant() {
        Session.merchant(3001, 22);
        // The companion holds a draft that can outlive a screen, so it is cleared to keep one
        // test's draft out of the next test.
        RNameVerifyActivity.Companion.setVerifiedTable(null);
        // reply returns the server, so all the canned replies are chained in one statement.
        server.reply("/uploadToAliyunOSS", ok("{\"url\":\"img/photo.png\"}"))
                .reply("/ocrLicense", ok("{\"companyName\":\"杭州测试有限公司\",\"licenseCode\":\"91330100MA2B0000XX\",\"address\":\"杭州市西湖区\"}"))
                .reply("/ocrIDCard", ok("{\"name\":\"张三\",\"num\":\"330102199001011234\",\"address\":\"杭州市\",\"start_date\":\"20200101\",\"end_date\":\"20400101\"}"))
                .reply("/queryBankInfo", ok("{\"bankName\":\"招商银行\",\"bankCode\":\"308\"}"))
                .reply("/queryAllBankParam", ok("{\"records\":[{\"bankName\":\"招商银行\",\"bankCode\":\"308\"}]}"))
                .reply("/submitRealNameDocument", ok("{}"));
    }

    @After
    public void release() {
        // Released after each test, so the next test does not reuse this test's database manager.
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    /** Taps a view as a first tap: the screens ignore a tap within half a second of the last one, whichever test made it. */
    static void tap(Activity screen, int id) throws Exception {
        tap(() -> screen.findViewById(id).performClick());
    }

    /** Taps what shows this word, as a user would, as a first tap. */
    static void tap(Activity screen, String word) throws Exception {
        tap(() -> AppDriver.tap(screen, word));
    }

    /**
     * Clears the last-tap record and advances the main looper two seconds before the click, so no
     * earlier tap falls within the half-second guard. Idling after the click runs the work the
     * click posted. The record is cleared again so the next tap is also treated as a first tap.
     */
    private static void tap(Runnable click) throws Exception {
        AppDriver.forgetLastTap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click.run();
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.forgetLastTap();
    }


    private ActivityController<RNameVerifyActivity> controller;

    /** Opens the enterprise verification as a user does: the company choice, then 企业 in its sheet. */
    private RNameVerifyActivity open() throws Exception {
        // Goes from the option screen's company choice to firstBtn in its sheet. The verification
        // screen is then built from the started intent, and the controller is kept so a test can
        // take the screen through its lifecycle.
        ARouter.getInstance().build("/hualalapay_user/real_name_verify_option").navigation();
        openStarted().findViewById(R.id.tv_company_verify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.firstBtn).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(RNameVerifyActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * The ViewPager's current item is the page index: 0 is the company page, and 5 is reached
     * after submission.
     */
    private static int page(Activity screen) {
        return ((ViewPager) screen.findViewById(R.id.mTradingFlowTypeVp)).getCurrentItem();
    }

    private VerifiedTable draft() {
        // The draft is looked up by "3001", the first value passed to Session.merchant.
        return BaseDBManager.getInstance().queryVerifiedTable("3001");
    }

    @Test
    public void companyVerificationIsFilledPageByPageAndSubmitted() throws Exception {
        RNameVerifyActivity screen = open();
        tap(screen, R.id.mLicensePictureFl);
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, R.id.mCompanyNextBn);
        assertEquals(1, page(screen));
        // The company name comes from the licence recognition reply and is in the draft once page
        // 0 passes.
        assertEquals("杭州测试有限公司", draft().getCompanyName());

        tap(screen, "请上传身份证正面照片");
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, "请上传身份证反面照片");
        // The back side is picked with entry 0 and the front side with entry 1, so pickPhoto
        // covers both of its dialog paths here.
        BusinessAuthenTest.pickPhoto(screen, 0);
        type(screen, R.id.ed_legal_person_phone_number, "13800000000");
        tap(screen, R.id.mNextBn);
        assertEquals(2, page(screen));
        // The legal person's name comes from the ID recognition reply.
        assertEquals("张三", draft().getLpName());

        type(screen, R.id.ed_short_name, "测试");
        ((TextView) screen.findViewById(R.id.ed_store_address)).setText("浙江省杭州市西湖区");
        type(screen, R.id.ed_detail_place, "文三路1号");
        type(screen, R.id.ed_contact_name, "李四");
        type(screen, R.id.ed_tv_contact_phone, "13900000000");
        type(screen, R.id.ed_email, "a@b.cn");
        type(screen, R.id.ed_contact_id_card_no, "330102199202021234");
        type(screen, R.id.ed_contact_id_card_period, "长期");
        tap(screen, R.id.mPiecesInfoNextBn);
        assertEquals(3, page(screen));

        // Opening the bank chooser is expected to request the bank list. The chooser is then
        // closed without a choice, and the bank name expected in the draft later comes from the
        // bank lookup replies.
        tap(screen, R.id.tv_choice_banks);
        ChoiceBankActivity banks = openStarted();
        assertTrue(server.lastRequest("/queryAllBankParam") != null);
        banks.finish();
        type(screen, R.id.ed_receiver_name, "杭州测试有限公司");
        type(screen, R.id.ed_bank_account, "6225880000000000");
        tap(screen, R.id.tv_bank_name);
        tap(screen, R.id.mPermitPictureFl);
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, R.id.mSettleNextBn);
        assertEquals(4, page(screen));
        assertEquals("招商银行", draft().getBankName());

        tap(screen, R.id.mStoreDoorFl);
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, R.id.mStoreEnvFl);
        BusinessAuthenTest.pickPhoto(screen, 1);
        type(screen, R.id.ed_service_tel, "0571-8888888");
        tap(screen, R.id.mStoreSubmitBn);
        // The body must carry values from every page, together with unitType "1".
        String sent = server.lastRequest("/submitRealNameDocument").body;
        assertTrue(sent, sent.contains("杭州测试有限公司") && sent.contains("张三") && sent.contains("招商银行") && sent.contains("0571-8888888")
                && sent.contains("\"unitType\":\"1\""));
        // Page 5 follows the submission.
        assertEquals(5, page(screen));
    }

    @Test
    public void theFrontPhotoKeepsItsSideWhenTheBackSlotIsTappedBeforeItsUploadReturns() throws Exception {
        RNameVerifyActivity screen = open();
        tap(screen, R.id.mLicensePictureFl);
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, R.id.mCompanyNextBn);

        // the answers now come from the network and reach the screen when its looper runs
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        tap(screen, "请上传身份证正面照片");
        BusinessAuthenTest.pickPhoto(screen, 1);
        // Waits for two uploads (licence and front photo) and one ID recognition without idling
        // the main looper, so their answers are still queued when the back slot is tapped.
        awaitRequests(2, 1);
        // the back slot is tapped before the front photo's answers are taken in
        AppDriver.forgetLastTap();
        // This tap skips the helper's looper idling, so the front photo's pending answers are not
        // processed before the back slot becomes active.
        AppDriver.tap(screen, "请上传身份证反面照片");
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.forgetLastTap();
        BusinessAuthenTest.pickPhoto(screen, 1);
        // Three uploads and two recognitions mean the back photo's requests have been made as
        // well. The idle that follows then delivers all queued answers together.
        awaitRequests(3, 2);
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.ed_legal_person_phone_number, "13800000000");
        tap(screen, R.id.mNextBn);
        assertEquals(2, page(screen));
        // The name from the front photo must still be in the draft, even though the back slot was
        // active when its answers arrived.
        assertEquals("张三", draft().getLpName());
    }

    /** Waits until the backend has had this many uploads and ID recognitions, and their answers are on their way. */
    private void awaitRequests(long uploads, long recognitions) throws Exception {
        // Polls at most 50 times, 100 ms apart, then waits another 500 ms for answers in flight.
        // It does not fail when the counts are never reached; later assertions show that.
        for (int i = 0; i < 50 && (count("/uploadToAliyunOSS") < uploads || count("/ocrIDCard") < recognitions); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
    }

    private long count(String path) {
        // Counts every recorded request whose path equals the given path exactly.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void eachPageChecksItsInputAndTheDraftSurvivesARestart() throws Exception {
        RNameVerifyActivity screen = open();
        // Next with nothing filled in is expected to ask for the licence photo first.
        tap(screen, R.id.mCompanyNextBn);
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.mLicensePictureFl);
        BusinessAuthenTest.pickPhoto(screen, 1);
        // A three-character code fails the credit code check, and the pager stays on page 0.
        type(screen, R.id.ed_license_code, "123");
        tap(screen, R.id.mCompanyNextBn);
        assertEquals("请输入正确的统一社会信用代码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page(screen));
        type(screen, R.id.ed_license_code, "91330100MA2B0000XX");
        // With the corrected code page 0 passes. Next on page 1 without the ID front photo is then
        // refused, and the pager stays on page 1.
        tap(screen, R.id.mCompanyNextBn);
        tap(screen, R.id.mNextBn);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page(screen));

        // The screen is closed and opened again: the first page shows the stored draft.
        controller.pause().stop().destroy();
        RNameVerifyActivity.Companion.setVerifiedTable(null);
        RNameVerifyActivity again = open();
        assertEquals("杭州测试有限公司", ((TextView) again.findViewById(R.id.ed_company_name)).getText().toString());
        assertEquals("91330100MA2B0000XX", ((TextView) again.findViewById(R.id.ed_license_code)).getText().toString());

    }
}
