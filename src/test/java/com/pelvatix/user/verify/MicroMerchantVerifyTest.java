/*
 * Drives the micro-merchant real-name verification screen through its pages in a Robolectric run,
 * with canned server replies for every call. After each Next tap it checks two things: the
 * ViewPager has moved one page, and the draft stored under settle id 3001 has picked up that
 * page's data. On the card and area pages, Next is first tapped with bad or missing input to see
 * the refusing toast, then tapped again with the input fixed. Finally the body sent to the fake
 * server is read back to check that data from several pages was submitted.
 */
package com.pelvatix.user.verify;

import static com.pelvatix.user.verify.CompanyVerifyTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.greendao.IndividualInfo;
import com.pelvatix.greendao.utils.BaseDBManager;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.user.R;
import com.pelvatix.user.UserScreenTest;
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The micro-merchant verification from its route: identity, card, area and store pages, then the submission. */
@RunWith(RobolectricTestRunner.class)
public class MicroMerchantVerifyTest extends UserScreenTest {

    /**
     * Releases the database singleton after the test so the next test opens it again instead of
     * reusing this session.
     */
    @After
    public void release() {
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    /**
     * Index of the visible pager page: 0 identity, 1 bank card, 2 area and address, 3 store, and 4
     * after submission, as the assertions below step through them.
     */
    private static int page(Activity screen) {
        return ((ViewPager) screen.findViewById(R.id.mXWTradingFlowTypeVp)).getCurrentItem();
    }

    /**
     * Reads the draft saved under "3001", the first number given to Session.merchant in the test,
     * so each assertion sees what the screen has written to the database so far.
     */
    private static IndividualInfo draft() {
        return BaseDBManager.getInstance().getIndividualInfo("3001");
    }

    @Test
    public void microMerchantVerificationIsFilledPageByPageAndSubmitted() throws Exception {
        Session.merchant(3001, 22);
        // Clears the draft kept on the activity's companion object, which is static and outlives a
        // single test, so no earlier draft is filled into the pages.
        XiaoWeiRNameVerifyActivity.Companion.setIndividualInfo(null);
        // Canned replies for each call the flow makes: image upload, ID card recognition, bank
        // lookup, area list and the final submission. The recognised name is what the draft must
        // hold after the identity page, and the bank name what it must hold after the card page.
        server.reply("/uploadToAliyunOSS", ok("{\"url\":\"img/photo.png\"}"))
                .reply("/ocrIDCard", ok("{\"name\":\"张三\",\"num\":\"330102199001011234\",\"address\":\"杭州市\",\"start_date\":\"20200101\",\"end_date\":\"20400101\"}"))
                .reply("/queryBankInfo", ok("{\"bankName\":\"招商银行\",\"bankCode\":\"308\"}"))
                .reply("/queryArea", ok("{\"records\":[{\"areaCode\":\"330000\",\"areaName\":\"浙江省\",\"areaParentId\":\"0\"}]}"))
                .reply("/submitRealNameDocument", ok("{}"));
        ARouter.getInstance().build("/hualalapay_user/xiao_wei_verify_real_name").navigation();
        Activity screen = openStarted();

        tap(screen, "请上传身份证正面照片");
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, "请上传身份证反面照片");
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, R.id.mXWRealNameNextBn);
        assertEquals(1, page(screen));
        // This name exists only in the /ocrIDCard reply, so the recognition result has reached the
        // draft by the time the pager moves.
        assertEquals("张三", draft().getLegalPersonName());

        type(screen, R.id.ed_xw_receiver_name, "张三");
        type(screen, R.id.ed_xw_bank_card, "6225880000000000");
        // After this tap on the bank name field, the draft holds the bank name from the
        // /queryBankInfo reply once the page is left.
        tap(screen, R.id.tv_xw_bank_name);
        // A three-digit phone number is typed on purpose so the first Next tap is refused with the
        // wrong-phone toast; a valid eleven-digit number is typed after that check.
        type(screen, R.id.ed_xw_bank_phone, "123");
        tap(screen, R.id.mXWBankCardFl);
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, R.id.mXWBindNextBn);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.ed_xw_bank_phone, "13800000000");
        tap(screen, R.id.mXWBindNextBn);
        assertEquals(2, page(screen));
        assertEquals("招商银行", draft().getBankName());

        // Next with no area chosen is refused with a toast asking for the region.
        tap(screen, R.id.mXWPiecesNextBn);
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.tv_xw_area);
        Dialog areas = ShadowDialog.getLatestDialog();
        // The area dialog is walked through three levels by clicking item 0 of its list each time.
        // Idling the main looper after each click lets the work the click posted run before the
        // next click. The province saved in the draft is the /queryArea record.
        for (int level = 0; level < 3; level++) {
            ((ListView) areas.findViewById(R.id.listview)).performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        type(screen, R.id.ed_xw_shop_address, "文三路1号");
        tap(screen, R.id.mXWPiecesNextBn);
        assertEquals(3, page(screen));
        assertEquals("浙江省", draft().getProvince());

        // The storefront and in-store photos are picked, the agreement is accepted with the 同意
        // button, and the store name and contact phone are typed before the final Next.
        tap(screen, "请上传门头照片");
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, "请上传店内环境照片");
        BusinessAuthenTest.pickPhoto(screen, 1);
        tap(screen, "同意");
        type(screen, R.id.ed_xw_store_name, "张记小吃");
        type(screen, R.id.ed_xw_phone_number, "13900001111");
        tap(screen, R.id.mXWStoreNextBn);
        // The body doubles as the assertion message, so a failure prints what was actually sent.
        String sent = server.lastRequest("/submitRealNameDocument").body;
        assertTrue(sent, sent.contains("张三") && sent.contains("招商银行"));
        // the store name and phone typed on the store page are sent
        assertTrue(sent, sent.contains("\"张记小吃\"") && sent.contains("\"13900001111\""));
        // After the submission reply the pager shows a fifth page, index 4.
        assertEquals(4, page(screen));
    }
}
