/*
 * Callback contract extending BaseView that hands its implementer a QueryOutMoneyCompensationRes
 * result through a single method.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.QueryOutMoneyCompensationRes
import com.pelvatix.base.mvp2.BaseView

interface CompensationView : BaseView{
    fun showCompensation(queryOutMoneyCompensationRes: QueryOutMoneyCompensationRes)
}
