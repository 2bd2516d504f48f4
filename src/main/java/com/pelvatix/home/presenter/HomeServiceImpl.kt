/*
 * Loads the home and shop-home screens by sending several repository requests in parallel and
 * merging their results into one Home or ShopHome value with Observable.zip. Each single request
 * is a repository call followed by an unwrap helper. getHome and getShopHome choose a zip shape
 * based on whether a push id is stored in PreferenceStore and, for getHome, whether a shop id is
 * given. The nested combiner objects only copy the zipped values into the result model and drop
 * the Boolean from the push registration.
 */
package com.pelvatix.home.presenter

import android.os.Build
import com.pelvatix.base.format.unwrapBooleanResponse
import com.pelvatix.base.format.unwrapBooleanResponseSilently
import com.pelvatix.base.format.unwrapResponse
import com.pelvatix.home.data.protocol.response.AdBanner
import com.pelvatix.home.data.protocol.response.Message
import com.pelvatix.home.data.protocol.response.MethodResData
import com.pelvatix.home.data.respository.HomeRepository
import com.pelvatix.home.service.HomeService
import com.pelvatix.mine.data.model.Home
import com.pelvatix.mine.data.model.ShopHome
import com.pelvatix.provider.common.data.LoanQueryRightRes
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.kotlin.base.common.PreferenceStore
import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.functions.Function5
import io.reactivex.functions.Function6
import io.reactivex.functions.Function7
import javax.inject.Inject

class HomeServiceImpl @Inject constructor() : HomeService {

    /**
     * Must be assigned before any request method runs, because every method here dereferences it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var repository: HomeRepository

    /**
     * Zipped first in both loaders, so its Message always arrives as t1 in every combiner.
     */
    fun getMessageNumber(id: Long) = repository.getMsgNumber(id).unwrapResponse()

    fun getAdBanners() = repository.getAdBanner().unwrapResponse()

    /**
     * Used by getHome when a shop id is given, and always by getShopHome; getPayMethodsOld below
     * is used by getHome only when the shop id is null or empty.
     */
    fun getPayMethods(beginDate: String, endDate: String, shopId: String?) =
        repository.queryPayMethod(beginDate, endDate, shopId).unwrapResponse()

    fun getPayMethodsOld(beginDate: String, endDate: String, shopId: String?) =
        repository.queryPayMethodOld(beginDate, endDate, shopId).unwrapResponse()

    /**
     * Returns the repository's Boolean outcome; the home loaders zip it in only when a push id is
     * stored, with num fixed at 2, an empty platform and Build.BRAND as the brand.
     */
    fun registerPushToken(
        num: Int,
        pushToken: String,
        platform: String,
        brand: String?
    ) =
        repository.registerPushToken(num, pushToken, platform, brand).unwrapBooleanResponse()

    /**
     * Overrides the interface method and is also reused by both loaders as the fourth zip source.
     */
    override fun getSettleInfo(settleID: Int?, shopID: Int?) = repository.getSettleInfo(settleID, shopID).unwrapResponse()

    override fun getShopInfo(groupID: String, shopID: String) = repository.getShopInfo(groupID, shopID).unwrapResponse()

     /**
      * Both ids are passed through unchanged; getHome calls this with num2 as id1 and num1 as id2,
      * the reverse of the order it uses for getSettleInfo.
      */
     fun getLoanQueryRight(id1: Long, id2: Long) = repository.loanQueryRight(id1, id2).unwrapResponse()

    override fun registerManufacturerToken(manufacturer: String, pushToken: String) = repository.registerManufacturerToken(manufacturer,pushToken).unwrapBooleanResponse()

    override fun getCurrentTheme(platform: String, version: String) = repository.getCurrentTheme(platform, version).unwrapResponse()


