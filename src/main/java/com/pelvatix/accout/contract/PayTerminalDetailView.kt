/*
 * Declares only showPayTerminal; unlike PayTerminalView, it has no separate showEmpty callback.
 */
package com.pelvatix.accout.contract

import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.base.mvp2.BaseView

interface PayTerminalDetailView : BaseView {
    fun showPayTerminal(newPayTerminal: NewPayTerminal)
}
