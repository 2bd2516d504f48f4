package com.pelvatix.provider.common.data;

import java.util.List;

/**
 * What the logged-in phone may enter as: settle units, shops or a cashier; each is null when the
 * phone has none. Java, so that callers may read it as getX() or as x.
 */
public class LoginOptionResponse {
    private List<Settle> settleUnitList;
    private List<Shop> shopInfoList;
    private CasherInfoResponse casher;

    public LoginOptionResponse(List<Settle> settleUnitList, List<Shop> shopInfoList, CasherInfoResponse casher) {
        this.settleUnitList = settleUnitList;
        this.shopInfoList = shopInfoList;
        this.casher = casher;
    }

    public List<Settle> getSettleUnitList() {
        return settleUnitList;
    }

    public List<Shop> getShopInfoList() {
        return shopInfoList;
    }

    public CasherInfoResponse getCasher() {
        return casher;
    }
}
