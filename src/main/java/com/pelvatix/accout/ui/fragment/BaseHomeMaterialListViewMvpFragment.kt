/*
 * Adds nothing of its own: it only binds the MVP fragment base to BaseView for home screens.
 */
package com.pelvatix.accout.ui.fragment

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.mvp2.BaseView
import com.kotlin.base.ui.fragment.BaseMvpFragment

abstract class BaseHomeMaterialListViewMvpFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), BaseView
