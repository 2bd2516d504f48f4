/*
 * Provides ReminderPasswordLoginPresenter to Dagger. Its no-argument constructor runs first, then
 * the stored injector fills userService and the other injected fields before the presenter is
 * handed out.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ReminderPasswordLoginPresenter and runs its members injector on it.
 */
public final class ReminderPasswordLoginPresenter_Factory implements Factory<ReminderPasswordLoginPresenter> {
  private final MembersInjector<ReminderPasswordLoginPresenter> membersInjector;

  public ReminderPasswordLoginPresenter_Factory(MembersInjector<ReminderPasswordLoginPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ReminderPasswordLoginPresenter get() {
    // No instance is cached; two calls give two separate presenters, each injected on its own.
    return MembersInjectors.injectMembers(membersInjector, new ReminderPasswordLoginPresenter());
  }

  public static Factory<ReminderPasswordLoginPresenter> create(MembersInjector<ReminderPasswordLoginPresenter> membersInjector) {
    return new ReminderPasswordLoginPresenter_Factory(membersInjector);
  }
}
