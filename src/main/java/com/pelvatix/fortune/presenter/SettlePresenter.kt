/*
 * Holds an injected FortuneService for a FortuneBaseView and defines no requests of its own.
 */
package com.pelvatix.fortune.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.fortune.contract.FortuneBaseView
import com.pelvatix.fortune.service.FortuneService
import javax.inject.Inject

class SettlePresenter : BasePresenter<FortuneBaseView>() {
    @Inject
    lateinit var fortuneService: FortuneService
}
