/*
 * One-callback contract that receives a Rate result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.Rate

interface RateView : BaseView {
    fun showRate(result: Rate)
}
