/*
 * Binds an EmptyListView presenter to an injected AccoutService, and defines no request methods of
 * its own.
 */
package com.pelvatix.accout.presenter

import com.pelvatix.accout.contract.EmptyListView
import com.pelvatix.accout.model.AccoutService
import com.pelvatix.base.mvp.BasePresenter
import javax.inject.Inject

class AccoutSettingsPresenter : BasePresenter<EmptyListView>() {
    @Inject
    lateinit var accoutService: AccoutService

}
