/*
 * This injector gives a UserSettingFragment its presenter. It holds the Provider received through
 * the constructor or create, and injectMembers reads one UserSettingPresenter from it per call.
 * The router fields of that fragment are filled elsewhere.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.UserSettingPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a UserSettingPresenter to UserSettingFragment.presenter.
 */
public final class UserSettingFragmentMembersInjector implements MembersInjector<UserSettingFragment> {
  private final Provider<UserSettingPresenter> presenterProvider;

  public UserSettingFragmentMembersInjector(Provider<UserSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserSettingFragment> create(Provider<UserSettingPresenter> presenterProvider) {
    return new UserSettingFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserSettingFragment instance) {
    // A null fragment throws a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter comes from get() on every injection, and the provider's binding scope decides
    // whether it is shared.
    instance.presenter = presenterProvider.get();
  }
}
