/*
 * Persists the current shop, cashier and settlement unit through PrefDelegate-backed properties,
 * and mirrors some of their ids as standalone Int or Long entries in PreferenceStore. Each save
 * method writes the whole object first and then its id keys. clearCache removes the id keys, keys
 * named like the three delegate keys, and other stored keys.
 */
package com.pelvatix.user.cache

import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.utils.PrefDelegate
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.Shop
import com.kotlin.base.common.PreferenceStore

object SessionInfoCache {

    /**
     * The Shop built from zeros and empty strings is the default handed to PrefDelegate.
     */
    var shopInfoRef: Shop by PrefDelegate(
            BaseApplication.context,
            "shopInfo",
            Shop(0, "", "", 0, "", 0, "", "", "", "", ""))

    var cashierInfoRef: CasherInfoResponse by PrefDelegate(
            BaseApplication.context,
            "cashierInfo",
            CasherInfoResponse())

    /**
     * The key is "settleUnitInfo", not "settle", and clearCache removes that same name.
     */
    var settleRef: Settle by PrefDelegate(
        BaseApplication.context,
        "settleUnitInfo",
        Settle())

    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getShopInfo() below; the same applies to cashierInfo and settle.
     */
    @get:JvmName("shopInfo")
    val shopInfo: Shop
        get() = this.shopInfoRef

    @get:JvmName("cashierInfo")
    val cashierInfo: CasherInfoResponse
        get() = this.cashierInfoRef

    @get:JvmName("settle")
    val settle: Settle
        get() = this.settleRef

    fun getShopInfo() = shopInfo

    fun getCashierInfo() = cashierInfo

    fun getSettle() = settle

    /**
     * Shop, settle and group ids are also written as separate ints. saveSettle writes
     * "settleId" and "groupID" as well, so whichever call runs last decides those two values.
     */
    fun saveShopInfo(shopInfo: Shop) {
        shopInfoRef = shopInfo
        PreferenceStore.putInt("shopId",shopInfo.shopID)
        PreferenceStore.putInt("settleId",shopInfo.settleID)
        PreferenceStore.putInt("groupID",shopInfo.groupID)
    }

    fun saveCashierInfo(cashier: CasherInfoResponse) {
        cashierInfoRef = cashier
        // Both ids go in through toLong(), so readers must use a Long read for "cashierId" and
        // "cashierShopId".
        PreferenceStore.putLong("cashierId",cashier.id.toLong())
        PreferenceStore.putLong("cashierShopId",cashier.shopID.toLong())
    }

    fun saveSettle(settle: Settle) {
        settleRef = settle
        PreferenceStore.putInt("settleId",settle.settleID)
        PreferenceStore.putInt("groupID",settle.groupID)
    }

    /**
     * loginType and loginPhoneNumber are only read here; no method in this object writes them.
     */
    fun getLoginType(): Int = PreferenceStore.getInt("loginType")

    fun getLoginPhoneNumber(): String = PreferenceStore.getString("loginPhoneNumber")

    /**
     * The removal order does not matter, since each key is removed independently.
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
        PreferenceStore.remove("shopId")
        PreferenceStore.remove("settleId")
        PreferenceStore.remove("cashierId")
        PreferenceStore.remove("cashierShopId")
        PreferenceStore.remove("searchHistoryRecord")
        PreferenceStore.remove("shop_Info")
    }
}
