/*
 * Receives a code-check response and, through a separate callback, a boolean result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.CodeCheckRes

interface CodeCheckView : BaseView {
    fun showCodeCheck(isRealStaff: CodeCheckRes)
    fun showFlag(result: Boolean)
}
