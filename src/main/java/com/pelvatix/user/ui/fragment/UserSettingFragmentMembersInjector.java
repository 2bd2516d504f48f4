package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.SettlePresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SettlePresenter2 to UserSettingFragment.presenter.
 */
public final class UserSettingFragmentMembersInjector implements MembersInjector<UserSettingFragment> {
  private final Provider<SettlePresenter2> presenterProvider;

  public UserSettingFragmentMembersInjector(Provider<SettlePresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserSettingFragment> create(Provider<SettlePresenter2> presenterProvider) {
    return new UserSettingFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserSettingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
