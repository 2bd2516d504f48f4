package com.pelvatix.receive.injection.presenter

import com.pelvatix.base.format.improveResponse
import com.pelvatix.base.format.unwrapBooleanResponse
import com.pelvatix.base.format.unwrapBooleanResponseSilently
import com.pelvatix.base.format.unwrapResponse
import com.pelvatix.base.format.unwrapVersionResponse
import com.pelvatix.receive.data.respository.ReceiveRespository
import com.pelvatix.receive.service.ReceiveService

import java.util.ArrayList

/**
 * Every method forwards its arguments in order to respository and picks one envelope helper:
 * unwrapResponse for data, unwrapBooleanResponse for addLabel, removeLabel, sortLabel and
 * registerPushToken, unwrapBooleanResponseSilently only for logout, unwrapVersionResponse only for
 * checkVersion. queryPayResult alone uses improveResponse and then PayResultMapper so that code
 * and msg are kept. Switching a method to a different helper changes what reaches its observer.
 * Return types are inferred from these chains, so each must stay assignable to the type
 * ReceiveService declares.
 */
class ReceiveServiceImpl : ReceiveService {

    /**
     * lateinit: must be assigned before the first call, or any method throws
     * UninitializedPropertyAccessException.
     */
    lateinit var respository: ReceiveRespository


    override fun getCurrentTheme(platform: String, version: String) = respository.getCurrentTheme(platform, version).unwrapResponse()

    /**
     * 查询商户信息
     *
     * @param shopID String 门店ID
     * @return Observable<Shop>
     */
    override fun getShopInfo(groupID: String, shopID: String) = respository.getShopInfo(groupID, shopID).unwrapResponse()

    /**
     * 交易详情查询设置
     *
     * @param shopID String 门店ID
     * @return Observable<TicketQuerySettingResponse>
     */
    override fun getTicketQuerySetting(shopID: String) = respository.ticketQuerySetting(shopID).unwrapResponse()

    /**
     *
     * @param shopGroupId String?
     * @return Observable<TicketDetailResponse>
     */
    override fun getTicketDetail(shopGroupId: String?, shopId: String?, ticketNo: String?) = respository.ticketDetail(shopGroupId, shopId, ticketNo).unwrapResponse()

    /**
     * 检查结算权项
     *
     * @return Observable<SettleAuthCheck>
     */
    override fun checkSettleAuth() = respository.check().unwrapResponse()


    /**
     * 注册vender的推送ID
     * @param pushToken String
     * @param manufacturer String 消息推送平台
     * @return Observable<Boolean>
     */
    override fun registerPushToken(manufacturer: String, pushToken: String) = respository.registerManufacturerToken(manufacturer, pushToken).unwrapBooleanResponse()

    /**
     *查询收银员信息
     */
    override fun getCasherInfo(phone: String) = respository.getCasherInfo(phone).unwrapResponse()

    /**
     *检查一下版本信息
     */
    override fun checkVersion(appType: Int, versionNo: String, versionCode: Int?, upgradeMode: Int,
                              mobileType: Int?) = respository.checkVersion(appType, versionNo, versionCode,
            upgradeMode, mobileType).unwrapVersionResponse()

    /**
     *退出登录
     */
    override fun logout() = respository.logout().unwrapBooleanResponseSilently()

    /**
     *生成二维码
     */
    override fun getPaymentCode(amount: String, preConsumeMoney: Long, slotMoney: Long, outTradeOrderId: Long?, channels: String?) = respository.getCode(amount, preConsumeMoney, slotMoney,
            outTradeOrderId, channels).unwrapResponse()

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
    override fun scanPay(amount: String,
                         authCode: String,
                         terminalIP: String,
                         terminalInfo: String,
                         preConsumeMoney: Long,
                         slotMoney: Long,
                         outTradeOrderId: Long?,
                         channels: String?) = respository.scanPay(amount,
            authCode,
            terminalIP,
            terminalInfo,
            preConsumeMoney,
            slotMoney,
            outTradeOrderId,
            channels).unwrapResponse()

    /**
     * @param outTradeOrderId String?
     * @param tradeNo String?
     * @return Observable<Triple<String, String, NewPayResult?>>
     */
    override fun queryPayResult(outTradeOrderId: String?, tradeNo: String?) =
            respository.queryPayResult(outTradeOrderId, tradeNo).improveResponse()
                    .map(PayResultMapper)

    /**
     * 交易标签列表
     *
     * @param pageNo   Int
     * @param pageSize Int
     * @return Observable<TradeLabelListRes>
     */
    override fun tradeLabelList(pageNo: Int, pageSize: Int) = respository.tradeLabelList(pageNo, pageSize).unwrapResponse()

    /**
     * 添加标签
     *
     * @param labelType Int
     * @param labelSort Int
     * @param label     String
     * @return Observable<Boolean>
     */
    override fun addLabel(labelType: Int, labelSort: Int, label: String) = respository.addLabel(labelType, labelSort, label).unwrapBooleanResponse()

    /**
     * 删除标签
     *
     * @param labelId Int
     * @return Observable<Boolean>
     */
    override fun removeLabel(labelId: Int) = respository.removeLabel(labelId).unwrapBooleanResponse()


    /**
     * 排序标签
     *
     * @param list ArrayList<Int>
     * @return Observable<Boolean>
     */
    override fun sortLabel(list: ArrayList<Int>) = respository.sortLabel(list).unwrapBooleanResponse()

}
