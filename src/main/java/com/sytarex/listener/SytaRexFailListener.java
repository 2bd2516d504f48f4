package com.sytarex.listener;

/** The carrier's login could not be run, with the reason's code and text. */
public interface SytaRexFailListener {
    void onFail(String code, String msg);
}
