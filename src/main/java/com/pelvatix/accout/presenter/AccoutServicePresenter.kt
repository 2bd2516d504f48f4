/*
 * Binds a PlainView presenter to an injected AccoutService, and defines no request methods of its
 * own.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.PlainView
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.mvp.BasePresenter
import javax.inject.Inject

class AccoutServicePresenter : BasePresenter<PlainView>() {

    @Inject
    lateinit var accoutService: AccoutService

}
