/*
 * Drives a TransferView with five independent requests: settlement info, the settle bank card
 * list, the latest transfers, the virtual account and a settle authorization check. Each method
 * checks the network, calls one FortuneService method and binds the subscription to
 * lifecycleProvider, so the result reaches the matching show method on the view. The methods share
 * no state besides fortuneService and can be called in any order. Only loadSettleInfo and
 * checkSettleAuth show a loading indicator first.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.TransferView
import com.pelvatix.fortune.data.protocol.request.VirtualAccountQueryReq
import com.pelvatix.fortune.data.protocol.response.GetLatestTransferListListRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes
import com.pelvatix.fortune.service.FortuneService
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.kotlin.base.common.WarnReporter

class FortuneHomePresenter : BasePresenter<TransferView>() {
    /**
     * Must be set before any load method runs, since every method reads it right after the network
     * check.
     */
    lateinit var fortuneService: FortuneService

    fun loadSettleInfo(settleId: Int, unitId: Int) {
        if (!checkNetwork()) return

        view.showLoading()
        fortuneService.getSettle(
            settleId, unitId
        ).subscribeWithLifecycle(object : BaseObserver<Settle>(view) {
            override fun onResult(settleUnitInfo: Settle) {
                try {
                    view.showTransferSettle(
                        settleUnitInfo
                    )
                } catch (e: Exception) {
                    // The warning pairs the settle info endpoint path with a GetSettleInfoReq
                    // rebuilt from settleId and unitId.
                    WarnReporter.instance.sendWarning(
                        "/v2/getSettleInfo",
                        GetSettleInfoReq(
                            settleId,
                            unitId
                        ).toString(), e
                    )
                }
            }

        }, lifecycleProvider)
    }

    /**
     * pageNo and pageSize are not sent to the service. They travel only to showCardInfoList,
     * alongside the whole response.
     */
    fun loadSettleBankList(pageNo: Int, pageSize: Int) {
        if (!checkNetwork()) return

        fortuneService.listSettleBanks()
            .subscribeWithLifecycle(object : BaseObserver<CardInfoListResponse>(view) {
                override fun onResult(result: CardInfoListResponse) {
                    try {
                        view.showCardInfoList(
                            result, pageNo, pageSize
                        )
                    } catch (e: Exception) {
                        // No request object exists for this call, so the warning carries an empty
                        // payload string next to the endpoint path and the exception.
                        WarnReporter.instance.sendWarning(
                            "/querySettleBankList",
                            "", e
                        )
                    }
                }

            }, lifecycleProvider)
    }

    fun loadLatestTransferList() {
        if (!checkNetwork()) return

        fortuneService.listLatestTransfers()
            .subscribeWithLifecycle(object :
                BaseObserver<GetLatestTransferListListRes>(view) {
                override fun onResult(result: GetLatestTransferListListRes) {
                    try {
                        view.showLatestTransfers(result)
                    } catch (e: Exception) {
                        WarnReporter.instance.sendWarning(
                            "/getLatestTransferList",
                            "", e
                        )
                    }
                }

            }, lifecycleProvider)

    }

    /**
     * Takes settleId and unitId as Long, unlike the Int pair of loadSettleInfo. The same pair is
     * rebuilt into a VirtualAccountQueryReq for error reports.
     */
    fun loadVirtualAccount(settleId: Long, unitId: Long) {
        if (!checkNetwork()) return

        fortuneService.queryVirtualAccount(
            settleId,
            unitId
        ).subscribeWithLifecycle(object : BaseObserver<VirtualAccountQueryRes>(view) {
            override fun onResult(result: VirtualAccountQueryRes) {
                try {
                    view.showVirtualAccountQuery(result)
                } catch (e: Exception) {
                    WarnReporter.instance.sendWarning(
                        "/virtual/account/query",
                        VirtualAccountQueryReq(
                            settleId,
                            unitId
                        ).toString(), e
                    )
                }
            }

        }, lifecycleProvider)
    }

    /**
     * authType is not sent to the service. It is only handed back with the result to
     * showSettleAuthCheckResult.
     */
    fun checkSettleAuth(authType: Int) {
        if (!checkNetwork()) return

        view.showLoading()
        fortuneService.checkSettleAuth()
            .subscribeWithLifecycle(object : BaseObserver<SettleAuthCheck>(view) {
                override fun onResult(result: SettleAuthCheck) {
                    try {
                        view.showSettleAuthCheckResult(result, authType)
                    } catch (e: Exception) {
                        WarnReporter.instance.sendWarning(
                            "/settle/auth/check",
                            "", e
                        )
                    }
                }

            }, lifecycleProvider)
    }
}
