/*
 * Gives Dagger new PasswordLoginPresenter objects. Each is made with the no-argument constructor,
 * which leaves its lateinit userService unassigned, and is passed to the stored MembersInjector
 * before being returned.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new PasswordLoginPresenter and runs its members injector on it.
 */
public final class PasswordLoginPresenter_Factory implements Factory<PasswordLoginPresenter> {
  private final MembersInjector<PasswordLoginPresenter> membersInjector;

  public PasswordLoginPresenter_Factory(MembersInjector<PasswordLoginPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PasswordLoginPresenter get() {
    // Without the injector, the presenter's request methods would throw
    // UninitializedPropertyAccessException once they reached userService.
    return MembersInjectors.injectMembers(membersInjector, new PasswordLoginPresenter());
  }

  public static Factory<PasswordLoginPresenter> create(MembersInjector<PasswordLoginPresenter> membersInjector) {
    return new PasswordLoginPresenter_Factory(membersInjector);
  }
}
