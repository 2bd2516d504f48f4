package cn.weipass.pos.sdk;

/**
 * Stand-in for the WeiPOS SDK (a POS device's SDK, not served): the device's set-up callbacks.
 */
public interface Weipos {

    interface OnInitListener {
        void onInitOk();

        void onError(String message);

        void onDestroy();
    }
}
