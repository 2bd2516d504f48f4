/*
 * Injects an OrderPresenter into an AccoutDetailFragment's presenter field, taking it from the
 * provider given to create or to the constructor.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.accout.presenter.OrderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccoutDetailFragment_MembersInjector implements MembersInjector<AccoutDetailFragment> {
    private final Provider<OrderPresenter> provider;

    public AccoutDetailFragment_MembersInjector(Provider<OrderPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<AccoutDetailFragment> create(
            Provider<OrderPresenter> provider) {
        return new AccoutDetailFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(AccoutDetailFragment instance) {
        // Rejects a null fragment before touching the provider; every successful call overwrites
        // presenter with the result of a fresh provider.get() call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
