/*
 * A Dagger members injector: the constructor or create wraps a SettleInfoPresenter provider, and
 * injectMembers asks that provider for a presenter once for each fragment it is given.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.SettleInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets AccountBalanceFragment.presenter from the provider. The field is written directly, so it must
 * not be private.
 */
public final class AccountBalanceFragmentInjector implements MembersInjector<AccountBalanceFragment> {
    private final Provider<SettleInfoPresenter> provider;

    public AccountBalanceFragmentInjector(Provider<SettleInfoPresenter> provider) {
        // The assert runs only when assertions are enabled; otherwise a null provider is kept and
        // fails later, at provider.get() in injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<AccountBalanceFragment> create(
            Provider<SettleInfoPresenter> provider) {
        return new AccountBalanceFragmentInjector(provider);
    }

    @Override
    public void injectMembers(AccountBalanceFragment instance) {
        // A null fragment throws at once instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
