/*
 * Loads equity account data and places equity orders for an EquityAccountView, with one public
 * method per FortuneService call. Every method takes the same path: return early when
 * checkNetwork() fails, show the loading state, then subscribe to the service observable through
 * subscribeWithLifecycle bound to lifecycleProvider. The emitted value is cast to its response
 * type and passed to one view method. An exception thrown by that view method is caught and sent
 * to WarnReporter, along with the endpoint path and a request object rebuilt from the call's own
 * arguments.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.fortune.contract.EquityAccountView
import com.pelvatix.fortune.data.protocol.request.AddOrderReq
import com.pelvatix.fortune.data.protocol.request.EquityAccountBusinessReq
import com.pelvatix.fortune.data.protocol.request.EquityAccountDetailReq
import com.pelvatix.fortune.data.protocol.request.EquityAccountPackageReq
import com.pelvatix.fortune.data.protocol.response.AddOrderRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountDetailRes
import com.pelvatix.fortune.data.protocol.response.EquityAccountPackageRes
import com.pelvatix.fortune.service.FortuneService
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class EquityAccountPresenter : BasePresenter<EquityAccountView>() {
    /**
     * Set by the injector; calling any query before injection makes the lateinit access throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var fortuneService: FortuneService
    fun queryEquityPackage(businessCode: String, subBusinessCode: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.getEquityAccountPackage(businessCode, subBusinessCode), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // The cast runs outside the try, so a response of another type throws
                // ClassCastException here and is never passed to WarnReporter.
                onPackageLoaded(o as EquityAccountPackageRes)
            }

            fun onPackageLoaded(result: EquityAccountPackageRes) {
                try {
                    view.showAccountPackage(result)
                } catch (ex: Exception) {
                    // EquityAccountPackageReq is built only for the report, while the service call
                    // takes the raw arguments, so both places must change together if the
                    // parameters change.
                    WarnReporter.instance.sendWarning("/equity-account/package", EquityAccountPackageReq(businessCode, subBusinessCode).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * Sends the same business-list request as the two business-list presenters, but renders it
     * through this view's showAccountBusinessList.
     */
    fun queryEquityBusinessSummary(pageIndex: Int, pageSize: Int) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.listEquityAccountBusiness(pageIndex, pageSize), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                // Because of type erasure, only the List itself is checked; a wrong element type
                // fails only when an element is read, for example inside showAccountBusinessList,
                // where the catch below reports it.
                onBusinessLoaded(o as List<EquityAccountBusinessRes>)
            }

            fun onBusinessLoaded(result: List<EquityAccountBusinessRes>) {
                try {
                    view.showAccountBusinessList(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/equity-account/business", EquityAccountBusinessReq(pageIndex, pageSize).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }

    fun queryEquityDetail(accountNo: String, type: String) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.getEquityAccountDetail(accountNo, type), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                onDetailLoaded(o as EquityAccountDetailRes)
            }

            fun onDetailLoaded(result: EquityAccountDetailRes) {
                try {
                    view.showAccountDetail(result)
                } catch (ex: Exception) {
                    WarnReporter.instance.sendWarning("/equity-account/detail", EquityAccountDetailReq(accountNo, type).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * No argument is checked here; nulls are passed to addOrder unchanged.
     */
    fun addEquityOrder(businessCode: String?, subBusinessCode: String?, businessNO: String?, subBusinessNO: String?,
                       orderCode: String?, accountPackage: String?, orderTime: String?, height: String?, weight: String?,
                       healthState: String?, settleAccount: String?, createTime: String?, orderSource: String?, extra: String?) {
        if (!checkNetwork()) return
        view.showLoading()
        subscribeWithLifecycle(fortuneService.addOrder(businessCode, subBusinessCode, businessNO, subBusinessNO, orderCode, accountPackage, orderTime, height, weight, healthState, settleAccount, createTime, orderSource, extra), object : BaseObserver<Any>(view) {
            override fun onNext(o: Any) {
                onOrderAdded(o as AddOrderRes)
            }

            fun onOrderAdded(order: AddOrderRes) {
                try {
                    view.showOrderResult(order)
                } catch (ex: Exception) {
                    // AddOrderReq is rebuilt from the same fourteen arguments, in the same order
                    // as the addOrder call, so that the report matches what was sent.
                    WarnReporter.instance.sendWarning("/equity-account/addOrder", AddOrderReq(businessCode, subBusinessCode, businessNO, subBusinessNO, orderCode, accountPackage, orderTime, height, weight, healthState, settleAccount, createTime, orderSource, extra).toString(), ex)
                }
            }
        }, lifecycleProvider)
    }
}
