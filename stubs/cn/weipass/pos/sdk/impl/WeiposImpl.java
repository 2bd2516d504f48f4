package cn.weipass.pos.sdk.impl;

import android.content.Context;

import cn.weipass.pos.sdk.Printer;
import cn.weipass.pos.sdk.Weipos;

/**
 * Stand-in for the WeiPOS SDK's entry point (a POS device's SDK, not served): set-up reports
 * success at once and the printer it opens is the plain stand-in Printer.
 */
public class WeiposImpl implements Weipos {
    private static final WeiposImpl INSTANCE = new WeiposImpl();
    private final Printer printer = new Printer();

    public static WeiposImpl as() {
        return INSTANCE;
    }

    public void init(Context context, OnInitListener listener) {
        listener.onInitOk();
    }

    public Printer openPrinter() {
        return printer;
    }
}
