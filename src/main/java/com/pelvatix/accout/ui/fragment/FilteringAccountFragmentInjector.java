/*
 * A Dagger members injector for FilteringAccountFragment. Its only dependency is a
 * CasherListPresenter provider, held from construction and read on each injectMembers call.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.CasherListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FilteringAccountFragment.presenter from the provider. The field is written directly, so it must
 * not be private.
 */
public final class FilteringAccountFragmentInjector implements MembersInjector<FilteringAccountFragment> {
    private final Provider<CasherListPresenter> provider;

    public FilteringAccountFragmentInjector(Provider<CasherListPresenter> provider) {
        // Java assertions are off unless they are enabled, so a null provider usually passes here
        // and fails later as a NullPointerException at provider.get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<FilteringAccountFragment> create(Provider<CasherListPresenter> provider) {
        return new FilteringAccountFragmentInjector(provider);
    }

    @Override
    public void injectMembers(FilteringAccountFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
