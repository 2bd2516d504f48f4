/*
 * Implements MineDataSource by passing each call to a MineRepository and turning the repository's
 * response envelope into the stream shape the interface promises. Most methods end with a
 * base.format helper that reduces the envelope to its payload type. Boolean results and the
 * version check each use their own helper. getSettleBalance keeps the status code and message next
 * to the data in a Triple. The repository must be injected before any method runs.
 */
package com.pelvatix.mine.domain.impl

import com.pelvatix.base.format.improveResponse
import com.pelvatix.base.format.unwrapBooleanResponse
import com.pelvatix.base.format.unwrapBooleanResponseSilently
import com.pelvatix.base.format.unwrapResponse
import com.pelvatix.base.format.unwrapVersionResponse
import com.pelvatix.mine.data.respository.MineRepository
import com.pelvatix.mine.domain.MineDataSource
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.SettingRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.SettleBalanceRes
import com.pelvatix.provider.common.data.Shop

import io.reactivex.Observable

import kotlin.Triple

class MineDataSourceImpl : MineDataSource {

    /**
     * This is assigned from outside after construction. Reading it before assignment throws
     * UninitializedPropertyAccessException, so every method here depends on injection having
     * happened first.
     */
    lateinit var repository: MineRepository

    override fun feedback(content: String, appVersion: String, brand: String): Observable<Boolean> {
        return repository.feedback(content, appVersion, brand).unwrapBooleanResponse()
    }

    override fun getSettleInfo(dimensionType: Int, autoLoading: Int): Observable<Settle> {
        return repository.getSettleInfo(dimensionType, autoLoading).unwrapResponse()
    }

    override fun checkVersion(type: Int, versionNo: String, channel: Int?, downloadErrorFlag: Int, environment: Int?):
            Observable<CheckVersion> {
        return repository.checkVersion(type, versionNo, channel, downloadErrorFlag, environment)
                .unwrapVersionResponse()
    }

    override fun querySetting(): Observable<SettingRes> {
        return repository.querySetting().unwrapResponse()
    }

    override fun updateSetting(allowSkipSettle: Long, receviePush: Int?, receviePushType: Int?, selectedPrinterType: Int?):
            Observable<SettingRes> {
        return repository.updateSetting(allowSkipSettle, receviePush, receviePushType, selectedPrinterType).unwrapResponse()
    }

    override fun logout(): Observable<Boolean> {
        // Uses the Silently variant of the Boolean unwrapping helper, while feedback uses the
        // plain one.
        return repository.logout().unwrapBooleanResponseSilently()
    }

    override fun check(): Observable<SettleAuthCheck> {
        return repository.check().unwrapResponse()
    }

    override fun loanQueryRight(groupID: Long, shopID: Long): Observable<LoanQueryRightRes> {
        return repository.loanQueryRight(groupID, shopID).unwrapResponse()
    }

    override fun getShopInfo(groupID: String, shopID: String): Observable<Shop> {
        return repository.getShopInfo(groupID, shopID).unwrapResponse()
    }

    /**
     * improveResponse yields an object that exposes code, msg and data. The map packs these into a
     * Triple in that order, which is the order SettleView.showSettleBalance reads them, so callers
     * can branch on the code instead of receiving only the payload.
     */
    override fun getSettleBalance(dimensionType: Int, autoLoadingType: Int):
            Observable<Triple<String, String, SettleBalanceRes>> {
        return repository.getSettleBalance(dimensionType, autoLoadingType)
                .improveResponse()
                .map { Triple(it.code, it.msg, it.data) }
    }
}
