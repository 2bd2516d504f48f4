/*
 * Supplies HomeService by asking the HomeServiceProvider module to turn a HomeServiceImpl, fetched
 * from dataSourceProvider, into the service.
 */
package com.pelvatix.home.di.module;

import com.pelvatix.home.service.HomeService;
import com.pelvatix.home.presenter.HomeServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideHomeModelFactory implements Factory<HomeService> {
    private final HomeServiceProvider module;

    private final Provider<HomeServiceImpl> dataSourceProvider;

    public HomeModule_ProvideHomeModelFactory(
            HomeServiceProvider module,
            Provider<HomeServiceImpl>
                    dataSourceProvider) {
        // Asserts only run with assertions enabled, so otherwise a null argument is stored and
        // fails at the first get.
        assert module != null;
        this.module = module;
        assert dataSourceProvider != null;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public HomeService get() {
        return
                Preconditions.checkNotNull(
                        module.provideHomeService(dataSourceProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HomeService> create(
            HomeServiceProvider module,
            Provider<HomeServiceImpl>
                    dataSourceProvider) {
        return new HomeModule_ProvideHomeModelFactory(module, dataSourceProvider);
    }
}
