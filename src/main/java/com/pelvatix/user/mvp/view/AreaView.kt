/*
 * Single-callback view contract through which a presenter delivers an AreaModel result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.mvp2.BaseView

interface AreaView : BaseView {
    fun showArea(result: AreaModel)
}
