/*
 * Opens the verification option screen by its route and checks where each choice leads. The
 * company choice shows a sheet of types; picking 企业 or 个体工商户 closes the option screen and opens a
 * form whose header title names that type. The micro-merchant choice starts
 * XiaoWeiRNameVerifyActivity. The helper reopens the option screen for each type, since the screen
 * finishes after every pick.
 */
package com.pelvatix.user.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.widgets.HeaderBar;
import com.pelvatix.greendao.utils.BaseDBManager;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.user.R;
import com.pelvatix.user.UserScreenTest;
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The choice between company and micro-merchant verification opens the verification chosen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOptionTest extends UserScreenTest {

    /**
     * Releases the database singleton after the test so the next test opens it again.
     */
    @After
    public void release() {
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    /** Taps the company verification, then this type in its sheet; returns the form it opens. */
    private Activity chooseCompanyType(String type) throws Exception {
        ARouter.getInstance().build("/hualalapay_user/real_name_verify_option").navigation();
        Activity option = openStarted();
        option.findViewById(R.id.tv_company_verify).performClick();
        // Idles the main looper so the sheet shown by the click is up before the latest dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
        // The option screen must finish once a type is picked; the form is then taken as the next
        // started screen.
        assertTrue(option.isFinishing());
        return openStarted();
    }

    @Test
    public void eachChoiceOpensItsVerification() throws Exception {
        Activity company = chooseCompanyType("企业");
        assertEquals("企业实名认证", ((HeaderBar) company.findViewById(R.id.mHeaderBar)).getTitleView().getText().toString());
        Activity person = chooseCompanyType("个体工商户");
        assertEquals("个体工商户实名认证", ((HeaderBar) person.findViewById(R.id.mHeaderBar)).getTitleView().getText().toString());

        ARouter.getInstance().build("/hualalapay_user/real_name_verify_option").navigation();
        // Only checks that the micro-merchant screen was started, not what it shows.
        openStarted().findViewById(R.id.tv_xiao_wei_verify).performClick();
        assertTrue(startedScreens().contains(XiaoWeiRNameVerifyActivity.class.getName()));
    }
}
