/*
 * Callback contract with a single entry point that receives a CodeCheckRes result.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.base.mvp2.BaseView

interface CodeCheckView : BaseView {
    fun showCodeCheck(codeCheckRes: CodeCheckRes)
}
