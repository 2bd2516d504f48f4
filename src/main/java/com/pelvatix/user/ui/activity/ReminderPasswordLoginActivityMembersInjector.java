/*
 * Sets the presenter of a ReminderPasswordLoginActivity for Dagger: create keeps a presenter
 * provider, and injectMembers assigns one presenter from it to the activity. The activity's routed
 * fields, such as its mobile extra, are filled separately by its ARouter autowiring.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.ReminderPasswordLoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ReminderPasswordLoginPresenter to ReminderPasswordLoginActivity.presenter.
 */
public final class ReminderPasswordLoginActivityMembersInjector implements MembersInjector<ReminderPasswordLoginActivity> {
  private final Provider<ReminderPasswordLoginPresenter> presenterProvider;

  public ReminderPasswordLoginActivityMembersInjector(Provider<ReminderPasswordLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReminderPasswordLoginActivity> create(Provider<ReminderPasswordLoginPresenter> presenterProvider) {
    return new ReminderPasswordLoginActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReminderPasswordLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one provider call per injection, and its result replaces any presenter already set.
    instance.presenter = presenterProvider.get();
  }
}
