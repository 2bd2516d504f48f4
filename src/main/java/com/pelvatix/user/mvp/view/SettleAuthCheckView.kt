/*
 * One-callback contract that receives a SettleAuthCheck result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.SettleAuthCheck

interface SettleAuthCheckView : BaseView {
    fun showSettleAuth(result: SettleAuthCheck)
}
