package com.sytarex.listener;

/** The answer of the carrier's login page: code "000" with the token that /aKeyLogin takes. */
public interface AuthSuccessListener {
    void onResult(String code, String token);
}
