/*
 * Callback contract with one method through which the implementer receives a PayCountResData
 * result.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.PayCountResData
import com.pelvatix.base.mvp2.BaseView

interface PayCountView : BaseView {
    fun showPayCount(payCountResData: PayCountResData)
}