    /**
     * Picks one of four zips. With no stored push id it zips six sources, otherwise seven, adding
     * registerPushToken; with a null or empty shopId the pay methods come from getPayMethodsOld,
     * else from getPayMethods. Zip emits a Home only after every source has emitted, so an error
     * from any one source, including the push registration, ends the stream with that error
     * instead of a Home. Example: a stored id plus shopId "12" selects the HomeCombinerSeven
     * branch.
     */
    override fun getHome(
        id: Long,
        num1: Int,
        num2: Int,
        beginDate: String,
        endDate: String,
        shopId: String?
    ): Observable<Home> {
        // a stored push id is registered again together with the home data
        return if (PreferenceStore.instance.getString("jpushID").isNullOrEmpty()) {
            // For a null or empty shopId the old pay-method query is used, and shopId is still
            // forwarded to it, possibly as null.
            if (shopId.isNullOrEmpty()) {
                Observable.zip(
                    getMessageNumber(id),
                    getAdBanners(),
                    getPayMethodsOld(beginDate, endDate, shopId),
                    getSettleInfo(num1, num2),
                    checkSettleAuth(),
                    getLoanQueryRight(num2.toLong(),num1.toLong()),
                    HomeCombinerSixAlt
                )
            } else {
                Observable.zip(
                    getMessageNumber(id),
                    getAdBanners(),
                    getPayMethods(beginDate, endDate, shopId),
                    getSettleInfo(num1, num2),
                    checkSettleAuth(),
                    getLoanQueryRight(num2.toLong(),num1.toLong()),
                    HomeCombinerSix
                )
            }
        } else {
            if (shopId.isNullOrEmpty()) {
                // The push id is read from PreferenceStore again here to pass it to the
                // registration call.
                Observable.zip(
                    getMessageNumber(id),
                    getAdBanners(),
                    getPayMethodsOld(beginDate, endDate, shopId),
                    getSettleInfo(num1, num2),
                    checkSettleAuth(),
                    getLoanQueryRight(num2.toLong(),num1.toLong()),
                    registerPushToken(
                        2,
                        PreferenceStore.instance.getString("jpushID"),
                        "",
                        Build.BRAND
                    ),
                    HomeCombinerSevenAlt
                )
            } else {
                Observable.zip(
                    getMessageNumber(id),
                    getAdBanners(),
                    getPayMethods(beginDate, endDate, shopId),
                    getSettleInfo(num1, num2),
                    checkSettleAuth(),
                    getLoanQueryRight(num2.toLong(),num1.toLong()),
                    registerPushToken(
                        2,
                        PreferenceStore.instance.getString("jpushID"),
                        "",
                        Build.BRAND
                    ),
                    HomeCombinerSeven
                )
            }
        }
    }

    /**
     * Uses the same push-id switch as getHome but with four or five sources, no settle-auth or
     * loan-right request, and always the newer pay-method query; num1 and num2 may be null and go
     * straight to getSettleInfo.
     */
    override fun getShopHome(
        id: Long,
        num1: Int?,
        num2: Int?,
        beginDate: String,
        endDate: String,
        shopID: String
    ): Observable<ShopHome> {
        return if (PreferenceStore.instance.getString("jpushID").isNullOrEmpty()) {
            Observable.zip(
                getMessageNumber(id),
                getAdBanners(),
                getPayMethods(beginDate, endDate, shopID),
                getSettleInfo(num1, num2),
                ShopHomeCombinerFour
            )
        } else {
            Observable.zip(
                getMessageNumber(id),
                getAdBanners(),
                getPayMethods(beginDate, endDate, shopID),
                getSettleInfo(num1, num2),
                registerPushToken(
                    2,
                    PreferenceStore.instance.getString("jpushID"),
                    "",
                    Build.BRAND
                ),
                ShopHomeCombinerFive
            )
        }
    }

    /**
     * Zipped into every getHome branch as the fifth source, which fills settleAuthCheck.
     */
    fun checkSettleAuth() = repository.check().unwrapResponse()


    /**
     * Uses the silent Boolean unwrapper, unlike registerPushToken and registerManufacturerToken.
     */
    override fun logout() = repository.logout().unwrapBooleanResponseSilently()

    /**
     * Maps the six getHome results, in zip order, onto Home fields: message, banners, pay methods
     * as tradingVolume, settle, settle-auth check and loan-right result.
     */
    internal object HomeCombinerSix : Function6<Message, List<AdBanner>, MethodResData, Settle, SettleAuthCheck, LoanQueryRightRes,Home> {
        override fun apply(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: SettleAuthCheck,
            t6: LoanQueryRightRes
        ): Home {
            return combine(t1, t2, t3, t4, t5,t6)
        }

