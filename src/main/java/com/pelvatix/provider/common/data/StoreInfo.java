package com.pelvatix.provider.common.data;

import java.io.Serializable;

/**
 * A chosen store (or cashier) that the pickers hand back: its id, its name, and the report's
 * time the screen last set on it. Every field is nullable; callers read it as properties or
 * through getShopId()/setShopId().
 */
public class StoreInfo implements Serializable {
    private Integer shopId;
    private String shopName;
    private String time;

    public StoreInfo(Integer shopId, String shopName, String time) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.time = time;
    }

    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
