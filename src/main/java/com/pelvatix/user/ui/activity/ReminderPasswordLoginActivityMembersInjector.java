package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.LoginPresenter3;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a LoginPresenter3 to ReminderPasswordLoginActivity.presenter.
 */
public final class ReminderPasswordLoginActivityMembersInjector implements MembersInjector<ReminderPasswordLoginActivity> {
  private final Provider<LoginPresenter3> presenterProvider;

  public ReminderPasswordLoginActivityMembersInjector(Provider<LoginPresenter3> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReminderPasswordLoginActivity> create(Provider<LoginPresenter3> presenterProvider) {
    return new ReminderPasswordLoginActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReminderPasswordLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
