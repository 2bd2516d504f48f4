/*
 * Wraps the remote calls for version checks, the launch screen, settle info, auth check, password
 * settings, logout and settle balance, and hands back the Retrofit Observables without subscribing
 * to them. Each method builds a CheckVersionApi proxy from a factory on every call, then wraps its
 * arguments in the matching request object. checkVersion uses CheckVersionRetrofitFactory and
 * every other method uses RetrofitFactory, so the two can target different client setups. The
 * caller must subscribe and choose schedulers, and errors reach it through the stream.
 */
package com.pelvatix.quickpay.data.respository

import com.pelvatix.base.data.net.RetrofitFactory
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.CheckVersionReq
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.LaunchScreenReq
import com.pelvatix.provider.common.data.LaunchScreenResponse
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.QueryBalanceWithSettleIDReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.quickpay.data.api.CheckVersionApi
import com.pelvatix.quickpay.data.net.CheckVersionRetrofitFactory
import com.pelvatix.user.data.protocol.request.QueryPasswordSettingReq
import com.pelvatix.user.data.protocol.response.QueryPasswordSettingResponse
import io.reactivex.Observable

class AppRepository {

    /**
     * Returns the response type BaseVersionRespone, not BaseRespone, because it uses its own
     * factory and response wrapper.
     */
    fun checkVersion(groupID: Int,
                     versionNo: String,
                     shopID: Int?,
                     clientType: Int,
                     cityID: Int?): Observable<BaseVersionRespone<CheckVersion>> {
        val api = CheckVersionRetrofitFactory.instance.create(CheckVersionApi::class.java)
        // CheckVersionReq takes its arguments in nearly reverse order (cityID, clientType, shopID,
        // versionNo, groupID), so keep this mapping in step if either signature changes.
        return api.checkVersion(CheckVersionReq(cityID, clientType, shopID, versionNo, groupID))
    }

    fun launchScreen(width: Int, height: Int, loginType: Int?, platform: String, screenType: String): Observable<BaseRespone<LaunchScreenResponse>> {
        val api = RetrofitFactory.instance.create(CheckVersionApi::class.java)
        return api.launchScreen(LaunchScreenReq(width, height, loginType, platform, screenType))
    }

    fun getSettleInfo(settleID: Int?, groupID: Int?): Observable<BaseRespone<Settle>> {
        val api = RetrofitFactory.instance.create(CheckVersionApi::class.java)
        return api.getSettleInfo(GetSettleInfoReq(settleID, groupID))
    }

    /**
     * Sends no request body, so the call relies only on whatever session state the factory's
     * client adds.
     */
    fun check(): Observable<BaseRespone<SettleAuthCheck>> {
        val api = RetrofitFactory.instance.create(CheckVersionApi::class.java)
        return api.check()
    }

    fun queryPasswordSetting(mobile: String) : Observable<BaseRespone<QueryPasswordSettingResponse>>{
        val api = RetrofitFactory.instance.create(CheckVersionApi::class.java)
        return api.queryPasswordSetting(QueryPasswordSettingReq(mobile))
    }

    fun logout(): Observable<BaseRespone<Boolean>> {
        val api = RetrofitFactory.instance.create(CheckVersionApi::class.java)
        return api.logout()
    }

    /**
     * The nullable IDs are passed through as they are, so a null settleID or groupID goes into the
     * request object unchanged.
     */
    fun queryBalanceWhitSettleID(settleID: Int?, groupID: Int?): Observable<BaseRespone<QueryBalanceWhitSettleIDRes>> {
        val api = RetrofitFactory.instance.create(CheckVersionApi::class.java)
        return api.queryBalanceWhitSettleID(QueryBalanceWithSettleIDReq(settleID, groupID))
    }
}
