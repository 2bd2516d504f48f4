/*
 * Supplies UserRepository instances to Dagger; create always returns one shared factory, whose get
 * builds a new repository on each call.
 */
package com.pelvatix.user.data.respository;

import dagger.internal.Factory;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private static final UserRepository_Factory INSTANCE = new UserRepository_Factory();

  @Override
  public UserRepository get() {
    return new UserRepository();
  }

  public static Factory<UserRepository> create() {
    return INSTANCE;
  }
}
