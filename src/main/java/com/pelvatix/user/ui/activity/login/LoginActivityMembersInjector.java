/*
 * Gives a constructed LoginActivity its presenter through Dagger: create keeps a presenter
 * provider, and injectMembers assigns one presenter from it to the activity passed in.
 */
package com.pelvatix.user.ui.activity.login;

import com.pelvatix.user.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a LoginPresenter to LoginActivity.presenter.
 */
public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivityMembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get call per injection, and the provider's binding decides whether it is a new
    // presenter.
    instance.presenter = presenterProvider.get();
  }
}
