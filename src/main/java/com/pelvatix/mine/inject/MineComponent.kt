/*
 * Builds the mine screens' presenters by hand and places them into the fragments that ask for
 * them. Each inject call creates a new presenter and sets its context, lifecycle provider and mine
 * service before handing it over. MineFragment receives its presenter through its generated
 * members injector, wrapped in a Provider. The other fragments get theirs assigned directly to
 * their presenter field. A component comes only from builder(), and build() requires an
 * ActivityComponent.
 */
package com.pelvatix.mine.inject

import com.pelvatix.base.di.component.ActivityComponent
import com.pelvatix.mine.data.respository.MineRepository_Factory
import com.pelvatix.mine.di.MineModule
import com.pelvatix.mine.domain.impl.MinePresenter_Factory
import com.pelvatix.mine.domain.impl.MinePresenter_MembersInjector
import com.pelvatix.accout.ui.fragment.SettingFragment
import com.pelvatix.accout.ui.fragment.VoiceReminderFragment
import com.pelvatix.accout.presenter.FeedbackPresenter
import com.pelvatix.accout.ui.fragment.FeedbackFragment
import com.pelvatix.accout.ui.fragment.AboutFragment
import com.pelvatix.accout.ui.fragment.CollectingSilversettingFragment
import com.pelvatix.mine.presenter.MineAccountPresenter
import com.pelvatix.mine.presenter.MineLogoutPresenter
import com.pelvatix.mine.presenter.MineSettingPresenter
import com.pelvatix.mine.presenter.MineSettlePresenter
import com.pelvatix.mine.ui.fragment.MineFragment
import com.pelvatix.mine.ui.fragment.MineFragment_MembersInjector
import javax.inject.Provider

/**
 * The mine screens' component, built as the screens ask for it: each screen gets a new presenter
 * bound to the screen's context and lifecycle, with the MineDataSource that MineModule hands out.
 */
class MineComponent private constructor(
        private val activityComponent: ActivityComponent,
        private val mineModule: MineModule
) : MineInjector {

    override fun inject(fragment: MineFragment) {
        // The presenter is built inside the Provider, so no instance exists until the members
        // injector calls get on it.
        MineFragment_MembersInjector.create(Provider {
            MineSettlePresenter().apply {
                context = activityComponent.context()
                lifecycleProvider = activityComponent.lifecycleProvider()
                mineService = mineService()
            }
        }).injectMembers(fragment)
    }

    override fun inject(activity: SettingFragment) {
        // The setting screen gets the logout presenter, not a setting presenter.
        activity.presenter = MineLogoutPresenter().apply {
            context = activityComponent.context()
            lifecycleProvider = activityComponent.lifecycleProvider()
            mineService = mineService()
        }
    }

    override fun inject(activity: VoiceReminderFragment) {
        // The voice-reminder screen gets MineSettingPresenter.
        activity.presenter = MineSettingPresenter().apply {
            context = activityComponent.context()
            lifecycleProvider = activityComponent.lifecycleProvider()
            mineService = mineService()
        }
    }

    override fun inject(activity: FeedbackFragment) {
        activity.presenter = FeedbackPresenter().apply {
            context = activityComponent.context()
            lifecycleProvider = activityComponent.lifecycleProvider()
            mineService = mineService()
        }
    }

    override fun inject(activity: AboutFragment) {
        // The about screen uses MineAccountPresenter, as the silver-setting screen does, but each
        // inject call builds its own instance.
        activity.presenter = MineAccountPresenter().apply {
            context = activityComponent.context()
            lifecycleProvider = activityComponent.lifecycleProvider()
            mineService = mineService()
        }
    }

    override fun inject(activity: CollectingSilversettingFragment) {
        activity.presenter = MineAccountPresenter().apply {
            context = activityComponent.context()
            lifecycleProvider = activityComponent.lifecycleProvider()
            mineService = mineService()
        }
    }

    /**
     * Each call builds a new MineRepository and MinePresenter through their factories and passes
     * that presenter to provideMineService, so no presenter shares this chain with another.
     */
    private fun mineService() = mineModule.provideMineService(
            MinePresenter_Factory.create(MinePresenter_MembersInjector.create(MineRepository_Factory.create())).get())

    /**
     * The internal constructor makes builder() the way to obtain one.
     */
    class Builder internal constructor() {
        private var activityComponent: ActivityComponent? = null
        private var mineModule: MineModule? = null

        fun activityComponent(activityComponent: ActivityComponent): Builder = apply { this.activityComponent = activityComponent }

        fun mineModule(mineModule: MineModule): Builder = apply { this.mineModule = mineModule }

        // A missing ActivityComponent fails with IllegalStateException, while a missing MineModule
        // is replaced by a fresh default one.
        fun build(): MineInjector = MineComponent(
                activityComponent ?: throw IllegalStateException(ActivityComponent::class.java.canonicalName + " must be set"),
                mineModule ?: MineModule())
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
