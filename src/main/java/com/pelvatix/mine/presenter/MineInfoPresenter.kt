/*
 * Holds an injected MineDataSource for a MineBaseView and defines no requests of its own.
 */
package com.pelvatix.mine.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.mine.domain.MineDataSource
import com.pelvatix.mine.presenter.view.MineBaseView
import javax.inject.Inject

class MineInfoPresenter : BasePresenter<MineBaseView>() {
    @Inject
    lateinit var mineService: MineDataSource
}
