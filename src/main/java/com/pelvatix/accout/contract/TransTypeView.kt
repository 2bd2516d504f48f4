/*
 * A single callback taking a Triple of two Strings and a GetTransTypeInfo, none of them nullable.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.GetTransTypeInfo

interface TransTypeView : BaseView {
    fun showTransType(transType: Triple<String, String, GetTransTypeInfo>)
}
