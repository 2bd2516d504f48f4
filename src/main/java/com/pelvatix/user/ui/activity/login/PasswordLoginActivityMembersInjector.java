package com.pelvatix.user.ui.activity.login;

import com.pelvatix.user.presenter.LoginPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a LoginPresenter2 to PasswordLoginActivity.presenter.
 */
public final class PasswordLoginActivityMembersInjector implements MembersInjector<PasswordLoginActivity> {
  private final Provider<LoginPresenter2> presenterProvider;

  public PasswordLoginActivityMembersInjector(Provider<LoginPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PasswordLoginActivity> create(Provider<LoginPresenter2> presenterProvider) {
    return new PasswordLoginActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PasswordLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
