/*
 * Presenter for bills awaiting transfer, reporting each result to the TransferBillView. It lists
 * the bills for one plan, submits a batch transfer that carries a password, and checks a security
 * code. Each method returns early without a request when checkNetwork fails, shows loading, and
 * subscribes tied to lifecycleProvider through a BaseObserver built with the view. Exceptions
 * thrown while the view renders are caught and reported with WarnReporter. The report uses the
 * endpoint path and, for the two calls that take arguments, a request object rebuilt from those
 * arguments. The shown code sets no order between checkSecurityCode and batchTransfer.
 */
package com.pelvatix.appreciation.presenter

import com.pelvatix.appreciation.presenter.view.TransferBillView
import com.pelvatix.appreciation.service.AppreciationService
import com.pelvatix.appreciation.data.protocol.request.batchTransformReq
import com.pelvatix.appreciation.data.protocol.request.queryWaitTransferBillReqNew
import com.pelvatix.appreciation.data.protocol.response.CodeCheckRes
import com.pelvatix.appreciation.data.protocol.response.QueryWaitTransferBillRes
import com.pelvatix.appreciation.data.protocol.response.batchTransformRes
import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.kotlin.base.common.WarnReporter
import javax.inject.Inject

class WaitTransferBillPresenter : BasePresenter<TransferBillView>() {

    @Inject
    lateinit var appreciationService: AppreciationService

    /**
     * Paged query of waiting bills for one plan within a group and shop. pageNum and pageSize may
     * be null and are forwarded as given, along with type.
     */
    fun queryWaitTransferBill(pageNum: Int?, pageSize: Int?, groupId: Long, shopId: Long, planID: String, type: Int) {
        if (!checkNetwork()) {
            return
        }
        view.showLoading()
        appreciationService.getWaitTransferBill(pageNum, pageSize, groupId, shopId, planID, type)
                .subscribeWithLifecycle(object : BaseObserver<QueryWaitTransferBillRes>(view) {
                    override fun onNext(
                            data: QueryWaitTransferBillRes
                    ) {
                        try {
                            view.showWaitTransferBill(data)
                        } catch (e: Exception) {
                            // queryWaitTransferBillReqNew is built with the arguments in the same
                            // order as the service call, so the report mirrors the request.
                            WarnReporter.sendWarning(
                                    "/queryWaitTransferBill",
                                    queryWaitTransferBillReqNew(pageNum, pageSize, groupId, shopId,
                                            planID, type).toString(),
                                    e
                            )
                        }
                    }
                }, lifecycleProvider)
    }

    /**
     * planIDList is required, while extraPlanIds may be null. Both lists and the password go to
     * the service as given, and the response is shown through showBatchTransform.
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
                            view.showBatchTransform(data)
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
     * Takes no arguments, unlike the plan presenter's version. Only the CodeCheckRes reaches
     * showCodeCheck, and a failure is reported with an empty payload.
     */
    fun checkSecurityCode() {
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
                            view.showCodeCheck(code)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/security/code/check", "", e)
                        }
                    }
                }, lifecycleProvider)
    }
}
