package com.pelvatix.appreciation.presenter.view

import com.pelvatix.base.mvp2.BaseView

/**
 * 合同列表页
 */

interface ContractListView: BaseView {
}
