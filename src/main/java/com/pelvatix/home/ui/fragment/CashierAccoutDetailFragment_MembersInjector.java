/*
 * Gives a CashierAccoutDetailFragment its PaymentPresenter by assigning the presenter field from a
 * provider held since construction.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.accout.presenter.PaymentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CashierAccoutDetailFragment_MembersInjector implements MembersInjector<CashierAccoutDetailFragment> {
    private final Provider<PaymentPresenter> provider;

    public CashierAccoutDetailFragment_MembersInjector(Provider<PaymentPresenter> provider) {
        // With assertions off, a null provider is accepted here and only fails, as
        // NullPointerException, on the first injectMembers call.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<CashierAccoutDetailFragment> create(
            Provider<PaymentPresenter> provider) {
        return new CashierAccoutDetailFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(CashierAccoutDetailFragment instance) {
        // Null fragments are refused before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
