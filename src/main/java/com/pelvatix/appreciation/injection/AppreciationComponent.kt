package com.pelvatix.appreciation.injection

import com.pelvatix.appreciation.data.respository.AppreciationRepository
import com.pelvatix.appreciation.di.AppreciationServiceModule
import com.pelvatix.appreciation.presenter.CommissionContractPresenter
import com.pelvatix.appreciation.presenter.ContractListPresenter
import com.pelvatix.appreciation.presenter.ContractUploadPresenter
import com.pelvatix.appreciation.presenter.InOutcomeDetailPresenter
import com.pelvatix.appreciation.presenter.SettlementContractListPresenter
import com.pelvatix.appreciation.presenter.WaitTransferBillPresenter
import com.pelvatix.appreciation.presenter.WaitTransferPlanPresenter
import com.pelvatix.appreciation.service.impl.AppreciationServiceImpl
import com.pelvatix.appreciation.ui.activity.AppreciationMainActivity
import com.pelvatix.appreciation.ui.activity.BillListActivity
import com.pelvatix.appreciation.ui.activity.MembershipHistoryListActivity
import com.pelvatix.appreciation.ui.activity.MembershipSettlementActivity
import com.pelvatix.appreciation.ui.activity.MembershipSettlementDetailActivity
import com.pelvatix.appreciation.ui.activity.ModifyApplicationActivity
import com.pelvatix.appreciation.ui.activity.SettlementPayResultActivity
import com.pelvatix.base.di.component.ActivityComponent
import com.pelvatix.base.mvp.BasePresenter

/**
 * The value-added services' component, built as the screens ask for it: each screen gets a new
 * presenter bound to the screen's context and lifecycle, with the AppreciationService that
 * AppreciationServiceModule hands out over a repository of its own.
 */
class AppreciationComponent private constructor(
        private val activityComponent: ActivityComponent,
        private val appreciationServiceModule: AppreciationServiceModule
) : AppreciationActivityInjector {

    override fun inject(target: SettlementPayResultActivity) {
        target.presenter = bind(InOutcomeDetailPresenter()).apply { appreciationService = appreciationService() }
    }

    override fun inject(target: BillListActivity) {
        target.presenter = bind(ContractListPresenter()).apply { appreciationService = appreciationService() }
    }

    override fun inject(target: MembershipSettlementActivity) {
        target.presenter = bind(WaitTransferPlanPresenter()).apply { appreciationService = appreciationService() }
    }

    override fun inject(target: MembershipSettlementDetailActivity) {
        target.presenter = bind(WaitTransferBillPresenter()).apply { appreciationService = appreciationService() }
    }

    override fun inject(target: MembershipHistoryListActivity) {
        target.presenter = bind(SettlementContractListPresenter()).apply { appreciationService = appreciationService() }
    }

    override fun inject(target: ModifyApplicationActivity) {
        target.presenter = bind(ContractUploadPresenter()).apply { appreciationService = appreciationService() }
    }

    override fun inject(target: AppreciationMainActivity) {
        target.presenter = bind(CommissionContractPresenter()).apply { appreciationService = appreciationService() }
    }

    private fun <P : BasePresenter<*>> bind(presenter: P): P = presenter.apply {
        context = activityComponent.context()
        lifecycleProvider = activityComponent.lifecycleProvider()
    }

    private fun appreciationService() = appreciationServiceModule.provideAppreciationService(
            AppreciationServiceImpl().apply { repository = AppreciationRepository() })

    class Builder internal constructor() {
        private var activityComponent: ActivityComponent? = null
        private var appreciationServiceModule: AppreciationServiceModule? = null

        fun activityComponent(activityComponent: ActivityComponent): Builder = apply { this.activityComponent = activityComponent }

        fun appreciationServiceModule(module: AppreciationServiceModule): Builder = apply { this.appreciationServiceModule = module }

        fun build(): AppreciationActivityInjector = AppreciationComponent(
                activityComponent ?: throw IllegalStateException(ActivityComponent::class.java.canonicalName + " must be set"),
                appreciationServiceModule ?: AppreciationServiceModule())
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
