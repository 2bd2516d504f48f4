/*
 * Two separate requests feed BankMerchantView: a new-style settle record looked up by settle ID
 * and group ID, and the bank merchant code, which takes no arguments. Each method returns at once
 * when checkNetwork() fails. Otherwise it hands a service call, plus a BaseObserver built on
 * view2, to subscribeWithLifecycle along with lifecycleProvider. The result arrives in onNext. If
 * the view throws while rendering it, the exception goes to WarnReporter with the endpoint path
 * and request text instead of escaping onNext.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.data.net.response.QueryBankMerchantCodeResponse
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.GetSettleInfoReq
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.data.protocol.response.NewSettle
import com.pelvatix.user.mvp.view.BankMerchantView
import com.kotlin.base.common.WarnReporter

class BankSettlePresenter : BasePresenter<BankMerchantView>() {

    /**
     * Must be assigned before either method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userService: UserApiService


    /**
     * 获取结算单元信息
     */
    fun getNewSettleInfo(settleID: Int, groupID: Int) {
        if (!checkNetwork()) {
            return
        }

        view2.showLoading()
        subscribeWithLifecycle(
                userService.queryNewSettle(settleID, groupID),
                object : BaseObserver<NewSettle>(view2) {
                    override fun onNext(settleUnitInfo: NewSettle) {
                        try {
                            view2.showNewSettle(settleUnitInfo)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("/v2/getSettleInfo", GetSettleInfoReq(settleID, groupID).toString(), ex)
                        }
                    }
                },
                lifecycleProvider
        )

    }

    /**
     * Unlike getNewSettleInfo, no loading state is shown first, and the warning carries no request
     * text because the call has no parameters.
     */
    fun queryBankMerchantCode() {
        if (!checkNetwork()) {
            return
        }
        subscribeWithLifecycle(
                userService.queryBankMerchantCode(),
                object : BaseObserver<QueryBankMerchantCodeResponse>(view2) {
                    override fun onNext(result: QueryBankMerchantCodeResponse) {
                        try {
                            view2.showBankMerchantCode(result)
                        } catch (ex: Exception) {
                            WarnReporter
                                    .sendWarning("/queryBankMerchantCode", "", ex)
                        }
                    }
                },
                lifecycleProvider
        )
    }

}
