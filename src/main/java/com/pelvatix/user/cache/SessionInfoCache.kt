package com.pelvatix.user.cache

import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.utils.PrefDelegate
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.kotlin.base.common.PreferenceStore

/**
 * Session data kept in preferences. The three objects are stored whole under "shopInfo",
 * "cashierInfo" and "settleUnitInfo", the same keys clearCache removes.
 */
object SessionInfoCache {

    var shopInfoRef: Shop by PrefDelegate(
            BaseApplication.context,
            "shopInfo",
            Shop(0, "", "", 0, "", 0, "", "", "", "", ""))

    var cashierInfoRef: CasherInfoResponse by PrefDelegate(
            BaseApplication.context,
            "cashierInfo",
            CasherInfoResponse(0, 0, "", 0, "", "", "", "", 0, 0, 0,0, 0, 0))

    var settleRef: Settle by PrefDelegate(
        BaseApplication.context,
        "settleUnitInfo",
        Settle(0,"","","","","",0,
            "","","", 0, 0, "",0, 0,"",
            0,"","",0,0,
            0,"","","","","",
            0,"","","",
            0, 0, "", 0, 0, "", 0, 0, 0.0, "","", 0, arrayListOf()))

    val shopInfo: Shop
        get() = this.shopInfoRef

    val cashierInfo: CasherInfoResponse
        get() = this.cashierInfoRef

    val settle: Settle
        get() = this.settleRef

    /**
     * Shop, settle and group ids are also written as separate strings. saveSettle writes
     * "settleId" and "groupID" as well, so whichever call runs last decides those two values.
     */
    fun saveShopInfo(shopInfo: Shop) {
        shopInfoRef = shopInfo
        PreferenceStore.putString("shopId",shopInfo.shopID)
        PreferenceStore.putString("settleId",shopInfo.settleID)
        PreferenceStore.putString("groupID",shopInfo.groupID)
    }

    fun saveCashierInfo(cashier: CasherInfoResponse) {
        cashierInfoRef = cashier
        // !! throws if id or shopID is null, and cashierInfoRef has already been assigned by then.
        PreferenceStore.putLong("cashierId",cashier.id!!)
        PreferenceStore.putLong("cashierShopId",cashier.shopID!!)
    }

    fun saveSettle(settle: Settle) {
        settleRef = settle
        PreferenceStore.putString("settleId",settle.settleID)
        PreferenceStore.putString("groupID",settle.groupID)
    }

    val loginType: Int
        get() = PreferenceStore.getInt("loginType")

    val loginPhoneNumber: String
        get() = PreferenceStore.getString("loginPhoneNumber")

    /**
     * Drops the stored objects, the access token and the list and search caches in one pass.
     */
    fun clearCache(){
        PreferenceStore.remove("settleNumbers")
        PreferenceStore.remove("shopNumbers")
        PreferenceStore.remove("cashierNumbers")
        PreferenceStore.remove("accessToken")
        PreferenceStore.remove("settleUnitInfo")
        PreferenceStore.remove("shopInfo")
        PreferenceStore.remove("cashierInfo")
        PreferenceStore.remove("groupID")
        PreferenceStore.remove("searchHistoryRecord")
        PreferenceStore.remove("shop_Info")
    }
}
