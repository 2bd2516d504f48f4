/*
 * Wires a HomeFragment's presenter. The Builder requires an ActivityComponent and defaults the
 * HomeServiceProvider module. initialize then links providers in dependency order: HomeRepository,
 * HomeServiceImpl, the module's HomeService, and finally the HomePresenter, whose provider feeds
 * HomeFragment_MembersInjector. The lifecycle provider and context are read from the
 * ActivityComponent at each fetch. No provider in the shown chain caches, so each HomeService
 * fetch builds a new HomeServiceImpl with a new HomeRepository.
 */
package com.pelvatix.home.component;

import android.content.Context;

import com.pelvatix.base.di.component.ActivityComponent;
import com.pelvatix.home.data.respository.HomeRepository_Factory;
import com.pelvatix.home.di.module.HomeModule_ProvideHomeModelFactory;
import com.pelvatix.home.di.module.HomeServiceProvider;
import com.pelvatix.home.service.HomeService;
import com.pelvatix.home.presenter.HomeServiceImpl;
import com.pelvatix.home.service.impl.HomeServiceImpl_Factory;
import com.pelvatix.home.service.impl.HomeServiceImpl_MembersInjector;
import com.pelvatix.home.ui.fragment.HomeFragment;
import com.pelvatix.home.ui.fragment.HomeFragment_MembersInjector;
import com.pelvatix.mine.presenter.HomePresenter;
import com.pelvatix.home.presenter.HomePresenter_Factory;
import com.pelvatix.home.presenter.HomePresenter_MembersInjector;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHomeComponent implements HomeFragmentInjector {
    private Provider<LifecycleProvider<?>> lifecycleProvider;

    private Provider<Context> context;

    private MembersInjector<
            HomeServiceImpl>
            presenterInjector;

    private Provider<HomeServiceImpl> presenterProvider;

    private Provider<HomeService>
            homeModelProvider;

    private MembersInjector<HomePresenter> mineInjector;

    private Provider<HomePresenter> mineProvider;

    private MembersInjector<HomeFragment> homeFragmentInjector;

    private DaggerHomeComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each assignment takes the one before it, so the order here must follow the dependencies;
     * moving a line up would pass a still-null field.
     */
    private void initialize(final Builder builder) {
        this.lifecycleProvider = new LifecycleProviderProvider(builder.appComponent);
        this.context = new ContextProvider(builder.appComponent);
        // presenterInjector injects HomeServiceImpl, not a presenter: it sets the service's
        // repository from HomeRepository_Factory.
        this.presenterInjector = HomeServiceImpl_MembersInjector.create(HomeRepository_Factory.create());

        this.presenterProvider = HomeServiceImpl_Factory.create(presenterInjector);

        this.homeModelProvider =
                HomeModule_ProvideHomeModelFactory.create(builder.homeModule, presenterProvider);

        // mineInjector fills a HomePresenter with the activity's lifecycle provider, its context
        // and the HomeService chain built above.
        this.mineInjector = HomePresenter_MembersInjector.create(lifecycleProvider, context, homeModelProvider);

        this.mineProvider = HomePresenter_Factory.create(mineInjector);

        this.homeFragmentInjector = HomeFragment_MembersInjector.create(mineProvider);
    }

    @Override
    public void inject(HomeFragment fragment) {
        homeFragmentInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private HomeServiceProvider homeModule;

        private ActivityComponent appComponent;

        private Builder() {
        }

        /**
         * Fails with IllegalStateException naming ActivityComponent when appComponent was never
         * set. A missing module is replaced by a new HomeServiceProvider.
         */
        public HomeFragmentInjector build() {
            if (homeModule == null) {
                this.homeModule = new HomeServiceProvider();
            }
            if (appComponent == null) {
                throw new IllegalStateException(
                        ActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHomeComponent(this);
        }

        /**
         * Null arguments are rejected at once by checkNotNull instead of at build time.
         */
        public Builder homeModule(HomeServiceProvider homeModule) {
            this.homeModule =
                    Preconditions.checkNotNull(
                            homeModule);
            return this;
        }

        public Builder appComponent(
                ActivityComponent appComponent) {
            this.appComponent =
                    Preconditions.checkNotNull(
                            appComponent);
            return this;
        }
    }

    /**
     * Defers to ActivityComponent.lifecycleProvider() on every get, and turns a null result into a
     * NullPointerException carrying the message below.
     */
    private static class LifecycleProviderProvider implements Provider<LifecycleProvider<?>> {
        private final ActivityComponent appComponent;

        LifecycleProviderProvider(ActivityComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public LifecycleProvider<?> get() {
            return
                    Preconditions.checkNotNull(
                            appComponent.lifecycleProvider(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Same pattern for the context: it is read lazily from the ActivityComponent, and a null is
     * rejected.
     */
    private static class ContextProvider implements Provider<Context> {
        private final ActivityComponent appComponent;

        ContextProvider(ActivityComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            return
                    Preconditions.checkNotNull(
                            appComponent.context(),
                            "Cannot return null from a non-@Nullable component method");
        }
    }
}
