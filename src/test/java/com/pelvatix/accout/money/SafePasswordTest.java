package com.pelvatix.accout.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.accout.R;
import com.pelvatix.base.utils.EncryptionUtils;
import com.pelvatix.base.widgets.PasswordView;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The safe password: its state, the SMS check, and setting it twice over, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SafePasswordTest {
    static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start()
                .reply("/v2/getSettleInfo", OK + "{\"settleID\":11,\"groupID\":22,\"settleName\":\"好味餐厅\",\"processStatus\":3}}")
                .reply("/settle/auth/check", OK + "{\"authState\":2}}")
                .reply("/security/code/check", OK + "{\"state\":0}}")
                .reply("/security/sms", OK + "true}")
                .reply("/security/sms/verify", OK + "true}")
                .reply("/security/code/reset", OK + "true}");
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

    static void type(PasswordView view, String digits) {
        EditText[] boxes = {view.getEtone(), view.getEttwo(), view.getEtthree(), view.getEtfour(), view.getEtfive(), view.getEtsix()};
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void setsTheSafePasswordAfterTheSmsCheck() throws Exception {
        ARouter.getInstance().build("/hualalapay_accout/safe_password").navigation();
        driver.run(1000);
        Activity safe = last();
        assertTrue(AppDriver.describe(safe), AppDriver.describe(safe).contains("设置安全密码"));

        safe.findViewById(R.id.mItemNameRL).performClick();
        driver.run(500);
        assertTrue(driver.reached("/hualalapay_accout/phone_verfiy"));
        Activity verify = last();
        verify.findViewById(R.id.mGetVerifyCodeVb).performClick();
        driver.run(500);
        assertTrue(backend.lastRequest("/security/sms") != null);
        ((EditText) verify.findViewById(R.id.mGetVerifyCodeEt)).setText("246810");
        verify.findViewById(R.id.mVerifyBtn).performClick();
        driver.run(1000);
        assertEquals("246810", new JSONObject(backend.lastRequest("/security/sms/verify").body).getString("smsCode"));
        assertTrue(driver.reached("/hualalapay_accout/set_safe_password"));

        Activity set = last();
        type(set.findViewById(R.id.mPassword), "135790");
        driver.run(300);
        type(set.findViewById(R.id.mResetPassword), "135790");
        set.findViewById(R.id.mOkBtn).performClick();
        driver.run(1000);
        String sent = new JSONObject(backend.lastRequest("/security/code/reset").body).getString("password");
        assertEquals("135790", EncryptionUtils.aesDecrypt(sent, "QPA_token"));
        assertTrue(set.isFinishing());
    }
}
