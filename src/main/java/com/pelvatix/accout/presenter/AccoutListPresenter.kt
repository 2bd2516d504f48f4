/*
 * Presenter bound to NoopView that only holds an injected AccoutService and defines no methods of
 * its own.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.NoopView
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.mvp.BasePresenter
import javax.inject.Inject

class AccoutListPresenter : BasePresenter<NoopView>() {

    @Inject
    lateinit var accoutService: AccoutService
}
