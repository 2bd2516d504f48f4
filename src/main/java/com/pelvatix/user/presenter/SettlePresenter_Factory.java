/*
 * Builds SettlePresenter objects on demand for Dagger: construct with no arguments, then inject
 * through the stored members injector.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SettlePresenter and runs its members injector on it.
 */
public final class SettlePresenter_Factory implements Factory<SettlePresenter> {
  /**
   * Set once in the constructor and used by every get().
   */
  private final MembersInjector<SettlePresenter> membersInjector;

  public SettlePresenter_Factory(MembersInjector<SettlePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SettlePresenter get() {
    // Each call makes a new presenter; nothing here caches instances.
    return MembersInjectors.injectMembers(membersInjector, new SettlePresenter());
  }

  public static Factory<SettlePresenter> create(MembersInjector<SettlePresenter> membersInjector) {
    return new SettlePresenter_Factory(membersInjector);
  }
}
