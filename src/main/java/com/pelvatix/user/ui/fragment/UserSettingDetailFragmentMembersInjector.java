/*
 * Dagger uses this injector to fill UserSettingDetailFragment.presenter. The Provider passed to
 * the constructor or to create is stored once. injectMembers then pulls a BankSettlePresenter from
 * it for each fragment.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.BankSettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a BankSettlePresenter to UserSettingDetailFragment.presenter.
 */
public final class UserSettingDetailFragmentMembersInjector implements MembersInjector<UserSettingDetailFragment> {
  private final Provider<BankSettlePresenter> presenterProvider;

  public UserSettingDetailFragmentMembersInjector(Provider<BankSettlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserSettingDetailFragment> create(Provider<BankSettlePresenter> presenterProvider) {
    return new UserSettingDetailFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserSettingDetailFragment instance) {
    // A null fragment is rejected with a NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get() on each injection means the provider's scope decides whether fragments share a
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
