/*
 * Receives a contract bill list response paired with a boolean in one callback.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.protocol.response.ContractBillListResponse
import com.pelvatix.base.mvp2.BaseView

interface ContractBillListView : BaseView {
    fun showContractBillList(result: Pair<ContractBillListResponse, Boolean>)
}
