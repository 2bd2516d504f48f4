/*
 * Unlike in RealNameStatusView, the document in this pair is nullable, so implementers must handle
 * null.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.RealNameDocument

interface RealNameResultView : BaseView {
    fun showRealNameDocument(document: Pair<RealNameDocument?, Boolean>)
}
