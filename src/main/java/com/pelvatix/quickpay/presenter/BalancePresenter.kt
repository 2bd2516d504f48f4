/*
 * Queries the balance for an org and settle ID pair and passes the resulting Triple to
 * BalanceView.showBalance. The request goes through the injected QuickPayApi, which must be set
 * before queryBalance runs, because reading the lateinit field earlier throws.
 */
package com.pelvatix.quickpay.presenter

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.provider.common.data.QueryBalanceWhitSettleIDRes
import com.pelvatix.provider.common.data.QueryBalanceWithSettleIDReq
import com.pelvatix.quickpay.api.QuickPayApi
import com.pelvatix.quickpay.view.BalanceView
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class BalancePresenter : BasePresenter<BalanceView>() {
  @Inject internal lateinit var checkVersionService: QuickPayApi

  /**
   * orgId and settleId are non-null here even though fetchBalance accepts nulls. They are reused
   * to build the request text for any warning.
   */
  fun queryBalance(orgId: Int, settleId: Int) {
    if (!checkNetwork()) return

    checkVersionService.fetchBalance(orgId, settleId)
        .subscribeWithLifecycle(
            object : BaseObserver<Triple<String, String, QueryBalanceWhitSettleIDRes>>(view) {
              override fun onNext(
                result: Triple<String, String, QueryBalanceWhitSettleIDRes>
              ) {
                try {
                  view.showBalance(result)
                } catch (e: Exception) {
                  // An exception from showBalance is caught and reported under the balance path,
                  // with the request rebuilt from the same IDs. For example, orgId 3 and settleId
                  // 7 give QueryBalanceWithSettleIDReq(3, 7).
                  WarnReporter.instance.sendWarning(
                      "/queryBalanceWhitSettleID",
                      QueryBalanceWithSettleIDReq(orgId, settleId).toString(),
                      e
                  )
                }
              }
            },
            lifecycleProvider
        )
  }
}
