/*
 * Declares the mine module's data operations as Observables of results that are already unwrapped,
 * so presenters receive payloads such as Settle or Shop rather than response envelopes.
 * getSettleBalance is the exception, because it also carries the response code and message.
 */
package com.pelvatix.mine.domain

import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.SettingRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.data.Shop

import io.reactivex.Observable

import kotlin.Triple

interface MineDataSource {

    fun feedback(content: String, appVersion: String, brand: String): Observable<Boolean>

    fun getSettleInfo(dimensionType: Int, autoLoading: Int): Observable<Settle>

    fun checkVersion(type: Int, versionNo: String, channel: Int?, downloadErrorFlag: Int, environment: Int?):
            Observable<CheckVersion>

    fun querySetting(): Observable<SettingRes>

    /**
     * allowSkipSettle is required, while the other three settings are nullable.
     */
    fun updateSetting(allowSkipSettle: Long, receviePush: Int?, receviePushType: Int?, selectedPrinterType: Int?):
            Observable<SettingRes>

    fun logout(): Observable<Boolean>

    fun check(): Observable<SettleAuthCheck>

    /**
     * Group and shop IDs are Long here but String in getShopInfo, so callers must convert between
     * the two forms.
     */
    fun loanQueryRight(groupID: Long, shopID: Long): Observable<LoanQueryRightRes>

    fun getShopInfo(groupID: String, shopID: String): Observable<Shop>

    fun getSettleBalance(dimensionType: Int, autoLoadingType: Int):
            Observable<Triple<String, String, SettleBalanceRes>>
}
