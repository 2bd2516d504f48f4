/*
 * One-callback contract that receives a ContractNum result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.ContractNum

interface ContractNumView : BaseView {
    fun showContractNum(resp: ContractNum)
}
