/*
 * Supplies an AccoutListFragment with its TradeListPresenter: the provider is fixed at
 * construction and read on each injectMembers call.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.accout.presenter.TradeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccoutListFragment_MembersInjector implements MembersInjector<AccoutListFragment> {
    private final Provider<TradeListPresenter> provider;

    public AccoutListFragment_MembersInjector(Provider<TradeListPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<AccoutListFragment> create(
            Provider<TradeListPresenter> provider) {
        return new AccoutListFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(AccoutListFragment instance) {
        // Injecting the same fragment twice replaces its presenter with a second provider.get()
        // result; a null fragment throws NullPointerException instead.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
