/*
 * Queries, checks and binds the virtual sub-account for one settlement id and alliance bank id,
 * and reports each result to a VirtualAccountView. Each method returns early without a network,
 * shows loading, and subscribes through subscribeWithLifecycle with lifecycleProvider. The query
 * and check results are cast to their response types and shown; the bind result is cast to Boolean
 * and passed to setLoading. Any exception thrown by the view is reported to WarnReporter with that
 * endpoint's request object, rebuilt from the method's arguments.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.VirtualAccountView
import com.pelvatix.fortune.data.protocol.request.VirtualAccountBindReq
import com.pelvatix.fortune.data.protocol.request.VirtualAccountCheckReq
import com.pelvatix.fortune.data.protocol.request.VirtualAccountQueryReq
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

/**
 * @desciption: 虚拟子账号Presenter
 */
class VirtualAccountPresenter : BasePresenter<VirtualAccountView>() {
    @Inject
    lateinit var fortuneService: FortuneService
    /**
     * Passes the VirtualAccountQueryRes for the settleId and allianceBankId pair to
     * showAccountQuery.
     */
    fun queryVirtualAccount(settleId: Long, allianceBankId: Long) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.queryVirtualAccount(settleId, allianceBankId), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                onQueried(o as VirtualAccountQueryRes)
            }

            fun onQueried(result: VirtualAccountQueryRes) {
                try {
                    view.showAccountQuery(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/virtual/account/query", VirtualAccountQueryReq(settleId, allianceBankId).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Takes the same two ids as queryVirtualAccount but calls checkVirtualAccount, and passes the
     * VirtualAccountCheckRes to showAccountCheck.
     */
    fun checkVirtualAccount(settleId: Long, allianceBankId: Long) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.checkVirtualAccount(settleId, allianceBankId), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                onChecked(o as VirtualAccountCheckRes)
            }

            fun onChecked(result: VirtualAccountCheckRes) {
                try {
                    view.showAccountCheck(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/virtual/account/check", VirtualAccountCheckReq(settleId, allianceBankId).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Sends all five arguments to bindVirtualAccount in this order, and the report rebuilds
     * VirtualAccountBindReq in the same order.
     */
    fun bindVirtualAccount(settleId: Long, allianceBankId: Long, settleName: String, mainBankId: Long, companyName: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.bindVirtualAccount(settleId, allianceBankId, settleName, mainBankId, companyName), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // The response must be a non-null Boolean; anything else throws at this cast,
                // before the try.
                onBound(o as Boolean)
            }

            fun onBound(success: Boolean) {
                try {
                    // The bind outcome is passed as is to setLoading; this code does not call
                    // queryVirtualAccount again afterwards.
                    view.setLoading(success)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/virtual/account/bind", VirtualAccountBindReq(settleId, allianceBankId, settleName, mainBankId, companyName).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }
}
