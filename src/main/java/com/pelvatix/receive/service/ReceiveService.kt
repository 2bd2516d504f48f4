package com.pelvatix.receive.service

import com.pelvatix.base.data.net.response.TicketDetailResponse
import com.pelvatix.base.data.net.response.TicketQuerySettingResponse
import com.pelvatix.base.data.protocol.response.CurrentThemeRes
import com.pelvatix.provider.common.data.CasherInfoResponse
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.receive.data.protocol.response.NewPayResult
import com.pelvatix.receive.data.protocol.response.PaymentCode
import com.pelvatix.receive.data.protocol.response.ScanPay
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes

import io.reactivex.Observable

import java.util.ArrayList

import kotlin.Triple

/**
 * Each method stands for one server request. In ReceiveServiceImpl, every result except
 * queryPayResult's is unwrapped from the response envelope, so callers get only the data or a
 * Boolean. Nullable parameters such as outTradeOrderId, channels, versionCode and mobileType are
 * forwarded as given. registerPushToken takes manufacturer first, then the token.
 */
interface ReceiveService {

    /**
     * 查询当前皮肤
     *
     * @return Observable<CurrentThemeRes>
     */
    fun getCurrentTheme(platform: String, version: String): Observable<CurrentThemeRes>

    /**
     * 查询商户信息
     *
     * @param shopID String 门店ID
     * @return Observable<Shop>
     */
    fun getShopInfo(groupID: String, shopID: String): Observable<Shop>

    /**
     * 交易详情查询设置
     *
     * @param shopID String 门店ID
     * @return Observable<TicketQuerySettingResponse>
     */
    fun getTicketQuerySetting(shopID: String): Observable<TicketQuerySettingResponse>

    /**
     * 账单详情
     * @param shopId String?
     * @return Observable<TicketDetailResponse>
     */
    fun getTicketDetail(shopGroupId: String?, shopId: String?, ticketNo: String?): Observable<TicketDetailResponse>

    /**
     * 检查结算权项
     *
     * @return Observable<SettleAuthCheck>
     */
    fun checkSettleAuth(): Observable<SettleAuthCheck>

    /**
     * 注册vender的推送ID
     * @param pushToken String
     * @param manufacturer String 消息推送平台
     * @return Observable<Boolean>
     */
    fun registerPushToken(manufacturer: String, pushToken: String): Observable<Boolean>

    /**
     *查询收银员信息
     */
    fun getCasherInfo(phone: String): Observable<CasherInfoResponse>

    /**
     *检查一下版本信息
     */
    fun checkVersion(appType: Int,
                     versionNo: String,
                     versionCode: Int?,
                     upgradeMode: Int,
                     mobileType: Int?): Observable<CheckVersion>

    /**
     *退出登录
     */
    fun logout():Observable<Boolean>

    /**
     *生成二维码
     */
    fun getPaymentCode(amount: String, preConsumeMoney: Long, slotMoney: Long,outTradeOrderId:Long?, channels: String?): Observable<PaymentCode>

    /**
     * 扫码支付
     * @param amount String
     * @param authCode String
     * @param terminalIP String
     * @param terminalInfo String
     * @param preConsumeMoney Long
     * @param slotMoney Long
     * @param outTradeOrderId Long?
     * @param channels String?
     * @return Observable<ScanPay>
     */
    fun scanPay(amount: String,
                authCode: String,
                terminalIP: String,
                terminalInfo: String,
                preConsumeMoney: Long,
                slotMoney: Long,
                outTradeOrderId: Long?,
                channels: String?): Observable<ScanPay>

    /**
     * Unlike the other methods, this keeps the server code and msg beside the data, which may be
     * null. A caller can then act on a non-success code itself instead of receiving only the data.
     */
    fun queryPayResult(outTradeOrderId: String?, tradeNo: String?): Observable<Triple<String, String, NewPayResult?>>

    /**
     * 交易标签列表
     *
     * @param pageNo   Int
     * @param pageSize Int
     * @return Observable<TradeLabelListRes>
     */
    fun tradeLabelList(pageNo: Int, pageSize: Int): Observable<TradeLabelListRes>

    /**
     * 添加标签
     *
     * @param labelType Int
     * @param labelSort Int
     * @param label     String
     * @return Observable<Boolean>
     */
    fun addLabel(labelType: Int, labelSort: Int, label: String): Observable<Boolean>

    /**
     * 删除标签
     *
     * @param labelId Int
     * @return Observable<Boolean>
     */
    fun removeLabel(labelId: Int): Observable<Boolean>

    //排序标签
    fun sortLabel(list: ArrayList<Int>): Observable<Boolean>

}
