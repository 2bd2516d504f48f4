package com.sytarex.listener;

/** The carrier's login page failed. */
public interface AuthErrorListener {
    void onAuthError();
}
