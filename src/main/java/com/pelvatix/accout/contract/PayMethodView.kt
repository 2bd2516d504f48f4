/*
 * Callback contract with one method through which the implementer receives a MethodResData result.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.MethodResData
import com.pelvatix.base.mvp2.BaseView

interface PayMethodView : BaseView {
    fun showPayMethod(methodResData: MethodResData)
}
