/*
 * Dagger member injector for TradingFlowListActivity: one InOutComePresenter provider is kept, and
 * injectMembers either throws for a null activity or assigns provider.get() to the presenter
 * field.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.InOutComePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TradingFlowListActivity.presenter from the provider. The field is written directly, so it must
 * not be private.
 */
public final class TradingFlowListActivityInjector implements MembersInjector<TradingFlowListActivity> {
    private final Provider<InOutComePresenter> provider;

    public TradingFlowListActivityInjector(Provider<InOutComePresenter> provider) {
        // Only checked when assertions are enabled; a null provider otherwise passes construction
        // and fails with a NullPointerException at the first injection.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<TradingFlowListActivity> create(Provider<InOutComePresenter> provider) {
        return new TradingFlowListActivityInjector(provider);
    }

    @Override
    public void injectMembers(TradingFlowListActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
