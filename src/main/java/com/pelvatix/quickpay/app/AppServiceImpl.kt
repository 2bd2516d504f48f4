/*
 * Implements QuickPayApi by forwarding each call to AppRepository and converting the reply
 * observable it returns. Most calls use unwrapResponse. The version check uses
 * unwrapVersionResponse, and the balance query uses improveResponse so that it can keep the
 * reply's code and message. The repository is field-injected and must be set before any call.
 */
package com.pelvatix.quickpay.app

import com.pelvatix.base.format.improveResponse
import com.pelvatix.base.format.unwrapResponse
import com.pelvatix.base.format.unwrapVersionResponse
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.quickpay.api.QuickPayApi
import com.pelvatix.quickpay.data.respository.AppRepository
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The start screens' service: each call goes to AppRepository and unwraps the backend's reply.
 */
class AppServiceImpl : QuickPayApi {
    /**
     * Because this is lateinit, calling any method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: AppRepository

    /**
     * This shares repository.check() with fetchAuthStatus; here the caller receives the whole
     * SettleAuthCheck rather than a boolean.
     */
    override fun fetchSettleAuthCheck(): Observable<SettleAuthCheck> = repository.check().unwrapResponse()

    override fun fetchLaunchScreen(appType: Int, channelType: Int, orgId: Int?, platform: String, screenType: String): Observable<LaunchScreenResponse> =
            repository.launchScreen(appType, channelType, orgId, platform, screenType).unwrapResponse()

    override fun fetchCheckVersion(appType: Int, versionNo: String, orgId: Int?, osType: Int, channelId: Int?): Observable<CheckVersion> =
            repository.checkVersion(appType, versionNo, orgId, osType, channelId).unwrapVersionResponse()

    /**
     * The repository takes its arguments in the other order, settleId before orgId.
     */
    override fun fetchSettle(orgId: Int?, settleId: Int?): Observable<Settle> = repository.getSettleInfo(settleId, orgId).unwrapResponse()

    override fun fetchPasswordSetting(mobile: String): Observable<QueryPasswordSettingResponse> = repository.queryPasswordSetting(mobile).unwrapResponse()

    /** Authorised when the settle unit's auth check says authState 1. */
    override fun fetchAuthStatus(): Observable<Boolean> = repository.check().unwrapResponse().map { it.authState == 1 }

    /**
     * The first two Triple values are the reply's code and msg and the third is its data, so
     * callers see both alongside the result.
     */
    override fun fetchBalance(orgId: Int?, settleId: Int?): Observable<Triple<String, String, QueryBalanceWhitSettleIDRes>> =
            repository.queryBalanceWhitSettleID(settleId, orgId).improveResponse().map { Triple(it.code, it.msg, it.data) }
}
