/*
 * One-callback contract that receives a Pos result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.Pos

interface PosView : BaseView {
    fun showPos(result: Pos)
}
