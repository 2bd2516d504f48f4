/*
 * Presenter for plans awaiting transfer, reporting each result to the TransferPlanView. It pages
 * through waiting plans for a group and shop, submits a batch transfer with a password, and checks
 * a security code. The batch transfer and code check call the same service methods as the bill
 * presenter but feed different view methods. Each method returns without a request when
 * checkNetwork fails, shows loading first, and subscribes bound to lifecycleProvider. View
 * exceptions inside onNext are caught and sent to WarnReporter with the endpoint path.
 */
package com.pelvatix.appreciation.presenter

import com.pelvatix.appreciation.presenter.view.TransferPlanView
import com.pelvatix.appreciation.service.AppreciationService
import com.pelvatix.appreciation.data.protocol.request.batchTransformReq
import com.pelvatix.appreciation.data.protocol.request.queryWaitTransferPlanReq
import com.pelvatix.appreciation.data.protocol.response.CodeCheckRes
import com.pelvatix.appreciation.data.protocol.response.WaitTransferPlanListNew
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class WaitTransferPlanPresenter : BasePresenter<TransferPlanView>() {

    @Inject
    lateinit var appreciationService: AppreciationService

    /**
     * Pages waiting plans with nullable pageNum and pageSize. The query object in the warning
     * mirrors these four arguments.
     */
    fun queryWaitTransferPlan(pageNum: Int?, pageSize: Int?, groupId: Long, shopId: Long) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.getWaitTransferPlans(pageNum, pageSize, groupId, shopId)
                .subscribeWithLifecycle(object : BaseObserver<WaitTransferPlanListNew>(view) {
                    override fun onNext(
                            data: WaitTransferPlanListNew
                    ) {
                        try {
                            view.showWaitTransferPlans(data)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning(
                                    "/queryWaitTransferPlan",
                                    queryWaitTransferPlanReq(pageNum, pageSize, groupId, shopId).toString(),
                                    e
                            )
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * The type and both plan id lists pass to batchTransform unchanged, and extraPlanIds may be
     * null. The result goes to showBatchTransformResult.
     */
    fun batchTransfer(planIDList: ArrayList<String>, extraPlanIds: ArrayList<String>?, password: String, type: Int) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.batchTransform(planIDList, extraPlanIds, password, type)
                .subscribeWithLifecycle(object : BaseObserver<batchTransformRes>(view) {
                    override fun onNext(
                            data: batchTransformRes
                    ) {
                        try {
                            view.showBatchTransformResult(data)
                        } catch (e: Exception) {
                            // the password is masked in the report
                            WarnReporter.sendWarning(
                                    "/batchTransform",
                                    batchTransformReq(planIDList, extraPlanIds, "******", type).toString(),
                                    e
                            )
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * planID and type are not sent to checkCode. The observer captures them and hands them to
     * showCodeCheckResult with the response, so the view gets the context of the check back.
     */
    fun checkSecurityCode(planID: String, type: Int) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.checkCode()
                .subscribeWithLifecycle(object : BaseObserver<CodeCheckRes>(view) {
                    override fun onNext(
                            code: CodeCheckRes
                    ) {
                        try {
                            // The failure report carries an empty payload, so the captured planID
                            // and type do not appear in the warning.
                            view.showCodeCheckResult(code, planID, type)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/security/code/check", "", e)
                        }
                    }
                }, lifecycleProvider)
    }
}
