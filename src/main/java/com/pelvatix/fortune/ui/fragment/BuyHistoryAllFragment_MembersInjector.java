/*
 * Sets the presenter field of a BuyHistoryAllFragment from an EquityRechargeRecordPresenter
 * provider. create only wraps the constructor, and each injectMembers call fetches a presenter
 * from the provider anew.
 */
package com.pelvatix.fortune.ui.fragment;

import com.pelvatix.fortune.presenter.EquityRechargeRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuyHistoryAllFragment_MembersInjector implements MembersInjector<BuyHistoryAllFragment> {
    private final Provider<EquityRechargeRecordPresenter> provider;

    public BuyHistoryAllFragment_MembersInjector(Provider<EquityRechargeRecordPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<BuyHistoryAllFragment> create(Provider<EquityRechargeRecordPresenter> provider) {
        return new BuyHistoryAllFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(BuyHistoryAllFragment instance) {
        // A null fragment fails with NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
