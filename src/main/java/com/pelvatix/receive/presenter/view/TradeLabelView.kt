package com.pelvatix.receive.presenter.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes

/**
 * Each callback answers one TradeLabelPresenter request. None is called when the network check
 * fails, because the presenter returns before sending.
 */
interface TradeLabelView : BaseView {
    /**
     * 交易标签列表
     *
     * @param result TradeLabelListRes
     */
    fun showTradeLabels(result: TradeLabelListRes)

    /**
     * 添加标签成功与否
     *
     * @param success Boolean
     */
    fun onLabelAdded(success: Boolean)

    /**
     * 删除交易标签
     *
     * @param success Boolean
     */
    fun onLabelRemoved(success: Boolean)

    /**
     * 交易标签排序
     *
     * @param success Boolean
     */
    fun onLabelSorted(success: Boolean)

}
