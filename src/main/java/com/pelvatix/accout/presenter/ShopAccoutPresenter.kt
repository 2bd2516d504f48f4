/*
 * Presenter bound to IdleView that only holds an injected AccoutService and defines no methods of
 * its own.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.IdleView
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.mvp.BasePresenter
import javax.inject.Inject

class ShopAccoutPresenter : BasePresenter<IdleView>() {

    @Inject
    lateinit var accoutService: AccoutService
}
