// Stand-in for the China Telecom one-key login SDK, a sign-in service that can't be had here: the
// page configuration is taken and dropped, and the login page answers at once as a confirmed login
// does: the success code and a token made for that call, which the app hands to its backend.
package cn.com.chinatelecom.account.sdk;

import android.content.Context;

import java.util.UUID;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void openAuthActivity(Context context, AuthPageConfig pageConfig, AuthViewConfig viewConfig, ResultListener listener) {
        listener.onResult("{\"result\":0,\"msg\":\"success\",\"data\":\"" + UUID.randomUUID() + "\"}");
    }

    public void finishAuthActivity() {
    }
}
