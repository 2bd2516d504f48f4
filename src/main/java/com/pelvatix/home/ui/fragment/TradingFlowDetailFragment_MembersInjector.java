/*
 * Supplies a TradingFlowDetailFragment with a TradingDetailPresenter by setting its presenter
 * field from the held provider.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.accout.presenter.TradingDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TradingFlowDetailFragment_MembersInjector implements MembersInjector<TradingFlowDetailFragment> {
    private final Provider<TradingDetailPresenter> provider;

    public TradingFlowDetailFragment_MembersInjector(Provider<TradingDetailPresenter> provider) {
        // This assert is skipped when assertions are disabled, leaving a null provider to fail at
        // the first injection instead.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<TradingFlowDetailFragment> create(
            Provider<TradingDetailPresenter> provider) {
        return new TradingFlowDetailFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(TradingFlowDetailFragment instance) {
        // A null fragment is refused before any presenter is fetched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
