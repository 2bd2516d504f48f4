/*
 * Declares the home-screen service contract: two loaders that each return one combined Home or
 * ShopHome, plus standalone calls for logout, settle and shop info, manufacturer token
 * registration and the current theme, all as RxJava Observables. getHome takes non-null num1 and
 * num2 but a nullable shopId, while getShopHome takes nullable num1 and num2 but requires shopID.
 */
package com.pelvatix.home.service

import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.mine.data.model.Home
import com.pelvatix.mine.data.model.ShopHome
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import io.reactivex.Observable

interface HomeService {

    fun getHome(
        id: Long,
        num1: Int,
        num2: Int,
        beginDate: String,
        endDate: String,
        shopId: String?
    ): Observable<Home>


    fun getShopHome(
        id: Long,
        num1: Int?,
        num2: Int?,
        beginDate: String,
        endDate: String,
        shopID: String
    ): Observable<ShopHome>

    fun logout(): Observable<Boolean>

    fun getSettleInfo(settleID: Int?, shopID: Int?): Observable<Settle>

    fun getShopInfo(groupID: String, shopID: String): Observable<Shop>

    fun registerManufacturerToken(manufacturer: String,pushToken: String): Observable<Boolean>

    fun getCurrentTheme(platform:String,version:String): Observable<CurrentThemeRes>
}
