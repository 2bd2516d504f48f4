/*
 * Supplies new UserPresenter objects. Each is made with its no-argument constructor and passed
 * through the stored members injector, which returns it with its injected fields set.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new UserPresenter and runs its members injector on it.
 */
public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private final MembersInjector<UserPresenter> membersInjector;

  public UserPresenter_Factory(MembersInjector<UserPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * There is no caching here: two calls give two distinct presenters.
   */
  @Override
  public UserPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new UserPresenter());
  }

  public static Factory<UserPresenter> create(MembersInjector<UserPresenter> membersInjector) {
    return new UserPresenter_Factory(membersInjector);
  }
}
