/*
 * Fills the presenter field of a MembershipSignListFragment with a SettlementContractPresenter
 * drawn from the provider it was built with.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.user.presenter.SettlementContractPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MembershipSignListFragment_MembersInjector implements MembersInjector<MembershipSignListFragment> {
    /**
     * Kept for the life of the injector and queried on every injection, never cached here.
     */
    private final Provider<SettlementContractPresenter> provider;

    public MembershipSignListFragment_MembersInjector(Provider<SettlementContractPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<MembershipSignListFragment> create(
            Provider<SettlementContractPresenter> provider) {
        return new MembershipSignListFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(MembershipSignListFragment instance) {
        // Refuses a null fragment with NullPointerException. Otherwise there is one provider.get()
        // per call, so repeated injection replaces the presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
