/*
 * Dagger member injection for BankListFragment: the stored provider supplies a presenter each time
 * injectMembers runs on a fragment.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.SettleBankListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SettleBankListPresenter to BankListFragment.presenter.
 */
public final class BankListFragmentMembersInjector implements MembersInjector<BankListFragment> {
  private final Provider<SettleBankListPresenter> presenterProvider;

  public BankListFragmentMembersInjector(Provider<SettleBankListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BankListFragment> create(Provider<SettleBankListPresenter> presenterProvider) {
    return new BankListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BankListFragment instance) {
    // Null is refused with NullPointerException ahead of any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per injection; whether presenters are reused is up to the provider's binding.
    instance.presenter = presenterProvider.get();
  }
}
