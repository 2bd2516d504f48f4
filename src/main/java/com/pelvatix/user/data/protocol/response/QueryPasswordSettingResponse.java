package com.pelvatix.user.data.protocol.response;

import java.io.Serializable;

/**
 * Whether the merchant has set a login password: result 1 set, 0 not set. Java, so that callers
 * may read it as getResult() or as result.
 */
public class QueryPasswordSettingResponse implements Serializable {
    private int result;

    public int getResult() {
        return result;
    }
}
