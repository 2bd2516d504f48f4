package com.sytarex.listener;

/** The answer of a one-key pre-login: code "000" when the carrier's login may be opened. */
public interface SytaRexCallback {
    void onResult(String code, String msg);
}
