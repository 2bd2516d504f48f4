/*
 * Supplies a TransTypeView with the full list of income and expense entries and with the set of
 * transaction types. loadSettleDetail forwards eleven optional filters, ranging from the time
 * range and status to the payment type and request channel, to listInOutComes and shows the list.
 * loadTransTypes fetches the type info and hands the raw Triple to the view. The two calls are
 * independent and share only fortuneService.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.TransTypeView
import com.pelvatix.fortune.service.FortuneService
import com.pelvatix.provider.common.data.GetTransTypeInfo
import com.kotlin.base.common.WarnReporter

class SettleDetailPresenter : BasePresenter<TransTypeView>() {
    lateinit var fortuneService: FortuneService

    /**
     * 查询全部出入账详情
     */
    fun loadSettleDetail(
        settleUnitID: String?, pageNos: String?, pageSize: String?, beginTime: String?,
        endTime: String?, status: String?, ofOrderID: String?, incomeType: String?,
        payType: String?, type: String?, sendRequestChannel: String?
    ) {
        if (!checkNetwork()) return

        view.showLoading()
        fortuneService.listInOutComes(
            settleUnitID,
            pageNos,
            pageSize,
            beginTime,
            endTime,
            status,
            ofOrderID,
            incomeType,
            payType,
            type,
            sendRequestChannel
        ).subscribeWithLifecycle(object : BaseObserver<WithdrawTransferListResNew>(view) {
            // This observer has no try/catch, so an exception from showWithdrawTransferList
            // propagates out of onResult instead of going to WarnReporter as it does in
            // loadTransTypes.
            override fun onResult(settleDetailDatas: WithdrawTransferListResNew) {
                view.showWithdrawTransferList(settleDetailDatas)
            }

        }, lifecycleProvider)
    }

    /**
     * No loading indicator is shown before the type request, and the view receives the whole
     * Triple rather than only its GetTransTypeInfo part.
     */
    fun loadTransTypes() {
        if (!checkNetwork()) return

        fortuneService.getTransTypes()
            .subscribeWithLifecycle(object :
                BaseObserver<Triple<String, String, GetTransTypeInfo>>(view) {
                override fun onResult(result: Triple<String, String, GetTransTypeInfo>) {
                    try {
                        view.showTransTypeInfo(result)
                    } catch (e: Exception) {
                        WarnReporter.instance.sendWarning(
                            "/settle/getTransType",
                            "", e
                        )
                    }
                }
            }, lifecycleProvider)
    }
}
