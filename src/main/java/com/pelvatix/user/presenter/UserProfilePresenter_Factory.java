/*
 * Produces UserProfilePresenter instances. Construction with no arguments is followed at once by
 * member injection through the stored injector, so the returned object already holds its injected
 * fields.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new UserProfilePresenter and runs its members injector on it.
 */
public final class UserProfilePresenter_Factory implements Factory<UserProfilePresenter> {
  private final MembersInjector<UserProfilePresenter> membersInjector;

  public UserProfilePresenter_Factory(MembersInjector<UserProfilePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call allocates a new presenter; the factory keeps no instance of its own.
   */
  @Override
  public UserProfilePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new UserProfilePresenter());
  }

  public static Factory<UserProfilePresenter> create(MembersInjector<UserProfilePresenter> membersInjector) {
    return new UserProfilePresenter_Factory(membersInjector);
  }
}
