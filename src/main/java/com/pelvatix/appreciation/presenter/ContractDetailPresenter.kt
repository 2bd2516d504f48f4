/*
 * Presenter for a ContractListView that only holds an injected AppreciationService and defines no
 * request methods of its own.
 */
package com.pelvatix.appreciation.presenter

import com.pelvatix.appreciation.presenter.view.ContractListView
import com.pelvatix.appreciation.service.AppreciationService
import com.pelvatix.base.mvp.BasePresenter
import javax.inject.Inject

class ContractDetailPresenter : BasePresenter<ContractListView>() {
    @Inject
    lateinit var appreciationService: AppreciationService
}
