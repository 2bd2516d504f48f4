/*
 * Callbacks that hand a screen the commission contract and the result of checking whether it has
 * been signed.
 */
package com.pelvatix.appreciation.presenter.view

import com.pelvatix.appreciation.data.protocol.response.CommissionContractCheckResponse
import com.pelvatix.appreciation.data.protocol.response.CommissionContractResponse
import com.pelvatix.base.mvp2.BaseView

/**
 * 服务费业务：合同签订
 */
interface ContractCheckView : BaseView {

    /**
     * Holds code, message and contract in that order; the service's non-null triple fits these
     * nullable slots because Triple's types are covariant.
     */
    fun showCommissionContract(pair: Triple<String?, String?, CommissionContractResponse?>)

    fun showContractCheck(response: CommissionContractCheckResponse)
}
