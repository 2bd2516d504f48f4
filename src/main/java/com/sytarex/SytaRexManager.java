package com.sytarex;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.sytarex.auth.CtAuthLauncher;
import com.sytarex.listener.AuthErrorListener;
import com.sytarex.listener.AuthSuccessListener;
import com.sytarex.listener.SytaRexCallback;
import com.sytarex.listener.SytaRexFailListener;
import com.sytarex.util.DeviceUtil;

import java.util.Arrays;

/**
 * The one-key login wrapper: pre-login checks that the SIM's carrier serves one-key login, and the
 * token step opens that carrier's login page (China Telecom through CtAuthLauncher). Codes: "000"
 * success, "001" no one-key login for this SIM.
 */
public class SytaRexManager {

    public static final String SUCCESS = "000";
    public static final String UNSUPPORTED = "001";
    private static final String UNSUPPORTED_MSG = "当前网络不支持一键登录";

    private static final SytaRexManager INSTANCE = new SytaRexManager();

    public static SytaRexManager getInstance() {
        return INSTANCE;
    }

    /** appId and appKey name the app to the carrier; debug is the SDK's logging switch. */
    public void preLogin(Context context, String appId, String appKey, boolean debug, SytaRexCallback callback) {
        if (DeviceUtil.isOneKeySupported(context)) {
            callback.onResult(SUCCESS, "");
        } else {
            callback.onResult(UNSUPPORTED, UNSUPPORTED_MSG);
        }
    }

    public void init(Context context, String appId, String appKey, boolean debug, SytaRexCallback callback) {
        preLogin(context, appId, appKey, debug, callback);
    }

    /** Opens the carrier's login page; its token comes back through successListener. */
    public void getAuthToken(Context context, AuthSuccessListener successListener, AuthErrorListener errorListener) {
        if (isTelecom(context)) {
            CtAuthLauncher.openAuthPage(context, null, successListener, errorListener);
        } else {
            successListener.onResult(UNSUPPORTED, null);
        }
    }

    public void login(Context context, AuthSuccessListener successListener, final SytaRexFailListener failListener) {
        getAuthToken(context, successListener, new AuthErrorListener() {
            @Override
            public void onAuthError() {
                failListener.onFail(UNSUPPORTED, UNSUPPORTED_MSG);
            }
        });
    }

    private static boolean isTelecom(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return Arrays.asList("46003", "46005", "46011").contains(telephony.getSimOperator());
    }
}
