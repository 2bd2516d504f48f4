/*
 * One-callback contract that receives a contract status response for a sign confirmation.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.protocol.response.ContractStatusResponse
import com.pelvatix.base.mvp2.BaseView

interface SignConfirmView : BaseView {
    fun showSignConfirm(resp: ContractStatusResponse)
}
