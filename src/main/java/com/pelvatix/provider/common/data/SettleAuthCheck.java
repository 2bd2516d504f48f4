package com.pelvatix.provider.common.data;

import java.io.Serializable;

/**
 * The business-authentication state of the settle unit (/settle/auth/check): authState 1 to be
 * applied for, 2 passed, 4 refused, with the texts and image that the guidance shows. Java, so
 * that callers may read it as getX() or as x.
 */
public class SettleAuthCheck implements Serializable {
    private Integer authState;
    private String description;
    private String auditMessage;
    private String imageURL;

    public Integer getAuthState() {
        return authState;
    }

    public String getDescription() {
        return description;
    }

    public String getAuditMessage() {
        return auditMessage;
    }

    public String getImageURL() {
        return imageURL;
    }
}
