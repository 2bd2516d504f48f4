/*
 * Receives a contract list response paired with a boolean in a single callback.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.ContractListResponse

interface ContractListView : BaseView {
    fun showContractList(result: Pair<ContractListResponse, Boolean>)
}
