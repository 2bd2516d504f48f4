/*
 * Dagger member injection for SettleAccountFragment: the provider kept from create or the
 * constructor supplies a BankInfoPresenter to each fragment given to injectMembers.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.BankInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a BankInfoPresenter to SettleAccountFragment.presenter.
 */
public final class SettleAccountFragmentMembersInjector implements MembersInjector<SettleAccountFragment> {
  private final Provider<BankInfoPresenter> presenterProvider;

  public SettleAccountFragmentMembersInjector(Provider<BankInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettleAccountFragment> create(Provider<BankInfoPresenter> presenterProvider) {
    return new SettleAccountFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettleAccountFragment instance) {
    // Null is rejected before get(), so no presenter is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call writes the field anew; presenter reuse depends on the provider's binding.
    instance.presenter = presenterProvider.get();
  }
}
