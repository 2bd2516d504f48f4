/*
 * View contract adding one callback for showing an empty state.
 */
package com.pelvatix.receive.presenter.view

import com.pelvatix.base.mvp2.BaseView

interface RefreshView : BaseView {
    fun showEmpty()
}
