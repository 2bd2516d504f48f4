/*
 * Builds UserServiceImpl instances, a class imported from the repository.injection package. It
 * calls the no-argument constructor and runs the stored members injector on the result, so the
 * repository field is filled before get() returns.
 */
package com.pelvatix.user.service.impl;

import com.pelvatix.user.repository.injection.UserServiceImpl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new UserServiceImpl and sets its repository.
 */
public final class UserServiceImpl_Factory implements Factory<UserServiceImpl> {
  private final MembersInjector<UserServiceImpl> membersInjector;

  public UserServiceImpl_Factory(MembersInjector<UserServiceImpl> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call yields a new service object.
   */
  @Override
  public UserServiceImpl get() {
    return MembersInjectors.injectMembers(membersInjector, new UserServiceImpl());
  }

  public static Factory<UserServiceImpl> create(MembersInjector<UserServiceImpl> membersInjector) {
    return new UserServiceImpl_Factory(membersInjector);
  }
}
