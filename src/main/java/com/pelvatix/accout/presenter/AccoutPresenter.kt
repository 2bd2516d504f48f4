/*
 * Declares a presenter bound to BaseActionView whose only member is an injected AccoutService, so
 * it sends no requests of its own.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.model.AccoutService
import com.pelvatix.accout.contract.BaseActionView
import com.pelvatix.base.mvp.BasePresenter
import javax.inject.Inject

class AccoutPresenter : BasePresenter<BaseActionView>(){
    @Inject
    lateinit var accoutService: AccoutService
}
