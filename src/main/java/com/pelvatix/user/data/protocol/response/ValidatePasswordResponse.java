package com.pelvatix.user.data.protocol.response;

/**
 * The password check's answer: the access token on success, the count of wrong tries on a wrong
 * password. Java, so that callers may read it as getX() or as x.
 */
public class ValidatePasswordResponse {
    private String accessToken;
    private Integer wrongTime;

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getWrongTime() {
        return wrongTime;
    }
}
