/*
 * Repeats CodeCheckView's showCodeCheck and adds a callback that pairs a Boolean flag with a
 * message String.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.base.mvp2.BaseView

interface CodeCheckFlagView : BaseView {
    fun showCodeCheck(codeCheckRes: CodeCheckRes)

    fun showFlagMessage(flag: Boolean, message: String)
}
