/*
 * Sets the presenter of an existing PasswordLoginActivity for Dagger: the injector stores the
 * provider handed to create, and injectMembers copies one presenter from it onto the activity
 * given.
 */
package com.pelvatix.user.ui.activity.login;

import com.pelvatix.user.presenter.PasswordLoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a PasswordLoginPresenter to PasswordLoginActivity.presenter.
 */
public final class PasswordLoginActivityMembersInjector implements MembersInjector<PasswordLoginActivity> {
  private final Provider<PasswordLoginPresenter> presenterProvider;

  public PasswordLoginActivityMembersInjector(Provider<PasswordLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PasswordLoginActivity> create(Provider<PasswordLoginPresenter> presenterProvider) {
    return new PasswordLoginActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PasswordLoginActivity instance) {
    // The null check runs before the provider call, so a null activity fails with
    // NullPointerException and requests no presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