        private fun combine(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: SettleAuthCheck,
            t6: LoanQueryRightRes
        ): Home {
            return Home(
                msg = t1,
                banners = t2,
                tradingVolume = t3,
                settle = t4,
                settleAuthCheck = t5,
                loanQueryRightRes = t6
            )
        }
    }

    /**
     * Used in the branch with a null or empty shopId and no push id; it builds Home the same way
     * as HomeCombinerSix.
     */
    internal object HomeCombinerSixAlt : Function6<Message, List<AdBanner>, MethodResData, Settle,SettleAuthCheck,LoanQueryRightRes, Home> {
        override fun apply(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: SettleAuthCheck,
            t6: LoanQueryRightRes
        ): Home {
            return combine(t1, t2, t3, t4, t5,t6)
        }

        private fun combine(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: SettleAuthCheck,
            t6: LoanQueryRightRes
        ): Home {
            return Home(
                msg = t1,
                banners = t2,
                tradingVolume = t3,
                settle = t4,
                settleAuthCheck = t5,
                loanQueryRightRes = t6
            )
        }
    }

    /**
     * The seventh argument is the push-registration Boolean; combine receives it but never stores
     * it in Home, so a false registration result still produces a normal Home.
     */
    internal object HomeCombinerSeven : Function7<Message, List<AdBanner>, MethodResData, Settle,SettleAuthCheck,LoanQueryRightRes, Boolean, Home> {
        override fun apply(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: SettleAuthCheck,
            t6: LoanQueryRightRes,
            t7: Boolean
        ): Home {
            return combine(t1, t2, t3, t4, t5,t6, t7)
        }

        private fun combine(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: SettleAuthCheck,
            t6: LoanQueryRightRes,
            t7: Boolean
        ): Home {
            return Home(
                msg = t1,
                banners = t2,
                tradingVolume = t3,
                settle = t4,
                settleAuthCheck = t5,
                loanQueryRightRes = t6
            )
        }
    }

    /**
     * Seven-source variant for a null or empty shopId, with the same mapping; the Boolean is
     * dropped here too.
     */
    internal object HomeCombinerSevenAlt :
        Function7<Message, List<AdBanner>, MethodResData, Settle,SettleAuthCheck, LoanQueryRightRes, Boolean, Home> {
        override fun apply(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: SettleAuthCheck,
            t6: LoanQueryRightRes,
            t7: Boolean
        ): Home {
            return combine(t1, t2, t3, t4, t5,t6, t7)
        }

        private fun combine(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: SettleAuthCheck,
            t6: LoanQueryRightRes,
            t7: Boolean
        ): Home {
            return Home(
                msg = t1,
                banners = t2,
                tradingVolume = t3,
                settle = t4,
                settleAuthCheck = t5,
                loanQueryRightRes = t6
            )
        }
    }

    /**
     * Builds ShopHome from the four getShopHome results when no push id is stored.
     */
    internal object ShopHomeCombinerFour :
        Function4<Message, List<AdBanner>, MethodResData, Settle, ShopHome> {
        override fun apply(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle
        ): ShopHome {

            return combine(t1, t2, t3, t4)
        }

        private fun combine(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle
        ): ShopHome {
            return ShopHome(
                msg = t1,
                banners = t2,
                tradingVolume = t3,
                settle = t4
            )
        }
    }

    /**
     * Used when a push id is stored; t5, the registration Boolean, is not copied into ShopHome.
     */
    internal object ShopHomeCombinerFive :
        Function5<Message, List<AdBanner>, MethodResData, Settle, Boolean, ShopHome> {
        override fun apply(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: Boolean
        ): ShopHome {
            return combine(t1, t2, t3, t4, t5)
        }

        private fun combine(
            t1: Message,
            t2: List<AdBanner>,
            t3: MethodResData,
            t4: Settle,
            t5: Boolean
        ): ShopHome {
            return ShopHome(
                msg = t1,
                banners = t2,
                tradingVolume = t3,
                settle = t4
            )
        }
    }
}
