/*
 * Builds the presenters of four screens by hand and injects them through each screen's members
 * injector. Each inject call wraps a Provider that makes a new presenter, gives it a QuickPayApi
 * from apiService(), and binds it to the activity component's context and lifecycle provider. The
 * Builder requires an ActivityComponent and supplies a new ApiServiceProvider when none is set.
 */
package com.pelvatix.quickpay.injection

import com.pelvatix.base.di.component.ActivityComponent
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.quickpay.api.QuickPayApi
import com.pelvatix.quickpay.app.AppMembersInjector
import com.pelvatix.quickpay.app.AppProvider
import com.pelvatix.quickpay.data.respository.AppRepository_Factory
import com.pelvatix.quickpay.di.ApiServiceProvider
import com.pelvatix.quickpay.presenter.AuthStatusPresenter
import com.pelvatix.quickpay.presenter.BalancePresenter
import com.pelvatix.quickpay.presenter.QuickPayPresenter
import com.pelvatix.quickpay.presenter.SettlePresenter
import com.pelvatix.quickpay.ui.activity.HomeActivity
import com.pelvatix.quickpay.ui.activity.HomeActivityMembersInjector
import com.pelvatix.quickpay.ui.activity.PrivacyProtectDialogActivity
import com.pelvatix.quickpay.ui.activity.PrivacyProtectDialogActivityMembersInjector
import com.pelvatix.quickpay.ui.activity.SplashActivity
import com.pelvatix.quickpay.ui.activity.SplashActivityMembersInjector
import com.pelvatix.quickpay.ui.activity.StartupAdPageActivity
import com.pelvatix.quickpay.ui.activity.StartupAdPageActivityMembersInjector
import javax.inject.Provider

/**
 * The start and home screens' component: each screen gets a new presenter bound to the screen's context and
 * lifecycle, with the QuickPayApi service that ApiServiceProvider hands out.
 */
class QuickPayComponent private constructor(
        private val activityComponent: ActivityComponent,
        private val apiServiceProvider: ApiServiceProvider
) : ActivityInjector {

    /**
     * Runs the whole chain again on every call; nothing in this class caches the result.
     */
    private fun apiService(): QuickPayApi =
            apiServiceProvider.provideApiService(AppProvider.create(AppMembersInjector.create(AppRepository_Factory.create())).get())

    /**
     * Sets both fields before returning the presenter, so the screen receives it already bound.
     */
    private fun <P : BasePresenter<*>> bound(presenter: P): P {
        presenter.context = activityComponent.context()
        presenter.lifecycleProvider = activityComponent.lifecycleProvider()
        return presenter
    }

    /**
     * Every presenter type gets its service through a field named checkVersionService, which is
     * set before binding.
     */
    override fun inject(target: SplashActivity) {
        SplashActivityMembersInjector.create(Provider { bound(QuickPayPresenter().apply { checkVersionService = apiService() }) })
                .injectMembers(target)
    }

    override fun inject(target: StartupAdPageActivity) {
        StartupAdPageActivityMembersInjector.create(Provider { bound(SettlePresenter().apply { checkVersionService = apiService() }) })
                .injectMembers(target)
    }

    override fun inject(target: PrivacyProtectDialogActivity) {
        PrivacyProtectDialogActivityMembersInjector.create(Provider { bound(AuthStatusPresenter().apply { checkVersionService = apiService() }) })
                .injectMembers(target)
    }

    override fun inject(target: HomeActivity) {
        HomeActivityMembersInjector.create(Provider { bound(BalancePresenter().apply { checkVersionService = apiService() }) })
                .injectMembers(target)
    }

    /**
     * Setters return the builder, so the calls chain in any order before build().
     */
    class Builder internal constructor() {
        private var activityComponent: ActivityComponent? = null
        private var apiServiceProvider: ApiServiceProvider? = null

        fun activityComponent(activityComponent: ActivityComponent): Builder = apply { this.activityComponent = activityComponent }

        fun apiServiceProvider(apiServiceProvider: ApiServiceProvider): Builder = apply { this.apiServiceProvider = apiServiceProvider }

        /**
         * Throws IllegalStateException naming ActivityComponent when it was not set; a missing
         * ApiServiceProvider is replaced by a new one.
         */
        fun build(): QuickPayComponent = QuickPayComponent(
                activityComponent ?: throw IllegalStateException(ActivityComponent::class.java.canonicalName + " must be set"),
                apiServiceProvider ?: ApiServiceProvider())
    }

    companion object {
        /**
         * The Builder's constructor is internal, so code outside the module starts here.
         */
        fun builder(): Builder = Builder()
    }
}
