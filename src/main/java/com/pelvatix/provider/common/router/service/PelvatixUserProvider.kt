package com.pelvatix.provider.common.router.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop

interface PelvatixUserProvider : IProvider {

    fun getSettle(): Settle

    fun getShop(): Shop

    fun getAccessToken(): String

    fun getUserType(): Int

    fun getCasherInfo(): CasherInfoResponse

    fun setSettle(settle: Settle)

    fun setShop(shop: Shop)

    fun setCasherInfo(casherInfo: CasherInfoResponse)

    fun logout()
}
