/*
 * Holds an injected MineDataSource for a MineAccountView and defines no requests of its own.
 */
package com.pelvatix.mine.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.mine.domain.MineDataSource
import com.pelvatix.mine.presenter.view.MineAccountView
import javax.inject.Inject

class MineAccountPresenter : BasePresenter<MineAccountView>() {
    @Inject
    lateinit var mineService: MineDataSource
}
