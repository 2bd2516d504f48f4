/*
 * Sets the repository field of a HomeServiceImpl from a HomeRepository provider;
 * HomeServiceImpl_Factory applies it to each service it constructs.
 */
package com.pelvatix.home.service.impl;

import com.pelvatix.home.data.respository.HomeRepository;

import com.pelvatix.home.presenter.HomeServiceImpl;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeServiceImpl_MembersInjector implements MembersInjector<HomeServiceImpl> {
    private final Provider<HomeRepository> homeRepositoryProvider;

    public HomeServiceImpl_MembersInjector(Provider<HomeRepository> homeRepositoryProvider) {
        assert homeRepositoryProvider != null;
        this.homeRepositoryProvider = homeRepositoryProvider;
    }

    public static MembersInjector<HomeServiceImpl> create(Provider<HomeRepository> homeRepositoryProvider) {
        return new HomeServiceImpl_MembersInjector(homeRepositoryProvider);
    }

    @Override
    public void injectMembers(HomeServiceImpl instance) {
        // A null target fails with NullPointerException. Otherwise each call asks the provider
        // again, which with HomeRepository_Factory means a new repository each time.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.repository = homeRepositoryProvider.get();
        }
    }
}
