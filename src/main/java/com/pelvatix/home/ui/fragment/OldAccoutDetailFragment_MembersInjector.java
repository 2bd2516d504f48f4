/*
 * Injects a TradeDetailPresenter into an OldAccoutDetailFragment's presenter field from a provider
 * fixed at construction.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.accout.presenter.TradeDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OldAccoutDetailFragment_MembersInjector implements MembersInjector<OldAccoutDetailFragment> {
    private final Provider<TradeDetailPresenter> provider;

    public OldAccoutDetailFragment_MembersInjector(Provider<TradeDetailPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    /**
     * create is only a static shorthand for the constructor.
     */
    public static MembersInjector<OldAccoutDetailFragment> create(
            Provider<TradeDetailPresenter> provider) {
        return new OldAccoutDetailFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(OldAccoutDetailFragment instance) {
        // Null fragments fail with NullPointerException before the provider is touched; each
        // successful call assigns the result of a new provider.get().
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
