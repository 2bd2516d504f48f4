package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.BankInfoPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a BankInfoPresenter2 to BindInfoFragment.presenter.
 */
public final class BindInfoFragmentMembersInjector implements MembersInjector<BindInfoFragment> {
  private final Provider<BankInfoPresenter2> presenterProvider;

  public BindInfoFragmentMembersInjector(Provider<BankInfoPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindInfoFragment> create(Provider<BankInfoPresenter2> presenterProvider) {
    return new BindInfoFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BindInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
