/*
 * Declares nothing beyond BaseView, so presenters typed to it get only the BaseView callbacks.
 */
package com.pelvatix.mine.presenter.view

import com.pelvatix.base.mvp2.BaseView

interface MineBaseView : BaseView {
}
