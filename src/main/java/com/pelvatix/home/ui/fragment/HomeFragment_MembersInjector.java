/*
 * Sets a HomeFragment's HomePresenter; DaggerHomeComponent builds this injector over
 * HomePresenter_Factory and calls it from inject.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.mine.presenter.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<HomePresenter> provider;

    public HomeFragment_MembersInjector(Provider<HomePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<HomeFragment> create(
            Provider<HomePresenter> provider) {
        return new HomeFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        // A null fragment throws NullPointerException; each other call fetches the presenter anew
        // from the provider and overwrites the field.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
