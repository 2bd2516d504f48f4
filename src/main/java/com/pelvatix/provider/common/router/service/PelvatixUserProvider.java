package com.pelvatix.provider.common.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelvatix.provider.common.data.CasherInfoResponse;
import com.pelvatix.provider.common.data.Settle;
import com.pelvatix.provider.common.data.Shop;

/**
 * Declared in Java so that Kotlin callers may read it both as getSettle() and as the property settle.
 */
public interface PelvatixUserProvider extends IProvider {

    Settle getSettle();

    Shop getShop();

    String getAccessToken();

    int getUserType();

    CasherInfoResponse getCasherInfo();

    void setSettle(Settle settle);

    void setShop(Shop shop);

    void setCasherInfo(CasherInfoResponse casherInfo);

    void logout();
}
