/*
 * A Dagger members injector for FilteringTradingListFragment. It holds a TransTypePresenter
 * provider and reads it once per injectMembers call.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.TransTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FilteringTradingListFragment.presenter from the provider. The field is written directly, so it must
 * not be private.
 */
public final class FilteringTradingListFragmentInjector implements MembersInjector<FilteringTradingListFragment> {
    private final Provider<TransTypePresenter> provider;

    public FilteringTradingListFragmentInjector(Provider<TransTypePresenter> provider) {
        // This check runs only with Java assertions enabled; otherwise a null provider surfaces as
        // a NullPointerException when a fragment is injected.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<FilteringTradingListFragment> create(Provider<TransTypePresenter> provider) {
        return new FilteringTradingListFragmentInjector(provider);
    }

    @Override
    public void injectMembers(FilteringTradingListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Injecting the same fragment again replaces its presenter with a fresh provider.get()
            // result.
            instance.presenter = provider.get();
        }
    }
}
