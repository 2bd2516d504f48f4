package com.pelvatix.user.verify;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.user.R;
import com.pelvatix.user.UserScreenTest;
import com.pelvatix.user.ui.activity.RNameVerifyActivity;
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The choice between company and micro-merchant verification opens the verification chosen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyOptionTest extends UserScreenTest {

    @Test
    public void eachChoiceOpensItsVerification() throws Exception {
        ARouter.getInstance().build("/hualalapay_user/real_name_verify_option").navigation();
        Activity option = openStarted();
        option.findViewById(R.id.tv_company_verify).performClick();
        assertTrue(startedScreens().contains(RNameVerifyActivity.class.getName()));
        assertTrue(option.isFinishing());

        ARouter.getInstance().build("/hualalapay_user/real_name_verify_option").navigation();
        openStarted().findViewById(R.id.tv_xiao_wei_verify).performClick();
        assertTrue(startedScreens().contains(XiaoWeiRNameVerifyActivity.class.getName()));
    }
}
