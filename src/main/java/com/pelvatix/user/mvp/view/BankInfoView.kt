/*
 * Receives an upload response and a bank-information response from a presenter; it matches
 * BankInfoListView member for member.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.BankInfoResponse

interface BankInfoView : BaseView {
    fun showUploadResult(flag: AppUploadResponse)
    fun showBankInfo(result: BankInfoResponse)
}
