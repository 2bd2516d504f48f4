package com.pelvatix.user.data.protocol.response;

/**
 * The one-key login's answer: the carrier's phone number and, when the phone may log in, its
 * access token. Java, so that callers may read it as getX() or as x.
 */
public class AKeyLoginRes {
    private String mobile;
    private String accessToken;

    public String getMobile() {
        return mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
