/*
 * Delivers a NewPayTerminal result and also requires a parameterless showEmpty callback that each
 * implementer must handle.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.base.mvp2.BaseView

interface PayTerminalView : BaseView {
    fun showPayTerminal(newPayTerminal: NewPayTerminal)
    fun showEmpty()
}
