/*
 * Gives a LogoutDialogActivity its presenter after construction: the provider stored by create is
 * read once per injectMembers call, and the result is assigned to the activity's field.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.UserPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a UserPresenter to LogoutDialogActivity.presenter.
 */
public final class LogoutDialogActivityMembersInjector implements MembersInjector<LogoutDialogActivity> {
  private final Provider<UserPresenter> presenterProvider;

  public LogoutDialogActivityMembersInjector(Provider<UserPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LogoutDialogActivity> create(Provider<UserPresenter> presenterProvider) {
    return new LogoutDialogActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LogoutDialogActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's binding, not this injector, decides whether each call yields a new presenter.
    instance.presenter = presenterProvider.get();
  }
}
