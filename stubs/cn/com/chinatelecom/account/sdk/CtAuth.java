// Stand-in for the China Telecom one-key login SDK, a sign-in service that can't be had here: the
// page configuration is taken and dropped, and the login page reports that no one-key login is
// available, so the user logs in by SMS code or password.
package cn.com.chinatelecom.account.sdk;

import android.content.Context;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void openAuthActivity(Context context, AuthPageConfig pageConfig, AuthViewConfig viewConfig, ResultListener listener) {
        listener.onResult("{\"result\":\"-1\",\"msg\":\"一键登录不可用\"}");
    }

    public void finishAuthActivity() {
    }
}
