/*
 * Contract-detail view: its callbacks receive the detail response, a triple of two strings plus a
 * contract status response, and a boolean.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.ContractDetailResponse

interface ContractDetailView : BaseView {
    fun showContractDetail(resp: ContractDetailResponse)
    fun showContractStatus(resp: Triple<String, String, ContractStatusResponse>)
    fun showFlag(result: Boolean)
}
