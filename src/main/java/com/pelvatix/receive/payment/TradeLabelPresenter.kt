/*
 * Drives the trade label screen: each public method checks the network, calls the matching
 * ReceiveService request, and hands the result to TradeLabelView inside a lifecycle-bound
 * observer. All four methods share this shape, so receiveService must be assigned before any of
 * them runs. If the view throws while showing a result, the exception is caught and reported
 * through WarnReporter, together with the endpoint path and a request object rebuilt from the
 * call's arguments.
 */
package com.pelvatix.receive.payment

import com.pelvatix.base.format.subscribeWithLifecycle
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.receive.data.protocol.request.AddLabelListReq
import com.pelvatix.receive.data.protocol.request.RemoveLabeltReq
import com.pelvatix.receive.data.protocol.request.SortLabelReq
import com.pelvatix.receive.data.protocol.request.TradeLabelListReq
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes
import com.pelvatix.receive.presenter.view.TradeLabelView
import com.pelvatix.receive.service.ReceiveService
import com.kotlin.base.common.WarnReporter

import java.util.ArrayList

class TradeLabelPresenter : BasePresenter<TradeLabelView>() {
    
    /**
     * 查询交易标签列表
     *
     * @param pageNo   Int
     * @param pageSize Int
     */
    fun loadTradeLabels(pageNo: Int, pageSize: Int) {
        // Returns without sending a request or calling the view when there is no network.
        if (!checkNetwork()) return
        // Only the list load shows a loading indicator; the label edits do not.
        mView.showLoading()
        receiveService.tradeLabelList(
                pageNo,
                pageSize).subscribeWithLifecycle(
                object : BaseObserver<TradeLabelListRes>(mView) {
                    override fun onNext(result: TradeLabelListRes) {
                        try {
                            mView.showTradeLabels(result)
                        } catch (e: Exception) {
                            // For example, loadTradeLabels(1, 20) reports "/trade/labelList" with
                            // TradeLabelListReq(1, 20) as text, so the warning names the page that
                            // failed to display.
                            WarnReporter.sendWarning("/trade/labelList",
                                    TradeLabelListReq(pageNo, pageSize).toString(), e)
                        }
                    }
                },
                lifecycleProvider)
    }

    /**
     * 添加标签
     *
     * @param labelType Int
     * @param labelSort Int
     * @param label     String
     */
    fun addLabel(labelType: Int, labelSort: Int, label: String) {
        if (!checkNetwork()) return
        receiveService.addLabel(labelType, labelSort,
                label).subscribeWithLifecycle(object : BaseObserver<Boolean>(mView) {
            override fun onNext(success: Boolean) {
                // The catch keeps an exception thrown by the view from escaping onNext.
                try {
                    mView.onLabelAdded(success)
                } catch (e: Exception) {
                    WarnReporter.sendWarning("/trade/addLabel",
                            AddLabelListReq(labelType, labelSort, label).toString(), e)
                }
            }
        }, lifecycleProvider)
    }

    /**
     * 删除标签
     *
     * @param labelId Int
     */
    fun removeLabel(labelId: Int) {
        if (!checkNetwork()) return
        receiveService.removeLabel(labelId).subscribeWithLifecycle(
                object : BaseObserver<Boolean>(mView) {
                    override fun onNext(success: Boolean) {
                        try {
                            mView.onLabelRemoved(success)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/trade/removeLabel",
                                    RemoveLabeltReq(labelId).toString(), e)
                        }
                    }
                },
                lifecycleProvider)
    }

    /**
     * 标签排序
     *
     * @param list ArrayList<Int>
     */
    fun sortLabel(list: ArrayList<Int>) {
        if (!checkNetwork()) return
        // If a warning is built, it uses this same list reference, so later changes to the list
        // show up in the report.
        receiveService.sortLabel(list).subscribeWithLifecycle(
                object : BaseObserver<Boolean>(mView) {
                    override fun onNext(success: Boolean) {
                        try {
                            mView.onLabelSorted(success)
                        } catch (e: Exception) {
                            WarnReporter.sendWarning("/trade/sortLabel",
                                    SortLabelReq(list).toString(), e)
                        }
                    }
                },
                lifecycleProvider)
    }

    /**
     * Lateinit: calling any method before this is injected throws
     * UninitializedPropertyAccessException.
     */
    lateinit var receiveService: ReceiveService
}
