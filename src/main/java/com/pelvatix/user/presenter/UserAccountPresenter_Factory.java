/*
 * Builds UserAccountPresenter instances on demand. The no-argument constructor runs first, and the
 * stored members injector then fills the injected fields, so callers never receive a presenter
 * with those fields unset.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new UserAccountPresenter and runs its members injector on it.
 */
public final class UserAccountPresenter_Factory implements Factory<UserAccountPresenter> {
  private final MembersInjector<UserAccountPresenter> membersInjector;

  public UserAccountPresenter_Factory(MembersInjector<UserAccountPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Returns a fresh object on every call; this factory caches nothing.
   */
  @Override
  public UserAccountPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new UserAccountPresenter());
  }

  public static Factory<UserAccountPresenter> create(MembersInjector<UserAccountPresenter> membersInjector) {
    return new UserAccountPresenter_Factory(membersInjector);
  }
}
