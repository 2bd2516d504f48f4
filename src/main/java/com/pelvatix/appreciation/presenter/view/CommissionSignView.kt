package com.pelvatix.appreciation.presenter.view

import com.pelvatix.base.mvp2.BaseView

/**
 * 服务费业务：合同签订
 */
interface CommissionSignView : BaseView {

}
