/*
 * Gives a CashierAccoutListActivity a TradeListV4Presenter, taken from the stored provider. The
 * provider is asked once per injectMembers call, and create and the constructor only keep it.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.TradeListV4Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CashierAccoutListActivity.presenter from the provider. The field is written directly, so it must
 * not be private.
 */
public final class CashierAccoutListActivityInjector implements MembersInjector<CashierAccoutListActivity> {
    private final Provider<TradeListV4Presenter> provider;

    public CashierAccoutListActivityInjector(Provider<TradeListV4Presenter> provider) {
        // Checked only when assertions are enabled; otherwise a null provider is stored and the
        // failure shows up at injection as a NullPointerException.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<CashierAccoutListActivity> create(Provider<TradeListV4Presenter> provider) {
        return new CashierAccoutListActivityInjector(provider);
    }

    @Override
    public void injectMembers(CashierAccoutListActivity instance) {
        // A null activity throws before the provider is consulted, so no presenter is produced for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
